package oraclestub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle database: a thin JDBC driver over H2 (run in MODE=Oracle) that adds the
 * three Oracle LOB habits the platform's SQL relies on. URLs are "jdbc:oraclestub:" followed by an
 * H2 URL without its "jdbc:" prefix, e.g. jdbc:oraclestub:h2:mem:security;MODE=Oracle. The first
 * connection to a URL in this JVM creates the platform's schema from schema.sql on the classpath
 * (every statement there is IF NOT EXISTS).
 * <ul>
 * <li>EMPTY_BLOB() is an SQL function giving an empty BLOB;</li>
 * <li>a BLOB parameter that is not H2's own (oracle.sql.BLOB.empty_lob()) is bound as an empty
 * BLOB;</li>
 * <li>a BLOB column read by "SELECT col FROM table WHERE ... FOR UPDATE" is writable like Oracle's
 * LOB locator: Blob.setBytes stores the bytes into that row's column;</li>
 * <li>closing a connection commits its open transaction, as Oracle's driver does.</li>
 * </ul>
 */
public class Driver implements java.sql.Driver {
    private static final String PREFIX = "jdbc:oraclestub:";
    private static final Pattern SELECT_FOR_UPDATE = Pattern.compile(
        "\\s*SELECT\\s+(\\w+)\\s+FROM\\s+(\\w+)\\s+WHERE\\s+(.*?)\\s*FOR\\s+UPDATE\\s*",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final java.util.Set created = new java.util.HashSet();

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** EMPTY_BLOB(): an empty BLOB value. */
    public static byte[] emptyBlob() {
        return new byte[0];
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = DriverManager.getConnection("jdbc:" + url.substring(PREFIX.length()), info);
        synchronized (created) {
            if (created.add(url)) {
                Statement s = h2.createStatement();
                s.execute("CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oraclestub.Driver.emptyBlob'");
                s.execute("RUNSCRIPT FROM 'classpath:schema.sql'");
                s.close();
            }
        }
        return (Connection) wrap(Connection.class, h2, h2);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private static Object wrap(Class type, final Object target, final Connection h2) {
        return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals("setBlob") && args.length == 2 && args[1] instanceof Blob
                        && !args[1].getClass().getName().startsWith("org.h2.")) {
                    ((PreparedStatement) target).setBytes(((Integer) args[0]).intValue(), new byte[0]);
                    return null;
                }
                if (name.equals("close") && target == h2 && !h2.isClosed() && !h2.getAutoCommit()) {
                    h2.commit();
                }
                Object result = call(method, target, args);
                if (result instanceof PreparedStatement) {
                    return wrap(PreparedStatement.class, result, h2);
                }
                if (result instanceof Statement) {
                    return wrap(Statement.class, result, h2);
                }
                if (name.equals("executeQuery") && args != null && args.length == 1) {
                    Matcher m = SELECT_FOR_UPDATE.matcher((String) args[0]);
                    if (m.matches()) {
                        return lockedRows((ResultSet) result, m.group(1), m.group(2), m.group(3), h2);
                    }
                }
                return result;
            }
        });
    }

    /** The rows of a SELECT ... FOR UPDATE, whose BLOB of the selected column writes through. */
    private static ResultSet lockedRows(final ResultSet rs, final String column, final String table,
            final String where, final Connection h2) {
        return (ResultSet) Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class[] {ResultSet.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (!method.getName().equals("getBlob")) {
                        return call(method, rs, args);
                    }
                    final Blob blob = (Blob) call(method, rs, args);
                    return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class[] {Blob.class},
                        new InvocationHandler() {
                            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                                if (!m.getName().equals("setBytes")) {
                                    return call(m, blob, a);
                                }
                                byte[] bytes = (byte[]) a[1];
                                PreparedStatement ps = h2.prepareStatement(
                                    "UPDATE " + table + " SET " + column + " = ? WHERE " + where);
                                ps.setBytes(1, bytes);
                                ps.executeUpdate();
                                ps.close();
                                return new Integer(bytes.length);
                            }
                        });
                }
            });
    }

    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
