/*
 * Handles a chart request and picks the view from the type parameter. It copies title, countd,
 * first and two comma-separated lists of names and counts from request parameters into request
 * attributes, then writes an audit entry. The two lists are split separately, so nothing here
 * checks that they have equal length.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.common.Constant;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LogChartAction extends Action {

	/**
	 * 生成统计图
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
        String type = request.getParameter("type");
        String countd = request.getParameter("countd");
        String title = request.getParameter("title");
        String chartName = request.getParameter("chartName");
        String chartCount = request.getParameter("chartCount");
        String first = request.getParameter("first");
        // String.split drops trailing empty items, so "a,b," yields two names, "a" and "b".
        String[] name = chartName.split(",");
        String[] count = chartCount.split(",");
        request.setAttribute("LogChartName", name);
        request.setAttribute("LogChartCount", count);
        request.setAttribute("countd", countd);
        request.setAttribute("title",  title);
        request.setAttribute("first", first);
        Constant.logger.info(
                "YW100040302",
                (String) request.getSession().getAttribute("SSO_USER_ID"),
                request.getRemoteAddr(),
                request.getRequestURI(),
                "0",
                "机构统计并生成统计图");
        // Only the exact value "1" selects success_zhu; any other type goes to success_bing.
        if(type.equals("1")){
            return mapping.findForward("success_zhu");
        } else {
            return mapping.findForward("success_bing");
        }

    }
}
