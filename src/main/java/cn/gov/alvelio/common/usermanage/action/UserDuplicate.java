/*
 * Struts action that gives one user duplicate postings in several organizations. It splits the
 * comma-separated orgID parameter, calls setDuplication once per organization, logs the operation
 * for the session's SSO user and forwards to suc or err.
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 设置兼职功能
 *
 *
 */
public class UserDuplicate extends Action {

	public UserDuplicate() {
	}

	public ActionForward execute(ActionMapping map, ActionForm form,
			HttpServletRequest req, HttpServletResponse resp)
			throws IOException, ServletException {
		String userid = req.getParameter("userID");
		String orgid = req.getParameter("orgID");
		// orgID must be present, because this split runs outside the try block and a missing
		// parameter would throw before reaching the err forward. StringTokenizer drops empty
		// tokens, so "A,,B" yields A and B.
		StringTokenizer st = new StringTokenizer(orgid, ",");
		ArrayList userList = new ArrayList();
		while (st.hasMoreElements()) {
			userList.add(st.nextToken());

		}

		UserControlImpl userControl = new UserControlImpl();

		try {
			// If one call throws, the organizations already set are not undone here and the
			// remaining ones are skipped.
			for (int i = 0; i < userList.size(); i++) {
				userControl.setDuplication(userid, (String) userList.get(i));
			}
			String userID = (String) req.getSession().getAttribute("SSO_USER_ID");
        	Constant.logger.info(Constant.USERMODLEID,userID,req.getRemoteAddr(),req.getRequestURI(),"1","设置用户兼职");
			return map.findForward("suc");
		} catch (Exception e) {
			e.printStackTrace();
			req.getSession().setAttribute("errormessage", e.getMessage());
			return map.findForward("err");
		}

	}
}
