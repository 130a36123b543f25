// Stand-in for the big data store's client: the response to a request.
package com.esri.arcgis.bds;

public class Response
{
  private final String failureMessage;

  /**
   * @param failureMessage Why the request failed, or null when it succeeded.
   */
  public Response(String failureMessage)
  {
    this.failureMessage = failureMessage;
  }

  public boolean hasFailed()
  {
    return failureMessage != null;
  }

  public String failureMessage()
  {
    return failureMessage;
  }
}
