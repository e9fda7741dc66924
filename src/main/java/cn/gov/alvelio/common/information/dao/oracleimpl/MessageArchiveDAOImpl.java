/*
 * Stores and queries rows of the MESSAGE_ARCHIVE table over JDBC, turning each row into a
 * MessageArchiveBean whose scalar fields are read by column position and whose message body is
 * read from the M_MESSAGE BLOB by name. Each data method opens its own connection through
 * getConnection and hands it back through freeConnection in a finally block, so calls share no
 * connection or transaction. insert is the one method that manages a transaction itself: it takes
 * the id from a sequence, inserts the row with an empty BLOB, writes the body through a locked
 * select and then commits. The filtered count and paging methods build Oracle SQL text from app,
 * state and search arguments, join MESSAGE_ARCHIVE_ENDPOINT, and run it through _loadRecordCount
 * or _loadRecord.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageArchiveBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveDAO;
import cn.gov.alvelio.common.information.message.TypeEndPointState;
import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.naming.NamingException;

public class MessageArchiveDAOImpl implements MessageArchiveDAO {

	/**
	 * Bare column names, used to build the SET, WHERE and SELECT text of the statements below.
	 */
	public final static String NAME_M_ID = "M_ID";

	public final static String NAME_M_TITLE = "M_TITLE";

	public final static String NAME_M_VERSION = "M_VERSION";

	public final static String NAME_M_FROM = "M_FROM";

	public final static String NAME_M_TRNUM = "M_TRNUM";

	public final static String NAME_M_DATE = "M_DATE";

	public final static String NAME_M_CONTYPE = "M_CONTYPE";

	public final static String NAME_M_STATE = "M_STATE";

	public final static String NAME_M_TN = "M_TN";

	public final static String NAME_M_ARCHIVE_DATE = "M_ARCHIVE_DATE";

	public final static String NAME_M_MESSAGE = "M_MESSAGE";

	private final static String TABLE_NAME = "MESSAGE_ARCHIVE";

	/**
	 * The same qualified column names, in the same order as ALL_FIELDS.
	 */
	private final static String[] FIELD_NAMES = { TABLE_NAME + "." + NAME_M_ID,
			TABLE_NAME + "." + NAME_M_TITLE,
			TABLE_NAME + "." + NAME_M_VERSION,
			TABLE_NAME + "." + NAME_M_FROM,
			TABLE_NAME + "." + NAME_M_TRNUM,
			TABLE_NAME + "." + NAME_M_DATE,
			TABLE_NAME + "." + NAME_M_CONTYPE,
			TABLE_NAME + "." + NAME_M_STATE,
			TABLE_NAME + "." + NAME_M_TN,
			TABLE_NAME + "." + NAME_M_ARCHIVE_DATE,
			TABLE_NAME + "." + NAME_M_MESSAGE };

	/**
	 * This order fixes the positions the loaders read: M_ID is column 1, M_ARCHIVE_DATE is column
	 * 10 and M_MESSAGE is column 11. Reordering it breaks every rs.getString(n) and rs.getDate(10)
	 * call, although the BLOB is still found by name.
	 */
	private final static String ALL_FIELDS = "MESSAGE_ARCHIVE.M_ID,MESSAGE_ARCHIVE.M_TITLE,MESSAGE_ARCHIVE.M_VERSION,MESSAGE_ARCHIVE.M_FROM,MESSAGE_ARCHIVE.M_TRNUM,MESSAGE_ARCHIVE.M_DATE,MESSAGE_ARCHIVE.M_CONTYPE,MESSAGE_ARCHIVE.M_STATE,MESSAGE_ARCHIVE.M_TN,MESSAGE_ARCHIVE.M_ARCHIVE_DATE,MESSAGE_ARCHIVE.M_MESSAGE";

	/**
	 * Sets pObject's MId from the sequence and then persists the bean in one transaction. On any
	 * failure the transaction is rolled back and an SQLException is thrown; other exception types
	 * are wrapped with their toString text. The returned object is the caller's bean, now carrying
	 * its new id.
	 */
	public MessageArchiveBean insert( MessageArchiveBean pObject ) throws SQLException {
		Connection c = null;
		PreparedStatement ps = null;
		Statement s = null;
		ResultSet rs = null;
		String _sql = null;

		boolean defaultCommit = true;
		try {
			c = getConnection();
			// The original auto-commit mode is saved here so that the finally block can hand the
			// connection back in the mode it arrived in.
			defaultCommit = c.getAutoCommit();
			c.setAutoCommit( false );
			_sql = "INSERT into " + TABLE_NAME
					+ " (M_ID,M_TITLE,M_VERSION,M_FROM,M_TRNUM,M_DATE,M_CONTYPE,M_STATE,M_TN,M_ARCHIVE_DATE,M_MESSAGE"
					+ "  ) values (?,?,?,?,?,?,?,?,?,?,EMPTY_BLOB() )";

			// _loadRecordCount opens a second connection and returns the first column of the query
			// as a Long, so the NEXTVAL is drawn outside this transaction and is used up even if
			// the insert later rolls back.
			String _sqlSequence = "SELECT SEQ_MESSAGEARCHIVE_ID.NEXTVAL FROM DUAL";
			Long _sqlSequenceID = this._loadRecordCount( _sqlSequence );

			pObject.setMId( _sqlSequenceID );

			ps = c.prepareStatement( _sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY );
			DaoUtil.setLong( ps, 1, pObject.getMId() );
			ps.setString( 2, pObject.getMTitle() );
			ps.setString( 3, pObject.getMVersion() );
			ps.setString( 4, pObject.getMFrom() );
			ps.setString( 5, pObject.getMTrnum() );
			ps.setString( 6, pObject.getMDate() );
			ps.setString( 7, pObject.getMContype() );
			ps.setString( 8, pObject.getMState() );
			ps.setString( 9, pObject.getMTn() );
			// A null archive date is bound as a typed SQL NULL. Otherwise the java.util.Date's
			// milliseconds are carried over into a java.sql.Date.
			if ( pObject.getMArchiveDate() == null )
				ps.setNull( 10, Types.DATE );
			else
				ps.setDate( 10, new java.sql.Date( pObject.getMArchiveDate().getTime() ) );
			ps.executeUpdate();

			// the row is inserted with an empty BLOB, then the message is written through a locked select
			s = c.createStatement();
			// FOR UPDATE locks the new row inside the still-open transaction, which the BLOB write
			// needs before commit. The id is put into the text as a quoted literal. Because the id
			// is a fresh sequence value, the loop normally runs once.
			rs = s.executeQuery( "SELECT " + NAME_M_MESSAGE + " FROM " + TABLE_NAME + " WHERE "
					+ NAME_M_ID + "='" + pObject.getMId().longValue() + "' FOR UPDATE" );
			while ( rs.next() ) {
				Blob blob = (Blob) rs.getBlob( NAME_M_MESSAGE );
				DaoUtil.writeBLOB( blob, pObject.getMMessage() );
			}
			c.commit();
		}catch(Exception e){
			if ( c != null )
				c.rollback();
			e.printStackTrace();
			if ( e instanceof SQLException )
				throw (SQLException) e;
			throw new SQLException( e.toString() );
		} finally {
			// Auto-commit is restored before the connection is released. Resources are then closed
			// in the reverse order of their creation.
			if ( c != null )
				c.setAutoCommit( defaultCommit );
			DaoUtil.close( rs );
			DaoUtil.close( s );
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
		return pObject;
	}

	/**
	 * Overwrites the ten scalar columns of the row whose M_ID equals pObject's MId and leaves the
	 * M_MESSAGE BLOB untouched. A null MId is rejected with an SQLException before any connection
	 * is opened. The update count is not checked, so an id that matches no row raises no error. No
	 * commit is issued here, so the connection's own auto-commit setting decides when the change
	 * becomes durable.
	 */
	public MessageArchiveBean update( MessageArchiveBean pObject ) throws SQLException {
		if ( pObject.getMId() == null || pObject.getMId().equals( "" ) ) {
			throw new SQLException();
		} else {
			Connection c = null;
			PreparedStatement ps = null;
			String _sql = null;
			try {
				c = getConnection();

				_sql = "UPDATE " + TABLE_NAME + " SET " + NAME_M_ID + "  =? ," + NAME_M_TITLE
						+ "  =? ," + NAME_M_VERSION + "  =? ," + NAME_M_FROM + "  =? ," + NAME_M_TRNUM
						+ "  =? ," + NAME_M_DATE + "  =? ," + NAME_M_CONTYPE + "  =? ," + NAME_M_STATE
						+ "  =? ," + NAME_M_TN + "  =? ," + NAME_M_ARCHIVE_DATE + "  =? "
						+ " WHERE " + TABLE_NAME + "." + NAME_M_ID + "=?";

				ps = c.prepareStatement( _sql.toString() );
				// MId is bound twice: at position 1 as the new value and at position 11 as the
				// key. Together these leave the id unchanged.
				DaoUtil.setLong( ps, 1, pObject.getMId() );
				ps.setString( 2, pObject.getMTitle() );
				ps.setString( 3, pObject.getMVersion() );
				ps.setString( 4, pObject.getMFrom() );
				ps.setString( 5, pObject.getMTrnum() );
				ps.setString( 6, pObject.getMDate() );
				ps.setString( 7, pObject.getMContype() );
				ps.setString( 8, pObject.getMState() );
				ps.setString( 9, pObject.getMTn() );
				if ( pObject.getMArchiveDate() == null )
					ps.setNull( 10, Types.DATE );
				else
					ps.setDate( 10, new java.sql.Date( pObject.getMArchiveDate().getTime() ) );
				DaoUtil.setLong( ps, 11, pObject.getMId() );
				ps.executeUpdate();

			} finally {
				DaoUtil.close( ps );
				this.freeConnection( c );
			}
			return pObject;
		}
	}

	/**
	 * Sets M_STATE on every row whose M_TN equals the bean's TN, so several rows can change at
	 * once. A null TN, or a null or empty state, is rejected before a connection is opened. The
	 * bean is returned unchanged.
	 */
	public MessageArchiveBean updateMsgStateByTn( MessageArchiveBean pObject ) throws SQLException {
		if ( pObject.getMTn() == null || pObject.getMState() == null || pObject.getMState().equals( "" ) ) {
			throw new SQLException();
		} else {
			Connection c = null;
			PreparedStatement ps = null;
			String _sql = null;
			try {
				c = getConnection();
				_sql = "UPDATE " + TABLE_NAME + " SET " + NAME_M_STATE + "  =? " + " WHERE  "
						+ TABLE_NAME + "." + NAME_M_TN + "=? ";
				ps = c.prepareStatement( _sql.toString() );
				ps.setString( 1, pObject.getMState() );
				ps.setString( 2, pObject.getMTn() );
				ps.executeUpdate();
			} finally {
				DaoUtil.close( ps );
				this.freeConnection( c );
			}
			return pObject;
		}
	}

	/**
	 * The where text is appended after WHERE exactly as given, so it must be complete SQL. A null
	 * or empty string throws, which here happens after the connection is opened; the finally block
	 * still releases it. Returns the number of rows deleted.
	 */
	public int deleteWhere( String where ) throws SQLException {
		Connection c = null;
		PreparedStatement ps = null;
		String delByWhereSQL = null;
		try {
			c = getConnection();
			if ( where == null || where.equals( "" ) ) {
				throw new SQLException();
			}
			delByWhereSQL = "DELETE FROM " + TABLE_NAME + " WHERE " + where;
			ps = c.prepareStatement( delByWhereSQL );
			return ps.executeUpdate();
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}

	}

	/**
	 * Returns the number of rows deleted, which is 0 when no row has that id. A null id throws
	 * before any connection is opened.
	 */
	public int deleteByPrimaryKey( Long mId ) throws SQLException {
		if ( mId == null || mId.equals( "" ) ) {
			throw new SQLException();
		} else {
			Connection c = null;
			PreparedStatement ps = null;
			try {
				c = getConnection();
				ps = c.prepareStatement( "DELETE from " + TABLE_NAME + " WHERE " + TABLE_NAME + "."
						+ NAME_M_ID + "=?" );
				DaoUtil.setLong( ps, 1, mId );
				return ps.executeUpdate();
			} finally {
				DaoUtil.close( ps );
				this.freeConnection( c );
			}
		}

	}

	/**
	 * Returns null when no row matches. With more than one match each row overwrites _obj, so the
	 * last one read is returned. Unlike _loadRecord, this fills in the message body from the BLOB.
	 */
	public MessageArchiveBean loadByPrimaryKey( Long mId ) throws SQLException {
		MessageArchiveBean _obj = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = getConnection();
			ps = c.prepareStatement( "SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME + " WHERE " + TABLE_NAME
					+ "." + NAME_M_ID + "=?" );
			DaoUtil.setLong( ps, 1, mId );
			ResultSet rs = ps.executeQuery();
			while ( rs.next() ) {
				_obj = new MessageArchiveBean();
				_obj.setMId( DaoUtil.getLong( rs, 1 ) );
				_obj.setMTitle( rs.getString( 2 ) );
				_obj.setMVersion( rs.getString( 3 ) );
				_obj.setMFrom( rs.getString( 4 ) );
				_obj.setMTrnum( rs.getString( 5 ) );
				_obj.setMDate( rs.getString( 6 ) );
				_obj.setMContype( rs.getString( 7 ) );
				_obj.setMState( rs.getString( 8 ) );
				_obj.setMTn( rs.getString( 9 ) );
				_obj.setMArchiveDate( rs.getDate( 10 ) );
				Blob blob = (Blob) rs.getBlob( NAME_M_MESSAGE );
				_obj.setMMessage( DaoUtil.readBLOB( blob ) );
			}
			return _obj;
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * Returns every row with its message body and in no defined order, since there is no ORDER BY.
	 * An empty table gives an empty Vector, not null.
	 */
	public Vector loadAll() throws SQLException {
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = this.getConnection();
			ps = c.prepareStatement( "SELECT " + ALL_FIELDS + " FROM " + TABLE_NAME );
			rs = ps.executeQuery();
			v = new Vector();
			while ( rs.next() ) {
				MessageArchiveBean _obj = new MessageArchiveBean();
				_obj.setMId( DaoUtil.getLong( rs, 1 ) );
				_obj.setMTitle( rs.getString( 2 ) );
				_obj.setMVersion( rs.getString( 3 ) );
				_obj.setMFrom( rs.getString( 4 ) );
				_obj.setMTrnum( rs.getString( 5 ) );
				_obj.setMDate( rs.getString( 6 ) );
				_obj.setMContype( rs.getString( 7 ) );
				_obj.setMState( rs.getString( 8 ) );
				_obj.setMTn( rs.getString( 9 ) );
				_obj.setMArchiveDate( rs.getDate( 10 ) );
				Blob blob = (Blob) rs.getBlob( NAME_M_MESSAGE );
				_obj.setMMessage( DaoUtil.readBLOB( blob ) );
				v.add( _obj );
			}
			return v;
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * A null or empty filter selects the whole table. Otherwise the text is appended after "where"
	 * exactly as given.
	 */
	public Vector loadByWhere( String where ) throws SQLException {
		String sql = null;
		if ( where == null || where.equals( "" ) ) {
			sql = "select " + ALL_FIELDS + " from " + TABLE_NAME + "  ";
		} else {
			sql = "select " + ALL_FIELDS + " from " + TABLE_NAME + " where   " + where;
		}

		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = this.getConnection();
			ps = c.prepareStatement( sql );
			rs = ps.executeQuery();
			v = new Vector();
			while ( rs.next() ) {
				MessageArchiveBean _obj = new MessageArchiveBean();
				_obj.setMId( DaoUtil.getLong( rs, 1 ) );
				_obj.setMTitle( rs.getString( 2 ) );
				_obj.setMVersion( rs.getString( 3 ) );
				_obj.setMFrom( rs.getString( 4 ) );
				_obj.setMTrnum( rs.getString( 5 ) );
				_obj.setMDate( rs.getString( 6 ) );
				_obj.setMContype( rs.getString( 7 ) );
				_obj.setMState( rs.getString( 8 ) );
				_obj.setMTn( rs.getString( 9 ) );
				_obj.setMArchiveDate( rs.getDate( 10 ) );
				Blob blob = (Blob) rs.getBlob( NAME_M_MESSAGE );
				_obj.setMMessage( DaoUtil.readBLOB( blob ) );
				v.add( _obj );
			}
			return v;
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * Query by example: each non-null scalar field adds a "COLUMN= ?" term, the terms are joined
	 * by AND, and the value is pushed onto _params in the same order. MMessage is never used as a
	 * criterion. For example, a title of "A" and a state of "1" give "WHERE  M_TITLE= ? AND
	 * M_STATE= ?" with the parameters ["A", "1"]. A bean with no non-null field throws before a
	 * connection is opened.
	 */
	public Vector loadByObject( MessageArchiveBean pObject ) throws SQLException {
		Connection c = null;
		PreparedStatement ps = null;
		new StringBuffer( "" );
		StringBuffer _sql = new StringBuffer( "SELECT " + ALL_FIELDS + " from " + TABLE_NAME
				+ " WHERE " );

		StringBuffer _sqlWhere = new StringBuffer( "" );
		Vector _params = new Vector();
		try {
			// _dirtyCount always equals _params.size(). It exists only to reject a bean with no
			// criteria.
			int _dirtyCount = 0;
			if ( pObject.getMId() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_ID + "= ?" );
				_params.add( pObject.getMId() );
			}
			if ( pObject.getMTitle() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_TITLE + "= ?" );
				_params.add( pObject.getMTitle() );
			}
			if ( pObject.getMVersion() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_VERSION + "= ?" );
				_params.add( pObject.getMVersion() );
			}

			if ( pObject.getMFrom() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_FROM + "= ?" );
				_params.add( pObject.getMFrom() );
			}
			if ( pObject.getMTrnum() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_TRNUM + "= ?" );
				_params.add( pObject.getMTrnum() );
			}
			if ( pObject.getMDate() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_DATE + "= ?" );
				_params.add( pObject.getMDate() );
			}
			if ( pObject.getMContype() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_CONTYPE + "= ?" );
				_params.add( pObject.getMContype() );
			}
			if ( pObject.getMState() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_STATE + "= ?" );
				_params.add( pObject.getMState() );
			}
			if ( pObject.getMTn() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_TN + "= ?" );
				_params.add( pObject.getMTn() );
			}
			if ( pObject.getMArchiveDate() != null ) {
				++_dirtyCount;
				_sqlWhere.append( _sqlWhere.length() == 0 ? " " : " AND " ).append(
						NAME_M_ARCHIVE_DATE + "= ?" );
				_params.add( pObject.getMArchiveDate() );
			}
			if ( _dirtyCount == 0 ) {
				throw new SQLException( "The pObject to look for is invalid : not initialized !" );
			}
			_sql.append( _sqlWhere );
			c = this.getConnection();
			ps = c.prepareStatement( _sql.toString() );
			// Placeholder i+1 matches _params[i] because JDBC counts from 1 and the terms were
			// appended in parameter order. The Java type chooses the setter: Long goes to setLong,
			// java.util.Date to setDate, and anything else is cast to String.
			for ( int i = 0; i < _params.size(); i++ ) {
				Object _param = _params.get( i );
				if ( _param instanceof Long ) {
					DaoUtil.setLong( ps, i + 1, (Long) _param );
				} else if ( _param instanceof java.util.Date ) {
					ps.setDate( i + 1, new java.sql.Date( ( (java.util.Date) _param ).getTime() ) );
				} else {
					ps.setString( i + 1, (String) _param );
				}
			}
			ResultSet rs = ps.executeQuery();
			Vector v = new Vector();
			while ( rs.next() ) {
				MessageArchiveBean _obj = new MessageArchiveBean();
				_obj.setMId( DaoUtil.getLong( rs, 1 ) );
				_obj.setMTitle( rs.getString( 2 ) );
				_obj.setMVersion( rs.getString( 3 ) );
				_obj.setMFrom( rs.getString( 4 ) );
				_obj.setMTrnum( rs.getString( 5 ) );
				_obj.setMDate( rs.getString( 6 ) );
				_obj.setMContype( rs.getString( 7 ) );
				_obj.setMState( rs.getString( 8 ) );
				_obj.setMTn( rs.getString( 9 ) );
				_obj.setMArchiveDate( rs.getDate( 10 ) );
				Blob blob = (Blob) rs.getBlob( NAME_M_MESSAGE );
				_obj.setMMessage( DaoUtil.readBLOB( blob ) );
				v.add( _obj );
			}
			return v;
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * Returns one page of rows ordered by M_ID descending, where start and end are 1-based and
	 * both inclusive. When start is 1 or less, a single ROWNUM <= end filter is enough. Otherwise
	 * ROWNUM is captured as r one level down, because a ROWNUM >= condition cannot be applied at
	 * the level that assigns it. For example, start 11 and end 20 return rows 11 to 20. In that
	 * branch r is the 12th column and is ignored, so positions 1 to 11 still follow ALL_FIELDS.
	 */
	public Vector loadByRecord( Long start, Long end ) throws SQLException {
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		String _sql = null;
		if ( start.intValue() <= 1 ) {
			_sql = "select * from (select " + ALL_FIELDS + " from " + TABLE_NAME + " order by "
					+ NAME_M_ID + " DESC) where rownum <=" + end.intValue();
		} else {
			_sql = "select * from" + "(select t.*,rownum r from (select " + ALL_FIELDS + " from " + TABLE_NAME
					+ " order by " + NAME_M_ID + " DESC) t where rownum <=" + end.intValue()
					+ ")where r >=" + start.intValue();
		}
		try {
			c = this.getConnection();

			ps = c.prepareStatement( _sql );
			rs = ps.executeQuery();
			v = new Vector();
			while ( rs.next() ) {
				MessageArchiveBean _obj = new MessageArchiveBean();
				_obj.setMId( DaoUtil.getLong( rs, 1 ) );
				_obj.setMTitle( rs.getString( 2 ) );
				_obj.setMVersion( rs.getString( 3 ) );
				_obj.setMFrom( rs.getString( 4 ) );
				_obj.setMTrnum( rs.getString( 5 ) );
				_obj.setMDate( rs.getString( 6 ) );
				_obj.setMContype( rs.getString( 7 ) );
				_obj.setMState( rs.getString( 8 ) );
				_obj.setMTn( rs.getString( 9 ) );
				_obj.setMArchiveDate( rs.getDate( 10 ) );
				Blob blob = (Blob) rs.getBlob( NAME_M_MESSAGE );
				_obj.setMMessage( DaoUtil.readBLOB( blob ) );
				v.add( _obj );
			}
			return v;
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * Counts every row of the table without any filter. This is also the fallback when the
	 * filtered count receives no usable filter.
	 */
	public Long loadByRecordCount() throws SQLException {
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = this.getConnection();
			ps = c.prepareStatement( "SELECT COUNT(*) FROM " + TABLE_NAME );
			rs = ps.executeQuery();
			rs.next();
			return new Long( rs.getLong( 1 ) );
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}
	
	/**
	 * Counts distinct M_IDs of MESSAGE_ARCHIVE A joined with MESSAGE_ARCHIVE_ENDPOINT B under the
	 * requested filters. Title, sender and date filters do not link A to B, so rows are crossed
	 * with every endpoint row. COUNT(DISTINCT) folds those duplicates back, and when B has no rows
	 * that cross join is empty. dirty records whether a WHERE has already been opened, so that
	 * each later condition starts with AND.
	 */
	public Long loadByRecordCount( String app, String state, String search ) throws SQLException {
		int dirty = 0;

		StringBuffer _sql = new StringBuffer( "" );
		StringBuffer _sqlSearch = new StringBuffer( "" );
		StringBuffer _sqlApp = new StringBuffer( "" );
		StringBuffer _sqlState = new StringBuffer( "" );
		StringBuffer _sqlEnd = new StringBuffer( "" );

		// the search value follows the first '=' of "FIELD=value"; quotes are doubled for the SQL literal
		String strSearch = search.substring( search.indexOf( "=" ) + 1 ).trim().replace( "'", "''" );
		String strState = state;
		String strApp = app.replace( "'", "''" );

		// State "0" keeps messages that have at least one endpoint row whose state is not the
		// finish state. State "1" keeps messages that have none. Both of these open the WHERE
		// clause.
		if ( strState.equals( "0" ) ) {
			_sql = _sql
					.append( "select COUNT(DISTINCT A.M_ID) from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B "
							+ "where A.M_ID in (select DISTINCT M_MESSAGE_ID from MESSAGE_ARCHIVE_ENDPOINT where M_STATE<>'"
							+ TypeEndPointState.FINISH_STATE.getState() + "')" );
			dirty++;
		}
		if ( strState.equals( "1" ) ) {
			_sql = _sql
					.append( "select COUNT(DISTINCT A.M_ID) from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B "
							+ "where A.M_ID not in (select DISTINCT M_MESSAGE_ID from MESSAGE_ARCHIVE_ENDPOINT where M_STATE<>'"
							+ TypeEndPointState.FINISH_STATE.getState() + "')" );
			dirty++;
		}
		// An empty state gives a head with no WHERE, so dirty stays 0 and the first filter has to
		// begin with "where".
		if ( strState.equals( "" ) ) {
			_sql = _sql
					.append( "select COUNT(DISTINCT A.M_ID) from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B " );
		}

		// Field tags are found anywhere in search, and every tag found applies the same value. For
		// example, "M_TITLE=ab" adds only A.M_TITLE LIKE '%ab%'. A search with no '=' uses the
		// whole trimmed string as the value, since indexOf returns -1 and -1 + 1 = 0. The TO, CC
		// and BCC tags are the only ones that tie A to its endpoint rows in B.
		if ( search.indexOf( "M_TITLE" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_TITLE LIKE '%" + strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_TITLE LIKE '%" + strSearch + "%'" );
			}
			dirty++;
		}

		if ( search.indexOf( "M_FROM" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_FROM LIKE '%" + strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_FROM LIKE '%" + strSearch + "%'" );
			}
			dirty++;
		}
		if ( search.indexOf( "M_TO" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='TO' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='TO' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			}
			dirty++;
		}
		if ( search.indexOf( "M_CC" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='CC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='CC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			}
			dirty++;
		}
		if ( search.indexOf( "M_BCC" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='BCC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='BCC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			}
			dirty++;
		}
		if ( search.indexOf( "M_DATE" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_DATE LIKE '%" + strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_DATE LIKE '%" + strSearch + "%'" );
			}
			dirty++;
		}

		// strSearch was trimmed when it was derived, so inside this branch its length is 0 and
		// only a spacer is appended.
		if ( strSearch.trim().equals( "" ) ) {
			_sqlSearch.append( strSearch.length() == 0 ? " " : " AND A.M_TITLE LIKE '%"
					+ strSearch + "%'" );
		}

		// The sender filter from app goes in with AND once a WHERE is open and with where
		// otherwise. An empty app contributes only a space.
		if ( dirty > 0 ) {
			_sqlApp = _sqlApp.append( strApp.length() == 0 ? " " : " AND A.M_FROM LIKE '%"
					+ strApp + "%'" );
		} else {
			_sqlApp = _sqlApp.append( strApp.length() == 0 ? " " : " where A.M_FROM LIKE '%"
					+ strApp + "%'" );
		}

		// Assembly: _sqlState and _sqlEnd are still empty in this method. The search conditions
		// are included only when the search value is non-blank, and the app condition only when
		// app is non-blank. For example, app "", state "1" and search "M_TITLE=ab" give the "not
		// in" head followed by " AND A.M_TITLE LIKE '%ab%'".
		if ( !strSearch.trim().equals( "" ) ) {
			if ( !strApp.trim().equals( "" ) ) {
				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlSearch ).append( _sqlApp ).append( _sqlState ).append(
							_sqlEnd );
					return this._loadRecordCount( _sql.toString() );

				} else {
					_sql = _sql.append( _sqlSearch ).append( _sqlApp ).append( _sqlEnd );
					return this._loadRecordCount( _sql.toString() );
				}

			}
			else {

				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlSearch ).append( _sqlState ).append( _sqlEnd );
					return this._loadRecordCount( _sql.toString() );

				} else {
					_sql = _sql.append( _sqlSearch ).append( _sqlEnd );
					return this._loadRecordCount( _sql.toString() );
				}

			}
		} else {

			if ( !strApp.trim().equals( "" ) ) {

				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlApp ).append( _sqlState ).append( _sqlEnd );
					return this._loadRecordCount( _sql.toString() );

				} else {
					_sql = _sql.append( _sqlApp ).append( _sqlEnd );
					return this._loadRecordCount( _sql.toString() );
				}

			} else {

				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlState ).append( _sqlEnd );
					return this._loadRecordCount( _sql.toString() );

				} else {
					// No state, search value or app, so the plain table count is used instead of
					// the join.
					return this.loadByRecordCount();
				}

			}

		}
	}

	/**
	 * Builds the same filters as the filtered loadByRecordCount, wrapped in the ROWNUM paging of
	 * loadByRecord(start, end), and returns beans built by _loadRecord, which carry no message
	 * body. The one exception is the fully unfiltered case, which goes to loadByRecord(start, end)
	 * and so does fill MMessage. The filter conditions mirror the count method clause for clause;
	 * changing one without the other makes the reported total disagree with the pages.
	 */
	public Vector loadByRecord( String app, String state, String search, Long start, Long end )
			throws SQLException {
		int dirty = 0;

		StringBuffer _tmpsql = new StringBuffer( "" );
		StringBuffer _sql = new StringBuffer( "" );
		StringBuffer _sqlSearch = new StringBuffer( "" );
		StringBuffer _sqlApp = new StringBuffer( "" );
		// Unlike in the count method, this buffer starts as a single space. It is only a spacer,
		// because no state condition is ever appended to it.
		StringBuffer _sqlState = new StringBuffer( " " );
		StringBuffer _sqlEnd = new StringBuffer( "" );

		// the search value follows the first '=' of "FIELD=value"; quotes are doubled for the SQL literal
		String strSearch = search.substring( search.indexOf( "=" ) + 1 ).trim().replace( "'", "''" );
		String strState = state;
		String strApp = app.replace( "'", "''" );

		if ( strState.equals( "0" ) ) {
			_tmpsql = _tmpsql
					.append( "select DISTINCT A.M_ID"
							+ ", A.M_TITLE"
							+ ",  A.M_VERSION"
							+ ", A.M_FROM"
							+ ",A.M_TRNUM"
							+ ", A.M_DATE"
							+ ", A.M_CONTYPE"
							+ ",  A.M_STATE"
							+ ", A.M_TN"
							+ ", A.M_ARCHIVE_DATE "
							+ " from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B where A.M_ID "
							+ "in (select DISTINCT M_MESSAGE_ID from MESSAGE_ARCHIVE_ENDPOINT where M_STATE<>'"
							+ TypeEndPointState.FINISH_STATE.getState() + "')" );

			dirty++;
		}

		if ( strState.equals( "1" ) ) {
			_tmpsql = _tmpsql
					.append( "select DISTINCT A.M_ID"
							+ ", A.M_TITLE"
							+ ",  A.M_VERSION"
							+ ", A.M_FROM"
							+ ",A.M_TRNUM"
							+ ", A.M_DATE"
							+ ", A.M_CONTYPE"
							+ ",  A.M_STATE"
							+ ", A.M_TN"
							+ ", A.M_ARCHIVE_DATE "
							+ " from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B where A.M_ID "
							+ "not in (select DISTINCT M_MESSAGE_ID from MESSAGE_ARCHIVE_ENDPOINT where M_STATE<>'"
							+ TypeEndPointState.FINISH_STATE.getState() + "')" );
			dirty++;
		}

		if ( strState.equals( "" ) ) {
			_tmpsql = _tmpsql.append( "select DISTINCT A.M_ID"
					+ ", A.M_TITLE"
					+ ",  A.M_VERSION"
					+ ", A.M_FROM"
					+ ",A.M_TRNUM"
					+ ", A.M_DATE"
					+ ", A.M_CONTYPE"
					+ ",  A.M_STATE"
					+ ", A.M_TN"
					+ ", A.M_ARCHIVE_DATE " + " from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B" );
		}

		// The paging wrapper is opened here and closed by _sqlEnd, which is appended last, so the
		// filters land inside the innermost query before its ORDER BY. For example, start 21 and
		// end 30 give "SELECT * FROM( SELECT ..., ROWNUM R FROM( inner order by A.M_ID DESC) WHERE
		// ROWNUM <=30 ) WHERE R >=21", which yields rows 21 to 30.
		if ( start.intValue() <= 1 ) {
			_sql = _sql.append( "SELECT M_ID"
					+ ", M_TITLE"
					+ ",  M_VERSION"
					+ ", M_FROM"
					+ ",M_TRNUM"
					+ ", M_DATE"
					+ ", M_CONTYPE"
					+ ",  M_STATE"
					+ ", M_TN"
					+ ", M_ARCHIVE_DATE"
					+ " FROM( "
					+ _tmpsql );
			_sqlEnd = _sqlEnd
					.append( " order by A.M_ID DESC )WHERE ROWNUM <=" + end.intValue() );
		} else {
			_sql = _sql.append( "SELECT * FROM( "
					+ "SELECT M_ID"
					+ ", M_TITLE"
					+ ",  M_VERSION"
					+ ", M_FROM"
					+ ",M_TRNUM"
					+ ", M_DATE"
					+ ", M_CONTYPE"
					+ ",  M_STATE"
					+ ", M_TN"
					+ ", M_ARCHIVE_DATE , ROWNUM R FROM( "
					+ _tmpsql );
			_sqlEnd = _sqlEnd
					.append( " order by A.M_ID DESC) WHERE ROWNUM <=" + end.intValue() )
					.append( " ) WHERE" + " R >=" + start.intValue() );
		}

		// The tag detection and the where/AND choice are the same as in the count method, and
		// dirty again records whether WHERE is open.
		if ( search.indexOf( "M_TITLE" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_TITLE LIKE '%" + strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_TITLE LIKE '%" + strSearch + "%'" );
			}

			dirty++;
		}
		if ( search.indexOf( "M_FROM" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_FROM LIKE '%" + strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_FROM LIKE '%" + strSearch + "%'" );
			}

			dirty++;
		}
		if ( search.indexOf( "M_TO" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='TO' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='TO' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			}

			dirty++;
		}
		if ( search.indexOf( "M_CC" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='CC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='CC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			}
			dirty++;
		}
		if ( search.indexOf( "M_BCC" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='BCC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_ID=B.M_MESSAGE_ID AND B.M_TYPE='BCC' AND B.M_POINT_CODE LIKE '%"
						+ strSearch + "%'" );
			}
			dirty++;
		}
		if ( search.indexOf( "M_DATE" ) != -1 ) {
			if ( dirty > 0 ) {
				_sqlSearch = _sqlSearch.append( " AND A.M_DATE LIKE '%" + strSearch + "%'" );
			} else {
				_sqlSearch = _sqlSearch.append( " where A.M_DATE LIKE '%" + strSearch + "%'" );
			}
			dirty++;
		}

		// strSearch is already trimmed, so here only a spacer can be appended.
		if ( strSearch.trim().equals( "" ) ) {
			_sqlSearch.append( strSearch.length() == 0 ? " " : " AND A.M_TITLE LIKE '%"
					+ strSearch + "%'" );
		}

		if ( dirty > 0 ) {
			_sqlApp = _sqlApp.append( strApp.length() == 0 ? " " : " AND A.M_FROM LIKE '%"
					+ strApp + "%'" );
		} else {
			_sqlApp = _sqlApp.append( strApp.length() == 0 ? " " : " where A.M_FROM LIKE '%"
					+ strApp + "%'" );
		}

		// The branch choice matches the count method. Every path except the last returns
		// _loadRecord beans without the message body.
		if ( !strSearch.trim().equals( "" ) ) {
			if ( !strApp.trim().equals( "" ) ) {
				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlSearch ).append( _sqlApp ).append( _sqlState ).append(
							_sqlEnd );
					return this._loadRecord( _sql.toString() );

				} else {
					_sql = _sql.append( _sqlSearch ).append( _sqlApp ).append( _sqlEnd );
					return this._loadRecord( _sql.toString() );
				}

			}
			else {

				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlSearch ).append( _sqlState ).append( _sqlEnd );
					return this._loadRecord( _sql.toString() );

				} else {
					_sql = _sql.append( _sqlSearch ).append( _sqlEnd );
					return this._loadRecord( _sql.toString() );
				}

			}
		} else {

			if ( !strApp.trim().equals( "" ) ) {

				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlApp ).append( _sqlState ).append( _sqlEnd );
					return this._loadRecord( _sql.toString() );

				} else {
					_sql = _sql.append( _sqlApp ).append( _sqlEnd );
					return this._loadRecord( _sql.toString() );
				}

			} else {

				if ( !strState.trim().equals( "" ) ) {
					_sql = _sql.append( _sqlState ).append( _sqlEnd );
					return this._loadRecord( _sql.toString() );

				} else {
					return loadByRecord( start, end );
				}

			}

		}
	}

	/**
	 * Returns the M_ID of the first row whose M_TN equals tn, or null when there is none. There is
	 * no ORDER BY, so when the same TN appears more than once, which id comes back is not defined.
	 */
	public Long loadIdByTn( String tn ) throws SQLException {
		String sql = "select " + NAME_M_ID + " from " + TABLE_NAME + " where " + NAME_M_TN + " =?";
		ResultSet rs = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = this.getConnection();
			ps = c.prepareStatement( sql );
			ps.setString( 1, tn );
			rs = ps.executeQuery();
			if ( !rs.next() ) {
				return null;
			}
			return DaoUtil.getLong( rs, 1 );

		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}

	}

	/**
	 * Runs the given SQL and maps columns 1 to 10 in ALL_FIELDS order, ignoring any later column
	 * such as the paging alias R. The BLOB is not read, so MMessage is left unset. The caller's
	 * select list must keep that column order.
	 */
	private Vector _loadRecord( String sql ) throws SQLException {
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = this.getConnection();
			ps = c.prepareStatement( sql );
			rs = ps.executeQuery();
			v = new Vector();
			while ( rs.next() ) {
				MessageArchiveBean _obj = new MessageArchiveBean();
				_obj.setMId( DaoUtil.getLong( rs, 1 ) );
				_obj.setMTitle( rs.getString( 2 ) );
				_obj.setMVersion( rs.getString( 3 ) );
				_obj.setMFrom( rs.getString( 4 ) );
				_obj.setMTrnum( rs.getString( 5 ) );
				_obj.setMDate( rs.getString( 6 ) );
				_obj.setMContype( rs.getString( 7 ) );
				_obj.setMState( rs.getString( 8 ) );
				_obj.setMTn( rs.getString( 9 ) );
				_obj.setMArchiveDate( rs.getDate( 10 ) );
				v.add( _obj );
			}
			return v;
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * Returns column 1 of the first row as a Long. It serves both the COUNT queries and the
	 * sequence NEXTVAL in insert. The query must return at least one row, and an SQL NULL comes
	 * back as 0 because of how getLong treats NULL.
	 */
	private Long _loadRecordCount( String sql ) throws SQLException {
		ResultSet rs = null;
		Vector v = null;
		Connection c = null;
		PreparedStatement ps = null;
		try {

			c = this.getConnection();
			ps = c.prepareStatement( sql );
			rs = ps.executeQuery();
			rs.next();
			return new Long( rs.getLong( 1 ) );
		} finally {
			DaoUtil.close( ps );
			this.freeConnection( c );
		}
	}

	/**
	 * Narrows ConnectionManager's failures to SQLException: a ContextException is rewrapped with
	 * its toString text, so callers only have to declare SQLException.
	 */
	Connection getConnection() throws SQLException {
		try {
			return ConnectionManager.getConnection();
		} catch ( SQLException e ) {
			throw e;
		} catch ( ContextException e ) {
			throw new SQLException( e.toString() );
		}
	}

	/**
	 * Accepts null for the case where getConnection failed before assignment. Close errors are
	 * printed rather than thrown, so they cannot replace the result or the exception already
	 * leaving the caller's finally block.
	 */
	void freeConnection( Connection c ) {
		if ( c != null )
			try {
				c.close();
			} catch ( SQLException e ) {
				e.printStackTrace();
			}
	}

	/**
	 * Builds SQL text only and opens no connection, executes nothing and prints nothing. The query
	 * joins archive, endpoint and feedback rows on endpoint code and TN.
	 */
	public static void main( String[] args ) throws ContextException, SQLException, NamingException {

		new MessageArchiveDAOImpl();

		String _sql = "select DISTINCT A.M_ID"
				+ ", A.M_TITLE"
				+ ",  A.M_VERSION"
				+ ", A.M_FROM"
				+ ",A.M_TRNUM"
				+ ", A.M_DATE"
				+ ", A.M_CONTYPE"
				+ ",  A.M_STATE"
				+ ", A.M_TN"
				+ ", A.M_ARCHIVE_DATE from MESSAGE_ARCHIVE A,MESSAGE_ARCHIVE_ENDPOINT B,MESSAGE_FEEDBACK C WHERE A.M_ID = B.M_MESSAGE_ID AND B.M_POINT_CODE = C.M_FROM_POINT " +
				" AND C.M_MSG_TN = A.M_TN";
		// Wrapping the DISTINCT select as a subquery makes COUNT(*) count unique result rows
		// rather than joined rows.
		StringBuffer sql2 = new StringBuffer( "select COUNT(*)  from( " );
		sql2 = sql2.append( _sql ).append( ")" );

		StringBuffer _sqlState = new StringBuffer( "" );
		String strState = "0,1,2";
		String[] temp = strState.split( "," );
		// Each comma-separated state adds its own AND term. For example, "0,1,2" gives " AND
		// C.M_STATE= 0 AND C.M_STATE= 1 AND C.M_STATE= 2".
		for(int i=0;i<temp.length;i++){
			_sqlState = _sqlState.append( strState.length() == 0 ? " " : " AND C.M_STATE= " +
					temp[i] );
		}
	}
}
