/*
 * Struts action that moves a user into another organization and places the user last in that
 * organization's ordering. toMaxOrdNum computes the next order number from the target's members
 * and picks the user out of the source organization's members. execute saves that record, reads
 * the source organization, performs the move, sends a move message and writes an audit log entry.
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;
import cn.gov.alvelio.common.util.SendMessage;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 用户迁移功能
 *
 * */
public class UserMove extends Action {

    public UserMove() {
    }

    /**
     * Example: target orders "3", "7" and "5" give "8", and an empty target gives "1" because
     * maxNum starts at 0. Ids are trimmed before matching and userID is not, and the last match
     * wins. With no match, a blank UserInfo carrying only the order number is returned.
     */
    public UserInfo toMaxOrdNum(String orgID, String userID,
                                String fatherOrgID) throws Exception {
        UserInfo user = new UserInfo();
        OrgControlImpl oci = new OrgControlImpl();
        ArrayList a1 = (ArrayList) oci.getAllMemberList(orgID, false);
        ArrayList a2 = (ArrayList) oci.getAllMemberList(fatherOrgID, false);
        // 得到最大的排序号
        int maxNum = 0;
        for (int i = 0; i < a1.size(); i++) {
            // Each order number must parse as an int; a null or non-numeric value throws
            // NumberFormatException, which execute turns into the err forward.
            int orderNum = Integer.parseInt(((UserInfo) a1.get(i)).
                                            getOrderNumber());
            if (orderNum > maxNum) {
                maxNum = orderNum;
            }
        }

        // 得到要移动的用户
        for (int j = 0; j < a2.size(); j++) {
            String id = ((UserInfo) a2.get(j)).getUserid();
            if (id.trim().equals(userID)) {
                user = (UserInfo) a2.get(j);
            }

        }
        user.setOrderNumber(String.valueOf(maxNum + 1));
        return user;
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp)
        throws IOException, ServletException {
        String userid = req.getParameter("userid");
        String orgid = req.getParameter("moveorgid");
        String fatherOrgID = req.getParameter("fatherOrgID");
        UserControlImpl userControl = new UserControlImpl();

        try {
            UserControlImpl impl = new UserControlImpl();
            // The order number is saved first, and findUser runs before userMove so that fromOrgID
            // holds the organization from before the move.
            impl.modifyUserInfo(toMaxOrdNum(orgid, userid, fatherOrgID));
            String fromOrgID = userControl.findUser(userid).getAtOrgID();
            userControl.userMove(userid, orgid);
            SendMessage.sendMoveUserMsg(userid, fromOrgID, orgid, "");

            String userID = (String) req.getSession().getAttribute("SSO_USER_ID");
        	Constant.logger.info(Constant.USERMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1","用户迁移");
            return map.findForward("suc");
        } catch (Exception e) {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }

    }
}
