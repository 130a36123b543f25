// Stand-in for the standard SQL library: a name, such as a column's.
package com.esri.standardsql.query;

public class Name extends QueryNode
{
  private final String text;

  public Name(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }
}
