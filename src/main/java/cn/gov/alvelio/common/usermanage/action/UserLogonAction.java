/*
 * Struts login action for the user-management module. Credentials are checked through
 * UserControlImpl.logon, then AuthorityControlImpl must grant the user access to the module's
 * index page. On success the session is replaced and holds userInfo and SSO_USER_ID, which other
 * actions read for audit logging. Any other outcome stores a message in the session and forwards
 * to err.
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.authoritymanage.control.AuthorityControlImpl;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserLogonAction extends Action {
    public UserLogonAction() {
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp)
        throws IOException, ServletException {
        String userID = req.getParameter("userID");
        String password = req.getParameter("password");

        try {

        	 AuthorityControlImpl impl = new AuthorityControlImpl();
             UserControlImpl implx = new UserControlImpl();
             // A missing userID or password makes trim throw NullPointerException, which the catch
             // below turns into the err forward.
             userID = userID.trim();
             int temp = implx.logon(userID.trim(), password.trim());
             // Only a result of exactly 1 counts as a successful logon; any other value raises the
             // generic input-error message.
             if (temp != 1) {
                 throw new Exception("填写有误,请重新填写");
             }

             boolean is = impl.hasAuthority(userID, "http://localhost:7001/usermanageProject/index.jsp");

             if (is) {
                  UserControlImpl uci = new UserControlImpl();
                  UserInfo userInfo = uci.findUser(userID);
                  // The old session is invalidated before attributes are set, so the following
                  // getSession() creates a fresh session; setting them first would discard them
                  // along with the old one.
                  HttpSession oldSession = req.getSession(false);
                  if (oldSession != null) {
                      oldSession.invalidate();
                  }
                  req.getSession().setAttribute("userInfo",userInfo);
                  req.getSession().setAttribute("SSO_USER_ID", userID);
                  String userIDx = (String) req.getSession().getAttribute(
          				"SSO_USER_ID");
          		Constant.logger.info(Constant.USERMODLEID, userIDx, req
          				.getRemoteAddr(), req.getRequestURI(),
          				"1", "用户登录");
                  return map.findForward("suc");
              }else{
                  req.getSession().setAttribute("errormessage", "您不是管理员，不能访问该模块");
                  return map.findForward("err");
              }

        } catch (Exception e) {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }

    }

}
