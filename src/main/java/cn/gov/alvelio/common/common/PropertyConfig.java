/*
 * Reads the client configuration file when the class is first loaded, into static fields that
 * other classes read through static getters. The static block runs three parsers in order, each
 * opening its own PropertyManager on the same file: LDAP settings, logging settings, then the SSO
 * section with its two URL pattern lists. A PropertyManagerException in any parser is printed, and
 * that parser's fields keep their previous values.
 */
package cn.gov.alvelio.common.common;

import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.DBSource;
import cn.gov.alvelio.common.util.PropertyManager;
import cn.gov.alvelio.common.util.exception.PropertyManagerException;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class PropertyConfig
{
	private static final String COMMON_CONFIG_CLIENT_FILENAME = "config_common_client.xml";
	public static String configFileName = null;
	public static String ldapServer = null;
	public static String ldapServerPort = null;
	public static String adminName = null;
	public static String adminPassword = null;
	public static String ldapUserRoot = null;
	public static String ldapRoleRoot = null;
	public static String ldapResourceRoot = null;
	public static String tempRoleRoot = null;
	public static String adminRoleRoot = null;
	public static String maxPageCount = null;
	public static String userModleID = null;
	public static String resourceModleID = null;
	public static String roleModleID = null;
	public static String authorityModleID = null;
	public static String maxConnection = null;
	public static String minConnection = null;

	private static String currAppNO = null;
	private static String log4jConf = null;
	private static String ldapNO = null;
	private static String jdbcDS = null;
  private static DBSource dbSource = null;
  private static Vector appEntries = new Vector();
  private static String SSOLoginURL = null;
  private static String portalIndex = null;
  private static String noLoginIndex = null;
  private static Vector unlimitedURLPatterns = new Vector();
  private static Vector needLoginURLPatterns = new Vector();

  static {
  	// These calls run after all the field initializers above because static initialization follows
  	// textual order. If they came first, the later "= null" initializers would wipe what they
  	// loaded, and the pattern vectors would not yet exist.
  	analysisProperty();
  	parseConfParam();
    parseSSOConf();
  }
  
  /**
   * All state is static, so instances carry nothing.
   */
  public PropertyConfig() {
  }
  
	/**
	 * This method is public, so calling it again rereads the LDAP settings from the file. Values
	 * are stored as raw strings, and the numeric ones are parsed by callers such as Constant.
	 */
	public static void analysisProperty()
	{
		try
		{
			PropertyManager pm = new PropertyManager(COMMON_CONFIG_CLIENT_FILENAME);
			ldapServer = pm.getProperty("LDAPConfig.ldapServer");
			// The port arrives as text, and Constant parses it, so a non-numeric value fails there
			// rather than here.
			ldapServerPort = pm.getProperty("LDAPConfig.ldapServerProt");
			adminName = pm.getProperty("LDAPConfig.ldapAdminName");
			adminPassword = pm.getProperty("LDAPConfig.ldapAdminPassword");
			ldapUserRoot = pm.getProperty("LDAPConfig.ldapUserRoot");
			ldapRoleRoot = pm.getProperty("LDAPConfig.ldapRoleRoot");
			ldapResourceRoot = pm.getProperty("LDAPConfig.ldapResourceRoot");
			tempRoleRoot = pm.getProperty("LDAPConfig.tempRoleRoot");
			adminRoleRoot = pm.getProperty("LDAPConfig.adminRoleRoot");
			maxPageCount = pm.getProperty("LDAPConfig.maxPageCount");
			userModleID = pm.getProperty("LDAPConfig.userModleID");
			resourceModleID = pm.getProperty("LDAPConfig.resourceModleID");
			roleModleID = pm.getProperty("LDAPConfig.roleModleID");
			authorityModleID = pm.getProperty("LDAPConfig.authorityModleID");
      maxConnection = pm.getProperty("LDAPConfig.maxConnection");
      minConnection = pm.getProperty("LDAPConfig.minConnection");
		}
		catch(PropertyManagerException e)
		{			System.out.println("[cn.gov.alvelio.common.common.PropertyConfig.analysisProperty()]读取配置文件时发生异常："+COMMON_CONFIG_CLIENT_FILENAME);
			e.printStackTrace();
		}
	}
  /**
   * Loads the logging settings, opening the file afresh like the other parsers.
   */
  private static void parseConfParam() {
      try
      {
          PropertyManager pm = new PropertyManager(COMMON_CONFIG_CLIENT_FILENAME);
          currAppNO = pm.getProperty("ULogConfig.ULogCurrAppNO");
          log4jConf = pm.getProperty("ULogConfig.ULogLog4jConf");
          ldapNO = pm.getProperty("ULogConfig.ULogLDAPNO");
      } catch (PropertyManagerException e) {
          System.out.println("[cn.gov.alvelio.common.common.PropertyConfig.parseConfParam()]读取配置文件时发生异常："+COMMON_CONFIG_CLIENT_FILENAME);
          e.printStackTrace();
      }
  }
  private static void parseSSOConf() {
      try {
          PropertyManager pm = new PropertyManager(COMMON_CONFIG_CLIENT_FILENAME);
          //解析SSO属性
          Element ssoConfig = pm.getChildrenElement("SSOConfig");
          //获取登录URL

          SSOLoginURL = ssoConfig.getChild("SSOLoginURL").getText();
          //获取门户URL
          portalIndex = ssoConfig.getChild("PortalIndex").getText();
          //获取未登录首页URL
          noLoginIndex = ssoConfig.getChild("NoLoginIndex").getText();

          // Writes the three loaded URLs to standard output at load time.
          System.out.println("PropertyConfig.SSOLoginURL = " + SSOLoginURL);
          System.out.println("PropertyConfig.portalIndex = " + portalIndex);
          System.out.println("PropertyConfig.noLoginIndex = " + noLoginIndex);
          
          Element unlimitedURLPatternsElement = ssoConfig.getChild("UnlimitedURLPatterns");
          // getChildren returns every child element whatever its name, and each one's text is
          // appended in document order. The vector is only ever appended to, so running this again
          // would duplicate entries.
          List patterns = unlimitedURLPatternsElement.getChildren();
          for (int i = 0; i < patterns.size(); i++) {
              Element pattern = (Element)patterns.get(i);
              unlimitedURLPatterns.add(pattern.getText());
          }
          Element needLoginURLPatternsElement = ssoConfig.getChild("NeedLoginURLPatterns");
          List needLoginURLPatternsList = needLoginURLPatternsElement.getChildren();
          for (int i = 0; i < needLoginURLPatternsList.size(); i++) {
              Element pattern = (Element) needLoginURLPatternsList.get(i);
              needLoginURLPatterns.add(pattern.getText());
          }
      } catch (PropertyManagerException e) {
          System.out.println("[cn.gov.alvelio.common.common.PropertyConfig.parseSSOConf()]读取配置文件时发生异常："+COMMON_CONFIG_CLIENT_FILENAME);
          e.printStackTrace();
      }
  }
	/**
	 * These plain getters return the loaded string, or null if it was never read; none of them
	 * reloads the file.
	 */
	public static String getLdapServer()
	{
		return ldapServer;
	}
	public static String getLdapServerPort()
	{
		return ldapServerPort;
	}
	public static String getAdminName()
	{
		return adminName;
	}
	public static String getAdminPassword()
	{
		return adminPassword;
	}
	public static String getLdapUserRoot()
	{
		return ldapUserRoot;
	}
	public static String getLdapRoleRoot()
	{
		return ldapRoleRoot;
	}
	public static String getLdapResourceRoot()
	{
		return ldapResourceRoot;
	}
	public static String getMaxPageCount()
	{
		return maxPageCount;
	}
	public static String getUserModleID()
	{
		return userModleID;
	}
	public static String getResourceModleID()
	{
		return resourceModleID;
	}
	public static String getRoleModleID()
	{
		return roleModleID;
	}
	public static String getAuthorityModleID()
	{
		return authorityModleID;
	}
	public static String getMaxConnection()
	{
		return maxConnection;
	}
	public static String getMinConnection()
	{
		return minConnection;
	}

	public static String getTempRoleRoot()
	{
		return tempRoleRoot;
	}

	public static String getAdminRoleRoot()
	{
		return adminRoleRoot;
	}
  public static String getCurrAppNO()
  {
      return currAppNO;
  }
  public static String getLDAPNO()
  {
      return ldapNO;
  }
  public static String getJDBCDS()
  {
      return jdbcDS;
  }
  public static String getLog4jConf()
  {
      return log4jConf;
  }
  public static DBSource getDBSource()
  {
      return dbSource;
  }
  /**
   * Copies the stored entries into a new array on each call, casting each one to AppEntry; the
   * entry objects themselves are shared, not copied.
   */
  public static AppEntry[] getApps()
  {
      AppEntry[] apps = new AppEntry[appEntries.size()];
      for (int i=0; i < apps.length; i++) {
          apps[i] = (AppEntry)appEntries.get(i);
      }
      return apps;
  }
  public static String getSSOLoginURL() {
      return SSOLoginURL;
  }
  public static String getPortalIndex() {
      return portalIndex;
  }
  public static String getNoLoginIndex() {
      return noLoginIndex;
  }

  /**
   * Returns a new array on each call, so callers cannot change the stored pattern list through it.
   */
  public static String[] getURLPatterns() {
      String[] result = new String[unlimitedURLPatterns.size()];
      unlimitedURLPatterns.copyInto(result);
      return result;
  }
  /**
   * Works like getURLPatterns but also prints every pattern to standard output on each call.
   */
  public static String[] getNeedLoginURLPatterns() {
      String[] urlList = new String[needLoginURLPatterns.size()];
      needLoginURLPatterns.copyInto(urlList);
      System.out.println("需要登录的URL模式列表开始");
      for (int i = 0; i < urlList.length; i++) {
          System.out.println(urlList[i]);
      }
      System.out.println("需要登录的URL模式列表结束");
      return urlList;
  }

}
