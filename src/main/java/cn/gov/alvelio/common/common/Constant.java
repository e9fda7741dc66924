/*
 * Application-wide settings kept in static fields, many of them copied from PropertyConfig when
 * this class is first used, which in turn makes PropertyConfig read its configuration file. Static
 * blocks and field initializers run top to bottom, so each field below sees the values set above
 * it.
 */
package cn.gov.alvelio.common.common;

import cn.gov.alvelio.common.logmanage.ULogger;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.DBSource;

import java.util.Vector;

public class Constant {
	public final static String USERINFO_IN_SESSION = "userInfo";
	public static ULogger logger = ULogger.getULogger("UserManage");
	public static String LDAP_SERVER = null;
	public static int LDAP_SERVER_PORT = 0;
	public static String LDAP_ADMIN_NAME = null;
	public static String LDAP_ADMINP_PASSWORD = null;
	public static String LDAP_USER_ROOT = null;
	public static String LDAP_ROLE_ROOT = null;
	public static String LDAP_RESOURCE_ROOT = null;
	public static String TEMP_ROLE_ROOT = null;
	public static String ADMIN_ROLE_ROOT = null;
	public static int PAGE_COUNT = 0;
	public static String USERMODLEID = null;
	public static String RESOURCEMODLEID = null;
	public static String ROLEMODLEID = null;
	public static String AUTHORITYMODLEID = null;
	/**
	 * This is an instance field, so each new Constant gets its own random string for a value in
	 * [0, 1000); the static members do not depend on it.
	 */
	public String DUP_RADOM = String.valueOf(Math.random()*1000);
	
	static{
		LDAP_SERVER = PropertyConfig.getLdapServer();
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric port, which
		// fails initialization of this class and leaves it unusable.
		LDAP_SERVER_PORT = Integer.parseInt(PropertyConfig.getLdapServerPort());
		LDAP_ADMIN_NAME = PropertyConfig.getAdminName();
		LDAP_ADMINP_PASSWORD = PropertyConfig.getAdminPassword();
		// Prints the host, port and admin name, but not the password.
		System.out.println("Directory Server IP:"+LDAP_SERVER+" Port:"+LDAP_SERVER_PORT+" as:"+LDAP_ADMIN_NAME);
		LDAP_USER_ROOT = PropertyConfig.getLdapUserRoot();
		LDAP_ROLE_ROOT = PropertyConfig.getLdapRoleRoot();
		LDAP_RESOURCE_ROOT = PropertyConfig.getLdapResourceRoot();
	    TEMP_ROLE_ROOT = PropertyConfig.getTempRoleRoot();	
	    ADMIN_ROLE_ROOT = PropertyConfig.getAdminRoleRoot();
		PAGE_COUNT = Integer.parseInt(PropertyConfig.getMaxPageCount());
		// The four module IDs are fixed literals rather than PropertyConfig values; the user and
		// authority modules share the same ID.
		USERMODLEID = "YW10001";
		RESOURCEMODLEID = "YW10003";
		ROLEMODLEID = "YW10002";
		AUTHORITYMODLEID = "YW10001";
	}
	
	public static int maxConnection = Integer.parseInt(PropertyConfig.getMaxConnection());
	
	public static int minConnection = Integer.parseInt(PropertyConfig.getMinConnection());
	
	/**
	 * 数据库信息
	 */
	public static DBSource LOG_DB_SOURCE =	PropertyConfig.getDBSource();

	/**
	 * 日志系统中的模块编号
	 */
	public static AppEntry[] LOG_SYS_APPS	=	PropertyConfig.getApps();
	
	/**
	 * 日志系统中当前模块的编号
	 */
	public static String	LOG_CURR_APPNO	=	PropertyConfig.getCurrAppNO();

	
	/**
	  * 数据库JNDI数据源路径
	  */
	public static String LOG_JDBC_DS =	PropertyConfig.getJDBCDS();
	
	
	/**
	 * log4j 配置文件的文件名
	 */
	public static String LOG_LOG4J_CONF	=	PropertyConfig.getLog4jConf();
	
	
	/**
	 * 
	 * 日志系统中,LDAP的编号
	 */
	public static String LOG_LDAP_NO	=	PropertyConfig.getLDAPNO();



	/**
	 * 
	 * SSO URL
	 */
	public static String SSO_LOGIN_URL	= PropertyConfig.getSSOLoginURL(); 
	
	public static String PORTAL_INDEX	= PropertyConfig.getPortalIndex();
	
	public static String NO_LOGIN_INDEX	= PropertyConfig.getNoLoginIndex();
	/**
	 * 免受SSO控制的URL匹配表
	 */
	public static String[] SSO_URL_PATTERNS	= PropertyConfig.getURLPatterns();

    /**
     * 需要登录的URL模式列表
     */
	public static String[] SSO_NEED_LOGIN_URL_PATTERNS = PropertyConfig.getNeedLoginURLPatterns();

	/**
	 * MSG_INFO_CHANGED(信息变更Msg)的固定头部信息
	 */
	public static String MSG_INFO_CHANGED_VERSION = "1.0.001.20050715";
	public static String MSG_INFO_CHANGED_TITLE = "userinfochanged";
	public static String MSG_INFO_CHANGED_FROM = "JG00.00000.0.00000000";
	/**
	 * Filled by the static block below, which runs after this initializer because initialization
	 * follows textual order.
	 */
	public static Vector MSG_INFO_CHANGED_TO = new Vector();
	
	static{
		MSG_INFO_CHANGED_TO.add("JG00.YW107.0.00000000");
	}
	
	public static String MSG_INFO_CHANGED_TRNUM = "1234.12345.20050715.00000001";
	public static String MSG_INFO_CHANGED_CONTTYPE = "0003";
	
}
