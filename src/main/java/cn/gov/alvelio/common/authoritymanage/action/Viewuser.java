/*
 * Handles a Struts request that lists the users to whom the logged-in user has granted authority.
 * AuthorityControlImpl.getUserByAuthority, given the session's userID, supplies the list, which
 * goes into the request as "user" for the "suc" view. An audit entry is logged, and any exception
 * puts its message in the session and forwards to "err".
 */
package cn.gov.alvelio.common.authoritymanage.action;

import cn.gov.alvelio.common.authoritymanage.control.AuthorityControlImpl;
import cn.gov.alvelio.common.common.Constant;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Viewuser extends Action{
    public ActionForward execute(ActionMapping map,ActionForm form,
            HttpServletRequest req,HttpServletResponse resp)
                                throws IOException,ServletException{
        String userID = (String)req.getSession().getAttribute("userID");
        
        try{
            AuthorityControlImpl impl = new AuthorityControlImpl();
            ArrayList al = (ArrayList)impl.getUserByAuthority(userID);
            req.setAttribute("user",al);
            
            /**********日志记录*******************************/
            String userIDx = (String)req.getSession().getAttribute("SSO_USER_ID");
		    Constant.logger.info(
				    Constant.AUTHORITYMODLEID,
				    userIDx,
				    req.getRemoteAddr(),
				    req.getRequestURI(),
				    "1",
				    "查询被某个用户授权的用户列表");
            /**********日志记录结束***************************/
            
            return map.findForward("suc");
        }catch(Exception e){
            e.printStackTrace();
            // Only the message text is kept for the error view. The exception itself is printed to
            // standard error and not rethrown.
            req.getSession().setAttribute("errormessage",e.getMessage());
            return map.findForward("err");
        }
    }
}
