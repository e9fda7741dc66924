package cn.gov.alvelio.common.db;

/**
 * <p>
 * Description:
 * SQL Parameter Interface
 * </p>
 */
public interface ISQLParam {

  /**
   * Get Column
   *
   * Get the column of parameter
   *
   * @return IColumn: column
   */
  public abstract IColumn getColumn();

  /**
   * Get Comparator
   *
   * Get the comparator of parameter
   *
   * @return String: comparator
   */
  public abstract String getComparator();

  /**
   * Get Column Value
   *
   * Get the value of SQL parameter
   *
   * @return Object: column value
   */
  public abstract Object getColValue();
}
