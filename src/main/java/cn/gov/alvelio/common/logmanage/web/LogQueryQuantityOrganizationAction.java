/*
 * Answers the per-organization statistics query: it checks the application ID and the optional
 * start and end dates, asks LogFinder for per-organization counts, sorts them with
 * OrgQuantityComparator, and looks up the organization's name and parent ID for display. Every
 * problem goes into one errors list instead of stopping early, so the query and the lookups still
 * run after a validation error as long as the application was found. All inputs and results are
 * echoed back as request attributes, and the forward is "failure" if any error was recorded,
 * otherwise "success".
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.OrgQuantityComparator;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 机构统计查询
 */
public class LogQueryQuantityOrganizationAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		boolean isTrue = true;
		String appID = request.getParameter("appID"); // 业务应用
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		Date startDate = null;
		Date endDate = null;

		// 增加组织机构
		String organization = null;
		// With no organization parameter the query falls back to Constant.LOG_LDAP_NO.
		if (request.getParameter("organization") != null) {
			organization = request.getParameter("organization");
		} else {
			organization = Constant.LOG_LDAP_NO;
		}
		// 增加标识
		String flagOrg = "no";
		// The "no" initial value is always replaced: an absent flagOrg becomes "yes", a present
		// one is taken as sent.
		if (request.getParameter("flagOrg") != null) {
			flagOrg = request.getParameter("flagOrg");
		} else {
			flagOrg = "yes";
		}
		List errors = new ArrayList();
		// checking the validity of appID
		if (appID == null || appID.length() == 0) {
			errors.add("业务应用不能为空！");
		}
		// The lookup runs even when appID is empty, so an empty ID can produce both the "required"
		// and the "illegal" error.
		AppEntry app = QueryHelper.findApp(appID);
		if (app == null) {
			errors.add("选择非法业务");
		}
		// checking the validity of start time
		if (startTime != null && startTime.length() > 0) {
			try {
				// An absent or empty time leaves its date null, and that null is passed on to the
				// finder.
				startDate = Date.valueOf(startTime);
				// valueOf may roll an out-of-range day into the next month, so the parsed fields
				// are compared back against the text.
				if (!checkValidDate(startTime, startDate)) {
					errors.add("非法起始时间");
				}
			} catch (IllegalArgumentException ille) {
				errors.add("起始时间格式错误！");
			}
		}// end if
		// checking the validity of end time
		if (endTime != null && endTime.length() > 0) {
			try {
				endDate = Date.valueOf(endTime);
				if (!checkValidDate(endTime, endDate)) {
					errors.add("非法结束时间");
				}
			} catch (IllegalArgumentException ille) {
				errors.add("结束时间格式错误！");
			}
		}// end if
		// the start time must be less than the end time
		if (startDate != null && endDate != null && startDate.after(endDate)) {
			errors.add("起始时间必须小于结束时间");
		}

		// isTrue is cleared here, but the query below still runs whenever app is non-null.
		if (!errors.isEmpty()) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}
		// 机构统计查询
		List result = null;
		try {
			if (app != null) {
				result = LogFinder.getQuantityOrganizationResult(app.getAppID(),
						startDate, endDate, organization, flagOrg);
			}
		} catch (ULoggerException le) {
			errors.add("系统异常");
		}
		// This audit entry is written whether or not the query succeeded.
		Constant.logger
				.info("YW100040302",
						(String) request.getSession().getAttribute(
								"SSO_USER_ID"), request
								.getRemoteAddr(), request.getRequestURI(), "0",
						"机构统计查询");
		// 机构名称及上级机构ID
		String organizationName = null;
		try {
			organizationName = getOrganizationName(organization);
		} catch (ULoggerException le) {
			errors.add("获取部门名称时出现异常");
		}
		String fatherOrganizationID = "";
		try {
			fatherOrganizationID = getOrganizationFather(organization);
		} catch (ULoggerException le) {
			errors.add("无效的组织机构");
		}
		// 按机构数量比较器排序
		List list = new ArrayList();
		try {
			if (result != null) {
				list = changeResult(result);
			}
		} catch (ULoggerException ex) {
			errors.add("获取数据失败！");
		}

		// Collects errors from the query, the organization lookups and the sort, in addition to
		// any validation errors already recorded.
		if (errors != null && errors.size() != 0) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}
		request.setAttribute("LogQueryQuantityOrganizationMap", list);
		request.setAttribute("LogQueryQuantityOrganizationAPP", app == null ? null : app.getAppName());
		request.setAttribute("organization_appID", appID);
		request.setAttribute("organization_startTime", startTime);
		request.setAttribute("organization_endTime", endTime);
		request.setAttribute("organizationName", organizationName);
		request.setAttribute("fatherOrganizationID", fatherOrganizationID);
		request.setAttribute("organization", organization);
		request.setAttribute("flagOrg", flagOrg);
		if (isTrue) {
			return mapping.findForward("success");
		} else {
			return mapping.findForward("failure");
		}
	}

	/*
	 * check validity of the date
	 */
	private boolean checkValidDate(String time, Date date) {
		// Splits the text on "-" and compares each part with the Calendar fields of the parsed
		// date, subtracting 1 from the month because Calendar.MONTH starts at 0. Example:
		// "2023-02-30" parses to 2 March, so the month (1 vs 2) and the day differ and the result
		// is false.
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		String yStr = null, mStr = null, dStr = null;
		int year = -1, month = -1, day = -1;
		StringTokenizer st = new StringTokenizer(time, "-");
		if (st.hasMoreTokens()) {
			yStr = st.nextToken();
		}
		if (st.hasMoreTokens()) {
			mStr = st.nextToken();
		}
		if (st.hasMoreTokens()) {
			dStr = st.nextToken();
		}
		try {
			// A missing part leaves its string null, and parseInt then throws
			// NumberFormatException, a subclass of IllegalArgumentException, so the date is
			// rejected.
			year = Integer.parseInt(yStr);
			month = Integer.parseInt(mStr);
			day = Integer.parseInt(dStr);
		} catch (IllegalArgumentException le) {
			return false;
		}
		return (year == c.get(Calendar.YEAR))
				&& (month - 1 == c.get(Calendar.MONTH))
				&& (day == c.get(Calendar.DATE));
	}

	/*
	 * 根据机构ID获取机构名称
	 * 
	 * @param organization 组织机构
	 */
	private String getOrganizationName(String organization)
			throws ULoggerException {
		// If findOrganization throws, the empty OrganizationInfo created here is kept and its name
		// is returned.
		OrganizationManager om = new OrganizationManagerFactory().create();
		OrganizationInfo organizationInfo = new OrganizationInfo();
		try {
			organizationInfo = om.findOrganization(organization);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return organizationInfo.getOrganizationName();
	}

	/*
	 * 根据机构ID获取父机构ID
	 */
	private String getOrganizationFather(String organization)
			throws ULoggerException {
		// Same lookup as getOrganizationName, but it returns the parent ID that the view uses as
		// fatherOrganizationID.
		OrganizationManager om = new OrganizationManagerFactory().create();
		OrganizationInfo organizationInfo = new OrganizationInfo();
		try {
			organizationInfo = om.findOrganization(organization);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return organizationInfo.getParentID();
	}

	// 用机构数量比较器对结果排序
	private List changeResult(List result) throws ULoggerException {
		Comparator comp = new OrgQuantityComparator();
		// Sorts the finder's list in place and returns that same list.
		Collections.sort(result, comp);
		return result;
	}
}
