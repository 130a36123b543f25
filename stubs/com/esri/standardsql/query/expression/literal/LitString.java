// Stand-in for the standard SQL library: a string literal.
package com.esri.standardsql.query.expression.literal;

public class LitString extends Literal
{
  private final String value;

  public LitString(String value)
  {
    this.value = value;
  }

  @Override
  public String getValue()
  {
    return value;
  }

  /**
   * @return The SQL literal, in its quotes.
   */
  @Override
  public String toString()
  {
    return "'" + value.replace("'", "''") + "'";
  }
}
