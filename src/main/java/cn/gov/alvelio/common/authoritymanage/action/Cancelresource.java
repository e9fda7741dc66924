/*
 * Handles a Struts request that lists the resources the logged-in user has granted to one chosen
 * user. The grant is looked up as a role whose ID joins both user IDs. The role's resource list
 * goes into the request as "resource" for the "suc" view, and an audit entry is logged. Any
 * exception puts its message in the session and forwards to "err".
 */
package cn.gov.alvelio.common.authoritymanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.rolemanage.control.RoleControlImpl;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Cancelresource extends Action{
    public ActionForward execute(ActionMapping map,ActionForm form, 
            HttpServletRequest req,HttpServletResponse resp)
                                throws IOException,ServletException{
        String userID = (String)req.getSession().getAttribute("userID");
        String cancaluserID = req.getParameter("cancaluserID");
        try{
            ArrayList al = new ArrayList();
            // With granting user a01 and target b02 this yields a01TOb02. If either part is null,
            // StringBuffer appends the text null in its place.
            String roleID = new StringBuffer().append(userID).append("TO").append(cancaluserID).toString();//角色ID为授权用户ID+"TO"+被授权用户ID
            RoleControlImpl xm = new RoleControlImpl();
            al = (ArrayList)xm.getAuthorityResourceList(roleID);
            req.setAttribute("resource",al);
            
            /**********日志记录*******************************/
            String userIDx = (String)req.getSession().getAttribute("SSO_USER_ID");
		    Constant.logger.info(
				    Constant.AUTHORITYMODLEID,
				    userIDx,
				    req.getRemoteAddr(),
				    req.getRequestURI(),
				    "1",
				    "查询某用户授权给特定用户的访问权限");
            /**********日志记录结束***************************/
            
            return map.findForward("suc");
        }catch(Exception e){
            e.printStackTrace();
            req.getSession().setAttribute("errormessage",e.getMessage());
            return map.findForward("err");
        }
    }
}
