package com.esri.sds.util;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the dialects.
 */
public final class Util
{
  private Util()
  {
  }

  /**
   * Maps the fields of a layer to their data types.
   *
   * @param fieldInfos The layer's fields, as {@code {"fields":[{"name":…,"type":"esriFieldType…"},…]}}.
   * @param caseSensitive Whether names are looked up with their case.
   * @return The java.sql.Types of each field by name; {@code Types.OTHER} for a type with no SQL match.
   */
  public static Map<String, Integer> getFieldTypeMapFromFieldInfos(final JSONObject fieldInfos, final boolean caseSensitive)
  {
    final Map<String, Integer> fieldTypeMap =
        caseSensitive ? new HashMap<>() : new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final JSONArray fields = fieldInfos.getJSONArray("fields");
    for (int i = 0; i < fields.length(); i++) {
      final JSONObject field = fields.getJSONObject(i);
      fieldTypeMap.put(field.getString("name"), getSqlType(field.getString("type")));
    }
    return fieldTypeMap;
  }

  private static int getSqlType(final String esriFieldType)
  {
    switch (esriFieldType) {
      case "esriFieldTypeSmallInteger":
        return Types.SMALLINT;
      case "esriFieldTypeInteger":
      case "esriFieldTypeOID":
        return Types.INTEGER;
      case "esriFieldTypeSingle":
        return Types.REAL;
      case "esriFieldTypeDouble":
        return Types.DOUBLE;
      case "esriFieldTypeString":
        return Types.VARCHAR;
      case "esriFieldTypeDate":
        return Types.TIMESTAMP;
      case "esriFieldTypeGUID":
      case "esriFieldTypeGlobalID":
        return Types.CHAR;
      default:
        return Types.OTHER;
    }
  }
}
