/*
 * Holds the primary key columns of one named table in a hash map keyed by exact column name.
 * addPKeyCol rejects null and repeated names, and getPKeyCols copies the stored columns into a new
 * array in the map's iteration order, which need not match the order they were added.
 */
package cn.gov.alvelio.common.db.impl;

import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.IPKeyGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Description: Primary Key Group Implement
 * </p>
 */
public class PKeyGroup implements IPKeyGroup {

  /**
   * Constructor
   *
   * Constructor
   *
   * @param tableName String: table name
   */
  public PKeyGroup(String tableName) {
    if(tableName==null||tableName.length()==0)
      throw new IllegalArgumentException("Table name can not be null.");
    this.tableName = tableName;

  }

  private String tableName = null;

  public String getTableName() {
    return tableName;
  }

  /**
   * Keys are case-sensitive, so "ID" and "id" count as two columns here.
   */
  private Map pKeyCols = new HashMap();

  public IColumn[] getPKeyCols() {
    IColumn[] cols = new IColumn[pKeyCols.size()];
    Iterator keys = pKeyCols.keySet().iterator();
    for(int i=0; i<cols.length&&keys.hasNext(); )
      cols[i++] = (IColumn)pKeyCols.get(keys.next());
    return cols;
  }

  public void addPKeyCol(IColumn col) {
    if(col==null)
      throw new IllegalArgumentException("Primary key column can not be null.");
    if(pKeyCols.containsKey(col.getColName()))
      throw new IllegalArgumentException("Column ["+col.getColName()+"] already exists.");
    pKeyCols.put(col.getColName(), col);
  }
}
