// Stand-in for the standard SQL library: the visitor that the translator, the data type validator
// and the literal evaluator are written as. visit(QueryNode) hands each node to the visit method of
// its own class; a node that the parser never builds is refused.
package com.esri.standardsql.query;

import com.esri.standardsql.StandardSqlErrorCodes;
import com.esri.standardsql.query.expression.*;
import com.esri.standardsql.query.expression.function.*;
import com.esri.standardsql.query.expression.literal.*;
import com.esri.standardsql.util.StandardSqlRuntimeException;

import java.lang.reflect.InvocationTargetException;

public interface QueryVisitor<T>
{
  @SuppressWarnings("unchecked")
  default T visit(QueryNode node)
  {
    try {
      return (T) QueryVisitor.class.getMethod("visit", node.getClass()).invoke(this, node);
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR, e.getCause().toString());
    }
    catch (ReflectiveOperationException e) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR, node.getClass().getSimpleName());
    }
  }

  private T unsupported(QueryNode node)
  {
    throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR, node.getClass().getSimpleName());
  }

  T visit(And node);

  T visit(Between node);

  T visit(Column node);

  T visit(Comparison node);

  T visit(Equals node);

  T visit(In node);

  T visit(IsNull node);

  T visit(Like node);

  T visit(Not node);

  T visit(Or node);

  T visit(com.esri.standardsql.query.expression.Math node);

  T visit(Lower node);

  T visit(Upper node);

  T visit(LitBoolean node);

  T visit(LitDate node);

  T visit(LitNull node);

  T visit(LitNumber node);

  T visit(LitString node);

  T visit(LitTimestamp node);

  default T visit(ExpressionList node) { return unsupported(node); }
  default T visit(Name node) { return unsupported(node); }
  default T visit(OrderBy node) { return unsupported(node); }
  default T visit(OrderByList node) { return unsupported(node); }
  default T visit(Selection node) { return unsupported(node); }
  default T visit(SelectionList node) { return unsupported(node); }
  default T visit(Statement node) { return unsupported(node); }
  default T visit(Table node) { return unsupported(node); }
  default T visit(Case node) { return unsupported(node); }
  default T visit(CaseWhen node) { return unsupported(node); }
  default T visit(ConcatOp node) { return unsupported(node); }
  default T visit(SimilarTo node) { return unsupported(node); }
  default T visit(Unary node) { return unsupported(node); }
  default T visit(WhenThen node) { return unsupported(node); }
  default T visit(Abs node) { return unsupported(node); }
  default T visit(Acos node) { return unsupported(node); }
  default T visit(Asin node) { return unsupported(node); }
  default T visit(Atan node) { return unsupported(node); }
  default T visit(Avg node) { return unsupported(node); }
  default T visit(Cast node) { return unsupported(node); }
  default T visit(Ceiling node) { return unsupported(node); }
  default T visit(CharLength node) { return unsupported(node); }
  default T visit(Coalesce node) { return unsupported(node); }
  default T visit(Concat node) { return unsupported(node); }
  default T visit(Cos node) { return unsupported(node); }
  default T visit(Cosh node) { return unsupported(node); }
  default T visit(Count node) { return unsupported(node); }
  default T visit(Extract node) { return unsupported(node); }
  default T visit(Floor node) { return unsupported(node); }
  default T visit(GenericFunction node) { return unsupported(node); }
  default T visit(Log node) { return unsupported(node); }
  default T visit(Log10 node) { return unsupported(node); }
  default T visit(Max node) { return unsupported(node); }
  default T visit(Min node) { return unsupported(node); }
  default T visit(Mod node) { return unsupported(node); }
  default T visit(NullIf node) { return unsupported(node); }
  default T visit(Position node) { return unsupported(node); }
  default T visit(Power node) { return unsupported(node); }
  default T visit(Round node) { return unsupported(node); }
  default T visit(Sign node) { return unsupported(node); }
  default T visit(Sin node) { return unsupported(node); }
  default T visit(Sinh node) { return unsupported(node); }
  default T visit(StdDev node) { return unsupported(node); }
  default T visit(StdDevPop node) { return unsupported(node); }
  default T visit(StdDevSamp node) { return unsupported(node); }
  default T visit(Substring node) { return unsupported(node); }
  default T visit(Sum node) { return unsupported(node); }
  default T visit(Tan node) { return unsupported(node); }
  default T visit(Tanh node) { return unsupported(node); }
  default T visit(Trim node) { return unsupported(node); }
  default T visit(Truncate node) { return unsupported(node); }
  default T visit(Var node) { return unsupported(node); }
  default T visit(VarPop node) { return unsupported(node); }
  default T visit(VarSamp node) { return unsupported(node); }
  default T visit(LitInterval node) { return unsupported(node); }
  default T visit(LitTime node)
  {
    return unsupported(node);
  }
}
