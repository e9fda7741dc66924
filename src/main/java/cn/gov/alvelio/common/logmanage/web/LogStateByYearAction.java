/*
 * Builds a yearly access report for the log pages: it validates the year, counts log records per
 * month for each application or module, and stores a 13-row table plus the query echo in request
 * attributes. The statistics methods return a map whose "titles", "ids" and "moduleIDList" lists
 * describe the columns and whose "data" list holds one row per month plus a yearly total row; each
 * row ends with a total column. appID "10" yields one column per non-base application; any other
 * ID yields one column per module. The module table also carries a "has" list that marks which
 * columns have child modules. execute forwards to "success" only when no error message was
 * collected.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.AppModule;
import cn.gov.alvelio.common.logmanage.vo.ILog;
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

public class LogStateByYearAction extends Action {

    public LogStateByYearAction() {
    }


    public ActionForward execute(
            ActionMapping mapping,
            ActionForm   form,
            HttpServletRequest request,
            HttpServletResponse response)
    throws Exception{

        boolean isTrue = true;
        String appIDParam = request.getParameter("appID");
        String yearParam = request.getParameter("year");
        String userID = request.getParameter("userID");
        List errors = new ArrayList();
        if (yearParam == null || yearParam.trim().length() == 0) {
            errors.add("输入年份不能为空");
        }
        int year = -1;
        if (yearParam != null && yearParam.trim().length() > 0) {
            // Integer.parseInt throws NumberFormatException, a subclass of
            // IllegalArgumentException, so a non-numeric year is caught here with year left at -1.
            // The range check below then adds a second message, so input "abc" yields two errors.
            try{
               year = Integer.parseInt(yearParam);
            } catch (IllegalArgumentException e) {
                errors.add("年份必须是整数");
            }
            // Both bounds are inclusive: 1950 and 2050 pass, 1949 and 2051 fail.
            if (year < 1950 || year > 2050) {
                errors.add("输入了非法的年份（年份必须在 1950 - 2050 之间）");
            }

        }
        // errors is never null here. A validation failure only clears isTrue; the statistics query
        // and the attribute setup below still run.
        if (errors != null && errors.size() != 0) {
            request.setAttribute("errors", errors);
            isTrue = false;
        }
        // 开始查询被查询年份信息
        Map result = null;
        // 查询条件中的应用ID是否是基础平台
        boolean baseApp = appIDParam.trim().equals("10");
        // appIDParam must be present, because trim is called on it. "10" selects the platform-wide
        // table; every other ID is treated as an application or a module.
        try {
            if (!baseApp) {
                // 是应用或模块
                // 开始查询
                result = stateAllModLogsByYear(appIDParam, userID, year);
            } else {
                // 是基础平台
                result = stateAllAppLogsByYear(userID, year);
            }
        } catch (ULoggerException e) {
            // A query failure only adds a message, so result stays null and is stored as "resulty"
            // anyway.
            errors.add("发生数据库异常");
        }
        // 日志管理
        Constant.logger.info("YW100040201", (String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(), "0", "年报表统计" );

        String userName = null;
        // userID must be present. A blank ID skips the lookup and gives an empty name.
        if(!userID.trim().equals("")){
            userName = getUserName(userID);
        }else
            userName = "";
        // getUserName returns the ID itself when findUser returns null, so an unknown ID passes
        // this check. A null name comes only from a UserInfo whose name is null.
        if(userName == null)
            errors.add("请输入有效的操作人ID！");

        // This stores the full list again, including any validation messages added earlier.
        if (errors != null && errors.size() != 0) {
            request.setAttribute("errors", errors);
            isTrue = false;
        }
        // 保存用外，应用ID、名称，查询条件的年份
        request.setAttribute("moduleID", appIDParam);
        request.setAttribute("seleappy", QueryHelper.getAppName(appIDParam));
        String appID = "";
        // Only IDs longer than five characters yield a prefix: "1234567" gives "12345", while a
        // five-character application ID gives "".
        if(appIDParam.length() > 5)
        	 appID = appIDParam.substring(0,5);
        request.setAttribute("seleappidd", appID);
        request.setAttribute("selebasey", (baseApp ? "true" : "false"));
        // An invalid year is echoed as "-1". The raw input is kept separately under "yearParam".
        request.setAttribute("seleyeary", year + "");
        request.setAttribute("resulty", result);
        request.setAttribute("seleuserIDd", userID);
        request.setAttribute("seleuserNamed", (!(userID == null || userID.trim().equals("")) ? userName : ""));
        request.setAttribute("yearParam", yearParam);
        if (isTrue) {
            return mapping.findForward("success");
        } else {
            return mapping.findForward("failure");
        }
    }

    /**
     * Builds the platform-wide table: one column per non-base application from
     * QueryHelper.getAppEntrys, then a total column. Each column holds that application's twelve
     * monthly counts and its yearly sum.
     */
    protected static Map stateAllAppLogsByYear(String userID, int year) throws ULoggerException {
        Map result = new HashMap();
        //每个应用的名称
        List stateAppNames = new ArrayList();
        // Each list is placed in the map before it is filled, so the map sees all later additions
        // through the same references.
        result.put("titles", stateAppNames);
        List stateModID = new ArrayList();
        result.put("ids", stateModID);
        List moduleIDList = new ArrayList();
        result.put("moduleIDList", moduleIDList);
        //数据行
        List data = new ArrayList();
        result.put("data", data);
        //先生成以后的空行，否则需要用二维数组或者curArrayList
        for (int i = 0; i < 13; i++) {
            // There are 13 rows: indexes 0-11 are January to December and index 12 is the yearly
            // total. This matches the 13 values stateAppLogsByYear returns per application.
            data.add(new ArrayList());
        }
        //每个应用的统计结果
        List apps = QueryHelper.getAppEntrys();
        for (int i = 0; i < apps.size(); i++ ) {
            AppEntry tmp = (AppEntry)apps.get(i);
            // Base applications get no column of their own; the total column carries the base ID
            // "10".
            if (!tmp.isBaseApp()) {
                //将应用名称加入titles(应用名称)
                stateAppNames.add(tmp.getAppName());
                stateModID.add(tmp.getAppID());
                moduleIDList.add(tmp.getAppID());
                // 开始统计该应用不同月的访问人次/数
                List state = stateAppLogsByYear(tmp.getAppID(), userID, year);
                // Value j of the application's result goes into row j, which appends one column
                // across all 13 rows.
                for (int j = 0; j < 13; j++ ) {
                    List day = (List)data.get(j);
                    day.add(state.get(j));
                }
            }
        }
        // These three additions describe the total column. Its moduleIDList entry is "" so the
        // view can tell it apart from an application column.
        stateModID.add("10");
        //当不是应用名称和合计行时
        moduleIDList.add("");
        stateAppNames.add("合计");
        //求合计行
        for (int i = 0; i < 13; i++) {
            // Sums every application column in the row before appending the total. For example,
            // January counts 3 and 5 give row 0 = [3, 5, 8].
            int sum = 0;
            List row = (List)data.get(i);
            for (int j = 0; j < row.size(); j++) {
                sum += ((Integer)row.get(j)).intValue();
            }
            row.add(new Integer(sum));
        }
        return result;
    }

    /**
     * Counts one application's log records per month of the given year. It returns 13 Integers:
     * twelve monthly counts followed by their sum.
     */
    private static List stateAppLogsByYear(String appID, String userID, int year) throws ULoggerException{
        // java.sql.Date.valueOf accepts unpadded month and day, so "2000-1-1" parses.
        Date startDate = Date.valueOf(year + "-1-1");
        Date endDate = Date.valueOf(year + "-12-31");
        List logs = LogFinder.findYearMonthDateQuantity(appID, null, userID, startDate, endDate);
        //保存不同月份的统计结果，1-12
        int[] count = new int[12];
        for (int i = 0; i< 12; i++) {
            count[i++] = 0;
        }
        Calendar c = new GregorianCalendar();
        for (int i = 0; i < logs.size(); i++) {
            ILog log = (ILog)logs.get(i);
            // Records without a date are not counted in any month or in the total.
            if (log.getDate() != null) {
                c.setTime(log.getDate());
                // Calendar.MONTH is zero-based, so January maps to index 0 and December to index
                // 11. Each record adds one, for example two March records make count[2] = 2.
                count[c.get(Calendar.MONTH)]++;
            }
        }
        List result = new ArrayList();
        int sum = 0;
        for (int i = 0; i < count.length; i++) {
            result.add(new Integer(count[i]));
            sum += count[i];
            // The total is appended only after December, so it always sits at index 12.
            if (i == count.length - 1) {
                result.add(new Integer(sum));
            }
        }
        return result;
    }


    /**
     * Builds the module table for an application ID or a module ID. The column layout matches
     * stateAllAppLogsByYear, plus a "has" list that runs parallel to the module columns.
     */
    protected static Map stateAllModLogsByYear(String appID, String userID, int year) throws ULoggerException {
        Map result = new HashMap();
        //每个应用的名称
        List stateModNames = new ArrayList();
        result.put("titles", stateModNames);
        List stateModID = new ArrayList();
        result.put("ids", stateModID);

        List moduleIDList = new ArrayList();
        result.put("moduleIDList", moduleIDList);
        //数据行
        List data = new ArrayList();
        result.put("data", data);
        // "has" gets one "yes"/"no" entry per module column and none for the total column.
        List has = new ArrayList();
        result.put("has", has);
        //先生成以后的空行，否则需要用二维数组或者curArrayList
        for (int i = 0; i < 13; i++) {
            data.add(new ArrayList());
        }
        List mods = new ArrayList();
        // A five-character ID is treated as an application and its AppModule list is used. Any
        // other length is treated as a module, and its child ResourceInfo entries are used.
        if (appID.length() == 5) {
            mods = QueryHelper.getModulesByAppID(appID);
            //每个应用的统计结果
            for (int i = 0; i < mods.size(); i++ ) {
                AppModule tmp = (AppModule)mods.get(i);
                //将模块名称加入titles(模块名称)
                stateModNames.add(tmp.getName());
                stateModID.add(tmp.getID());
                moduleIDList.add(tmp.getID());
                // "yes" marks a module that has child modules of its own.
                if(QueryHelper.hasSonModule(tmp.getID())) {
                    has.add("yes");
                } else
                    has.add("no");
                List state = stateModLogsByYear(appID, tmp.getID(), userID, year);
               // 开始统计该应用不同月的访问人次/数
                for (int j = 0; j < 13; j++) {
                    List ye = (List)data.get(j);
                    ye.add(state.get(j));
                }
            }
            //当不是应用名称和合计行时
            moduleIDList.add("");
        } else {
            // Child resources are listed for the given module ID.
            mods = QueryHelper.getModulesByModuleID(appID);
            Iterator itr = mods.iterator();
            ResourceInfo resourceInfo;
            for (int i = 0 ; itr.hasNext(); ) {
                resourceInfo = (ResourceInfo)itr.next();
                // Disabled resources get no column and no query.
                if(!resourceInfo.getEnabled())continue;
                stateModNames.add(resourceInfo.getResourceName());
                stateModID.add(resourceInfo.getResourceID());
                moduleIDList.add(resourceInfo.getResourceID());
                if(QueryHelper.hasSonModule(resourceInfo.getResourceID())) {
                    has.add("yes");
                } else
                    has.add("no");
                List state = stateModLogsByYear(appID, resourceInfo.getResourceID(), userID, year);
               // 开始统计该应用不同月的访问人次/数
                for (int j = 0; j < 13; j++) {
                    List ye = (List)data.get(j);
                    ye.add(state.get(j));
                }
                i++;
            }
            //当不是应用名称和合计行时
            moduleIDList.add(appID);
        }

        // The total column's id is always the queried ID. Its moduleIDList entry was added in the
        // branch above: "" for an application, the module ID itself otherwise.
        stateModID.add(appID);
        stateModNames.add("合计");
        //求合计行
        for (int i = 0; i < 13; i++) {
            int sum = 0;
            List row = (List)data.get(i);
            for (int j = 0; j < row.size(); j++) {
                sum += ((Integer)row.get(j)).intValue();
            }
            row.add(new Integer(sum));
        }
        return result;
    }

    /**
     * Same monthly counting as stateAppLogsByYear, but filtered to one module and always passing
     * the five-character application prefix.
     */
    private static List stateModLogsByYear(String appID, String moduleID, String userID, int year) throws ULoggerException {
        Date startDate = Date.valueOf(year + "-1-1");
        Date endDate = Date.valueOf(year + "-12-31");
        // Module IDs passed as appID are cut to their first five characters, the application part.
        if (appID.length() > 5) {
            appID = appID.substring(0, 5);
        }
        List logs = LogFinder.findYearMonthDateQuantity(appID, moduleID, userID, startDate, endDate);
        //保存不同月份的统计结果，1-12
        int[] count = new int[12];
        for (int i = 0; i< 12; i++) {
            count[i++] = 0;
        }
        Calendar c = new GregorianCalendar();
        for (int i = 0; i < logs.size(); i++) {
            ILog log = (ILog)logs.get(i);
            if (log.getDate() != null) {
                c.setTime(log.getDate());
                count[c.get(Calendar.MONTH)]++;
            }
        }
        List result = new ArrayList();
        int sum = 0;
        for (int i = 0; i < count.length; i++) {
            result.add(new Integer(count[i]));
            sum += count[i];
            if (i == count.length - 1) {
                result.add(new Integer(sum));
            }
        }
        return result;
    }

    /**
     * Looks up the user's display name. It returns the ID itself when findUser returns null.
     */
    private  String getUserName(String userID) {
    	UserInfo userInfo = new UserInfo();
    	UserControlImpl userControl = new UserControlImpl();
    	try {
    		// If findUser throws, userInfo remains the freshly built UserInfo, so its name is
    		// returned instead of the ID.
    		userInfo = userControl.findUser(userID);
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    	if(userInfo != null)
    		return userInfo.getUserName();
    	else return userID;
    }

}
