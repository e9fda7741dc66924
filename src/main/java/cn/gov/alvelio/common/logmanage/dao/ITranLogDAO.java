/*
 * Declares insert and lookup by log ID for data-exchange log records.
 */
package cn.gov.alvelio.common.logmanage.dao;

import cn.gov.alvelio.common.logmanage.vo.ITranLog;

import java.sql.SQLException;

public interface ITranLogDAO {
	public boolean addTranLog(ITranLog tLog) throws SQLException;

	public ITranLog findTranLogByID(String logID) throws SQLException;
}
