/*
 * Exports a yearly per-month access count report as an Excel download. The action reads the app
 * id, year and user from the request and gets a statistics map from LogStateByYearAction. It uses
 * per-module counts for most apps and per-app counts when the id is "10". It then writes an audit
 * log entry and turns the map into a table of Vectors: a header row, then one row per title.
 * ExcelWriterFactory streams that table into the response. Any failure before or during writing
 * adds a message to the errors list, and the request is forwarded to "failure".
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.excelapi.ExcelAPIException;
import cn.gov.alvelio.common.excelapi.ExcelWriterFactory;
import cn.gov.alvelio.common.logmanage.ULoggerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveYResultAsExcelAction extends Action
{
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
		throws Exception 
	{
		String appID=request.getParameter("appID");
        String appName=request.getParameter("seleappy");
		// A missing or non-numeric year makes parseInt throw, and that exception leaves execute
		// uncaught.
		int year=Integer.parseInt(request.getParameter("seleyeary"));
		String userID = request.getParameter("userID");
		Map result=null;
        List errors=new ArrayList();
        // Trimming makes an id padded with spaces still count as the base app.
        boolean baseApp=appID.trim().equals("10");
        try
        {
            if(!baseApp)
            	result=LogStateByYearAction.stateAllModLogsByYear(appID,userID,year);
            else
            {
            	result=LogStateByYearAction.stateAllAppLogsByYear(userID,year);
            }
        }catch(ULoggerException e)
        {
            // A database failure leaves result null, so the check below also adds its "no result"
            // message and both reach the failure page.
            errors.add("发生数据库异常");
        }
        // The audit entry is written whether or not the statistics query succeeded.
        Constant.logger.info("YW100040201",(String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(),"0","生成年报表");
        if(result==null)
        {
            errors.add("没有统计结果需要保存");
        }
        if(errors!=null&&errors.size()!=0)
        {
            request.setAttribute("errors",errors);
            return mapping.findForward("failure");
        }
        
        
		// The title is the year, then the year suffix, then the app name, then the report label.
		String title=new StringBuffer().append(year).append("年度").append(appName).
		append("访问人/次统计").toString();
        Vector data=new Vector();
        Vector td=new Vector();
        // The header has fourteen cells: a label column, twelve month columns and a total column.
        td.add(baseApp?"业务应用":"模块名称");
        td.add("1月");
        td.add("2月");
        td.add("3月");
        td.add("4月");
        td.add("5月");
        td.add("6月");
        td.add("7月");
        td.add("8月");
        td.add("9月");
        td.add("10月");
        td.add("11月");
        td.add("12月");
        td.add("合计");
        data.add(td);
        
        // Each element of "data" is a list indexed in parallel with "titles", so the output rows
        // are a transpose. For example, titles [A,B] and data [[1,2],[3,4]] give rows A,1,3 and
        // B,2,4.
        List tds=(List)result.get("titles");
        List content=(List)result.get("data");
        for(int i=0;i<tds.size();i++)
        {
        	Vector dataRow=new Vector();
        	dataRow.add(tds.get(i));
        	Iterator it=content.iterator();
        	for(int j=0;j<content.size()&&it.hasNext();j++)
        	{
        		ArrayList row=(ArrayList)it.next();
        		// Cells must be Integer. Each one is unboxed and written as its decimal string.
        		Integer s=(Integer)row.get(i);
        		int c=(int)s;
        		dataRow.add(String.valueOf(c));
        	}
        	data.add(dataRow);
        }
		try 
        {
            // Clearing buffered output and headers before switching to the Excel content type
            // keeps stray page output out of the file.
            response.reset();
            response.setContentType("application/vnd.ms-excel");
            // The download file is named after the year alone, with an .xls extension.
            response.setHeader("Content-Disposition", new StringBuffer().
            		append("attachment;filename=").append(year).append(".xls").toString());
            ExcelWriterFactory.getExcelWriter().saveToStream(title,data,response.getOutputStream());
        } catch (IOException e) 
        {
            errors.add("文件IO异常");
        } catch (ExcelAPIException e) 
        {
            errors.add("输出到Excel文件异常");
        }      
                
        if(errors!=null&&errors.size()!=0)
        {
            request.setAttribute("errors",errors);
            return mapping.findForward("failure");
        }       
                
		return mapping.findForward("success");
	}
}
