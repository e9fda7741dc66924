/*
 * Walks through the domain control API in order: get a control from its factory, add a domain that
 * carries only an ID, remove it, look it up, query with one equality condition, fetch the domain's
 * root resources and write the found object back. Every call uses the same literal ID.
 */
package cn.gov.alvelio.common.api.usermanage.sample;

import cn.gov.alvelio.common.api.usermanage.DomainControlFactory;
import cn.gov.alvelio.common.api.usermanage.DomainControlInterface;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.resourcemanage.bean.DomainInfo;

import java.util.ArrayList;
import java.util.Vector;

public class DomainSample {

	public static void main(String[] args) throws Exception{
		DomainControlFactory factory = new DomainControlFactory();
		DomainControlInterface control = factory.create();

		//增加一个Domain
		DomainInfo info = new DomainInfo();
		info.setDomainID("domainID");
		control.addDomainInfo(info);

		//删除一个Domain
		control.removeDomainInfo("domainID");

		//查找一个Domain
		info = control.findDomainInfo("domainID");

		//条件精确查找
		SqlCondition sql = new SqlCondition();
		sql.setOperator(SqlCondition.OPERATOR_EQUAL);
		sql.setValue("domainID");
		sql.setValueType(1);
		sql.setColumnName("domainID");
		// The condition list given to the query holds one equality condition on the domainID
		// column.
		Vector v = new Vector();
		v.add(sql);
		ArrayList al = (ArrayList)control.findDomainInfo(v,1,1);

		//获得某一个domain下面的所有资源
		ArrayList rootResourceList = (ArrayList)control.getRootResourceList("domainID");

		//修改一个Domain
		control.modifyDomainInfo(info);
	}

}
