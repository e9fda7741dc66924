/*
 * Builds a monthly table of log counts and hands it to a Struts view. The table covers either one
 * application or module, or every non-base application. execute checks the year and month
 * parameters, calls stateAllAppLogsByMonth when appID is "10" and stateAllModLogsByMonth
 * otherwise, looks up the operator name, and stores the result map and the chosen filters as
 * request attributes. Both table builders use one layout: the parallel lists titles, ids and
 * moduleIDList describe the columns, and data holds one row per day plus a month-total row, each
 * row ending with a row-sum column. The daily counts for each column come from stateAppLogsByMonth
 * or stateModLogsByMonth, which sort LogFinder results into days of the month.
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

/**
 * <P> 日志统计，按月统计。
 * 
 */
public class LogStateByMonthAction extends Action {

	public LogStateByMonthAction() {
		super();
	}

	/**
	 * Errors from validation, the statistics query and the user lookup all go into one list, and
	 * any entry turns the forward into "failure".
	 */
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		boolean isTrue = true ;//错误标志，true时为正确
		String appIDParam = request.getParameter("appID");
		String yearParam = request.getParameter("year");
		String monthParam = request.getParameter("month");
		String userID = request.getParameter("userID");				
		List errors = new ArrayList();
		if(yearParam == null ||yearParam.trim().length()==0){
			errors.add("输入年份不能为空");
		}
		if(monthParam == null ||monthParam.trim().length()==0){
			errors.add("输入月份不能为空");
		}
		
		//-------------------检查输入是否合法--------------------//
		int year = -1;//初始化
		if(yearParam!= null && yearParam.trim().length()>0){
			//1.0)输入非空
			try{//1.1)取得输入的年份
				// A non-integer year leaves year at -1, so the range check below also fires and
				// both messages are added; month behaves the same way.
				year = Integer.parseInt(yearParam);
			}catch(IllegalArgumentException e){
				errors.add("年份必须是整数");
			}
			if(year < 1950||year > 2050){//1.2)输入合法
				errors.add("输入了非法的年份（年份必须在 1950 - 2050 之间）");
			}
		}

		int month = -1;//初始化
		if(monthParam!= null && monthParam.trim().length()>0){
			//2.0)输入非空
			try{//2.1)取得输入的月份
				month = Integer.parseInt(monthParam);
			}catch(IllegalArgumentException e){
				errors.add("月份必须是整数");
			}
			if(month < 1||month > 12){//2.2)输入合法
				errors.add("输入了非法的月份（月份必须在 1 - 12 之间）");
			}
		}
		
		//-----如输入err则返回相关路径----//
		if (errors != null && errors.size() != 0){
			request.setAttribute("errors",errors);
			isTrue = false;
		}
	
		Map result = null;
		//表示请求的应用Ｉｄ是否是基础应用
		boolean baseApp = appIDParam.trim().equals("10");
		//年份和月份合法时才进行统计
		if (isTrue) {
			try{
				// The ID "10" gives one column per non-base application. Any other ID gives one
				// column per module of that application or module.
				if (!baseApp)
					result = stateAllModLogsByMonth(appIDParam, userID, year, month);
				else
					result = stateAllAppLogsByMonth(userID, year, month);
			}catch(ULoggerException e){
				// On a database failure result stays null, and the check further down publishes
				// the message and switches to failure.
				errors.add("发生数据库异常");
			}
		}
		
		// The audit entry is written whether or not validation or the query succeeded.
		Constant.logger.info("YW100040202",(String) request.
				getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),
				request.getRequestURI(),"0","月报表统计");
		//-----------------------根据userID，检查是否存在该用户并返回相应结果-----------------------//
		String userName = null; //初始化
		// A blank userID means no operator filter, so there is no lookup and no error. Otherwise
		// getUserName falls back to the ID when no user is found, so only a null name taken from a
		// found record raises the error.
		if(!userID.trim().equals("")){
			userName = getUserName(userID);
		}else{
			userName = "";
		}		
		if 	(userName==null)
		{
			errors.add("请输入有效的操作人ID！");
		}
		if (errors != null && errors.size() != 0){
			request.setAttribute("errors",errors);
			isTrue = false;
		}		
		request.setAttribute("moduleID",appIDParam);
		request.setAttribute("seleappm",QueryHelper.getAppName(appIDParam));
		String sId = "";
		// Only IDs longer than five characters give a prefix; five-character application IDs leave
		// sId empty.
		if ( appIDParam.length()>5)
			sId = appIDParam.substring(0,5);
		request.setAttribute("seleappidd",sId);
		request.setAttribute("selebasem","" + baseApp);
		// These values are -1 when the parameter was missing or not an integer.
		request.setAttribute("seleyearm",year + "");
		request.setAttribute("selemonthm",month + "");
		request.setAttribute("resultm",result);
		request.setAttribute("seleuserIDd",userID);
		request.setAttribute("seleuserNamed",((userID != null && ! userID.trim().equals("")) ? userName : ""));
		
		if(isTrue)
			return mapping.findForward("success");
		else
			return mapping.findForward("failure");
	}
	
	//返回所有应用按月统计的记录
	protected static Map stateAllAppLogsByMonth(String userID,int year,int month) throws ULoggerException{
		Map result = new HashMap();
		// For February 2024 this is 29, so data gets 30 rows: days 1 to 29 plus the month-total
		// row.
		int maxDate = getMaxDate(year,month);
		List stateAppNames = new ArrayList();
		result.put("titles",stateAppNames);
		stateAppNames.add("日期");
		List stateModID = new ArrayList();
		result.put("ids",stateModID);
		// The empty entry lines up with the "日期" title, so titles and ids carry one more entry
		// than the data columns, while moduleIDList lines up with the data columns.
		stateModID.add("");
		List moduleIDList = new ArrayList();
		result.put("moduleIDList",moduleIDList);
		List data = new ArrayList();
		result.put("data", data);
		//初始化data
		for (int i = 0; i < maxDate + 1;i++)
			data.add(new ArrayList());
			
		List apps = QueryHelper.getAppEntrys();
		for(int i = 0;i<apps.size();i++){
			AppEntry tmp = (AppEntry)apps.get(i);
			//只统计非基础应用
			if ( !tmp.isBaseApp()){
				//记录应用名及其对应id
				stateAppNames.add(tmp.getAppName());
				stateModID.add(tmp.getAppID());
				moduleIDList.add(tmp.getAppID());
				//取得这个应用每天的记录条数
				List state = stateAppLogsByMonth(tmp.getAppID(),userID,year,month);
				
				// Each value of state (29 daily counts plus the total for February 2024) goes into
				// the matching row, so columns follow the order of QueryHelper.getAppEntrys.
				for (int j = 0;j<maxDate + 1;j++){
					List day = (List)data.get(j);
					day.add(state.get(j));
				}
			}			
		}
		
		// The total column gets "10" in ids and "all" in moduleIDList.
		stateModID.add("10");
		moduleIDList.add("all");
		stateAppNames.add("合计");
		
		// Each row is summed before its total is appended. The last row holds per-application
		// month totals, so its sum is the grand total.
		for (int i = 0;i<maxDate + 1;i++){
			int sum = 0;
			List row = (List)data.get(i);
			for (int j = 0;j<row.size();j++){
				sum += ((Integer)row.get(j)).intValue();
			}
			row.add(new Integer(sum));
		}
		
		return result;
	}
	
	/**
	 * Returns maxDate daily counts followed by their sum, which is exactly the maxDate+1 rows the
	 * caller expects.
	 */
	private static List stateAppLogsByMonth(String appID,String userID,int year,int month) throws ULoggerException{
		int maxDate = getMaxDate(year,month);
		Date startDate = Date.valueOf(year + "-" + month + "-1");
		Date endDate = Date.valueOf(year + "-" + month + "-" + maxDate);
		
		List logs = LogFinder.findYearMonthDateQuantity(
				appID, null,userID,startDate,endDate);
		
		int[] count = new int[maxDate];
		
		//count 元素初始化为零
		for (int i = 0;i < maxDate;i++)
			count[i] = 0;
		
		Calendar c = new GregorianCalendar();
		for (int i = 0;i<logs.size();i++){
			ILog log = (ILog)logs.get(i);
			if (log.getDate()!= null){
				c.setTime(log.getDate());
				// Only the month is compared, not the year. A matching date on day d adds to
				// count[d-1].
				if (c.get(Calendar.MONTH) == month-1){
					count[c.get(Calendar.DATE) - 1] ++; 
				}
			}
		}
		//构造结果，此结果中的最后一行存放月合计数据。
		List result = new ArrayList();
		int sum = 0;
		// The sum is appended after the last day; for February 2023 the list holds 28 counts plus
		// one total.
		for (int i = 0;i<count.length;i++){
			result.add(new Integer(count[i]));
			sum+=count[i];
			if (i == count.length - 1)
				result.add(new Integer(sum));
		}
		
		return result;
	}
	
	//返回某个应用按月统计的每个模块记录
	protected static Map stateAllModLogsByMonth(String appID,String userID,int year,int month) throws ULoggerException{
		// Same layout as stateAllAppLogsByMonth, plus a "has" list marking with "yes" the columns
		// whose module has child modules.
		Map result = new HashMap();
		int maxDate = getMaxDate(year,month);
		List stateModNames = new ArrayList();
		result.put("titles",stateModNames);
		stateModNames.add("日期");
		List stateModID = new ArrayList();
		result.put("ids",stateModID);
		stateModID.add("");
		List moduleIDList = new ArrayList();
		result.put("moduleIDList",moduleIDList);
		List data = new ArrayList();
		result.put("data", data);
		List has = new ArrayList();
		result.put("has",has);
		// This "no" lines up with the date column, just as the "no" added after the loop lines up
		// with the total column.
		has.add("no");
		//初始化data
		for (int i = 0; i < maxDate + 1;i++)
			data.add(new ArrayList());
			
		List mods = new ArrayList();
		
		// A five-character ID is treated as an application and its modules become columns. Any
		// other ID is treated as a module, and its enabled child resources become columns.
		if (appID.length() == 5){
			mods = QueryHelper.getModulesByAppID(appID);
			for(int i = 0;i<mods.size();i++){
				AppModule tmp = (AppModule)mods.get(i);
				//记录应用名及其对应id
				stateModNames.add(tmp.getName());
				stateModID.add(tmp.getID());
				moduleIDList.add(tmp.getID());
				if(QueryHelper.hasSonModule(tmp.getID())){
					has.add("yes");
				}else{
					has.add("no");
				}
				//取得这个应用每天的记录条数
				List state = stateModLogsByMonth(appID,tmp.getID(),userID,year,month);
				
				for (int j = 0;j<maxDate + 1;j++){
					List day = (List)data.get(j);
					day.add(state.get(j));
				}			
			}
			// For an application the total slot in moduleIDList is empty; for a module, at 306, it
			// is the module ID itself.
			moduleIDList.add("");
		}else{
			mods = QueryHelper.getModulesByModuleID(appID);
			Iterator itr = mods.iterator();
			for (int i = 0 ;itr.hasNext();){
				ResourceInfo resourceInfo = (ResourceInfo)itr.next();
				// Disabled resources are skipped before anything is added, so titles, ids,
				// moduleIDList, has and the data columns stay aligned.
				if (! resourceInfo.getEnabled()){
					continue;
				}
				//记录应用名及其对应id
				stateModNames.add(resourceInfo.getResourceName());
				stateModID.add(resourceInfo.getResourceID());
				moduleIDList.add(resourceInfo.getResourceID());
				if(QueryHelper.hasSonModule(resourceInfo.getResourceID())){
					has.add("yes");
				}else{
					has.add("no");
				}
				//取得这个应用每天的记录条数
				List state = stateModLogsByMonth(appID,resourceInfo.getResourceID(),userID,year,month);
				
				for (int j = 0;j<maxDate + 1;j++){
					List day = (List)data.get(j);
					day.add(state.get(j));
				}	
				++i;
			}
			moduleIDList.add(appID);
		}
		
		has.add("no");
		// The total column's id is the requested appID.
		stateModID.add(appID);
		stateModNames.add("合计");
		
		for (int i = 0;i<maxDate + 1;i++){
			int sum = 0;
			List row = (List)data.get(i);
			for (int j = 0;j<row.size();j++){
				sum += ((Integer)row.get(j)).intValue();
			}
			row.add(new Integer(sum));
		}
		
		return result;
	}
	
	/**
	 * Works the same way as stateAppLogsByMonth, but the LogFinder query is narrowed to moduleID
	 * within appID.
	 */
	private static List stateModLogsByMonth(
			String appID,String moduleID,String userID,int year,int month) throws ULoggerException{
		int maxDate = getMaxDate(year,month);
		Date startDate = Date.valueOf(year + "-" + month + "-1");
		Date endDate = Date.valueOf(year + "-" + month + "-" + maxDate);
		
		List logs = LogFinder.findYearMonthDateQuantity(
				appID, moduleID,userID,startDate,endDate);
		int[] count = new int[maxDate];
		
		//count 元素初始化为零
		for (int i = 0;i < maxDate;i++)
			count[i] = 0;
				
		Calendar c = new GregorianCalendar();
		for (int i = 0;i<logs.size();i++){
			ILog log = (ILog)logs.get(i);
			if (log.getDate()!= null){
				c.setTime(log.getDate());
				if (c.get(Calendar.MONTH) == month-1){
					count[c.get(Calendar.DATE) - 1] ++; 
				}
			}
		}
		
		//构造结果，此结果中的最后一行存放月合计数据。
		List result = new ArrayList();
		int sum = 0;
		for (int i = 0;i<count.length;i++){
			result.add(new Integer(count[i]));
			sum+=count[i];
			if (i == count.length - 1)
				result.add(new Integer(sum));
		}
		
		return result;
	}
	
	/**
	 * Returns the real length of the month, for example 29 for 2024/2 and 28 for 2023/2. A month
	 * outside 1 to 12 throws.
	 */
	private static int getMaxDate(int year,int month){
		if (month < 1 || month >12)
			throw new IllegalArgumentException("invalid year or month");
		Calendar c = new GregorianCalendar(year,month-1,1);
		return c.getActualMaximum(Calendar.DATE);
	}
		
	//返回userName,查不到用户时返回userID
	private String getUserName(String userID) {
		UserInfo userInfo = new UserInfo();
		UserControlImpl userControl = new UserControlImpl();
		// If findUser throws, userInfo remains the freshly created UserInfo and that object's name
		// is returned. The ID is returned only when findUser returns null.
		try {
			userInfo = userControl.findUser(userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userInfo != null)
			return userInfo.getUserName();
		else
			return userID;
	}
	
	/**
	 * Prints 1 January 2005 and the number of days in that month, which is 31.
	 */
	public static void main(String args[]){
		Calendar c = new GregorianCalendar(2005,0,1);
		System.out.println(c.getTime());
		System.out.println("_31");
		System.out.println(c.getActualMaximum(Calendar.DATE));
	}
}
