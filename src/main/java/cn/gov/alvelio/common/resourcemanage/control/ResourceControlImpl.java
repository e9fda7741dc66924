/*
 * Implements the resource-control interface by forwarding each call to a ResourceMngDao that it
 * creates per instance. Add, modify and remove map to the DAO's insert, update and delete methods,
 * and the other calls keep their DAO method names.
 */
package cn.gov.alvelio.common.resourcemanage.control;

import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.dao.ResourceMngDao;

import java.util.Collection;
import java.util.Vector;

public class ResourceControlImpl implements ResourceControlInterface{
	
	private ResourceMngDao dao=new ResourceMngDao();

	public boolean addResourceInfo(ResourceInfo resourceInfo) throws Exception{
		return dao.insertResourceInfo(resourceInfo);
	}
	
	public Collection findResourceInfo(Vector conditions, int fetchStart, int fetchSize) throws Exception{
		return dao.findResourceInfo(conditions, fetchStart, fetchSize);
	}
	
	public Collection getChildResourceInfo(String resourceID) throws Exception{
		return dao.getChildResourceList(resourceID);
	}

	/**
	 * The allSub flag is passed through untouched. The one-argument overload calls the DAO's
	 * one-argument getChildResourceList rather than delegating to this method.
	 */
	public Collection getChildResourceInfo(String resourceID,boolean allSub) throws Exception{
		return dao.getChildResourceList(resourceID, allSub);
	}

	public boolean modifyResourceInfo(ResourceInfo info) throws Exception{
		return dao.updateResourceInfo(info);
	}

	public boolean removeResourceInfo(String resourceID) throws Exception{
		return dao.deleteResourceInfo(resourceID);
	}

	public ResourceInfo findResourceInfo(String resourceID) throws Exception{
		return dao.findResourceInfo(resourceID);
	}
	public boolean isRegistURL(String url,String domainID)  throws Exception{
		return dao.isRegistURL(url,domainID);
	}
}
