// Stand-in for the standard SQL library: a number literal (a Long or a Double).
package com.esri.standardsql.query.expression.literal;

public class LitNumber extends Literal
{
  private final Number value;
  private final String text;

  public LitNumber(Number value, String text)
  {
    this.value = value;
    this.text = text;
  }

  @Override
  public Number getValue()
  {
    return value;
  }

  /**
   * @return The number as written.
   */
  @Override
  public String toString()
  {
    return text;
  }
}
