/*
 * Holds one log record as a mutable bean behind ILog, with a no-argument constructor and a private
 * field per property. Most setters store the argument as given, but four check or transform it.
 * The id must be non-null and at most 16 characters, the numeric type must be 0 or 1, and the
 * operation type must pass OprType.validCode. The log type code is translated into a display label
 * before it is stored. Rejected values throw IllegalArgumentException and leave the field as it
 * was; fields start at null or 0 until set.
 */
package cn.gov.alvelio.common.logmanage.vo.impl;

import cn.gov.alvelio.common.logmanage.util.OprType;
import cn.gov.alvelio.common.logmanage.vo.ILog;
import cn.gov.alvelio.common.logmanage.vo.ILogLevel;

import java.sql.Timestamp;

/**
 * 日志接口，包括系统日志接口和操作日志接口
 */
public class Log implements ILog {

    public Log() {
    }

    /**
     * Record id, bounded to 16 characters by setID.
     */
    private String id;

    public String getID() {
        return this.id;
    }

    /**
     * An empty string passes because only the length limit is checked; null or a 17-character id
     * throws and the old id stays.
     */
    public void setID(String id) {
        if (id != null && id.length() <= 16) {
            this.id = id;
        } else {
            throw new IllegalArgumentException("Invalid log id " + id);
        }
    }

    private int type;

    /**
     * @return int
     */
    public int getType() {
        return this.type;
    }

    /**
     * @param type int
     */
    public void setType(int type) {
        // Only 0 and 1 pass; 2 or -1, for example, throws and leaves type unchanged. The message
        // names the two kinds, system log and operation log.
        if (type < 0 || type > 1) {
            throw new IllegalArgumentException("Log type should be either " +
                    "SYSTEM_LOG or OPERATION_LOG.");
        } else {
            this.type = type;
        }
    }

    /**
     * Holds a display label, not the code that was passed to setLogType.
     */
    private String logType;

    /* (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#getLogType()
     */
    public String getLogType() {
        return logType;
    }

    /* (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#setLogType(java.lang.String)
     */
    public void setLogType(String logType) {
        // Code "0" maps to the user-access label and "1" to the user-operation label. Any other
        // code stores an empty string, so getLogType never returns the raw code. A null argument
        // throws NullPointerException at this equals call.
        if (logType.equals("0")) {
            this.logType = "用户访问日志";
        } else if (logType.equals("1")) {
            this.logType = "用户操作日志";
        } else {
            this.logType = "";
        }
    }

    private String userID;

    /**
     * @return String
     */
    public String getUserID() {
        return this.userID;
    }

    /**
     * @param userID String
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    private String userIP;

    /**
     * @return String
     */
    public String getUserIP() {
        return this.userIP;
    }

    /**
     * @param userIP String
     */
    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    private String userURL;

    /**
     * @return String
     */
    public String getUserURL() {
        return this.userURL;
    }

    /**
     * @param userURL String
     */
    public void setUserURL(String userURL) {
        this.userURL = userURL;
    }

    private String moduleID;

    /**
     * @return String
     */
    public String getModuleID() {
        return this.moduleID;
    }

    /**
     * @param moduleID String
     */
    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    private String oprType;

    /**
     * @return String
     */
    public String getOprType() {
        return this.oprType;
    }

    /**
     * @param oprType String
     */
    public void setOprType(String oprType) {
        // Validation is delegated to OprType.validCode; on failure the exception is thrown before
        // the assignment, so the previous value is kept.
        if (!OprType.validCode(oprType)) {
            throw new IllegalArgumentException("Invalid Operation type, operation type " +
                    "should be '0' or '1'");
        }
        this.oprType = oprType;
    }

    /**
     * Stored without any check, so null is accepted.
     */
    private ILogLevel level;

    /**
     * @return ILogLevel
     */
    public ILogLevel getLevel() {
        return this.level;
    }

    /**
     * @param level ILogLevel
     */
    public void setLevel(ILogLevel level) {
        this.level = level;
    }

    private String jClass;

    /**
     * @return String
     */
    public String getJClass() {
        return this.jClass;
    }

    /**
     * @param jClass String
     */
    public void setJClass(String jClass) {
        this.jClass = jClass;
    }

    private Timestamp date;

    /**
     * 获取操作日志或系统日志的日期
     *
     * @return Timestamp
     */
    public Timestamp getDate() {
        return this.date;
    }

    /**
     * @param date Timestamp
     */
    public void setDate(Timestamp date) {
        this.date = date;
    }

    private String message;

    /**
     * @return String
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * @param message String
     */
    public void setMessage(String message) {
        this.message = message;
    }

    private String appID;

    /**
     * @return String
     */
    public String getAppID() {
        return this.appID;
    }

    /**
     * @param appID String
     */
    public void setAppID(String appID) {
        this.appID = appID;
    }

    private int count;

    /**
     * 获取日志包含的记录数
     *
     * @return int
     */
    public int getCount() {
        return this.count;
    }

    /**
     * 设置日志包含的记录数
     *
     * @param count int
     */
    public void setCount(int count) {
        this.count = count;
    }

    private String atOrgID;

    /*
     * (non-Javadoc)
     * @see
     * cn.gov.alvelio.common.logmanage.vo.ILog#setAtOrgID(java.lang.String)
     */
    public void setAtOrgID(String atOrgID) {
        this.atOrgID = atOrgID;
    }

    /*
     * (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#getAtOrgID()
     */
    public String getAtOrgID() {
        return atOrgID;
    }

    /** 用户名 */
    private String userName;

    /* (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#getUserName()
     */
    public String getUserName() {
        return userName;
    }

    /* (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#setUserName(java.lang.String)
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Organization and module names are display strings kept next to their ids, with no lookup or
     * check.
     */
    private String organizationName;

    public String getOrganizationName() {
        return this.organizationName;
    }

    public void setOrganizationName(String name) {
        this.organizationName = name;
    }

    private String moduleName;

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Set independently of date; nothing in this class keeps the string and the Timestamp
     * consistent.
     */
    private String time;

    /*
     * (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#setTime(java.lang.String)
     */
    public void setTime(String time) {
        this.time = time;
    }

    /*
     * (non-Javadoc)
     * @see cn.gov.alvelio.common.logmanage.vo.ILog#getTime()
     */
    public String getTime() {
        return time;
    }

}
