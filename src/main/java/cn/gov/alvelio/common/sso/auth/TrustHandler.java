/*
 * Extension point deriving a login username from request data, without a password.
 */
package cn.gov.alvelio.common.sso.auth;

import javax.servlet.ServletRequest;

public interface TrustHandler extends AuthHandler {

	public String getUsername(ServletRequest request);

}
