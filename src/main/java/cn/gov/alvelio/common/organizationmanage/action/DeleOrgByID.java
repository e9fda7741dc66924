/*
 * Handles a request to delete one organization, identified by the fatherOrgID parameter. It
 * refuses when OrganizationMngDao.hasChildren reports children. Otherwise it calls
 * relRemoveOrganization, sends a delete message and logs the action with the session's SSO user
 * ID, then forwards to "suc".
 */
package cn.gov.alvelio.common.organizationmanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
import cn.gov.alvelio.common.organizationmanage.dao.OrganizationMngDao;
import cn.gov.alvelio.common.util.SendMessage;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleOrgByID extends Action {
    public ActionForward execute(ActionMapping map, ActionForm form,
            HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {
        HttpSession session = req.getSession();
        String organizationID = req.getParameter("fatherOrgID");
        try {
            // The check runs before removal. Throwing here sends the refusal text through the
            // catch to the session's "errormessage" and the "err" forward, so nothing is removed
            // or announced.
            if (OrganizationMngDao.hasChildren(organizationID) == true)
                throw new Exception("该组织机构有人员或子组织机构，不能删除！");
            OrgControlImpl orgControl = new OrgControlImpl();
            orgControl.relRemoveOrganization(organizationID);
            SendMessage.sendDeleteOrgMsg(organizationID, "");
            String userID = (String) req.getSession().getAttribute("SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                    req.getRemoteAddr(), req.getRequestURI(), "1", "删除特定的组织机构");
            return map.findForward("suc");
        } catch (Exception e) {
            e.printStackTrace();
            session.setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }
}
