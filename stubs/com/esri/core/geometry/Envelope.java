// Stand-in for the geometry library: an envelope, the one kind of geometry a layer definition hands in here.
package com.esri.core.geometry;

public class Envelope extends Geometry
{
  private final double xmin;
  private final double ymin;
  private final double xmax;
  private final double ymax;

  public Envelope(double xmin, double ymin, double xmax, double ymax)
  {
    this.xmin = xmin;
    this.ymin = ymin;
    this.xmax = xmax;
    this.ymax = ymax;
  }

  public double getXMin()
  {
    return xmin;
  }

  public double getYMin()
  {
    return ymin;
  }

  public double getXMax()
  {
    return xmax;
  }

  public double getYMax()
  {
    return ymax;
  }
}
