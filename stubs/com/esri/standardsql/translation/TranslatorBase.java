// Stand-in for the standard SQL library: the base that a database's translator extends.
package com.esri.standardsql.translation;

public abstract class TranslatorBase<T> implements Translator<T>
{
  protected TranslatorBase(TranslatorBuilder<T> builder)
  {
  }
}
