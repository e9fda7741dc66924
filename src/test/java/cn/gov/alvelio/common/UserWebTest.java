/*
 * Exercises user management through its web actions and through the user API, checking pages by
 * their text and stored users by reading them back. usersThroughTheScreens runs one ordered
 * sequence as an administrator: add, view, page, reorder, search, edit, copy, move, change
 * passwords and delete. Each step relies on users created by earlier steps. M_SEND row counts show
 * that adding or moving a user writes a notice. The remaining tests cover the sign-on filter, the
 * address book screens and the API directly.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.UserControlFactory;
import cn.gov.alvelio.common.api.usermanage.UserControlInterface;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.util.SendMessage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserWebTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    /**
     * Posts the complete add-user form and returns the resulting page. Only organization, ID, name
     * and order number vary; everything else is fixed. The e-mail is the ID plus a fixed domain,
     * which the detail-page check relies on, and the birth and work dates here are the ones read
     * back after the edit below.
     */
    static String addUser(Platform.Browser b, String org, String id, String name, String order) throws Exception {
        return b.post("/addUser.do", new String[] {"fatherOrgID", org, "userid", id, "userName", name,
            "password", "pw", "userType", "1", "enabled", "true", "validateLevel", "1", "passwordResetCode", "",
            "description", "", "userSex", "男", "userBirthdayYear", "1970", "userBirthdayMonth", "1",
            "userBirthdayDay", "2", "userStartWorkDateYear", "1990", "userStartWorkDateMonth", "7",
            "userStartWorkDateDay", "1", "userNationality", "汉", "userICard", "", "userBornPlace", "",
            "userNowMajor", "", "userMajorType", "", "userHighestDegree", "", "userDepartment", "办公室",
            "userPosition", "科员", "userWorkTime", "", "userTelephone", "010-1", "userEmail", id + "@mwr.cn",
            "userSchool", "", "userStudyMajor", "", "userPost", "", "userMobile", "139", "userTitle", "",
            "userOrderNumber", order, "userIsDeleted", "false", "userCaID", "", "positionLevel", ""});
    }

    @Test
    public void usersThroughTheScreens() throws Exception {
        Platform.Browser b = RoleWebTest.admin();
        // Counted first so the check after the adds is relative to rows that other tests may
        // already have written.
        int notices = ((Number) Platform.queryOne("SELECT COUNT(*) FROM M_SEND", new Object[0])).intValue();
        // Eleven users in 006 make its list span two pages, with u11 on page 2. Adding v1 in 007
        // brings the total to twelve adds, hence notices + 12.
        for (int i = 1; i <= 11; i++) {
            String page = addUser(b, "006", "u" + i, "用户" + i, String.valueOf(i));
            assertTrue(page, page.contains("操作成功"));
        }
        assertTrue(addUser(b, "007", "v1", "张三", "1").contains("操作成功"));
        assertEquals("each add sends its notice", notices + 12,
            ((Number) Platform.queryOne("SELECT COUNT(*) FROM M_SEND", new Object[0])).intValue());
        // ID u1 already exists. v2 asks for order number 1 in 007, which v1 already holds there.
        assertTrue("an existing user ID is refused", addUser(b, "007", "u1", "重复", "9").contains("errormessage"));
        assertTrue("a used order number is refused", addUser(b, "007", "v2", "李四", "1").contains("该排序号码已经存在"));

        // flag=1 shows the user read-only; flag=0 returns the edit form, which posts to
        // updateUserByID.do.
        assertTrue(b.get("/seleUserByID.do?flag=1&userid=u1").contains("用户1"));
        assertTrue(b.get("/seleUserByID.do?flag=0&userid=u1").contains("updateUserByID.do"));
        assertTrue(b.get("/viewDetail.do?userid=u1").contains("u1@mwr.cn"));

        String list = b.get("/seleUserByOrgID.do?orgID=006");
        assertTrue(list, list.contains("共 2 页") && list.contains(">u1<") && !list.contains(">u11<"));
        assertTrue(b.get("/pagePlitAction.do?page=2&orgID=006").contains(">u11<"));

        // Rows are addressed by page and zero-based position iNum, so page 1, iNum 0 is u1. Moving
        // it down swaps it with u2, and moving position 1 up swaps them back. The order is judged
        // by where each ID first appears in the listing.
        b.get("/seleUserByOrgID.do?orgID=006");
        b.get("/downAction.do?page=1&iNum=0&orgID=006&orgName=x");
        list = b.get("/seleUserByOrgID.do?orgID=006");
        assertTrue("u2 moved up", list.indexOf(">u2<") < list.indexOf(">u1<"));
        b.get("/upAction.do?page=1&iNum=1&orgID=006&orgName=x");
        list = b.get("/seleUserByOrgID.do?orgID=006");
        assertTrue("u1 moved back up", list.indexOf(">u1<") < list.indexOf(">u2<"));

        // The name fragment is shared by the eleven u users, and possibly by others from other
        // tests. The results are sorted ascending by ID and fill two pages.
        String found = b.get("/seleOrderUser.do?attribute=userName&attribute_value=" + java.net.URLEncoder.encode("用户", "UTF-8") + "&isAscend=true&orderAttribute=myUserID");
        assertTrue(found, found.contains(">u1<") && found.contains("共 2 页"));
        assertTrue(b.get("/pagePlitOrderAction.do?page=2").contains("</table>"));
        // A name nobody has yields no links to user details.
        String none = b.get("/seleOrderUser.do?attribute=userName&attribute_value=" + java.net.URLEncoder.encode("没有此人", "UTF-8") + "&isAscend=true&orderAttribute=myUserID");
        assertFalse(none, none.contains("../seleUserByID.do"));

        // formWith keeps every prefilled field of v1's form and changes only the name. Reading v1
        // back shows the dates posted by addUser stored as timestamps: birth year 1970, month 1,
        // day 2 gives 1970-01-02.
        String form = b.get("/seleUserByID.do?flag=0&userid=v1");
        assertTrue(b.post("/updateUserByID.do", formWith(form, "userName", "张三丰")).contains("操作成功"));
        UserInfo v1 = new UserControlFactory().create().findUser("v1");
        assertEquals("张三丰 1970-01-02 00:00:00.0 1990-07-01 00:00:00.0",
            v1.getUserName() + " " + v1.getBirthday() + " " + v1.getStartWorkDate());
        assertTrue("the seeded admin's form carries its dates",
            b.get("/seleUserByID.do?flag=0&userid=admin").contains("name=\"userStartWorkDateYear\" value=\"1980\""));

        // userDuplicate adds organization 006 to v1 alongside 007, and the detail page names it.
        // Moving u11 from 006 to 007 then writes a notice whose GBK-encoded XML records 006 as the
        // source organization.
        assertTrue(b.post("/userDuplicate.do", new String[] {"userID", "v1", "orgID", "006"}).contains("操作成功"));
        assertTrue("part-time organizations by name", b.get("/seleUserByID.do?flag=1&userid=v1").contains("松辽委"));
        assertTrue(b.post("/userMove.do", new String[] {"userid", "u11", "moveorgid", "007", "fatherOrgID", "006"}).contains("操作成功"));
        assertEquals("007", new UserControlFactory().create().findUser("u11").getAtOrgID());
        byte[] notice = (byte[]) Platform.queryOne("SELECT M_ARCHIVE FROM M_SEND WHERE M_TITLE = ? ORDER BY SEND_ID DESC",
            new Object[] {SendMessage.title});
        assertTrue("the move notice names where the user came from",
            new String(notice, "GBK").contains("<FROMORGANIZATIONID>006</FROMORGANIZATIONID>"));

        // changePassword checks the old password; logon returns 1 once the new one is in place.
        assertTrue(b.post("/changePassword.do", new String[] {"userid", "u2", "oldPassword", "pw", "newPassword", "pw2"}).contains("操作成功"));
        assertEquals(1, new UserControlFactory().create().logon("u2", "pw2"));

        // This changes the signed-in admin's own password. The next post restores it so later
        // logins as admin with password admin still work.
        assertTrue(b.post("/resetPasswordSelf.do", new String[] {"oldPassword", "admin", "newPassword", "admin2"}).contains("操作成功"));
        assertEquals(1, new UserControlFactory().create().logon("admin", "admin2"));
        b.post("/resetPasswordSelf.do", new String[] {"oldPassword", "admin2", "newPassword", "admin"});

        assertTrue(b.post("/deleUserByID.do", new String[] {"userid", "u10"}).contains("操作成功"));
        // Deletion either removes the row or marks it deleted; both outcomes are accepted.
        assertTrue(new UserControlFactory().create().findUser("u10") == null
            || new UserControlFactory().create().findUser("u10").getIsDeleted());
    }

    @Test
    public void filterLoadsTheSignedOnUser() throws Exception {
        Platform.Browser b = new Platform.Browser();
        // The first request creates the session. Setting SSO_USER_ID afterwards mimics a completed
        // sign-on, so the filter loads the user, shows the name and records a last logon time.
        b.get("/success.jsp");
        b.session().setAttribute("SSO_USER_ID", "admin");
        assertTrue(b.get("/user/logonSuc.jsp").contains("系统管理员"));
        assertNotNull(new UserControlFactory().create().findUser("admin").getLastLogonTime());
    }

    @Test
    public void addressBook() throws Exception {
        Platform.Browser b = new Platform.Browser();
        for (int i = 1; i <= 11; i++) {
            // Order numbers are "0" + (10 + i): "011" for i = 1 through "021" for i = 11. Eleven
            // entries give two pages.
            new UserControlFactory().create().addUserInfo(user("w" + i, "通讯" + i, "0" + (10 + i)), "008");
        }
        String page = b.get("/UserAddrViewer?orgID=008");
        assertTrue(page, page.contains("太湖局") && page.contains("通讯1<") && page.contains("共 2 页"));
        assertTrue(b.get("/UserAddrNext?page=2").contains("通讯11"));
        assertTrue(page.contains("accept-charset=\"GBK\""));
        // Sent as GBK because the page declares accept-charset GBK. The name search matches 通讯1,
        // 通讯10 and 通讯11 but not 通讯5.
        String found = b.post("/UserAddrSearch", new String[] {"userid", "", "username", "通讯1"}, "GBK");
        assertTrue(found, found.contains("通讯10") && !found.contains("通讯5"));
        assertTrue(b.post("/UserAddrSearch", new String[] {"userid", "w5", "username", ""}, "GBK").contains("通讯5"));
    }

    /** The form's inputs as the page fills them, with one value changed. */
    static String[] formWith(String page, String name, String value) {
        // Only inputs written exactly as name then value, separated by one space, are matched; any
        // other shape is skipped. The result alternates names and values, the form the browser's
        // post takes.
        ArrayList fields = new ArrayList();
        Matcher m = Pattern.compile("<input name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find()) {
            fields.add(m.group(1));
            fields.add(m.group(1).equals(name) ? value : m.group(2));
        }
        return (String[]) fields.toArray(new String[0]);
    }

    /**
     * Sets only ID, name, password "pw", order number and enabled; every other field keeps the
     * UserInfo default.
     */
    static UserInfo user(String id, String name, String order) {
        UserInfo user = new UserInfo();
        user.setUserid(id);
        user.setUserName(name);
        user.setPassword("pw");
        user.setOrderNumber(order);
        user.setEnabled(true);
        return user;
    }

    @Test
    public void userApi() throws Exception {
        UserControlInterface users = new UserControlFactory().create();
        assertTrue(users.addUserInfo(user("api1", "接口用户", "00050"), "004"));
        assertEquals("接口用户", users.findUser("api1").getUserName());
        assertEquals(UserControlInterface.LOGON_OK, users.logon("api1", "pw"));
        assertTrue(users.logon("api1", "wrong") != UserControlInterface.LOGON_OK);
        assertTrue(users.changePassword("api1", "pw", "pw2"));
        assertEquals(UserControlInterface.LOGON_OK, users.logon("api1", "pw2"));
    }
}
