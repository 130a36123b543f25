package com.esri.sds.elasticsearch.parser;

import com.esri.standardsql.QueryUtil;
import com.esri.standardsql.datatyping.DatatypeValidator;
import com.esri.standardsql.datatyping.DatatypeValidatorBase;
import com.esri.standardsql.datatyping.DatatypeValidatorBuilder;
import com.esri.standardsql.query.expression.Comparison;
import com.esri.standardsql.query.expression.Equals;

/**
 * An Elasticsearch-specific data type validator.
 */
public class DatatypeValidatorElasticsearch extends DatatypeValidatorBase
{
  /**
   * Constructor used by builder.
   */
  protected DatatypeValidatorElasticsearch(DatatypeValidatorBuilder builder)
  {
    super(builder);
  }

  /**
   * Builder for data type validator.
   */
  public static class Builder extends DatatypeValidatorBuilder
  {
    @Override
    public DatatypeValidator build()
    {
      return new DatatypeValidatorElasticsearch(this);
    }
  }

  /**
   * Executes data type validations for comparisons. This visitor extends the standard version by
   * allowing comparisons between temporal and numerical values.
   *
   * @param comparison A comparison.
   * @return {@code Void}; the return value is here only to allow compatibility with the inheritance
   * hierarchy.
   */
  @Override
  public Void visit(Comparison comparison)
  {
    this.visit(comparison.getRight());
    Integer rightDatatype = comparison.getRight().getDatatype();
    this.visit(comparison.getLeft());
    Integer leftDatatype = comparison.getLeft().getDatatype();
    if (QueryUtil.isTemporal(leftDatatype) && QueryUtil.isNumeric(rightDatatype)) {
      return null;
    }
    if (QueryUtil.isTemporal(rightDatatype) && QueryUtil.isNumeric(leftDatatype)) {
      return null;
    }

    return super.visit(comparison);
  }

  /**
   * Executes data type validations for equals. This visitor extends the standard version by
   * allowing equals between temporal and numerical values.
   *
   * @param equals An equals.
   * @return {@code Void}; the return value is here only to allow compatibility with the inheritance
   * hierarchy.
   */
  @Override
  public Void visit(Equals equals)
  {
    this.visit(equals.getRight());
    Integer rightDatatype = equals.getRight().getDatatype();
    this.visit(equals.getLeft());
    Integer leftDatatype = equals.getLeft().getDatatype();
    if (QueryUtil.isTemporal(leftDatatype) && QueryUtil.isNumeric(rightDatatype)) {
      return null;
    }
    if (QueryUtil.isTemporal(rightDatatype) && QueryUtil.isNumeric(leftDatatype)) {
      return null;
    }

    return super.visit(equals);
  }
}
