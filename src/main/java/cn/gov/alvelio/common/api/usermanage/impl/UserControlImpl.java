/*
 * A facade for user administration. Account records, paged and ordered searches, organization
 * moves, part-time posts (duplications), admin checks and password changes are each forwarded to
 * one UserMngDao created with the instance. Only logon adds logic of its own: it runs a fixed
 * sequence of DAO checks and maps the outcome to an integer status code.
 */
package cn.gov.alvelio.common.api.usermanage.impl;

import cn.gov.alvelio.common.api.usermanage.UserControlInterface;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import java.util.Collection;
import java.util.Vector;

public class UserControlImpl implements UserControlInterface {
	private UserMngDao dao = new UserMngDao();

	public boolean addUserInfo(UserInfo userInfo, String fatherOrgID)
			throws Exception {
		return dao.insertUserInfo(userInfo, fatherOrgID);
	}

	public boolean changePassword(String userid, String oldPassword,
			String newPassword) throws Exception {
		return dao.changePassword(userid, oldPassword, newPassword);
	}

	public UserInfo findUser(String userid) throws Exception {
		return dao.findUserInfo(userid);
	}

	public boolean removeUserInfo(String userID) throws Exception {
		return dao.deleteUserInfo(userID);
	}

	public boolean modifyUserInfo(UserInfo userInfo) throws Exception {
		return dao.updateUserInfo(userInfo);
	}

	/**
	 * Three search overloads reach the DAO. This one pages over conditions only. The next also
	 * limits results to fromOrgId and, optionally, its sub-organizations. findUserInfo orders by
	 * an attribute instead of paging.
	 */
	public Collection findUser(Vector conditions, int fetchStart, int rowCount)
			throws Exception {
		return dao.findUserInfo(conditions, fetchStart, rowCount);
	}

	/**
	 * 
	 * @param conditions是保存SQL条件的容器
	 * @param fromOrgId是查询的起始机构
	 * @param includeSubOrgs是设置是否包含子机构的参数，如果为false则表示只查询机构fromOrgId下的用户，不包括子机构
	 * @param fetchStart
	 * @param rowCount
	 * @throws Exception
	 */
	public Collection findUser(Vector conditions, String fromOrgId,
			boolean includeSubOrgs, int fetchStart, int rowCount)
			throws Exception {
		return dao.findUserInfo(conditions, fromOrgId, includeSubOrgs,
				fetchStart, rowCount);
	}

	/**
	 * 判断是否为系统管理员
	 */
	public boolean isSystemAdmin(String userID) throws Exception {
		return dao.isSystemAdmin(userID);
	}

	/**
	 * 返回用户隶属的机构ID
	 */
	public String getRootIDOrgIDByUserID(String userID) throws Exception {
		return dao.getRootIDOrgIDByUserID(userID);
	}

	/**
	 * 用户调动
	 * @param userID调动用户ID
	 * @param toOrgID目标机构的ID
	 */
	public boolean userMove(String userID, String toOrgID) throws Exception {
		return dao.userMove(userID, toOrgID);
	}

	/**
	 * 用户兼职
	 * @param userID兼职用户ID
	 * @param orgID目标机构的ID
	 */
	public boolean setDuplication(String userID, String orgID) throws Exception {
		return dao.setDuplication(userID, orgID);
	}

	/**
	 * 列出单个用户的所有兼职信息
	 * @param userID要列出其所有兼职信息的ID
	 * @throws Exception
	 */
	public Collection getUserDuplicationInfo(String userID) throws Exception {
		return dao.getUserDuplicationInfo(userID);
	}

	/**
	 * 取消兼职
	 * @param userID兼职用户ID
	 * @param orgID目标机构的ID
	 */
	public void undoUserDuplication(String userID, String orgID)
			throws Exception {
		// Returns nothing, so a caller learns of a failure only through an exception from the DAO.
		dao.undoUserDuplication(userID, orgID);
	}

	/**
	 * 返回符合条件的兼职用户的人数
	 */
	public int findDupUserCount(Vector conditions) throws Exception {
		return dao.findDupUserCount(conditions);
	}

	public Collection findUserInfo(Vector conditions,String orderByAttribute, boolean ascending)
			throws Exception{
		return dao.findUserInfo(conditions,orderByAttribute, ascending);
	}

	/* (non-Javadoc)
	 * @see cn.gov.alvelio.common.api.usermanage.UserControlInterface#logon(java.lang.String, java.lang.String)
	 */
	public int logon(String userID, String password) throws Exception {
		// A null or empty userID short-circuits to -1 before any DAO call. Otherwise isExist must
		// pass before the status checks run.
		if (userID != null && !userID.equals("") && dao.isExist(userID)) {
			// Checks run in the order deleted, disabled, password. A user who is both deleted and
			// disabled gets -3. The password is checked only for a user who is neither, so a
			// correct password on a disabled account still yields -4.
			if (dao.isDeleted(userID))
				return -3;// 此用户已删除
			else if (dao.isDisabled(userID))
				return -4;// 此用户已冻结
			else if (dao.passwordCorrect(userID, password))
				return 1;// 处理成功
			else
				return -2;// 口令不正确
		} else
			return -1;// 此用户不存在
	}
}
