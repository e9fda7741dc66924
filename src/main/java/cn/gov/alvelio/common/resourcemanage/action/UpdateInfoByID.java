/*
 * Updates an existing resource from submitted fields. It logs an audit entry first, then builds a
 * ResourceInfo and passes it to ResourceControlImpl.modifyResourceInfo. On success the resource ID
 * is set back on the request and control forwards to "suc". On failure the message goes to the
 * session as "errormessage" and control forwards to "err".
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
 * Title: 更新资源信息
 * </p>
 */
public class UpdateInfoByID
    extends Action {

  public UpdateInfoByID() {
   
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String resourceID = req.getParameter("resourceID");
    String resourceName = req.getParameter("resourceName");
    String resourceType = req.getParameter("resourceType");
    String url = req.getParameter("url");
    String description = req.getParameter("description");
    String enabled = req.getParameter("enabled");
    // The audit entry is written before the update runs and outside the try block, so it is
    // recorded even when modifyResourceInfo later throws.
    String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
    Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "更新特定的资源信息");
    
    boolean resourceEnabled;
    // Only the exact string "true" enables the resource. A missing parameter leaves it disabled.
    if ("true".equals(enabled))
      resourceEnabled = true;
    else
      resourceEnabled = false;
    // Neither a parent ID nor a domain ID is set on this bean, so modifyResourceInfo receives only
    // the ID, name, type, URL, description and enabled flag.
    ResourceInfo resourceInfo = new ResourceInfo();
    resourceInfo.setDescription(description);
    resourceInfo.setEnabled(resourceEnabled);
    resourceInfo.setResourceID(resourceID);
    resourceInfo.setResourceName(resourceName);
    resourceInfo.setUrl(url);
    resourceInfo.setResourceType(resourceType);

    try {
      ResourceControlImpl impl = new ResourceControlImpl();
      impl.modifyResourceInfo(resourceInfo);
      // The updated resource's own ID is exposed as "resourceID" to whatever handles "suc". It is
      // set only after the update succeeds.
      req.setAttribute("resourceID", resourceID);
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }

}
