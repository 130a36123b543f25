// Stand-in for the standard SQL library: IS [NOT] NULL.
package com.esri.standardsql.query.expression;

public class IsNull extends Expression
{
  private final Expression expression;
  private final boolean not;

  public IsNull(Expression expression, boolean not)
  {
    this.expression = expression;
    this.not = not;
  }

  public Expression getExpression()
  {
    return expression;
  }

  public boolean isNot()
  {
    return not;
  }
}
