/*
 * Checks role handling through the web pages and through RoleControlInterface. The pages cover
 * adding, paging, modifying, granting resources and users, and removing. Grants are checked
 * through tree pages, where checked reads back the nodes marked as checked. admin signs on through
 * the logon form and is also used by the log and organization tests.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.RoleControlFactory;
import cn.gov.alvelio.common.api.usermanage.RoleControlInterface;
import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class RoleWebTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    /**
     * Signing on through the logon form leaves a session cookie, so later requests run as admin.
     */
    static Platform.Browser admin() throws Exception {
        Platform.Browser b = new Platform.Browser();
        String page = b.post("/userLogonAction.do", new String[] {"userID", "admin", "password", "admin"});
        assertTrue(page, page.contains("系统管理员"));
        return b;
    }

    /** The CheckData values of the tree nodes marked Check="true". */
    static ArrayList checked(String tree) {
        ArrayList ids = new ArrayList();
        // The pattern expects CheckData before Check in each TreeNode; nodes with the attributes
        // in the other order are missed.
        Matcher m = Pattern.compile("<TreeNode[^>]*CheckData=\"([^\"]*)\"[^>]*Check=\"true\"").matcher(tree);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    @Test
    public void rolesThroughTheScreens() throws Exception {
        Platform.Browser b = admin();
        // Eleven roles is more than the ten-per-page size Constant.PAGE_COUNT gives, so the role
        // list spans 2 pages.
        for (int i = 1; i <= 11; i++) {
            String page = b.post("/saveRoleInfo.do", new String[] {"fatherOrgID", "001", "roleID", "R" + i,
                "roleName", "角色" + i, "roleDescription", "d"});
            assertTrue(page, page.contains("操作成功"));
        }
        assertTrue("a used role ID is refused", b.post("/saveRoleInfo.do", new String[] {"fatherOrgID", "001",
            "roleID", "R1", "roleName", "x", "roleDescription", "d"}).contains("该角色代号已经存在"));

        String list = b.get("/seleRoleInfo.do?domainID=001");
        assertTrue(list, list.contains("共 2 页") && list.contains("角色1"));
        assertTrue(b.get("/nextpage.do?domainID=001&page=2").contains("第 2 页"));

        assertTrue(b.post("/modifyRoleAction.do", new String[] {"roleID", "R1", "roleName", "审批员",
            "roleDescription", "审批"}).contains("操作成功"));
        assertTrue(b.get("/seleRoleByID.do?roleID=R1").contains("审批员"));

        // Resource IDs are posted as one comma-separated value.
        assertTrue(b.post("/saveResourceInfo.do", new String[] {"roleID", "R1", "resourceID", "YW10001,YW10003",
            "orgID", "001"}).contains("操作成功"));
        ArrayList granted = checked(b.get("/role/resourceTree.jsp?roleID=R1"));
        assertEquals("the domain node is not checked by its resources", "[YW10001, YW10003]", granted.toString());

        // The grant is checked from both sides: by organization and by user.
        assertTrue(b.post("/saveUserInfo.do", new String[] {"roleID", "R1", "userID", "admin", "orgID", "001"}).contains("操作成功"));
        assertEquals("[admin]", checked(b.get("/role/userTree.jsp?orgID=001&roleID=R1")).toString());
        assertEquals("[admin]", checked(b.get("/role/userTree.jsp?userID=admin&roleID=R1")).toString());

        // Removes every role this test added, leaving later runs with unused IDs.
        for (int i = 1; i <= 11; i++) {
            assertTrue(b.post("/removeRoleInfo.do", new String[] {"roleID", "R" + i}).contains("操作成功"));
        }
        assertFalse(b.get("/seleRoleInfo.do?domainID=001").contains("审批员"));
    }

    @Test
    public void roleApi() throws Exception {
        RoleControlInterface roles = new RoleControlFactory().create();
        RoleInfo role = new RoleInfo();
        role.setRoleID("API1");
        role.setRoleName("接口角色");
        role.setRoleDescription("d");
        assertTrue(roles.addRoleInfo(role, "001"));
        // Adding the same role ID a second time returns false.
        assertFalse(roles.addRoleInfo(role, "001"));
        ArrayList users = new ArrayList();
        users.add("admin");
        roles.addMembers("API1", users);
        assertEquals(1, roles.getMemberList("API1").size());
        assertTrue("a role without resources gets its first", roles.addAuthority("API1", "YW10001"));
        ArrayList resources = new ArrayList();
        resources.add("YW10002");
        // setAuthorities replaces the role's resources, so only YW10002 remains afterwards, though
        // YW10001 was granted before.
        roles.setAuthorities("API1", resources);
        assertEquals(1, roles.getAuthorityResourceList("API1").size());
        // admin now holds its existing role plus API1, which the assertion counts as 2.
        assertEquals(2, roles.getUserRoleList("admin").size());
        assertEquals("接口角色", roles.findRoleInfo("API1").getRoleName());
        assertTrue(roles.removeRoleInfo("API1"));
    }
}
