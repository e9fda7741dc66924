/*
 * Builds the XML for a navigation tree of domains and resources read from LDAP. The constructor
 * opens an admin LDAP connection. createResourceXML then loads each entry that has a resourceID or
 * domainID into a list of maps. recursiveInsert hangs each map under the node whose resourceID
 * equals the map's fatherID, starting from a fixed root node "00000", and the finished document is
 * written to a StringBuffer. When DataSourceType.bool is true, no connection is made and both data
 * methods return null. The connection is passed to closeConnection at the end of
 * createResourceXML, so each instance serves one tree build.
 */
package cn.gov.alvelio.common.resourcemanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;

import com.zenvitix.dbmanager.DataSourceType;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

public class CreateTreeDAO {

    //连接LDAP
    private LDAPConnection conn;
	private Connection _conn;
    
    /**
     * If getting the connection fails, the error is printed and conn stays null. A later search
     * then throws NullPointerException, which createResourceXML catches.
     */
    public CreateTreeDAO(){
    	if(!DataSourceType.bool)
        try {
            conn = LDAPConnectionManager.getAdminConnection();
        }
        catch (Exception e) {
            System.out.println("建立连接ldap出现异常：");
            e.printStackTrace();
        }
    }
    

	
    //从ldap中取出所有的父子关系的信息
    private ArrayList getAllResourceInfo() throws Exception{
    	if(DataSourceType.bool)
    	{return null;}
    	else{
        ArrayList al = new ArrayList();
        //装入属性的hashmap
        HashMap hm = null;
        // The search covers the whole subtree under the resource root and matches entries that
        // have either a resourceID or a domainID. Passing a null attribute list returns all of
        // each entry's attributes.
        String entryDN =Constant.LDAP_RESOURCE_ROOT;
            /***每出去一条结果，转换成hashmap，加入到数组中***/
            LDAPSearchResults res = conn.search(entryDN,
                                                LDAPConnection.SCOPE_SUB,
                                                "|(" + "resourceID" + "=*)(" + "domainID" + "=*)",
                                                null,
                                                false);
            while (res.hasMoreElements()) {
                // Each entry becomes one map. For every recognized attribute only its first string
                // value is kept, and myParentID is stored under the key fatherID, which is the key
                // recursiveInsert matches on.
                hm = new HashMap();
                LDAPEntry entry = res.next();
                hm.put("selfDN", entry.getDN());
                LDAPAttributeSet set = entry.getAttributeSet();
                /***取出从LDAP中搜索出来的每一条属性记录***/
                Enumeration enu = set.getAttributes();
                Enumeration values = null;
                while (enu.hasMoreElements()) {
                    LDAPAttribute att = (LDAPAttribute) enu.nextElement();
                    /***取出资源ID***/
                    if (att.getName().trim().equalsIgnoreCase("resourceID")) {
                        values = att.getStringValues();
                        hm.put("resourceID", (String) values.nextElement());
                    }
                     /***取出资源名称***/
                    if (att.getName().trim().equalsIgnoreCase("resourceName")) {
                        values = att.getStringValues();
                        hm.put("resourceName", (String) values.nextElement());
                    }
                     /***取出域ID***/
                    if (att.getName().trim().equalsIgnoreCase("domainID")) {
                        values = att.getStringValues();
                        hm.put("domainID", (String) values.nextElement());
                    }
                     /***取出域名称***/
                    if (att.getName().trim().equalsIgnoreCase("domainName")) {
                        values = att.getStringValues();
                        hm.put("domainName", (String) values.nextElement());
                    }
                     /***取出父ID***/
                    if (att.getName().trim().equalsIgnoreCase("myParentID")) {
                        values = att.getStringValues();
                        hm.put("fatherID", (String) values.nextElement());
                    }
                }
                 /***该条记录是一条域记录，将其父资源设置为根节点父ID***/
                if(hm.get("domainName")!=null)
                    hm.put("fatherID","00000");
                // By this point any entry with a domainName has had its fatherID forced to
                // "00000". Domains therefore always hang directly under the root node, whatever
                // their myParentID says.
                al.add(hm);
            }

        return al;
    	}
    }
    
    //递归插入xmlelement节点
    private void recursiveInsert(Element e,ArrayList al)
    {
        //取出当前节点的resourceID
        String fatherResourceID = e.getAttributeValue("resourceID").trim();
        //辅助变量
        HashMap hm = null;
        Element ele = null;
        //将判断与fatherResourceID相匹配的父ID对应的节点，并插入到父节点下
        for(int k=0;k<al.size();k++)
        {
            // Every node scans the full list, so building n entries costs about n squared
            // comparisons. The parent links must contain no cycle, because each match recurses
            // with no visited check. Matching ignores case, and only the parent's ID is trimmed.
            hm = (HashMap)al.get(k);
            if(hm.get("fatherID")!=null){
                //取得匹配的fatherid
                String father = (String)hm.get("fatherID");
                //fatherid匹配
                if(father.equalsIgnoreCase(fatherResourceID))
                {
                    //建元素
                    ele = new Element("TreeNode");
                    //设置resourceID
                    if(hm.get("resourceID")!=null){
                        // An entry with a resourceID becomes a resource node even if it also has a
                        // domainID. Other entries become domain nodes, and their domainID is
                        // written into the resourceID attribute so that resources whose myParentID
                        // equals that domain ID nest beneath them. Example: domain D1 sits under
                        // 00000, resource R1 with myParentID D1 sits under D1, and R2 with
                        // myParentID R1 sits under R1.
                        ele.setAttribute("resourceID",(String)hm.get("resourceID"));
                        ele.setAttribute("Title",(String)hm.get("resourceName"));
                        ele.setAttribute("ClassType","4");
                        ele.setAttribute("NodeXmlSrc","");
                        ele.setAttribute("Href","seleResource.do?resourceID="+(String)hm.get("resourceID"));
                    }
                    else{
                        ele.setAttribute("resourceID",(String)hm.get("domainID"));
                        ele.setAttribute("Title",(String)hm.get("domainName"));
                        ele.setAttribute("ClassType","4");
                        ele.setAttribute("NodeXmlSrc","");
                        ele.setAttribute("Href","seleDomain.do?domainID="+(String)hm.get("domainID"));
                    }

                    ele.setAttribute("Target","right");
                    e.addContent(ele);
                    //递归
                    recursiveInsert(ele,al);
                }
            }
        }

    }
    
    
    
    //主模块，生成整个目录树
    public StringBuffer createResourceXML(){
    	if(DataSourceType.bool)
    	{return null;}
    	else{
		    	
        //存放从ldap中取出来的所有的记录
        ArrayList al = new ArrayList();
        StringBuffer buffer=null;
        try {
            al = getAllResourceInfo();
            /***先建树的根节点***/
            Element root = new Element("Tree");
            root.setAttribute("TreeId", "lkp");
            root.setAttribute("NodeXmlSrc", "resource.xml");
            Document doc = new Document(root);
            //资源根节点
            Element child = new Element("TreeNode");
            // The root node's ID "00000" matches the fatherID given to domain entries, which is
            // how domains attach to the root.
            child.setAttribute("resourceID","00000");
            child.setAttribute("ClassType","-1");
            child.setAttribute("Href","newdomain.jsp");
            child.setAttribute("Title","资源管理");
            child.setAttribute("Target","right");
            //将资源根节点放入
            doc.getRootElement().addContent(child);
            //此处递归处理xmlelement节点
            recursiveInsert(child,al);
            XMLOutputter out = new XMLOutputter();
			StringWriter sw = new StringWriter();
			out.output(doc,sw);			
			// The returned buffer is the StringWriter's own buffer holding the whole document. On
			// any Exception the error is printed and null is returned, because buffer is still
			// null.
			buffer = sw.getBuffer();
        }
        catch (Exception e) {
            System.out.println("生成资源树形结构时出现如下错误：");
            e.printStackTrace();
        }
        finally {
            // This runs after both success and failure, so the constructor's connection is passed
            // to closeConnection once per call. A second call on the same object searches with
            // that same connection again.
            try {
                //关闭LDAP连接
                LDAPConnectionManager.closeConnection(conn);
            }
            catch (Exception e) {
                System.out.println("关闭LDAP连接时发生异常:");
                e.printStackTrace();
            }
        }
   
        return buffer;
    }
    
    }
}
