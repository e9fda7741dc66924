/*
 * A facade for domain and resource administration. Each method forwards its arguments unchanged to
 * a single DomainMngDao created with the instance and returns what the DAO returns, adding no
 * checks, caching or conversion of its own.
 */
package cn.gov.alvelio.common.api.usermanage.impl;

import cn.gov.alvelio.common.api.usermanage.DomainControlInterface;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.dao.DomainMngDao;

import java.util.Collection;
import java.util.Vector;

public class DomainControlImpl implements DomainControlInterface {
	private DomainMngDao dao = new DomainMngDao();

	public boolean addDomainInfo(DomainInfo domainInfo) throws Exception {
		return dao.addDomainInfo(domainInfo);
	}

	/**
	 * Adds a resource through the domain DAO's addResource. ResourceControlImpl.addResourceInfo
	 * instead goes through ResourceMngDao.insertResourceInfo.
	 */
	public boolean addResourceInfo(ResourceInfo resourceInfo) throws Exception {
		return dao.addResource(resourceInfo);
	}

	/**
	 * @param domainID
	 * @throws Exception
	 */
	public DomainInfo findDomainInfo(String domainID) throws Exception {
		return dao.findDomainInfo(domainID);
	}
	/**
	 * The paged variant of the lookup. conditions, fetchStart and rowCount reach the DAO
	 * unchanged, so their meaning and valid ranges are whatever the DAO applies.
	 */
	public Collection findDomainInfo(Vector conditions,int fetchStart,int rowCount) throws Exception
	{
		return dao.findDomainInfo(conditions,fetchStart,rowCount);	
	}
	
	public Collection getRootResourceList(String domainID) throws Exception {
		return dao.getRootResourceList(domainID);
	}

	/**
	 * @param domainInfo
	 * @return boolean
	 */
	public boolean modifyDomainInfo(DomainInfo domainInfo) throws Exception {
		return dao.modifyDomainInfo(domainInfo);
	}

	public boolean removeDomainInfo(String domainID) throws Exception {
		return dao.removeDomainInfo(domainID);
	}

	/**
	 * @param domainID
	 * @return String
	 */
	public String getDomainDN(String domainID) throws Exception {
		return dao.getDomainDN(domainID);
	}

	/* (non-Javadoc)
	 * @see cn.gov.alvelio.common.api.usermanage.DomainControlInterface#isExistDomain(java.lang.String)
	 */
	public boolean isExistDomain(String domainID) throws Exception {
		return dao.isExistDomain(domainID);
	}
}
