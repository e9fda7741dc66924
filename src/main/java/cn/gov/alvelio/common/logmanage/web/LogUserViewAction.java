/*
 * Looks up one user by the "userID" parameter and stores the UserInfo for display. It forwards to
 * "failure" when the lookup throws or returns null.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LogUserViewAction extends Action {
    public ActionForward execute(
			    ActionMapping mapping,
			    ActionForm   form,
			    HttpServletRequest request,
			    HttpServletResponse response) {
		

		boolean isTrue = true;
		String userID = request.getParameter("userID");
		
		List errors = new ArrayList();
		//通过userID来得到用户信息
    	UserInfo userInfo = new UserInfo();
    	UserControlImpl userControl = new UserControlImpl();
    	try {
    		// If findUser throws, userInfo keeps the fresh UserInfo, so only the exception message
    		// is added and the null check below does not fire.
    		userInfo = userControl.findUser(userID);
    	}catch(Exception e) {
    		errors.add("获取该用户信息时发生异常！");
    	}
    	if(userInfo == null)
    		errors.add("该用户信息为空！");
    	
		if (errors != null && errors.size() != 0) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}
		// userInfo is stored even on failure, as null or an empty UserInfo.
		request.setAttribute("userInfo", userInfo);
        Constant.logger.info("YW100040103", (String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(), "0", "查询访问日志用户的信息" );
        if (isTrue) {
			return mapping.findForward("success");
		} else {
			return mapping.findForward("failure");
		}
    }
}
