/*
 * Holds one application's id and name for the log management page, plus a baseApp flag.
 */
package cn.gov.alvelio.common.logmanage.util;

/**
 *
 * 应用系统表(APPTABLE)数据.
 * 当由于登录用户所在部门而导入DALSH应用系统(APPTABLE)至LogManage.jsp页面时, 使用该对象
 */
public class AppEntry {
    private String appID = null;
    private String appName = null;
    /**
     * The constructor does not set this flag, so it starts false until setBaseApp changes it.
     */
    private boolean baseApp = false;

    public AppEntry(String appID, String appName)
    {
        this.appID = appID;
        this.appName = appName;
    }
    public String getAppID()
    {
        return appID;
    }
    public String getAppName()
    {
        return appName;
    }
    public boolean isBaseApp()
    {
        return baseApp;
    }
    public void setBaseApp(boolean base)
    {
        baseApp = base;
    }
}
