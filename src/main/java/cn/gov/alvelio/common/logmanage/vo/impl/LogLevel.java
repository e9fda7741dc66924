/*
 * Defines five shared level constants ranked 0 to 4 (DEBUG, INFO, WARN, ERROR, FATAL), collects
 * them in BUILTIN_LEVELS in rank order, and offers a lookup from a level code to one of them. The
 * constructor rejects ranks outside 0 to 4 and substitutes "INFO" for a null code.
 */
package cn.gov.alvelio.common.logmanage.vo.impl;

import cn.gov.alvelio.common.logmanage.util.ConstantsUtil;
import cn.gov.alvelio.common.logmanage.vo.ILogLevel;

/**
 * 日志级别类型接口，支持Log4j的DEBUG、INFO、WARN、FATAL、ERROR5种级别
 */
public class LogLevel implements ILogLevel {

    public static final ILogLevel DEBUG_LEVEL
            = new LogLevel(0, "DEBUG");

    public static final ILogLevel INFO_LEVEL
            = new LogLevel(1, "INFO");

    public static final ILogLevel WARN_LEVEL
            = new LogLevel(2, "WARN");

    public static final ILogLevel ERROR_LEVEL
            = new LogLevel(3, "ERROR");

    public static final ILogLevel FATAL_LEVEL =
            new LogLevel(4, "FATAL");

    /**
     * Array position equals rank, and getLevelByCode reads this array by index.
     */
    public static final ILogLevel[] BUILTIN_LEVELS =
            new ILogLevel[]{
                    DEBUG_LEVEL, INFO_LEVEL, WARN_LEVEL, ERROR_LEVEL,
                    FATAL_LEVEL};

    public static ILogLevel getLevelByCode(String code) {
        if (code == null)
            return null;
        // Finds the code's position in ConstantsUtil.LOG_LEVEL_CODE and returns the constant at
        // the same index in BUILTIN_LEVELS, so the two arrays must list levels in the same order.
        // A null or unmatched code yields null.
        for (int i = 0;
             i < ConstantsUtil.LOG_LEVEL_CODE.length; i++) {
            if (code.equals(ConstantsUtil.LOG_LEVEL_CODE[i])) {
                return BUILTIN_LEVELS[i];
            }
        }
        return null;
    }

    /** 日志级别 */
    private int level = 1;

    /**
     * 获取日志级别
     *
     * @return int
     */
    public int getLevel() {
        return level;
    }

    /* 级别代码 */
    private String code = "INFO";

    /**
     * 获取日志级别代码
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * 构造函数
     *
     * @param level int
     * @param code
     */
    public LogLevel(int level, String code) {
        if (level < 0 || level > 4) {
            throw new IllegalArgumentException("Invalid level " + level + ".");
        }
        this.level = level;
        if (code == null) {
            this.code = "INFO";
        } else {
            this.code = code;
        }

    }
}
