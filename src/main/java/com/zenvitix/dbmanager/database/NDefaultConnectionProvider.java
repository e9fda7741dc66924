package com.zenvitix.dbmanager.database;

import cn.gov.alvelio.common.util.exception.ContextException;

import com.zenvitix.PropertyManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
* DefaultConnectionProvider is an implementation that uses a resource-pooling
* system to improve connection efficiency. Properties are read through
* PropertyManager:<ul>
*
* <li>driver -- jdbc driver class to load, such as sun.jdbc.odbc.JdbcOdbcDriver
* <li>serverURL -- connection URL, such as jdbc:odbc:someDatasourceName
* <li>minCons -- minimum connections to keep in pool
* <li>maxCons -- maximum number of connections that the pool will create
* <li>conTimeout -- timeout for unused connections
*
* </ul>
*
*/
public class NDefaultConnectionProvider implements NConnectionProvider {

    private NConnectionPool connectionPool = null;

    // Use an initLock to ensure that the startup() method cannot be run while
    // we're trying to get a connection, and vice-versa
    private Object initLock = new Object();

    // Connector settings
    private String driver;
    private String serverURL;
    private String username;
    private String password;
    private int minConnections = 3;
    private int maxConnections = 10;
    private double connectionTimeout = 0.5;

    /**
    * Creates a new default connection provider.
    */
    public NDefaultConnectionProvider() throws ContextException {
        loadProperties();
    }

    public boolean isPooled() {
        return true;
    }

    /**
     * Returns null, not an exception, when start() has not run or failed; callers must check.
     */
    public Connection getConnection() throws SQLException {
        if (connectionPool == null) {
            // Checked again under initLock so a start() that is running now can finish first.
            synchronized (initLock) {
                // check again in case there was any initialization happening now
                if (connectionPool != null) {
                    return new NConnectionWrapper(
                            connectionPool.getConnection(),
                            connectionPool);
                } else {
                    System.err.println("[ COMMON ] [ERROR] Warning: " +
                        "DbConnectionDefaultPool.getConnection() was" +
                        "called before the internal pool has been initialized.");
                }
            }
            return null;
        } else {
            return new NConnectionWrapper(connectionPool.getConnection(), connectionPool);
        }
    }

    /**
     * Builds the pool from the current fields; setter changes only take effect here. On
     * IOException the pool stays null and getConnection returns null.
     */
    public void start() {
        // This lock will prevent multiple connections from being opened up at
        // initialization time
        synchronized (initLock) {
            try {
                connectionPool = new NConnectionPool(driver, serverURL, username,
                    password, minConnections, maxConnections,
                    connectionTimeout);
            }
            catch (IOException ioe) {
                System.err.println("[ COMMON ] [ERROR] Error starting DbConnectionDefaultPool: " + ioe);
                ioe.printStackTrace();
            }
        }
    }

    /**
     * The pool is destroyed before new properties are read and a new pool is built, so connections
     * handed out before this belong to the old pool.
     */
    public void restart() {
        destroy();
        try {
            // Re-reading properties overwrites any values set through the setters.
            loadProperties();
        }
        catch (Exception e) {
            System.out.print("DefaultConnectionProvider restart error:");
            e.printStackTrace();
        }
        start();
    }

    public void destroy() {
        if (connectionPool != null) {
            try {
                connectionPool.destroy(1);
            }
            catch (Exception e) { e.printStackTrace(); }
        }
        // Cleared even if destroy threw, so a later start() always builds a new pool.
        connectionPool = null;
    }

    public void finalize() {
        destroy();
    }

    public String getDriver() { return driver; }
    public void setDriver(String driver) throws ContextException {
        this.driver = driver;
    }

    public String getServerURL() { return serverURL; }
    public void setServerURL(String serverURL) throws ContextException {
        this.serverURL = serverURL;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) throws ContextException {
        this.username = username;
    }

    public String getPassword() { return password; }
    public void setPassword(String password) throws ContextException {
        this.password = password;
    }

    public int getMinConnections() { return minConnections; }
    public void setMinConnections(int minConnections) throws ContextException {
        this.minConnections = minConnections;
    }

    public int getMaxConnections() { return maxConnections; }
    public void setMaxConnections(int maxConnections) throws ContextException {
        this.maxConnections = maxConnections;
    }

    public double getConnectionTimeout() { return connectionTimeout; }
    public void setConnectionTimeout(double connectionTimeout) throws ContextException {
        this.connectionTimeout = connectionTimeout;
    }

    /**
     * Called by the constructor and restart(). A missing min/max/timeout property keeps the
     * current value (defaults 3, 10, 0.5).
     */
    private void loadProperties() throws ContextException {
        driver = PropertyManager.getProperty("driver");
        serverURL = PropertyManager.getProperty("serverURL");
        username = PropertyManager.getProperty("username");
        password = PropertyManager.getProperty("password");

        String minCons, maxCons, conTimeout;
        minCons = PropertyManager.getProperty("minCons");
        maxCons = PropertyManager.getProperty("maxCons");
        conTimeout = PropertyManager.getProperty("conTimeout");
        // One try covers all three parses, so a bad minCons also leaves maxCons and conTimeout
        // unparsed.
        try {
            if (minCons != null) {
                minConnections = Integer.parseInt(minCons);
            }
            if (maxCons != null) {
                maxConnections = Integer.parseInt(maxCons);
            }
            if (conTimeout != null) {
                connectionTimeout = Double.parseDouble(conTimeout);
            }
        }
        catch (Exception e) {
            System.err.println("[ COMMON ] [ERROR] : could not parse default " +
                    "pool properties. Make sure the values exist and are correct.");
            e.printStackTrace();
        }
    }
}
