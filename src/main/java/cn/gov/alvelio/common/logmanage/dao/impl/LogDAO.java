/*
 * Reads and writes application log records held in a base log_data table plus one log_data_YYYYMM
 * table per month, through the LogDBManager singleton's connections. The constructor builds the
 * table metadata and the insert and update column lists that the AbstractDAO base class uses
 * together with retrieveData and populateData. Query methods assemble a WHERE fragment with
 * getWhere, getModuleWhere or getQuantityUsers. getUnionTable wraps that fragment into a UNION ALL
 * over every monthly table in the date range, and paging, counting or grouping SQL is layered on
 * top. Names of users, organizations and modules are looked up per row through the user,
 * organization and resource managers.
 */
package cn.gov.alvelio.common.logmanage.dao.impl;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.db.AbstractDAO;
import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.ITable;
import cn.gov.alvelio.common.db.IUKeyGroup;
import cn.gov.alvelio.common.db.impl.Column;
import cn.gov.alvelio.common.db.impl.Table;
import cn.gov.alvelio.common.db.impl.UKeyGroup;
import cn.gov.alvelio.common.logmanage.ctrl.LogDBManager;
import cn.gov.alvelio.common.logmanage.dao.ILogDAO;
import cn.gov.alvelio.common.logmanage.util.TodayDate;
import cn.gov.alvelio.common.logmanage.vo.ILog;
import cn.gov.alvelio.common.logmanage.vo.OrgQuantity;
import cn.gov.alvelio.common.logmanage.vo.impl.Log;
import cn.gov.alvelio.common.logmanage.vo.impl.LogLevel;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.control.DomainControlImpl;
import cn.gov.alvelio.common.resourcemanage.control.DomainControlInterface;
import cn.gov.alvelio.common.resourcemanage.control.ResourceControlImpl;
import cn.gov.alvelio.common.resourcemanage.control.ResourceControlInterface;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class LogDAO extends AbstractDAO implements ILogDAO {

	/**
	 * Zero-based column positions that index COL_NAMES and COL_TYPES; populateData adds 1 to each
	 * to get the JDBC parameter index.
	 */
	public final static int COL_LOG_ID = 0;

	public final static int COL_LOG_TIME = 1;

	public final static int COL_APP_ID = 2;

	public final static int COL_MODULE_ID = 3;

	public final static int COL_LOG_TYPE = 4;

	public final static int COL_LOG_CLASS = 5;

	public final static int COL_LOG_LEVEL = 6;

	public final static int COL_USER_ID = 7;

	public final static int COL_USER_IP = 8;

	public final static int COL_URL = 9;

	public final static int COL_MESSAGE = 10;

	/**
	 * Order matters: the constructor adds columns in this order, so the generated INSERT column
	 * list and its placeholders follow it and must stay aligned with the COL_* constants.
	 */
	public static final String[] COL_NAMES = { "LOG_ID", "LOG_TIME", "APP_ID",
			"MODULE_ID", "LOG_TYPE", "LOG_CLASS", "LOG_LEVEL", "USER_ID",
			"USER_IP", "URL", "MESSAGE" };

	/**
	 * Returns "*" so that base-class selects read every column, which retrieveData then reads by
	 * name.
	 */
	protected String selectSQL() {

		return "*";
	}

	/**
	 * Filled once by buildInsertSQL in the constructor; empty until then.
	 */
	private String insertSQL = "";

	protected String insertSQL() {

		return insertSQL;
	}

	/**
	 * Filled once by buildUpdateSQL in the constructor; it is built by appending to this initial
	 * empty string, so it must start empty.
	 */
	private String updateSQL = "";

	protected String updateSQL() {

		return updateSQL;
	}

	public static final String UK_LOG_ID = "UK_LOG_ID";

	/**
	 * Column types passed to each Column, parallel to COL_NAMES; both arrays must keep the same
	 * length and order.
	 */
	public static final int[] COL_TYPES = { 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/**
	 * Sequence name used by fetchNextLogID, set from LogDBManager in the constructor and
	 * replaceable through setIDSeqName.
	 */
	private String idSeqName = null;

	public String getIDSeqName() {

		return idSeqName;
	}

	public void setIDSeqName(String idSeqName) {

		this.idSeqName = idSeqName;
	}

	/**
	 * Application ID given to the constructor; retrieveData copies it into every log it builds.
	 */
	private String appID = null;

	private ITable table = null;

	/**
	 * Fails fast with IllegalArgumentException when appID is null or LogDBManager has no table
	 * name for it. The table must be fully built before buildInsertSQL and buildUpdateSQL run,
	 * because both read getTable().getColumns().
	 */
	public LogDAO(String appID) {

		String tableName = (appID == null) ? null
				: LogDBManager._INSTANCE.getLogTableName(appID);

		if (tableName == null || tableName.length() == 0) {
			throw new IllegalArgumentException("Invalid table name.");
		}

		this.appID = appID;

		table = new Table(tableName);
		IColumn col = null;
		for (int i = 0; i < COL_NAMES.length; ++i) {
			col = new Column(tableName, COL_NAMES[i], COL_TYPES[i]);
			table.addColumn(col);
			// LOG_ID is the only primary key and is non-nullable; updateLog and deleteLogByID rely
			// on this key group.
			if (col.getColName().equals(COL_NAMES[COL_LOG_ID])) {
				col.setPKey(true);
				col.setCanBeNull(false);
			}

			// LOG_ID also forms the single unique-key group UK_LOG_ID.
			if (col.getColName().equals(COL_NAMES[COL_LOG_ID])) {
				IUKeyGroup uKeyGrp = new UKeyGroup(tableName, UK_LOG_ID);
				uKeyGrp.addUKeyCol(col);
				table.addUKeyGrp(uKeyGrp);
			}
			// Assigned on every loop pass, but the value depends only on appID, so the result is
			// the same as a single assignment.
			idSeqName = LogDBManager._INSTANCE.getLogSeqName(appID);
		}
		buildInsertSQL();
		buildUpdateSQL();
	}

	/**
	 * Produces "(LOG_ID,LOG_TIME,...,MESSAGE) VALUES(?,?,...,?)" with one placeholder per column,
	 * 11 in total. The separator is added only when i < cols.length - 1, so there is no trailing
	 * comma.
	 */
	private void buildInsertSQL() {

		IColumn[] cols = getTable().getColumns();

		insertSQL = "(";

		for (int i = 0; i < cols.length; ++i) {
			insertSQL = new StringBuffer(insertSQL).append(cols[i].getColName())
					.toString();
			if (i < cols.length - 1) {
				insertSQL = new StringBuffer(insertSQL).append(",")
						.toString();
			}
		}
		insertSQL = new StringBuffer(insertSQL).append(") VALUES(").toString();

		for (int i = 0; i < cols.length; ++i) {
			insertSQL = new StringBuffer(insertSQL)
					.append("?")
					.toString();
			if (i < cols.length - 1) {
				insertSQL = new StringBuffer(insertSQL).append(",")
						.toString();
			}
		}
		insertSQL = new StringBuffer(insertSQL).append(")").toString();

	}

	/**
	 * Produces "LOG_ID=?,LOG_TIME=?,...,MESSAGE=?" with the same column order as the insert list,
	 * so populateData's parameter positions fit both statements.
	 */
	private void buildUpdateSQL() {

		IColumn[] cols = getTable().getColumns();

		for (int i = 0; i < cols.length; ++i) {
			updateSQL = new StringBuffer(updateSQL).append(
					cols[i].getColName()).append("=?")
					.toString();
			if (i < cols.length - 1) {
				updateSQL = new StringBuffer(updateSQL).append(",")
						.toString();
			}
		}

	}

	/**
	 * Maps one row from a base-class select into a Log. The module name comes from the resource
	 * lookup, and if that throws, the raw module ID is used instead. The user name is set to the
	 * raw USER_ID with no lookup, unlike logQuery and findLogByID.
	 */
	protected Object retrieveData(ResultSet result) throws SQLException {

		ILog log = new Log();
		log.setAppID(appID);
		log.setID(result.getString(COL_NAMES[COL_LOG_ID]));
		log.setDate(result.getTimestamp(COL_NAMES[COL_LOG_TIME]));
		log.setModuleID(result.getString(COL_NAMES[COL_MODULE_ID]));
		log.setOprType(result.getString(COL_NAMES[COL_LOG_TYPE]));
		log.setJClass(result.getString(COL_NAMES[COL_LOG_CLASS]));
		String code = result.getString(COL_NAMES[COL_LOG_LEVEL]);
		log.setLevel(LogLevel.getLevelByCode(code));
		log.setUserID(result.getString(COL_NAMES[COL_USER_ID]));
		log.setUserIP(result.getString(COL_NAMES[COL_USER_IP]));
		log.setUserURL(result.getString(COL_NAMES[COL_URL]));
		log.setMessage(result.getString(COL_NAMES[COL_MESSAGE]));
		try {
			log.setModuleName(getModuleName(result
					.getString(COL_NAMES[COL_MODULE_ID])));
		} catch (Exception e) {
			log.setModuleName(result.getString(COL_NAMES[COL_MODULE_ID]));
		}
		log.setLogType(result.getString(COL_NAMES[COL_LOG_TYPE]));
		log.setUserName(result.getString(COL_NAMES[COL_USER_ID]));
		return log;
	}

	/**
	 * JDBC parameters are 1-based, hence each COL_* + 1. A null level is bound as SQL NULL instead
	 * of calling getCode on it.
	 */
	protected void populateData(PreparedStatement statement, Object obj)
			throws SQLException {

		ILog log = (ILog) obj;

		statement.setString(COL_LOG_ID + 1, log.getID());

		statement.setTimestamp(COL_LOG_TIME + 1, log.getDate());

		statement.setString(COL_APP_ID + 1, log.getAppID());

		statement.setString(COL_MODULE_ID + 1, log.getModuleID());

		statement.setString(COL_LOG_TYPE + 1, log.getOprType());

		statement.setString(COL_LOG_CLASS + 1, log.getJClass());

		statement.setString(COL_LOG_LEVEL + 1, log.getLevel() == null ? null
				: log.getLevel().getCode());

		statement.setString(COL_USER_ID + 1, log.getUserID());

		statement.setString(COL_USER_IP + 1, log.getUserIP());

		statement.setString(COL_URL + 1, log.getUserURL());

		statement.setString(COL_MESSAGE + 1, log.getMessage());
	}

	public ITable getTable() {

		return table;
	}

	/**
	 * Delegates to the base-class insert, which binds values through populateData; the caller
	 * supplies the ID, for example from fetchNextLogID.
	 */
	public boolean addLog(ILog log) throws SQLException {

		return insertVO(log);
	}

	/**
	 * Searches log_data plus every monthly table for the single date passed as both start and end.
	 * The appID argument is only copied onto the result and is not part of the query. If no row
	 * matches, an empty Log is returned rather than null.
	 */
	public ILog findLogByID(String appID, String log_id, Date date)
			throws SQLException {

		String where = getWhere(log_id);
		String unionTable = getUnionTable(date, date, where);

		ILog log = new Log();

		// to_char turns log_time into a "yyyy-mm-dd hh24:mi:ss" string, which is stored with
		// setTime instead of as a timestamp.
		String sql = new StringBuffer(
				"select log_id,to_char(log_time,'yyyy-mm-dd hh24:mi:ss') as time,app_id,module_id,log_type,log_class,log_level,"
						+ "user_id,user_ip,url,message from (").append(
				unionTable).append(")").toString();
		Connection conn = null;

		try {
			conn = getConnection();
			Statement stat = conn.createStatement();
			ResultSet rs = stat.executeQuery(sql);
			if (rs.next()) {
				log.setAppID(appID);
				log.setID(rs.getString("log_id"));
				log.setTime(rs.getString("time"));
				log.setModuleID(rs.getString("module_id"));
				log.setOprType(rs.getString("log_type"));
				log.setLogType(rs.getString("log_type"));
				log.setJClass(rs.getString("log_class"));
				String code = rs.getString("log_level");
				log.setLevel(LogLevel.getLevelByCode(code));
				log.setUserID(rs.getString("user_id"));
				log.setUserIP(rs.getString("user_ip"));
				log.setUserURL(rs.getString("url"));
				log.setMessage(rs.getString("message"));
				try {
					log.setModuleName(getModuleName(rs.getString("module_id")));
				} catch (Exception e) {
					log.setModuleName(rs.getString("module_id"));
				}
				// Unlike retrieveData, this resolves the user ID to a name through getUserName.
				log.setUserName(getUserName(rs.getString("user_id")));
			}
			rs.close();
			stat.close();
		} finally {
			closeConnection(conn);
		}

		return log;
	}

	/**
	 * Updates by the LOG_ID primary-key group, using the SET list from buildUpdateSQL filled by
	 * populateData.
	 */
	public boolean updateLog(ILog log) throws SQLException {

		return updateVOByPKeys(table.getPKeyGrp(),
				new Object[] { log.getID() }, log);
	}

	public boolean deleteLogByID(String id) throws SQLException {

		return deleteVOByPKeys(table.getPKeyGrp(), new Object[] { id });
	}

	/**
	 * Reads NEXTVAL of the configured sequence through DUAL. Returns -1 when no connection is
	 * obtained or the query yields no row.
	 */
	public long fetchNextLogID() throws SQLException {

		String sql = new StringBuffer("SELECT ")
				.append(getIDSeqName()).append(".NEXTVAL FROM DUAL")
				.toString();

		long next = -1;

		Connection conn = null;
		try {
			conn = getConnection();
			if (conn != null) {
				Statement stat = conn.createStatement();
				ResultSet result = stat.executeQuery(sql);
				if (result.next()) {
					next = result.getLong(1);
				}
				result.close();
				stat.close();
			}
		} finally {
			closeConnection(conn);
		}

		return next;
	}

	/**
	 * Ranks users by how many logs they wrote in the date range, limited to the users chosen by
	 * getQuantityUsers, and returns one page of the ranking. A null member list returns null
	 * instead of an empty list.
	 */
	public List logQueryQuantity(String appID, Date startDate, Date endDate,
			String organization, int page, int pageSize, boolean isBaseApp,
			String userID) throws SQLException, Exception {

		String where = "";
		String wheres = "";
		where = getWhere(appID, null, null, startDate, endDate, null, null,
				true);
		String usersWhere = getQuantityUsers(organization, userID);
		if (usersWhere == null) {
			return null;
		}

		// getWhere returns either "" or a fragment that already starts with "where", so the user
		// filter is joined with "and" in the first case and introduced with " where " in the
		// second.
		if (!where.trim().equals("")) {
			wheres = new StringBuffer(" ")
					.append(where)
					.append(" and ")
					.append(usersWhere)
					.append(" ")
					.toString();
		} else {
			wheres = new StringBuffer(" where ").append(usersWhere).append(" ")
					.toString();
		}

		String unionTable = getUnionTable(startDate, endDate, wheres);
		// row_number numbers users by descending log count, so rn 1 is the most active user; the
		// outer query filters on rn.
		String sonSql = new StringBuffer(
				"select row_number() over (order by count(*) desc) rn, USER_ID,count(*) lognum from (")
				.append(unionTable).append(")")
				.append(" group by  USER_ID order by lognum desc").toString();

		// Page numbers start at 1. For example, page 3 with pageSize 20 gives begin 41 and end 60.
		String begin = String.valueOf(pageSize * page - pageSize + 1);
		String end = String.valueOf(pageSize * page);

		String sql = new StringBuffer(
				"select user_id,lognum from (").append(sonSql).append(")")
				.append(" where rn between ").append(begin).append(" and ")
				.append(end).toString();

		return getQuantityUsersList(sql, appID);
	}

	/**
	 * Non-paged variant: returns every matching user with their count, highest first.
	 */
	public List logQueryQuantity(String appID, Date startDate, Date endDate,
			String organization, String user) throws SQLException, Exception {

		String where = "";
		String wheres = "";
		where = getWhere(appID, null, null, startDate, endDate, null, null,
				true);
		String usersWhere = getQuantityUsers(organization, user);
		if (usersWhere == null) {
			return null;
		}

		if (!where.trim().equals("")) {
			wheres = new StringBuffer(" ")
					.append(where)
					.append(" and ")
					.append(usersWhere)
					.append(" ")
					.toString();
		} else {
			wheres = new StringBuffer(" where ").append(usersWhere).append(" ")
					.toString();
		}

		String unionTable = getUnionTable(startDate, endDate, wheres);
		String sql = new StringBuffer(
				"select count(*) lognum,USER_ID from (")
				.append(unionTable).append(")")
				.append(" group by  USER_ID order by lognum desc").toString();
		return getQuantityUsersList(sql, appID);
	}

	/**
	 * Runs a query that returns user_id and lognum, and builds one Log per row holding the count.
	 * Each row triggers separate user-name and organization-name lookups.
	 */
	private List getQuantityUsersList(String sql, String appID)
			throws SQLException, Exception {

		List objs = new ArrayList();
		Connection conn = null;
		try {
			conn = getConnection();
			Statement stat = conn.createStatement();
			ResultSet result = stat.executeQuery(sql);
			while (result.next()) {
				String user_id = result.getString("user_id");
				ILog log = new Log();
				log.setAppID(appID);
				log.setUserID(user_id);
				log.setUserName(getUserName(user_id));
				log.setOrganizationName(getQuantityUsersOrgName(user_id));
				log.setCount(result.getInt("lognum"));
				objs.add(log);
			}

			result.close();
			stat.close();
			return objs;
		} finally {
			closeConnection(conn);
		}

	}

	/**
	 * For an organization whose ID is longer than 6 characters, returns "parent name ->
	 * organization name"; otherwise it returns just the organization name. The user's organization
	 * comes from findUser(...).getAtOrgID().
	 */
	private String getQuantityUsersOrgName(String userID) throws Exception {

		String quantityUsersOrgName = "";
		UserControlImpl userControl = new UserControlImpl();
		UserInfo userInfo = userControl.findUser(userID);
		OrganizationInfo org = new OrganizationInfo();
		OrganizationManagerFactory factory = new OrganizationManagerFactory();
		OrganizationManager om = factory.create();
		org = om.findOrganization(userInfo.getAtOrgID());
		if (org.getOrganizationID().length() > 6) {
			quantityUsersOrgName = new StringBuffer(
					String.valueOf(om.findOrganization(org.getParentID())
							.getOrganizationName())).append(" -> ").append(
					org.getOrganizationName()).toString();
		} else {
			quantityUsersOrgName = org.getOrganizationName();
		}
		return quantityUsersOrgName;
	}

	/**
	 * Picks whose logs count. If organization equals the caller's own organization, only direct
	 * members are used (recursive flag false). "all" means the caller's organization with the flag
	 * true. Any other value means that organization with the flag true. Returns null when the
	 * manager gives no list, and " 1=0 " when the list is empty so the query matches nothing.
	 * Otherwise it returns " USER_ID in ( 'a' , 'b' )", with each ID quote-escaped.
	 */
	private String getQuantityUsers(String organization, String userID)
			throws Exception {

		String usersWhere = "";
		OrganizationManagerFactory factory = new OrganizationManagerFactory();
		OrganizationManager om = factory.create();
		Collection usersList = new ArrayList();
		UserInfo userInfo = new UserInfo();
		if (organization.equals(QueryHelper.getOrgID(userID))) {
			usersList = om.getMemberList(organization, false);
		} else if (organization.equals("all")) {
			usersList = om.getMemberList(QueryHelper.getOrgID(userID), true);
		} else {
			usersList = om.getMemberList(organization, true);
		}
		if (usersList == null) {
			return null;
		}
		Iterator itr = usersList.iterator();
		int i = 0;
		while (itr.hasNext()) {
			userInfo = (UserInfo) itr.next();
			if (i == 0) {
				usersWhere = new StringBuffer(usersWhere).append(" '").append(
						escapeSql(userInfo.getUserid())).append("' ")
						.toString();
			} else {
				usersWhere = new StringBuffer(usersWhere).append(", '").append(
						escapeSql(userInfo.getUserid())).append("' ")
						.toString();
			}
			++i;
		}
		if (i == 0) {
			return " 1=0 ";
		}
		String where = new StringBuffer(" USER_ID in (").append(usersWhere)
				.append(")")
				.toString();
		return where;
	}

	/**
	 * Returns per-organization or per-user log totals. With flagOrg "yes", the first entry sums
	 * the direct members of organization under its name plus a fixed suffix. Then each non-deleted
	 * sub-organization gets the sum over its members fetched with the recursive flag. With any
	 * other flagOrg, there is one entry per direct member, with the user name and ID in the org
	 * fields. Lookup exceptions are printed and leave an empty collection.
	 */
	public List logQueryQuantityOrganization(String appID, Date startDate,
			Date endDate, String organization, String flagOrg)
			throws SQLException {

		List result = new ArrayList();

		Connection conn = getConnection();
		try {
		// One Statement serves every per-user query, so each ResultSet is closed before the next
		// executeQuery.
		Statement stat = conn.createStatement();
		ResultSet rs = null;
		ResultSet rse = null;
		String sql = "";
		List user = new ArrayList();
		UserInfo userInfo = new UserInfo();

		OrganizationManager om = new OrganizationManagerFactory().create();
		Collection org = new ArrayList();
		try {
			org = om.getSubOrganization(organization);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (flagOrg.equals("yes")) {
			OrganizationInfo organizationInfo = new OrganizationInfo();
			int c = 0;
			try {
				organizationInfo = om.findOrganization(organization);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Collection header = new ArrayList();

			try {
				header = om.getMemberList(organization, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Iterator itrHeader = header.iterator();
			while (itrHeader.hasNext()) {
				userInfo = (UserInfo) itrHeader.next();
				sql = logQueryQuantityOrganizationSql(appID, startDate,
						endDate, userInfo.getUserid());
				rse = stat.executeQuery(sql);
				// The per-user SQL groups by USER_ID after filtering on one user, so there is at
				// most one row; no row adds nothing.
				if (rse.next()) {
					Integer IntCount = new Integer(rse.getInt("lognum"));
					int d = IntCount.intValue();
					c = c + d;
				}
				rse.close();
			}

			OrgQuantity orgQ1 = new OrgQuantity(new StringBuffer(
					String.valueOf(organizationInfo.getOrganizationName()))
					.append("领导").toString(), organization, c);
			result.add(orgQ1);
			OrganizationInfo orgInfo = null;
			Iterator itr = org.iterator();
			while (itr.hasNext()) {
				orgInfo = (OrganizationInfo) itr.next();
				if (orgInfo.getIsDeleted()) {
					continue;
				}
				user = new ArrayList();
				try {
					user = (ArrayList) om.getMemberList(orgInfo
							.getOrganizationID(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Iterator userItr = user.iterator();
				int count = 0;
				while (userItr.hasNext()) {
					userInfo = (UserInfo) userItr.next();
					sql = logQueryQuantityOrganizationSql(appID, startDate,
							endDate, userInfo.getUserid());
					rs = stat.executeQuery(sql);
					if (rs.next()) {
						Integer IntCount = new Integer(rs.getInt("lognum"));
						int d = IntCount.intValue();
						count = count + d;
					}
					rs.close();
				}
				OrgQuantity orgQ = new OrgQuantity();
				orgQ.setOrgName(orgInfo.getOrganizationName());
				orgQ.setOrgID(orgInfo.getOrganizationID());
				orgQ.setOrgCount(count);
				result.add(orgQ);
			}
		} else {
			try {
				user = (ArrayList) om.getMemberList(organization, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Iterator userItr = user.iterator();
			int count = 0;
			while (userItr.hasNext()) {
				userInfo = (UserInfo) userItr.next();
				sql = logQueryQuantityOrganizationSql(appID, startDate,
						endDate, userInfo.getUserid());
				rs = stat.executeQuery(sql);
				if (rs.next()) {
					count = rs.getInt("lognum");
				} else {
					count = 0;
				}
				rs.close();
				OrgQuantity orgQ = new OrgQuantity();
				orgQ.setOrgName(userInfo.getUserName());
				orgQ.setOrgID(userInfo.getUserid());
				orgQ.setOrgCount(count);
				result.add(orgQ);
			}
		}

		return result;
		} finally {
			conn.close();
		}
	}

	/**
	 * Builds a count of one user's logs, filtered by application unless appID is "10", and by
	 * whole days on trunc(LOG_TIME). java.sql.Date.toString gives yyyy-mm-dd, which matches the
	 * to_date mask. The same WHERE is applied to log_data and to every monthly table.
	 */
	public String logQueryQuantityOrganizationSql(String appID, Date startDate,
			Date endDate, String user_id) throws SQLException {

		String where = new StringBuffer(" where user_id='").append(escapeSql(user_id))
				.append("' ")
				.toString();
		if (!appID.equals("10")) {
			where = new StringBuffer(where).append(" and app_id='").append(
					escapeSql(appID)).append("'")
					.toString();
		}

		if (startDate == null
				|| startDate.toString().trim().equals("")) {
			if (endDate == null
					|| endDate.toString().trim().equals("")) {
			} else {
				where = new StringBuffer(where).append(
						" and trunc(LOG_TIME)<=to_date('")
						.append(endDate).append(
								"','yyyy-mm-dd') ")
						.toString();
			}
		} else {
			if (endDate == null
					|| endDate.toString().trim().equals("")) {
				where = new StringBuffer(where).append(
						" and trunc(LOG_TIME)>=to_date('")
						.append(startDate).append(
								"','yyyy-mm-dd') ")
						.toString();
			} else {
				where = new StringBuffer(where).append(
						" and trunc(LOG_TIME)>=to_date('")
						.append(startDate).append(
								"','yyyy-mm-dd') and trunc(LOG_TIME)<=to_date('")
						.append(endDate).append(
								"','yyyy-mm-dd') ")
						.toString();
			}
		}
		String unionTable = getUnionTable(startDate, endDate, where);
		String sql = new StringBuffer(
				"select count(*) lognum, USER_ID from (")
				.append(unionTable).append(
						") t group by  USER_ID order by lognum desc")
				.toString();

		return sql;
	}

	/**
	 * Falls back to the raw ID when findUser returns null. If findUser throws, the freshly built
	 * UserInfo stays in place and its name is returned instead.
	 */
	private String getUserName(String userID) {

		UserInfo userInfo = new UserInfo();
		UserControlImpl userControl = new UserControlImpl();
		try {
			userInfo = userControl.findUser(userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userInfo != null) {
			return userInfo.getUserName();
		}
		return userID;
	}

	/**
	 * Returns one page of full log rows, newest first. The rows are numbered with row_number over
	 * log_time desc across the whole union, and rows begin..end are kept. For example, page 2 with
	 * pageSize 10 returns rn 11 to 20. Module and user names are looked up for each row.
	 */
	public List logQuery(String appID, String moduleID, String userID,
			Date startDate, Date endDate, String message, String oprType,
			int page, int pageSize, boolean isBaseApp, boolean hasModule)
			throws SQLException {

		String where = getWhere(appID, moduleID, userID, startDate, endDate,
				message, oprType, hasModule);

		String unionTable = getUnionTable(startDate, endDate, where);

		String sonSql = new StringBuffer(
				"(" +
						" select log_id,log_time,app_id,module_id," +
						" log_type,log_class,log_level,user_id,user_ip,url,message," +
						" row_number() over (order by log_time desc) rn from (")
				.append(unionTable).append("))").toString();

		String begin = String.valueOf(pageSize * page - pageSize + 1);
		String end = String.valueOf(pageSize * page);

		String sql = new StringBuffer(
				"select rn,log_id,to_char(log_time,'yyyy-mm-dd hh24:mi:ss') as time,"
						+ "app_id,module_id,log_type,log_class,log_level,user_id,user_ip,url,message from ")
				.append(sonSql).append(" where rn between ").append(begin)
				.append(" and ")
				.append(end).toString();
		List objs = new ArrayList();
		Connection conn = null;
		Statement stat = null;
		ResultSet result = null;
		conn = getConnection();
		try {
		stat = conn.createStatement();
		result = stat.executeQuery(sql);
		while (result.next()) {
			ILog log = new Log();
			log.setID(result.getString("log_id"));
			log.setTime(result.getString("time"));
			log.setAppID(result.getString("app_id"));
			log.setModuleID(result.getString("module_id"));
			log.setOprType(result.getString("log_type"));
			log.setJClass(result.getString("log_class"));
			String code = result.getString("log_level");
			log.setLevel(LogLevel.getLevelByCode(code));
			log.setUserID(result.getString("user_id"));
			log.setUserIP(result.getString("user_ip"));
			log.setUserURL(result.getString("url"));
			log.setMessage(result.getString("message"));
			String moduleName = "";
			try {
				moduleName = getModuleName(result.getString("module_id"));
			} catch (Exception e) {
				moduleName = result.getString("module_id");
			}

			log.setModuleName(moduleName);
			log.setUserName(getUserName(result.getString("user_id")));
			objs.add(log);
		}
		result.close();
		stat.close();
		} finally {
			conn.close();
		}

		return objs;
	}

	/**
	 * Returns one Log per matching row that carries only its timestamp, leaving any per-year,
	 * per-month or per-day counting to the caller.
	 */
	public List findYearMonthDateQuantity(String appID, String moduleID,
			String userID, Date startDate, Date endDate) throws SQLException {

		String where = getWhere(appID, moduleID, userID, startDate, endDate,
				null, null, true);

		String unionTable = getUnionTable(startDate, endDate, where);

		String sql = new StringBuffer("select log_time from ( ").append(
				unionTable).append(" )").toString();
		List objs = new ArrayList();
		Connection conn = null;
		Statement stat = null;
		ResultSet result = null;

		conn = getConnection();
		try {
		stat = conn.createStatement();
		result = stat.executeQuery(sql);
		while (result.next()) {
			ILog log = new Log();
			log.setDate(result.getTimestamp("log_time"));
			objs.add(log);
		}
		result.close();
		stat.close();
		} finally {
			conn.close();
		}

		return objs;
	}

	/**
	 * Counts rows under the same filters as logQuery, so the caller can derive the number of
	 * pages.
	 */
	public int logQueryRowCount(String appID, String moduleID, String userID,
			Date startDate, Date endDate, String message, String oprType,
			boolean isBaseApp, boolean hasModule) throws SQLException {

		String where = getWhere(appID, moduleID, userID, startDate, endDate,
				message, oprType, hasModule);
		String unionTable = getUnionTable(startDate, endDate, where);

		String sql = new StringBuffer(
				"select count(*) as row_count from (").append(unionTable)
				.append(")")
				.toString();
		int count = 0;
		Connection conn = null;
		Statement stat = null;
		ResultSet result = null;
		conn = getConnection();
		try {
		stat = conn.createStatement();
		result = stat.executeQuery(sql);
		if (result.next()) {
			count = result.getInt("row_count");
		}
		result.close();
		stat.close();
		} finally {
			conn.close();
		}

		return count;
	}

	/**
	 * Counts distinct users under the same filters as logQueryQuantity, which gives the number of
	 * ranked rows for paging. It returns 0 where logQueryQuantity returns null.
	 */
	public int logQueryQuantityRowCount(String appID, Date startDate,
			Date endDate, boolean isBaseApp, String organization, String userID)
			throws SQLException, Exception {

		String where = "";
		String wheres = "";
		where = getWhere(appID, null, null, startDate, endDate, null, null,
				true);
		String usersWhere = getQuantityUsers(organization, userID);
		if (usersWhere == null) {
			return 0;
		}

		if (!where.trim().equals("")) {
			wheres = new StringBuffer(" ")
					.append(where)
					.append(" and ")
					.append(usersWhere)
					.append(" ")
					.toString();
		} else {
			wheres = new StringBuffer(" where ").append(usersWhere).append(" ")
					.toString();
		}

		String unionTable = getUnionTable(startDate, endDate, wheres);

		String sql = new StringBuffer(
				"select count(distinct(user_id)) as row_count from (")
				.append(unionTable).append(")")
				.toString();
		int count = 0;
		Connection conn = null;
		Statement stat = null;
		ResultSet result = null;
		conn = getConnection();
		try {
		stat = conn.createStatement();
		result = stat.executeQuery(sql);
		if (result.next()) {
			count = result.getInt("row_count");
		}
		result.close();
		stat.close();
		} finally {
			conn.close();
		}

		return count;
	}

	/** Doubles single quotes so a value can sit inside an SQL string literal. */
	private static String escapeSql(String value) {

		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Each active filter appends "<condition> and " to "where ". Afterwards the last 4 characters
	 * ("and ") are cut off, or "" is returned when no filter applied. For example, app ID
	 * "ABCDEFG" is cut to "ABCDE" and gives "where app_id='ABCDE' ". app ID "10" or blank adds no
	 * app filter. oprType "-1" means no type filter, and message is matched with LIKE '%...%'.
	 */
	private String getWhere(String appID, String moduleID, String userID,
			Date startDate, Date endDate, String message, String oprType,
			boolean hasModule) {

		String where = "where ";
		if (appID != null
				&& !appID.trim().equals("10")
				&& !appID.trim().equals("")) {
			if (appID.length() > 5) {
				appID = appID.substring(0, 5);
			}
			where = new StringBuffer(where)
					.append("app_id='")
					.append(escapeSql(appID)).append("'")
					.append(" and ")
					.toString();
		}
		// The module fragment from getModuleWhere already ends in " and ", so it fits the same
		// trailing-and chain; if building it throws, the module filter is skipped.
		if (moduleID != null
				&& !moduleID.trim().equals("")) {
			try {
				where = new StringBuffer(where).append(
						getModuleWhere(moduleID, hasModule)).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (userID != null
				&& !userID.trim().equals("")) {
			where = new StringBuffer(where)
					.append("user_id='")
					.append(escapeSql(userID)).append("'")
					.append(" and ")
					.toString();
		}
		if (startDate == null
				|| startDate.toString().trim().equals("")) {
		} else {
			where = new StringBuffer(where).append(
					" trunc(LOG_TIME)>=to_date('")
					.append(startDate).append(
							"','yyyy-mm-dd') and ").toString();
		}

		if (endDate == null
				|| endDate.toString().trim().equals("")) {
		} else {
			where = new StringBuffer(where).append(
					" trunc(LOG_TIME)<=to_date('")
					.append(endDate).append(
							"','yyyy-mm-dd') and ").toString();
		}
		if (message != null
				&& !message.trim().equals("")) {
			where = new StringBuffer(where).append("message like '%").append(
					escapeSql(message)).append("%' and ").toString();
		}
		if (oprType != null
				&& !oprType.trim().equals("-1")) {
			where = new StringBuffer(where).append("log_type='").append(
					escapeSql(oprType)).append("'").append(
					" and ").toString();
		}
		if (where.trim().equals("where")) {
			where = "";
		} else {
			// drop the trailing "and "
			where = where.substring(0, where.length() - 4);
		}
		return where;
	}

	/**
	 * Filter for one log by its ID, used by findLogByID.
	 */
	private String getWhere(String log_id) {

		String where = new StringBuffer("where log_id='").append(escapeSql(log_id))
				.append("'")
				.toString();
		return where;
	}

	/**
	 * Builds a union of the current log_data table and the monthly
	 * log_data_yyyymm tables between the given dates, skipping the current
	 * month.
	 */
	private String getUnionTable(Date startDate, Date endDate, String where) {

		// Both bounds are clamped into the range from a fixed earliest date to today, and a null
		// bound becomes the earliest date. TodayDate.getSystemTime must return yyyy-mm-dd, because
		// Date.valueOf parses it and the split reads year and month from it.
		String systemDateString = "2006-08-01";
		Date systemDate = Date.valueOf(systemDateString);
		String todayDateString = TodayDate.getSystemTime();
		String[] today = todayDateString.split("-");
		Date todayDate = Date.valueOf(todayDateString);
		if (startDate == null || startDate.before(systemDate)) {
			startDate = systemDate;
		} else if (startDate.after(todayDate)) {
			startDate = todayDate;
		}
		if (endDate == null || endDate.before(systemDate)) {
			endDate = systemDate;
		} else if (endDate.after(todayDate)) {
			endDate = todayDate;
		}
		// log_data is always included with the same filter.
		String unionTable = new StringBuffer(
				" (select log_id,log_time,app_id,module_id,log_type,log_class,log_level,user_id,user_ip,url,message  from log_data ")
				.append(where).append(")")
				.toString();
		String startString = startDate.toString();
		String endString = endDate.toString();
		String[] start = startString.split("-");
		String[] end = endString.split("-");
		// Walks every year from the start year to the end year. One year covers
		// startMonth..endMonth. Otherwise the first year covers startMonth..12, the last year
		// 1..endMonth, and any year between covers 1..12. For example, month 11 of year Y to month
		// 2 of Y+1 adds log_data_Y11, log_data_Y12, log_data_(Y+1)01 and log_data_(Y+1)02. If the
		// clamped start falls after the end, no monthly tables are added.
		for (int i = Integer.parseInt(start[0]); i <= Integer.parseInt(end[0]); i++) {
			if (start[0].equals(end[0])) {
				for (int j = Integer.parseInt(start[1]); j <= Integer
						.parseInt(end[1]); j++) {
					if (!(i == Integer.parseInt(today[0]) && j == Integer
							.parseInt(today[1]))) {
						// Months are zero-padded to two digits so the table name reads
						// log_data_YYYYMM.
						String jMonth = String.valueOf(j);
						if (jMonth.length() < 2) {
							jMonth = new StringBuffer("0")
									.append(jMonth).toString();
						}
						unionTable = new StringBuffer(
								unionTable)
								.append(
										" union all (select log_id,log_time,app_id,module_id,log_type,log_class,log_level,user_id,user_ip,url,message  from log_data_")
								.append(i).append(jMonth).append(" ")
								.append(where)
								.append(")")
								.toString();
					}
				}
			} else {
				if (i == Integer.parseInt(start[0])) {
					for (int j = Integer.parseInt(start[1]); j <= 12; j++) {
						if (!(i == Integer.parseInt(today[0]) && j == Integer
								.parseInt(today[1]))) {
							String jMonth = String.valueOf(j);
							if (jMonth.length() < 2) {
								jMonth = new StringBuffer("0")
										.append(jMonth).toString();
							}
							unionTable = new StringBuffer(
									unionTable)
									.append(
											" union all (select log_id,log_time,app_id,module_id,log_type,log_class,log_level,user_id,user_ip,url,message  from log_data_")
									.append(i).append(jMonth).append(" ")
									.append(where)
									.append(")")
									.toString();
						}
					}
				} else if (i == Integer.parseInt(end[0])) {
					for (int j = 1; j <= Integer.parseInt(end[1]); j++) {
						if (!(i == Integer.parseInt(today[0]) && j == Integer
								.parseInt(today[1]))) {
							String jMonth = String.valueOf(j);
							if (jMonth.length() < 2) {
								jMonth = new StringBuffer("0")
										.append(jMonth).toString();
							}
							unionTable = new StringBuffer(
									unionTable)
									.append(
											" union all (select log_id,log_time,app_id,module_id,log_type,log_class,log_level,user_id,user_ip,url,message  from log_data_")
									.append(i).append(jMonth).append(" ")
									.append(where)
									.append(")")
									.toString();
						}
					}
				} else {
					for (int j = 1; j <= 12; j++) {
						if (!(i == Integer.parseInt(today[0]) && j == Integer
								.parseInt(today[1]))) {
							String jMonth = String.valueOf(j);
							if (jMonth.length() < 2) {
								jMonth = new StringBuffer("0")
										.append(jMonth).toString();
							}
							unionTable = new StringBuffer(
									unionTable)
									.append(
											" union all (select log_id,log_time,app_id,module_id,log_type,log_class,log_level,user_id,user_ip,url,message  from log_data_")
									.append(i).append(jMonth).append(" ")
									.append(where)
									.append(")")
									.toString();
						}
					}
				}
			}

		}
		return unionTable;
	}

	/**
	 * Returns the resource's name, or the ID itself when the resource or its name is missing;
	 * lookup exceptions propagate to callers, which fall back to the ID.
	 */
	private String getModuleName(String moduleID) throws Exception {

		ResourceControlInterface rci = new ResourceControlImpl();
		ResourceInfo resourceInfo = new ResourceInfo();
		resourceInfo = rci.findResourceInfo(moduleID);
		String module_name = moduleID;
		if (resourceInfo != null && resourceInfo.getResourceName() != null) {
			module_name = resourceInfo.getResourceName();
		}
		return module_name;
	}

	/**
	 * A 5-character ID gives a prefix match, " module_id like 'ID%' and ". Otherwise, with
	 * hasModule, the module and its listed children are ORed in parentheses; each piece ends in "'
	 * or " and the last "or " is cut off. Without hasModule, only the children (excluding the
	 * module itself) are ORed, falling back to the module alone when there are none. With no child
	 * list, the result is plain equality. The result always ends in " and ".
	 */
	private String getModuleWhere(String moduleID, boolean hasModule)
			throws Exception {

		if (moduleID != null && moduleID.length() == 5) {
			return new StringBuffer(" module_id like '").append(escapeSql(moduleID))
					.append("%' and ")
					.toString();
		}
		String moduleWhere = new StringBuffer(" module_id='")
				.append(escapeSql(moduleID)).append("' ")
				.toString();
		if (hasModule) {
			ResourceControlInterface rci = new ResourceControlImpl();
			List moduleList = (List) rci
					.getChildResourceInfo(moduleID, true);
			if (moduleList != null) {
				moduleWhere = new StringBuffer(moduleWhere).append(" or ")
						.toString();
				for (Iterator itr = moduleList.iterator(); itr.hasNext();) {
					ResourceInfo resourceInfo = (ResourceInfo) itr.next();
					if (resourceInfo.getResourceID().equals(moduleID)) {
						continue;
					}
					moduleWhere = new StringBuffer(moduleWhere).append(" module_id='")
							.append(resourceInfo.getResourceID()).append(
									"' or ").toString();
				}
				moduleWhere = new StringBuffer(" ( ").append(
						moduleWhere.substring(0, moduleWhere.length() - 3))
						.append(" ) ").toString();
			}
		} else {
			ResourceControlInterface rci = new ResourceControlImpl();
			List moduleList = (List) rci
					.getChildResourceInfo(moduleID, true);
			if (moduleList != null) {
				moduleWhere = "";
				for (Iterator itr = moduleList.iterator(); itr.hasNext();) {
					ResourceInfo resourceInfo = (ResourceInfo) itr.next();
					if (resourceInfo.getResourceID().equals(moduleID)) {
						continue;
					}
					moduleWhere = new StringBuffer(moduleWhere).append(" module_id='")
							.append(resourceInfo.getResourceID()).append(
									"' or ").toString();
				}
				if (moduleWhere.length() > 0) {
					moduleWhere = new StringBuffer(" ( ").append(
							moduleWhere.substring(0, moduleWhere.length() - 3))
							.append(" ) ").toString();
				} else {
					moduleWhere = new StringBuffer(" module_id='")
							.append(escapeSql(moduleID)).append("' ").toString();
				}
			}
		}
		return new StringBuffer(moduleWhere).append(" and ").toString();
	}

	/**
	 * Counts logs per grouping under one parent. A null moduleID gives one entry per domain. A
	 * 5-character moduleID gives one entry per root resource of that domain. Any other ID gives
	 * one entry per child resource. Each entry counts rows whose module_id starts with the entry's
	 * ID. has is "yes" when the entry has children, and domains always get "yes".
	 */
	public List logQueryModuleQuantity(String moduleID, Date startDate,
			Date endDate) throws SQLException {

		List result = new ArrayList();

		Connection conn = getConnection();
		try {
		Statement stat = conn.createStatement();
		ResultSet rs = null;
		String table = "";

		// The union is built once with no module filter (baseApp true) and reused as a subquery in
		// every per-domain count.
		if (moduleID == null) {
			table = logQueryModuleQuantityTable(moduleID, startDate, endDate,
					true);
			DomainControlInterface dci = new DomainControlImpl();
			List list = new ArrayList();
			try {
				Vector vector = new Vector();
				list = (List) dci.findDomainInfo(vector, "domainID", true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (Iterator itr = list.iterator(); itr.hasNext();) {
				DomainInfo domainInfo = (DomainInfo) itr.next();
				String id = domainInfo.getDomainID();
				String name = domainInfo.getDomainName();
				int count = 0;
				String sql = new StringBuffer(
						"select count(*) lognum from (")
						.append(table)
						.append(
								") where module_id like '")
						.append(id)
						.append("%'")
						.toString();

				rs = stat.executeQuery(sql);
				if (rs.next()) {
					Integer IntCount = new Integer(rs.getInt("lognum"));
					int d = IntCount.intValue();
					count = count + d;
				}
				rs.close();
				OrgQuantity orgQ = new OrgQuantity();
				orgQ.setOrgName(name);
				orgQ.setOrgID(id);
				orgQ.setOrgCount(count);
				orgQ.setHas("yes");
				result.add(orgQ);
			}
		} else {
			if (moduleID.length() == 5) {
				table = logQueryModuleQuantityTable(moduleID, startDate,
						endDate, false);
				Collection c = new ArrayList();
				DomainControlInterface dci = new DomainControlImpl();
				try {
					c = dci.getRootResourceList(moduleID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (Iterator itr = c.iterator(); itr.hasNext();) {
					ResourceInfo ri = (ResourceInfo) itr.next();
					String id = ri.getResourceID();
					String name = ri.getResourceName();
					int count = 0;
					String sql = new StringBuffer(
							"select count(*) lognum from (")
							.append(table)
							.append(
									") where module_id like '")
							.append(id)
							.append("%'")
							.toString();
					rs = stat.executeQuery(sql);
					if (rs.next()) {
						Integer IntCount = new Integer(rs.getInt("lognum"));
						int d = IntCount.intValue();
						count = count + d;
					}
					rs.close();
					OrgQuantity orgQ = new OrgQuantity();
					orgQ.setOrgName(name);
					orgQ.setOrgID(id);
					orgQ.setOrgCount(count);
					try {
						if (new ResourceControlImpl()
								.getChildResourceInfo(id, false).size() > 0) {
							orgQ.setHas("yes");
						} else {
							orgQ.setHas("no");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					result.add(orgQ);
				}

			} else {
				table = logQueryModuleQuantityTable(moduleID, startDate,
						endDate, false);
				ResourceControlInterface rci = new ResourceControlImpl();
				try {
					List moduleList = (List) rci.getChildResourceInfo(
							moduleID, false);
					if (moduleList != null) {
						for (Iterator itr = moduleList.iterator(); itr
								.hasNext();) {
							ResourceInfo resourceInfo = (ResourceInfo) itr
									.next();
							if (resourceInfo.getResourceID().equals(moduleID)) {
								continue;
							}
							String id = resourceInfo.getResourceID();
							String name = resourceInfo.getResourceName();
							int count = 0;
							String sql = new StringBuffer(
									"select count(*) lognum from (")
									.append(table)
									.append(
											") where module_id like '")
									.append(id)
									.append("%'")
									.toString();
							rs = stat.executeQuery(sql);

							if (rs.next()) {
								Integer IntCount = new Integer(rs
										.getInt("lognum"));
								int d = IntCount.intValue();
								count = count + d;
							}
							rs.close();
							OrgQuantity orgQ = new OrgQuantity();
							orgQ.setOrgName(name);
							orgQ.setOrgID(id);
							orgQ.setOrgCount(count);
							if (new ResourceControlImpl()
									.getChildResourceInfo(id, false).size() > 0) {
								orgQ.setHas("yes");
							} else {
								orgQ.setHas("no");
							}
							result.add(orgQ);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		stat.close();
		return result;
		} finally {
			conn.close();
		}
	}

	/**
	 * Builds the union used by logQueryModuleQuantity. getModuleWhere leaves a trailing " and ",
	 * so a date condition or " 1=1 " is always appended after it to complete the clause, which
	 * also keeps " where " from standing empty. baseApp skips the module filter.
	 */
	public String logQueryModuleQuantityTable(String moduleID, Date startDate,
			Date endDate, boolean baseApp) {

		String where = " where ";
		if (!baseApp && moduleID != null && moduleID.trim().length() > 0) {
			try {
				where = new StringBuffer(where).append(
						getModuleWhere(moduleID, true)).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (startDate == null
				|| startDate.toString().trim().equals("")) {
			if (endDate == null
					|| endDate.toString().trim().equals("")) {
				where = new StringBuffer(where).append(" 1=1 ").toString();
			} else {
				where = new StringBuffer(where).append(
						" trunc(LOG_TIME)<=to_date('")
						.append(endDate).append(
								"','yyyy-mm-dd') ")
						.toString();
			}
		} else {
			if (endDate == null
					|| endDate.toString().trim().equals("")) {
				where = new StringBuffer(where).append(
						" trunc(LOG_TIME)>=to_date('")
						.append(startDate).append(
								"','yyyy-mm-dd') ")
						.toString();
			} else {
				where = new StringBuffer(where).append(
						" trunc(LOG_TIME)>=to_date('")
						.append(startDate).append(
								"','yyyy-mm-dd') and trunc(LOG_TIME)<=to_date('")
						.append(endDate).append(
								"','yyyy-mm-dd') ")
						.toString();
			}
		}
		String unionTable = getUnionTable(startDate, endDate, where);
		return unionTable;
	}

	/**
	 * Every query here takes its connection from the LogDBManager singleton rather than from the
	 * base class.
	 */
	protected Connection getConnection() throws SQLException {

		return LogDBManager._INSTANCE.getConnection();
	}

	protected void closeConnection(Connection conn) throws SQLException {

		LogDBManager._INSTANCE.closeConnection(conn);
	}

	/**
	 * Builds a DAO for one application ID and builds a module filter for that same ID; the
	 * resulting string is discarded.
	 */
	public static void main(String[] args) {

		LogDAO logDao = new LogDAO("YW100");
		try {
			logDao.getModuleWhere("YW100", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
