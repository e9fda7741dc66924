/*
 * Shows one page of the individual log entries behind a cell of the day report. It rebuilds the
 * single-day range from the year, month and date parameters, asks LogFinder for the page count,
 * clamps the requested page into range, and then fetches that page. The search and selection
 * inputs are echoed back as request attributes, and it forwards to "failure" when an error
 * occurred or nothing was found.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Quantity State on DAY level Action
 * 
 */
public class LogStateByDayDetailedAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		boolean isTrue = true;
		String appID = request.getParameter("appID");
		String moduleID = request.getParameter("moduleID");
		String year = request.getParameter("year");
		String month = request.getParameter("month");
		String date = request.getParameter("date");
		String userID = request.getParameter("userID");

		// For the all-applications report the module filter is dropped so logs from every module
		// are searched.
		if (appID.equals("10"))
			moduleID = null; // 所有应用系统时，需要用所有的模块查询
		String page = "1";
		if (request.getParameter("page") != null) {
			page = request.getParameter("page");
		}
		List errors = new ArrayList();
		// Year, month and date are used as sent; valueOf throws IllegalArgumentException for text
		// not in yyyy-[m]m-[d]d form, and execute does not catch it.
		Date startDate = Date.valueOf(new StringBuffer().append(year).append(
				"-").append(month).append(
				"-").append(date).toString());
		Date endDate = Date.valueOf(new StringBuffer().append(year).append(
				"-").append(month).append(
				"-").append(date).toString());
		// 选择合计列时 flag 为 false
		boolean flag = true;
		// Clicking the 合计 column sends cStr "合计", which clears flag before both finder calls.
		if (request.getParameter("cStr") != null
				&& request.getParameter("cStr").equals("合计"))
			flag = false;

		request.setAttribute("moduleID", appID);
		int pageCount = 0;
		List logs = null;

		try {
			pageCount = LogFinder.findAppLogsPageCount(appID, moduleID, userID,
					startDate, endDate, null, null, flag);
			// 处理页码输入异常的情况，包括为负，超出范围等
			try {
				// Clamps the page into 1..pageCount, for example page 7 with 5 pages becomes 5 and
				// page -2 becomes 1.
				int p = Integer.parseInt(page);
				if (p < 1)
					page = String.valueOf(1);
				if (p >= pageCount)
					page = String.valueOf(pageCount);
			} catch (NumberFormatException ne) {
				errors.add("请输入有效的页码！");
				request.setAttribute("errors", errors);
				return mapping.findForward("failure");
			}
			logs = LogFinder.findLogsByParams(appID, moduleID, userID, startDate,
					endDate, null, null, page, flag);

			request.setAttribute("appID", appID);
		} catch (ULoggerException le) {
			errors.add("系统异常！");
		}
		Constant.logger.info("YW100040203", (String) request.getSession()
				.getAttribute("SSO_USER_ID"), request
				.getRemoteAddr(), request.getRequestURI(), "0", "日报表分页查询");
		// An empty page is reported as an error, so the view receives "failure" even when the
		// lookup itself succeeded.
		if (logs == null || logs.size() == 0)
			errors.add("没有找到符合要求的记录");
		if (!errors.isEmpty()) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}
		request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));
		request.setAttribute("seleappidd",appID);
		request.setAttribute("LOGS_APP_DAY", QueryHelper.getAppName(appID));
		request.setAttribute("LOGS_FOUND_DAY", logs);
		request.setAttribute("LOGS_FOUND_MODULEID", moduleID);
		request.setAttribute("LOGS_YEAR", year);
		request.setAttribute("LOGS_MONTH", month);
		request.setAttribute("LOGS_DATE", date);
		request.setAttribute("seleuserIDd", userID == null ? "" : userID);
		// The name is looked up even without an operator ID, and getUserName returns the ID itself
		// when findUser gives back null.
		request.setAttribute("seleuserNamed", getUserName(userID));
		request.setAttribute("dayDetailed", "yes");
		if (isTrue) {
			return mapping.findForward("success");
		} else {
			return mapping.findForward("failure");
		}
	}

	/**
	 * 更新日报表函数：用户name, 而不是ID
	 */
	private String getUserName(String userID) {
		UserInfo userInfo = new UserInfo();
		UserControlImpl userControl = new UserControlImpl();
		try {
			userInfo = userControl.findUser(userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userInfo != null) {
			return userInfo.getUserName();
		}
		return userID;
	}

}
