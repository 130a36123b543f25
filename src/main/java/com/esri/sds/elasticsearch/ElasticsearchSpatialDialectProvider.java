package com.esri.sds.elasticsearch;

/**
 * The Elasticsearch dialect provider that the host loads.
 */
public class ElasticsearchSpatialDialectProvider extends ElasticsearchDialectProvider
{
  private final ElasticsearchDialect dialect = new ElasticsearchDialect();

  @Override
  public Object getDialect()
  {
    return dialect;
  }
}
