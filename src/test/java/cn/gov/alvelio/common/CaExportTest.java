/*
 * Checks the certificate export in two ways: a posted form turns chosen users into request XML
 * plus a zip of it, and a batch run writes XML for organization 004 into a directory. The result
 * page carries links to both export files, which are read from disk under the applications
 * directory. The setup adds one user to organization 004 once per class, so both tests find that
 * user in the output. read turns a stream into GB2312 text and closes it, for both the plain file
 * and the current zip entry.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.api.usermanage.UserControlFactory;
import cn.gov.alvelio.common.caintegration.createca.CreateCA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The exported XML is read as text: its ctmlName elements carry a withheld (blank) element name,
 * so it is not well-formed XML.
 */
public class CaExportTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
        // The second argument is the organization the user is filed under; 004 is the one the
        // batch export scans.
        new UserControlFactory().create().addUserInfo(UserWebTest.user("ca1", "制证甲", "00041"), "004");
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are gathered first and decoded once at the end, so a GB2312 character split across
        // reads stays whole.
        for (int c; (c = in.read()) != -1;) {
            out.write(c);
        }
        in.close();
        return new String(out.toByteArray(), "GB2312");
    }

    @Test
    public void exportChosenUsersAsXmlAndZip() throws Exception {
        Platform.Browser b = new Platform.Browser();
        String page = b.post("/toXMLAction.do", new String[] {"year", "2027", "month", "01", "day", "02", "hour", "08",
            "minute", "30", "validity", "365", "userID", "admin,ca1"});
        // (?s) lets .* cross line breaks, so the whole page collapses to the href of the fileAdd
        // link; with no such link the page comes back unchanged and opening it fails.
        String file = page.replaceAll("(?s).*id=\"fileAdd\" href=\"([^\"]+)\".*", "$1");
        String xml = read(new FileInputStream("/app/vendor/applications" + file));
        assertTrue(xml, xml.contains("<type>request</type>") && xml.contains("<operation>cert_apply_input</operation>"));
        // Splitting on the tag gives one more piece than there are occurrences, so 4 entries for
        // admin and ca1 means two per user.
        assertEquals("one entry pair per user", 4, xml.split("<entry>").length - 1);
        assertTrue(xml.contains("<subject>UID=ca1,CN=制证甲,"));
        // The form's year, month, day, hour and minute appear concatenated in that order, followed
        // by five zeros for seconds and milliseconds.
        assertTrue(xml.contains("<notBefore>20270102083000000</notBefore>") && xml.contains("<validity>365</validity>"));

        String zipFile = page.replaceAll("(?s).*id=\"zipAdd\" href=\"([^\"]+)\".*", "$1");
        ZipInputStream zip = new ZipInputStream(new FileInputStream("/app/vendor/applications" + zipFile));
        // The zip's first entry is named like the XML file, and its content must match that XML
        // byte for byte after decoding.
        assertEquals(new File(file).getName(), zip.getNextEntry().getName());
        assertEquals(xml, read(zip));

        page = b.post("/toXMLAction.do", new String[] {"year", "2027", "month", "01", "day", "02", "hour", "08",
            "minute", "30", "validity", "365", "userID", "nobody"});
        assertTrue("an unknown user ends on the error view", page.contains("id=\"err\""));
    }

    @Test
    public void batchExportOfOrganization004() throws Exception {
        // Any file stamped from one second before the run onward counts as written by it, which
        // leaves room for coarse file timestamps.
        File dir = new File("c:" + File.separator + "ca");
        long before = System.currentTimeMillis() - 1000;
        CreateCA.main(new String[0]);
        File[] files = dir.listFiles();
        File latest = null;
        // When several files match, the last one listed wins; listFiles gives null if the
        // directory is absent, which fails the loop.
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith("海委制证文件.xml") && files[i].lastModified() >= before) {
                latest = files[i];
            }
        }
        assertNotNull(latest);
        assertTrue(read(new FileInputStream(latest)).contains("<subject>UID=ca1,CN=制证甲,"));
    }
}
