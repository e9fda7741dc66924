/*
 * Reads and writes rows of the MESSAGE_ARCHIVE_ENDPOINT table over JDBC and maps each row to a
 * MessageArchiveEndpointBean with six columns: two Long values (the row id and the message id) and
 * four strings (point code, type, state and message tn). Each statement runs on a connection
 * obtained through getConnection. The statement and then the connection are released in a finally
 * block, so no connection is kept between calls. Queries select the six columns in a fixed order
 * and copy them by position 1 to 6 into a new bean. The insert method first draws the row id from
 * a database sequence through _loadRecordCount, and paged reads use nested Oracle ROWNUM
 * subqueries.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointDAO;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class MessageArchiveEndpointDAOImpl implements MessageArchiveEndpointDAO
{

	 /**
	  * These are bare column names. They are combined with TABLE_NAME into qualified names such as
	  * MESSAGE_ARCHIVE_ENDPOINT.M_ID for the select lists and WHERE clauses. Their order, M_ID to
	  * M_MSG_TN, matches the positions 1 to 6 read back from every result set.
	  */
	 public static final String NAME_M_ID= "M_ID";
	 public static final String NAME_M_MESSAGE_ID= "M_MESSAGE_ID";
	 public static final String NAME_M_POINT_CODE= "M_POINT_CODE";
	 public static final String NAME_M_TYPE= "M_TYPE";
	 public static final String NAME_M_STATE= "M_STATE";
	 public static final String NAME_M_MSG_TN= "M_MSG_TN";


     private static final String TABLE_NAME="MESSAGE_ARCHIVE_ENDPOINT";
     /**
      * Table-qualified column names in the same order as the select lists, so index 0 here
      * corresponds to result set column 1.
      */
     private static final String[] FIELD_NAMES = {
        TABLE_NAME+"."+NAME_M_ID,
        TABLE_NAME+"."+NAME_M_MESSAGE_ID,
        TABLE_NAME+"."+NAME_M_POINT_CODE,
        TABLE_NAME+"."+NAME_M_TYPE,
        TABLE_NAME+"."+NAME_M_STATE,
        TABLE_NAME+"."+NAME_M_MSG_TN,
     };
     /**
      * The same six qualified names joined with commas, in the form the methods write out inline
      * after SELECT.
      */
     private static final String ALL_FIELDS=TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+"";

    /**
     * Inserts the record; the id is taken from the sequence.
     */
    public MessageArchiveEndpointBean insert(MessageArchiveEndpointBean pObject)
           throws SQLException
    {
        // The sequence value is fetched through _loadRecordCount on a separate connection before
        // this method's own statement runs. It is written into pObject first, so the returned bean
        // carries the new M_ID. For example, if NEXTVAL yields 42, getMId() is 42 both in the
        // inserted row and on return. Any M_ID already set on pObject is overwritten.
        Connection c = null;
        PreparedStatement  ps = null;
        String _sql = null;

        try
        {
            c = getConnection();

            String _sqlSequence= "SELECT SEQ_MESSAGEARCHIVEENDPOINT_ID.NEXTVAL FROM DUAL";
            Long _sqlSequenceID= _loadRecordCount(_sqlSequence);
	        pObject.setMId(_sqlSequenceID);

            _sql="INSERT into "+TABLE_NAME+" ("+NAME_M_ID+","+NAME_M_MESSAGE_ID+","+NAME_M_POINT_CODE+","+NAME_M_TYPE+", "+NAME_M_STATE+", "+NAME_M_MSG_TN+" ) values (?,?,?,?,?,?)";

            // The column order in the INSERT list matches the parameter indexes below. Positions 1
            // and 2 are Long values set through DaoUtil.setLong, and 3 to 6 are strings.
            ps = c.prepareStatement( _sql.toString(),
                                     java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                     java.sql.ResultSet.CONCUR_READ_ONLY );
            DaoUtil.setLong(ps,1, pObject.getMId());
            DaoUtil.setLong(ps,2, pObject.getMMessageId());
            ps.setString(3, pObject.getMPointCode());
            ps.setString(4, pObject.getMType());
            ps.setString(5, pObject.getMState());
            ps.setString(6, pObject.getMMsgTn());

            // The affected row count is not read; the same pObject instance is returned once the
            // execute succeeds.
            ps.executeUpdate();

            return pObject;
        }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }
    }


    /**
     * Requires a non-null M_ID; otherwise an SQLException without a message is thrown before any
     * connection is opened. All six columns are written from pObject, so a null bean field becomes
     * a null column rather than being left unchanged.
     */
    public MessageArchiveEndpointBean update(MessageArchiveEndpointBean pObject) throws SQLException
    {
        if (pObject.getMId() == null || pObject.getMId().equals(""))
            throw new SQLException();

        Connection c = null;
        PreparedStatement  ps = null;
        String _sql = null;

        try
        {
            c = getConnection();

            // M_ID is both set and used as the key. Parameters 1 and 7 both come from getMId, so
            // the row keeps its id.
            _sql="UPDATE "+TABLE_NAME+" SET "+NAME_M_ID+"  =? ,"+NAME_M_MESSAGE_ID+"  =? ,"+NAME_M_POINT_CODE+"  =? ,"+NAME_M_TYPE+"  =? ,"+NAME_M_STATE+"  =? ,"+NAME_M_MSG_TN+" = ? WHERE "+TABLE_NAME+"."+NAME_M_ID+"=?";

            ps = c.prepareStatement(_sql.toString());

            DaoUtil.setLong(ps,1, pObject.getMId());
            DaoUtil.setLong(ps,2, pObject.getMMessageId());
            ps.setString(3, pObject.getMPointCode());
            ps.setString(4, pObject.getMType());
            ps.setString(5, pObject.getMState());
            ps.setString(6, pObject.getMMsgTn());
            DaoUtil.setLong(ps,7, pObject.getMId());

            // The number of changed rows is not read, so updating an id that has no row still
            // returns pObject without error.
            ps.executeUpdate();

            return pObject;
        }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }
    }


    /**
     * Changes only M_STATE, on every row whose M_MSG_TN equals the bean's tn, which may be several
     * rows or none. A null or empty tn throws SQLException before connecting, and a null state
     * sets the column to null.
     */
    public MessageArchiveEndpointBean updateStateByTn(MessageArchiveEndpointBean pObject) throws SQLException {
        if (pObject.getMMsgTn()== null || pObject.getMMsgTn().equals(""))
            throw new SQLException();

        Connection c = null;
        PreparedStatement ps = null;
        String _sql = null;

        try {
            c = getConnection();
            _sql = "UPDATE "+TABLE_NAME+" SET "+NAME_M_STATE+"=? WHERE  "+TABLE_NAME+"."+NAME_M_MSG_TN+"=? ";
            ps = c.prepareStatement(_sql.toString());

            ps.setString(1, pObject.getMState());
            ps.setString(2, pObject.getMMsgTn());

            ps.executeUpdate();
            return pObject;
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }


   /**
    * Same as the one-argument form, but narrows the match with an extra condition whose text is
    * appended verbatim after "and". For example, where "M_TYPE='X'" gives ... WHERE
    * MESSAGE_ARCHIVE_ENDPOINT.M_MSG_TN=? and M_TYPE='X'. Only placeholders 1 and 2 are bound, so
    * the extra condition must be complete SQL without its own bind parameters.
    */
   public MessageArchiveEndpointBean updateStateByTn(MessageArchiveEndpointBean pObject,String where) throws SQLException {
        if (pObject.getMMsgTn() == null || pObject.getMMsgTn().equals(""))
            throw new SQLException();

        Connection c = null;
        PreparedStatement ps = null;
        String _sql = null;

        try {
            c = getConnection();
            _sql = new StringBuffer().append("UPDATE "+TABLE_NAME+" SET "+NAME_M_STATE+"=? WHERE  "+TABLE_NAME+"."+NAME_M_MSG_TN+"=? and ").append(where).toString();

            ps = c.prepareStatement(_sql.toString());

            ps.setString(1, pObject.getMState());
            ps.setString(2, pObject.getMMsgTn());

            ps.executeUpdate();

            return pObject;
        } finally {
            DaoUtil.close(ps);
            freeConnection(c);
        }
    }

    /**
     * Deletes every row matching the caller's condition, which is appended verbatim after WHERE,
     * and returns how many were removed. The connection is obtained before the null or empty
     * check, so when that check throws, the finally block still releases it.
     */
    public int deleteWhere(String where) throws SQLException{
         Connection c = null;
        PreparedStatement  ps = null;
        String delByWhereSQL = null;

         try
        {
            c = getConnection();

            if(where == null || where.equals(""))
                throw new SQLException();

            delByWhereSQL = new StringBuffer().
                     append("DELETE FROM ").
                     append(TABLE_NAME).
                     append(" WHERE ").
                     append(where).toString();

        // executeUpdate gives the number of rows removed, which is 0 when the condition matches
        // nothing.
        ps = c.prepareStatement(delByWhereSQL);
        return ps.executeUpdate();
         }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }
           }

  /**
   * A null id throws SQLException before connecting. Otherwise the method returns the number of
   * deleted rows, which is 0 when no row has that id.
   */
  public int deleteByPrimaryKey(Long mId) throws SQLException
   {
       if(mId==null || mId.equals(""))
         throw new SQLException();
       Connection c = null;
       PreparedStatement  ps = null;

       try
       {
        c = getConnection();

        ps = c.prepareStatement("DELETE from "+TABLE_NAME +" WHERE "+TABLE_NAME +"."+NAME_M_ID+"=?");

        DaoUtil.setLong(ps,1, mId);
        return ps.executeUpdate();
       }
       finally
       {
           DaoUtil.close( ps );
          freeConnection( c );
       }
   }


    /**
     * Returns null when no row has the given id.
     */
    public MessageArchiveEndpointBean loadByPrimaryKey(Long mId) throws SQLException
    {
        MessageArchiveEndpointBean _obj=null;
        Connection c = null;
        PreparedStatement ps = null;


        try
        {
            c = getConnection();

            ps = c.prepareStatement("SELECT "+TABLE_NAME +"."+ NAME_M_ID+","+TABLE_NAME +"."+ NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+" FROM "+
				TABLE_NAME+ " WHERE "+TABLE_NAME +"."+NAME_M_ID+"=?");

            DaoUtil.setLong(ps,1, mId);

            ResultSet rs = ps.executeQuery();

            // Extract data from result set
            while (rs.next())
            {
                 // A new bean is created per row and assigned to the same variable, so if several
                 // rows matched, the last one read is returned.
                 _obj = new MessageArchiveEndpointBean();


                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMMessageId(DaoUtil.getLong(rs,2));
                _obj.setMPointCode(rs.getString(3));
                _obj.setMType(rs.getString(4));
                _obj.setMState(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));

            }

            return _obj;
        }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }

    }



    /**
     * Loads all records belonging to the given message id.
     */
    public Vector loadByForeignKey(String mId) throws SQLException
    {
        // Selects every row whose M_MESSAGE_ID equals the given id and returns them in a Vector,
        // which is empty when none match. There is no ORDER BY, so the element order is whatever
        // the database returns.
        MessageArchiveEndpointBean _obj=null;
        Connection c = null;
        PreparedStatement ps = null;
      Vector v = new Vector();
        try
        {
            c = getConnection();

            ps = c.prepareStatement("SELECT "+TABLE_NAME +"."+NAME_M_ID+","+TABLE_NAME +"."+ NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+" FROM "+
                TABLE_NAME+ " WHERE "+TABLE_NAME +"."+NAME_M_MESSAGE_ID+"=?");

           // The id arrives as a String and is parsed with Long.valueOf, so null or non-numeric
           // text such as "12a" throws NumberFormatException. That happens after the connection is
           // opened, and the finally block still releases it.
           DaoUtil.setLong(ps,1, Long.valueOf(mId));

            ResultSet rs = ps.executeQuery();

            // Extract data from result set
            while (rs.next())
            {
                 _obj = new MessageArchiveEndpointBean();

                _obj.setMId(DaoUtil.getLong(rs,1));
               _obj.setMMessageId(DaoUtil.getLong(rs,2));
                _obj.setMPointCode(rs.getString(3));
                _obj.setMType(rs.getString(4));
                _obj.setMState(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                v.add(_obj);
            }

            return v;
        }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }

    }

 /**
  * Returns the total row count. COUNT(*) always yields exactly one row, so a single rs.next() is
  * enough.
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


         ps = c.prepareStatement("SELECT COUNT(*) FROM " + TABLE_NAME);

         rs = ps.executeQuery();

     rs.next();
     return new Long(rs.getLong(1));
     }
     finally
     {
         DaoUtil.close( ps );
         freeConnection( c );
     }
 }
 /**
  * Loads the records between the row numbers start and end.
  * @return Vector
  * @throws SQLException
  */
 public Vector loadByRecord(Long start,Long end) throws SQLException
 {
     ResultSet rs = null;
     Vector v = null;
     Connection c = null;
     PreparedStatement ps = null;
     String _sql = null;

   // Pages by 1-based, inclusive row numbers in M_ID order. The ordering is done in an inner query
   // because ROWNUM is assigned before ORDER BY within one query block. For a start of 1 or lower
   // only the upper bound applies, so start=1, end=10 returns the first ten rows and start=0
   // behaves the same. Both bounds must be non-null, since intValue is called on them.
   if (start.intValue() <= 1) {
        _sql = new StringBuffer().append("select * from (select ").
               append(TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+"").
                 append(" from ").
                 append(TABLE_NAME).
                 append(" order by ").
                 append(NAME_M_ID).
                 append(") where rownum <=").
                 append(end.intValue()).toString();
   } else {
       // For later pages ROWNUM is captured as column r inside the subquery, because a ROWNUM > n
       // test on its own never matches. The inner level caps at end and the outer level keeps r >=
       // start. So start=11, end=20 returns rows 11 to 20, and a start above end gives an empty
       // Vector.
       _sql = new StringBuffer().
               append("select * from(").
               append("select a.*").
               append(",rownum r from (select ").
               append(TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+"").
               append(" from ").
               append(TABLE_NAME).
               append(" order by ").
               append(NAME_M_ID).
               append(") a where rownum <=").
               append(end.intValue()).
               append(")").
               append("where r >=").
               append(start.intValue()).
               toString();
   }

  try
     {
         c = getConnection();


         ps = c.prepareStatement(_sql);

         rs = ps.executeQuery();

     v =new Vector();
     while (rs.next()) {
        MessageArchiveEndpointBean _obj = new MessageArchiveEndpointBean();

                // The later-page query adds r as a seventh column. Only positions 1 to 6 are read,
                // so r never reaches the bean.
                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMMessageId(DaoUtil.getLong(rs,2));
                _obj.setMPointCode(rs.getString(3));
                _obj.setMType(rs.getString(4));
                _obj.setMState(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                v.add(_obj);
     }
     return v;
     }
     finally
     {
         DaoUtil.close( ps );
         freeConnection( c );
     }

    }


    /**
     * Returns every row as a bean in an unspecified order, since no ORDER BY is given. An empty
     * table gives an empty Vector.
     */
    public Vector loadAll() throws SQLException
    {
        ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;

     try
        {
            c = getConnection();


            ps = c.prepareStatement("SELECT "+TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+" FROM "+TABLE_NAME);

            rs = ps.executeQuery();

        v =new Vector();
        while (rs.next()) {
           MessageArchiveEndpointBean _obj = new MessageArchiveEndpointBean();


                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMMessageId(DaoUtil.getLong(rs,2));
                _obj.setMPointCode(rs.getString(3));
                _obj.setMType(rs.getString(4));
                _obj.setMState(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                v.add(_obj);
        }

        return v;
        }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }

    }



       /**
     *@param where Condition Sentence
     *@return     Vector
     *@throws SQLException
     */
     public Vector loadByWhere(String where)throws SQLException{
       String sql=null;
       // A null or empty condition selects the whole table. Otherwise the text is appended
       // verbatim after WHERE and must be a complete SQL condition, for example "M_STATE='1'".
       if(where !=null && !where.equals(""))
         sql=new StringBuffer().
               append("select ").
               append(TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+"").
               append(" from ").
               append(TABLE_NAME).
               append(" where   ").
               append(where).toString();
       else
             sql = "select "+TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+" from "+TABLE_NAME+"  ";

                     ResultSet rs = null;
        Vector v = null;
        Connection c = null;
        PreparedStatement ps = null;

     try
        {
            c = getConnection();

            ps = c.prepareStatement(sql );
            rs = ps.executeQuery();
        v =new Vector();
        while (rs.next()) {
           MessageArchiveEndpointBean _obj = new MessageArchiveEndpointBean();


                _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMMessageId(DaoUtil.getLong(rs,2));
                _obj.setMPointCode(rs.getString(3));
                _obj.setMType(rs.getString(4));
                _obj.setMState(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                v.add(_obj);
        }
        return v;
        }
        finally
        {
            DaoUtil.close( ps );
            freeConnection( c );
        }

    }




    /**
     * Loads the records matching the non-null fields of pObject.
     *@return     Vector
     *@throws SQLException
     */
	public Vector loadByObject(MessageArchiveEndpointBean pObject)throws SQLException
	 {


		Connection c = null;
		PreparedStatement ps = null;

				// Builds a query by example. Each non-null field of pObject adds "COLUMN= ?",
				// joined by AND, and queues its value in _params in the same order, so placeholder
				// i+1 receives _params element i.
				StringBuffer _sqlUnion = new StringBuffer("");
		StringBuffer _sql= new StringBuffer("SELECT "+TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+" from "+TABLE_NAME+" WHERE ");

 		StringBuffer _sqlWhere = new StringBuffer("");

		try{
				int _dirtyCount=0;
				Vector _params = new Vector();

				if(pObject.getMId() !=null) {
			_dirtyCount++;
			_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append("M_ID= ?");
			_params.add(pObject.getMId());
				}
        		if(pObject.getMMessageId() !=null) {
			_dirtyCount++;
			_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append("M_MESSAGE_ID= ?");
			_params.add(pObject.getMMessageId());
        		}
        		if(pObject.getMPointCode() !=null) {
			_dirtyCount++;
			_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append("M_POINT_CODE= ?");
			_params.add(pObject.getMPointCode());
        		}
        		if(pObject.getMType() !=null) {
			_dirtyCount++;
			_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append("M_TYPE= ?");
			_params.add(pObject.getMType());
        		}
        		if(pObject.getMState() !=null) {
			_dirtyCount++;
			_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append("M_STATE= ?");
			_params.add(pObject.getMState());
        		}
        		if(pObject.getMMsgTn() !=null) {
			_dirtyCount++;
			_sqlWhere.append(_sqlWhere.length() == 0 ? " " : " AND ").append("M_MSG_TN= ?");
			_params.add(pObject.getMMsgTn());
        		}
		   // For a bean with only MMessageId=5 and MState="A" set, the clause becomes "
		   // M_MESSAGE_ID= ? AND M_STATE= ?" with parameters [5, "A"]. An all-null bean would
		   // leave a bare WHERE, so it is rejected here, before any connection is opened. Empty
		   // strings are not null and still become conditions.
		   if(_dirtyCount ==0)
			throw new SQLException("The pObject to look for is invalid : not initialized !");

		  _sql.append(_sqlWhere);

		  c = getConnection();
		  ps = c.prepareStatement(_sql.toString());
		  for (int i = 0; i < _params.size(); i++) {
			Object _param = _params.get(i);
			// Only the two id fields are Long and every other queued value is a String, so this
			// type test picks the matching setter.
			if (_param instanceof Long)
				DaoUtil.setLong(ps, i + 1, (Long) _param);
			else
				ps.setString(i + 1, (String) _param);
		  }

		  ResultSet rs = ps.executeQuery();
		  Vector v = new Vector();
		  while (rs.next()) {
			MessageArchiveEndpointBean _obj = new MessageArchiveEndpointBean();

			_obj.setMId(DaoUtil.getLong(rs,1));
			_obj.setMMessageId(DaoUtil.getLong(rs,2));
			_obj.setMPointCode(rs.getString(3));
			_obj.setMType(rs.getString(4));
			_obj.setMState(rs.getString(5));
			_obj.setMMsgTn(rs.getString(6));
			v.add(_obj);
		  }
		  return v;
		}
		finally{
			DaoUtil.close( ps );
			freeConnection( c);
		}

	}



    /**
     * Returns the rows between start and end in M_ID order and reads them through _loadRecord. It
     * uses the same two ROWNUM query forms as loadByRecord, so start=1, end=10 gives the first ten
     * rows and start=11, end=20 gives rows 11 to 20.
     */
    public Vector loadBySearch(Long start,Long end,String search) throws SQLException {
        String _sql = null;

        if (start.intValue() <= 1) {
            _sql = new StringBuffer().append("select * from (select ").
                append(TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+"").
                append(" from ").
                append(TABLE_NAME).
                append(" order by ").
                append(NAME_M_ID).
                append(") where  rownum <=").
                append(end.intValue()).toString();
        } else {
            _sql = new StringBuffer().
                append("select * from(").
                append("select a.*").
                append(",rownum r from (select ").
                append(TABLE_NAME+"."+NAME_M_ID+","+TABLE_NAME+"."+NAME_M_MESSAGE_ID+","+TABLE_NAME+"."+NAME_M_POINT_CODE+","+TABLE_NAME+"."+NAME_M_TYPE+","+TABLE_NAME+"."+NAME_M_STATE+","+TABLE_NAME+"."+NAME_M_MSG_TN+"").
                append(" from ").
                append(TABLE_NAME).
                append(" order by ").
                append(NAME_M_ID).
                append(") a where rownum <=").
                append(end.intValue()).
                append(")").
                append("where r >=").
                append(start.intValue()).
                toString();
        }

        // _loadRecord opens and releases its own connection, so this method holds none itself.
        return _loadRecord(_sql);
    }

    /**
     * Returns COUNT(*) over the whole table through _loadRecordCount, which runs the query on its
     * own connection.
     */
    public Long loadBySearchCount(String search) throws SQLException {
         String _sql = null;

         _sql = "SELECT COUNT(*) FROM "+TABLE_NAME;

         return _loadRecordCount(_sql);
     }

    //private

        /**
         * @param sql
         * @throws java.sql.SQLException
         * @return Vector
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

                // Extract data from result set
                while(rs.next())
                {

                     // Shared row mapper used by loadBySearch. It runs the given SQL and copies
                     // columns 1 to 6 by position, so any query passed in must list M_ID,
                     // M_MESSAGE_ID, M_POINT_CODE, M_TYPE, M_STATE and M_MSG_TN first and in that
                     // order. Extra trailing columns such as r are not read.
                     MessageArchiveEndpointBean _obj = new MessageArchiveEndpointBean();

                    _obj.setMId(DaoUtil.getLong(rs,1));
                _obj.setMMessageId(DaoUtil.getLong(rs,2));
                _obj.setMPointCode(rs.getString(3));
                _obj.setMType(rs.getString(4));
                _obj.setMState(rs.getString(5));
                _obj.setMMsgTn(rs.getString(6));
                v.add(_obj);
            }

            return v;
            }
            finally
            {
                DaoUtil.close( ps );
                freeConnection( c );
            }
        }

        /**
         * Returns the first column of the first row as a Long. It serves both the COUNT(*) queries
         * and the sequence NEXTVAL lookup in insert, each of which returns one row. It runs on its
         * own connection, released in finally, independent of any connection the caller holds.
         */
        private Long _loadRecordCount(String sql) throws SQLException{
            ResultSet rs = null;
            Vector v = null;
            Connection c = null;
            PreparedStatement ps = null;

            try {
                c = getConnection();

                ps = c.prepareStatement( sql );

                rs = ps.executeQuery();

                rs.next();
                return new Long(rs.getLong(1));
            }
            finally {
                DaoUtil.close(ps);
                freeConnection( c );
            }
        }

    //----------------------------  database connection manager -----------------------------
    //----------------------------  database connection manager -----------------------------
    //----------------------------  database connection manager -----------------------------
    //----------------------------  database connection manager -----------------------------
    //----------------------------  database connection manager -----------------------------

    Connection getConnection() throws SQLException
    {
        // Delegates to ConnectionManager. An SQLException is printed and rethrown unchanged. A
        // ContextException is printed and wrapped in an SQLException with the same message and the
        // original as its cause, so callers only need to handle SQLException.
        try
        {
            return ConnectionManager.getConnection();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch(ContextException e)
        {
            e.printStackTrace();
            SQLException se = new SQLException(e.getMessage());
            se.initCause(e);
            throw se;
        }
    }

    /**
     * Accepts null, which is what the finally blocks pass when getConnection failed before
     * assignment. A failure while closing is printed and swallowed, so it never replaces an
     * exception already propagating from the try block.
     */
    void freeConnection( Connection c )
    {
        if(c != null)
        {
            try
            {
                c.close(); //throws SQLException
            }
            catch(SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
}
