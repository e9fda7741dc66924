/*
 * Defines the column names of the user table and an att array that lists them in a fixed order,
 * which DbSqlCondition pairs by position with UserMngDao.att. Two static methods add and remove
 * rows in pt_user_org, the table linking users to organizations. Each method borrows a connection
 * from DBConnectionManager and releases it in a finally block, returning false when the SQL fails.
 */
package com.zenvitix.dbmanager;

import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * <p>Title: 用户表实体</p>
 */
public class PtUserInfo {
	/** 登录用户照片BLOB字段的存放地点  */
    public final static String TEMP_USER_PHOTO_IN_SESSION="tempUserPhoto";
	/**
	 * The constant names do not always match their values: USERID is the column MYUSERID,
	 * ISDELETED is IFDEL and POSITION_LEVEL is ATTRL, and the values are what reach SQL.
	 */
	public static final String USERID = "MYUSERID"; //用户帐号
	public static final String PASSWORD = "PASSWORD"; //用户口令
	public static final String USERNAME = "USERNAME"; //用户名
	public static final String USERTYPE = "userType"; //用户类型
	public static final String LASTLOGONTIME = "lastLogonTime"; //帐号的最后登录时间
	public static final String ENABLED = "ENABLED"; //帐号有效性标志
	public static final String VALIDATELEVEL = "VALIDATELEVEL"; //帐号的认证级别
	public static final String PASSWORDRESETCODE= "passwordResetCode"; //密码重置码
	public static final String DESCRIPTION = "DESCRIPTION"; //描述

	public static final String USERDN = "userDN";//用户DN
	
	public static final String DUPUSERDN = "dupUserDN";//重复用户DN

	public static final String SEX = "SEX";//性别
	
	public static final String BIRTHDAY = "BIRTHDAY";//出生年月
	public static final String STARTWORKDATE = "STARTWORKDATE";//参加工作时间
	public static final String NATIONALITY = "NATIONALITY";//国家
	public static final String ICARDNO = "ICARDNO";//身份证号
	public static final String BORNPLACE = "BORNPLACE";//出生地
	public static final String NOWMAJOR = "NOWMAJOR";//现从事专业
	public static final String MAJORTYPE = "MAJORTYPE";//专业类别
	public static final String MOBILE="MOBILEPHONENUMBER"; //手机
	public static final String HIGHESTDEGREE = "HIGHESTDEGREE";//最高学位
	public static final String DEPARTMENT = "DEPARTMENT";// 所在部门
	public static final String POSITION = "POSITION";//职位
	public static final String TITLE = "TITLE";//职称
	public static final String WORKTIME = "WORKTIME";//工作年限
	public static final String TELEPHONE = "TELEPHONE";//固定电话
	public static final String EMAIL = "EMAIL";//邮箱
	public static final String SCHOOL = "SCHOOL";//毕业学校
	public static final String STUDYMAJOR = "STUDYMAJOR";//所学专业
	public static final String POST = "POST";//邮编
	public static final String ORDERNUMBER = "ORDERNUMBER";//排序号
	public static final String ISDELETED = "IFDEL";//是否已删除
	public static final String CAIDNO="CAID";  //CA号
	public static final String POSITION_LEVEL="ATTRL"; //级别
	public static final String PHOTO="photo";  //个人照片 
	/**
	 * The array holds 33 entries whose positions matter for the mapping in DbSqlCondition. USERDN,
	 * DUPUSERDN and the photo session key are not included.
	 */
	public static String []att=new String[]{
		USERID,PASSWORD,USERNAME,USERTYPE,LASTLOGONTIME,
		ENABLED,VALIDATELEVEL,PASSWORDRESETCODE,DESCRIPTION,
		SEX,BIRTHDAY,STARTWORKDATE,NATIONALITY,ICARDNO,BORNPLACE,
		NOWMAJOR,MAJORTYPE,MOBILE,HIGHESTDEGREE,DEPARTMENT,POSITION,
		TITLE,WORKTIME,TELEPHONE,EMAIL,SCHOOL,STUDYMAJOR,POST,ORDERNUMBER,
		ISDELETED,CAIDNO,POSITION_LEVEL,PHOTO
		};
	/**
	 * 用户添加至机构
	 */
	public static boolean insertUserOrg(UserInfo userInfo,String fatherOrgID) throws Exception{
		// Links the user to fatherOrgID under a new random UUID id. An SQLException returns false,
		// while the IllegalStateException from getConnection propagates to the caller.
		Connection cn1=null;
		ResultSet rs = null;
		PreparedStatement ps=null;
		String sql="insert into pt_user_org(id,myuserid,organizationid,isjz ) values(?,?,?,?);";
		try{
			cn1 = DBConnectionManager.getConnection();
			ps=cn1.prepareStatement(sql);
			ps.setString(1,UUID.randomUUID().toString());
			ps.setString(2,userInfo.getUserid());
			ps.setString(3,fatherOrgID);
			// The isjz column is always written as an empty string.
			ps.setString(4,"");
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}finally{
			// cn1 and ps may still be null if getConnection threw, which the close helpers accept.
			DBConnectionManager.close(ps,rs,cn1);
		}
		return true;
	}
	
	/**
	 * Removes every organization link for the user, not just one. It returns true even when no row
	 * matched.
	 */
	public static boolean deleteUserOrg(String userID) throws Exception{
		Connection cn=null;
		ResultSet rs = null;
		PreparedStatement ps=null;
		String sql="delete from pt_user_org t where t.myuserid=?";
		try{
			cn = DBConnectionManager.getConnection();
			ps=cn.prepareStatement(sql);
			ps.setString(1,userID);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}finally{
			DBConnectionManager.close(ps,rs,cn);
		}
		return true;
	}

}
