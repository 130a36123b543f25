/*
 * Checks the provider found through ServiceLoader, as the host finds it, against an in-memory
 * store client. The tests cover its product name and versions, table listing and deletion, and the
 * query result provider. `setUp` rebuilds the connection before each test, so the deletion in one
 * test cannot leak into another. The query helper fixes a layer-definition envelope and spatial
 * relation and varies only the where clauses, so each expected query ends with the same geo_shape
 * part.
 */
package com.esri.sds.elasticsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.esri.arcgis.bds.BDSClient;
import com.esri.arcgis.bds.DataSource;
import com.esri.core.geometry.Envelope;
import com.esri.sds.SpatialDialectProvider;
import com.esri.sds.elasticsearch.jdbc.ElasticsearchConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.ServiceLoader;

import org.elasticsearch.common.geo.ShapeRelation;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.geometry.Rectangle;
import org.elasticsearch.index.query.QueryBuilders;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The provider's jobs, through the class the host loads, over a connection on the store's client.
 */
public class ElasticsearchDialectProviderTest
{
  /**
   * Field infos in the shape Util reads: name maps to VARCHAR and pop maps to INTEGER.
   */
  private static final JSONObject FIELDS = new JSONObject("{\"fields\":["
      + "{\"name\":\"name\",\"type\":\"esriFieldTypeString\"},{\"name\":\"pop\",\"type\":\"esriFieldTypeInteger\"}]}");

  private SpatialDialectProvider provider;
  private Connection conn;

  @Before
  public void setUp()
  {
    // Takes the first registered implementation of the interface. `orElseThrow` fails setup when
    // none is registered.
    provider = ServiceLoader.load(SpatialDialectProvider.class).findFirst().orElseThrow();
    conn = new ElasticsearchConnection(new BDSClient(
        new DataSource("cities", Settings.builder().put("index.max_result_window", 5000).build()),
        new DataSource("roads", Settings.EMPTY)));
  }

  private ElasticsearchQueryResultProvider query(String layerName, String where, String whereFromLayerDef)
      throws Exception
  {
    return (ElasticsearchQueryResultProvider) provider.getQueryResultProvider(conn, "service", layerName, FIELDS,
        where, whereFromLayerDef, null, null, null, "esriSpatialRelWithin", "shape", new Envelope(-10, 35, 30, 70),
        null, null, "objectid");
  }

  @Test
  public void namesProductAndVersion()
  {
    assertEquals("Elasticsearch", provider.getSupportedDatabaseProductName());
    assertArrayEquals(new String[]{"7.17"}, provider.getSupportedDatabaseProductVersions());
  }

  @Test
  public void listsAndDeletesTables() throws SQLException
  {
    // The names come back in the order of the client's data sources. Copying the set to a list
    // makes the comparison check that order as well.
    assertEquals(List.of("cities", "roads"), List.copyOf(provider.getFilteredTableNames(conn, null)));
    provider.deleteTable(conn, null, null, "roads");
    assertEquals(List.of("cities"), List.copyOf(provider.getFilteredTableNames(conn, null)));

    // Removing a name that is already gone fails, and the store's failure message surfaces as the
    // SQLException message.
    SQLException e = assertThrows(SQLException.class, () -> provider.deleteTable(conn, null, null, "roads"));
    assertEquals("No data source named roads", e.getMessage());
  }

  @Test
  public void queryResultProviderJoinsWhereClausesAndEnvelope() throws Exception
  {
    ElasticsearchQueryResultProvider result = query("cities", "pop > 1000", "name <> 'Oslo'");
    assertEquals(QueryBuilders.boolQuery()
            .must(QueryBuilders.rangeQuery("pop").gt(1000L))
            .must(QueryBuilders.boolQuery().mustNot(QueryBuilders.boolQuery().must(QueryBuilders.termsQuery("name", "Oslo"))))
            .must(QueryBuilders.geoShapeQuery("shape", new Rectangle(-10, 30, 70, 35)).relation(ShapeRelation.WITHIN)),
        result.getQueryBuilder());
    assertEquals(5000, result.getMaxResultWindow());
    // A whereFromLayerDef of only a space is skipped as blank, so only the envelope part is built.
    assertEquals(10000, query("roads", null, " ").getMaxResultWindow());
    // An unknown layer fails when its result window is looked up.
    assertThrows(SQLException.class, () -> query("lakes", null, null));
  }
}
