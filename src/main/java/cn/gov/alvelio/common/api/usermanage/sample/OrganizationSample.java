/*
 * Walks through the organization manager API: get a manager from its factory, add an organization
 * linked to a parent by ID, remove it, look one up, query with one equality condition, list
 * members including lower levels, and save the looked-up object back.
 */
package cn.gov.alvelio.common.api.usermanage.sample;

import cn.gov.alvelio.common.api.usermanage.OrganizationManager;
import cn.gov.alvelio.common.api.usermanage.OrganizationManagerFactory;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;

import java.util.ArrayList;
import java.util.Vector;

public class OrganizationSample {

	public static void main(String[] args) throws Exception{
		OrganizationManagerFactory ofactory = new OrganizationManagerFactory();
		OrganizationManager om = ofactory.create();

		//增加一个组织机构
		OrganizationInfo info = new OrganizationInfo();
		info.setOrganizationID("organizationID");
		info.setOrganizationName("organizationName");
		info.setParentID("fatherOrgID");//这个值是父组织的ID
		om.addOrganization(info);

		//删除一个组织机构
		om.removeOrganization("organizationID");

		//查找一个组织机构
		info = om.findOrganization("orgID");

		//条件精确查找
		SqlCondition sql = new SqlCondition();
		sql.setOperator(SqlCondition.OPERATOR_EQUAL);
		sql.setValue("organizationID");
		sql.setValueType(1);
		sql.setColumnName("organizationID");
		// The query gets a Vector with a single equality condition on the organizationID column,
		// and its raw ArrayList result variable is reused below for the member list.
		Vector v = new Vector();
		v.add(sql);
		ArrayList al = (ArrayList)om.findOrganization(v,1,1);

		//获得指定组织下面的成员列表
		//参数1:组织ID
		//参数2:是否包括下级
		al = (ArrayList)om.getMemberList("organizationID",true);
		
		//修改一个组织机构
		om.modifyOrganization(info);
		
	}

}
