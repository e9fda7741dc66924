/*
 * Changes a user's password on request: the user ID, the old password and the new password all
 * come from request parameters, and UserControlImpl.changePassword does the check and the update.
 * An audit entry is written only after that call returns normally. Any exception, including one
 * thrown by changePassword, puts its message into the session errormessage and forwards to "err".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangePassword
    extends Action
{
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse
                                 resp)
        throws IOException, ServletException
    {
        String password = req.getParameter("oldPassword");
        String newPassword = req.getParameter("newPassword");
        // The target account comes from the userid parameter, not from the session, so the caller
        // chooses whose password changes; ResetPasswordSelf takes it from the session instead.
        String userID = req.getParameter("userid");

        UserControlImpl userControl = new UserControlImpl();
        try
        {
            userControl.changePassword(userID, password, newPassword);
            
            //写系统审计日志
          String userID1 = (String) req.getSession().
              getAttribute("SSO_USER_ID");
          // The log follows the change so a failed change is never logged, and it records the
          // operator from SSO_USER_ID, who may differ from userID.
          Constant.logger.info(Constant.USERMODLEID, userID1,
                               req.getRemoteAddr(),
                               req.getRequestURI(), "1",
                               "修改密码");
          
            
            return map.findForward("suc");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }
}
