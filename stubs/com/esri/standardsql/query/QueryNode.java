// Stand-in for the standard SQL library: the base of every node of a parsed query.
package com.esri.standardsql.query;

public abstract class QueryNode
{
}
