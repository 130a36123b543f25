// Stand-in for the standard SQL library: a translator of a parsed query into another form.
package com.esri.standardsql.translation;

import com.esri.standardsql.query.QueryNode;
import com.esri.standardsql.query.QueryVisitor;

public interface Translator<T> extends QueryVisitor<T>
{
  T translate(QueryNode input);
}
