/*
 * Builds a one-day operation-count report, either across all non-base applications when appID is
 * "10" or across the child modules of one application or module. The report goes to the view as a
 * map of parallel lists. execute validates the year, month and day, chooses stateAllAppLogsByDate
 * or stateAllModLogsByDate, then turns the optional operator ID into a display name. Both builders
 * count each column through LogFinder.findYearMonthDateQuantity with the same start and end date
 * and append a total. The lists in the map are index-aligned for the view, which is why
 * placeholders are added at their heads and tails.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.AppModule;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
public class LogStateByDayAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		boolean isTrue = true;
		String appIDParam = request.getParameter("appID");
		String yearParam = request.getParameter("year");
		String monthParam = request.getParameter("month");
		String dateParam = request.getParameter("date");
		String userID = request.getParameter("userID");
		List errors = new ArrayList();
		// checking the validity of year, month and date
		if (yearParam == null || yearParam.trim().length() == 0) {
			errors.add("输入年份不能为空");
		}
		if (monthParam == null || monthParam.trim().length() == 0) {
			errors.add("输入月份不能为空");
		}
		if (dateParam == null || dateParam.trim().length() == 0) {
			errors.add("输入日期不能为空");
		}
		int year = -1;
		if (yearParam != null && yearParam.trim().length() > 0) {
			try {
				// A failed parse leaves year at -1, so the range check below adds a second error
				// for the same input.
				year = Integer.parseInt(yearParam);
			} catch (IllegalArgumentException le) {
				errors.add("年份必须是整数");
			}
			if (year < 1950 || year > 2050) {
				errors.add("输入了非法的年份（年份必须在 1950 - 2050 之间）");
			}
		}
		int month = -1;
		if (monthParam != null && monthParam.trim().length() > 0) {
			try {
				month = Integer.parseInt(monthParam);
			} catch (IllegalArgumentException le) {
				errors.add("月份必须是整数");
			}
			if (month < 1 || month > 12) {
				errors.add("输入了非法的月份（月份必须在 1 - 12 之间）");
			}
		}
		int date = -1;
		if (dateParam != null && dateParam.trim().length() > 0) {
			try {
				date = Integer.parseInt(dateParam);
			} catch (IllegalArgumentException le) {
				errors.add("日期必须是整数");
			}
			// Only 1–31 is checked here; whether the day exists in that month is checked below.
			if (date < 1 || date > 31) {
				errors.add("输入了非法的日期（日期必须在 1 - 31 之间）");
			}
		}
		// Runs only when every field parsed and is in range, so year, month and date hold real
		// values.
		if (errors != null && errors.size() == 0) {
			Calendar c = new GregorianCalendar();
			// The lenient calendar rolls a day past the end of the month forward, which changes
			// the month. Example: 2021-2-31 becomes 3 March, so MONTH is 2 instead of 1 and the
			// date is rejected.
			c.set(year, month - 1, date);
			if (c.get(Calendar.YEAR) != year
					|| c.get(Calendar.MONTH) != month - 1) {
				errors.add(new StringBuffer("输入时间[").append(year).append(
						"-").append(month).append("-").append(date).append(
						"]不是合法的时间").toString());
			}
		}
		if (errors != null && errors.size() != 0) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}

		Map result = null;
		// An appID of "10" selects the report across all applications; any other value is treated
		// as an application or module whose children are counted.
		boolean baseApp = appIDParam.trim().equals("10");
		try {
			// After a validation error no counting is done and the result stays null.
			if (!isTrue) {
				result = null;
			} else if (!baseApp) { // 所有子模块统计结果
				result = stateAllModLogsByDate(appIDParam, userID, year, month,
						date);
			} else { // 所有应用系统统计结果
				result = stateAllAppLogsByDate(userID, year, month, date);
			}
		} catch (ULoggerException le) {
			errors.add("系统异常");
		}
		Constant.logger
				.info("YW100040203",
						(String) request.getSession().getAttribute(
								"SSO_USER_ID"), request
								.getRemoteAddr(), request.getRequestURI(), "0",
						"日报表统计");
		// 更新日报表函数：用户name, 而不是ID
		String userName = null;
		// Without an operator ID the name is empty; with one, a null name from the lookup is
		// reported as an invalid operator ID.
		if (userID != null && !userID.trim().equals("")) {
			userName = this.getUserName(userID);
		} else {
			userName = "";
		}
		if (userName == null) {
			errors.add("请输入有效的操作人ID！");
		}
		if (errors != null && errors.size() != 0) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}
		request.setAttribute("moduleID", appIDParam);
		request
				.setAttribute("LOGS_APP_DAY", QueryHelper
						.getAppName(appIDParam));
		// 查询条件保留
		String appID="";
		// Keeps the first five characters as the selected application; an ID of five characters or
		// fewer leaves it empty.
		if(appIDParam.length()>5){
			appID=appIDParam.substring(0,5);
		}
		request.setAttribute("seleappidd",appID);
		request.setAttribute("selebased", baseApp ? "true" : "false");
		// On validation errors these show -1 for a field that was missing or did not parse.
		request.setAttribute("LOGS_YEAR", year + "");
		request.setAttribute("LOGS_MONTH", month + "");
		request.setAttribute("LOGS_DATE", dateParam);
		request.setAttribute("seleuserIDd", userID);
		request.setAttribute("seleuserNamed", (userID != null && !userID.trim().equals("")) ? userName : "");
		request.setAttribute("resultd", result);
		if (isTrue) {
			return mapping.findForward("success");

		} else {
			return mapping.findForward("failure");
		}
	}

	/**
	 * @description 返回所有应用系统的某日的相关统计 主键模块名称titles（标题）, ids（模块ID）,
	 *              moduleIDList（应用系统ID）, data（对应某日的数据）
	 * @param userID
	 *            操作人ID
	 */
	static protected Map stateAllAppLogsByDate(String userID, int year,
			int month, int date) throws ULoggerException {
		// Builds four lists that the view reads by index. For two non-base apps A and B: titles
		// [日期, A, B, 合计], ids ["", a, b, "10"], moduleIDList [a, b, "all"], data [nA, nB, nA+nB].
		// Base applications are skipped entirely.
		Map result = new HashMap();
		// 所有应用系统名称 + 合计
		List stateAppNames = new ArrayList();
		result.put("titles", stateAppNames);
		// 日期无ID
		stateAppNames.add("日期");

		// 空占位 + 所有应用系统ID + 基础应用ID
		List stateModID = new ArrayList();
		result.put("ids", stateModID);
		stateModID.add("");

		// 所有应用系统ID
		List moduleIDList = new ArrayList();
		result.put("moduleIDList", moduleIDList);

		// 所有应用系统数据 + 其合计
		List data = new ArrayList();
		result.put("data", data);

		// 所有的业务应用列表
		List apps = QueryHelper.getAppEntrys();
		for (int i = 0; i < apps.size(); i++) {
			AppEntry tmp = (AppEntry) apps.get(i);
			if (!tmp.isBaseApp()) {
				stateAppNames.add(tmp.getAppName());
				stateModID.add(tmp.getAppID());
				moduleIDList.add(tmp.getAppID());
				int count = stateAppLogsByDate(tmp.getAppID(), userID, year,
						month, date);
				data.add(new Integer(count));
			}
		}
		// "10" in ids lines up with the 合计 title, so the total column links back to the
		// all-applications view.
		stateModID.add("10"); // 所有应用系统ID之后
		moduleIDList.add("all"); // 所有应用系统ID之后

		stateAppNames.add("合计");
		// calculate the sum
		int sum = 0;
		// The sum is taken before the total is appended, so it covers only the per-application
		// counts.
		for (int i = 0; i < data.size(); i++) {
			sum += ((Integer) data.get(i)).intValue();
		}
		data.add(new Integer(sum)); // 合计之后

		return result;
	}

	/**
	 * @description 得到某下属应用系统某日的操作数目
	 * @param userID
	 *            操作人ID
	 */
	private static int stateAppLogsByDate(String appID, String userID,
			int year, int month, int date) throws ULoggerException {
		// Start and end are the same day, so the range covers a single date; valueOf accepts
		// unpadded month and day such as "2024-3-5".
		Date startDate = Date.valueOf(new StringBuffer().append(year).append(
				"-").append(month).append(
				"-").append(date).toString());
		Date endDate = Date.valueOf(new StringBuffer().append(year).append(
				"-").append(month).append(
				"-").append(date).toString());
		List logs = LogFinder.findYearMonthDateQuantity(appID, null, userID,
				startDate, endDate);
		// Each returned entry counts as one operation, and a null list counts as zero.
		return logs == null ? 0 : logs.size();
	}

	/**
	 * @description 返回应用系统下所有子模块的某日的相关统计 主键模块名称titles（标题）, ids（模块ID）,
	 *              data（对应某日的数据） has（指示该模块下是否存在子模块）
	 * @param userID
	 *            操作人ID
	 */
	static protected Map stateAllModLogsByDate(String appID, String userID,
			int year, int month, int date) throws ULoggerException {
		// Same layout as stateAllAppLogsByDate plus a "has" list that marks which columns have
		// child modules. "has" starts with "no" for the 日期 column and ends with "no" for 合计,
		// keeping it aligned with titles.
		Map result = new HashMap();
		// 所有子模块名称 + 合计
		List stateModNames = new ArrayList();
		result.put("titles", stateModNames);
		// 日期无ID
		stateModNames.add("日期");
		// 空占位 + 所有子模块ID + 当前ID
		List stateModID = new ArrayList();
		result.put("ids", stateModID);
		stateModID.add("");

		// 所有子模块ID
		List moduleIDList = new ArrayList();
		result.put("moduleIDList", moduleIDList);

		// 所有子模块数据 + 其合计
		List data = new ArrayList();
		result.put("data", data);
		// 所有子模块是否有子模块
		List has = new ArrayList();
		result.put("has", has);
		has.add("no");

		// 根据业务应用、上级模块得到所有的下级业务模块列表
		List mods = new ArrayList();
		// A five-character ID is treated as an application and its modules come as AppModule
		// objects. Any other length is treated as a module, and its children come as ResourceInfo
		// objects.
		if (appID.length() == 5) {
			mods = QueryHelper.getModulesByAppID(appID);
			for (int i = 0; i < mods.size(); i++) {
				AppModule tmp = (AppModule) mods.get(i);
				stateModNames.add(tmp.getName());
				stateModID.add(tmp.getID());
				moduleIDList.add(tmp.getID());
				// this module has son modules?
				if (QueryHelper.hasSonModule(tmp.getID())) {
					has.add("yes");
				} else {
					has.add("no");
				}
				int count = stateModLogsByDate(appID, tmp.getID(), userID, year,
						month, date);
				data.add(new Integer(count));
			}
			// The trailing entry of moduleIDList is empty at application level and the parent ID
			// at module level.
			moduleIDList.add("");
		} else {
			mods = QueryHelper.getModulesByModuleID(appID);
			Iterator itr = mods.iterator();
			for (int i = 0; itr.hasNext(); i++) {
				ResourceInfo resourceInfo = (ResourceInfo) itr.next();
				// skip disabled modules in statistics
				if(!resourceInfo.getEnabled()){
					continue;
				}
				stateModNames.add(resourceInfo.getResourceName());
				stateModID.add(resourceInfo.getResourceID());
				moduleIDList.add(resourceInfo.getResourceID());

				// this module has son modules?
				if (QueryHelper.hasSonModule(resourceInfo.getResourceID())) {
					has.add("yes");
				} else {
					has.add("no");
				}
				int count = stateModLogsByDate(appID, resourceInfo
						.getResourceID(), userID, year, month, date);
				data.add(new Integer(count));
			}
			moduleIDList.add(appID);
		}

		has.add("no"); // for 合计
		// The parent's own ID sits under the 合计 column in ids.
		stateModID.add(appID); // 所有子模块ID之后
		stateModNames.add("合计");

		// calculate the sum
		int sum = 0;
		// The total adds up only the child columns appended above.
		for (int i = 0; i < data.size(); i++) {
			sum += ((Integer) data.get(i)).intValue();
		}
		data.add(new Integer(sum)); // 合计之后

		return result;
	}

	/**
	 * @description 得到某下属子模块某日的操作数目
	 * @param userID
	 *            操作人ID
	 */
	private static int stateModLogsByDate(String appID, String moduleID,
			String userID, int year, int month, int date)
			throws ULoggerException {
		// Same single-day range as stateAppLogsByDate, additionally narrowed to one module of the
		// application.
		Date startDate = Date.valueOf(new StringBuffer().append(year).append(
				"-").append(month).append(
				"-").append(date).toString());
		Date endDate = Date.valueOf(new StringBuffer().append(year).append(
				"-").append(month).append(
				"-").append(date).toString());
		List logs = LogFinder.findYearMonthDateQuantity(appID, moduleID,
				userID, startDate, endDate);
		return logs == null ? 0 : logs.size();
	}

	/**
	 * 更新日报表函数：用户name, 而不是ID
	 */
	private String getUserName(String userID) {
		// If findUser throws, the empty UserInfo is kept and its name is returned. If findUser
		// returns null, the raw ID is returned instead.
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
