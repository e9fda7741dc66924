package cn.gov.alvelio.common.rolemanage.control;

import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;
import cn.gov.alvelio.common.rolemanage.dao.RoleMngDao;

import java.util.Collection;
import java.util.Vector;

/**
 *角色管理和权限控制对外接口实现类
 *
 */

public class RoleControlImpl implements RoleControlInterface {

	/**
	 *角色管理和权限控制对外接口实现类构造函数
	 */
	public RoleControlImpl() {
		// The DAO is created once per instance, and every method below passes its arguments
		// straight to it, so nulls, empty collections and exceptions are handled only by
		// RoleMngDao.
		dao = new RoleMngDao();

	}



	private RoleMngDao dao;
	


	/**
	 *给指定角色增加授权资源
	 *@param  roleID         角色ID
	 *@param  resourceID     资源ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean addAuthority(String roleID, String resourceID)
			throws Exception {
		return dao.addAuthority(roleID, resourceID);
	}

	/**
	 *指定角色增加成员用户
	 *@param  roleID          角色ID
	 *@param  userList        用户库ID列表
	 *@return true:操作成功        false:操作失败
	 */
	public boolean addMembers(String roleID, Collection userList)
			throws Exception {
		// The user list is passed as given; an empty or null collection gets no check here.
		return dao.addMembers(roleID, userList);
	}

	/**
	 *指定组织创建一个角色
	 *@param  roleInfo         角色基本信息
	 *@param  organizationID   组织ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean addRoleInfo(RoleInfo roleInfo, String organizationID)
			throws Exception {
		return dao.addRoleInfo(roleInfo, organizationID);
	}

	/**
	 *根据角色ID得到角色基本信息
	 *@param  roleID        角色ID
	 *@return 返回roleID指定的角色基本信息
	 */
	public RoleInfo findRoleInfo(String roleID) throws Exception {
		return dao.findRoleInfo(roleID);
	}

	/**
	 *根据条件查询角色基本信息列表
	 *@param  conditionList  查询条件
	 *@param  fetchStart     开始的行
	 *@param  rowCount       总共的行数
	 *@return Collection 返回查询的集合
	 */
	public Collection findRoleInfo(Vector conditionList, int fetchStart,
			int rowCount) throws Exception {
		// fetchStart and rowCount are forwarded unchanged; paging bounds are applied by the DAO.
		return dao.findRoleInfo(conditionList, fetchStart, rowCount);
	}

	/**
	 *根据组织ID查找角色数据
	 *@param  orgID    用户所在组织
	 *@return返回角色Collection
	 */
	public Collection findRoleInfoByOrgID(String orgID) throws Exception {
		return dao.findRoleInfoByOrgID(orgID);
	}

	/**
	 *取角色被授权的资源列表
	 *@param  roleID        角色ID
	 *@return 角色被授权的资源列表
	 */
	public Collection getAuthorityResourceList(String roleID) throws Exception {
		
		return dao.getAuthorityResourceList(roleID);
	}

	/**
	 *取得指定角色的成员用户基本信息列表
	 *@param  roleID        角色ID
	 *@return 成员用户信息列表
	 */
	public Collection getMemberList(String roleID) throws Exception {
		
		return dao.getMemberList(roleID);
	}

	/**
	 *根据资源取角色列表
	 *@param  resourceID       资源ID
	 *@return Collection 该资源被授权的角色信息列表的集合
	 */
	public Collection getRolesOfResource(String resourceID) throws Exception {
		return dao.getRolesOfResource(resourceID);
	}

	/**
	 *根据用户取角色列表
	 *@param  userBasicID       用户库ID
	 *@return Collection 返回用户具有的所有角色信息列表
	 */
	public Collection getUserRoleList(String userBasicID) throws Exception {
		return dao.getUserRoleList(userBasicID);
	}

	/**
	 *修改一个角色的基本信息
	 *@param  roleInfo        角色基本信息
	 *@return true:操作成功        false:操作失败
	 */
	public boolean modifyRoleInfo(RoleInfo roleInfo) throws Exception {
		
		return dao.modifyRoleInfo(roleInfo);
	}

	/**
	 *给指定角色删除授权
	 *@param  roleID         角色ID
	 *@param  resourceID     所授权资源ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean removeAuthority(String roleID, String resourceID)
			throws Exception {
		
		return dao.removeAuthority(roleID, resourceID);
	}

	/**
	 *从指定角色删除成员用户
	 *@param  roleID          角色ID
	 *@param  userIDList      删除用户的用户库ID列表
	 *@return true:操作成功        false:操作失败
	 */
	public boolean removeMembers(String roleID, Collection userIDList)
			throws Exception {
		
		return dao.removeMembers(roleID, userIDList);
	}

	/**
	 *删除一个角色
	 *@param  roleID         角色ID
	 *@return true:操作成功        false:操作失败
	 */
	public boolean removeRoleInfo(String roleID) throws Exception {
		return dao.removeRoleInfo(roleID);
	}


	/**
	 * The whole ID collection goes to the DAO's setAuthority in one call, unlike addAuthority,
	 * which takes a single resource ID.
	 */
	public boolean setAuthorities(String roleID, Collection resourceIDList)
			throws Exception {


		return dao.setAuthority(roleID, resourceIDList);


	}

	/**
	 *查询通用角色
	 */
	public Collection findGeneralRoleInfo(String org_id) throws Exception {
		// This method is not declared in RoleControlInterface, so callers holding only the
		// interface type cannot reach it.
		return dao.findGeneralRoleInfoByOrgID(org_id);
	}

}
