/*
 * Creates a new web domain from a form submission. The ID, name, IP, port, logon and logoff URLs,
 * logon and error page URLs and the description are copied as strings into a DomainInfo. The bean
 * is handed to DomainControlImpl.addDomainInfo. After a successful insert an audit entry is logged
 * and control forwards to "suc". Any exception from the insert or the log call puts its message in
 * the session under "errormessage" and forwards to "err".
 */
package cn.gov.alvelio.common.resourcemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.control.DomainControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 保存domain信息
 * </p>
 */
public class SaveDomainInfo
    extends Action {

  public SaveDomainInfo() {
    
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String domainID = req.getParameter("domainID");
    String domainName = req.getParameter("domainName");
    String domainIP = req.getParameter("domainIP");
    // The port stays a string and is not parsed or range-checked in this action, so a missing or
    // non-numeric value reaches DomainInfo unchanged.
    String domainPort = req.getParameter("domainPort");
    String domainLogonURL = req.getParameter("domainLogonURL");
    String domainLogoffURL = req.getParameter("domainLogoffURL");
    String domainLogonPageURL = req.getParameter("domainLogonPageURL");
    String domainErrorPageURL = req.getParameter("domainErrorPageURL");
    String description = req.getParameter("description");
    // The bean is built before the try block, so only work from addDomainInfo onward is turned
    // into the "err" forward.
    DomainInfo domainInfo = new DomainInfo();
    domainInfo.setDomainID(domainID);
    domainInfo.setDomainName(domainName);
    domainInfo.setDomainIP(domainIP);
    domainInfo.setDomainPort(domainPort);
    domainInfo.setDomainLogonURL(domainLogonURL);
    domainInfo.setDomainLogoffURL(domainLogoffURL);
    domainInfo.setDomainLogonPageURL(domainLogonPageURL);
    domainInfo.setDomainErrorPageURL(domainErrorPageURL);
    domainInfo.setDescription(description);
    try {
      DomainControlImpl impl = new DomainControlImpl();
      impl.addDomainInfo(domainInfo);
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "添加新的web域");
      
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
