/*
 * Walks through the resource control API: get a control from its factory, add a resource with
 * name, URL, domain and parent ID, look it up, query with one equality condition, list the
 * children of a parent resource, remove the resource, and finally submit the looked-up object as a
 * modification.
 */
package cn.gov.alvelio.common.api.usermanage.sample;

import cn.gov.alvelio.common.api.usermanage.ResourceControlFactory;
import cn.gov.alvelio.common.api.usermanage.ResourceControlInterface;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.ArrayList;
import java.util.Vector;

public class ResourceSample {

	public static void main(String[] args) throws Exception{
		ResourceControlFactory rfactory = new ResourceControlFactory();
		ResourceControlInterface control = rfactory.create();

		//增加一个资源
		ResourceInfo info = new ResourceInfo();
		info.setResourceID("resourceID");
		info.setResourceName("resourceName");
		info.setUrl("url");
		info.setDomainID("DomainID");
		// The parent ID set here is the same value later passed to getChildResourceInfo to list
		// child resources.
		info.setParentID("fatherResourceID");
		control.addResourceInfo(info);

		//查找一个资源
		info = control.findResourceInfo("resourceID");

		//条件精确查找
		SqlCondition sql = new SqlCondition();
		sql.setOperator(SqlCondition.OPERATOR_EQUAL);
		sql.setValue("resourceID");
		sql.setValueType(1);
		sql.setColumnName("resourceID");
		Vector v = new Vector();
		v.add(sql);
		ArrayList al = (ArrayList)control.findResourceInfo(v,1,1);
		
		//查找子资源,传入父资源ID
		control.getChildResourceInfo("fatherResourceID");
		
		//删除一个资源
		control.removeResourceInfo("resourceID");

		//修改一个资源
		control.modifyResourceInfo(info);
	}

}
