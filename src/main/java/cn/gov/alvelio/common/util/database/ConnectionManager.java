/*
 * Opens a new JDBC connection on each call from the database settings read through CommonGlobals.
 */
package cn.gov.alvelio.common.util.database;

import cn.gov.alvelio.common.CommonGlobals;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 按 config_common.xml 中 database 节的参数取得数据库连接, 调用者用完后 close()。
 */
public class ConnectionManager {
  private static String driver = null;

  public static Connection getConnection() throws SQLException, ContextException {
    // The driver class is loaded only on the first successful call.
    if (driver == null) {
      driver = CommonGlobals.getProperty("database.Driver");
      try {
        Class.forName(driver);
      }
      catch (ClassNotFoundException e) {
        // Resetting to null makes the next call try to load the driver again.
        driver = null;
        throw new ContextException("ClassNotFoundException", e);
      }
    }
    // URL, user and password are read again on every call.
    return DriverManager.getConnection(CommonGlobals.getProperty("database.URL"),
        CommonGlobals.getProperty("database.User"),
        CommonGlobals.getProperty("database.Password"));
  }
}
