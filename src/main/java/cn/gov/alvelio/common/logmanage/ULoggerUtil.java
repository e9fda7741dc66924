/*
 * Gives query access to three stores for one application: ordinary log records, transaction log
 * records, and per-application log retention settings. getInstance is the only way to get an
 * object, because the constructor is private. It builds one instance per application ID and keeps
 * it in a static map, so the three DAO fields are set before any query runs. Each query method
 * looks up a table column by name, wraps it with a value (and sometimes a comparator) in SQLParam
 * objects, and passes them to the matching DAO. A SQLException from the DAO comes back as a
 * ULoggerException. The retention methods read the current setting first, then decide whether to
 * insert a new setting or update the existing one.
 */
package cn.gov.alvelio.common.logmanage;

import cn.gov.alvelio.common.db.IColumn;
import cn.gov.alvelio.common.db.ISQLParam;
import cn.gov.alvelio.common.db.impl.SQLParam;
import cn.gov.alvelio.common.logmanage.ctrl.LogDAOFactory;
import cn.gov.alvelio.common.logmanage.dao.impl.LogConfDAO;
import cn.gov.alvelio.common.logmanage.dao.impl.LogDAO;
import cn.gov.alvelio.common.logmanage.dao.impl.TranLogDAO;
import cn.gov.alvelio.common.logmanage.vo.ILogLevel;
import cn.gov.alvelio.common.logmanage.vo.ITranLog;
import cn.gov.alvelio.common.logmanage.vo.impl.LogConf;

import java.sql.Date;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 日志查询工具类
 *
 */
public final class ULoggerUtil
{
    /**
     * 日志ID列名
     */
    public static final String ULOG_ID_PARAM = LogDAO.COL_NAMES[0];

    /**
     * 日志日期列名
     */
    public static final String ULOG_TIME_PARAM = LogDAO.COL_NAMES[1];

    /**
     * 日志所在模块ID列名
     */
    public static final String ULOG_MODULE_PARAM = LogDAO.COL_NAMES[3];

    /**
     * 日志类型列名
     */
    public static final String ULOG_TYPE_PARAM = LogDAO.COL_NAMES[4];

    /**
     * 日志类列名
     */
    public static final String ULOG_CLASS_PARAM = LogDAO.COL_NAMES[5];

    /**
     * 日志级别列名
     */
    public static final String ULOG_LEVEL_PARAM = LogDAO.COL_NAMES[6];

    /**
     * 操作用户列名
     */
    public static final String ULOG_USER_PARAM = LogDAO.COL_NAMES[7];

    /**
     * 用户IP地址列名
     */
    public static final String ULOG_IP_PARAM = LogDAO.COL_NAMES[8];

    /**
     * URL列名
     */
    public static final String ULOG_URL_PARAM = LogDAO.COL_NAMES[9];

    /**
     * 日志信息列名
     */
    public static final String ULOG_MESSAGE_PARAM = LogDAO.COL_NAMES[10];

    /**
     * 私有构造方法
     */
    private ULoggerUtil()
    {

    }

    /**
     * 日志DAO
     */
    private LogDAO logDAO = null;

    /**
     * 事务DAO
     */
    private TranLogDAO tranLogDAO = null;

    /**
     * 配置DAO
     */
    private LogConfDAO confDAO = null;

    /**
     * ULoggerUtil 缓冲
     */
    private static HashMap utils = new HashMap();

    /**
     * 得到ULoggerUtil实例
     *
     * @param appID
     *            程序ID
     * @return ULoggerUtil实例
     */
    public static synchronized ULoggerUtil getInstance(String appID)
    {
        // A null or empty ID is rejected before the cache is touched, so the map never holds an
        // entry under such a key.
        if ((appID == null) || (appID.length() == 0)) {
            throw new IllegalArgumentException("Invalid application id");
        }

        // The same application ID always gets back the same cached instance, so its DAOs are
        // created only once per ID. The method is synchronized, so concurrent first calls cannot
        // both build and store an instance.
        Object existingUtil = utils.get(appID);

        if (existingUtil != null) {
            return (ULoggerUtil) existingUtil;
        }
        ULoggerUtil util = new ULoggerUtil();
        // The factory results are cast to the concrete DAO classes, so a factory that returns
        // another implementation fails here with a ClassCastException.
        util.logDAO = (LogDAO) LogDAOFactory._INSTANCE.createLogDAO(appID);
        util.tranLogDAO = (TranLogDAO) LogDAOFactory._INSTANCE.createTranLogDAO(appID);
        util.confDAO = (LogConfDAO) LogDAOFactory._INSTANCE.createLogConfDAO(appID);
        // The instance is cached only after all three DAOs are created, so if the factory throws,
        // nothing is stored and the next call for that ID tries again.
        utils.put(appID, util);
        return util;
    }

    /**
     * 查找指定操作方式的日志信息列表
     *
     * @param oprType
     *            操作方式
     * @return 指定操作方式的日志信息列表
     */
    public List findLogsByOprType(String oprType) throws ULoggerException
    {
        // Operation-type lookups use index 4 of LogDAO.COL_NAMES, the same column as
        // ULOG_TYPE_PARAM. The transaction variant uses index 3 of TranLogDAO's own column list.
        IColumn col = logDAO.getTable().getColumn(LogDAO.COL_NAMES[4]);
        // The two-argument SQLParam takes no comparator, so the DAO applies its own default
        // comparison between the column and the value.
        ISQLParam param = new SQLParam(col, oprType);
        List logs = null;

        try {
            logs = logDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    /**
     * 查找指定日期的日志信息列表
     *
     * @param date
     *            日期
     * @return 指定日期的日志信息列表
     */
    public List findLogsByDate(Date date) throws ULoggerException
    {
        // Filters on the column at index 1, which is also exposed as ULOG_TIME_PARAM, using the
        // given java.sql.Date as the value.
        IColumn col = logDAO.getTable().getColumn(LogDAO.COL_NAMES[1]);
        ISQLParam param = new SQLParam(col, date);
        List logs = null;

        try {
            logs = logDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    /**
     * 查找指定级别的日志信息列表
     *
     * @param level
     *            日志级别
     * @return 指定级别的日志信息列表
     */
    public List findLogsByLevel(ILogLevel level) throws ULoggerException
    {
        IColumn col = logDAO.getTable().getColumn(LogDAO.COL_NAMES[6]);
        // The level is stored by its code, so the query compares the level column against
        // level.getCode(). A null level passes a null value to SQLParam instead of throwing here.
        ISQLParam param = new SQLParam(col, level == null ? null : level
                .getCode());
        List logs = null;

        try {
            logs = logDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    /**
     * 查找指定用户的日志信息列表
     *
     * @param userID
     *            用户ID
     * @return 指定用户ID的日志信息列表
     */
    public List findLogsByUserID(String userID) throws ULoggerException
    {
        IColumn col = logDAO.getTable().getColumn(LogDAO.COL_NAMES[7]);
        ISQLParam param = new SQLParam(col, userID);
        List logs = null;

        try {
            logs = logDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    /**
     * 根据条件找到日志信息列表
     *
     * @param cond
     *            条件表达式
     * @return 符合条件的日志信息列表
     */
    public List findLogsByCond(String cond) throws ULoggerException
    {
        List logs = null;

        try {
            // The condition string goes to the DAO unchanged and is not checked here, so the
            // caller must supply an expression the DAO's query can accept.
            logs = logDAO.findVOsByGeneralCond(cond);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    /**
     * 根据多个参数查询日志.
     *
     * @param lParams
     *            目标表字段名数组
     * @param comparators
     *            目标表字段相关操作比较语句数组
     * @param lValues
     *            目标表字段值数组
     * @return 符合所有参数条件的日志列表
     */
    public List findLogsByParams(String[] lParams, String[] comparators,
                                 Object[] lValues) throws ULoggerException
    {
        // Names and values are paired by index, so their lengths must match. For example, 2 names
        // with 3 values throws IllegalArgumentException before any column lookup. The comparators
        // array is allowed to be null or shorter.
        if ((lParams == null) || (lValues == null)
                || (lParams.length != lValues.length)) {
            throw new IllegalArgumentException("Invalid parameter");
        }
        ISQLParam[] params = new ISQLParam[lParams.length];

        for (int i = 0; i < lParams.length; i++) {
            // A comparator is used only where one exists at the same index. With 3 names and
            // comparators of length 1, entry 0 gets comparators[0], and entries 1 and 2 fall
            // through to the default form below.
            if ((comparators != null) && (i < comparators.length)) {
                params[i] = new SQLParam(logDAO.getTable().getColumn(lParams[i]),
                        comparators[i], lValues[i]);
            } else {
                // Used for every entry when comparators is null, and for every index past the end
                // of the comparators array.
                params[i] = new SQLParam(logDAO.getTable().getColumn(lParams[i]),
                        lValues[i]);
            }
        }
        List logs = null;

        try {
            logs = logDAO.findVOsByParams(params);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    /**
     * 根据多个参数查询日志.
     *
     * @param lParams
     *            目标表字段数组
     * @param lValues
     *            目标表字段值数组
     * @return 符合所有参数条件的日志列表
     */
    public List findLogsByParams(String[] lParams, Object[] lValues)
            throws ULoggerException
    {
        if ((lParams == null) || (lValues == null)
                || (lParams.length != lValues.length)) {
            throw new IllegalArgumentException("Invalid parameter");
        }
        ISQLParam[] params = new ISQLParam[lParams.length];

        for (int i = 0; i < lParams.length; i++) {
            // Every column name is resolved against the log table. The DAO receives all the
            // parameters together in one array, which the method's own comment describes as
            // conditions that must all hold.
            params[i] = new SQLParam(logDAO.getTable().getColumn(lParams[i]),
                    lValues[i]);
        }
        List logs = null;

        try {
            logs = logDAO.findVOsByParams(params);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    ///////////////////////////////////////////////////////
    // 事务日志查找功能
    ///////////////////////////////////////////////////////
    /**
     * 根据ID查找系统事务日志信息
     *
     * @param id
     *            系统事务ID
     * @return 系统事务日志信息
     */
    public ITranLog findTranLogByID(String id) throws ULoggerException
    {
        ITranLog tranLog = null;

        try {
            // Looks up a single record by ID through the transaction DAO, and returns whatever
            // that DAO returns when no record matches.
            tranLog = tranLogDAO.findTranLogByID(id);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLog;
    }

    /**
     * 查找指定操作方式的事务日志信息列表
     *
     * @param oprType
     *            操作方式
     * @return 指定操作方式的事务日志信息列表
     */
    public List findTranLogsByOprType(String oprType) throws ULoggerException
    {
        // Transaction logs use TranLogDAO.COL_NAMES, whose positions differ from LogDAO's. Here
        // operation type is index 3, while the log table uses index 4.
        IColumn col = tranLogDAO.getTable().getColumn(TranLogDAO.COL_NAMES[3]);
        ISQLParam param = new SQLParam(col, oprType);
        List tranLogs = null;

        try {
            tranLogs = tranLogDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLogs;
    }

    /**
     * 查找指定日期的事务日志信息列表
     *
     * @param date
     *            日期
     * @return 指定日期的事务日志信息列表
     */
    public List findTranLogsByDate(Date date) throws ULoggerException
    {
        IColumn col = tranLogDAO.getTable().getColumn(TranLogDAO.COL_NAMES[1]);
        ISQLParam param = new SQLParam(col, date);
        List tranLogs = null;

        try {
            tranLogs = tranLogDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLogs;
    }

    /**
     * 查找指定级别的事务日志信息列表
     *
     * @param level
     *            日志级别
     * @return 指定级别的事务日志信息列表
     */
    public List findTranLogsByLevel(ILogLevel level) throws ULoggerException
    {
        // In the transaction table the level column is at index 5 and the user column at index 6,
        // one position lower than the matching log-table indices 6 and 7.
        IColumn col = tranLogDAO.getTable().getColumn(TranLogDAO.COL_NAMES[5]);
        ISQLParam param = new SQLParam(col, level == null ? null : level
                .getCode());
        List tranLogs = null;

        try {
            tranLogs = tranLogDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLogs;
    }

    /**
     * 查找指定用户的事务日志信息列表
     *
     * @param userID
     *            用户ID
     * @return 指定用户ID的事务日志信息列表
     */
    public List findTranLogsByUserID(String userID) throws ULoggerException
    {
        // The user ID is compared as given, and a null ID is passed through to SQLParam unchanged.
        IColumn col = tranLogDAO.getTable().getColumn(TranLogDAO.COL_NAMES[6]);
        ISQLParam param = new SQLParam(col, userID);
        List tranLogs = null;

        try {
            tranLogs = tranLogDAO.findVOsByParams(new ISQLParam[]{param});
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLogs;
    }

    /**
     * 根据条件找到事务日志信息列表
     *
     * @param cond
     *            条件表达式
     * @return 符合条件的事务日志信息列表
     */
    public List findTranLogsByCond(String cond) throws ULoggerException
    {
        List tranLogs = null;

        try {
            // Works like findLogsByCond, but the free-form condition runs against the transaction
            // log table.
            tranLogs = tranLogDAO.findVOsByGeneralCond(cond);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLogs;
    }

    /**
     * 根据多个参数查询事务日志.
     *
     * @param lParams
     *            目标表字段数组
     * @param lValues
     *            目标表字段值数组
     * @return 符合所有参数条件的日志列表
     */
    public List findTranLogsByParams(String[] lParams, Object[] lValues)
            throws ULoggerException
    {
        // Same pairing rule as the log-table version: names and values must be non-null and of
        // equal length. Column names are resolved against the transaction table, not the log
        // table.
        if ((lParams == null) || (lValues == null)
                || (lParams.length != lValues.length)) {
            throw new IllegalArgumentException("Invalid parameter");
        }
        ISQLParam[] params = new ISQLParam[lParams.length];

        for (int i = 0; i < lParams.length; i++) {
            params[i] = new SQLParam(tranLogDAO.getTable().getColumn(lParams[i]),
                    lValues[i]);
        }
        List tranLogs = null;

        try {
            tranLogs = tranLogDAO.findVOsByParams(params);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return tranLogs;
    }

    /**
     * 根据多个参数查询事务日志.
     *
     * @param lParams
     *            目标表字段数组
     * @param comparators
     *            目标表字段相关操作比较语句数组
     * @param lValues
     *            目标表字段值数组
     * @return 符合所有参数条件的日志列表
     */
    public List findTranLogsByParams(String[] lParams, String[] comparators,
                                     Object[] lValues) throws ULoggerException
    {
        if ((lParams == null) || (lValues == null)
                || (lParams.length != lValues.length)) {
            throw new IllegalArgumentException("Invalid parameter");
        }
        ISQLParam[] params = new ISQLParam[lParams.length];

        for (int i = 0; i < lParams.length; i++) {
            // Same per-index rule as the log-table variant. A missing or short comparators array
            // makes the remaining entries use the default comparison.
            if ((comparators != null) && (i < comparators.length)) {
                params[i] = new SQLParam(tranLogDAO.getTable()
                        .getColumn(lParams[i]), comparators[i], lValues[i]);
            } else {
                params[i] = new SQLParam(tranLogDAO.getTable()
                        .getColumn(lParams[i]), lValues[i]);
            }
        }
        List logs = null;

        try {
            logs = tranLogDAO.findVOsByParams(params);
        } catch (SQLException e) {
            throw new ULoggerException("Database Error:" + e.getMessage(), e);
        }
        return logs;
    }

    ///////////////////////////////////////////////////////
    // 日志保留时间配置功能
    ///////////////////////////////////////////////////////
    /**
     * 根据程序ID查询该程序的日志保留时间
     *
     * @param appID
     *            程序ID
     * @return 该程序的日志保存期限（天数）
     */
    public int findCfgTimeByAppID(String appID) throws ULoggerException
    {
        // Only null is rejected here. An empty string is passed on to the DAO.
        if (appID == null) {
            throw new ULoggerException("Application ID is null");
        }

        // The result is whatever findConfTimeByAppID returns. setCfgTimeByAppID treats a negative
        // value from it as meaning no setting exists yet.
        int cfgTime = -1;

        try {
            cfgTime = confDAO.findConfTimeByAppID(appID);
        } catch (SQLException e) {
            // Only the message of the SQLException is carried over here, without passing the
            // exception as the cause.
            throw new ULoggerException("Database Error:" + e.getMessage());
        }
        return cfgTime;
    }

    /**
     * 设置程序的日志保留时间
     *
     * @param appID
     *            程序ID
     * @param dayNum
     *            保留天数
     * @return 操作是否成功
     */
    public boolean setCfgTimeByAppID(String appID, int dayNum)
            throws ULoggerException
    {
        if (appID == null) {
            throw new ULoggerException("Module ID is null");
        }
        // Retention must be at least one day. For example, 0 or -5 throws before any database
        // access.
        if (dayNum <= 0) {
            throw new ULoggerException("Invalid config time");
        }
        LogConf conf = new LogConf(appID);

        conf.setCfgTime(dayNum);
        // This read decides between insert and update. It also rethrows its own ULoggerException,
        // for example on a database error, before any write is attempted.
        int oldTime = findCfgTimeByAppID(appID);

        try {
            // With dayNum 30: if the lookup returns -1, a new setting of 30 is added. If it
            // returns 7, the existing setting is updated to 30. The boolean comes straight from
            // the DAO call.
            if (oldTime < 0) {
                return confDAO.addConf(conf);
            } else {
                return confDAO.updateConf(conf);
            }
        } catch (SQLException e) {
            // The SQLException is kept as the cause, but the message carries only a fixed prefix,
            // not the database error text.
            throw new ULoggerException("Database Error:", e);
        }
    }

}
