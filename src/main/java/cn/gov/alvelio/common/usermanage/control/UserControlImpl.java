package cn.gov.alvelio.common.usermanage.control;

import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Vector;

/**
 * <strong>功能：</strong><br>
 * 用户控制实现类<br>
 */
public class UserControlImpl implements UserControlInterface {
	/**
	 * Every method delegates to this one dao instance. No checks or changes happen at this layer
	 * except in logon and relRemoveUser.
	 */
	private UserMngDao dao = new UserMngDao();

	/**
	 * 增加用户信息
	 * 
	 * @param userInfo
	 *            要增加的用户的 UserInfo
	 * @param fatherOrgID
	 *            当前用户机构 ID
	 * @return 操作结果
	 */
	public boolean addUserInfo(UserInfo userInfo, String fatherOrgID)
			throws Exception {
		return dao.insertUserInfo(userInfo, fatherOrgID);
	}

	/**
	 * 修改用户密码
	 * 
	 * @param userid
	 *            用户名
	 * @param oldpassword
	 *            用户旧密码
	 * @param newpassword
	 *            用户新密码
	 * @return 操作结果
	 */

	public boolean changePassword(String userid, String oldpassword,
			String newpassword) throws Exception {
		return dao.changePassword(userid, oldpassword, newpassword);
	}

	/**
	 * 查找并取出用户信息
	 * 
	 * @param userid
	 *            用户名
	 * @return 用户信息
	 */
	public UserInfo findUser(String userid) throws Exception {
		return dao.findUserInfo(userid);
	}

	/**
	 * 删除用户信息
	 * 
	 * @param userID
	 *            用户名
	 * @return 操作结果
	 */

	public boolean removeUserInfo(String userID) throws Exception {
		return dao.deleteUserInfo(userID);
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userInfo
	 *            要修改的用户信息
	 * @return 操作结果
	 */
	public boolean modifyUserInfo(UserInfo userInfo) throws Exception {
		return dao.updateUserInfo(userInfo);
	}

	/**
	 * 根据条件取出相关用户信息
	 * 
	 * @param condition
	 *            搜索条件
	 * @param fetchStart
	 *            从第几条记录开始
	 * @param rowCount
	 *            取多少用户信息
	 * @return 用户信息集合
	 */
	public Collection findUser(Vector condition, int fetchStart, int rowCount)
			throws Exception {
		return dao.findUserInfo(condition, fetchStart, rowCount);
	}

	/**
	 * 判断该用户是否为系统管理员角色
	 * 
	 * @param userID
	 *            用户ID
	 * @return true-系统管理员，false-非系统管理员
	 */
	public boolean isSystemAdmin(String userID) throws Exception {
		return dao.isSystemAdmin(userID);
	}

	public String getRootIDOrgIDByUserID(String userID) throws Exception {
		return this.dao.getRootIDOrgIDByUserID(userID);
	}

	/**
	 * 移动用户，将用户从当前机构移动到另一个机构
	 * 
	 * @param userID
	 *            要移动的用户Id
	 * @param newOrgID
	 *            要移入用户的新机构Id
	 * @return 处理结果，bool型
	 */
	public boolean userMove(String userID, String newOrgID) throws Exception {
		return this.dao.userMove(userID, newOrgID);
	}

	/**
	 * 将一用户设置为扮演多机构多部门
	 * 
	 * @param userID
	 *            用户Id
	 * @param newOrgID
	 *            机构Id
	 * @return 处理结果，bool型
	 */
	public boolean setDuplication(String userID, String newOrgID)
			throws Exception {
		return this.dao.setDuplication(userID, newOrgID);
	}

	/**
	 * 获取某个用户的多机构多部门信息
	 * 
	 * @param userID
	 *            用户Id
	 * @return 用户多机构多部门信息
	 */
	public Collection getUserDuplicationInfo(String userID) throws Exception {
		return this.dao.getUserDuplicationInfo(userID);
	}

	/**
	 * 解除一用户到一多机构部门
	 * 
	 * @param userID
	 *            用户Id
	 * @param dnValue
	 *            机构Id
	 */
	public void undoUserDuplication(String userID, String dnValue)
			throws Exception {
		this.dao.undoUserDuplication(userID, dnValue);
	}

	/**
	 * 查找用户记录的个数
	 * 
	 * @param condition
	 *            搜索条件
	 * @return 返回符合条件的用户个数
	 */
	public int findDupUserCount(Vector condition) throws Exception {
		return this.dao.findDupUserCount(condition);
	}

	/**
	 * 按某个属性升序或降序取出相关用户信息
	 * 
	 * @param condition
	 *            搜索条件
	 * @param sortKey
	 *            按此升序或降序的属性
	 * @param flag
	 *            bool 型 true 为升序 false为降序
	 * @return 用户信息集合
	 */
							public Collection findUserInfo(Vector condition,
							String sortKey, boolean flag) throws Exception {
							// flag true sorts ascending and false sorts descending.
							return dao.findUserInfo(condition, sortKey, flag);
							}
							/**
							 * logon does not record the logon time itself, so callers record it
							 * separately through this method.
							 */
							public void setUserLogonTime(String userID, Timestamp logTime)
							throws Exception {
							dao.setUserLogonTime(userID, logTime);
							}
							/**
							* 用户登录，判断用户密码是否正确
							* 
							* @param userID
							*            用户名
							* @param password
							*            用户密码
							* @return 登录结果
							*/
							public int logon(String userID, String password) throws Exception {
							int logonResult = LOGON_OK;
							// The checks run in a fixed order and the first match wins. A null or
							// empty ID is rejected before the dao is consulted, and a deleted or
							// disabled account is reported as such even when the password would
							// also be wrong. The password is checked only for existing, active
							// users.
							if (userID == null || userID.equals("") || dao.isExist(userID) == false)
							logonResult = LOGON_NOUSER;
							else if (dao.isDeleted(userID))
							logonResult = LOGON_USERDELETED;
							else if (dao.isDisabled(userID)) {
							logonResult = LOGON_DISABLED;
							}
							else if (dao.passwordCorrect(userID, password) == false) {
							logonResult = LOGON_PASSWORDINCORRECT;
							} else {
							logonResult = LOGON_OK;
							}
							// Maps each result code to its message text, matching the list in the
							// interface's logon documentation. The method returns the code, not
							// this text.
							String nlogResult = "";
							switch (logonResult) {
							case LOGON_DISABLED:
							nlogResult = "用户被禁用";
							break;
							case LOGON_NOUSER:
							nlogResult = "用户不存在";
							break;
							case LOGON_OK:
							nlogResult = "用户登录成功";
							break;
							case LOGON_PASSWORDINCORRECT:
							nlogResult = "用户密码不正确";
							break;
							case LOGON_USERDELETED:
							nlogResult = "用户已被删除";
							break;
							}
							return logonResult;
							}

 // 根据用户DN删除用户
 public boolean relRemoveUser(String userID) throws Exception {
	// The ID is first resolved to a directory DN through a static lookup, and deletion goes by
	// that DN. removeUserInfo instead passes the ID straight through.
	String userDN = UserMngDao.getUserDN(userID);
	return this.dao.deleteUserByDN(userDN);
	}

}
