// Stand-in for the standard SQL library: the AND of two conditions.
package com.esri.standardsql.query.expression;

public class And extends Expression
{
  private final Expression left;
  private final Expression right;

  public And(Expression left, Expression right)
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
