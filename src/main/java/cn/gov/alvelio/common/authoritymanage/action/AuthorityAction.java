/*
 * Handles a Struts request in which the logged-in user grants a set of resources to several users
 * at once. Both comma-separated request parameters are split into IDs. Each target user gets the
 * same resource list through AuthorityControlImpl.giveAuthority, an audit entry is logged under
 * the SSO user ID, and the request forwards to "suc". Any exception puts its message in the
 * session and forwards to "err".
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

public class AuthorityAction extends Action{
    public ActionForward execute(ActionMapping map,ActionForm form,
            HttpServletRequest req,HttpServletResponse resp)
                                throws IOException,ServletException{
        // The granting user comes from the session attribute that Logon sets, not from the
        // request.
        String userID = (String)req.getSession().getAttribute("userID");
        String allUserID = req.getParameter("allUserID");
        String allResourceID = req.getParameter("allResourceID");
        StringTokenizer st = new StringTokenizer(allUserID,",");
        // StringTokenizer skips empty tokens, so "u1,,u2" yields two IDs, and countTokens sizes
        // the array to exactly two.
        String[] allUserIDs = new String[st.countTokens()];
        int index = 0;
        while(st.hasMoreElements())
            allUserIDs[index++] = st.nextToken();
        st = new StringTokenizer(allResourceID,",");
        ArrayList allResourceIDs = new ArrayList();
        index = 0;
        while(st.hasMoreElements())
            allResourceIDs.add(st.nextToken());
        try{
            AuthorityControlImpl impl = new AuthorityControlImpl();
            // A failure for one user ends the loop, so later users are skipped, and this method
            // undoes none of the grants already made.
            for(int i = 0; i < allUserIDs.length; i++)
            {
            	impl.giveAuthority(userID,allUserIDs[i],allResourceIDs);
            }
            
            /**********日志记录*******************************/
            String userIDx = (String)req.getSession().getAttribute("SSO_USER_ID");
		    Constant.logger.info(
				    Constant.AUTHORITYMODLEID,
				    userIDx,
				    req.getRemoteAddr(),
				    req.getRequestURI(),
				    "1",
				    "授权并生成临时角色");
            /**********日志记录结束***************************/
            
            return map.findForward("suc");
            
        }catch(Exception e){
            e.printStackTrace();
            req.getSession().setAttribute("errormessage",e.getMessage());
            return map.findForward("err");
        }
    }
}
