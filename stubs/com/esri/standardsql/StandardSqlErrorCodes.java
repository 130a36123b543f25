// Stand-in for the standard SQL library: the error codes its exceptions carry.
package com.esri.standardsql;

public enum StandardSqlErrorCodes
{
  GENERAL_ERROR("General error"),
  SYNTAX_ERROR("Syntax error"),
  DATATYPE_MISMATCH("Data type mismatch");

  private final String description;

  StandardSqlErrorCodes(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
}
