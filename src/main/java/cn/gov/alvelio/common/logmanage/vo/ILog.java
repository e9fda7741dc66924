/*
 * Declares the getter and setter contract for one log record: who acted (user id, name, IP, URL,
 * organization), where (application, module, Java class), what (type codes, level, message, record
 * count) and when (a Timestamp plus a separate time string). Log implements it and TranLog extends
 * Log, so callers can work with ILog while the concrete setters decide validation. In Log some
 * setters throw IllegalArgumentException or store a mapped value instead of the argument.
 */
package cn.gov.alvelio.common.logmanage.vo;

import java.sql.Timestamp;

/**
 * 日志信息对象接口
 */
public interface ILog {

    public String getAppID();

    public void setAppID(String appID);

    public String getID();

    public void setID(String id);

    public int getType();

    public void setType(int type);

    public String getLogType();

    public void setLogType(String logType);

    public String getUserID();

    public void setUserID(String userID);

    public String getUserIP();

    public void setUserIP(String userIP);

    public String getUserURL();

    public void setUserURL(String userURL);

    public String getModuleID();

    public void setModuleID(String moduleID);

    public String getOprType();

    public void setOprType(String oprType);

    public ILogLevel getLevel();

    public void setLevel(ILogLevel level);

    public String getJClass();

    public void setJClass(String clazz);

    public Timestamp getDate();

    public void setDate(Timestamp date);

    public String getMessage();

    public void setMessage(String message);

    public int getCount();

    public void setCount(int count);

    public void setAtOrgID(String atOrgID);

    public String getAtOrgID();

    public String getUserName();

    public void setUserName(String name);

    public String getOrganizationName();

    public void setOrganizationName(String name);

    public void setModuleName(String name);

    public String getModuleName();

    public void setTime(String date);

    public String getTime();
}
