/*
 * Lists the members of one organization as the first page of a paged view. The session flag
 * "ALL_USER", set to "false" when absent, chooses which variant of getAllMemberList and
 * getDuplicationCount is called with the "orgID" parameter. The list is then filtered and paged
 * the same way as in the search action: administrator entries are removed, deleted users are
 * removed unless the current user is a system administrator, and the full list is saved as the
 * session "userList". The first page and its counts go on the request. A readable organization
 * path, joined with " >> ", is built and stored in the session as "orgName".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.ComputeCount;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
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

public class SeleUserByOrgID extends Action{

    /**
     * 得到总页数
     * @param allSize int
     * @param sizeOnePage int
     * @return int
     */
    private int getTotalCount(int allSize,int sizeOnePage){
        int result;
        if(allSize%sizeOnePage==0)
            result=allSize/sizeOnePage;
        else
            result=allSize/sizeOnePage+1;

        if(result==0)
            result=1;

        return result;
    }
    /**
     * 有权操作人员set中不包括administrator
     * @param allUser ArrayList
     * @return ArrayList
     */
    private ArrayList deleteAdministrator(ArrayList allUser){
        // Builds a new list. The comparison is trimmed and exact, so only the lowercase
        // "administrator" ID is dropped.
        ArrayList result=new ArrayList();
        if(allUser.size()!=0){
            for(int i=0;i<allUser.size();i++){
                UserInfo userInfo=(UserInfo)allUser.get(i);
                if(!userInfo.getUserid().trim().equals("administrator"))
                    result.add(userInfo);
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
      // Keeps members in their original order in a new list; the input list is not changed.
      ArrayList result = new ArrayList();
      for (int i = 0; i < al.size(); i++) {

        UserInfo temp = (UserInfo) al.get(i);
        boolean isDeleted = temp.getIsDeleted();
        if(isDeleted==false){ //如果没有被删除则放入结果中
          result.add(temp);
        }
      }
      return result;
    }

    /**
     * 得到机构名称
     * @param orgID String
     * @return String
     * @throws Exception
     */
    private String getOrgName(String orgID) throws Exception{
        // Splits the ID into three-character steps and looks up each growing prefix while more
        // than three characters remain, then appends the name of the full ID. For a nine-character
        // ID "aaabbbccc", the loop looks up "aaa" and then "aaabbb" and stops when "ccc" is left.
        // The full ID is looked up last, giving "A >> B >> C". An ID of three characters or fewer
        // yields only its own name.
        String name = "";
        String finalOrg=orgID;//路由字符串最后一位序列号

        OrgControlImpl impl=new OrgControlImpl();
        OrganizationInfo info=null;
        String id1="";
        int nameLength=orgID.length();
        while(nameLength >3){
            id1=new StringBuffer().append(id1).append(orgID.substring(0,3)).toString();
            String id2=orgID.substring(3);
            orgID=id2;
            nameLength=orgID.length();

            info=impl.findOrganization(id1);
            name=new StringBuffer().append(name).append(info.getOrganizationName()).append(" >> ").toString();
        }

        name=new StringBuffer().append(name).append(impl.findOrganization(finalOrg).getOrganizationName()).toString();

        return name;
    }

    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp) throws
            IOException, ServletException {

        ArrayList al = new ArrayList();

        HttpSession session = req.getSession();

        ArrayList returnal = new ArrayList();
        int pageBig = Constant.PAGE_COUNT;

        String organizationID = req.getParameter("orgID");
        OrgControlImpl oci = new OrgControlImpl();

        try {
          // Defaulting the flag on first use means the cast and the equals call below always find
          // a string.
          if (session.getAttribute("ALL_USER") == null) {
            session.setAttribute("ALL_USER", "false");
          }
          String all_user = (String) session.getAttribute("ALL_USER");

          int duplicationCount = 0;

          // Only the exact string "true" selects the true variant of both calls; the list and the
          // count always use the same variant.
          if (all_user.equals("true")) {
            al = (ArrayList) oci.getAllMemberList(organizationID, true);
            duplicationCount = oci.getDuplicationCount(organizationID, true);
          }
          else {
            al = (ArrayList) oci.getAllMemberList(organizationID, false);
            duplicationCount = oci.getDuplicationCount(organizationID, false);
          }

                al=deleteAdministrator(al);

                // Expects a UserInfo under "userInfo" in the session; if it is missing, the
                // exception is caught and the request goes to "err".
                UserInfo nowUser=(UserInfo)session.getAttribute("userInfo");
                String nowUserID=nowUser.getUserid();
                UserControlImpl ctrImpl=new UserControlImpl();
                boolean isSystem=ctrImpl.isSystemAdmin(nowUserID);
                if(isSystem==false)
                    al=removeDeletedUser(al);

                session.setAttribute("DUPLICATION_COUNT",String.valueOf(duplicationCount));

                int duplicationCountInNowPage = ComputeCount.getDupCountInNowpage(duplicationCount, 1, pageBig);

                // Copies at most PAGE_COUNT members into the first page. With a page size of 10, 4
                // members copy all 4 and 15 copy 10.
                int temp=(al.size()>pageBig)?pageBig:al.size();
                for(int i=0;i<temp;i++)
                    returnal.add(al.get(i));

                int total=getTotalCount(al.size(),pageBig);

                // The full filtered list stays in the session so that UpAction and later page
                // requests can index into it.
                session.setAttribute("userList",al);
                req.setAttribute("user",returnal);
                req.setAttribute("currentPage","1");
                req.setAttribute("totalPage",String.valueOf(total));
                req.setAttribute("duplicationCount",String.valueOf(duplicationCountInNowPage));

                String userID=(String)req.getSession().getAttribute("SSO_USER_ID");
                // The organization name is built after the session already holds the new
                // "userList" and "DUPLICATION_COUNT". If the name lookup throws, those stay
                // updated even though the request forwards to "err".
                String orgID=req.getParameter("orgID");
                String orgname=getOrgName(orgID);  //得到机构名称
                session.setAttribute("orgName",orgname);
                req.setAttribute("orgID",orgID);

                return map.findForward("suc");
            } catch (Exception e) {
                e.printStackTrace();
                session.setAttribute("errormessage",e.getMessage());  //保存错误信息到session
                return map.findForward("err");
            }
    }
}
