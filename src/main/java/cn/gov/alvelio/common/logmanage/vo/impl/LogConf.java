/*
 * Holds an application's log retention setting: a required non-empty application id fixed at
 * construction, and a number of days that starts at 730. The day count can be replaced only by a
 * positive value. A null or empty id, or a day count of zero or less, throws
 * IllegalArgumentException.
 */
package cn.gov.alvelio.common.logmanage.vo.impl;

import cn.gov.alvelio.common.logmanage.vo.ILogConf;

/**
 * 某业务应用的日志保存天数配置接口
 */
public class LogConf implements ILogConf {

    public LogConf(String appID) {
        if (appID == null || appID.length() == 0) {
            throw new IllegalArgumentException("App ID can not be null.");
        }
        this.appID = appID;
    }

    /** 业务标识 */
    private String appID;

    public String getAppID() {
        return appID;
    }

    /** 日志保存天数 */
    private int cfgTime = 730;

    public int getCfgTime() {
        return cfgTime;
    }

    /**
     * 设置日志保存天数
     *
     * @param cfgTime int
     */
    public void setCfgTime(int cfgTime) {
        if (cfgTime <= 0) {
            throw new IllegalArgumentException("Invalid parameter cfgTime");
        }
        this.cfgTime = cfgTime;
    }

}
