package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.api.usermanage.impl.RoleControlImpl;

/**
 * this class helps user to get an RoleControl object

 *
 */
public class RoleControlFactory
{
  public RoleControlFactory()
  {
  }

  /**
   * Each call returns a new RoleControlImpl, so instances are never shared.
   */
  public RoleControlInterface create()
  {
    return (RoleControlInterface) new RoleControlImpl();
  }
}
