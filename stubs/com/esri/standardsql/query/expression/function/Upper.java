// Stand-in for the standard SQL library: the UPPER function.
package com.esri.standardsql.query.expression.function;

import com.esri.standardsql.query.expression.Expression;

public class Upper extends Expression
{
  private final Expression argument;

  public Upper(Expression argument)
  {
    this.argument = argument;
  }

  public Expression getArgument()
  {
    return argument;
  }
}
