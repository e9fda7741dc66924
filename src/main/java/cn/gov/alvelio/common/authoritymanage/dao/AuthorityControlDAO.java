/*
 * Works out which resources a user may reach from LDAP role entries, and lets one user pass
 * resources to another through a temporary role kept per pair of users. getResourceList does the
 * core work: it searches the role tree for entries that list the user's DN as a member, then asks
 * RoleMngDao for each role's resources and merges them by resource ID. The public queries filter
 * that merged result. giveAuthorityTo checks the grantor, creates the temporary role if needed and
 * writes a merged resource list, and takeAuthorityBack shrinks that list or deletes the role. Each
 * LDAP step takes an admin connection and closes it in a finally block before RoleMngDao is
 * called.
 */
package cn.gov.alvelio.common.authoritymanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.rolemanage.dao.RoleMngDao;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

/**
 * 用户间授权的数据操作。一次授权是临时角色节点下的一个角色 roleID=授权用户ID+"TO"+被授权用户ID,
 * 其member为被授权用户, roleAccessResource为所授资源。用户的权限是以其为member的所有角色的资源。
 */
public class AuthorityControlDAO {
	private RoleMngDao roleDao = new RoleMngDao();

	public AuthorityControlDAO() {
	}

	/**
	 * 用户拥有的全部资源权限(含他人授予的)
	 */
	public Collection getUserResourceList(String userID) throws Exception {
		// Temporary roles are counted, so resources granted by other users are included.
		return getResourceList(userID, true);
	}

	/**
	 * 用户在某区域下拥有的资源权限
	 */
	public Collection getUserResourceList(String userID, String domainID)
			throws Exception {
		ArrayList result = new ArrayList();
		Iterator itr = getResourceList(userID, true).iterator();
		while (itr.hasNext()) {
			ResourceInfo info = (ResourceInfo) itr.next();
			// The comparison is exact and domainID must not be null; resources with a null domain
			// never match.
			if (domainID.equals(info.getDomainID())) {
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * 用户自身拥有、可以再授予他人的资源权限(不含他人授予的)
	 */
	public Collection getUserSelfResourceList(String userID) throws Exception {
		// giveAuthorityTo checks against this same set, so rights a user received from others
		// cannot be passed on.
		return getResourceList(userID, false);
	}

	/**
	 * 将resourceIDs授予toUserID; 授权用户须拥有其中全部资源
	 */
	public boolean giveAuthorityTo(String userID, String toUserID,
			Collection resourceIDs) throws Exception {
		// Example: the grantor holds A and B, so a request for A and C fails here and nothing is
		// written. An empty request passes.
		ArrayList ids = getResourceIDs(getResourceList(userID, false));
		if (!ids.containsAll(resourceIDs)) {
			return false;
		}
		// For grantor u1 and grantee u2 the role ID is u1TOu2, so every grant between the same
		// pair collects in one role.
		String roleID = new StringBuffer(userID).append("TO").append(toUserID)
				.toString();
		String roleDN = getTempRoleDN(roleID);
		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			// An existing role is left as it is, keeping its member attribute; only its resource
			// list changes below.
			if (!exists(ldapconn, roleDN)) {
				LDAPAttributeSet attrs = new LDAPAttributeSet();
				attrs.add(new LDAPAttribute("objectclass", new String[] { "top",
						"groupofuniquenames", "roleinfo" }));
				attrs.add(new LDAPAttribute(RoleMngDao.ROLEID, roleID));
				attrs.add(new LDAPAttribute(RoleMngDao.ROLENAME, roleID));
				attrs.add(new LDAPAttribute("cn", roleID));
				attrs.add(new LDAPAttribute(RoleMngDao.MEMBER, UserMngDao
						.getUserDN(toUserID)));
				ldapconn.add(new LDAPEntry(roleDN, attrs));
			}
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		// Builds the union of what the role already has and the request, in order and without
		// duplicates: existing [A] plus request [A, B] gives [A, B].
		ArrayList granted = getResourceIDs(roleDao.getAuthorityResourceList(roleID));
		Iterator itr = resourceIDs.iterator();
		while (itr.hasNext()) {
			Object id = itr.next();
			if (!granted.contains(id)) {
				granted.add(id);
			}
		}
		// The whole merged list is written, not only the new IDs.
		return roleDao.setAuthority(roleID, granted);
	}

	/**
	 * 收回userID授予fromUserID的resourceIDs; 全部收回时删除该临时角色
	 */
	public boolean takeAuthorityBack(String userID, String fromUserID,
			Collection resourceIDs) throws Exception {
		String roleID = new StringBuffer(userID).append("TO").append(fromUserID)
				.toString();
		ArrayList granted = getResourceIDs(roleDao.getAuthorityResourceList(roleID));
		// removeAll drops every occurrence; IDs that were never granted are ignored.
		granted.removeAll(resourceIDs);
		// Revoking the last resource deletes the whole role, which also ends the grantee's
		// membership: granted [A] minus [A] leads to removeRoleInfo.
		if (granted.isEmpty()) {
			return roleDao.removeRoleInfo(roleID);
		}
		return roleDao.setAuthority(roleID, granted);
	}

	/**
	 * 用户是否拥有url对应资源的权限
	 */
	public boolean hasAuthority(String userID, String url) throws Exception {
		Iterator itr = getResourceList(userID, true).iterator();
		while (itr.hasNext()) {
			ResourceInfo info = (ResourceInfo) itr.next();
			if (url.equals(info.getUrl())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 被byUserID授过权的用户(UserInfo)列表
	 */
	public Collection getUserByAuthority(String byUserID) throws Exception {
		ArrayList result = new ArrayList();
		String prefix = byUserID + "TO";
		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			// One-level search directly under the temporary root; the filter only requires the
			// role ID attribute to be present.
			LDAPSearchResults res = ldapconn.search(getTempRoleRoot(),
					LDAPConnection.SCOPE_ONE, RoleMngDao.ROLEID + "=*", null,
					false);
			while (res.hasMoreElements()) {
				LDAPEntry entry = res.next();
				String roleID = (String) entry.getAttribute(RoleMngDao.ROLEID)
						.getStringValues().nextElement();
				if (roleID.startsWith(prefix)) {
					result.add(new UserMngDao().findUserInfo(roleID
							.substring(prefix.length())));
				}
			}
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		return result;
	}

	/**
	 * 以userID为member的角色的资源; withTempRoles为false时不计临时角色
	 */
	private Collection getResourceList(String userID, boolean withTempRoles)
			throws Exception {
		ArrayList result = new ArrayList();
		ArrayList ids = new ArrayList();
		ArrayList roleIDs = new ArrayList();
		// Both DNs are lower-cased so the suffix test ignores case.
		String tempRoot = getTempRoleRoot().toLowerCase();
		LDAPConnection ldapconn = null;
		try {
			ldapconn = LDAPConnectionManager.getAdminConnection();
			// A subtree search from the role root also finds the temporary roles beneath it. The
			// member DN is escaped so characters such as parentheses or asterisks cannot change
			// the filter.
			LDAPSearchResults res = ldapconn.search(Constant.LDAP_ROLE_ROOT,
					LDAPConnection.SCOPE_SUB, new StringBuffer(RoleMngDao.MEMBER)
							.append("=").append(RoleMngDao.escapeFilterValue(UserMngDao.getUserDN(userID)))
							.toString(), null, false);
			while (res.hasMoreElements()) {
				LDAPEntry entry = res.next();
				if (withTempRoles
						|| !entry.getDN().toLowerCase().endsWith(tempRoot)) {
					roleIDs.add(entry.getAttribute(RoleMngDao.ROLEID)
							.getStringValues().nextElement());
				}
			}
		} finally {
			LDAPConnectionManager.closeConnection(ldapconn);
		}
		for (int i = 0; i < roleIDs.size(); i++) {
			Iterator itr = roleDao.getAuthorityResourceList(
					(String) roleIDs.get(i)).iterator();
			while (itr.hasNext()) {
				ResourceInfo info = (ResourceInfo) itr.next();
				// The first role that supplies a resource ID wins and later duplicates are
				// skipped, so the order follows the search order.
				if (!ids.contains(info.getResourceID())) {
					ids.add(info.getResourceID());
					result.add(info);
				}
			}
		}
		return result;
	}

	private ArrayList getResourceIDs(Collection resources) {
		ArrayList ids = new ArrayList();
		Iterator itr = resources.iterator();
		while (itr.hasNext()) {
			ids.add(((ResourceInfo) itr.next()).getResourceID());
		}
		return ids;
	}

	private String getTempRoleRoot() {
		return new StringBuffer(Constant.TEMP_ROLE_ROOT).append(",").append(
				Constant.LDAP_ROLE_ROOT).toString();
	}

	private String getTempRoleDN(String roleID) {
		return new StringBuffer(RoleMngDao.ROLEID).append("=").append(roleID)
				.append(",").append(getTempRoleRoot()).toString();
	}

	/**
	 * Any exception from read, not only a missing entry, counts as absent, and giveAuthorityTo
	 * then tries to add the role.
	 */
	private boolean exists(LDAPConnection ldapconn, String dn) {
		try {
			return ldapconn.read(dn) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
