/*
 * Looks up one resource by its resourceID parameter through ResourceControlImpl.findResourceInfo.
 * The resource is placed on the request as "resourceInfo" for the "suc" view, and the lookup is
 * logged. On any exception the message is saved in the session under "errormessage" and control
 * forwards to "err".
 */
package cn.gov.alvelio.common.resourcemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.control.ResourceControlImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 资源查询
 * </p>
 *
 * <p>
 * Description: 实现按ID查询的方式
 * </p>
 */
public class SeleInfoByID
    extends Action {

  public SeleInfoByID() {

  }

  public ActionForward execute(ActionMapping map, ActionForm form,
                               HttpServletRequest req, HttpServletResponse resp) throws
      IOException, ServletException {
    // The session is fetched once, up front, and the catch block reuses this reference to record
    // the error message.
    HttpSession session = req.getSession();
    String resourceID = req.getParameter("resourceID");
    ResourceInfo info = null;
    try {
      ResourceControlImpl impl = new ResourceControlImpl();
      info = impl.findResourceInfo(resourceID);
      // The lookup result is stored unchanged, so a null result still goes to the "suc" view.
      req.setAttribute("resourceInfo", info);
      String userID = (String)req.getSession().getAttribute("SSO_USER_ID");
      Constant.logger.info(Constant.RESOURCEMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1", "查询特定的web资源");
      
      return map.findForward("suc");
    }
    catch (Exception e) {
      e.printStackTrace();
      session.setAttribute("errormessage", e.getMessage());
      return map.findForward("err");
    }
  }
}
