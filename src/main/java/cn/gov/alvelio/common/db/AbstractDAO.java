/*
 * Builds SQL text for one table from the column list returned by getTable(), runs it over JDBC and
 * converts between rows and value objects. Subclasses supply four pieces: getConnection and
 * closeConnection for connection handling, retrieveData to turn the current row into an object,
 * and populateData to bind an object's fields to placeholders. For updates the order of binding
 * matters: populateData fills the SET placeholders first, and key or filter values are then bound
 * from the position after the count of '?' in updateSQL(). Every public query or change method
 * opens its connection through getConnection and hands it to closeConnection in a finally block.
 */
package cn.gov.alvelio.common.db;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.logmanage.vo.ILog;
import cn.gov.alvelio.common.logmanage.vo.impl.Log;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;
import com.zenvitix.dbmanager.DBConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDAO implements IDAO {

	/**
	 * 检查主键字段组与输入的VO关键字值是否匹配。
	 * @param pKeyGrp IPKeyGroup 主键字段组。
	 * @param pKeys Object[] VO关键字值序列。
	 * @return boolean 匹配返回真，否则假。
	 */
	private boolean checkPKeysValid(IPKeyGroup pKeyGrp, Object[] pKeys) {
		// A missing group has no columns to compare, so it counts as a mismatch. Callers then
		// return null or false without opening a connection.
		if (pKeyGrp == null)
			return false;

		return validateColValues(pKeyGrp.getPKeyCols(), pKeys);
	}

	/**
	 * 检查唯一关键字字段组与输入的VO字段值是否匹配。
	 * @param uKeyGrp IUKeyGroup 唯一关键字字段组。
	 * @param uKeys Object[] VO字段值序列。
	 * @return boolean 匹配返回真，否则假。
	 */
	private boolean checkUKeysValid(IUKeyGroup uKeyGrp, Object[] uKeys) {
		if (uKeyGrp == null)
			return false;

		return validateColValues(uKeyGrp.getUKeyCols(), uKeys);
	}

	/**
	 * 检查字段组与字段值组是否匹配。
	 * @param cols IColumn[] 字段组。
	 * @param vals Object[] 字段值组。
	 * @return boolean 匹配返回真，没有匹配返回假。
	 */
	private boolean validateColValues(IColumn[] cols, Object[] vals) {
		// Both arrays must be present and of equal length, and each value must fit the column at
		// the same index. For example, columns (INT, VARCHAR) with values (Integer 5, "a") match,
		// while ("5", "a") fails at index 0 because a String is not an Integer.
		if ((cols == null) || (vals == null))
			return false;

		if (cols.length != vals.length)
			return false;

		for (int i = 0; i < vals.length; ++i)
			if (!ColumnTypes.matchColumnType(cols[i], vals[i]))
				return false;

		return true;
	}

	/**
	 * 构造SQL语句中的WHERE部分。
	 * @param cols IColumn[] 字段组。
	 * @param vals Object[] 字段值组。
	 * @return String 构造出的WHERE子句。
	 */
	private String buildSQLWhere(IColumn[] cols, Object[] vals) {
        // Only column names and placeholders are written here; vals is not read, and the values
        // are bound later by position. Example: columns ID (INT) and DAY (DATE) give " WHERE ID =
        // ? AND trunc(DAY) = ? ".
        StringBuffer where = new StringBuffer("");
        for (int i = 0; i < cols.length; i++) {
            if (cols[i] != null) {
                String targetTableStr = cols[i].getColName();
                // DATE columns are wrapped in trunc(...), so the comparison is made against the
                // truncated column value rather than the raw stored value.
                if(cols[i].getColType() == ColumnTypes.DATE)
                	targetTableStr = new StringBuffer("trunc(").append(cols[i].getColName()).append(")").toString();

                where.append(new StringBuffer(String.valueOf(targetTableStr)).append(" = ?").toString());
            }
            // The separator is added only when an entry follows and something has already been
            // written, so a null first column does not start the clause with " AND ".
            if ((i < (cols.length - 1)) && (!"".equals(where.toString())))
            	where.append(" AND ");
        }

        // When nothing was written, an empty string is returned and no WHERE clause exists, so the
        // statement applies to every row of the table.
        return (where.length() == 0) ? where.toString() :
               (new StringBuffer(" WHERE ").append(where.toString()).append(" ").toString());
	}

	/**
	 * 构造SQL语句中的WHERE部分。
	 * @param params ISQLParam[]
	 * @return String
	 */
	private String buildSQLWhere(ISQLParam[] params) {
        // Same layout as the column version, but each condition uses the parameter's own
        // comparator text. A parameter on AGE (INT) with comparator ">=" produces "AGE >= ?", and
        // two parameters are joined with " AND ".
        StringBuffer where = new StringBuffer("");
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                String targetTableStr = params[i].getColumn().getColName();
                if(params[i].getColumn().getColType() == ColumnTypes.DATE)
                	targetTableStr = new StringBuffer("trunc(").append(params[i].getColumn().getColName()).append(")").toString();

                where.append(new StringBuffer(String.valueOf(targetTableStr)).append(" ").append(params[i].getComparator()).append(" ?").toString());
            }
            if ((i < (params.length - 1)) && (!"".equals(where.toString())))
            	where.append(" AND ");
        }

        return (where.length() == 0) ? where.toString(): new StringBuffer(" WHERE ").append(where.toString()).append(" ").toString();
	}

    /**
     * 构造SQL语句中的ORDER BY部分
     */
    private String buildSQLOrder(IColumn[] orders)
    {
        // Joins column names with commas in array order; for example, NAME and ID give " ORDER BY
        // NAME,ID ". An empty result means no ORDER BY clause is added.
        StringBuffer orderBy = new StringBuffer();
        for (int i=0; i<orders.length; i++)
        {
            if (orders[i] != null)
            {
                orderBy.append(orders[i].getColName());
            }
            if (i < orders.length-1)
            {
                orderBy.append(",");
            }
        }
        return (orderBy.length() == 0) ? orderBy.toString() :
                (new StringBuffer(" ORDER BY ").
                 append(orderBy.toString()).
                 append(" ").toString());
    }

    /**
     * 构造SQL语句中的ORDER BY部分，并且返回正序或倒序结果集
     */
    private String buildSQLOrder(IColumn[] orders, int order) {
        // The direction word is added after the whole list, so in SQL it binds only to the last
        // column. For example, NAME and ID with order 0 give " ORDER BY NAME,ID DESC ". A value of
        // 1 gives ASC, and any other value leaves the database's default order.
        String orderBy = buildSQLOrder(orders);
        if (orderBy.length() > 0) {
            if (order == 0)
                orderBy = new StringBuffer(orderBy).append("DESC ").toString();
            else if (order == 1)
                orderBy = new StringBuffer(orderBy).append("ASC ").toString();
        }
        return orderBy;
    }

	/**
	 * 为SQL查询语句提供语句参数。
	 * @param stat PreparedStatement 参数将要设置到的Statement的引用。
	 * @param startIndex int 起始设置参数索引。参数从1开始，大于等于startIndex的参数将被设置。
	 * @param cols IColumn[] 字段组。
	 * @param vals Object[] 字段值组。
	 * @throws SQLException 如果提供的参数非法或发生SQL操作错误，则抛出此例外。
	 */
	private void populateQueryValues(PreparedStatement stat, int startIndex, IColumn[] cols, Object[] vals) throws SQLException {
		// Binds startIndex, startIndex+1, and so on in array order. This matches the left-to-right
		// order of the '?' placeholders written by buildSQLWhere for the same columns.
		for (int i = 0; i < cols.length; ++i)
			ColumnTypes.setColumnValue(stat, startIndex + i, cols[i], vals[i]);
	}

	/**
	 * 为SQL查询语句调用提供语句参数。
	 * @param stat PreparedStatement 参数将要设置到的Statement的引用。
	 * @param startIndex int 起始设置参数索引。参数从1开始，大于等于startIndex的参数将被设置。
	 * @param params ISQLParam[] 查询参数组。
	 * @throws SQLException 如果提供的参数非法或发生SQL操作错误，则抛出此例外。
	 */
	private void populateQueryValues(PreparedStatement stat, int startIndex, ISQLParam[] params) throws SQLException {
		// Each parameter supplies both its column and its value. A value whose type does not fit
		// the column raises IllegalArgumentException from ColumnTypes.setColumnValue while
		// binding.
		for (int i = 0; i < params.length; ++i)
			ColumnTypes.setColumnValue(stat, startIndex + i, params[i].getColumn(), params[i].getColValue());
	}

	/**
	 * 获取SQL语句中的参数数量。
	 * @param sql String 要检查的SQL语句。
	 * @return int 参数个数。
	 */
	private int getParamCount(String sql) {
		// Counts every '?' character in the text, one at a time; for example, "ID=?,NAME=?" gives
		// 2. Update methods use this count to find where key or filter binding starts.
		if ((sql == null) || (sql.length() == 0))
			return 0;

		int count = 0;
		String tmp = sql;
		while (tmp.indexOf('?') >= 0) {
			++count;
			tmp = tmp.substring(tmp.indexOf('?') + 1);
		}
		return count;
	}

	/**
	 * 根据主键字段组和组内字段值从数据表中读取对象数据，最终返回得到读取的VO对象。
	 * @param pKeyGrp IPKeyGroup 主键字段组。
	 * @param pKeys Object[] 主键字段组内的各主键字段值组。
	 * @return Object 读取到的VO对象引用，如果数据中不存在合乎条件的数据，则返回null。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public final Object findVOByPKeys(IPKeyGroup pKeyGrp, Object[] pKeys) throws SQLException {
		// Returns null both for key values that do not match and for rows that are not found, so a
		// caller cannot tell these two cases apart.
		if (!checkPKeysValid(pKeyGrp, pKeys))
			return null;

		Object obj = null;
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet result = null;
		try {
			// The SQL text is complete before a connection is requested. Key values travel only as
			// bound parameters.
			String sql = new StringBuffer("SELECT ").append(selectSQL()).append(" FROM ").append(this.getTable().getTableName()).toString();
			sql = new StringBuffer(sql).append(buildSQLWhere(pKeyGrp.getPKeyCols(), pKeys)).toString();

			conn = getConnection();
			stat = conn.prepareStatement(sql);
			populateQueryValues(stat, 1, pKeyGrp.getPKeyCols(), pKeys);

			result = stat.executeQuery();
			// Only the first row is mapped. Any further rows that match the keys are ignored.
			if (result.next())
				obj = retrieveData(result);
		} finally {
			// The statement and result set are closed before the connection is handed back, and
			// this happens in finally, so it runs on both success and error.
			DBConnectionManager.close(stat, result);
			closeConnection(conn);
		}
		return obj;
	}

	/**
	 * 根据唯一关键字字段组和组内字段值从数据表中读取对象数据，最终返回得到读取的VO对象。
	 * @param uKeyGrp IUKeyGroup 唯一关键字字段组。
	 * @param uKeys Object[] 唯一关键字字段组内的各字段值组。
	 * @return Object 读取到的VO对象引用，如果数据中不存在合乎条件的数据，则返回null。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public final Object findVOByUKeys(IUKeyGroup uKeyGrp, Object[] uKeys) throws SQLException {
		// Same flow as findVOByPKeys, but it works on the unique-key group and its columns.
		if (!checkUKeysValid(uKeyGrp, uKeys))
			return null;

		Object obj = null;
		Connection conn = null;
		try {
			String sql = new StringBuffer("SELECT ").append(selectSQL()).append(" FROM ").append(this.getTable().getTableName()).toString();
			sql = new StringBuffer(sql).append(buildSQLWhere(uKeyGrp.getUKeyCols(), uKeys)).toString();

			conn = getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);
			populateQueryValues(stat, 1, uKeyGrp.getUKeyCols(), uKeys);

			// Only the first matching row becomes the returned object.
			ResultSet result = stat.executeQuery();
			if (result.next())
				obj = retrieveData(result);
			result.close();
			stat.close();
		} finally {
			closeConnection(conn);
		}
		return obj;
	}

	/**
	 * 根据查询过滤条件组从数据表中读取对象数据。过滤条件组由逻辑“与”运算
	 * 符相连。得到的数据最终作为结果对象集的元素返回。
	 * @param params ISQLParam[] 过滤条件组。
	 * @return List 得到的对象列表。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public List findVOsByParams(ISQLParam[] params) throws SQLException {
		// Maps every matching row in the order the result set returns them. If nothing matches,
		// the list is empty rather than null.
		List objs = new ArrayList();
		Connection conn = null;
		try {
			String sql = new StringBuffer("SELECT ").append(selectSQL()).append(" FROM ").append(this.getTable().getTableName()).toString();
			// No type check is made before the query. A mismatched value is detected only while
			// binding in populateQueryValues. An empty params array produces no WHERE clause and
			// reads the whole table.
			sql = new StringBuffer(sql).append(buildSQLWhere(params)).toString();

			conn = getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);
			populateQueryValues(stat, 1, params);

			ResultSet result = stat.executeQuery();
			while (result.next())
				objs.add(retrieveData(result));

			result.close();
			stat.close();
		} finally {
			closeConnection(conn);
		}
		return objs;
	}

    /**
     * 根据查询过滤条件组和排列字段组从数据表中读取对象数据。过滤条件组由逻辑“与”运算
     * 符相连。得到的数据最终作为结果对象集的元素返回。
     * @param params ISQLParam[] 过滤条件组。
     * @param orders IColumn[] 排列条件组。
     * @return List 得到的对象列表。
     * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
     */
	public List findVOsByParams(ISQLParam[] params, IColumn[] orders) throws SQLException {
        // ORDER BY goes after WHERE, and it adds no placeholders, so parameters still bind from
        // position 1.
        String sql = new StringBuffer("SELECT ").
                     append(selectSQL()).
                     append(" FROM ").
                     append(this.getTable().getTableName()).toString();
        sql = new StringBuffer(sql).
              append(buildSQLWhere(params)).toString();
        // A null or empty orders array leaves the result order to the database.
        if ((orders != null) && (orders.length > 0))
        {
            sql = new StringBuffer(sql).
                  append(buildSQLOrder(orders)).toString();
        }

        List objs = new ArrayList();
        Connection conn = null;
        try
        {
            conn = this.getConnection();
            PreparedStatement stat = conn.prepareStatement(sql);
            this.populateQueryValues(stat, 1, params);

            ResultSet result = stat.executeQuery();
            while (result.next()) objs.add(retrieveData(result));

            result.close();
            stat.close();
        }
        finally
        {
            this.closeConnection(conn);
        }
        return objs;
    }

/**
     * 根据查询过滤条件组和排列字段组从数据表中读取对象数据。过滤条件组由逻辑“与”运算
     * 符相连。得到的数据最终作为结果对象集的元素返回。
     * @param params ISQLParam[] 过滤条件组。
     * @param orders IColumn[] 排列条件组。
     * @return List 得到的对象列表。
     * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
     */
        public List findVOsByParams(ISQLParam[] params, IColumn[] orders, int order) throws SQLException {
        String sql = new StringBuffer("SELECT ").
                     append(selectSQL()).
                     append(" FROM ").
                     append(this.getTable().getTableName()).toString();
        sql = new StringBuffer(sql).
              append(buildSQLWhere(params)).toString();
        // The direction follows buildSQLOrder: 0 gives DESC, 1 gives ASC, and it is skipped
        // entirely when there are no order columns.
        if ((orders != null) && (orders.length > 0)) {
            sql = new StringBuffer(sql).
                  append(buildSQLOrder(orders, order)).toString();
        }

        List objs = new ArrayList();
        Connection conn = null;
        try {
            conn = this.getConnection();
            PreparedStatement stat = conn.prepareStatement(sql);
            this.populateQueryValues(stat, 1, params);

            ResultSet result = stat.executeQuery();
            while (result.next()) {
                objs.add(retrieveData(result));
            }

            result.close();
            stat.close();
        }
        finally {
            this.closeConnection(conn);
        }
        return objs;
    }

	/**
	 * 根据一般条件字符串内容，从数据表中得到符合条件的数据列表。
	 * @param cond String 一般查询条件字符串。
	 * @return List 查询到的符合条件对象列表。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public List findVOsByGeneralCond(String cond) throws SQLException {
		// cond is appended as the literal WHERE text and run through a plain Statement. It
		// therefore has to be complete SQL with no '?' placeholders.
		String sql = new StringBuffer("SELECT ").append(selectSQL()).append(" FROM ").append(this.getTable().getTableName()).toString();
		// A null or empty condition selects every row in the table.
		if ((cond != null) && (cond.length() > 0))
			sql = new StringBuffer(sql).append(" WHERE ").append(cond).append(" ").toString();

		List objs = new ArrayList();
		Connection conn = null;
		Statement stat = null;
		ResultSet result = null;
		try {
			conn = getConnection();
			stat = conn.createStatement();
			result = stat.executeQuery(sql);
			while (result.next())
				objs.add(retrieveData(result));
		} finally {
			DBConnectionManager.close(stat, result);
			closeConnection(conn);
		}
		return objs;
	}

    /**
     * 根据一般条件字符串内容和排序字符串内容，从数据表中得到符合条件的数据列表。
     * @param cond String 一般查询条件字符串。
     * @param orders IColumn[] 排序条件。
     * @return List 查询到的符合条件对象列表。
     * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
     */
	public List findVOsByGeneralCond(String cond, IColumn[] orders) throws SQLException {
		// Same as the single-argument version, with an optional ORDER BY from buildSQLOrder added
		// after the condition.
		String sql = new StringBuffer("SELECT ").
                     append(selectSQL()).
                     append(" FROM ").
                     append(this.getTable().getTableName()).toString();
		if ((cond != null) && (cond.length() > 0))
			sql = new StringBuffer(sql).
                  append(" WHERE ").
                  append(cond).
                  append(" ").toString();
        if ((orders != null) && (orders.length > 0))
        {
            sql = new StringBuffer(sql).
                  append(buildSQLOrder(orders)).toString();
        }

		List objs = new ArrayList();
		Connection conn = null;
		try
        {
			conn = this.getConnection();
			Statement stat = conn.createStatement();
			ResultSet result = stat.executeQuery(sql);
			while (result.next())
				objs.add(retrieveData(result));
			result.close();
			stat.close();
		}
        finally
        {
            this.closeConnection(conn);
		}
		return objs;
	}

	/**
	 * 根据一般条件字符串内容和排序字符串内容，从数据表中得到符合条件的数据列表。
	 * @param cond String 一般查询条件字符串。
	 * @param orders IColumn[] 排序组。
	 * @return List 查询到的符合条件对象列表。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
        public List findVOsByGeneralCond(String cond, IColumn[] orders, int order) throws SQLException {
            // Combines the literal condition with an ordered column list whose direction comes
            // from order (0 descending, 1 ascending).
            String sql = new StringBuffer("SELECT ").append(selectSQL()).
                         append(" FROM ").append(this.getTable().getTableName()).toString();
            if ((cond != null) && (cond.length() > 0)) {
                sql = new StringBuffer(sql).append(" WHERE ").append(cond).
                      append(" ").toString();
            }
            if ((orders != null) && (orders.length > 0)) {
                sql = new StringBuffer(sql).
                      append(buildSQLOrder(orders, order)).toString();
            }

            List objs = new ArrayList();
            Connection conn = null;
            try {
                conn = this.getConnection();
                Statement stat = conn.createStatement();
                ResultSet result = stat.executeQuery(sql);
                while (result.next()) {
                    objs.add(retrieveData(result));
                }
                result.close();
                stat.close();
            }
            finally {
                this.closeConnection(conn);
            }
            return objs;
        }

	/**
	 * 在表中插入一个VO对象的记录。
	 * @param obj Object 要插入的VO对象。
	 * @return boolean 若插入成功，则返回真。否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean insertVO(Object obj) throws SQLException {
		// For columns ID and NAME in table T this builds "INSERT INTO T(ID,NAME) VALUES(?,?)".
		// populateData must bind exactly one value per column, in the order given by
		// getTable().getColumns().
		String insert = new StringBuffer("INSERT INTO ").append(this.getTable().getTableName()).append(insertSQL()).toString();
        boolean inserted = false;
		Connection conn = null;
		try
        {
			conn = getConnection();
			PreparedStatement stat = conn.prepareStatement(insert);
			populateData(stat, obj);
			stat.executeUpdate();
            // The flag is set only after executeUpdate returns. A failure throws SQLException out
            // of the method instead of returning false, so a normal return is always true.
            inserted = true;
			stat.close();
		}
        finally
        {
			closeConnection(conn);
		}
		return inserted;
	}

	/**
	 * 根据主键字段组和各字段值更新数据表中的数据。
	 * @param pKeyGrp IPKeyGroup 主键字段组。
	 * @param pKeys Object[] 主键字段组中各主键字段值。
	 * @param obj VO对象引用。
	 * @return boolean 若更新成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
    public boolean updateVOByPKeys(IPKeyGroup pKeyGrp, Object[] pKeys, Object obj) throws SQLException {
		// Mismatched keys return false before any SQL is built or a connection is opened.
		if (!checkPKeysValid(pKeyGrp, pKeys))
			return false;

		// With columns ID and NAME keyed by ID, this gives "UPDATE T SET ID=?,NAME=? WHERE ID = ?
		// ". Every column, the key columns included, gets a SET placeholder.
		String sql = new StringBuffer("UPDATE ").
                     append(this.getTable().getTableName()).
                     append(" SET ").
                     append(updateSQL()).toString();
		sql = new StringBuffer(sql).
              append(buildSQLWhere(pKeyGrp.getPKeyCols(), pKeys)).toString();

		Connection conn = null;
		try
        {
			conn = this.getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			// populateData must fill positions 1..n for the SET list first. The key values start
			// at n+1, which is 3 in the example above, so binding them any earlier would overwrite
			// SET values.
			this.populateData(stat, obj);
			this.populateQueryValues(stat, this.getParamCount(updateSQL()) + 1, pKeyGrp.getPKeyCols(), pKeys);

			stat.executeUpdate();
			stat.close();
        }
        finally
        {
			this.closeConnection(conn);
		}
		// True here means the statement ran without an exception. The number of rows changed is
		// not read.
		return true;
	}

	/**
	 * 根据唯一关键字字段组和各唯一关键字字段值更新数据表中的数据。
	 * @param uKeyGrp IUKeyGroup 唯一关键字字段组。
	 * @param uKeys Object[] 唯一关键字字段组中各字段值。
	 * @param obj VO对象引用。
	 * @return boolean 若更新成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean updateVOByUKeys(IUKeyGroup uKeyGrp, Object[] uKeys, Object obj) throws SQLException {
		// Same sequence as updateVOByPKeys, with the WHERE clause built from the unique-key
		// columns.
		if (!checkUKeysValid(uKeyGrp, uKeys))
			return false;

		String sql = new StringBuffer("UPDATE ").
                     append(this.getTable().getTableName()).
                     append(" SET ").
                     append(updateSQL()).toString();
		sql = new StringBuffer(sql).
              append(buildSQLWhere(uKeyGrp.getUKeyCols(), uKeys)).toString();

		Connection conn = null;
		try
        {
			conn = getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			populateData(stat, obj);
			populateQueryValues(stat, getParamCount(updateSQL()) + 1, uKeyGrp.getUKeyCols(), uKeys);

			stat.executeUpdate();
			stat.close();
        }
        finally
        {
			closeConnection(conn);
		}
		return true;
	}

	/**
	 * 根据筛选条件组和各筛选参数更新数据表中的数据。
	 * @param params ISQLParam[] 筛选参数。
	 * @param obj VO对象引用。
	 * @return boolean 若更新成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean updateVOsByParams(ISQLParam[] params, Object obj) throws SQLException {
		// Nothing is checked before building the statement, and an empty params array omits the
		// WHERE clause, so every row is updated.
		String sql = new StringBuffer("UPDATE ").
                     append(this.getTable().getTableName()).
                     append(" SET ").
                     append(updateSQL()).toString();
		sql = new StringBuffer(sql).
              append(buildSQLWhere(params)).toString();

		Connection conn = null;
		try
        {
			conn = getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			populateData(stat, obj);
			// Filter values are bound after the SET placeholders. The start position is derived
			// from updateSQL(), so it stays correct as long as populateData binds exactly one
			// value per column.
			populateQueryValues(stat, getParamCount(updateSQL()) + 1, params);

			stat.executeUpdate();
			stat.close();
        }
        finally
        {
			closeConnection(conn);
		}
		return true;
	}

	/**
	 * 用一般条件字符串、各字段值更新数据表中的数据。
	 * @param cond String 一般过滤条件字符串。
	 * @param obj VO对象。
	 * @return boolean 若更新成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean updateVOsByGeneralCond(String cond, Object obj) throws SQLException {
		// The condition is appended as literal text and only populateData binds values, so the
		// condition must contain no '?'. A null or empty condition updates every row.
		String sql = new StringBuffer("UPDATE ").
                     append(this.getTable().getTableName()).
                     append(" SET ").
                     append(updateSQL()).toString();
		if ((cond != null) && (cond.length() > 0))
			sql = new StringBuffer(sql).
                  append(" WHERE ").
                  append(cond).
                  append(" ").toString();

		Connection conn = null;
		try
        {
			conn = this.getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			populateData(stat, obj);
			stat.executeUpdate();
			stat.close();
		}
        finally
        {
			closeConnection(conn);
		}
		return true;
	}

	/**
	 * 根据主键字段组和字段值删除表中数据。
	 * @param pKeyGrp IPKeyGroup 主键字段组。
	 * @param pKeys Object[] 主键字段值组。
	 * @return boolean 若删除成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean deleteVOByPKeys(IPKeyGroup pKeyGrp, Object[] pKeys) throws SQLException {
		// Only the key placeholders exist in a DELETE, so binding starts at position 1.
		if (!checkPKeysValid(pKeyGrp, pKeys))
			return false;

		String sql = new StringBuffer("DELETE FROM ").append(this.getTable().getTableName()).toString();
		sql = new StringBuffer(sql).append(buildSQLWhere(pKeyGrp.getPKeyCols(), pKeys)).toString();

		Connection conn = null;
		try
        {
			conn = this.getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			this.populateQueryValues(stat, 1, pKeyGrp.getPKeyCols(), pKeys);
			stat.executeUpdate();
			stat.close();
		}
        finally
        {
			this.closeConnection(conn);
		}
		return true;
	}

	/**
	 * 根据唯一关键字字段组和字段值删除表中数据。
	 * @param uKeyGrp IUKeyGroup 唯一关键字字段组。
	 * @param uKeys Object[] 唯一关键字字段值组。
	 * @return boolean 若删除成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean deleteVOByUKeys(IUKeyGroup uKeyGrp, Object[] uKeys) throws SQLException {
		// Mismatched unique-key values return false without touching the database.
		if (!checkUKeysValid(uKeyGrp, uKeys))
			return false;

		String sql = new StringBuffer("DELETE FROM ").append(this.getTable().getTableName()).toString();
		sql = new StringBuffer(sql).append(buildSQLWhere(uKeyGrp.getUKeyCols(), uKeys)).toString();

		Connection conn = null;
		try
        {
			conn = this.getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			this.populateQueryValues(stat, 1, uKeyGrp.getUKeyCols(), uKeys);
			stat.executeUpdate();
			stat.close();
		}
        finally
        {
			this.closeConnection(conn);
		}
		return true;
	}

    /**
	 * 根据筛选条件字段组和字段值删除表中数据。
	 * @param params ISQLParam[] 筛选条件字段组。
	 * @return boolean 若删除成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean deleteVOsByParams(ISQLParam[] params) throws SQLException {
		// An empty params array gives "DELETE FROM T" with no WHERE clause, which removes every
		// row.
		String sql = new StringBuffer("DELETE FROM ").append(this.getTable().getTableName()).toString();
		sql = new StringBuffer(sql).append(buildSQLWhere(params)).toString();

		Connection conn = null;
		try
        {
			conn = this.getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);

			this.populateQueryValues(stat, 1, params);
			stat.executeUpdate();
			stat.close();
		}
        finally
        {
			this.closeConnection(conn);
		}
		return true;
	}

    /**
	 * 根据一般筛选条件删除表中数据。
	 * @param cond String 一般筛选条件。
	 * @return boolean 若删除成功，则返回真，否则假。
	 * @throws SQLException 如果在从DBMS读取数据时发生错误或输出参数非法，则抛出此例外。
	 */
	public boolean deleteVOsByGeneralCond(String cond) throws SQLException {
		String sql = new StringBuffer("DELETE FROM ").append(this.getTable().getTableName()).toString();
		// A null or empty condition also removes every row. Any other condition is run as literal
		// SQL through a plain Statement.
		if ((cond != null) && (cond.length() > 0))
			sql = new StringBuffer(sql).append(" WHERE ").append(cond).append(" ").toString();

		Connection conn = null;
		try
        {
			conn = this.getConnection();
			Statement stat = conn.createStatement();

			stat.executeUpdate(sql);
			stat.close();
		}
        finally
        {
			this.closeConnection(conn);
		}
		return true;
	}

    /**
     * 获取SQL查询语句中的SELECT部分内容。
     * @return String
     */
	protected String selectSQL() {
		// Column names are comma-joined in getColumns() order; for example, ID and NAME give
		// "ID,NAME". insertSQL and updateSQL list the columns in the same order.
		IColumn[] cols = this.getTable().getColumns();
		String selectSQL = "";
		for (int i=0; i < cols.length; i++)
        {
			selectSQL = new StringBuffer(selectSQL).append(cols[i].getColName()).toString();
			if (i < cols.length - 1)
				selectSQL = new StringBuffer(selectSQL).append(",").toString();
		}
		return selectSQL;
	}

    /**
     * 获取SQL查询语句中的INSERT部分内容。
     * @return String
     */
	protected String insertSQL() {
		// Produces the column list and a VALUES list with as many '?' as there are columns, both
		// in the same column order.
		IColumn[] cols = this.getTable().getColumns();
		String insertSQL = "(";
		for (int i = 0; i < cols.length; i++)
        {
            insertSQL = new StringBuffer(insertSQL).append(cols[i].getColName()).toString();
			if (i < cols.length - 1)
				insertSQL = new StringBuffer(insertSQL).append(",").toString();
		}

        // The second loop depends on the column count only, so the placeholder count always equals
        // the number of names listed above.
        insertSQL = new StringBuffer(insertSQL).append(") VALUES(").toString();
		for (int i = 0; i < cols.length; i++)
        {
            insertSQL = new StringBuffer(insertSQL).append("?").toString();
			if (i < cols.length - 1)
				insertSQL = new StringBuffer(insertSQL).append(",").toString();
		}
        insertSQL = new StringBuffer(insertSQL).append(")").toString();
		return insertSQL;
	}

    /**
     * 获取SQL查询语句中的UPDATE部分内容。
     * @return String
     */
	protected String updateSQL() {
		// Yields "ID=?,NAME=?" for columns ID and NAME. getParamCount on this text gives the
		// number of SET parameters that populateData fills.
		IColumn[] cols = this.getTable().getColumns();
		String updateSQL = "";
		for (int i = 0; i < cols.length; i++)
        {
            updateSQL = new StringBuffer(updateSQL).append(cols[i].getColName()).append("=?").toString();

			if (i < cols.length - 1)
				updateSQL = new StringBuffer(updateSQL).append(",").toString();
		}
		return updateSQL;
	}

    /**
     * 执行统计SQL，按结果中的USER_ID和lognum生成日志统计对象，并补充用户名和所属机构名。
     */
    public List operateDBSQL(String sql,String appID) throws SQLException {
        // The caller's SQL must return USER_ID and lognum columns. One Log entry is built per row,
        // tagged with appID, the looked-up user name and an organization name.
        List objs = new ArrayList();
        UserInfo userInfo = new UserInfo();
        OrganizationInfo org = new OrganizationInfo();
        UserControlImpl userControl = new UserControlImpl();
        OrganizationManagerFactory factory = new OrganizationManagerFactory();
        // A single OrganizationManager serves every row and is reused for the parent lookup as
        // well.
        OrganizationManager om = factory.create();
        Connection conn = null;
        Statement stat = null;
        ResultSet result = null;
        try {
            conn = getConnection();
            stat = conn.createStatement();
            result = stat.executeQuery(sql);
            String userID = "";
            while (result.next()) {
                userID = result.getString("USER_ID");
                userInfo = new UserInfo();
                org = new OrganizationInfo();
                // A failed lookup is printed and the row is still kept. The entry then carries
                // data from the fresh empty objects, or only the user data when just the
                // organization lookup failed.
                try {
                    userInfo = userControl.findUser(userID);
                    org = om.
                            findOrganization(userInfo.getAtOrgID());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                ILog log = new Log();
                log.setAppID(appID);
                log.setUserID(userID);
                log.setUserName(userInfo.getUserName());
                // Organization IDs longer than six characters are shown with the parent's name as
                // "Parent->Org"; for example, parent name A and organization name B give "A->B".
                // Shorter or null IDs use the organization name alone.
                if (org.getOrganizationID() != null && org.getOrganizationID().length() > 6) {
                    try {
                        // String.valueOf turns a null parent name into the text "null". If the
                        // parent lookup throws, the exception is printed and the organization name
                        // is left unset.
                        log.setOrganizationName(new StringBuffer(String.valueOf(om.findOrganization(org.getParentID()).getOrganizationName())).
                                                append("->").
                                                append(org.getOrganizationName()).toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    log.setOrganizationName(org.getOrganizationName());
                }
                // The count is read from the lognum column of the same row, after the name
                // lookups.
                log.setCount(result.getInt("lognum"));
                objs.add(log);
            }
        }
        finally {
            // The statement and result set are closed before the connection is released, even when
            // the query or a row fails.
            DBConnectionManager.close(stat, result);
            closeConnection(conn);
        }
        return objs;
    }

	/**
	 * 获取到数据库的连接。
	 * @return Connection 到数据库的连接。
	 * @throws SQLException 如果发生SQL操作时的异常，则抛出此异常。
	 */
	protected abstract Connection getConnection() throws SQLException;

	/**
	 * 关闭到数据库的连接。
	 * @param conn Connection 要关闭的连接。
	 * @throws SQLException 如果发生SQL操作时的异常，则抛出此异常。
	 */
	protected abstract void closeConnection(Connection conn) throws SQLException;

	/**
	 * 从数据库返回的查询数据集中提取数据，存放到VO中。
	 * @param result ResultSet 从数据库返回的查询数据集，访问时必须设定ResultSet.next()方法。
	 * @return Object 解析好的VO数据。
	 * @throws SQLException 如果结果集操作或数据集合法性检查发生错误，则抛出此异常。
	 */
	protected abstract Object retrieveData(ResultSet result) throws SQLException;

	/**
	 * 将VO中的数据设置到PreparedStatement。
	 * @param stat PreparedStatement SQL语句执行者。
	 * @param obj Object VO对象。
	 * @throws SQLException 如果发生SQL操作时的异常，则抛出此异常。
	 */
	protected abstract void populateData(PreparedStatement stat, Object obj) throws SQLException;
}
