package com.esri.sds;

import com.esri.common.renderer.QueryResultProvider;
import com.esri.core.geometry.Geometry;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A provider of a spatial dialect for one database product; the host loads providers by this type.
 */
public interface SpatialDialectProvider
{
  /**
   * @return The dialect that the provider's queries are made with.
   */
  Object getDialect();

  String getSupportedDatabaseProductName();

  String[] getSupportedDatabaseProductVersions();

  LinkedHashSet<String> getFilteredTableNames(Connection conn, String tableCatalog) throws SQLException;

  void deleteTable(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  QueryResultProvider getQueryResultProvider(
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
      Map<String, Object> srids,
      JSONArray zoomInfo,
      String objectIDFieldName) throws Exception;
}
