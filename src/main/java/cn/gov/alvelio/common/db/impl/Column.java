package cn.gov.alvelio.common.db.impl;

import cn.gov.alvelio.common.db.IColumn;

/**
 * <p>
 * Description:
 * SQL Column
 * </p>
 */
public class Column implements IColumn {

  /**
   * Constructor
   *
   * Constructor
   *
   * @param tableName String: table name
   * @param colName String: column name
   * @param type int: column type
   */
  public Column(String tableName, String colName, int type) {
    if(tableName==null||tableName.length()==0)
      throw new IllegalArgumentException("Table name must not be null.");
    if(colName==null||colName.length()==0)
      throw new IllegalArgumentException("Column name must not be null.");
    // Only types 0, 1 and 2 are accepted; the message points to ColumnTypes for their names.
    if(type<0||type>2)
      throw new IllegalArgumentException("Column type muse be one defined in ColumnTypes.");
    this.tableName = tableName;
    this.colName = colName;
    this.type = type;
  }

  /**
   * Constructor
   *
   * Constructor
   *
   * @param tableName String: table name
   * @param colName String: column name
   * @param type int: column type
   * @param isPKey boolean: is primary key or not
   * @param isFKey boolean: is foreign key or not
   * @param canBeNull boolean: can be null or not
   */
  public Column(String tableName, String colName, int type, boolean isPKey, boolean isFKey, boolean canBeNull) {
    // Delegating first means this constructor rejects the same names and types as the
    // three-argument one.
    this(tableName, colName, type);
    this.pKey = isPKey;
    this.fKey = isFKey;
    this.canBeNull = canBeNull;
  }

  private String tableName = null;

  public String getTableName() {
    return tableName;
  }

  private String colName = null;

  public String getColName() {
    return colName;
  }

  private int type = 0;

  public int getColType() {
    return type;
  }

  private boolean pKey = false;

  public boolean isPKey() {
    return pKey;
  }

  public void setPKey(boolean isPKey) {
    this.pKey = isPKey;
  }

  private boolean fKey = false;

  public boolean isFKey() {
    return fKey;
  }

  public void setFKey(boolean isFKey) {
    this.fKey = isFKey;
  }

  /**
   * The three-argument constructor leaves a column nullable and not a key.
   */
  private boolean canBeNull = true;

  public boolean canBeNull() {
    return canBeNull;
  }

  public void setCanBeNull(boolean canBeNull) {
    this.canBeNull = canBeNull;
  }

  public boolean equals(Object obj) {
    if(obj==null) return false;
    // Only another Column can be equal, never some other IColumn implementation.
    if(!(obj instanceof Column)) return false;
    Column col = (Column)obj;
    // Every field counts, including the key and null flags, and names compare case-sensitively.
    // Table.addUKeyGrp relies on this to match columns.
    return col.tableName.equals(this.tableName)
        &&col.colName.equals(this.colName)
        &&col.type==this.type
        &&col.pKey==this.pKey
        &&col.fKey==this.fKey
        &&col.canBeNull==this.canBeNull;
  }

  public int hashCode() {
    return (tableName.hashCode()*31+colName.hashCode())*31+type;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // For example, "T.Column[ID]: Primary  Not Null ". The column type is not printed.
    sb.append(this.tableName+".Column["+this.colName+"]:");
    if(this.isPKey()) sb.append(" Primary ");
    if(this.isFKey()) sb.append(" Foreign ");
    if(!this.canBeNull()) sb.append(" Not Null ");
    return sb.toString();
  }
}
