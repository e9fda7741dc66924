/*
 * Extends Log with the time a record was moved into history. All other properties and their
 * validation come from Log, and moveDate is stored unchecked.
 */
package cn.gov.alvelio.common.logmanage.vo.impl;

import cn.gov.alvelio.common.logmanage.vo.ITranLog;

import java.sql.Timestamp;

/**
 * 历史日志信息对象接口
 */
public class TranLog extends Log implements ITranLog {

    /** 移动到历史日志的时间 */
    private Timestamp moveDate;

    public TranLog() {
        super();
    }

    /**
     * 获取日志被移动到历史日志的时间
     *
     * @return Timestamp
     */
    public Timestamp getMoveDate() {
        return this.moveDate;
    }

    public void setMoveDate(Timestamp moveDate) {
        this.moveDate = moveDate;
    }

}
