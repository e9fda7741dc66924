/*
 * Updates an existing role, identified by roleID, with the roleName and roleDescription from the
 * request. The RoleInfo built from them goes to RoleControlImpl.modifyRoleInfo. A false result is
 * turned into an exception with a fixed message, so it shares one catch path with every other
 * failure: the message is stored in the session under "errormessage" and the request forwards to
 * "err". Success is logged and forwards to "suc".
 */
package cn.gov.alvelio.common.rolemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;
import cn.gov.alvelio.common.rolemanage.control.RoleControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class modifyRoleAction extends Action{

    public ActionForward execute(ActionMapping map,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse resp)throws IOException, ServletException 
    {
        String roleID = req.getParameter("roleID");
        String roleName = req.getParameter("roleName");
        String roleDescription = req.getParameter("roleDescription");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleDescription(roleDescription);
        roleInfo.setRoleID(roleID);
        roleInfo.setRoleName(roleName);
        try{
        RoleControlImpl impl = new RoleControlImpl();
        if (!impl.modifyRoleInfo(roleInfo))
        {
            // Throwing here rather than forwarding directly routes the fixed message through the
            // same catch block and skips the log entry.
            throw new Exception("修改角色信息失败");
        }
         // --------------------------- 记录日志 ---------------------------
        String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
        Constant.logger.info(Constant.ROLEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1","修改角色信息");
        // ----------------------- 记录日志结束 ---------------------------        
        return map.findForward("suc"); 
       }catch(Exception e)
       {
           e.printStackTrace();
           req.getSession().setAttribute("errormessage",e.getMessage());
           return map.findForward("err");
       }
    }    
}
