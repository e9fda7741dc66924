/*
 * Loads zenvitix.properties on the first getProperty call and serves trimmed values from it.
 */
package com.zenvitix;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取classpath上的 zenvitix.properties; 文件读不到时所有属性为null。
 */
public class PropertyManager {
	private static final String PROPERTIES_FILENAME = "zenvitix.properties";
	private static Properties properties = null;

	public static synchronized String getProperty(String name) {
		// Properties is assigned before loading, so a failed load leaves it empty and it is not
		// retried; every later call then returns null.
		if (properties == null) {
			properties = new Properties();
			try {
				InputStream in = PropertyManager.class.getClassLoader()
						.getResourceAsStream(PROPERTIES_FILENAME);
				if (in != null) {
					properties.load(in);
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String value = properties.getProperty(name);
		// Values are returned trimmed, so "a " gives "a".
		return value == null ? null : value.trim();
	}
}
