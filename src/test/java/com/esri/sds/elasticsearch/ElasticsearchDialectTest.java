/*
 * Runs where clauses through the dialect's parse, validate, evaluate and translate steps, and
 * compares the result with Elasticsearch query builders built by hand. Each clause goes in as the
 * request's where clause alone, with every geometry null, so the dialect returns the translated
 * clause itself without a bool wrapper. The field type map is built case-insensitively from esri
 * field types. The expectations pin down exact shapes: how operands are ordered, how negation
 * wraps, how LIKE becomes a regexp, how UPPER and LOWER match, and how constants fold.
 */
package com.esri.sds.elasticsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.esri.sds.util.Util;
import com.esri.standardsql.util.StandardSqlRuntimeException;

import java.io.IOException;
import java.util.Map;

import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.script.Script;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Where clauses through the dialect's parse, validate, evaluate and translate.
 */
public class ElasticsearchDialectTest
{
  /**
   * `getDialect` returns Object, so the cast is needed to reach makeQueryBuilder.
   */
  private static final ElasticsearchDialect DIALECT =
      (ElasticsearchDialect) new ElasticsearchSpatialDialectProvider().getDialect();
  private static final Map<String, Integer> FIELD_TYPES = Util.getFieldTypeMapFromFieldInfos(new JSONObject(
      "{\"fields\":[{\"name\":\"name\",\"type\":\"esriFieldTypeString\"},{\"name\":\"pop\",\"type\":\"esriFieldTypeInteger\"},"
          + "{\"name\":\"area\",\"type\":\"esriFieldTypeDouble\"},{\"name\":\"founded\",\"type\":\"esriFieldTypeDate\"}]}"), false);

  private static QueryBuilder query(String where) throws IOException
  {
    return DIALECT.makeQueryBuilder(where, null, null, null, null, null, null, null, null, null, null, null, null,
        FIELD_TYPES);
  }

  /**
   * The form expected for a condition that can never hold: a bool query whose must_not is
   * match_all.
   */
  private static QueryBuilder none()
  {
    return QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
  }

  /**
   * The form expected when a field is compared with a field: a script query inside a bool must.
   */
  private static QueryBuilder script(String script)
  {
    return QueryBuilders.boolQuery().must(QueryBuilders.scriptQuery(new Script(script)));
  }

  @Test
  public void comparisons() throws IOException
  {
    // Integer literals are expected as Long and decimals as Double. A constant on the left flips
    // the operator, so "1000 < pop" gives pop > 1000 and "10 > pop" gives pop < 10.
    assertEquals(QueryBuilders.rangeQuery("pop").gt(1000L), query("pop > 1000"));
    assertEquals(QueryBuilders.rangeQuery("pop").lte(5L), query("pop <= 5"));
    assertEquals(QueryBuilders.rangeQuery("area").gte(2.5), query("area >= 2.5"));
    assertEquals(QueryBuilders.rangeQuery("pop").gt(1000L), query("1000 < pop"));
    assertEquals(QueryBuilders.rangeQuery("pop").lt(10L), query("10 > pop"));
    assertEquals(QueryBuilders.rangeQuery("pop").lte(5L), query("5 >= pop"));
  }

  @Test
  public void equalsAndNotEquals() throws IOException
  {
    // Equality becomes a terms query inside a bool must, whichever side the field is on. The
    // not-equal form wraps that whole bool in must_not.
    QueryBuilder oslo = QueryBuilders.boolQuery().must(QueryBuilders.termsQuery("name", "Oslo"));
    assertEquals(oslo, query("name = 'Oslo'"));
    assertEquals(oslo, query("'Oslo' = name"));
    assertEquals(QueryBuilders.boolQuery().mustNot(oslo), query("name <> 'Oslo'"));
  }

  @Test
  public void fieldComparedWithField() throws IOException
  {
    // The script text is compared exactly: equality is written with spaces around ==, the
    // less-than form without spaces. The not-equal form puts the bare script query in must_not,
    // not the bool wrapper.
    assertEquals(script("doc['pop'].value == doc['area'].value"), query("pop = area"));
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.scriptQuery(
        new Script("doc['pop'].value == doc['area'].value"))), query("pop <> area"));
    assertEquals(script("doc['pop'].value<doc['area'].value"), query("pop < area"));
  }

  @Test
  public void upperAndLower() throws IOException
  {
    // A case function compared with a literal becomes a regexp that accepts either case of each
    // letter, with "." escaped. When the literal could not come out of the function, as with
    // mixed-case 'Oslo' under UPPER, the result is none().
    assertEquals(QueryBuilders.regexpQuery("name", "[oO][sS][lL][oO]"), query("UPPER(name) = 'OSLO'"));
    assertEquals(QueryBuilders.regexpQuery("name", "[oO][sS][lL][oO]"), query("LOWER(name) = 'oslo'"));
    assertEquals(QueryBuilders.regexpQuery("name", "[sS][tT]\\.[pP]"), query("UPPER(name) = 'ST.P'"));
    assertEquals(none(), query("UPPER(name) = 'Oslo'"));
    assertEquals(none(), query("LOWER(name) = 'OSLO'"));
    assertEquals(QueryBuilders.regexpQuery("name", "[oO][sS].*"), query("LOWER(name) LIKE 'os%'"));
    assertEquals(QueryBuilders.regexpQuery("name", "[oO][sS].*"), query("UPPER(name) LIKE 'OS%'"));
    assertEquals(none(), query("UPPER(name) LIKE 'os%'"));
    assertEquals(none(), query("LOWER(name) LIKE 'Os%'"));
  }

  @Test
  public void like() throws IOException
  {
    // In the pattern, "_" becomes ".", "%" becomes ".*", and "%%" gives a single ".*". Regex
    // characters such as "." and "(" are escaped.
    assertEquals(QueryBuilders.regexpQuery("name", "O.lo.*"), query("name LIKE 'O_lo%'"));
    assertEquals(QueryBuilders.regexpQuery("name", "a\\.b\\(c\\).*d"), query("name LIKE 'a.b(c)%%d'"));
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.regexpQuery("name", "O.*")),
        query("name NOT LIKE 'O%'"));
    // A pattern of only "%" matches everything, so LIKE gives match_all and NOT LIKE gives
    // must_not match_all.
    assertEquals(QueryBuilders.matchAllQuery(), query("name LIKE '%'"));
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery()), query("name NOT LIKE '%'"));
    assertEquals(QueryBuilders.regexpQuery("name", "1\\.5.*"), query("name LIKE '1.5%'"));
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.regexpQuery("name", "12.*")),
        query("name NOT LIKE '12%'"));
  }

  @Test
  public void inBetweenAndIsNull() throws IOException
  {
    // Numeric IN values are expected as the strings "1" and "2" in the terms query.
    assertEquals(QueryBuilders.boolQuery().must(QueryBuilders.termsQuery("name", "Oslo", "Bergen")),
        query("name IN ('Oslo', 'Bergen')"));
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.termsQuery("pop", "1", "2")),
        query("pop NOT IN (1, 2)"));

    // Two constant bounds give one inclusive range.
    assertEquals(QueryBuilders.rangeQuery("pop").from(1L).to(5L), query("pop BETWEEN 1 AND 5"));
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.rangeQuery("pop").from(1L).to(5L)),
        query("pop NOT BETWEEN 1 AND 5"));
    // A field bound splits the range into a script for pop >= area plus a range for pop <= 5. The
    // negated form becomes should of pop < area or pop > 5.
    assertEquals(QueryBuilders.boolQuery().must(script("doc['pop'].value>=doc['area'].value"))
        .must(QueryBuilders.rangeQuery("pop").lte(5L)), query("pop BETWEEN area AND 5"));
    assertEquals(QueryBuilders.boolQuery().should(script("doc['pop'].value<doc['area'].value"))
        .should(QueryBuilders.rangeQuery("pop").gt(5L)), query("pop NOT BETWEEN area AND 5"));

    // IS NULL becomes must_not exists, and IS NOT NULL becomes must exists.
    assertEquals(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery("pop")), query("pop IS NULL"));
    assertEquals(QueryBuilders.boolQuery().must(QueryBuilders.existsQuery("pop")), query("pop IS NOT NULL"));
  }

  @Test
  public void andOrNot() throws IOException
  {
    // AND gives must and OR gives should. NOT pop < 0 becomes must_not of the range. The
    // parentheses add no level of their own.
    assertEquals(QueryBuilders.boolQuery()
            .must(QueryBuilders.rangeQuery("pop").gt(1L))
            .must(QueryBuilders.boolQuery()
                .should(QueryBuilders.boolQuery().must(QueryBuilders.existsQuery("name")))
                .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.rangeQuery("pop").lt(0L)))),
        query("pop > 1 AND (name IS NOT NULL OR NOT pop < 0)"));
  }

  @Test
  public void validatorAcceptsDateWithNumberAndRejectsStringWithNumber() throws IOException
  {
    assertEquals(QueryBuilders.rangeQuery("founded").gt(1000L), query("founded > 1000"));
    assertEquals(QueryBuilders.boolQuery().must(QueryBuilders.termsQuery("founded", new Object[]{1000L})), query("1000 = founded"));
    // A VARCHAR field against a number, and an INTEGER field against a string, are rejected at
    // validation.
    assertThrows(StandardSqlRuntimeException.class, () -> query("name > 5"));
    assertThrows(StandardSqlRuntimeException.class, () -> query("NAME = 5"));
    assertThrows(StandardSqlRuntimeException.class, () -> query("pop = 'five'"));
  }

  @Test
  public void evaluatorComputesConstants() throws IOException
  {
    // Constant parts are evaluated before translation. 1=1 is true and gives match_all; 1 > 2 is
    // false and gives none(). 2 * 500 folds to 1000, and 1 / 2.0 - 1 folds to 0.5 - 1 = -0.5.
    assertEquals(QueryBuilders.matchAllQuery(), query("1=1"));
    assertEquals(none(), query("1 > 2"));
    assertEquals(QueryBuilders.rangeQuery("pop").gt(1000L), query("pop > 2 * 500"));
    assertEquals(QueryBuilders.rangeQuery("area").lt(-0.5), query("area < 1 / 2.0 - 1"));
  }

  @Test
  public void unsupportedOrMalformedClausesThrow()
  {
    // ABS is not among the functions handled. "pop >" does not parse. "pop + 1" is arithmetic, not
    // a condition, so the AND fails.
    assertThrows(StandardSqlRuntimeException.class, () -> query("ABS(pop) > 1"));
    assertThrows(StandardSqlRuntimeException.class, () -> query("pop >"));
    assertThrows(StandardSqlRuntimeException.class, () -> query("pop > 1 AND pop + 1"));
  }
}
