/*
 * Loads one user by the "userid" parameter, together with the list that getUserDuplicationInfo
 * returns for that user's ID, and puts both on the request. After logging the lookup, it forwards
 * to "view" when "flag" is "1" and to "modify" otherwise. A user that cannot be found is turned
 * into an exception, so, like every other failure inside the try, its message is stored in the
 * session and the request goes to "err".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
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

public class SeleUserByID extends Action {
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp) throws
            IOException, ServletException {
        // A missing "userid" makes trim throw before the try block, so that case does not reach
        // the "err" forward.
        String userid = req.getParameter("userid").trim(); //得到用户ID
        String flag = req.getParameter("flag");

        UserInfo userInfo = null;
        UserControlImpl userControl = new UserControlImpl();

        try {
            userInfo = userControl.findUser(userid); //根据用户ID查找用户

            UserControlImpl ctrlImpl = new UserControlImpl();

            // Throwing here sends the not-found case through the same catch block as real
            // failures.
            if (userInfo == null) {
                throw new Exception("该用户不存在，请重新查询！");
            }
            ArrayList al = (ArrayList) ctrlImpl.getUserDuplicationInfo(userInfo.
                    getUserid());

            req.setAttribute("userInfo", userInfo);
            req.setAttribute("duplicationOrg", al);

            String userID = (String) req.getSession().getAttribute(
                    "SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                                 req.getRemoteAddr(), req.getRequestURI(), "1","查询用户"); //数据库log操作

            // A missing "flag" makes equals throw inside the try, so the request ends at "err"
            // rather than "modify".
            if (flag.equals("1")) {
                return map.findForward("view");
            } else {
                return map.findForward("modify");
            }
        } catch (Exception e) {
        	e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage()); //保存错误信息到session
            return map.findForward("err");
        }
    }
}
