/*
 * Deletes the resource whose ID comes in the resourceID request parameter by calling
 * ResourceControlImpl.removeResourceInfo, then logs an audit entry with the session user, client
 * address and request URI. It forwards to "suc" on success. Any exception stores its message in
 * the session under "errormessage" and forwards to "err".
 */
package cn.gov.alvelio.common.resourcemanage.action;

import cn.gov.alvelio.common.common.Constant;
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
 * Title: 根据资源ID删除相应资源
 * </p>
 */
public class RemoveResourceByID
    extends Action {

  public RemoveResourceByID() {
    
  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    String resourceID = req.getParameter("resourceID");
    try {
      ResourceControlImpl impl = new ResourceControlImpl();
      // The ID is handed over as read, null included when the parameter is absent. Logging and the
      // "suc" forward happen only when this call does not throw.
      impl.removeResourceInfo(resourceID);
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "删除特定的web资源");
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      req.getSession().setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
