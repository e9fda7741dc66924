/*
 * Exposes user authority operations by delegating to one AuthorityControlDAO held per instance:
 * listing a user's resources, granting and revoking resources between users, and checking URL
 * access. Most methods pass their arguments straight through and return the DAO's result. The
 * domain-scoped resource list first confirms that the domain exists. The login check reads only
 * the HTTP session and never touches the DAO.
 */
package cn.gov.alvelio.common.api.usermanage.impl;

import cn.gov.alvelio.common.api.usermanage.AuthorityControlInterface;
import cn.gov.alvelio.common.authoritymanage.dao.AuthorityControlDAO;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AuthorityControlImpl implements AuthorityControlInterface {
	/**
	 * Created with the object and shared by every method, so all calls on one instance go through
	 * the same DAO.
	 */
	private AuthorityControlDAO dao = new AuthorityControlDAO();
	/**
	 * 我的授权资源
	 */
	public Collection getUserAuthorityList(String userID) throws Exception {
		return dao.getUserResourceList(userID);
	}

	/**
	 * 将userID拥有的资源授权给toUserID
	 * @throws Exception
	 */
	public boolean giveAuthority(String userID, String toUserID, Collection resourceList) throws Exception {
		return dao.giveAuthorityTo(userID, toUserID, resourceList);
	}

	

	
	/* (non-Javadoc)
	 * @see cn.gov.alvelio.common.api.usermanage.AuthorityControlInterface#hasAuthority(java.lang.String, java.lang.String)
	 */
	public boolean hasAuthority(String userID,String url) throws Exception {
		return dao.hasAuthority(userID, url);
	}
	public Collection getUserSelfResourceList(String userID) throws Exception
	{
		return dao.getUserSelfResourceList(userID);
	}
	public Collection getUserByAuthority(String ByUserID) throws Exception {
		return dao.getUserByAuthority(ByUserID);
	}
	public Collection getUserAuthorityList(String userID,String domainID) throws Exception
	{
		// The domain check runs before the DAO query, so an unknown domainID fails with an
		// exception and getUserResourceList is never reached.
		cn.gov.alvelio.common.resourcemanage.control.DomainControlImpl impl = new cn.gov.alvelio.common.resourcemanage.control.DomainControlImpl();
		if(!impl.isExistDomain(domainID))
			throw new Exception("The domainID is not exist!");
		return dao.getUserResourceList(userID,domainID);
	}
	/* (non-Javadoc)
	 * @see cn.gov.alvelio.common.api.usermanage.AuthorityControlInterface#takeAuthorityBack(java.lang.String, java.lang.String, java.util.Collection)
	 */
	public boolean takeAuthorityBack(String userID, String fromUserID,
			Collection resourceList) throws Exception {
		return dao.takeAuthorityBack(userID, fromUserID, resourceList);
		
	}
	
	/* (non-Javadoc)
	 * @see cn.gov.alvelio.common.api.usermanage.AuthorityControlInterface#isLogon(javax.servlet.http.HttpServletRequest)
	 */
	public boolean isLogon(HttpServletRequest request) {
		// getSession() with no argument creates a session when none exists, so this never sees
		// null. A fresh session simply lacks userInfo and the method returns false.
		HttpSession session = request.getSession();
		if(session.getAttribute("userInfo")!=null)
			return true;
		else
			return false;
	}
}
