/*
 * Checks organization handling through the web pages and through the OrganizationManager API. The
 * pages cover viewing with request logging, adding with generated child IDs, updating, and
 * deleting, which is refused while an organization still has children. Tree pages are checked as
 * XML containing links. The API part adds, finds, modifies and removes an organization, where
 * removal only marks it deleted.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import org.junit.BeforeClass;
import org.junit.Test;

public class OrganizationWebTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    /**
     * Every form field is posted, most of them empty; the server chooses the new ID from the
     * parent.
     */
    static String addOrg(Platform.Browser browser, String parent, String name) throws Exception {
        return browser.post("/addOrg.do", new String[] {"fatherOrgID", parent, "organizationName", name,
            "linkman", "", "organizationType", "", "address", "", "description", "", "atPlace", "",
            "belongsTo", "", "level", "", "kindOfDepartment", "", "pertainTo", "", "affiliatedTo", "",
            "postcode", "", "telephone", "", "principal", "", "faxNumber", "", "chargedOrgName", "",
            "orderNumber", "1", "isDeleted", "false", "orgRegistedNum", ""});
    }

    @Test
    public void viewOrganizationAndLogTheRequest() throws Exception {
        Platform.Browser browser = new Platform.Browser();
        String page = browser.get("/seleOrgByID.do?orgID=001");
        assertEquals(200, browser.status);
        assertTrue(page, page.contains("部机关"));
        // Viewing an organization leaves a row in LOG_DATA with the request path, a fixed message
        // and app YW100.
        Object logged = Platform.queryOne(
            "SELECT COUNT(*) FROM LOG_DATA WHERE URL = ? AND MESSAGE = ? AND APP_ID = ?",
            new Object[] {"/seleOrgByID.do", "查询特定的组织机构", "YW100"});
        assertTrue(((Number) logged).intValue() >= 1);
    }

    @Test
    public void addModifyAndDeleteOrganizations() throws Exception {
        Platform.Browser browser = new Platform.Browser();
        // Counts M_SEND rows first; each successful add must create at least one new row, hence
        // notices + 2 after two adds.
        int notices = ((Number) Platform.queryOne("SELECT COUNT(*) FROM M_SEND", new Object[0])).intValue();
        assertTrue(addOrg(browser, "002", "水文局").contains("操作成功"));
        assertTrue(addOrg(browser, "002001", "水文处").contains("操作成功"));
        // A child ID is the parent ID plus a three-digit sequence: the first child of 002 is
        // 002001, and its first child is 002001001.
        assertTrue("the next three-digit child ID", browser.get("/seleOrgByID.do?orgID=002001001").contains("水文处"));
        assertTrue(((Number) Platform.queryOne("SELECT COUNT(*) FROM M_SEND", new Object[0])).intValue() >= notices + 2);

        String page = browser.post("/updateOrg.do", new String[] {"organizationID", "002001", "organizationName", "水文水资源局",
            "organizationType", "1", "linkman", "张三", "address", "北京", "description", "d", "atPlace", "a",
            "belongsTo", "b", "level", "1", "kindOfDepartment", "k", "pertainTo", "p", "affiliatedTo", "f",
            "postcode", "100053", "telephone", "010", "principal", "p", "faxNumber", "010", "chargedOrgName", "c",
            "orderNumber", "2", "orgRegistedNum", "r"});
        assertTrue(page, page.contains("操作成功"));
        page = browser.get("/seleOrgByID.do?orgID=002001");
        assertTrue(page.contains("水文水资源局") && page.contains("张三"));

        // The delete form names the organization to delete in its fatherOrgID field.
        page = browser.post("/deleOrgByID.do", new String[] {"fatherOrgID", "002001"});
        assertTrue("a parent with children is refused", page.contains("不能删除"));
        assertTrue(browser.post("/deleOrgByID.do", new String[] {"fatherOrgID", "002001001"}).contains("操作成功"));
        // After the delete, the view no longer shows the organization's name.
        assertFalse(browser.get("/seleOrgByID.do?orgID=002001001").contains("水文处"));
    }

    @Test
    public void organizationTreesAsXml() throws Exception {
        Platform.Browser browser = RoleWebTest.admin();
        String tree = browser.get("/org/userTree.jsp");
        assertTrue(tree, tree.contains("seleOrgUser.do?orgID=001") && tree.contains("部机关"));
        String users = browser.get("/org/seleOrgUser.do?orgID=001");
        // A tree node's link is relative, so it is requested under /org/.
        assertTrue("the node's relative link lists its users", users.contains(">admin<"));
        assertTrue(browser.get("/org/userMoveTree.jsp?orgID=001").contains("部机关"));
        assertTrue(browser.get("/org/userMoveTree.jsp?userID=admin").contains("部机关"));
        assertTrue(browser.get("/org/newUserTree.jsp?userID=admin").contains("部机关"));
    }

    @Test
    public void organizationApi() throws Exception {
        OrganizationManager om = new OrganizationManagerFactory().create();
        OrganizationInfo info = new OrganizationInfo();
        String id = "003001";
        info.setOrganizationID(id);
        info.setOrganizationName("API机构");
        info.setParentID("003");
        assertTrue(om.addOrganization(info));
        assertEquals("API机构", om.findOrganization(id).getOrganizationName());
        // Organization 003 has no other sub-organizations here, so the new one is the only one.
        assertEquals(1, om.getSubOrganization("003").size());
        assertEquals(1, om.getMemberList("001", false).size());
        assertEquals(1, om.countMembers("001", false));
        // The organization is fetched again so the update starts from the stored values.
        info = om.findOrganization(id);
        info.setOrganizationName("API机构改");
        assertTrue(om.modifyOrganization(info));
        assertEquals("API机构改", om.findOrganization(id).getOrganizationName());
        assertTrue(om.removeOrganization(id));
        // removeOrganization keeps the row, so findOrganization still finds it with isDeleted set.
        assertTrue("removed means marked deleted", om.findOrganization(id).getIsDeleted());
    }
}
