// Stand-in for the standard SQL library: an expression node, with its java.sql.Types data type.
package com.esri.standardsql.query.expression;

import com.esri.standardsql.query.QueryNode;

public abstract class Expression extends QueryNode
{
  private Integer datatype;

  public Integer getDatatype()
  {
    return datatype;
  }

  public void setDatatype(Integer datatype)
  {
    this.datatype = datatype;
  }
}
