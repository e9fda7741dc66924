/*
 * Adds a child resource beneath an existing resource. The parameters are copied into a
 * ResourceInfo whose parent ID is fatherResourceID; unlike the domain-level add, no domain ID is
 * set. ResourceControlImpl.addResourceInfo stores the bean. The parent ID is then put on the
 * request as "resourceID", an audit entry is logged, and the action forwards to "suc". Failures
 * forward to "err" with the message in the session.
 */
package cn.gov.alvelio.common.resourcemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.control.ResourceControlImpl;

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
 * Title: 保存子资源信息
 * </p>
 */
public class SaveChildInfo
    extends Action {

  public SaveChildInfo() {
   
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String fatherResourceID = req.getParameter("fatherResourceID");
    String resourceID = req.getParameter("resourceID");
    String resourceName = req.getParameter("resourceName");
    String resourceType = req.getParameter("resourceType");
    String url = req.getParameter("url");
    String description = req.getParameter("description");
    String enabled = req.getParameter("enabled");
    boolean resourceEnabled;
    // Only the exact string "true" enables the child, so any other value, such as "True", disables
    // it. enabled must be present because equals is called on it outside the try block.
    if (enabled.equals("true"))
      resourceEnabled = true;
    else
      resourceEnabled = false;
    ResourceInfo resourceInfo = new ResourceInfo();
    resourceInfo.setDescription(description);
    resourceInfo.setEnabled(resourceEnabled);
    resourceInfo.setResourceID(resourceID);
    resourceInfo.setResourceName(resourceName);
    resourceInfo.setUrl(url);
    resourceInfo.setResourceType(resourceType);
    resourceInfo.setParentID(fatherResourceID);

    try {
      ResourceControlImpl impl = new ResourceControlImpl();
      impl.addResourceInfo(resourceInfo);
      // The request attribute "resourceID" holds the parent's ID, not the new child's, so whatever
      // handles "suc" receives the parent. It is never set when the insert fails.
      req.setAttribute("resourceID", fatherResourceID);
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "为web资源添加子资源");
      
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
