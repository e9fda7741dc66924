/*
 * Manages a tree of resource entries kept in an LDAP directory under Constant.LDAP_RESOURCE_ROOT,
 * converting between directory entries and ResourceInfo beans for create, read, update, delete,
 * paging, sorting and child listing. Each operation takes its own admin connection from
 * LDAPConnectionManager and closes it in a finally block, and several operations call one another,
 * so one request can open several connections in turn. A resource is located anywhere under the
 * root by a subtree search on resourceID, and a new entry is placed as an ou child of its parent's
 * DN. A static list, filled once at class load and kept in step by insert, update and delete,
 * holds resource ID, URL and domain ID so isRegistURL can answer without querying the directory.
 * When DataSourceType.bool is true, nearly every method returns early with false, null, true or an
 * empty list and the directory is not touched.
 */
package cn.gov.alvelio.common.resourcemanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.common.SqlCondition;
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

/**
 * Instances hold no fields of their own; all state is in the static cache below, so every instance
 * sees the same cached resources.
 */
public class ResourceMngDao 
{
  /**
   * Attribute names used both when writing entries and when reading them back; PARENETID maps to
   * the directory attribute myParentID.
   */
  public final static String RESOURCEID="resourceID";
  public final static String RESOURCENAME="resourceName";
  public final static String RESOURCETYPE="resourceType";
  public final static String DOMAINID="domainID";
  public final static String URL="url";
  public final static String PARENETID="myParentID";
  public final static String ENABLED="enabled";
  public final static String DESCRITPION="description";
  /**
   * Attribute list read by both getChildResourceList variants; each listed attribute is copied
   * into a map, and a missing one is stored as an empty string so the later equals test on enabled
   * never meets null.
   */
  public static String[] StrArray ={ResourceMngDao.RESOURCEID,
                                     ResourceMngDao.RESOURCENAME,
                                     ResourceMngDao.RESOURCETYPE,
                                     ResourceMngDao.DOMAINID,
                                     ResourceMngDao.URL,
                                     ResourceMngDao.PARENETID,
                                     ResourceMngDao.ENABLED,
                                     ResourceMngDao.DESCRITPION
                               };
  /**
   * Same names as StrArray, read by the paged findResourceInfo; the two arrays are separate public
   * fields, so changing one does not change the other.
   */
  public static String[] StrArray2 ={ResourceMngDao.RESOURCEID,
                                     ResourceMngDao.RESOURCENAME,
                                     ResourceMngDao.RESOURCETYPE,
                                     ResourceMngDao.DOMAINID,
                                     ResourceMngDao.URL,
                                     ResourceMngDao.PARENETID,
                                     ResourceMngDao.ENABLED,
                                     ResourceMngDao.DESCRITPION
                               };

    /**
     * Cache of ResourceInfo beans holding resourceID, url and domainID, read by isRegistURL to
     * check URL uniqueness per domain; insertResourceInfo appends to it, updateResourceInfo
     * refreshes the URL and deleteResourceInfo removes an entry.
     */
    public static ArrayList existResourceURL = null;
    static {
        // The list is created even when the directory is skipped, so isRegistURL and the other
        // users never see a null cache.
        existResourceURL =new ArrayList();
        if(!DataSourceType.bool){
            LDAPConnection con=null;
            try{
                con=LDAPConnectionManager.getAdminConnection();
                // Subtree search from the resource root returning all attributes of every entry
                // that has any resourceID value.
                LDAPSearchResults ret = con.search(Constant.LDAP_RESOURCE_ROOT,LDAPConnection.SCOPE_SUB, "resourceID=*",null,false);
                while (ret.hasMoreElements()) {
                    ResourceInfo resourceInfo = new ResourceInfo();
                    LDAPEntry entry = ret.next();
                    LDAPAttribute att = entry.getAttribute("url");
                    // Only entries carrying both url and domainID are cached, and only the first
                    // value of each is kept; an entry with a url but no domainID is read and then
                    // dropped.
                    if(att!=null){
                        resourceInfo.setUrl((String)att.getStringValues().nextElement());
                        att = null;
                        att = entry.getAttribute("domainID");
                        if(att!=null){
                            resourceInfo.setDomainID((String)att.getStringValues().nextElement());
                            att = entry.getAttribute("resourceID");
                            resourceInfo.setResourceID((String)att.getStringValues().nextElement());
                            existResourceURL.add(resourceInfo);
                        }
                    }
                }
            }
            catch(Exception e){
                // A failure while loading is printed and not rethrown, so the class still
                // initializes, with whatever entries were cached before the failure.
                e.printStackTrace();
            }
            finally{
                // Closing is wrapped on its own so that a close failure cannot escape the static
                // initializer, where an uncaught exception would leave the class unusable.
                try{
                    LDAPConnectionManager.closeConnection(con);
                }
                catch(Exception e){
                    System.out.println("关闭LDAP连接时发生异常:");
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 增加资源
     *
     * @param resourceInfo ResourceInfo
     * @throws Exception
     * @return boolean:=true 插入资源成功，=false 插入资源失败
     */
    public boolean insertResourceInfo(ResourceInfo resourceInfo) throws Exception
   {
       // The parent ID is required because the new entry's DN is built under the parent's DN and
       // its domain ID may be inherited from the parent.
       String fatherResourceID =resourceInfo.getParentID();
        if(fatherResourceID==null || fatherResourceID.equals(""))
        {
            throw new Exception("没有得到资源id值，请重新输入！");
        }
       // isExistDN matches the ID against both resourceID and domainID of existing entries, so an
       // ID already used as some domain ID is rejected too; the check runs before the
       // DataSourceType.bool test.
       boolean exit=this.isExistDN(resourceInfo.getResourceID());
       if(exit)
       {
           throw new Exception("该资源代码已经存在，请选择其它代码！");
       }
       // Under DataSourceType.bool nothing is written and false is returned, but only after both
       // checks above have passed.
       if(DataSourceType.bool)
       {
           return false;
       }
        LDAPConnection ldapconn = null;
        try
        {
            ldapconn =LDAPConnectionManager.getAdminConnection();
            // Resolves the parent's DN with a separate connection from getResourceDN, so two admin
            // connections are open at this point.
            String fatherDN =getResourceDN(fatherResourceID);
            LDAPAttributeSet attrs = new LDAPAttributeSet();
            LDAPAttribute attr = new LDAPAttribute("objectclass");
            // The entry gets the object classes top, organizationalunit and resourceInfo;
            // resourceInfo is the class the child listings filter on.
            String objectclass_values[] = {"top","organizationalunit","resourceInfo"};
            for(int i=0; i<objectclass_values.length;i++)
            {
                attr.addValue(objectclass_values[i]);
            }
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.RESOURCEID);
            String resourceID_value =resourceInfo.getResourceID();
            // Null and empty values alike are written as an empty string, so each attribute is
            // added with exactly one value.
            if(resourceID_value ==null || resourceID_value.equals(""))
            {
                resourceID_value ="";
            }
            attr.addValue(resourceID_value);
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.RESOURCENAME);
            String resourceName_value =resourceInfo.getResourceName();
            if(resourceName_value ==null || resourceName_value.equals(""))
            {
                resourceName_value ="";
            }
            attr.addValue(resourceName_value);
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.RESOURCETYPE);
            String ResourceType_value =resourceInfo.getResourceType();
            if(ResourceType_value ==null || ResourceType_value.equals(""))
            {
                ResourceType_value ="";
            }
            attr.addValue(ResourceType_value);
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.DESCRITPION);
            String resourceURL_value =resourceInfo.getDescription();
            if(resourceURL_value ==null || resourceURL_value.equals(""))
            {
                resourceURL_value ="";
            }
            attr.addValue(resourceURL_value);
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.ENABLED);
            String resourceEnabled_value =null;
            // The boolean becomes the text true or false, which every reader here tests with
            // equals against true.
            if(resourceInfo.getEnabled())
              resourceEnabled_value="true";
            else
              resourceEnabled_value="false";
            if(resourceEnabled_value ==null || resourceEnabled_value.equals(""))
            {
                resourceEnabled_value ="true";
            }
            attr.addValue(resourceEnabled_value);
            attrs.add(attr);
            //未指定域ID时取父资源的域ID
            attr = new LDAPAttribute(ResourceMngDao.DOMAINID);
            String resourceVersion_value = "";
            // A null domain ID is taken from the parent entry's domainID and copied back into the
            // bean, so both the caller and the cached bean see the inherited value; an empty
            // string is kept as given rather than inherited.
            if(resourceInfo.getDomainID() == null)
            {
                resourceVersion_value = getDomainIDByParentID(resourceInfo.getParentID());
                resourceInfo.setDomainID(resourceVersion_value);
            }
            else
            {
                resourceVersion_value =resourceInfo.getDomainID();
            }
            if(resourceVersion_value ==null || resourceVersion_value.equals(""))
            {
                resourceVersion_value ="";
            }
            attr.addValue(resourceVersion_value);
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.PARENETID);
            // myParentID stores the parent's resourceID, not its DN.
            String resourceDescription_value =resourceInfo.getParentID();
            if(resourceDescription_value ==null || resourceDescription_value.equals(""))
            {
                resourceDescription_value ="";
            }
            attr.addValue(resourceDescription_value);
            attrs.add(attr);
            attr = new LDAPAttribute(ResourceMngDao.URL);
            String urlValue = resourceInfo.getUrl();
            if(urlValue ==null || urlValue.equals("")) urlValue ="";
            // The URL is normalised and written back to the bean, so the copy cached below never
            // holds a null URL for isRegistURL to compare.
            resourceInfo.setUrl(urlValue);
            attr.addValue(urlValue);
            attrs.add(attr);
            attr = new LDAPAttribute("ou");
            // The ou value repeats the resource ID, because the ID is also the naming value of the
            // DN built next.
            String ou_value =resourceInfo.getResourceID();
            if(ou_value ==null || ou_value.equals(""))
            {
                ou_value ="";
            }
            attr.addValue(ou_value);
            attrs.add(attr);
            // Example: ID app01 under parent DN ou=root,o=x gives ou=app01,ou=root,o=x; a comma or
            // other special character in the ID is backslash-escaped so it stays inside the ou
            // value.
            String addDN =new StringBuffer("ou=").append(escapeDNValue(resourceInfo.getResourceID())).append(",").append(fatherDN).toString();
            LDAPEntry myEntry = new LDAPEntry(addDN,attrs);
            ldapconn.add(myEntry);
            // The bean is cached only after add succeeds; if add throws, the cache is untouched.
            existResourceURL.add(resourceInfo);
            return true;
        }
        catch(Exception e)
        {
            // Exceptions are rethrown unchanged; the try block exists so the finally clause can
            // close the connection on every path.
            throw e;
        }
        finally
        {
            // The admin connection is released whether add succeeded or threw.
            LDAPConnectionManager.closeConnection(ldapconn);
        }
    }

    /**
     * 删除资源
     *
     * @param resourceID String
     * @throws Exception
     * @return boolean:=true 删除资源成功，=false 删除资源失败
     */
    public boolean deleteResourceInfo(String resourceID) throws Exception
   {
       // The flag is tested before argument validation here, so under DataSourceType.bool even an
       // empty ID returns false without throwing.
       if(DataSourceType.bool)
       {
           return false;
       }
        if(resourceID ==null || resourceID.equals(""))
        {
            throw new Exception("没有得到　String resourceID");
        }
        // Deletion is refused while the entry has any children, since an LDAP delete of a non-leaf
        // entry fails.
        boolean hasSubResource=this.hasSubResource(resourceID);
        if(hasSubResource)
        {
            throw new Exception("该结点下含有其他资源，所以不能删除！");
        }
        String dn =this.getResourceDN(resourceID);
        LDAPConnection ldapconn = null;
        try{
            ldapconn=LDAPConnectionManager.getAdminConnection();
            // Role references to this DN are removed before the entry itself, so no role keeps
            // pointing at a deleted DN; if this step throws, the delete below never runs.
            modifyRoleInfo(dn);
            ldapconn.delete(dn);
            // Finds the last cached bean with this ID and removes only that one; index stays -1
            // when the resource was never cached, for example one that lacked url or domainID at
            // load time.
            int index = -1;
            for(int i=0;i<existResourceURL.size();i++){
              ResourceInfo info=(ResourceInfo)existResourceURL.get(i);
              String id = info.getResourceID();
              if(id.equals(resourceID))index = i;
            }
            if(index!=-1)
              existResourceURL.remove(index);
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
        return true;
    }

    /**
     * 更新资源信息
     *
     * @param resourceInfo ResourceInfo
     * @throws Exception
     * @return boolean:=true 更新资源成功，=false 更新资源失败
     */
    public boolean updateResourceInfo(ResourceInfo resourceInfo) throws Exception
   {
       // A null bean throws even under DataSourceType.bool, since this test comes first.
       if(resourceInfo ==null || resourceInfo.equals(""))
        {
            throw new Exception("没有得到对象：ResourceInfo resourceInfo！");
        }
       if(DataSourceType.bool)
       {
           return false;
       }

        // The entry is found by resourceID; domainID, parent and the ID itself are not in the
        // modification set, so they cannot be changed here.
        String entryDN =this.getResourceDN(resourceInfo.getResourceID());
        LDAPModificationSet mods = new LDAPModificationSet();
        // Each attribute is replaced with the bean's value as it stands; unlike insert, no
        // null-to-empty normalisation is applied.
        LDAPAttribute attrDescription =new LDAPAttribute(ResourceMngDao.DESCRITPION,resourceInfo.getDescription());
        mods.add(LDAPModification.REPLACE,attrDescription);
        LDAPAttribute attrResourceName =new LDAPAttribute(ResourceMngDao.RESOURCENAME,resourceInfo.getResourceName());
        mods.add(LDAPModification.REPLACE,attrResourceName);
        LDAPAttribute attrresourceType =new LDAPAttribute(ResourceMngDao.RESOURCETYPE,resourceInfo.getResourceType());
        mods.add(LDAPModification.REPLACE,attrresourceType);
        LDAPAttribute attrresourceURL =new LDAPAttribute(ResourceMngDao.URL,resourceInfo.getUrl());
        mods.add(LDAPModification.REPLACE,attrresourceURL);
        LDAPAttribute attrresourceEnabled;
          // The boolean is stored as the text true or false, the form every reader here compares
          // against.
          if(resourceInfo.getEnabled())
        attrresourceEnabled =new LDAPAttribute(ResourceMngDao.ENABLED,"true");
           else
        attrresourceEnabled =new LDAPAttribute(ResourceMngDao.ENABLED,"false");
        mods.add(LDAPModification.REPLACE,attrresourceEnabled);

        LDAPConnection ldapconn = null;

        try{
            ldapconn=LDAPConnectionManager.getAdminConnection();
            ldapconn.modify(entryDN,mods);
            // Every cached bean with this ID gets the new URL; a null URL leaves the cache
            // unchanged. The cached domain ID is never refreshed, matching that domainID is not
            // modified above.
            for(int i=0;i<existResourceURL.size();i++){
              ResourceInfo info=(ResourceInfo)existResourceURL.get(i);
              if(resourceInfo.getUrl()!=null && info.getResourceID().equals(resourceInfo.getResourceID()))
                info.setUrl(resourceInfo.getUrl());
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }

      return true;
    }

    /**
     * 得到所有资源信息
     *
     * @param conditions Vector
     * @param fetchStart int
     * @param rowCount int
     * @throws Exception
     * @return Collection:所有ResourceInfo实例的集合
     */
    public Collection findResourceInfo(Vector conditions,int fetchStart,int rowCount) throws Exception
   {
      ArrayList arrlist=new ArrayList();
      // Under the flag this returns null, not the empty list created above.
      if(DataSourceType.bool)
      {
          return null;
      }
        String entry = Constant.LDAP_RESOURCE_ROOT;
        // SqlCondition turns the condition vector into the LDAP filter text used for the search.
        String filter = SqlCondition.getConditionString(conditions);
        LDAPConnection ldapconn = null;
        try{
            ldapconn= LDAPConnectionManager.getAdminConnection();
            // The search runs before the paging arguments are checked, so bad arguments still open
            // a connection, which finally then closes.
            LDAPSearchResults res =(LDAPSearchResults)ldapconn.search(entry, LDAPConnection.SCOPE_SUB, filter,null, false);
            // fetchStart is 1-based: a value of 1 means the first returned entry.
            if(fetchStart<1)
            {
                throw new Exception("int fetchStart:must >1");
            }
            if(rowCount<=0)
            {
                throw new Exception("int rowCount:must >0");
            }
            int count=0;
            LDAPEntry findEntry=null;
            while (res.hasMoreElements())
            {
                count++;
                findEntry = res.next();
                // count is the 1-based position of each returned entry, and an entry is kept when
                // fetchStart <= count < fetchStart + rowCount. Example: fetchStart 3 and rowCount
                // 2 keep entries 3 and 4; all other entries are still read from the results but
                // skipped. Order is whatever the server returns.
                if(count>=fetchStart&&count<(fetchStart+rowCount))
                {
                    ResourceInfo rinfo=new ResourceInfo();
                    HashMap hm=new HashMap();
                    // Only the first value of each attribute is read; absent attributes become
                    // empty strings.
                    for(int i=0;i<StrArray2.length;i++)
                    {
                        if(findEntry.getAttribute(StrArray2[i])!=null)
                        {
                            LDAPAttribute attr=findEntry.getAttribute(StrArray2[i]);
                            Enumeration enumAttrs = attr.getStringValues();
                            String value = (String)enumAttrs.nextElement();
                            hm.put(StrArray2[i],value);
                        }
                        else
                        {
                            hm.put(StrArray2[i],"");
                        }
                    }

                    rinfo.setDescription((String)hm.get(ResourceMngDao.DESCRITPION));
                    rinfo.setDomainID((String)hm.get(ResourceMngDao.DOMAINID));
                    // Any value other than the exact text true, including an absent attribute,
                    // gives enabled false.
                    if(((String)hm.get(ResourceMngDao.ENABLED)).equals("true"))
                    {
                        rinfo.setEnabled(true);
                    }
                    else
                    {
                        rinfo.setEnabled(false);
                    }
                    rinfo.setParentID((String)hm.get(ResourceMngDao.PARENETID));
                    rinfo.setResourceID((String)hm.get(ResourceMngDao.RESOURCEID));
                    rinfo.setResourceName((String)hm.get(ResourceMngDao.RESOURCENAME));
                    rinfo.setResourceType((String)hm.get(ResourceMngDao.RESOURCETYPE));
                    rinfo.setUrl((String)hm.get(ResourceMngDao.URL));
                    arrlist.add(rinfo);
                }
            }
            // An empty page, whether from no matches or a start beyond the last entry, is reported
            // as an exception rather than as an empty collection.
            if(arrlist.size()==0)
            {
                throw new Exception("起始记录超过总记录条数");
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
      return arrlist;
    }

    /**
     * 得到所有资源信息
     *
     * @param conditions Vector
     * @param fetchStart int
     * @param rowCount int
     * @param orderByAttribute String
     * @param ascending boolean
     * @throws Exception
     * @return Collection:所有ResourceInfo实例的集合
     */
    public Collection findResourceInfo(Vector conditions,int fetchStart,int rowCount,String orderByAttribute,boolean ascending) throws Exception
   {
       ArrayList al=new ArrayList();
       if(DataSourceType.bool)
       {
           return null;
       }

        // Loads and sorts the whole match set first and slices it in memory afterwards; that call
        // already performs one extra lookup per matching entry.
        al=(ArrayList)findResourceInfo(conditions,orderByAttribute,ascending);
        if(fetchStart<1)
        {
            throw new Exception("int fetchStart:must >1");
        }
        if(rowCount<=0)
        {
            throw new Exception("int rowCount:must >0");
        }
        // No match at all throws here, before the start position is compared with the size.
        if(al.size()==0)
        {
            throw new Exception("起始记录超过总记录条数!");
        }
        ArrayList result=new ArrayList();
        int high=0;
        // A start past the last row throws; otherwise high becomes the exclusive end index, the
        // smaller of the size and fetchStart + rowCount - 1.
        if(al.size()<fetchStart)
        {
            throw new Exception("int fetchStart: is too big！");
        }
        else
        {
            // Example: 10 sorted rows, fetchStart 4 and rowCount 5 give high 8 and copy indices 3
            // to 7, that is rows 4 to 8; with rowCount 20, high is capped at 10.
            if(al.size()<fetchStart+rowCount-1)
            {
                high=al.size();
            }
            else
            {
                high=fetchStart+rowCount-1;
            }
        }
        // Starting at fetchStart - 1 converts the 1-based start into a 0-based list index.
        for(int i=fetchStart-1;i<high;i++)
        {
            result.add(al.get(i));
        }
        return result;
    }

    /**
     * 根据resourceId 得到某一资源信息
     *
     * @param resourceID String
     * @throws Exception
     * @return ResourceInfo
     */
    public ResourceInfo findResourceInfo(String resourceID) throws Exception
   {
        // Fields stay at their ResourceInfo defaults for any attribute the entry lacks.
        ResourceInfo resourceBean = new ResourceInfo();
        if(resourceID ==null|| resourceID.equals(""))
        {
            throw new Exception("没有得到资源id值，请重新输入！");
        }
       if(DataSourceType.bool)
       {
           return null;
       }
        LDAPEntry findResourceEntry=new LDAPEntry();
        // The entry is fetched with its own connection; when no entry matches, getResourceEntry
        // returns a new empty LDAPEntry rather than null.
        findResourceEntry = this.getResourceEntry(resourceID);
        LDAPAttributeSet findAttrs = findResourceEntry.getAttributeSet();
        Enumeration enumAttrs = findAttrs.getAttributes();
        // Walks every attribute of the entry and copies only the ones this class names; others
        // such as objectclass and ou are ignored. For a multi-valued attribute each value is set
        // in turn, so the last value wins.
        while(enumAttrs.hasMoreElements())
        {
            LDAPAttribute anAttr = (LDAPAttribute)enumAttrs.nextElement();
            String attrName = anAttr.getName();
                if(attrName.equals(ResourceMngDao.RESOURCEID))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setResourceID(aVal);
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.RESOURCENAME))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setResourceName(aVal);
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.RESOURCETYPE))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setResourceType(aVal);
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.URL))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setUrl(aVal);
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.ENABLED))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            // Only the exact text true enables the resource; any other value
                            // disables it.
                            if(aVal.equals("true"))
                            {
                                resourceBean.setEnabled(true);
                            }
                            else
                            {
                                resourceBean.setEnabled(false);
                            }
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.DOMAINID))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setDomainID(aVal);
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.PARENETID))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setParentID(aVal);
                        }
                    }
                }
                if(attrName.equals(ResourceMngDao.DESCRITPION))
                {
                    Enumeration enumVals = anAttr.getStringValues();
                    if (enumVals != null)
                    {
                        while(enumVals.hasMoreElements())
                        {
                            String aVal = (String)enumVals.nextElement();
                            resourceBean.setDescription(aVal);
                        }
                    }
                }
        }
        return resourceBean;
    }

    /**
     * 返回给点下的孩子
     *
     * @param resourceID String
     * @throws Exception
     * @return Collection
     */
    public Collection getChildResourceList(String resourceID) throws Exception
    {
        // The ID is checked before the flag, so an empty ID throws even under DataSourceType.bool.
        if(resourceID ==null || resourceID.equals("")){throw new Exception("没有得到资源id值！");}
        ArrayList arrlist=new ArrayList();
      if(DataSourceType.bool)
      {
          return null;
      }
      LDAPEntry findEntry=null;
      LDAPConnection ldapconn = null;
      try{
            ldapconn=LDAPConnectionManager.getAdminConnection();
            // Only entries of object class resourceInfo are listed, while hasSubResource counts
            // children of any class.
            String MY_FILTER = "(objectclass=resourceInfo)";
            String MY_SEARCHBASE=this.getResourceDN(resourceID);
            // One-level scope from the resource's own DN returns its direct children and excludes
            // the resource itself.
            LDAPSearchResults res = (LDAPSearchResults)ldapconn.search(MY_SEARCHBASE,LDAPConnection.SCOPE_ONE,MY_FILTER,null,false);
            while (res.hasMoreElements())
            {
                ResourceInfo resourceInfo = new ResourceInfo();
                HashMap hm=new HashMap();
                findEntry = res.next();
                for(int i=0;i<StrArray.length;i++)
                {
                    if(findEntry.getAttribute(StrArray[i])!=null)
                    {
                        LDAPAttribute attr=findEntry.getAttribute(StrArray[i]);
                        Enumeration enumAttrs = attr.getStringValues();
                         String value = (String)enumAttrs.nextElement();
                         hm.put(StrArray[i],value);
                    }
                    else
                    {
                        hm.put(StrArray[i],"");
                    }
                }
                resourceInfo.setDescription((String)hm.get(ResourceMngDao.DESCRITPION));
                // A missing enabled attribute was stored as an empty string by the loop above, so
                // this test yields false instead of failing.
                if(((String)hm.get(ResourceMngDao.ENABLED)).equals("true"))
                    resourceInfo.setEnabled(true);
                else
                    resourceInfo.setEnabled(false);
                resourceInfo.setResourceID((String)hm.get(ResourceMngDao.RESOURCEID));
                resourceInfo.setResourceName((String)hm.get(ResourceMngDao.RESOURCENAME));
                resourceInfo.setResourceType((String)hm.get(ResourceMngDao.RESOURCETYPE));
                resourceInfo.setUrl((String)hm.get(ResourceMngDao.URL));
                resourceInfo.setDomainID((String)hm.get(ResourceMngDao.DOMAINID));
                resourceInfo.setParentID((String)hm.get(ResourceMngDao.PARENETID));
                arrlist.add(resourceInfo);
            }
            return arrlist;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
    }

    /**
     * 返回给点下的孩子
     *
     * @param resourceID String
     * @param includeSubResource boolean:=true 包含所有下级资源，=false 只含直接下级
     * @throws Exception
     * @return Collection
     */
    public Collection getChildResourceList(String resourceID,boolean includeSubResource) throws Exception
   {
     if(resourceID ==null || resourceID.equals(""))
     {
         throw new Exception("没有得到资源id值！");
     }
      LDAPEntry findEntry=null;
      ArrayList arrlist=new ArrayList();
      if(DataSourceType.bool)
      {
          return null;
      }
      LDAPConnection ldapconn = null;
      try{
            ldapconn = LDAPConnectionManager.getAdminConnection();
        String MY_FILTER = "(objectclass=resourceInfo)";
        String MY_SEARCHBASE = getResourceDN(resourceID);
            // With includeSubResource true the scope becomes subtree, which in LDAP also covers
            // the base entry, so the resource itself is listed along with all descendants when it
            // has object class resourceInfo; with false only direct children are returned.
            int scope =LDAPConnection.SCOPE_ONE;
            if(includeSubResource){
              scope=LDAPConnection.SCOPE_SUB;
            }
        LDAPSearchResults res =(LDAPSearchResults)ldapconn.search(MY_SEARCHBASE,scope,MY_FILTER,null, false);

            while (res.hasMoreElements())
            {
                ResourceInfo resourceInfo = new ResourceInfo();
                HashMap hm=new HashMap();
                findEntry = res.next();
                for(int i=0;i<StrArray.length;i++)
                {
                    if(findEntry.getAttribute(StrArray[i])!=null)
                    {
                        LDAPAttribute attr=findEntry.getAttribute(StrArray[i]);
                        Enumeration enumAttrs = attr.getStringValues();
                        String value = (String)enumAttrs.nextElement();
                        hm.put(StrArray[i],value);
                    }
                    else
                    {
                      hm.put(StrArray[i],"");
                    }
                }
                resourceInfo.setDescription((String)hm.get(ResourceMngDao.DESCRITPION));
                // Same mapping as the one-level variant: first value of each attribute, empty
                // string when absent, and enabled true only for the exact text true.
                if(((String)hm.get(ResourceMngDao.ENABLED)).equals("true"))
                    resourceInfo.setEnabled(true);
                else
                    resourceInfo.setEnabled(false);
                resourceInfo.setResourceID((String)hm.get(ResourceMngDao.RESOURCEID));
                resourceInfo.setResourceName((String)hm.get(ResourceMngDao.RESOURCENAME));
                resourceInfo.setResourceType((String)hm.get(ResourceMngDao.RESOURCETYPE));
                resourceInfo.setUrl((String)hm.get(ResourceMngDao.URL));
                resourceInfo.setDomainID((String)hm.get(ResourceMngDao.DOMAINID));
                resourceInfo.setParentID((String)hm.get(ResourceMngDao.PARENETID));
                arrlist.add(resourceInfo);
            }

            return arrlist;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
    }

    /**
     * 通过resourceId得到resourceDN
     *
     * @param resourceID String
     * @throws Exception
     * @return String
     */
    public String getResourceDN(String resourceID) throws Exception
   {
        // Searches the whole resource tree for resourceID equal to the escaped ID and returns the
        // DN of the first result, or null when none matches; if several entries share an ID, which
        // one comes first depends on the server.
        if(resourceID ==null || resourceID.equals(""))
        {
            throw new Exception("没有得到资源id值，请重新输入！");
        }
        String dn=null;
      if(DataSourceType.bool)
      {
          return null;
      }
      LDAPEntry findEntry=null;
      LDAPConnection ldapconn = null;
        try
        {
            ldapconn = LDAPConnectionManager.getAdminConnection();
            // Example: ID a*b becomes the filter resourceID=a\2ab, so the star is matched
            // literally instead of acting as a wildcard.
            String MY_FILTER =new StringBuffer(ResourceMngDao.RESOURCEID).append("=").append(escapeFilterValue(resourceID)).toString();
            String MY_SEARCHBASE = Constant.LDAP_RESOURCE_ROOT;
            LDAPSearchResults res = (LDAPSearchResults)ldapconn.search(MY_SEARCHBASE, LDAPConnection.SCOPE_SUB,MY_FILTER,null, false);
            if (res.hasMoreElements())
            {
                findEntry = res.next();
            }
            if(findEntry==null)
            {
                dn=null;
            }
            else
            {
                dn =findEntry.getDN();
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
        return dn;
    }

    /**
     * 判断所添加加资源代码是否已经存在
     *
     * @param resourceID String
     * @throws Exception
     * @return boolean:=true 存在，=false 不存在
     */
    public boolean isExistDN(String resourceID) throws Exception
   {
        if(resourceID ==null || resourceID.equals(""))
        {
            throw new Exception("没有得到资源id值，请重新输入！");
        }
        boolean exit=false;
       if(DataSourceType.bool)
       {
           return false;
       }
        LDAPConnection ldapconn = null;
        try{
            ldapconn =LDAPConnectionManager.getAdminConnection();
            String escapedID = escapeFilterValue(resourceID);
            // Builds |(resourceID=x)(domainID=x) with x escaped, so a match on either attribute
            // anywhere under the resource root counts as existing.
            String MY_FILTER = new StringBuffer("|(").append(ResourceMngDao.RESOURCEID).append("=").append(escapedID).append(")(").append(DOMAINID).append("=").append(escapedID).append(")").toString();
            String MY_SEARCHBASE =Constant.LDAP_RESOURCE_ROOT;
            LDAPSearchResults res = (LDAPSearchResults)ldapconn.search(MY_SEARCHBASE,LDAPConnection.SCOPE_SUB,MY_FILTER,null, false);
            // Only whether a first result exists matters; no entry is read.
            if(res.hasMoreElements())
            {
                exit=true;
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
        return exit;
    }

    /**
     * 私有方法     根据resourceId得到资源条目
     *
     * @param resourceID String
     * @throws Exception
     * @return LDAPEntry
     */
    private LDAPEntry getResourceEntry(String resourceID) throws Exception
   {
        if(resourceID ==null || resourceID.equals(""))
        {
            throw new Exception("没有得到资源id值，请重新输入！");
        }
        // Starts as an empty entry so callers get a non-null object when nothing matches; only
        // under DataSourceType.bool is null returned.
        LDAPEntry ldapEntry = new LDAPEntry();
              if(DataSourceType.bool)
              {
                  return null;
              }
      LDAPConnection ldapconn = null;
        try
        {
            ldapconn = LDAPConnectionManager.getAdminConnection();
            String MY_FILTER = new StringBuffer(ResourceMngDao.RESOURCEID).append("=").append(escapeFilterValue(resourceID)).toString();
            String MY_SEARCHBASE = Constant.LDAP_RESOURCE_ROOT;
            LDAPSearchResults res =(LDAPSearchResults)ldapconn.search(MY_SEARCHBASE,LDAPConnection.SCOPE_SUB,MY_FILTER,null, false);
            if(res.hasMoreElements())
            {
                // Only the first matching entry is returned; further matches are ignored.
                ldapEntry = res.next();
            }
            }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            LDAPConnectionManager.closeConnection(ldapconn);
        }
        return ldapEntry;
    }

    /**
     * 私有方法 判断资源下是否含有孩子结点
     *
     * @param resourceID String
     * @throws Exception
     * @return boolean:=true 含有，=false 不含有
     */
    private boolean hasSubResource(String resourceID) throws Exception
   {
        if(resourceID ==null || resourceID.equals(""))
        {
            throw new Exception("没有得到资源id值，请重新输入！");
        }
        boolean exit=false;
       if(DataSourceType.bool)
       {
           return false;
       }
        LDAPConnection ldapconn = null;

        try
        {
            ldapconn = LDAPConnectionManager.getAdminConnection();
            // objectclass=* matches any entry, so a child of any kind blocks deletion, not only
            // resourceInfo entries.
            String MY_FILTER = "(objectclass=*)";
            String MY_SEARCHBASE = getResourceDN(resourceID);
            // One-level scope from the resource's DN looks only at direct children, which suffices
            // because any deeper descendant sits under some direct child.
            LDAPSearchResults res = (LDAPSearchResults)ldapconn.search(MY_SEARCHBASE,LDAPConnection.SCOPE_ONE,MY_FILTER, null,false);
            if(res.getCount()>0)
            {
                exit=true;
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
          LDAPConnectionManager.closeConnection(ldapconn);
        }
      return exit;
    }
  /**
   * 父域ID查询
   * @param parentID String
   * @return String
   * @throws Exception
   */
  private String getDomainIDByParentID(String parentID) throws Exception{
    // Stays an empty string when no parent matches or the parent has no domainID value;
    // insertResourceInfo writes that empty string as the new entry's domainID.
    String domainID = "";
    String entry = Constant.LDAP_RESOURCE_ROOT;
    String []field =new String[1];
    // Asks the server for the domainID attribute only, since nothing else is read from the parent.
    field[0] =ResourceMngDao.DOMAINID;
    String filter =new StringBuffer(ResourceMngDao.RESOURCEID).append("=").append(escapeFilterValue(parentID)).toString();
    if(DataSourceType.bool){
        return null;
    }
    LDAPConnection con = null;
    try{
      con = LDAPConnectionManager.getAdminConnection();
      LDAPSearchResults ret = con.search(entry,LDAPConnection.SCOPE_SUB, filter,field,false);
      // Takes the first matching entry and the first value of its domainID.
      if(ret.hasMoreElements()){
        LDAPEntry getEntry = ret.next();
        LDAPAttribute att = getEntry.getAttribute(ResourceMngDao.DOMAINID);
        if(att!=null){
          Enumeration e = att.getStringValues();
          if(e.hasMoreElements())
            domainID = (String)e.nextElement();
        }
      }
    }catch(Exception e){
      throw e;
    }
    finally{
      LDAPConnectionManager.closeConnection(con);
    }
    return domainID;
  }
  /**
   * 转义LDAP过滤器值中的特殊字符
   * @param value String
   * @return String
   */
  private static String escapeFilterValue(String value){
    // Escapes the characters that carry meaning in an LDAP search filter as a backslash followed
    // by two hex digits; null is returned as null. Example: (admin) becomes \28admin\29.
    if(value==null){
      return null;
    }
    StringBuffer sb =new StringBuffer();
    for(int i=0;i<value.length();i++){
      char c = value.charAt(i);
      switch(c){
        // The backslash itself is escaped too, so text that already contains a backslash is not
        // read by the server as the start of an escape.
        case '\\': sb.append("\\5c"); break;
        case '*': sb.append("\\2a"); break;
        case '(': sb.append("\\28"); break;
        case ')': sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  /**
   * 转义DN属性值中的特殊字符
   * @param value String
   * @return String
   */
  private static String escapeDNValue(String value){
    // Escapes a value for use inside a DN: each of , + " \ < > ; = gets a leading backslash, NUL
    // becomes \00, and a leading # or space or a trailing space also gets a backslash. Example:
    // #a,b becomes \#a\,b.
    if(value==null){
      return null;
    }
    StringBuffer sb =new StringBuffer();
    for(int i=0;i<value.length();i++){
      char c = value.charAt(i);
      switch(c){
        case ',': case '+': case '"': case '\\': case '<': case '>': case ';': case '=':
          sb.append('\\').append(c); break;
        case '\0': sb.append("\\00"); break;
        default:
          // Position rules for the default case: the first character when it is # or a space, and
          // the last when it is a space; a value of one space meets the first test and gets a
          // single backslash.
          if((i==0 && (c=='#' || c==' ')) || (i==value.length()-1 && c==' ')){
            sb.append('\\');
          }
          sb.append(c);
      }
    }
    return sb.toString();
  }
  /**
   * 记录与用户的关系，当删除对象信息的数据节点的时候该节点对象的ID是否在系统角色的信息中存在
   * 如果存在那么修改改系统角色的信息删除该信息
   * @param resourceDN String
   * @return boolean
   */
  public boolean modifyRoleInfo(String resourceDN) throws Exception{
    // result is never set to false, so the method either returns true or throws.
    boolean result = true;
    if(DataSourceType.bool)
    {
        return true;
    }
    LDAPConnection con = null;
    try{
        con = LDAPConnectionManager.getAdminConnection();
        // Reads every role entry with a roleID under the role root, with all attributes, and sends
        // one modify per role that references the DN.
        LDAPSearchResults rs = con.search(Constant.LDAP_ROLE_ROOT,
                                          LDAPConnection.SCOPE_SUB, "roleID=*", null, false);
        while (rs.hasMoreElements()) {
          LDAPEntry entry = (LDAPEntry) rs.next();
          LDAPAttribute att = entry.getAttribute("roleAccessResource");
          if(att!=null){
            boolean flag = false;
            Enumeration enu = att.getStringValues();
            while(enu.hasMoreElements()){
              String reDN = (String)enu.nextElement();
              // The match is an exact string comparison with the DN text passed in, as returned by
              // getResourceDN in deleteResourceInfo.
              if(reDN.equals(resourceDN))
                flag = true;
            }
            if(flag){
              // A DELETE modification that names a value removes only that value, leaving the
              // role's other resource references in place.
              LDAPAttribute attx = new LDAPAttribute("roleAccessResource", resourceDN);
              LDAPModificationSet modify = new LDAPModificationSet();
              modify.add(LDAPModification.DELETE, attx);
              con.modify(entry.getDN(), modify);
            }
          }
        }
    }
    catch(Exception e){
        System.out.println("关闭LDAP连接时发生异常:");
        throw e;
        }
    finally{
          LDAPConnectionManager.closeConnection(con);
        }
    return result;
  }
  /**
   * 验证是注册的URL的唯一性
   * @param url String
   * @param domainID String
   * @return boolean
   */
  public boolean isRegistURL(String url, String domainID) throws Exception{
      // Answers from the in-memory cache without a directory query: true when any cached bean has
      // both this domainID and this url. Under DataSourceType.bool the loop is skipped and false
      // is returned.
      boolean isExist = false;
      if(!DataSourceType.bool)
          for(int i=0;i<existResourceURL.size();i++)
          {
              ResourceInfo info =(ResourceInfo) existResourceURL.get(i);
              String getDomainID = info.getDomainID();
              String getUrl = info.getUrl();
              // The cached values are the receivers of equals and are non-null by how the cache is
              // filled, so a null url or domainID argument simply never matches.
              if(getDomainID.equals(domainID) && getUrl.equals(url)){isExist=true;}
          }
      return isExist;
  }
    /**
     * 得到所有资源信息
     *
     * @param conditions Vector
     * @param orderAttribute String
     * @param isAscending boolean
     * @return Collection<ResourceInfo>
     */
    public Collection findResourceInfo(Vector conditions,String orderAttribute, boolean isAscending)
      throws Exception{

        // Under DataSourceType.bool this returns an empty list rather than null, unlike the other
        // finders.
        ArrayList al = new ArrayList();
        if(!DataSourceType.bool){
          String filter = SqlCondition.getConditionString(conditions);

          String root = Constant.LDAP_RESOURCE_ROOT;

          LDAPConnection con = null;
          try{
            con = LDAPConnectionManager.getAdminConnection();
            LDAPSearchResults ret = con.search(root, LDAPConnection.SCOPE_SUB,
                                               filter, null, false);
            String[] attributeName = { orderAttribute};
            boolean[] isAs = {isAscending};
            // Sorting happens in the client over the full result set, on the single given
            // attribute, ascending or descending per isAscending; it must come before the loop
            // starts reading entries.
            ret.sort(new LDAPCompareAttrNames(attributeName, isAs));
            while (ret.hasMoreElements()) {
              LDAPEntry entry = ret.next();
              // Each sorted entry is re-read in full through findResourceInfo(String), which runs
              // another search on another connection per entry; entries without a resourceID are
              // skipped.
              LDAPAttribute att = entry.getAttribute(ResourceMngDao.RESOURCEID);
              if(att!=null){
                al.add(this.findResourceInfo((String)att.getStringValues().nextElement()));
              }
            }

          }
          catch (Exception e) {
            throw e;
          }
          finally{
            LDAPConnectionManager.closeConnection(con);
          }
        }
      return al;
    }
    /**
     * Manual check that prints how many entries the subtree listing returns for resource YW10001.
     */
    public static void main(String[] args) throws Exception{
        ResourceMngDao dao = new ResourceMngDao();
        System.out.println(dao.getChildResourceList("YW10001",true).size());
    }
  }
