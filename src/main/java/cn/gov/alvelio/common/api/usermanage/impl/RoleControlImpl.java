/*
 * A facade for role administration that forwards each call to one RoleMngDao created with the
 * instance and returns its result unchanged. The methods fall into three groups. Role records can
 * be added under an organization, found, modified and removed. Membership can be changed by adding
 * or removing user collections, and members or a user's roles can be listed. Authorities can be
 * granted or revoked one resource at a time or replaced from a list, with lookups in both
 * directions between roles and resources.
 */
package cn.gov.alvelio.common.api.usermanage.impl;

import cn.gov.alvelio.common.api.usermanage.RoleControlInterface;
import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;
import cn.gov.alvelio.common.rolemanage.dao.RoleMngDao;

import java.util.Collection;
import java.util.Vector;

public class RoleControlImpl implements RoleControlInterface {
	private RoleMngDao dao = new RoleMngDao();

	/**
	 * Grants a single resource. By contrast, setAuthorities hands a whole resource ID collection
	 * to the DAO's setAuthority in one call.
	 */
	public boolean addAuthority(String roleID, String resourceID)
			throws Exception {
		return dao.addAuthority(roleID, resourceID);
	}

	public boolean addMembers(String roleID, Collection userList)
			throws Exception {
		return dao.addMembers(roleID, userList);
	}

	public boolean addRoleInfo(RoleInfo info, String orgID) throws Exception {
		return dao.addRoleInfo(info, orgID);
	}

	public RoleInfo findRoleInfo(String roleID) throws Exception {

		return dao.findRoleInfo(roleID);
	}

	public Collection findRoleInfo(Vector conditions,int fetchStart, int rowCount) throws Exception {
		return dao.findRoleInfo(conditions,fetchStart,rowCount);
	}

	public Collection getAuthorityResourceList(String roleID) throws Exception {
		return dao.getAuthorityResourceList(roleID);
	}

	public Collection getMemberList(String roleID) throws Exception {
		return dao.getMemberList(roleID);
	}

	public Collection getRolesOfResource(String resourceID) throws Exception {
		return dao.getRolesOfResource(resourceID);
	}

	public Collection getUserRoleList(String userID) throws Exception {
		return dao.getUserRoleList(userID);
	}

	public boolean modifyRoleInfo(RoleInfo roleInfo) throws Exception {
		return dao.modifyRoleInfo(roleInfo);
	}

	public boolean removeAuthority(String roleID, String resourceID)
			throws Exception {
		return dao.removeAuthority(roleID, resourceID);
	}

	public boolean removeMembers(String roleID, Collection userIDList)
			throws Exception {
		return dao.removeMembers(roleID, userIDList);
	}

	public boolean removeRoleInfo(String roleID) throws Exception {
		return dao.removeRoleInfo(roleID);
	}
	/**
	 * The collection goes to dao.setAuthority in a single call, unlike addAuthority and
	 * removeAuthority, which each work on one resourceID.
	 */
	public boolean setAuthorities(String roleID, Collection resourceIDList) throws Exception 
	{
		
		return dao.setAuthority(roleID, resourceIDList);
	}
	
	public Collection findRoleInfoByOrgID(String orgID) throws Exception
	{
		return dao.findRoleInfoByOrgID(orgID);
	}
	
	/* (non-Javadoc)
	 * @see cn.gov.alvelio.common.api.usermanage.RoleControlInterface#findGeneralRoleInfo(java.lang.String)
	 */
	public Collection findGeneralRoleInfo(String orgID) throws Exception {
		// Calls findGeneralRoleInfoByOrgID, a different DAO query from the one findRoleInfoByOrgID
		// uses for the same orgID argument.
		return this.dao.findGeneralRoleInfoByOrgID(orgID);
	}
}
