/*
 * Shows an organization's address book. init builds one OrganizationManager that every request
 * uses. doGet loads the organization named by orgID (default "00000") and its direct
 * sub-organizations into "alOrg". It maps each organization name to a member count in "alOrgUser"
 * and gathers member users into "userList". It then slices the page given by "page" (default "1")
 * with Constant.PAGE_COUNT, the same way UserAddrNext does, and forwards to useraddrindex.jsp. For
 * a three-character org ID, two administrator accounts are left out and sub-organization members
 * are not gathered. Any failure stores the exception message and forwards to error.jsp.
 */
package cn.gov.alvelio.common.useraddr;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.api.usermanage.impl.UserControlImpl;
import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserAddrViewer extends HttpServlet {
	private static final String CONTENT_TYPE = "text/html; charset=GBK";	
	private OrganizationManagerFactory factory;
	/**
	 * Created once in init and shared by all requests, so doGet depends on init having run.
	 */
	private OrganizationManager om;
	
  public void init() throws ServletException {
  	factory = new OrganizationManagerFactory();
    om = factory.create();    
  }
//得到页面总数　
  private int getTotalCount(int allSize,int sizeOnePage)
  {
    int result ;
    if(allSize % sizeOnePage == 0)    //刚好整除
      result = allSize / sizeOnePage  ;
    else
      result = allSize / sizeOnePage + 1;
    if (result == 0)
       result=1;
    return result;
  }
    //得到某个机关的所有机构
    private ArrayList getOrgLevel(String fatherOrgID)
    {
      // Returns the organization itself followed by its sub-organizations, or null if any lookup
      // throws.
      ArrayList alOrg = new ArrayList();
      try{
    	  OrganizationInfo orginfo = om.findOrganization(fatherOrgID);
    	  alOrg.add(orginfo);          
          ArrayList alTemp = (ArrayList)om.getSubOrganization(fatherOrgID);
    	  	
    	  if (alTemp.size() != 0){ 
    		  alOrg.addAll(alTemp);
          }
    	  	return alOrg;
      }
      catch(Exception ex){
    	System.out.println(ex);  	  
      }
    
       return null;
    }
    //得到某个机构的所有用户信息
    private ArrayList getOrgLevelUser(String fatherOrgID)
    {
      // Copies the member list of one organization into a new list, or returns null if the lookup
      // throws.
      ArrayList user = new ArrayList();
      ArrayList userx = null;
      ArrayList orgx = null;
      try{
    	  userx = (ArrayList)om.getMemberList(fatherOrgID, false);		
    	  if (userx.size() != 0) { 
            user.addAll(userx);
          }
    
    	  return user;
        } catch (Exception ex) {
        	System.out.println("UserAddrViewer->getOrgLevelUser Error:=在获取组织用户时出错！");
        	System.out.println(ex);
        }
    
       return null;
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
        HttpSession session=request.getSession();
        ArrayList alOrg=new ArrayList();
        ArrayList alUser=new ArrayList();
      Hashtable hUser = new Hashtable();

    String orgID=request.getParameter("orgID");

    if(orgID==null) orgID="00000";
      if (orgID.length() == 3) {
              session.setAttribute("USERADDRORGID",orgID);
      }
    String page=request.getParameter("page");
    if(page==null) page="1";
    String rdUrl="useraddrindex.jsp";
    RequestDispatcher rd;
      try {
      OrganizationInfo orginfo = om.findOrganization(orgID);
      alOrg.add(orginfo);
      
      // Keyed by organization name, so organizations sharing a name keep only the last count
      // stored. Counts are stored as strings.
      hUser.put(orginfo.getOrganizationName(), 
    		  Integer.toString(om.countMembers(orginfo.getOrganizationID(), true)));
      
      ArrayList alUserTemp = new ArrayList();
      ArrayList alOrgTemp = new ArrayList();
      alUserTemp = (ArrayList)om.getMemberList(orgID, false);	
      
      if (alUserTemp.size() != 0){
      		if(orgID.length()==3){ //当前机构级别为三级，则屏蔽系统管理及部机管理员
    					for (int i=0;i<alUserTemp.size();i++) {
    						UserInfo user = (UserInfo) alUserTemp.get(i);
        					// Names are compared after trimming, and exactly these two names are
        					// dropped; every other member of the three-character organization is
        					// kept.
        					if (!user.getUserName().trim().equals("部机关管理员") 
        							&& !user.getUserName().trim().equals("系统管理员") ){
        						
        						alUser.add((UserInfo) alUserTemp.get(i));     						
        					}
        				}
        				
        	}else{
        		alUser.addAll(alUserTemp);      		
        	}
      }
 
      // Sub-organizations are appended after the parent in alOrg, and each one gets its own member
      // count.
      alOrgTemp = (ArrayList)om.getSubOrganization(orgID);
      for (int i=0;i<alOrgTemp.size();i++) {
        	  orginfo = (OrganizationInfo)alOrgTemp.get(i);
        	  alOrg.add(orginfo);      
        	  hUser.put(orginfo.getOrganizationName(), 
        			  Integer.toString(om.countMembers(orginfo.getOrganizationID(), true)));

        		//当前机构级别是三级,则不需要获取用户信息
            if (orgID.length() != 3) { 
        		    // Members of each sub-organization are appended after the parent's own
        		    // members, so the paged list shows the parent's users first.
        		    alUserTemp = (ArrayList)om.getMemberList(orginfo.getOrganizationID(), false);	
       		  
        		    if (alUserTemp.size() != 0){
        			    alUser.addAll(alUserTemp);
        		    }
            } 
      }    
       
          int nowPage=Integer.parseInt(page);
          
          int pageBig = Constant.PAGE_COUNT;
  	      
          //得到当前页
          int tempIndex=nowPage*pageBig-1;
          // Same clamped slice as in UserAddrNext. For example, 12 users on page 2 at 10 per page
          // gives indices 10 and 11.
          int bigIndex=(alUser.size()-1<tempIndex)?alUser.size()-1:tempIndex;
          int totalPage=getTotalCount(alUser.size(),pageBig);
          //获的符合当前显示的记录
          ArrayList resultAl=new ArrayList();
          for(int i=(nowPage-1)*pageBig;i<=bigIndex;i++){
            resultAl.add(alUser.get(i));
          }
          
              session.setAttribute("currentPage",page);
              session.setAttribute("totalPage",String.valueOf(totalPage));
              session.setAttribute("alUser",resultAl);
              session.setAttribute("alOrg",alOrg);
              // The full list and the counts are stored alongside the page, so UserAddrNext can
              // move between pages without reloading.
              session.setAttribute("userList",alUser);
              session.setAttribute("alOrgUser",hUser);
              rdUrl="useraddrindex.jsp";

              rd=request.getRequestDispatcher(rdUrl);
              rd.forward(request, response);
    } catch (Exception ex) {
                ex.printStackTrace();
    	    	System.out.println("UserAddrViewer->doGet Error:");
    			// The stored message is whatever the exception carries, which may be null.
    			request.getSession().setAttribute("errormessage", ex.getMessage());
    			String rdUrl1 = "error.jsp";
    			rd = request.getRequestDispatcher(rdUrl1);
            rd.forward(request, response);
    	    }
    }

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
      IOException {
       doGet(request,response);
    }

    public void destroy() {
    }
    
    /**
     * Looks up the user "testuser" directly through UserControlImpl and prints its description if
     * found. The servlet instance is built without init.
     */
    public static void  main(String[] args)throws Exception{
    	
    	new UserAddrViewer();
    	
    	UserControlImpl userControl=new UserControlImpl();
 	 	
 	   UserInfo userInfo=userControl.findUser("testuser");
 	   
 	   if (userInfo != null)
 		  System.out.println("find user is :="+userInfo.getDescription());

    }
    
}
