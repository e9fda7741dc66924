package cn.gov.alvelio.common.db;

/**
 * <p>
 * Description:
 * Table Interface
 * </p>
 */
public interface ITable {

  /**
   * Get Table Name
   *
   * Get table name
   *
   * @return String: table name
   */
  public abstract String getTableName();

  /**
   * Get Columns
   *
   * Get table columns
   *
   * @return IColumn[]: table columns
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract IColumn[] getColumns();

  /**
   * Add Column
   *
   * Add a column. Doesn't support clobber mode.
   *
   * @param col IColumn: table column
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract void addColumn(IColumn col);

  /**
   * Get Column
   *
   * Get column by name
   *
   * @param colName String: column name
   * @return IColumn: column
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract IColumn getColumn(String colName);

  /**
   * Get Primary Key Group
   *
   * Get Primary Key Group
   *
   * @return IPKeyGroup: primary key group
   * @see cn.gov.alvelio.common.db.IPKeyGroup
   */
  public abstract IPKeyGroup getPKeyGrp();

  /**
   * Get Unique Key Groups
   *
   * Get unique key groups
   *
   * @return IUKeyGroup[]: unique key groups
   * @see cn.gov.alvelio.common.db.IUKeyGroup
   */
  public abstract IUKeyGroup[] getUKeyGrps();

  /**
   * Add Unique Key Group
   *
   * Add a unique key group. Doesn't support clobber mode.
   *
   * @param uKeyGrp IUKeyGroup: unique key group
   * @see cn.gov.alvelio.common.db.IUKeyGroup
   */
  public abstract void addUKeyGrp(IUKeyGroup uKeyGrp);

  /**
   * Get Unique Key Group
   *
   * Get unique key group by unique key group name
   *
   * @param uKeyGrpName String: unique key group name
   * @return IUKeyGroup: unique key group
   * @see cn.gov.alvelio.common.db.IUKeyGroup
   */
  public abstract IUKeyGroup getUKeyGrp(String uKeyGrpName);
}
