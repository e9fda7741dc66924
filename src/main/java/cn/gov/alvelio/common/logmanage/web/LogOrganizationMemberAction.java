/*
 * Shows one user's paged access logs within an application for the organization statistics view.
 * It validates the application and the optional start and end dates, counts pages and fetches the
 * requested page through LogFinder, writes an audit entry, and resolves the user's display name.
 * Validation errors do not stop the queries; they accumulate in one list and decide the failure
 * forward only at the end. An unparsable page number returns failure at once. checkValidDate
 * rejects dates that java.sql.Date silently rolls over.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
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
 * 机构的成员分页访问量
 */

public class LogOrganizationMemberAction extends Action {

    /**
     * 查询
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        boolean isTrue = true;
        String appID = request.getParameter("appID");
        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");
        String userID = request.getParameter("userID");

        // Defaults to page 1 when the parameter is absent.
        String page = "1";
        if (request.getParameter("page") != null) {
            page = request.getParameter("page");
        }

        List errors = new ArrayList();

        if (appID == null || appID.length() == 0) {
            errors.add("业务应用不能为空！");
        }
        // Runs even when appID is empty; a null result adds a second error, and app stays null for
        // the attribute set later.
        AppEntry app = QueryHelper.findApp(appID);
        if (app == null) {
            errors.add("选择非法业务");
        }

        Date startDate = null;
        if (startTime != null && startTime.length() > 0) {
            try {
                // Date.valueOf throws IllegalArgumentException for text not in year-month-day
                // form, which is caught below as a format error; accepted text is still checked
                // for rollover.
                startDate = Date.valueOf(startTime);
                if (!checkValidDate(startTime, startDate)) {
                    errors.add("非法起始时间");
                }
            } catch (IllegalArgumentException e) {
                errors.add("起始时间格式错误！");
            }
        }
        Date endDate = null;
        if (endTime != null && endTime.length() > 0) {
            try {
                endDate = Date.valueOf(endTime);
                if (!checkValidDate(endTime, endDate)) {
                    errors.add("非法结束时间");
                }
            } catch (IllegalArgumentException e) {
                errors.add("结束时间格式错误！");
            }
        }

        // Equal dates pass, since only a start strictly after the end is rejected.
        if (startDate != null && endDate != null) {
            if (startDate.after(endDate)) {
                errors.add("起始时间必须小于结束时间");
            }
        }

        if (!errors.isEmpty()) {
            request.setAttribute("errors", errors);
            isTrue = false;
        }

        request.setAttribute("organization_appID", appID);
        request.setAttribute("organization_startTime", startTime);
        request.setAttribute("organization_endTime", endTime);

        int pageCount = 0;
        List logs = null;

        try {
            // The count query and the page query take the same appID, userID and date filters, so
            // the page numbers line up with the count.
            pageCount = LogFinder.findAppLogsPageCount(appID, null, userID,
                    startDate, endDate, null, null, true);
            int p;
            try {
                // Clamps the page: below 1 becomes "1", and at or beyond the count becomes the
                // last page, so page "9" with 5 pages becomes "5". With zero pages only the lower
                // clamp applies. Only the page string passed to findLogsByParams changes.
                p = Integer.parseInt(page);
                if (p < 1) {
                    page = String.valueOf(1);
                }
                if (pageCount > 0 && p >= pageCount) {
                    page = String.valueOf(pageCount);
                }

            } catch (NumberFormatException e) {
                // A non-numeric page returns failure right away, skipping the audit entry and the
                // remaining attributes.
                errors.add("请输入有效的页码！");
                request.setAttribute("errors", errors);
                return mapping.findForward("failure");
            }
            logs = LogFinder.findLogsByParams(appID, null, userID, startDate,
                    endDate, null, null, page, true);
        } catch (ULoggerException e) {
            // A ULoggerException from either query leaves logs null, which also triggers the
            // no-visits message below.
            errors.add("系统异常！");
        }

        Constant.logger.info(
                "YW100040302",
                (String) request.getSession().getAttribute("SSO_USER_ID"),
                request.getRemoteAddr(),
                request.getRequestURI(),
                "0",
                "机构统计，分页用户细览");

        // An empty page counts as an error, so a user with no records gets the failure forward.
        if (logs == null || logs.size() == 0) {
            errors.add("该人员没有访问量！");
        }
        String userName = "";
        try {
            // A null name means no user was found; userName is reset to empty, so the attribute is
            // never null.
            userName = getUserName(userID);
            if (userName == null) {
                errors.add("错误的用户");
                userName = "";
            }
        } catch (ULoggerException e) {
            errors.add("错误的用户");
        }

        if (!errors.isEmpty()) {
            request.setAttribute("errors", errors);
            isTrue = false;
        }

        // Set on both forwards, so the failure view still receives the count, logs and name.
        request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));
        request.setAttribute("LOGS_FOUND_MEMBER", logs);
        request.setAttribute("LOGS_FOUND_MEMBER_NAME", userName);
        request.setAttribute("flag", "yes");
        request.setAttribute("userID", userID);
        request.setAttribute("LogQueryQuantityOrganizationAPP", app != null ? app.getAppName() : null);
        if (isTrue) {
            return mapping.findForward("success");
        } else {
            return mapping.findForward("failure");
        }

    }

    /**
     * 验证日期是否合法
     *
     * @param time String
     * @param date Date
     * @return boolean
     */
    private boolean checkValidDate(String time, Date date) {
        // Compares the typed numbers with the calendar fields of the parsed Date. Date.valueOf
        // rolls an out-of-range day forward, so February 30 becomes a day in March and fails here
        // on the month. Calendar months are zero-based, hence month - 1.
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        String yStr = null, mStr = null, dStr = null;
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
        int year = -1, month = -1, day = -1;
        try {
            year = Integer.parseInt(yStr);
            month = Integer.parseInt(mStr);
            day = Integer.parseInt(dStr);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return (year == c.get(Calendar.YEAR) &&
                (month - 1) == c.get(Calendar.MONTH) &&
                day == c.get(Calendar.DATE));
    }

    /**
     * 根据userID得到用户的姓名
     *
     * @param userID String
     * @return String
     * @throws ULoggerException
     */
    private String getUserName(String userID) throws ULoggerException {
        // Any exception from findUser is swallowed and leaves ui null, so lookup failures and
        // unknown users both come back as null.
        UserControlImpl userControl = new UserControlImpl();
        String name = null;
        UserInfo ui = null;
        try {
            ui = userControl.findUser(userID);
        } catch (Exception ex) {
        }
        name = ui == null ? null : ui.getUserName();
        return name;
    }
}
