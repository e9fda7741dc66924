/*
 * Moves one user up by one place in the session's "userList" by swapping its order number with
 * that of the entry just before it. Both users are then saved through modifyUserInfo. The row
 * position comes from "page" (default 1) and "iNum", and the list index assumes ten entries per
 * page. After the save, page 1 forwards to "suc" with "orgName", and any other page forwards to
 * "next" with the page and "orgID".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		int cPage = 0;
		if (request.getParameter("page") != null
				&& !request.getParameter("page").equals("")) {
			cPage = Integer.parseInt(request.getParameter("page"));
		} else {
			cPage = 1;
		}
		ArrayList userList = (ArrayList) request.getSession()
				.getAttribute("userList");

		int iNum = Integer.parseInt(request.getParameter("iNum"));

		// 与上一位用户交换排序号
		UserInfo userx = (UserInfo) userList.get((cPage - 1) * 10 + iNum);
		// Index is (page - 1) * 10 + iNum. Page 2 with iNum 3 swaps entries 13 and 12. On page 1,
		// iNum must be at least 1, because iNum 0 would ask for index -1.
		UserInfo usery = (UserInfo) userList.get((cPage - 1) * 10 + iNum - 1);

		// The first order number is saved before it is overwritten so that the two values can be
		// exchanged.
		String oNum = userx.getOrderNumber();

		userx.setOrderNumber(String.valueOf(usery.getOrderNumber()));
		usery.setOrderNumber(oNum);
		UserControlImpl impl = new UserControlImpl();
		try {
			// The two saves are separate calls, and the list in the session has already been
			// swapped. If the second save fails, the first user's new number is already stored.
			impl.modifyUserInfo(userx);
			impl.modifyUserInfo(usery);
		} catch (Exception ex) {
			ex.printStackTrace();
			request.getSession().setAttribute("errormessage", ex.getMessage()); // 保存错误信息到session
			return mapping.findForward("err");
		}

		if (cPage != 1) {
			request.setAttribute("page", request.getParameter("page"));
			request.setAttribute("orgID", request.getParameter("orgID"));
			request.setAttribute("refresh", "ture");
			return mapping.findForward("next");
		} else {
			String orgName = request.getParameter("orgName");
			request.setAttribute("orgName", orgName);
			return mapping.findForward("suc");

		}
	}

}
