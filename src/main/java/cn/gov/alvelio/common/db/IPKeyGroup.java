package cn.gov.alvelio.common.db;

/**
 * <p>
 * Description:
 * Primary Key Group Interface
 * </p>
 */
public interface IPKeyGroup {

  /**
   * Get Table Name
   *
   * Get the table name which contains primary key group
   *
   * @return String: table name
   */
  public abstract String getTableName();

  /**
   * Get pKeys
   *
   * Get primary key columns
   *
   * @return IColumn[]: primary key columns
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract IColumn[] getPKeyCols();

  /**
   * Add pKey
   *
   * Add a primary key column.Doesn't support clobber mode.
   *
   * @param col IColumn: primary key column
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract void addPKeyCol(IColumn col);
}
