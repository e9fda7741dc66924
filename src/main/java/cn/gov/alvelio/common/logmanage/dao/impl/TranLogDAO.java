/*
 * Stores and reads data-exchange log records in a table named per application, one row per log
 * entry keyed by LOG_ID. The constructor resolves the table name through LogDBManager, describes
 * the eleven columns as ITable metadata and derives the insert and update SQL fragments from them
 * once. retrieveData and populateData convert between rows and ITranLog objects in the same column
 * order. The public methods hand inserts and ID lookups to the AbstractDAO base.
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
import cn.gov.alvelio.common.logmanage.dao.ITranLogDAO;
import cn.gov.alvelio.common.logmanage.vo.ITranLog;
import cn.gov.alvelio.common.logmanage.vo.impl.LogLevel;
import cn.gov.alvelio.common.logmanage.vo.impl.TranLog;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TranLogDAO extends AbstractDAO implements ITranLogDAO {
    public static final int COL_LOG_ID = 0;

    public static final int COL_LOG_TIME = 1;

    public static final int COL_MODULE_ID = 2;

    public static final int COL_LOG_TYPE = 3;

    public static final int COL_LOG_CLASS = 4;

    public static final int COL_LOG_LEVEL = 5;

    public static final int COL_USER_ID = 6;

    public static final int COL_USER_IP = 7;

    public static final int COL_URL = 8;

    public static final int COL_MESSAGE = 9;

    public static final int COL_MOVE_TIME = 10;

    /**
     * Order matters: the COL_ indexes above, the generated SQL and the parameter positions in
     * populateData all follow this array.
     */
    public static final String[] COL_NAMES = { "LOG_ID", "LOG_TIME",
            "MODULE_ID", "LOG_TYPE", "LOG_CLASS", "LOG_LEVEL", "USER_ID",
            "USER_IP", "URL", "MESSAGE", "MOVE_TIME" };

    /**
     * Column types, matched to COL_NAMES by position.
     */
    public static final int[] COL_TYPES = { 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 2 };

    public static final String UK_LOG_ID = "UK_LOG_ID";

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

    /**
     * Kept only to stamp records as they are read, since no column holds the application ID.
     */
    private String appID = null;

    private ITable table = null;

    public TranLogDAO(String appID) {
        // For appID "07" the table is Log_DATA_YW07_H; a null appID is rejected.
        String tableName = (appID == null) ? null : LogDBManager._INSTANCE
                .getTranLogTableName(appID);
        if ((tableName == null) || tableName.length() == 0)
            throw new IllegalArgumentException("Invalid table name.");

        this.appID = appID;
        table = new Table(tableName);

        for (int i = 0; i < COL_NAMES.length; i++) {
            IColumn col = new Column(tableName, COL_NAMES[i], COL_TYPES[i]);
            table.addColumn(col);

            // LOG_ID is the only column flagged as primary key and made non-null; it also gets its
            // own unique-key group below.
            if (col.getColName().equals(COL_NAMES[COL_LOG_ID])) {
                col.setPKey(true);
                col.setCanBeNull(false);
            }
            if (col.getColName().equals(COL_NAMES[COL_LOG_ID])) {
                // 唯一约束组
                IUKeyGroup uKeyGrp = new UKeyGroup(tableName, UK_LOG_ID);
                uKeyGrp.addUKeyCol(col);
                table.addUKeyGrp(uKeyGrp);
            }
        }
        // These must follow the column loop, since both builders read the columns back through
        // getTable().
        buildInsertSQL();
        buildUpdateSQL();
    }

    /**
     * Produces "(LOG_ID,LOG_TIME,...,MOVE_TIME) VALUES(?,...,?)" with eleven placeholders, one per
     * column, in COL_NAMES order.
     */
    private void buildInsertSQL() {
        IColumn[] cols = this.getTable().getColumns();
        insertSQL = "(";
        for (int i = 0; i < cols.length; i++) {
            insertSQL = new StringBuffer().append(insertSQL).append(
                    cols[i].getColName()).toString();
            if (i < (cols.length - 1))
                insertSQL = new StringBuffer().append(insertSQL).append(",")
                        .toString();
        }
        insertSQL = new StringBuffer().append(insertSQL)
                .append(") VALUES(")
                .toString();
        for (int i = 0; i < cols.length; i++) {
            insertSQL = new StringBuffer().append(insertSQL).append("?")
                    .toString();
            if (i < (cols.length - 1))
                insertSQL = new StringBuffer().append(insertSQL).append(",")
                        .toString();
        }
        insertSQL = new StringBuffer().append(insertSQL).append(")").toString();
    }

    /**
     * Appends onto the field's initial empty string, giving "LOG_ID=?,LOG_TIME=?,...,MOVE_TIME=?";
     * it relies on running once per instance.
     */
    private void buildUpdateSQL() {
        IColumn[] cols = this.getTable().getColumns();
        for (int i = 0; i < cols.length; i++) {
            updateSQL = new StringBuffer().append(updateSQL).append(
                    cols[i].getColName()).append("=?").toString();
            if (i < (cols.length - 1))
                updateSQL = new StringBuffer().append(updateSQL).append(",")
                        .toString();
        }
    }

    /**
     * Builds an ITranLog from one row, reading LOG_TIME and MOVE_TIME as timestamps and attaching
     * this DAO's appID.
     */
    protected Object retrieveData(ResultSet result) throws SQLException {
        ITranLog tLog = new TranLog();
        tLog.setAppID(appID);
        tLog.setID(result.getString(COL_NAMES[COL_LOG_ID]));
        tLog.setDate(result.getTimestamp(COL_NAMES[COL_LOG_TIME]));
        tLog.setModuleID(result.getString(COL_NAMES[COL_MODULE_ID]));
        tLog.setOprType(result.getString(COL_NAMES[COL_LOG_TYPE]));
        tLog.setJClass(result.getString(COL_NAMES[COL_LOG_CLASS]));
        // The stored level code is turned back into a LogLevel, the inverse of the getCode() call
        // in populateData.
        String code = result.getString(COL_NAMES[COL_LOG_LEVEL]);
        tLog.setLevel(LogLevel.getLevelByCode(code));
        tLog.setUserID(result.getString(COL_NAMES[COL_USER_ID]));
        tLog.setUserIP(result.getString(COL_NAMES[COL_USER_IP]));
        tLog.setUserURL(result.getString(COL_NAMES[COL_URL]));
        tLog.setMessage(result.getString(COL_NAMES[COL_MESSAGE]));
        tLog.setMoveDate(result.getTimestamp(COL_NAMES[COL_MOVE_TIME]));

        // The display fields get the raw module ID, log type and user ID; no name lookup happens
        // here.
        tLog.setModuleName(result.getString(COL_NAMES[COL_MODULE_ID]));
        tLog.setLogType(result.getString(COL_NAMES[COL_LOG_TYPE]));
        tLog.setUserName(result.getString(COL_NAMES[COL_USER_ID]));

        return tLog;
    }

    /**
     * Parameter positions 1 to 11 must line up with COL_NAMES, since insertSQL lists the columns
     * in that order.
     */
    protected void populateData(PreparedStatement statement, Object obj)
            throws SQLException {
        ITranLog tLog = (ITranLog) obj;
        statement.setString(1, tLog.getID());
        statement.setTimestamp(2, tLog.getDate());
        statement.setString(3, tLog.getModuleID());
        statement.setString(4, tLog.getOprType());
        statement.setString(5, tLog.getJClass());
        // A null level is stored as a null code instead of causing a NullPointerException.
        statement.setString(6, (tLog.getLevel() == null ? null : tLog
                .getLevel().getCode()));
        statement.setString(7, tLog.getUserID());
        statement.setString(8, tLog.getUserIP());
        statement.setString(9, tLog.getUserURL());
        statement.setString(10, tLog.getMessage());
        statement.setTimestamp(11, tLog.getMoveDate());
    }

    public ITable getTable() {
        return table;
    }

    public boolean addTranLog(ITranLog tLog) throws SQLException {
        return this.insertVO(tLog);
    }

    public ITranLog findTranLogByID(String id) throws SQLException {
        // Returns whatever the base lookup yields for that key, cast to ITranLog; no null handling
        // is added.
        ITranLog tLog = (ITranLog) this.findVOByPKeys(table.getPKeyGrp(),
                new Object[] { id });
        return tLog;
    }

    /**
     * Resolves a user ID to a name through UserControlImpl. If findUser returns null, the ID
     * itself is returned. If it throws, the trace is printed and the name of the empty UserInfo
     * created first is returned.
     */
    private String getUserName(String userID) {
        // UserId UserName
        UserInfo userInfo = new UserInfo();
        UserControlImpl userControl = new UserControlImpl();

        try {
            userInfo = userControl.findUser(userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfo != null) {
            return userInfo.getUserName();
        }
        return userID;
    }

    protected Connection getConnection() throws SQLException {
        return LogDBManager._INSTANCE.getConnection();
    }

    protected void closeConnection(Connection conn) throws SQLException {
        LogDBManager._INSTANCE.closeConnection(conn);
    }
}
