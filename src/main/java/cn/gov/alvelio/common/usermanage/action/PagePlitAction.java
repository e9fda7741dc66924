/*
 * Produces one page of an organization's member list. When the request carries a refresh
 * attribute, it reloads the members from OrgControlImpl, taking child organizations in as well
 * when the session flag ALL_USER is "true". It then drops the administrator account and, for
 * viewers who are not system admins, users flagged deleted, and stores the duplication count in
 * the session. Without refresh it reuses the session's userList. It then cuts page nowPage from
 * the list, computes the page total, and sets currentPage, totalPage, user, duplicationCount and
 * orgName on the request before forwarding to "suc".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.ComputeCount;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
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

public class PagePlitAction
    extends Action
{
    public PagePlitAction()
    {
    }

    /**
     * Ceiling division with a floor of one: 23 users at 10 per page give 2 remainder 3, so 3
     * pages, and 0 users give 0, raised to 1 so an empty list still shows one page.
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

    /**
     * Keeps every user except the one whose trimmed ID is exactly "administrator"
     * (case-sensitive), in the original order, in a new list; the input list is not modified.
     */
    private ArrayList deleteAdministrator(ArrayList allUser)
    {
        ArrayList result = new ArrayList();
        if (allUser.size() == 0)
        {
            return result;
        }
        for (int i = 0; i < allUser.size(); i++)
        {
            UserInfo userInfo = (UserInfo) allUser.get(i);
            if (!userInfo.getUserid().trim().equals("administrator")) //外层过滤
            {
                result.add(userInfo);
            }
        }

        return result;
    }

    //将删除标记为true的用户从al中去除
    private ArrayList removeDeletedUser(ArrayList al){
      // Builds a new list in the original order, so the list passed in stays unchanged.
      ArrayList result=new ArrayList();
      for(int i=0;i<al.size();i++)
      {
        UserInfo temp=(UserInfo)al.get(i);
        boolean isDeleted=temp.getIsDeleted();
        if(!isDeleted){
          result.add(temp);
        }
      }
      return result;
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse
                                 resp)
        throws IOException, ServletException
    {
        // When page is missing or empty, the value comes from a request attribute set by a
        // forwarding action, such as DownAction's "next" forward.
        String page = req.getParameter("page");
        if (page == null || page.equals(""))
        {
            page = (String) req.getAttribute("page");
        }
        int nowPage = Integer.parseInt(page);
        int pageBig = Constant.PAGE_COUNT;

        ArrayList arr = new ArrayList();
        HttpSession session = req.getSession();

        if (req.getAttribute("refresh") != null)
        { //说明不是重复点击，而是重新查询的新节点。
            // On a forward the original request parameters are still present, so orgID can be read
            // as a parameter here.
            String organizationID = req.getParameter("orgID");

            OrgControlImpl oci = new OrgControlImpl();
            try
            {
                // 获得该节点下所有成员信息, 如果ALL_USER是"true",将从子节点查找合并信息.

                if (session.getAttribute("ALL_USER") == null)
                {
                    // Defaults the flag to "false" so the equals call below never runs on null.
                    session.setAttribute("ALL_USER", "false");
                }
                String all_user = (String) session.getAttribute("ALL_USER");
                int duplicationCount = 0;
                if (all_user.equals("true"))
                {
                    arr = (ArrayList) oci.getAllMemberList(
                        organizationID, true);
                    duplicationCount = oci.getDuplicationCount(
                        organizationID, true);
                }
                else
                {
                    arr = (ArrayList) oci.getAllMemberList(
                        organizationID, false);
                    duplicationCount = oci.getDuplicationCount(
                        organizationID, false);
                }
                arr = deleteAdministrator(arr);
                // Requires the logged-in user's UserInfo under the session attribute userInfo; it
                // decides whether deleted users stay visible.
                UserInfo nowUser = (UserInfo)session.getAttribute("userInfo");
                String nowUserID=nowUser.getUserid();
                UserControlImpl ctrImpl=new UserControlImpl();
                boolean isSystem=ctrImpl.isSystemAdmin(nowUserID);
                //用户信息在合并时,被合并用户为已删除状态,但系统管理员登陆后可找到已删除的用户
                if(!isSystem)
                {
                  arr=removeDeletedUser(arr);
                }
                // Stored as a string because the page step below, which also runs without refresh,
                // parses it back from the session.
                session.setAttribute("DUPLICATION_COUNT",
                                     String.valueOf(duplicationCount));

                ComputeCount.getDupCountInNowpage(duplicationCount, 1, pageBig);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                session.setAttribute("errormessage", e.getMessage());
                return map.findForward("err");
            }
        }
        else
        {
            arr = (ArrayList) session.getAttribute("userList");
        }

        // With nowPage 3, pageBig 10 and 23 users, tempIndex is 29 and bigIndex is clamped to 22,
        // so the loop copies indexes 20 to 22; a start index beyond the list copies nothing.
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
        int dupCountInThisPage = ComputeCount.getDupCountInNowpage(
            Integer.parseInt(DUPLICATION_COUNT), Integer.parseInt(page),
            pageBig);
        req.setAttribute("duplicationCount", String.valueOf(dupCountInThisPage));

        String userID = (String) req.getSession().
            getAttribute("SSO_USER_ID");
        Constant.logger.info(Constant.USERMODLEID, userID,
                             req.getRemoteAddr(),
                             req.getRequestURI(), "1", "分页查询用户");

        //返回orgName到前台
        String orgName = req.getParameter("orgName");
        // When the parameter is absent, orgName falls back to a request attribute set by a
        // forwarding action.
        if (orgName == null){
          orgName=(String)req.getAttribute("orgName");
        }
        req.setAttribute("orgName",orgName);

        return map.findForward("suc");
    }
}
