/*
 * Exposes an application's id and its log retention period in days.
 */
package cn.gov.alvelio.common.logmanage.vo;

/**
 * 某业务应用日志配置对象接口
 */
public interface ILogConf {

    public String getAppID();

    public int getCfgTime();
}
