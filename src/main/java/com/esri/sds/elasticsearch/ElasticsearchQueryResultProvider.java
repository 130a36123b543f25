/*
 * Holds, for one layer query, the connection, the layer and its fields together with the finished
 * Elasticsearch query and the result window read from the layer's data source. Every field is
 * final and set once in the constructor. Callers such as the provider test read back only the
 * query and the window, through the two getters.
 */
package com.esri.sds.elasticsearch;

import com.esri.common.renderer.QueryResultProvider;

import java.sql.Connection;

import org.elasticsearch.index.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the renderer reads a layer's features with: the connection, the layer, its fields, its
 * Elasticsearch query and the most results one search may page through.
 */
public class ElasticsearchQueryResultProvider implements QueryResultProvider
{
  private final Connection connection;
  private final String serviceName;
  private final String layerName;
  private final JSONObject sdsJsonFields;
  /**
   * The dialect builds this value. It is match_all when there is no clause and no geometry, the
   * single part when there is one, and otherwise a bool query that must match every part.
   */
  private final QueryBuilder queryBuilder;
  /**
   * The data source's index.max_result_window setting. The provider test expects 5000 where the
   * index sets it and 10000 where its settings are empty.
   */
  private final int maxResultWindow;
  private final JSONArray zoomInfo;
  private final String shapeFieldName;

  public ElasticsearchQueryResultProvider(
      final Connection connection,
      final String serviceName,
      final String layerName,
      final JSONObject sdsJsonFields,
      final QueryBuilder queryBuilder,
      final int maxResultWindow,
      final JSONArray zoomInfo,
      final String shapeFieldName)
  {
    this.connection = connection;
    this.serviceName = serviceName;
    this.layerName = layerName;
    this.sdsJsonFields = sdsJsonFields;
    this.queryBuilder = queryBuilder;
    this.maxResultWindow = maxResultWindow;
    this.zoomInfo = zoomInfo;
    this.shapeFieldName = shapeFieldName;
  }

  public QueryBuilder getQueryBuilder()
  {
    return queryBuilder;
  }

  public int getMaxResultWindow()
  {
    return maxResultWindow;
  }
}
