/*
 * Checks the log reports: search, per-user and per-organization counts, day/month/year statistics,
 * Excel exports and log retention settings. The setup creates log rows by having two users in
 * organization 004 request logged pages: l1 three times, l2 twice. It then moves l1's earliest row
 * back one day through SQL. The date range and the expected counts in every test rely on that
 * setup, so changing the number of visits changes the assertions.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.UserControlFactory;

import java.io.ByteArrayInputStream;
import java.sql.Date;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

public class LogWebTest {
    /**
     * Both are yyyy-MM-dd strings from java.sql.Date; other is one day before today.
     */
    static String today, other;
    static Platform.Browser l1, l2, viewer;

    /**
     * Log rows of our own: l1 three in user management (one of them on the day before), l2 two in
     * role management. The reports are asked for by the administrator, whose own rows they add.
     */
    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
        new UserControlFactory().create().addUserInfo(UserWebTest.user("l1", "日志甲", "00031"), "004");
        new UserControlFactory().create().addUserInfo(UserWebTest.user("l2", "日志乙", "00032"), "004");
        l1 = signedOn("l1");
        l2 = signedOn("l2");
        viewer = RoleWebTest.admin();
        // Each visit to this page writes one LOG_DATA row under app YW100.
        for (int i = 0; i < 3; i++) {
            l1.get("/seleOrgByID.do?orgID=004");
        }
        l2.get("/seleRoleByID.do?roleID=admin");
        l2.get("/seleRoleByID.do?roleID=admin");
        today = new Date(System.currentTimeMillis()).toString();
        // Subtracting 24 hours of milliseconds gives the previous calendar day.
        other = new Date(System.currentTimeMillis() - 24L * 3600 * 1000).toString();
        java.sql.Connection con = cn.gov.alvelio.common.util.database.ConnectionManager.getConnection();
        // Subtracting a number from LOG_TIME moves l1's first row back a day, so only two of l1's
        // three rows fall on today.
        con.createStatement().executeUpdate("UPDATE LOG_DATA SET LOG_TIME = LOG_TIME - 1"
            + " WHERE LOG_ID = (SELECT MIN(LOG_ID) FROM LOG_DATA WHERE USER_ID = 'l1')");
        con.close();
    }

    /**
     * Fetching a page first gives the browser a session cookie; setting SSO_USER_ID on that
     * server-side session signs the user on without a logon form.
     */
    static Platform.Browser signedOn(String userID) throws Exception {
        Platform.Browser b = new Platform.Browser();
        b.get("/success.jsp");
        b.session().setAttribute("SSO_USER_ID", userID);
        return b;
    }

    /**
     * The search resumes one character after each hit, so overlapping matches count: "aa" in "aaa"
     * counts 2.
     */
    static int count(String page, String text) {
        int n = 0;
        for (int i = page.indexOf(text); i >= 0; i = page.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    /**
     * From yesterday to today, so the range covers the moved row.
     */
    static String range() {
        return "&startTime=" + other + "&endTime=" + today;
    }

    @Test
    public void searchAndUserDetails() throws Exception {
        String page = viewer.get("/logQueryAction.do?appID=YW100&userID=l1&page=1" + range());
        // All three l1 rows fall in the two-day range, including the one moved back a day.
        assertEquals(3, count(page, "userID=l1;"));
        assertEquals(0, count(page, "userID=l2;"));
        assertTrue(viewer.get("/logUserViewAction.do?userID=l2").contains("日志乙"));
        // The start and end are swapped, so the start date lies after the end date and the query
        // is refused.
        page = viewer.get("/logQueryAction.do?appID=YW100&userID=l1&startTime=" + today + "&endTime=" + other);
        assertTrue("an invalid range ends on the failure view", page.contains("起始时间必须小于结束时间"));
    }

    @Test
    public void perUserAndPerOrganizationCounts() throws Exception {
        String page = viewer.get("/logQueryQuantityAction.do?appID=YW100&organization=004&page=1" + range());
        // l1 has 3 rows and l2 has 2; the administrator's own rows may also appear on the page.
        assertTrue(page, page.contains("count=3; ") && page.contains("userID=l1;") && page.contains("count=2; "));
        assertEquals(2, count(viewer.get("/logQueryQuantityDetailedAction.do?appID=YW100&userID=l2&organization=004&page=1" + range()), "userID=l2;"));
        page = viewer.get("/logQueryQuantityOrganizationAction.do?appID=YW100&organization=004&flagOrg=1" + range());
        assertTrue(page, page.contains("orgCount=3; orgID=l1;") && page.contains("orgCount=2; orgID=l2;"));
        assertEquals(2, count(viewer.get("/logOrganizationMemberAction.do?appID=YW100&userID=l2&page=1" + range()), "userID=l2;"));
        page = viewer.get("/logChartAction.do?type=2&title=t&chartName=l1,l2&chartCount=3,2&countd=5&first=1");
        assertTrue(page.contains("<li>l1</li><li>l2</li>") && page.contains("<li>3</li><li>2</li>"));
    }

    @Test
    public void yearMonthAndDayReports() throws Exception {
        // Positions 0-4, 5-7 and 8-10 of yyyy-MM-dd give year, month and day.
        String y = today.substring(0, 4), m = today.substring(5, 7), d = today.substring(8, 10);
        String page = viewer.get("/logStateByDayAction.do?appID=YW100&userID=l1&year=" + y + "&month=" + m + "&date=" + d);
        // The day report for l1 shows 2, not 3, because the moved row belongs to yesterday.
        assertTrue(page, page.contains("data = <ol><li>2</li><li>0</li><li>0</li><li>2</li></ol>"));
        page = viewer.get("/logStateByMonthAction.do?appID=YW100&userID=l2&year=" + y + "&month=" + m);
        assertTrue(page, page.contains("<li>0</li><li>2</li><li>0</li><li>2</li>"));
        page = viewer.get("/logStateByYearAction.do?appID=YW100&userID=l2&year=" + y);
        assertTrue(page, page.contains("<li>0</li><li>2</li><li>0</li><li>2</li>"));
        String rows = "&cStr=1&page=1&userID=l1&moduleID=YW10001&year=" + y + "&month=" + m + "&date=" + d;
        assertEquals(2, count(viewer.get("/logStateByDayDetailedAction.do?appID=YW100" + rows), "userID=l1;"));
        // Only at least 2 is certain: on the first of a month or year, the moved row falls in the
        // previous period.
        assertTrue(count(viewer.get("/logStateByMonthDetailedAction.do?appID=YW100" + rows), "userID=l1;") >= 2);
        assertTrue(count(viewer.get("/logStateByYearDetailedAction.do?appID=YW100" + rows), "userID=l1;") >= 2);
    }

    static HSSFSheet workbook(Platform.Browser b, String path) throws Exception {
        b.get(path);
        // The last response's raw bytes are parsed as an Excel workbook, and its first sheet is
        // returned.
        return new HSSFWorkbook(new ByteArrayInputStream(b.body)).getSheetAt(0);
    }

    @Test
    public void excelExportsAndRetention() throws Exception {
        String y = today.substring(0, 4), m = today.substring(5, 7), d = today.substring(8, 10);
        HSSFSheet sheet = workbook(viewer, "/saveDResultAsExcelAction.do?appID=YW100&userID=l1&seleappd=YW100&seleyeard=" + y
            + "&selemonthd=" + m + "&seledated=" + d);
        assertTrue(sheet.getLastRowNum() > 0);
        assertNotNull(workbook(viewer, "/saveYResultAsExcelAction.do?appID=YW100&userID=l1&seleappy=YW100&seleyeary=" + y));
        assertNotNull(workbook(viewer, "/saveMResultAsExcelAction.do?appID=YW100&userID=l1&seleappm=YW100&seleyearm=" + y + "&selemonthm=" + m));
        sheet = workbook(viewer, "/saveMemberAsExcelAction.do?appID=YW100&organization=004" + range());
        assertTrue(sheet.getLastRowNum() >= 2);
        assertNotNull(workbook(viewer, "/saveOrganizationAsExcelAction.do?appID=YW100&organization=004&flagOrg=1" + range()));

        assertTrue(viewer.get("/logConfAction.do?appID=YW100&dayNum=90").contains("true"));
        // The retention setting is stored in LOG_CFG_TIME keyed by the app ID.
        assertEquals(90, ((Number) Platform.queryOne("SELECT CFG_TIME FROM LOG_CFG_TIME WHERE YW_ID = ?", new Object[] {"YW100"})).intValue());
        // A non-numeric number of days is refused with a message on the page.
        assertTrue(viewer.get("/logConfAction.do?appID=YW100&dayNum=x").contains("天数格式不正确"));
    }
}
