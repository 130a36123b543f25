// Stand-in for the standard SQL library: a DATE '…' literal, holding the text between the quotes.
package com.esri.standardsql.query.expression.literal;

public class LitDate extends Literal
{
  private final String value;

  public LitDate(String value)
  {
    this.value = value;
  }

  @Override
  public String getValue()
  {
    return value;
  }
}
