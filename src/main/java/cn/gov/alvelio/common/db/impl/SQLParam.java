package cn.gov.alvelio.common.db.impl;

import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.ISQLParam;

/**
 * <p>
 * Description:
 * SQLParam Implement
 * </p>
 */
public class SQLParam implements ISQLParam {

  private IColumn column = null;

  /**
   * This is used by the two-argument constructor and whenever a null comparator is passed.
   */
  private String comparator = "=";

  private Object colValue = null;

  /**
   * Constructor
   *
   * Constructor
   *
   * @param column IColumn: column
   * @param colValue Object: value of column
   */
  public SQLParam(IColumn column, Object colValue) {
    if(column==null)
      throw new IllegalArgumentException("Column can not be null.");

    this.column = column;
    // A null value is stored as given.
    this.colValue = colValue;
  }

  /**
   * Constructor
   *
   * Constructor
   *
   * @param column IColumn: column
   * @param comparator String: comparator
   * @param colValue Object: value of column
   */
  public SQLParam(IColumn column, String comparator, Object colValue) {
    if(column==null)
      throw new IllegalArgumentException("Column can not be null.");
    this.column = column;
    // Any other string is stored as it is, without checks.
    if(comparator!=null) this.comparator = comparator;
    this.colValue = colValue;
  }

  public IColumn getColumn() {
    return column;
  }

  public String getComparator() {
    return comparator;
  }

  public Object getColValue() {
    return colValue;
  }
}
