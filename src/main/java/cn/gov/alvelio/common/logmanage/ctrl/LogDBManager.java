/*
 * Supplies the log DAOs with JDBC connections and with the table and sequence names they work on.
 * A static flag in DataSourceType picks both the connection source and the main log table name, so
 * the two stay consistent. DAOs take a connection from getConnection and hand it back through
 * closeConnection.
 */
package cn.gov.alvelio.common.logmanage.ctrl;

import cn.gov.alvelio.common.util.database.ConnectionManager;
import cn.gov.alvelio.common.util.exception.ContextException;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class LogDBManager {
	public static final LogDBManager _INSTANCE = new LogDBManager();

	private static DataSource ds = null;
	
	private static String userName = null;
	private static String userPass = null;
	private static String database = null;
	private static String serverIP = null;
	private static String dbIDPort = null;
	private static String drvClass = null;

	private LogDBManager() {
	}

	/**
	 * 获取Connection
	 * @return SQL Connection
	 */
	public Connection getConnection() throws SQLException {
		Connection con = null;
		try {
			if(DataSourceType.bool){
				con = DBConnectionManager.getConnection();
			}else{
				con = ConnectionManager.getConnection();
			}
			// A null connection becomes an SQLException, so callers handle a single failure type.
			if (con == null) {
				throw new SQLException("database connect is null!");
			}
		} catch(SQLException e){
			throw e;
		} catch (ContextException e) {
			e.printStackTrace();
			throw new SQLException("database connect is null!", e);
		}
		return con;
	}

	/**
	 * 获取日志表的名字
	 * @param appID
	 * @return
	 */
	public String getLogTableName(String appID) {
		if(DataSourceType.bool){
			return "PT_LOGINFO";
		}else{
			return "LOG_DATA";
		}
	}

	/**
	 * 获取数据交换日志表的名字
	 * @param appID
	 * @return
	 */
	public String getTranLogTableName(String appID) {
		// For appID "07" this gives "Log_DATA_YW07_H", so each application gets its own
		// exchange-log table.
		return new StringBuffer("Log_DATA_YW").append(appID).append(
				"_H").toString();
	}

	/**
	 * 获取日志配置表的名字
	 * 
	 * @param appID
	 * @return
	 */
	public String getLogConfTableName(String appID) {
		// The appID is ignored, so every application shares one configuration table.
		return "LOG_CFG_TIME";
	}

	/**
	 * 获取日志顺序号的名字
	 * 
	 * @param appID
	 * @return
	 */
	public String getLogSeqName(String appID) {
		return "LOG_SEQ";
	}

	 public void closeConnection(Connection con)  throws SQLException{
         // A null connection is skipped, and close errors are printed rather than rethrown, so
         // callers never see a failed close.
         if(con != null){
             try {
                 con.close();
             } catch (SQLException ex) {
                 ex.printStackTrace();
             }
         }
     }
}
