/*
 * Struts action that loads one user by the userid parameter. It puts that UserInfo and the user's
 * duplicate organizations on the request as userInfo and duplicationOrg for the suc view.
 */
package cn.gov.alvelio.common.usermanage.action;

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

public class ViewDetail extends Action{
    public ViewDetail() {
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp)
        throws IOException, ServletException {
        String userid = req.getParameter("userid");
        UserControlImpl impl = new UserControlImpl();
        try {
            // If findUser yields null, the getUserid call below throws and the err forward is
            // taken.
            UserInfo userInfo = impl.findUser(userid);
            req.setAttribute("userInfo", userInfo);

            //得到兼职信息
           ArrayList al = (ArrayList)impl.getUserDuplicationInfo(userInfo.getUserid());
           req.setAttribute("duplicationOrg",al);
            return map.findForward("suc");
        } catch (Exception e) {
            // Unlike the other actions, the stack trace is not printed here; only the message
            // reaches the session.
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }

}
