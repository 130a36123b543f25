package com.esri.sds.elasticsearch.parser;

import com.esri.standardsql.StandardSqlErrorCodes;
import com.esri.standardsql.query.ExpressionList;
import com.esri.standardsql.query.Name;
import com.esri.standardsql.query.OrderBy;
import com.esri.standardsql.query.OrderByList;
import com.esri.standardsql.query.QueryNode;
import com.esri.standardsql.query.Selection;
import com.esri.standardsql.query.SelectionList;
import com.esri.standardsql.query.Statement;
import com.esri.standardsql.query.Table;
import com.esri.standardsql.query.expression.And;
import com.esri.standardsql.query.expression.Between;
import com.esri.standardsql.query.expression.Case;
import com.esri.standardsql.query.expression.CaseWhen;
import com.esri.standardsql.query.expression.Column;
import com.esri.standardsql.query.expression.Comparison;
import com.esri.standardsql.query.expression.ConcatOp;
import com.esri.standardsql.query.expression.Equals;
import com.esri.standardsql.query.expression.Expression;
import com.esri.standardsql.query.expression.In;
import com.esri.standardsql.query.expression.IsNull;
import com.esri.standardsql.query.expression.Like;
import com.esri.standardsql.query.expression.Not;
import com.esri.standardsql.query.expression.Or;
import com.esri.standardsql.query.expression.SimilarTo;
import com.esri.standardsql.query.expression.Unary;
import com.esri.standardsql.query.expression.WhenThen;
import com.esri.standardsql.query.expression.function.Abs;
import com.esri.standardsql.query.expression.function.Acos;
import com.esri.standardsql.query.expression.function.Asin;
import com.esri.standardsql.query.expression.function.Atan;
import com.esri.standardsql.query.expression.function.Avg;
import com.esri.standardsql.query.expression.function.Cast;
import com.esri.standardsql.query.expression.function.Ceiling;
import com.esri.standardsql.query.expression.function.CharLength;
import com.esri.standardsql.query.expression.function.Coalesce;
import com.esri.standardsql.query.expression.function.Concat;
import com.esri.standardsql.query.expression.function.Cos;
import com.esri.standardsql.query.expression.function.Cosh;
import com.esri.standardsql.query.expression.function.Count;
import com.esri.standardsql.query.expression.function.Extract;
import com.esri.standardsql.query.expression.function.Floor;
import com.esri.standardsql.query.expression.function.GenericFunction;
import com.esri.standardsql.query.expression.function.Log;
import com.esri.standardsql.query.expression.function.Log10;
import com.esri.standardsql.query.expression.function.Lower;
import com.esri.standardsql.query.expression.function.Max;
import com.esri.standardsql.query.expression.function.Min;
import com.esri.standardsql.query.expression.function.Mod;
import com.esri.standardsql.query.expression.function.NullIf;
import com.esri.standardsql.query.expression.function.Position;
import com.esri.standardsql.query.expression.function.Power;
import com.esri.standardsql.query.expression.function.Round;
import com.esri.standardsql.query.expression.function.Sign;
import com.esri.standardsql.query.expression.function.Sin;
import com.esri.standardsql.query.expression.function.Sinh;
import com.esri.standardsql.query.expression.function.StdDev;
import com.esri.standardsql.query.expression.function.StdDevPop;
import com.esri.standardsql.query.expression.function.StdDevSamp;
import com.esri.standardsql.query.expression.function.Substring;
import com.esri.standardsql.query.expression.function.Sum;
import com.esri.standardsql.query.expression.function.Tan;
import com.esri.standardsql.query.expression.function.Tanh;
import com.esri.standardsql.query.expression.function.Trim;
import com.esri.standardsql.query.expression.function.Truncate;
import com.esri.standardsql.query.expression.function.Upper;
import com.esri.standardsql.query.expression.function.Var;
import com.esri.standardsql.query.expression.function.VarPop;
import com.esri.standardsql.query.expression.function.VarSamp;
import com.esri.standardsql.query.expression.literal.LitBoolean;
import com.esri.standardsql.query.expression.literal.LitDate;
import com.esri.standardsql.query.expression.literal.LitInterval;
import com.esri.standardsql.query.expression.literal.LitNull;
import com.esri.standardsql.query.expression.literal.LitNumber;
import com.esri.standardsql.query.expression.literal.LitString;
import com.esri.standardsql.query.expression.literal.LitTime;
import com.esri.standardsql.query.expression.literal.LitTimestamp;
import com.esri.standardsql.query.expression.literal.Literal;
import com.esri.standardsql.translation.Translator;
import com.esri.standardsql.translation.TranslatorBase;
import com.esri.standardsql.translation.TranslatorBuilder;
import com.esri.standardsql.util.StandardSqlRuntimeException;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.script.Script;

public class TranslatorElasticsearch extends TranslatorBase<QueryBuilder> implements Translator<QueryBuilder> {

  private static final Pattern matchAllPattern;
  private static final Pattern noLetterPattern;
  private static final Pattern upperCasePattern;
  private static final Pattern lowerCasePattern;

  private static final Pattern escapePattern;

  protected TranslatorElasticsearch(TranslatorBuilder<QueryBuilder> builder) {
    super(builder);
  }

  @Override
  public QueryBuilder visit(And ctx) {
    BoolQueryBuilder curBuilder = QueryBuilders.boolQuery();

    QueryBuilder leftBuilder = visit(ctx.getLeft());
    QueryBuilder rightBuilder = visit(ctx.getRight());

    if (leftBuilder == null || rightBuilder == null) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
    }

    curBuilder.must(leftBuilder);
    curBuilder.must(rightBuilder);

    return curBuilder;
  }

  @Override
  public QueryBuilder visit(Or ctx) {
    BoolQueryBuilder curBuilder = QueryBuilders.boolQuery();

    QueryBuilder leftBuilder = visit(ctx.getLeft());
    QueryBuilder rightBuilder = visit(ctx.getRight());

    if (leftBuilder == null || rightBuilder == null) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
    }

    curBuilder.should(leftBuilder);
    curBuilder.should(rightBuilder);

    return curBuilder;
  }

  @Override
  public QueryBuilder visit(com.esri.standardsql.query.expression.Math node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Like ctx) {
    QueryBuilder curBuilder;

    Expression testValue = ctx.getTestValue();

    //Like or Not Like
    String compareValue;
    if (ctx.getCompareValue() instanceof LitString) {
      compareValue = ((LitString) ctx.getCompareValue()).getValue();
    } else {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
    }
    String fieldName = columnName(ctx.getTestValue());


    if (matchAllPattern.matcher(compareValue).matches()) {
      curBuilder = QueryBuilders.matchAllQuery();
    }
    else if (noLetterPattern.matcher(compareValue).matches()) {
      curBuilder = QueryBuilders.regexpQuery(fieldName, fromLikeToRegex(compareValue, false));
    }
    else if (upperCasePattern.matcher(compareValue).matches() && testValue instanceof Upper) {
      curBuilder = QueryBuilders.regexpQuery(fieldName, fromLikeToRegex(compareValue, true));
    }
    else if (upperCasePattern.matcher(compareValue).matches() && testValue instanceof Lower) {
      curBuilder = QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
    }
    else if (lowerCasePattern.matcher(compareValue).matches() && testValue instanceof Lower) {
      curBuilder = QueryBuilders.regexpQuery(fieldName, fromLikeToRegex(compareValue, true));
    }
    else if (lowerCasePattern.matcher(compareValue).matches() && testValue instanceof Upper) {
      curBuilder = QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
    }
    else if (testValue instanceof Upper && !upperCasePattern.matcher(compareValue).matches()) {
      curBuilder = QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
    }
    else if (testValue instanceof Lower && !lowerCasePattern.matcher(compareValue).matches()) {
      curBuilder = QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
    }
    else {
      curBuilder = QueryBuilders.regexpQuery(fieldName, fromLikeToRegex(compareValue, false));
    }

    if (ctx.isNot()) {
      return QueryBuilders.boolQuery().mustNot(curBuilder);
    } else {
      return curBuilder;
    }
  }

  @Override
  public QueryBuilder visit(LitBoolean ctx) {
    if (ctx.getValue()) {
      return QueryBuilders.matchAllQuery();
    } else {
      return QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
    }
  }

  @Override
  public QueryBuilder visit(Equals ctx) {
    // Determine if this is a field vs field equality or field vs literal
    if (ctx.getLeft() instanceof Column && ctx.getRight() instanceof Column) {
      String leftFieldName = ((Column) ctx.getLeft()).getColumnName().getText();
      String rightFieldName = ((Column) ctx.getRight()).getColumnName().getText();

      ScriptQueryBuilder scriptQueryBuilder = QueryBuilders.scriptQuery(
          new Script(decode(-30976, -11852) + leftFieldName + decode(-30972, -20270) + rightFieldName + decode(-30965, -9927)));

      if (ctx.isNot()) {
        return QueryBuilders.boolQuery().mustNot(scriptQueryBuilder);
      } else {
        return QueryBuilders.boolQuery().must(scriptQueryBuilder);
      }
    } else { //Field vs literal equality
      QueryBuilder curBuilder;
      Expression fieldExpression;
      Literal literalExpression;

      if (ctx.getLeft() instanceof Literal) {
        fieldExpression = ctx.getRight();
        literalExpression = (Literal) ctx.getLeft();
      } else {
        fieldExpression = ctx.getLeft();
        literalExpression = (Literal) ctx.getRight();
      }

      String fieldName = columnName(fieldExpression);

      if (fieldExpression instanceof Upper) {
        String value = ((LitString) literalExpression).getValue();

        if (upperCasePattern.matcher(value).matches()) {
          curBuilder = QueryBuilders.regexpQuery(fieldName, caseInsensitiveRegexChars(escapeElasticsearchRegex(value)));
        }
        else {
          curBuilder = QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
        }
      } else if (fieldExpression instanceof Lower) {
        String value = ((LitString) literalExpression).getValue();

        if (lowerCasePattern.matcher(value).matches()) {
          curBuilder = QueryBuilders.regexpQuery(fieldName, caseInsensitiveRegexChars(escapeElasticsearchRegex(value)));
        }
        else {
          curBuilder = QueryBuilders.boolQuery().mustNot(QueryBuilders.matchAllQuery());
        }
      }
      else {
        curBuilder = QueryBuilders.boolQuery().must(QueryBuilders.termsQuery(fieldName, new Object[]{literalExpression.getValue()}));
      }

      if (ctx.isNot()) {
        return QueryBuilders.boolQuery().mustNot(curBuilder);
      } else {
        return curBuilder;
      }
    }
  }

  @Override
  public QueryBuilder visit(IsNull ctx) {
    Expression expression = ctx.getExpression();
    if (!(expression instanceof Column)) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
    }
    String fieldName = ((Column) expression).getColumnName().getText();

    if (ctx.isNot()) {
      return QueryBuilders.boolQuery().must(QueryBuilders.existsQuery(fieldName));
    } else {
      return QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(fieldName));
    }
  }

  @Override
  public QueryBuilder visit(Comparison ctx) {
    return comparison(ctx.getLeft(), ctx.getRight(), ctx.getOp());
  }

  private QueryBuilder comparison(Expression left, Expression right, String op) {
    // Check if this is a field vs field comparison or field vs literal
    if (left instanceof Column && right instanceof Column) {
      String leftFieldName = ((Column) left).getColumnName().getText();
      String rightFieldName = ((Column) right).getColumnName().getText();
      ScriptQueryBuilder scriptQueryBuilder = QueryBuilders.scriptQuery(new Script(decode(-30953, -6350) + leftFieldName + decode(-30968, -20973) + op
          + decode(-30953, -6350) + rightFieldName + decode(-30968, -20973)));
      return QueryBuilders.boolQuery().must(scriptQueryBuilder);
    }
    else { //Field vs Literal comparison
      String fieldName;
      Expression fieldExpression;
      Literal literalExpression;

      if (left instanceof Literal) {
        fieldExpression = right;
        literalExpression = (Literal) left;
        if (op.equals("<")) {
          op = ">";
        } else if (op.equals(decode(-30954, 24700))) {
          op = decode(-30975, 8537);
        } else if (op.equals(decode(-30975, 8537))) {
          op = decode(-30954, 24700);
        } else if (op.equals(">")) {
          op = "<";
        }
      } else {
        fieldExpression = left;
        literalExpression = (Literal) right;
      }

      fieldName = columnName(fieldExpression);

      if (op.equals("<")) {
        return QueryBuilders.rangeQuery(fieldName).lt(literalExpression.getValue());
      } else if (op.equals(decode(-30954, 24700))) {
        return QueryBuilders.rangeQuery(fieldName).lte(literalExpression.getValue());
      } else if (op.equals(decode(-30975, 8537))) {
        return QueryBuilders.rangeQuery(fieldName).gte(literalExpression.getValue());
      } else if (op.equals(">")) {
        return QueryBuilders.rangeQuery(fieldName).gt(literalExpression.getValue());
      } else {
        throw new UnsupportedOperationException();
      }
    }
  }

  @Override
  public QueryBuilder visit(In ctx) {

    if (!(ctx.getTestValue() instanceof Column)) {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
    }

    String fieldName = ((Column)ctx.getTestValue()).getColumnName().getText();
    List list = ctx.getComparisonList().getExpressions().stream()
            .map(e -> e.toString().replace("'", "").trim())
            .filter(e -> !e.isEmpty())
            .collect(Collectors.toList());

    if (ctx.isNot()) {
      return QueryBuilders.boolQuery().mustNot(QueryBuilders.termsQuery(fieldName, list));
    } else {
      return QueryBuilders.boolQuery().must(QueryBuilders.termsQuery(fieldName, list));
    }
  }

  @Override
  public QueryBuilder visit(Between ctx) {
    //Check if this is between literals or between columns
    if (!(ctx.getLeft() instanceof Column) && !(ctx.getRight() instanceof Column)) {
      Object left = ((Literal) ctx.getLeft()).getValue();
      Object right = ((Literal) ctx.getRight()).getValue();
      if (!(ctx.getTestValue() instanceof Column)) {
        throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
      }

      String columnName = ((Column) ctx.getTestValue()).getColumnName().getText();

      if (ctx.isNot()) {
        return QueryBuilders.boolQuery().mustNot(QueryBuilders.rangeQuery(columnName).from(left).to(right));
      } else {
        return QueryBuilders.rangeQuery(columnName).from(left).to(right);
      }
    } else {
      if (ctx.isNot()) {
        QueryBuilder leftCompQuery = comparison(ctx.getTestValue(), ctx.getLeft(), "<");
        QueryBuilder rightCompQuery = comparison(ctx.getTestValue(), ctx.getRight(), ">");
        return QueryBuilders.boolQuery().should(leftCompQuery).should(rightCompQuery);
      } else {
        QueryBuilder leftCompQuery = comparison(ctx.getTestValue(), ctx.getLeft(), decode(-30961, -24977));
        QueryBuilder rightCompQuery = comparison(ctx.getTestValue(), ctx.getRight(), decode(-30957, -26139));
        return QueryBuilders.boolQuery().must(leftCompQuery).must(rightCompQuery);
      }
    }
  }

  @Override
  public QueryBuilder visit(Not ctx) {
    QueryBuilder innerNot = visit(ctx.getExpression());

    if (innerNot != null) {
      return QueryBuilders.boolQuery().mustNot(innerNot);
    } else {
      throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
    }
  }


  private String columnName(Expression inner) {
    if (inner instanceof Upper) {
      inner = ((Upper) inner).getArgument();
    } else if (inner instanceof Lower) {
      inner = ((Lower) inner).getArgument();
    }

    if (inner instanceof Column) {
      return ((Column) inner).getColumnName().getText();
    }
    throw new StandardSqlRuntimeException(StandardSqlErrorCodes.GENERAL_ERROR);
  }

  @Override
  public QueryBuilder translate(QueryNode input) {
    if (input == null)
      return null;

    return visit(input);
  }

  @Override
  public QueryBuilder visit(ExpressionList node) { return null; }

  @Override
  public QueryBuilder visit(Name node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Selection node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Statement node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Table node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Case node) {
    return null;
  }

  @Override
  public QueryBuilder visit(CaseWhen node) {
    return null;
  }

  @Override
  public QueryBuilder visit(WhenThen node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Column node) { return null; }

  @Override
  public QueryBuilder visit(ConcatOp node) {
    return null;
  }

  @Override
  public QueryBuilder visit(SimilarTo node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Unary node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Abs node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Acos node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Asin node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Atan node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Avg node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Cast node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Ceiling node) {
    return null;
  }

  @Override
  public QueryBuilder visit(CharLength node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Coalesce node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Concat node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Cos node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Cosh node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Count node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Extract node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Floor node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Log node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Log10 node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Lower node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Max node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Min node) { return null; }

  @Override
  public QueryBuilder visit(Mod node) {
    return null;
  }

  @Override
  public QueryBuilder visit(NullIf node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Position node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Power node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Round node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Sign node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Sin node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Sinh node) {
    return null;
  }

  @Override
  public QueryBuilder visit(StdDev node) {
    return null;
  }

  @Override
  public QueryBuilder visit(StdDevPop node) {
    return null;
  }

  @Override
  public QueryBuilder visit(StdDevSamp node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Substring node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Sum node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Tan node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Tanh node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Trim node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Truncate node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Upper node) {
    return null;
  }

  @Override
  public QueryBuilder visit(Var node) {
    return null;
  }

  @Override
  public QueryBuilder visit(VarPop node) {
    return null;
  }

  @Override
  public QueryBuilder visit(VarSamp node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitDate node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitInterval node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitNull node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitNumber node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitString node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitTime node) {
    return null;
  }

  @Override
  public QueryBuilder visit(LitTimestamp node) {
    return null;
  }

  @Override
  public QueryBuilder visit(SelectionList node) {
    return null;
  }

  @Override
  public QueryBuilder visit(GenericFunction node) {
    return null;
  }

  @Override
  public QueryBuilder visit(OrderBy node) {
    return null;
  }

  @Override
  public QueryBuilder visit(OrderByList node) {
    return null;
  }

  public static class Builder extends TranslatorBuilder<QueryBuilder> {

    @Override
    public Translator<QueryBuilder> build() {
      return new TranslatorElasticsearch(this);
    }
  }

  protected static String escapeElasticsearchRegex(String in) {
    return escapePattern.matcher(in).replaceAll(decode(-30971, -4));
  }

  protected static String fromLikeToRegex(String in, boolean isCaseInsensitive) {
    if (in == null) {
      return null;
    }

    String regexPattern = escapeElasticsearchRegex(in);
    regexPattern = regexPattern.replaceAll("%", decode(-30973, 6526));
    regexPattern = regexPattern.replaceAll(decode(-30955, 21286), ".*");
    regexPattern = regexPattern.replaceAll(decode(-30962, -17020), ".");

    if (isCaseInsensitive)
      regexPattern = caseInsensitiveRegexChars(regexPattern);

    return regexPattern;
  }

  protected static String caseInsensitiveRegexChars(String inString) {
    StringBuilder outString = new StringBuilder();

    for (char c : inString.toCharArray()) {
      if (Character.isLetter(c)) {
        outString.append('[');
        outString.append(Character.toLowerCase(c));
        outString.append(Character.toUpperCase(c));
        outString.append(']');
      } else {
        outString.append(c);
      }
    }
    return outString.toString();
  }

  private static final String   scriptLanguage;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Splits the length-prefixed encoded data into segments and unmasks each one
  static {
    String[] strings = new String[21];
    int count = 0;
    String encodedString = "\u00f5&Ik\u0084/\u00a0%\u009b9\u0007\u00fc\u00acH:\u00a0\u0019\u0007\u0004H\u0009\\\u00d0\u0011\u0007\u001b\u00ab\u00f4e\u00c1\u00bcO6\u00bb\u00c8Wl\u0089\u00f5\u00b20\u0002}\u00a6\u0002\u0011`\u0002\u0000\u001f\u0005Y\u00fb\u0006\u00b1r\u0002\u00bb/\u0001j\u0013\u00b2\u00f80\u00fa\u00ae\u00c0s\u00a4\u00bb*\u00bf\u00d0,w\u00e1\u00d5\u00eeq\u0082\u0002R]\u00087\u00a9\u00ad\u00a2\u00a5\u000b\u00a4\u0016\u0008\u001e\rr\u0095\u00fc\u00ff%\u00b6\u0002y\u0094\u0008~\u00e7\u0084k\u00802\u00001\u0005FV\u00e5\u0004\u000e\u0002Y8\u0007G*M\u00d9\u00f2N2\u0007\n\u00de\u00b6t{\u00d0X";
    int encodedLength = encodedString.length();
    char segmentLength = '\n';
    int position = -1;
    boolean secondPass = false;
    while (true) {
      position++;
      char[] chars = encodedString.substring(position, position + segmentLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 87;
            break;
          case 1:
            mask = 19;
            break;
          case 2:
            mask = 76;
            break;
          case 3:
            mask = 117;
            break;
          case 4:
            mask = 19;
            break;
          case 5:
            mask = 37;
            break;
          default:
            mask = 74;
            break;
        }
        chars[index] = (char) (chars[index] ^ mask);
      }
      strings[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < encodedLength) {
        segmentLength = encodedString.charAt(position);
        continue;
      }
      if (secondPass) {
        break;
      }
      encodedString = "\"\u00d3";
      encodedLength = encodedString.length();
      segmentLength = '\u0002';
      position = -1;
      secondPass = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
    scriptLanguage = decode(-30966, -3412);
    matchAllPattern = Pattern.compile(decode(-30967, -31774));
    noLetterPattern = Pattern.compile(decode(-30969, -4227));
    upperCasePattern = Pattern.compile(decode(-30956, -27127));
    lowerCasePattern = Pattern.compile(decode(-30970, 3099));
    escapePattern = Pattern.compile(decode(-30964, 2594) + Pattern.quote(decode(-30963, 23635)) + decode(-30974, 28978));
  }

  private static String decode(int id, int seed) {
    int pos = (id ^ 0xFFFF8707) & 0xFFFF;
    if (decodedStrings[pos] == null) {
      char[] chars = encodedStrings[pos].toCharArray();
      int k;
      switch (chars[0] & 0xFF) {
        case 0:
          k = 68;
          break;
        case 1:
          k = 127;
          break;
        case 2:
          k = 172;
          break;
        case 3:
          k = 20;
          break;
        case 4:
          k = 103;
          break;
        case 5:
          k = 245;
          break;
        case 6:
          k = 26;
          break;
        case 7:
          k = 198;
          break;
        case 8:
          k = 129;
          break;
        case 9:
          k = 159;
          break;
        case 10:
          k = 113;
          break;
        case 11:
          k = 217;
          break;
        case 12:
          k = 204;
          break;
        case 13:
          k = 241;
          break;
        case 14:
          k = 74;
          break;
        case 15:
          k = 108;
          break;
        case 16:
          k = 238;
          break;
        case 17:
          k = 189;
          break;
        case 18:
          k = 229;
          break;
        case 19:
          k = 111;
          break;
        case 20:
          k = 200;
          break;
        case 21:
          k = 239;
          break;
        case 22:
          k = 22;
          break;
        case 23:
          k = 28;
          break;
        case 24:
          k = 78;
          break;
        case 25:
          k = 179;
          break;
        case 26:
          k = 80;
          break;
        case 27:
          k = 55;
          break;
        case 28:
          k = 213;
          break;
        case 29:
          k = 37;
          break;
        case 30:
          k = 7;
          break;
        case 31:
          k = 185;
          break;
        case 32:
          k = 205;
          break;
        case 33:
          k = 30;
          break;
        case 34:
          k = 15;
          break;
        case 35:
          k = 76;
          break;
        case 36:
          k = 98;
          break;
        case 37:
          k = 184;
          break;
        case 38:
          k = 67;
          break;
        case 39:
          k = 112;
          break;
        case 40:
          k = 144;
          break;
        case 41:
          k = 5;
          break;
        case 42:
          k = 122;
          break;
        case 43:
          k = 49;
          break;
        case 44:
          k = 149;
          break;
        case 45:
          k = 231;
          break;
        case 46:
          k = 215;
          break;
        case 47:
          k = 65;
          break;
        case 48:
          k = 219;
          break;
        case 49:
          k = 152;
          break;
        case 50:
          k = 94;
          break;
        case 51:
          k = 38;
          break;
        case 52:
          k = 95;
          break;
        case 53:
          k = 93;
          break;
        case 54:
          k = 155;
          break;
        case 55:
          k = 13;
          break;
        case 56:
          k = 176;
          break;
        case 57:
          k = 160;
          break;
        case 58:
          k = 86;
          break;
        case 59:
          k = 42;
          break;
        case 60:
          k = 236;
          break;
        case 61:
          k = 34;
          break;
        case 62:
          k = 131;
          break;
        case 63:
          k = 21;
          break;
        case 64:
          k = 117;
          break;
        case 65:
          k = 251;
          break;
        case 66:
          k = 11;
          break;
        case 67:
          k = 247;
          break;
        case 68:
          k = 208;
          break;
        case 69:
          k = 201;
          break;
        case 70:
          k = 23;
          break;
        case 71:
          k = 24;
          break;
        case 72:
          k = 243;
          break;
        case 73:
          k = 115;
          break;
        case 74:
          k = 223;
          break;
        case 75:
          k = 126;
          break;
        case 76:
          k = 52;
          break;
        case 77:
          k = 175;
          break;
        case 78:
          k = 106;
          break;
        case 79:
          k = 143;
          break;
        case 80:
          k = 91;
          break;
        case 81:
          k = 114;
          break;
        case 82:
          k = 124;
          break;
        case 83:
          k = 4;
          break;
        case 84:
          k = 227;
          break;
        case 85:
          k = 2;
          break;
        case 86:
          k = 171;
          break;
        case 87:
          k = 240;
          break;
        case 88:
          k = 158;
          break;
        case 89:
          k = 72;
          break;
        case 90:
          k = 110;
          break;
        case 91:
          k = 168;
          break;
        case 92:
          k = 97;
          break;
        case 93:
          k = 3;
          break;
        case 94:
          k = 226;
          break;
        case 95:
          k = 84;
          break;
        case 96:
          k = 242;
          break;
        case 97:
          k = 206;
          break;
        case 98:
          k = 58;
          break;
        case 99:
          k = 128;
          break;
        case 100:
          k = 77;
          break;
        case 101:
          k = 246;
          break;
        case 102:
          k = 63;
          break;
        case 103:
          k = 90;
          break;
        case 104:
          k = 9;
          break;
        case 105:
          k = 6;
          break;
        case 106:
          k = 47;
          break;
        case 107:
          k = 225;
          break;
        case 108:
          k = 170;
          break;
        case 109:
          k = 228;
          break;
        case 110:
          k = 66;
          break;
        case 111:
          k = 166;
          break;
        case 112:
          k = 209;
          break;
        case 113:
          k = 14;
          break;
        case 114:
          k = 50;
          break;
        case 115:
          k = 44;
          break;
        case 116:
          k = 48;
          break;
        case 117:
          k = 156;
          break;
        case 118:
          k = 102;
          break;
        case 119:
          k = 188;
          break;
        case 120:
          k = 244;
          break;
        case 121:
          k = 161;
          break;
        case 122:
          k = 100;
          break;
        case 123:
          k = 31;
          break;
        case 124:
          k = 197;
          break;
        case 125:
          k = 224;
          break;
        case 126:
          k = 45;
          break;
        case 127:
          k = 137;
          break;
        case 128:
          k = 75;
          break;
        case 129:
          k = 169;
          break;
        case 130:
          k = 207;
          break;
        case 131:
          k = 133;
          break;
        case 132:
          k = 182;
          break;
        case 133:
          k = 195;
          break;
        case 134:
          k = 250;
          break;
        case 135:
          k = 39;
          break;
        case 136:
          k = 222;
          break;
        case 137:
          k = 54;
          break;
        case 138:
          k = 118;
          break;
        case 139:
          k = 116;
          break;
        case 140:
          k = 191;
          break;
        case 141:
          k = 248;
          break;
        case 142:
          k = 138;
          break;
        case 143:
          k = 162;
          break;
        case 144:
          k = 16;
          break;
        case 145:
          k = 107;
          break;
        case 146:
          k = 8;
          break;
        case 147:
          k = 186;
          break;
        case 148:
          k = 234;
          break;
        case 149:
          k = 150;
          break;
        case 150:
          k = 33;
          break;
        case 151:
          k = 99;
          break;
        case 152:
          k = 139;
          break;
        case 153:
          k = 64;
          break;
        case 154:
          k = 125;
          break;
        case 155:
          k = 96;
          break;
        case 156:
          k = 105;
          break;
        case 157:
          k = 193;
          break;
        case 158:
          k = 196;
          break;
        case 159:
          k = 235;
          break;
        case 160:
          k = 173;
          break;
        case 161:
          k = 61;
          break;
        case 162:
          k = 132;
          break;
        case 163:
          k = 40;
          break;
        case 164:
          k = 53;
          break;
        case 165:
          k = 140;
          break;
        case 166:
          k = 249;
          break;
        case 167:
          k = 18;
          break;
        case 168:
          k = 254;
          break;
        case 169:
          k = 57;
          break;
        case 170:
          k = 187;
          break;
        case 171:
          k = 43;
          break;
        case 172:
          k = 253;
          break;
        case 173:
          k = 164;
          break;
        case 174:
          k = 146;
          break;
        case 175:
          k = 211;
          break;
        case 176:
          k = 60;
          break;
        case 177:
          k = 212;
          break;
        case 178:
          k = 25;
          break;
        case 179:
          k = 69;
          break;
        case 180:
          k = 120;
          break;
        case 181:
          k = 85;
          break;
        case 182:
          k = 199;
          break;
        case 183:
          k = 147;
          break;
        case 184:
          k = 41;
          break;
        case 185:
          k = 163;
          break;
        case 186:
          k = 17;
          break;
        case 187:
          k = 218;
          break;
        case 188:
          k = 183;
          break;
        case 189:
          k = 167;
          break;
        case 190:
          k = 141;
          break;
        case 191:
          k = 252;
          break;
        case 192:
          k = 32;
          break;
        case 193:
          k = 214;
          break;
        case 194:
          k = 221;
          break;
        case 195:
          k = 145;
          break;
        case 196:
          k = 62;
          break;
        case 197:
          k = 121;
          break;
        case 198:
          k = 181;
          break;
        case 199:
          k = 151;
          break;
        case 200:
          k = 178;
          break;
        case 201:
          k = 51;
          break;
        case 202:
          k = 70;
          break;
        case 203:
          k = 153;
          break;
        case 204:
          k = 216;
          break;
        case 205:
          k = 1;
          break;
        case 206:
          k = 154;
          break;
        case 207:
          k = 73;
          break;
        case 208:
          k = 29;
          break;
        case 209:
          k = 130;
          break;
        case 210:
          k = 35;
          break;
        case 211:
          k = 233;
          break;
        case 212:
          k = 82;
          break;
        case 213:
          k = 123;
          break;
        case 214:
          k = 255;
          break;
        case 215:
          k = 0;
          break;
        case 216:
          k = 134;
          break;
        case 217:
          k = 12;
          break;
        case 218:
          k = 87;
          break;
        case 219:
          k = 19;
          break;
        case 220:
          k = 56;
          break;
        case 221:
          k = 88;
          break;
        case 222:
          k = 210;
          break;
        case 223:
          k = 109;
          break;
        case 224:
          k = 202;
          break;
        case 225:
          k = 230;
          break;
        case 226:
          k = 180;
          break;
        case 227:
          k = 89;
          break;
        case 228:
          k = 46;
          break;
        case 229:
          k = 136;
          break;
        case 230:
          k = 232;
          break;
        case 231:
          k = 83;
          break;
        case 232:
          k = 148;
          break;
        case 233:
          k = 104;
          break;
        case 234:
          k = 203;
          break;
        case 235:
          k = 27;
          break;
        case 236:
          k = 157;
          break;
        case 237:
          k = 71;
          break;
        case 238:
          k = 237;
          break;
        case 239:
          k = 79;
          break;
        case 240:
          k = 192;
          break;
        case 241:
          k = 142;
          break;
        case 242:
          k = 101;
          break;
        case 243:
          k = 59;
          break;
        case 244:
          k = 36;
          break;
        case 245:
          k = 194;
          break;
        case 246:
          k = 119;
          break;
        case 247:
          k = 81;
          break;
        case 248:
          k = 135;
          break;
        case 249:
          k = 174;
          break;
        case 250:
          k = 92;
          break;
        case 251:
          k = 177;
          break;
        case 252:
          k = 10;
          break;
        case 253:
          k = 190;
          break;
        case 254:
          k = 220;
          break;
        default:
          k = 165;
          break;
      }
      int evenKey = (seed & 0xFF) - k;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xFFFF) >>> 8) - k;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys fed by the decoded chars
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
        } else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
        }
      }
      decodedStrings[pos] = new String(chars).intern();
    }
    return decodedStrings[pos];
  }
}
