package cn.gov.alvelio.common.rolemanage.control;

import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * Contract for role management and resource authorization. Every method declares throws Exception,
 * so a failure can come back either as a false result or as an exception.
 */
public interface RoleControlInterface {

	/**
	 *指定组织创建一个角色
	 *@param  roleInfo         角色基本信息
	 *@param  organizationID   组织ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean addRoleInfo(RoleInfo roleInfo,String organizationID) throws Exception;

	/**
	 *删除一个角色
	 *@param  roleID         角色ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean removeRoleInfo(String roleID) throws Exception;

	/**
	 *修改一个角色的基本信息
	 *@param  roleInfo        角色基本信息
	 *@return true:操作成功        false:操作失败
	 */
	public boolean modifyRoleInfo(RoleInfo roleInfo) throws Exception;

	/**
	 *根据条件查询角色基本信息列表
	 *@param  conditionList  查询条件
	 *@param  fetchStart     开始的行
	 *@param  rowCount       总共的行数
	 *@return Collection 返回角色基本信息列表的集合
	 */
	public Collection findRoleInfo(Vector conditionList, int fetchStart,
			int rowCount) throws Exception;

	/**
	 *指定角色增加成员用户
	 *@param  roleID          角色ID
	 *@param  userList        用户库ID列表
	 *@return true:操作成功        false:操作失败
	 */
	public boolean addMembers(String roleID, Collection userList)
			throws Exception;

	/**
	 *从指定角色删除成员用户
	 *@param  roleID          角色ID
	 *@param  userIDList      删除用户的用户库ID列表
	 *@return true:操作成功        false:操作失败
	 */
	public boolean removeMembers(String roleID, Collection userIDList)
			throws Exception;

	/**
	 *取得指定角色的成员用户基本信息列表
	 *@param  roleID        角色ID
	 *@return 成员用户信息列表
	 */
	public Collection getMemberList(String roleID) throws Exception;

	/**
	 *给指定角色增加授权资源
	 *@param  roleID         角色ID
	 *@param  resourceID     资源ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean addAuthority(String roleID, String resourceID)
			throws Exception;

	/**
	 *给指定角色删除授权
	 *@param  roleID         角色ID
	 *@param  resourceID     所授权资源ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean removeAuthority(String roleID, String resourceID)
			throws Exception;

	/**
	 *为一个角色设置它的所有授权资源
	 *@param  roleID          角色ID
	 *@param  resourceIDList   授权资源ID列表
	 *@return boolean
	 */
	public boolean setAuthorities(String roleID, Collection resourceIDList)
			throws Exception;

	/**
	 *取角色被授权的资源列表
	 *@param  roleID        角色ID
	 *@return 角色被授权的资源列表
	 */
	public Collection getAuthorityResourceList(String roleID) throws Exception;

	/**
	 *根据用户取角色列表
	 *@param  userBasicID       用户库ID
	 *@return Collection 返回用户具有的所有角色信息列表的集合
	 */
	public Collection getUserRoleList(String userBasicID) throws Exception;

	/**
	 *根据资源取角色列表
	 *@param  resourceID       资源ID
	 *@return 该资源被授权的角色信息列表
	 */
	public Collection getRolesOfResource(String resourceID) throws Exception;

	/**
	 *根据角色ID得到角色基本信息
	 *@param  roleID        角色ID
	 *@return 返回roleID指定的角色基本信息（RoleInfo）
	 */
	public RoleInfo findRoleInfo(String roleID) throws Exception;

	/**
	 * RoleControlImpl forwards this to RoleMngDao.findRoleInfoByOrgID. Its extra
	 * findGeneralRoleInfo method is not part of this contract.
	 */
	public Collection findRoleInfoByOrgID(String orgID) throws Exception;

}
