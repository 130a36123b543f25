// Stand-in for the standard SQL library: a node class that nothing here builds.
package com.esri.standardsql.query.expression.function;

import com.esri.standardsql.query.expression.Expression;

public class VarSamp extends Expression
{
}
