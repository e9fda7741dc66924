/*
 * Reads and writes rows of the TYPE_DOMAIN table through JDBC, mapping its four columns to and
 * from a TypeDomainBean. Each public method takes its own connection from getConnection and runs
 * one statement. In a finally block it closes the statement and hands the connection to
 * freeConnection, so no connection or statement is kept between calls. Inserts take the new key
 * from an Oracle sequence before writing. Reads copy columns 1 to 4 of each result row into a
 * fresh bean, and list queries collect the beans into a Vector in result order.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.TypeDomainBean;
import cn.gov.alvelio.common.information.dao.TypeDomainDAO;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * <b>DAO for bean TypeDomainBean : TypeDomainDAOImpl</b>
 * @see TypeDomainBean
 */
public class TypeDomainDAOImpl
    implements TypeDomainDAO {

	public  static final String NAME_T_ID="T_ID";
	public  static final String NAME_T_CODE="T_CODE";
	public  static final String NAME_T_NAME="T_NAME";
	public  static final String NAME_T_DESCRIPTION="T_DESCRIPTION";

	private static final String TABLE_NAME="TYPE_DOMAIN";
	/**
	 * Qualified column names in the same order as the select lists below, where T_ID is column 1
	 * and T_DESCRIPTION column 4, the positions every row-mapping loop reads.
	 */
	private static final String[] FIELD_NAMES={"TYPE_DOMAIN.T_ID","TYPE_DOMAIN.T_CODE","TYPE_DOMAIN.T_NAME","TYPE_DOMAIN.T_DESCRIPTION"};
	private static final String ALL_FIELDS="TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION";

  /**
   * constructor
   */
  public TypeDomainDAOImpl(){
  }
  /**
   * <b>insert TypeDomainBean Object into the database</b>
   */
   public TypeDomainBean insert(final TypeDomainBean pObject)throws SQLException{
        // get connection
	Connection c=null;
	PreparedStatement ps=null;
	String _sql=null;
	try{
	    c=getConnection();
	    // Add sequence
	    {
		// The sequence value is fetched by a separate query on a second connection, so the key is
		// set on pObject before the INSERT runs; any T_ID the caller put on pObject is
		// overwritten.
		String _sqlSequence = "SELECT SEQ_TYPEDOMAIN_ID.NEXTVAL FROM DUAL";
		// _loadRecordCount returns column 1 of the first row as a Long, which here is the next
		// sequence value.
		Long _sqlSequenceID = _loadRecordCount(_sqlSequence);
		pObject.setTId( _sqlSequenceID);
	    }
	    // end sequence
	    // prepare the sql request with wildcards
	    _sql="INSERT into TYPE_DOMAIN (T_ID,T_CODE,T_NAME,T_DESCRIPTION  ) values (?,?,?,? )";
	    ps=c.prepareStatement(_sql.toString(),ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	    // Fill-in the wildcards
    	    DaoUtil.setLong(ps,1,pObject.getTId());
    	    ps.setString(2,pObject.getTCode());
    	    ps.setString(3,pObject.getTName());
    	    ps.setString(4,pObject.getTDescription());
	    ps.executeUpdate();
	    // Returns the same pObject, now carrying the generated T_ID, so callers can read the new
	    // key from it.
	    return pObject;
	}finally{
	    // close the Statement and Free the connection
	    DaoUtil.close(ps);
	    freeConnection(c);
	}
   }
  /**
   * <b>update TypeDomainBean Object into the database</b>
   */
   public TypeDomainBean update(final TypeDomainBean pObject)throws SQLException{
        // A null key is rejected before any connection is opened, with a SQLException that carries
        // no message.
        if ( (pObject.getTId() == null) || (pObject.getTId().equals("")) )
          {
            throw (new SQLException() );
          }
        // get connection
	Connection c=null;
	PreparedStatement ps=null;
	String _sql = null;
	try{
	    c=getConnection();

	    // prepare the sql request with wildcards
	    _sql = "UPDATE TYPE_DOMAIN SET T_ID  =? ,T_CODE  =? ,T_NAME  =? ,T_DESCRIPTION  =?  WHERE TYPE_DOMAIN.T_ID=?";
	    // T_ID is both set and used as the match condition, so the key itself never changes; a key
	    // matching no row updates nothing and pObject is still returned without error.
	    ps =c.prepareStatement(_sql.toString());

            // Fill-in the wildcards
    	    DaoUtil.setLong(ps,1,pObject.getTId());
    	    ps.setString(2,pObject.getTCode());
    	    ps.setString(3,pObject.getTName());
    	    ps.setString(4,pObject.getTDescription());
    	    // Parameter 5 binds the same key again, this time for the WHERE clause.
    	    DaoUtil.setLong(ps,5,pObject.getTId());
	    ps.executeUpdate();
	    return pObject;
	}finally{
	    // close the Statement and Free the connection
	    DaoUtil.close(ps);
	    freeConnection(c);
	}
   }
  /**
   * <b>delete TypeDomainBean Object from the database</b>
   */
   public int deleteWhere(final String where)throws SQLException{
        // get connection
	Connection c=null;
	PreparedStatement ps=null;
	String delByWhereSQL = null;
	try{
	    c=getConnection();
	    // The check runs after the connection is opened, and the finally block still releases it;
	    // rejecting null or empty text means this method never issues a DELETE without a
	    // condition.
	    if ( (where == null) || (where.equals("")) )
              {
                throw new SQLException();
              }
	    // The where text is appended as written, with no bind parameters, e.g. "T_CODE='A'" gives
	    // DELETE FROM TYPE_DOMAIN WHERE T_CODE='A'.
	    delByWhereSQL = new StringBuffer().append("DELETE FROM TYPE_DOMAIN WHERE ").append(where).toString();
	    ps=c.prepareStatement(delByWhereSQL);
	    // Returns the number of rows deleted, 0 when nothing matched.
	    return ps.executeUpdate();
        } finally {
	    // close the Statement and Free the connection
	    DaoUtil.close(ps);
	    freeConnection(c);
	}
   }
  /**
   * <b>delete TypeDomainBean Object from the database by Primary Key</b>
   */
   public int deleteByPrimaryKey(final  Long tId )throws SQLException{
        if ( (tId==null) || (tId.equals("")) )
          {
            throw (new SQLException() );
          }
        // get connection
	Connection c=null;
	PreparedStatement ps=null;
	try{
	    c=getConnection();
	    ps=c.prepareStatement("DELETE from TYPE_DOMAIN WHERE TYPE_DOMAIN.T_ID=?");
            // Fill-in the wildcard
            DaoUtil.setLong(ps,1,tId);
	    // Returns 1 when the key existed and 0 when it did not; no exception is raised for a
	    // missing row.
	    return ps.executeUpdate();
        } finally {
	    // close the Statement and Free the connection
	    DaoUtil.close(ps);
	    freeConnection(c);
	}
   }
  /**
   * <b>find and load the datas for TypeDomainBean Object from the database by primary key</b>
   */
   public TypeDomainBean loadByPrimaryKey(final  Long tId)throws SQLException{
	TypeDomainBean _obj = null;
        Connection c=null;
	PreparedStatement ps=null;
	try{
    	    c=getConnection();
    	    ps = c.prepareStatement("SELECT TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION FROM TYPE_DOMAIN WHERE TYPE_DOMAIN.T_ID=?");
    	    // Fill-in the wildcard
    	    DaoUtil.setLong(ps,1,tId);
    	    ResultSet rs= ps.executeQuery();
    	    // With no matching row _obj stays null and null is returned; if several rows matched,
    	    // each pass replaces _obj, so the last row read wins.
    	    while (rs.next()) {
		_obj = new TypeDomainBean();
    		_obj.setTId( DaoUtil.getLong(rs,1));
		_obj.setTCode(rs.getString(2));
		_obj.setTName(rs.getString(3));
		_obj.setTDescription(rs.getString(4));
            }
	    return _obj;
	}finally{
	    DaoUtil.close(ps);
	    freeConnection(c);
	}
   }
  /**
   * <b>find and load the datas for TypeDomainBean Object from the database by foreign key</b>
   */
   public TypeDomainBean loadByForeignKey(final  String tId)throws SQLException{
	TypeDomainBean _obj = null;
        Connection c=null;
	PreparedStatement ps=null;
	try{
    	    c=getConnection();
    	    // The given value is matched against T_CODE, not T_ID.
    	    ps = c.prepareStatement("SELECT TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION FROM TYPE_DOMAIN WHERE TYPE_DOMAIN.T_CODE=?");
    	    // Fill-in the wildcard
    	    ps.setString(1,tId);
    	    ResultSet rs= ps.executeQuery();
    	    // T_CODE is not shown to be unique, so with several matching rows only the last one
    	    // read is returned.
    	    while (rs.next()) {
		_obj = new TypeDomainBean();
    		_obj.setTId( DaoUtil.getLong(rs,1));
		_obj.setTCode(rs.getString(2));
		_obj.setTName(rs.getString(3));
		_obj.setTDescription(rs.getString(4));
            }
	    return _obj;
	}finally{
	    DaoUtil.close(ps);
	    freeConnection(c);
	}
   }
  /**
   * <b>find and load all the datas for TypeDomainBean Object from the database</b>
   */
   public Vector loadAll()throws SQLException{
	ResultSet rs=null;
	Vector v=null;
	Connection c=null;
	PreparedStatement ps=null;

	try{
    	    c=getConnection();
    	    ps = c.prepareStatement("SELECT TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION FROM TYPE_DOMAIN");
    	    rs= ps.executeQuery();
    	    // The Vector is created only after the query succeeds; an empty table yields an empty
    	    // Vector, not null.
    	    v=new Vector();
    	    while (rs.next()) {
		 TypeDomainBean _obj = new TypeDomainBean();
		_obj.setTId(  DaoUtil.getLong(rs,1) );
		_obj.setTCode(rs.getString(2));
		_obj.setTName(rs.getString(3));
		_obj.setTDescription(rs.getString(4));
    	        v.add(_obj);
    	    }
    	    return v;
    	}finally{
    	    DaoUtil.close(ps);
    	    freeConnection(c);
        }
   }
  /**
   * <b>find and load the datas for TypeDomainBean Object from the database by record</b>
   */
   public Vector loadByRecord(final Long start,final Long end)throws SQLException{
	ResultSet rs=null;
	Vector v=null;
	Connection c=null;
	PreparedStatement ps=null;
	String _sql=null;

	// Rows are numbered from 1 in T_ID order and both bounds are inclusive; for start 0 or 1 a
	// single rownum filter is enough, e.g. end 5 returns the first five rows.
	if (start.intValue() <=1)
	  {
	    _sql = new StringBuffer().append("select * from(select TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION from TYPE_DOMAIN order by ").append("T_ID").append(") where rownum <=").append(end.intValue()).toString();
	  }
	else
	  {
	    // Oracle assigns ROWNUM as rows are returned, so a direct "rownum >= start" would match
	    // nothing; the inner query captures it as column r first, e.g. start 11 and end 20 returns
	    // rows 11 through 20. The extra column r comes fifth and is ignored by the mapping below.
	    _sql = new StringBuffer().append("select * from(select a.*,rownum r from(select TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION from TYPE_DOMAIN order by ").append("T_ID").append(") a where rownum <=").append(end.intValue()).append(")where r >=").append(start.intValue()).toString();
          }
	try{
    	    c=getConnection();
    	    ps = c.prepareStatement(_sql);
    	    rs= ps.executeQuery();
    	    v=new Vector();
    	    while (rs.next()) {
		TypeDomainBean _obj = new TypeDomainBean();
		_obj.setTId(  DaoUtil.getLong(rs,1) );
		_obj.setTCode(rs.getString(2));
		_obj.setTName(rs.getString(3));
		_obj.setTDescription(rs.getString(4));
    	        v.add(_obj);
    	    }
    	    return v;
    	}finally{
    	    DaoUtil.close(ps);
    	    freeConnection(c);
        }
   }
  /**
   * <b> Load Record Count for  TypeDomainBean Object from the database</b>
   */
   public Long loadByRecordCount()throws SQLException{
	ResultSet rs=null;
	Vector v=null;
	Connection c=null;
	PreparedStatement ps=null;
	try{
    	    c=getConnection();
    	    ps = c.prepareStatement("SELECT COUNT(*) FROM TYPE_DOMAIN");
    	    rs= ps.executeQuery();
    	    // COUNT(*) always yields exactly one row, so the result of next() is not checked.
    	    rs.next();
	    return new Long(rs.getLong(1));
    	}finally{
	    DaoUtil.close(ps);
	    freeConnection(c);
        }
   }
  /**
   * <b>find and load the datas for TypeDomainBean Object from the database by expression (where)</b>
   */
   public Vector loadByWhere(final String where)throws SQLException{
	String sql=null;
	// A null or empty where loads every row, unlike deleteWhere, which rejects it.
	if (where == null || where.equals(""))
          {
            sql = "select TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION from TYPE_DOMAIN  ";
          }
    	else
          {
            // The where text is appended as written after the fixed select list, so it may refer
            // to any TYPE_DOMAIN column.
            sql  = new StringBuffer().append("select TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION from TYPE_DOMAIN where   ").append(where).toString();
          }

	ResultSet rs=null;
	Vector v=null;
	Connection c=null;
	PreparedStatement ps=null;

	try{
    	    c=getConnection();
    	    ps = c.prepareStatement(sql);
    	    rs= ps.executeQuery();
    	    v=new Vector();
    	    while (rs.next()) {
		TypeDomainBean _obj = new TypeDomainBean();
		_obj.setTId(  DaoUtil.getLong(rs,1));
		_obj.setTCode(rs.getString(2));
		_obj.setTName(rs.getString(3));
		_obj.setTDescription(rs.getString(4));
		v.add(_obj);
    	    }
	    return v;
	}finally{
	    DaoUtil.close(ps);
	    freeConnection(c);
	}

   }
  /**
   * <b>find and load the datas for TypeDomainBean Object from the database by TypeDomainBean Object </b>
   */
   public Vector loadByObject(final TypeDomainBean pObject)throws SQLException{
        // get connection
	Connection c=null;
	PreparedStatement ps=null;
	StringBuffer _sqlBuffer=new StringBuffer("");
	StringBuffer _sql = new StringBuffer("SELECT TYPE_DOMAIN.T_ID,TYPE_DOMAIN.T_CODE,TYPE_DOMAIN.T_NAME,TYPE_DOMAIN.T_DESCRIPTION from TYPE_DOMAIN WHERE ");
	StringBuffer _sqlWhere = new StringBuffer("");
	try{
	    // only the fields set on pObject become conditions
	    int _dirtyCount=0;
            // Each non-null field adds one equality condition; the first gets a leading space and
            // later ones are joined by AND, e.g. only TCode and TName set gives "T_CODE= ? AND
            // T_NAME= ?".
            if (pObject.getTId() != null) {
              _dirtyCount++;
              _sqlWhere.append((_sqlWhere.length()==0)?" ":" AND ").append("T_ID= ?");
            }
            if (pObject.getTCode() != null) {
              _dirtyCount++;
              _sqlWhere.append((_sqlWhere.length()==0)?" ":" AND ").append("T_CODE= ?");
            }
            if (pObject.getTName() != null) {
              _dirtyCount++;
              _sqlWhere.append((_sqlWhere.length()==0)?" ":" AND ").append("T_NAME= ?");
            }
            if (pObject.getTDescription() != null) {
              _dirtyCount++;
              _sqlWhere.append((_sqlWhere.length()==0)?" ":" AND ").append("T_DESCRIPTION= ?");
            }
	    // With every field null the WHERE clause would be empty, so the query is refused before a
	    // connection is taken.
	    if (_dirtyCount == 0)
	      throw new SQLException("The pObject to look for is invalid : not initialized !") ;
	    _sql.append(_sqlWhere);
	    c=getConnection();
	    ps =c.prepareStatement(_sql.toString());

            // Fill-in the wildcard
            _dirtyCount=0;
            if (pObject.getTId() != null) {
              _dirtyCount++;
    	      DaoUtil.setLong(ps,_dirtyCount,pObject.getTId());
            }
            if (pObject.getTCode() != null) {
              _dirtyCount++;
    	      ps.setString(_dirtyCount,pObject.getTCode());
            }
            if (pObject.getTName() != null) {
              _dirtyCount++;
    	      ps.setString(_dirtyCount,pObject.getTName());
            }
            if (pObject.getTDescription() != null) {
              _dirtyCount++;
    	      ps.setString(_dirtyCount,pObject.getTDescription());
            }
            Vector v=new Vector();
            ResultSet rs=ps.executeQuery();
            // Null fields on pObject add no condition at all, so they act as wildcards rather than
            // matching NULL columns.
            while (rs.next()) {
	        TypeDomainBean _obj = new TypeDomainBean();
		_obj.setTId( DaoUtil.getLong(rs,1) );
		_obj.setTCode(rs.getString(2));
		_obj.setTName(rs.getString(3));
		_obj.setTDescription(rs.getString(4));
    	        v.add(_obj);
    	    }
	    return v;
	}finally{
	 // close the Statement and Free the connection
	    DaoUtil.close(ps);
	    freeConnection(c);
	}

   }


   /**
    * Runs a query expected to return one value and returns column 1 of its first row as a Long;
    * insert uses it to fetch the next sequence value on a connection of its own.
    */
   private  Long _loadRecordCount(String sql)throws SQLException{
	ResultSet rs=null;
	Vector v=null;
        Connection c=null;
	PreparedStatement ps=null;

	try{
    	    c=getConnection();
	    ps = c.prepareStatement(sql);
	    rs= ps.executeQuery();
	    rs.next();
	    return new Long(rs.getLong(1));
        } finally{
	    DaoUtil.close(ps);
	    freeConnection(c);
        }
   }
   /**
    * Lets callers deal only with SQLException: a ContextException from ConnectionManager is
    * printed and rethrown as a SQLException carrying its text, and a SQLException is printed and
    * rethrown unchanged.
    */
   Connection getConnection() throws SQLException{
      try{
        return ConnectionManager.getConnection();
      }catch(SQLException e){
          e.printStackTrace();
          throw e;
      }catch(ContextException e){
          e.printStackTrace();
          throw new SQLException(e.toString());
      }
   }

   /**
    * A null connection, left when getConnection failed, is skipped; a failure while closing is
    * only printed, so it never replaces the calling method's result or exception.
    */
   void freeConnection(Connection c){
      try{
        if(c!=null) c.close();
      }catch(SQLException e){
          e.printStackTrace();
      }
   }

}
