// Stand-in for the geometry library: the base of the geometries.
package com.esri.core.geometry;

public abstract class Geometry
{
}
