/*
 * Stores and reads domain entries and their child resources in an LDAP directory under
 * Constant.LDAP_RESOURCE_ROOT, and pages through domains matching caller conditions. Each data
 * method returns early when DataSourceType.bool is set, which the existing comments mark as the
 * SQL case: writes return false, reads return null, and isExistDomain returns true. Otherwise most
 * operations first resolve a domain ID through isExistDomain and getDomainDN, and getDomainDN
 * itself calls isExistDomain before its own search. Each helper opens a separate admin connection
 * from LDAPConnectionManager, so one public call can open several in sequence. IDs placed in
 * search filters pass through escapeFilterValue, and names or IDs used as RDNs pass through
 * escapeDNValue.
 */
package cn.gov.alvelio.common.resourcemanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import com.zenvitix.dbmanager.DataSourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;

public class DomainMngDao {
    /**
     * Attribute names of a domain entry, used both when writing entries and when matching names on
     * read; findDomainInfo(String) compares them with case-sensitive equals, so they must match
     * the names the server returns.
     */
    public static final String DOMAINID               = "domainID";
    public static final String DOMAINNAME             = "domainName";
    public static final String DOMAINIP               = "domainIP";
    public static final String DOMAINPORT             = "domainPort";
    public static final String DOMAINLOGONURL         = "domainLogonURL";
    public static final String DOMAINLOGOFFURL        = "domainLogoffURL";
    public static final String DOMAINLOGONPAGEURL     = "domainLogonPageURL";
    public static final String DOMAINERRORPAGEURL     = "domainErrorPageURL";
    public static final String DESCRIPTION            = "description";
    public static final String UPPERID                ="00000" ;
    
    /**
     * Attributes requested from the server by the paged findDomainInfo(Vector, int, int); only
     * these come back, and any that an entry lacks leaves the matching DomainInfo field null.
     */
    private static String[] attr ={"domainID","domainName","domainIP","domainPort","domainLogonURL","domainLogoffURL","domainLogonPageURL","domainErrorPageURL","description"};
    /**
     * Attributes requested by getRootResourceList, which reads the first value of each directly,
     * so every child resource entry is expected to carry all seven, as addResource writes them.
     */
    private static String[] resourceAttr = {"resourceID","resourceName","resourceType","description","enabled","myParentID","url"};
    /**
     * 添加域信息
     * @param domainInfo 
     * @return boolean
     */
    public boolean addDomainInfo(DomainInfo domainInfo) throws Exception {
        //数据库类型为sql
        if(DataSourceType.bool==true){
            // This check comes before the null test, so while the flag is set a null bean returns
            // false rather than throwing.
            return false;
        }
        
        //验证参数
        if(domainInfo==null){
            throw new Exception("没有得到domainInfo！");
        }
        
        //数据库类型为LDAP
        if (DataSourceType.bool==false) {
        	
        	//判断是否已经存在该资源代码		
			boolean Exit = isExistDomain(domainInfo.getDomainID());	
			
			//存在
			if(Exit)
			{
				// Uniqueness is decided by isExistDomain, which also matches resourceID values, so
				// an ID already used by a resource is rejected here too.
				throw new Exception("该资源代码已经存在，请选择其它代码！");
			}
        	
        	
        	
            LDAPConnection ldapconn = LDAPConnectionManager.getAdminConnection();
            String addDN = null;
            // The RDN is built from the domain name, not the ID. For example, the name "Sales,
            // East" gives ou=Sales\, East,<root>. Because uniqueness was checked only by ID, a
            // second domain with the same name maps to the same DN, and the directory refuses that
            // add.
            addDN = new StringBuffer("ou=")
											.append(escapeDNValue(domainInfo.getDomainName()))
											.append(",")
			                            	    .append(Constant.LDAP_RESOURCE_ROOT)
			                            	    .toString();
			
			LDAPAttributeSet attrs = new LDAPAttributeSet();
			LDAPAttribute attr = new LDAPAttribute("objectclass"); 
			// The domaininfo class is what getDomainDN, getDomainEntry and the findDomainInfo
			// searches filter on, so an entry without it would not be found by them.
			String[] objectclass_values = {"top","organizationalunit","domaininfo" }; 
			for(int i=0;i<objectclass_values.length;i++) { 
				attr.addValue(objectclass_values[i]); 
			} 
			attrs.add(attr);
			
			
			attr =new LDAPAttribute(DOMAINID);
			String getDomainID_value=domainInfo.getDomainID();
			attr.addValue(getDomainID_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINNAME);
			String getDomainName_value=domainInfo.getDomainName();
			attr.addValue(getDomainName_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINIP);
			String getDomainIP_value=domainInfo.getDomainIP();
			attr.addValue(getDomainIP_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINPORT);
			String getDomainPort_value=domainInfo.getDomainPort();
			attr.addValue(getDomainPort_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINLOGONURL);
			String getDomainLogonURL_value=domainInfo.getDomainLogonURL();
			attr.addValue(getDomainLogonURL_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINLOGOFFURL);
			String getDomainLogoffURL_value=domainInfo.getDomainLogoffURL();
			attr.addValue(getDomainLogoffURL_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINLOGONPAGEURL);
			String getDomainLogonPageURL_value=domainInfo.getDomainLogonPageURL();
			attr.addValue(getDomainLogonPageURL_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DOMAINERRORPAGEURL);
			String getDomainErrorPageURL_value=domainInfo.getDomainErrorPageURL();
			attr.addValue(getDomainErrorPageURL_value);
			attrs.add(attr);
			
			attr =new LDAPAttribute(DESCRIPTION);
			String getDescription_value=domainInfo.getDescription();
			attr.addValue(getDescription_value);
			attrs.add(attr);
			
			// The ou attribute repeats the domain name, so the entry holds its own RDN value.
			attr =new LDAPAttribute("ou");
			String ou_value=domainInfo.getDomainName();
			attr.addValue(ou_value);
			attrs.add(attr);

				
//				创建条目 
				LDAPEntry myEntry = new LDAPEntry(addDN,attrs); 
	
//				添加条目 
				try {
					// The connection is closed in finally whether or not the add succeeds. Any
					// LDAP error propagates to the caller, so true is returned only after a
					// successful add.
					ldapconn.add(myEntry);
				} finally {
					LDAPConnectionManager.closeConnection(ldapconn);
				}
        }
        
        //返回正确
        return true;
    }
    /**
     * Deletes a domain by ID and refuses when any entry lies beneath it. An unknown ID throws "The
     * domainID is not exist!" from getDomainDN inside hasSubResource, before anything is changed.
     */
    public boolean removeDomainInfo(String domainID) throws Exception {
        if(DataSourceType.bool){
            return false;
        }
        //判断里面是否有资源
        boolean isSubResource = hasSubResource(domainID);
        if(isSubResource)
        {
            throw new Exception("该域下有其他资源，不可以删除！");
        }
        String dn = getDomainDN(domainID);
        
        if(!DataSourceType.bool){
            LDAPConnection ldapconn = LDAPConnectionManager.getAdminConnection();
//          移除角色中对此资源的引用
            ResourceMngDao dao = new ResourceMngDao();
            // modifyRoleInfo receives the domain DN and runs before the delete, so if it throws,
            // the domain entry is left in place.
            dao.modifyRoleInfo(dn);
			// The delete removes only this entry; LDAP refuses to delete an entry that still has
			// children, and the hasSubResource check above rules that out beforehand.
			ldapconn.delete(dn);
			LDAPConnectionManager.closeConnection(ldapconn);
			
        }
       
        //返回正确
        return true;
    }
    /**
     * Replaces the eight editable attributes of an existing domain, found by ID through
     * getDomainDN, which throws if the ID is unknown. The domainID, ou and the DN itself are not
     * touched, so after a name change the entry keeps the DN built from its original name, while
     * getDomainDN still finds it by ID.
     */
    public boolean modifyDomainInfo(DomainInfo domainInfo) throws Exception{
        //数据库类型为sql
        if(DataSourceType.bool){
            return false;
        }
      
        String entryDn = getDomainDN(domainInfo.getDomainID());
        
        LDAPModificationSet mods = new LDAPModificationSet();
        LDAPAttribute attrDomainName = new LDAPAttribute(DOMAINNAME, domainInfo.getDomainName());
        // REPLACE sets the attribute to exactly the given value and discards any earlier values.
        mods.add(LDAPModification.REPLACE, attrDomainName);
        
       
        LDAPAttribute attrDomainIP = new LDAPAttribute(DOMAINIP, domainInfo.getDomainIP());
        mods.add(LDAPModification.REPLACE, attrDomainIP);
        
        
        LDAPAttribute attrDomainPort = new LDAPAttribute(DOMAINPORT, domainInfo.getDomainPort());
        mods.add(LDAPModification.REPLACE, attrDomainPort);
        
        
        LDAPAttribute attrDomainLogonURL = new LDAPAttribute(DOMAINLOGONURL, domainInfo.getDomainLogonURL());
        mods.add(LDAPModification.REPLACE, attrDomainLogonURL);
        
        
        LDAPAttribute attrDomainLogoffURL = new LDAPAttribute(DOMAINLOGOFFURL, domainInfo.getDomainLogoffURL());
        mods.add(LDAPModification.REPLACE, attrDomainLogoffURL);
        
        
        LDAPAttribute attrDomainLogonPageURL = new LDAPAttribute(DOMAINLOGONPAGEURL, domainInfo.getDomainLogonPageURL());
        mods.add(LDAPModification.REPLACE, attrDomainLogonPageURL);
        
        
        LDAPAttribute attrDomainErrorPageURL = new LDAPAttribute(DOMAINERRORPAGEURL, domainInfo.getDomainErrorPageURL());
        mods.add(LDAPModification.REPLACE, attrDomainErrorPageURL);
        
        
        LDAPAttribute attrDescription = new LDAPAttribute(DESCRIPTION, domainInfo.getDescription());
        mods.add(LDAPModification.REPLACE, attrDescription);
        
        LDAPConnection ldapconn = LDAPConnectionManager.getAdminConnection();
        try {
            ldapconn.modify(entryDn,mods);
        } finally {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
        
       
        return true;
    }
    /*
     * 查找域信息
     */
    public DomainInfo findDomainInfo(String domainID) throws Exception{
        //数据库类型为sql
        if(DataSourceType.bool){
            return null;
        }
        
        // The bean starts empty and is filled from the entry returned by getDomainEntry; a null or
        // empty ID throws instead.
        DomainInfo domainBean = new DomainInfo();
        if(domainID!=null&&!domainID.equals("")){
            
            LDAPEntry findResourceEntry = new LDAPEntry();
            
            // getDomainEntry returns a blank LDAPEntry, not null, when no domaininfo entry matches
            // the ID.
            findResourceEntry = getDomainEntry(domainID);
            
            LDAPAttributeSet findAttrs = findResourceEntry.getAttributeSet();
            Enumeration enumAttrs = findAttrs.getAttributes();
            // Walks every attribute the entry holds and copies the recognised ones. For a
            // multi-valued attribute, each value overwrites the previous one, so the bean keeps
            // the last value the server listed. Attributes such as objectclass and ou are ignored.
            while(enumAttrs.hasMoreElements()){
                LDAPAttribute anAttr = (LDAPAttribute)enumAttrs.nextElement();
                String attrName = anAttr.getName();
                
                if(attrName.equals(DOMAINID)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainID(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINNAME)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainName(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINIP)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainIP(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINPORT)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainPort(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINLOGONURL)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainLogonURL(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINLOGOFFURL)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainLogoffURL(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINLOGONPAGEURL)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainLogonPageURL(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DOMAINERRORPAGEURL)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDomainErrorPageURL(aVal);
                        }
                    }
                }
                
                if(attrName.equals(DESCRIPTION)){
                    Enumeration enumVals = anAttr.getStringValues();
                    if(enumVals != null) {
                        while(enumVals.hasMoreElements()) {
                            String aVal = (String)enumVals.nextElement();
                            domainBean.setDescription(aVal);
                        }
                    }
                }
            }
        }else{
            throw new Exception("没有得到资源id值，请重新输入！");
        }
        
        //返回正确
        return domainBean;
    }
    
    
    /**
     * Function 查找第一层资源（所有子域的资源）
     * @param domainID 域资源的ID
     * @return 资源的列表
     * @throws Exception
     */
    public Collection getRootResourceList(String domainID) throws Exception{
        //数据库类型为sql
        if(DataSourceType.bool){
            return null;
        }
        ArrayList al = new ArrayList();
        ResourceInfo resourceInfo = null;
        HashMap hm = null;
        
        //参数验证
        if(domainID==null||domainID.equals("")){
            throw new Exception("The paramter is null");
        }
        // getDomainDN throws for an unknown ID before any search is made.
        String domainDN = getDomainDN(domainID);

        //数据库类型为LDAP
        if(!DataSourceType.bool){
            LDAPConnection conn = LDAPConnectionManager.getAdminConnection();
            // SCOPE_ONE returns only the direct children of the domain entry, not the domain
            // itself and not deeper entries. The filter resourceID=* keeps only children that have
            // a resourceID attribute.
            LDAPSearchResults ret = conn.search(domainDN, LDAPConnection.SCOPE_ONE, "resourceID=*",resourceAttr, false);
			while(ret.hasMoreElements()) {
	            hm = new HashMap();
				LDAPEntry entry = ret.next();
				resourceInfo = new ResourceInfo();
				resourceInfo.setResourceID(entry.getAttribute("resourceID").getStringValueArray()[0]);
			    
				resourceInfo.setResourceName(entry.getAttribute("resourceName").getStringValueArray()[0]);
				resourceInfo.setResourceType(entry.getAttribute("resourceType").getStringValueArray()[0]);
			    resourceInfo.setDescription(entry.getAttribute("description").getStringValueArray()[0]);
                // The domain ID comes from the argument, not from the entry.
                resourceInfo.setDomainID(domainID);
                // Boolean.valueOf yields true only for "true" in any letter case; addResource
                // writes exactly "true" or "false".
                resourceInfo.setEnabled(Boolean.valueOf(entry.getAttribute("enabled").getStringValueArray()[0]).booleanValue());
                resourceInfo.setParentID((entry.getAttribute("myParentID").getStringValueArray()[0]));
                resourceInfo.setUrl(entry.getAttribute("url").getStringValueArray()[0]);
                
				al.add(resourceInfo);
			}
            LDAPConnectionManager.closeConnection(conn);
        }
        
//      返回正确
        return al;
    }
    
    /**
     * Function 添加资源信息
     * @param resourceInfo 资源bean
     * @return true or false
     * @throws Exception
     */
    public boolean addResource(ResourceInfo resourceInfo) throws Exception{
		if(DataSourceType.bool){
			return false;
		}
		
		//验证参数
		String domainID = resourceInfo.getDomainID();
		if(domainID==null||domainID.equals("")){
			throw new Exception("没有得到资源id值，请重新输入！");
		}
		
		//判断是否存在domain
		boolean exit = isExistDomain(domainID);
		// isExistDomain also accepts resource IDs; getDomainDN below narrows this to a domaininfo
		// entry and throws otherwise.
		if(!exit){
			throw new Exception("该domain代码不存在！");
		}
		
		//判断resourceid是否存在
		ResourceMngDao dao = new ResourceMngDao();
		// Resource IDs must be unique; ResourceMngDao.isExistDN decides this, and a match throws
		// before this method opens a connection.
		if(dao.isExistDN(resourceInfo.getResourceID()))
		{
		    throw new Exception("该资源代号已经存在,请重新选择资源代号!");
		}
		//数据库类型为LDAP
		if(!DataSourceType.bool)
		{
			LDAPConnection ldapconn = LDAPConnectionManager.getAdminConnection();
			// The new resource is placed directly under the domain entry, which is the level that
			// getRootResourceList lists.
			String fatherDN = getDomainDN(domainID);
			
			LDAPAttributeSet attrs = new LDAPAttributeSet();
			LDAPAttribute attr = new LDAPAttribute("objectclass"); 
	        String[] objectclass_values = {"top","organizationalunit","resourceInfo" }; 
	        for(int i=0;i<objectclass_values.length;i++) { 
	            attr.addValue(objectclass_values[i]); 
	        } 
	        attrs.add(attr);
	        
	        attr =new LDAPAttribute("resourceID");
	        String resourceID_value=resourceInfo.getResourceID();
	        // Null text fields are written as the empty string, so each attribute gets exactly one
	        // value.
	        if(resourceID_value==null||resourceID_value.equals("")){
	        		resourceID_value="";
	        }
	        attr.addValue(resourceID_value);
	        attrs.add(attr);
	        
	        attr =new LDAPAttribute("resourceName");
	        String resourceName_value=resourceInfo.getResourceName();
	        if(resourceName_value==null||resourceName_value.equals("")){
	        		resourceName_value="";
	        }
	        attr.addValue(resourceName_value);
	        attrs.add(attr);
	        
	        attr =new LDAPAttribute("resourceType");
	        String ResourceType_value = resourceInfo.getResourceType();
	        if(ResourceType_value==null||ResourceType_value.equals("")){
	        		ResourceType_value = "";	
	        }
	        attr.addValue(ResourceType_value);
	        attrs.add(attr);
	        
	        attr =new LDAPAttribute("url");
	        String resourceURL_value = resourceInfo.getUrl();
	        if(resourceURL_value==null||resourceURL_value.equals("")){
	        	resourceURL_value="";
	        }
	        attr.addValue(resourceURL_value);
	        attrs.add(attr);
	        
	        attr =new LDAPAttribute("enabled");
	       
	        
	        String resourceEnabled_value = null;
	        // The boolean is stored as the text "true" or "false", the form that
	        // getRootResourceList parses back.
	        if(resourceInfo.getEnabled())
	        	resourceEnabled_value = "true";
	        else
	        	resourceEnabled_value = "false";
	        	
	        attr.addValue(resourceEnabled_value);
	        attrs.add(attr);

            // On a resource, the domainID attribute holds the ID of its parent domain.
            attr = new LDAPAttribute("domainID");
            String resourceDescription_value = resourceInfo.getDomainID();
	        if(resourceDescription_value==null||resourceDescription_value.equals("")){
                resourceDescription_value ="";
	        }
            attr.addValue(resourceDescription_value);
            attrs.add(attr);
            
            attr = new LDAPAttribute("myParentID");
            String parentIDValue = resourceInfo.getParentID();
            if(parentIDValue==null){
                parentIDValue ="";
            }
            attr.addValue(parentIDValue);
            attrs.add(attr);
            
            
            attr = new LDAPAttribute("description");
            String descriptionValue = resourceInfo.getDescription();
            if(descriptionValue==null){
                descriptionValue ="";
            }
            attr.addValue(descriptionValue);
            attrs.add(attr);
	        attr =new LDAPAttribute("ou");
	        String ou_value = resourceInfo.getResourceID();
	        if(ou_value==null||ou_value.equals("")){
	        		ou_value = "";	
	        }
	        attr.addValue(ou_value);
	        attrs.add(attr);
	        
	        
	        
	        // The RDN uses the resource ID escaped for DN syntax. For example, ID r+1 under domain
	        // DN D gives ou=r\+1,D.
	        String addDN = new StringBuffer("ou=")
			            	    .append(escapeDNValue(resourceInfo.getResourceID()))
			            	    .append(",")
			            	    .append(fatherDN)
			            	    .toString();
	        
//			创建条目 
			LDAPEntry myEntry = new LDAPEntry(addDN,attrs); 
		
//			添加条目 
			try {
				ldapconn.add(myEntry);

	        // The bean joins the static ResourceMngDao.existResourceURL collection only after the
	        // add has succeeded, since a failed add throws before this line.
	        ResourceMngDao.existResourceURL.add(resourceInfo);
			} finally {
            LDAPConnectionManager.closeConnection(ldapconn);
			}

		}
		
		return true;
    }
    
	/**
	 * Returns one page of domains matching the conditions, counted from 1 in the order the server
	 * returns entries. SqlCondition turns the conditions into a filter fragment, which is ANDed
	 * with objectclass=domaininfo.
	 */
	public Collection findDomainInfo(Vector conditions, int fetchStart, int rowCount) throws Exception { 
		ArrayList al = new ArrayList();
		HashMap hm = null;
		DomainInfo domainInfo = null;
	
		//SQL存储
		if(DataSourceType.bool){
			return null;
		}
	    //LDAP存储
		else{
			String entry = Constant.LDAP_RESOURCE_ROOT;
			LDAPConnection con = LDAPConnectionManager.getAdminConnection();
			String filter = SqlCondition.getConditionString(conditions);
			filter = new StringBuffer("(&(objectclass=domaininfo)")
								.append(filter)
								.append(")")
								.toString();
			// The search is issued before the page arguments are checked, so invalid arguments
			// still cost one search. The filter from SqlCondition is restricted to domain entries.
			LDAPSearchResults ret = con.search(entry, LDAPConnection.SCOPE_SUB, filter, attr, false);
	
			
			//参数验证
			if(fetchStart<1){
				LDAPConnectionManager.closeConnection(con);
				throw new Exception("int fetchStart :must >1");
			}
			if(rowCount<=0){
				LDAPConnectionManager.closeConnection(con);
				throw new Exception("int rowCount: must >0");
			}
			int count=0;
			while(ret.hasMoreElements()) {
			
				count++;
	
				LDAPEntry ent = ret.next();
				// Entries whose 1-based position lies in [fetchStart, fetchStart + rowCount) are
				// kept. With fetchStart 11 and rowCount 10, entries 11 through 20 are returned;
				// the rest are read and skipped.
				if(count >= fetchStart && count < fetchStart + rowCount) {
					hm = new HashMap();
					domainInfo = new DomainInfo();
					for(int i = 0; i < attr.length; ++i) {
						if(ent.getAttribute(attr[i]) != null) {
							LDAPAttribute at =  ent.getAttribute(attr[i]);
							// Only the first value of each attribute is used.
							String value = ((String)at.getStringValues().nextElement());
							hm.put(attr[i], value);
						}
					}
	
					domainInfo.setDomainID((String)hm.get("domainID"));
					domainInfo.setDomainName((String)hm.get("domainName"));
					domainInfo.setDomainIP((String)hm.get("domainIP"));
					domainInfo.setDomainPort((String)hm.get("domainPort"));
					domainInfo.setDomainErrorPageURL((String)hm.get("domainErrorPageURL"));
					domainInfo.setDomainLogoffURL((String)hm.get("domainLogoffURL"));
					domainInfo.setDomainLogonPageURL((String)hm.get("domainLogonPageURL"));
					domainInfo.setDomainLogonURL((String)hm.get("domainLogonURL"));
					domainInfo.setDescription((String)hm.get("description"));
	
					al.add(domainInfo);
				}	
			}
	
			// An empty page is reported as an exception, not as an empty list. The connection is
			// closed before that exception is thrown.
			if(al.size()==0) {
				LDAPConnectionManager.closeConnection(con);
				throw new Exception("There are no such record!");
			}
	    
	        LDAPConnectionManager.closeConnection(con);
			return al;
		}
    }
   
    /**
     * 模糊检索
     * @param conditions
     * @param fetchStart
     * @param rowCount
     * @param orderByAttribute
     * @param ascending
     * @return
     * @throws Exception
     */
    public Collection findDomainInfo(Vector conditions, int fetchStart, int rowCount ,String orderByAttribute,boolean ascending)
        throws Exception
    {
    	
    	//SQL存储
    	if(DataSourceType.bool){
    		return null;
    	}
    	
        // Loads every matching domain, already sorted, through the three-argument findDomainInfo,
        // then cuts the page out of the full list in memory.
        ArrayList al = new ArrayList();
        //查找所有的符合条件的domainInfo
        al =  (ArrayList)findDomainInfo(conditions,orderByAttribute,ascending);
        //参数验证
        if(fetchStart<1){
            throw new  Exception("int fetchStart:must >1");
        }
        if(rowCount<=0){
            throw new Exception("int rowCount:must >0");
        }
        // A search with no matches throws here, before the fetchStart bound is compared with the
        // list size.
        if(al.size()==0)
            throw new Exception("起始记录超过总记录条数!");
            //al里面已经准备好了符合条件的记录，下面开始填充到result中
        ArrayList result =new ArrayList();
        int high = 0;
        // A fetchStart past the end throws rather than returning an empty page.
        if(al.size() < fetchStart)
        {
            throw new Exception("int fetchStart: is too big！");
        }
		// high is the exclusive end index: the smaller of the list size and fetchStart + rowCount
		// - 1. With 25 matches, fetchStart 21 and rowCount 10, 25 < 30, so high is 25 and indices
		// 20 to 24 give five domains.
		if(al.size() < fetchStart + rowCount - 1)
		{
			high = al.size();
		}
        else
        {
        		high = fetchStart + rowCount - 1;
        }

        
        // fetchStart counts from 1, so copying starts at list index fetchStart - 1.
        for(int i=fetchStart-1;i<high;i++)
        {
            result.add(al.get(i));
        }
        
        return result;
        
    }

    
    /**
     * Function: 判断domain代码是否存在
     * @param domainID
     * @return result
     * @throws Exception
     */
    public boolean isExistDomain(String domainID) throws Exception{

		//参数验证
		if(domainID==null||domainID.equals("")){
			throw new Exception("没有得到资源id值，请重新输入！");
		}
		
		// A null or empty ID has already thrown above, before the flag check, so the argument is
		// validated on both paths.
		boolean exit = false;
		//数据库类型为sql
		if(DataSourceType.bool){
			return true;
		}
	
		LDAPEntry findEntry = null;
		LDAPConnection ldapconn = LDAPConnectionManager.getAdminConnection();
		// Reads every entry in the whole subtree of the resource root, with all attributes, and
		// checks their values on the client.
		String MY_FILTER = "(objectclass=*)";
		String MY_SEARCHBASE = Constant.LDAP_RESOURCE_ROOT;
		
		
//		定义查找内容 
		LDAPSearchResults res= ldapconn.search(MY_SEARCHBASE, 
		                                             LDAPConnection.SCOPE_SUB, 
		                                             MY_FILTER, 
		                                             null, 
		                                             false); 
		
		while(res.hasMoreElements()) 
		{ 
			findEntry = (LDAPEntry)res.next();
		 
			LDAPAttributeSet findAttrs = findEntry.getAttributeSet();
			Enumeration enumAttrs = findAttrs.getAttributes();
			
			while(enumAttrs.hasMoreElements()) 
			{
				LDAPAttribute anAttr = (LDAPAttribute)enumAttrs.nextElement();
				String attrName = anAttr.getName();					
				// Attribute names are compared ignoring case, and a value counts only when it
				// equals the ID exactly. Both domainID and resourceID are checked, so a resource
				// whose ID equals the argument also yields true. Scanning continues after a match,
				// so the result is true if any entry matches.
				if(attrName.equalsIgnoreCase("domainID")||
				   attrName.equalsIgnoreCase("resourceID"))
				   
				{
					Enumeration enumVals = anAttr.getStringValues();
					if(enumVals != null) 
					{
						while(enumVals.hasMoreElements()) 
						{
							String aVal = (String)enumVals.nextElement();
							if(aVal.equals(domainID))
							{
								exit =true;
								
							}
						}
					}
				}
			}
		}
		
		LDAPConnectionManager.closeConnection(ldapconn);
		return exit;
    }
    
    /**
     * Resolves a domain ID to the DN of its domaininfo entry. isExistDomain runs first on its own
     * connection and throws for an empty ID. Either a false result there, or a second search that
     * finds no domaininfo entry, throws "The domainID is not exist!". While the flag is set, it
     * returns null after isExistDomain returns true.
     */
    public String getDomainDN(String domainID) throws Exception{
        
        String domainDN = null;
        LDAPEntry findEntry = null;
        if(!isExistDomain(domainID))
        {
            throw new Exception("The domainID is not exist!");
        }
        //数据库类型为sql
        if(DataSourceType.bool){
            return null;
        }
        
        LDAPConnection ladpconn = LDAPConnectionManager.getAdminConnection();
        // The ID is escaped so that filter characters in it match literally; for example, an ID
        // a*b gives (&(objectclass=domaininfo)(domainID=a\2ab)).
        String MY_FILTER = new StringBuffer("(&(objectclass=domaininfo)(domainID=")
                        		.append(escapeFilterValue(domainID))
                        		.append("))")
                        		.toString();
        String MY_SEARCHBASE = Constant.LDAP_RESOURCE_ROOT;
    
        LDAPSearchResults res = ladpconn.search(MY_SEARCHBASE, 
                                             	 LDAPConnection.SCOPE_SUB, 
                                             	 MY_FILTER, 
                                             	 null, 
                                             	 false);
        // Resources written by addResource also carry a domainID attribute equal to their domain's
        // ID, so the filter also requires the domaininfo object class. Only the first entry the
        // server returns is used.
        if(res.hasMoreElements()){
            findEntry = (LDAPEntry)res.next();
        }
        LDAPConnectionManager.closeConnection(ladpconn);
        if(findEntry==null)
        {
            throw new Exception("The domainID is not exist!");
        }
        domainDN = findEntry.getDN();
        
        return domainDN;
    }
    /**
     * 根据domainID得到对应的LDAPEntry资源
     * @param domainID
     * @throws Exception
     */
    private LDAPEntry getDomainEntry(String domainID) throws Exception{

//		参数验证
		if(domainID==null||domainID.equals("")){
			throw new Exception("没有得到资源id值，请重新输入！");
		}
		
		// The caller receives this blank entry when no domaininfo entry matches; unlike
		// getDomainDN, no exception is thrown in that case.
		LDAPEntry ldapEntry = new LDAPEntry();
		
		LDAPConnection ldapconn = null;
		
		//数据库类型为sql
		if(DataSourceType.bool){
			return null;
		}
	
        ldapconn = LDAPConnectionManager.getAdminConnection();
		String MY_FILTER = new StringBuffer("(&(objectclass=domaininfo)(domainID=")
										.append(escapeFilterValue(domainID))
										.append("))")
										.toString();
		String MY_SEARCHBASE = Constant.LDAP_RESOURCE_ROOT;
		LDAPSearchResults res= ldapconn.search(MY_SEARCHBASE, 
																 LDAPConnection.SCOPE_SUB, 
																 MY_FILTER, 
																 null, 
																 false);

        // Only the first matching entry is kept, with all its user attributes, since null was
        // passed as the attribute list.
        if(res.hasMoreElements()) {
		         ldapEntry = (LDAPEntry)res.next();  
//		         查找的条目将被保存到了  ldapEntry
		   }
        LDAPConnectionManager.closeConnection(ldapconn);
        return ldapEntry;
    }
    
    /**
     * 转义LDAP过滤器中的特殊字符
     * @param value
     * @return 转义后的值
     */
    private static String escapeFilterValue(String value) {
        // Replaces each filter metacharacter with a backslash and its two hex digits and leaves
        // other characters as they are, so "(x)" becomes "\28x\29". Characters are handled one at
        // a time, so a backslash produced by an escape is never escaped again. A null value throws
        // NullPointerException at value.length(); the callers pass IDs already checked to be
        // non-empty.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<value.length();i++){
            char c = value.charAt(i);
            switch(c){
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * 转义DN属性值中的特殊字符
     * @param value
     * @return 转义后的值
     */
    private static String escapeDNValue(String value) {
        // Null is returned as null; the callers append it to a StringBuffer, which writes it as
        // the text "null".
        if(value==null){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<value.length();i++){
            char c = value.charAt(i);
            if(c=='\0'){
                sb.append("\\00");
                continue;
            }
            // A backslash is placed before , + " \ < > ; = anywhere, before a space or # in first
            // position, and before a space in last position, so " a,b " becomes "\ a\,b\ ". A NUL
            // character is written as \00 instead.
            if(c==','||c=='+'||c=='"'||c=='\\'||c=='<'||c=='>'||c==';'||c=='='
               ||(i==0&&(c==' '||c=='#'))||(i==value.length()-1&&c==' ')){
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
    
    /**
     * 判断domain下是否有资源
     * @param domainID
     * @return
     * @throws Exception
     */
    private boolean hasSubResource(String domainID)throws Exception{

		//参数验证
		if((domainID==null)||(domainID.trim()).equals("")){
			throw new Exception("没有得到资源id值，请重新输入！");
		}
		
		// The trim test above also rejects IDs made only of whitespace, which the empty-string
		// check in isExistDomain alone would accept.
		boolean exit = false;
		//数据库类型为sql
		if(DataSourceType.bool){
			return false;
		}
	
		LDAPConnection ldapconn = LDAPConnectionManager.getAdminConnection();
		String MY_FILTER = "(objectclass=*)";
        String MY_SEARCHBASE = getDomainDN(domainID);
		
		
//		定义查找内容 
		LDAPSearchResults res= ldapconn.search(MY_SEARCHBASE, 
		                                             LDAPConnection.SCOPE_SUB, 
		                                             MY_FILTER, 
		                                             null, 
		                                             false);
		// Entries at every depth are counted, including the domain itself; a domain with one
		// resource gives a count of 2, and so true.
		int count = 0;
		while(res.hasMoreElements()) 
		{
			res.next();
			count++;
		}
		//结果中包含域条目本身
		if(count > 1)
		{
			exit = true;
		}
		LDAPConnectionManager.closeConnection(ldapconn);
		return exit;
    }
	/**
	 * Returns every domain matching the conditions, ordered by one attribute, as full DomainInfo
	 * beans. The search only yields the entries; each bean is then loaded again through
	 * findDomainInfo(String), which opens its own connection for each domain.
	 */
	public Collection findDomainInfo(Vector conditions,String orderByAttribute,boolean ascending)
		throws Exception {
		ArrayList al = new ArrayList(); 

    	//SQL存储
    	if(DataSourceType.bool){
    		return null;
    	}
    	//LDAP存储
    	else{
    		
    		String filter = SqlCondition.getConditionString(conditions);
    		String root = Constant.LDAP_RESOURCE_ROOT;
    		LDAPConnection con = LDAPConnectionManager.getAdminConnection();
    		filter = new StringBuffer("(&(objectclass=domaininfo)")
        									.append(filter)
        									.append(")")
        									.toString();
    	
    		// The combined filter is printed to standard output on every call.
    		System.out.println(filter);
    		LDAPSearchResults ret = con.search(root, LDAPConnection.SCOPE_SUB, filter , null, false);
    	
        
    		String[] orderName = {orderByAttribute};
    		boolean[] isAs = {ascending};
    		// LDAPCompareAttrNames orders the entries by the values of orderByAttribute, ascending
    		// when the flag is true; the SDK sorts the results on the client.
    		ret.sort(new LDAPCompareAttrNames(orderName, isAs));
    		
    		while(ret.hasMoreElements()) {
    			LDAPEntry entry = ( LDAPEntry)ret.next();
    			LDAPAttribute att = entry.getAttribute("domainID");
    			// Entries without a domainID attribute are skipped; the others are looked up by
    			// the first value of that attribute.
    			if(att!=null) {
    				String domainID = ( String)att.getStringValues().nextElement();
    				al.add(findDomainInfo(domainID));
    			}
    		}
    	
    		LDAPConnectionManager.closeConnection(con);	
    		return al;
    	}

	}

	/**
	 * Prints whether a sample ID exists, which requires LDAPConnectionManager to reach a
	 * directory.
	 */
	public static void main(String[] args) throws Exception{
	    DomainMngDao dao = new DomainMngDao();
	    System.out.println(dao.isExistDomain("testdomain01")); 
	}

}
