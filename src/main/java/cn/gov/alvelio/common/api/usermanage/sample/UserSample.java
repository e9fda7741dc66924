/*
 * Walks through the user control API: get a control from its factory, add a user under a parent
 * organization, remove a user, look one up, run an equality query and print each matching user's
 * ID, then change the found user's ID and save it.
 */
package cn.gov.alvelio.common.api.usermanage.sample;

import cn.gov.alvelio.common.api.usermanage.UserControlFactory;
import cn.gov.alvelio.common.api.usermanage.UserControlInterface;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.util.ArrayList;
import java.util.Vector;

public class UserSample {

	public static void main(String[] args) throws Exception{
		UserControlFactory factory = new UserControlFactory();
		UserControlInterface control = factory.create();

		//增加一个用户,参数2：父组织ID
		String fatherOrgID = "001";
		UserInfo uinfo = new UserInfo();
		uinfo.setUserid("test1");
		uinfo.setUserName("userName");
		control.addUserInfo(uinfo,fatherOrgID);

		//删除一个用户
		String deletedUserID = "userID";
		control.removeUserInfo(deletedUserID);

		//查找一个用户
		UserInfo user = control.findUser("userID");

		//条件精确查找
		SqlCondition sql = new SqlCondition();
		sql.setOperator(SqlCondition.OPERATOR_EQUAL);
		sql.setValue("bujiguan");
		sql.setValueType(1);
		// The condition matches rows whose myUserID column equals the given value, and each
		// element of the raw result list is then cast to UserInfo.
		sql.setColumnName("myUserID");
		Vector v = new Vector();
		v.add(sql);
		ArrayList al = (ArrayList)control.findUser(v,1,1);
		for(int i = 0; i < al.size(); i++){
			UserInfo info = (UserInfo)al.get(i);
			System.out.println(info.getUserid());
		}

		//修改一个用户
		user.setUserid("userID");
		control.modifyUserInfo(user);
	}
}
