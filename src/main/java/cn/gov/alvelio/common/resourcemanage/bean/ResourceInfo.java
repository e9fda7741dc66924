/*
 * Holds one resource record: ID, name, type, owning domain ID, URL, parent ID, an enabled flag and
 * a description. It is filled by setters or from a HashMap of string values keyed by the
 * constants. Enabled is the only non-string field, so the map constructor turns its text into a
 * boolean.
 */
package cn.gov.alvelio.common.resourcemanage.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ResourceInfo implements Serializable{
    private String resourceID;
    private String resourceName;
    private String resourceType;
    private String domainID;
    private String url;
    private String parentID;
    /**
     * Defaults to false, which is also what the map constructor leaves when the map holds no
     * recognized enabled value.
     */
    private boolean enabled;
    private String description;
    public final String RESOURCE_ID = "resourceID";
    public final String RESOURCE_NAME = "resourceName";
    public final String RESOURCE_TYPE = "resourceType";
    public final String DOMAINID = "domainID";
    public final String URL = "url";
    /**
     * The parent ID is read from the key "myParentID", not "parentID", so a map must use that key
     * for getParentID to return a value.
     */
    public final String PARENTID = "myParentID";
    public final String ENABLED = "enabled";
    public final String DESCRIPTION = "description";

	public ResourceInfo() {
	}
    public ResourceInfo (HashMap hm){
        this.resourceID = (String)hm.get(this.RESOURCE_ID);
        this.resourceName = (String)hm.get(this.RESOURCE_NAME);
        this.resourceType = (String)hm.get(this.RESOURCE_TYPE);
        this.domainID = (String)hm.get(this.DOMAINID);
        this.url = (String)hm.get(this.URL);
        this.parentID = (String)hm.get(this.PARENTID);
        // Only the exact, case-sensitive strings "true" and "false" are recognized. A missing key
        // or any other text, such as "TRUE" or "1", leaves enabled at false. If the value is not a
        // String, the cast throws ClassCastException.
        if(null != hm.get(this.ENABLED)){
            if(((String)hm.get(this.ENABLED)).equals("true")){
                this.enabled = true;
            }
            else if(((String)hm.get(this.ENABLED)).equals("false")){
                this.enabled = false;
            }
        }
        this.description = (String)hm.get(this.DESCRIPTION);
    }
    public String getResourceID(){
        return this.resourceID;
    }
    public String getResourceName(){
        return this.resourceName;
    }
    public String getResourceType(){
        return this.resourceType;
    }
    public String getDomainID(){
        return this.domainID;
    }
    public String getUrl(){
        return this.url;
    }
    public String getDescription(){
        return this.description;
    }
    public boolean getEnabled(){
        return this.enabled;
    }
    public String getParentID(){
        return this.parentID;
    }
    public void setResourceID(String id){
        this.resourceID = id;
    }
    public void setResourceName(String name){
        this.resourceName = name;
    }
    public void setResourceType(String type){
        this.resourceType = type;
    }
    public void setDomainID(String domainID){
        this.domainID = domainID;
    }
    public void setUrl(String url){
        this.url = url;
    }
    public void setEnabled(boolean enable){
        this.enabled = enable;
    }
    public void setParentID(String id){
        this.parentID = id;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
