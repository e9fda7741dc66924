/*
 * Stores and reads rows of the MESSAGE_FEEDBACK table as MessageFeedbackBean objects, with nine
 * columns kept in one fixed order. Each public method takes its own connection from getConnection,
 * runs one statement, then closes the statement and frees the connection in a finally block, so no
 * connection or statement outlives a call. Every reader maps result columns 1 to 9 by position,
 * which holds only while ALL_FIELDS, the INSERT and UPDATE column lists and the setter calls keep
 * the same order. insert draws its key through _loadRecordCount, which opens a second connection
 * of its own while the insert's connection is already held. The paging methods wrap an
 * M_ID-ordered subquery in Oracle rownum filters.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageFeedbackBean;
import cn.gov.alvelio.common.information.dao.MessageFeedbackDAO;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * DAO implementation for the MESSAGE_FEEDBACK table.
 * It uses SQL commands directly.
 */
public class MessageFeedbackDAOImpl 
    implements MessageFeedbackDAO
{
	/** 常量Column<code>NAME_M_ID</code>存放反馈记录ID*/
    public static final String NAME_M_ID= "M_ID";
	/** 常量Column<code>NAME_M_FROM_POINT</code>存放反馈信息来源工位ID*/
    public static final String NAME_M_FROM_POINT= "M_FROM_POINT";
	/** 常量Column<code>NAME_M_DATE</code>存放反馈日志日期*/
    public static final String NAME_M_DATE= "M_DATE";
	/** 常量Column<code>NAME_M_STATE</code>存放反馈处理状态*/
    public static final String NAME_M_STATE= "M_STATE";
	/** 常量Column<code>NAME_M_DESCRIPTION</code>存放反馈日志文字描述*/
    public static final String NAME_M_DESCRIPTION= "M_DESCRIPTION";
	/** 常量Column<code>NAME_M_MSG_TN</code>存放原始信息编号*/
    public static final String NAME_M_MSG_TN= "M_MSG_TN";
	/** 常量Column<code>NAME_M_MSG_NEXT_POINT</code>存放下一工位ID*/
    public static final String NAME_M_MSG_NEXT_POINT= "M_MSG_NEXT_POINT";
	/** 常量Column<code>NAME_M_MSG_STATE</code>存放原始信息处理状态*/
    public static final String NAME_M_MSG_STATE= "M_MSG_STATE";
	/** 常量Column<code>NAME_M_ARCHIVE_DATE</code>存放信息归档日期*/
    public static final String NAME_M_ARCHIVE_DATE= "M_ARCHIVE_DATE";
	/** 常量Column<code>TABLE_NAME</code>数据库表名称*/
    private static final String TABLE_NAME= "MESSAGE_FEEDBACK";
    /** 常量Column<code>FIELD_NAMES</code>表MESSAGE_FEEDBACK的字段组成的字符串数组*/
	private static final String[] FIELD_NAMES = {
		TABLE_NAME + "." +NAME_M_ID,
		TABLE_NAME + "." +NAME_M_FROM_POINT,
		TABLE_NAME + "." +NAME_M_DATE,
		TABLE_NAME + "." +NAME_M_STATE,
		TABLE_NAME + "." +NAME_M_DESCRIPTION,
		TABLE_NAME + "." +NAME_M_MSG_TN,
		TABLE_NAME + "." +NAME_M_MSG_NEXT_POINT,
		TABLE_NAME + "." +NAME_M_MSG_STATE,
		TABLE_NAME + "." +NAME_M_ARCHIVE_DATE,
		};
	/** 常量Column<code>ALL_FIELDS</code>表MESSAGE_FEEDBACK的全部字段*/
    private static final String ALL_FIELDS= 
		TABLE_NAME + "." +NAME_M_ID + "," +
		TABLE_NAME + "." +NAME_M_FROM_POINT + "," +
		TABLE_NAME + "." +NAME_M_DATE + "," +
		TABLE_NAME + "." +NAME_M_STATE + "," +
		TABLE_NAME + "." +NAME_M_DESCRIPTION + "," +
		TABLE_NAME + "." +NAME_M_MSG_TN + "," +
		TABLE_NAME + "." +NAME_M_MSG_NEXT_POINT + "," +
		TABLE_NAME + "." +NAME_M_MSG_STATE + "," +
		TABLE_NAME + "." +NAME_M_ARCHIVE_DATE;



    /** Constructor for MessageFeedbackDAOImpl. */
    public MessageFeedbackDAOImpl()
    {
    }
    
    /**
     * insert
     *
     * @param pObject MessageFeedbackBean
     * @return pObject MessageFeedbackBean
     * @throws SQLException
     */
    public MessageFeedbackBean insert(MessageFeedbackBean pObject)
        throws SQLException
    {
        // Declared null outside the try so the finally block can tell whether a statement or
        // connection was actually obtained before something failed.
        Connection c = null;
        PreparedStatement ps = null;
        String _sql = null;
        try
        {
          c = getConnection();
          // the new primary key comes from the table's sequence
          String _sqlSequence = "SELECT SEQ_MESSAGEFEEDBACK_ID.NEXTVAL FROM DUAL";
          // _loadRecordCount returns column 1 of the first row as a Long, so the same helper that
          // reads COUNT(*) also reads the sequence's next value; it runs on its own connection.
          Long _sqlSequenceID =  _loadRecordCount(_sqlSequence);
          // The key is stored on the bean before binding, so parameter 1 carries it and the
          // returned bean already holds the new M_ID.
          pObject.setMId(_sqlSequenceID);  
            // The column order here must match the parameter indexes 1 to 9 bound below;
            // reordering one without the other writes values into the wrong columns.
            _sql = "INSERT into "+ TABLE_NAME+ " (" +
                NAME_M_ID + "," +
                NAME_M_FROM_POINT + "," +
                NAME_M_DATE + "," +
                NAME_M_STATE + "," +
                NAME_M_DESCRIPTION + "," +
                NAME_M_MSG_TN + "," +
                NAME_M_MSG_NEXT_POINT + "," +
                NAME_M_MSG_STATE + "," +
                NAME_M_ARCHIVE_DATE + "  )" +
                " values (?,?,?,?,?,?,?,?,? )";
            ps = c.prepareStatement(_sql.toString(),
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            // ps.setLong takes a primitive long, so the boxed Long key goes through
            // DaoUtil.setLong instead.
            DaoUtil.setLong(ps,1,pObject.getMId());
            ps.setString(2,pObject.getMFromPoint());
            // M_DATE is bound as a plain string, unlike M_ARCHIVE_DATE, which is bound as an SQL
            // date below.
            ps.setString(3,pObject.getMDate());
            ps.setString(4,pObject.getMState());
            ps.setString(5,pObject.getMDescription());
            ps.setString(6,pObject.getMMsgTn());
            ps.setString(7,pObject.getMNextPoint());
            ps.setString(8,pObject.getMMsgState());
			// A null archive date is bound as a typed SQL NULL; otherwise the java.util.Date
			// millisecond value is wrapped in a java.sql.Date.
			if(pObject.getMArchiveDate() == null)
            	ps.setNull(9,Types.DATE);
			else
            ps.setDate(9,new Date(pObject.getMArchiveDate().getTime()));
            // The update count is not checked; the same bean, now carrying its key, is returned.
            ps.executeUpdate();
        }
        finally
        {
            // The statement is closed before its connection is freed, in the same order as every
            // other method here.
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return pObject;
    }

    /**
     * Update
     *
     * @param pObject MessageFeedbackBean
     * @return pObject MessageFeedbackBean
     * @throws SQLException
     */
    public MessageFeedbackBean update(MessageFeedbackBean pObject)
        throws SQLException
    {
        // A Long is never equal to a String, so only a null key reaches this throw, and it happens
        // before any connection is opened.
        if(pObject.getMId()==null ||pObject.getMId().equals(""))
        {
        	throw new SQLException();
        }
        else
        {
            Connection c = null;
            PreparedStatement ps = null;
            String _sql = null;
            try
            {
                c = getConnection();
                // M_ID appears in the SET list as well as in the WHERE clause; both are bound to
                // the same key, at 1 and 10, so the row keeps its key and every other column is
                // overwritten.
                _sql = "UPDATE "+ TABLE_NAME + 
                        " SET "
						+ NAME_M_ID + "  =? ," +
						NAME_M_FROM_POINT + "  =? ," +
						NAME_M_DATE + "  =? ," +
						NAME_M_STATE + "  =? ," +
						NAME_M_DESCRIPTION + "  =? ," +
						NAME_M_MSG_TN + "  =? ," +
						NAME_M_MSG_NEXT_POINT + "  =? ," +
						NAME_M_MSG_STATE + "  =? ," +
						NAME_M_ARCHIVE_DATE + "  =? " 							+ " WHERE "+ TABLE_NAME+"."+NAME_M_ID+"=?" 							;
                ps = c.prepareStatement(_sql.toString());
                
				DaoUtil.setLong(ps,1,pObject.getMId());
				ps.setString(2,pObject.getMFromPoint());
				ps.setString(3,pObject.getMDate());
				ps.setString(4,pObject.getMState());
				ps.setString(5,pObject.getMDescription());
				ps.setString(6,pObject.getMMsgTn());
				ps.setString(7,pObject.getMNextPoint());
				ps.setString(8,pObject.getMMsgState());
				// Same null handling as insert: a null archive date clears the column rather than
				// leaving its old value.
				if(pObject.getMArchiveDate() == null)
					ps.setNull(9,Types.DATE);
				else

                ps.setDate(9,new java.sql.Date(pObject.getMArchiveDate().getTime()));
				// Parameter 10 is the WHERE key; it must equal parameter 1 or the row's key would
				// change.
				DaoUtil.setLong(ps,10,pObject.getMId());

                // When no row has this key nothing is changed and no error is raised; the bean is
                // returned as given.
                ps.executeUpdate();
            }
            finally
            {
                DaoUtil.close(ps);
            	freeConnection(c);
            }
            return pObject;
        }
    }

	/**
	 * deleteWhere
	 *
	 * @param where String
	 * @return int
 	 * @throws SQLException
     */
    public int deleteWhere(String where) throws SQLException
	{
		Connection c = null;
	    PreparedStatement ps = null;
	    String delByWhereSQL = null;
	    try
	    {
	        // The connection is opened before the where text is checked, so an empty condition
	        // throws with a connection held, and the finally block frees it.
	        c = getConnection();
	        if(where == null || where.equals(""))
	        {
	            throw new SQLException();
	        }
	        else
	        {
	            // The caller's text becomes the condition exactly as written, so it must be a
	            // complete SQL condition over MESSAGE_FEEDBACK columns.
	            delByWhereSQL = new StringBuffer().append("DELETE FROM ").append(TABLE_NAME).append(" WHERE ").append(where).toString();
	        }

	        ps = c.prepareStatement(delByWhereSQL);

	        // Returns the number of rows removed, 0 when nothing matched.
	        return ps.executeUpdate();
	    }
	    finally
	    {
            DaoUtil.close(ps);
	        freeConnection(c);
	    }
	}

   /**
     * deleteByPrimaryKey
     *
     * @param mId Long
     * @return int
     * @throws SQLException
     */
    public int deleteByPrimaryKey(Long mId)
        throws SQLException
    {
        // As in update, only a null key reaches this throw; the check runs before any connection
        // is taken.
        if(mId==null || mId.equals(""))
        {
            throw new SQLException();
        }
        else
        {
            Connection c = null;
            PreparedStatement ps = null;
            try
            {
                c = getConnection();
                ps= c.prepareStatement( "DELETE from "+ TABLE_NAME +" WHERE "+ TABLE_NAME+"."+NAME_M_ID+"=?" );
                
                DaoUtil.setLong(ps,1,mId);

                // Returns 1 when the row existed and 0 when the key matched nothing.
                return ps.executeUpdate();
            }
            finally
            {
                DaoUtil.close(ps);
                freeConnection(c);
            }
        }
    }

    /**
     * loadByPrimaryKey
     *
     * @param mId Long
     * @return MessageFeedbackBean
     * @throws SQLException
     */
    public MessageFeedbackBean loadByPrimaryKey(Long mId)
        throws SQLException
    {
        // Stays null when no row matches, so callers get null rather than an exception for a
        // missing key.
        MessageFeedbackBean _obj = null;
        Connection c = null;
        PreparedStatement ps = null;
        try
        {
            c = getConnection();
            ps = c.prepareStatement(
                  "SELECT " + ALL_FIELDS +
                  " FROM " + TABLE_NAME +
                  " WHERE "+ TABLE_NAME+"."+NAME_M_ID+"=?");
            DaoUtil.setLong(ps,1,mId);
            ResultSet rs = ps.executeQuery();
            // If more than one row were returned, each pass replaces the bean and the last row
            // read wins.
            while (rs.next())
            {
                _obj = new MessageFeedbackBean();
                // Columns are read by position; 1 to 9 follow the order of ALL_FIELDS in the
                // SELECT above.
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
            }
        }
        finally
        {
            // The result set is not closed separately; under JDBC, closing its statement closes
            // it.
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return _obj;
    }

    /**
     * loadByForeignKey: loads the feedback records of one original message number
     *
     * @param mId String
     * @return Vector
     * @throws SQLException
     */
    public Vector loadByForeignKey(String mId)
        throws SQLException
    {
        MessageFeedbackBean _obj = null;
        Connection c = null;
        PreparedStatement ps = null;
        // Created before the query, so a key with no feedback rows yields an empty Vector, never
        // null.
        Vector v = new Vector();
        try
        {
            c = getConnection();
            // Matches on M_MSG_TN, the original message number, not on M_ID, so one message number
            // can return many feedback rows.
            ps = c.prepareStatement(
                  "SELECT " + ALL_FIELDS +
                  " FROM " + TABLE_NAME +
                  " WHERE "+ TABLE_NAME+"."+NAME_M_MSG_TN+"=?");
            ps.setString(1,mId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                _obj = new MessageFeedbackBean();
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
                v.add(_obj);
            }
        }
        finally
        {
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }


    /**
     * loadByRecordCount
     *
     * @return Long
     * @throws SQLException
     */
    public Long loadByRecordCount() throws SQLException
    {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;

        try
        {
            c = getConnection();
            ps = c.prepareStatement("SELECT COUNT(*) FROM "+TABLE_NAME);
            rs = ps.executeQuery();
            // COUNT(*) without GROUP BY always yields exactly one row, so the result of next() is
            // not checked.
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
     * loadByRecord
     *
     * @param start Long
     * @param end Long
     * @return Vector
     * @throws SQLException
     */
    public Vector loadByRecord(Long start, Long end)
        throws SQLException
    {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;
        String _sql = null;
        // start and end must be non-null, since intValue is called on both; any start of 1 or
        // below takes the single-filter form, so 0 or negative starts behave like 1.
        if (start.intValue() <= 1)
        {
            // For start 1 and end 10 this builds select * from (select ... order by M_ID) where
            // rownum <=10; ordering happens in the subquery because Oracle assigns rownum before
            // an ORDER BY at the same level.
            _sql = new StringBuffer()
                    .append("select * from (select ")
                    .append(ALL_FIELDS)
                    .append(" from ")
                    .append(TABLE_NAME)
                    .append(" order by ")
                    .append(NAME_M_ID)
                    .append(") where ")
                    .append("rownum <=")
                    .append(end.intValue())
                    .toString();
        }
        else
        {
            // For start 11 and end 20, the inner query orders by M_ID, the middle one numbers rows
            // as r and keeps r up to 20, and the outer keeps r >= 11, giving rows 11 to 20; both
            // bounds are inclusive.
            _sql = new StringBuffer()
                    .append("select * from")
                    .append("(select t.*")
                    .append(",rownum r")
                    .append(" from ")
                    .append("(select ")
                    .append(ALL_FIELDS)
                    .append(" from ")
                    .append(TABLE_NAME)
                    .append(" order by ")
                    .append(NAME_M_ID)
                    .append(") t")
                    .append(" where ")
                    .append("rownum <=")
                    .append(end.intValue())
                    .append(")")
                    .append("where r >=")
                    .append(start.intValue())
                    .toString();
        }
        try
        {
            c = getConnection();
            ps = c.prepareStatement(_sql);
            rs = ps.executeQuery();
            // Each row's columns 1 to 9 are read; in the paged form the extra column r comes tenth
            // and is ignored.
            v = new Vector();
            while(rs.next())
            {
                MessageFeedbackBean _obj = new MessageFeedbackBean();
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
                v.add(_obj);
            }
        }
        finally
        {
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }

    /**
     * loadAll
     *
     * @return Vector
     * @throws SQLException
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
            // No ORDER BY is applied, so rows come back in whatever order the database returns
            // them.
            ps = c.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME);
            rs = ps.executeQuery();
            v = new Vector();
            while(rs.next())
            {
                MessageFeedbackBean _obj = new MessageFeedbackBean();
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
                v.add(_obj);
            }
        }
        finally
        {
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }

    /**
     * loadByWhere
     *
     * @param where String
     * @return Vector
     * @throws SQLException
     */
    public Vector loadByWhere(String where)
        throws SQLException
    {
    	String sql = null;
    	// A null or empty condition selects the whole table; any other text is placed after WHERE
    	// as written.
    	if(where != null && !where.equals(""))
    		sql = new StringBuffer()
                    .append("select ")
                    .append(ALL_FIELDS)
                    .append(" from ")
                    .append(TABLE_NAME)
                    .append(" where ")
                    .append("  ")
                    .append(where)
                    .toString();
    	else
    		sql = new StringBuffer()
            .append("select ")
            .append(ALL_FIELDS)
            .append(" from ")
            .append(TABLE_NAME)
            .append("  ")
            .toString();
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
            while(rs.next())
            {
                MessageFeedbackBean _obj = new MessageFeedbackBean();
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
                v.add(_obj);
            }
        }
        finally
        {
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }
    
    /**
     * loadByObject: builds a where clause from the non-null fields of pObject
     *
     * @param pObject MessageFeedbackBean
     * @return Vector
     * @throws SQLException
     */
    public Vector loadByObject(MessageFeedbackBean pObject) throws SQLException
    {

        Connection c = null;
        PreparedStatement ps = null;
        // Holds only the conditions; it starts empty so the first condition gets a leading space
        // and each later one an AND.
        StringBuffer _sqlWhere= new StringBuffer("");
        StringBuffer _sql = new StringBuffer("SELECT " + ALL_FIELDS + " from " + TABLE_NAME + " WHERE ");
        // Counts the non-null fields, which is the number of placeholders the WHERE clause will
        // contain.
        int _dirtyCount = 0;
        ResultSet rs = null;
        Vector v = null;
        try
        {
            // For a bean with only MFromPoint "A" and MState "1" set, the clause becomes "
            // M_FROM_POINT= ? AND M_STATE= ?" and the count reaches 2.
            if(pObject.getMId()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_ID= ?");
            }
            if(pObject.getMFromPoint()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_FROM_POINT= ?");
            }
            if(pObject.getMDate()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_DATE= ?");
            }
            if(pObject.getMState()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_STATE= ?");
            }
            if(pObject.getMDescription()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_DESCRIPTION= ?");
            }
            if(pObject.getMMsgTn()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_MSG_TN= ?");
            }
            if(pObject.getMNextPoint()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_MSG_NEXT_POINT= ?");
            }
            if(pObject.getMMsgState()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_MSG_STATE= ?");
            }
            if(pObject.getMArchiveDate()!=null)
            {
                _dirtyCount++;
                _sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ")
                		.append("M_ARCHIVE_DATE= ?");
            }
            // A bean with every field null would leave WHERE empty, so it is rejected before a
            // connection is taken.
            if(_dirtyCount==0)
                throw new SQLException("The pObject to look for is invalid : not initialized !");
            _sql.append(_sqlWhere);
            c = getConnection();
            ps = c.prepareStatement(_sql.toString());
            // Parameters are bound in the same field order as the conditions were appended, so
            // each index lands on its own placeholder; changing the order of one pass without the
            // other misbinds values.
            int _dirtyIndex = 1;
            if(pObject.getMId()!=null)
                DaoUtil.setLong(ps,_dirtyIndex++,pObject.getMId());
            if(pObject.getMFromPoint()!=null)
                ps.setString(_dirtyIndex++,pObject.getMFromPoint());
            if(pObject.getMDate()!=null)
                ps.setString(_dirtyIndex++,pObject.getMDate());
            if(pObject.getMState()!=null)
                ps.setString(_dirtyIndex++,pObject.getMState());
            if(pObject.getMDescription()!=null)
                ps.setString(_dirtyIndex++,pObject.getMDescription());
            if(pObject.getMMsgTn()!=null)
                ps.setString(_dirtyIndex++,pObject.getMMsgTn());
            if(pObject.getMNextPoint()!=null)
                ps.setString(_dirtyIndex++,pObject.getMNextPoint());
            if(pObject.getMMsgState()!=null)
                ps.setString(_dirtyIndex++,pObject.getMMsgState());
            if(pObject.getMArchiveDate()!=null)
                ps.setDate(_dirtyIndex++,new Date(pObject.getMArchiveDate().getTime()));
            rs = ps.executeQuery();
            v = new Vector();
            while(rs.next())
            {
                MessageFeedbackBean _obj = new MessageFeedbackBean();
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
                v.add(_obj);
            }
        }
        finally
        {
            // Closes the statement directly with a null check rather than through DaoUtil.close;
            // the connection is still freed either way.
            if(ps!=null)
                ps.close();
            freeConnection(c);
        }
        return v;
    }
    
    /**
     * loadBySearch
     *
     * @param start Long
     * @param end Long
     * @param search String
     * @return Vector
     * @throws SQLException
     */
	public Vector loadBySearch(Long start, Long end,String search)
	    throws SQLException
	{
		String _sql = null;
        // Builds the same rownum paging SQL as loadByRecord, ordered by M_ID with inclusive
        // bounds; start 1 or below uses the single-filter form.
        if (start.intValue() <= 1)
        {
            _sql = new StringBuffer()
                    .append("select * from (select ")
                    .append(ALL_FIELDS)
                    .append(" from ")
                    .append(TABLE_NAME)
                    .append(" order by ")
                    .append(NAME_M_ID)
                    .append(") where ")
                    .append(" rownum <=")
                    .append(end.intValue())
                    .toString();
        }
        else
        {
            _sql = new StringBuffer()
                    .append("select * from")
                    .append("(select t.*")
                    .append(",rownum r")
                    .append(" from ")
                    .append("(select ")
                    .append(ALL_FIELDS)
                    .append(" from ")
                    .append(TABLE_NAME)
                    .append(" order by ")
                    .append(NAME_M_ID)
                    .append(") t")
                    .append(" where ")
                    .append("rownum <=")
                    .append(end.intValue())
                    .append(")")
                    .append("where r >=")
                    .append(start.intValue())
                    .toString();
        }
		
		// Row mapping and connection handling are done by _loadRecord, which runs the SQL exactly
		// as built here.
		return _loadRecord(_sql);
	}
	
	/**
	 * loadBySearchCount
	 * 
	 * @param search
	 *            String
	 * @return Long
	 * @throws SQLException
	 */
	public Long loadBySearchCount(String search) throws SQLException
	{
		String _sql = null;
		
		// Counts every row of the table.
		_sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
		
		return _loadRecordCount(_sql);
	}
    
    /**
     * Runs a query whose first nine columns follow ALL_FIELDS order and maps each row to a bean;
     * returns an empty Vector when the query returns no rows.
     */
    private Vector _loadRecord(String sql) throws SQLException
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
            v = new Vector();
            while(rs.next())
            {
                MessageFeedbackBean _obj = new MessageFeedbackBean();
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMFromPoint(rs.getString(2));
                _obj.setMDate(rs.getString(3));
                _obj.setMState(rs.getString(4));
                _obj.setMDescription(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                _obj.setMNextPoint(rs.getString(7));
                _obj.setMMsgState(rs.getString(8));
                _obj.setMArchiveDate(rs.getDate(9));
                v.add(_obj);
            }
        }
        finally
        {
            DaoUtil.close(ps);
            freeConnection(c);
        }
        return v;
    }
    
    /**
     * Returns column 1 of the first row as a Long; used both for COUNT(*) and for the key
     * sequence, so the query must return at least one row, since next() is not checked and reading
     * with no current row fails.
     */
    private Long _loadRecordCount(String sql) throws SQLException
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
    
    /**
     * Package-private so every method here obtains connections one way; a ContextException is
     * turned into an SQLException carrying its toString text, so callers only handle SQLException,
     * while an SQLException passes through unchanged.
     */
    Connection getConnection()
        throws SQLException
    {
        try
        {
            return ConnectionManager.getConnection();
        }
        catch (SQLException e)
        {
            throw e;
        }
        catch (ContextException e)
        {
            throw new SQLException(e.toString());
        }
    }
    
    /**
     * Accepts null so finally blocks can call it even when getConnection failed; a close failure
     * is printed rather than thrown, so it cannot replace an exception already leaving the try
     * block.
     */
    void freeConnection (Connection c) 
    {
        if(c!=null)
        {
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

}
