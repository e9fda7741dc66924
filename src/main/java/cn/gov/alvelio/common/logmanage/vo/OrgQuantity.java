/*
 * Holds a name, an ID and an operation count for one department or person, plus a free string Has;
 * all four are plain properties read and written through their getters and setters.
 */
package cn.gov.alvelio.common.logmanage.vo;

/**
 * 部门(或人员)操作次数
 */
public class OrgQuantity {

    private String OrgName;

    private String OrgID;

    private int OrgCount;

    private String Has;

    /**
     * Leaves both strings and Has null and the count at 0.
     */
    public OrgQuantity() {
    }

    /**
     * Has is not set here and stays null until setHas is called.
     */
    public OrgQuantity(String orgName, String orgID, int orgCount) {
        this.OrgName = orgName;
        this.OrgID = orgID;
        this.OrgCount = orgCount;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        this.OrgName = orgName;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        this.OrgID = orgID;
    }

    public int getOrgCount() {
        return OrgCount;
    }

    public void setOrgCount(int orgCount) {
        this.OrgCount = orgCount;
    }

    public String getHas() {
        return Has;
    }

    public void setHas(String has) {
        this.Has = has;
    }
}
