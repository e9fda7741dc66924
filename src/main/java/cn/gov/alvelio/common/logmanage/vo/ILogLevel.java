/*
 * Exposes a log level as a numeric rank plus its text code.
 */
package cn.gov.alvelio.common.logmanage.vo;

/**
 * 日志级别类型对象接口
 */
public interface ILogLevel {

    public int getLevel();

    public String getCode();
}
