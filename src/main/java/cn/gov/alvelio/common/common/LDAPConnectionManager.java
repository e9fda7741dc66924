/*
 * Opens and closes LDAP connections to the host and port held in Constant. Anonymous and user
 * connections are only connected, never bound; the admin connection is connected and then
 * authenticated with the admin credentials.
 */
package cn.gov.alvelio.common.common;

import netscape.ldap.LDAPConnection;

/**
 * 取得LDAP连接的操作类
 *
 */
public class LDAPConnectionManager {
    /**
     * 取得一个匿名的LDAP连接
     */
    public static LDAPConnection getConnection() throws Exception {
        String MY_HOST = Constant.LDAP_SERVER;
        int MY_PORT = Constant.LDAP_SERVER_PORT;
        LDAPConnection ldap = new LDAPConnection();
        ldap.connect(MY_HOST, MY_PORT);
        return ldap;
    }
    
    
  /**
   * 取得一个系统管理员的LDAPConnection
   * @throws Exception
   */
    public static LDAPConnection getAdminConnection() throws Exception {
    	LDAPConnection ldap = getUserConnection( Constant.LDAP_ADMIN_NAME,  Constant.LDAP_ADMINP_PASSWORD );
    	// Authenticates after connecting, because getUserConnection does not bind; without this
    	// call the connection stays anonymous.
    	ldap.authenticate( Constant.LDAP_ADMIN_NAME,  Constant.LDAP_ADMINP_PASSWORD );
    	return ldap;
    }
    
    /**
     * 为指定用户DN建立一个LDAP连接（不进行认证）
     * @param userDN
     * @param password
     * @throws Exception
     */
    public static LDAPConnection getUserConnection(String userDN, String password) throws Exception {
        String MY_HOST = Constant.LDAP_SERVER;
        int MY_PORT = Constant.LDAP_SERVER_PORT;
        LDAPConnection ldap = new LDAPConnection();
        
        ldap.connect(MY_HOST, MY_PORT);
        return ldap;
    }
    
    /**
     * 关闭一个连接
     * @param con
     * @throws Exception
     */
    public static void closeConnection(LDAPConnection con) throws Exception {
        // A null or already disconnected connection is ignored, so closing the same connection
        // twice does nothing more.
        if ((con == null) || (!con.isConnected())) return;
        con.disconnect();
    }}
