/*
 * Checks domains and resources through the web pages and through the DomainControl and
 * ResourceControl APIs. Through the pages, the test adds and updates a domain, adds two root
 * resources and a child, and checks that the child is nested under its parent in the resource
 * tree. Deleting is refused while children or resources remain, then succeeds child-first. The API
 * part builds a new domain, a root resource and a child, and removes them again in reverse order.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.DomainControlFactory;
import cn.gov.alvelio.common.api.usermanage.DomainControlInterface;
import cn.gov.alvelio.common.api.usermanage.ResourceControlFactory;
import cn.gov.alvelio.common.api.usermanage.ResourceControlInterface;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceWebTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    /**
     * Builds the full domain form as name/value pairs; the name doubles as the description.
     */
    static String[] domain(String id, String name) {
        return new String[] {"domainID", id, "domainName", name, "domainIP", "localhost", "domainPort", "8080",
            "domainLogonURL", "http://localhost/logon", "domainLogoffURL", "http://localhost/logoff",
            "domainLogonPageURL", "http://localhost/page", "domainErrorPageURL", "http://localhost/error",
            "description", name};
    }

    /**
     * The first field name varies: domainID places the resource at the top of a domain, and
     * fatherResourceID places it under another resource.
     */
    static String[] resource(String parentName, String parent, String id, String name) {
        return new String[] {parentName, parent, "resourceID", id, "resourceName", name, "resourceType", "1",
            "url", "http://localhost/" + id, "enabled", "true", "description", name};
    }

    @Test
    public void domainsAndResourcesThroughTheScreens() throws Exception {
        Platform.Browser b = new Platform.Browser();
        assertTrue(b.post("/saveDomainInfo.do", domain("YW200", "水资源")).contains("操作成功"));
        assertTrue(b.get("/seleDomain.do?domainID=YW200").contains("水资源"));
        String[] changed = domain("YW200", "水资源管理");
        assertTrue(b.post("/updateDomain.do", changed).contains("操作成功"));
        assertTrue(b.get("/seleDomain.do?domainID=YW200").contains("水资源管理"));

        assertTrue(b.post("/addResourceByDomain.do", resource("domainID", "YW200", "YW20001", "取水许可")).contains("操作成功"));
        assertTrue(b.post("/addResourceByDomain.do", resource("domainID", "YW200", "YW20002", "水资源公报")).contains("操作成功"));
        // The child's page shows its parent's ID as well as its own name.
        assertTrue(b.post("/saveChildInfo.do", resource("fatherResourceID", "YW20001", "YW2000101", "许可审批")).contains("操作成功"));
        String page = b.get("/seleResource.do?resourceID=YW2000101");
        assertTrue(page, page.contains("许可审批") && page.contains("YW20001"));
        assertTrue(b.post("/updateInfoByID.do", new String[] {"resourceID", "YW20002", "resourceName", "公报",
            "resourceType", "2", "url", "http://localhost/bulletin", "enabled", "false", "description", "d"}).contains("操作成功"));
        assertTrue(b.get("/seleResource.do?resourceID=YW20002").contains("http://localhost/bulletin"));

        String tree = b.get("/res/resourceTree.jsp");
        // The closing quote keeps YW20001 from matching the longer YW2000101 link.
        int parent = tree.indexOf("seleResource.do?resourceID=YW20001\"");
        int child = tree.indexOf("seleResource.do?resourceID=YW2000101\"");
        // The child link lies after the parent link and before the parent's first closing
        // TreeNode, so it is nested inside that node.
        assertTrue(tree, parent > 0 && child > parent && tree.indexOf("</TreeNode>", parent) > child);
        assertTrue(tree.contains("seleDomain.do?domainID=YW200"));
        // Tree links are relative, so they are requested under /res/.
        assertTrue("the tree's relative links", b.get("/res/seleDomain.do?domainID=YW200").contains("水资源管理")
            && b.get("/res/seleResource.do?resourceID=YW2000101").contains("许可审批"));

        // Removing is refused with an error message while a resource still has children, or a
        // domain still has resources.
        assertTrue("a resource with children is refused",
            b.post("/removeResourceByID.do", new String[] {"resourceID", "YW20001"}).contains("errormessage"));
        assertTrue("a domain with resources is refused",
            b.post("/removeDomain.do", new String[] {"domainID", "YW200"}).contains("errormessage"));
        // The child goes first, then its parent and the sibling, so each removal finds no children
        // left.
        for (String id : new String[] {"YW2000101", "YW20001", "YW20002"}) {
            assertTrue(b.post("/removeResourceByID.do", new String[] {"resourceID", id}).contains("操作成功"));
        }
        assertTrue(b.post("/removeDomain.do", new String[] {"domainID", "YW200"}).contains("操作成功"));
    }

    @Test
    public void domainAndResourceApis() throws Exception {
        DomainControlInterface domains = new DomainControlFactory().create();
        assertEquals("综合平台", domains.findDomainInfo("YW100").getDomainName());
        // The seed data gives domain YW100 three top-level resources.
        assertEquals(3, domains.getRootResourceList("YW100").size());
        Vector byID = new Vector();
        byID.add(new SqlCondition(1, "domainID", SqlCondition.OPERATOR_EQUAL, "YW100", SqlCondition.CONNECTOR_AND, ""));
        // Only the domain itself matches, even though its resources also carry domainID YW100.
        assertEquals("its resources are no domains", 1, domains.findDomainInfo(byID, 1, 10).size());
        DomainInfo domain = new DomainInfo();
        domain.setDomainID("YW300");
        domain.setDomainName("防汛");
        domain.setDomainIP("localhost");
        domain.setDomainPort("8080");
        domain.setDomainLogonURL("u");
        domain.setDomainLogoffURL("u");
        domain.setDomainLogonPageURL("u");
        domain.setDomainErrorPageURL("u");
        domain.setDescription("d");
        assertTrue(domains.addDomainInfo(domain));

        ResourceInfo root = new ResourceInfo();
        root.setResourceID("YW30001");
        root.setResourceName("水情");
        root.setParentID("YW300");
        root.setDomainID("YW300");
        root.setUrl("http://localhost/water");
        // A root resource is added through the domain API, with the domain ID as its parent.
        assertTrue(domains.addResourceInfo(root));

        ResourceControlInterface resources = new ResourceControlFactory().create();
        ResourceInfo info = new ResourceInfo();
        info.setResourceID("YW3000101");
        info.setResourceName("雨情");
        info.setParentID("YW30001");
        info.setUrl("http://localhost/rain");
        info.setEnabled(true);
        // The child is added through the resource API with only its parent ID; no domain ID is
        // set.
        assertTrue(resources.addResourceInfo(info));
        assertEquals("雨情", resources.findResourceInfo("YW3000101").getResourceName());
        assertEquals(1, resources.getChildResourceInfo("YW30001").size());
        // A URL counts as registered only if some resource of that domain has exactly that URL.
        assertTrue(resources.isRegistURL("http://localhost/rain", "YW300"));
        assertFalse(resources.isRegistURL("http://localhost/snow", "YW300"));
        // Removal runs child, then root, then domain, as the pages require.
        assertTrue(resources.removeResourceInfo("YW3000101"));
        assertTrue(resources.removeResourceInfo("YW30001"));
        assertTrue(domains.removeDomainInfo("YW300"));
    }
}
