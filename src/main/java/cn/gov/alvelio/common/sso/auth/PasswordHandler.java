/*
 * Extension point that decides whether a username and password pair authenticates.
 */
package cn.gov.alvelio.common.sso.auth;

import javax.servlet.ServletRequest;

public interface PasswordHandler extends AuthHandler {

	public boolean authenticate(ServletRequest request, String username,
			String password);

}
