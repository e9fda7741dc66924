package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.api.usermanage.impl.ResourceControlImpl;

/**
 * this class helps user to get an ResourceControl object
 *
 */
public class ResourceControlFactory
{
  public ResourceControlFactory()
  {
  }

  /**
   * Each call returns a new ResourceControlImpl, so instances are never shared.
   */
  public ResourceControlInterface create()
  {
    return (ResourceControlInterface) new ResourceControlImpl();
  }
}
