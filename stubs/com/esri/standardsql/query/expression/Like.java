// Stand-in for the standard SQL library: [NOT] LIKE.
package com.esri.standardsql.query.expression;

public class Like extends Expression
{
  private final Expression testValue;
  private final Expression compareValue;
  private final boolean not;

  public Like(Expression testValue, Expression compareValue, boolean not)
  {
    this.testValue = testValue;
    this.compareValue = compareValue;
    this.not = not;
  }

  public Expression getTestValue()
  {
    return testValue;
  }

  public Expression getCompareValue()
  {
    return compareValue;
  }

  public boolean isNot()
  {
    return not;
  }
}
