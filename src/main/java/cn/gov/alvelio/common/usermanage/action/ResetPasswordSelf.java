/*
 * Lets the logged-in user change their own password: the account ID comes from the UserInfo stored
 * in the session under userInfo, while the old and new passwords come from request parameters.
 * UserControlImpl.changePassword does the check and the update, and an audit entry follows only
 * when it returns normally. Any exception inside the try block puts its message into the session
 * errormessage and forwards to "err".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResetPasswordSelf
    extends Action
{
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse
                                 resp)
        throws IOException, ServletException
    {
        String password = req.getParameter("oldPassword");
        String newPassword = req.getParameter("newPassword");
        // The ID is taken from the session rather than a parameter, so a request cannot name
        // another account; this read sits outside the try block and needs userInfo to be present.
        UserInfo userInfo = (UserInfo) req.getSession().
            getAttribute("userInfo");
        String userID = userInfo.getUserid();

        UserControlImpl userControl = new UserControlImpl();
        try
        {
            userControl.changePassword(userID, password, newPassword);

            //写系统审计日志
          String userIDx = (String) req.getSession().
              getAttribute("SSO_USER_ID");
          // The audit operator comes from the separate session attribute SSO_USER_ID, not from the
          // userInfo read above.
          Constant.logger.info(Constant.USERMODLEID, userIDx,
                               req.getRemoteAddr(),
                               req.getRequestURI(), "1",
                               "修改个人密码");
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
