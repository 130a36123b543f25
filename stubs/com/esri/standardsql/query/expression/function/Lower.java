// Stand-in for the standard SQL library: the LOWER function.
package com.esri.standardsql.query.expression.function;

import com.esri.standardsql.query.expression.Expression;

public class Lower extends Expression
{
  private final Expression argument;

  public Lower(Expression argument)
  {
    this.argument = argument;
  }

  public Expression getArgument()
  {
    return argument;
  }
}
