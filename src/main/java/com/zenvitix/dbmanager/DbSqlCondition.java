/*
 * Builds WHERE-clause text from a Vector of SqlCondition objects in two styles. getConditionString
 * inlines the values, prefixes every fragment with its connector, and maps column names through
 * getSqlColumnName to the "t." alias. getSQLConditionString emits "?" placeholders in condition
 * order, uses column names unchanged, and prepends " where ". getSqlColumnName pairs
 * UserMngDao.att with PtUserInfo.att by index.
 */
package com.zenvitix.dbmanager;

import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import java.util.HashMap;
import java.util.Vector;

public class DbSqlCondition
{
  public DbSqlCondition()
  {
  }


  /**
   * Every fragment starts with " and " or " or ", so the result must follow existing clause text.
   * For example, connector AND with column x, operator "=" and value 5 gives " and  t.x=5  ". An
   * empty vector gives "".
   */
  public static String getConditionString(Vector conditions)
  {
    String conditionString = "";
    for (int i = 0; i < conditions.size(); i++)
    {
      SqlCondition condition = (SqlCondition)conditions.get(i);
      String subConditionString = "";
      // -1: the condition carries a ready-made sub-condition string
      if (condition.getValueType() == -1)
      {
        subConditionString = condition.getConditionString();
      }
      else if (condition.getOperator().equals(SqlCondition.OPERATOR_LIKE))
      {
        // Single quotes in the value are doubled inside a contains pattern, so O'Neil becomes like
        // '%O''Neil%'.
        subConditionString = new StringBuffer(" ").append(getSqlColumnName(condition.getColumnName())).append(" like '%").append(String.valueOf(condition.getValue()).replace("'", "''")).append("%' ").toString();
      }
      else
      {
        // The operator and the value's String form are appended with no quotes added.
        subConditionString = new StringBuffer(" ").append(getSqlColumnName(condition.getColumnName())).append(condition.getOperator()).append(condition.getValue()).append(" ").toString();
      }

      if (condition.getConnector().equals(SqlCondition.CONNECTOR_AND))
      {
        conditionString = new StringBuffer(String.valueOf(conditionString)).append(" and ").append(subConditionString).append(" ").toString();
      }
      else if (condition.getConnector().equals(SqlCondition.CONNECTOR_OR))
      {
        conditionString = new StringBuffer(String.valueOf(conditionString)).append(" or ").append(subConditionString).append(" ").toString();
      }
      else
      {
        // Any connector other than AND or OR is treated as AND.
        conditionString = new StringBuffer(String.valueOf(conditionString)).append(" and ").append(subConditionString).append(" ").toString();
      }

    }

    return conditionString;

  }


  /**
   * The connector text is inserted unchanged between fragments, so it must carry its own spaces,
   * and the first condition's connector is dropped. Conditions a "=" and b ">" with connector "
   * and " give " where a=? and b>?". Parameters must be bound in this same condition order, and
   * type -1 conditions add no placeholder of their own.
   */
  public static String getSQLConditionString(Vector conditions)
  {
    String conditionString = "";
    for (int i = 0; i < conditions.size(); i++)
    {
      SqlCondition condition = (SqlCondition)conditions.get(i);
      // -1: ready-made sub-condition string
      if (condition.getValueType() == -1)
      {
        if (i == 0)
          conditionString = new StringBuffer(String.valueOf(conditionString)).append(condition.getConditionString()).toString();
        else {
          conditionString = new StringBuffer(String.valueOf(conditionString)).append(condition.getConnector()).append(condition.getConditionString()).toString();
        }

      }
      // 6: value is matched against an XPath inside an XML column
      else if (condition.getValueType() == 6)
      {
        // For value type 6 the XPath is placed in single quotes as the second argument of
        // extractValue.
        if (i == 0)
          conditionString = new StringBuffer(String.valueOf(conditionString)).append("extractValue(").append(condition.getColumnName()).append(", '").append(condition.getXPath()).append("') ").append(condition.getOperator()).append(" ?").toString();
        else {
          conditionString = new StringBuffer(String.valueOf(conditionString)).append(condition.getConnector()).append("extractValue(").append(condition.getColumnName()).append(", '").append(condition.getXPath()).append("')").append(condition.getOperator()).append(" ?").toString();
        }
      }
      else if (i == 0)
        conditionString = new StringBuffer(String.valueOf(conditionString)).append(condition.getColumnName()).append(condition.getOperator()).append("?").toString();
      else {
        conditionString = new StringBuffer(String.valueOf(conditionString)).append(condition.getConnector()).append(condition.getColumnName()).append(condition.getOperator()).append("?").toString();
      }
    }

    // " where " is added only when some condition text was produced.
    if (conditionString.trim().length() > 0) {
      conditionString = new StringBuffer(" where ").append(conditionString).toString();
    }
    System.out.println(conditionString);
    return conditionString;

  }

  /**
   * The map is rebuilt on every call, keyed by UserMngDao.att[i] with the value "t." +
   * PtUserInfo.att[i]. For example, the name at index 2 maps to "t.USERNAME". Names not in the map
   * fall back to "t." + columnName. PtUserInfo.att must have at least as many entries as
   * UserMngDao.att, or indexing it throws.
   */
  public static String getSqlColumnName(String columnName)
  {
    String sqlcolumnname = "";
    HashMap hm = new HashMap();
    for (int i = 0; i < UserMngDao.att.length; i++)
    {
      hm.put(UserMngDao.att[i], new StringBuffer("t.").append(PtUserInfo.att[i]).toString());
    }

    if ((hm == null) || (hm.size() == 0) || (hm.get(columnName) == null))
      sqlcolumnname = new StringBuffer("t.").append(columnName).toString();
    else {
      sqlcolumnname = new StringBuffer().append(hm.get(columnName)).toString();
    }
    return sqlcolumnname;
  }

  public void printCondition()
  {
  }
}
