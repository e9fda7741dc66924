package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * operations on managing roles
 *
 */

public interface RoleControlInterface {
  /**
   * ROLEDESCRITPION is used as named, and its value is "description", the same string as the
   * DESCRIPTION constants in the other interfaces. These constants are inlined into callers, so a
   * changed value only takes effect after recompiling them.
   */
  public final static String ROLEID = "roleID";
  public final static String ROLENAME = "roleName";
  public final static String ROLEDESCRITPION = "description";
  public final static String MEMBER = "member";
  public final static String ROLEACCESSRESOURCE = "roleAccessResource";

  /**
   * to add a roleInfo<code>roleInfo</code> into database, under the organization<code>organizationID</code>
   * @param roleInfo RoleInfo object of the new role
   * @param organizationID String the id of the organization the role belongs to
   * @return boolean true: successed; false: failed
   * @throws Exception if theroleInfo is null or has no entry in the database
   * or the called has no permision
   */

  public boolean addRoleInfo(RoleInfo roleInfo, String organizationID) throws
      Exception;

  /**
   * to remove the role with roleID<code>roleID</code> from db
   * @param roleID the id of the role in database that you want to delete
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleID is null, or has no entry in the database
   * or the called has no permision
   */
  public boolean removeRoleInfo(String roleID) throws Exception;

  /**
   * to modify the roleInfo<code>roleInfo</code>, it will find the entry of this roleInfo in database and modify the entry
   * @param roleInfo RoleInfo object of the role ready to update
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleInfo is null, or has no entry in the database
   * or the called has no permision
   */

  public boolean modifyRoleInfo(RoleInfo roleInfo) throws Exception;

  /**
   * This overload takes a query vector plus start and rows and returns a Collection, unlike
   * findRoleInfo(String), which returns a single RoleInfo.
   */
  public Collection findRoleInfo(Vector queryCondition, int start,
                                              int rows) throws Exception;

  /**
   * to add many users<code>userID</code> to be a member of a role with id <code>roleID</code>
   * @param roleID the id of the destine role
   * @param userID the collection of ids of the users that need to be added
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleID or userID is null, or has no entry in the database
   * or the called has no permision
   */

  public boolean addMembers(String roleID, Collection userID) throws Exception;

  /**
   * to remove an existing member with id <code>userID</code> from a role with id <code>roleID</code>
   * @param roleID the id of the destine role
   * @param userID the collection of ids of the user that we want to remove from role
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleID or userID is null, or if the role is the root, and only one elem in this role, or if the userID has no entry in this role
   * or the called has no permision
   */

  public boolean removeMembers(String roleID, Collection userID) throws
      Exception;

  /**
   * to find the member list of the role
   * @param roleID String id of the role
   * @return Collection of ids of these members
   * @throws Exception if the roleID is null or has no entry in the database,
   * or the called has no permision
   */

  public Collection getMemberList(String roleID) throws Exception;

  /**
   * to add a resource<code>resourceID</code> to a role with id <code>roleID</code>
   * @param roleID the id of the destine role
   * @param resourceID the id of the resource that we want to insert to this role
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleID or resourceID is null, or has no entry in the database
   * or the called has no permision
   */

  public boolean addAuthority(String roleID, String resourceID) throws Exception;

  /**
   * to remove a resource<code>resourceID</code> from a role with id <code>roleID</code>
   * @param roleID the id of the destine role
   * @param resourceID the id of the resource that we want to remove from this role
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleID or resourceID is null, or has no entry in the database
   * or the called has no permision
   */

  public boolean removeAuthority(String roleID, String resourceID) throws
      Exception;

  /**
   * to set the authorities<code>resourceIDs</code> of a role with id <code>roleID</code>, the set of resources will be these ids, not union
   * @param roleID the roleID of the destine role
   * @param resourceIDs the collection of ids of resources that we want to set to this role
   * @return boolean true: successed; false: failed
   * @throws Exception if the roleID or resourceID is null, or has no entry in the database
   * or the called has no permision
   */

  public boolean setAuthorities(String roleID, Collection resourceIDs) throws
      Exception;

  /**
   * to get a list of resources that the role<code>roleID</code> can control
   * @param roleID the id of the role
   * @return Collection of ids of the authorities
   * @throws Exception if the roleID is null, or has no entry in the database
   * or the called has no permision
   */

  public Collection getAuthorityResourceList(String roleID) throws Exception;

  /**
   * to get the role list that the user<code>id</code> has participated in
   * @param userID String id of that user
   * @return Collection list of RoleInfo objects that the user<code>userID</domain> belongs to
   * @throws Exception if the userID is null or has no entry in the database
   * or the called has no permision
   */

  public Collection getUserRoleList(String userID) throws Exception;

  /**
   * to find the role list that the resource<codes>resourceID</code> has, an opposit action of getAuthorityResourceList(String)
   * @param resourceID String the resourceID to be queried
   * @return Collection list of RoleInfo objects
   * @throws Exception if the node is null);  or the called has no permision
   */

  public Collection getRolesOfResource(String resourceID) throws Exception;

  /**
   * get roleInfo by its roleID
   * @param roleID Strign roleID of the roleInfo,null if there is no such roleInfo
   * @return RoleInfo
   * @throws Exception
   */
  public RoleInfo findRoleInfo(String roleID) throws Exception;

  /**
   * get roleInfo list a organization
   * @param organizationID Strign of the organization
   * @return Collection of RoleInfo objects
   * @throws Exception
   */

  public Collection findRoleInfoByOrgID(String organizationID) throws
      Exception;

}
