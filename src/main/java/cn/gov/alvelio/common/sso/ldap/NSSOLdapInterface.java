/*
 * Authenticates an SSO user by delegating to UserControlImpl.logon.
 */
package cn.gov.alvelio.common.sso.ldap;

import cn.gov.alvelio.common.usermanage.control.UserControlImpl;
import cn.gov.alvelio.common.usermanage.control.UserControlInterface;

/**
 * SSO对目录服务器的访问
 */
public class NSSOLdapInterface {

  /**
   * 检查目录中该用户的口令，用户不存在、已删除、已禁用或口令错误时返回false
   */
  public static boolean authenticate(String user, String password) {
    // Only LOGON_OK gives true; any other code, or any exception (whose stack trace is printed),
    // gives false.
    try {
      return new UserControlImpl().logon(user, password) == UserControlInterface.LOGON_OK;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
