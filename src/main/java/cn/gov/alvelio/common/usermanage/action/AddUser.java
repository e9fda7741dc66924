/*
 * Handles a Struts request that creates a user: it copies request parameters into a new UserInfo
 * and checks that the order number is not already used in the parent organization. It then stores
 * the user and sends an add-user message. The parent organization ID from fatherOrgID feeds both
 * the order-number check and addUserInfo, so both steps look at the same organization. Any
 * rejected or failing step puts a message into the session attribute errormessage and forwards to
 * "err". Only a fully successful run forwards to "suc".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.StringUtil;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;
import cn.gov.alvelio.common.util.SendMessage;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddUser
    extends Action
{
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse
                                 resp)
        throws IOException, ServletException
    {
        // Only parameters that are present overwrite a field, so an absent parameter leaves that
        // field as the UserInfo constructor left it.
        UserInfo userInfo = new UserInfo();
        // Read once up front because the order-number check and the insert both need the same
        // parent organization.
        String fatherOrgID = req.getParameter("fatherOrgID");
        if (req.getParameter("userid") != null)
        {
            userInfo.setUserid(req.getParameter("userid"));
        }
        if (req.getParameter("userName") != null)
        {
            userInfo.setUserName(req.getParameter("userName"));
        }
        if (req.getParameter("password") != null)
        {
            userInfo.setPassword(req.getParameter("password"));
        }
        if (req.getParameter("userType") != null)
        {
            userInfo.setUserType(req.getParameter("userType"));
        }
        String enabled = req.getParameter("enabled");
        boolean en;
        // Only the exact lowercase string "true" enables the account; an absent value, "TRUE" or
        // anything else gives false, unlike userIsDeleted below, which ignores case.
        if ("true".equals(enabled))
            en = true;
        else
            en = false;
        userInfo.setEnabled(en);
        if (req.getParameter("validateLevel") != null)
        {
            try
            {
                // A non-numeric value such as "abc" ends the request here, before anything is
                // stored, and the parse exception's message becomes errormessage.
                userInfo.setValidateLevel(Integer.parseInt(req.getParameter(
                    "validateLevel")));
            }
            catch (NumberFormatException e)
            {
                req.getSession().setAttribute("errormessage", e.getMessage());
                return map.findForward("err");
            }
        }
        if (req.getParameter("passwordResetCode") != null)
        {
            userInfo.setPasswordResetCode(req.getParameter(
                "passwordResetCode"));
        }
        if (req.getParameter("description") != null)
        {
            userInfo.setDescription(req.getParameter("description"));
        }

        if (req.getParameter("userSex") != null)
        {
            userInfo.setSex(req.getParameter("userSex"));
        }
        // The birthday is set only when year, month and day are all present. The three parts are
        // joined into the JDBC timestamp form, for example 1980, 5 and 3 give "1980-5-3
        // 00:00:00.0000", which Timestamp.valueOf reads as midnight with zero fraction.
        if (req.getParameter("userBirthdayYear") != null &&
            req.getParameter("userBirthdayMonth") != null &&
            req.getParameter("userBirthdayDay") != null)
        {
            String tempTimestamp = new StringBuffer().
                append(req.getParameter("userBirthdayYear")).append("-").
                append(req.getParameter("userBirthdayMonth")).append("-").
                append(req.getParameter("userBirthdayDay")).append(
                " 00:00:00.0000").toString();
            userInfo.setBirthday(Timestamp.valueOf(tempTimestamp));
        }
        // Same three-part rule and string form as the birthday, applied to the start-of-work date.
        if (req.getParameter("userStartWorkDateYear") != null &&
            req.getParameter("userStartWorkDateMonth") != null &&
            req.getParameter("userStartWorkDateDay") != null)
        {
            String tempTimestamp = new StringBuffer().
                append(req.getParameter("userStartWorkDateYear")).append("-").
                append(req.getParameter("userStartWorkDateMonth")).append("-").
                append(req.getParameter("userStartWorkDateDay")).
                append(" 00:00:00.0000").toString();
            userInfo.setStartWorkDate(Timestamp.valueOf(tempTimestamp));
        }
        if (req.getParameter("userNationality") != null)
        {
            userInfo.setNationality(req.getParameter("userNationality"));
        }
        if (req.getParameter("userICard") != null)
        {
            userInfo.setICardNO(req.getParameter("userICard"));
        }
        if (req.getParameter("userBornPlace") != null)
        {
            userInfo.setBornPlace(req.getParameter("userBornPlace"));
        }
        if (req.getParameter("userNowMajor") != null)
        {
            userInfo.setNowMajor(req.getParameter("userNowMajor"));
        }
        if (req.getParameter("userMajorType") != null)
        {
            userInfo.setMajorType(req.getParameter("userMajorType"));
        }
        if (req.getParameter("userHighestDegree") != null)
        {
            userInfo.setHighestDegree(req.getParameter("userHighestDegree"));
        }
        if (req.getParameter("userDepartment") != null)
        {
            userInfo.setDepartment(req.getParameter("userDepartment"));
        }
        if (req.getParameter("userPosition") != null)
        {
            userInfo.setPosition(req.getParameter("userPosition"));
        }
        if (req.getParameter("userWorkTime") != null)
        {
            userInfo.setWorkTime(req.getParameter("userWorkTime"));
        }
        if (req.getParameter("userTelephone") != null)
        {
            userInfo.setTelephone(req.getParameter("userTelephone"));
        }
        if (req.getParameter("userEmail") != null)
        {
            userInfo.setEmail(req.getParameter("userEmail"));
        }
        if (req.getParameter("userSchool") != null)
        {
            userInfo.setSchool(req.getParameter("userSchool"));
        }
        if (req.getParameter("userStudyMajor") != null)
        {
            userInfo.setStudyMajor(req.getParameter("userStudyMajor"));
        }
        if (req.getParameter("userPost") != null)
        {
            userInfo.setPost(req.getParameter("userPost"));
        }
        if (req.getParameter("userMobile") != null)
        {
            userInfo.setMobile(req.getParameter("userMobile"));
        }
        if (req.getParameter("userTitle") != null)
        {
            userInfo.setTitle(req.getParameter("userTitle"));
        }
        if (req.getParameter("userOrderNumber") != null)
        {
        	String orderNumber = req.getParameter("userOrderNumber");
        	// The stored value goes through StringUtil.addZero, while isExistOrderNum below is
        	// given the parameter as it arrived and compares it trimmed.
        	userInfo.setOrderNumber(StringUtil.addZero(orderNumber));
        }
        if(req.getParameter("userIsDeleted") != null){
    		// Unlike enabled, this flag matches "true" in any case; any other present value stores
    		// false, and an absent parameter leaves the flag untouched.
    		if(req.getParameter("userIsDeleted").equalsIgnoreCase("true")){
    			userInfo.setIsDeleted(true);
    		}else{
    			userInfo.setIsDeleted(false);
    		}
    	}
        if (req.getParameter("userCaID") != null)
        {
            userInfo.setCaIDNO(req.getParameter("userCaID"));
        }

        if (req.getParameter("positionLevel") != null)
        {
            userInfo.setPositionLevel(req.getParameter(
                "positionLevel"));
        }

        String userID = (String)req.getSession().getAttribute(
            "SSO_USER_ID");
        // The audit entry names the operator from the session's SSO_USER_ID, not the user being
        // created, and is written before the insert is attempted.
        Constant.logger.info(Constant.USERMODLEID, userID,
                             req.getRemoteAddr(),
                             req.getRequestURI(), "1", "添加用户");

        UserControlImpl userControl = new UserControlImpl();
        try
        {
           // The order check runs before the insert, so a clash returns "err" without storing
           // anything.
           if (isExistOrderNum(fatherOrgID, req.getParameter("userOrderNumber")))
           {
             req.getSession().setAttribute("errormessage", "该排序号码已经存在，请重新添写！");
             return map.findForward("err");
           }
            // A false result from addUserInfo is reported to the user as an already existing user
            // ID.
            if (userControl.addUserInfo(userInfo, fatherOrgID) == false)
            {
                req.getSession().setAttribute("errormessage",
                                              "该用户代号已经存在，请重新选择！");
                return map.findForward("err");
            }
            // The message goes out only after a successful insert. If sending throws, the catch
            // below still returns "err" even though the user is already stored.
            SendMessage.sendAddUserMsg(userInfo.getUserid(), fatherOrgID, "");
        }
        catch (Exception e)
        {
            // Every exception from the check, the insert or the message lands here, and its
            // message is shown through errormessage.
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
        return map.findForward("suc");
    }

    /**
     * Loads the members of the given organization with the flag false. In PagePlitAction that flag
     * is chosen by ALL_USER and, per its comment, true pulls in members of child nodes. It then
     * scans the whole list and returns true if any member's trimmed order number equals the
     * trimmed argument, for example " 005" matches "005". A null orderNumber makes trim throw once
     * the list has a member, and execute's catch turns that into an "err" forward.
     */
    private boolean isExistOrderNum(String organizationID, String orderNumber) throws Exception
    {
      OrgControlImpl oci = new OrgControlImpl();
      ArrayList al = new ArrayList();
      al = (ArrayList)oci.getAllMemberList(organizationID, false);
      boolean flag = false;
      for (int i = 0; i < al.size(); i++)
      {
        if (((UserInfo)al.get(i)).getOrderNumber().trim().equals(orderNumber.trim()))
        {
          flag = true;
        }
      }
      return flag;
    }
}
