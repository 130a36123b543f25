// Stand-in for the standard SQL library: a data type validator; visiting a query validates it.
package com.esri.standardsql.datatyping;

import com.esri.standardsql.query.QueryVisitor;

public interface DatatypeValidator extends QueryVisitor<Void>
{
}
