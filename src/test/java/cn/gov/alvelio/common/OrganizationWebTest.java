package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class OrganizationWebTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    @Test
    public void viewOrganizationAndLogTheRequest() throws Exception {
        Platform.Browser browser = new Platform.Browser();
        String page = browser.get("/seleOrgByID.do?orgID=001");
        assertEquals(200, browser.status);
        assertTrue(page, page.contains("部机关"));
        Object logged = Platform.queryOne(
            "SELECT COUNT(*) FROM LOG_DATA WHERE URL = ? AND MESSAGE = ? AND APP_ID = ?",
            new Object[] {"/seleOrgByID.do", "查询特定的组织机构", "YW100"});
        assertTrue(((Number) logged).intValue() >= 1);
    }
}
