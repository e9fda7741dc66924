/*
 * Holds one named unique key of a table as a hash map of columns keyed by exact column name. The
 * constructor requires a non-empty table name and refuses only a null group name, so an empty
 * group name is accepted. addUKeyCol rejects null and repeated names, and getUKeyCols copies the
 * map's values into a new array.
 */
package cn.gov.alvelio.common.db.impl;

import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.IUKeyGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Description:
 * Unique Key Group Implement
 * </p>
 */
public class UKeyGroup implements IUKeyGroup {

  /**
   * Constructor
   *
   * Constructor
   *
   * @param tableName String: table name
   * @param grpName String: unique key group name
   */
  public UKeyGroup(String tableName, String grpName) {
    if (tableName == null || tableName.length() == 0) {
      throw new IllegalArgumentException("Table name can not be null.");
    } else if (grpName == null) {
      throw new IllegalArgumentException("Name can not be null.");
    } else {
      this.tableName = tableName;
      this.grpName = grpName;
    }
  }

  private String tableName = null;

  /**
   * Get Table Name
   *
   * Get table name
   *
   * @return String: table name
   */
  public String getTableName() {
    return tableName;
  }

  private String grpName = null;

  public String getGrpName() {
    return grpName;
  }

  /**
   * The map's iteration order decides the order getUKeyCols returns, not the order of the
   * addUKeyCol calls.
   */
  private Map uKeyCols = new HashMap();

  public IColumn[] getUKeyCols() {
    IColumn[] cols = new IColumn[uKeyCols.size()];
    Iterator keys = uKeyCols.keySet().iterator();
    // i and j advance together, so the loop runs once per stored column, and an empty group yields
    // a zero-length array.
    for (int i = 0, j = 0; i < cols.length && j < uKeyCols.size(); j++) {
      cols[i++] = (IColumn) uKeyCols.get(keys.next());
    }
    return cols;
  }

  public void addUKeyCol(IColumn col) {
    if (col == null) {
      throw new IllegalArgumentException("Unique key column can not be null.");
    } else if (uKeyCols.containsKey(col.getColName())) {
      throw new IllegalArgumentException("Column [" + col.getColName()
                                         + "] already exists.");
    } else {
      uKeyCols.put(col.getColName(), col);
    }
  }

}
