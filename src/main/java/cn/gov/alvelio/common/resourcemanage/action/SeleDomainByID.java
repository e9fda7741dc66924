/*
 * Looks up one web domain by the domainID request parameter through
 * DomainControlImpl.findDomainInfo. The result is exposed to the "suc" view as the request
 * attribute "domainInfo", and the query is audit-logged. Exceptions put their message in the
 * session as "errormessage" and forward to "err".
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
 * Title: 查询domain信息
 * </p>
 */
public class SeleDomainByID
    extends Action {

  public SeleDomainByID() {
    
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String domainID = req.getParameter("domainID");
    try {
      DomainControlImpl impl = new DomainControlImpl();
      DomainInfo info = impl.findDomainInfo(domainID);
      // Whatever findDomainInfo returns is stored as it is, null included. This action does not
      // turn a missing domain into the "err" path.
      req.setAttribute("domainInfo", info);
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "查询特定的web域信息");
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
