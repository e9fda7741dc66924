package cn.gov.alvelio.common.rolemanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import com.zenvitix.dbmanager.DataSourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;

public class RoleMngDao {
	final public static String ROLEID = "roleID";
	final public static String ROLENAME = "roleName";
	final public static String ROLEDESCRITPION = "description";
	final public static String MEMBER = "member";
	final public static String ROLEACCESSRESOURCE = "roleAccessResource";
	public static String[] StrArray = { ROLEID, ROLENAME, ROLEDESCRITPION };
	public static String[] StrArray2 = { "resourceID", "resourceName",
			"resourceType", "domainID", "url", "myParentID", "enabled",
			"description" };
	public static String[] StrArrayDomain = { "domainID", "domainName",
			"domainIP", "domainErrorPageURL", "domainLogoffURL",
			"domainLogonPageURL", "domainLogonURL", "domainPort",
			"description" };

	/**
	 * 转义LDAP过滤器中的特殊字符
	 * 
	 * @param value
	 * @return
	 */
	public static String escapeFilterValue(String value) {
		if (value == null) {
			return value;
		}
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
			case '\u0000':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 在roleID指定的角色节点上增加资源访问权限
	 * 
	 * @param roleID
	 * @param resourceID
	 * @return
	 * @throws Exception
	 */
	public boolean addAuthority(String roleID, String resourceID)
			throws Exception {
		boolean result = false;
		String roleDN = this.getDN(roleID, "roleid");
		String resourceDN = this.getDN(resourceID, "resourceid");
		if (DataSourceType.bool) {
			return result;
		}
		LDAPConnection ldap = null;
		try {
			ldap = LDAPConnectionManager.getAdminConnection();
			LDAPEntry findEntry = null;
			String MY_FILTER = new StringBuffer(ROLEID).append("=").append(
					escapeFilterValue(roleID)).toString();
			String MY_SEARCHBASE = roleDN;
			LDAPSearchResults res = ldap.search(MY_SEARCHBASE,
					LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);

			boolean isExit = false;
			while (res.hasMoreElements()) {
				findEntry = res.next();
				LDAPAttribute attr = findEntry
						.getAttribute(ROLEACCESSRESOURCE);
				if (attr != null) {
					Enumeration enumAttr = attr.getStringValues();

					while (enumAttr.hasMoreElements()) {
						String strAttr = (String) enumAttr.nextElement();
						if (strAttr.equals(resourceDN)) {
							isExit = true;

						}
					}
				}

				if (!isExit) {
					LDAPAttribute attr2 = new LDAPAttribute(
							ROLEACCESSRESOURCE, resourceDN);
					LDAPModificationSet set = new LDAPModificationSet();
					set.add(LDAPModification.ADD, attr2);
					ldap.modify(roleDN, set);
					result = true;
				}

			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldap);
		}
		return result;
	}

	/**
	 * 在 RoleManage 节点下增加一个角色
	 * 
	 * @param info
	 * @param orgID
	 * @return
	 * @throws Exception
	 */
	public boolean addRoleInfo(RoleInfo info, String orgID) throws Exception {
		if ((info == null) || (orgID == null) || (orgID.equals(""))) {
			throw new Exception("没有得到 info，orgID!");
		}
		// 判断添加角色id是否已经存在
		boolean exitRoleID = this.isExistRoleID(info.getRoleID());
		if (exitRoleID) {
			return false;
		}
		// 通过orgID取得角色信息所在节点的父节点dn
		String orgDN = this.getDNByOrgIDInRole(orgID);
		if (DataSourceType.bool) {
			return true;
		}
		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			String addDN = null;
			addDN = new StringBuffer(ROLEID).append("=").append(
					info.getRoleID()).append(",").append(orgDN).toString();
			LDAPAttributeSet attrs = new LDAPAttributeSet();
			LDAPAttribute attr = new LDAPAttribute("objectclass");
			String[] objectclass_values = { "top", "groupofuniquenames",
					"roleinfo" };
			for (int i = 0; i < objectclass_values.length; i++) {
				attr.addValue(objectclass_values[i]);
			}
			attrs.add(attr);

			attr = new LDAPAttribute("roleID");
			String getRoleID_value = info.getRoleID();
			attr.addValue(getRoleID_value);
			attrs.add(attr);

			attr = new LDAPAttribute(ROLENAME);
			String getRoleName_value = info.getRoleName();
			attr.addValue(getRoleName_value);
			attrs.add(attr);

			attr = new LDAPAttribute(ROLEDESCRITPION);
			String getRoleDescription_value = info.getRoleDescription();
			attr.addValue(getRoleDescription_value);
			attrs.add(attr);

			attr = new LDAPAttribute("cn");
			String getCn_value = info.getRoleName();
			attr.addValue(getCn_value);
			attrs.add(attr);

			LDAPEntry myEntry = new LDAPEntry(addDN, attrs);
			ldapconn.add(myEntry);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return true;
	}

	/**
	 * 通过orgID查找取得该节点所属下的角色
	 * 
	 * @param orgID
	 * @return
	 * @throws Exception
	 */
	public Collection findRoleInfoByOrgID(String orgID) throws Exception {
		if ((orgID == null) || (orgID.equals(""))) {
			throw new Exception("没有得到orgID!");
		}

		LDAPEntry findEntry = null;
		ArrayList arrlist = new ArrayList();

		if (DataSourceType.bool) {
			return arrlist;
		}

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			String MY_FILTER = ROLEID + "=*";
			String MY_SEARCHBASE = this.getDNByOrgIDInRole(orgID);
			LDAPSearchResults res = ldapconn.search(MY_SEARCHBASE,
					LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);
			while (res.hasMoreElements()) {
				RoleInfo rinfo = new RoleInfo();
				HashMap hm = new HashMap();
				findEntry = res.next();
				for (int i = 0; i < StrArray.length; i++) {
					if (findEntry.getAttribute(StrArray[i]) != null) {
						LDAPAttribute attr = findEntry.getAttribute(StrArray[i]);
						Enumeration enumAttrs = attr.getStringValues();
						String value = (String) enumAttrs.nextElement();
						hm.put(StrArray[i], value);
					} else {
						hm.put(StrArray[i], "");
					}
				}
				rinfo.setRoleDescription((String) hm.get(ROLEDESCRITPION));
				rinfo.setRoleID((String) hm.get(ROLEID));
				rinfo.setRoleName((String) hm.get(ROLENAME));

				arrlist.add(rinfo);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}

		return arrlist;
	}

	/**
	 * 通过用户名查找用户所属所有角色。
	 * 
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	public Collection getUserRoleList(String userID) throws Exception {
		ArrayList al = new ArrayList();
		String dn = this.getDN(userID, "userid");
		dn = UserMngDao.getUserDN(userID);
		if (DataSourceType.bool) {
			return al;
		}

		LDAPConnection con = null;
		try {
			con = LDAPConnectionManager.getAdminConnection();
			String entry = Constant.LDAP_ROLE_ROOT;

			LDAPSearchResults ret = con.search(entry,
					LDAPConnection.SCOPE_SUB, new StringBuffer(MEMBER).append(
							"=").append(escapeFilterValue(dn)).toString(), null, false);

			while (ret.hasMoreElements()) {
				LDAPEntry getEntry = ret.next();
				RoleInfo roleInfo = new RoleInfo();
				roleInfo.setRoleID((String) getEntry.getAttribute(ROLEID)
						.getStringValues().nextElement());
				if (getEntry.getAttribute(ROLENAME) != null)
					roleInfo.setRoleName((String) getEntry.getAttribute(
							ROLENAME).getStringValues().nextElement());
				if (getEntry.getAttribute(ROLEDESCRITPION) != null)
					roleInfo.setRoleDescription((String) getEntry.getAttribute(
							ROLEDESCRITPION).getStringValues().nextElement());

				al.add(roleInfo);

			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(con);
		}
		return al;
	}

	/**
	 * 根据 RoleInfo 中的roleID 值修改 RoleInfo 的 roleName，roleDescription 属性。
	 * 
	 * @param roleInfo
	 * @return
	 * @throws Exception
	 */
	public boolean modifyRoleInfo(RoleInfo roleInfo) throws Exception {
		boolean modify = false;
		if (roleInfo == null) {
			throw new Exception("没有得到roleInfo");
		}

		String roleDN = this.getDN(roleInfo.getRoleID(), "roleid");

		LDAPModificationSet mods = new LDAPModificationSet();
		LDAPAttribute attrRoleName = new LDAPAttribute(ROLENAME, roleInfo
				.getRoleName());
		mods.add(LDAPModification.REPLACE, attrRoleName);
		LDAPAttribute attrRoleDescription = new LDAPAttribute(ROLEDESCRITPION,
				roleInfo.getRoleDescription());
		mods.add(LDAPModification.REPLACE, attrRoleDescription);

		if (DataSourceType.bool) {
			return modify;
		}

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			ldapconn.modify(roleDN, mods);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		modify = true;
		return modify;
	}

	/**
	 * 删除角色节点和本身信息
	 * 
	 * @param roleID
	 * @return
	 * @throws Exception
	 */
	public boolean removeRoleInfo(String roleID) throws Exception {
		boolean delete = false;
		if ((roleID == null) || (roleID.equals(""))) {
			throw new Exception("没有得到id值，请重新输入！");
		}

		String roleDN = this.getDN(roleID, "roleid");

		if (DataSourceType.bool) {
			return delete;
		}
		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			ldapconn.delete(roleDN);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		delete = true;
		return delete;
	}

	/**
	 * 根据type类型，及值返回其dn值。
	 * 
	 * @param ID
	 * @param kind
	 * @return
	 * @throws Exception
	 */
	private String getDN(String ID, String kind) throws Exception {
		String dn = null;
		if ((ID == null) || (ID.equals("")) || (kind == null)
				|| (kind.equals(""))) {
			throw new Exception("没有得到 ID,kind");
		}

		if (DataSourceType.bool) {
			return dn;
		}

		LDAPEntry findEntry = null;
		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			String MY_FILTER = null;
			String MY_SEARCHBASE = "";
			String escapedID = escapeFilterValue(ID);
			if (kind.equalsIgnoreCase("roleid")) {
				MY_FILTER = new StringBuffer(ROLEID).append("=")
						.append(escapedID).toString();
				MY_SEARCHBASE = Constant.LDAP_ROLE_ROOT;
			} else if (kind.equalsIgnoreCase("orgid")) {
				MY_FILTER = new StringBuffer("organizationID")
						.append("=").append(escapedID).toString();
				MY_SEARCHBASE = Constant.LDAP_USER_ROOT;
			} else if (kind.equalsIgnoreCase("resourceid")) {
				MY_FILTER = new StringBuffer("|(").append(
						"resourceID").append("=").append(escapedID)
						.append(")(").append("domainID").append(
								"=").append(escapedID).append(")").toString();
				MY_SEARCHBASE = Constant.LDAP_RESOURCE_ROOT;
			} else if (kind.equalsIgnoreCase("userid")) {
				MY_FILTER = new StringBuffer("myUserID").append("=")
						.append(escapedID).toString();
				MY_SEARCHBASE = Constant.LDAP_USER_ROOT;
			}

			LDAPSearchResults res = ldapconn.search(MY_SEARCHBASE,
					LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);
			if (res.hasMoreElements()) {
				findEntry = res.next();
			} else {
				if (!ID.equals("00000")) {
					throw new Exception("没有找到roleID:"
							+ "private String getSingleRoleDN(String roleID)");
				}

				dn = MY_SEARCHBASE;
			}

		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		if (findEntry != null) {
			dn = findEntry.getDN();
		}
		return dn;
	}

	/**
	 * 判断添加的角色节点id是否已经存在，如果存在返回true，如果不存在返回false。
	 * 
	 * @param roleID
	 * @return
	 * @throws Exception
	 */
	private boolean isExistRoleID(String roleID) throws Exception {
		boolean exit = false;
		if ((roleID == null) || (roleID.equals(""))) {
			throw new Exception("没有得到资源id值，请重新输入！");
		}

		if (DataSourceType.bool) {
			return exit;
		}

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			String MY_FILTER = new StringBuffer(ROLEID).append("=").append(
					escapeFilterValue(roleID)).toString();
			String MY_SEARCHBASE = Constant.LDAP_ROLE_ROOT;
			LDAPSearchResults res = ldapconn.search(MY_SEARCHBASE,
					LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);
			if (res.hasMoreElements()) {
				exit = true;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return exit;
	}

	/**
	 * 在LDAP_ROLE_ROOT下通过orgID查找节点并返回其dn。如果orgID
	 * 为“00000”，则返回LDAP_ROLE_ROOT。
	 * 
	 * @param orgID
	 * @return
	 * @throws Exception
	 */
	private String getDNByOrgIDInRole(String orgID) throws Exception {
		if (DataSourceType.bool) {
			return null;
		}

		String dn = "";
		String entry = Constant.LDAP_ROLE_ROOT;
		if (orgID.equals("00000")) {
			return entry;
		}

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			LDAPSearchResults ret = ldapconn.search(entry,
					LDAPConnection.SCOPE_SUB, new StringBuffer(
							"organizationID").append("=").append(
							escapeFilterValue(orgID)).toString(), null, false);

			if (ret.hasMoreElements()) {
				LDAPEntry ent = ret.next();
				dn = ent.getDN();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return dn;
	}

	/**
	 * 为角色 roleID 赋予资源 地址为 resourceList 集合中对应的资源。
	 * 
	 * @param roleID
	 * @param resourceList
	 * @return
	 * @throws Exception
	 */
	public boolean setAuthority(String roleID, Collection resourceList)
			throws Exception {
		boolean addSuccess = false;

		if (DataSourceType.bool) {
			return addSuccess;
		}

		if ((roleID == null) || (roleID.equals("")) || (resourceList == null)
				|| (resourceList.equals(""))) {
			return addSuccess;
		}

		String roleDN = null;
		roleDN = this.getDN(roleID, "roleid");

		String resourceDN = null;
		Iterator itr = resourceList.iterator();
		String[] resourceDNList = new String[resourceList.size()];

		int j = 0;
		while (itr.hasNext()) {
			String resourceID = (String) itr.next();
			resourceDN = this.getDN(resourceID, "resourceid");
			resourceDNList[j] = resourceDN;
			j++;
		}

		LDAPAttribute attrResouceID = new LDAPAttribute(ROLEACCESSRESOURCE,
				resourceDNList);

		LDAPModificationSet mods = new LDAPModificationSet();
		mods.add(LDAPModification.REPLACE, attrResouceID);

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			ldapconn.modify(roleDN, mods);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		addSuccess = true;
		return addSuccess;
	}

	/**
	 * 为角色 roleID 赋予用户 地址为 userList 集合中对应的用户。
	 * 
	 * @param roleID
	 * @param userList
	 * @return
	 * @throws Exception
	 */
	public boolean addMembers(String roleID, Collection userList)
			throws Exception {
		boolean addSuccess = false;

		if (DataSourceType.bool) {
			return addSuccess;
		}

		if ((roleID == null) || (roleID.equals("")) || (userList == null)) {
			throw new Exception("没有得到roleID,userList");
		}

		String roleDN = null;
		roleDN = this.getDN(roleID, "roleid");

		String userDN = null;
		Iterator itr = userList.iterator();
		String[] resourceDNList = new String[userList.size()];

		int j = 0;
		while (itr.hasNext()) {
			String userID = (String) itr.next();
			userDN = this.getDN(userID, "userid");
			resourceDNList[j] = userDN;
			j++;
		}

		LDAPAttribute attrMember = new LDAPAttribute(MEMBER, resourceDNList);

		LDAPModificationSet mods = new LDAPModificationSet();
		mods.add(LDAPModification.REPLACE, attrMember);

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			ldapconn.modify(roleDN, mods);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		addSuccess = true;
		return addSuccess;
	}

	public RoleInfo findRoleInfo(String roleID) throws Exception {
		RoleInfo rinfo = new RoleInfo();

		if (DataSourceType.bool) {
			return rinfo;
		}

		if ((roleID == null) || (roleID.equals(""))) {
			throw new Exception("没有得到id");
		}

		LDAPEntry findRoleEntry = new LDAPEntry();
		findRoleEntry = this.getRoleEntry(roleID);
		LDAPAttributeSet findAttrs = findRoleEntry.getAttributeSet();
		Enumeration enumAttrs = findAttrs.getAttributes();
		while (enumAttrs.hasMoreElements()) {
			LDAPAttribute anAttr = (LDAPAttribute) enumAttrs.nextElement();
			String attrName = anAttr.getName();
			if (attrName.equals(ROLEID)) {
				Enumeration enumVals = anAttr.getStringValues();
				if (enumVals != null) {
					while (enumVals.hasMoreElements()) {
						String aVal = (String) enumVals.nextElement();
						rinfo.setRoleID(aVal);
					}
				}
			}
			if (attrName.equals(ROLENAME)) {
				Enumeration enumVals = anAttr.getStringValues();
				if (enumVals != null) {
					while (enumVals.hasMoreElements()) {
						String aVal = (String) enumVals.nextElement();
						rinfo.setRoleName(aVal);
					}
				}
			}
			if (attrName.equals(ROLEDESCRITPION)) {
				Enumeration enumVals = anAttr.getStringValues();
				if (enumVals != null) {
					while (enumVals.hasMoreElements()) {
						String aVal = (String) enumVals.nextElement();
						rinfo.setRoleDescription(aVal);
					}
				}
			}

		}

		return rinfo;
	}

	/**
	 * 通过conditions查询条件集合查找角色信息，并从fetchStart位置取rowCount条记录
	 * 
	 * @param conditions
	 * @param fetchStart
	 * @param rowCount
	 * @return
	 * @throws Exception
	 */
	public Collection findRoleInfo(Vector conditions, int fetchStart,
			int rowCount) throws Exception {
		RoleInfo rinfo = null;

		String entry = Constant.LDAP_ROLE_ROOT;
		String filter = SqlCondition.getConditionString(conditions);

		ArrayList arrlist = new ArrayList();

		if (DataSourceType.bool) {
			return arrlist;
		}

		LDAPConnection ldapconn = null;

		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			LDAPSearchResults res = ldapconn.search(entry,
					LDAPConnection.SCOPE_SUB, filter, null, false);

			if (fetchStart < 1) {
				throw new Exception("int fetchStart:must >1");
			}

			if (rowCount <= 0) {
				throw new Exception("int rowCount:must >0");
			}

			int count = 0; // 记录已遍历条数
			LDAPEntry findEntry = null;

			while (res.hasMoreElements()) {
				rinfo = new RoleInfo();
				HashMap hm = new HashMap();
				findEntry = res.next();
				if (++count < fetchStart) {
					continue;
				}

				if (count >= (fetchStart + rowCount)) {
					continue;
				}

				for (int i = 0; i < StrArray.length; i++) {
					if (findEntry.getAttribute(StrArray[i]) != null) {
						LDAPAttribute attr = findEntry.getAttribute(StrArray[i]);
						Enumeration enumAttrs = attr.getStringValues();
						String value = (String) enumAttrs.nextElement();
						hm.put(StrArray[i], value);
					} else {
						hm.put(StrArray[i], "");
					}
				}
				rinfo.setRoleDescription((String) hm.get(ROLEDESCRITPION));
				rinfo.setRoleID((String) hm.get(ROLEID));
				rinfo.setRoleName((String) hm.get(ROLENAME));

				arrlist.add(rinfo);
			}

			if (arrlist.size() == 0) {
				throw new Exception("There are no such record!");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}

		return arrlist;
	}

	/**
	 * 通过conditions查询条件集合查找角色信息，并按 orderByAttribute 条件排序，
	 * ascending = true 表示升序排列。 并从fetchStart位置取rowCount条记录。
	 * 
	 * @param conditions
	 * @param fetchStart
	 * @param rowCount
	 * @param orderByAttribute
	 *            （roleName）
	 * @param ascending
	 * @return
	 */
	public Collection findRoleInfo(Vector conditions, int fetchStart,
			int rowCount, String orderByAttribute, boolean ascending)
			throws Exception {
		if (DataSourceType.bool) {
			return null;
		}

		ArrayList al = new ArrayList();
		al = (ArrayList) this.findRoleInfo(conditions, orderByAttribute,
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
		int high = 0;
		if (al.size() < fetchStart) {
			throw new Exception("int fetchStart: is too big！");
		} else if (al.size() < (fetchStart + rowCount - 1)) {
			high = al.size();
		} else {
			high = fetchStart + rowCount - 1;
		}

		for (int i = fetchStart - 1; i < high; i++) {
			result.add(al.get(i));
		}

		return result;
	}

	/**
	 * 在 RoleManage/roleID 下取得该角色具有所有的资源访问权限。
	 * 
	 * @param roleID
	 * @return
	 * @throws Exception
	 */
	public Collection getAuthorityResourceList(String roleID) throws Exception {
		ArrayList arr = new ArrayList();
		if ((roleID == null) || (roleID.equals(""))) {
			throw new Exception("没有得到id值，请重新输入！");
		}

		if (DataSourceType.bool) {
			return arr;
		}

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			String MY_SEARCHBASE = null;
			String myFilter = "resourceID" + "=*";
			LDAPEntry roleEntry = new LDAPEntry();
			roleEntry = this.getRoleEntry(roleID);
			LDAPAttribute attr = roleEntry.getAttribute(ROLEACCESSRESOURCE);
			HashMap hm = new HashMap();
			ResourceInfo rinfo = new ResourceInfo();
			if (attr != null) {
				Enumeration enumAttr = attr.getStringValues();
				if (enumAttr != null) {
					while (enumAttr.hasMoreElements()) {
						String aVal = (String) enumAttr.nextElement();
						MY_SEARCHBASE = aVal;// 这里放入资源的dn值

						try {
							LDAPSearchResults res = ldapconn.search(
									MY_SEARCHBASE, LDAPConnection.SCOPE_BASE,
									myFilter, null, false);
							if (res.hasMoreElements()) {
								roleEntry = res.next();
								if (roleEntry
										.getAttribute("resourceID") != null) {
									if (!(((String) roleEntry.getAttribute(
											"resourceID")
											.getStringValues().nextElement())
											.equals("00000"))) {
										rinfo = new ResourceInfo();
										for (int i = 0; i < StrArray2.length; i++) {
											if (roleEntry
													.getAttribute(StrArray2[i]) != null) {
												attr = roleEntry
														.getAttribute(StrArray2[i]);
												Enumeration enumAttrs = attr
														.getStringValues();
												String value = (String) enumAttrs
														.nextElement();
												hm.put(StrArray2[i], value);
											} else {
												hm.put(StrArray2[i], "");
											}
										}
										rinfo
												.setDescription((String) hm
														.get("description"));
										rinfo.setDomainID((String) hm
												.get("domainID"));

										if (((String) hm
												.get("enabled"))
												.equals("true"))
											rinfo.setEnabled(true);
										else
											rinfo.setEnabled(false);
										rinfo.setParentID((String) hm
												.get("myParentID"));

										rinfo.setResourceID((String) hm
												.get("resourceID"));
										rinfo.setResourceName((String) hm
												.get("resourceName"));
										rinfo.setResourceType((String) hm
												.get(("resourceType")));
										rinfo.setUrl((String) hm
												.get("url"));
										arr.add(rinfo);
									}
								}
							}

						} catch (LDAPException e) {
							// 当出现异常时，即 访问权限的资源节点下 的资源信息已经被删 除，但角色节点下仍然存在着该资源。
						    
							if (e.getLDAPResultCode() == LDAPException.NO_SUCH_OBJECT) {
								System.out.println("该角色具有的资源已被删除！");
							} else {
								throw e;
							}
						} // 如果资源已被删除就进行下次循环
					}

				}
			}

		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return arr;
	}

	/**
	 * 在 RoleManage/roleID 下取得该角色下的所有用户dn String 存放在集合中
	 * 
	 * @param roleID
	 * @return
	 * @throws Exception
	 */
	public Collection getMemberList(String roleID) throws Exception {
		ArrayList arr = new ArrayList();

		if (DataSourceType.bool) {
			return arr;
		}

		if ((roleID == null) || (roleID.equals(""))) {
			throw new Exception("没有得到id值，请重新输入！");
		}

		LDAPEntry roleEntry = new LDAPEntry();
		roleEntry = this.getRoleEntry(roleID);
		LDAPAttribute attr = roleEntry.getAttribute(MEMBER);

		if (attr != null) {
			Enumeration enumAttr = attr.getStringValues();
			if (enumAttr != null) {
				while (enumAttr.hasMoreElements()) {
					String aVal = (String) enumAttr.nextElement();
					arr.add(aVal);
				}
			}
		}
		return arr;
	}

	/**
	 * 返回拥有 RoleManage/ resourceID 资源访问权限的角色信息列表
	 * 
	 * @param resourceID
	 * @return
	 * @throws Exception
	 */
	public Collection getRolesOfResource(String resourceID) throws Exception {
		ArrayList arr = new ArrayList();
		if ((resourceID == null) || (resourceID.equals(""))) {
			throw new Exception("没有得到resourceID!");
		}

		if (DataSourceType.bool) {
			return arr;
		}

		LDAPEntry findEntry = null;
		String resourceDN = this.getDN(resourceID, "resourceid");

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			String MY_FILTER = ROLEID + "=*";
			String MY_SEARCHBASE = Constant.LDAP_ROLE_ROOT;

			LDAPSearchResults res = ldapconn.search(MY_SEARCHBASE,
					LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);
			while (res.hasMoreElements()) {
				findEntry = res.next();
				LDAPAttribute findAttr = findEntry
						.getAttribute(ROLEACCESSRESOURCE);
				if (findAttr != null) {
					Enumeration enumAttr = findAttr.getStringValues();
					while (enumAttr.hasMoreElements()) {
						String aVal = (String) enumAttr.nextElement();
						if (aVal.equalsIgnoreCase(resourceDN)) {
							RoleInfo rinfo = new RoleInfo();
							// 向 rinfo 中加入信息。
							LDAPAttributeSet findAttrs = findEntry
									.getAttributeSet();
							Enumeration enumAttrs = findAttrs.getAttributes();
							while (enumAttrs.hasMoreElements()) {
								LDAPAttribute anAttr = (LDAPAttribute) enumAttrs
										.nextElement();
								String attrName = anAttr.getName();
								if (attrName.equals(ROLEID)) {
									Enumeration enumVals = anAttr
											.getStringValues();
									if (enumVals != null) {
										while (enumVals.hasMoreElements()) {
											String aVal2 = (String) enumVals
													.nextElement();
											rinfo.setRoleID(aVal2);
										}
									}
								}
								if (attrName.equals(ROLENAME)) {
									Enumeration enumVals = anAttr
											.getStringValues();
									if (enumVals != null) {
										while (enumVals.hasMoreElements()) {
											String aVal2 = (String) enumVals
													.nextElement();
											rinfo.setRoleName(aVal2);
										}
									}
								}
								if (attrName.equals(ROLEDESCRITPION)) {
									Enumeration enumVals = anAttr
											.getStringValues();
									if (enumVals != null) {
										while (enumVals.hasMoreElements()) {
											String aVal2 = (String) enumVals
													.nextElement();
											rinfo.setRoleDescription(aVal2);
										}
									}
								}

							}
							// 被加入至 arr 中
							arr.add(rinfo);
						}

					}
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return arr;

	}

	/**
	 * 为角色 roleID 删除资源 resourceID 的访问权限。
	 * 
	 * @param roleID
	 * @param resourceID
	 * @return
	 * @throws Exception
	 */
	public boolean removeAuthority(String roleID, String resourceID)
			throws Exception {
		boolean remove = false;
		if (DataSourceType.bool) {
			return remove;
		}

		if ((roleID == null) || (roleID.equals("")) || (resourceID == null)
				|| (resourceID.equals(""))) {
			throw new Exception("没有得到　String roleID, String resourceID");
		}

		String resourceDN = this.getDN(resourceID, "resourceid");
		String roleDN = this.getDN(roleID, "roleid");

		LDAPModificationSet mods = new LDAPModificationSet();
		LDAPAttribute attrResouceID = new LDAPAttribute(ROLEACCESSRESOURCE,
				resourceDN);
		mods.add(LDAPModification.DELETE, attrResouceID);

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			ldapconn.modify(roleDN, mods);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		remove = true;
		return remove;
	}

	/**
	 * 删除节点 RoleManage/ roleDN/member 下的信息。
	 * 
	 * @param roleID
	 * @param userIDList
	 * @return
	 * @throws Exception
	 */
	public boolean removeMembers(String roleID, Collection userIDList)
			throws Exception {
		boolean delete = false;

		if (DataSourceType.bool) {
			return delete;
		}

		if ((roleID == null) || (roleID.equals("")) || (userIDList == null)
				|| (userIDList.equals(""))) {
			return delete;
		}

		String userDN = null;
		Iterator itr = userIDList.iterator();
		String[] userDNList = new String[userIDList.size()];

		int j = 0;
		while (itr.hasNext()) {
			String userID = (String) itr.next();
			userDN = this.getDN(userID, "userid");
			userDNList[j] = userDN;
			j++;
		}

		LDAPEntry roleEntry = getRoleEntry(roleID);
		LDAPAttributeSet findAttrs = roleEntry.getAttributeSet();
		Enumeration enumAttrs = findAttrs.getAttributes();
		LDAPModificationSet mods = new LDAPModificationSet();

		while (enumAttrs.hasMoreElements()) {
			LDAPAttribute anAttr = (LDAPAttribute) enumAttrs.nextElement();
			String attrName = anAttr.getName();
			if (attrName.equals(MEMBER)) {
				Enumeration enumVals = anAttr.getStringValues();
				if (enumVals != null) {
					while (enumVals.hasMoreElements()) {
						String aVal = (String) enumVals.nextElement();
						for (int i = 0; i < userDNList.length; i++) {
							if (userDNList[i].equalsIgnoreCase(aVal)) {
								LDAPAttribute attruserDN = new LDAPAttribute(
										MEMBER, userDNList[i]);
								mods.add(LDAPModification.DELETE, attruserDN);
							}
						}
					}
				}
			}
		}

		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			ldapconn.modify(roleEntry.getDN(), mods);
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}

		delete = true;
		return delete;

	}

	/**
	 * 返回RoleManage/roleID 的LDAPEntry
	 * 
	 * @param roleID
	 * @return
	 * @throws Exception
	 */
	private LDAPEntry getRoleEntry(String roleID) throws Exception {
		LDAPConnection ldapconn = null;
		LDAPEntry ldapEntry = new LDAPEntry();

		if ((roleID == null) || (roleID.equals(""))) {
			throw new Exception("没有得到id值，请重新输入！");
		}

		if (DataSourceType.bool) {
			return ldapEntry;
		}

		try {
			ldapconn = LDAPConnectionManager.getConnection();

			String MY_FILTER = new StringBuffer(ROLEID).append("=").append(
					escapeFilterValue(roleID)).toString();
			String MY_SEARCHBASE = Constant.LDAP_ROLE_ROOT;
			LDAPSearchResults res = ldapconn.search(MY_SEARCHBASE,
					LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);

			if (res.hasMoreElements()) {
				ldapEntry = res.next();
			}

		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return ldapEntry;
	}

	/**
	 * 判断roleID是否为普通角色，不在临时角色及管理员角色节点下时返回true，否则返回false。
	 * 
	 * @param roleID
	 * @return
	 * @throws Exception
	 */
	private boolean isGeneralRole(String roleID) throws Exception {
		boolean result = true;

		if (DataSourceType.bool) {
			return result;
		}

		String dn = this.getDN(roleID, "roleid");
		if (dn.indexOf(Constant.TEMP_ROLE_ROOT + "," + Constant.LDAP_ROLE_ROOT) != -1) {
			result = false;
		} else if (dn.indexOf(Constant.ADMIN_ROLE_ROOT + ","
				+ Constant.LDAP_ROLE_ROOT) != -1) {
			result = false;
		}

		return result;
	}

	/**
	 * 通过orgID查找取得该节点所属下的普通角色
	 * 
	 * @param orgID
	 * @return
	 * @throws Exception
	 */
	public Collection findGeneralRoleInfoByOrgID(String orgID) throws Exception {

		if (DataSourceType.bool) {
			return null;
		}

		ArrayList al = (ArrayList) this.findRoleInfoByOrgID(orgID);
		ArrayList result = new ArrayList();

		for (int i = 0; i < al.size(); i++) {
			RoleInfo roleInfo = (RoleInfo) al.get(i);
			String roleID = roleInfo.getRoleID();
			if (this.isGeneralRole(roleID)) {
				result.add(roleInfo);
			}

		}

		return result;
	}

	public Collection findRoleInfo(Vector conditions, String orderByAttribute,
			boolean ascending) throws Exception {
		if (DataSourceType.bool) {
			return null;
		}

		String filter = SqlCondition.getConditionString(conditions);
		String root = Constant.LDAP_ROLE_ROOT;
		ArrayList al = new ArrayList();
		LDAPConnection con = null;

		try {
			con = LDAPConnectionManager.getAdminConnection();
			LDAPSearchResults ret = con.search(root,
					LDAPConnection.SCOPE_SUB, filter, null, false);

			String[] attributeName = { orderByAttribute };
			boolean[] isAs = { ascending };
			ret.sort(new LDAPCompareAttrNames(attributeName, isAs));

			RoleInfo roleInfo = null;
			while (ret.hasMoreElements()) {
				LDAPAttribute attr = null;
				LDAPEntry entry = ret.next();

				attr = entry.getAttribute(ROLEID);
				if (attr != null) {
					roleInfo = new RoleInfo();
					String value = (String) attr.getStringValues()
							.nextElement();
					roleInfo.setRoleID(value);
					attr = entry.getAttribute(ROLENAME);
					roleInfo.setRoleName((String) attr.getStringValues()
							.nextElement());
					attr = entry.getAttribute(ROLEDESCRITPION);
					if (attr != null) {
						roleInfo
								.setRoleDescription((String) attr
										.getStringValues().nextElement());
					}
					al.add(roleInfo);
				}
			}
			return al;
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(con);
		}
	}

	public static ArrayList findOrgInRole() throws Exception {
		ArrayList al = new ArrayList();
		String filter = "organizationID" + "=*";
		String root = Constant.LDAP_ROLE_ROOT;
		if (DataSourceType.bool) {
			return al;
		}

		LDAPConnection con = null;

		try {
			con = LDAPConnectionManager.getAdminConnection();
			LDAPSearchResults ret = con.search(root,
					LDAPConnection.SCOPE_ONE, filter, null, false);

			while (ret.hasMoreElements()) {
				LDAPEntry entry = ret.next();
				String dn = entry.getDN();
				StringTokenizer st = new StringTokenizer(dn, ",");
				String first = st.nextToken();
				String[] sp = first.split("=");
				String[] temp = Constant.TEMP_ROLE_ROOT.split("=");
				String[] admin = Constant.ADMIN_ROLE_ROOT.split("=");

				if (sp[1].trim().equals(temp[1])
						|| sp[1].trim().equals(admin[1])) {
					continue;
				}

				LDAPAttribute att = entry
						.getAttribute("organizationID");

				if (att != null) {
					String value = (String) att.getStringValues()
							.nextElement();
					HashMap hm = new HashMap();
					hm.put("orgID", value);

					att = entry.getAttribute("orgName");

					value = (String) att.getStringValues().nextElement();
					hm.put("orgName", value);

					al.add(hm);
				}

			}
		} catch (Exception e) {
			throw e;
		} finally {
			LDAPConnectionManager.closeConnection(con);
		}
		return al;
	}

	public static void main(String[] args) throws Exception {
		RoleMngDao dao = new RoleMngDao();
		ArrayList al = (ArrayList) dao.getUserRoleList("bujiguan");
		for (int i = 0; i < al.size(); i++) {
			RoleInfo roleInfo = (RoleInfo) al.get(i);
			System.out.println("roleName==" + roleInfo.getRoleName());
			System.out.println("roleID===" + roleInfo.getRoleID());
			System.out.println("description====" + roleInfo.getRoleDescription());
		}
	}
}
