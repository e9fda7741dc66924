/*
 * Exports one day's access statistics as an Excel download. It reuses the daily statistics methods
 * of LogStateByDayAction, platform-wide for appID "10" and per module otherwise. It builds a table
 * of one title row and one data row, then streams it through the configured Excel writer. When no
 * result or an output error occurs, it forwards to "failure" with messages in "errors".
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

public class SaveDResultAsExcelAction extends Action {
    public SaveDResultAsExcelAction() {
    }


    public ActionForward execute(ActionMapping mapping, ActionForm  form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        String appID = request.getParameter("appID");
        String appName = request.getParameter("seleappd");
        // The year, month and day parameters must be present integers, or parseInt throws out of
        // execute.
        int year = Integer.parseInt(request.getParameter("seleyeard"));
        int month = Integer.parseInt(request.getParameter("selemonthd"));
        int date = Integer.parseInt(request.getParameter("seledated"));
        String userID = request.getParameter("userID");
        List errors = new ArrayList();
        boolean baseApp = appID.trim().equals("10");
        Map result = null;
        try {
            if (!baseApp) {
                result = LogStateByDayAction.stateAllModLogsByDate(appID, userID, year, month, date);
            } else {
                result = LogStateByDayAction.stateAllAppLogsByDate(userID, year, month, date);
            }
        } catch (ULoggerException e) {
            // A query failure leaves result null, so the "no result" message below is added as
            // well.
            errors.add("系统异常");
        }
        // 日志管理
        Constant.logger.info("YW100040203", (String)request.getSession().getAttribute("SSO_USER_ID"),request.getRemoteAddr(),request.getRequestURI(), "0", "生成日报表" );
        if (result == null) {
            errors.add("没有统计结果需要保存");
        }
        if (errors != null && errors.size() != 0) {
            request.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        // 以上没有发生异常
        // Excel表格的标题行和数据行（名称，一天的统计结果）的组织
        // 标题行格式: [2006年1月1日 海河流域访问人次统计]
        String title = year + "年" + month + "月" + date + "日" + appName + "访问人/次统计";
        // 数据存放格式: 形如[(标题名, 数据...), (日期, 数据...), (日期, 数据...)]
        Vector data = new Vector();
        // 保存标题名
        List tds = (List)result.get("titles");
        // The first row holds the column names taken from the result's "titles" list.
        Vector td = new Vector();
        for (int i = 0; i < tds.size(); i++) {
            td.add(tds.get(i));
        }
        data.add(td);
        // 保存统计数据，只有一行数据(year-month-date, 加入日期以表明是哪一天的统计记录)
        List content = (List)result.get("data");
        Vector dataRow = new Vector();
        // The data row starts with the unpadded date, for example "2006-1-1", followed by the
        // values of the result's "data" list.
        dataRow.add(year + "-" + month + "-" + date);
        for (int i = 0; i < content.size(); i++) {
            dataRow.add(content.get(i));
        }
        data.add(dataRow);
        // 开始输出到Excel文件中
        try {
            // reset clears any buffered headers and output, so the file is the only content sent.
            response.reset();
            response.setContentType("application/vnd.ms-excel");
            // The download name uses the same unpadded date, for example "2006-1-1.xls".
            response.setHeader("Content-Disposition", "attachment;filename=" + year + "-" + month + "-" + date + ".xls");
            ExcelWriterFactory.getExcelWriter().saveToStream(title, data, response.getOutputStream());
        } catch (IOException e) {
            errors.add("文件IO异常");
        } catch (ExcelAPIException e) {
            errors.add("输出到Excel文件异常");
        }
        // After an output error the forward still runs, though the response may already hold part
        // of the file.
        if (errors != null && errors.size() != 0) {
            request.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        return mapping.findForward("success");
    }
}
