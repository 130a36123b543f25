// Stand-in for the big data store's client: the store is a server that commands other machines and is
// not rebuilt here, so this client keeps its data sources in memory.
package com.esri.arcgis.bds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BDSClient
{
  private final List<DataSource> dataSources;

  public BDSClient(DataSource... dataSources)
  {
    this.dataSources = new ArrayList<>(Arrays.asList(dataSources));
  }

  public List<DataSource> getDataSources()
  {
    return dataSources;
  }

  /**
   * Removes a data source.
   *
   * @param name The data source's name.
   * @param deleteData Whether the store deletes its data too; in memory, nothing else is kept.
   * @return A response that has failed when there is no data source of that name.
   */
  public Response remove(String name, boolean deleteData)
  {
    if (dataSources.removeIf(dataSource -> dataSource.getName().equals(name))) {
      return new Response(null);
    }
    return new Response("No data source named " + name);
  }
}
