/*
 * Implements Connection around one pooled JDBC connection and its NConnectionPool. Every method
 * other than close and isClosed passes straight to the wrapped connection; close gives it back
 * through freeConnection and clears the field, so the wrapper can be closed only once. After close
 * the field is null, and any delegated call then throws NullPointerException.
 */
package com.zenvitix.dbmanager.database;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A pooled connection: every call goes to the wrapped connection, except close(), which hands
 * the connection back to its pool.
 */
public class NConnectionWrapper implements Connection {

    /**
     * Null once close has handed the connection back to the pool.
     */
    private Connection connection;
    private NConnectionPool connectionPool;

    public NConnectionWrapper(Connection connection, NConnectionPool connectionPool) {
        this.connection = connection;
        this.connectionPool = connectionPool;
    }

    /**
     * If freeConnection throws, the field keeps its value and a later close calls freeConnection
     * again.
     */
    public void close() throws SQLException {
        if (connection != null) {
            connectionPool.freeConnection(connection);
            connection = null;
        }
    }

    /**
     * Statements come from the wrapped connection, so their getConnection returns that connection,
     * not this wrapper.
     */
    public Statement createStatement() throws SQLException {
        return connection.createStatement();
    }

    public PreparedStatement prepareStatement(String p0) throws SQLException {
        return connection.prepareStatement(p0);
    }

    public CallableStatement prepareCall(String p0) throws SQLException {
        return connection.prepareCall(p0);
    }

    public String nativeSQL(String p0) throws SQLException {
        return connection.nativeSQL(p0);
    }

    /**
     * At close, freeConnection rolls back any open transaction and sets auto-commit back to true.
     */
    public void setAutoCommit(boolean p0) throws SQLException {
        connection.setAutoCommit(p0);
    }

    public boolean getAutoCommit() throws SQLException {
        return connection.getAutoCommit();
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    public void rollback() throws SQLException {
        connection.rollback();
    }

    /**
     * Reports true after close without asking the pool's connection, which may by then be in use
     * by another borrower.
     */
    public boolean isClosed() throws SQLException {
        return connection == null || connection.isClosed();
    }

    /**
     * The metadata also belongs to the wrapped connection.
     */
    public DatabaseMetaData getMetaData() throws SQLException {
        return connection.getMetaData();
    }

    /**
     * Settings such as read-only, catalog, isolation, holdability, type map, schema and client
     * info stay on the pooled connection after close, because freeConnection resets only
     * auto-commit and the open transaction.
     */
    public void setReadOnly(boolean p0) throws SQLException {
        connection.setReadOnly(p0);
    }

    public boolean isReadOnly() throws SQLException {
        return connection.isReadOnly();
    }

    public void setCatalog(String p0) throws SQLException {
        connection.setCatalog(p0);
    }

    public String getCatalog() throws SQLException {
        return connection.getCatalog();
    }

    /**
     * A changed isolation level is inherited by the next borrower of the same pooled connection.
     */
    public void setTransactionIsolation(int p0) throws SQLException {
        connection.setTransactionIsolation(p0);
    }

    public int getTransactionIsolation() throws SQLException {
        return connection.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return connection.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        connection.clearWarnings();
    }

    public Statement createStatement(int p0, int p1) throws SQLException {
        return connection.createStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException {
        return connection.prepareStatement(p0, p1, p2);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException {
        return connection.prepareCall(p0, p1, p2);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return connection.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> p0) throws SQLException {
        connection.setTypeMap(p0);
    }

    public void setHoldability(int p0) throws SQLException {
        connection.setHoldability(p0);
    }

    public int getHoldability() throws SQLException {
        return connection.getHoldability();
    }

    /**
     * Savepoints belong to the wrapped connection and are lost when freeConnection rolls back at
     * close.
     */
    public Savepoint setSavepoint() throws SQLException {
        return connection.setSavepoint();
    }

    public Savepoint setSavepoint(String p0) throws SQLException {
        return connection.setSavepoint(p0);
    }

    public void rollback(Savepoint p0) throws SQLException {
        connection.rollback(p0);
    }

    public void releaseSavepoint(Savepoint p0) throws SQLException {
        connection.releaseSavepoint(p0);
    }

    public Statement createStatement(int p0, int p1, int p2) throws SQLException {
        return connection.createStatement(p0, p1, p2);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException {
        return connection.prepareStatement(p0, p1, p2, p3);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException {
        return connection.prepareCall(p0, p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws SQLException {
        return connection.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException {
        return connection.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException {
        return connection.prepareStatement(p0, p1);
    }

    public Clob createClob() throws SQLException {
        return connection.createClob();
    }

    public Blob createBlob() throws SQLException {
        return connection.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return connection.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return connection.createSQLXML();
    }

    /**
     * Checks the wrapped connection; after close this throws, because the field is null.
     */
    public boolean isValid(int p0) throws SQLException {
        return connection.isValid(p0);
    }

    public void setClientInfo(String p0, String p1) throws SQLClientInfoException {
        connection.setClientInfo(p0, p1);
    }

    public void setClientInfo(Properties p0) throws SQLClientInfoException {
        connection.setClientInfo(p0);
    }

    public String getClientInfo(String p0) throws SQLException {
        return connection.getClientInfo(p0);
    }

    public Properties getClientInfo() throws SQLException {
        return connection.getClientInfo();
    }

    public Array createArrayOf(String p0, Object[] p1) throws SQLException {
        return connection.createArrayOf(p0, p1);
    }

    public Struct createStruct(String p0, Object[] p1) throws SQLException {
        return connection.createStruct(p0, p1);
    }

    /**
     * The schema set here persists on the pooled connection for later borrowers.
     */
    public void setSchema(String p0) throws SQLException {
        connection.setSchema(p0);
    }

    public String getSchema() throws SQLException {
        return connection.getSchema();
    }

    /**
     * abort closes the wrapped connection; a later close then finds it closed, and freeConnection
     * closes it instead of pooling it.
     */
    public void abort(Executor p0) throws SQLException {
        connection.abort(p0);
    }

    public void setNetworkTimeout(Executor p0, int p1) throws SQLException {
        connection.setNetworkTimeout(p0, p1);
    }

    public int getNetworkTimeout() throws SQLException {
        return connection.getNetworkTimeout();
    }

    /**
     * The wrapper does not report itself; unwrap and isWrapperFor go straight to the wrapped
     * connection.
     */
    public <T> T unwrap(Class<T> p0) throws SQLException {
        return connection.unwrap(p0);
    }

    public boolean isWrapperFor(Class<?> p0) throws SQLException {
        return connection.isWrapperFor(p0);
    }

}
