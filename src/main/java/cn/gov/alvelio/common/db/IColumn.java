package cn.gov.alvelio.common.db;

/**
 * 数据字段接口。此接口为字段的知识表示接口，各实现类必须实现此接口。
 * 每个字段必须有一个字段名称，字段类型，字段类型并不局限于形如int ，
 * date等等，由于实际的数据库字段类型可能各不相同，所以可以用常量定
 * 义字段的类型，具体某一个实现中可以按实际的DBMS进行合理映射和处理。
 * 另外一个重要的属性就是字段是否可以为空，在实际处理中，由于DBMS的
 * 字段一般都有可以为空的功能，所以这里也定义了字段是否可以为空的属性，
 * 在实际实现类中将对可以为空的字段进行适当的处理。
 * 此外，还有字段是否为主键或外键的属性。
 */
public interface IColumn {

	/**
	 * 获取表名。
	 * @return String
	 */
	public String getTableName();
	
	/**
	 * 获取字段名。必须非空。
	 * @return String 字段名。
	 */
	public String getColName();

	/**
	 * 获取字段类型。必须进行规范化处理。
	 * @return int 常量表示的字段类型。
	 */
	public int getColType();

    /**
     * 获取是否是一个主键字段。
     * @return boolean 如果是主键，则返回真，否则假。
     */
    public boolean isPKey();

    /**
     * 设置是否是一个主键字段。
     */
    public void setPKey(boolean pkey);
    
    /**
     * 获取是否是一个外键字段。
     * @return boolean 如果是外键，则返回真，否则假。
     */
   public boolean isFKey();

   /**
    * 设置是否为一个外键字段。
    */
   public void setFKey(boolean fkey);    

	/**
	 * 获取字段是否可以为空。因为很多DBMS中列定义都包括非空标志，
	 * 因此在此对字段的非空进行详细描述。
	 * @return boolean 如果可以，则返回真，否则假。
	 */
	public boolean canBeNull();

	/**
	 * 设置字段是否可以为空。
	 * @param nullable boolean 字段是否可以为空。
	 */
	public void setCanBeNull(boolean nullable);
}
