/*
 * A facade for resource administration that forwards every call to one ResourceMngDao built with
 * the instance and returns the DAO's result without checks of its own. It covers the resource
 * lifecycle, plus child-resource lookup and a per-domain test of whether a URL is registered.
 */
package cn.gov.alvelio.common.api.usermanage.impl;

import cn.gov.alvelio.common.api.usermanage.ResourceControlInterface;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.dao.ResourceMngDao;

import java.util.Collection;
import java.util.Vector;

public class ResourceControlImpl implements ResourceControlInterface {
	private ResourceMngDao dao = new ResourceMngDao();

	public boolean addResourceInfo(ResourceInfo resourceInfo) throws Exception {
		return dao.insertResourceInfo(resourceInfo);
	}

	public Collection findResourceInfo(Vector conditions,int fetchStart,int rowCount) throws Exception {
		return dao.findResourceInfo(conditions,fetchStart,rowCount);
	}
	/**
	 * 返回该ｉｄ下的所有子资源信息
	 */
	public Collection getChildResourceInfo(String resourceID) throws Exception
	{
		return dao.getChildResourceList(resourceID);
	}
	

	public boolean modifyResourceInfo(ResourceInfo info) throws Exception {
		return dao.updateResourceInfo(info);
	}

	public boolean removeResourceInfo(String resourceID) throws Exception {
		return dao.deleteResourceInfo(resourceID);
	}

	public ResourceInfo findResourceInfo(String resourceID) throws Exception {
		return dao.findResourceInfo(resourceID);
	}
	/**
	 * Registration is tested per domain: both url and domainID go to the DAO, so the same url may
	 * give different answers for different domains.
	 */
	public boolean isRegistURL(String url,String domainID) throws Exception
	{
		return dao.isRegistURL(url,domainID);
	}
	

}
