// Stand-in for the standard SQL library: the builder of a translator.
package com.esri.standardsql.translation;

public abstract class TranslatorBuilder<T>
{
  public abstract Translator<T> build();
}
