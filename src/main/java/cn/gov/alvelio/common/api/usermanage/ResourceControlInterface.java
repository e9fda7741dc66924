package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * operations on managing Resources
 *
 */
public interface ResourceControlInterface
{
  /**
   * Use these names exactly as they stand. PARENETID maps to "myParentID" and DESCRITPION maps to
   * "description". As compile-time constants they are inlined into callers, so changing a value
   * requires recompiling every user.
   */
  public final static String RESOURCEID = "resourceID";
  public final static String RESOURCENAME = "resourceName";
  public final static String RESOURCETYPE = "resourceType";
  public final static String DOMAINID = "domainID";
  public final static String URL = "url";
  public final static String PARENETID = "myParentID";
  public final static String ENABLED = "enabled";
  public final static String DESCRITPION = "description";

  /**
   * to get a brother node list that is belong to the parent node that whose ResourceID is <code>parentResourceID</code>
   * @param parentResourceID String
   * @return Collection of ResourceInfo objects
   */
  public Collection getChildResourceInfo(String parentResourceID) throws
      Exception;

  /**
   * This overload takes a query vector plus start and rows and returns a Collection, whereas
   * findResourceInfo(String) returns one ResourceInfo.
   */
  public Collection findResourceInfo(Vector queryCondition,
                                           int start,
                                           int rows) throws Exception;

  /**
   * to modify the resource<code>resourceInfo</code>, the infomation of resource will change to <code>resourceInfo</code>
   * @param resourceInfo ResourceInfo ojbect of new resource
   * @throws Exception  if the resourceInfo is null, or the called has no permision
   * @return boolean
   */
  public boolean modifyResourceInfo(ResourceInfo resourceInfo) throws Exception;

  /**
   * to remove the referenced resource<code>resourceID</code> and its sub resource if referenced resource has childs in nodes' tree
   * @param resourceID the node in data dictionary
   * @return boolean true: successed; false: failed
   * @throws Exception if the resourceID is null, or has no entry in the database
   * or the context mistake
   */
  public boolean removeResourceInfo(String resourceID) throws Exception;

  /**
   * to add a new resource<code>resourceInfo</code> into database
   * @param resourceInfo ResourceInfo ojbect of new resource
   * @throws Exception if the resourceInfo is null, or the called has no permision
   * @return boolean
   */
  public boolean addResourceInfo(ResourceInfo resourceInfo) throws Exception;


  /**
   * to find the resourceInfo<code>resourceID</code>'s info
   * @param resourceID the ResourceInfo id of the resource you want to query
   * @return resource info
   */
  public ResourceInfo findResourceInfo(String resourceID) throws Exception;


  /**
   * The url is checked within the given domainID, so the same url can give different answers in
   * different domains.
   */
  public boolean isRegistURL(String url, String domainID) throws Exception;



}
