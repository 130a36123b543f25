// Stand-in for the big data store's client: a data source, kept in an Elasticsearch index with these settings.
package com.esri.arcgis.bds;

import org.elasticsearch.common.settings.Settings;

public class DataSource
{
  private final String name;
  private final Settings settings;

  public DataSource(String name, Settings settings)
  {
    this.name = name;
    this.settings = settings;
  }

  public String getName()
  {
    return name;
  }

  public Settings getSettings()
  {
    return settings;
  }
}
