/*
 * Pages through the individual log records behind one cell of the yearly table. It takes the year,
 * the month (or "-1" for the whole year), the application, module and user, builds a date range,
 * and asks LogFinder for the page count and then for one page of records. It clamps the requested
 * page and stores the records and query echo in request attributes. It forwards to "failure" when
 * the query fails, no record is found or the page number is not numeric.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.TodayDate;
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

public class LogStateByYearDetailedAction extends Action {

    public LogStateByYearDetailedAction() {
    }

    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
        boolean isTrue = true;
        String appID = request.getParameter("appID");
        String moduleID = request.getParameter("moduleID");
        String year = request.getParameter("year");
        String month = request.getParameter("month");
        String userID = request.getParameter("userID");
        // appID must be present. For the base platform "10" the module filter is dropped, so
        // records of every module are listed.
        if(appID.equals("10")){
            moduleID = null;
        }
        String page = "1";
        if (request.getParameter("page") != null) {
            page = request.getParameter("page");
        }

        List errors = new ArrayList();
        Date startDate = null;
        Date endDate = null;
        // month must be present. "-1" means the whole year; otherwise the range runs from the
        // first to the last day of that month. year and month must parse as integers, or
        // NumberFormatException escapes execute.
        if (!month.trim().equals("-1")) {
            startDate = Date.valueOf(Integer.parseInt(year) + "-" +
                    Integer.parseInt(month) + "-" +
                    Integer.parseInt("1"));
            endDate = Date.valueOf(Integer.parseInt(year) + "-" +
                    Integer.parseInt(month) + "-" +
                    TodayDate.getMaxDay(year, month));
        } else {
            startDate = Date.valueOf(Integer.parseInt(year) + "-" +
                    Integer.parseInt("1") + "-" +
                    Integer.parseInt("1"));
            endDate = Date.valueOf(Integer.parseInt(year) + "-" +
                    Integer.parseInt("12") + "-" +
                    Integer.parseInt("31"));
        }
        boolean flag = true;
        // The flag is false only when the clicked column is the total column "合计"; it is passed
        // unchanged to both LogFinder calls.
        if (request.getParameter("cStr") != null && request.getParameter("cStr").equals("合计")) {
            flag = false;
        }
        request.setAttribute("moduleID", appID);
        int pageCount = 0;
        List logs = null;
        try {
            // 统计页数
            pageCount = LogFinder.findAppLogsPageCount(
                    appID, moduleID, userID, startDate, endDate, null, null, flag);

            // 处理页码信息
            try {
                // Clamping uses the original value of p. With pageCount 3, page "7" becomes "3".
                // With pageCount 0, page "1" becomes "0", because the second check also matches.
                int p = Integer.parseInt(page);
                if (p <1) page = String.valueOf(1);
                if (p >= pageCount) page = String.valueOf(pageCount);
            } catch (NumberFormatException e) {
                // A non-numeric page returns at once, skipping the action log entry and every
                // attribute below except "errors" and "moduleID".
                errors.add("请输入有效的页码！");
                request.setAttribute("errors", errors);
                return mapping.findForward("failure");
            }
            // 查询数据

          logs = LogFinder.findLogsByParams(appID, moduleID, userID,
                    startDate, endDate, null, null, page, flag);

            request.setAttribute("appID", appID);
        } catch (ULoggerException e) {
            // On a query failure, logs stays null, so the empty-result message is added as well.
            errors.add("系统异常！");
        }

        // 日志管理
        Constant.logger.info("YW100040201", (String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(), "0", "年报表分页查询" );

        if (logs == null || logs.size() == 0) {
            errors.add("没有找到符合要求的记录");
        }

        if (!errors.isEmpty()) {
            request.setAttribute("errors", errors);
            isTrue = false;
        }
        // 保存提交的查询信息
        request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));
        request.setAttribute("appIDParam", appID);
        request.setAttribute("LOGS_APP_YEAR", QueryHelper.getAppName(appID));
        request.setAttribute("LOGS_FOUND_YEAR", logs);
        request.setAttribute("LOGS_FOUND_MODULEID", moduleID);
        request.setAttribute("seleyeary", year);
        request.setAttribute("LOGS_MONTH", month);
        request.setAttribute("seleuserIDd", userID);
        // This lookup runs even for a blank userID. getUserName then returns the ID unchanged when
        // findUser returns null.
        request.setAttribute("seleuserNamed", getUserName(userID));
        request.setAttribute("yearDetailed", "yes");
        if (isTrue) {
            return mapping.findForward("success");
        } else {
            return mapping.findForward("failure");
        }
    }

    private  String getUserName(String userID) {
    	UserInfo userInfo = new UserInfo();
    	UserControlImpl userControl = new UserControlImpl();
    	try {
    		userInfo = userControl.findUser(userID);
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    	if(userInfo != null)
    		return userInfo.getUserName();
    	else return userID;
    }
}
