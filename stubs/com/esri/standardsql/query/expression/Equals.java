// Stand-in for the standard SQL library: = or, when negated, <>.
package com.esri.standardsql.query.expression;

public class Equals extends Expression
{
  private final Expression left;
  private final Expression right;
  private final boolean not;

  public Equals(Expression left, Expression right, boolean not)
  {
    this.left = left;
    this.right = right;
    this.not = not;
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
