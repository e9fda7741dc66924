/*
 * Describes an application module by id, name and an optional parent id. It also looks up a
 * module's display name through the resource control interface. getModuleName works on its
 * argument, not on this object's own id.
 */
package cn.gov.alvelio.common.logmanage.util;

import cn.gov.alvelio.common.api.usermanage.ResourceControlFactory;
import cn.gov.alvelio.common.api.usermanage.ResourceControlInterface;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

/**
 * 应用模块(MODULE)
 * 用户页面上通过资源接口, 获得当前应用下, 本人操作过的模块, 使用该对象数组.
 * 建议用户使用应用模块中文名称(Chinese Name)
 */
public class AppModule
{
    String id = null;
    String name = null;
    String parentID = null;

    public AppModule(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public AppModule()
    {
    }

    public String getID()
    {
        return id;
    }
    public String getName()
    {
        return name;
    }
    public String getParentID()
    {
        return parentID;
    }
    public void setParentID(String parentID)
    {
        this.parentID = parentID;
    }

    /**
     * 通过资源控制接口, 根据模块ID, 查找相应的中文名.
     * 找不到对应资源时, 将moduleID返回.
     */
    public String getModuleName(String moduleID)
            throws Exception
    {
        // A new interface instance is created on every call. Any exception from creating it or
        // from the lookup passes to the caller.
        ResourceControlInterface rci = new ResourceControlFactory().create();

        // This empty ResourceInfo is replaced at once by the lookup result.
        ResourceInfo resourceInfo = new ResourceInfo();
        resourceInfo = rci.findResourceInfo(moduleID);

        // A module id with no resource falls back to the id itself, so an unknown id is returned
        // unchanged.
        if (resourceInfo == null)
            return moduleID;
        else
            return resourceInfo.getResourceName();
    }
}
