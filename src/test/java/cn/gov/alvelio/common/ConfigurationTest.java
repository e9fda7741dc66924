/*
 * Checks that Constant and PropertyConfig expose the client configuration, and that CommonGlobals
 * reads, writes and deletes keys in config_common.xml. Each write is checked against the file on
 * disk, which is the build copy under target. The test restores the one real key it deletes so
 * later code still finds it.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.PropertyConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void constantReadsClientConfiguration() {
        assertEquals("localhost", Constant.LDAP_SERVER);
        // the test platform points Constant.LDAP_SERVER_PORT at its own directory server
        assertEquals("10389", PropertyConfig.getLdapServerPort());
        assertEquals("ou=用户,dc=mwr,dc=cn", Constant.LDAP_USER_ROOT);
        assertEquals("ou=角色,dc=mwr,dc=cn", Constant.LDAP_ROLE_ROOT);
        assertEquals("ou=资源,dc=mwr,dc=cn", Constant.LDAP_RESOURCE_ROOT);
        assertEquals("ou=临时角色", Constant.TEMP_ROLE_ROOT);
        assertEquals(10, Constant.PAGE_COUNT);
        assertEquals("/sso/", Constant.SSO_URL_PATTERNS[0]);
        assertEquals("/usermanage/", Constant.SSO_NEED_LOGIN_URL_PATTERNS[0]);
    }

    @Test
    public void commonGlobalsReadsSetsAndDeletesProperties() throws Exception {
        File file = new File(getClass().getClassLoader().getResource("config_common.xml").toURI());
        // Writes below go to this copy on the classpath, not to the source tree.
        assertTrue("works on the build copy", file.getPath().contains("target"));
        assertEquals("UTF-8", CommonGlobals.getEncoding());
        assertNull(CommonGlobals.getProperty("test.absent"));

        // A dotted key is stored as nested elements, so test.added ends up in the file as an added
        // element holding the value.
        CommonGlobals.setProperty("test.added", "value");
        assertEquals("value", CommonGlobals.getProperty("test.added"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<added>value</added>"));

        // Deleting removes the element from the file as well, not only from memory.
        CommonGlobals.deleteProperty("test.added");
        assertNull(CommonGlobals.getProperty("test.added"));
        assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<added>"));

        // The current factory value is kept so it can be written back after the default is
        // checked.
        String factory = CommonGlobals.getProperty("common.InitialContextFactory");
        CommonGlobals.deleteProperty("common.InitialContextFactory");
        // With the key absent, getInitialContextFactory falls back to its own built-in default
        // rather than returning null.
        assertEquals("the caller's default for an absent key", "weblogic.jndi.WLInitialContextFactory",
            CommonGlobals.getInitialContextFactory());
        CommonGlobals.setProperty("common.InitialContextFactory", factory);
    }
}
