/*
 * Static holder for the client settings read from config_common_client.xml, plus the shared JNDI
 * context, the single receiver and a table of rollback counts. Each setting getter reloads the
 * file through init() when its own field is null or empty. Because init() refreshes all nine
 * settings at once, the first call to any getter fills the others too. getInitialContextInstance()
 * builds its InitialContext from two of these settings once and reuses it afterwards.
 * getReceiverInstance() likewise creates one Receiver on first use.
 */
package cn.gov.alvelio.common.information.agent;

import cn.gov.alvelio.common.information.engine.IReceiver;
import cn.gov.alvelio.common.util.PropertyManager;
import cn.gov.alvelio.common.util.exception.ContextException;
import cn.gov.alvelio.common.util.exception.PropertyManagerException;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 信息采集工程--[客户端]-- 配置文件（config_common_client.xml）
 * 读取类
 */

public class AgentContext {
	
	// 配置文件常量
	private static final String CONFIG_FILE_NAME = "config_common_client.xml";

	// 配置文件中的属性
	private static String INITIAL_CONTEXT_FACTORY = null;

	private static String PROVIDER_URL = null;

	private static String CONNECTION_FACTORY = null;

	private static String QUEUE_PLATFORM_LOCAL = null;

	private static String QUEUE_APPLICATION = null;

	private static String PROCESSOR_CLASS_NAME = null;

	private static String CURRENT_DOMAIN = null;

	private static String CURRENT_NETSTATE = null;

	private static String CURRENT_APPLICATION =null;
	
	// 本地参数
	private static Context context = null;
	
	private static IReceiver receiver = null;

	/**
	 * Maps a JMS message ID to how many times Receiver has rolled that message back. Receiver
	 * drops the entry once the message has been handed to a local file.
	 */
	public static Hashtable hashtable = new Hashtable();

	// ------------------------------------------------------------------------
	// 以下代码为查找、读取指定配置文件部分
	// ------------------------------------------------------------------------

	/**
	 * 按照类成员的定义，为其设置初始值
	 * 
	 * @throws ContextException
	 *             配置文件读取失败
	 */
	private static void init() throws ContextException {
		// A PropertyManagerException is rethrown as ContextException. Any field still null or
		// empty makes the next getter call try the file again.
		try {
			PropertyManager pm = new PropertyManager(CONFIG_FILE_NAME);

			INITIAL_CONTEXT_FACTORY = pm.getProperty("common.InitialContextFactory");
			PROVIDER_URL = pm.getProperty("information.ProviderURL");
			CONNECTION_FACTORY = pm.getProperty("information.ConnectionFactory");
			QUEUE_PLATFORM_LOCAL = pm.getProperty("information.QueuePlatformLocal");
			QUEUE_APPLICATION = pm.getProperty("information.QueueApplication");
			PROCESSOR_CLASS_NAME = pm.getProperty("information.ProcessorClassName");
			CURRENT_DOMAIN = pm.getProperty("information.CurrentDomain");
			CURRENT_NETSTATE = pm.getProperty("information.CurrentNetstate");
			CURRENT_APPLICATION = pm.getProperty("information.CurrentApplication");
			
		} catch (PropertyManagerException e) {
			throw new ContextException(
					"==读取配置文件(config_common_client.xml)出错==", e);
		}
	}

	/**
	 * 返回InitialContext的实例对象
	 * 
	 * @return InitialContext的实例对象
	 */
	public static Context getInitialContextInstance() throws NamingException,
			ContextException {
		// Built only once: later calls return the cached context even if the configured factory or
		// URL changes. A NamingException leaves the field null, so the next call retries.
		if (context == null) {
			Properties p = new Properties();
			p.put(Context.INITIAL_CONTEXT_FACTORY, getInitialContextFactory());
			p.put(Context.PROVIDER_URL, getProviderURL());
			
			context = new InitialContext(p);
		}
		return context;
	}

	/**
	 * 取得JNDI上下文工厂名称
	 * 
	 * @return JNDI上下文工厂名称
	 */
	private static String getInitialContextFactory() throws ContextException {
		// A null or empty value counts as unset, so while this setting stays blank, every call
		// rereads the whole file.
		if (INITIAL_CONTEXT_FACTORY == null || INITIAL_CONTEXT_FACTORY.equals("")) {
			init();
		}

		return INITIAL_CONTEXT_FACTORY;
	}

	/**
	 * 取得JNDI服务地址
	 * 
	 * @return JNDI服务地址
	 */
	private static String getProviderURL() throws ContextException {
		if (PROVIDER_URL == null || PROVIDER_URL.equals("")) {
			init();
		}

		return PROVIDER_URL;
	}

	/**
	 * 取得队列连接工厂名称
	 * 
	 * @return 队列连接工厂名称
	 */
	public static String getConnectionFactory() throws ContextException {
		// Receiver looks up its QueueConnectionFactory under this name in the context from
		// getInitialContextInstance().
		if (CONNECTION_FACTORY == null || CONNECTION_FACTORY.equals("")) {
			init();
		}

		return CONNECTION_FACTORY;
	}

	/**
     * 取得队列名称,平台队列，指本级平台的队列
     * 
     * @return 队列名称
     */
    public static String getQueuePlatformLocal() throws ContextException {
    	if (QUEUE_PLATFORM_LOCAL == null || QUEUE_PLATFORM_LOCAL.equals("")) {
			init();
		}

		return QUEUE_PLATFORM_LOCAL;
    }

	/**
	 * 取得队列名称--应用队列,部署Agent即安装该应用的客户端的队列
	 * 
	 * @return 队列名称
	 */
	public static String getQueueApplication() throws ContextException {
		// Receiver looks up the queue it listens on under this JNDI name.
		if (QUEUE_APPLICATION == null || QUEUE_APPLICATION.equals("")) {
			init();
		}

		return QUEUE_APPLICATION;
	}

	/**
	 * 取得ProcessorClass，该处在配置文件中配置要进行业务处理的实现类
	 * 
	 * @return ProcessorClass名称
	 */
	public static String getProcessorClassName() throws ContextException {
		if (PROCESSOR_CLASS_NAME == null || PROCESSOR_CLASS_NAME.equals("")) {
			init();
		}

		return PROCESSOR_CLASS_NAME;
	}

	/**
	 * 取得当前客户端所在的应用系统，该处在配置文件中配置。
	 * 
	 * @return 应用系统编号
	 */
	public static String getCurrentApplication() throws ContextException {
		if (CURRENT_APPLICATION == null || CURRENT_APPLICATION.equals("")) {
			init();
		}

		return CURRENT_APPLICATION;
	}
	
	/**
	 *取得当前客户端所在信息域，该处在配置文件中配置。
	 * 
	 * @return 信息域
	 */
	public static String getCurrentDomain() throws ContextException {
		if (CURRENT_DOMAIN == null || CURRENT_DOMAIN.equals("")) {
			init();
		}

		return CURRENT_DOMAIN;
	}
	
	/**
	 *取得当前客户端所在网络，该处在配置文件中配置。
	 * 
	 * @return 网络
	 */
	public static String getCurrentNetstate() throws ContextException {
		if (CURRENT_NETSTATE == null || CURRENT_NETSTATE.equals("")) {
			init();
		}

		return CURRENT_NETSTATE;
	}
	
	/**
	 * Creates the Receiver without starting it. Its run() is what connects and registers the
	 * listeners.
	 */
	public static IReceiver getReceiverInstance() {
		if (receiver == null) {
			receiver = new Receiver();
		}
		return receiver;
	}

}
