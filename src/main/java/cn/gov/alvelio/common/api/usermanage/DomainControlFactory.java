package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.api.usermanage.impl.DomainControlImpl;

/**
 * this class helps user to get a DomainControl object
 *
 */
public class DomainControlFactory
{
  public DomainControlFactory()
  {
  }

  /**
   * Each call returns a new DomainControlImpl, so instances are never shared.
   */
  public DomainControlInterface create()
  {
    return (DomainControlInterface) new DomainControlImpl();
  }
}
