/*
 * Implements the organization control interface by forwarding each call to an OrganizationMngDao
 * created with the object, so every instance owns its own DAO. Only adding does more than forward:
 * it asks the DAO for the next ID under the parent and writes that ID into the record before
 * inserting. relRemoveOrganization, countAllMembers and getAllMemberList are not declared in the
 * interface, so they can be called only through this class type.
 */
package cn.gov.alvelio.common.organizationmanage.control;

import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.dao.OrganizationMngDao;

import java.util.Collection;
import java.util.Vector;

public class OrgControlImpl implements OrgControlInterface{
    private OrganizationMngDao dao=new OrganizationMngDao();

	/**
	 * Any organizationID already set on orgInfo is overwritten. The ID must be fetched first,
	 * because the record goes to insertOrganization with whatever ID it holds at that moment. The
	 * caller's object is changed in place, so after the call it carries the new ID.
	 */
	public boolean addOrganization(OrganizationInfo orgInfo) throws Exception {
		String parentID=orgInfo.getParentID();
		String orgID=null;
		orgID=dao.getNextOrgID(parentID);
		
		orgInfo.setOrganizationID(orgID);
		
		return dao.insertOrganization(orgInfo);
	}

	/**
	 * 修改机构信息
	 * @param orgInfo
	 * @return
	 */
	public boolean modifyOrganization(OrganizationInfo orgInfo) throws Exception {
		return dao.updateOrganization(orgInfo);
	}

	/**
	 * 删除机构
	 * @param orgID
	 * @return
	 */
	public boolean removeOrganization(String orgID) throws Exception {
		return dao.deleteOrganization(orgID);
	}

    public boolean relRemoveOrganization(String orgID) throws Exception {
        return dao.relDeleteOrganization(orgID);
    }

    public OrganizationInfo findOrganization(String orgID) throws Exception{
        return dao.findOrganization(orgID);
    }
	
	/**
	 * 查询符合条件的机构，查询条件存放在Vector之中
	 * @param conditions
	 * @return
	 */
	public Collection findOrganization(Vector conditions, int fetchStart, int rowCount) throws Exception {
		return dao.findOrganization(conditions, fetchStart, rowCount);
	}

	public Collection getMemberList(String organizationID, boolean includeSubOrg) throws Exception{
		return dao.getMemberList(organizationID, includeSubOrg);
	}

	/**
	 * 获取该机构的下级机构
	 * @param organizationID
	 * @return
	 */
	public Collection getSubOrganization(String organizationID) throws Exception {
		return dao.getSubOrganization(organizationID);
	}

	public int getDuplicationCount(String orgID, boolean includeSubOrg) throws Exception {
		return dao.getDuplicationCount(orgID, includeSubOrg);
	}
	
	public int countAllMembers(String orgID, boolean includeSubOrg) throws Exception {
	    return dao.countAllMembers(orgID, includeSubOrg);
	}
	
    public Collection getAllMemberList(String orgID, boolean includeSubOrg) throws Exception {
        return dao.getAllMemberList(orgID, includeSubOrg);

    }

}
