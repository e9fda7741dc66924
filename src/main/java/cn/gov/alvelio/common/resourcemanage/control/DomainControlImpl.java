/*
 * Implements the domain-control interface by passing every call unchanged to a DomainMngDao, so
 * results, exceptions and null handling are those of the DAO methods. It covers adding, finding,
 * changing and removing domains, adding resources, listing a domain's root resources, looking up a
 * domain's DN and checking that a domain exists.
 */
package cn.gov.alvelio.common.resourcemanage.control;

import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.dao.DomainMngDao;

import java.util.Collection;
import java.util.Vector;

public class DomainControlImpl implements DomainControlInterface{
	
	/**
	 * Each instance builds its own DAO when it is constructed, and no DAO is shared between
	 * instances.
	 */
	private DomainMngDao dao=new DomainMngDao();
	/**
	 * 添加域
	 */
	public boolean addDomainInfo(DomainInfo domainInfo) throws Exception{
		return dao.addDomainInfo(domainInfo);
	}
	
	/**
	 * 添加资源
	 */
	public boolean addResourceInfo(ResourceInfo resourceInfo)  throws Exception{
		// Resource insertion here goes through the domain DAO's addResource, not through the
		// ResourceMngDao used by ResourceControlImpl.
		return dao.addResource(resourceInfo);
	}
	/**
	 * 通过域ID查找域
	 */
	public DomainInfo findDomainInfo(String domainID) throws Exception{
		return dao.findDomainInfo(domainID);
	}
	/**
	 * 查找域
	 */
	public Collection findDomainInfo(Vector conditions, int fetchStart, int fetchSize) throws Exception{
		return dao.findDomainInfo(conditions, fetchStart, fetchSize);
	}
	/**
	 * 取出该域下的所有资源
	 */
	public Collection getRootResourceList(String domainID) throws Exception{
		return dao.getRootResourceList(domainID);
	}
	/**
	 * 修改域
	 */
	public boolean modifyDomainInfo(DomainInfo domainInfo) throws Exception{
		return dao.modifyDomainInfo(domainInfo);
	}
	/**
	 * 移走域
	 */
	public boolean removeDomainInfo(String domainID) throws Exception{
		return dao.removeDomainInfo(domainID);
	}
	/**
	 * 根据域ID取出域的DN
	 */
	public String getDomainDN(String domainID) throws Exception{
		return dao.getDomainDN(domainID);
	}
	/**
	 * 根据域ID判断该域是否存在
	 */
	public  boolean isExistDomain(String domainID) throws Exception{
		return dao.isExistDomain(domainID);
	}
	/**
	 * 查找域记录
	 * @param conditions 键值对条件
	 * @param orderByAttribute 查询结果排序属性
	 * @param ascending true = 升序, false = 降序
	 * @return
	 */
	public Collection findDomainInfo(Vector conditions,
			String orderByAttribute, boolean ascending) throws Exception {
		return dao.findDomainInfo(conditions, orderByAttribute, ascending);
	}
}
