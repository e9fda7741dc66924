/*
 * Handles a request to add an organization. It copies request parameters into an OrganizationInfo
 * and passes it to OrgControlImpl.addOrganization. It then sends an add message with the
 * organization's ID and parent ID and writes a log entry with the session's SSO user ID. When all
 * of that completes it forwards to "suc"; any exception along the way puts its message in the
 * session under "errormessage" and forwards to "err".
 */
package cn.gov.alvelio.common.organizationmanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.StringUtil;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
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

public class AddOrg extends Action {
    public ActionForward execute(ActionMapping map, ActionForm form,
            HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {
        // The session is fetched up front so the catch block can store the error message in it.
        HttpSession session = req.getSession();
        // 获得上级组织机构ID
        String fatherOrgID = req.getParameter("fatherOrgID");
        String organizationName = req.getParameter("organizationName");
        String linkman = req.getParameter("linkman");
        String organizationType = req.getParameter("organizationType");
        String address = req.getParameter("address");
        String description = req.getParameter("description");
        // The request must carry fatherOrgID, because trim() runs before the try block, so a
        // missing value never becomes an "err" forward. Only this value is trimmed; the other
        // parameters are stored as received.
        String parentID = fatherOrgID.trim();
        String atPlace = req.getParameter("atPlace");
        String belongsTo = req.getParameter("belongsTo");
        String level = req.getParameter("level");
        String kindOfDepartment = req.getParameter("kindOfDepartment");
        String pertainTo = req.getParameter("pertainTo");
        String affiliatedTo = req.getParameter("affiliatedTo");
        String postcode = req.getParameter("postcode");
        String telephone = req.getParameter("telephone");
        String principal = req.getParameter("principal");
        String faxNumber = req.getParameter("faxNumber");
        String chargedOrgName = req.getParameter("chargedOrgName");
        String orderNumber = req.getParameter("orderNumber");
        String isDeleted = req.getParameter("isDeleted");
        String orgRegistedNum = req.getParameter("orgRegistedNum");
        OrganizationInfo organizationInfo = new OrganizationInfo();
        // 设置组织机构地址
        organizationInfo.setAddress(address);
        // 设置组织机构描述
        organizationInfo.setDescription(description);
        // 设置组织机构名称
        organizationInfo.setOrganizationName(organizationName);
        // 设置组织机构联系人
        organizationInfo.setLinkman(linkman);
        // 设置组织机构类型
        organizationInfo.setOrganizationType(organizationType);
        // 设置上级组织机构
        organizationInfo.setParentID(parentID);
        organizationInfo.setAtPlace(atPlace); // 所在地
        organizationInfo.setBelongsTo(belongsTo); // 隶属关系
        organizationInfo.setLevel(level); // 级别
        organizationInfo.setKindOfDepartment(kindOfDepartment);// 部门类型
        organizationInfo.setPertainTo(pertainTo); // 所属部门
        organizationInfo.setAffiliatedTo(affiliatedTo);// 直属单位
        organizationInfo.setPostcode(postcode); // 邮编
        organizationInfo.setTelephone(telephone);// 电话
        organizationInfo.setPrincipal(principal); // 负责人
        organizationInfo.setFaxNumber(faxNumber); // 传真
        organizationInfo.setChargedOrgName(chargedOrgName); // 信息系统受管理单位
        // The order number goes through StringUtil.addZero before it is stored, while UpdateOrg
        // stores its order number as received.
        organizationInfo.setOrderNumber(StringUtil.addZero(orderNumber)); // 排序号
        // Any letter case of "true" sets the flag and any other text clears it. isDeleted must be
        // present, since equalsIgnoreCase is called on it before the try block.
        if (isDeleted.equalsIgnoreCase("true"))
            organizationInfo.setIsDeleted(true);
        else
            organizationInfo.setIsDeleted(false);
        organizationInfo.setOrgRegistedNum(orgRegistedNum); // 组织机构注册号
        OrgControlImpl orgControl = new OrgControlImpl();
        try {
            orgControl.addOrganization(organizationInfo);
            // The ID is read from the bean after addOrganization has run, so the message carries
            // whatever value the bean holds at that point.
            SendMessage.sendAddOrgMsg(organizationInfo.getOrganizationID(),
                    organizationInfo.getParentID(), "");
            String userID = (String) req.getSession().getAttribute("SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                    req.getRemoteAddr(), req.getRequestURI(), "1", "添加新的组织机构");
            return map.findForward("suc");
        } catch (Exception e) {
            e.printStackTrace();
            session.setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }
}
