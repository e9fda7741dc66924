/*
 * Implements the authority interface by passing each permission lookup, grant and revoke straight
 * to one AuthorityControlDAO, adding only a domain existence check before the domain-scoped
 * listing and a session check for login state.
 */
package cn.gov.alvelio.common.authoritymanage.control;

import cn.gov.alvelio.common.authoritymanage.dao.AuthorityControlDAO;
import cn.gov.alvelio.common.resourcemanage.control.DomainControlImpl;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AuthorityControlImpl implements AuthorityControlInterface {
    /**
     * One DAO per instance, shared by every delegating method; the class holds no other state.
     */
    private AuthorityControlDAO dao = new AuthorityControlDAO();

    public Collection getUserAuthorityList(String userID) throws Exception {
        return dao.getUserResourceList(userID);
    }

    public boolean giveAuthority(String userID, String toUserID, Collection resourceList) throws Exception {
        return dao.giveAuthorityTo(userID, toUserID, resourceList);
    }

    public boolean takeAuthorityBack(String userID, String fromUserID, Collection resourceList) throws Exception {
        return dao.takeAuthorityBack(userID, fromUserID, resourceList);
    }

    public boolean hasAuthority(String userID, String url) throws Exception {
        return dao.hasAuthority(userID, url);
    }

    public Collection getUserSelfResourceList(String userID) throws Exception {
        return dao.getUserSelfResourceList(userID);
    }

    public Collection getUserByAuthority(String ByUserID) throws Exception {
        return dao.getUserByAuthority(ByUserID);
    }

    public Collection getUserAuthorityList(String userID, String domainID)
        throws Exception {
        // The domain is checked first, so an unknown domainID raises an Exception instead of
        // producing an empty collection.
        DomainControlImpl impl = new DomainControlImpl();

        //判断domainID是否存在
        if (!impl.isExistDomain(domainID)) {
            throw new Exception("The domainID is not exist!");
        } else {
            return dao.getUserResourceList(userID, domainID);

        }
    }

    public boolean isLogon(HttpServletRequest request) {
        // getSession() creates a session when none exists, so a request without one gets a fresh
        // empty session and the check yields false.
        HttpSession session = request.getSession();
        // Logged on means only that the "userInfo" attribute is non-null; its value is not
        // inspected.
        if (session.getAttribute("userInfo") != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the domain-scoped lookup with an empty user ID and domain "YW100" and prints the
     * collection, or throws if that domain does not exist.
     */
    public static void main(String[] args) throws Exception {
        AuthorityControlImpl impl = new AuthorityControlImpl();
        System.out.println(impl.getUserAuthorityList("", "YW100"));
    }
}
