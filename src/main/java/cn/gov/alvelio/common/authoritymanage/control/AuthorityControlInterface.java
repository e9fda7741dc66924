package cn.gov.alvelio.common.authoritymanage.control;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Permission checks, grants and revocations between users. Every data method may throw whatever
 * the storage layer throws.
 */
public interface AuthorityControlInterface {

    /**
     * Reports whether userID holds the permission for url. The check is made per user and per URL,
     * not per resource ID.
     */
    public abstract boolean hasAuthority(String userID, String url)
        throws Exception;

    /**
     * 给某用户增加权限
     * currentUserID=给权限的用户id
     * giveUserID=被赋权限的用户id
     * 参数resourceList是某一个用户所拥有的所有权限ID，如果是一级角色则一般就是该区域下的所有资源
     * currentUserID必须具有resourceList中全部的权限
     * @throws Exception
     */
    public abstract boolean giveAuthority(String currentUserID,
        String giveUserID, Collection resourceList)
        throws Exception;

    /**
     * 将从某用户处收回权限
     * currentUserID=给权限的用户id
     * takeUserID=被收回权限的用户id
     * 参数resourceList是某一个用户所拥有的所有权限ID，如果是一级角色则一般就是该区域下的所有资源
     * currentUserID必须具有resourceList中全部的权限
     * @throws Exception
     */
    public abstract boolean takeAuthorityBack(String currentUserID,
        String takeUserID, Collection resourceList)
        throws Exception;

    //传入用户ID
    public abstract Collection getUserAuthorityList(String userID)
        throws Exception;

    /**
     *
     * @param userID
     * @param domainID: 某个区域的ID，如果domainID=MWR或为[]ORG首字母为既0-9又A-Z的取得所有权限
     * @return
     * @throws Exception
     */
    public abstract Collection getUserAuthorityList(String userID,
        String domainID) throws Exception;

    /**
     * 判断用户是否登陆
     * @param request
     * @return true logon,fale:unlogon
     */
    public abstract boolean isLogon(HttpServletRequest request);


}
