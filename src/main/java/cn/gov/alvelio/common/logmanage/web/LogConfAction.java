/*
 * Saves an application's log retention period from the appID and dayNum request parameters. Input
 * is validated first. Errors are collected in a list and stored in the session under "errors", and
 * the failure forward is returned. Otherwise the days are passed to ULoggerUtil.setCfgTimeByAppID.
 * A false result or a ULoggerException also leads to failure, while success sets the SUCCESS
 * session flag.
 */
package cn.gov.alvelio.common.logmanage.web;

import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.ULoggerUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 配置信息
 */
public class LogConfAction extends Action {

    /**
     * 处理log配置信息
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
            throws Exception {
        HttpSession session = request.getSession();
        String appID = request.getParameter("appID");
        String dayNum = request.getParameter("dayNum");
        List errors = new ArrayList();
        if (appID == null || appID.length() == 0) {
            errors.add("业务应用不能为空");
        }
        // A missing dayNum also lands in the catch, because Integer.parseInt throws
        // NumberFormatException for null. Both "abc" and an absent value report the format error
        // and return before days is used.
        int days = -1;
        try {
            days = Integer.parseInt(dayNum);
        } catch (NumberFormatException e) {
            errors.add("天数格式不正确！");
        }
        if (!errors.isEmpty()) {
            session.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        ULoggerUtil util = ULoggerUtil.getInstance(appID);
        boolean set = false;
        try {
            set = util.setCfgTimeByAppID(appID, days);
        } catch (ULoggerException e) {
            e.printStackTrace();
            errors.add("配置失败！");
        }
        // Adds the generic failure message only when the catch did not already add it, so the list
        // holds it once.
        if (!set && errors.isEmpty()) {
            errors.add("配置失败！");
        }
        if (!errors.isEmpty()) {
            session.setAttribute("errors", errors);
            return mapping.findForward("failure");
        }
        session.setAttribute("SUCCESS", "true");
        return mapping.findForward("success");
    }
}
