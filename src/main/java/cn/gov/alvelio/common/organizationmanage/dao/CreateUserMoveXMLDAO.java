package cn.gov.alvelio.common.organizationmanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

public class CreateUserMoveXMLDAO {
  private LDAPConnection ldap;
  private Connection  _conn;

  public CreateUserMoveXMLDAO() {
    if(!DataSourceType.bool){
      try {
          ldap=LDAPConnectionManager.getAdminConnection();
      } catch (Exception e) {
          System.out.println("再建立ldap连接时出现错误：");
          e.printStackTrace();
      }
    }

  }

  /**
   * 根据机构ID得到相应的DN名
   * @param orgID
   * @return
   * @throws Exception
   */
  private String getDNByOrgID(String orgID)throws Exception{
    String resultDN="";
    if(DataSourceType.bool){
        resultDN="ou="+orgID+",ou=部机关,ou=用户,dc=mwr,dc=cn";
        return resultDN;
    }
    if(ldap==null||!ldap.isConnected()){
        ldap=LDAPConnectionManager.getAdminConnection();
    }
    String condition="organizationID="+escapeFilterValue(orgID);
    LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
                                        LDAPConnection.SCOPE_SUB,
                                        condition,
                                        null,
                                        false);
    if (ret.hasMoreElements()) {
      LDAPEntry entry = ret.next();
      resultDN=entry.getDN();
    }
    return resultDN;
  }

  // 转义LDAP过滤条件中的特殊字符
  private static String escapeFilterValue(String value){
    if(value==null){
      return null;
    }
    StringBuffer sb=new StringBuffer();
    for(int i=0;i<value.length();i++){
      char c=value.charAt(i);
      switch(c){
        case '\\': sb.append("\\5c"); break;
        case '*': sb.append("\\2a"); break;
        case '(': sb.append("\\28"); break;
        case ')': sb.append("\\29"); break;
        case '\u0000': sb.append("\\00"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private ArrayList getAllInfoByOrgID(String orgID)throws Exception{
    ArrayList result = new ArrayList();
    HashMap hm=null;
    if(!DataSourceType.bool){
        String entryDN = Constant.LDAP_USER_ROOT;
        if(orgID!=null&&!orgID.equals("")&&!orgID.equals("00000")){
            entryDN=getDNByOrgID(orgID);
        }
        if(ldap==null||!ldap.isConnected()){
            ldap=LDAPConnectionManager.getAdminConnection();
        }
        String filter="(organizationID=*)";
        LDAPSearchResults ret = ldap.search(entryDN,
                                            LDAPConnection.SCOPE_SUB,
                                            filter,
                                            null,
                                            false);
        LDAPEntry entry=null;
        while (ret.hasMoreElements()) {
          entry = ret.next();
          LDAPAttribute att = entry.getAttribute("organizationID");
          if(att!=null){
            LDAPAttribute isDeleted = entry.getAttribute("isDeleted");
            boolean flag=true;
            if(isDeleted!=null){
                String value=(String)isDeleted.getStringValues().nextElement();
                if(!value.equals("true")){
                    flag=false;
                }
            }
            if(isDeleted!=null&&flag){
                continue;
            }
            hm=new HashMap();
            hm.put("orgID",(String)att.getStringValues().nextElement());
            att=entry.getAttribute("orgName");
            hm.put("orgName",(String)att.getStringValues().nextElement());
    
            if(!((String)hm.get("orgID")).equals("00000")){
              att=entry.getAttribute("fatherID");
              hm.put("fatherID",(String)att.getStringValues().nextElement());
            }
            result.add(hm);
          }
        }
    }else{
      Connection cn1=null;
      ResultSet rs = null; // 暂存查询结果的ResultSet
      PreparedStatement ps = null; // PreparedStatement对象声明
    
      try{
        cn1 = DBConnectionManager.getConnection();
        String sql = "select t.parentid,t.organizationid,t.orgname from pt_orginfo t where (t.parentid=? or t.organizationid=?) and t.isdeleted='0' order by t.organizationid";
        ps = cn1.prepareStatement(sql); // 创建对象实例
        ps.setString(1,orgID);
        ps.setString(2,orgID);
        rs = ps.executeQuery(); // 执行
  
        while (rs.next()){
          hm=new HashMap();
          hm.put("orgID", rs.getString("organizationid"));
          hm.put("fatherID",rs.getString("parentid"));
          hm.put("orgName", rs.getString("orgname"));    
          result.add(hm);
        }
      } catch (Exception e){
        throw e;
      } finally {
        DBConnectionManager.close(ps, rs, cn1);
      }
    }
    return result;
  }


  /**
   * 使用递归生成树对应的xml
   * @param ele
   * @param al
   * @throws java.lang.Exception
   */
  private void recursiveInsert(Element ele,ArrayList al)throws Exception{
    String fatherID=(String) ele.getAttributeValue("ID");
    HashMap hm=new HashMap();
    Element e=null;
    for(int i=0;i<al.size();i++){
      hm=(HashMap) al.get(i);

      String fID=(String)hm.get("fatherID");
      if(fID!=null&&fatherID.equals(fID)){
        e = new Element("TreeNode");
        e.setAttribute("CheckData","");
        e.setAttribute("ID",(String)hm.get("orgID"));
        e.setAttribute("Title",(String)hm.get("orgName"));
        e.setAttribute("Check","false");
        ele.addContent(e);
        recursiveInsert(e,al);
      }
    }
  }

  public StringBuffer createTree(String orgID){
      StringBuffer sb=null;
      ArrayList alx=null;
      try{
          alx=getAllInfoByOrgID(orgID);
        Element root = new Element("Root");
        Document doc = new Document(root);
        Element child = new Element("TreeNode");
        child.setAttribute("ID","00000");
        child.setAttribute("Title", "用户");
        child.setAttribute("Check","false");
        doc.getRootElement().addContent(child);
        if(!orgID.equals("00000")){
            HashMap tempx=null;
            HashMap temp=null;
            for(int i=0;i<alx.size();i++){
                temp=(HashMap)alx.get(i);
                if(temp.get("orgID")!=null&&((String)temp.get("orgID")).equals(orgID)){
                    tempx=temp;
                }
            }
            Element smallChild = new Element("TreeNode");
            smallChild.setAttribute("CheckData","");
            smallChild.setAttribute("ID",orgID);
            smallChild.setAttribute("Title",(String)tempx.get("orgName"));
            smallChild.setAttribute("Check","false");
            child.addContent(smallChild);
            recursiveInsert(smallChild,alx);
        }else{
            recursiveInsert(child,alx);
        }

        StringWriter sw=new StringWriter();
        XMLOutputter out = new XMLOutputter();
        out.output(doc, sw);
        sb=sw.getBuffer();
      } catch (Exception e) {
          System.out.println("再生成用户树时发生如下错误：");
          e.printStackTrace();
      }finally{
          try {
              LDAPConnectionManager.closeConnection(ldap);
          } catch (Exception e) {
              System.out.println("关闭LDAP连接时发生异常:");
              e.printStackTrace();
          }
      }
      return sb;
  }
  
  public StringBuffer createTreeByUserID(String userID){
      try{
          String orgID=getOrgIDByUserID(userID);
          return createTree(orgID);
      }catch(Exception e){
          System.out.println("在生成用户树时发生如下异常：");
          e.printStackTrace();
          try {
              LDAPConnectionManager.closeConnection(ldap);
          } catch (Exception ex) {
              System.out.println("关闭LDAP连接时发生异常:");
              ex.printStackTrace();
          }
      }
      return null;
  }
  
  public String getOrgIDByUserID(String userID)throws Exception{
      String result="";      
      if(DataSourceType.bool){
        Connection cn1 = null;
        ResultSet rs = null; // 暂存查询结果的ResultSet
        PreparedStatement ps = null; // PreparedStatement对象声明
        try {
          cn1 = DBConnectionManager.getConnection();
          String sql = "select t.organizationid orgid from pt_user_org t where t.myuserid=?";
          ps= cn1.prepareStatement(sql); // 创建对象实例
          ps.setString(1, userID);
          rs = ps.executeQuery(); // ps执行
          if (rs.next()) {
            result=rs.getString("ORGID");
          }
        } catch (Exception e) {
          throw e;
        } finally {
          DBConnectionManager.close(ps, rs, cn1);
        }
      }else{
          LDAPConnection con=LDAPConnectionManager.getConnection();
          try{
              LDAPSearchResults set;
          	
			set = con.search(Constant.LDAP_USER_ROOT,
			                LDAPConnection.SCOPE_SUB,
			                "myUserID=" + escapeFilterValue(userID),
			                null, false);
          
          String selfDN="";
          if(set.hasMoreElements()){
          	LDAPEntry entry=(LDAPEntry)set.next();
			selfDN=entry.getDN();
          }
          if(selfDN.equals("")){
              return result;
          }
          StringTokenizer st=new StringTokenizer(selfDN,",");
          String first=st.nextToken();
          int temp=first.length();
          String orgDN=selfDN.substring(temp+1,selfDN.length());
          set=con.search(orgDN,
          	             LDAPConnection.SCOPE_BASE,
          	             "organizationID=*",
          	             null,false);
          if(set.hasMoreElements()){
          	LDAPEntry en=(LDAPEntry)set.next();
          	LDAPAttribute attribute=en.getAttribute("organizationID");
          	result=(String)attribute.getStringValues().nextElement();
          }
          }catch(Exception e){
              throw e;
          }finally{
              LDAPConnectionManager.closeConnection(con);
          }
      }
    return result;
  }
  
  public static void main(String args[])throws Exception{
    DataSourceType.bool=true;
    new CreateUserMoveXMLDAO();
  }

}
