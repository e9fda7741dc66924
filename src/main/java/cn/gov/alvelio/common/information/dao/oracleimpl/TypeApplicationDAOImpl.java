/*
 * Data access for the TYPE_APPLICATION table (T_ID, T_CODE, T_NAME, T_DESCRIPTION), mapping each
 * row to a TypeApplicationBean. Each public method that reaches the database opens its own
 * connection through getConnection and runs one statement. In a finally block it then closes the
 * statement, which under JDBC also closes its ResultSet, and then the connection, so no state is
 * shared between calls. Rows are read by column positions 1 to 4, matching the order of
 * ALL_FIELDS, and insert draws new ids from an Oracle sequence. Methods that take a where string
 * splice it into the SQL unchanged, so callers must quote literals themselves.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.TypeApplicationBean;
import cn.gov.alvelio.common.information.dao.TypeApplicationDAO;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class TypeApplicationDAOImpl implements TypeApplicationDAO
{
	/**
	 * Name for field t_id
	 */
	public static final String NAME_T_ID = "T_ID";
	/**
	 * Name for field t_code
	 */
	public static final String NAME_T_CODE = "T_CODE";
	/**
	 * Name for field t_name
	 */
	public static final String NAME_T_NAME = "T_NAME";
	/**
	 * Name for field t_description
	 */
	public static final String NAME_T_DESCRIPTION = "T_DESCRIPTION";
	/**
	 * Name of table TYPE_APPLICATION
	 */
	private static final String TABLE_NAME = "TYPE_APPLICATION";
	/**
	 * Holds the same table-qualified column names as ALL_FIELDS, in the same order.
	 */
	private static final String[] FIELD_NAMES = new String[]
	{
		TABLE_NAME + "." + NAME_T_ID,
		TABLE_NAME + "." + NAME_T_CODE,
		TABLE_NAME + "." + NAME_T_NAME,
		TABLE_NAME + "." + NAME_T_DESCRIPTION,
	};
	/**
	 * Comma-joined table-qualified columns. This order defines positions 1 to 4, which every row
	 * reader in this class relies on.
	 */
	private static final String ALL_FIELDS = TABLE_NAME + "." + NAME_T_ID + "," +
		TABLE_NAME + "." + NAME_T_CODE + "," +
		TABLE_NAME + "." + NAME_T_NAME + "," +
		TABLE_NAME + "." + NAME_T_DESCRIPTION;

	public TypeApplicationDAOImpl()
	{
	}

	/**
	 * insert() -> insert data from this bean into TypeApplication by using Connection from
	 * ConnectionManager
	 *
	 * @param pObject TypeApplicationBean
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return TypeApplicationBean
	 */
	public TypeApplicationBean insert(TypeApplicationBean pObject)
		throws SQLException
	{
		Connection c = null;
		PreparedStatement ps = null;
		String _sql = null;
		try
		{
			// The sequence is read through _loadRecordCount, which takes a second connection of
			// its own while c is still held, so each insert holds two connections at once.
			c = getConnection();
			// take the new id from the Oracle sequence
			String _sqlSequence = "SELECT SEQ_TYPEAPPLICATION_ID.NEXTVAL FROM DUAL";
			Long _sqlSequenceID = _loadRecordCount(_sqlSequence);
			// The bean passed in is modified: its id is overwritten with the sequence value, and
			// the same object is returned.
			pObject.setTId(_sqlSequenceID);
			_sql = "INSERT into TYPE_APPLICATION " + "(T_ID,T_CODE,T_NAME,T_DESCRIPTION  ) " +
				"values (?,?,?,? )";
			ps = c.prepareStatement(_sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
			DaoUtil.setLong(ps, 1, pObject.getTId());
			ps.setString(2, pObject.getTCode());
			ps.setString(3, pObject.getTName());
			ps.setString(4, pObject.getTDescription());
			ps.executeUpdate();
			return pObject;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * update() -> update data from this bean to TypeApplication by using Connection from
	 * ConnectionManager
	 *
	 * @param pObject TypeApplicationBean
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return TypeApplicationBean
	 */
	public TypeApplicationBean update(TypeApplicationBean pObject)
		throws SQLException
	{
		// A null id is rejected before any connection is taken.
		if (pObject.getTId() == null || pObject.getTId().equals(""))
			throw new SQLException();
		Connection c = null;
		PreparedStatement ps = null;
		String _sql = null;
		try
		{
			c = getConnection();
			// T_ID is rewritten with its own value, and the row is matched by that same id, bound
			// again as parameter 5. The update count is discarded, so an id with no matching row
			// still returns pObject.
			_sql = "UPDATE TYPE_APPLICATION SET T_ID  =? ,T_CODE  =? ,T_NAME  =? ,T_DESCRIPTION  =? " +
				" WHERE TYPE_APPLICATION.T_ID=?";
			ps = c.prepareStatement(_sql.toString());
			DaoUtil.setLong(ps, 1, pObject.getTId());
			ps.setString(2, pObject.getTCode());
			ps.setString(3, pObject.getTName());
			ps.setString(4, pObject.getTDescription());
			DaoUtil.setLong(ps, 5, pObject.getTId());
			ps.executeUpdate();
			return pObject;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * deleteWhere() -> delete the TypeApplication rows matching a where clause, using a
	 * Connection from ConnectionManager
	 *
	 * @param where String
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return int
	 */
	public int deleteWhere(String where)
		throws SQLException
	{
		Connection c = null;
		PreparedStatement ps = null;
		String delByWhereSQL = null;
		try
		{
			c = getConnection();
			// The empty check runs after the connection is taken, and the finally block still
			// releases it. Refusing an empty clause stops the statement from deleting every row.
			if (where == null || where.equals(""))
				throw new SQLException();
			// The clause is appended verbatim. For example, T_CODE='A1' gives DELETE FROM
			// TYPE_APPLICATION WHERE T_CODE='A1'.
			delByWhereSQL = new StringBuffer().append("DELETE FROM TYPE_APPLICATION").append(" ").
				append("WHERE ").append(where).toString();
			ps = c.prepareStatement(delByWhereSQL);
			return ps.executeUpdate();
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * deleteByPrimaryKey() -> delete the TypeApplication row whose primary key is tId, using a
	 * Connection from ConnectionManager
	 *
	 * @param tId Long
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return int The number of rows affected
	 */
	public int deleteByPrimaryKey(Long tId)
		throws SQLException
	{
		// Only null is rejected here. The result is the number of rows deleted, which is 0 if no
		// row has that key.
		if (tId == null || tId.equals(""))
			throw new SQLException();
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement("DELETE from TYPE_APPLICATION " +
				"WHERE TYPE_APPLICATION.T_ID=?");
			DaoUtil.setLong(ps, 1, tId);
			return ps.executeUpdate();
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * loadByPrimaryKey() -> load the TypeApplication row whose primary key is tId, the
	 * Connection is got from ConnectionManager
	 *
	 * @param tId Long
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return TypeApplicationBean
	 */
	public TypeApplicationBean loadByPrimaryKey(Long tId)
		throws SQLException
	{
		TypeApplicationBean _obj = null;
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM TYPE_APPLICATION " +
				"WHERE TYPE_APPLICATION.T_ID=?");
			DaoUtil.setLong(ps, 1, tId);
			ResultSet rs = ps.executeQuery();
			// If several rows match, the last one read wins. If no row matches, _obj stays null.
			while (rs.next())
			{
				_obj = new TypeApplicationBean();
				_obj.setTId(DaoUtil.getLong(rs, 1));
				_obj.setTCode(rs.getString(2));
				_obj.setTName(rs.getString(3));
				_obj.setTDescription(rs.getString(4));
			}
			return _obj;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * Matches the argument against T_CODE, not T_ID. It returns the last matching row read, or
	 * null if none matches.
	 */
	public TypeApplicationBean loadByForeignKey(String mId)
		throws SQLException
	{
		TypeApplicationBean _obj = null;
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM TYPE_APPLICATION " +
				"WHERE TYPE_APPLICATION.T_CODE=?");
			ps.setString(1, mId);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				_obj = new TypeApplicationBean();
				_obj.setTId(DaoUtil.getLong(rs, 1));
				_obj.setTCode(rs.getString(2));
				_obj.setTName(rs.getString(3));
				_obj.setTDescription(rs.getString(4));
			}
			return _obj;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * loadAll() -> load all rows from TypeApplication, the Connection is got from
	 * ConnectionManager
	 *
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return Vector
	 */
	public Vector loadAll()
		throws SQLException
	{
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM TYPE_APPLICATION");
			rs = ps.executeQuery();
			v = new Vector();
			while (rs.next())
			{
				TypeApplicationBean _obj = new TypeApplicationBean();
				_obj.setTId(DaoUtil.getLong(rs, 1));
				_obj.setTCode(rs.getString(2));
				_obj.setTName(rs.getString(3));
				_obj.setTDescription(rs.getString(4));
				v.add(_obj);
			}
			return v;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	public Vector loadByRecord(Long start, Long end)
		throws SQLException
	{
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		String _sql = null;
		// Pages with Oracle ROWNUM over rows ordered by T_ID, with 1-based inclusive bounds. A
		// start of 1 or less needs only one wrapper limited by end. Otherwise rownum is captured
		// as r in an inner query, because a lower bound cannot be applied to ROWNUM directly. For
		// start 11 and end 20, the query returns the 11th to 20th rows. r comes back as a fifth
		// column, which the reader below ignores.
		if (start.intValue() <= 1)
			_sql = new StringBuffer().append("select * from (select ").append(ALL_FIELDS).append(
				" from TYPE_APPLICATION").append(" order by ").append(NAME_T_ID).append(
				") where rownum <=").append(end.intValue()).toString();
		else
			_sql = new StringBuffer().append("select * from(select a.*,rownum r from (select ").append(
				ALL_FIELDS).append(" from TYPE_APPLICATION").append(" order by ").append(NAME_T_ID).
				append(") a where rownum <=").append(end.intValue()).append(" )where r >=").append(
				start.intValue()).toString();
		try
		{
			c = getConnection();
			ps = c.prepareStatement(_sql);
			rs = ps.executeQuery();
			v = new Vector();
			while (rs.next())
			{
				TypeApplicationBean _obj = new TypeApplicationBean();
				_obj.setTId(DaoUtil.getLong(rs, 1));
				_obj.setTCode(rs.getString(2));
				_obj.setTName(rs.getString(3));
				_obj.setTDescription(rs.getString(4));
				v.add(_obj);
			}
			return v;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	public Long loadByRecordCount()
		throws SQLException
	{
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement("SELECT COUNT(*) FROM TYPE_APPLICATION");
			rs = ps.executeQuery();
			// COUNT(*) returns exactly one row, so the result of rs.next() is not checked.
			rs.next();
			return new Long(rs.getLong(1));
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * loadByWhere() -> load the TypeApplication rows matching a where clause, the Connection is
	 * got from ConnectionManager
	 *
	 * @param where String
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return Vector
	 */
	public Vector loadByWhere(String where)
		throws SQLException
	{
		String sql = null;
		// A null or empty clause loads every row.
		if (where == null || where.equals(""))
			sql = new StringBuffer().append("select ").append(ALL_FIELDS).append(
				" from TYPE_APPLICATION").append("  ").toString();
		else
			sql = new StringBuffer().append("select ").append(ALL_FIELDS).append(
				" from TYPE_APPLICATION").append(" where   ").append(where).toString();
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			v = new Vector();
			while (rs.next())
			{
				TypeApplicationBean _obj = new TypeApplicationBean();
				_obj.setTId(DaoUtil.getLong(rs, 1));
				_obj.setTCode(rs.getString(2));
				_obj.setTName(rs.getString(3));
				_obj.setTDescription(rs.getString(4));
				v.add(_obj);
			}
			return v;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * loadByObject() -> load data from TypeApplication filtered by the fields of pObject, the
	 * Connection is got from ConnectionManager
	 *
	 * @param pObject TypeApplicationBean
	 * @exception SQLException
	 * @see ConnectionManager
	 * @return Vector
	 */
	public Vector loadByObject(TypeApplicationBean pObject)
		throws SQLException
	{
		Connection c = null;
		PreparedStatement ps = null;
		StringBuffer _sql = new StringBuffer("");
		_sql = new StringBuffer("SELECT ").append(ALL_FIELDS).append(" from TYPE_APPLICATION " +
			"WHERE ");
		StringBuffer _sqlWhere = new StringBuffer("");
		try
		{
			// The fields are walked twice in the same order. The first pass builds the WHERE text
			// with one placeholder per non-null field, and the second binds values counting up
			// from 1, so placeholders line up only while both passes keep that order. For example,
			// with code X1 and name N set, the clause is T_CODE= ? AND T_NAME= ?, and the values
			// bind as 1 and 2.
			int _dirtyCount = 0;
			if (pObject.getTId() != null)
			{
				_dirtyCount++;
				_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append(
					NAME_T_ID + "= ?");
			}
			if (pObject.getTCode() != null)
			{
				_dirtyCount++;
				_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append(
					NAME_T_CODE + "= ?");
			}
			if (pObject.getTName() != null)
			{
				_dirtyCount++;
				_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append(
					NAME_T_NAME + "= ?");
			}
			if (pObject.getTDescription() != null)
			{
				_dirtyCount++;
				_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append(
					NAME_T_DESCRIPTION + "= ?");
			}
			// If every field is null, this throws before a connection is taken, because the query
			// would otherwise end in a bare WHERE.
			if (_dirtyCount == 0)
				throw new SQLException("The pObject to look for is invalid : not initialized !");
			_sql.append(_sqlWhere);
			c = getConnection();
			ps = c.prepareStatement(_sql.toString());
			_dirtyCount = 0;
			if (pObject.getTId() != null)
			{
				_dirtyCount++;
				DaoUtil.setLong(ps, _dirtyCount, pObject.getTId());
			}
			if (pObject.getTCode() != null)
			{
				_dirtyCount++;
				ps.setString(_dirtyCount, pObject.getTCode());
			}
			if (pObject.getTName() != null)
			{
				_dirtyCount++;
				ps.setString(_dirtyCount, pObject.getTName());
			}
			if (pObject.getTDescription() != null)
			{
				_dirtyCount++;
				ps.setString(_dirtyCount, pObject.getTDescription());
			}
			Vector v = new Vector();
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				TypeApplicationBean _obj = new TypeApplicationBean();
				_obj.setTId(DaoUtil.getLong(rs, 1));
				_obj.setTCode(rs.getString(2));
				_obj.setTName(rs.getString(3));
				_obj.setTDescription(rs.getString(4));
				v.add(_obj);
			}
			return v;
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * Returns the first column of the first row as a Long; an SQL NULL reads as 0 through getLong.
	 * insert uses it to fetch the next sequence value on a connection of its own.
	 */
	private Long _loadRecordCount(String sql)
		throws SQLException
	{
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try
		{
			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			rs.next();
			return new Long(rs.getLong(1));
		}
		finally
		{
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/** Returns a pooled connection, or throws SQLException if none could be obtained. */
	Connection getConnection()
		throws SQLException
	{
		// ContextException is converted so that callers only ever see SQLException, with the
		// original kept as the cause. Both kinds are printed before being rethrown.
		try
		{
			return ConnectionManager.getConnection();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
		catch (ContextException e)
		{
			e.printStackTrace();
			SQLException ex = new SQLException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}

	void freeConnection(Connection c)
	{
		// Accepts null, because the finally blocks call this even when getConnection failed. A
		// close failure is printed and swallowed, so it cannot replace the calling method's own
		// exception or result.
		if (c != null)
			try
			{
				c.close();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
	}

}
