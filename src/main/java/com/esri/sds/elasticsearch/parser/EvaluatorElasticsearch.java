package com.esri.sds.elasticsearch.parser;

import com.esri.standardsql.evaluation.LiteralEvaluatorBase;
import com.esri.standardsql.evaluation.LiteralEvaluatorBuilder;
import com.esri.standardsql.query.QueryNode;
import com.esri.standardsql.query.expression.Expression;
import com.esri.standardsql.query.expression.function.Lower;
import com.esri.standardsql.query.expression.function.Upper;

/**
 * An Elasticsearch-specific literal evaluator. For lower and upper functions this evaluator only
 * traverses the argument instead of evaluating literals.
 */
public class EvaluatorElasticsearch extends LiteralEvaluatorBase
{
  /**
   * Constructor used by builder.
   */
  protected EvaluatorElasticsearch(final LiteralEvaluatorBuilder builder)
  {
    super(builder);
  }

  /**
   * Builder for literal evaluator.
   */
  public static class Builder extends LiteralEvaluatorBuilder
  {
    @Override
    public LiteralEvaluatorBase build()
    {
      return new EvaluatorElasticsearch(this);
    }
  }

  /**
   * Visits a lower function without evaluating any literal constants.
   *
   * @param lower A lower function.
   * @return A lower function.
   */
  @Override
  public QueryNode visit(final Lower lower)
  {
    return new Lower((Expression) visit(lower.getArgument()));
  }

  /**
   * Visits an upper function without evaluating any literal constants.
   *
   * @param upper An upper function.
   * @return An upper function.
   */
  @Override
  public QueryNode visit(final Upper upper)
  {
    return new Upper((Expression) visit(upper.getArgument()));
  }
}
