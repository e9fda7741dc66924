/*
 * Builds a monthly access-statistics report and sends it to the browser as an Excel download. The
 * Struts action reads the app, year, month and user from the request and asks
 * LogStateByMonthAction for that month's statistics map. It records an audit log entry, then turns
 * the map's "titles" list and "data" rows into a Vector of row Vectors for the Excel writer, which
 * writes straight into the response stream. Messages pile up in the errors list, and any of them
 * sends the request to the "failure" forward with that list as a request attribute.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.excelapi.ExcelAPIException;
import cn.gov.alvelio.common.excelapi.ExcelWriterFactory;
import cn.gov.alvelio.common.logmanage.ULoggerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/*
 * 将统计结果保存为Excel文件
 */
public class SaveMResultAsExcelAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        String appID = request.getParameter("appID");   //业务应用ID
        String appName = request.getParameter("seleappm");    //选择的业务应用名
        // Integer.parseInt throws NumberFormatException when year or month is missing or not
        // numeric, and it is not caught here, so it leaves execute.
        int year = Integer.parseInt(request.getParameter("seleyearm"));
        int month = Integer.parseInt(request.getParameter("selemonthm"));
        String userID = request.getParameter("userID"); //用户ID
        Map result = null;
        List errors = new ArrayList();
        // appID is required here; when the trimmed value equals "10", the all-apps monthly
        // statistic is used instead of the per-module one.
        boolean baseApp = (appID.trim()).equals("10");
        try {
            if(!baseApp)
                    result = LogStateByMonthAction.stateAllModLogsByMonth(appID, userID, year, month);
            else 
                    result = LogStateByMonthAction.stateAllAppLogsByMonth(userID, year, month);
        } catch(ULoggerException e){
            // After a database error result stays null, so the null check below also adds its
            // message and both reach the failure page.
            errors.add("发生数据库异常");
        }
        // 调用接口,记录日志信息
        Constant.logger.info("YW100040202",(String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(),"0","生成月报表");
        if(result == null)
                errors.add("没有统计结果需要保存");
        // This gate returns before any use of result, so result is non-null from here on.
        if(errors != null && errors.size() != 0){
            request.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        
        // With year Y, month M and app name A, the title reads Y年M月A访问人/次统计.
        String title = new StringBuffer().append(year).append("年").
            append(month).append("月").append(appName).append("访问人/次统计").toString();
        Vector data = new Vector();
        
        //标题
        List tds = (List)result.get("titles");
        Vector td = new Vector();
        for(int i = 0; i < tds.size(); i ++){
            td.add(tds.get(i));
        }
        data.add(td);
        
        //数据
        List content = (List)result.get("data");
        for(int i = 0; i < content.size(); i ++){
            List row = (List)content.get(i);
            Vector dataRow = new Vector();
            // The last data row is the totals row and is labelled 合计; the other rows get a 1-based
            // number, so three rows start with 1, 2 and 合计.
            if(i == content.size() - 1)
                dataRow.add("合计");
            else
                dataRow.add(new Integer(i + 1));
            for(int j = 0; j < row.size(); j ++){
                dataRow.add(row.get(j));
            }
            data.add(dataRow);
        }
        try{
            // reset clears buffered headers and content before the Excel type is set; it throws
            // IllegalStateException if the response is already committed.
            response.reset();
            response.setContentType("application/vnd.ms-excel");
            // The download is named year-month.xls, so month 3 of year Y gives Y-3.xls.
            response.setHeader("Content-Disposition", new StringBuffer().append("attachment;filename=").append(year).append("-").append(month).append(".xls").toString());
            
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
}
