package com.esri.sds.elasticsearch;

import com.esri.arcgis.bds.DataSource;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.sds.elasticsearch.jdbc.ElasticsearchConnection;
import com.esri.sds.elasticsearch.parser.DatatypeValidatorElasticsearch;
import com.esri.sds.elasticsearch.parser.EvaluatorElasticsearch;
import com.esri.sds.elasticsearch.parser.TranslatorElasticsearch;
import com.esri.standardsql.QueryUtil;
import com.esri.standardsql.StandardSqlErrorCodes;
import com.esri.standardsql.query.QueryNode;
import com.esri.standardsql.util.StandardSqlRuntimeException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.elasticsearch.common.geo.ShapeRelation;
import org.elasticsearch.geometry.Rectangle;
import org.elasticsearch.index.IndexSettings;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;

/**
 * The Elasticsearch dialect: it makes the Elasticsearch query of a layer's where clauses and geometries.
 */
public class ElasticsearchDialect
{
  /**
   * Makes the query of a layer. Each where clause is parsed, validated against the field types, has
   * its constant parts evaluated and is translated; each geometry becomes a geo_shape query on the
   * shape field. All parts must match.
   *
   * @param where The request's where clause, or null.
   * @param whereFromLayerDef The layer definition's where clause, or null.
   * @param queryDefinition The layer's definition query, or null.
   * @param unused1 Not used; the provider passes null.
   * @param unused2 Not used; the provider passes null.
   * @param unused3 Not used; the provider passes null.
   * @param userName Not used.
   * @param prefixName Not used.
   * @param spatialRel The request's spatial relation, such as esriSpatialRelIntersects; null for intersects.
   * @param spatialRelFromLayerDef The layer definition's spatial relation; null for intersects.
   * @param shapeFieldName The field that holds the shapes.
   * @param geometry The request's geometry, or null.
   * @param geometryFromLayerDef The layer definition's geometry, or null.
   * @param fieldTypeMap The java.sql.Types of the layer's fields by name.
   * @return The query; match_all when there is nothing to match.
   * @throws IOException When a geometry cannot be made into a query.
   */
  public QueryBuilder makeQueryBuilder(
      final String where,
      final String whereFromLayerDef,
      final String queryDefinition,
      final Object unused1,
      final Object unused2,
      final Object unused3,
      final String userName,
      final String prefixName,
      final String spatialRel,
      final String spatialRelFromLayerDef,
      final String shapeFieldName,
      final Geometry geometry,
      final Geometry geometryFromLayerDef,
      final Map<String, Integer> fieldTypeMap) throws IOException
  {
    final List<QueryBuilder> queryBuilders = new ArrayList<>();
    for (String text : new String[]{where, whereFromLayerDef, queryDefinition}) {
      if (text != null && !text.isBlank()) {
        queryBuilders.add(makeWhereQueryBuilder(text, fieldTypeMap));
      }
    }
    if (geometry != null) {
      queryBuilders.add(makeGeoShapeQueryBuilder(spatialRel, shapeFieldName, geometry));
    }
    if (geometryFromLayerDef != null) {
      queryBuilders.add(makeGeoShapeQueryBuilder(spatialRelFromLayerDef, shapeFieldName, geometryFromLayerDef));
    }

    if (queryBuilders.isEmpty()) {
      return QueryBuilders.matchAllQuery();
    }
    if (queryBuilders.size() == 1) {
      return queryBuilders.get(0);
    }
    final BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
    queryBuilders.forEach(boolQueryBuilder::must);
    return boolQueryBuilder;
  }

  private static QueryBuilder makeWhereQueryBuilder(final String where, final Map<String, Integer> fieldTypeMap)
  {
    final QueryNode node = QueryUtil.parse(where);
    new DatatypeValidatorElasticsearch.Builder().setFieldTypeMap(fieldTypeMap).build().visit(node);
    final QueryNode evaluated = new EvaluatorElasticsearch.Builder().build().visit(node);
    final QueryBuilder queryBuilder = new TranslatorElasticsearch.Builder().build().translate(evaluated);
    if (queryBuilder == null) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR, "not a condition: " + where);
    }
    return queryBuilder;
  }

  private static QueryBuilder makeGeoShapeQueryBuilder(final String spatialRel, final String shapeFieldName,
                                                       final Geometry geometry) throws IOException
  {
    final Envelope envelope = (Envelope) geometry;
    final String relation =
        spatialRel == null ? "intersects" : spatialRel.replace("esriSpatialRel", "").toLowerCase(Locale.ROOT);
    return QueryBuilders.geoShapeQuery(shapeFieldName,
            new Rectangle(envelope.getXMin(), envelope.getXMax(), envelope.getYMax(), envelope.getYMin()))
        .relation(ShapeRelation.getRelationByName(relation));
  }

  /**
   * @param conn A connection to the big data store.
   * @param layerName The layer's data source.
   * @return The data source's index.max_result_window.
   * @throws SQLException When there is no data source of that name.
   */
  public int getMaxResultWindow(final Connection conn, final String layerName) throws SQLException
  {
    for (DataSource dataSource : ((ElasticsearchConnection)conn).getBdsClient().getDataSources()) {
      if (dataSource.getName().equals(layerName)) {
        return IndexSettings.MAX_RESULT_WINDOW_SETTING.get(dataSource.getSettings());
      }
    }
    throw new SQLException("No data source named " + layerName);
  }
}
