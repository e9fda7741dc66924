/*
 * Checked exception for failures when creating, loading or getting a ULogger; each of its four
 * constructors passes its message and cause straight to Exception.
 */
package cn.gov.alvelio.common.logmanage;

/**
 * 封装完成创建，装入，获得ULogger对象时的例外 
 */
public class ULoggerException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * 默认构造方法
     */
    public ULoggerException() {
        super();
    }

    /**
     * 字符串为参数的构造方法
     */
    public ULoggerException(String message) {
        super(message);
    }

    /**
     * 抛出参数异常的构造方法
     */
    public ULoggerException(Throwable cause) {
        super(cause);
    }

    /**
     * 字符串和抛出参数的构造方法
     */
    public ULoggerException(String message, Throwable cause) {
        super(message, cause);
    }
}
