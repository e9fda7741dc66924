/*
 * Deletes the web domain named by the domainID request parameter through
 * DomainControlImpl.removeDomainInfo, then writes an audit log entry with the session user and
 * client address. Success forwards to "suc". An exception from either step stores its message in
 * the session as "errormessage" and forwards to "err".
 */
package cn.gov.alvelio.common.resourcemanage.action;

import cn.gov.alvelio.common.common.Constant;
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
 * Title: 删除web域的action类
 * </p>
 */
public class RemoveDomain
    extends Action {

	public RemoveDomain() {
   
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String domainID = req.getParameter("domainID");
    try {
      DomainControlImpl impl = new DomainControlImpl();
      // domainID is passed exactly as read from the request, so a missing parameter arrives as
      // null. The audit entry below is written only if this call returns normally.
      impl.removeDomainInfo(domainID);
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "删除web域");
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
