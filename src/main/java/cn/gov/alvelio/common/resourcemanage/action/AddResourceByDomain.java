/*
 * Handles a Struts request that adds a web resource directly under a web domain. It copies the
 * request parameters into a ResourceInfo and turns the enabled text into a boolean. The domain ID
 * is set as both the domain and the parent, and the bean goes to
 * DomainControlImpl.addResourceInfo. On success it writes an audit log entry and forwards to
 * "suc". Any exception from the save or the log call puts its message in the session under
 * "errormessage" and forwards to "err".
 */
package cn.gov.alvelio.common.resourcemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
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
 * Title: 增加web资源的action类
 * </p>
 */
public class AddResourceByDomain
    extends Action {

  public AddResourceByDomain() {
   
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String domainID = req.getParameter("domainID");
    String resourceID = req.getParameter("resourceID");
    String resourceName = req.getParameter("resourceName");
    String resourceType = req.getParameter("resourceType");
    String url = req.getParameter("url");
    String enabled = req.getParameter("enabled");
    String description = req.getParameter("description");
    ResourceInfo resourceInfo = new ResourceInfo();
    resourceInfo.setDescription(description);
    
    // Only the exact text "true" enables the resource, so "TRUE" or "on" disable it. The enabled
    // parameter is expected to be present, because equals is called on it before the try block.
    if (enabled.equals("true")) {
      resourceInfo.setEnabled(true);
    }
    else {
      resourceInfo.setEnabled(false);
    }
    resourceInfo.setResourceID(resourceID);
    resourceInfo.setResourceName(resourceName);
    resourceInfo.setResourceType(resourceType);
    resourceInfo.setUrl(url);
    //domain这一级没有定义资源，因而domainID和parentID都设置为domainID
    resourceInfo.setDomainID(domainID);
    resourceInfo.setParentID(domainID);

    try {
    	
      DomainControlImpl impl = new DomainControlImpl();
      impl.addResourceInfo(resourceInfo);
      // The user ID is read from the session attribute "SSO_USER_ID". This audit entry is written
      // only after addResourceInfo returns without throwing.
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "在web域下添加web资源");
      
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
