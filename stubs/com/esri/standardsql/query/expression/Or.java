// Stand-in for the standard SQL library: the OR of two conditions.
package com.esri.standardsql.query.expression;

public class Or extends Expression
{
  private final Expression left;
  private final Expression right;

  public Or(Expression left, Expression right)
  {
    this.left = left;
    this.right = right;
  }

  public Expression getLeft()
  {
    return left;
  }

  public Expression getRight()
  {
    return right;
  }
}
