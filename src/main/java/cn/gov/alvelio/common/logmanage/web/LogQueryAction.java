/*
 * Handles a paged log-list query built from request parameters. It validates the application, the
 * optional start and end dates, the operator ID and the page number, and collects every problem as
 * a message in one errors list instead of stopping at the first. It then asks LogFinder for the
 * page count and for the requested page, and records the query in the system log. Both the results
 * and the original inputs are copied back into request attributes so the page can redisplay them.
 * checkValidDate and getUserName are helpers called only from execute; any collected error sends
 * the request to the "failure" forward, otherwise to "success".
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
 * Description: 分页日志查询<br>
 * 
 */
public class LogQueryAction extends Action
{
  /**
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws
      Exception
  {
    // Starts true and is cleared only when the errors list is non-empty; apart from the early
    // return on a non-numeric page, it alone chooses between the success and failure forwards.
    boolean isTrue = true;
    // 获取前台页面参数
    String appID = request.getParameter("appID");
    String userID = request.getParameter("userID");
    String startTime = request.getParameter("startTime");
    String endTime = request.getParameter("endTime");
    String message = request.getParameter("message");
    String oprType = request.getParameter("oprType");
    // Defaults to the first page when no page parameter is sent; it stays a string because
    // findLogsByParams takes the page as text.
    String page = "1";
    if (request.getParameter("page") != null)
    {
      page = request.getParameter("page");
    }
    // Validation messages pile up here so the user sees every problem at once; a non-empty list
    // later turns the result into a failure.
    List errors = new ArrayList();
    if (appID == null || appID.length() == 0)
    {
      errors.add("业务应用不能为空！");
    }
    // 查找应用实体
    AppEntry app = QueryHelper.findApp(appID);
    // findApp is called even when appID is missing, so an empty ID can add this message as well as
    // the one above.
    if (app == null)
    {
      errors.add("选择非法业务");
    }
    // 起始时间合法性验证
    Date startDate = null;
    if (startTime != null && startTime.length() > 0)
    {
      try
      {
        // Date.valueOf throws IllegalArgumentException for text not in yyyy-[m]m-[d]d form, which
        // the catch below reports as a format error.
        startDate = Date.valueOf(startTime);
        // Text that parses can still name a day that does not exist, so checkValidDate compares
        // the parsed Date with the typed fields.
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
    // 结束时间合法性验证
    Date endDate = null;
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
      // Equal dates pass; only a start strictly after the end is rejected.
      errors.add("起始时间必须小于结束时间");
    }

    // 根据操作人ID查找用户姓名
    String userName = null;
    // A blank or missing operator ID means no user filter and an empty name; otherwise a null
    // result from getUserName marks the ID as unknown.
    if (userID != null && !userID.trim().equals(""))
    {
      userName = getUserName(userID);
    }
    else
    {
      userName = "";
    }

    if (userName == null)
    {
      errors.add("请输入有效的操作人ID！");
    }
    // The count is fetched even when validation failed; any date left empty or unparseable is
    // passed as null.
    int pageCount = 0;
    // 计算分页总页数
    pageCount = LogFinder.findAppLogsPageCount(appID, null, userID, startDate,
                                               endDate, message, oprType, true);
    // 页码合法性验证
    try
    {
      int p = Integer.parseInt(page);
      // Out-of-range pages are clamped, not rejected: 0 becomes 1, and with 5 pages a request for
      // 9 becomes 5. Both checks test the original p, so with a pageCount of 0 a request for page
      // 1 becomes page 0.
      if (p < 1)
      {
        page = String.valueOf(1);
      }
      if (p >= pageCount)
      {
        page = String.valueOf(pageCount);
      }
    }
    catch (NumberFormatException e)
    {
      // Only a non-numeric page aborts at once; the errors gathered so far are published and no
      // query runs.
      errors.add("请输入有效的页码！");
      request.setAttribute("errors", errors);
      return mapping.findForward("failure");
    }
    List logs = null;
    try
    {
      // 调用日志查询API
      logs = LogFinder.findLogsByParams(appID, null, userID, startDate,
                                        endDate, message,
                                        oprType, page, true);
      request.setAttribute("appID", appID);
    }
    catch (ULoggerException e)
    {
      // A failed query leaves logs null, which also adds the no-records message below.
      errors.add("系统异常！");
    }
    // 系统操作日志
    Constant.logger.info("YW100040101", (String) request.
                         getSession().getAttribute("SSO_USER_ID"),
                         request.getRemoteAddr(), request.getRequestURI(),
                         "0", "日志列表分页查询");
    if (logs == null || logs.size() == 0)
    {
      errors.add("没有找到符合要求的记录");
    }

    if (!errors.isEmpty())
    {
      // 如果存在异常或错误
      request.setAttribute("errors", errors);
      // 查询错误全部失败化
      isTrue = false;
    }

    // The application name falls back to empty because app can be null even when the query
    // returned rows.
    if (logs != null)
    {
      // 设置JSTL参数
      request.setAttribute("LOGS_APP", app == null ? "" : app.getAppName());
      request.setAttribute("LOGS_FOUND", logs);
    }
    // 设置jsp分页相关参数
    request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));
    // 原始样貌返回
    request.setAttribute("LOG_QUERY_USERID", userID == null ? "" : userID);
    // userName is passed through unchanged, so this attribute is null when a non-blank ID was not
    // found.
    request.setAttribute("LOG_QUERY_USERNAME",
                          userID == null || userID.trim().equals("") ? "" :
                          userName);
    request.setAttribute("logStartTime", startTime == null ? "" : startTime);
    request.setAttribute("logEndTime", endTime == null ? "" : endTime);
    request.setAttribute("logOprType", oprType == null ? "" : oprType);
    request.setAttribute("logMessage", message == null ? "" : message);
    if (isTrue)
    {
      return mapping.findForward("success");
    }
    else
    {
      return mapping.findForward("failure");
    }
  }

  /**
   * Description:检查时间合法性（防止日月越界等情况）
   * @param time String 前台传入的时间
   * @param date Date 系统计算的时间
   * @return boolean 合法与否
   */
  private boolean checkValidDate(String time, Date date)
  {
    Calendar c = new GregorianCalendar();
    c.setTime(date);
    String yStr = null;
    String mStr = null;
    String dStr = null;
    // Splits the raw input on hyphens. With fewer than three tokens a field stays null,
    // Integer.parseInt(null) throws NumberFormatException, and the IllegalArgumentException catch
    // turns that into false.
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

    // Calendar.MONTH counts from 0, hence month - 1. When Date.valueOf rolls an out-of-range day
    // forward, for example 2023-02-30 into 2023-03-02, the month and day no longer match and the
    // date is rejected.
    return year == c.get(Calendar.YEAR)
        && month - 1 == c.get(Calendar.MONTH) &&
        day == c.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Looks the ID up through a new UserControlImpl. A lookup exception is only printed, so the name
   * then comes from the freshly built UserInfo, and null is returned only when findUser itself
   * returns null.
   */
  private String getUserName(String userID)
  {
    UserInfo userInfo = new UserInfo();
    UserControlImpl userControl = new UserControlImpl();
    try
    {
      userInfo = userControl.findUser(userID);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (userInfo != null)
      return userInfo.getUserName();
    else
      return null;
  }
}
