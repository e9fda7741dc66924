package cn.gov.alvelio.common.resourcemanage.control;

import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * This is the domain management contract used by callers. findDomainInfo is overloaded: by ID it
 * returns one DomainInfo, while by conditions it returns a Collection, either paged or sorted.
 * getDomainDN and isExistDomain exist only on DomainControlImpl, not here.
 */
public interface DomainControlInterface {
	/**
	 * 添加域
	 * @param domainInfo
	 * @throws Exception
	 */
    public boolean addDomainInfo(DomainInfo domainInfo) throws Exception;
    /**
     * 删除域
     * @param domainID
     * @return
     * @throws Exception
     */
    public boolean removeDomainInfo(String domainID) throws Exception;
    /**
     * 修改域
     * @param domainInfo
     * @return
     * @throws Exception
     */
    public boolean modifyDomainInfo(DomainInfo domainInfo) throws Exception;
    /**
     * 查询域
     * @param domainID
     * @return
     * @throws Exception
     */
    public DomainInfo findDomainInfo(String domainID) throws Exception;
    /**
     * 添加资源
     * @param resourceInfo
     * @return
     * @throws Exception
     */
    public boolean addResourceInfo(ResourceInfo resourceInfo)  throws Exception;
    /**
     * 查询域记录
     * @param conditions
     * @param fetchStart
     * @param fetchSize
     * @return
     * @throws Exception
     */
    public Collection findDomainInfo(Vector conditions, int fetchStart, int fetchSize) throws Exception;
    /**
     * 取出根节点下的所以DomainInfo资源
     * @param domainID
     * @return
     * @throws Exception
     */
    public Collection getRootResourceList(String domainID) throws Exception;
    /**
     * 查询域记录
     * @param conditions
     * @param orderByAttribute
     * @param ascending
     * @return
     * @throws Exception
     */
    public Collection findDomainInfo(Vector conditions,
			String orderByAttribute, boolean ascending) throws Exception;
}
