/*
 * Extends the log record with the time it was moved to history.
 */
package cn.gov.alvelio.common.logmanage.vo;

import java.sql.Timestamp;

/**
 * 历史日志信息对象接口
 */
public interface ITranLog extends ILog {

    public Timestamp getMoveDate();

    public void setMoveDate(Timestamp moveDate);
}
