/*
 * A pool of JDBC connections held in a FIFO list of idle connections.
 */
package com.zenvitix.dbmanager.database;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Keeps idle connections for reuse: getConnection takes an idle one or opens a new one, and
 * freeConnection puts it back, closing it when maxCons connections are already idle.
 */
public class NConnectionPool {

    private String serverURL;
    private String username;
    private String password;
    private int maxCons;
    private LinkedList idle = new LinkedList();

    /**
     * Opens minCons connections up front; if the driver or any of them fails, the ones already
     * opened are closed and an IOException is thrown.
     */
    public NConnectionPool(String driver, String serverURL, String username,
            String password, int minCons, int maxCons, double conTimeout)
            throws IOException {
        this.serverURL = serverURL;
        this.username = username;
        this.password = password;
        this.maxCons = maxCons;
        try {
            Class.forName(driver);
            for (int i = 0; i < minCons; i++) {
                idle.add(DriverManager.getConnection(serverURL, username, password));
            }
        }
        catch (Exception e) {
            while (!idle.isEmpty()) {
                try {
                    ((Connection) idle.removeFirst()).close();
                }
                catch (SQLException ignored) {
                }
            }
            throw new IOException("could not open the pool's connections: " + e);
        }
    }

    public synchronized Connection getConnection() throws SQLException {
        // Idle connections that were closed meanwhile are discarded until a live one is found.
        while (!idle.isEmpty()) {
            Connection con = (Connection) idle.removeFirst();
            if (!con.isClosed()) {
                return con;
            }
        }
        // With none idle, a new connection is opened; maxCons caps only how many are kept idle,
        // not how many are open.
        return DriverManager.getConnection(serverURL, username, password);
    }

    public synchronized void freeConnection(Connection con) throws SQLException {
        // Example: with maxCons 5 and 5 idle, the returned connection is closed instead of kept.
        if (idle.size() < maxCons && !con.isClosed()) {
            // Uncommitted work is rolled back and auto-commit is restored, so the next borrower
            // starts with no open transaction.
            if (!con.getAutoCommit()) {
                con.rollback();
            }
            con.setAutoCommit(true);
            idle.add(con);
        }
        else {
            con.close();
        }
    }

    /**
     * Closes the idle connections; the argument is the number of the attempt, kept for callers.
     */
    public synchronized void destroy(int attempt) throws SQLException {
        // Only idle connections are closed; connections that are checked out are not touched.
        while (!idle.isEmpty()) {
            ((Connection) idle.removeFirst()).close();
        }
    }
}
