/*
 * Password handler that passes the username and password to the LDAP interface's static
 * authenticate method, ignoring the request.
 */
package cn.gov.alvelio.common.sso.auth.provider;

import cn.gov.alvelio.common.sso.ldap.NSSOLdapInterface;

import javax.servlet.ServletRequest;

public class SampleHandler extends WatchfulPasswordHandler {

	public boolean authenticate(ServletRequest req, String username, String password) {
		return NSSOLdapInterface.authenticate(username, password);
	}

}
