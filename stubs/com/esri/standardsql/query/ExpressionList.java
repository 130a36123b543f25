// Stand-in for the standard SQL library: a list of expressions, such as the values of an IN.
package com.esri.standardsql.query;

import com.esri.standardsql.query.expression.Expression;

import java.util.List;

public class ExpressionList extends QueryNode
{
  private final List<Expression> expressions;

  public ExpressionList(List<Expression> expressions)
  {
    this.expressions = expressions;
  }

  public List<Expression> getExpressions()
  {
    return expressions;
  }
}
