// Stand-in for the standard SQL library: the base of the literal values.
package com.esri.standardsql.query.expression.literal;

import com.esri.standardsql.query.expression.Expression;

public abstract class Literal extends Expression
{
  public abstract Object getValue();
}
