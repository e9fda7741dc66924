/*
 * Declares storage operations for per-application log configuration records, keyed by application
 * ID, whose lookup returns the stored configured time as an int.
 */
package cn.gov.alvelio.common.logmanage.dao;

import cn.gov.alvelio.common.logmanage.vo.ILogConf;

import java.sql.SQLException;

public interface ILogConfDAO{

  public boolean addConf(ILogConf flowLog) throws SQLException;

  public boolean updateConf(ILogConf flowLog) throws SQLException;

  public boolean deleteConfByAppID(String appID) throws SQLException;

  public int findConfTimeByAppID(String appID) throws SQLException;
}
