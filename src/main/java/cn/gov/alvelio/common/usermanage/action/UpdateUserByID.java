/*
 * Updates a user's account and profile from the form parameters on the request. Each parameter is
 * read with a null check, so a missing field becomes an empty string, false or 0, while mobile and
 * title stay null instead. The birthday and start-of-work dates are assembled from year, month and
 * day parts into Timestamp text. The filled UserInfo is saved only when isExistOrderNum finds no
 * other member of the "fatherOrgID" organization using the same order number; otherwise an error
 * message goes to the session and the request forwards to "err". After a successful save, it sends
 * a modify message through SendMessage, logs the action and forwards to "suc".
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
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

public class UpdateUserByID extends Action {
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse resp) throws
            IOException, ServletException {
        //得到用户信息
        String userid = "";
        String userName = "";
        String userType = "";
        int validateLevel = 0;
        // No request parameter feeds this value, so the user is always saved with an empty
        // password reset code.
        String passwordResetCode = "";
        boolean enabled = false;
        String description = "";

        // An absent parameter keeps its default, while a present but empty one is stored as the
        // empty string.
        if (req.getParameter("userid") != null) {
            userid = req.getParameter("userid");
        }
        if (req.getParameter("userName") != null) {
            userName = req.getParameter("userName");
        }
        if (req.getParameter("userType") != null) {
            userType = req.getParameter("userType");
        }
        if (req.getParameter("description") != null) {
            description = req.getParameter("description");
        }
        // parseInt runs outside the try block, so an empty or non-numeric "validateLevel" throws a
        // NumberFormatException out of execute instead of forwarding to "err".
        if (req.getParameter("validateLevel") != null) {
            validateLevel = Integer.parseInt(req.getParameter("validateLevel"));
        }
        // Only the exact string "true" enables the account; an absent parameter or any other value
        // leaves it disabled.
        if (req.getParameter("enabled") != null) {
            if (req.getParameter("enabled").equals("true")) {
                enabled = true;
            } else {
                enabled = false;
            }
        }

        String userSex = "";
        String userBirthday = "";
        String userStartWorkDate = "";
        String userNationality = "";
        String userICard = "";
        String userBornPlace = "";
        String userNowMajor = "";
        String userMajorType = "";
        String userHighestDegree = "";
        String userDepartment = "";
        String userPosition = "";
        String userWorkTime = "";
        String userTelephone = "";
        String userEmail = "";
        String userSchool = "";
        String userStudyMajor = "";
        String userPost = "";
        String userOrderNumber = "";
        boolean userIsDeleted = false;
        String userCaID = "";
        String positionLevel = "";

        if (req.getParameter("userSex") != null) {
            userSex = req.getParameter("userSex");
        }
        // All three parts are needed, or the date stays empty and its setter is skipped later. For
        // example, 1980, 5 and 3 become "1980-5-3 00:00:00.0000", a form Timestamp.valueOf accepts
        // because it allows one-digit months and days and up to nine fraction digits.
        if ((req.getParameter("userBirthdayYear") != null) &&
            (req.getParameter("userBirthdayMonth") != null) &&
            (req.getParameter("userBirthdayDay") != null)) {
            String tempTimestamp = new StringBuffer().append(req.getParameter(
                    "userBirthdayYear")).append("-").append(req.getParameter(
                    "userBirthdayMonth")).append("-").append(req.getParameter(
                    "userBirthdayDay")).append(" 00:00:00.0000").toString();
            userBirthday = tempTimestamp;
        }
        if ((req.getParameter("userStartWorkDateYear") != null) &&
            (req.getParameter("userStartWorkDateMonth") != null) &&
            (req.getParameter("userStartWorkDateDay") != null)) {
            String tempTimestamp = new StringBuffer().append(req.getParameter(
                    "userStartWorkDateYear")).append("-").append(req.
                    getParameter(
                            "userStartWorkDateMonth")).append("-").append(req.
                    getParameter("userStartWorkDateDay")).append(
                    " 00:00:00.0000").toString();
            userStartWorkDate = tempTimestamp;
        }
        if (req.getParameter("userNationality") != null) {
            userNationality = req.getParameter("userNationality");
        }
        if (req.getParameter("userICard") != null) {
            userICard = req.getParameter("userICard");
        }
        if (req.getParameter("userBornPlace") != null) {
            userBornPlace = req.getParameter("userBornPlace");
        }
        if (req.getParameter("userNowMajor") != null) {
            userNowMajor = req.getParameter("userNowMajor");
        }
        if (req.getParameter("userMajorType") != null) {
            userMajorType = req.getParameter("userMajorType");
        }
        if (req.getParameter("userHighestDegree") != null) {
            userHighestDegree = req.getParameter("userHighestDegree");
        }
        if (req.getParameter("userDepartment") != null) {
            userDepartment = req.getParameter("userDepartment");
        }
        if (req.getParameter("userPosition") != null) {
            userPosition = req.getParameter("userPosition");
        }
        if (req.getParameter("userWorkTime") != null) {
            userWorkTime = req.getParameter("userWorkTime");
        }
        if (req.getParameter("userTelephone") != null) {
            userTelephone = req.getParameter("userTelephone");
        }
        if (req.getParameter("userEmail") != null) {
            userEmail = req.getParameter("userEmail");
        }
        if (req.getParameter("userSchool") != null) {
            userSchool = req.getParameter("userSchool");
        }
        if (req.getParameter("userStudyMajor") != null) {
            userStudyMajor = req.getParameter("userStudyMajor");
        }
        // Unlike the other text fields, mobile and title default to null, so an absent parameter
        // saves null rather than an empty string.
        String userMobile = null;
        String userTitle = null;
        if (req.getParameter("userMobile") != null) {
            userMobile = req.getParameter("userMobile");
        }
        if (req.getParameter("userTitle") != null) {
            userTitle = req.getParameter("userTitle");
        }
        if (req.getParameter("userPost") != null) {
            userPost = req.getParameter("userPost");
        }
        if (req.getParameter("userOrderNumber") != null) {
            userOrderNumber = req.getParameter("userOrderNumber");
        }
        // The deleted flag is compared case-insensitively, so "TRUE" counts here, whereas
        // "enabled" needs the exact lowercase "true".
        if (req.getParameter("userIsDeleted") != null) {
            if (req.getParameter("userIsDeleted").equalsIgnoreCase("true")) {
                userIsDeleted = true;
            } else {
                userIsDeleted = false;
            }
        }
        if (req.getParameter("userCaIDNO") != null) {
            userCaID = req.getParameter("userCaIDNO");
        }
        if (req.getParameter("positionLevel") != null) {
            positionLevel = req.getParameter("positionLevel");
        }
        UserInfo user = new UserInfo();
        user.setDescription(description);
        user.setEnabled(enabled);
        user.setUserid(userid);
        user.setUserName(userName);
        user.setUserType(userType);
        user.setPasswordResetCode(passwordResetCode);
        user.setValidateLevel(validateLevel);
        user.setSex(userSex);
        // The dates are parsed outside the try block. A malformed part, such as an empty year
        // giving "-5-3 00:00:00.0000", makes Timestamp.valueOf throw IllegalArgumentException out
        // of execute rather than reaching "err".
        if (userBirthday.length() > 0) {
            user.setBirthday(Timestamp.valueOf(userBirthday));
        }
        if (userStartWorkDate.length() > 0) {
            user.setStartWorkDate(Timestamp.valueOf(userStartWorkDate));
        }
        user.setNationality(userNationality);
        user.setICardNO(userICard);
        user.setBornPlace(userBornPlace);
        user.setNowMajor(userNowMajor);
        user.setMajorType(userMajorType);
        user.setHighestDegree(userHighestDegree);
        user.setDepartment(userDepartment);
        user.setPosition(userPosition);
        user.setWorkTime(userWorkTime);
        user.setTelephone(userTelephone);
        user.setEmail(userEmail);
        user.setSchool(userSchool);
        user.setStudyMajor(userStudyMajor);
        user.setPost(userPost);
        user.setOrderNumber(userOrderNumber);
        user.setIsDeleted(userIsDeleted);
        user.setCaIDNO(userCaID);

        user.setMobile(userMobile);
        user.setTitle(userTitle);
        user.setPositionLevel(positionLevel);

        try {
            // The check receives the raw "userOrderNumber" parameter, not the defaulted variable.
            // If that parameter is missing and the organization has any member, trim inside the
            // check throws, and the catch turns that into the "err" forward.
            String fatherOrgID = req.getParameter("fatherOrgID");
            //判断该排序号码是否已经存在

            if (isExistOrderNum(fatherOrgID, req.getParameter("userOrderNumber"),
                                userid)) {
                req.getSession().setAttribute("errormessage",
                                              "该排序号码已经存在，请重新添写！"); //保存错误信息到session
                return map.findForward("err");
            }

            UserControlImpl impl = new UserControlImpl(); //修改帐户信息
            // The save happens before the message and the log entry. If sending the message
            // throws, the update is already stored but the request still forwards to "err".
            impl.modifyUserInfo(user);

            SendMessage.sendModifyUserMsg(user.getUserid(), "");

            String userID = (String) req.getSession().getAttribute(
                    "SSO_USER_ID");
            Constant.logger.info(Constant.USERMODLEID, userID,
                                 req.getRemoteAddr(), req.getRequestURI(), "1","更新用户信息"); //数据库log操作

            return map.findForward("suc");
        } catch (Exception e) {
        	e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage()); //保存错误信息到session
            return map.findForward("err");
        }

    }

    /**
     * 判断该排序号码是否已经存在
     * @param organizationID String
     * @param orderNumber String
     * @param userID String
     * @throws Exception
     * @return boolean
     */
    private boolean isExistOrderNum(String organizationID, String orderNumber,
                                    String userID) throws Exception {
        // Scans the members returned by the false variant of getAllMemberList. The result is true
        // when any member with a different trimmed ID has the same trimmed order number. For
        // example, "5 " matches "5", but the user being edited is skipped, so re-saving an
        // unchanged number passes. The loop keeps going after a match, which does not change the
        // result.
        OrgControlImpl oci = new OrgControlImpl();
        ArrayList al = new ArrayList();
        al = (ArrayList) oci.getAllMemberList(organizationID, false);

        boolean flag = false;
        //判断其他用户是否已使用该排序号码
        for (int i = 0; i < al.size(); i++) {
            if (((UserInfo) al.get(i)).getOrderNumber().trim().equals(
                    orderNumber.trim()) &&
                !((UserInfo) al.get(i)).getUserid().trim().equals(userID.trim())) {
                flag = true;
            }
        }
        return flag;
    }

}
