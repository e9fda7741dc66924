/*
 * Checks which application systems a user may open, using grant rows inserted directly into the
 * permission tables. A second test checks that the memory monitor writes rows carrying this JVM's
 * figures. The first test builds user zu in organization 001002003, with parent links up to 001002
 * and then 001, and grants the visit right by several routes. getAppSys must return exactly the
 * systems reached by qualifying routes.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.util.database.ConnectionManager;

import com.zenvitix.memory.MemoryDAO;
import com.zenvitix.ywxtmanager.YwSystemManagerimpl;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ZenvitixTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    @Test
    public void systemsAUserMayOpenAreExactlyTheGrantedOnes() throws Exception {
        Connection con = ConnectionManager.getConnection();
        Statement s = con.createStatement();
        String v = "'PRI_VISIT_SYSTEM'";
        s.executeUpdate("INSERT INTO PT_USER_ORG VALUES ('zu', '001002003')");
        s.executeUpdate("INSERT INTO BK_UP_D VALUES ('001002003', '001002')");
        s.executeUpdate("INSERT INTO BK_UP_D VALUES ('001002', '001')");
        // The visit right is granted to the user directly, to the user's own organization, and to
        // ancestor 001 with flag 1. It is also granted to ancestor 001002 with flag 0, which is
        // expected to be excluded, and to group G1 and role R1. SYS_OTHER_RIGHT carries a
        // different right, so it is excluded too.
        s.executeUpdate("INSERT INTO BK_UP_P_U VALUES ('SYS_PERSON', 'zu', " + v + ")");
        s.executeUpdate("INSERT INTO BK_UP_P_D VALUES ('SYS_DEPT', '001002003', " + v + ", '0')");
        s.executeUpdate("INSERT INTO BK_UP_P_D VALUES ('SYS_INHERITED', '001', " + v + ", '1')");
        s.executeUpdate("INSERT INTO BK_UP_P_D VALUES ('SYS_NOT_INHERITED', '001002', " + v + ", '0')");
        s.executeUpdate("INSERT INTO BK_UP_U_G VALUES ('G1', 'zu')");
        s.executeUpdate("INSERT INTO BK_UP_P_G VALUES ('SYS_GROUP', 'G1', " + v + ", '0')");
        s.executeUpdate("INSERT INTO BK_UP_R_U VALUES ('R1', 'zu')");
        s.executeUpdate("INSERT INTO BK_UP_P_R VALUES ('SYS_ROLE', 'R1', " + v + ")");
        s.executeUpdate("INSERT INTO BK_UP_P_U VALUES ('SYS_OTHER_RIGHT', 'zu', 'PRI_OTHER')");
        con.close();

        List systems = new YwSystemManagerimpl().getAppSys("zu");
        // Sorting makes the check independent of the order getAppSys returns.
        Collections.sort(systems);
        assertEquals("[SYS_DEPT, SYS_GROUP, SYS_INHERITED, SYS_PERSON, SYS_ROLE]", systems.toString());
        assertTrue(new YwSystemManagerimpl().getAppSys("nobody").isEmpty());
    }

    @Test
    public void memoryMonitorWritesThisJvmsFigures() throws Exception {
        // Polls up to 50 times at 100 ms intervals for the monitor's first row, then checks that
        // addData adds at least one more.
        for (int i = 0; i < 50 && ((Number) Platform.queryOne("SELECT COUNT(*) FROM PT_MEMORYINFO WHERE APPID = ?",
                new Object[] {"YW100"})).intValue() == 0; i++) {
            Thread.sleep(100);
        }
        int rows = ((Number) Platform.queryOne("SELECT COUNT(*) FROM PT_MEMORYINFO WHERE APPID = ?", new Object[] {"YW100"})).intValue();
        assertTrue("the monitor started with the web app", rows >= 1);
        new MemoryDAO().addData();
        assertTrue(((Number) Platform.queryOne("SELECT COUNT(*) FROM PT_MEMORYINFO WHERE APPID = ?", new Object[] {"YW100"})).intValue() >= rows + 1);
        double max = ((Number) Platform.queryOne("SELECT MAX(MAXMEMORY) FROM PT_MEMORYINFO WHERE APPID = ?", new Object[] {"YW100"})).doubleValue();
        // MAXMEMORY is in MiB, so a 512 MiB heap gives 536870912 / 1024 / 1024 = 512.0, with a
        // tolerance of 1.
        assertEquals(Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0, max, 1.0);
    }
}
