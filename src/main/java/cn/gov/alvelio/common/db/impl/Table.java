/*
 * Describes one table: its columns kept in insertion order, unique key groups looked up by name,
 * and a primary key group built on demand from the columns' key flags. Columns must be added
 * before any unique key group that uses them, because addUKeyGrp checks each group column against
 * this list through getColumn. Table and column names are compared ignoring case, while group
 * names must match exactly.
 */
package cn.gov.alvelio.common.db.impl;

import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.IPKeyGroup;
import cn.gov.alvelio.common.db.ITable;
import cn.gov.alvelio.common.db.IUKeyGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:
 * SQL Table Implement
 * </p>
 */
public class Table implements ITable {

  /**
   * Constructor
   *
   * Constructor
   *
   * @param tableName String: table name
   */
  public Table(String tableName) {
    if(tableName==null||tableName.length()==0) {
      throw new IllegalArgumentException("Table name can not be null.");
    } else {
      this.tableName = tableName;
    }
  }

  private String tableName = null;

  public String getTableName() {
    return this.tableName;
  }

  /**
   * Kept as a list so that getColumns returns columns in the order they were added.
   */
  private List columns = new ArrayList();

  public IColumn[] getColumns() {
    IColumn[] cols = new IColumn[columns.size()];
    for (int i = 0; i < cols.length; i++) {
      cols[i] = (IColumn) columns.get(i);
    }
    return cols;
  }

  public void addColumn(IColumn col) {
    if (col == null) {
      throw new IllegalArgumentException("Column can not be null.");
    } else if (!col.getTableName().equalsIgnoreCase(tableName)) {
      throw new IllegalArgumentException("Table name is not valid.");
    } else {
      // Linear scan that ignores case, so adding "Name" after "NAME" is rejected even though the
      // strings differ.
      for(int i=0; i<columns.size(); i++) {
        if(((IColumn)columns.get(i)).getColName().equalsIgnoreCase(col.getColName())) {
          throw new IllegalArgumentException("Column ["+col.getColName()+"] already exists.");
        }
      }

      columns.add(col);
    }
  }

  /**
   * Builds a new PKeyGroup on every call from the columns whose isPKey flag is set, so later flag
   * changes show up. Returns null rather than an empty group when no column is flagged. addColumn
   * already rejects names that are equal ignoring case, so addPKeyCol never sees a repeated name
   * here.
   */
  public IPKeyGroup getPKeyGrp() {
    IPKeyGroup pKeyGrp = null;
    for(int i=0; i<columns.size(); i++) {
      IColumn col = (IColumn)columns.get(i);
      if(col.isPKey()) {
        if(pKeyGrp==null)
          pKeyGrp = new PKeyGroup(this.tableName);
        pKeyGrp.addPKeyCol(col);
      }
    }
    return pKeyGrp;
  }

  private Map uKeyGrps = new HashMap();

  public IUKeyGroup[] getUKeyGrps() {
    IUKeyGroup[] grps = new IUKeyGroup[uKeyGrps.size()];
    Iterator keys = uKeyGrps.keySet().iterator();
    for (int i = 0, j = 0; i < grps.length && j < uKeyGrps.size(); j++) {
      grps[i++] = (IUKeyGroup) uKeyGrps.get(keys.next());
    }
    return grps;
  }

  public void addUKeyGrp(IUKeyGroup uKeyGrp) {
    if (uKeyGrp == null) {
      throw new IllegalArgumentException("Unique key group can not be null.");
    } else if (!uKeyGrp.getTableName().equalsIgnoreCase(tableName)) {
      throw new IllegalArgumentException("Table name is not valid.");
    } else if (uKeyGrps.containsKey(uKeyGrp.getGrpName())) {
      throw new IllegalArgumentException("Unique key group ["
                                         + uKeyGrp.getGrpName()
                                         + "] already exists.");

    } else {
      // Each group column must name this table, exist in the column list, and equal the stored
      // column. For Column instances that means the type and all three flags must match too, so a
      // column that differs only in canBeNull is refused.
      for (int i = 0; i < uKeyGrp.getUKeyCols().length; i++) {
        IColumn col = uKeyGrp.getUKeyCols()[i];
        if (!col.getTableName().equalsIgnoreCase(tableName)) {
          throw new IllegalArgumentException("Column["+col.getColName()+"].tableName is not valid.");
        } else {
          IColumn existingCol = getColumn(col.getColName());
          if (existingCol == null) {
            throw new IllegalArgumentException("Column ["
                                               + col.getColName()
                                               +
                                               "] does not exist in Columns list.");
          } else if (!col.equals(existingCol)) {
            throw new IllegalArgumentException("Column ["
                                               + col.getColName()
                                               +
                                               "] does not match the existing column.");
          }
        }
      }

      // Reached only after every column has passed, so a rejected group leaves the map unchanged.
      uKeyGrps.put(uKeyGrp.getGrpName(), uKeyGrp);
    }
  }

  /**
   * Returns the first column whose name matches ignoring case, or null for a null name or no
   * match.
   */
  public IColumn getColumn(String colName) {
    if (colName == null) {
      return null;
    } else {
      IColumn existingCol = null;
      for (int j = 0; j < columns.size(); j++) {
        IColumn tmpCol = (IColumn) columns.get(j);
        if (tmpCol.getColName().equalsIgnoreCase(colName)) {
          existingCol = tmpCol;
          break;
        }
      }
      return existingCol;
    }
  }

  public IUKeyGroup getUKeyGrp(String uKeyGrpName) {
    return (IUKeyGroup) uKeyGrps.get(uKeyGrpName);
  }
}
