/*
 * Collects the resource IDs a user holds the PRI_VISIT_SYSTEM permission for, by running fixed SQL
 * templates whose quoted placeholders are swapped for bound parameters. getAppSys covers direct,
 * department, group and role grants. It then calls getAppByOrg for each department of the user,
 * and that method walks up the parent departments over the same connection. deleteRep drops
 * repeats from the merged list.
 */
package com.zenvitix.ywxtmanager;

import com.zenvitix.dbmanager.DBConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过一个用户获取所有的用户权限内的系统
 */
public class YwSystemManagerimpl implements YwSystemManager {
	/**
	 * Templates 0 to 5 take a user ID and are run by getAppSys; 6 and 7 take a department code and
	 * are picked by getAppByOrg's isFirst flag.
	 */
	private static List sqlStrList = new ArrayList();
	private static List sqlStrList0 = new ArrayList();
	private static List sqlStrList1 = new ArrayList();
	private static List sqlStrList2 = new ArrayList();
	static{
		sqlStrList.add("select resid from bk_up_p_u t where ucode= '#userid#' and t.pmtcode='PRI_VISIT_SYSTEM'");//所给权限个人授权关系
		sqlStrList.add("select resid from bk_up_p_d t left join pt_user_org g on g.ORGANIZATIONID=t.dcode where g.myuserid='#userid#' and " +
				" t.pmtcode='PRI_VISIT_SYSTEM'");//用户所属部门权限授权关系 
		sqlStrList.add("select resid from bk_up_p_g t left join bk_up_u_g g on g.gcode=t.gcode where g.ucode='#userid#' and " +
				" t.pmtcode='PRI_VISIT_SYSTEM'");//用户所属用户组权限授权关系
		sqlStrList.add("select resid from bk_up_p_r t where t.rcode in (select rcode from bk_up_r_u where ucode='#userid#') and t.pmtcode='PRI_VISIT_SYSTEM'");//用户所属角色个人权限
		sqlStrList.add("select resid from bk_up_p_r t left join bk_up_r_d g on t.rcode=g.rcode " +
				"where g.dcode in(select f.dcode from bk_up_u_d f where f.ucode='#userid#') and " +
				" t.pmtcode='PRI_VISIT_SYSTEM'");//用户角色部门权限
		sqlStrList.add("select resid from bk_up_p_r t left join bk_up_r_g g on t.rcode=g.rcode " +
				"where g.gcode in(select f.gcode from bk_up_u_g f where f.ucode='#userid#') and " +
				" t.pmtcode='PRI_VISIT_SYSTEM'");//用户角色用户组权限
		sqlStrList.add("select resid from bk_up_p_d t where t.dcode='#orgid#' and t.pmtcode='PRI_VISIT_SYSTEM'");//获取部门权限
		sqlStrList.add("select resid from bk_up_p_d t where t.dcode='#orgid#' and pgrecursive='1' and" +
				   " t.pmtcode='PRI_VISIT_SYSTEM'");//获取上级部门是否继承授权关系
		
		sqlStrList0.add("select ORGANIZATIONID from pt_user_org where myuserid='#userid#'");//用户所属部门id
		sqlStrList0.add("select gcode from bk_up_u_g where ucode='#userid#'");//用户所属用户组id
		
		sqlStrList1.add("select fdcode from bk_up_d t where dcode='#fdcode#'");//获取上级部门id
		sqlStrList1.add("select fdcode from bk_up_g t where gcode='#fgcode#'");//获取上级用户组id
		sqlStrList2.add("select resid from bk_up_p_d where dcode='#dcode#' and pgrecursive='1' and pmtcode='PRI_VISIT_SYSTEM'");//获取上级部门是否能继承授权关系
		sqlStrList2.add("select resid from bk_up_p_g where gcode='#gcode#' and pgrecursive='1' and pmtcode='PRI_VISIT_SYSTEM'");//获取上级用户组是否能继承授权关系
		
	}
	public YwSystemManagerimpl() {
	}

public List getAppSys(String userid ) throws SQLException {
     // A null user yields null, not an empty list.
     if(userid==null) return null;
	Connection cn = null;
	ResultSet rs = null;
	ResultSet rs1 = null;
	PreparedStatement ps1 = null;
	PreparedStatement ps2 = null;
 
	List app = new ArrayList();
	String sqlstr=null;
	String sql="";
	try {
		cn = DBConnectionManager.getConnection();
		//得到用户所拥有的所有权限内的系统
		for(int i=0;i<6;i++){
			sqlstr= (String)sqlStrList.get(i);
			// the user id is bound as a parameter instead of being spliced into the SQL
			sql=sqlstr.replace("'#userid#'", "?");
			 
			ps1 = cn.prepareStatement(sql);
			ps1.setString(1, userid);
			rs = ps1.executeQuery();
			
			while ( rs.next() ) {
				app.add(rs.getString(1));
			}
			// Each statement is closed and nulled inside the loop, so the finally block only
			// handles what a failing query left open.
			DBConnectionManager.close(ps1, rs);
			ps1 = null;
			rs = null;
		}
		//得到用户属于部门以及部门的继承关系下的所有权限内的系统
		 sqlstr= (String)sqlStrList0.get(0);
			sql=sqlstr.replace("'#userid#'", "?");
			ps2 = cn.prepareStatement(sql);
			ps2.setString(1, userid);
			rs1 = ps2.executeQuery();
			while ( rs1.next() ) {
				String orgid=rs1.getString(1);
				// true selects all grants of the user's own department; ancestors reached by the
				// recursion add only grants marked pgrecursive='1'.
				List app1=getAppByOrg(orgid,cn,true);
				for(int j=0;j<app1.size();j++){
					app.add(app1.get(j));
				}			
		}
	} catch ( SQLException e ) {
		throw e;
	} finally {
		DBConnectionManager.close(ps1, rs);
		DBConnectionManager.close(ps2, rs1);
		// getAppByOrg borrows this connection and does not close it, so it is closed here once all
		// the recursion is done.
		DBConnectionManager.close(cn);
	}
	
	// deleteRep reads element 0 unconditionally, so an empty list must not reach it.
	if(app.size()>1)
	 app=deleteRep(app);
	return app;

}

/**得到部门以及部门下所有的上级部门的可以继承的所有权限内系统
 */
public List getAppByOrg(String orgid,Connection cn,boolean isFirst) throws SQLException  {
  // Example: for department A whose parent is B, where B's parent is "001", the result holds A's
  // grants, then B's inheritable ones, then those of "001", where the walk stops.
  List  appid=new ArrayList();
    
	ResultSet rs = null;
	ResultSet rs1 = null;
 
	PreparedStatement ps1 = null;
	PreparedStatement ps2 = null;
	try{
		String sql="";
		 if(isFirst){
			 sql= ((String)sqlStrList.get(6)).replace("'#orgid#'", "?");
		 }else if(!isFirst){
			 
			 sql= ((String)sqlStrList.get(7)).replace("'#orgid#'", "?");
		 }
		 ps1 = cn.prepareStatement(sql);
		 ps1.setString(1, orgid);
			rs = ps1.executeQuery();
			
			while ( rs.next() ) {
				appid.add(rs.getString(1));
			}
			// The walk also stops when no parent row is found, and only the first parent row is
			// followed.
			if(!orgid.equals("001")){
				 sql= ((String)sqlStrList1.get(0)).replace("'#fdcode#'", "?");
				 ps2 = cn.prepareStatement(sql);
				 ps2.setString(1, orgid);
					rs1 = ps2.executeQuery();
					
					if ( rs1.next() ) {
						List appid1=getAppByOrg(rs1.getString(1),cn,false);
					 
						for(int j=0;j<appid1.size();j++){
							appid.add(appid1.get(j));
						}			
					}
			}
	}
	catch ( SQLException e ) {
		throw e;
	} finally {
		DBConnectionManager.close(ps1, rs);
		DBConnectionManager.close(ps2, rs1);
	}
	return appid;
} 

/**
 * Keeps the first occurrence of each ID in order, comparing each element with all kept ones, so
 * [a, b, a, c, b] becomes [a, b, c]. Elements are cast to String, and a null after the first one
 * throws on equals.
 */
public List deleteRep(List list){
	List newList=new ArrayList(); 
    String temp; 
    boolean flag; 
    int length=list.size(); 
    newList.add(list.get(0)); 
    for(int i=1;i<length;i++) 
    { 
     temp=(String)list.get(i); 
     flag=true; 
     for(int j=0;j<newList.size();j++)  
        if(temp.equals((String)newList.get(j))) { 
         flag=false; 
         break; 
        } 
     if(flag) newList.add(list.get(i)); 
    } 
    return newList; 
  } 
   /**
    * Prints the count and each ID found for a sample user; any error prints a short message and is
    * rethrown.
    */
   public static void main(String[] args) throws Exception {
    String username="test_user";
    try{
     List appids=new ArrayList();
    
     YwSystemManagerimpl lm=new YwSystemManagerimpl();
         appids= lm.getAppSys(username);
         System.out.println(appids.size());
         for(int i=0;i<appids.size();i++){
        	 System.out.println(appids.get(i));
         }
        
    }
    catch( Exception e )
    {
     System.out.println("出错");
    
     throw e;
    }
    
   }
}
