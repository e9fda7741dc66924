/*
 * Exports per-user access counts for one business app over an optional date range as an Excel
 * download. execute checks appID and both dates and collects messages instead of stopping, so one
 * request can report several problems. It then writes an audit entry, queries
 * LogFinder.logQueryQuantity with the session's SSO user ID, and resolves the organization's
 * display name. If nothing was collected, it builds a header row, one row per ILog and a totals
 * row, and streams the sheet through the Excel writer. checkValidDate catches dates that
 * Date.valueOf silently rolls over, and getOrganizationName adds a role suffix to the looked-up
 * name.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.excelapi.ExcelAPIException;
import cn.gov.alvelio.common.excelapi.ExcelWriterFactory;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.TodayDate;
import cn.gov.alvelio.common.logmanage.vo.ILog;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveMemberAsExcelAction extends Action{
    
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        List errors = new ArrayList();
        String appID = request.getParameter("appID"); //业务应用ID
        String organization = request.getParameter("organization");
        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");
        //检查所选的业务应用名是否合法
        if(appID == null || appID.length() == 0)
            errors.add("业务应用不能为空！");
        // The lookup runs even when the empty check above already failed, so a missing appID can
        // add both messages.
        AppEntry app = QueryHelper.findApp(appID);
        if(app == null)
            errors.add("选择非法业务");
        
        Date startDate = null;
        if(startTime != null && startTime.length() > 0){
            //检查开始日期是否合法
            try {
                // Date.valueOf throws IllegalArgumentException when the text is not in
                // yyyy-[m]m-[d]d form.
                startDate = Date.valueOf(startTime);
                // valueOf rolls impossible days forward (day 30 of month 2 becomes a day in month
                // 3), so the parsed date is compared back against the text.
                if(!checkValidDate(startTime, startDate))
                    errors.add("非法起始时间");
            } catch(IllegalArgumentException e) {
                errors.add("起始时间格式错误！");
            }       
        }
        Date endDate = null;
        if(endTime != null && endTime.length() > 0){
            //检查结束日期是否合法
            try{
                endDate = Date.valueOf(endTime);
                if(!checkValidDate(endTime, endDate))
                    errors.add("非法结束时间");
            } catch(IllegalArgumentException e) {
                errors.add("结束时间格式错误！");
            }
        }
        
        // 调用接口,记录日志信息
        Constant.logger.info("YW100040301",(String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(),"0","生成用户统计列表");
       
        List logs = null;
        try{
            // The query runs even after validation errors; startDate and endDate stay null when
            // their parameter was empty or rejected.
            logs = LogFinder.logQueryQuantity(appID, startDate, endDate, organization,
                    (String) request.getSession().getAttribute("SSO_USER_ID"));
        } catch (ULoggerException e){
            errors.add("系统异常");
        }

        if(logs == null)
            errors.add("没有统计结果需要保存");
        String start = "";
        String end = "至";
        // An empty start leaves only the 至 part, and an empty end is replaced by
        // TodayDate.getSystemTime(), so "S" with no end gives S至 followed by today.
        if(startTime == null || startTime.trim().equals(""))
            start = "";
        else
            start = startTime;
        if(endTime == null || endTime.trim().equals(""))
            end += TodayDate.getSystemTime();
        else
            end += endTime;
        String organizationName = "";
        try {
            // The organization parameter must be present; the value "all" gets a fixed label
            // instead of a lookup.
            if(!organization.equals("all"))
                organizationName = this.getOrganizationName(organization);
            else 
                organizationName = "部机关所有人员";
        }catch (ULoggerException ex) {
            errors.add("错误的组织机构");
        }
        // Everything above only collects messages, and this is the single gate before output, so
        // app and logs are non-null below.
        if(errors != null && errors.size() != 0) {
            request.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        
        String title = new StringBuffer().append(start).append(end).append(organizationName).
                append("访问").append(app.getAppName()).append("的统计").toString();
        Vector data = new Vector();
        //vector第一行为列头信息
        Vector beginList = new Vector();
        beginList.add("编号");
        beginList.add("用户名");
        beginList.add("姓名");
        beginList.add("所在机构");
        beginList.add("访问量");
        data.add(beginList);
        // i numbers the rows from 1 and count sums getCount for the totals row, so counts 4 and 6
        // give rows 1 and 2 and then 合计 10.
        Iterator itr = logs.iterator();
        int i = 1;
        int count = 0;
        while(itr.hasNext()){
            ILog log = (ILog)itr.next();
            Vector bodyList = new Vector();
            bodyList.add(String.valueOf(i));       
            bodyList.add(log.getUserID());
            bodyList.add(log.getUserName());
            bodyList.add(log.getOrganizationName());
            bodyList.add(String.valueOf(log.getCount()));
            data.add(bodyList);
            i++;
            count += log.getCount();
        }
        //vector最后一行为所有用户的总访问量
        Vector endList = new Vector();
        endList.add("合计");
        endList.add("");
        endList.add("");
        endList.add("");
        endList.add(String.valueOf(count));
        data.add(endList);
        
        //链接EXCEL的API
        try{
            response.reset();
            response.setContentType("application/vnd.ms-excel");
            // A missing startTime or endTime appears as the text "null" in the file name, because
            // StringBuffer appends null references that way.
            response.setHeader("Content-Disposition", new StringBuffer().append("attachment;filename=").append(startTime).append("_").append(endTime).append(".xls").toString());
            
            ExcelWriterFactory.getExcelWriter().saveToStream(title, data, response.getOutputStream());
        } catch (IOException e) {
            errors.add("文件IO异常");
        }
        catch (ExcelAPIException e) {
            errors.add("输出到Excel文件异常");
        }
        
        if(errors != null && errors.size() != 0){
            request.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        
        return mapping.findForward("success");
    }
    
    /*
       * 判断日期是否合法。time是date的字符串格式表示
       */
    private boolean checkValidDate(String time, Date date){
        // The text is split on "-" and each part is compared with the calendar field of date;
        // Calendar.MONTH is 0-based, hence month - 1. A missing part makes parseInt(null) throw
        // NumberFormatException, which is an IllegalArgumentException, so the result is false.
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        String yStr = null;
        String mStr = null;
        String dStr = null;
        StringTokenizer st = new StringTokenizer(time, "-");
        if(st.hasMoreTokens())
            yStr = st.nextToken();
        if(st.hasMoreTokens())
            mStr = st.nextToken();
        if(st.hasMoreTokens())
            dStr = st.nextToken();
        int year = -1, month = -1, day = -1;
        try {
            year = Integer.parseInt(yStr);
            month = Integer.parseInt(mStr);
            day = Integer.parseInt(dStr);
        } catch(IllegalArgumentException e) {
            return false;
        }
        if(year == c.get(Calendar.YEAR) && month -1 == c.get(Calendar.MONTH) 
                && day == c.get(Calendar.DATE))
            return true;
        else 
            return false;
    }
    private String getOrganizationName(String organization) throws ULoggerException {
        // Lookup exceptions are printed and swallowed, leaving the empty OrganizationInfo created
        // below in place. 部机关 gets the suffix 领导 and every other name gets 人员.
        OrganizationManager om = new OrganizationManagerFactory().create();
        OrganizationInfo organizationInfo = new OrganizationInfo();
        try{
            organizationInfo = om.findOrganization(organization);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        if(organizationInfo.getOrganizationName().equals("部机关"))
        {
            return organizationInfo.getOrganizationName()+"领导";
        }
        else
        {
            return organizationInfo.getOrganizationName()+"人员";
        }
    }
}
