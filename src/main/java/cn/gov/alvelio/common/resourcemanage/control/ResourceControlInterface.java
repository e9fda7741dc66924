/*
 * Declares the resource operations a controller must offer. These are add, modify and remove; find
 * by ID or by a condition vector with a fetch window; list child resources with or without an
 * allSub flag; and check a URL against a domain. Every method may throw Exception.
 */
package cn.gov.alvelio.common.resourcemanage.control;

import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.Collection;
import java.util.Vector;

public interface ResourceControlInterface {
    public Collection getChildResourceInfo(String resourceID)  throws Exception;
    public Collection getChildResourceInfo(String resourceID,boolean allSub)  throws Exception;
	public Collection findResourceInfo(Vector conditions, int fetchStart, int fetchSize) throws Exception;
    public boolean modifyResourceInfo(ResourceInfo info) throws Exception;
	public boolean removeResourceInfo(String resourceID) throws Exception; 
    public boolean addResourceInfo(ResourceInfo resourceInfo)  throws Exception;
	public ResourceInfo findResourceInfo(String resourceID) throws Exception; 
	public boolean isRegistURL(String url,String domainID)  throws Exception;
}
