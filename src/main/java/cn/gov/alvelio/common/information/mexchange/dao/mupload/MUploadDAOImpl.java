/*
 * Stores and reads upload records in an Oracle table through JDBC, building SQL text from fixed
 * column lists and from condition and sort strings supplied by callers. Each method opens its own
 * connection through getConnection and hands it to freeConnection in a finally block, so nothing
 * is held between calls. Insert is the one multi-step path: it draws the key from a sequence,
 * inserts the row with an empty BLOB, then locks the row and writes the content before committing.
 * Reads always leave the content field null and update never changes it, so the bytes are only
 * written by insert.
 */
package cn.gov.alvelio.common.information.mexchange.dao.mupload;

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

public class MUploadDAOImpl implements MUploadDAO {

    private static final String TABLE_NAME = "M_UPLOAD";
    /**
     * The first entry supplies the key column for the WHERE clause in loadByPrimaryKey.
     */
    private static final String[] FIELD_NAMES = {"M_UPLOAD.DOC_ID", "M_UPLOAD.DOC_NO",
            "M_UPLOAD.DOC_TITLE", "M_UPLOAD.DOC_DOC", "M_UPLOAD.REMARK"};
    /**
     * Select list for every read; its order fixes the result positions 1 to 5 that the mapping
     * loops read by index, so reordering it here would silently swap bean fields.
     */
    private static final String ALL_FIELDS =
            "M_UPLOAD.DOC_ID,M_UPLOAD.DOC_NO,M_UPLOAD.DOC_TITLE,M_UPLOAD.DOC_DOC,M_UPLOAD.REMARK";
    /**
     * Used for the INSERT column list and for the outer select of the paging query; its order must
     * match the five INSERT placeholders.
     */
    private static final String ALL_COLUMNS = "DOC_ID,DOC_NO,DOC_TITLE,DOC_DOC,REMARK";

    public MUploadDAOImpl() {
    }


    /**
     * Runs a one-value query on a separate connection and returns the first column of the first
     * row. Because this connection differs from the one insert uses, the sequence value is drawn
     * outside the insert transaction and a rollback does not give it back.
     */
    private Long _loadSeq(String sql) throws SQLException {

        ResultSet rs = null;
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


    public MUploadBean insert(MUploadBean pObject) throws SQLException {

        Connection c = null;
        PreparedStatement ps = null;
        String _sql = null;

        try {
            c = getConnection();
            boolean defaultCommit = true;
            defaultCommit = c.getAutoCommit();
            // Auto-commit is switched off so that the row and its content are committed or rolled
            // back together at the end.
            c.setAutoCommit(false);

            StringBuffer _sbf = new StringBuffer();

            _sbf.append("INSERT into ");
            _sbf.append(TABLE_NAME);
            _sbf.append(" (");

            _sbf.append(ALL_COLUMNS);

            _sbf.append("  ) values");
            _sbf.append(" (");
            _sbf.append("?,?,?,?,?");
            _sbf.append(" )");
            _sql = _sbf.toString();
            ps = c.prepareStatement(_sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            //根据sequence自动得到docId的值
            String _sqlSequence =
                    new StringBuffer().append("SELECT  seq_").append("send_id.NEXTVAL FROM DUAL").toString();
            // Any docId already in the bean is overwritten by the next sequence value, and the
            // bean keeps that id even if the insert later fails.
            Long _sqlSequenceID = _loadSeq(_sqlSequence);
            pObject.setDocId(_sqlSequenceID);
            DaoUtil.setLong(ps, 1, pObject.getDocId());
            ps.setString(2, pObject.getDocNo());
            ps.setString(3, pObject.getDocTitle());
            // 先写入空BLOB，内容在插入后单独写入
            ps.setBlob(4, BLOB.empty_lob());
            ps.setString(5, pObject.getRemark());

            ps.executeUpdate();

            // With no content, the column keeps the empty BLOB written above and no second query
            // runs.
            if (pObject.getDocDoc() != null) {
                Statement s = null;
                ResultSet rs = null;
                s = c.createStatement();
                try {

                // Selecting the new row FOR UPDATE locks it and yields a writable BLOB locator;
                // the id goes in as a quoted literal that the database converts back to a number.
                rs = s.executeQuery(
                        new StringBuffer().append("SELECT DOC_DOC FROM ")
                                .append(TABLE_NAME)
                                .append("  WHERE  DOC_ID='")
                                .append((long) pObject.getDocId())
                                .append("' FOR UPDATE")
                                .toString());
                while (rs.next()) {
                    Blob blob = rs.getBlob("DOC_DOC");
                    DaoUtil.writeBLOB(blob, pObject.getDocDoc());

                }
                } finally {
                    DaoUtil.close(rs);
                    DaoUtil.close(s);
                }

            }

            // Commit comes only after the BLOB write, so the row and its content land in a single
            // transaction.
            c.commit();
            return pObject;
        } catch (SQLException e) {
            if (c != null) {
                c.rollback();
            }
            throw e;
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }


    public MUploadBean update(MUploadBean pObject) throws SQLException {
        // A null id is rejected with a bare SQLException before any connection is taken.
        if (pObject.getDocId() == null || pObject.getDocId().equals("")) {
            throw new SQLException();
        } else {
            Connection c = null;
            PreparedStatement ps = null;
            String _sql = null;

            try {
                c = getConnection();
                StringBuffer _sbf = new StringBuffer();
                _sbf.append("UPDATE ");
                _sbf.append(TABLE_NAME);
                _sbf.append(" SET ");

                // DOC_ID is reassigned its own value and DOC_DOC is left out, so stored content
                // survives an update; placeholders run 1 id, 2 number, 3 title, 4 remark, 5 id for
                // the WHERE.
                _sbf.append(NAME_DOC_ID).append("  =? ,");

                _sbf.append(NAME_DOC_NO).append("  =? ,");


                _sbf.append(NAME_DOC_TITLE).append("  =? ,");


                _sbf.append(NAME_REMARK).append("  =? ");

                _sbf.append(" WHERE ").append(TABLE_NAME).append(".DOC_ID=?");
                _sql = _sbf.toString();

                ps = c.prepareStatement(_sql.toString());
                DaoUtil.setLong(ps, 1, pObject.getDocId());

                ps.setString(2, pObject.getDocNo());

                ps.setString(3, pObject.getDocTitle());


                //DOC_DOC字段不在此更新

                ps.setString(4, pObject.getRemark());

                DaoUtil.setLong(ps, 5, pObject.getDocId());

                // The update count is ignored, so an id with no matching row still returns the
                // bean as if it had been saved.
                ps.executeUpdate();
                return pObject;
            } finally {
                DaoUtil.close(ps);
                freeConnection(c);
            }

        }

    }

    /**
     * 根据条件where删除对象
     */
    public int deleteWhere(String where) throws SQLException {
        // The condition text is appended verbatim after WHERE; a null or empty condition throws
        // instead of deleting every row, so clearing the table needs an explicit condition such as
        // 1=1.
        Connection c = null;
        PreparedStatement ps = null;
        String delByWhereSQL = null;
        try {
            c = getConnection();
            if (where == null || where.equals("")) {
                throw new SQLException();
            } else {
                StringBuffer _delByWhereSQLBf = new StringBuffer();
                _delByWhereSQLBf.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE ").append(where);
                delByWhereSQL = _delByWhereSQLBf.toString();

                ps = c.prepareStatement(delByWhereSQL);
                return ps.executeUpdate();
            }
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * 根据主键删除对象
     */

    public int deleteByPrimaryKey(Long docId) throws SQLException {
        // Null ids throw before a connection is opened; the return value is the number of rows
        // deleted, which is zero when the id does not exist.
        if (docId == null || docId.equals("")) {
            throw new SQLException();
        } else {
            Connection c = null;
            PreparedStatement ps = null;
            try {
                c = getConnection();
                ps = c.prepareStatement("DELETE from " + TABLE_NAME + " WHERE " + TABLE_NAME + ".DOC_ID=?");
                DaoUtil.setLong(ps, 1, docId);
                return ps.executeUpdate();
            } finally {
                DaoUtil.close(ps);
                freeConnection(c);
            }
        }
    }

    /**
     * 根据主键加载一个对象
     */
    public MUploadBean loadByPrimaryKey(Long docId) throws SQLException {
        MUploadBean _obj = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME + " WHERE " + FIELD_NAMES[0] + "=?");
            DaoUtil.setLong(ps, 1, docId);
            ResultSet rs = ps.executeQuery();

            // If no row matches, the method returns null. DOC_DOC is selected, but the bean's
            // content is always set to null, so callers get metadata only.
            while (rs.next()) {
                _obj = new MUploadBean();
                _obj.setDocId(DaoUtil.getLong(rs, 1));

                _obj.setDocNo(rs.getString(2));

                _obj.setDocTitle(rs.getString(3));

                _obj.setDocDoc(null);
                _obj.setRemark(rs.getString(5));

            }
            return _obj;
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * 加载所有对象
     */

    public Vector loadAll() throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        try {
            c = getConnection();
            // No ORDER BY is given, so row order is whatever the database returns; an empty table
            // yields an empty Vector, not null.
            ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME);
            rs = ps.executeQuery();
            v = new Vector();
            while (rs.next()) {
                MUploadBean _obj = new MUploadBean();
                _obj.setDocId(DaoUtil.getLong(rs, 1));

                _obj.setDocNo(rs.getString(2));

                _obj.setDocTitle(rs.getString(3));

                _obj.setDocDoc(null);

                _obj.setRemark(rs.getString(5));

                v.add(_obj);
            }

            return v;
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

/**
 * 根据where条件加载对象
 */
    public Vector loadByWhere(String where) throws SQLException {
        String sql = null;
        // A null or empty condition loads every row, as loadAll does; otherwise the condition text
        // is appended verbatim.
        if (where == null || where.equals("")) {
            sql = (new StringBuffer("select " + ALL_FIELDS + " from " + TABLE_NAME + "  ")).toString();
        } else {
            sql = (new StringBuffer("select " + ALL_FIELDS + " from " + TABLE_NAME + " where   " + where)).toString();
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
                MUploadBean _obj = new MUploadBean();
                _obj.setDocId(DaoUtil.getLong(rs, 1));

                _obj.setDocNo(rs.getString(2));

                _obj.setDocTitle(rs.getString(3));

                _obj.setDocDoc(null);

                _obj.setRemark(rs.getString(5));

                v.add(_obj);
            }
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }

        return v;
    }
    /**
 *根据where条件order orderBy数组 从第beginIndex(包括)到第endIndex(包括)条记录。
  */
    public Vector loadPageByWhere(String where, String[] orderBy, long beginIndex,
                                  long endIndex) throws SQLException {
        // Indexes are 1-based and both ends are inclusive, matching Oracle's rownum; a reversed
        // range returns an empty Vector without touching the database.
        if (beginIndex > endIndex) {
            return new Vector();
        }
        String orderByString = "";
        // orderBy must be non-null. Its entries are joined with commas and the trailing comma is
        // cut, so {"DOC_NO","DOC_ID desc"} becomes " order by DOC_NO,DOC_ID desc", while an empty
        // array leaves the page order unspecified.
        if (orderBy.length > 0) {
            for (int i = 0; i < orderBy.length; i++) {
                orderByString = (new StringBuffer(orderByString)).append(orderBy[i]).append(",").toString();
            }
            orderByString = orderByString.substring(0, orderByString.length() - 1);
            if (orderByString.length() > 0) {
                orderByString = (new StringBuffer(" order by ")).append(orderByString).toString();
            }

        }
        String sql = null;
        if (where == null || where.equals("")) {
            // The sort runs in the innermost query, rownum is assigned to the sorted rows and
            // capped at endIndex, and the outer query keeps rows whose row_id is at least
            // beginIndex; with 11 and 20 that yields sorted rows 11 to 20. The extra row_id column
            // comes sixth, so positions 1 to 5 still map as in the other reads.
            sql = (new StringBuffer("select * from ( " + "select ").append(
                    ALL_COLUMNS + ",rownum row_id from (" + "select " + ALL_FIELDS + " from " +
                            TABLE_NAME + " ").append(orderByString).append(
                            ") where rownum <= ").
                    append(endIndex + " )").append(" where row_id >= ").
                    append(beginIndex + "  ")).toString();
        } else {

            sql = (new StringBuffer("select * from ( " + "select ").
                    append(ALL_COLUMNS + ",rownum row_id from (" + "select " + ALL_FIELDS +
                            " from " + TABLE_NAME + " where ").
                    append(where + " ").append(orderByString).append(") where rownum <= ").
                    append(endIndex + " )").
                    append(" where row_id >= ").append(beginIndex + "  ")).toString();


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
                MUploadBean _obj = new MUploadBean();
                _obj.setDocId(DaoUtil.getLong(rs, 1));

                _obj.setDocNo(rs.getString(2));

                _obj.setDocTitle(rs.getString(3));

                _obj.setDocDoc(null);

                _obj.setRemark(rs.getString(5));

                v.add(_obj);
            }
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }
    /**
    *根据where 条件获取表记录数
    */
    public long getCountByWhere(String where) throws SQLException {
        // Stays 0 if the query returns no row.
        long count = 0;
        String sql = "";
        if (where == null || where.equals("")) {
            sql = new StringBuffer().append("select count(*)").append(" from ").
                    append(TABLE_NAME + "  ").toString();

        } else {
            sql = new StringBuffer().append("select count(*)").append(" from ").
                    append(TABLE_NAME + " where   ").append(where).toString();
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
     * Wraps a ContextException from ConnectionManager in a SQLException that keeps its message and
     * cause, so callers handle one exception type; both kinds print a stack trace first.
     */
    Connection getConnection() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getConnection();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } catch (ContextException ext) {
            ext.printStackTrace();
            throw new SQLException(ext.getMessage(), ext);
        }
        return conn;

    }

    /**
     * Accepts null for the case where getConnection failed, and prints but swallows close errors
     * so they never replace the caller's result or exception.
     */
    void freeConnection(Connection c) {
        try {
            if (c != null) {

                c.close();

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
