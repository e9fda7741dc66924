/*
 * Holds shared constants for log management: log kinds, log level numbers with their code strings,
 * the page size and the system start date. The private constructor keeps the class from being
 * instantiated.
 */
package cn.gov.alvelio.common.logmanage.util;

//常量类
public final class ConstantsUtil
{
    private ConstantsUtil()
    {
    }

    public static final int SYSTEM_LOG = 0;
    public static final int OPERATION_LOG = 1;

    //日志级别
    public final static int DEBUG = 0;
    public final static String DEBUG_CODE = "DEBUG";
    /**
     * Levels count up from DEBUG, so each number is also the index of its code in LOG_LEVEL_CODE.
     * For example, WARN is 2 and LOG_LEVEL_CODE[2] is WARN_CODE.
     */
    public final static int INFO = DEBUG + 1;
    public final static String INFO_CODE = "INFO";
    public final static int WARN = INFO + 1;
    public final static String WARN_CODE = "WARN";
    public final static int ERROR = WARN + 1;
    public final static String ERROR_CODE = "ERROR";
    public final static int FATAL = ERROR + 1;
    public final static String FATAL_CODE = "FATAL";
    //调整日志级别常量
    public final static String[] LOG_LEVEL_CODE =
        {DEBUG_CODE, INFO_CODE, WARN_CODE, ERROR_CODE, FATAL_CODE};

    //分页用常量
    public final static String PAGE_SIZE = "10";

    //全系统启用的开始日期
    public final static String SYSTEM_BEGIN = "2006-08-01";
}
