/*
 * Stores and reads per-application log configuration rows in a table shared by all applications,
 * with two columns: the application ID and a configured time. The constructor describes the table
 * as ITable metadata, then derives the insert and update SQL fragments from that column list once.
 * The protected hooks give the AbstractDAO base those fragments, the row mapping, the parameter
 * binding and LogDBManager connections. The public ILogConfDAO methods all key on the application
 * ID column.
 */
package cn.gov.alvelio.common.logmanage.dao.impl;

import cn.gov.alvelio.common.db.AbstractDAO;
import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.ITable;
import cn.gov.alvelio.common.db.IUKeyGroup;
import cn.gov.alvelio.common.db.impl.Column;
import cn.gov.alvelio.common.db.impl.Table;
import cn.gov.alvelio.common.db.impl.UKeyGroup;
import cn.gov.alvelio.common.logmanage.ctrl.LogDBManager;
import cn.gov.alvelio.common.logmanage.dao.ILogConfDAO;
import cn.gov.alvelio.common.logmanage.vo.ILogConf;
import cn.gov.alvelio.common.logmanage.vo.impl.LogConf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LogConfDAO extends AbstractDAO implements ILogConfDAO {
    public static final int COL_APP_ID = 0;

    public static final int COL_CFG_TIME = 1;

    public static final String[] COL_NAMES = {
            "YW_ID",
            "CFG_TIME"};

    /**
     * Column types, matched to COL_NAMES by position; the two arrays must keep the same length and
     * order.
     */
    public static final int[] COL_TYPES = { 1, 0 };

    public static final String UK_APP_ID = "UK_APP_ID";

    // 构建数据库查询SQL：select子句
    protected String selectSQL() {
        String sql = "*";
        return sql;
    }

    // 构建数据库查询SQL：insert子句
    // 赋值在初始化动做完成
    private String insertSQL = "";

    protected String insertSQL() {
        return insertSQL;
    }

    // 构建数据库查询SQL：update子句
    // 赋值在初始化动做完成
    private String updateSQL = "";

    protected String updateSQL() {
        return updateSQL;
    }

    private ITable table = null;

    public LogConfDAO(String appID) {
        // A null appID is rejected here, even though the table name does not depend on it.
        String tableName = (appID == null) ? null : LogDBManager._INSTANCE
                .getLogConfTableName(appID);
        if ((tableName == null) || tableName.length() == 0)
            throw new IllegalArgumentException("Invalid table name.");

        table = new Table(tableName);

        // Columns are added in COL_NAMES order, which fixes the column order of the generated SQL
        // and so the parameter positions used in populateData.
        for (int i = 0; i < COL_NAMES.length; i++) {
            IColumn col = new Column(tableName, COL_NAMES[i], COL_TYPES[i]);
            table.addColumn(col);

            // YW_ID is the only column flagged as primary key and made non-null; it also gets its
            // own unique-key group below.
            if (col.getColName().equals(COL_NAMES[COL_APP_ID])) {
                col.setPKey(true);
                col.setCanBeNull(false);
            }
            if (col.getColName().equals(COL_NAMES[COL_APP_ID])) {
                // 唯一约束组
                IUKeyGroup uKeyGrp = new UKeyGroup(tableName, UK_APP_ID);
                uKeyGrp.addUKeyCol(col);
                table.addUKeyGrp(uKeyGrp);
            }

            if (col.getColName().equals(COL_NAMES[COL_CFG_TIME])) {
                col.setCanBeNull(false);
            }
        }

        // Both builders read getTable(), so they must run after the column loop has filled the
        // table.
        buildInsertSQL();
        buildUpdateSQL();
    }

    /**
     * With the two columns this yields "(YW_ID,CFG_TIME) VALUES(?,?)": the column names
     * comma-joined, then one placeholder per column.
     */
    private void buildInsertSQL() {
        IColumn[] cols = this.getTable().getColumns();
        insertSQL = "(";
        for (int i = 0; i < cols.length; i++) {
            insertSQL = new StringBuffer().append(insertSQL).append(
                    cols[i].getColName()).toString();
            if (i < (cols.length - 1))
                insertSQL = new StringBuffer().append(insertSQL)
                        .append(",").toString();
        }
        insertSQL = new StringBuffer().append(insertSQL).append(
                ") VALUES(").toString();
        for (int i = 0; i < cols.length; i++) {
            insertSQL = new StringBuffer().append(insertSQL).append(
                    "?").toString();
            if (i < (cols.length - 1))
                insertSQL = new StringBuffer().append(insertSQL)
                        .append(",").toString();
        }
        insertSQL = new StringBuffer().append(insertSQL).append(
                ")").toString();
    }

    /**
     * Appends onto the field's initial empty string, giving "YW_ID=?,CFG_TIME=?" for the two
     * columns; it relies on running once per instance.
     */
    private void buildUpdateSQL() {
        IColumn[] cols = this.getTable().getColumns();
        for (int i = 0; i < cols.length; i++) {
            updateSQL = new StringBuffer().append(updateSQL).append(
                    cols[i].getColName()).append("=?").toString();
            if (i < (cols.length - 1))
                updateSQL = new StringBuffer().append(updateSQL)
                        .append(",").toString();
        }
    }

    /**
     * Connection
     * 
     * @return Connection
     */
    protected Connection getConnection() throws SQLException {
        return LogDBManager._INSTANCE.getConnection();
    }

    protected void closeConnection(Connection conn) throws SQLException {
        LogDBManager._INSTANCE.closeConnection(conn);
    }

    /**
     * Maps a result row back to a LogConf built from YW_ID, with CFG_TIME read as an int.
     */
    protected Object retrieveData(ResultSet result) throws SQLException {
        String moduleID = result.getString(COL_NAMES[COL_APP_ID]);
        LogConf conf = new LogConf(moduleID);
        conf.setCfgTime(result.getInt(COL_NAMES[COL_CFG_TIME]));
        return conf;
    }

    /**
     * Binds the application ID to the first placeholder and the time to the second, matching the
     * column order of insertSQL.
     */
    protected void populateData(PreparedStatement statement, Object obj)
    throws SQLException {
        ILogConf conf = (ILogConf) obj;
        statement.setString(1, conf.getAppID());
        statement.setInt(2, conf.getCfgTime());
    }

    public ITable getTable() {
        return table;
    }

    public boolean addConf(ILogConf conf) throws SQLException {
        return this.insertVO(conf);
    }

    public boolean updateConf(ILogConf conf) throws SQLException {
        // The key value is the conf's own application ID, so the row updated is the one with that
        // ID.
        return this.updateVOByPKeys(table.getPKeyGrp(), new Object[] { conf
                .getAppID() }, conf);
    }

    public boolean deleteConfByAppID(String appID) throws SQLException {
        return this.deleteVOByPKeys(table.getPKeyGrp(), new Object[] { appID });
    }

    public int findConfTimeByAppID(String appID) throws SQLException {
        ILogConf conf = (ILogConf) this.findVOByPKeys(table.getPKeyGrp(),
                new Object[] { appID });
        // A missing row yields -1, which callers must tell apart from a stored time.
        if (conf == null)
            return -1;
        return conf.getCfgTime();
    }
}
