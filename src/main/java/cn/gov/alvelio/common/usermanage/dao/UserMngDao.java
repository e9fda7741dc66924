/*
 * Reads and writes user records in one of two stores, chosen on each call by the static flag
 * DataSourceType.bool. When the flag is true, JDBC statements run against the pt_userinfo and
 * pt_user_org tables; otherwise the Netscape LDAP SDK works on entries under
 * Constant.LDAP_USER_ROOT. Both paths pass data through UserInfo, which is built from a HashMap
 * keyed by the attribute-name constants plus the extra key atOrgID. In LDAP mode a user can also
 * have duplicate nodes under other organizations: entries of class dupuserinfo whose userDN points
 * back to the user, while the user's own entry lists those nodes in dupUserDN. Moving, deleting
 * and undoing duplicates must keep both links and the role member lists in step, so those methods
 * chain smaller calls in a fixed order. Every method that touches a store takes its own connection
 * and closes it in a finally block.
 */
package cn.gov.alvelio.common.usermanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.common.StringUtil;
import cn.gov.alvelio.common.organizationmanage.dao.OrganizationMngDao;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;
import com.zenvitix.dbmanager.DbSqlCondition;
import com.zenvitix.dbmanager.PtUserInfo;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;

/**
 * <p>
 * Title: 用户管理模块Bean的数据访问层
 * </p>
 * <p>
 * Description: 用于用户管理模块Bean对LDAP中用户表的数据操作,数据采用UserInfo 进行取得
 * </p>
 */
public class UserMngDao {
	/** 用户照片，保存在Session中的定义 */
	public static final String TEMP_USER_PHOTO_IN_SESSION = "tempUserPhoto";

	/** 定义用户账号的属性 */
	public static final String USERID = "myUserID";

	/** 定义密码的属性 */
	public static final String PASSWORD = "password";

	/** 定义用户名称的属性 */
	public static final String USERNAME = "userName";

	/** 定义用户类型的属性 */
	public static final String USERTYPE = "userType";

	/** 定义最后登录时间的属性 */
	public static final String LASTLOGONTIME = "lastLogonTime";

	/** 定义用户是否有效的属性 */
	public static final String ENABLED = "enabled";

	/** 定义密码激活级别的属性 */
	public static final String VALIDATELEVEL = "validateLevel";

	/** 定义密码reset码的属性 */
	public static final String PASSWORDRESETCODE = "passwordResetCode";

	/** 定义描述的属性 */
	public static final String DESCRIPTION = "description";

	/** 定义用户信息userDN属性 */
	public static final String USERDN = "userDN";

	/** 定义用户信息dupUserDN属性 */
	public static final String DUPUSERDN = "dupUserDN";

	/** 定义性别的属性 */
	public static final String SEX = "sex";

	/** 定义出生年月的属性 */
	public static final String BIRTHDAY = "birthday";

	/** 定义参加工作日期的属性 */
	public static final String STARTWORKDATE = "startWorkDate";

	/** 定义民族的属性 */
	public static final String NATIONALITY = "nationality";

	/** 定义身份证号的属性 */
	public static final String ICARDNO = "iCardNo";

	/** 定义出生地点的属性 */
	public static final String BORNPLACE = "bornPlace";

	/** 定义现从事专业的属性 */
	public static final String NOWMAJOR = "nowMajor";

	/** 定义专业类型的属性 */
	public static final String MAJORTYPE = "majorType";

	/** 定义手机的属性 */
	public static final String MOBILE = "mobile";

	/** 定义最高学位的属性 */
	public static final String HIGHESTDEGREE = "highestDegree";

	/** 定义部门的属性 */
	public static final String DEPARTMENT = "department";

	/** 定义职务的属性 */
	public static final String POSITION = "position";

	/** 定义职称的属性 */
	public static final String TITLE = "title";

	/** 定义工作时间的属性 */
	public static final String WORKTIME = "workTime";

	/** 定义电话的属性 */
	public static final String TELEPHONE = "telephone";

	/** 定义邮件地址的属性 */
	public static final String EMAIL = "email";

	/** 定义毕业院校的属性 */
	public static final String SCHOOL = "school";

	/** 定义所学专业的属性 */
	public static final String STUDYMAJOR = "studyMajor";

	/** 定义岗位的属性 */
	public static final String POST = "post";

	/** 定义排序号的属性 */
	public static final String ORDERNUMBER = "orderNumber";

	/** 定义是否被删除的属性 */
	public static final String ISDELETED = "isDeleted";

	/** 定义证书序列号的属性 */
	public static final String CAIDNO = "caID";

	/** 定义位置级别的属性 */
	public static final String POSITION_LEVEL = "attr1";

	/** 定义照片的属性 */
	public static final String PHOTO = "photo";

	/** 用户信息取得时要取得的属性列表 */
	public static String[] att = { USERID, PASSWORD, USERNAME, USERTYPE,
			LASTLOGONTIME, ENABLED, VALIDATELEVEL, PASSWORDRESETCODE,
			DESCRIPTION,
			SEX, BIRTHDAY, STARTWORKDATE, NATIONALITY, ICARDNO, BORNPLACE,
			NOWMAJOR, MAJORTYPE, MOBILE, HIGHESTDEGREE, DEPARTMENT, POSITION,
			TITLE, WORKTIME, TELEPHONE, EMAIL, SCHOOL, STUDYMAJOR, POST,
			ORDERNUMBER, ISDELETED, CAIDNO, POSITION_LEVEL, PHOTO
			};
			

	/**
	 * 该方法取得UserInfo对象中表中用户对应的UserInfo对象
	 * 
	 * @param userid
	 *            表中用户ID值
	 * @return 返回表中用户对应的UserInfo对象,如取得失败,返回null
	 * @throws Exception
	 *             数据访问失败
	 */
	public UserInfo findUserInfo(String userid) throws Exception {
		// Both branches fill this map with att names as keys and then pass it to the UserInfo
		// constructor. user stays null when no row or entry matches the ID.
		HashMap hm = new HashMap();
		UserInfo user = null;
		if (DataSourceType.bool) { // 从数据库中查询
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			// The join with pt_user_org supplies the organization ID. A user with no link row
			// gives no result. A user with several link rows is rebuilt once per row, and the last
			// row read is the one returned.
			String sql = "select t.*,o.organizationid from pt_userinfo t,pt_user_org o where t.myuserid=o.myuserid and t.myuserid=?";

			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userid);
				rs = ps.executeQuery();
				while (rs.next()) {
					// Column names come from PtUserInfo.att at the same index as att, so the two
					// arrays must list the same properties in the same order.
					for (int i = 0; i < att.length; i++) {
						// LASTLOGONTIME and PHOTO are skipped here. The database result therefore
						// carries no logon time, and the photo is set to null below.
						if (!att[i].equals(TEMP_USER_PHOTO_IN_SESSION)
								&& !att[i].equals(LASTLOGONTIME)
								&& !att[i].equals(USERDN)
								&& !att[i].equals(DUPUSERDN)
								&& !att[i].equals(PHOTO)) {
							// BIRTHDAY and STARTWORKDATE are read as Timestamp, so UserInfo
							// receives the same type the LDAP branch produces after parsing.
							if (!att[i].equals(BIRTHDAY)
									&& !att[i].equals(STARTWORKDATE))
								hm.put(att[i], rs.getString(PtUserInfo.att[i]));
							else {// 对于日期型的特殊处理
								hm.put(att[i], rs
										.getTimestamp(PtUserInfo.att[i]));
							}
						}
					}
					// atOrgID is the organizationid of the joined pt_user_org row.
					hm.put("atOrgID", rs.getString("organizationid"));
					byte[] photo = null;
					hm.put(PHOTO, photo);
					user = new UserInfo(hm);

				}

			} catch (SQLException e) {
				// A SQLException is only printed. The method then returns whatever user holds,
				// which is null if no row was read before the failure.
				e.printStackTrace();
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}

		} else { // 从LDAP中查询读取用
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				// The search covers the whole subtree below the user root, so users in any
				// organization are found.
				String dn = Constant.LDAP_USER_ROOT;

				LDAPEntry entry = null;
				// The ID is escaped before it goes into the filter. For example, an ID of a*b
				// becomes the filter myUserID=a\2ab, which matches only that literal ID and does
				// not act as a wildcard.
				LDAPSearchResults res = ldap.search(dn, LDAPConnection.SCOPE_SUB,
						new StringBuffer("myUserID=").append(
								escapeFilterValue(userid)).toString(), att, false);
				// Only the first matching entry is used; any further matches are ignored.
				if (res.hasMoreElements()) {
					entry = (LDAPEntry) res.next();
					LDAPAttributeSet attrs = entry.getAttributeSet();

					for (int i = 0; i < att.length; i++) {
						// Every name in att gets a key, and attributes absent from the entry map
						// to null. For a multi-valued attribute, only its first string value is
						// kept.
						if (attrs.getAttribute(att[i]) != null) {
							LDAPAttribute at = (LDAPAttribute) attrs
									.getAttribute(att[i]);
							Enumeration e = at.getStringValues();
							String value = (String) e.nextElement();
							hm.put(att[i], value);
						} else {
							hm.put(att[i], null);
						}
					}
					// 对于日期型的特殊处理

					if (hm.get(LASTLOGONTIME) != null
							&& !((String) hm.get(LASTLOGONTIME)).equals("")) {
						// Timestamp.valueOf accepts only the form yyyy-mm-dd hh:mm:ss with an
						// optional fraction. That is the text Timestamp.toString writes, as
						// setUserLogonTime does when storing the logon time. Any other text throws
						// IllegalArgumentException, which aborts the lookup.
						String temp = (String) hm.get(LASTLOGONTIME);
						Timestamp ts = Timestamp.valueOf(temp);
						hm.put(LASTLOGONTIME, ts);
					}
					// The birthday and the start-work date are parsed the same way. An empty
					// stored value is left in the map as an empty String.
					if (hm.get(BIRTHDAY) != null
							&& !((String) hm.get(BIRTHDAY)).equals("")) {
						String temp = (String) hm.get(BIRTHDAY);
						Timestamp ts = Timestamp.valueOf(temp);
						hm.put(BIRTHDAY, ts);
					}
					if (hm.get(STARTWORKDATE) != null
							&& !((String) hm.get(STARTWORKDATE)).equals("")) {
						String temp = (String) hm.get(STARTWORKDATE);
						Timestamp ts = Timestamp.valueOf(temp);
						hm.put(STARTWORKDATE, ts);
					}
					// The parent organization's DN is rebuilt by dropping the first
					// comma-separated component. For example, myUserID=u1,ou=A,dc=x gives
					// ou=A,dc=x.
					String userDN = entry.getDN();
					String[] userDNRout = userDN.split(",");
					String orgDNRout = "";
					for (int j = 1; j < userDNRout.length; j++) {
						if (j < userDNRout.length - 1) {
							orgDNRout = orgDNRout + userDNRout[j] + ",";
						} else {
							orgDNRout = orgDNRout + userDNRout[j];
						}
					}
					// OrganizationMngDao turns that parent DN back into the organization ID that
					// is stored under atOrgID.
					OrganizationMngDao orgDao = new OrganizationMngDao();
					String orgID = orgDao.findOrgIDByOrgDN(orgDNRout);
					hm.put("atOrgID", orgID);
					// 特殊处理照片
					LDAPAttribute at = (LDAPAttribute) attrs
							.getAttribute(PHOTO);
					byte[] photo = null;
					if (at != null) {
						photo = at.getByteValueArray()[0];
					}
					// This overwrites the string that the att loop stored under PHOTO. It holds
					// the first binary value of the photo attribute, or null when the entry has
					// none.
					hm.put(PHOTO, photo);
					// 组装成UserInfo
					user = new UserInfo(hm);
				}
			} catch (Exception e) {
				// LDAP failures are rethrown unchanged, while the SQL branch above only prints its
				// SQLException.
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
		return user;
	}

	/**
	 * 该方法向用户表中插入一个用户
	 * 
	 * @param userInfo
	 *            要插入的用户信息
	 * @param fatherOrgID
	 *            用户要插入到的组织机构的ID
	 * @return 是否成功<br>
	 *         true 成功<br>
	 *         false 失败
	 * @throws Exception
	 *             数据访问失败
	 */
	public boolean insertUserInfo(UserInfo userInfo, String fatherOrgID)
			throws Exception {
		// The existence check runs in whichever store is active and uses the trimmed ID. An ID
		// that already exists returns false without writing anything, and a null ID throws
		// NullPointerException here.
		if (this.isExist(userInfo.getUserid().trim())) {
			// 已经存在，不允许插入
			return false;
		}
		if (DataSourceType.bool) { // 对数据库中的用户进行插入操作
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			// Only these six columns are written. This branch creates no pt_user_org link row and
			// does not use fatherOrgID.
			String sql = "insert into pt_userinfo(myuserid,username,password,sex,icardno,ordernumber) values(?,?,?,?,?,?);";

			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userInfo.getUserid());
				ps.setString(2, userInfo.getUserName());
				ps.setString(3, userInfo.getPassword());
				ps.setString(4, userInfo.getSex());
				ps.setString(5, userInfo.getICard());
				ps.setString(6, userInfo.getOrderNumber());
				ps.executeUpdate();

			} catch (SQLException e) {
				// A SQLException is printed and reported as false; other exceptions propagate to
				// the caller.
				e.printStackTrace();
				return false;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return true;
		} else { // 插入LDAP中
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				LDAPAttributeSet attrs = new LDAPAttributeSet();

				// The entry is placed directly under the organization's DN, with the trimmed user
				// ID as its first component. For example, ID u1 under ou=A,dc=x gives
				// myUserID=u1,ou=A,dc=x.
				String fatherDN = OrganizationMngDao.getOrgDN(fatherOrgID);
				String selfDN = new StringBuffer(USERID).append(
						"=").append(userInfo.getUserid().trim())
						.append(",").append(fatherDN).toString();

				LDAPAttribute att;
				// A text field that is null or empty is left out of the entry entirely rather than
				// stored as an empty value.
				if (userInfo.getUserid() != null
						&& !userInfo.getUserid().equals("")) {
					att = new LDAPAttribute(USERID, userInfo.getUserid()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getPassword() != null
						&& !userInfo.getPassword().equals("")) {
					att = new LDAPAttribute(PASSWORD, userInfo.getPassword()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getUserName() != null
						&& !userInfo.getUserName().equals("")) {
					att = new LDAPAttribute(USERNAME, userInfo.getUserName()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getUserType() != null
						&& !userInfo.getUserType().equals("")) {
					att = new LDAPAttribute(USERTYPE, userInfo.getUserType()
							.trim());
					attrs.add(att);
				}
				String temp;
				// enabled is always written, as the text true or false.
				if (userInfo.getEnabled()) {
					temp = "true";
				} else {
					temp = "false";
				}
				att = new LDAPAttribute(ENABLED, temp);
				attrs.add(att);
				if (userInfo.getDescription() != null
						&& !userInfo.getDescription().equals("")) {
					att = new LDAPAttribute(DESCRIPTION, userInfo
							.getDescription().trim());
					attrs.add(att);
				}
				// validateLevel is always written, as its decimal text.
				att = new LDAPAttribute(VALIDATELEVEL, String.valueOf(userInfo
						.getValidateLevel()));
				attrs.add(att);
				if (userInfo.getPasswordResetCode() != null
						&& !userInfo.getPasswordResetCode().equals("")) {
					att = new LDAPAttribute(PASSWORDRESETCODE, userInfo
							.getPasswordResetCode().trim());
					attrs.add(att);
				}

				if (userInfo.getSex() != null
						&& !userInfo.getSex().equals("")) {
					att = new LDAPAttribute(SEX, userInfo.getSex().trim());
					attrs.add(att);
				}
				// Dates are stored as the toString text of the value, and findUserInfo later
				// parses that text back with Timestamp.valueOf.
				if (userInfo.getBirthday() != null) {
					att = new LDAPAttribute(BIRTHDAY, userInfo.getBirthday()
							.toString().trim());
					attrs.add(att);
				}
				if (userInfo.getStartWorkDate() != null) {
					att = new LDAPAttribute(STARTWORKDATE, userInfo
							.getStartWorkDate().toString().trim());
					attrs.add(att);
				}
				if (userInfo.getNationality() != null
						&& !userInfo.getNationality().equals("")) {
					att = new LDAPAttribute(NATIONALITY, userInfo
							.getNationality().trim());
					attrs.add(att);
				}
				if (userInfo.getICard() != null
						&& !userInfo.getICard().equals("")) {
					att = new LDAPAttribute(ICARDNO, userInfo.getICard()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getBornPlace() != null
						&& !userInfo.getBornPlace().equals("")) {
					att = new LDAPAttribute(BORNPLACE, userInfo.getBornPlace()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getNowMajor() != null
						&& !userInfo.getNowMajor().equals("")) {
					att = new LDAPAttribute(NOWMAJOR, userInfo.getNowMajor()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getMajorType() != null
						&& !userInfo.getMajorType().equals("")) {
					att = new LDAPAttribute(MAJORTYPE, userInfo.getMajorType()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getMobile() != null
						&& !userInfo.getMobile().equals("")) {
					att = new LDAPAttribute(MOBILE, userInfo.getMobile().trim());
					attrs.add(att);
				}
				if (userInfo.getHighestDegree() != null
						&& !userInfo.getHighestDegree().equals("")) {
					att = new LDAPAttribute(HIGHESTDEGREE, userInfo
							.getHighestDegree().trim());
					attrs.add(att);
				}
				if (userInfo.getDepartment() != null
						&& !userInfo.getDepartment().equals("")) {
					att = new LDAPAttribute(DEPARTMENT, userInfo
							.getDepartment().trim());
					attrs.add(att);
				}
				if (userInfo.getPosition() != null
						&& !userInfo.getPosition().equals("")) {
					att = new LDAPAttribute(POSITION, userInfo.getPosition()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getTitle() != null
						&& !userInfo.getTitle().equals("")) {
					att = new LDAPAttribute(TITLE, userInfo.getTitle().trim());
					attrs.add(att);
				}
				if (userInfo.getWorkTime() != null
						&& !userInfo.getWorkTime().equals("")) {
					att = new LDAPAttribute(WORKTIME, userInfo.getWorkTime()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getTelephone() != null
						&& !userInfo.getTelephone().equals("")) {
					att = new LDAPAttribute(TELEPHONE, userInfo.getTelephone()
							.trim());
					attrs.add(att);
				}
				if (userInfo.getEmail() != null
						&& !userInfo.getEmail().equals("")) {
					att = new LDAPAttribute(EMAIL, userInfo.getEmail().trim());
					attrs.add(att);
				}
				if (userInfo.getSchool() != null
						&& !userInfo.getSchool().equals("")) {
					att = new LDAPAttribute(SCHOOL, userInfo.getSchool().trim());
					attrs.add(att);
				}
				if (userInfo.getStudyMajor() != null
						&& !userInfo.getStudyMajor().equals("")) {
					att = new LDAPAttribute(STUDYMAJOR, userInfo
							.getStudyMajor().trim());
					attrs.add(att);
				}
				if (userInfo.getPost() != null
						&& !userInfo.getPost().equals("")) {
					att = new LDAPAttribute(POST, userInfo.getPost().trim());
					attrs.add(att);
				}
				if (userInfo.getOrderNumber() != null
						&& !userInfo.getOrderNumber().equals("")) {
					att = new LDAPAttribute(ORDERNUMBER, userInfo
							.getOrderNumber().trim());
					attrs.add(att);
				}
				// isDeleted is always written, so a new entry carries an explicit false unless the
				// bean says otherwise.
				String isde = "";
				if (userInfo.getIsDeleted()) {
					isde = "true";
				} else {
					isde = "false";
				}
				att = new LDAPAttribute(ISDELETED, isde);
				attrs.add(att);
				if (userInfo.getCaIDNO() != null
						&& !userInfo.getCaIDNO().equals("")) {
					att = new LDAPAttribute(CAIDNO, userInfo.getCaIDNO().trim());
					attrs.add(att);
				}
				if (userInfo.getPositionLevel() != null
						&& !userInfo.getPositionLevel().equals("")) {
					att = new LDAPAttribute(POSITION_LEVEL, userInfo
							.getPositionLevel().trim());
					attrs.add(att);
				}
				// The photo is stored as a binary value, and the lookups read it back with
				// getByteValueArray.
				if (userInfo.getPhoto() != null) {
					att = new LDAPAttribute(PHOTO, userInfo.getPhoto());
					attrs.add(att);
				}

				// 以下是继承关系属性中独有的属性
				att = new LDAPAttribute("cn", "系统生成");
				attrs.add(att);
				att = new LDAPAttribute("sn", "系统生成");
				attrs.add(att);
				// The userinfo class marks a full user entry, as opposed to the dupuserinfo nodes
				// that setDuplication creates.
				String[] objectclass_values = new String[] { "top", "person",
						"organizationalPerson", "inetorgperson", "userinfo" };
				att = new LDAPAttribute("objectClass");
				for (int i = 0; i < objectclass_values.length; i++) {
					att.addValue(objectclass_values[i]);
				}
				attrs.add(att);
				// 组装成LDAPEntry组件
				LDAPEntry entry = new LDAPEntry(selfDN, attrs);
				// If an entry with this DN already exists or the parent organization entry is
				// absent, add throws an LDAPException, which is rethrown.
				ldap.add(entry);
				return true;
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
	}

	/**
	 * 该方法删除指定用户的重复数据<br>
	 * 失败抛出异常
	 * 
	 * @param userID
	 *            要删除的用户的ID值
	 * @return
	 * @throws Exception
	 */
	public boolean deleteDuplicateUsers(String userID) throws Exception {
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {
				cn1 = DBConnectionManager.getConnection();
				// Clears the duplicate column. If no row matches the ID, the method returns false.
				String sql = "update pt_userinfo t set t.dupuserdn=null where t.myuserid=?";
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				int res = ps.executeUpdate();
				// The then-block is empty, so any positive update count falls through to return
				// true.
				if (res > 0) {

				} else {
					return false;
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return true;
		} else {
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				// getUserDupInfo throws if the user has no entry. Each DN it returns is a
				// duplicate node, and the nodes are deleted one at a time, so a failure partway
				// through keeps the deletes already done. The dupUserDN values on the user's own
				// entry are not changed here.
				ArrayList al = getUserDupInfo(userID);
				for (int i = 0; i < al.size(); i++) {
					ldap.delete((String) al.get(i));
				}
				return true;
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
	}

	/**
	 * 该方法用于删除类型为用户类型的UserInfo对象
	 * 
	 * @param userID
	 *            要删除的用户的ID值
	 * @return 是否成功<br>
	 *         true 成功<br>
	 *         false 失败
	 * @throws Exception
	 *             数据访问失败
	 */
	public boolean deleteUserInfo(String userID) throws Exception {
		// A user that does not exist counts as already deleted, so the method returns true.
		if (!this.isExist(userID)) {
			return true;// 此时已经达到用户删除的目的
		}
		// In database mode the link rows are removed through PtUserInfo before the user row is
		// deleted. The row itself is removed, not flagged.
		if (DataSourceType.bool) {
			// --------------------删除用户与组织关系----------------------//
			PtUserInfo.deleteUserOrg(userID);
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String sql = "delete  pt_userinfo t where t.myuserid=?";

			try {
				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				ps.executeUpdate();

			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return true;
		} else {

			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				// The LDAP branch is a soft delete. The duplicate nodes are removed and their DNs
				// are dropped from the user's dupUserDN. The main entry is kept and flagged
				// isDeleted=true by setUserDeleted.
				ArrayList al = getUserDupInfo(userID);
				for (int i = 0; i < al.size(); i++) {
					ldap.delete((String) al.get(i));
				}
				LDAPModificationSet set = new LDAPModificationSet();
				LDAPAttribute attr = null;
				for (int i = 0; i < al.size(); i++) {
					attr = new LDAPAttribute(DUPUSERDN, (String) al.get(i));
					set.add(LDAPModification.DELETE, attr);
				}
				// The main entry still exists at this point because only the duplicate nodes were
				// deleted above.
				String userDN = getUserDN(userID);
				// The modification is sent only when at least one duplicate DN was collected.
				if (al.size() != 0)
					ldap.modify(userDN, set);
				// 将用户标记为已删除状态
				setUserDeleted(userID, true);
				return true;
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}

		}
	}

	/**
	 * 该方法实现对组织UserInfo对象在表中的信息进行更改，要修改的新信息由参数指定。<br>
	 * 它根据用户ID来选定要修改的用户。如果与之对应的用户不存在，则抛出异常。
	 * 
	 * @param userInfo
	 *            新的UserInfo对象
	 * @return 是否成功<br>
	 *         true 成功<br>
	 *         false 失败
	 * @throws Exception
	 *             数据访问失败
	 */
	public boolean updateUserInfo(UserInfo userInfo) throws Exception {
		String userid = userInfo.getUserid();
		// getUserDN runs before the branch is chosen. In LDAP mode it throws if the user does not
		// exist; in database mode it only builds a string.
		String userDN = getUserDN(userid);
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			// The database update writes only the name, sex, ID card and order number; every other
			// UserInfo field is ignored in this mode.
			String sql = "update pt_userinfo t set t.username=?,t.sex=?,t.icardno=?,t.ordernumber=? where t.myuserid=?";

			try {
				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userInfo.getUserName());
				ps.setString(2, userInfo.getSex());
				ps.setString(3, userInfo.getICard());
				ps.setString(4, userInfo.getOrderNumber());
				ps.setString(5, userInfo.getUserid());
				ps.executeUpdate();

			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return true;

		} else {
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();
				LDAPModificationSet attrs = new LDAPModificationSet();
				LDAPAttribute att;
				// Unlike insertion, a field here is replaced whenever it is non-null, so an empty
				// string overwrites the stored value with an empty one.
				if (userInfo.getUserName() != null) {
					att = new LDAPAttribute(USERNAME, userInfo.getUserName()
							.trim());
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getUserType() != null) {
					att = new LDAPAttribute(USERTYPE, userInfo.getUserType()
							.trim());
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getPasswordResetCode() != null) {
					att = new LDAPAttribute(PASSWORDRESETCODE, userInfo
							.getPasswordResetCode().trim());
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getDescription() != null) {
					att = new LDAPAttribute(DESCRIPTION, userInfo
							.getDescription().trim());
					attrs.add(LDAPModification.REPLACE, att);
				}
				// validateLevel and enabled are always replaced, so a caller making a partial
				// update must still fill them in the bean.
				att = new LDAPAttribute(VALIDATELEVEL, String.valueOf(userInfo
						.getValidateLevel()));
				attrs.add(LDAPModification.REPLACE, att);
				String temp;
				if (userInfo.getEnabled()) {
					temp = "true";
				} else {
					temp = "false";
				}
				att = new LDAPAttribute(ENABLED, temp);
				attrs.add(LDAPModification.REPLACE, att);

				if (userInfo.getSex() != null) {
					// sex and the fields after it are stored untrimmed, while userName, userType,
					// the reset code and the description are trimmed.
					att = new LDAPAttribute(SEX, userInfo.getSex());
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getBirthday() != null) {
					// Wrapping toString in String.valueOf gives the same text, so the birthday is
					// stored in its toString form.
					att = new LDAPAttribute(BIRTHDAY, String.valueOf(userInfo
							.getBirthday().toString()));
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getStartWorkDate() != null) {
					att = new LDAPAttribute(STARTWORKDATE, String.valueOf(userInfo
							.getStartWorkDate()));
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getNationality() != null) {
					att = new LDAPAttribute(NATIONALITY, String.valueOf(userInfo
							.getNationality()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getICard() != null) {
					att = new LDAPAttribute(ICARDNO, String.valueOf(userInfo
							.getICard()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getBornPlace() != null) {
					att = new LDAPAttribute(BORNPLACE, String.valueOf(userInfo
							.getBornPlace()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getNowMajor() != null) {
					att = new LDAPAttribute(NOWMAJOR, String.valueOf(userInfo
							.getNowMajor()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getMajorType() != null) {
					att = new LDAPAttribute(MAJORTYPE, String.valueOf(userInfo
							.getMajorType()));
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getMobile() != null) {
					att = new LDAPAttribute(MOBILE, String.valueOf(userInfo
							.getMobile()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getHighestDegree() != null) {
					att = new LDAPAttribute(HIGHESTDEGREE, String
							.valueOf(userInfo.getHighestDegree()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getDepartment() != null) {
					att = new LDAPAttribute(DEPARTMENT, String.valueOf(userInfo
							.getDepartment()));
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getPosition() != null) {
					att = new LDAPAttribute(POSITION, String.valueOf(userInfo
							.getPosition()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getTitle() != null) {
					att = new LDAPAttribute(TITLE, String.valueOf(userInfo
							.getTitle()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getWorkTime() != null) {
					att = new LDAPAttribute(WORKTIME, String.valueOf(userInfo
							.getWorkTime()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getTelephone() != null) {
					att = new LDAPAttribute(TELEPHONE, String.valueOf(userInfo
							.getTelephone()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getEmail() != null) {
					att = new LDAPAttribute(EMAIL, String.valueOf(userInfo
							.getEmail()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getSchool() != null) {
					att = new LDAPAttribute(SCHOOL, String.valueOf(userInfo
							.getSchool()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getStudyMajor() != null) {
					att = new LDAPAttribute(STUDYMAJOR, String.valueOf(userInfo
							.getStudyMajor()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getPost() != null) {
					att = new LDAPAttribute(POST, String.valueOf(userInfo
							.getPost()));
					attrs.add(LDAPModification.REPLACE, att);
				}

				if (userInfo.getOrderNumber() != null) {
					// The order number passes through StringUtil.addZero before storage.
					// insertUserInfoAnywhere does the same, while insertUserInfo stores the number
					// as given.
					att = new LDAPAttribute(ORDERNUMBER, StringUtil
							.addZero(userInfo.getOrderNumber()));
					attrs.add(LDAPModification.REPLACE, att);
				}

				// 特殊处理ISDELETED、CAIDNO属性
				att = new LDAPAttribute(ISDELETED, String.valueOf(userInfo.getIsDeleted()));
				// isDeleted is always replaced with the bean's true or false.
				attrs.add(LDAPModification.REPLACE, att);
				if (userInfo.getCaIDNO() != null) {
					att = new LDAPAttribute(CAIDNO, String.valueOf(userInfo.getCaIDNO()));
					attrs.add(LDAPModification.REPLACE, att);
				}
				
				// This first modify applies every replacement collected so far.
				con.modify(userDN, attrs);

				// positionLevel and photo are appended to the same set. The second modify below
				// therefore sends every earlier replacement again, together with these two.
				if (userInfo.getPositionLevel() != null) {
					att = new LDAPAttribute(POSITION_LEVEL, String.valueOf(userInfo.getPositionLevel()));
					
					attrs.add(LDAPModification.REPLACE, att);
				}
				if (userInfo.getPhoto() != null) {
					att = new LDAPAttribute(PHOTO, userInfo.getPhoto());
					attrs.add(LDAPModification.REPLACE, att);
				}
				con.modify(userDN, attrs);

			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
			return true;
		}
	}

	/**
	 * 该方法实现对组织对象中代表用户的信息更改口令操作。<br>
	 * 该方法根据用户名来选定要修改的用户，旧口令不做校验。
	 * 
	 * @param userid
	 *            用户名称
	 * @param oldPassword
	 *            修改前的口令
	 * @param newPassword
	 *            修改后的口令
	 * @return 是否成功 <br>
	 *         true 成功<br>
	 *         false 失败
	 * @throws Exception
	 *             数据访问失败
	 */
	public boolean changePassword(String userid, String oldPassword,
			String newPassword) throws Exception {
		// 执行修改口令的操作
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			// Neither branch checks the old password; the new one overwrites the stored value as
			// given.
			String sql = "update pt_userinfo t set t.password=? where t.myuserid=?";
			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, newPassword);
				ps.setString(2, userid);
				ps.executeUpdate();

			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return true;
		} else {
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				LDAPModificationSet set = new LDAPModificationSet();
				// getUserDN throws when the user has no entry, before any modification is sent.
				String dn = getUserDN(userid);
				LDAPAttribute attr = new LDAPAttribute(PASSWORD, newPassword);
				set.add(LDAPModification.REPLACE, attr);
				ldap.modify(dn, set);
				return true;
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
	}

	/**
	 * 该方法取得用户表中的UserInfo对象数据，以Collection类型返回，
	 * 条件由参数Vector指定，SqlCondition的内容，表示查询条件, <br>
	 * 该条件是针对用户名查询的条件，同时是针对在根用户节点下的查询
	 * 
	 * 例子，查询所有用户名包含china的用户
	 * 
	 * Vector conditions = new Vector(); SqlCondition condition1 = new
	 * SqlCondition(1, UserMngDao.USERNAME,
	 * SqlCondition.OPERATOR_LIKE, "china", SqlCondition.CONNECTOR_AND, "");
	 * conditions.add(condition1); 调用findUserInfo(conditions,1,10)
	 * 
	 * @param conditions
	 *            Vector,其中每一个元素都是SqlCondition的对象，如果为空,表示无条件限制
	 * @param fetchStart
	 *            表示返回值的首记录是第几条，从1开始
	 * @param rowCount
	 *            表示返回记录的条数，并<br>
	 *            例如<br>
	 *            fetchStart=1，rowCount=10 表示从第1条开始返回10条记录
	 * @return 返回条件筛选出的用户，每一个都被包装成UserInfo，<br>
	 *         如果取得失败,则Collection的内容为null 如果取得成功,则Collection的内容为查询出的UserInfo
	 * @throws Exception
	 *             数据访问失败
	 */
	public Collection findUserInfo(Vector conditions, int fetchStart,
			int rowCount) throws Exception {
		// Returns one page of matching users. The database branch reads every matching row and
		// then slices the list. The LDAP branch walks the sorted results and converts only the
		// entries that fall inside the page.
		ArrayList al = new ArrayList();
		UserInfo userInfo = null;
		HashMap hm = null;
		if (DataSourceType.bool) {
			hm = new HashMap();
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			// The condition text from DbSqlCondition is appended after where 1=1, so an empty
			// condition list still leaves a valid statement.
			String filter = DbSqlCondition.getConditionString(conditions);
			String sql = " ";
			sql = "select t.* from pt_userinfo t where 1=1 ";
			sql = sql + filter;
			try {

				cn1 = DBConnectionManager.getConnection();
				// No parameters are bound; every value is already inside the condition text. This
				// variant does not join pt_user_org, so atOrgID is never set.
				ps = cn1.prepareStatement(sql);
				rs = ps.executeQuery();
				while (rs.next()) {// 对于每一条查询出的用户信息

					for (int i = 0; i < att.length; i++) {
						if (!att[i].equals(TEMP_USER_PHOTO_IN_SESSION)
								&& !att[i].equals(LASTLOGONTIME)
								&& !att[i].equals(USERDN)
								&& !att[i].equals(DUPUSERDN)
								&& !att[i].equals(PHOTO)) {
							if (!att[i].equals(BIRTHDAY)
									&& !att[i].equals(STARTWORKDATE))
								if (att[i].equals(SEX)) {
									// Sex is stored as a code. The value 2 becomes 女, and anything
									// else, including null, becomes 男.
									String strsex = "男";
									if (rs.getString(PtUserInfo.att[i]) != null
											&& rs.getString(PtUserInfo.att[i])
													.equals("2")) {
										strsex = "女";
									}
									hm.put(att[i], strsex);
								} else
									hm.put(att[i], rs
											.getString(PtUserInfo.att[i]));

							else {// 对于日期型的特殊处理
								hm.put(att[i], rs
										.getTimestamp(PtUserInfo.att[i]));
							}
						}
					}

					byte[] photo = null;
					hm.put(PHOTO, photo);
					// 组装成UserInfo
					userInfo = new UserInfo(hm);
					al.add(userInfo);
				}

				// The argument checks run only after the full result has been read into al.
				if (fetchStart < 1) {
					throw new Exception("int fetchStart:must >1");
				}
				if (rowCount <= 0) {
					throw new Exception("int rowCount:must >0");
				}
				// An empty result is reported as an exception rather than returned as an empty
				// list.
				if (al.size() == 0) {
					throw new Exception("起始记录超过总记录条数!");
				}
				ArrayList result = new ArrayList();
				// low and high are 0-based bounds into al. With fetchStart=11 and rowCount=10 on
				// 25 rows, low is 10 and high is 20, so rows 11 to 20 are returned. On 15 rows,
				// high is clipped to 15, so rows 11 to 15 are returned.
				int low = fetchStart - 1;
				int high = 0;
				// 表示fetchStart+rowCount 比用户的总数还多
				if (al.size() < fetchStart) {
					throw new Exception("int fetchStart: is too big！");
				} else {
					if (al.size() < (fetchStart + rowCount - 1)) {
						high = al.size();
					} else {
						high = fetchStart + rowCount - 1;
					}
				}
				for (int i = low; i < high; i++) {
					result.add(al.get(i));
				}
				return result;

			} catch (SQLException e) {
				// A SQLException is rethrown here, unlike in the single-user lookup.
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				// SqlCondition builds an LDAP filter from the same condition objects that the
				// database branch turns into SQL.
				String filter = SqlCondition.getConditionString(conditions);

				LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
						LDAPConnection.SCOPE_SUB, filter, att, false);
				if (fetchStart < 1) {
					throw new Exception("int fetchStart:must >1");
				}
				if (rowCount <= 0) {
					throw new Exception("int rowCount:must >0");
				}

				String[] attrName = { ORDERNUMBER };
				boolean[] as = { true };
				// Results are sorted ascending on orderNumber before paging, so page positions
				// refer to that order.
				ret.sort(new LDAPCompareAttrNames(attrName, as));
				int count = 0;
				while (ret.hasMoreElements()) {
					count++;
					LDAPEntry entry = (LDAPEntry) ret.next();
					// count is the 1-based position in the sorted results. With fetchStart=11 and
					// rowCount=10, entries 11 through 20 are converted and the rest are only
					// counted.
					if (count >= fetchStart && count < (fetchStart + rowCount)) {
						hm = new HashMap();

						// An entry with a userDN attribute is a duplicate node. It is replaced by
						// the user entry it points to, read at base scope, so the page shows the
						// real user's data.
						LDAPAttribute att = entry.getAttribute(USERDN);
						if (att != null) {
							String userDN = (String) att.getStringValues().nextElement();
							LDAPSearchResults rs = ldap.search(userDN,
									LDAPConnection.SCOPE_BASE, "myUserID=*",null, false);
							if (rs.hasMoreElements()) {
								entry = (LDAPEntry) rs.next();
							}
						}
						// An attribute absent from the entry gets no key here, whereas the
						// single-user lookup stores null for it.
						for (int i = 0; i < UserMngDao.att.length; i++) {
							if (entry.getAttribute(UserMngDao.att[i]) != null) {
								LDAPAttribute attr = entry.getAttribute(UserMngDao.att[i]);
								Enumeration en = attr.getStringValues();
								if (en.hasMoreElements()) {
									String value = (String) en.nextElement();
									hm.put(UserMngDao.att[i], value);
								}
							} // 如果存在就取值
						}
						// 对于日期型的特殊处理
						if (hm.get(LASTLOGONTIME) != null
								&& !((String) hm.get(LASTLOGONTIME)).equals("")) {
							String temp = (String) hm.get(LASTLOGONTIME);
							Timestamp ts = Timestamp.valueOf(temp);
							hm.put(LASTLOGONTIME, ts);
						}
						if (hm.get(BIRTHDAY) != null
								&& !((String) hm.get(BIRTHDAY)).equals("")) {
							String temp = (String) hm.get(BIRTHDAY);
							Timestamp ts = Timestamp.valueOf(temp);
							hm.put(BIRTHDAY, ts);
						}
						if (hm.get(STARTWORKDATE) != null
								&& !((String) hm.get(STARTWORKDATE)).equals("")) {
							String temp = (String) hm.get(STARTWORKDATE);
							Timestamp ts = Timestamp.valueOf(temp);
							hm.put(STARTWORKDATE, ts);
						}
						// atOrgID therefore reflects the home organization of the resolved entry,
						// not the organization where a duplicate node was found.
						String userDN = entry.getDN();
						String[] userDNRout = userDN.split(",");
						String orgDNRout = "";
						for (int j = 1; j < userDNRout.length; j++) {
							if (j < userDNRout.length - 1) {
								orgDNRout = orgDNRout + userDNRout[j] + ",";
							} else {
								orgDNRout = orgDNRout + userDNRout[j];
							}
						}
						OrganizationMngDao orgDao = new OrganizationMngDao();
						String orgID = orgDao.findOrgIDByOrgDN(orgDNRout);
						hm.put("atOrgID", orgID);
						// 特殊处理照片
						LDAPAttribute attr = entry.getAttribute(PHOTO);
						byte[] photo = null;
						if (attr != null) {
							photo = attr.getByteValueArray()[0];
						}
						hm.put(PHOTO, photo);
						// 组装成UserInfo
						userInfo = new UserInfo(hm);
						al.add(userInfo);
					}
				}
				// A fetchStart beyond the total number of matches is reported as an error even
				// though the loop completed normally.
				if (fetchStart > count) {
					throw new Exception("起始记录超过总记录条数!");
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}

		}
		return al;
	}

	/**
	 * 该方法取得用户表中的UserInfo对象数据，以Collection类型返回，
	 * 条件由参数Vector指定，SqlCondition的内容，表示查询条件, <br>
	 * 该条件是针对用户名查询的条件，同时是针对在fromOrgId下的查询。<br>
	 * 如果includeSubOrgs为false的话，表示找fromOrgId机构下的直接人员。 如果includeSubOrgs为true的话，<br>
	 * 表示找fromOrgId机构下的直接人员以及他的子机构下所有的人员。
	 * 
	 * 
	 * 例子，查询所有用户名包含china的用户
	 * 
	 * Vector conditions = new Vector(); SqlCondition condition1 = new
	 * SqlCondition(1, UserMngDao.USERNAME,
	 * SqlCondition.OPERATOR_LIKE, "china", SqlCondition.CONNECTOR_AND, "");
	 * conditions.add(condition1); 调用findUserInfo(conditions,"0",true,1,10)
	 * 
	 * @param conditions
	 *            Vector,其中每一个元素都是SqlCondition的对象，如果为空,表示无条件限制
	 * @param fromOrgId
	 *            下的本级机构用户和下级机构用户
	 * 
	 * @param fetchStart
	 *            表示返回值的首记录是第几条，从1开始
	 * @param rowCount
	 *            表示返回记录的条数，并<br>
	 *            例如<br>
	 *            fetchStart=1，rowCount=10 表示从第1条开始返回10条记录
	 * @return 返回条件筛选出的用户，每一个都被包装成UserInfo，<br>
	 *         如果取得失败,则Collection的内容为null 如果取得成功,则Collection的内容为查询出的UserInfo
	 * @throws Exception
	 *             数据访问失败
	 */
	public Collection findUserInfo(Vector conditions, String fromOrgId,
			boolean includeSubOrgs, int fetchStart, int rowCount)
			throws Exception {

		// Paging works as in the root-wide variant but is limited to one organization. With
		// includeSubOrgs, the database query walks pt_orginfo from fromOrgId down through the
		// parentid links, and the LDAP search widens from one level to the whole subtree under
		// that organization's DN.
		ArrayList al = new ArrayList();
		UserInfo userInfo = null;
		HashMap hm = null;
		if (DataSourceType.bool) {// 数据库中查询
			hm = new HashMap();
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String filter = DbSqlCondition.getConditionString(conditions);
			String sql = " ";
			if (includeSubOrgs) {
				// CONNECT BY with START WITH collects fromOrgId and every descendant organization.
				// fromOrgId is the only bound parameter, so the condition text must not add
				// placeholders of its own.
				sql = "select  t.*,uo.organizationid from pt_user_org uo,pt_userinfo t where uo.myuserid=t.myuserid and uo.organizationid  in (select distinct o.organizationid from pt_orginfo o connect by prior o.organizationid = o.parentid start with o.organizationid = ?) ";
				sql = sql + filter;

			} else {
				// Without suborganizations, only users linked directly to fromOrgId are returned.
				sql = "select t.*,o.organizationid from pt_userinfo t,pt_user_org o where t.myuserid=o.myuserid and o.ORGANIZATIONID=? ";
				sql = sql + filter;
			}
			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, fromOrgId);
				rs = ps.executeQuery();
				while (rs.next()) {// 对于每一条查询出的用户信息

					for (int i = 0; i < att.length; i++) {
						if (!att[i].equals(TEMP_USER_PHOTO_IN_SESSION)
								&& !att[i].equals(LASTLOGONTIME)
								&& !att[i].equals(USERDN)
								&& !att[i].equals(DUPUSERDN)
								&& !att[i].equals(PHOTO)) {
							if (!att[i].equals(BIRTHDAY)
									&& !att[i].equals(STARTWORKDATE)) {
								if (att[i].equals(SEX)) {
									String strsex = "男";
									if (rs.getString(PtUserInfo.att[i]) != null
											&& rs.getString(PtUserInfo.att[i])
													.equals("2")) {
										strsex = "女";
									}
									hm.put(att[i], strsex);
								} else
									hm.put(att[i], rs
											.getString(PtUserInfo.att[i]));
							} else { // 对于日期型的特殊处理
								hm.put(att[i], rs
										.getTimestamp(PtUserInfo.att[i]));
							}
						}
					}
					hm.put("atOrgID", rs.getString("organizationid"));
					byte[] photo = null;
					hm.put(PHOTO, photo);
					// 组装成UserInfo
					userInfo = new UserInfo(hm);
					al.add(userInfo);
				}

				if (fetchStart < 1) {
					throw new Exception("int fetchStart:must >1");
				}
				if (rowCount <= 0) {
					throw new Exception("int rowCount:must >0");
				}
				if (al.size() == 0) {
					throw new Exception("起始记录超过总记录条数!");
				}
				ArrayList result = new ArrayList();
				int low = fetchStart - 1;
				int high = 0;
				// 表示fetchStart+rowCount 比用户的总数还多
				if (al.size() < fetchStart) {
					throw new Exception("int fetchStart: is too big！");
				} else {
					if (al.size() < (fetchStart + rowCount - 1)) {
						high = al.size();
					} else {
						high = fetchStart + rowCount - 1;
					}
				}
				for (int i = low; i < high; i++) {
					result.add(al.get(i));
				}
				return result;

			} catch (SQLException e) {
				// A SQLException is printed, not rethrown. The method then returns al unpaged,
				// holding any rows read before the failure.
				e.printStackTrace();
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}

		} else {
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				String filter = SqlCondition.getConditionString(conditions);
				OrganizationMngDao cc = new OrganizationMngDao();
				// getOrgDN is static on OrganizationMngDao, so calling it through the instance cc
				// makes no difference.
				String rootOrganization = cc.getOrgDN(fromOrgId);
				// SCOPE_ONE finds entries directly below the organization, while SCOPE_SUB also
				// reaches entries in every suborganization beneath it.
				int orRange = LDAPConnection.SCOPE_ONE;
				if (includeSubOrgs) {
					orRange = LDAPConnection.SCOPE_SUB;
				} else {
					orRange = LDAPConnection.SCOPE_ONE;
				}
				LDAPSearchResults ret = ldap.search(rootOrganization, orRange,
						filter, att, false);
				if (fetchStart < 1) {
					throw new Exception("int fetchStart:must >1");
				}
				if (rowCount <= 0) {
					throw new Exception("int rowCount:must >0");
				}
				String[] attrName = { ORDERNUMBER };
				boolean[] as = { true };
				ret.sort(new LDAPCompareAttrNames(attrName, as));
				int count = 0;
				while (ret.hasMoreElements()) {
					count++;
					LDAPEntry entry = (LDAPEntry) ret.next();
					if (count >= fetchStart && count < (fetchStart + rowCount)) {

						hm = new HashMap();

						// Duplicate nodes are resolved to the user entry they point to, as in the
						// root-wide variant.
						LDAPAttribute att = entry.getAttribute(USERDN);
						if (att != null) {
							String userDN = (String) att.getStringValues()
									.nextElement();
							LDAPSearchResults rs = ldap.search(userDN,
									LDAPConnection.SCOPE_BASE, "myUserID=*",
									null, false);
							if (rs.hasMoreElements()) {
								entry = (LDAPEntry) rs.next();
							}
						}
						for (int i = 0; i < UserMngDao.att.length; i++) {
							if (entry.getAttribute(UserMngDao.att[i]) != null) {
								LDAPAttribute attr = entry.getAttribute(UserMngDao.att[i]);
								Enumeration en = attr.getStringValues();
								if (en.hasMoreElements()) {
									String value = (String) en.nextElement();
									hm.put(UserMngDao.att[i], value);
								}
							} // 如果存在就取值
						}
						// 对于日期型的特殊处理
						if (hm.get(LASTLOGONTIME) != null
								&& !((String) hm.get(LASTLOGONTIME)).equals("")) {
							String temp = (String) hm.get(LASTLOGONTIME);
							Timestamp ts = Timestamp.valueOf(temp);
							hm.put(LASTLOGONTIME, ts);
						}
						if (hm.get(BIRTHDAY) != null
								&& !((String) hm.get(BIRTHDAY)).equals("")) {
							String temp = (String) hm.get(BIRTHDAY);
							Timestamp ts = Timestamp.valueOf(temp);
							hm.put(BIRTHDAY, ts);
						}
						if (hm.get(STARTWORKDATE) != null
								&& !((String) hm.get(STARTWORKDATE)).equals("")) {
							String temp = (String) hm.get(STARTWORKDATE);
							Timestamp ts = Timestamp.valueOf(temp);
							hm.put(STARTWORKDATE, ts);
						}
						String userDN = entry.getDN();
						String[] userDNRout = userDN.split(",");
						String orgDNRout = "";
						for (int j = 1; j < userDNRout.length; j++) {
							if (j < userDNRout.length - 1) {
								orgDNRout = orgDNRout + userDNRout[j] + ",";
							} else {
								orgDNRout = orgDNRout + userDNRout[j];
							}
						}
						OrganizationMngDao orgDao = new OrganizationMngDao();
						String orgID = orgDao.findOrgIDByOrgDN(orgDNRout);
						hm.put("atOrgID", orgID);
						// 特殊处理照片
						LDAPAttribute attr = entry.getAttribute(PHOTO);
						byte[] photo = null;
						if (attr != null) {
							photo = attr.getByteValueArray()[0];
						}
						hm.put(PHOTO, photo);
						// 组装成UserInfo
						userInfo = new UserInfo(hm);
						al.add(userInfo);
					}
				}
				if (fetchStart > count) {
					throw new Exception("起始记录超过总记录条数!");
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
		return al;
	}

	/**
	 * 该方法取得用户表中的UserInfo对象数据，以Collection类型返回，
	 * 条件由参数Vector指定，SqlCondition的内容，表示查询条件, <br>
	 * 该条件是针对用户名查询的条件，同时是针对在根用户节点下的查询
	 * 
	 * 例子，查询所有用户名包含china的用户
	 * 
	 * Vector conditions = new Vector(); SqlCondition condition1 = new
	 * SqlCondition(1, UserMngDao.USERNAME,
	 * SqlCondition.OPERATOR_LIKE, "china", SqlCondition.CONNECTOR_AND, "");
	 * conditions.add(condition1); 调用findUserInfo(conditions,1,10,UserMngDao.ORDERNUMBER,true)
	 * 
	 * @param conditions
	 *            Vector,其中每一个元素都是SqlCondition的对象，如果为空,表示无条件限制
	 * @param orderByAttribute
	 *            排序所依据的属性
	 * @param ascending
	 *            是否升序
	 * @param fetchStart
	 *            表示返回值的首记录是第几条，从1开始
	 * @param rowCount
	 *            表示返回记录的条数，并<br>
	 *            例如<br>
	 *            fetchStart=1，rowCount=10 表示从第1条开始返回10条记录
	 * @return 返回条件筛选出的用户，每一个都被包装成UserInfo
	 * @throws Exception
	 *             数据访问失败
	 */

	public Collection findUserInfo(Vector conditions, int fetchStart,
			int rowCount, String orderByAttribute, boolean ascending)
			throws Exception {
		// Pages the sorted result of the three-argument findUserInfo in memory, using the same
		// bounds as the database branches. For example, fetchStart=1 and rowCount=10 on 4 users
		// gives low 0 and high 4, so all four users are returned.
		ArrayList al = new ArrayList();
		al = (ArrayList) this.findUserInfo(conditions, orderByAttribute,
				ascending);

		if (fetchStart < 1) {
			throw new Exception("int fetchStart:must >1");
		}
		if (rowCount <= 0) {
			throw new Exception("int rowCount:must >0");
		}
		if (al.size() == 0) {
			throw new Exception("起始记录超过总记录条数!");
		}
		ArrayList result = new ArrayList();
		int low = fetchStart - 1;
		int high = 0;
		// 表示fetchStart+rowCount 比用户的总数还多
		if (al.size() < fetchStart) {
			throw new Exception("int fetchStart: is too big！");
		} else {
			if (al.size() < (fetchStart + rowCount - 1)) {
				high = al.size();
			} else {
				high = fetchStart + rowCount - 1;
			}
		}
		for (int i = low; i < high; i++) {
			result.add(al.get(i));
		}
		return result;

	}

	/**
	 * 该方法取得用户表中的UserInfo对象数据，以Collection类型返回，
	 * 条件由参数Vector指定，SqlCondition的内容，表示查询条件, <br>
	 * 该条件是针对用户名查询的条件，同时是针对在根用户节点下的查询
	 * 
	 * 例子，查询所有用户名包含china的用户
	 * 
	 * Vector conditions = new Vector(); SqlCondition condition1 = new
	 * SqlCondition(1, UserMngDao.USERNAME,
	 * SqlCondition.OPERATOR_LIKE, "china", SqlCondition.CONNECTOR_AND, "");
	 * conditions.add(condition1); 调用findUserInfo(conditions,UserMngDao.ORDERNUMBER,true)
	 * 
	 * @param conditions
	 *            Vector,其中每一个元素都是SqlCondition的对象，如果为空,表示无条件限制
	 * 
	 * @param orderByAttribute
	 *            排序所依据的属性
	 * @param ascending
	 *            是否升序
	 * @return 返回条件筛选出的用户，每一个都被包装成UserInfo
	 * @throws Exception
	 *             数据访问失败
	 */
	public Collection findUserInfo(Vector conditions, String orderByAttribute,
			boolean ascending) throws Exception {
		// dupUser is the list returned by both branches. In the LDAP branch it also places users
		// that have duplicates first.
		ArrayList al = new ArrayList();
		UserInfo userInfo = null;
		HashMap hm = null;
		ArrayList dupUser = new ArrayList();
		if (DataSourceType.bool) {
			hm = new HashMap();
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String filter = DbSqlCondition.getConditionString(conditions);
			String sql = " ";
			sql = "select t.* from pt_userinfo t where 1=1 ";
			sql = sql + filter;
			// 排序列只接受普通的列名
			if (orderByAttribute != null && !"".equals(orderByAttribute)
					&& orderByAttribute.matches("\\w+")) {
				// Reached only when orderByAttribute is made of word characters. A name such as
				// orderNumber is used, while a value with spaces or punctuation adds no ORDER BY
				// clause at all.
				if (ascending) {
					sql = sql + " order by t." + orderByAttribute + " asc ";
				} else {
					sql = sql + " order by t." + orderByAttribute + " desc ";
				}
			}
			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				rs = ps.executeQuery();
				while (rs.next()) {// 对于每一条查询出的用户信息

					for (int i = 0; i < att.length; i++) {
						if (!att[i].equals(TEMP_USER_PHOTO_IN_SESSION)
								&& !att[i].equals(LASTLOGONTIME)
								&& !att[i].equals(USERDN)
								&& !att[i].equals(DUPUSERDN)
								&& !att[i].equals(PHOTO)) {
							if (!att[i].equals(BIRTHDAY)
									&& !att[i].equals(STARTWORKDATE))
								if (att[i].equals(SEX)) {
									String strsex = "男";
									if (rs.getString(PtUserInfo.att[i]) != null
											&& rs.getString(PtUserInfo.att[i])
													.equals("2")) {
										strsex = "女";
									}
									hm.put(att[i], strsex);
								} else
									hm.put(att[i], rs
											.getString(PtUserInfo.att[i]));

							else {// 对于日期型的特殊处理
								hm.put(att[i], rs
										.getTimestamp(PtUserInfo.att[i]));
							}
						}
					}

					byte[] photo = null;
					hm.put(PHOTO, photo);
					// 组装成UserInfo
					userInfo = new UserInfo(hm);
					al.add(userInfo);
				}

				// 将返回的结果集保存到Collection对象中
				dupUser.addAll(al);
				// The database branch returns every row in query order, with no grouping of users
				// that have duplicates.
				return dupUser;

			} catch (SQLException e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				String filter = SqlCondition.getConditionString(conditions);

				// All attributes are requested because dupUserDN, which is not in att, is checked
				// below.
				LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
						LDAPConnection.SCOPE_SUB, filter, null, false);
				String[] attributeName = { orderByAttribute };
				boolean[] isAscend = { ascending };
				// Sorting uses the caller's attribute name as given; it is not checked against
				// att.
				ret.sort(new LDAPCompareAttrNames(attributeName, isAscend));
				while (ret.hasMoreElements()) {

					LDAPEntry entry = (LDAPEntry) ret.next();
					hm = new HashMap();
					// 对于一般属性的处理
					for (int i = 0; i < att.length; i++) {
						if (entry.getAttribute(att[i]) != null) {
							LDAPAttribute attr = entry.getAttribute(att[i]);
							Enumeration en = attr.getStringValues();
							if (en.hasMoreElements()) {
								String value = (String) en.nextElement();
								hm.put(att[i], value);
							}
						} // 如果存在就取值
					}
					// 对于日期型的特殊处理
					if (hm.get(LASTLOGONTIME) != null
							&& !((String) hm.get(LASTLOGONTIME)).equals("")) {
						String temp = (String) hm.get(LASTLOGONTIME);
						Timestamp ts = Timestamp.valueOf(temp);
						hm.put(LASTLOGONTIME, ts);
					}
					if (hm.get(BIRTHDAY) != null
							&& !((String) hm.get(BIRTHDAY)).equals("")) {
						String temp = (String) hm.get(BIRTHDAY);
						Timestamp ts = Timestamp.valueOf(temp);
						hm.put(BIRTHDAY, ts);
					}
					if (hm.get(STARTWORKDATE) != null
							&& !((String) hm.get(STARTWORKDATE)).equals("")) {
						String temp = (String) hm.get(STARTWORKDATE);
						Timestamp ts = Timestamp.valueOf(temp);
						hm.put(STARTWORKDATE, ts);
					}
					String userDN = entry.getDN();
					String[] userDNRout = userDN.split(",");
					String orgDNRout = "";
					for (int j = 1; j < userDNRout.length; j++) {
						if (j < userDNRout.length - 1) {
							orgDNRout = orgDNRout + userDNRout[j] + ",";
						} else {
							orgDNRout = orgDNRout + userDNRout[j];
						}
					}
					OrganizationMngDao orgDao = new OrganizationMngDao();
					String orgID = orgDao.findOrgIDByOrgDN(orgDNRout);
					hm.put("atOrgID", orgID);
					// 特殊处理照片
					LDAPAttribute attr = entry.getAttribute(PHOTO);
					byte[] photo = null;
					if (attr != null) {
						photo = attr.getByteValueArray()[0];
					}
					hm.put(PHOTO, photo);
					// 组装成UserInfo
					userInfo = new UserInfo(hm);
					// A user whose entry carries dupUserDN is also remembered in dupUser.
					if (entry.getAttribute(DUPUSERDN) != null) {
						dupUser.add(userInfo);
					}
					al.add(userInfo);
				}

				// 将返回的结果集保存到Collection对象中
				al.removeAll(dupUser);
				// removeAll takes those users out of al, and addAll appends the rest after them,
				// so users with duplicates come first and each group keeps the sort order. For
				// example, sorted A, B (with duplicates), C yields B, A, C.
				dupUser.addAll(al);
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
		return dupUser;
	}

	/**
	 * 转义LDAP过滤器取值中的特殊字符
	 * 
	 * @param value
	 *            要放入过滤器的值
	 * @return 转义后的值
	 */
	private static String escapeFilterValue(String value) {
		// null is returned unchanged; a StringBuffer that appends it then writes the text null
		// into the filter.
		if (value == null) {
			return null;
		}
		// Backslash, asterisk, both parentheses and NUL are each replaced by a backslash and the
		// two hex digits of the character's code; every other character is copied as it is. For
		// example, (a*) becomes \28a\2a\29.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// ///////////////////////////////
	// 该方法取得对象中与用户ID对应的“用户的UserDN”
	// ///////////////////////////////
	/**
	 * 根据用户ID得到用户所对应的dn值，该方法供其他的相关方法调用
	 * 
	 * @param userid
	 *            要查询的用户的Id
	 * @return String
	 *         </br>该用户ID所对应的用户的dn值，其格式为形如"myUserID=XXX,ou=...,ou=用户,..."的字符串
	 * @throws Exception
	 *             如果数据库中没有这样的用户ID则抛出异常
	 */
	public static String getUserDN(String userid) throws Exception {
		String resultDN = "";
		if (DataSourceType.bool) {// 数据库
			// In database mode no lookup happens. The DN is assembled from the ID and a fixed
			// organization suffix, so even a nonexistent ID yields a DN.
			resultDN = new StringBuffer(USERID).append("=").append(userid)
					.append(", ou=部机关,ou=用户,dc=example")
					.toString();

		} else {// LDAP
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				String entryDN = Constant.LDAP_USER_ROOT;
				LDAPSearchResults res = ldap.search(
						entryDN,
						LDAPConnection.SCOPE_SUB,
						new StringBuffer(USERID).append("=").append(escapeFilterValue(userid))
								.toString(), null, false);

				// The first match wins. If nothing matches, resultDN stays empty and the exception
				// below is thrown.
				if (res.hasMoreElements()) {

					LDAPEntry entry = (LDAPEntry) res.next();
					resultDN = entry.getDN();
				}
				if (resultDN.equals("")) {
					throw new Exception("该用户不存在！");
				}

			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}

		}
		return resultDN;
	}

	// ///////////////////////////////
	// 验证该用户是否已经存在或是存在过
	// ///////////////////////////////

	/**
	 * 该方法对用户是否存在相应的用户UserInfo对象进行查询 根据用户信息的用户的ID值，也就是该用户信息的
	 * 
	 * @param userID
	 *            要查询的用户信息的Id
	 * @return true</br>
	 *         false
	 * @throws Exception
	 *             如果数据操作时失败则抛出异常
	 */
	public boolean isExist(String userID) throws Exception {
		boolean result = false;
		if (DataSourceType.bool) {
			// 若在数据库中存在的话
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {

				cn1 = DBConnectionManager.getConnection();
				String sql = "select * from pt_userinfo t where t.myuserid=?";
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					result = true;
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {// 在LDAP中进行判断
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				String entryDN = Constant.LDAP_USER_ROOT;
				String[] attr = { "*" };
				LDAPSearchResults res = ldap.search(entryDN,
						LDAPConnection.SCOPE_SUB,
						new StringBuffer(USERID).append("=").append(escapeFilterValue(userID))
								.toString(), attr, false);
				// Any match counts, and isDeleted is not consulted. A soft-deleted user therefore
				// still exists, so insertUserInfo refuses to reuse that ID.
				if (res.hasMoreElements()) {
					result = true;
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}

		}
		return result;
	}

	// ///////////////////////////////
	// 在判断用户是否有重复的时候我们再用此方法,在指定的DN下查找
	// ///////////////////////////////
	/**
	 * 该方法在指定的DN下查询是否存在该用户ID对应的用户
	 * 
	 * @param userDN
	 *            查询的起始DN
	 * @param userID
	 *            要查询的用户信息的Id
	 * @return true</br>
	 *         false
	 */

	public boolean isExist(String userDN, String userID) throws Exception {
		// The database branch ignores userDN and checks the whole table; only the LDAP branch
		// limits the search to the subtree at userDN.
		boolean result = false;
		// return false 没有重复 true 已经重复
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {
				cn1 = DBConnectionManager.getConnection();

				String sql = "select * from pt_userinfo t where t.myuserid=?";
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					result = true;
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}

		} else {

			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();

				String[] attr = { "*" };
				LDAPSearchResults res = ldap.search(userDN, LDAPConnection.SCOPE_SUB,
						new StringBuffer(USERID).append("=").append(escapeFilterValue(userID))
								.toString(), attr, false);
				if (res.hasMoreElements()) {
					result = true;
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
		return result;
	}

	// ///////////////////////////////
	// 该方法返回对象中属于该用户的用户口令
	// //////////////////////
	/**
	 * 该方法取得一个用户的口令，已删除的用户返回空口令
	 * 
	 * @param userID
	 *            要取口令的用户的ID
	 * @return 该用户ID所对应的用户的密码，空密码用""返回
	 * @throws Exception
	 *             数据访问失败
	 */
	private String getPassword(String userID) throws Exception {
		// The result defaults to the empty string, and passwordCorrect treats an empty password as
		// never matching.
		String result = "";
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {

				cn1 = DBConnectionManager.getConnection();
				String sql = "select * from pt_userinfo t where t.myuserid=?";

				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					// The column is read under the upper-cased name of the PASSWORD constant.
					result = rs.getString(PASSWORD.toUpperCase());
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}

		} else {
			String entry = Constant.LDAP_USER_ROOT;
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				LDAPSearchResults ret = ldap.search(entry,
						LDAPConnection.SCOPE_SUB,
						new StringBuffer(USERID).append("=").append(escapeFilterValue(userID))
								.toString(), null, false);
				if (ret.hasMoreElements()) {
					LDAPEntry en = (LDAPEntry) ret.next();

					// An entry without a password attribute throws NullPointerException here, and
					// the exception is rethrown.
					result = (String) en.getAttribute(PASSWORD)
							.getStringValues().nextElement();
					LDAPAttribute attr = en.getAttribute(ISDELETED);
					if (attr != null) {
						String isDeleted = (String) attr.getStringValues()
								.nextElement();
						// A soft-deleted user gets an empty password, so passwordCorrect rejects
						// them. This check exists only in the LDAP branch.
						if (isDeleted.equals("true"))
							result = "";
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
		return result;

	}

	// ///////////////////////////////
	// 判断用户是否是系统管理员
	// ///////////////////////////////
	/**
	 * 判断指定用户是否是系统管理员的角色
	 * 
	 * @param userID
	 *            指定要查询的用户ID值
	 * @return
	 * @throws Exception
	 */
	public boolean isSystemAdmin(String userID) throws Exception {
		boolean isAdmin = false;
		if (DataSourceType.bool) {
			// Database mode has no role data, so it always answers false.
			return false;
		} else {
			// The ID is checked first, and getUserDN throws for an unknown user, both before any
			// LDAP connection is taken.
			if (userID == null || userID.equals(""))
				throw new Exception("没有得到userID值！");
			String userDN = getUserDN(userID);
			LDAPEntry findEntry = new LDAPEntry();
			String adminDN = "";
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				// Roles are searched under Constant.ADMIN_ROLE_ROOT joined to
				// Constant.LDAP_ROLE_ROOT. Every member value of every role found is compared with
				// the user's DN as an exact string, so a DN that differs only in spacing or letter
				// case does not match.
				String entryDN = new StringBuffer(Constant.ADMIN_ROLE_ROOT).append(",")
						.append(Constant.LDAP_ROLE_ROOT).toString();
				LDAPSearchResults res = ldap.search(entryDN,
						LDAPConnection.SCOPE_SUB, "roleID=*", null, false);
				while (res.hasMoreElements()) {
					findEntry = (LDAPEntry) res.next();
					LDAPAttribute findAttr = (LDAPAttribute) findEntry
							.getAttribute("member");
					if (findAttr != null) {
						Enumeration enumAttrs = findAttr.getStringValues();
						while (enumAttrs.hasMoreElements()) {
							adminDN = (String) enumAttrs.nextElement();
							if (userDN.equals(adminDN)) {
								isAdmin = true;
							}
						}
					}
				}
				return isAdmin;
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}
		}
	}

	/**
	 * 该方法用于取得指定用户隶属于整个组织树中的哪个组织
	 * 
	 * @param userID
	 *            指定UserInfo对象对应用户的ID值
	 * @return 隶属整个组织树的根节点的机构ID值
	 * @throws Exception
	 */
	public String getRootIDOrgIDByUserID(String userID) throws Exception {
		String orgID = "";
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String sql = "select * from pt_user_org t where t.myuserid=?";

			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					orgID = rs.getString("organizationid");
					// The root organization is taken as the first three characters of the linked
					// organization ID; for example, 001002 gives 001. An ID shorter than three
					// characters throws StringIndexOutOfBoundsException. A user with no link row
					// gets 001.
					orgID = orgID.substring(0, 3);
				} else {
					orgID = "001";
				}

			} catch (SQLException e) {
				e.printStackTrace();
				return orgID;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}

		} else {
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();
				// The LDAP branch reads organizationID from the user root entry itself, so its
				// result does not depend on userID. It stays empty when that attribute is absent.
				LDAPEntry entry = con.read(Constant.LDAP_USER_ROOT);
				LDAPAttribute att = entry
						.getAttribute("organizationID");
				if (att != null) {
					orgID = (String) att.getStringValues().nextElement();
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return orgID;
	}

	/**
	 * 该方法用于将指定的用户信息从其所在的组织机构迁移到另一个指定的机构下
	 * 
	 * @param userID
	 *            指定要更改的用户的ID值
	 * @param toOrgID
	 *            指定用户要转移到的目标机构的ID值
	 * @return 是否成功<br>
	 *         true 成功<br>
	 *         false 失败
	 * @throws 数据信息错误或不存在
	 */
	public boolean userMove(String userID, String toOrgID) throws Exception {
		// A user that does not exist returns true. Database mode does nothing further and also
		// returns true.
		boolean result = true;
		if (!this.isExist(userID)) {
			return true; // 该用户不存在，直接返回
		}
		if (DataSourceType.bool) {
			// 暂不实现

		} else {
			// 首先取得该用户的DN值
			String oldUserDN = getUserDN(userID);
			// 首先比较一个该用户的新机构和老机构是否是同一个
			java.util.StringTokenizer stx = new java.util.StringTokenizer(
					oldUserDN, ",");
			// Stripping the first component and its comma from the user DN gives the current
			// organization DN. A move to that same DN is refused.
			String fir = stx.nextToken();
			int length = fir.length();
			String oldOrgDNx = oldUserDN
					.substring(length + 1, oldUserDN.length());
			String newOrgDN = OrganizationMngDao.getOrgDN(toOrgID);
			if (oldOrgDNx.equals(newOrgDN)) {
				throw new Exception("用户不能向自身所在机构迁移！");

			}
			// 首先 取得该用户的字段信息
			UserInfo userInfo = this.findUserInfo(userID);
			// 取得该用户所有兼职节点的DN值
			ArrayList dupDN = getUserDupInfo(userID);

			// The user's data and duplicate DNs are read before anything changes. The copy under
			// the target organization is added first, so a failed add leaves the old entry
			// untouched; only afterwards is the old entry deleted.
			if (!this.insertUserInfoAnywhere(userInfo, toOrgID, dupDN)) {
				throw new Exception("insert userinfo to "
						+ "neworganization is error!");
			}
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					oldUserDN, ",");
			String firstTokenizer = "";
			if (st.hasMoreTokens()) {
				firstTokenizer = st.nextToken();
			}
			String orgDN = OrganizationMngDao.getOrgDN(toOrgID);
			// The new DN reuses the old first component in front of the target organization DN.
			// This matches the DN that insertUserInfoAnywhere built, as long as that component is
			// myUserID= followed by the trimmed ID.
			String newUserDN = new StringBuffer(firstTokenizer).append(",")
					.append(orgDN).toString();
			// After the old entry is deleted, role members and the userDN pointers in duplicate
			// nodes still name the old DN, so the two calls below rewrite them.
			if (!this.deleteUserByDN(oldUserDN)) {
				throw new Exception("delete userinfo from oldOrganization"
						+ " error!");
			}
			// 改变rolemember里面的信息
			MoveRoleMember(oldUserDN, newUserDN);
			// 改变兼职节点中指向该用户的userDN

			MoveDupUserDN(oldUserDN, newUserDN);
			// Runs after MoveDupUserDN, so a duplicate node already in the target organization now
			// points at the new DN. That node is deleted, and its DN is removed from the moved
			// user's dupUserDN.
			this.deletedDupInfo(newUserDN, oldUserDN, orgDN);
		}
		return result;
	}

	// //////////////////////////////////////////////
	// 对于用户迁移过程中 只把那些曾经属于该人兼职的原机构信息删掉
	// /////////////////////////////////////////////
	/**
	 * 用户迁移过程中 只把那些曾经属于该人兼职的原机构信息删掉
	 * 
	 * @param newUserDN
	 * @param oldUserDN
	 * @param newOrgDN
	 * @throws Exception
	 */
	private void deletedDupInfo(String newUserDN, String oldUserDN,
			String newOrgDN) throws Exception {
		LDAPConnection con = null;
		try {
			con = LDAPConnectionManager.getAdminConnection();
			// The filter matches duplicate nodes whose userDN equals the new user DN. The search
			// runs one level below newOrgDN, and only the first match is handled.
			String filter = new StringBuffer("userDN=").append(newUserDN)
					.toString();
			String dn = "";
			LDAPSearchResults ret = con.search(newOrgDN,
					LDAPConnection.SCOPE_ONE, filter, null, false);
			if (ret.hasMoreElements()) {
				LDAPEntry entry = (LDAPEntry) ret.next();
				dn = entry.getDN();
			}
			// When no such node exists, nothing is changed.
			if (!dn.equals("")) {
				con.delete(dn);
				// 删除完数据后再将该DUPUSERDN值去掉
				LDAPModificationSet set = new LDAPModificationSet();
				LDAPAttribute attr = new LDAPAttribute(DUPUSERDN, dn);
				set.add(LDAPModification.DELETE, attr);
				con.modify(newUserDN, set);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(con);
		}
	}

	// ///////////////////////////////
	// 插入新用户到新机构
	// /////////////////////////////////
	private boolean insertUserInfoAnywhere(UserInfo userInfo,
			String fatherOrgID, ArrayList dupDN) throws Exception {
		LDAPConnection ldap = null;
		try {
			// Builds the same entry as the LDAP branch of insertUserInfo, with two differences:
			// the order number passes through StringUtil.addZero, and the duplicate DNs are copied
			// into dupUserDN. No existence check is made, so add throws if an entry with the same
			// DN already exists.
			ldap = LDAPConnectionManager.getAdminConnection();
			LDAPAttributeSet attrs = new LDAPAttributeSet();
			// 得到父dn

			String fatherDN = OrganizationMngDao.getOrgDN(fatherOrgID);
			String selfDN = new StringBuffer(USERID).append(
					"=").append(userInfo.getUserid().trim())
					.append(",").append(fatherDN).toString();
			LDAPAttribute att;
			if (userInfo.getUserid() != null
					&& !userInfo.getUserid().equals("")) {
				att = new LDAPAttribute(USERID, userInfo.getUserid().trim());
				attrs.add(att);
			}
			if (userInfo.getPassword() != null
					&& !userInfo.getPassword().equals("")) {
				att = new LDAPAttribute(PASSWORD, userInfo.getPassword().trim());
				attrs.add(att);
			}
			if (userInfo.getUserName() != null
					&& !userInfo.getUserName().equals("")) {
				att = new LDAPAttribute(USERNAME, userInfo.getUserName().trim());
				attrs.add(att);
			}
			if (userInfo.getUserType() != null
					&& !userInfo.getUserType().equals("")) {
				att = new LDAPAttribute(USERTYPE, userInfo.getUserType().trim());
				attrs.add(att);
			}
			String temp;
			if (userInfo.getEnabled()) {
				temp = "true";
			} else {
				temp = "false";
			}
			att = new LDAPAttribute(ENABLED, temp);
			attrs.add(att);
			if (userInfo.getDescription() != null
					&& !userInfo.getDescription().equals("")) {
				att = new LDAPAttribute(DESCRIPTION, userInfo.getDescription()
						.trim());
				attrs.add(att);
			}
			att = new LDAPAttribute(VALIDATELEVEL, String.valueOf(userInfo
					.getValidateLevel()));
			attrs.add(att);
			if (userInfo.getPasswordResetCode() != null
					&& !userInfo.getPasswordResetCode().equals("")) {
				att = new LDAPAttribute(PASSWORDRESETCODE, userInfo
						.getPasswordResetCode().trim());
				attrs.add(att);
			}
			if (userInfo.getSex() != null && !userInfo.getSex().equals("")) {
				att = new LDAPAttribute(SEX, userInfo.getSex().trim());
				attrs.add(att);
			}
			if (userInfo.getBirthday() != null) {
				att = new LDAPAttribute(BIRTHDAY, userInfo.getBirthday()
						.toString().trim());
				attrs.add(att);
			}
			if (userInfo.getStartWorkDate() != null) {
				att = new LDAPAttribute(STARTWORKDATE, userInfo
						.getStartWorkDate().toString().trim());
				attrs.add(att);
			}
			if (userInfo.getNationality() != null
					&& !userInfo.getNationality().equals("")) {
				att = new LDAPAttribute(NATIONALITY, userInfo.getNationality()
						.trim());
				attrs.add(att);
			}
			if (userInfo.getICard() != null
					&& !userInfo.getICard().equals("")) {
				att = new LDAPAttribute(ICARDNO, userInfo.getICard().trim());
				attrs.add(att);
			}
			if (userInfo.getBornPlace() != null
					&& !userInfo.getBornPlace().equals("")) {
				att = new LDAPAttribute(BORNPLACE, userInfo.getBornPlace()
						.trim());
				attrs.add(att);
			}
			if (userInfo.getNowMajor() != null
					&& !userInfo.getNowMajor().equals("")) {
				att = new LDAPAttribute(NOWMAJOR, userInfo.getNowMajor().trim());
				attrs.add(att);
			}
			if (userInfo.getMajorType() != null
					&& !userInfo.getMajorType().equals("")) {
				att = new LDAPAttribute(MAJORTYPE, userInfo.getMajorType()
						.trim());
				attrs.add(att);
			}
			if (userInfo.getMobile() != null
					&& !userInfo.getMobile().equals("")) {
				att = new LDAPAttribute(MOBILE, userInfo.getMobile().trim());
				attrs.add(att);
			}
			if (userInfo.getHighestDegree() != null
					&& !userInfo.getHighestDegree().equals("")) {
				att = new LDAPAttribute(HIGHESTDEGREE, userInfo
						.getHighestDegree().trim());
				attrs.add(att);
			}
			if (userInfo.getDepartment() != null
					&& !userInfo.getDepartment().equals("")) {
				att = new LDAPAttribute(DEPARTMENT, userInfo.getDepartment()
						.trim());
				attrs.add(att);
			}
			if (userInfo.getPosition() != null
					&& !userInfo.getPosition().equals("")) {
				att = new LDAPAttribute(POSITION, userInfo.getPosition().trim());
				attrs.add(att);
			}
			if (userInfo.getTitle() != null && !userInfo.getTitle().equals("")) {
				att = new LDAPAttribute(TITLE, userInfo.getTitle().trim());
				attrs.add(att);
			}
			if (userInfo.getWorkTime() != null
					&& !userInfo.getWorkTime().equals("")) {
				att = new LDAPAttribute(WORKTIME, userInfo.getWorkTime().trim());
				attrs.add(att);
			}
			if (userInfo.getTelephone() != null
					&& !userInfo.getTelephone().equals("")) {
				att = new LDAPAttribute(TELEPHONE, userInfo.getTelephone()
						.trim());
				attrs.add(att);
			}
			if (userInfo.getEmail() != null
					&& !userInfo.getEmail().equals("")) {
				att = new LDAPAttribute(EMAIL, userInfo.getEmail().trim());
				attrs.add(att);
			}
			if (userInfo.getSchool() != null
					&& !userInfo.getSchool().equals("")) {
				att = new LDAPAttribute(SCHOOL, userInfo.getSchool().trim());
				attrs.add(att);
			}
			if (userInfo.getStudyMajor() != null
					&& !userInfo.getStudyMajor().equals("")) {
				att = new LDAPAttribute(STUDYMAJOR, userInfo.getStudyMajor()
						.trim());
				attrs.add(att);
			}
			if (userInfo.getPost() != null && !userInfo.getPost().equals("")) {
				att = new LDAPAttribute(POST, userInfo.getPost().trim());
				attrs.add(att);
			}
			if (userInfo.getOrderNumber() != null
					&& !userInfo.getOrderNumber().equals("")) {
				att = new LDAPAttribute(ORDERNUMBER, StringUtil.addZero(userInfo
						.getOrderNumber().trim()));
				attrs.add(att);
			}

			if (userInfo.getIsDeleted()) {
				att = new LDAPAttribute(ISDELETED, "true");
				attrs.add(att);
			} else {
				att = new LDAPAttribute(ISDELETED, "false");
				attrs.add(att);
			}

			if (userInfo.getCaIDNO() != null
					&& !userInfo.getCaIDNO().equals("")) {
				att = new LDAPAttribute(CAIDNO, userInfo.getCaIDNO().trim());
				attrs.add(att);
			}
			if (userInfo.getPositionLevel() != null
					&& !userInfo.getPositionLevel().equals("")) {
				att = new LDAPAttribute(POSITION_LEVEL, userInfo
						.getPositionLevel().trim());
				attrs.add(att);
			}
			// 加入自己的所有兼职信息
			if (dupDN.size() != 0) {
				// All duplicate DNs become values of one dupUserDN attribute, so the moved entry
				// keeps its links to its duplicate nodes.
				att = new LDAPAttribute(DUPUSERDN);
				for (int i = 0; i < dupDN.size(); i++) {
					att.addValue((String) dupDN.get(i));
					attrs.add(att);
				}
			}
			// 处理照片
			if (userInfo.getPhoto() != null) {
				att = new LDAPAttribute(PHOTO, userInfo.getPhoto());
				attrs.add(att);
			}
			// 以下是继承关系属性中独有的属性
			att = new LDAPAttribute("cn", "系统生成");
			attrs.add(att);
			att = new LDAPAttribute("sn", "系统生成");
			attrs.add(att);

			String[] objectclass_values = new String[] { "top", "person",
					"organizationalPerson", "inetorgperson", "userinfo" };
			att = new LDAPAttribute("objectClass");
			for (int i = 0; i < objectclass_values.length; i++) {
				att.addValue(objectclass_values[i]);
			}
			attrs.add(att);
			// 组装成LDAPEntry组件
			LDAPEntry entry = new LDAPEntry(selfDN, attrs);
			ldap.add(entry);

			return true;

		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldap);
		}

	}

	// ///////////////////////////
	// 根据DN值删除用户信息
	// ///////////////////////////
	/**
	 * 根据DN值直接删除用户信息
	 * 
	 * @param userDN
	 * @return
	 * @throws Exception
	 */
	public boolean deleteUserByDN(String userDN) throws Exception {
		// Database mode does nothing and reports true. In LDAP the entry is removed directly
		// without touching duplicates or roles, and delete throws if the DN does not exist.
		boolean result = true;
		if (DataSourceType.bool) {
			// 暂不实现

		} else {// 在LDAP 进行删除操作
			LDAPConnection con = null;
			try {

				con = LDAPConnectionManager.getAdminConnection();
				con.delete(userDN);
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return result;
	}

	// //////////////////////////////////////////////
	// 每次查看当当前用户隶属于那些角色成员中，如果按存在那些角色中的话，
	// 需要将老的信息删除，新的用户再加入到新的成员中
	// /////////////////////////////////////////////
	/**
	 * 每次查看当用户属于那些角色成员中，如果按存在那些角色中的话，需要将老的信息删除，新的用户再加入到新的成员中
	 * 
	 * @param oldDN
	 * @param newDN
	 * @return
	 * @throws Exception
	 */
	private boolean MoveRoleMember(String oldDN, String newDN) throws Exception {
		boolean result = true;
		if (DataSourceType.bool) {
			// 暂不实现现在还没有角色的库

		} else {
			LDAPConnection con = null;
			try {

				con = LDAPConnectionManager.getAdminConnection();
				// Scans every role under Constant.LDAP_ROLE_ROOT. Member values are trimmed before
				// being compared with oldDN, and each role that holds oldDN is rewritten by
				// deleteRoleOldMemberInfo.
				LDAPSearchResults ret = con.search(Constant.LDAP_ROLE_ROOT,
						LDAPConnection.SCOPE_SUB, "roleID=*", null, false);

				while (ret.hasMoreElements()) {

					LDAPEntry entry = (LDAPEntry) ret.next();

					LDAPAttribute atts = entry.getAttribute("member");
					boolean isMember = false;
					if (atts != null) {

						Enumeration enu = atts.getStringValues();
						while (enu.hasMoreElements()) {
							String userDN = (String) enu.nextElement();

							if (userDN.trim().equals(oldDN)) {

								isMember = true;
							}
						}

					}
					if (isMember) {
						// 这样首先找到原值
						deleteRoleOldMemberInfo(entry, oldDN, newDN);
					}
				}

			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return result;
	}

	// //////////////////////////////////////////
	// 删除旧的的角色成员信息并加上新的角色成员信息
	// /////////////////////////////////////////////
	/**
	 * </br>删除旧的的角色成员信息并加上新的角色成员信息
	 * 
	 * @param entry
	 *            原来角色成员的LDAPEntry值
	 * @param oldDN
	 *            该用户原先的DN值要删除的DN值
	 * @param newDN
	 *            现在角色现在的信息的DN值
	 * @throws Exception
	 *             修该过程中出错
	 */
	public void deleteRoleOldMemberInfo(LDAPEntry entry, String oldDN,
			String newDN) throws Exception {
		if (DataSourceType.bool) {
			// 暂不实现

		} else {
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();
				// Rebuilds the member list from the entry as the caller read it. Every value equal
				// to oldDN is dropped and newDN is appended, then the whole list replaces the
				// attribute. For example, members A, old, B become A, B, new.
				ArrayList al = new ArrayList();
				if (entry.getAttribute("member") != null) {
					for (Enumeration enu = entry.getAttribute("member")
							.getStringValues(); enu.hasMoreElements();) {
						al.add((String) enu.nextElement());
					}
				}
				ArrayList resultal = new ArrayList();
				for (int i = 0; i < al.size(); i++) {
					if (!((String) al.get(i)).equals(oldDN)) {
						resultal.add(al.get(i));
					}
				}
				// The array is one longer than the kept values so that newDN fits in the last
				// slot.
				String[] result = new String[resultal.size() + 1];
				for (int j = 0; j < resultal.size(); j++) {
					result[j] = (String) resultal.get(j);
				}
				result[resultal.size()] = newDN;
				LDAPAttribute modAtt = new LDAPAttribute("member", result);
				LDAPModificationSet mod = new LDAPModificationSet();
				// 加上新的DN
				mod.add(LDAPModification.REPLACE, modAtt);
				con.modify(entry.getDN(), mod);

			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}

	}

	// ///////////////////////////////////////////
	// 该方法设置用户兼职，向用户与新机构的树结构上增加一个节点
	// ///////////////////////////////////////////
	/**
	 * 该方法设置用户的兼职，即向用户与新机构的树结构上增加一个节点，该节点的内容保存当前用户的信息，同时向用户自身树结构上增加一个指向该节点的属性
	 * 
	 * @param userID
	 *            要加入到新机构树中的节点的ID值
	 * @param orgID
	 *            要加入的树的根节点的ID值
	 * @return 是否成功<br>
	 *         true 成功<br>
	 *         false 失败
	 * @throws Exception
	 *             数据操作失败
	 */
	public boolean setDuplication(String userID, String orgID) throws Exception {
		boolean result = true;

		// Both DNs are resolved first. In LDAP mode an unknown user makes getUserDN throw before
		// anything is written.
		String orgDN = OrganizationMngDao.getOrgDN(orgID);
		String userDN = getUserDN(userID);
		String newDN = "";
		if (DataSourceType.bool) {
			// 暂不实现

		} else { // 在LDAP进行操作
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();

				// =============先判断该兼职用户是否是该机构下的用户
				java.util.StringTokenizer st = new java.util.StringTokenizer(
						userDN, ",");
				String first = st.nextToken();
				// The user's home organization DN is the user DN without its first component, and
				// a duplicate in that same organization is refused.
				String oldDN = userDN.substring(first.length() + 1, userDN
						.length());
				if (oldDN.equals(orgDN)) {
					throw new Exception("用户不能在自身所在单位兼职！");

				}

				// 再判断在该机构中是否已经有老的数据

				LDAPSearchResults rs = con.search(orgDN,
						LDAPConnection.SCOPE_ONE, "userDN=*", null, false);
				// Each node one level below the organization that has a userDN is checked. One
				// already pointing to this user's DN means a duplicate exists, and the call fails.
				while (rs.hasMoreElements()) {
					LDAPEntry ty = (LDAPEntry) rs.next();
					LDAPAttribute atts = ty.getAttribute(USERDN);
					if (atts != null) {
						String tempDN = (String) atts.getStringValues()
								.nextElement();
						if (tempDN.equals(userDN)) {
							throw new Exception("此用户已经在该机构有兼职！");
						}

					}
				}
				// =============Finished 判断Finished======================
				LDAPAttributeSet set = new LDAPAttributeSet();
				LDAPAttribute att = null;

				// 在该机构下产生具有该userDN值的属性

				att = new LDAPAttribute("userDN", userDN);

				set.add(att);

				// cn, sn and the new node's first DN component all take the value of
				// Constant.DUP_RADOM, read here through an instance.
				Constant stant=new Constant();
				
				String random=stant.DUP_RADOM;
				att = new LDAPAttribute("cn",random);
				set.add(att);
				att = new LDAPAttribute("sn", random);
				set.add(att);
				// 兼职节点的类型为dupuserinfo
				att = new LDAPAttribute("ObjectClass");
				String[] values = { "top", "person", "organizationalPerson",
						"inetorgperson", "dupuserinfo" };
				for (int i = 0; i < values.length; i++) {
					att.addValue(values[i]);
				}
				set.add(att);

				// The node's DN is cn= followed by that value and the organization DN. If an entry
				// with that DN already exists, add throws and the user entry is left unchanged.
				newDN = new StringBuffer("cn=").append(random).append(",")
						.append(orgDN).toString();

				LDAPEntry entry = new LDAPEntry(newDN, set);
				// The node is added before the user's dupUserDN is extended, so the back-link is
				// written only once the node exists.
				con.add(entry);
				// 增加一个泛指兼职的标志
				modifyUserDupUserDN(userDN, newDN);
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return result;
	}

	// //////////////////////////////////////////////////
	// 如果该结点存在的话修改主用户结点,在原来DN的基础上再加一个DUPUSERDN属性
	// /////////////////////////////////////////////////
	/**
	 * 修改兼职后，需要在用户自己节点的基础上增加一个dupuserdn节点
	 * 
	 * @param userDN
	 *            用户的DN值
	 * @param newDN
	 *            用户添加兼职故需要多添加的DN值
	 * @throws Exception
	 *             数据操作错误
	 */

	private void modifyUserDupUserDN(String userDN, String newDN)
			throws Exception {
		LDAPConnection con = null;
		try {
			con = LDAPConnectionManager.getAdminConnection();
			LDAPModificationSet set = new LDAPModificationSet();

			LDAPAttribute att = new LDAPAttribute(DUPUSERDN, newDN);
			// ADD appends one value to the multi-valued dupUserDN attribute and keeps the DNs
			// already listed.
			set.add(LDAPModification.ADD, att);
			con.modify(userDN, set);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(con);
		}
	}

	// ///////////////////////////////////////////////////////
	// 获得重复节点的DN值
	// //////////////////////////////////////////////////////
	/**
	 * 得到所有重复节点的DN值
	 * 
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	private ArrayList getUserDupInfo(String userID) throws Exception {
		// Database mode returns an empty list.
		ArrayList al = new ArrayList();
		if (DataSourceType.bool) {

		} else {

			LDAPConnection con = null;
			try {

				con = LDAPConnectionManager.getAdminConnection();
				LDAPSearchResults ret = con.search(Constant.LDAP_USER_ROOT,
						LDAPConnection.SCOPE_SUB, new StringBuffer(USERID)
								.append("=").append(escapeFilterValue(userID)).toString(), null,
						false);

				// index counts the matching user entries, which separates a missing user, who
				// causes an exception, from a user with no duplicates, who gets an empty list.
				// dupUserDN values from every matching entry are collected.
				int index = 0;
				while (ret.hasMoreElements()) {
					index++;
					LDAPEntry entry = (LDAPEntry) ret.next();
					LDAPAttribute att = entry.getAttribute(DUPUSERDN);
					if (att != null) {
						for (Enumeration enu = att.getStringValues(); enu
								.hasMoreElements();) {
							String value = (String) enu.nextElement();
							al.add(value);
						}

					}
				}
				if (index == 0)
					throw new Exception("该用户不存在！");

			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return al;
	}

	// ///////////////////////////////////////////////////
	// //查看用户隶属于那些组织的兼职
	// ///////////////////////////////////////////////////

	/**
	 * 该方法用于查看指定用户的兼职信息，兼职信息是指该用户出现在哪些机构中
	 * 
	 * @param userID
	 *            用户的ID值
	 * @return 取得指定UserInfo对象的节点重复情况 他的内容是所有出现该UserInfo对象的机构
	 * @throws Exception
	 *             数据访问失败
	 */
	public Collection getUserDuplicationInfo(String userID) throws Exception {
		ArrayList al = new ArrayList();
		OrganizationMngDao dao = new OrganizationMngDao();
		if (DataSourceType.bool) {

			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String sql = "select t.dupuserdn from pt_userinfo t where t.dupuserdn is not null and t.myuserid =?";

			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					// In the database, the dupuserdn column is read as a comma-separated list of
					// organization IDs. For example, 002,003 gives two organization lookups.
					String orgids = rs.getString("dupuserdn");
					if (orgids != null && !"".equals(orgids)) {
						String[] arr_orgid = orgids.split(",");
						for (int i = 0; i < arr_orgid.length; i++) {
							al.add(dao.findOrganization(arr_orgid[i]));
						}
						return al;
					}

				} else {
					// A user with no such value gets an empty list, and a SQLException also
					// returns whatever was collected so far.
					return al;
				}

			} catch (SQLException e) {
				e.printStackTrace();
				return al;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {
			// 首先得到该操作人员在重复表中的所有DN值
			ArrayList temp = getUserDupInfo(userID);
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();
				for (int i = 0; i < temp.size(); i++) {
					// 得到 机构 ID值

					String userDN = (String) temp.get(i);

					// Each duplicate node DN without its first component is the organization that
					// holds the node. That entry's organizationID is read at base scope and looked
					// up through findOrganization.
					java.util.StringTokenizer st = new java.util.StringTokenizer(
							userDN, ",");
					String unuse = st.nextToken();
					int length = unuse.length() + 1;
					String dn = userDN.substring(length, userDN.length());
					LDAPSearchResults ret = con.search(dn,
							LDAPConnection.SCOPE_BASE, "organizationID=*",
							null, false);
					if (ret.hasMoreElements()) {
						LDAPEntry entry = (LDAPEntry) ret.next();
						// 保存机构信息
						LDAPAttribute att = entry
								.getAttribute("organizationID");
						String orgID = (String) att.getStringValues()
								.nextElement();
						al.add(dao.findOrganization(orgID));

					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return al;
	}

	// ////////////////////////////////////////////////
	// 该方法用于取消某个用户在某个机构中的兼职，只需删除该用户在该机构下的信息
	// //////////////////////////////////////////////
	/**
	 * 该方法用于取消某个用户在某个机构中的兼职，只需删除该用户在该机构下的信息
	 * 
	 * @param userID
	 *            需取消兼职的用户的ID值
	 * @param orgID
	 *            需取消兼职的机构的ID值
	 * @throws Exception
	 *             所给参数错误或没有该兼职信息
	 */
	public void undoUserDuplication(String userID, String orgID)
			throws Exception {
		String userDN = getUserDN(userID);
		String orgDN = OrganizationMngDao.getOrgDN(orgID);
		String dupUserDN = "";
		if (DataSourceType.bool) {
			// 暂不实现

		} else {
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();
				// The node is found one level below the organization by its userDN pointing to the
				// user's DN.
				LDAPSearchResults ret = con.search(orgDN,
						LDAPConnection.SCOPE_ONE, new StringBuffer("userDN=")
								.append(userDN).toString(), null, false);
				// Existence is checked after the search but before anything is changed.
				if (!this.isExist(userID))
					throw new Exception("该用户不存在！");
				if (!(ret.hasMoreElements())) {
					throw new Exception("该用户没有在该组织机构兼职！");
				}
				LDAPEntry entry = (LDAPEntry) ret.next();
				// //////////////////////////////////////
				// 删除兼职节点，并删除用户自身DN下对应的dupUserDN属性
				// /////////////////////////////////////
				dupUserDN = entry.getDN();
				// The node is deleted first and its DN is then removed from the user's dupUserDN,
				// the reverse of the order setDuplication uses.
				con.delete(dupUserDN);
				// 将该DUPUSERDN信息删除掉
				LDAPModificationSet set = new LDAPModificationSet();

				LDAPAttribute att = new LDAPAttribute(DUPUSERDN, dupUserDN);
				set.add(LDAPModification.DELETE, att);
				con.modify(userDN, set);
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}
	}

	// ////////////////////////////////////////
	// 在用户迁移成功后，需要将所有兼职信息的属性修改，把老的用户DN值更改成新用户DN值
	// ////////////////////////////////////////////
	/**
	 * 用于在用户迁移成功后,需要将所有兼职信息的属性修改，把老的用户DN值更改成新用户DN值
	 * 
	 * @param oldUserDN
	 *            老的用户DN值
	 * @param newUserDN
	 *            新用户的DN值
	 * @throws Exception
	 */
	private void MoveDupUserDN(String oldUserDN, String newUserDN)
			throws Exception {
		LDAPConnection con = null;
		try {
			con = LDAPConnectionManager.getAdminConnection();
			// Searches the whole user tree for duplicate nodes whose userDN equals the old DN and
			// replaces that single value with the new DN in each one.
			LDAPSearchResults ret = con.search(Constant.LDAP_USER_ROOT,
					LDAPConnection.SCOPE_SUB, new StringBuffer(USERDN).append(
							"=").append(oldUserDN).toString(), null, false);

			LDAPEntry entry;
			LDAPModificationSet set;
			while (ret.hasMoreElements()) {

				entry = (LDAPEntry) ret.next();
				String selfDN = entry.getDN();
				set = new LDAPModificationSet();
				LDAPAttribute att = new LDAPAttribute(USERDN, newUserDN);
				set.add(LDAPModification.REPLACE, att);
				con.modify(selfDN, set);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(con);
		}

	}

	// //////////////////////////////////////////////
	// find duplication user count
	// /////////////////////////////////////////////////////////
	public int findDupUserCount(Vector conditions) throws Exception {
		int count = 0;
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String filter = DbSqlCondition.getConditionString(conditions);
			String sql = " ";
			// Counts rows that have a non-null dupuserdn, with the condition text appended after
			// that test.
			sql = "select count(*) from pt_userinfo t where t.dupuserdn is not null ";
			sql = sql + filter;
			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				rs = ps.executeQuery();
				while (rs.next()) {
					count = rs.getInt(1);
				}
				return count;
			} catch (SQLException e) {
				// The exception is printed, and the method returns the count read so far, which is
				// 0 if the query failed.
				e.printStackTrace();
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {
			LDAPConnection ldap = null;
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
				String filter = SqlCondition.getConditionString(conditions);
				LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
						LDAPConnection.SCOPE_SUB, filter, null, false);
				// The LDAP branch counts matching entries that carry dupUserDN, that is, users
				// with at least one duplicate node.
				while (ret.hasMoreElements()) {
					LDAPEntry entry = (LDAPEntry) ret.next();
					if (entry.getAttribute(DUPUSERDN) != null)
						count++;
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}

		}
		return count;
	}

	// ////////////////////////////////////////////////
	// 判断人员是否已被删除
	// ////////////////////////////////////////////////
	/**
	 * 判断人员是否已被删除
	 * 
	 * @param userID
	 *            用户名称
	 * @return 是否已被删除，用户不存在时返回true
	 * @throws Exception
	 */
	public boolean isDeleted(String userID) throws Exception {
		boolean is = false;
		// An ID that never existed is treated as deleted; a message is printed and no exception is
		// thrown.
		if (!(this.isExist(userID))) {
			System.out.println("该用户名不曾出现过！");
			return true; // sysout后，仍然可以删除，不能算操作异常
		}

		if (DataSourceType.bool) {
			// 从数据库中
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {

				cn1 = DBConnectionManager.getConnection();
				String sql = "select t.ifdel from pt_userinfo t where t.myuserid=?";
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();

				// The ifdel column must equal TRUE exactly. A null value makes equals throw
				// NullPointerException, which is rethrown.
				if (!rs.next() || rs.getString("ifdel").equals("TRUE")) {
					return true;
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return false;
		} else {
			LDAPConnection con = null;
			try {

				con = LDAPConnectionManager.getAdminConnection();
				LDAPSearchResults ret = con.search(Constant.LDAP_USER_ROOT,
						LDAPConnection.SCOPE_SUB, new StringBuffer(USERID)
								.append("=").append(escapeFilterValue(userID)).toString(), null,
						false);
				// 从LDAP中读取

				if (ret.hasMoreElements()) {
					LDAPEntry entry = (LDAPEntry) ret.next();
					// An entry without isDeleted counts as not deleted; only the exact text true
					// counts as deleted.
					LDAPAttribute att = entry.getAttribute(ISDELETED);
					if (att != null) {
						String isdeleted = (String) att.getStringValues()
								.nextElement();
						if (isdeleted.equals("true")) {
							is = true;
						} else {
							is = false;
						}

					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}

		}
		return is;
	}

	// ///////////////////////////////////////////////////////
	// 设置用户的删除标志
	// ///////////////////////////////////////////////////////
	public boolean setUserDeleted(String userID, boolean isdeleted)
			throws Exception {
		boolean result = true;
		if (DataSourceType.bool) {
			// 从数据库中
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {

				cn1 = DBConnectionManager.getConnection();
				String sql = "update pt_userinfo t set t.ifdel=? where t.myuserid=?";
				ps = cn1.prepareStatement(sql);
				// The database stores TRUE or FALSE in ifdel, the text isDeleted reads back, while
				// LDAP uses lower-case true or false in isDeleted.
				if (isdeleted) {
					ps.setString(1, "TRUE");
				} else {
					ps.setString(1, "FALSE");
				}
				ps.setString(2, userID);
				int res = ps.executeUpdate();
				// If no row matches the ID, the method returns false.
				if (res > 0) {

				} else {
					return false;
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
			return true;
		} else {

			LDAPConnection con = null;
			try {

				con = LDAPConnectionManager.getAdminConnection();
				// getUserDN throws for an unknown user, so no modification is sent.
				String userDN = this.getUserDN(userID);
				String value = null;
				if (isdeleted) {
					value = "true";
				} else {
					value = "false";
				}
				LDAPModificationSet set = new LDAPModificationSet();
				LDAPAttribute att = new LDAPAttribute(ISDELETED, value);
				set.add(LDAPModification.REPLACE, att);
				con.modify(userDN, set);
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}

		}
		return result;
	}

	// //////////////////////////////////////////////////
	// 该方法用于用户登录成功后更改用户的上次登录时间。
	// ////////////////////////////////////////////////////////
	/**
	 * 该方法用于用户登录成功后更改用户的上次登录时间。
	 * 
	 * @param logTime
	 *            登录时间
	 * @throws Exception
	 */
	public void setUserLogonTime(String userID, Timestamp logTime)
			throws Exception {
		// The DN is looked up first, so an unknown user throws in LDAP mode. Database mode stores
		// nothing.
		String userDN = getUserDN(userID);
		if (DataSourceType.bool) {
			// 暂不实现

		} else {
			LDAPModificationSet set = new LDAPModificationSet();
			// The value is written in Timestamp.toString form, which findUserInfo parses back with
			// Timestamp.valueOf.
			LDAPAttribute att = new LDAPAttribute(LASTLOGONTIME, logTime
					.toString());
			set.add(LDAPModification.REPLACE, att);
			LDAPConnection con = null;
			try {
				con = LDAPConnectionManager.getAdminConnection();
				con.modify(userDN, set);
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}
		}

	}

	// ///////////////////////////////////////////
	// 该方法用于判断该用户是否是被禁用用户
	// ////////////////////////////////////////////
	/**
	 * 该方法用于判断该用户是否是被禁用用户
	 * 
	 * @param userID
	 *            用户ID
	 * @return 返回该用户是否已真实存在并且用户处于生效状态,false表示处于生效状态true表示被禁用状态
	 *         该用户不存在同样返回true
	 */
	public boolean isDisabled(String userID) throws Exception {
		boolean result = false;
		// A user that does not exist counts as disabled.
		if (!this.isExist(userID))
			return true;

		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			try {

				cn1 = DBConnectionManager.getConnection();
				String sql = "select t.enabled from pt_userinfo t where t.myuserid=?";
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					// Only the exact text TRUE means enabled; any other value means disabled. A
					// null column throws NullPointerException.
					if (rs.getString(ENABLED).equals("TRUE")) {
						return false;
					}
					return true;
				}

			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {

			LDAPConnection con = null;
			try {

				con = LDAPConnectionManager.getAdminConnection();
				LDAPSearchResults ret = con.search(Constant.LDAP_USER_ROOT,
						LDAPConnection.SCOPE_SUB, new StringBuffer(USERID)
								.append("=").append(escapeFilterValue(userID)).toString(), null,
						false);
				// 从LDAP中读取

				if (ret.hasMoreElements()) {
					LDAPEntry entry = (LDAPEntry) ret.next();
					LDAPAttribute att = entry.getAttribute(ENABLED);
					if (att != null) {
						String enabled = (String) att.getStringValues()
								.nextElement();
						// Only false, after trimming, disables the user; a missing attribute or
						// any other text leaves the user enabled.
						if (enabled.trim().equals("false")) {
							result = true;
						} else {
							result = false;
						}
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(con);
			}

		}
		return result;
	}

	// /////////////////////////////////////////
	// 该方法用于判断用户口令是否正确
	// ////////////////////////////////////////
	/**
	 * 该方法用于判断用户口令是否正确
	 * 
	 * @param userID
	 *            用户名
	 * @param pwd
	 *            用户密码
	 * @return 是否正确 <br>
	 *         true 成功 <br>
	 *         false 失败
	 */
	public boolean passwordCorrect(String userID, String pwd) throws Exception {
		boolean result = false;
		String password = this.getPassword(userID);
		// An empty stored password never matches, which covers soft-deleted users in LDAP mode.
		// The stored value is trimmed but pwd is not, so a stored value of " abc" accepts abc and
		// rejects " abc" typed with the space.
		if (!password.trim().equals("") && password.trim().equals(pwd))
			result = true;
		return result;
	}

	public String getFatherOrgID(String userID) throws Exception {
		// 001 is returned when no link row or organization entry is found.
		String fatherID = "001";
		if (DataSourceType.bool) {
			Connection cn1 = null;
			ResultSet rs = null;
			PreparedStatement ps = null;// 底层SQL查询
			String sql = "select o.organizationid from pt_user_org o where o.myuserid=?";

			try {

				cn1 = DBConnectionManager.getConnection();
				ps = cn1.prepareStatement(sql);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					// When a user is linked to several organizations, only the first row returned
					// is used.
					fatherID = rs.getString(1);
				}

			} catch (SQLException e) {
				e.printStackTrace();
				return fatherID;
			} finally {
				DBConnectionManager.close(ps, rs, cn1);
			}
		} else {
			LDAPConnection ldap = null;
			try {
				if (ldap == null || !ldap.isConnected())
					ldap = LDAPConnectionManager.getAdminConnection();

				String dn = "";
				String filter = new StringBuffer("myUserID=").append(escapeFilterValue(userID))
						.toString();
				String searchEntry = Constant.LDAP_USER_ROOT;
				String selfdn = "";
				LDAPSearchResults ret = ldap.search(searchEntry,
						LDAPConnection.SCOPE_SUB, filter, null, false);
				if (ret.hasMoreElements()) {
					LDAPEntry getEntry = (LDAPEntry) ret.next();
					// 得到value
					selfdn = getEntry.getDN();

				}

				// If no entry matched, selfdn is empty and nextToken throws
				// NoSuchElementException, which is rethrown.
				java.util.StringTokenizer st = new java.util.StringTokenizer(
						selfdn, ",");
				String self = st.nextToken();
				// The parent DN is the user DN without its first component and comma. Its
				// organizationID is then read at base scope.
				String fatherDN = selfdn.substring(self.length() + 1, selfdn
						.length());
				ret = ldap.search(fatherDN, LDAPConnection.SCOPE_BASE,
						"organizationID=*",
						new String[] { "organizationID" }, false);
				if (ret.hasMoreElements()) {
					LDAPEntry entry = (LDAPEntry) ret.next();
					LDAPAttribute att = entry.getAttribute("organizationID");
					if (att != null)
						fatherID = (String) att.getStringValues().nextElement();
				}

			} catch (Exception e) {
				throw e;
			} finally {
				LDAPConnectionManager.closeConnection(ldap);
			}

		}
		return fatherID;
	}

	public static void main(String args[]) throws Exception {
		// The second assignment wins, so the demo runs in database mode.
		DataSourceType.bool = false;
		DataSourceType.bool = true;
		UserMngDao dao = new UserMngDao();
		Vector vSql = new Vector();
		SqlCondition sql = null;
		UserInfo user = new UserInfo();
		String orgid = "001";
		String userid = "demouser";
		// userid and username are both reset to empty, so no condition is added and every user
		// matches.
		userid = "";
		String username = "示例用户";
		username = "";

		// 为空的可以不判断
		if (userid != null && !userid.equals("")) {
			sql = new SqlCondition(1, USERID,
					SqlCondition.OPERATOR_LIKE, userid.trim(),
					SqlCondition.CONNECTOR_AND, "");
			vSql.add(sql);
		}

		if (username != null && username.length() != 0) {
			sql = new SqlCondition(1, USERNAME,
					SqlCondition.OPERATOR_LIKE, username.trim(),
					SqlCondition.CONNECTOR_AND, "");
			vSql.add(sql);
		}

		java.util.ArrayList alUser = new java.util.ArrayList();
		String filter = DbSqlCondition.getConditionString(vSql);
		System.out.println("sql is  " + filter);
		// Asks the paging wrapper for the first ten users, ordered by the sex column descending.
		alUser = (ArrayList) dao.findUserInfo(vSql, 1, 10, SEX,
				false);
		for (int i = 0; i < alUser.size(); i++) {
			UserInfo ui = (UserInfo) alUser.get(i);
			Class clazz = ui.getClass();
			// Each declared field of UserInfo is printed through its bean getter. A field without
			// a matching getter makes PropertyDescriptor throw, and that field is skipped
			// silently.
			java.lang.reflect.Field[] fds = clazz.getDeclaredFields();
			for (int ii = 0; ii < fds.length; ii++) {
				Field field = fds[ii];
				try {
					PropertyDescriptor pd = new PropertyDescriptor(field
							.getName(), clazz);
					Method getMethod = pd.getReadMethod();// 获得get方法
					String o = getMethod.getName();// 此处打印的为方法名称
					System.out.print(o + "=");
					Object obj = getMethod.invoke(ui);// 执行get方法
					System.out.println(obj);// 打印结果
				} catch (Exception e) {
				}
			}
			System.out.println(i + "=========================");
		}
	}
}
