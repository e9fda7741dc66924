package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.api.usermanage.impl.OrganizationManagerImpl;

/**
 * this class helps user to get an OrganizationControl object
 *
 */
public class OrganizationManagerFactory
{
  public OrganizationManagerFactory()
  {
  }

  /**
   * Each call returns a new OrganizationManagerImpl, so instances are never shared.
   */
  public OrganizationManager create()
  {
    return new OrganizationManagerImpl();
  }
}
