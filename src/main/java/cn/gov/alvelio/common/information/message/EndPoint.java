/*
 * Serializable address for a message participant: a dotted code plus a role type, such as the
 * FROM, TO, CC or BCC constants. Setting the code through the constructor or setCode splits it
 * into four parts that the getters expose.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

public class EndPoint
        implements Serializable {
    public static final String TYPE_FROM = "FROM";
    public static final String TYPE_TO = "TO";
    public static final String TYPE_CC = "CC";
    public static final String TYPE_BCC = "BCC";

    private String code = null;
    private String type = null;

    private String domain = null;
    private String application = null;
    private String netstate = null;
    private String extcode = null;

    public EndPoint() {
    }

    public EndPoint(String code, String type) {
        this.code = code;
        this.type = type;
        init();
    }

    /**
     * Splits on a literal dot, because split takes a regex. Only exactly four parts set the
     * fields, so "A.B.C", or "A.B.C." with its trailing empty part dropped, leaves them as they
     * were. A null code throws NullPointerException.
     */
    private void init() {
        String[] ss = code.split("[.]");
        if (ss.length == 4) {
            domain = ss[0];
            application = ss[1];
            netstate = ss[2];
            extcode = ss[3];
        }
    }

    public void setCode(String code) {
        this.code = code;
        init();
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public String getApplication() {
        return application;
    }

    public String getNetstate() {
        return netstate;
    }

    public String getExtcode() {
        return extcode;
    }

    public String toString() {
        return "EndPoint:"+code;
    }

}
