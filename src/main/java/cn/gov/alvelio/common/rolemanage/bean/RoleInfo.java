/*
 * A serializable bean that carries one role's ID, name and description; each field starts null and
 * is read and written only through its getter and setter.
 */
package cn.gov.alvelio.common.rolemanage.bean;

import java.io.Serializable;

/**
 * Serializable holder for one role record.
 */
public class RoleInfo implements Serializable{
    private String roleID;
    private String roleName;
    private String roleDescription;

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public RoleInfo() {
	}
    public String getRoleID(){
        return this.roleID;
    }
    public String getRoleName(){
        return this.roleName;
    }
    public String getRoleDescription(){
        return this.roleDescription;
    }
    public void setRoleID(String id){
        this.roleID = id;
    }
    public void setRoleName(String name){
        this.roleName = name;
    }
    public void setRoleDescription(String description){
        this.roleDescription = description;
    }
}
