package cn.gov.alvelio.common.api.usermanage;

import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * operations on managing users
 *
 */

public interface UserControlInterface {
  /**
   * The user id key is "myUserID", not "userID". Match on this value when building query
   * conditions by hand.
   */
  public final static String USERID = "myUserID";
  public final static String PASSWORD = "password";
  public final static String USERNAME = "userName";
  public final static String USERTYPE = "userType";
  public final static String LASTLOGONTIME = "lastLogonTime";
  public final static String ENABLED = "enabled";
  public final static String VALIDATELEVEL = "validateLevel";
  public final static String PASSWORDRESETCODE = "passwordResetCode";
  public final static String DESCRIPTION = "description";

  /**
   * USERDN and DUPUSERDN are separate keys, one for the user's own DN and one for the DN of a
   * duplicate.
   */
  public final static String USERDN = "userDN";
  public final static String DUPUSERDN = "dupUserDN";

  public final static String SEX = "sex";
  public final static String BIRTHDAY = "birthday";
  public final static String STARTWORKDATE = "startWorkDate";
  public final static String NATIONALITY = "nationality";
  public final static String ICARDNO = "iCardNo";
  public final static String BORNPLACE = "bornPlace";
  public final static String NOWMAJOR = "nowMajor";
  public final static String MAJORTYPE = "majorType";
  public final static String MOBILE = "mobile";
  public final static String HIGHESTDEGREE = "highestDegree";
  public final static String DEPARTMENT = "department";
  public final static String POSITION = "position";
  public final static String TITLE = "title";
  public final static String WORKTIME = "workTime";
  public final static String TELEPHONE = "telephone";
  public final static String EMAIL = "email";
  public final static String SCHOOL = "school";
  public final static String STUDYMAJOR = "studyMajor";
  public final static String POST = "post";
  public final static String ORDERNUMBER = "orderNumber";
  public final static String ISDELETED = "isDeleted";
  public final static String CAIDNO = "caID";

  /**
   * The stored key is the generic "attr1", not a name derived from the constant. Look for "attr1"
   * as well when tracing this field.
   */
  public final static String POSITION_LEVEL = "attr1";

  /**
   * Every failure code is negative and distinct, and success is 1. No code uses 0, so a caller can
   * test the result against LOGON_OK or simply check whether it is greater than zero.
   */
  public final static int LOGON_NOUSER = -1;
  public final static int LOGON_PASSWORDINCORRECT = -2;
  public final static int LOGON_USERDELETED = -3;
  public final static int LOGON_DISABLED = -4;
  public final static int LOGON_OK = 1;

  /**
   * to add a new user<code>userInfo</code> to the organization<code>organizationID</code> for the db
   * @param userInfo UserInfo object of the new user
   * @param organizationID String the ID of the organization where the userInfo will be added
   * @return boolean true: successed; false: failed
   * @throws Exception if the userInfo is null, or the called has no permision
   */

  public boolean addUserInfo(UserInfo userInfo, String organizationID) throws
      Exception;

  /**
   * to remove the user with id<code>userID</code> from db
   * @param userID the id in database of the user that will be deleted
   * @return boolean true: successed; false: failed
   * @throws Exception if the userID is null, or has no entry in the database
   * or the called has no permision
   */
  public boolean removeUserInfo(String userID) throws Exception;

  /**
   * to modify the userInfo's info, modify the userInfo to the new info
   * @param userInfo UserInfo object that contains the new data
   * @return boolean true: successed; false: failed
   * @throws Exception if the userInfo is null
   * or the called has no permision
   */

  public boolean modifyUserInfo(UserInfo userInfo) throws Exception;

  /**
   * to find the user with such user<code>userID</code> info, but no resource attribute info
   * @param userID String id of the user who you want to query
   * @return UserInfo object of the user with id <code>userID</code>
   */

  public UserInfo findUser(String userID) throws Exception;

  /**
   * to change the password for the user
   * @param userID String of the user who will change his(her) password
   * @param oldPassword String the user's old password
   * @param newPassword String the user's new password
   * @return boolean true: successed; false: failed
   * @throws Exception if the userID is null, or has no entry in the database
   * or the new password is null
   */
  public boolean changePassword(String userID, String oldPassword,
                                String newPassword) throws Exception;

  /**
   * This overload takes a query vector plus start and rows. The next one adds an organization and
   * an isIncludeDeleted flag in front of the paging arguments.
   */
  public Collection findUser(Vector queryCondition, int start,
                                          int rows) throws Exception;

  public Collection findUser(Vector queryCondition,
                                          String organizationID,
                                          boolean isIncludeDeleted, int start,
                                          int rows) throws Exception;


  /**
   * userIDList is a single String, not a Collection, even though it names several users.
   */
  public boolean userMove(String userIDList, String organizationID) throws
      Exception;

  /**
   * setDuplication, getUserDuplicationInfo and undoUserDuplication work on the same userID and
   * dupUserID pair. undoUserDuplication returns nothing, so failure can only surface as an
   * exception.
   */
  public boolean setDuplication(String userID, String dupUserID) throws
      Exception;

  public Collection getUserDuplicationInfo(String userID) throws Exception;

  public void undoUserDuplication(String userID, String dupUserID) throws
      Exception;

  /**
   * This returns only a count for the query vector, with no paging arguments.
   */
  public int findDupUserCount(Vector queryCondition) throws Exception;

  /**
   * isDynamicSearch and the current user's organization id are passed alongside the query vector,
   * and no paging arguments are taken.
   */
  public Collection findUserInfo(Vector queryCondition,
                                   String currentUserOrganizationID,
                                   boolean	isDynamicSearch) throws Exception;

  
  /** 验证用户登录,验证成功则返回LOGON_OK,验证失败返回用户登录失败的原因
   *  如：LOGON_NOUSER，LOGON_DISABLED
   */
  public int logon(String userName, String password) throws Exception;
  					

}
