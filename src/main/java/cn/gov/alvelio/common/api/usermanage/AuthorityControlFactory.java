/*
 * Hands callers an AuthorityControlInterface, building a new AuthorityControlImpl on each create
 * call.
 */
package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.api.usermanage.impl.AuthorityControlImpl;

public class AuthorityControlFactory
{
  public AuthorityControlFactory()
  {
  }

  public AuthorityControlInterface create()
  {
    return (AuthorityControlInterface) new AuthorityControlImpl();
  }
}
