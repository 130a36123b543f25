// Stand-in for the standard SQL library: the standard literal evaluator. Visiting a query returns it
// with its constant parts computed: arithmetic on two numbers, = , <>, <, <=, > and >= of two
// literals (to TRUE or FALSE), and UPPER and LOWER of a string; other nodes are rebuilt from their
// evaluated children.
package com.esri.standardsql.evaluation;

import com.esri.standardsql.query.ExpressionList;
import com.esri.standardsql.query.QueryNode;
import com.esri.standardsql.query.QueryVisitor;
import com.esri.standardsql.query.expression.*;
import com.esri.standardsql.query.expression.function.Lower;
import com.esri.standardsql.query.expression.function.Upper;
import com.esri.standardsql.query.expression.literal.*;

import java.util.Locale;
import java.util.stream.Collectors;

public abstract class LiteralEvaluatorBase implements QueryVisitor<QueryNode>
{
  protected LiteralEvaluatorBase(LiteralEvaluatorBuilder builder)
  {
  }

  private Expression evaluate(Expression expression)
  {
    return (Expression) visit(expression);
  }

  /**
   * Compares two literal values, or returns null when they are not two values of one kind.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Integer compare(Expression left, Expression right)
  {
    if (!(left instanceof Literal) || !(right instanceof Literal)) {
      return null;
    }
    Object leftValue = ((Literal) left).getValue();
    Object rightValue = ((Literal) right).getValue();
    if (leftValue instanceof Number && rightValue instanceof Number) {
      return Double.compare(((Number) leftValue).doubleValue(), ((Number) rightValue).doubleValue());
    }
    if (leftValue instanceof Comparable && rightValue != null && leftValue.getClass() == rightValue.getClass()) {
      return ((Comparable) leftValue).compareTo(rightValue);
    }
    return null;
  }

  @Override
  public QueryNode visit(Equals equals)
  {
    Expression left = evaluate(equals.getLeft());
    Expression right = evaluate(equals.getRight());
    Integer order = compare(left, right);
    if (order != null) {
      return new LitBoolean((order == 0) != equals.isNot());
    }
    return new Equals(left, right, equals.isNot());
  }

  @Override
  public QueryNode visit(Comparison comparison)
  {
    Expression left = evaluate(comparison.getLeft());
    Expression right = evaluate(comparison.getRight());
    Integer order = compare(left, right);
    if (order == null) {
      return new Comparison(left, comparison.getOp(), right);
    }
    switch (comparison.getOp()) {
      case "<":
        return new LitBoolean(order < 0);
      case "<=":
        return new LitBoolean(order <= 0);
      case ">":
        return new LitBoolean(order > 0);
      default:
        return new LitBoolean(order >= 0);
    }
  }

  @Override
  public QueryNode visit(com.esri.standardsql.query.expression.Math math)
  {
    Expression left = evaluate(math.getLeft());
    Expression right = evaluate(math.getRight());
    if (!(left instanceof LitNumber) || !(right instanceof LitNumber)) {
      return new com.esri.standardsql.query.expression.Math(left, math.getOp(), right);
    }
    Number a = ((LitNumber) left).getValue();
    Number b = ((LitNumber) right).getValue();
    Number result;
    if (a instanceof Long && b instanceof Long) {
      long x = a.longValue();
      long y = b.longValue();
      result = math.getOp().equals("+") ? x + y : math.getOp().equals("-") ? x - y
          : math.getOp().equals("*") ? x * y : x / y;
    }
    else {
      double x = a.doubleValue();
      double y = b.doubleValue();
      result = math.getOp().equals("+") ? x + y : math.getOp().equals("-") ? x - y
          : math.getOp().equals("*") ? x * y : x / y;
    }
    return new LitNumber(result, result.toString());
  }

  @Override
  public QueryNode visit(Upper upper)
  {
    Expression argument = evaluate(upper.getArgument());
    if (argument instanceof LitString) {
      return new LitString(((LitString) argument).getValue().toUpperCase(Locale.ROOT));
    }
    return new Upper(argument);
  }

  @Override
  public QueryNode visit(Lower lower)
  {
    Expression argument = evaluate(lower.getArgument());
    if (argument instanceof LitString) {
      return new LitString(((LitString) argument).getValue().toLowerCase(Locale.ROOT));
    }
    return new Lower(argument);
  }

  @Override
  public QueryNode visit(And and)
  {
    return new And(evaluate(and.getLeft()), evaluate(and.getRight()));
  }

  @Override
  public QueryNode visit(Or or)
  {
    return new Or(evaluate(or.getLeft()), evaluate(or.getRight()));
  }

  @Override
  public QueryNode visit(Not not)
  {
    return new Not(evaluate(not.getExpression()));
  }

  @Override
  public QueryNode visit(Like like)
  {
    return new Like(evaluate(like.getTestValue()), evaluate(like.getCompareValue()), like.isNot());
  }

  @Override
  public QueryNode visit(In in)
  {
    return new In(evaluate(in.getTestValue()), new ExpressionList(
        in.getComparisonList().getExpressions().stream().map(this::evaluate).collect(Collectors.toList())),
        in.isNot());
  }

  @Override
  public QueryNode visit(Between between)
  {
    return new Between(evaluate(between.getTestValue()), evaluate(between.getLeft()),
        evaluate(between.getRight()), between.isNot());
  }

  @Override
  public QueryNode visit(IsNull isNull)
  {
    return new IsNull(evaluate(isNull.getExpression()), isNull.isNot());
  }

  @Override
  public QueryNode visit(Column column)
  {
    return column;
  }

  @Override
  public QueryNode visit(LitBoolean literal)
  {
    return literal;
  }

  @Override
  public QueryNode visit(LitDate literal)
  {
    return literal;
  }

  @Override
  public QueryNode visit(LitNull literal)
  {
    return literal;
  }

  @Override
  public QueryNode visit(LitNumber literal)
  {
    return literal;
  }

  @Override
  public QueryNode visit(LitString literal)
  {
    return literal;
  }

  @Override
  public QueryNode visit(LitTimestamp literal)
  {
    return literal;
  }
}
