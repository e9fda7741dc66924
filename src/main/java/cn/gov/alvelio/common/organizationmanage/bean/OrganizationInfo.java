/*
 * Holds one organization record as string properties plus a deletion flag, with a getter and a
 * setter for each property. The map constructor fills every property from a raw HashMap whose key
 * names are given by the string constants below. So the constants decide which map keys are read,
 * while the fields decide the Java property names. OrgControlImpl passes instances to and from
 * OrganizationMngDao, and sets the ID on a new record before it is inserted.
 */
package cn.gov.alvelio.common.organizationmanage.bean;

import cn.gov.alvelio.common.common.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

public class OrganizationInfo implements Serializable {
    private String organizationID;
    private String organizationName;
    private String organizationType;
	private String parentID;
	private String linkman;
	private String address;
	private String description;
	private String atPlace;
	private String belongsTo;
	private String level;
	private String kindOfDepartment;
	private String pertainTo;
	private String affiliatedTo;
	private String postcode;
	private String telephone;
	private String principal;
	private String faxNumber;
	private String chargedOrgName;
	private String orderNumber;
	private boolean isDeleted;
	private String orgRegistedNum;
    /**
     * These are the map keys the map constructor reads. They are instance fields rather than
     * static, so each object carries its own copy and they are reached through an instance.
     * Several keys differ from the matching field name: the name is read from orgName, the parent
     * from fatherID and the registered number from attr1.
     */
    public final String ORGANIZATION_ID="organizationID";
    public final String ORGANIZATION_NAME="orgName";
	public final String ORGANIZATION_TYPE="organizationType";
	public final String PARENT_ID="fatherID";
	public final String LINKMAN="linkman";
	public final String ADDRESS="address";
	public final String DESCRIPTION="description";
	public final String AT_PLACE="atPlace";
	/**
	 * BELONGSTO, LEVEL, KIND_OF_DEPARTMENT, PERTAINTO and PRINCIPAL start with a capital letter.
	 * HashMap lookups are case-sensitive, so a map keyed belongsTo would leave belongsTo null.
	 */
	public final String BELONGSTO="BelongsTo";
	public final String LEVEL="Level";
	public final String KIND_OF_DEPARTMENT="KindOfDepartment";
	public final String PERTAINTO="PertainTo";
	public final String AFFILIATEDTO="affiliatedTo";
	public final String POSTCODE="postcode";
	public final String TELEPHONE="telephone";
	public final String PRINCIPAL="Principal";
	public final String FAXNUMBER="faxNumber";
	public final String CHARGE_ORG_NAME="chargedOrgName";
	public final String ORDER_NUMBER="orderNumber";
	public final String IS_DELETED="isDeleted";
	public final String ORG_REGISTED_NUM="attr1";
	public OrganizationInfo(){}
	
	/**
	 * The map is raw, and every lookup is cast to String, so a value of another type throws
	 * ClassCastException. An absent key leaves that property null, except for the isDeleted entry,
	 * which is required.
	 */
	public OrganizationInfo(HashMap hm){
		this.organizationID=(String)hm.get(this.ORGANIZATION_ID);
		this.organizationName=(String)hm.get(this.ORGANIZATION_NAME);
		this.organizationType=(String)hm.get(this.ORGANIZATION_TYPE);
		this.parentID=(String)hm.get(this.PARENT_ID);
		this.linkman=(String)hm.get(this.LINKMAN);
		this.address=(String)hm.get(this.ADDRESS);
		this.description=(String)hm.get(this.DESCRIPTION);
		this.atPlace=(String)hm.get(this.AT_PLACE);
		this.belongsTo=(String)hm.get(this.BELONGSTO);
		this.level=(String)hm.get(this.LEVEL);
		this.kindOfDepartment=(String)hm.get(this.KIND_OF_DEPARTMENT);
		this.pertainTo=(String)hm.get(this.PERTAINTO);
		this.affiliatedTo=(String)hm.get(this.AFFILIATEDTO);
		this.postcode=(String)hm.get(this.POSTCODE);
		this.telephone=(String)hm.get(this.TELEPHONE);
		this.principal=(String)hm.get(this.PRINCIPAL);
		this.faxNumber=(String)hm.get(this.FAXNUMBER);
		this.chargedOrgName=(String)hm.get(this.CHARGE_ORG_NAME);
		// Only the order number is transformed on the way in: the raw value goes through
		// StringUtil.removeZero. setOrderNumber stores its argument unchanged, so the two paths
		// can yield different values for the same input.
		this.orderNumber=cn.gov.alvelio.common.common.StringUtil.removeZero((String)hm.get(this.ORDER_NUMBER));
		// A map without an isDeleted entry makes isde null, and the equals call then throws
		// NullPointerException. Only the exact text "true" sets the flag; for example "TRUE", "1"
		// or "yes" all give false.
		String isde=(String)hm.get(this.IS_DELETED);
		if(isde.equals("true")){
			this.isDeleted=true;
		}else{
			this.isDeleted=false;
		}
		this.orgRegistedNum=(String)hm.get(this.ORG_REGISTED_NUM);
	}
	
	public void setOrganizationID(String id){
	    organizationID=id;
	}
	
	public void setOrganizationName(String name){
	    organizationName=name;
	}
	
	public void setOrganizationType(String type){
	    organizationType=type;
	}
	
	public void setParentID(String id){
	    parentID=id;
	}
	
	public void setLinkman(String linkman){
	    this.linkman=linkman;
	}
	
	public void setAddress(String add){
	    address=add;
	}

	public void setDescription(String des){
	    description=des;
	}
	public void setAtPlace(String atPlace){
	    this.atPlace=atPlace;
	}
	public void setBelongsTo(String belongsto){
	    belongsTo=belongsto;
	}
	public void setLevel(String level){
	    this.level=level;
	}
	public void setKindOfDepartment(String kindOfDepartment){
	    this.kindOfDepartment=kindOfDepartment;
	}
	public void setPertainTo(String to){
	    pertainTo=to;
	}
	public void setAffiliatedTo(String to){
	    affiliatedTo=to;
	}
	public void setPostcode(String code){
	    postcode=code;
	}
	public void setTelephone(String phone){
	    telephone=phone;
	}
	public void setPrincipal(String al){
	    principal=al;
	}
	public void setFaxNumber(String f){
	    faxNumber=f;
	}
	public void setChargedOrgName(String name){
	    chargedOrgName=name;
	}
	public void setOrderNumber(String number){
	    orderNumber=number;
	}
	/**
	 * The accessors are named setIsDeleted and getIsDeleted, so JavaBeans introspection reports
	 * the property as isDeleted, not deleted.
	 */
	public void setIsDeleted(boolean isDeleted){
		this.isDeleted=isDeleted;
	}
    public void setOrgRegistedNum(String newOrgRegistedNum) {
        orgRegistedNum = newOrgRegistedNum;
    }

	public String getOrganizationID(){
	    return organizationID;
	}
	
	public String getOrganizationName(){
	    return organizationName;
	}
	
	public String getOrganizationType(){
	    return organizationType;
	}
	
	public String getParentID(){
	    return parentID;
	}
	
	
	public String getLinkman(){
	    return linkman;
	}
	
	public String getAddress(){
	    return address;
	}

	public String getDescription(){return description;}
	public String getAtPlace(){return atPlace;}
	public String getBelongsTo(){return belongsTo;}
	public String getLevel(){return level;}
	public String getKindOfDepartment(){return kindOfDepartment;}
	public String getPertainTo(){return pertainTo;}
	public String getAffiliatedTo(){return affiliatedTo;}
	public String getPostcode(){return postcode;}
	public String getTelephone(){return telephone;}
	public String getPrincipal(){return principal;}
	public String getFaxNumber(){return faxNumber;}
	public String getChargedOrgName(){return chargedOrgName;}
	public String getOrderNumber(){return orderNumber;}
	public boolean getIsDeleted(){return isDeleted;}
	
	public String getOrgRegistedNum(){ return orgRegistedNum;}
}
