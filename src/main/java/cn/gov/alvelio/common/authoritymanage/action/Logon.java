/*
 * Handles a Struts logon request: the trimmed user ID and password are checked through
 * UserControlImpl.logon, and only a result of 1 counts as success. On success the trimmed user ID
 * goes into the session, the user's authority resources go into the request as "resourceList", an
 * audit entry is logged, and the request forwards to "suc".
 */
package cn.gov.alvelio.common.authoritymanage.action;

import cn.gov.alvelio.common.authoritymanage.control.AuthorityControlImpl;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Logon extends Action{
    public ActionForward execute(ActionMapping map,ActionForm form,
            HttpServletRequest req,HttpServletResponse resp)
                                throws IOException,ServletException{
        String userID = req.getParameter("userID");
        String password = req.getParameter("password");

        try{
            AuthorityControlImpl impl = new AuthorityControlImpl();
            UserControlImpl implx = new UserControlImpl();
            // Any other result throws an exception inside the try, so its message reaches the
            // session as errormessage and the request forwards to "err". A missing parameter fails
            // on trim and takes the same path.
            if(implx.logon(userID.trim(),password.trim())==1)
            {
            ArrayList al = (ArrayList)impl.getUserAuthorityList(userID.trim());
            // The other actions shown here read this session attribute as the acting user.
            req.getSession().setAttribute("userID",userID.trim());
            req.getSession().setAttribute("password",password);
            req.setAttribute("resourceList",al);               
            
            /**********日志记录*******************************/
            String userIDx = (String)req.getSession().getAttribute("SSO_USER_ID");
		    Constant.logger.info(
				    Constant.AUTHORITYMODLEID,
				    userIDx,
				    req.getRemoteAddr(),
				    req.getRequestURI(),
				    "1",
				    "用户登录");
            /**********日志记录结束***************************/
            }
                        
            else throw new Exception("填写有误,请重新填写");
            return map.findForward("suc");
        }catch(Exception e){
            e.printStackTrace();
            req.getSession().setAttribute("errormessage",e.getMessage());
            return map.findForward("err");
        }
    }
}
