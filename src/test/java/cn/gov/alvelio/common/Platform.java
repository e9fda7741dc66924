/*
 * Starts the whole program once per JVM for the tests: an in-memory LDAP directory seeded from an
 * LDIF file, then the web app in embedded Jetty. Both listen on free ports, and the directory port
 * is written into Constant before the web app starts, so the app connects to it. Browser sends
 * requests to the started app with its own cookies and can reach its server-side session. queryOne
 * reads single values from the program's database through the program's own ConnectionManager.
 * start must run before either of the other two is used, since both depend on the base URL and the
 * context it sets.
 */
package cn.gov.alvelio.common;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.util.database.ConnectionManager;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The program as it is joined, started once in this JVM for the tests: the LDAP directory from the
 * seed LDIF on a free port, the H2 database from the schema script (in memory, see the test
 * configuration) and the web app in an embedded Jetty on a free port.
 */
public class Platform {
    /**
     * Null until start finishes; it serves as the already-started flag and as the prefix for every
     * request URL.
     */
    private static String base;
    public static InMemoryDirectoryServer directory;
    public static WebAppContext context;

    public static synchronized void start() throws Exception {
        // start is synchronized and returns at once after the first call, so each test class can
        // call it.
        if (base != null) {
            return;
        }
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=mwr,dc=cn");
        // No schema is set, so seed entries and entries written later are not checked against
        // object classes.
        config.setSchema(null);
        config.addAdditionalBindCredentials(Constant.LDAP_ADMIN_NAME, Constant.LDAP_ADMINP_PASSWORD);
        // Port 0 asks the system for a free port; the actual port is read back after listening
        // starts.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        directory = new InMemoryDirectoryServer(config);
        directory.importFromLDIF(true, "src/main/resources/seed.ldif");
        directory.startListening();
        // This must happen before the web app starts so the app reads the real port.
        Constant.LDAP_SERVER_PORT = directory.getListenPort();

        Server server = new Server(0);
        // Annotation scanning is inserted before the jetty-web.xml step, so annotated servlets and
        // filters are registered.
        Configuration.ClassList.setServerDefault(server).addBefore(
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
        context = new WebAppContext("src/main/webapp", "/");
        // Only jars whose names contain jsp are scanned for container resources, which keeps
        // startup scanning small.
        context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*jsp[^/]*\\.jar$");
        // With parent-first loading, the app uses the test classpath's Constant class, so it sees
        // the port set above.
        context.setParentLoaderPriority(true);
        server.setHandler(context);
        server.start();
        // Jetty can start the server even when the context fails; this check turns that into an
        // error carrying the cause.
        if (!context.isAvailable()) {
            throw new IllegalStateException("the web app did not start", context.getUnavailableException());
        }
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** A browser: keeps its session cookie across requests. */
    public static class Browser {
        /**
         * Each browser has its own cookie store, so separate browsers hold separate sessions.
         */
        private CookieManager cookies = new CookieManager();
        public int status;
        public String location;
        public byte[] body;

        /** This browser's session in the web app. */
        public javax.servlet.http.HttpSession session() throws Exception {
            // The first cookie stored for the base URL is taken as the session ID and looked up in
            // the context's session handler.
            String id = cookies.getCookieStore().get(new URL(base).toURI()).get(0).getValue();
            return context.getSessionHandler().getSession(context.getSessionHandler().getSessionIdManager().getId(id));
        }

        public String get(String path) throws Exception {
            return request(path, null, "UTF-8");
        }

        /** POSTs name/value pairs as a form. */
        public String post(String path, String[] form) throws Exception {
            return post(path, form, "UTF-8");
        }

        /** POSTs a form in the charset a page's accept-charset names. */
        public String post(String path, String[] form, String charset) throws Exception {
            StringBuffer body = new StringBuffer();
            for (int i = 0; i < form.length; i += 2) {
                // Pairs are taken two at a time, name then value; only values are URL-encoded, in
                // the given charset.
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], charset));
            }
            return request(path, body.toString(), charset);
        }

        private String request(String path, String body, String charset) throws Exception {
            URL url = new URL(base + path);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so status and location show the redirect itself.
            con.setInstanceFollowRedirects(false);
            // The stored cookies' list text, for example "[a=1, b=2]", becomes the header value
            // "a=1; b=2".
            String cookie = cookies.getCookieStore().get(url.toURI()).toString().replaceAll("[\\[\\]]", "").replace(", ", "; ");
            if (cookie.length() > 0) {
                con.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = con.getOutputStream();
                // URL-encoded text is ASCII, so writing it as UTF-8 keeps the bytes the charset
                // produced.
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            status = con.getResponseCode();
            location = con.getHeaderField("Location");
            // Cookies set by the response are saved for the next request from this browser.
            cookies.put(url.toURI(), con.getHeaderFields());
            // Status 400 and above is read from the error stream, which may be null and then
            // yields an empty body.
            InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    bytes.write(buffer, 0, n);
                }
            }
            // The raw bytes are kept for binary responses such as Excel files; the return value is
            // the UTF-8 text.
            this.body = bytes.toByteArray();
            return new String(this.body, "UTF-8");
        }
    }

    /** The first column of the first row of a query on the platform database, or null. */
    public static Object queryOne(String sql, Object[] params) throws Exception {
        Connection con = ConnectionManager.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Blob is returned as its bytes, since the connection is closed before the caller
            // could read it.
            return rs.getObject(1) instanceof java.sql.Blob ? rs.getBytes(1) : rs.getObject(1);
        } finally {
            con.close();
        }
    }
}
