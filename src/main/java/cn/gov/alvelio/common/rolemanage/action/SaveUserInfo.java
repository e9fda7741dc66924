/*
 * Sets the members of a role. The comma-separated userID parameter becomes a list of user IDs,
 * passed with roleID to RoleControlImpl.addMembers. A false result or an exception forwards to
 * "err" with a message kept in the session under the key "err", where the sibling actions use
 * "errormessage". Success republishes orgID and roleID, logs the change and forwards to "suc".
 */
package cn.gov.alvelio.common.rolemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.rolemanage.control.RoleControlImpl;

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

public class SaveUserInfo extends Action
{
    public ActionForward execute(ActionMapping map,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse resp)throws IOException, ServletException {
        String roleID = req.getParameter("roleID");
        // Here userID holds the users to add. The operator's own ID is read separately from the
        // session as sessionUserID for the log entry.
        String userID = req.getParameter("userID");
        StringTokenizer st = new StringTokenizer(userID,",");
        ArrayList userList = new ArrayList();
        while(st.hasMoreElements())
        {
            userList.add(st.nextToken());
        }
        try
       {
           RoleControlImpl impl = new RoleControlImpl();
           // addMembers receives the whole list in one call, so for "u1,u2" a single false result
           // fails the request for both users.
           if(!impl.addMembers(roleID,userList))
           {
               req.getSession().setAttribute("err","设置角色的成员失败");
               return map.findForward("err");
           }
           req.setAttribute("orgID",req.getParameter("orgID"));
           req.setAttribute("roleID",roleID);
           // --------------------------- 记录日志 ---------------------------
           String sessionUserID = (String)req.getSession().getAttribute("SSO_USER_ID");
           Constant.logger.info(Constant.ROLEMODLEID,sessionUserID,req.getRemoteAddr(),req.getRequestURI(),"1","设置角色的成员");
           // ----------------------- 记录日志结束 ---------------------------
           return map.findForward("suc"); 
        }catch(Exception e)
        {
            e.printStackTrace();
            req.getSession().setAttribute("err",e.getMessage());
            return map.findForward("err");
        }
    }
}
