/*
 * Shows how a caller gets an authority control from its factory, prints the ID of every resource
 * the user holds in a domain, parents included, and then asks whether the user may reach a URL.
 */
package cn.gov.alvelio.common.api.usermanage.sample;

import cn.gov.alvelio.common.api.usermanage.AuthorityControlFactory;
import cn.gov.alvelio.common.api.usermanage.AuthorityControlInterface;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;

import java.util.ArrayList;

public class AuthoritySample {

	public static void main(String[] args) throws Exception{
		AuthorityControlFactory afactory = new AuthorityControlFactory();
		AuthorityControlInterface control = afactory.create();

		//获得用户拥有的所有权限资源，包括父资源
		ArrayList al = (ArrayList)control.getUserAuthorityList("userID","DomainID");
		for(int i = 0; i < al.size(); i++){
			ResourceInfo info = (ResourceInfo)al.get(i);
			System.out.println(info.getResourceID());
		}

		//判断用户是否可以访问给定的URL
		control.hasAuthority("userID","url");
	}

}
