// Stand-in for the standard SQL library: NOT of a condition.
package com.esri.standardsql.query.expression;

public class Not extends Expression
{
  private final Expression expression;

  public Not(Expression expression)
  {
    this.expression = expression;
  }

  public Expression getExpression()
  {
    return expression;
  }
}
