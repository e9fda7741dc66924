/*
 * Defines three integer type codes (INT, VARCHAR, DATE) and maps each to one Java class.
 * matchColumnType checks whether a value fits a column's code, and setColumnValue binds the value
 * with the JDBC setter for that code. AbstractDAO uses the first to validate key values and the
 * second to bind every key and filter parameter.
 */
package cn.gov.alvelio.common.db;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 本类提供一个对数据访问对象中的字段类型常量的良好的管理机制，
 * 可以通过扩充此类以适应扩展。
 * 在此类中，我们定义了整型、字符型和日期型三种主要类型常量。
 * 以及操作整型、字符型和日期型主键和唯一关键字字段的相关方法。
 */
public class ColumnTypes {
	/**
	 * 整型字段。
	 */
	public static final int INT = 0;

	/**
	 * 字符型字段。
	 */
	public static final int VARCHAR = 1;

    /**
     * 日期型字段。
     */
    public static final int DATE = 2;


	/**
	 * 字段类型的下限(包括此值)
	 */
	public static final int MIN_TYPE = INT;

	/**
	 * 字段类型的上限(包括此值)
	 */
	public static final int MAX_TYPE = DATE;

	/**
	 * 屏蔽缺省构造方法，因为本类只接受静态引用。
	 */
	private ColumnTypes() {
	}

	/**
	 * 检查数据字段与访问者提供的数据字段值的类型是否匹配。
	 * @param col IColumn 要检查的数据字段。
	 * @param val Object 要检查的字段值。
	 * @return boolean 如果匹配，则返回真。否则返回假。
	 */
	public static boolean matchColumnType(IColumn col, Object val) {
		// A null column never matches. A null value matches only a column that allows null.
		if (col == null)
			return false;

		if (val == null)
			if (col.canBeNull())
				return true;
			else
				return false;

		// The checks are exact class tests: INT accepts only Integer, not Long, and DATE accepts
		// only java.sql.Date, not java.util.Date. Codes outside these three are rejected.
		switch (col.getColType()) {
		case INT:
			if (val instanceof Integer)
				return true;
			else 
				return false;
		case VARCHAR:
			if (val instanceof String)
				return true;
			else
				return false;
		case DATE:
		    if (val instanceof Date)
		        return true;
		    else
		        return false;
		default:
			return false;
		}
	}

	/**
	 * 根据字段的类型设置语句中某一具体数据字段值。
	 * @param stat PreparedStatement 要设置的语句级对象。
	 * @param index int 字段位置(从1开始)。如果是0或负数则直接返回。
	 * @param col IColumn 字段对象。如果对象为空，则直接返回。如果字段与类型不匹配，抛出非法参数异常。
	 * @param val Object 要设置的字段值。
	 * @throws SQLException 发生SQL异常时，则抛出此例外。
	 */
	public static void setColumnValue(PreparedStatement stat, int index, IColumn col, Object val) throws SQLException {
		// A null statement, an index below 1 or a null column binds nothing and returns silently.
		if ((stat == null) || (index < 1))
			return;
		if (col == null)
			return;

		switch (col.getColType()) {
		case INT:
			// For null values, INT binds 0 and VARCHAR binds "". Only DATE actually sends SQL
			// NULL.
			if (val == null)
				stat.setInt(index, 0);
			else if (val instanceof Integer)
				stat.setInt(index, (Integer) val);
			else
				throw new IllegalArgumentException("Column value's type is not Integer.");
			return;
		case VARCHAR:
			if (val == null)
				stat.setString(index, "");
			else if (val instanceof String)
				stat.setString(index, (String) val);
			else
				throw new IllegalArgumentException("Column value's type is not String.");
			return;
		case DATE:
			if (val == null)
		        stat.setDate(index, null);
			else if (val instanceof Date)
				stat.setDate(index,(Date)val);
			else
				throw new IllegalArgumentException("Column value's type is not Date.");
		    return;
		// Unknown type codes bind nothing, and the placeholder keeps whatever it held before.
		default:
			return;
		}
	}	
}
