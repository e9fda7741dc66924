/*
 * Stores and reads M_SEND rows through JDBC, mapping each row to and from an MSendBean by fixed
 * column positions 1 to 23. Every public method takes its own connection through getConnection and
 * hands it back through freeConnection in a finally block, so no connection is kept between calls.
 * insert draws the new key from a database sequence through _loadSeq, which opens a second
 * connection of its own, then writes the row and any archive bytes in one transaction. update also
 * commits explicitly, while deleteByPrimaryKey leaves the connection's auto-commit setting as it
 * is. Only loadByPrimaryKey reads the M_ARCHIVE blob; the list and page loads leave it null.
 */
package cn.gov.alvelio.common.information.mexchange.dao.msend;

import cn.gov.alvelio.common.information.dao.oracleimpl.DaoUtil;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.sql.BLOB;

/**
 * MSendDAOImpl 数据访问对象实现
 */

public class MSendDAOImpl implements MSendDAO {
	/**
	 * 表名
	 */
	private static final String TABLE_NAME = "M_SEND";

	/**
	 * 所有字段 Select子句使用
	 */
	private final static String ALL_FIELDS = "M_SEND.SEND_ID,M_SEND.M_NO,M_SEND.M_TITLE,M_SEND.M_CONTYPE,M_SEND.M_VERSION,M_SEND.M_TRNUM,M_SEND.M_TN,Sysdate,M_SEND.M_SENDTYPE,M_SEND.M_STATE,M_SEND.EXCHANGE_TYPE,M_SEND.SEND_AREA,M_SEND.SEND_APP,M_SEND.SEND_LAN,M_SEND.SEND_DATE,M_SEND.RECEIVE_AREA,M_SEND.RECEIVE_APP,M_SEND.RECEIVE_LAN,M_SEND.RECEIVE_DATE,M_SEND.REMARK,M_SEND.EXPANDA,M_SEND.EXPANDB,M_SEND.EXPANDC";

	/**
	 * 所有字段 分页查询外层使用
	 */
	private final static String ALL_COLUMNS = "SEND_ID,M_NO,M_TITLE,M_CONTYPE,M_VERSION,M_TRNUM,M_TN,Sysdate,M_SENDTYPE,M_STATE,EXCHANGE_TYPE,SEND_AREA,SEND_APP,SEND_LAN,SEND_DATE,RECEIVE_AREA,RECEIVE_APP,RECEIVE_LAN,RECEIVE_DATE,REMARK,EXPANDA,EXPANDB,EXPANDC";

	/**
	 * 获得主键序列ID
	 */
	private Long _loadSeq(String sql) throws SQLException {

		// Runs the given query on a fresh connection and returns the first column of the first row
		// as a Long; insert uses it with a NEXTVAL from DUAL query, which yields one row.
		ResultSet rs = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			rs.next();
			return (new Long(rs.getLong(1)));
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}

	}

	/**
	 * 往数据库中插入数据
	 */
	public MSendBean insert(MSendBean pObject) throws SQLException {
		// The row goes in with an empty LOB first, and the archive bytes are written into that LOB
		// afterwards on the same connection, before a single commit.
		Connection c = null;
		PreparedStatement ps = null;
		String _sql = null;

		try {
			c = getConnection();
			boolean defaultCommit = true;
			defaultCommit = c.getAutoCommit();
			// Auto-commit is switched off so the INSERT and the later blob write become visible
			// together at the commit below.
			c.setAutoCommit(false);
            
			_sql = "INSERT into "
                    +TABLE_NAME
                    +" (SEND_ID,M_NO,M_TITLE,M_CONTYPE,M_VERSION,M_TRNUM,M_TN,M_ARCHIVE,M_SENDTYPE,M_STATE,EXCHANGE_TYPE,SEND_AREA,SEND_APP,SEND_LAN,SEND_DATE,RECEIVE_AREA,RECEIVE_APP,RECEIVE_LAN,RECEIVE_DATE,REMARK,EXPANDA,EXPANDB,EXPANDC  ) "
                    +"values ("
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
            ps = c.prepareStatement(_sql.toString(),
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			String _sqlSequence = "SELECT  seq_m_send_id.NEXTVAL FROM DUAL";

			// The key is drawn before any binding and stored back into pObject, so the caller gets
			// the new id and the blob SELECT below can find the row. For example, if the sequence
			// returns 1001, parameter 1 is 1001 and the blob query filters on send_id='1001'.
			Long _sqlSequenceID = _loadSeq(_sqlSequence);
			pObject.setSendId(_sqlSequenceID);
            
			DaoUtil.setLong(ps, 1, pObject.getSendId());

			ps.setString(2, pObject.getMNo());

			ps.setString(3, pObject.getMTitle());

			ps.setString(4, pObject.getMContype());

			ps.setString(5, pObject.getMVersion());

			ps.setString(6, pObject.getMTrnum());

			ps.setString(7, pObject.getMTn());

            // M_ARCHIVE is inserted as an empty Oracle LOB locator rather than the bytes, so that
            // a later SELECT FOR UPDATE can hand back a writable Blob.
            ps.setBlob(8, BLOB.empty_lob());
            
			ps.setString(9, pObject.getMSendtype());

			DaoUtil.setLong(ps, 10, pObject.getMState());

			DaoUtil.setLong(ps, 11, pObject.getExchangeType());

			ps.setString(12, pObject.getSendArea());

			ps.setString(13, pObject.getSendApp());

			ps.setString(14, pObject.getSendLan());

			ps.setTimestamp(15, pObject.getSendDate());

			ps.setString(16, pObject.getReceiveArea());

			ps.setString(17, pObject.getReceiveApp());

			ps.setString(18, pObject.getReceiveLan());

			ps.setTimestamp(19, pObject.getReceiveDate());

			ps.setString(20, pObject.getRemark());

			ps.setString(21, pObject.getExpanda());

			ps.setString(22, pObject.getExpandb());

			ps.setString(23, pObject.getExpandc());
            
			ps.executeUpdate();
            // With no archive bytes the column keeps the empty LOB inserted above.
            if(pObject.getMArchive()!=null){
				//将byte[] 写入刚插入记录的空BLOB
			      Statement s=null;
			      ResultSet rs=null;
			      s=c.createStatement();
			      try {
			      // Runs on the same connection c, so it sees the still uncommitted insert; FOR
			      // UPDATE locks the selected row for the rest of this transaction.
			      rs=s.executeQuery("SELECT M_ARCHIVE FROM " + TABLE_NAME + "  WHERE  send_id='"+ (pObject.getSendId().longValue()) +"' FOR UPDATE");
						// Writes the bytes into every row the query returns.
						while (rs.next()) {
							Blob blob = rs.getBlob("M_ARCHIVE");
							DaoUtil.writeBLOB(blob, pObject.getMArchive() );
						}
			      } finally {
			    	  s.close();
			      }
			   }
			// One commit covers both the row insert and the blob write.
			c.commit();
			return pObject;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}

	}

	/**
	 * 更新至数据库
	 */
	public MSendBean update(MSendBean pObject) throws SQLException {
		// A null key is rejected with a bare SQLException before any connection is taken.
		if (pObject.getSendId() == null
				|| pObject.getSendId().equals("")) {
			throw new SQLException();
		}
		Connection c = null;
		PreparedStatement ps = null;
		String _sql = null;

		try {
			c = getConnection();
			boolean defaultCommit = true;
			defaultCommit = c.getAutoCommit();
			// Auto-commit is switched off here and the change is committed explicitly after
			// executeUpdate.
			c.setAutoCommit(false);
            
			// SEND_ID is in the SET list but is bound to the same value as the WHERE key, so the
			// key never changes; M_ARCHIVE is absent, so an update keeps the stored blob.
			_sql = "UPDATE "
					+ TABLE_NAME
					+ " SET SEND_ID  =? ,M_NO  =? ,M_TITLE  =? ,M_CONTYPE  =? ,M_VERSION  =? ,M_TRNUM  =? ,M_TN  =? ,M_SENDTYPE  =? ,M_STATE  =? ,EXCHANGE_TYPE  =? ,SEND_AREA  =? ,SEND_APP  =? ,SEND_LAN  =? ,SEND_DATE  =? ,RECEIVE_AREA  =? ,RECEIVE_APP  =? ,RECEIVE_LAN  =? ,RECEIVE_DATE  =? ,REMARK  =? ,EXPANDA  =? ,EXPANDB  =? ,EXPANDC  =?"
					+ "  WHERE M_SEND.SEND_ID=?";
			ps = c.prepareStatement(_sql.toString());
			// Indexes here run one lower than in insert from M_SENDTYPE on, because M_ARCHIVE has
			// no placeholder: M_SENDTYPE is 8 here but 9 in insert, EXPANDC is 22 here but 23
			// there.
			DaoUtil.setLong(ps, 1, pObject.getSendId());

			ps.setString(2, pObject.getMNo());

			ps.setString(3, pObject.getMTitle());

			ps.setString(4, pObject.getMContype());

			ps.setString(5, pObject.getMVersion());

			ps.setString(6, pObject.getMTrnum());

			ps.setString(7, pObject.getMTn());

			ps.setString(8, pObject.getMSendtype());

			DaoUtil.setLong(ps, 9, pObject.getMState());

			DaoUtil.setLong(ps, 10, pObject.getExchangeType());

			ps.setString(11, pObject.getSendArea());

			ps.setString(12, pObject.getSendApp());

			ps.setString(13, pObject.getSendLan());

			ps.setTimestamp(14, pObject.getSendDate());

			ps.setString(15, pObject.getReceiveArea());

			ps.setString(16, pObject.getReceiveApp());

			ps.setString(17, pObject.getReceiveLan());

			ps.setTimestamp(18, pObject.getReceiveDate());

			ps.setString(19, pObject.getRemark());

			ps.setString(20, pObject.getExpanda());

			ps.setString(21, pObject.getExpandb());

			ps.setString(22, pObject.getExpandc());
            
			// Parameter 23 is the WHERE key, not a column value.
			DaoUtil.setLong(ps, 23, pObject.getSendId());
			// The updated-row count is not read, so a key with no matching row still returns
			// pObject unchanged.
			ps.executeUpdate();
			c.commit();
			return pObject;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * 根据主键删除数据
	 */
	public int deleteByPrimaryKey(Long sendId)
			throws SQLException {
		// A null key is rejected before any connection is taken.
		if (sendId == null || sendId.equals("")) {
			throw new SQLException();
		}
		Connection c = null;
		PreparedStatement ps = null;
		try {
			// No auto-commit change or explicit commit here; the delete is committed only as the
			// connection's own setting decides.
			c = getConnection();
			String sql = "DELETE from " + TABLE_NAME
					+ " WHERE M_SEND.SEND_ID=?";
			ps = c.prepareStatement(sql);
			DaoUtil.setLong(ps, 1, sendId);

			// Returns the number of rows deleted, 0 when no row has this key.
			return ps.executeUpdate();
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * 根据主键从数据库获取数据 可用于初始化Bean
	 */
	public MSendBean loadByPrimaryKey(Long sendId)
			throws SQLException {
		// Stays null when no row matches, which is what the method then returns.
		MSendBean _obj = null;
		ResultSet rs = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			// This column list names the real M_ARCHIVE at position 8, unlike ALL_FIELDS, so only
			// this method can read the blob.
			ps = c
					.prepareStatement("SELECT   "
							+ "M_SEND.SEND_ID,M_SEND.M_NO,M_SEND.M_TITLE,M_SEND.M_CONTYPE,M_SEND.M_VERSION,M_SEND.M_TRNUM,M_SEND.M_TN,M_SEND.M_ARCHIVE,M_SEND.M_SENDTYPE,M_SEND.M_STATE,M_SEND.EXCHANGE_TYPE,M_SEND.SEND_AREA,M_SEND.SEND_APP,M_SEND.SEND_LAN,M_SEND.SEND_DATE,M_SEND.RECEIVE_AREA,M_SEND.RECEIVE_APP,M_SEND.RECEIVE_LAN,M_SEND.RECEIVE_DATE,M_SEND.REMARK,M_SEND.EXPANDA,M_SEND.EXPANDB,M_SEND.EXPANDC"
							+ "  FROM "+TABLE_NAME
							+ " WHERE M_SEND.SEND_ID=?");
			DaoUtil.setLong(ps, 1, sendId);
			rs = ps.executeQuery();
			// If several rows matched, each builds a new bean and the last one is returned.
			while (rs.next()) { 
				_obj = new MSendBean();
				_obj.setSendId(DaoUtil.getLong(rs, 1));
				_obj.setMNo(rs.getString(2));
				_obj.setMTitle(rs.getString(3));
				_obj.setMContype(rs.getString(4));
				_obj.setMVersion(rs.getString(5));
				_obj.setMTrnum(rs.getString(6));
				_obj.setMTn(rs.getString(7));
                _obj.setMArchive(null);
                // The blob is fetched by column name and turned into bytes by DaoUtil.readBLOB,
                // replacing the null set just above.
                Blob blob = rs.getBlob("M_ARCHIVE");
                _obj.setMArchive(DaoUtil.readBLOB(blob));
				_obj.setMSendtype(rs.getString(9));
				_obj.setMState(DaoUtil.getLong(rs, 10));
				_obj.setExchangeType(DaoUtil.getLong(rs, 11));
				_obj.setSendArea(rs.getString(12));
				_obj.setSendApp(rs.getString(13));
				_obj.setSendLan(rs.getString(14));
				_obj.setSendDate(rs.getTimestamp(15));
				_obj.setReceiveArea(rs.getString(16));
				_obj.setReceiveApp(rs.getString(17));
				_obj.setReceiveLan(rs.getString(18));
				_obj.setReceiveDate(rs.getTimestamp(19));
				_obj.setRemark(rs.getString(20));
				_obj.setExpanda(rs.getString(21));
				_obj.setExpandb(rs.getString(22));
				_obj.setExpandc(rs.getString(23));
			}
			return _obj;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * 获得数据库上的所有数据
	 * @exception java.sql.SQLException
	 */
	public Vector loadAll() throws SQLException {

		// Loads every row of the table in database order, since no ORDER BY is added.
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			// ALL_FIELDS puts Sysdate at position 8 in place of M_ARCHIVE, so the mapping below
			// skips index 8 and sets the archive to null; list loads never transfer blob bytes.
			ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME);
			rs = ps.executeQuery();
			// An empty table gives an empty Vector, not null.
			v = new Vector<Object>();

			while (rs.next()) {
				MSendBean _obj = new MSendBean();
				_obj.setSendId(DaoUtil.getLong(rs, 1));
				_obj.setMNo(rs.getString(2));
				_obj.setMTitle(rs.getString(3));
				_obj.setMContype(rs.getString(4));
				_obj.setMVersion(rs.getString(5));
				_obj.setMTrnum(rs.getString(6));
				_obj.setMTn(rs.getString(7));
                _obj.setMArchive(null);
				_obj.setMSendtype(rs.getString(9));
				_obj.setMState(DaoUtil.getLong(rs, 10));
				_obj.setExchangeType(DaoUtil.getLong(rs, 11));
				_obj.setSendArea(rs.getString(12));
				_obj.setSendApp(rs.getString(13));
				_obj.setSendLan(rs.getString(14));
				_obj.setSendDate(rs.getTimestamp(15));
				_obj.setReceiveArea(rs.getString(16));
				_obj.setReceiveApp(rs.getString(17));
				_obj.setReceiveLan(rs.getString(18));
				_obj.setReceiveDate(rs.getTimestamp(19));
				_obj.setRemark(rs.getString(20));
				_obj.setExpanda(rs.getString(21));
				_obj.setExpandb(rs.getString(22));
				_obj.setExpandc(rs.getString(23));
				v.add(_obj);
			}
			return v;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}
    
	/**
	 * 根据Where字句取数据
	 */
	public Vector loadByWhere(String where)
			throws SQLException {
		String sql = null;
		// A null or empty clause loads the whole table; otherwise the text is appended unchanged
		// after "where", so the caller supplies SQL syntax such as "M_STATE=1".
		if ((where == null) || where.equals("")) {
			sql = "select " + ALL_FIELDS + " from "
					+ TABLE_NAME + "  ";
		} else {
			sql = "select " + ALL_FIELDS + " from "
					+ TABLE_NAME + " where   " + where;
		}
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			v = new Vector<Object>();
			while (rs.next()) {
				MSendBean _obj = new MSendBean();
				_obj.setSendId(DaoUtil.getLong(rs, 1));
				_obj.setMNo(rs.getString(2));
				_obj.setMTitle(rs.getString(3));
				_obj.setMContype(rs.getString(4));
				_obj.setMVersion(rs.getString(5));
				_obj.setMTrnum(rs.getString(6));
				_obj.setMTn(rs.getString(7));
                _obj.setMArchive(null);
				_obj.setMSendtype(rs.getString(9));
				_obj.setMState(DaoUtil.getLong(rs, 10));
				_obj.setExchangeType(DaoUtil.getLong(rs, 11));
				_obj.setSendArea(rs.getString(12));
				_obj.setSendApp(rs.getString(13));
				_obj.setSendLan(rs.getString(14));
				_obj.setSendDate(rs.getTimestamp(15));
				_obj.setReceiveArea(rs.getString(16));
				_obj.setReceiveApp(rs.getString(17));
				_obj.setReceiveLan(rs.getString(18));
				_obj.setReceiveDate(rs.getTimestamp(19));
				_obj.setRemark(rs.getString(20));
				_obj.setExpanda(rs.getString(21));
				_obj.setExpandb(rs.getString(22));
				_obj.setExpandc(rs.getString(23));
				v.add(_obj);
			}
			return v;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	 
	/**
	 * 得到需要发送JMS的列表
	 */
	public Vector loadNeedToSendJMS()
			throws SQLException {
		String sql = null;
		 
			// The filter uses two fixed literal values and no ORDER BY, so rows come back in
			// database order; the mapping matches loadAll, archive included as null.
			sql = "select " + ALL_FIELDS + " from "
					+ TABLE_NAME + " where   exchange_type=3  and M_STATE=1 ";
	 	ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			v = new Vector<Object>();
			while (rs.next()) {
				MSendBean _obj = new MSendBean();
				_obj.setSendId(DaoUtil.getLong(rs, 1));
				_obj.setMNo(rs.getString(2));
				_obj.setMTitle(rs.getString(3));
				_obj.setMContype(rs.getString(4));
				_obj.setMVersion(rs.getString(5));
				_obj.setMTrnum(rs.getString(6));
				_obj.setMTn(rs.getString(7));
                _obj.setMArchive(null);
				_obj.setMSendtype(rs.getString(9));
				_obj.setMState(DaoUtil.getLong(rs, 10));
				_obj.setExchangeType(DaoUtil.getLong(rs, 11));
				_obj.setSendArea(rs.getString(12));
				_obj.setSendApp(rs.getString(13));
				_obj.setSendLan(rs.getString(14));
				_obj.setSendDate(rs.getTimestamp(15));
				_obj.setReceiveArea(rs.getString(16));
				_obj.setReceiveApp(rs.getString(17));
				_obj.setReceiveLan(rs.getString(18));
				_obj.setReceiveDate(rs.getTimestamp(19));
				_obj.setRemark(rs.getString(20));
				_obj.setExpanda(rs.getString(21));
				_obj.setExpandb(rs.getString(22));
				_obj.setExpandc(rs.getString(23));
				v.add(_obj);
			}
			return v;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * 分页取数据，一般用于页面的表格数据查询；orderBy为零长度数组时不附加排序
	 */
	public Vector loadPageByWhere(String where, String[] orderBy,
			long beginIndex, long endIndex) throws SQLException {
		// An inverted range returns an empty Vector without touching the database.
		if (beginIndex > endIndex) {
			return new Vector<Object>();
		}
		String orderByString = "";
		// Entries are joined with commas and the trailing comma is cut off: {"SEND_DATE
		// desc","SEND_ID"} becomes " order by SEND_DATE desc,SEND_ID". A single empty entry leaves
		// an empty string after the cut, so no ORDER BY is added.
		if (orderBy.length > 0) {
			for (int i = 0; i < orderBy.length; i++) {
				orderByString = orderByString + orderBy[i] + ",";
			}
			// 去掉多余的","号
			orderByString = orderByString.substring(0, orderByString.length()
					- 1);

			if (orderByString.length() > 0) {
				orderByString = " order by " + orderByString;
			}
		}

		String sql = null;
		if ((where == null) || where.equals("")) {
			// Three nested queries are needed because Oracle assigns rownum before sorting: the
			// inner query sorts, the middle one numbers the sorted rows and stops at endIndex, the
			// outer keeps row_id >= beginIndex. Both bounds are inclusive and 1-based, so
			// beginIndex 11 and endIndex 20 return rows 11 to 20, ten rows.
			sql = "select * from ( select " + ALL_COLUMNS
					+ ",rownum row_id from (select " + ALL_FIELDS
					+ " from " + TABLE_NAME
					+ " " + orderByString + ") where rownum <= " + endIndex
					+ " ) where row_id >= " + beginIndex + "  ";
		} else {
			sql = "select * from ( select " + ALL_COLUMNS
					+ ",rownum row_id from (select " + ALL_FIELDS
					+ " from " + TABLE_NAME + " where "
					+ where + " " + orderByString + ") where rownum <= "
					+ endIndex + " ) where row_id >= " + beginIndex + "  ";
		}
		// Each call prints the built SQL to standard output.
		System.out.println(" sql== " + sql);
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {

			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			v = new Vector<Object>();
			// The outer select * adds row_id as a 24th column, which the mapping ignores because
			// it reads only 1 to 23.
			while (rs.next()) {
				MSendBean _obj = new MSendBean();
				_obj.setSendId(DaoUtil.getLong(rs, 1));
				_obj.setMNo(rs.getString(2));
				_obj.setMTitle(rs.getString(3));
				_obj.setMContype(rs.getString(4));
				_obj.setMVersion(rs.getString(5));
				_obj.setMTrnum(rs.getString(6));
				_obj.setMTn(rs.getString(7));
                _obj.setMArchive(null);
				_obj.setMSendtype(rs.getString(9));
				_obj.setMState(DaoUtil.getLong(rs, 10));
				_obj.setExchangeType(DaoUtil.getLong(rs, 11));
				_obj.setSendArea(rs.getString(12));
				_obj.setSendApp(rs.getString(13));
				_obj.setSendLan(rs.getString(14));
				_obj.setSendDate(rs.getTimestamp(15));
				_obj.setReceiveArea(rs.getString(16));
				_obj.setReceiveApp(rs.getString(17));
				_obj.setReceiveLan(rs.getString(18));
				_obj.setReceiveDate(rs.getTimestamp(19));
				_obj.setRemark(rs.getString(20));
				_obj.setExpanda(rs.getString(21));
				_obj.setExpandb(rs.getString(22));
				_obj.setExpandc(rs.getString(23));
				v.add(_obj);
			}

			return v;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * 根据where字句返回符合条件的记录数
	 */
	public long getCountByWhere(String where)
			throws SQLException {
		// count(*) always returns one row, so the 0 here is replaced by the query result; the
		// where text follows the same rules as loadByWhere.
		long count = 0;
		String sql = "";
		if ((where == null) || where.equals("")) {
			sql = "select count(*) from " + TABLE_NAME
					+ "  ";
		} else {
			sql = "select count(*) from " + TABLE_NAME
					+ " where   " + where;
		}
		ResultSet rs = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			ps = c.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				count = rs.getLong(1);
			}
			return count;
		} finally {
			DaoUtil.close(ps);
			freeConnection(c);
		}
	}

	/**
	 * Lets callers handle only SQLException: a ContextException from ConnectionManager is printed
	 * and rethrown wrapped in an SQLException that keeps its message and cause.
	 */
	Connection getConnection() throws SQLException {
		try {
			return ConnectionManager.getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (ContextException e) {
			e.printStackTrace();
			SQLException se = new SQLException(e.getMessage());
			se.initCause(e);
			throw se;
		}
	}

	/**
	 * Accepts null because every finally block calls it even when getConnection threw before c was
	 * set; a failure on close is printed and swallowed so it cannot replace an exception already
	 * thrown in the try block.
	 */
	void freeConnection(Connection c) {
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
