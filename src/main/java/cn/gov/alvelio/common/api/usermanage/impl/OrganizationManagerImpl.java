package cn.gov.alvelio.common.api.usermanage.impl;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.dao.OrganizationMngDao;

import java.util.Collection;
import java.util.Vector;

/**
 * Delegates to this instance's own OrganizationMngDao. The add, modify and remove methods map to
 * insert, update and delete in the DAO.
 */
public class OrganizationManagerImpl implements OrganizationManager {
	private OrganizationMngDao dao = new OrganizationMngDao();
	/**
	 * 添加机构信息的接口
	 * add organization information
	 */
	public boolean addOrganization(OrganizationInfo orgInfo) throws Exception {
		return dao.insertOrganization(orgInfo);
	}

	/**
	 * 修改机构信息的接口
	 * modify organization information
	 */
	public boolean modifyOrganization(OrganizationInfo orgInfo) throws Exception {
		return dao.updateOrganization(orgInfo);
	}

	/**
	 * 删除机构ID为orgID的机构信息
	 * delete organization information
	 */
	public boolean removeOrganization(String orgID) throws Exception {
		return dao.deleteOrganization(orgID);
	}

	/**
	 * 返回相应orgID的机构信息
	 * <br>find organization information by its organizationID
	 */
	public OrganizationInfo findOrganization(String orgID) throws Exception{
		return dao.findOrganization(orgID);
	}
	
	/**
	 * 查找所有组织
	 * @param conditions
	 * @param fetchStart
	 * @param rowCount
	 * @throws Exception
	 */
	public Collection findOrganization(Vector conditions,int fetchStart,int rowCount) throws Exception
	{
		// This overload shares the name findOrganization with the single-ID lookup. It returns a
		// Collection page, and fetchStart and rowCount are passed through unchanged.
		return dao.findOrganization(conditions, fetchStart, rowCount);
	}

	

	/**
	 * get member list in current organization
	 * 得到该机构下的用户，includeSubOrg决定是否包含其子机构的用户
	 * return Collection  返回用户值对象的集合 
	 */
	public Collection getMemberList(String organizationID,boolean includeSubOrg)
			throws Exception {
		return dao.getMemberList(organizationID, includeSubOrg);
	}

	/**
	 * 返回所有子机构
	 * @param organizationID
	 * @throws Exception
	 */
	public Collection getSubOrganization(String organizationID) throws Exception {
		
		return dao.getSubOrganization(organizationID);
	}

	/**
	 * 获得兼职用户的数量
	 * @param orgID
	 * @param includeSubOrg
	 * @throws Exception
	 */
	public int getDuplicationCount(String orgID,boolean includeSubOrg) throws Exception
	{
		// Comes from getDuplicationCount, a different DAO query from the one countMembers uses.
		// includeSubOrg is passed through unchanged.
		return dao.getDuplicationCount(orgID, includeSubOrg);
	}
	/**
	 * @param orgID
	 * @param includeSubOrg
	 * @throws Exception
	 */
	public int countMembers(String orgID,boolean includeSubOrg) throws Exception
	{
		int memberCount = 0;
		// The result is exactly the DAO count. The initial 0 is always overwritten before the
		// return.
		memberCount = dao.countMembers(orgID, includeSubOrg);
		return memberCount;		
	}
}
