// Stand-in for the standard SQL library: a TIMESTAMP '…' literal, holding the text between the quotes.
package com.esri.standardsql.query.expression.literal;

public class LitTimestamp extends Literal
{
  private final String value;

  public LitTimestamp(String value)
  {
    this.value = value;
  }

  @Override
  public String getValue()
  {
    return value;
  }
}
