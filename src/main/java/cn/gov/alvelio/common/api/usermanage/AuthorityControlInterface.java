package cn.gov.alvelio.common.api.usermanage;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * this interface define operations on authority management<br>
 * the user will get the AutoryControlInterface object from the AuthorityControlFactory
 *
 */
public interface AuthorityControlInterface
{

  /**
   * to test if user<code>userID</code> has permession to the resource<code>resourceID</code>
   * @param userID String id of the user who wants to access the resource
   * @param resourceID String id of the resource that the user wants to access
   * @return boolean true: yes; false: no
   * @throws Exception if the userID or resourceID is null, or has no entry in the database
   */
  public boolean hasAuthority(String userID, String resourceID) throws
      Exception;

  /**
   * to give the user<code>userID</code> some authorities(they are resources<code>authorities</code>)
   * @param userID String who will be given authorities
   * @param funcID String the ID of the menu where we set the authority
   * @param authorities collection of authorities to be given to the user
   * @return boolean true: successed; false: failed
   * @throws Exception if the userID or funcID is null, or has no entry in the database
   */
  public boolean giveAuthority(String userID, String funcID,
                               Collection authorities) throws Exception;

  /**
   * to take the authorities(resources<code>authorities</code>) which user has back from him
   * @param userID String of the user
   * @param funcID String the ID of the menu where we set the authority
   * @param authorities Collection of the authorities that will be taken back
   * @return boolean true: successed; false: failed
    * @throws Exception if the userID or funcID is null, or has no entry in the database
   */
  public boolean takeAuthorityBack(String userID, String funcID, Collection
                                   authorities)
      throws Exception;

  /**
   * get the user<codve>userID</code>'s authority list
   * @param userID String
   * @return Collection of ResourceInfo objects
   * @throws Exception if the userID is null, or has no entry in the database
   */
  public Collection getUserAuthorityList(String userID) throws Exception;

  /**
   * these list of ResourceInfo objects means what the user<code>userID</domain> can access in the node that the code>dnOfResource</code> in nodes' tree.
   * @param userID String id of the user
   * @param dnOfResource String the resource that you want to get list of ResourceInfo objects who can be accessed by the user<code>userID</domain> in the nodes' tree
   * @return Collection of ResourceInfo objects
   * @throws Exception if the userID is null, or has no entry in the database
   */
  public Collection getUserAuthorityList(String userID, String dnOfResource) throws
      Exception;




  /**
   * Unlike the other methods, this one declares no checked exception, so an implementation has to
   * report trouble as false or as an unchecked exception. It takes the servlet request, which ties
   * callers to the servlet API.
   */
  public boolean isLogon(javax.servlet.http.HttpServletRequest request);
}
