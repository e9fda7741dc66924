package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * operations on managing Domains
 *
 */
public interface DomainControlInterface
{
  /**
   * Interface fields are implicitly static and final, and string constants are inlined into the
   * classes that use them. Changing a value means recompiling every caller.
   */
  public final static String DOMAINID = "domainID";
  public final static String DOMAINNAME = "domainName";
  public final static String DOMAINIP = "domainIP";
  public final static String DOMAINPORT = "domainPort";
  public final static String DOMAINLOGONURL = "domainLogonURL";
  public final static String DOMAINLOGOFFURL = "domainLogoffURL";
  public final static String DOMAINLOGONPAGEURL = "domainLogonPageURL";
  public final static String DOMAINERRORPAGEURL = "domainErrorPageURL";
  public final static String DESCRIPTION = "description";

  /**
   * to add a new domain<code>domainInfo</code> into database
   * @param domainInfo DomainInfo ojbect of new domain
   * @return boolean true: successed; false: failed
   * @throws Exception if the domainInfo is null, or the called has no permision
   */

  public boolean addDomainInfo(DomainInfo domainInfo) throws Exception;

  /**
   * to remove the domain with domainID<code>domainID</code>
   * @param domainID String id of the domain that will be removed
   * @return boolean true: successed; false: failed
   * @throws Exception if the domainID is null, or this ID has no entry in the database
   * or the caller has no permision
   */

  public boolean removeDomainInfo(String domainID) throws Exception;

  /**
   * to modify the domain<code>domainInfo</code>
   * @param domainInfo DomainInfo object of domain info that is to be changed
   * @return boolean true: successed; false: failed
   * @throws Exception if the domainInfo is null, or the called has no permission
   */

  public boolean modifyDomainInfo(DomainInfo domainInfo) throws Exception;

  /**
   * to find domain<code>domainID</code>'s info
   * @param domainID String id of the domain that you want to query
   * @return DomainInfo object of the domain, null if no domain is found
   * @throws Exception if the domainID is null, or this ID has no entry in the datebase
   *
   */

  public DomainInfo findDomainInfo(String domainID) throws Exception;

  /**
   * to add a root node of domainInfo into database
   * @param rootResourceInfo ResourceInfo ojbect of new resource
   * @throws Exception if the domainInfo is null, or the called has no permision
   * @return boolean
   */
  public boolean addResourceInfo(ResourceInfo rootResourceInfo) throws
      Exception;

  /**
   * This overload returns a Collection of matches for a query vector with start and rows, while
   * findDomainInfo(String) returns a single DomainInfo.
   */
  public Collection findDomainInfo(Vector queryCondition,
      int start, int rows) throws Exception;

  public Collection getRootResourceList(String domainID) throws
      Exception;

}
