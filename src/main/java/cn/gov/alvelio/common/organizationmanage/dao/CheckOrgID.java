package cn.gov.alvelio.common.organizationmanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPSearchResults;

public class CheckOrgID {
    public CheckOrgID() {
    }
    
    public static boolean isExist(String orgID)throws Exception{
      boolean result = false;
      if(DataSourceType.bool){
        Connection cn1 = null;
        ResultSet rs = null; // 暂存查询结果的ResultSet
        PreparedStatement ps = null; // PreparedStatement对象声明
        try {
          cn1 = DBConnectionManager.getConnection();
          String sql = "select * from pt_orginfo t where t.organizationid=?";
          ps = cn1.prepareStatement(sql); // 创建对象实例
          ps.setString(1, orgID);
          rs = ps.executeQuery(); // ps执行

          if (rs.next()) {
            result=true;
          }
        }
        catch (Exception e) {
          throw e;
        }
        finally {
          DBConnectionManager.close(ps, rs, cn1);
        }
      }else{
        LDAPConnection ldap = LDAPConnectionManager.getAdminConnection();
        try {
        String[] attr = {"organizationID","orgName"};
        String entryDN = Constant.LDAP_USER_ROOT;
        LDAPSearchResults res = ldap.search(entryDN,
                                            LDAPConnection.SCOPE_SUB,
                                            "organizationID=" +
                                            escapeFilterValue(orgID), attr, false);
        if (res.hasMoreElements()) {
            result=true;
        }
        } finally {
        LDAPConnectionManager.closeConnection(ldap);
        }
      }
      return result;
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

    public static void main(String[] args) throws Exception{
      new CheckOrgID();
      DataSourceType.bool= false;
      System.out.println(isExist("001001"));
    }
}
