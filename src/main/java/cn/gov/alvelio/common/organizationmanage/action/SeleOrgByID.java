/*
 * Looks up one organization by the orgID parameter through OrgControlImpl.findOrganization and
 * puts the result on the request as "orgInfo" for the "suc" view. It also logs the query with the
 * session's SSO user ID. Any exception puts its message in the session under "errormessage" and
 * forwards to "err".
 */
package cn.gov.alvelio.common.organizationmanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SeleOrgByID extends Action {
    public ActionForward execute(ActionMapping map, ActionForm form,
            HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {
        String orgID = req.getParameter("orgID");// 获得要查询的组织机构的ID
        try {
            OrgControlImpl impl = new OrgControlImpl();
            OrganizationInfo info = impl.findOrganization(orgID);// 根据orgID获得组织机构信息
            // The result goes on the request, not the session, so it lasts only for this request;
            // the error message in the catch is kept on the session instead.
            req.setAttribute("orgInfo", info);
            String userID = (String) req.getSession().getAttribute("SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                    req.getRemoteAddr(), req.getRequestURI(), "1", "查询特定的组织机构");
            return map.findForward("suc");
        } catch (Exception e) {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }
}
