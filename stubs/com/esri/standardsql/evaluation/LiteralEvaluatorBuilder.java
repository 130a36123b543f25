// Stand-in for the standard SQL library: the builder of a literal evaluator.
package com.esri.standardsql.evaluation;

public abstract class LiteralEvaluatorBuilder
{
  public abstract LiteralEvaluatorBase build();
}
