/*
 * Serves the per-user drill-down of the quantity statistics. It validates an optional date range
 * and the application, then fetches the page count and one page of that user's log rows through
 * LogFinder. After recording the request in the system log, it resolves the user's name and
 * collects every problem in one errors list. Query inputs, rows, the page count and a "detailed"
 * flag go back as request attributes. The forward is "failure" whenever an error was gathered,
 * otherwise "success".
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
 * Title: 统一身份认证_日志系统<br>
 * Description: 业务量统计查询细览<br>
 * 
 */
public class LogQueryQuantityDetailedAction extends Action
{
  public LogQueryQuantityDetailedAction()
  {
  }

  /**
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
  {
    boolean isTrue = true;
    String appID = request.getParameter("appID");
    // Missing date parameters become empty strings, so the echoed attributes are never null and
    // the length checks below skip validation.
    String startTime = "";
    if (request.getParameter("startTime") != null)
    {
      startTime = request.getParameter("startTime");
    }
    String endTime = "";
    if (request.getParameter("endTime") != null)
    {
      endTime = request.getParameter("endTime");
    }
    String userID = request.getParameter("userID");
    // Only echoed back to the page; neither LogFinder call here receives it.
    String organization = request.getParameter("organization");
    String page = "1";
    if (request.getParameter("page") != null)
    {
      page = request.getParameter("page");
    }

    List errors = new ArrayList();
    Date startDate = null;
    // 起始时间合法性验证
    if (startTime != null && startTime.length() > 0)
    {
      try
      {
        startDate = Date.valueOf(startTime);
        if (!checkValidDate(startTime, startDate))
        {
          errors.add("非法起始时间");
        }
      }
      catch (IllegalArgumentException e)
      {
        errors.add("起始时间格式错误！");
      }
    }
    Date endDate = null;
    // 结束时间合法性验证
    if (endTime != null && endTime.length() > 0)
    {
      try
      {
        endDate = Date.valueOf(endTime);
        if (!checkValidDate(endTime, endDate))
        {
          errors.add("非法结束时间");
        }
      }
      catch (IllegalArgumentException e)
      {
        errors.add("结束时间格式错误！");
      }
    }

    // 起始时间一定要小于结束时间
    if (startDate != null && endDate != null && startDate.after(endDate))
    {
      errors.add("起始时间必须小于结束时间");
    }

    // This first check runs before the application lookup. Because the list object is shared,
    // later messages still reach the errors attribute, and the second check below clears the flag
    // for them.
    if (!errors.isEmpty())
    {
      // 如果存在异常或错误
      request.setAttribute("errors", errors);
      // 查询错误全部失败化
      isTrue = false;
    }
    // 查找应用实体
    AppEntry app = QueryHelper.findApp(appID);
    if (app == null)
    {
      errors.add("选择非法业务");
    }
    // 原始样貌返回
    request.setAttribute("appID", appID);
    request.setAttribute("startTime", startTime);
    request.setAttribute("endTime", endTime);
    request.setAttribute("organization", organization);

    // 计算分页总页数
    int pageCount = 0;
    List logs = null;
    try
    {
      // Passes null for message and operation type, and runs even when validation failed.
      pageCount = LogFinder.findAppLogsPageCount(appID, null, userID, startDate,
                                                 endDate, null, null, true);
      // 页码合法性验证
      try
      {
        int p = Integer.parseInt(page);
        if (p < 1)
        {
          page = String.valueOf(1);
        }
        // Clamped against the original p: with 4 pages, 0 becomes 1 and 10 becomes 4. With a
        // pageCount of 0, page 1 becomes 0.
        if (p >= pageCount)
        {
          page = String.valueOf(pageCount);
        }
      }
      catch (NumberFormatException e)
      {
        // A non-numeric page ends the request here, skipping the query, the log entry and the
        // user-name lookup.
        errors.add("请输入有效的页码！");
        request.setAttribute("errors", errors);
        return mapping.findForward("failure");
      }
      // 调用日志查询API
      logs = LogFinder.findLogsByParams(appID, null, userID, startDate, endDate,
                                        null, null, page, true);
    }
    catch (ULoggerException e)
    {
      errors.add("系统异常！");
    }
    // 系统操作日志
    Constant.logger.info("YW100040301",
                         (String) request.getSession().getAttribute(
                             "SSO_USER_ID"), request.getRemoteAddr(), request.
                         getRequestURI(), "0",
                         "用户统计，分页用户细览");
    if (logs == null || logs.size() == 0)
    {
      errors.add("没有找到符合要求的记录");
    }

    // The name is looked up only after the query. A lookup exception, rethrown by getUserName as a
    // RuntimeException, is reported as a system error and leaves the name empty; a null name means
    // the ID was not found.
    String userName = null;
    if (userID != null && !userID.trim().equals(""))
    {
      try
      {
        userName = getUserName(userID);
      }
      catch (RuntimeException e)
      {
        errors.add("系统异常！");
        userName = "";
      }
    }
    else
    {
      userName = "";
    }
    if (userName == null)
    {
      errors.add("请输入有效的操作人ID！");
    }

    if (!errors.isEmpty())
    {
      // 如果存在异常或错误
      request.setAttribute("errors", errors);
      // 查询错误全部失败化
      isTrue = false;
    }

    // 设置jsp分页相关参数
    request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));

    // 设置JSTL参数
    if (app != null)
    {
      request.setAttribute("LOGS_APP_QD", app.getAppName());
    }
    // Set even when logs is null, unlike the application name, which needs a found entry.
    request.setAttribute("LOGS_FOUND_QD", logs);
    request.setAttribute("detailed", "yes");
    // Despite its name, this attribute carries the user's name, which is null for an unknown ID;
    // the raw ID goes into userID.
    request.setAttribute("LOG_QUERY_USERID_QD", userID == null ? "" : userName);
    request.setAttribute("userID", userID);

    if (isTrue)
    {
      return mapping.findForward("success");
    }
    else
    {
      return mapping.findForward("failure");
    }
  }

  private boolean checkValidDate(String time, Date date)
  {
    Calendar c = new GregorianCalendar();
    c.setTime(date);
    String yStr = null;
    String mStr = null;
    String dStr = null;
    StringTokenizer st = new StringTokenizer(time, "-");
    if (st.hasMoreTokens())
    {
      yStr = st.nextToken();
    }
    if (st.hasMoreTokens())
    {
      mStr = st.nextToken();
    }
    if (st.hasMoreTokens())
    {
      dStr = st.nextToken();
    }

    int year = -1;
    int month = -1;
    int day = -1;
    try
    {
      year = Integer.parseInt(yStr);
      month = Integer.parseInt(mStr);
      day = Integer.parseInt(dStr);
    }
    catch (IllegalArgumentException e)
    {
      return false;
    }

    // Calendar.MONTH counts from 0, hence month - 1. A rolled-over date such as 2023-04-31, read
    // by Date.valueOf as 2023-05-01, fails here; a missing token has already made parseInt throw
    // and returned false.
    if (year == c.get(Calendar.YEAR)
        && month - 1 == c.get(Calendar.MONTH) &&
        day == c.get(Calendar.DAY_OF_MONTH))
    {
      return true;
    }
    return false;
  }

  /**
   ** 根据用户ID,获取用户姓名
   */
  private String getUserName(String userID)
  {
    // If findUser throws, the failure is passed on as a RuntimeException. Null comes back only
    // when findUser itself returns null.
    UserInfo userInfo = new UserInfo();
    UserControlImpl userControl = new UserControlImpl();
    try
    {
      userInfo = userControl.findUser(userID);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    if (userInfo != null)
      return userInfo.getUserName();
    else
      return null;
  }

}
