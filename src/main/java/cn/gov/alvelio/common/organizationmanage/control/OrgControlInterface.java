/*
 * Declares the organization operations callers depend on: add, remove, modify, find by ID or by a
 * Vector of conditions with a start row and row count, and list sub-organizations, members and
 * duplication counts. OrgControlImpl implements it by delegating to the DAO.
 */
package cn.gov.alvelio.common.organizationmanage.control;

import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import java.util.Collection;
import java.util.Vector;

public interface OrgControlInterface {
    public boolean			addOrganization(OrganizationInfo orgInfo)throws Exception;
    
    public boolean			removeOrganization(String orgID) throws Exception;
    
    public boolean			modifyOrganization(OrganizationInfo orgInfo) throws Exception;
	
    public OrganizationInfo findOrganization(String orgID) throws Exception;
    
    /**
     * This overload returns a Collection for a window given by fetchStart and rowCount. The
     * single-string form returns one OrganizationInfo.
     */
    public Collection 		findOrganization(Vector conditions, int fetchStart, int rowCount) throws Exception;
	
    /**
     * 查询某个机构的下级机构
     * @param organizationID
     * @return
     * @throws java.lang.Exception
     */
    public Collection getSubOrganization(String organizationID) throws Exception;
    
    public Collection getMemberList(String organizationID, boolean includeSubOrg) throws Exception;

    public int getDuplicationCount(String orgID, boolean includeSubOrg) throws Exception;
}
