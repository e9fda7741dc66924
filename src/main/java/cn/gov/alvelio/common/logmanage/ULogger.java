package cn.gov.alvelio.common.logmanage;

import cn.gov.alvelio.common.logmanage.log4j.ULogOR;
import cn.gov.alvelio.common.logmanage.vo.ILog;
import cn.gov.alvelio.common.logmanage.vo.impl.Log;
import cn.gov.alvelio.common.logmanage.vo.impl.LogLevel;

import java.sql.Timestamp;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * uLogger具体的日志管理类
 */
public final class ULogger {
    /**
     * Fully qualified name handed to log4j on every call, so caller location fields resolve to the
     * code that called ULogger and not to this wrapper.
     */
    private static String FQCN;

    /*
     * the logger
     */
    private final Logger logger;

    static {
        // ulogClass is still null here, so this always loads the class. FQCN must be set before
        // the first log call.
        FQCN = ((ULogger.ulogClass == null) ? (ulogClass =
                             classForName("cn.gov.alvelio.common.logmanage.ULogger")) : ULogger.ulogClass).getName();
        // Runs once, when this class loads, so every logger returned below sees the configured
        // hierarchy.
        if (!ULoggerConfigurator.isConfigured())
            ULoggerConfigurator.configure();
    }

    /**
     * @param name category
     */
    public static ULogger getULogger(String name) {
        return getULogger(name, false);
    }

    /**
     * @param name category
     * @param sysLog system log or not
     */
    public static synchronized ULogger getULogger(String name, boolean sysLog) {
        // Every call builds a new wrapper. log4j returns the same Logger for the same name, so
        // the sysLog file appender is attached to that shared logger only once.
        return new ULogger(name, sysLog);
    }

    /**
     * @param cls category
     */
    public static ULogger getULogger(Class cls) {
        // Unlike the String overload, this one defaults sysLog to true and attaches the file
        // appender.
        return getULogger(cls.getName(), true);
    }

    /**
     * @param cls category
     * @param sysLog system log or not
     */
    public static ULogger getULogger(Class cls, boolean sysLog) {
        return getULogger(cls.getName(), sysLog);
    }

    /*
     * private constructor
     */
    private ULogger(String name, boolean sysLog) {
        logger = Logger.getLogger(name);
        if (sysLog && logger.getAppender("ULoggerSysLog") == null) {
            RollingFileAppender appender = new RollingFileAppender();
            appender.setName("ULoggerSysLog");
            // Resolves to working directory plus separator plus ulogger.log, e.g.
            // /opt/app/ulogger.log. String.valueOf turns a null property into the text "null".
            appender.setFile(new StringBuffer(
                    String.valueOf(System.getProperty("user.dir"))).append(
                    System.getProperty("file.separator")).append("ulogger.log")
                    .toString());
            // Keeps ulogger.log and one backup, ulogger.log.1. At 20MB each, that is about 40MB on
            // disk at most.
            appender.setMaxBackupIndex(1);
            appender.setMaxFileSize("20MB");
            PatternLayout layout = new PatternLayout(
                    "%-5r [%t] %d %-5p %c %x - %m%n");
            // After the layout, ULogOR is registered as the renderer for ILog messages. The cast
            // requires the repository to be a log4j Hierarchy, or it throws ClassCastException.
            appender.setLayout(layout);
            ((Hierarchy) LogManager.getLoggerRepository()).addRenderer(
                    (iLogClass == null) ? (iLogClass = classForName("cn.gov.alvelio.common.logmanage.vo.ILog"))
                                      :iLogClass, new ULogOR());
            // Opens the file with the settings above, so it must come after setFile, the size
            // limits and setLayout.
            appender.activateOptions();
            logger.addAppender(appender);
        }
    }

    /**
     * @param obj
     */
    public void debug(ILog obj) {
        // Overwrites level and date on the caller's object. A null message is still passed on to
        // log4j.
        if (obj != null) {
            obj.setLevel(LogLevel.DEBUG_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.DEBUG, obj, null);
    }

    /**
     * @param obj
     * @param thrown
     */
    public void debug(ILog obj, Throwable thrown) {
        if (obj != null) {
            obj.setLevel(LogLevel.DEBUG_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.DEBUG, obj, thrown);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     */
    public void debug(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg) {
        // The int picks from LogLevel.BUILTIN_LEVELS. debug through fatal pass 0 to 4, so the
        // array must hold at least five entries in that order.
        logger.log(FQCN, Level.DEBUG, createLog(0,
                moduleID, userID, userIP, accessURL, operation, msg), null);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     * @param thrown
     */
    public void debug(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg, Throwable thrown) {
        logger.log(FQCN, Level.DEBUG, createLog(0,
                moduleID, userID, userIP, accessURL, operation, msg), thrown);
    }

    /**
     * @return boolean
     */
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /**
     * @param obj
     */
    public void info(ILog obj) {
        if (obj != null) {
            obj.setLevel(LogLevel.INFO_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.INFO, obj, null);
    }

    /**
     * @param obj
     * @param thrown
     */
    public void info(ILog obj, Throwable thrown) {
        if (obj != null) {
            obj.setLevel(LogLevel.INFO_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.INFO, obj, thrown);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     */
    public void info(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg) {
        // Only this overload also prints start and end timestamps to standard output around the
        // log call.
        System.out.println(new StringBuffer("---Timmer 1 SeleInfoByID start= ").append(
                new Timestamp(System.currentTimeMillis()).toString()).toString());
        logger.log(FQCN, Level.INFO, createLog(1,
                moduleID, userID, userIP, accessURL, operation, msg), null);
        System.out.println(new StringBuffer("---Timmer 1 SeleInfoByID end= ").append(
                new Timestamp(System.currentTimeMillis()).toString()).toString());
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     * @param thrown
     */
    public void info(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg, Throwable thrown) {
        logger.log(FQCN, Level.INFO, createLog(1,
                moduleID, userID, userIP, accessURL, operation, msg), thrown);
    }

    /**
     * @return boolean
     */
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    /**
     * @param obj
     */
    public void warn(ILog obj) {
        if (obj != null) {
            obj.setLevel(LogLevel.WARN_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.WARN, obj, null);
    }

    /**
     * @param obj
     * @param thrown
     */
    public void warn(ILog obj, Throwable thrown) {
        if (obj != null) {
            obj.setLevel(LogLevel.WARN_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.WARN, obj, thrown);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     */
    public void warn(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg) {
        logger.log(FQCN, Level.WARN, createLog(2,
                moduleID, userID, userIP, accessURL, operation, msg), null);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     * @param thrown
     */
    public void warn(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg, Throwable thrown) {
        logger.log(FQCN, Level.WARN, createLog(2,
                moduleID, userID, userIP, accessURL, operation, msg), thrown);
    }

    /**
     * @return boolean
     */
    public boolean isWarnEnabled() {
        // log4j 1.2 Logger has no isWarnEnabled or isErrorEnabled, hence isEnabledFor.
        return logger.isEnabledFor(Level.WARN);
    }

    /**
     * @param obj
     */
    public void error(ILog obj) {
        if (obj != null) {
            obj.setLevel(LogLevel.ERROR_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.ERROR, obj, null);
    }

    /**
     * @param obj
     * @param thrown
     */
    public void error(ILog obj, Throwable thrown) {
        if (obj != null) {
            obj.setLevel(LogLevel.ERROR_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.ERROR, obj, thrown);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     */
    public void error(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg) {
        logger.log(FQCN, Level.ERROR, createLog(3,
                moduleID, userID, userIP, accessURL, operation, msg), null);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     * @param thrown
     */
    public void error(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg, Throwable thrown) {
        logger.log(FQCN, Level.ERROR, createLog(3,
                moduleID, userID, userIP, accessURL, operation, msg), thrown);
    }

    /**
     * @return boolean
     */
    public boolean isErrorEnabled() {
        return logger.isEnabledFor(Level.ERROR);
    }

    /**
     * @param obj
     */
    public void fatal(ILog obj) {
        if (obj != null) {
            obj.setLevel(LogLevel.FATAL_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.FATAL, obj, null);
    }

    /**
     * @param obj
     * @param thrown
     */
    public void fatal(ILog obj, Throwable thrown) {
        if (obj != null) {
            obj.setLevel(LogLevel.FATAL_LEVEL);
            obj.setDate(new Timestamp(System.currentTimeMillis()));
        }
        logger.log(FQCN, Level.FATAL, obj, thrown);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     */
    public void fatal(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg) {
        logger.log(FQCN, Level.FATAL, createLog(4,
                moduleID, userID, userIP, accessURL, operation, msg), null);
    }

    /**
     * @param moduleID
     * @param userID
     * @param userIP
     * @param accessURL
     * @param operation
     * @param msg
     * @param thrown
     */
    public void fatal(String moduleID, String userID, String userIP,
            String accessURL, String operation, String msg, Throwable thrown) {
        logger.log(FQCN, Level.FATAL, createLog(4,
                moduleID, userID, userIP, accessURL, operation, msg), thrown);
    }

    /**
     * @return boolean
     */
    public boolean isFatalEnabled() {
        return logger.isEnabledFor(Level.FATAL);
    }

    /*
     * help function
     */
    private ILog createLog(int level, String moduleID, String userID,
                           String userIP, String accessURL, String operation,
                           String msg) {

        // Fresh record per call. The ID is always the empty string and the date is taken when the
        // record is built.
        ILog log = new Log();
        log.setID("");
        log.setDate(new Timestamp(System.currentTimeMillis()));
        log.setLevel(LogLevel.BUILTIN_LEVELS[level]);
        log.setUserID(userID);
        log.setUserIP(userIP);
        log.setUserURL(accessURL);
        log.setModuleID(moduleID);
        log.setOprType(operation);
        log.setMessage(msg);
        return log;
    }

    /**
     * Filled lazily by the ternaries above. If two threads race, each just loads the same class
     * again.
     */
    static Class ulogClass;
    static Class iLogClass;

    /**
     * 获得Java的Reflect类，未找到时抛异常
     * 
     * @param className String
     * @throws NoClassDefFoundError Class
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an Error, so it can be used inside static
        // initialisers and expressions.
        Class cls = null;
        try {
            cls = Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return cls;
    }

}
