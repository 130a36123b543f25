// Stand-in for the standard SQL library: data type kinds and the where clause parser. Parsing hands the
// text to JSqlParser and builds this library's node tree from what it returns.
package com.esri.standardsql;

import com.esri.standardsql.query.ExpressionList;
import com.esri.standardsql.query.QueryNode;
import com.esri.standardsql.query.expression.*;
import com.esri.standardsql.query.expression.function.Lower;
import com.esri.standardsql.query.expression.function.Upper;
import com.esri.standardsql.query.expression.literal.*;
import com.esri.standardsql.util.StandardSqlRuntimeException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.DateTimeLiteralExpression;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NotExpression;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.SignedExpression;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.arithmetic.Addition;
import net.sf.jsqlparser.expression.operators.arithmetic.Division;
import net.sf.jsqlparser.expression.operators.arithmetic.Multiplication;
import net.sf.jsqlparser.expression.operators.arithmetic.Subtraction;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.GreaterThan;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.IsNullExpression;
import net.sf.jsqlparser.expression.operators.relational.LikeExpression;
import net.sf.jsqlparser.expression.operators.relational.MinorThan;
import net.sf.jsqlparser.expression.operators.relational.MinorThanEquals;
import net.sf.jsqlparser.expression.operators.relational.NotEqualsTo;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

public final class QueryUtil
{
  private static final Set<Integer> TEMPORAL_TYPES = Set.of(Types.DATE, Types.TIME, Types.TIMESTAMP,
      Types.TIME_WITH_TIMEZONE, Types.TIMESTAMP_WITH_TIMEZONE);
  private static final Set<Integer> NUMERIC_TYPES = Set.of(Types.TINYINT, Types.SMALLINT, Types.INTEGER,
      Types.BIGINT, Types.REAL, Types.FLOAT, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL);

  private QueryUtil()
  {
  }

  public static boolean isTemporal(Integer datatype)
  {
    return datatype != null && TEMPORAL_TYPES.contains(datatype);
  }

  public static boolean isNumeric(Integer datatype)
  {
    return datatype != null && NUMERIC_TYPES.contains(datatype);
  }

  /**
   * Parses a where clause.
   *
   * @param where A where clause.
   * @return Its node tree.
   * @throws StandardSqlRuntimeException When the text does not parse, or holds what this library
   * does not support.
   */
  public static QueryNode parse(String where)
  {
    try {
      return convert(CCJSqlParserUtil.parseCondExpression(where, false));
    }
    catch (JSQLParserException e) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.SYNTAX_ERROR, where);
    }
  }

  private static Expression convert(net.sf.jsqlparser.expression.Expression e)
  {
    if (e instanceof Parenthesis) {
      return convert(((Parenthesis) e).getExpression());
    }
    if (e instanceof NotExpression) {
      return new Not(convert(((NotExpression) e).getExpression()));
    }
    if (e instanceof LikeExpression) {
      LikeExpression like = (LikeExpression) e;
      if (like.getLikeKeyWord() != LikeExpression.KeyWord.LIKE || like.getEscape() != null) {
        throw unsupported(e);
      }
      return new Like(convert(like.getLeftExpression()), convert(like.getRightExpression()), like.isNot());
    }
    if (e instanceof BinaryExpression) {
      BinaryExpression binary = (BinaryExpression) e;
      Expression left = convert(binary.getLeftExpression());
      Expression right = convert(binary.getRightExpression());
      if (e instanceof AndExpression) {
        return new And(left, right);
      }
      if (e instanceof OrExpression) {
        return new Or(left, right);
      }
      if (e instanceof EqualsTo || e instanceof NotEqualsTo) {
        return new Equals(left, right, e instanceof NotEqualsTo);
      }
      if (e instanceof GreaterThan || e instanceof GreaterThanEquals || e instanceof MinorThan
          || e instanceof MinorThanEquals) {
        return new Comparison(left, binary.getStringExpression(), right);
      }
      if (e instanceof Addition || e instanceof Subtraction || e instanceof Multiplication
          || e instanceof Division) {
        return new com.esri.standardsql.query.expression.Math(left, binary.getStringExpression(), right);
      }
    }
    if (e instanceof InExpression && ((InExpression) e).getRightExpression()
        instanceof net.sf.jsqlparser.expression.operators.relational.ExpressionList) {
      InExpression in = (InExpression) e;
      List<Expression> values = new ArrayList<>();
      for (Object value : (List<?>) in.getRightExpression()) {
        values.add(convert((net.sf.jsqlparser.expression.Expression) value));
      }
      return new In(convert(in.getLeftExpression()), new ExpressionList(values), in.isNot());
    }
    if (e instanceof net.sf.jsqlparser.expression.operators.relational.Between) {
      net.sf.jsqlparser.expression.operators.relational.Between between =
          (net.sf.jsqlparser.expression.operators.relational.Between) e;
      return new Between(convert(between.getLeftExpression()), convert(between.getBetweenExpressionStart()),
          convert(between.getBetweenExpressionEnd()), between.isNot());
    }
    if (e instanceof IsNullExpression) {
      return new IsNull(convert(((IsNullExpression) e).getLeftExpression()), ((IsNullExpression) e).isNot());
    }
    if (e instanceof Function) {
      Function function = (Function) e;
      if (function.getParameters() != null && function.getParameters().size() == 1) {
        Expression argument = convert(function.getParameters().get(0));
        if (function.getName().equalsIgnoreCase("UPPER")) {
          return new Upper(argument);
        }
        if (function.getName().equalsIgnoreCase("LOWER")) {
          return new Lower(argument);
        }
      }
    }
    if (e instanceof SignedExpression) {
      SignedExpression signed = (SignedExpression) e;
      if (!(signed.getExpression() instanceof LongValue) && !(signed.getExpression() instanceof DoubleValue)) {
        throw unsupported(e);
      }
      LitNumber number = (LitNumber) convert(signed.getExpression());
      if (signed.getSign() != '-') {
        return number;
      }
      Number value = number.getValue();
      return new LitNumber(value instanceof Long ? (Number) (-value.longValue()) : (Number) (-value.doubleValue()),
          "-" + number);
    }
    if (e instanceof LongValue) {
      return new LitNumber(((LongValue) e).getValue(), e.toString());
    }
    if (e instanceof DoubleValue) {
      return new LitNumber(((DoubleValue) e).getValue(), e.toString());
    }
    if (e instanceof StringValue && ((StringValue) e).getPrefix() == null) {
      return new LitString(((StringValue) e).getValue().replace("''", "'"));
    }
    if (e instanceof NullValue) {
      return new LitNull();
    }
    if (e instanceof DateTimeLiteralExpression) {
      DateTimeLiteralExpression literal = (DateTimeLiteralExpression) e;
      String value = literal.getValue().substring(1, literal.getValue().length() - 1);
      if (literal.getType() == DateTimeLiteralExpression.DateTime.DATE) {
        return new LitDate(value);
      }
      if (literal.getType() == DateTimeLiteralExpression.DateTime.TIMESTAMP) {
        return new LitTimestamp(value);
      }
    }
    if (e instanceof net.sf.jsqlparser.schema.Column) {
      String name = ((net.sf.jsqlparser.schema.Column) e).getFullyQualifiedName();
      if (name.equalsIgnoreCase("TRUE") || name.equalsIgnoreCase("FALSE")) {
        return new LitBoolean(Boolean.parseBoolean(name));
      }
      return new Column(name);
    }
    throw unsupported(e);
  }

  private static StandardSqlRuntimeException unsupported(net.sf.jsqlparser.expression.Expression e)
  {
    return new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR, "not supported: " + e);
  }
}
