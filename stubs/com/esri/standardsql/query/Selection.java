// Stand-in for the standard SQL library: a node class that nothing here builds.
package com.esri.standardsql.query;

public class Selection extends QueryNode
{
}
