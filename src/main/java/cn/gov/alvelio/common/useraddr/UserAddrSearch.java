/*
 * Searches users by optional user ID and user name inside the organization given by ORGID,
 * defaulting to "00000". Each non-empty field becomes a LIKE SqlCondition passed to
 * UserControlImpl.findUser. The full result is kept in the session as "userList" so UserAddrNext
 * can page through it later. Only the first page is sliced here, stored as "alUser", and shown by
 * forwarding to useraddrindex2.jsp. Any exception during the search, paging or forward stores a
 * fixed "no matching records" message and forwards to error.jsp.
 */
package cn.gov.alvelio.common.useraddr;

import cn.gov.alvelio.common.api.usermanage.impl.UserControlImpl;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.Encoding;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserAddrSearch extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html; charset=GBK";


    public void init() throws ServletException {
    }
    //得到页面总数　
      private int getTotalCount(int allSize, int sizeOnePage) {
      int result ;
      if (allSize % sizeOnePage == 0) //刚好整除
          result = allSize / sizeOnePage;
      else
          result = allSize / sizeOnePage + 1;
      if (result == 0)
         result = 1;
      return result;
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
        request.setCharacterEncoding("ISO-8859-1"); //表单以GBK提交，由Encoding.outterToInner转换
        HttpSession session=request.getSession();
        String orgid = request.getParameter("ORGID");
        if(orgid == null ) orgid = "00000";
        // Only a three-character org ID is remembered as USERADDRORGID. Other IDs leave any
        // earlier session value unchanged.
        if (orgid.length() == 3) {
                session.setAttribute("USERADDRORGID", orgid);
        }

        Vector vSql = new Vector();
        SqlCondition sql = null;
        UserInfo user = new UserInfo();
        // A missing parameter stays null. A present one is trimmed before conversion, and blank
        // results add no condition.
        String userid = request.getParameter("userid") == null ? null : Encoding.
                        outterToInner(request.getParameter("userid").trim());
        if (userid != null && !userid.equals("")) {
          // Each condition carries CONNECTOR_AND, so supplying both fields adds two conditions to
          // vSql.
          sql = new SqlCondition(1, "myUserID", SqlCondition.OPERATOR_LIKE,
                                 userid.trim(), SqlCondition.CONNECTOR_AND, "");
          vSql.add(sql);
        }
        String username = request.getParameter("username") == null ? null : Encoding.
                          outterToInner(request.getParameter("username").trim());
        if (username != null && username.length() != 0) {

          sql = new SqlCondition(1, "userName", SqlCondition.OPERATOR_LIKE,
                                 username.trim(), SqlCondition.CONNECTOR_AND,
                                 "");
          vSql.add(sql);
        }

        ArrayList alUser = new ArrayList();
        UserControlImpl userControl=new UserControlImpl();

      // The rendered condition string is only printed; findUser receives the vSql conditions
      // themselves.
      String filter =SqlCondition.getConditionString(vSql);
      System.out.println("sql is  " + filter);

        try {
          alUser = (ArrayList) userControl.findUser(vSql, orgid, true, 1, 1000);

          // A new search always starts at page 1. Later pages come from UserAddrNext, which reads
          // the "userList" stored below.
          int nowPage=1;
          
          int pageBig = Constant.PAGE_COUNT;            
           //得到当前页
          int tempIndex = nowPage * pageBig - 1;
          // With 7 results and 10 per page, bigIndex is 6, totalPage is 1, and indices 0 to 6 are
          // copied.
          int bigIndex = (alUser.size() - 1 < tempIndex) ? alUser.size() - 1 : tempIndex;
          int totalPage = getTotalCount(alUser.size(), pageBig);
          ArrayList resultAl = new ArrayList();
          for (int i = (nowPage - 1) * pageBig; i <= bigIndex; i++)
              resultAl.add(alUser.get(i));
         
          session.setAttribute("currentPage", "1");
          session.setAttribute("totalPage", String.valueOf(totalPage));
          session.setAttribute("alUser", resultAl);
          // Keeps the unsliced result, so paging needs no repeat search.
          session.setAttribute("userList", alUser);
          String rdUrl = "useraddrindex2.jsp";
          RequestDispatcher rd = request.getRequestDispatcher(rdUrl);
          rd.forward(request, response);
        }
         catch (Exception e) 
        {
                e.printStackTrace();
                ((HttpServletRequest) request).getSession().setAttribute("errormessage", "没有搜索到相关记录！");
                System.out.println(e.getMessage());
                String rdUrl = "error.jsp";
                RequestDispatcher rd = request.getRequestDispatcher(rdUrl);
                rd.forward(request, response);
        }
      //end catch
    }
    public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
      doGet(request, response);
    }
    public void destroy() {

    }
}
