/*
 * Declares the operations for general log records: add, update, delete by ID, lookup by
 * application, log ID and move date, and fetching the next log sequence value for new IDs.
 */
package cn.gov.alvelio.common.logmanage.dao;

import cn.gov.alvelio.common.logmanage.vo.ILog;

import java.sql.Date;
import java.sql.SQLException;

public interface ILogDAO {
    public boolean addLog(ILog log) throws SQLException;

    public boolean updateLog(ILog log) throws SQLException;

    public boolean deleteLogByID(String logID) throws SQLException;

    public ILog findLogByID(String appID,
                            String logID, Date moveDate) throws SQLException;

    /**
     * 获取下一个SEQ_ID的值
     * @return long
     */
    public long fetchNextLogID() throws SQLException;
}
