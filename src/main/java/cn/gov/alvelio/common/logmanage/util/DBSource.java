/*
 * Carries the settings for a database connection: user name, password, database name, server IP, a
 * port field and a driver class name. It is a plain bean. Every field starts null and changes only
 * through its setter, and nothing here validates the values or opens a connection.
 */
package cn.gov.alvelio.common.logmanage.util;

/**
 * property of permanent info for database connection.
 */
public class DBSource {

  private String userName = null;
  private String userPass = null;
  private String database = null;
  private String serverIP = null;
  private String dbIDPort = null;
  /**
   * This is only the class name as a string; nothing here loads the driver.
   */
  private String drvClass = null;

  public DBSource() {
  }

  public String getUserName() {
    return userName;
  }
  public void setUserName(String userName) {
      this.userName = userName;
  }

  public String getUserPass() {
      return userPass;
  }
  public void setUserPass(String userPass) {
      this.userPass = userPass;
  }
  public String getDatabase() {
      return database;
  }

  public void setDatabase(String database) {
      this.database = database;
  }
  public String getServerIP() {
      return serverIP;
  }
  public void setServerIP(String serverIP) {
      this.serverIP = serverIP;
  }

  public String getDBIDPort() {
      return dbIDPort;
  }
  public void setDBIDPort(String dbIDPort) {
      this.dbIDPort = dbIDPort;
  }

  public String getDrvClass() {
      return drvClass;
  }
  public void setDrvClass(String drvClass) {
      this.drvClass = drvClass;
  }

}
