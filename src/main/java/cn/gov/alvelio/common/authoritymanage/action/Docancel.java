/*
 * Handles a Struts request in which the logged-in user revokes a set of granted resources from one
 * user. The comma-separated resource IDs become a list, and AuthorityControlImpl.takeAuthorityBack
 * removes them for that pair of users. An audit entry is logged and the request forwards to "suc".
 * Any exception puts its message in the session and forwards to "err".
 */
package cn.gov.alvelio.common.authoritymanage.action;

import cn.gov.alvelio.common.authoritymanage.control.AuthorityControlImpl;
import cn.gov.alvelio.common.common.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Docancel extends Action{
    public ActionForward execute(ActionMapping map,ActionForm form,
            HttpServletRequest req,HttpServletResponse resp)
                                throws IOException,ServletException{
        String userID = (String)req.getSession().getAttribute("userID");
        String cancelresID = req.getParameter("cancelresID");
        String cancaluserID = req.getParameter("cancaluserID");
        // Tokenizing runs before the try, so cancelresID must be present. Empty tokens between
        // commas are dropped, so "r1,,r2" gives the list [r1, r2].
        StringTokenizer st = new StringTokenizer(cancelresID,",");
        ArrayList resourceList = new ArrayList();
        while(st.hasMoreTokens())
            resourceList.add(st.nextToken());
        try{
            AuthorityControlImpl impl = new AuthorityControlImpl();
            impl.takeAuthorityBack(userID,cancaluserID,resourceList);
            
            /**********日志记录*******************************/
            String userIDx = (String)req.getSession().getAttribute("SSO_USER_ID");
		    Constant.logger.info(
				    Constant.AUTHORITYMODLEID,
				    userIDx,
				    req.getRemoteAddr(),
				    req.getRequestURI(),
				    "1",
				    "撤销已授权的访问权限");
            /**********日志记录结束***************************/
            
            return map.findForward("suc");
        }catch(Exception e){
            e.printStackTrace();
            req.getSession().setAttribute("errormessage",e.getMessage());
            return map.findForward("err");
        }
    }
}
