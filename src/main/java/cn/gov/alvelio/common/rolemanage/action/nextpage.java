/*
 * Shows one page of the role list that SeleRoleInfo stored in the session as "roleList", without
 * querying roles again. The requested page number selects a slice of up to Constant.PAGE_COUNT
 * entries, which is put on the request as "role" together with currentPage, totalPage and the
 * echoed domainID. Any exception forwards to "err" without setting a session message.
 */
package cn.gov.alvelio.common.rolemanage.action;

import cn.gov.alvelio.common.common.Constant;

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

public class nextpage extends Action{
    /**
     * Uses the same round-up page count as SeleRoleInfo: 25 items at 10 per page gives 3, and an
     * empty list still counts as one page.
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
        String page = req.getParameter("page");
        String orgID = req.getParameter("domainID");
        req.setAttribute("domainID",orgID);       
        try
        {   
            int nowPage = Integer.parseInt(page);
            int pageBig = Constant.PAGE_COUNT;
            HttpSession session = req.getSession();
            ArrayList arr = (ArrayList)session.getAttribute("roleList"); 
            // 取出所请求页在完整列表中的区间
            int tempIndex = nowPage*pageBig-1;
            int bigIndex = (arr.size()-1)<tempIndex?(arr.size()-1):tempIndex;
            ArrayList resultAl = new ArrayList();
            for(int i=(nowPage-1)*pageBig;i<=bigIndex;i++)
            {
                resultAl.add(arr.get(i));
            }
            int totalPage = getTotalCount(arr.size(),pageBig);
            req.setAttribute("currentPage",page);
            req.setAttribute("totalPage",String.valueOf(totalPage));
            req.setAttribute("role",resultAl);
            return map.findForward("suc");            
        }catch(Exception e)
        {
            e.printStackTrace();
            return map.findForward("err");
        }
    }
}
