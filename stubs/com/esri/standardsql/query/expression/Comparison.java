// Stand-in for the standard SQL library: a comparison with <, <=, > or >=.
package com.esri.standardsql.query.expression;

public class Comparison extends Expression
{
  private final Expression left;
  private final String op;
  private final Expression right;

  public Comparison(Expression left, String op, Expression right)
  {
    this.left = left;
    this.op = op;
    this.right = right;
  }

  public Expression getLeft()
  {
    return left;
  }

  public String getOp()
  {
    return op;
  }

  public Expression getRight()
  {
    return right;
  }
}
