package com.esri.sds.elasticsearch;

import com.esri.arcgis.bds.BDSClient;
import com.esri.arcgis.bds.DataSource;
import com.esri.arcgis.bds.Response;
import com.esri.common.renderer.QueryResultProvider;
import com.esri.core.geometry.Geometry;
import com.esri.sds.SpatialDialectProvider;
import com.esri.sds.elasticsearch.jdbc.ElasticsearchConnection;
import com.esri.sds.util.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Map;

import org.elasticsearch.index.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ElasticsearchDialectProvider implements SpatialDialectProvider
{
  // The supported database product
  private static String supportedDatabaseProductName;
  // The supported database product versions
  private static String[] supportedDatabaseProductVersions;

  // Decodes supportedDatabaseProductName and supportedDatabaseProductVersions
  static {
    String[] decodedNameAndVersions = new String[2];
    char key = 13;
    String encoded = "&.3\u000b\u000e}u\u0010'3\n\u0019|\u0004TlcO";
    int i = -1;
    int j = 0;
    while (true) {
      char[] enc = encoded.substring(++i, i + key).toCharArray();
      int n = enc.length;
      int ii = 0;
      // The first character is always decoded, even for strings of length one or less
      do {
        switch (ii % 7) {
          case 0: {
            enc[ii] = (char) (enc[ii] ^ 99);
            break;
          }
          case 1: {
            enc[ii] = (char) (enc[ii] ^ 66);
            break;
          }
          case 2: {
            enc[ii] = (char) (enc[ii] ^ 82);
            break;
          }
          case 3: {
            enc[ii] = (char) (enc[ii] ^ 120);
            break;
          }
          case 4: {
            enc[ii] = (char) (enc[ii] ^ 122);
            break;
          }
          case 5: {
            enc[ii] = (char) (enc[ii] ^ 20);
            break;
          }
          default: {
            enc[ii] = (char) (enc[ii] ^ 22);
            break;
          }
        }
      } while (++ii < n);
      decodedNameAndVersions[j++] = (new String(enc)).intern();
      i += key;
      if (i < encoded.length()) {
        key = encoded.charAt(i);
      }
      else {
        break;
      }
    }
    int k = 0;
    supportedDatabaseProductName = decodedNameAndVersions[k++];
    supportedDatabaseProductVersions = new String[]{decodedNameAndVersions[k++]};
  }

  public String getSupportedDatabaseProductName()
  {
    return supportedDatabaseProductName;
  }

  public String[] getSupportedDatabaseProductVersions()
  {
    return supportedDatabaseProductVersions;
  }

  public LinkedHashSet<String> getFilteredTableNames(final Connection conn, final String tableCatalog) throws SQLException
  {
    final LinkedHashSet<String> filteredTableNames = new LinkedHashSet<>();

    final BDSClient bdsClient = ((ElasticsearchConnection)conn).getBdsClient();

    for (DataSource dataSource : bdsClient.getDataSources()) {
      filteredTableNames.add(dataSource.getName());
    }

    return filteredTableNames;
  }

  public void deleteTable(final Connection conn, String tableCatalog, String tableSchema,
                          String tableName) throws SQLException
  {
    final BDSClient bdsClient = ((ElasticsearchConnection)conn).getBdsClient();
    final Response response = bdsClient.remove(tableName, true);
    if (response.hasFailed()) {
      throw new SQLException(response.failureMessage());
    }
  }

  public QueryResultProvider getQueryResultProvider(
      Connection connection,
      String serviceName,
      String layerName,
      JSONObject sdsJsonFields,
      String where,
      String whereFromLayerDef,
      String queryDefinition,
      String userName,
      String prefixName,
      String spatialRelFromLayerDef,
      String shapeFieldName,
      Geometry geometryFromLayerDef,
      final Map<String, Object> srids,
      final JSONArray zoomInfo,
      String objectIDFieldName) throws Exception
  {
    final ElasticsearchDialect dialect = (ElasticsearchDialect)this.getDialect();

    final QueryBuilder finalQueryBuilder =
        dialect.makeQueryBuilder(
            where,
            whereFromLayerDef,
            queryDefinition,
            null,
            null,
            null,
            userName,
            prefixName,
            null,
            spatialRelFromLayerDef,
            shapeFieldName,
            null,
            geometryFromLayerDef,
            Util.getFieldTypeMapFromFieldInfos(sdsJsonFields, false));

    final int maxResultWindow = dialect.getMaxResultWindow(connection, layerName);

    return new ElasticsearchQueryResultProvider(
        connection,
        serviceName,
        layerName,
        sdsJsonFields,
        finalQueryBuilder,
        maxResultWindow,
        zoomInfo,
        shapeFieldName);
  }
}
