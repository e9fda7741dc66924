/*
 * Serves one page of the userList already held in the session without reloading it, as the paging
 * step used for sorted results. It uses the same slicing, page count and per-page duplication
 * count as PagePlitAction. It relies on userList and DUPLICATION_COUNT having been put into the
 * session by an earlier request, and on page being a number.
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.ComputeCount;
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

//用于在用户列表中分页查询出排序后的信息action
public class PagePlitOrderAction
    extends Action
{
    public PagePlitOrderAction()
    {
    }

    /**
     * Ceiling division with a floor of one, as in PagePlitAction: 20 entries at 10 per page give 2
     * pages, 21 give 3, and 0 give 1.
     */
    private int getTotalCount(int allSize, int sizeOnePage)
    {
        int result = 0;
        if (allSize % sizeOnePage == 0)
        {
            result = allSize / sizeOnePage;
        }
        else
        {
            result = allSize / sizeOnePage + 1;
        }

        if (result == 0)
        {
            result = 1;
        }
        return result;
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse
                                 resp)
        throws IOException, ServletException
    {
        // Unlike PagePlitAction, there is no fallback to a request attribute, so the page
        // parameter must be present.
        String page = req.getParameter("page");

        int nowPage = Integer.parseInt(page);
        int pageBig = Constant.PAGE_COUNT;

        HttpSession session = req.getSession();

        ArrayList arr = (ArrayList)session.getAttribute("userList");

        // For example, page 2 with 15 entries gives tempIndex 19 and bigIndex 14, so indexes 10 to
        // 14 are copied.
        int tempIndex = nowPage * pageBig - 1;
        int bigIndex = (arr.size() - 1 < tempIndex) ? arr.size() - 1 :
            tempIndex;

        ArrayList resultAl = new ArrayList();
        for (int i = (nowPage - 1) * pageBig; i <= bigIndex; i++)
        {
            resultAl.add(arr.get(i));
        }

        int totalPage = getTotalCount(arr.size(), pageBig);
        req.setAttribute("currentPage", page);
        req.setAttribute("totalPage", String.valueOf(totalPage));
        req.setAttribute("user", resultAl);

        String DUPLICATION_COUNT = (String) session.getAttribute("DUPLICATION_COUNT");
        // The total duplication count saved in the session is narrowed by ComputeCount to the
        // share that falls on this page, using the page number and the page size.
        int dupCountInThisPage = ComputeCount.getDupCountInNowpage(
            Integer.parseInt(DUPLICATION_COUNT), Integer.parseInt(page),
            pageBig);
        req.setAttribute("duplicationCount", String.valueOf(dupCountInThisPage));

        String userID = (String) req.getSession().
            getAttribute("SSO_USER_ID");
        Constant.logger.info(Constant.USERMODLEID, userID,
                             req.getRemoteAddr(),
                             req.getRequestURI(), "1", "分页查询并排序用户信息");

        return map.findForward("suc");
    }
}
