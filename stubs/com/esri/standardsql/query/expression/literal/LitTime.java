// Stand-in for the standard SQL library: a node class that nothing here builds.
package com.esri.standardsql.query.expression.literal;

import com.esri.standardsql.query.expression.Expression;

public class LitTime extends Expression
{
}
