/*
 * Lists one page of log records for a cell of the monthly table, covering a single day or, when
 * date is "-1", the whole month. execute turns year, month and date into a start and end date,
 * gets the page count from LogFinder, pulls the requested page into range, then fetches that page
 * and stores it with the filters as request attributes. A non-numeric page returns the failure
 * forward at once. Other errors, including an empty result, are collected and lead to failure only
 * after the attributes are set.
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

public class LogStateByMonthDetailedAction extends Action {

	public LogStateByMonthDetailedAction() {
		super();
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		//------------------失败标志，true时为成功，false为失败---------------//
		boolean isTrue = true ;
		String appID = request.getParameter("appID");
		String moduleID = request.getParameter("moduleID");		

		String year = request.getParameter("year");
		String month = request.getParameter("month");
		String date = request.getParameter("date");
		String userID = request.getParameter("userID");
		String page = "1";
		if(request.getParameter("page") != null){
			page = request.getParameter("page");
		}		
		
		if (appID.equals("10")){
			//如果是基础应用，那么不应该传递moduleID过来。
			moduleID = null;
		}
		
		List errors = new ArrayList();
		
		Date startDate = null;
		Date endDate = null;
		// For date "-1" with year 2024 and month 2 the range runs from 2024-2-1 to the last day
		// given by TodayDate.getMaxDay. Any other date gives a one-day range.
		if(!date.trim().equals("-1")){
			startDate = Date.valueOf(Integer.parseInt(year)+"-"+Integer.parseInt(month)+"-"+Integer.parseInt(date));
			endDate = startDate;
		}else{
			startDate = Date.valueOf(Integer.parseInt(year)+"-"+Integer.parseInt(month)+"-"+Integer.parseInt("1"));
			endDate = Date.valueOf(Integer.parseInt(year)+"-"+Integer.parseInt(month)+"-"+TodayDate.getMaxDay(year,month));
		}
		boolean flag = true;
		// flag is false only when cStr equals "合计", the title of the total column in the monthly
		// table; it is passed unchanged to both LogFinder calls.
		if ( request.getParameter("cStr") != null 
				&& request.getParameter("cStr").equals("合计") ) 
		{
			flag = false;
		}
		
		request.setAttribute("moduleID","" + appID);
		//取得总页数及当前页的日志记录
		int pageCount = 0;
		List logs = null;
		try {
			pageCount = LogFinder.findAppLogsPageCount(appID,moduleID,
					userID,startDate,endDate,null,null,flag);			
			try{//页面编号处理
				int p = Integer.parseInt(page);
				// For example, page "9" with 4 pages becomes "4". With a page count of 0, every
				// page ends up as "0", because the second test also holds.
				if(p < 1){
					page = String.valueOf(1);
				}
				if(p >= pageCount){
					page = String.valueOf(pageCount);
				}
			}catch(NumberFormatException e){
				errors.add("请输入有效的页码！");
				request.setAttribute("errors", errors);
				return mapping.findForward("failure");
			}
			logs = LogFinder.findLogsByParams(appID,moduleID,userID,
					startDate,endDate,null,null,page,flag);
			request.setAttribute("appID","" + appID);
		} catch (ULoggerException e) {
			errors.add("系统异常！");
		}
		
		Constant.logger.info("YW100040202",(String) request.
				getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),
				request.getRequestURI(),"0","月报表分页查询");

		
		//处理错误信息
		if (logs == null || logs.size() == 0) {
			errors.add("没有找到符合要求的记录");
		}
		
		if (!errors.isEmpty()) {
			request.setAttribute("errors", errors);
			isTrue = false;
		}
		//存放应用id
		request.setAttribute("seleappidd",appID);
		//-----------将相应的页面信息存放--------------//
		request.setAttribute("LOG_PAGE_COUNT", new Integer(pageCount));
		request.setAttribute("LOGS_APP_MONTH", QueryHelper.getAppName(appID));
		request.setAttribute("LOGS_FOUND_MONTH", logs);
		request.setAttribute("LOGS_FOUND_MODULEID",moduleID);
		request.setAttribute("seleyearm",year);
		request.setAttribute("selemonthm",month);
		request.setAttribute("LOGS_DATE",date);
		request.setAttribute("seleuserIDd", userID);
		request.setAttribute("seleuserNamed",getUserName(userID));
		request.setAttribute("monthDetailed","yes");
		if(isTrue)
			return mapping.findForward("success");
		else
			return mapping.findForward("failure");
	}
	
	/**
	 * Same lookup as in LogStateByMonthAction: the ID comes back when findUser returns null.
	 */
	private String getUserName(String userID) {
		UserInfo userInfo = new UserInfo();
		UserControlImpl userControl = new UserControlImpl();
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
}
