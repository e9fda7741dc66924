package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * operations on managing Organizations
 *
 */
public interface OrganizationManager
{
  /**
   * Constant names and their string values differ in places. PARENTID is "fatherID" and
   * ORGANIZATIONNAME is "orgName". Match on the value, not the constant name. Casing also varies
   * ("BelongsTo", "Level" and "PertainTo" start upper-case, "affiliatedTo" does not), so use the
   * constants rather than retyping the strings. Being compile-time constants, they are inlined
   * into callers, so changing one requires recompiling every user.
   */
  public final static String ORGANIZATIONID = "organizationID";
  public final static String ORGANIZATIONNAME = "orgName";
  public final static String ORGANIZATIONTYPE = "organizationType";
  public final static String PARENTID = "fatherID";
  public final static String LINKMAN = "linkman";
  public final static String ADDRESS = "address";
  public final static String DESCRIPTION = "description";
  public final static String ATPLACE = "atPlace";
  public final static String BELONGSTO = "BelongsTo";
  public final static String LEVEL = "Level";
  public final static String KINDOFDEPARTMENT = "KindOfDepartment";
  public final static String PERTAINTO = "PertainTo";
  public final static String AFFILIATEDTO = "affiliatedTo";
  public final static String POSTCODE = "postcode";
  public final static String TELEPHONE = "telephone";
  public final static String PRINCIPAL = "Principal";
  public final static String FAXNUMBER = "faxNumber";
  public final static String CHARGEDORGNAME = "chargedOrgName";
  public final static String ORDERNUMBER = "orderNumber";
  public final static String ISDELETED = "isDeleted";


  /**
   * add a new organization<code>organizationInfo</code> into database
   * @param organizationInfo OrganizationInfo object of the new organization
   * @return boolean true: successed; false: failed
   * @throws Exception if the organization is null, or has no entry in the database
   */
  public boolean addOrganization(OrganizationInfo organizationInfo) throws
      Exception;

  /**
   * to remove the organization with organizationID<code>organizationID</code> from db
   * @param organizationID String id of the organization that will be removed
   * @return boolean true: successed; false: failed
   * @throws Exception if the organizationID is null, or has no entry in the database
   */
  public boolean removeOrganization(String organizationID) throws Exception;

  /**
   * to modify the organization<code>organizationInfo</code>
   * @param organizationInfo OrganizationInfo object thas has new info
   * @return boolean true: successed; false: failed
   * @throws Exception if the organization is null, or has no entry in the database
   */
  public boolean modifyOrganization(OrganizationInfo organizationInfo) throws
      Exception;

  /**
   * to find the organization with organizationID<code>organizationID</code> from db
   * @param organizationID the id of the organization that we want to query
   * @return OrganizationInfo object of the organization, null if no organization is found
   * @throws Exception if the organization is null, or has no entry in the database
   */
  public OrganizationInfo findOrganization(String organizationID) throws
      Exception;

  /**
   * This overload takes a query vector plus start and rows and returns a Collection, unlike
   * findOrganization(String), which returns one OrganizationInfo.
   */
  public Collection findOrganization(Vector queryCondition,
      int start, int rows) throws Exception;

  /**
   * to get some child organizations<code>organizationID</code> from organizationInfo
   * @param organizationID String
   * @return Collection of OrganizationInfo objects
   * @throws Exception if the organization is null, or has no entry in the database
   */
  public Collection getSubOrganization(String organizationID) throws
      Exception;

  /**
   * to get the list of ids of the members who belong to a organization<code>organizationID</code>
   * @param organizationID the id of the organization that we want to query
   * @param isContainSubTree whether we will scan whole subtree or not
   * @return Collection of ids
   * @throws Exception if the organization is null or has no entry in the database
   * or the user has no permision
   */
  public Collection getMemberList(String organizationID,
      boolean isContainSubTree) throws Exception;

  /**
   * get count of users in a organization<code>organizationID</code><br>
   * if the organizationID is null, we will consider that we want to get the total people count
   * and because we use organizationID as a part of key when in add_Person operation, the organizationID CANNOT BE null
   * @param organizationID the count ofthis organization's people we want to get
   * @param canScanWholeSubTree whether we can scan the whole subtree of this take or not
   * @return int count of user in this organizationID
   * @throws Exception if the organizationID has no entry in the database, the organizationID is null and the called has no permision
   */
  public int getDuplicationCount(String organizationID,
      boolean canScanWholeSubTree) throws Exception;

  /**
   * Same parameter list as getDuplicationCount, so callers must pick by name. Both return an int
   * count.
   */
  public int countMembers(String organizationID,
      boolean canScanWholeSubTree) throws Exception;



}
