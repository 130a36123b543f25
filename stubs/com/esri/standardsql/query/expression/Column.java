// Stand-in for the standard SQL library: a column (field) of the layer.
package com.esri.standardsql.query.expression;

import com.esri.standardsql.query.Name;

public class Column extends Expression
{
  private final Name columnName;

  public Column(String columnName)
  {
    this.columnName = new Name(columnName);
  }

  public Name getColumnName()
  {
    return columnName;
  }
}
