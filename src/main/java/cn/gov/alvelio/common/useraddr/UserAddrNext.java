/*
 * Serves a later page of a user list that an earlier request stored in the session under
 * "userList"; UserAddrSearch and UserAddrViewer set that attribute. The page number comes from the
 * "page" parameter, and the page size is Constant.PAGE_COUNT. The slice, current page and page
 * count go into the session. The request is then forwarded to useraddrindex.jsp, or to
 * useraddrindex2.jsp when flag is "1".
 */
package cn.gov.alvelio.common.useraddr;

import cn.gov.alvelio.common.common.Constant;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserAddrNext extends HttpServlet {

    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    public void init() throws ServletException {
       
    }
//得到页面总数　
    private int getTotalCount(int allSize, int sizeOnePage)
    {
        int result ;
        // Ceiling division: 25 items at 10 per page gives 3 pages. An empty list still reports one
        // page.
        if(allSize % sizeOnePage == 0)    //刚好整除
          result = allSize / sizeOnePage;
        else
          result = allSize / sizeOnePage + 1;
        if (result == 0)
            result = 1;
        return result;
    }
    public void doGet(HttpServletRequest req, HttpServletResponse response)
      throws ServletException, IOException {
        String flag = req.getParameter("flag");
        
        String page = req.getParameter("page");
      
        // Unlike UserAddrViewer, there is no default here. A missing or non-numeric page makes
        // parseInt throw NumberFormatException.
        int nowPage = Integer.parseInt(page);
        
        int pageBig = Constant.PAGE_COUNT;        
        
        HttpSession session = req.getSession();
        // Without a stored list, an empty one is paged, which yields an empty slice and one total
        // page.
        ArrayList arr = (ArrayList) session.getAttribute("userList");
        if (arr == null)
            arr = new ArrayList();
         //得到当前页
        int tempIndex = nowPage * pageBig - 1;

        // The last index is clamped to the list end. With 25 users, page 3 and 10 per page,
        // tempIndex is 29 and bigIndex is 24, so indices 20 to 24 are copied. A page past the end
        // copies nothing, because the start exceeds bigIndex.
        int bigIndex = (arr.size() - 1 < tempIndex) ? arr.size() - 1 : tempIndex;
          //获的符合当前显示的记录
        ArrayList resultAl = new ArrayList();

        for (int i = (nowPage - 1) * pageBig; i <= bigIndex; i++) {
           resultAl.add(arr.get(i));
        }
       
        int totalPage = getTotalCount(arr.size(), pageBig);
       
        // The page is stored as the raw parameter string, while totalPage is converted to a string
        // to match.
        session.setAttribute("currentPage", page);
        session.setAttribute("totalPage", String.valueOf(totalPage));
        session.setAttribute("alUser", resultAl);
        
        String rdUrl = "useraddrindex.jsp";
       
        if("1".equals(flag))rdUrl = "useraddrindex2.jsp";
        RequestDispatcher rd = req.getRequestDispatcher(rdUrl);
        rd.forward(req, response);
    }

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
      IOException {
       doGet(request,response);
    }

    public void destroy() {
    }
}
