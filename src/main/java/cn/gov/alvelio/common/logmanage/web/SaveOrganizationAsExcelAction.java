/*
 * Exports per-organization access counts for one business app over an optional date range as an
 * Excel download. execute validates appID and the dates the same way as the per-user export and
 * queries LogFinder.getQuantityOrganizationResult, passing flagOrg through, only when the app was
 * found. changeResult sorts the rows with OrgQuantityComparator, and getOrganizationName supplies
 * the title's organization name. If no message was collected, it builds a header row, one row per
 * OrgQuantity and a totals row, and streams them to the response. Any collected message forwards
 * to "failure" with the errors list as a request attribute.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.excelapi.ExcelAPIException;
import cn.gov.alvelio.common.excelapi.ExcelWriterFactory;
import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.OrgQuantityComparator;
import cn.gov.alvelio.common.logmanage.util.TodayDate;
import cn.gov.alvelio.common.logmanage.vo.OrgQuantity;
import cn.gov.alvelio.common.logmanage.web.query.LogFinder;
import cn.gov.alvelio.common.logmanage.web.query.QueryHelper;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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

/*
 * (组织机构)将查询结果导出到EXCEL文件
 */
public class SaveOrganizationAsExcelAction extends Action{
    
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        List errors = new ArrayList();
        String appID = request.getParameter("appID"); //业务应用ID
        String organization = request.getParameter("organization");
        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");
        String flagOrg = request.getParameter("flagOrg");
        //检查所选的业务应用名是否合法
        if(appID == null || appID.length() == 0)
            errors.add("业务应用不能为空！");
        // A failed lookup leaves app null, which skips the query below and adds its own message.
        AppEntry app = QueryHelper.findApp(appID);
        if(app == null)
            errors.add("选择非法业务");
        
        Date startDate = null;
        if(startTime != null && startTime.length() > 0){
            //检查开始日期是否合法
            try {
                // Date.valueOf rejects text not in yyyy-[m]m-[d]d form with
                // IllegalArgumentException.
                startDate = Date.valueOf(startTime);
                // Rolled-over dates such as day 31 of month 4 parse without error, so they are
                // checked against the original text.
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
        
        List result = null;
        //获得数据结果集
        if(app != null){
            try{
                // The ID comes from the looked-up AppEntry, not the raw parameter; null dates are
                // passed when a date was empty or rejected.
                result = LogFinder.getQuantityOrganizationResult(app.getAppID(), startDate, endDate, organization,flagOrg);
            } catch (ULoggerException e){
                errors.add("系统异常");
            }
        }
        
        // 调用接口,记录日志信息
        Constant.logger.info("YW100040302",(String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(),"0","生成机构统计表");
        
        // A skipped or failed query also lands here, so that case adds two messages.
        if(result == null)
            errors.add("没有统计结果需要保存");
        List list = new ArrayList();
        //将结果集进行改变
        try{
            // changeResult returns a new empty list for a null result and otherwise sorts result
            // in place and returns it, so list is never null.
            list = changeResult(result);
        } catch (ULoggerException ex){
            errors.add("获取数据失败！");
        }
        String start = "";
        String end = "至";
        if(startTime == null || startTime.trim().equals(""))
            start = "";
        else
            start = startTime;
        // With no end date the range ends at TodayDate.getSystemTime(), so start "S" gives S至
        // followed by today.
        if(endTime == null || endTime.trim().equals(""))
            end += TodayDate.getSystemTime();
        else
            end += endTime;
        String organizationName = null;
        try {
            organizationName = this.getOrganizationName(organization);
        }catch (ULoggerException e) {
            errors.add("获取部门名称时出现异常");
        }
        // A lookup that throws ULoggerException leaves the name null, so the same message can be
        // added twice.
        if(organizationName == null)
            errors.add("获取部门名称时出现异常");
        if(errors != null && errors.size() != 0) {
            request.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        
        // The title joins the range, the organization name, 访问, the app name and 的情况.
        String title = new StringBuffer().append(start).append(end).
                append(organizationName).append("访问").
                append(app.getAppName()).append("的情况").toString();
        Vector data = new Vector();
        //vector第一行为列头信息
        Vector beginList = new Vector();
        beginList.add("序号");
        beginList.add("编号");
        beginList.add("名称");
        beginList.add("访问量");
        data.add(beginList);
        // Rows keep the comparator's order; i numbers them from 1 and count sums getOrgCount, so
        // counts 5 and 2 end with 合计 7.
        Iterator itr = list.iterator();
        int i = 1;
        int count = 0;
        while(itr.hasNext()){
            OrgQuantity orgQ = (OrgQuantity)itr.next();
            Vector bodyList = new Vector();
            bodyList.add(String.valueOf(i));
            bodyList.add(orgQ.getOrgID());
            bodyList.add(orgQ.getOrgName());
            bodyList.add(String.valueOf(orgQ.getOrgCount()));
            data.add(bodyList);
            i++;
            count += orgQ.getOrgCount();
        }
        //vector最后一行为所有机构的总访问量
        Vector endList = new Vector();
        endList.add("合计");
        endList.add("");
        endList.add("");
        endList.add(String.valueOf(count));
        data.add(endList);

        //链接EXCEL文件
        try{
            response.reset();
            response.setContentType("application/vnd.ms-excel");
            // The file name is startTime_endTime.xls, and a missing parameter shows as the text
            // "null".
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
        // The text is split on "-" and compared with the date's fields, with month - 1 because
        // Calendar.MONTH counts from 0. A missing part makes parseInt throw NumberFormatException,
        // which returns false.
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
        // Exceptions from findOrganization are printed and swallowed, and the name is returned
        // without the suffix the per-user export adds.
        OrganizationManager om = new OrganizationManagerFactory().create();
        OrganizationInfo organizationInfo = new OrganizationInfo();
        try{
            organizationInfo = om.findOrganization(organization);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return organizationInfo.getOrganizationName();
        
    }
    //用OrgQuantityComparator对结果集排序
    private List changeResult(List result) throws ULoggerException {
        // Returns an empty list instead of sorting when there is no result.
        if(result == null)
            return new ArrayList();
        Comparator comp = new OrgQuantityComparator();
        // Collections.sort reorders the caller's list itself, and the merge sort it uses keeps
        // equal elements in their original order.
        Collections.sort(result, comp);
        return result;
    }

}
