package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.api.usermanage.impl.UserControlImpl;

/**
 * this class helps user to make an UserControl object
 * the user will get an object that implement the UserControlInterface interface
 *
 */
public class UserControlFactory
{
  public UserControlFactory()
  {
  }

  /**
   * Each call returns a new UserControlImpl, so instances are never shared.
   */
  public UserControlInterface create()
  {
    return new UserControlImpl();
  }
}
