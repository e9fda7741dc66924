/*
 * End-to-end web test of granting and revoking rights. A Platform is started once and a user
 * "grantee" is added. Then an admin Browser logs on, grants two resources, checks them through
 * both the web pages and AuthorityControlInterface, and revokes them one at a time. A second test
 * checks the error view shown for a wrong password.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.AuthorityControlFactory;
import cn.gov.alvelio.common.api.usermanage.AuthorityControlInterface;
import cn.gov.alvelio.common.api.usermanage.UserControlFactory;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;

public class AuthorityWebTest {
    static final String URL_1 = "http://localhost:7001/usermanageProject/index.jsp";

    /**
     * Runs once before both tests; grantee must not already hold any rights, or the first
     * assertFalse fails.
     */
    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
        UserInfo user = new UserInfo();
        user.setUserid("grantee");
        user.setUserName("被授权人");
        user.setPassword("secret");
        user.setOrderNumber("00090");
        new UserControlFactory().create().addUserInfo(user, "005");
    }

    @Test
    public void grantListAndRevoke() throws Exception {
        Platform.Browser b = new Platform.Browser();
        // The same Browser is reused after this logon for every later admin request.
        String page = b.post("/logon.do", new String[] {"userID", "admin", "password", "admin"});
        assertTrue(page, page.contains("YW10001") && page.contains("YW10003"));
        assertTrue(b.get("/selectResource.do?userID=admin").contains("YW10002"));

        AuthorityControlInterface authority = new AuthorityControlFactory().create();
        assertFalse(authority.hasAuthority("grantee", URL_1));
        assertTrue(b.post("/authorityAction.do", new String[] {"userID", "admin", "allUserID", "grantee",
            "allResourceID", "YW10001,YW10002"}).contains("操作成功"));
        // After granting YW10001 and YW10002, grantee has access to URL_1 and holds exactly two
        // rights.
        assertTrue(authority.hasAuthority("grantee", URL_1));
        assertEquals(2, authority.getUserAuthorityList("grantee").size());
        Platform.Browser grantee = new Platform.Browser();
        grantee.post("/logon.do", new String[] {"userID", "grantee", "password", "secret"});
        // Grantee's own resource page must list no YW1000x entry, and passing a right on to admin
        // must return false.
        assertTrue("a delegated right is not delegated again",
            grantee.get("/selectResource.do?userID=grantee").indexOf("YW1000") < 0);
        assertFalse(authority.giveAuthority("grantee", "admin", java.util.Collections.singletonList("YW10001")));

        // Admin's user view, cancel page and user tree all show grantee while the grant holds.
        assertTrue(b.get("/viewuser.do?userID=admin").contains("被授权人"));
        page = b.get("/cancelresource.do?userID=admin&cancaluserID=grantee");
        assertTrue(page.contains("YW10001") && page.contains("YW10002"));
        assertTrue(b.get("/auth/userTree.jsp?userID=admin").contains("grantee"));

        assertTrue(b.post("/docancel.do", new String[] {"userID", "admin", "cancaluserID", "grantee",
            "cancelresID", "YW10001"}).contains("操作成功"));
        // With only YW10002 left, URL_1 is no longer allowed, so URL_1 depends on YW10001.
        assertFalse(authority.hasAuthority("grantee", URL_1));
        assertEquals(1, authority.getUserAuthorityList("grantee").size());
        b.post("/docancel.do", new String[] {"userID", "admin", "cancaluserID", "grantee", "cancelresID", "YW10002"});
        // Once both rights are revoked, grantee's name no longer appears in admin's view; the user
        // itself stays in the system.
        assertFalse(b.get("/viewuser.do?userID=admin").contains("被授权人"));
    }

    @Test
    public void wrongPasswordEndsOnTheErrorView() throws Exception {
        // A fresh Browser with a wrong password must land on the error page.
        String page = new Platform.Browser().post("/logon.do", new String[] {"userID", "admin", "password", "wrong"});
        assertTrue(page, page.contains("errormessage") && page.contains("填写有误"));
    }
}
