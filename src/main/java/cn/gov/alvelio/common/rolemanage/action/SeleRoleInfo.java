/*
 * Lists the roles visible to the current operator and shows the first page of them. System
 * administrators see the roles of the requested domainID, or of "00000" when none is given. Other
 * users see only the roles of the organisation returned by getRootIDOrgIDByUserID. The full list
 * is kept in the session as "roleList" for nextpage to slice later pages from. The first
 * Constant.PAGE_COUNT entries go on the request as "role", with currentPage "1" and totalPage.
 * Failures forward to "err", with the message stored under "errormessage".
 */
package cn.gov.alvelio.common.rolemanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.rolemanage.control.RoleControlImpl;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SeleRoleInfo extends Action{
    /**
     * Computes the number of pages for allSize items at sizeOnePage per page, rounding up and
     * never returning less than one. For example, 25 items at 10 per page gives 2 remainder 5, so
     * 3 pages; 20 items gives exactly 2; 0 items gives 0, which is raised to 1. A sizeOnePage of
     * zero would throw ArithmeticException on the modulo.
     */
    private int getTotalCount(int allSize,int sizeOnePage)
    {
        int result;

        if(allSize%sizeOnePage==0)
        {
            result = allSize/sizeOnePage;
        }
        else
        {
            result = (allSize/sizeOnePage)+1;
        }
        if(result==0)
        {
            result=1;
        }
        return result;
    }
    public ActionForward execute(ActionMapping map,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse resp)throws IOException, ServletException 
    {
        String orgID = req.getParameter("domainID");
        RoleControlImpl impl = new RoleControlImpl();
        try
        {
            UserInfo userInfo = (UserInfo)req.getSession().getAttribute("userInfo");
            String userID = userInfo.getUserid();
            //如果当前的操作用户是系统管理员,则显示全部角色，否则只显示该子系统管理员所管理的角色
            UserControlImpl userImpl = new UserControlImpl();
            boolean isSysAdmin = userImpl.isSystemAdmin(userID);
            ArrayList al = new ArrayList();
            //如果当前用户是系统管理员
            if(isSysAdmin)
            {
                if(orgID==null)
                {
                    al = (ArrayList)impl.findGeneralRoleInfo("00000");
                    // The chosen domain is put on the request as "domainID" in every branch, so
                    // the view can pass it on to nextpage, which reads domainID back from its
                    // parameters.
                    req.setAttribute("domainID","00000");
                }
                else
                {
                    al = (ArrayList)impl.findGeneralRoleInfo(orgID);
                    req.setAttribute("domainID",orgID);
                }
            }
            //如果当前用户不是系统管理员
            else
            {
                String id = userImpl.getRootIDOrgIDByUserID(userID);                
                al = (ArrayList)impl.findGeneralRoleInfo(id);
                req.setAttribute("domainID",id);
            }
            req.setAttribute("role",al);
            // 当前所需要显示的
            ArrayList returnal = new ArrayList();
            int pageBig = Constant.PAGE_COUNT; 
            // temp caps the copy at one page. If PAGE_COUNT were 10, then 25 roles give temp 10
            // and 4 roles give temp 4, so the loop never reads past the list.
            int temp = al.size()>pageBig?pageBig:al.size();
            for(int i = 0 ; i < temp ; i++)
            {
                returnal.add(al.get(i));
            }
            // 总的页数
            int total = getTotalCount(al.size(),pageBig);  
            //将所有的附加到session中
            HttpSession session = req.getSession();
            session.setAttribute("roleList",al);
            // This replaces the full list set earlier under "role" with just the first page; the
            // full list survives only in the session.
            req.setAttribute("role",returnal);
            req.setAttribute("currentPage","1");
            req.setAttribute("totalPage",String.valueOf(total));
            // --------------------------- 记录日志 ---------------------------
            String sessionUserID = (String)req.getSession().getAttribute("SSO_USER_ID");
            Constant.logger.info(Constant.ROLEMODLEID,sessionUserID,req.getRemoteAddr(),req.getRequestURI(),"1","查询所有的角色信息");
            // ----------------------- 记录日志结束 ---------------------------            
            return map.findForward("suc");
        }catch(Exception e)
        {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage",e.getMessage());
            return map.findForward("err");
        }
    }

}
