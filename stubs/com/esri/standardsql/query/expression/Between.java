// Stand-in for the standard SQL library: [NOT] BETWEEN left AND right.
package com.esri.standardsql.query.expression;

public class Between extends Expression
{
  private final Expression testValue;
  private final Expression left;
  private final Expression right;
  private final boolean not;

  public Between(Expression testValue, Expression left, Expression right, boolean not)
  {
    this.testValue = testValue;
    this.left = left;
    this.right = right;
    this.not = not;
  }

  public Expression getTestValue()
  {
    return testValue;
  }

  public Expression getLeft()
  {
    return left;
  }

  public Expression getRight()
  {
    return right;
  }

  public boolean isNot()
  {
    return not;
  }
}
