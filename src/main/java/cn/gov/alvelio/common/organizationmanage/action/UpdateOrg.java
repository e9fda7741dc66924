/*
 * Handles a request to change an existing organization. It copies request parameters, including
 * organizationID, into a new OrganizationInfo and passes it to OrgControlImpl.modifyOrganization.
 * It then sends a modify message for that ID and logs the action with the session's SSO user ID.
 * On success it forwards to "suc"; any exception puts its message in the session under
 * "errormessage" and forwards to "err".
 */
package cn.gov.alvelio.common.organizationmanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
import cn.gov.alvelio.common.util.SendMessage;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdateOrg extends Action {
    public ActionForward execute(ActionMapping map, ActionForm form,
            HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {
        // 获得组织机构Id
        String orgID = req.getParameter("organizationID");
        // 获得组织机构名称
        String organizationName = req.getParameter("organizationName");
        // 获得组织机构类型
        String organizationType = req.getParameter("organizationType");
        // 获得组织机构联系人
        String linkman = req.getParameter("linkman");
        // 获得组织机构地址
        String address = req.getParameter("address");
        // 获得组织机构描述
        String description = req.getParameter("description");
        // 获得所在地
        String atPlace = req.getParameter("atPlace");
        // 获得隶属关系
        String belongsTo = req.getParameter("belongsTo");
        // 获得级别
        String level = req.getParameter("level");
        // 获得部门类型
        String kindOfDepartment = req.getParameter("kindOfDepartment");
        // 获得所属部门
        String pertainTo = req.getParameter("pertainTo");
        // 获得直属单位
        String affiliatedTo = req.getParameter("affiliatedTo");
        // 获得邮编
        String postcode = req.getParameter("postcode");
        // 获得电话
        String telephone = req.getParameter("telephone");
        // 获得负责人
        String principal = req.getParameter("principal");
        // 获得传真
        String faxNumber = req.getParameter("faxNumber");
        // 获得信息系统受管理单位
        String chargedOrgName = req.getParameter("chargedOrgName");
        // 获得排序号
        String orderNumber = req.getParameter("orderNumber");
        // 获得组织机构注册号
        String orgRegistedNum = req.getParameter("orgRegistedNum");
        // The bean is built from scratch rather than loaded, so any parameter missing from the
        // request is stored as null, because getParameter returns null for it. Unlike AddOrg, this
        // action sets no parent ID or isDeleted value and trims nothing.
        OrganizationInfo info = new OrganizationInfo();
        info.setOrganizationID(orgID);
        info.setOrganizationName(organizationName);
        info.setOrganizationType(organizationType);
        info.setLinkman(linkman);
        info.setAddress(address);
        info.setDescription(description);
        info.setAtPlace(atPlace);
        info.setBelongsTo(belongsTo);
        info.setLevel(level);
        info.setKindOfDepartment(kindOfDepartment);
        info.setPertainTo(pertainTo);
        info.setAffiliatedTo(affiliatedTo);
        info.setPostcode(postcode);
        info.setTelephone(telephone);
        info.setPrincipal(principal);
        info.setFaxNumber(faxNumber);
        info.setChargedOrgName(chargedOrgName);
        // Stored as received, whereas AddOrg passes its order number through StringUtil.addZero
        // first.
        info.setOrderNumber(orderNumber);
        info.setOrgRegistedNum(orgRegistedNum);
        try {
            OrgControlImpl impl = new OrgControlImpl();
            impl.modifyOrganization(info);
            // The message is sent only after modifyOrganization returns without throwing, and it
            // carries the ID taken from the request.
            SendMessage.sendModifyOrgMsg(info.getOrganizationID(), "");
            String userID = (String) req.getSession().getAttribute("SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                    req.getRemoteAddr(), req.getRequestURI(), "1", "更新特定的组织机构");
            return map.findForward("suc");
        } catch (Exception e) {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }
}
