// Stand-in for the standard SQL library: the builder of a data type validator; it holds the
// java.sql.Types of the layer's fields by name.
package com.esri.standardsql.datatyping;

import java.util.Map;

public abstract class DatatypeValidatorBuilder
{
  Map<String, Integer> fieldTypeMap = Map.of();

  public DatatypeValidatorBuilder setFieldTypeMap(Map<String, Integer> fieldTypeMap)
  {
    this.fieldTypeMap = fieldTypeMap;
    return this;
  }

  public abstract DatatypeValidator build();
}
