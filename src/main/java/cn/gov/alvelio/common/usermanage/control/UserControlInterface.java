package cn.gov.alvelio.common.usermanage.control;

import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Vector;

/**
 * <strong>功能：</strong><br>
 * 用户控制类接口<br>
 */

public interface UserControlInterface {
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
			throws Exception;

	/**
	 * 删除用户信息
	 * 
	 * @param userID
	 *            用户名
	 * @return 操作结果
	 */
	public boolean removeUserInfo(String userID) throws Exception;

	/**
	 * 修改用户信息
	 * 
	 * @param userInfo
	 *            要修改的用户信息
	 * @return 操作结果
	 */
	public boolean modifyUserInfo(UserInfo userInfo) throws Exception;

	/**
	 * 查找并取出用户信息
	 * 
	 * @param userID
	 *            用户名
	 * @return 用户信息
	 */
	public UserInfo findUser(String userID) throws Exception;

	/**
	 * 修改用户密码
	 * 
	 * @param userID
	 *            用户名
	 * @param oldPassword
	 *            用户密码
	 * @param newPassword
	 *            用户新密码
	 * @return 操作结果
	 */
	public boolean changePassword(String userID, String oldPassword,
			String newPassword) throws Exception;

	/**
	 * 根据条件取出相关用户信息
	 * 
	 * @param condition
	 *            搜索条件
	 * @param fromIndex
	 *            从第几条记录开始
	 * @param maxRow
	 *            取多少用户信息
	 * @return 用户信息集合
	 */
	public Collection findUser(Vector condition, int fromIndex, int maxRow)
			throws Exception;

	/**
	 * 移动用户，将用户从当前机构移动到另一个机构
	 * 
	 * @param userID
	 *            要移动的用户Id
	 * @param newOrgID
	 *            要移入用户的新机构Id
	 * @return 处理结果，bool型
	 */
	public boolean userMove(String userID, String newOrgID) throws Exception;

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
			throws Exception;

	/**
	 * 获取某个用户的多机构多部门信息
	 * 
	 * @param userID
	 *            用户Id
	 * @return 用户多机构多部门信息
	 */
	public Collection getUserDuplicationInfo(String userID) throws Exception;

	/**
	 * 解除一用户到一多机构部门
	 * 
	 * @param userID
	 *            用户Id
	 * @param dnValue
	 *            机构Id
	 */
	public void undoUserDuplication(String userID, String dnValue)
			throws Exception;

	/**
	 * 查找用户记录的个数
	 * 
	 * @param condition
	 *            搜索条件
	 * @return 返回符合条件的用户个数
	 */
	public int findDupUserCount(Vector condition) throws Exception;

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
							public Collection findUserInfo(Vector condition, String sortKey,
							boolean flag) throws Exception;
							/**
							* 该方法用于记录用户登录时间，刷新用户登录时间
							*/
							public void setUserLogonTime(String userID, Timestamp logTime)
							throws Exception;
							/**
							* 用户登录操作，返回登录结果
							* 
							* @param userID
							*            用户名
							* @param password
							*            用户密码
							* @return int 型 值如下
							* -4 "用户被禁用" -3 "用户已被删除" -2 "用户密码不正确" -1 "用户不存在" 1 "用户登录成功"
							*/
							public int logon(String userID, String password) throws Exception;
							/**
							 * Interface fields are implicitly public, static and final, so every
							 * implementation and caller shares these values. Success is the only
							 * positive code and every failure is negative, so a result greater
							 * than zero alone identifies a successful logon.
							 */
							public static final int LOGON_NOUSER = -1;
							/**
							 * This code is returned only after the account is known to exist and
							 * to be neither deleted nor disabled.
							 */
							public static final int LOGON_PASSWORDINCORRECT = -2;
							public static final int LOGON_USERDELETED = -3;
							public static final int LOGON_DISABLED = -4;
							/**
							 * Each value is a case label in the switch of UserControlImpl.logon,
							 * so all five must stay distinct compile-time constants or that switch
							 * stops compiling. They also have to keep matching the value list in
							 * the logon documentation above.
							 */
							public static final int LOGON_OK = 1;
							}
