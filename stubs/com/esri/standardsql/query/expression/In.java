// Stand-in for the standard SQL library: [NOT] IN a list of values.
package com.esri.standardsql.query.expression;

import com.esri.standardsql.query.ExpressionList;

public class In extends Expression
{
  private final Expression testValue;
  private final ExpressionList comparisonList;
  private final boolean not;

  public In(Expression testValue, ExpressionList comparisonList, boolean not)
  {
    this.testValue = testValue;
    this.comparisonList = comparisonList;
    this.not = not;
  }

  public Expression getTestValue()
  {
    return testValue;
  }

  public ExpressionList getComparisonList()
  {
    return comparisonList;
  }

  public boolean isNot()
  {
    return not;
  }
}
