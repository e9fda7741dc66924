/*
 * Walks through the role control API: get a control from its factory, add a role under an
 * organization ID, remove it, look it up, query with one equality condition, list the roles of an
 * organization, and write the found role back.
 */
package cn.gov.alvelio.common.api.usermanage.sample;

import cn.gov.alvelio.common.api.usermanage.RoleControlFactory;
import cn.gov.alvelio.common.api.usermanage.RoleControlInterface;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.rolemanage.bean.RoleInfo;

import java.util.ArrayList;
import java.util.Vector;

public class RoleSample {

	public static void main(String[] args) throws Exception{
		RoleControlFactory rfactory = new RoleControlFactory();
		RoleControlInterface control = rfactory.create();

		//增加一个角色
		RoleInfo info = new RoleInfo();
		info.setRoleID("roleID");
		info.setRoleName("roleName");
		// The organization ID passed here is the same one later given to findRoleInfoByOrgID.
		control.addRoleInfo(info,"orgID");

		//删除一个角色
		control.removeRoleInfo("roleID");

		//查找一个角色
		info = control.findRoleInfo("roleID");

		//条件精确查找
		SqlCondition sql = new SqlCondition();
		sql.setOperator(SqlCondition.OPERATOR_EQUAL);
		sql.setValue("roleID");
		sql.setValueType(1);
		sql.setColumnName("roleID");
		Vector v = new Vector();
		v.add(sql);
		ArrayList al = (ArrayList)control.findRoleInfo(v,1,1);

		//获取某个组织机构支持的角色列表
		al = (ArrayList)control.findRoleInfoByOrgID("orgID");

		//修改一个角色
		control.modifyRoleInfo(info);
		
	}

}
