// Stand-in for the standard SQL library: the standard data type validator. It sets the java.sql.Types
// data type of columns (from the builder's map), literals, UPPER, LOWER and arithmetic, and refuses
// comparisons between numeric, string and temporal values of different kinds. A column missing from
// the map has no data type and is not checked.
package com.esri.standardsql.datatyping;

import com.esri.standardsql.QueryUtil;
import com.esri.standardsql.StandardSqlErrorCodes;
import com.esri.standardsql.query.expression.*;
import com.esri.standardsql.query.expression.function.Lower;
import com.esri.standardsql.query.expression.function.Upper;
import com.esri.standardsql.query.expression.literal.*;
import com.esri.standardsql.util.StandardSqlRuntimeException;

import java.sql.JDBCType;
import java.sql.Types;
import java.util.Map;
import java.util.Set;

public abstract class DatatypeValidatorBase implements DatatypeValidator
{
  private static final Set<Integer> STRING_TYPES =
      Set.of(Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.NCHAR, Types.NVARCHAR);

  private final Map<String, Integer> fieldTypeMap;

  protected DatatypeValidatorBase(DatatypeValidatorBuilder builder)
  {
    this.fieldTypeMap = builder.fieldTypeMap;
  }

  @Override
  public Void visit(Comparison comparison)
  {
    return compare(comparison.getLeft(), comparison.getRight());
  }

  @Override
  public Void visit(Equals equals)
  {
    return compare(equals.getLeft(), equals.getRight());
  }

  private Void compare(Expression left, Expression right)
  {
    visit(left);
    visit(right);
    int leftKind = kind(left.getDatatype());
    int rightKind = kind(right.getDatatype());
    if (leftKind != 0 && rightKind != 0 && leftKind != rightKind) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.DATATYPE_MISMATCH,
          JDBCType.valueOf(left.getDatatype()) + " compared with " + JDBCType.valueOf(right.getDatatype()));
    }
    return null;
  }

  private static int kind(Integer datatype)
  {
    if (QueryUtil.isNumeric(datatype)) {
      return 1;
    }
    if (QueryUtil.isTemporal(datatype)) {
      return 2;
    }
    return datatype != null && STRING_TYPES.contains(datatype) ? 3 : 0;
  }

  private Void visitAll(Expression... expressions)
  {
    for (Expression expression : expressions) {
      visit(expression);
    }
    return null;
  }

  private static Void type(Expression expression, int datatype)
  {
    expression.setDatatype(datatype);
    return null;
  }

  @Override
  public Void visit(And and)
  {
    return visitAll(and.getLeft(), and.getRight());
  }

  @Override
  public Void visit(Or or)
  {
    return visitAll(or.getLeft(), or.getRight());
  }

  @Override
  public Void visit(Not not)
  {
    return visitAll(not.getExpression());
  }

  @Override
  public Void visit(Like like)
  {
    return visitAll(like.getTestValue(), like.getCompareValue());
  }

  @Override
  public Void visit(In in)
  {
    visitAll(in.getComparisonList().getExpressions().toArray(new Expression[0]));
    return visitAll(in.getTestValue());
  }

  @Override
  public Void visit(Between between)
  {
    return visitAll(between.getTestValue(), between.getLeft(), between.getRight());
  }

  @Override
  public Void visit(IsNull isNull)
  {
    return visitAll(isNull.getExpression());
  }

  @Override
  public Void visit(Column column)
  {
    column.setDatatype(fieldTypeMap.get(column.getColumnName().getText()));
    return null;
  }

  @Override
  public Void visit(com.esri.standardsql.query.expression.Math math)
  {
    visitAll(math.getLeft(), math.getRight());
    return type(math, Types.NUMERIC);
  }

  @Override
  public Void visit(Upper upper)
  {
    visitAll(upper.getArgument());
    return type(upper, Types.VARCHAR);
  }

  @Override
  public Void visit(Lower lower)
  {
    visitAll(lower.getArgument());
    return type(lower, Types.VARCHAR);
  }

  @Override
  public Void visit(LitNumber number)
  {
    return type(number, number.getValue() instanceof Long ? Types.BIGINT : Types.DOUBLE);
  }

  @Override
  public Void visit(LitString string)
  {
    return type(string, Types.VARCHAR);
  }

  @Override
  public Void visit(LitBoolean bool)
  {
    return type(bool, Types.BOOLEAN);
  }

  @Override
  public Void visit(LitNull nullValue)
  {
    return type(nullValue, Types.NULL);
  }

  @Override
  public Void visit(LitDate date)
  {
    return type(date, Types.DATE);
  }

  @Override
  public Void visit(LitTimestamp timestamp)
  {
    return type(timestamp, Types.TIMESTAMP);
  }
}
