package cn.gov.alvelio.common.db;

/**
 * <p>
 * Description:
 * Unique Key Group Interface
 * </p>
 */
public interface IUKeyGroup {
/**
 * Get Table Name
 *
 * Get the name of table which is belongs to
 *
 * @return String: table name
 */
  public abstract String getTableName();

/**
 * Get Group Name
 *
 * Get group name
 *
 * @return String: group name
 */
  public abstract String getGrpName();

/**
 * Get Unique Key Columns
 *
 * Get unique key columns
 *
 * @return IColumn[]: unique key columns
 */
  public abstract IColumn[] getUKeyCols();

/**
 * Add Unique Key Column
 *
 * Add a unique key column. Doesn't support clobber mode.
 *
 * @param col IColumn: unique key column
 * @see cn.gov.alvelio.common.db.IColumn
 */
  public abstract void addUKeyCol(IColumn col);
}
