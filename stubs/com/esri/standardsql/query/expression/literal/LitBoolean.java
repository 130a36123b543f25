// Stand-in for the standard SQL library: TRUE or FALSE.
package com.esri.standardsql.query.expression.literal;

public class LitBoolean extends Literal
{
  private final boolean value;

  public LitBoolean(boolean value)
  {
    this.value = value;
  }

  @Override
  public Boolean getValue()
  {
    return value;
  }
}
