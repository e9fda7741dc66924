/*
 * Stores and reads rows of the MESSAGE_ERROR table over JDBC, mapping each row to a
 * MessageErrorBean with five scalar columns and one binary message column. Each public method gets
 * its own connection through getConnection, which takes it from ConnectionManager, and hands it
 * back through freeConnection in a finally block, so no connection is held between calls. insert
 * and update run in a manual transaction. They write the scalar columns first, then select the
 * row's M_MESSAGE locator FOR UPDATE, fill it through DaoUtil.writeBLOB, and commit. The readers
 * map columns 1 to 5 by position in ALL_FIELDS order and the BLOB by name, and the paging queries
 * nest Oracle ROWNUM filters.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageErrorBean;
import cn.gov.alvelio.common.information.dao.MessageErrorDAO;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class MessageErrorDAOImpl implements MessageErrorDAO {
    /**
     * Bare MESSAGE_ERROR column names without the table prefix; the SQL below spells these names
     * inline.
     */
    public static final String NAME_M_ID = "M_ID";
    public static final String NAME_M_TYPE = "M_TYPE";
    public static final String NAME_M_MSG_TN = "M_MSG_TN";
    public static final String NAME_M_STATE = "M_STATE";
    public static final String NAME_M_ARCHIVE_DATE = "M_ARCHIVE_DATE";
    public static final String NAME_M_MESSAGE = "M_MESSAGE";


    private static final String TABLE_NAME = "MESSAGE_ERROR";
    /**
     * Table-qualified column names in the same order as ALL_FIELDS.
     */
    private static final String[] FIELD_NAMES = {"MESSAGE_ERROR.M_ID","MESSAGE_ERROR.M_TYPE","MESSAGE_ERROR.M_MSG_TN","MESSAGE_ERROR.M_STATE","MESSAGE_ERROR.M_ARCHIVE_DATE","MESSAGE_ERROR.M_MESSAGE"};
    /**
     * This order sets the positional indexes every reader relies on: 1 M_ID, 2 M_TYPE, 3 M_MSG_TN,
     * 4 M_STATE, 5 M_ARCHIVE_DATE, with M_MESSAGE last and read by name.
     */
    private static final String ALL_FIELDS ="MESSAGE_ERROR.M_ID,MESSAGE_ERROR.M_TYPE,MESSAGE_ERROR.M_MSG_TN,MESSAGE_ERROR.M_STATE,MESSAGE_ERROR.M_ARCHIVE_DATE,MESSAGE_ERROR.M_MESSAGE";

    /**
     * Inserts a new row with a sequence-generated id and returns the same bean instance, now
     * carrying that id in MId, so the caller can read the key from its own object.
     */
    public MessageErrorBean insert(MessageErrorBean pObject) throws SQLException {
        Connection c = null;
        PreparedStatement ps = null;
        Statement s = null;
        ResultSet rs = null;
        String _sql = null;
        boolean defaultCommit = true;
        try {
            c = getConnection();
            // The original auto-commit mode is saved so the finally block can restore it before
            // the connection is freed.
            defaultCommit = c.getAutoCommit();
                c.setAutoCommit(false);
                // The next sequence value is read through _loadRecordCount, which returns the
                // first column of the first row as a Long; it opens its own connection, separate
                // from this transaction.
                String _sqlSequence =
                        "SELECT SEQ_MESSAGEERROR_ID.NEXTVAL FROM DUAL";
                Long _sqlSequenceID = _loadRecordCount(_sqlSequence);
                pObject.setMId(_sqlSequenceID);
            // M_MESSAGE starts as EMPTY_BLOB() so the row has a locator that the SELECT FOR UPDATE
            // below can fetch and write into.
            _sql = "INSERT into MESSAGE_ERROR (" + "M_ID" + "," + "M_TYPE" + "," + "M_MSG_TN" + "," + "M_STATE" + "," + "M_ARCHIVE_DATE" + "," + "M_MESSAGE" + "  ) values (?,?,?,?,?,EMPTY_BLOB() )";
            ps = c.prepareStatement(_sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            DaoUtil.setLong(ps, 1, pObject.getMId());
            ps.setString(2, pObject.getMType());
            ps.setString(3, pObject.getMMsgTn());
            ps.setString(4, pObject.getMState());
            // A null archive date is bound as a typed SQL NULL; otherwise the date's millisecond
            // value is wrapped in java.sql.Date.
            if (pObject.getMArchiveDate() == null) {
                ps.setNull(5, Types.DATE);
            } else {
            ps.setDate(5, new java.sql.Date(pObject.getMArchiveDate().getTime()));
            }
            ps.executeUpdate();
            s = c.createStatement();
            // Reselecting FOR UPDATE locks the new row and returns its BLOB locator; the id goes
            // in as a quoted literal, which Oracle converts for the numeric comparison.
            rs = s.executeQuery("SELECT " + "M_MESSAGE" + " FROM " + "MESSAGE_ERROR" + " WHERE " + "M_ID" + "='" + pObject.getMId().longValue() + "' FOR UPDATE");
            // Writes the message into each locator returned; when no row matches, the message is
            // not written and the method still commits.
            while (rs.next()) {
                Blob blob = rs.getBlob("M_MESSAGE");
                DaoUtil.writeBLOB(blob,pObject.getMMessage());
            }
            // The commit comes only after the BLOB write, so the scalar columns and the message
            // are stored together or, on failure, not at all.
            c.commit();
            return pObject;
        } catch (Exception e) {
            if (c != null) {
                c.rollback();
            }
            e.printStackTrace();
            if (e instanceof SQLException) {
                throw (SQLException) e;
            }
            throw new SQLException(e.toString());
        } finally {
            if (c != null) {
                c.setAutoCommit(defaultCommit);
            }
            DaoUtil.close(rs);
            DaoUtil.close(s);
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Rewrites every scalar column and the message of the row whose M_ID equals the bean's MId,
     * then returns the same bean. A null MId throws a bare SQLException before any connection is
     * taken.
     */
    public MessageErrorBean update(MessageErrorBean pObject) throws SQLException {
        if (pObject.getMId() == null || pObject.getMId().equals("")) {
            throw new SQLException();
        }
        Connection c = null;
        PreparedStatement ps = null;
        Statement s = null;
        ResultSet rs = null;
        String _sql = null;
        boolean defaultCommit = true;
        try {
            c = getConnection();
            defaultCommit = c.getAutoCommit();
            c.setAutoCommit(false);
                // The SET list binds positions 1 to 5 in column order and the WHERE binds position
                // 6. Both carry the bean's id, so M_ID is set to its own value and the key never
                // changes.
                _sql = "UPDATE " + "MESSAGE_ERROR" + " SET " + "M_ID  =" + " ? " + ","+ "M_TYPE  =" + " ? " + ","+ "M_MSG_TN  =" + " ? " + ","+ "M_STATE  =" + " ? " + ","+ "M_ARCHIVE_DATE  =" + " ? "  + " WHERE MESSAGE_ERROR.M_ID=?";
                ps = c.prepareStatement(_sql.toString());
                DaoUtil.setLong(ps, 1, pObject.getMId());
                ps.setString(2, pObject.getMType());
                ps.setString(3, pObject.getMMsgTn());
                ps.setString(4, pObject.getMState());
                if (pObject.getMArchiveDate() == null) {
                    // As in insert, a null date clears M_ARCHIVE_DATE rather than keeping the
                    // stored value, so callers must supply every field they want to keep.
                    ps.setNull(5, Types.DATE);
                } else {
                ps.setDate(5, new java.sql.Date(pObject.getMArchiveDate().getTime()));
                }
                DaoUtil.setLong(ps, 6, pObject.getMId());
                // If no row has this id, nothing is updated, the BLOB loop below finds no row, and
                // the commit still succeeds without an error.
                ps.executeUpdate();
            s = c.createStatement();
                // The message is always rewritten through the locked locator, even when the caller
                // only meant to change scalar fields.
                rs = s.executeQuery("SELECT " + "M_MESSAGE" + " FROM " + "MESSAGE_ERROR" + " WHERE " + "M_ID" + "='" + pObject.getMId().longValue() + "' FOR UPDATE");
                while (rs.next()) {
                    Blob blob = rs.getBlob("M_MESSAGE");
                    DaoUtil.writeBLOB(blob,pObject.getMMessage());
                }
            c.commit();
            return pObject;
        } catch (Exception e) {
            if (c != null) {
                c.rollback();
            }
            e.printStackTrace();
            if (e instanceof SQLException) {
                throw (SQLException) e;
            }
            throw new SQLException(e.toString());
        } finally {
            if (c != null) {
                c.setAutoCommit(defaultCommit);
            }
            DaoUtil.close(rs);
            DaoUtil.close(s);
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Deletes the rows matching the given SQL condition, appended as-is after WHERE, and returns
     * the number of rows deleted.
     */
    public int deleteWhere(String where) throws SQLException {
        Connection c = null;
        PreparedStatement ps = null;
        String delByWhereSQL = null;
        try {
            c = getConnection();
            // A null or empty condition throws SQLException; this happens after the connection is
            // taken, and the finally block still frees it.
            if (where == null || where.equals("")) {
                throw new SQLException();
            } else {
                delByWhereSQL = "DELETE FROM " + "MESSAGE_ERROR" + " WHERE " + where;
            }
            ps = c.prepareStatement(delByWhereSQL);
            // Runs in whatever auto-commit mode the connection already has, with no explicit
            // commit or rollback here.
            return ps.executeUpdate();
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Deletes at most the rows whose M_ID equals mId and returns the count, 0 when none match; a
     * null mId throws SQLException before connecting.
     */
    public int deleteByPrimaryKey(Long mId) throws SQLException {
        if (mId == null || mId.equals("")) {
            throw new SQLException();
        }
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement("DELETE from " + "MESSAGE_ERROR" + " WHERE MESSAGE_ERROR." + "M_ID" + "=?");
            DaoUtil.setLong(ps, 1, mId);
            return ps.executeUpdate();
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Returns the bean for the given id, or null when no row matches; if several rows matched, the
     * last one read would be returned.
     */
    public MessageErrorBean loadByPrimaryKey(Long mId) throws SQLException {
        MessageErrorBean _obj = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + "MESSAGE_ERROR" + " WHERE MESSAGE_ERROR." + "M_ID" + "=?");
            DaoUtil.setLong(ps, 1, mId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                _obj = new MessageErrorBean();
                _obj.setMId(DaoUtil.getLong(rs, 1));
                _obj.setMType(rs.getString(2));
                _obj.setMMsgTn(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMArchiveDate(rs.getDate(5));
                // Scalar columns are read by position and the BLOB by column name, then turned
                // into the bean's message through DaoUtil.readBLOB.
                Blob blob = rs.getBlob("M_MESSAGE");
                _obj.setMMessage(DaoUtil.readBLOB(blob));
            }
            return _obj;
        } catch (Exception e) {
            // Non-SQL failures, for example from reading the BLOB, are wrapped in SQLException
            // with the original toString text.
            if (e instanceof SQLException) {
                throw (SQLException) e;
            }
            throw new SQLException(e.toString());
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
    }
    /**
     * Returns the M_ID of the first row whose M_MSG_TN equals tn, or null when none does; the
     * query has no ORDER BY, so with several matches the row chosen is up to the database.
     */
    public Long loadIdByTn(String tn) throws SQLException {
        String sql = "select M_ID from MESSAGE_ERROR where M_MSG_TN =?";
        ResultSet rs = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement(sql);
            ps.setString(1, tn);
            rs = ps.executeQuery();
            if (rs.next())
                return DaoUtil.getLong(rs, 1);
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
        return null;
    }
    

    /**
     * Loads every row with its message into a Vector of beans; an empty table gives an empty
     * Vector, not null.
     */
    public Vector loadAll() throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME);
            rs = ps.executeQuery();
            v = new Vector();
            while (rs.next()) {
                MessageErrorBean _obj = new MessageErrorBean();
                _obj.setMId(DaoUtil.getLong(rs, 1));
                _obj.setMType(rs.getString(2));
                _obj.setMMsgTn(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMArchiveDate(rs.getDate(5));
                Blob blob = rs.getBlob("M_MESSAGE");
                _obj.setMMessage(DaoUtil.readBLOB(blob));
                v.add(_obj);
            }
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }

    /**
     * A null or empty condition selects the whole table; any other text is placed after WHERE
     * unchanged.
     */
    public Vector loadByWhere(String where) throws SQLException {
        String sql = null;
        if (where == null || where.equals("")) {
            sql = "select " + ALL_FIELDS + " from " + TABLE_NAME + "  ";
        } else {
            sql = "select " + ALL_FIELDS + " from " + TABLE_NAME + " where  " + " " + where;
        }
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement(sql);
            rs = ps.executeQuery();
            v = new Vector();
            while (rs.next()) {
                MessageErrorBean _obj = new MessageErrorBean();
                _obj.setMId(DaoUtil.getLong(rs, 1));
                _obj.setMType(rs.getString(2));
                _obj.setMMsgTn(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMArchiveDate(rs.getDate(5));
                Blob blob = rs.getBlob("M_MESSAGE");
                _obj.setMMessage(DaoUtil.readBLOB(blob));
                v.add(_obj);
            }
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }

    /**
     * Query by example: each non-null scalar field of pObject becomes an equality test, joined
     * with AND. M_MESSAGE never takes part in the filter.
     */
    public Vector loadByObject(MessageErrorBean pObject) throws SQLException {
        Connection c = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        sql.append("SELECT ").append(ALL_FIELDS).append(" from ").append("MESSAGE_ERROR").append(" WHERE ");
        StringBuffer _sqlWhere = new StringBuffer("");
        ResultSet rs = null;
        Vector v = null;
        try {
            int _dirtyCount = 0;
            if (pObject.getMId() != null) {
                _dirtyCount ++;
                // The first condition gets a leading space and later ones get " AND ". For
                // example, with only MType and MState set, the clause is " M_TYPE= ? AND M_STATE=
                // ?", bound at positions 1 and 2.
                _sqlWhere.append((_sqlWhere.length() == 0 ? " " : " AND ")).append("M_ID" + "= ?");
            }
            if (pObject.getMType() != null) {
                _dirtyCount ++;
                _sqlWhere.append((_sqlWhere.length() == 0 ? " " : " AND ")).append("M_TYPE" + "= ?");
            }
            if (pObject.getMMsgTn() != null) {
                _dirtyCount ++;
                _sqlWhere.append((_sqlWhere.length() == 0 ? " " : " AND ")).append("M_MSG_TN" + "= ?");
            }
            if (pObject.getMState() != null) {
                _dirtyCount ++;
                _sqlWhere.append((_sqlWhere.length() == 0 ? " " : " AND ")).append("M_STATE" + "= ?");
            }
            if (pObject.getMArchiveDate() != null) {
                _dirtyCount ++;
                _sqlWhere.append((_sqlWhere.length() == 0 ? " " : " AND ")).append("M_ARCHIVE_DATE" + "= ?");
            }
            String _sql;
            // With no non-null fields the query has no WHERE, so the whole table is returned.
            if (_sqlWhere.length() == 0) {
                _sql = "select " + ALL_FIELDS + " from " + TABLE_NAME + "  ";
            } else {
                _sql = "select " + ALL_FIELDS + " from " + TABLE_NAME + " where  " + " " + _sqlWhere.toString();
            }
            c = getConnection();
            ps = c.prepareStatement(_sql);
            // The binding pass must test the fields in the same order as the clause-building pass,
            // so each value lands on its own placeholder.
            int _dirtyIndex = 1;
            if (pObject.getMId() != null) {
                DaoUtil.setLong(ps, _dirtyIndex++, pObject.getMId());
            }
            if (pObject.getMType() != null) {
                ps.setString(_dirtyIndex++, pObject.getMType());
            }
            if (pObject.getMMsgTn() != null) {
                ps.setString(_dirtyIndex++, pObject.getMMsgTn());
            }
            if (pObject.getMState() != null) {
                ps.setString(_dirtyIndex++, pObject.getMState());
            }
            if (pObject.getMArchiveDate() != null) {
                // Date matching compares against a java.sql.Date built from the bean date's
                // milliseconds, so the stored value must equal it exactly.
                ps.setDate(_dirtyIndex++, new java.sql.Date(pObject.getMArchiveDate().getTime()));
            }
            rs = ps.executeQuery();
            v = new Vector();
            while (rs.next()) {
                MessageErrorBean _obj = new MessageErrorBean();
                _obj.setMId(DaoUtil.getLong(rs, 1));
                _obj.setMType(rs.getString(2));
                _obj.setMMsgTn(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMArchiveDate(rs.getDate(5));
                Blob blob = rs.getBlob("M_MESSAGE");
                _obj.setMMessage(DaoUtil.readBLOB(blob));
                v.add(_obj);
            }
            return v;
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Returns rows start to end, 1-based and inclusive, ordered by M_ID descending so the newest
     * ids come first; start and end must be non-null because they are unboxed.
     */
    public Vector loadByRecord(Long start, Long end) throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        String _sql = null;
        // From the first row, a single ROWNUM cap is enough; for example, start 1 and end 10 gives
        // the top ten ids.
        if (start.intValue() <= 1) {
            _sql = "select * from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by " + "M_ID" + " DESC) where rownum <=" + end.intValue();
        } else {
            // For later pages, ROWNUM is captured as r inside and filtered outside, because ROWNUM
            // itself cannot be tested with a lower bound. For example, start 11 and end 20 numbers
            // the first twenty rows and keeps r 11 to 20, ten rows. The extra r column comes after
            // the six fields, so the positional mapping still holds.
            _sql = "select * from(select t.*,rownum r from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by " + "M_ID" + " DESC) t where rownum <=" + end.intValue() + " )where r >=" + start.intValue();
        }
        try {
            c = getConnection();
            ps = c.prepareStatement(_sql);
            rs = ps.executeQuery();
            v = new Vector();
            while (rs.next()) {
                MessageErrorBean _obj = new MessageErrorBean();
                _obj.setMId(DaoUtil.getLong(rs, 1));
                _obj.setMType(rs.getString(2));
                _obj.setMMsgTn(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMArchiveDate(rs.getDate(5));
                Blob blob = rs.getBlob("M_MESSAGE");
                _obj.setMMessage(DaoUtil.readBLOB(blob));
                v.add(_obj);
            }
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }

    /**
     * Returns the total number of rows; COUNT(*) always yields exactly one row, so a single next()
     * is enough.
     */
    public Long loadByRecordCount() throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement("SELECT COUNT(*) FROM " + TABLE_NAME);
            rs = ps.executeQuery();
            rs.next();
            return new Long(rs.getLong(1));
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Pages through the table by ascending M_ID, using the same ROWNUM scheme as loadByRecord, and
     * maps the rows through _loadRecord.
     */
    public Vector loadBySearch(Long start, Long end, String search) throws SQLException {
        String _sql = null;
        if (start.intValue() <= 1) {
            _sql = "select * from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by " + "M_ID" + ") where  rownum <=" + end.intValue();
        } else {
            _sql = "select * from(select t.*,rownum r from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by " + "M_ID" + ") t where rownum <=" + end.intValue() + ")where r >=" + start.intValue();
        }
        return _loadRecord(_sql);
    }

    /**
     * Returns the total row count of the table through _loadRecordCount.
     */
    public Long loadBySearchCount(String search) throws SQLException {
        String _sql = null;
        _sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
        return _loadRecordCount(_sql);
    }

    /**
     * Same ascending-M_ID page as loadBySearch, built the same way and mapped through _loadRecord.
     */
    public Vector loadByState(Long start, Long end, String search) throws SQLException {
        String _sql = null;
        if (start.intValue() <= 1) {
            _sql = "select * from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by " + "M_ID" + ") where  rownum <=" + end.intValue();
        } else {
            _sql = "select * from(select t.*,rownum r from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by " + "M_ID" + ") t where rownum <=" + end.intValue() + ")where r >=" + start.intValue();
        }
        return _loadRecord(_sql);
    }

    /**
     * Returns the total row count of the table, like loadBySearchCount.
     */
    public Long loadByStateCount(String search) throws SQLException {
        String _sql = null;
        _sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
        return _loadRecordCount(_sql);
    }

    /**
     * Runs any select whose first five columns follow the ALL_FIELDS order and which includes an
     * M_MESSAGE column, and maps each row to a bean; no rows gives an empty Vector.
     */
    private Vector _loadRecord(String sql) throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement(sql);
            rs = ps.executeQuery();
            v = new Vector();
            while (rs.next()) {
                MessageErrorBean _obj = new MessageErrorBean();
                _obj.setMId(DaoUtil.getLong(rs, 1));
                _obj.setMType(rs.getString(2));
                _obj.setMMsgTn(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMArchiveDate(rs.getDate(5));
                Blob blob = rs.getBlob("M_MESSAGE");
                _obj.setMMessage(DaoUtil.readBLOB(blob));
                v.add(_obj);
            }
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }

    /**
     * Returns the first column of the first row as a Long and serves both COUNT(*) queries and the
     * sequence NEXTVAL in insert. If the query returns no row, getLong throws SQLException; an SQL
     * NULL becomes 0.
     */
    private Long _loadRecordCount(String sql) throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement(sql);
            rs = ps.executeQuery();
            rs.next();
            return new Long(rs.getLong(1));
        } finally {
        	DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Translates a ContextException from ConnectionManager into SQLException after printing its
     * stack trace, so callers handle a single exception type.
     */
    Connection getConnection() throws SQLException {
        try {
            return ConnectionManager.getConnection();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } catch (ContextException e) {
            e.printStackTrace();
            throw new SQLException(e.toString());
        }
    }

    /**
     * Accepts null, so finally blocks can call it even when getConnection failed; a failure to
     * close is printed and swallowed so it cannot replace the method's result or its original
     * exception.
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
