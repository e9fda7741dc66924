/*
 * Handles a search-and-sort request for users. It turns the submitted attribute and value into a
 * single condition and asks UserControlImpl for the matching users in the requested order. Entries
 * whose trimmed user ID is "administrator" are then dropped, and soft-deleted users are also
 * dropped unless the session user is a system administrator. The whole filtered list goes into the
 * session as "userList" so that later paging actions can work from it. Only the first page, the
 * page count and the per-page duplication count go on the request, and any exception sends its
 * message to the session and forwards to "err".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.ComputeCount;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SeleOrderUser extends Action {
    /**
     * 得到总页数
     * @param allSize int
     * @param sizeOnePage int
     * @return int
     */
    private int getTotalCount(int allSize, int sizeOnePage) {
        // Ceiling division with a floor of one page. With 10 per page, 25 users give 25/10+1 = 3
        // pages and 20 give exactly 2, while 0 users give 0, which is raised to 1 so the view
        // always has a page 1. sizeOnePage must not be zero, or the modulo throws
        // ArithmeticException.
        int result;

        if (allSize % sizeOnePage == 0) {
            result = allSize / sizeOnePage;
        } else {
            result = allSize / sizeOnePage + 1;
        }

        if (result == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * 有权操作人员set中不包括administrator
     * @param allUser ArrayList
     * @return ArrayList
     */
    private ArrayList deleteAdministrator(ArrayList allUser) {
        // Builds a new list and leaves the input untouched. The ID is trimmed before an exact,
        // case-sensitive comparison, so " administrator" is dropped but "Administrator" is kept.
        ArrayList result = new ArrayList();

        if (allUser.size() != 0) {
            for (int i = 0; i < allUser.size(); i++) {
                UserInfo userInfo = (UserInfo) allUser.get(i);

                if (!userInfo.getUserid().trim().equals("administrator")) {
                    result.add(userInfo);
                }
            }
        }

        return result;
    }

    /**
     * 从al中删除已经删除的用户
     * @param al ArrayList
     * @return ArrayList
     */
    private ArrayList removeDeletedUser(ArrayList al) {
        // Returns a new list holding only entries whose getIsDeleted is false, in their original
        // order.
        ArrayList result = new ArrayList();

        for (int i = 0; i < al.size(); i++) {
            UserInfo temp = (UserInfo) al.get(i);

            boolean isDeleted = temp.getIsDeleted();

            if (!isDeleted) {
                result.add(temp);
            }
        }

        return result;
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp) throws
            IOException, ServletException {
        // All four parameters must be present: a missing one makes trim throw a
        // NullPointerException here, before the try block, so it never reaches the "err" forward.
        String attribute = req.getParameter("attribute").trim(); //得到查询属性
        String attribute_value = req.getParameter("attribute_value").trim(); //得到查询属性值
        String isAscend = req.getParameter("isAscend").trim(); //得到排序方式
        String orderAttribute = req.getParameter("orderAttribute").trim(); //得到排序属性
        boolean booleanAscend;

        // Only the exact string "true" gives ascending order; anything else, including "TRUE",
        // sorts descending.
        if (isAscend.equals("true")) {
            booleanAscend = true;
        } else {
            booleanAscend = false;
        }

        //进行模糊查询
        attribute_value = new StringBuffer().append("*").append(attribute_value).
                          append("*").toString();

        // By this point the value is wrapped in asterisks, so "li" arrives as "*li*". The column
        // name is the raw "attribute" parameter, and it is sent with OPERATOR_EQUAL and value type
        // 1.
        SqlCondition sql = new SqlCondition();
        sql.setColumnName(attribute);
        sql.setOperator(SqlCondition.OPERATOR_EQUAL);
        sql.setValueType(1);
        sql.setValue(attribute_value);

        // The same one-condition Vector feeds both the user lookup and the duplication count, so
        // both use the same filter.
        Vector v = new Vector();
        v.add(sql);

        HttpSession session = req.getSession();

        UserControlImpl impl = new UserControlImpl();
        try {
            ArrayList al = (ArrayList) impl.findUserInfo(v, orderAttribute,
                    booleanAscend); //按条件得到人员列表

            int duplicationCount = 0;
            // The count comes from the condition alone and is not adjusted by the administrator
            // and deleted-user filtering below.
            duplicationCount = impl.findDupUserCount(v);

            ArrayList returnal = new ArrayList();
            int pageBig = Constant.PAGE_COUNT;
            al = deleteAdministrator(al);
            // Expects a UserInfo under "userInfo" in the session. Without one, the
            // NullPointerException is caught and the request goes to "err".
            UserInfo nowUser = (UserInfo) session.getAttribute("userInfo");
            String nowUserID = nowUser.getUserid();
            UserControlImpl ctrImpl = new UserControlImpl();
            boolean isSystem = ctrImpl.isSystemAdmin(nowUserID);

            if (!isSystem == true) {
                al = removeDeletedUser(al);
            }
            session.setAttribute("DUPLICATION_COUNT",
                                 String.valueOf(duplicationCount));
            // Page number 1 is passed because this action always renders the first page of a fresh
            // result.
            int duplicationCountInNowPage = ComputeCount.getDupCountInNowpage(
                    duplicationCount, 1, pageBig);
            // First-page size is the smaller of the list size and PAGE_COUNT. With a page size of
            // 10, 7 users copy all 7 and 23 users copy the first 10.
            int temp = (al.size() > pageBig) ? pageBig : al.size();

            for (int i = 0; i < temp; i++) {
                returnal.add(al.get(i));
            }

            int total = getTotalCount(al.size(), pageBig);

            // The full filtered list, not just the first page, is kept in the session; UpAction
            // later reads "userList" from there to reorder entries.
            session.setAttribute("userList", al);
            req.setAttribute("user", returnal);
            req.setAttribute("currentPage", "1");
            req.setAttribute("totalPage", String.valueOf(total));
            req.setAttribute("duplicationCount",
                             String.valueOf(duplicationCountInNowPage));

            String userID = (String) req.getSession().getAttribute(
                    "SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                                 req.getRemoteAddr(), req.getRequestURI(), "1","查询并排序用户信息"); //数据库log操作

            return map.findForward("suc");
        } catch (Exception e) {
            req.getSession().setAttribute("errormessage", e.getMessage()); //保存错误信息到session

            return map.findForward("err");
        }
    }
}
