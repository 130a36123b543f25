// Stand-in for the standard SQL library: the exception it throws for queries it cannot handle.
package com.esri.standardsql.util;

import com.esri.standardsql.StandardSqlErrorCodes;

public class StandardSqlRuntimeException extends RuntimeException
{
  public StandardSqlRuntimeException(StandardSqlErrorCodes code)
  {
    super(code.getDescription());
  }

  public StandardSqlRuntimeException(StandardSqlErrorCodes code, String detail)
  {
    super(code.getDescription() + ": " + detail);
  }
}
