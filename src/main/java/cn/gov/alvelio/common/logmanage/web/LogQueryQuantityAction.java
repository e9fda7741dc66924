/*
 * Serves a paged quantity-statistics query for one application. It validates the application and
 * an optional date range, then asks LogFinder for the page count and a page of figures. Both calls
 * are scoped by the session's SSO user ID and by an organization ID that defaults to
 * Constant.LOG_LDAP_NO. Problems are gathered into one errors list, and the organization's display
 * name is resolved afterwards through getOrganizationName. Inputs, results and the page count go
 * back as request attributes, and any collected error selects the "failure" forward instead of
 * "success".
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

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
 * Description: 业务量统计查询<br>
 * 
 */
public class LogQueryQuantityAction extends Action
{
  public LogQueryQuantityAction()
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
                               HttpServletRequest request,
                               HttpServletResponse response)
  {
    // Cleared by either of the two error checks below; only its final value decides the forward.
    boolean isTrue = true;
    String appID = request.getParameter("appID");
    String startTime = request.getParameter("startTime");
    String endTime = request.getParameter("endTime");
    Date startDate = null;
    Date endDate = null;

    String organization = null;
    // An absent organization parameter falls back to Constant.LOG_LDAP_NO; the value "all" is
    // treated separately when the display label is built.
    if (request.getParameter("organization") != null)
    {
      organization = request.getParameter("organization");
    }
    else
    {
      organization = Constant.LOG_LDAP_NO;
    }

    String page = "1";
    if (request.getParameter("page") != null)
    {
      page = request.getParameter("page");
    }
    List errors = new ArrayList();

    if (appID == null || appID.length() == 0)
    {
      errors.add("业务应用不能为空！");
    }
    // 查找应用实体
    AppEntry app = QueryHelper.findApp(appID);
    if (app == null)
    {
      errors.add("选择非法业务");
    }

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

    // The same list object is stored, so messages added later in the method still appear under the
    // errors attribute.
    if (!errors.isEmpty())
    {
      // 如果存在异常或错误
      request.setAttribute("errors", errors);
      // 查询错误全部失败化
      isTrue = false;
    }

    // 原始样貌返回
    request.setAttribute("appID", appID);
    // The raw date strings, possibly null, are echoed back so the form can be refilled.
    request.setAttribute("LOG_QUERY_DETAILED_STARTDATE", startTime);
    request.setAttribute("LOG_QUERY_DETAILED_ENDDATE", endTime);

    // 计算分页总页数
    int pageCount = 0;
    List logs = null;
    try
    {
      // Runs even when validation failed, with null passed for any date that was missing or could
      // not be parsed.
      pageCount = LogFinder.findAppLogsQuantityPageCount(appID, null,
          (String) request.getSession().getAttribute("SSO_USER_ID"),
          startDate, endDate, null, null, organization);
      // 页码合法性验证
      try
      {
        int p = Integer.parseInt(page);
        if (p < 1)
        {
          page = String.valueOf(1);
        }
        // Both checks use the original p: 0 becomes 1, and 7 with 3 pages becomes 3. When
        // pageCount is 0, a request for page 1 becomes page 0.
        if (p >= pageCount)
        {
          page = String.valueOf(pageCount);
        }
      }
      catch (NumberFormatException e)
      {
        // A non-numeric page ends the request here, so no query runs and no system log entry is
        // written.
        errors.add("请输入有效的页码！");
        request.setAttribute("errors", errors);
        return mapping.findForward("failure");
      }
      // 调用日志查询API
      logs = LogFinder.logQueryQuantity(appID, startDate, endDate, organization,
                                        page, (String) request.getSession().getAttribute("SSO_USER_ID"));
    }
    catch (ULoggerException e)
    {
      errors.add("系统异常！");
    }
    catch (Exception e)
    {
      // Any other exception from counting or querying is reported the same way; logs stays null,
      // so the no-records message is added as well.
      errors.add("系统异常！");
    }
    // 系统操作日志
    Constant.logger.info("YW100040301",
                         (String) request.
                         getSession().getAttribute("SSO_USER_ID"),
                         request.getRemoteAddr(), request.getRequestURI(),
                         "0", "用户统计分页查询");
    if (logs == null || logs.size() == 0)
    {
      errors.add("没有找到符合要求的记录");
    }
    // Holds the label shown for the organization: a fixed text for "all", otherwise the looked-up
    // name plus a suffix. It stays empty if the lookup throws.
    String organizationName = "";
    try
    {
      //根据organizationID,获取组织机构名称
      if (!organization.equals("all"))
      {
        organizationName = this.getOrganizationName(organization);
      }
      else
      {
        organizationName = "所有人员";
      }
    }
    catch (ULoggerException e)
    {
      errors.add("错误的组织机构");
    }
    catch (Exception e)
    {
      errors.add("错误的组织机构");
    }

    // Checked again because the query and the organization lookup may have added messages after
    // the first check.
    if (!errors.isEmpty())
    {
      // 如果存在异常或错误
      request.setAttribute("errors", errors);
      // 查询错误全部失败化
      isTrue = false;
    }
    // Results are published only when both the rows and the application entry exist.
    if (logs != null && app != null)
    {
      // 设置JSTL参数
      request.setAttribute("LOGS_APP_QUANTITY", app.getAppName());
      request.setAttribute("LOGS_FOUND_QUANTITY", logs);
    }
    // 设置jsp分页相关参数
    request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));
    request.setAttribute("LOG_QUERY_DETAILED_organizationName",
                         organizationName);
    // The raw organization ID is returned so the selection can be kept on the next request.
    request.setAttribute("organizationdf", organization);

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

    // Accepts the date only when the typed year, month and day equal the parsed Date's fields. The
    // month is shifted because Calendar.MONTH is zero-based, and a missing token makes parseInt
    // throw, which returns false.
    if (year == c.get(Calendar.YEAR)
        && month - 1 == c.get(Calendar.MONTH) &&
        day == c.get(Calendar.DAY_OF_MONTH))
    {
      return true;
    }
    return false;
  }

  /**
   ** 根据组织机构ID,获取组织机构名称
   */
  private String getOrganizationName(String organization) throws ULoggerException
  {
    // A new manager is created from the factory on every call.
    OrganizationManagerFactory factory = new OrganizationManagerFactory();
    OrganizationManager om = factory.create();
    OrganizationInfo organizationInfo = new OrganizationInfo();

    // A failing lookup is only printed, so organizationInfo stays the instance built above and the
    // name check below runs on that.
    try
    {
      organizationInfo = om.findOrganization(organization);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // An organization named 部机关 gets the suffix 领导; every other name gets 人员.
    if (organizationInfo.getOrganizationName().equals("部机关"))
    {
      return new StringBuffer().append(organizationInfo.getOrganizationName()).
          append("领导").toString();
    }
    else
    {
      return new StringBuffer().append(organizationInfo.getOrganizationName()).
          append("人员").toString();
    }
  }

}
