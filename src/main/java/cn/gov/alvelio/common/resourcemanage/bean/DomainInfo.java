/*
 * Holds one domain's settings as nine string properties: ID, name, IP, port, logon URL, logoff
 * URL, logon-page URL, error-page URL and a description. It can be filled through setters or in
 * one step from a HashMap keyed by the attribute-name constants. Each constant's value equals its
 * field's name, so a map whose keys are those attribute names maps straight onto the bean.
 */
package cn.gov.alvelio.common.resourcemanage.bean;

import java.io.Serializable;
import java.util.HashMap;

public class DomainInfo implements Serializable{
    private String domainID;
    private String domainName;
    private String domainIP;
    private String domainPort;
    private String domainLogonURL;
    private String domainLogoffURL;
    private String domainLogonPageURL;
    private String domainErrorPageURL;
    private String description;

    /**
     * These key names are instance fields, not static, so they are read through an object, as the
     * map constructor does with this.X. Changing one of the strings changes which map key the
     * matching field is read from.
     */
    public final String DESCRIPTION = "description";
    public final String DOMAIN_ERROR_PAGE_URL = "domainErrorPageURL";
    public final String DOMAINID = "domainID";
    public final String DOMAINIP = "domainIP";
    public final String DOMAIN_LOGOFF_URL = "domainLogoffURL";
    public final String DOMAIN_LOGON_URL = "domainLogonURL";
    public final String DOMAIN_LOGON_PAGE_URL = "domainLogonPageURL";
    public final String DOMAIN_NAME = "domainName";
    public final String DOMAIN_PORT = "domainPort";

	public DomainInfo() {
	}
	/**
	 * Reads each field from the map by its key. A missing key leaves that field null, and extra
	 * keys are ignored. A value that is not a String makes the cast throw ClassCastException, and
	 * a null map throws NullPointerException on the first get.
	 */
	public DomainInfo(HashMap hm){
        domainID = (String)hm.get(this.DOMAINID);
        domainName = (String)hm.get(this.DOMAIN_NAME);
        domainIP = (String)hm.get(this.DOMAINIP);
        domainPort = (String)hm.get(this.DOMAIN_PORT);
        domainLogonURL = (String)hm.get(this.DOMAIN_LOGON_URL);
        domainLogoffURL = (String)hm.get(this.DOMAIN_LOGOFF_URL);
        domainLogonPageURL = (String)hm.get(this.DOMAIN_LOGON_PAGE_URL);
        domainErrorPageURL = (String)hm.get(this.DOMAIN_ERROR_PAGE_URL);
        description = (String)hm.get(this.DESCRIPTION);
	}
	public void setDomainID(String domainID) {
		this.domainID = domainID;
	}
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	public void setDomainIP(String domainIP) {
		this.domainIP = domainIP;
	}
	public void setDomainPort(String domainPort) {
		this.domainPort = domainPort;
	}
	public void setDomainLogonURL(String domainLogonURL) {
		this.domainLogonURL = domainLogonURL;
	}
	public void setDomainLogoffURL(String domainLogoffURL) {
		this.domainLogoffURL = domainLogoffURL;
	}
	public void setDomainLogonPageURL(String domainLogonPageURL) {
		this.domainLogonPageURL = domainLogonPageURL;
	}
	public void setDomainErrorPageURL(String domainErrorPageURL) {
		this.domainErrorPageURL = domainErrorPageURL;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDomainID() {
		return domainID;
	}
	public String getDomainName() {
		return domainName;
	}
	public String getDomainIP() {
		return domainIP;
	}
	public String getDomainPort() {
		return domainPort;
	}
	public String getDomainLogonURL() {
		return domainLogonURL;
	}
	public String getDomainLogoffURL() {
		return domainLogoffURL;
	}
	public String getDomainLogonPageURL() {
		return domainLogonPageURL;
	}
	public String getDomainErrorPageURL() {
		return domainErrorPageURL;
	}
	public String getDescription() {
		return description;
	}
}
