/*
 * Provides lookup helpers that the log query pages use, backed by the domain, resource and user
 * services. getAppEntrys builds the app list from every domain plus a fixed base entry "10", and
 * findApp and isBaseApp scan that list. Nothing is cached, so each call queries the domain service
 * again. The module helpers read root and child resources from the resource tree. getAppName maps
 * an id to a display name, choosing the domain or resource service by the id's length. The
 * operation types and log levels are fixed lists.
 */
package cn.gov.alvelio.common.logmanage.web.query;

import cn.gov.alvelio.common.api.usermanage.ResourceControlFactory;
import cn.gov.alvelio.common.api.usermanage.ResourceControlInterface;
import cn.gov.alvelio.common.api.usermanage.impl.ResourceControlImpl;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.util.AppModule;
import cn.gov.alvelio.common.logmanage.util.OprType;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.control.DomainControlImpl;
import cn.gov.alvelio.common.resourcemanage.control.DomainControlInterface;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QueryHelper
{


	
	/**
	 * Prints the id, name and base flag of each app entry to standard output.
	 */
	public static void main(String[] args) 
	{
		List apps=null;
		try
		{
			apps=getAppEntrys();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		for(int i=0;i<apps.size();i++)
		{
			System.out.println(((AppEntry)apps.get(i)).getAppID());
			System.out.println(((AppEntry)apps.get(i)).getAppName());
			System.out.println(((AppEntry)apps.get(i)).isBaseApp());
		}
	}
	
	public final static List getAppEntrys()
	{
		List apps=new ArrayList();
		Collection c = new ArrayList();
		
		DomainControlInterface dci = new DomainControlImpl(); 
		try{
			Vector vector=new Vector();
			// Passing an empty Vector as criteria requests domain info sorted by "domainID".
			c = dci.findDomainInfo(vector,"domainID", true);

		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// If the domain lookup threw, c is still the empty list, so the result holds only the base
		// entry.
		Iterator itr = c.iterator();
		while ( itr.hasNext() ) {
			DomainInfo domainInfo = new DomainInfo();
			domainInfo = (DomainInfo) itr.next();
			
			AppEntry app=new AppEntry(domainInfo.getDomainID(),domainInfo.getDomainName());
			app.setBaseApp(false);
			apps.add(app);
			
		}
		// The base entry is always appended last. Because findApp returns the first match, a
		// domain whose id were also "10" would shadow it.
		AppEntry	app=new AppEntry("10","综合平台");
		app.setBaseApp(true);
		apps.add(app);
		return apps;
	}
	
	public final static AppEntry findApp(String appID)
	{
		List apps=getAppEntrys();
		for(int i=0;i<apps.size();i++)
		{
			AppEntry app=(AppEntry)apps.get(i);
			if(app.getAppID().equals(appID))
				return app;
		}
		return null;

	}
	
	/**
	 * Returns false both for an id that is not the base app and for an id that matches no entry.
	 */
	public final static boolean isBaseApp(String appID) throws Exception
	{
		List apps=getAppEntrys();
		for(int i=0;i<apps.size();i++)
		{
			AppEntry app=(AppEntry)apps.get(i);
			if(app.getAppID().equals(appID))
			{
				if(app.isBaseApp())
					return true;
				else
					return false;	
			}
		}
		return false;
	}


	
	//根据应用取应用树上的一级栏目


	public static List getModulesByAppID(String appID)
	{
		// Each root resource of the app becomes an AppModule whose parent id is the app id. If the
		// service call fails, the list is empty.
		List modules=new ArrayList();
		
		Collection c = new ArrayList();
		
		DomainControlInterface dci = new DomainControlImpl();  
		try{

			c = dci.getRootResourceList(appID);

		}catch(Exception e){
			e.printStackTrace();
		}
		
		int i=0;		
		Iterator itr = c.iterator();
		while ( itr.hasNext() ) 
		{
			ResourceInfo ri = new ResourceInfo();
			ri = (ResourceInfo) itr.next();
			String module_id = ri.getResourceID();
			String module_name = ri.getResourceName();
			AppModule mod=new	AppModule(module_id,module_name);
			mod.setParentID(appID);
			modules.add(mod);
			i++;
		}		 
		return modules;
	}
	
	//根据父栏目号取子栏目号


	public static List getModulesByModuleID(String moduleID)
	{
		List modules=new ArrayList();
		Collection c = new ArrayList();
		ResourceControlInterface rci=new ResourceControlFactory().create();
		try 
		{
			c = rci.getChildResourceInfo(moduleID);
			// The service's collection is returned as the list itself, so its elements are
			// whatever that service returns. A failure leaves the empty list.
			modules=(List)c;
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return modules;
	}
    
	public static boolean hasSonModule(String id)
	{
			Collection c = new ArrayList();
			ResourceControlInterface rci=new ResourceControlFactory().create();
			try 
			{
				c = rci.getChildResourceInfo(id);
			}
			catch(Exception e)
			{
				// A failed lookup is treated the same as having no children.
				return false;
			}
			if(c==null||c.size()==0)
				return false;
			else
				return true; 
	}
	
	/**
	 * 用户所在部门的编号
	 */
	public static String getOrgID(String userID) throws Exception
	{
		// Finds the user and returns the organization id recorded on that user.
		return new UserControlImpl().findUser(userID).getAtOrgID();
	}

	public static String getAppName(String appID)
	{
		DomainControlInterface dci = new DomainControlImpl();
		DomainInfo domainInfo=new DomainInfo();
		ResourceControlInterface rci=new ResourceControlImpl();
		ResourceInfo resourceInfo=new ResourceInfo();
		
		// The id "10" resolves to the fixed base name with no lookup. Five-character ids are
		// looked up as domains and all other ids as resources. If a lookup throws, the id itself
		// is returned as the name.
		if(appID.trim().equals("10"))  
			return "综合平台";
			
		else if(appID.length()==5){
			try{
					domainInfo = (DomainInfo)dci.findDomainInfo(appID.substring(0,5));
			}catch(Exception e){
 				return appID;
			}
			return domainInfo.getDomainName();
		}else{
			try{
				resourceInfo = (ResourceInfo)rci.findResourceInfo(appID);
			}catch(Exception e){
				return appID;
			}
			return resourceInfo.getResourceName(); 
		}
	}
	
	public final static List getOprTypes()
	{
        // Only two operation types are offered: visit logs and operation logs.
        List types=new ArrayList();
        types.add(OprType.VISIT_LOG);
        types.add(OprType.OPR_LOG);
        return types;
	}
	public final static List getLogLevels()
	{
		// Levels are listed from DEBUG up to FATAL, in severity order.
		List levels=new ArrayList();
        levels.add(cn.gov.alvelio.common.logmanage.vo.impl.LogLevel.DEBUG_LEVEL);
        levels.add(cn.gov.alvelio.common.logmanage.vo.impl.LogLevel.INFO_LEVEL);
        levels.add(cn.gov.alvelio.common.logmanage.vo.impl.LogLevel.WARN_LEVEL);
        levels.add(cn.gov.alvelio.common.logmanage.vo.impl.LogLevel.ERROR_LEVEL);
        levels.add(cn.gov.alvelio.common.logmanage.vo.impl.LogLevel.FATAL_LEVEL);
        return levels;
	}
	
}
