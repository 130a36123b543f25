// Stand-in for the host that loads this plug-in: an example that does the host's part and no more.
// Arguments: a where clause and, optionally, a layer name (default cities).
package example;

import com.esri.arcgis.bds.BDSClient;
import com.esri.arcgis.bds.DataSource;
import com.esri.core.geometry.Envelope;
import com.esri.sds.SpatialDialectProvider;
import com.esri.sds.elasticsearch.ElasticsearchQueryResultProvider;
import com.esri.sds.elasticsearch.jdbc.ElasticsearchConnection;

import java.sql.Connection;
import java.util.ServiceLoader;

import org.elasticsearch.common.settings.Settings;
import org.json.JSONObject;

/**
 * Loads the first SpatialDialectProvider found by ServiceLoader, runs it on an Elasticsearch
 * connection, prints its product, tables, built query and result window, then deletes the layer's
 * table; any exception prints one line and exits with status 1.
 */
public class HostExample
{
  private static final String FIELDS = "{\"fields\":["
      + "{\"name\":\"name\",\"type\":\"esriFieldTypeString\"},"
      + "{\"name\":\"pop\",\"type\":\"esriFieldTypeInteger\"},"
      + "{\"name\":\"founded\",\"type\":\"esriFieldTypeDate\"},"
      + "{\"name\":\"shape\",\"type\":\"esriFieldTypeGeometry\"}]}";

  public static void main(String[] args)
  {
    final String where = args.length > 0 ? args[0] : null;
    final String layerName = args.length > 1 ? args[1] : "cities";
    try (Connection conn = new ElasticsearchConnection(new BDSClient(
        new DataSource("cities", Settings.builder().put("index.max_result_window", 5000).build()),
        new DataSource("roads", Settings.EMPTY)))) {
      final SpatialDialectProvider provider = ServiceLoader.load(SpatialDialectProvider.class).findFirst().orElseThrow();
      System.out.println("Product: " + provider.getSupportedDatabaseProductName() + " "
          + String.join(", ", provider.getSupportedDatabaseProductVersions()));
      System.out.println("Tables: " + provider.getFilteredTableNames(conn, null));

      final ElasticsearchQueryResultProvider result = (ElasticsearchQueryResultProvider) provider.getQueryResultProvider(
          conn, "example", layerName, new JSONObject(FIELDS), where, null, null, null, null,
          "esriSpatialRelIntersects", "shape", new Envelope(-10, 35, 30, 70), null, null, "objectid");
      System.out.println("Query: " + result.getQueryBuilder());
      System.out.println("Max result window: " + result.getMaxResultWindow());

      provider.deleteTable(conn, null, null, layerName);
      System.out.println("Tables left: " + provider.getFilteredTableNames(conn, null));
    }
    catch (Exception e) {
      System.err.println("Error: " + String.valueOf(e.getMessage()).replace('\n', ' '));
      System.exit(1);
    }
  }
}
