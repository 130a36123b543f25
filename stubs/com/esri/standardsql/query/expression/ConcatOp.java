// Stand-in for the standard SQL library: a node class that nothing here builds.
package com.esri.standardsql.query.expression;

public class ConcatOp extends Expression
{
}
