// Stand-in for the standard SQL library: NULL.
package com.esri.standardsql.query.expression.literal;

public class LitNull extends Literal
{
  @Override
  public Object getValue()
  {
    return null;
  }
}
