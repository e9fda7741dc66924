/*
 * Maps rows of the M_RECEIVE table to MReceiveBean objects over plain JDBC on Oracle, covering
 * insert, update, deletes, single and list loads, paged loads and counts. Every public method
 * takes its own connection through getConnection and hands it back through freeConnection in a
 * finally block, so no connection or transaction is shared between calls. Insert draws its key
 * from an Oracle sequence and writes the M_ARCHIVE BLOB in a second step inside one transaction.
 * Only loadByPrimaryKey and loadLocal read that BLOB back; the list and page loads leave it null.
 * Several methods append a caller-supplied where fragment to their SQL text as is.
 */
package cn.gov.alvelio.common.information.mexchange.dao.mreceive;

import cn.gov.alvelio.common.information.dao.oracleimpl.DaoUtil;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.util.Vector;

import oracle.sql.BLOB;

public class MReceiveDAOImpl  implements cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveDAO
{
  private static final String TABLE_NAME          ="M_RECEIVE" ;
  /**
   * Same select list as loadAll and loadByWhere, qualified with the table name, with sysdate in
   * the ninth position where the table's M_ARCHIVE column sits in the insert and key-lookup lists.
   */
  private static final String ALL_FIELDS          ="M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,sysdate,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC" ;
  /**
   * Unqualified form of the list above, matching the column list of the paged query's middle
   * select.
   */
  private static final String ALL_COLUMNS         ="RECEIVE_ID,SEND_ID,M_NO,M_TITLE,M_CONTYPE,M_VERSION,M_TRNUM,M_TN,sysdate,M_SENDTYPE,M_STATE,EXCHANGE_TYPE,SEND_AREA,SEND_APP,SEND_LAN,SEND_DATE,RECEIVE_AREA,RECEIVE_APP,RECEIVE_LAN,RECEIVE_DATE,REMARK,EXPANDA,EXPANDB,EXPANDC" ;

  //以下为内部方法
  private Long _loadSeq(String sql) throws java.sql.SQLException
  {
     // Runs a single-value query on a connection of its own and returns the first column of the
     // first row as a Long. The query must yield at least one row, because the result of next() is
     // not checked. Insert calls it outside its own transaction, so the sequence value is consumed
     // even when that insert later rolls back.
     java.sql.ResultSet rs = null;
     java.sql.Connection c  = null;
     java.sql.PreparedStatement ps = null;
     try
      {
         c = this.getConnection();
         ps = c.prepareStatement(sql);
         rs = ps.executeQuery();
         rs.next();
         return new Long(rs.getLong(1));
     }
    finally
     {
   	DaoUtil.close(ps);
   	this.freeConnection(c);
     }
   }

   //以下为插入、更新、删除
   public cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean insert(cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean pObject) throws java.sql.SQLException
   {
     java.sql.Connection c  = null;
     java.sql.PreparedStatement ps = null;
     String _sql = null;
     // Holds the connection's auto-commit mode so the finally block can restore it before release;
     // the initial true is what gets restored if getAutoCommit is never reached.
     boolean defaultCommit=true ;
     try
      {
      	c = this.getConnection();
        defaultCommit=c.getAutoCommit();
        // Auto-commit is off so the row insert and the later BLOB write commit together or not at
        // all.
        c.setAutoCommit(false);        
        _sql="INSERT into M_RECEIVE (RECEIVE_ID,SEND_ID,M_NO,M_TITLE,M_CONTYPE,M_VERSION,M_TRNUM,M_TN,M_ARCHIVE,M_SENDTYPE,M_STATE,EXCHANGE_TYPE,SEND_AREA,SEND_APP,SEND_LAN,SEND_DATE,RECEIVE_AREA,RECEIVE_APP,RECEIVE_LAN,RECEIVE_DATE,REMARK,EXPANDA,EXPANDB,EXPANDC  ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" ;
        ps = c.prepareStatement(_sql.toString(), java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);

        // The new RECEIVE_ID comes from the sequence rather than from the bean, so any receiveId
        // already on pObject is overwritten.
        String _sqlSequence ="SELECT  seq_m_receive_id.NEXTVAL FROM DUAL"; 
        Long _sqlSequenceID =_loadSeq(_sqlSequence);
        DaoUtil.setLong(ps,1, _sqlSequenceID);
        // The id is written back into the bean before the insert runs, so the caller sees it on
        // success, and it also stays on the bean if a later step throws.
        pObject.setReceiveId(_sqlSequenceID);
        DaoUtil.setLong(ps,2, pObject.getSendId());
        ps.setString(3, pObject.getMNo());
        ps.setString(4, pObject.getMTitle());
        ps.setString(5, pObject.getMContype());
        ps.setString(6, pObject.getMVersion());
        ps.setString(7, pObject.getMTrnum());
        ps.setString(8, pObject.getMTn());
        // 先写入空 BLOB，内容在插入后通过 FOR UPDATE 写入
        ps.setBlob(9,BLOB.empty_lob());
        ps.setString(10, pObject.getMSendtype());
        DaoUtil.setLong(ps,11, pObject.getMState());
        DaoUtil.setLong(ps,12, pObject.getExchangeType());
        ps.setString(13, pObject.getSendArea());
        ps.setString(14, pObject.getSendApp());
        ps.setString(15, pObject.getSendLan());
        ps.setTimestamp(16, pObject.getSendDate());
        ps.setString(17, pObject.getReceiveArea());
        ps.setString(18, pObject.getReceiveApp());
        ps.setString(19, pObject.getReceiveLan());
        ps.setTimestamp(20, pObject.getReceiveDate());
        ps.setString(21, pObject.getRemark());
        ps.setString(22, pObject.getExpanda());
        ps.setString(23, pObject.getExpandb());
        ps.setString(24, pObject.getExpandc());
        ps.executeUpdate();

		// When the bean has no archive, the column keeps the empty LOB from the insert rather than
		// SQL NULL. Otherwise the new row is reselected FOR UPDATE, which locks it and yields a
		// writable LOB locator that DaoUtil.writeBLOB fills with the bean's content. This has to
		// happen on the same connection and before the commit, because the uncommitted row is
		// visible only to this session.
		if (pObject.getMArchive() != null)
				{
				java.sql.Statement s=null;
                java.sql.ResultSet rs=null;
                s=c.createStatement();
                try {
                rs=s.executeQuery("SELECT M_ARCHIVE FROM " +"M_RECEIVE "+
								" WHERE  RECEIVE_ID='"+_sqlSequenceID+"'  FOR UPDATE");
                // Each matched row's BLOB receives the same content; the id comes from the
                // sequence call above, not from the caller.
                while (rs.next())
                    {
		        	    java.sql.Blob blob = rs.getBlob ("M_ARCHIVE");
            			DaoUtil.writeBLOB(blob, pObject.getMArchive());
                    }
                } finally {
                    // Closing the statement releases its cursor whether or not the BLOB write
                    // throws; the FOR UPDATE lock lasts until the commit or rollback below.
                    s.close();
                }
				};                

		// One commit covers both the new row and its BLOB content.
		c.commit();
        return pObject;
      }
     finally
      {
        DaoUtil.close(ps);
        if (c != null)
          try {
            // Rollback runs on every exit: if anything before the commit threw, it discards the
            // inserted row, and after a successful commit there is nothing left to undo.
            // Auto-commit is then put back to the connection's earlier mode, and failures here are
            // only printed, so they never replace an exception already in flight.
            c.rollback();
            c.setAutoCommit(defaultCommit);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }
    	  this.freeConnection(c);
      }
  }

  /**
   * Writes every column except M_ARCHIVE for the row whose RECEIVE_ID matches the bean's id, so an
   * update never touches the stored BLOB. A null id is rejected with a bare SQLException before
   * any connection is taken. The statement runs under whatever auto-commit mode the connection
   * has, with no commit of its own, and the bean is returned as given even when no row matched.
   */
  public cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean update(cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean pObject) throws java.sql.SQLException{
    if (pObject.getReceiveId() !=null &&!pObject.getReceiveId().equals("")) {
      
      java.sql.Connection c  = null;
      java.sql.PreparedStatement ps = null;
     String _sql = null;
     try
      {
      	c = this.getConnection();
        _sql="UPDATE M_RECEIVE SET RECEIVE_ID  =? ,SEND_ID  =? ,M_NO  =? ,M_TITLE  =? ,M_CONTYPE  =? ,M_VERSION  =? ,M_TRNUM  =? ,M_TN  =? ,M_SENDTYPE  =? ,M_STATE  =? ,EXCHANGE_TYPE  =? ,SEND_AREA  =? ,SEND_APP  =? ,SEND_LAN  =? ,SEND_DATE  =? ,RECEIVE_AREA  =? ,RECEIVE_APP  =? ,RECEIVE_LAN  =? ,RECEIVE_DATE  =? ,REMARK  =? ,EXPANDA  =? ,EXPANDB  =? ,EXPANDC  =?  WHERE M_RECEIVE.RECEIVE_ID=?" ;
        ps = c.prepareStatement(_sql.toString());
        // Parameter 1 sets RECEIVE_ID to the same value bound to the WHERE clause at parameter 24,
        // so the key never changes.
        DaoUtil.setLong(ps,1, pObject.getReceiveId());
        DaoUtil.setLong(ps,2, pObject.getSendId());
        ps.setString(3, pObject.getMNo());
        ps.setString(4, pObject.getMTitle());
        ps.setString(5, pObject.getMContype());
        ps.setString(6, pObject.getMVersion());
        ps.setString(7, pObject.getMTrnum());
        ps.setString(8, pObject.getMTn());
        ps.setString(9, pObject.getMSendtype());
        DaoUtil.setLong(ps,10, pObject.getMState());
        DaoUtil.setLong(ps,11, pObject.getExchangeType());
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
        DaoUtil.setLong(ps,24, pObject.getReceiveId());
        ps.executeUpdate();
        return pObject;
    }
     finally
      {
          DaoUtil.close(ps);
          this.freeConnection(c);
      }
  }
  else{
      throw new java.sql.SQLException();
    }
  }

  /**
   * Deletes every row matching a raw SQL condition appended after WHERE and returns the number of
   * rows removed. A null or empty condition throws before any statement is prepared, so an
   * unconditional delete cannot run through here; the connection already taken is still released
   * in the finally block.
   */
  public int deleteWhere(String where) throws java.sql.SQLException{
            java.sql.Connection c  = null;
            java.sql.PreparedStatement ps = null;
            String delByWhereSQL=null;
            try {
    {
      	c = this.getConnection();
      }
      if(where != null && !where.equals(""))

        {
           delByWhereSQL = "DELETE FROM M_RECEIVE "+ "WHERE "+ where;
           ps = c.prepareStatement(delByWhereSQL);
           return  ps.executeUpdate();

         }
      else
         {
          throw new java.sql.SQLException();
         }
      }
     finally
      {
          DaoUtil.close(ps);
          this.freeConnection(c);
      }
 }

  /**
   * Deletes the row with the given id and returns the count removed, 0 when none matched. A null
   * id throws a bare SQLException without opening a connection.
   */
  public int deleteByPrimaryKey(java.lang.Long receiveId) throws java.sql.SQLException
  {
   if (receiveId !=null && !receiveId.equals("")) {
   
      java.sql.Connection c  = null;
      java.sql.PreparedStatement ps = null;
      try {
       	c = this.getConnection();
	        ps = c.prepareStatement("DELETE from M_RECEIVE WHERE M_RECEIVE.RECEIVE_ID=?");

	        DaoUtil.setLong(ps,1, receiveId);
	        return ps.executeUpdate();
	  } finally {
	      DaoUtil.close(ps);
	      this.freeConnection(c);
	  }

  }
  else{
       throw new java.sql.SQLException();
    }
  }


   //以下为查询
   public cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean loadByPrimaryKey(java.lang.Long receiveId) throws java.sql.SQLException
   {
    // Returns null when no row matches; otherwise it returns the bean built from the last row
    // read, which for a key lookup is the only one. Unlike the list loads, this one selects
    // M_ARCHIVE and fills the bean with its content through DaoUtil.readBLOB.
    cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean _obj = null;
    java.sql.Connection c  = null;
    java.sql.PreparedStatement ps = null;
    try {
    	 c = this.getConnection();
    	  ps = c.prepareStatement("SELECT   M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,M_RECEIVE.M_ARCHIVE,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC FROM M_RECEIVE WHERE M_RECEIVE.RECEIVE_ID=?");

	      DaoUtil.setLong(ps,1, receiveId);
	      java.sql.ResultSet rs = ps.executeQuery();
	      while (rs.next())
		{
		  _obj = new cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean();
	          _obj.setReceiveId(DaoUtil.getLong(rs,1));
	          _obj.setSendId(DaoUtil.getLong(rs,2));
	          _obj.setMNo(rs.getString(3));
	          _obj.setMTitle(rs.getString(4));
	          _obj.setMContype(rs.getString(5));
	          _obj.setMVersion(rs.getString(6));
	          _obj.setMTrnum(rs.getString(7));
	          _obj.setMTn(rs.getString(8));
	          _obj.setMArchive(null);
	          // The BLOB is fetched by column name while the other fields use positions; in this
	          // select list position 9 is that same column, which is why the index reads skip from
	          // 8 to 10.
	          java.sql.Blob blob = rs.getBlob("M_ARCHIVE");
              _obj.setMArchive(DaoUtil.readBLOB(blob));
	          _obj.setMSendtype(rs.getString(10));
	          _obj.setMState(DaoUtil.getLong(rs,11));
	          _obj.setExchangeType(DaoUtil.getLong(rs,12));
	          _obj.setSendArea(rs.getString(13));
	          _obj.setSendApp(rs.getString(14));
	          _obj.setSendLan(rs.getString(15));
	          _obj.setSendDate(rs.getTimestamp(16));
	          _obj.setReceiveArea(rs.getString(17));
	          _obj.setReceiveApp(rs.getString(18));
	          _obj.setReceiveLan(rs.getString(19));
	          _obj.setReceiveDate(rs.getTimestamp(20));
	          _obj.setRemark(rs.getString(21));
	          _obj.setExpanda(rs.getString(22));
	          _obj.setExpandb(rs.getString(23));
	          _obj.setExpandc(rs.getString(24));
		}
	     }
	    finally
	     {
 	        DaoUtil.close(ps);
	        this.freeConnection(c);
	     }
	return _obj;
}

   /**
    * Loads every row of M_RECEIVE with no filter and no ordering, so row order is whatever the
    * database returns. The ninth select column is sysdate and is never read; each bean's archive
    * is set to null, which keeps BLOB content out of the result. An empty table yields an empty
    * Vector.
    */
   public Vector loadAll() throws java.sql.SQLException
   {
     java.sql.ResultSet rs = null;
     Vector v =null;
     java.sql.Connection c  = null;
     java.sql.PreparedStatement ps = null;
     try {
	   c = this.getConnection();

	   ps = c.prepareStatement("SELECT M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,sysdate,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC FROM M_RECEIVE");
	   rs = ps.executeQuery();
	   v =new Vector();
	   while (rs.next())
	   {
	     cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean _obj = new cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean();
             _obj.setReceiveId(DaoUtil.getLong(rs,1));
             _obj.setSendId(DaoUtil.getLong(rs,2));
             _obj.setMNo(rs.getString(3));
             _obj.setMTitle(rs.getString(4));
             _obj.setMContype(rs.getString(5));
             _obj.setMVersion(rs.getString(6));
             _obj.setMTrnum(rs.getString(7));
             _obj.setMTn(rs.getString(8));
             _obj.setMArchive(null);
             _obj.setMSendtype(rs.getString(10));
             _obj.setMState(DaoUtil.getLong(rs,11));
             _obj.setExchangeType(DaoUtil.getLong(rs,12));
             _obj.setSendArea(rs.getString(13));
             _obj.setSendApp(rs.getString(14));
             _obj.setSendLan(rs.getString(15));
             _obj.setSendDate(rs.getTimestamp(16));
             _obj.setReceiveArea(rs.getString(17));
             _obj.setReceiveApp(rs.getString(18));
             _obj.setReceiveLan(rs.getString(19));
             _obj.setReceiveDate(rs.getTimestamp(20));
             _obj.setRemark(rs.getString(21));
             _obj.setExpanda(rs.getString(22));
             _obj.setExpandb(rs.getString(23));
             _obj.setExpandc(rs.getString(24));
		 v.add(_obj);
	   }
	 }
	 finally
	  {
                DaoUtil.close(ps);
        	this.freeConnection(c);
	  }
	  return v;
      }
  /**
   * Returns the rows addressed to one receiver, matching RECEIVE_AREA, RECEIVE_APP and RECEIVE_LAN
   * exactly and optionally narrowed by M_STATE, with each bean's archive BLOB read in full. A null
   * or empty mState drops the state filter: for example, calling with mState "" binds three
   * parameters and lists every state, while mState "0" adds a fourth bound parameter.
   */
  public Vector loadLocal(String area,String lan,String app,String mState) throws java.sql.SQLException
   {
     java.sql.ResultSet rs = null;
     Vector v =new Vector();
     java.sql.Connection c  = null;
     java.sql.PreparedStatement ps = null;
     try {
	   c = this.getConnection();

	   String where=" where    RECEIVE_AREA = ? and  RECEIVE_APP = ?  and  RECEIVE_LAN=? ";

	   boolean hasState = mState!=null && !mState.equals("");
	   if (hasState)
	   		where=where+" and   M_STATE=? "; 		 
	   
		String sql="SELECT   M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,M_RECEIVE.M_ARCHIVE,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC FROM M_RECEIVE  "+ where;
		ps = c.prepareStatement(sql);
		// The binding order follows the WHERE clause, which is area, then app, then lan; this
		// differs from the order of the method's parameters. The state is bound as a string.
		ps.setString(1, area);
		ps.setString(2, app);
		ps.setString(3, lan);
		// The fourth placeholder exists only when hasState is true, so its binding has to stay
		// under the same condition that added it to the clause.
		if (hasState)
			ps.setString(4, mState);
		   rs = ps.executeQuery();
		   v =new Vector();
		   while (rs.next())
		   {
		  	cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean _obj=new cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean();
	             _obj = new cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean();
	             _obj.setReceiveId(DaoUtil.getLong(rs,1));
	             _obj.setSendId(DaoUtil.getLong(rs,2));
	             _obj.setMNo(rs.getString(3));
	             _obj.setMTitle(rs.getString(4));
	             _obj.setMContype(rs.getString(5));
	             _obj.setMVersion(rs.getString(6));
	             _obj.setMTrnum(rs.getString(7));
	             _obj.setMTn(rs.getString(8));
	             _obj.setMArchive(null);
     		 java.sql.Blob blob = rs.getBlob("M_ARCHIVE");
              _obj.setMArchive(DaoUtil.readBLOB(blob));

	             _obj.setMSendtype(rs.getString(10));
	             _obj.setMState(DaoUtil.getLong(rs,11));
	             _obj.setExchangeType(DaoUtil.getLong(rs,12));
	             _obj.setSendArea(rs.getString(13));
	             _obj.setSendApp(rs.getString(14));
	             _obj.setSendLan(rs.getString(15));
	             _obj.setSendDate(rs.getTimestamp(16));
	             _obj.setReceiveArea(rs.getString(17));
	             _obj.setReceiveApp(rs.getString(18));
	             _obj.setReceiveLan(rs.getString(19));
	             _obj.setReceiveDate(rs.getTimestamp(20));
	             _obj.setRemark(rs.getString(21));
	             _obj.setExpanda(rs.getString(22));
	             _obj.setExpandb(rs.getString(23));
	             _obj.setExpandc(rs.getString(24));
			 v.add(_obj);
 		 }
	 }
	 finally
	  {
  	        DaoUtil.close(ps);
        	this.freeConnection(c);
	  }
	  return v;
      }
  /**
   * Lists rows matching a raw SQL condition appended after WHERE, or every row when the condition
   * is null or empty. Like loadAll, it selects sysdate in the ninth position and leaves each
   * archive null. The caller's text goes into the statement verbatim, so it has to be valid Oracle
   * SQL over M_RECEIVE columns.
   */
  public Vector loadByWhere(String where)throws java.sql.SQLException
  {
	  String sql=null;
	 if (where==null || where.equals(""))
   		{
          sql="select M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,sysdate,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC from M_RECEIVE  " ;
    	}
	else
		{
	     sql="select M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,sysdate,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC from M_RECEIVE where   " + where;
        }


    java.sql.ResultSet rs = null;
    Vector v =null;
    java.sql.Connection c  = null;
    java.sql.PreparedStatement ps = null;
    try {
    	c = this.getConnection();
    	ps = c.prepareStatement(sql);
    	rs = ps.executeQuery();
    	v =new Vector();
    	while (rs.next())
    	{
	  	cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean _obj = new cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean();
             _obj.setReceiveId(DaoUtil.getLong(rs,1));
             _obj.setSendId(DaoUtil.getLong(rs,2));
             _obj.setMNo(rs.getString(3));
             _obj.setMTitle(rs.getString(4));
             _obj.setMContype(rs.getString(5));
             _obj.setMVersion(rs.getString(6));
             _obj.setMTrnum(rs.getString(7));
             _obj.setMTn(rs.getString(8));
             _obj.setMArchive(null);
             _obj.setMSendtype(rs.getString(10));
             _obj.setMState(DaoUtil.getLong(rs,11));
             _obj.setExchangeType(DaoUtil.getLong(rs,12));
             _obj.setSendArea(rs.getString(13));
             _obj.setSendApp(rs.getString(14));
             _obj.setSendLan(rs.getString(15));
             _obj.setSendDate(rs.getTimestamp(16));
             _obj.setReceiveArea(rs.getString(17));
             _obj.setReceiveApp(rs.getString(18));
             _obj.setReceiveLan(rs.getString(19));
             _obj.setReceiveDate(rs.getTimestamp(20));
             _obj.setRemark(rs.getString(21));
             _obj.setExpanda(rs.getString(22));
             _obj.setExpandb(rs.getString(23));
             _obj.setExpandc(rs.getString(24));
		 v.add(_obj);
	   }
	 }
	 finally
	  {
                DaoUtil.close(ps);
        	this.freeConnection(c);
	  }
	  return v;
      }

/**
 * Returns one page of rows, where beginIndex and endIndex are 1-based inclusive positions in the
 * ordered result. For example, 11 and 20 give rows 11 through 20, which is ten beans. If
 * beginIndex is greater than endIndex, an empty Vector is returned without touching the database.
 * orderBy must not be null, since its length is read; an empty array leaves the order unspecified.
 * Archives stay null, as in the other list loads.
 */
public Vector loadPageByWhere(String where ,String[] orderBy,long beginIndex,long endIndex) throws java.sql.SQLException
           {
			if (beginIndex > endIndex)
				{
                  return (new Vector());
				}

			String orderByString="";

			if (orderBy.length>0)
				{
					// Entries are joined with commas and the trailing comma is cut off, so
					// {"M_NO", "SEND_DATE desc"} becomes " order by M_NO,SEND_DATE desc".
					for (int i=0;i<orderBy.length;i++)
						{
							orderByString=orderByString+orderBy[i]+",";
						}
					orderByString=orderByString.substring (0,orderByString.length()-1);
					if (orderByString.length()>0)
						{
							orderByString=" order by "+orderByString;
						}
				}

	  String sql=null;
	 if (where==null || where.equals(""))
   		{
          // This query nests three selects. The innermost one filters and sorts. The middle one
          // numbers the sorted rows with rownum and stops at endIndex. The outer one keeps the
          // numbers from beginIndex on. Sorting has to sit inside the numbering layer, because
          // Oracle assigns rownum before applying an ORDER BY at the same level. The row_id alias
          // is needed because a condition of rownum >= n with n above 1 matches nothing.
          sql="select * from ( select RECEIVE_ID,SEND_ID,M_NO,M_TITLE,M_CONTYPE,M_VERSION,M_TRNUM,M_TN,sysdate,M_SENDTYPE,M_STATE,EXCHANGE_TYPE,SEND_AREA,SEND_APP,SEND_LAN,SEND_DATE,RECEIVE_AREA,RECEIVE_APP,RECEIVE_LAN,RECEIVE_DATE,REMARK,EXPANDA,EXPANDB,EXPANDC,rownum row_id from " +
               "(select M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,sysdate,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC from M_RECEIVE " +
               orderByString + ") where rownum <= "+endIndex+" ) where row_id >= "+beginIndex+"  "; 
    	}
	else
		{
	     sql="select * from ( select RECEIVE_ID,SEND_ID,M_NO,M_TITLE,M_CONTYPE,M_VERSION,M_TRNUM,M_TN,sysdate,M_SENDTYPE,M_STATE,EXCHANGE_TYPE,SEND_AREA,SEND_APP,SEND_LAN,SEND_DATE,RECEIVE_AREA,RECEIVE_APP,RECEIVE_LAN,RECEIVE_DATE,REMARK,EXPANDA,EXPANDB,EXPANDC,rownum row_id from " +
               "(select M_RECEIVE.RECEIVE_ID,M_RECEIVE.SEND_ID,M_RECEIVE.M_NO,M_RECEIVE.M_TITLE,M_RECEIVE.M_CONTYPE,M_RECEIVE.M_VERSION,M_RECEIVE.M_TRNUM,M_RECEIVE.M_TN,sysdate,M_RECEIVE.M_SENDTYPE,M_RECEIVE.M_STATE,M_RECEIVE.EXCHANGE_TYPE,M_RECEIVE.SEND_AREA,M_RECEIVE.SEND_APP,M_RECEIVE.SEND_LAN,M_RECEIVE.SEND_DATE,M_RECEIVE.RECEIVE_AREA,M_RECEIVE.RECEIVE_APP,M_RECEIVE.RECEIVE_LAN,M_RECEIVE.RECEIVE_DATE,M_RECEIVE.REMARK,M_RECEIVE.EXPANDA,M_RECEIVE.EXPANDB,M_RECEIVE.EXPANDC from M_RECEIVE where "+ where +" "+ orderByString +") where rownum <= "+endIndex+" ) where row_id >= "+beginIndex+"  ";
        }


    java.sql.ResultSet rs = null;
    Vector v =null;
    java.sql.Connection c  = null;
    java.sql.PreparedStatement ps = null;
    try {
    	c = this.getConnection();
    	ps = c.prepareStatement(sql);
    	rs = ps.executeQuery();
    	v =new Vector();
    	while (rs.next())
    	{
	  	cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean _obj = new cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean();
             // row_id arrives as the 25th column and is not read; the first 24 positions line up
             // with the bean fields as in the other loads.
             _obj.setReceiveId(DaoUtil.getLong(rs,1));
             _obj.setSendId(DaoUtil.getLong(rs,2));
             _obj.setMNo(rs.getString(3));
             _obj.setMTitle(rs.getString(4));
             _obj.setMContype(rs.getString(5));
             _obj.setMVersion(rs.getString(6));
             _obj.setMTrnum(rs.getString(7));
             _obj.setMTn(rs.getString(8));
             _obj.setMArchive(null);
             _obj.setMSendtype(rs.getString(10));
             _obj.setMState(DaoUtil.getLong(rs,11));
             _obj.setExchangeType(DaoUtil.getLong(rs,12));
             _obj.setSendArea(rs.getString(13));
             _obj.setSendApp(rs.getString(14));
             _obj.setSendLan(rs.getString(15));
             _obj.setSendDate(rs.getTimestamp(16));
             _obj.setReceiveArea(rs.getString(17));
             _obj.setReceiveApp(rs.getString(18));
             _obj.setReceiveLan(rs.getString(19));
             _obj.setReceiveDate(rs.getTimestamp(20));
             _obj.setRemark(rs.getString(21));
             _obj.setExpanda(rs.getString(22));
             _obj.setExpandb(rs.getString(23));
             _obj.setExpandc(rs.getString(24));
		 v.add(_obj);
	   }
	 }
	 finally
	  {
                DaoUtil.close(ps);
        	this.freeConnection(c);
	  }
	  return v;
}
      
/**
 * Counts the rows matching a raw condition appended after WHERE, or all rows when the condition is
 * null or empty. The 0 start value is returned only when next() finds no row.
 */
public long getCountByWhere(String where) throws java.sql.SQLException
     {
		 long count = 0;
		 String sql = "";

		 if (where != null && !where.equals(""))
		 {
			 sql = "select count(*) from M_RECEIVE where   "+ where ;
	     }
	 else
	 {
  		 sql="select count(*) from M_RECEIVE  " ;
	 }

		 java.sql.ResultSet rs = null;
		 java.sql.Connection c = null;
		 java.sql.PreparedStatement ps = null;

		 try
		 {
		 	 c = this.getConnection();
		     ps = c.prepareStatement(sql);
		     rs = ps.executeQuery();
		     if (rs.next())
		     {
		   		 count = rs.getLong(1);
		     }
		 }
		 finally
		 {
		     DaoUtil.close(ps);
			 this.freeConnection(c);
		 }

		return count;
  }
 
  /**
   * Package-private point through which every method gets its connection from ConnectionManager. A
   * ContextException is rethrown as an SQLException that carries its message and keeps the
   * original as its cause, so callers only have to handle SQLException. Both kinds of exception
   * are printed before they are rethrown.
   */
  java.sql.Connection getConnection() throws java.sql.SQLException
 {
  try {
   return ConnectionManager.getConnection();
  } catch (java.sql.SQLException e) {
   e.printStackTrace();
   throw e;
  } catch (ContextException e) {
   e.printStackTrace();
   java.sql.SQLException ex = new java.sql.SQLException(e.getMessage());
   ex.initCause(e);
   throw ex;
  }
 }

 /**
  * Ignores a null connection, as left behind when getConnection threw. A close failure is printed
  * and swallowed, so it cannot hide an exception thrown in the caller's try block.
  */
 void freeConnection(java.sql.Connection c)
 {
  if(c != null)
   try {
    c.close();
   } catch (java.sql.SQLException e) {
    e.printStackTrace();
   }
 }
}
