/*
 * Holds one search condition (value type, column, operator, value, connector, optional raw text
 * and XPath) and turns an ordered Vector of them into either a prefix-notation filter string or a
 * SQL where clause. Conditions are filled through a constructor or the setters, collected in a
 * Vector in order, then passed to one of the two static builders. Both builders fold left over the
 * Vector, so the order of elements decides nesting and joining. The filter builder embeds values
 * directly, while the SQL builder writes only column names and operators and puts one "?" in place
 * of each value.
 */
package cn.gov.alvelio.common.common;

import java.util.Vector;

/** 
  * 功能：检索条件的封装
  * 类全名：cn.gov.alvelio.common.common.SqlCondition
  *
  */
public class SqlCondition {
    /**
     * TYPE_CONDITIONSTRING makes both builders use conditionString verbatim, and TYPE_XML matters
     * only to getSQLConditionString; the other codes are never tested here and take the plain
     * branch.
     */
    public static final int TYPE_CONDITIONSTRING = -1;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_DECIMAL = 2;
    public static final int TYPE_LONG = 3;
    public static final int TYPE_INT = 4;
    public static final int TYPE_TIMESTAMP = 5;
    public static final int TYPE_XML = 6;

    /**
     * Builders compare the operator with equals against these fields, so any other text, such as
     * "=" or ">=", reaches the generic branch and is concatenated as given.
     */
    public static String OPERATOR_EQUAL = "=";
    public static String OPERATOR_GREATERTHAN = ">";
    public static String OPERATOR_LESSTHAN = "<";
    public static String OPERATOR_LIKE = "like";

    public static String CONNECTOR_AND = "and";
    public static String CONNECTOR_OR = "or";

    /**
     * Fields start as empty strings, so an unset operator or connector matches no constant instead
     * of failing; valueType 0 matches no type code.
     */
    private String columnName = "";
    private String xPath = "";
    private String operator = "";
    private String value = "";
    private int valueType = 0;
    private String connector = "";
    private String conditionString = "";

    public SqlCondition() {
    }

    /**
     * 普通
     * @param newValueType
     * @param newColumnName
     * @param newOperator
     * @param newValue
     * @param newConnector
     * @param newConditionString
     */
    public SqlCondition(int newValueType, String newColumnName, String newOperator, String newValue,
                        String newConnector, String newConditionString) {
        // Leaves xPath empty, so use the seven-argument constructor or setXPath for TYPE_XML
        // conditions.
        valueType = newValueType;
        columnName = newColumnName;
        operator = newOperator;
        value = newValue;
        connector = newConnector;
        conditionString = newConditionString;
    }

    /**
     * XML
     * @param newValueType
     * @param newColumnName
     * @param newOperator
     * @param newValue
     * @param newConnector
     * @param newConditionString
     * @param newXPath
     */
    public SqlCondition(int newValueType, String newColumnName, String newOperator, String newValue,
                        String newConnector, String newConditionString, String newXPath) {

        valueType = newValueType;
        columnName = newColumnName;
        operator = newOperator;
        value = newValue;
        connector = newConnector;
        conditionString = newConditionString;
        xPath = newXPath;

    }

    public String getColumnName() {
        return columnName;
    }

    public String getConditionString() {
        return conditionString;
    }

    public String getConnector() {
        return connector;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public int getValueType() {
        return valueType;
    }

    public String getXPath() {
        return xPath;
    }

    /**
     * Folds left: the first non-empty sub-filter stands alone and each later one wraps everything
     * before it with its own connector. Tracing A(and), B(or), C(and) gives A, then (|AB), then
     * (&(|AB)C), so the first condition's connector has no effect.
     */
    public static String getConditionString(Vector conditions) {
        String conditionString = "";
        for (int i = 0; i < conditions.size(); i++) {
            SqlCondition condition = (SqlCondition) conditions.get(i);
            String subConditionString = "";
            if (condition.getValueType() == SqlCondition.TYPE_CONDITIONSTRING) {
                subConditionString = condition.getConditionString();
            } else {
                // Like becomes a substring match with wildcards on both sides, e.g. column cn and
                // value li give (cn=*li*); the value is inserted without escaping.
                if (condition.getOperator().equals(SqlCondition.OPERATOR_LIKE)) {
                    subConditionString = ("(" + condition.getColumnName() + "=*" + condition.getValue() + "*)");
                } else if (condition.getOperator().equals(SqlCondition.OPERATOR_GREATERTHAN)) {
                    // Filter syntax has no strict ">", so "greater than" is written as "not less or equal".
                    subConditionString = ("(!(" + condition.getColumnName() + "<=" + condition.getValue() + "))");
                } else if (condition.getOperator().equals(SqlCondition.OPERATOR_LESSTHAN)) {
                    // Filter syntax has no strict "<", so "less than" is written as "not greater or equal".
                    subConditionString = ("(!(" + condition.getColumnName() + ">=" + condition.getValue() + "))");
                } else {
                    // Operator text goes between column and value with no spaces, e.g. "=" gives
                    // (cn=li).
                    subConditionString = ("(" + condition.getColumnName() + condition.getOperator() + condition.getValue()
                                          + ")");
                }
            }
            if (condition.getConnector().equals(SqlCondition.CONNECTOR_AND)) {
                if (conditionString.length() == 0) {
                    conditionString = subConditionString;
                } else {
                    conditionString = ("(&" + conditionString + "" + subConditionString + ")");
                }
            } else if (condition.getConnector().equals(SqlCondition.CONNECTOR_OR)) {
                if (conditionString.length() == 0) {
                    conditionString = subConditionString;
                } else {
                    conditionString = ("(|" + conditionString + "" + subConditionString + ")");
                }
            } else {
                if (conditionString.length() == 0) {
                    conditionString = subConditionString;
                } else {
                    conditionString = ("(&" + conditionString + "" + subConditionString + ")");
                }
            }
        }
        // Empty input (or only empty raw strings) falls back to a presence filter, so the result
        // is never an empty string.
        if (conditionString.length() == 0) {
            conditionString = "(objectClass=*)";
        }
        return conditionString;
    }

    /**
     * Concatenates parts with no added spaces, so connectors, and raw strings too, must carry
     * their own, e.g. " and ". The first element's connector is skipped. Example: (name, "=") then
     * (" and ", age, ">") gives " where name=? and age>?". Each non-raw condition adds exactly one
     * "?", in Vector order.
     */
    public static String getSQLConditionString(Vector conditions) {
        String conditionString = "";
        for (int i = 0; i < conditions.size(); i++) {
            SqlCondition condition = (SqlCondition) conditions.get(i);
            if (condition.getValueType() == SqlCondition.TYPE_CONDITIONSTRING) {
                if (i == 0) {
                    conditionString += condition.getConditionString();
                } else {
                    conditionString += (condition.getConnector() + condition.getConditionString());
                }
            } else if (condition.getValueType() == SqlCondition.TYPE_XML) {
                if (i == 0) {

                    // The XPath is wrapped in single quotes without escaping. The first XML
                    // condition has a space before the operator and later ones do not.
                    conditionString = conditionString + "extractValue(" + condition.getColumnName() + ", " + "'" +
                                      condition.getXPath() + "'" + ") " +
                                      condition.getOperator() + " ?";
                } else {
                    conditionString = conditionString + condition.getConnector() + "extractValue(" +
                                      condition.getColumnName() + ", " + "'" + condition.getXPath() + "'" + ")" +
                                      condition.getOperator() + " ?";
                }
            } else {
                if (i == 0) {
                    conditionString += (condition.getColumnName() + condition.getOperator() + "?");
                } else {
                    conditionString += (condition.getConnector() + condition.getColumnName() + condition.getOperator() +
                                        "?");
                }
            }
        }
        // " where " is added only when something non-blank was built, so an empty Vector yields
        // "".
        if (conditionString.trim().length() > 0) {
            conditionString = " where " + conditionString;
        }
        // Every call prints the clause to standard output.
        System.out.println(conditionString);
        return conditionString;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setConditionString(String conditionString) {
        this.conditionString = conditionString;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setXPath(String xPath) {
        this.xPath = xPath;
    }

    /**
     * xPath is not printed.
     */
    public void printCondition() {
        System.out.println("----------Condition----------");
        System.out.println("columnName\t\t= " + columnName);
        System.out.println("conditionString\t= " + conditionString);
        System.out.println("connector\t\t= " + connector);
        System.out.println("operator\t\t= " + operator);
        System.out.println("value\t\t\t= " + value);
        System.out.println("valueType\t\t= " + valueType);
    }
}
