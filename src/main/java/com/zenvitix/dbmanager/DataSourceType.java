/*
 * Reports whether the dataSourceType property selects the database (true) or LDAP (false); any
 * other or missing value counts as the database.
 */
package com.zenvitix.dbmanager;

import com.zenvitix.PropertyManager;

public class DataSourceType {

	public static boolean bool = true;
	static{
		String str = PropertyManager.getProperty("dataSourceType");
		if ("db".equals(str)) {
			//数据库
			bool = true;
		}
		if ("ldap".equals(str)) {
			//LDAP
			bool = false;
		}
	}
	public static void main(String[] args) {

	}
	
	/**
	 * Re-reads the property on each call, unlike bool, which is set only once when the class
	 * loads.
	 */
	public static boolean getType(){
		String str = PropertyManager.getProperty("dataSourceType");
		if ("db".equals(str)) {
			//数据库
			return true;
		}
		if ("ldap".equals(str)) {
			//LDAP
			return false;
		}
		return true;
	}

}
