/*
 * Loads the messaging platform's settings from config_common.xml into static fields and hands them
 * out through static getters. Each getter checks its own field and, when the field is null, empty
 * or (for tables) has no entries, calls init, which rereads the whole file and reassigns every
 * field. init also creates the sender, router and message log, either from a configured class name
 * or from the Sender, Router and EmptyMessageLog defaults. The JNDI context, queue connection
 * factory, queue connection and a session are cached statically, built lazily from the configured
 * connection factory name.
 */
package cn.gov.alvelio.common.information.server;

import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.IRouter;
import cn.gov.alvelio.common.information.engine.ISender;
import cn.gov.alvelio.common.information.util.EmptyMessageLog;
import cn.gov.alvelio.common.util.PropertyManager;
import cn.gov.alvelio.common.util.exception.ContextException;
import cn.gov.alvelio.common.util.exception.PropertyManagerException;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * <p>  描述: 该类读取服务平台所需的参数
 * <p/>
 */

public class ServerContext {
  /**
   * Configuration resource read by PropertyManager on every init call.
   */
  private static final String CONFIG_FILE_NAME = "config_common.xml";
  private static String CONNECTION_FACTORY = null;
  private static String QUEUE_PLATFORM_LOCAL = null;
  /**
   * Maps a destination domain to the name of its remote platform queue; Sender looks it up by
   * point.getDomain().
   */
  private static Hashtable QUEUE_PLATFORM_REMOTE = null;
  /**
   * Maps an application name to its local queue name; Sender looks it up by
   * point.getApplication().
   */
  private static Hashtable QUEUE_APPLICATION_LOCAL = null;
  private static String SINGLE_PLATFORM = null;
  private static String CURRENT_DOMAIN = null;
  private static String CURRENT_NETSTATE = null;
  private static String TRANS_DIR_ROOT = null;
  /**
   * Lazily created and cached for the life of the class, shared by every queue and factory lookup.
   */
  private static Context context = null;
  private static ISender sender = null;
  private static IRouter router = null;
  private static IMessageLog messageLog = null;
  private static QueueConnectionFactory factory = null;
  private static QueueConnection connection = null;
  private static QueueSession session = null;
  private static String CURRENT_APPLICATION = null;

  public ServerContext() {
  }

  /**
   * 初始化类中变量值
   *
   * @throws ContextException
   */

  private static void init() throws ContextException {
    // Reassigns every setting and creates new sender, router and message log objects, so any
    // getter that triggers init replaces the instances earlier getters returned.
    try {
      PropertyManager pm = new PropertyManager(CONFIG_FILE_NAME);
      // These values are assigned before the sender is built, because the default Sender
      // constructor opens a session through getQueueConnection, which needs a non-empty
      // CONNECTION_FACTORY; finding it set keeps that nested call from entering init again.
      CONNECTION_FACTORY = pm.getProperty("information.ConnectionFactory");
      QUEUE_PLATFORM_LOCAL = pm.getProperty("information.QueuePlatformLocal");
      QUEUE_PLATFORM_REMOTE = pm.getChildrenProperties(
          "information.QueuePlatformRemote");
      QUEUE_APPLICATION_LOCAL = pm.getChildrenProperties(
          "information.QueueApplicationLocal");
      SINGLE_PLATFORM = pm.getProperty("information.SinglePlatform");
      CURRENT_DOMAIN = pm.getProperty("information.CurrentDomain");
      CURRENT_NETSTATE = pm.getProperty("information.CurrentNetstate");
      TRANS_DIR_ROOT = pm.getProperty("information.TransDirRoot");
      CURRENT_APPLICATION = pm.getProperty("information.CurrentApplication");
      String senderClassName = pm.getProperty("information.SenderClassName");
      String routerClassName = pm.getProperty("information.RouterClassName");
      String messageLogClassName = pm.getProperty(
          "information.MessageLogClassName");
      // A missing or empty class name selects the built-in implementation.
      if (senderClassName == null || senderClassName.equals("")) {
        sender = new Sender();
      }
      else {
        // The named class must have an accessible no-argument constructor; one that does not
        // implement ISender fails here with ClassCastException, which is not caught.
        sender = (ISender) Class.forName(senderClassName).newInstance();
      }
      if (routerClassName == null || routerClassName.equals("")) {
        router = new Router();
      }
      else {
        router = (IRouter) Class.forName(routerClassName).newInstance();
      }
      if (messageLogClassName == null || messageLogClassName.equals("")) {
        messageLog = new EmptyMessageLog();
      }
      else {
        messageLog = (IMessageLog) Class.forName(messageLogClassName).newInstance();
      }
    }
    catch (InstantiationException e) {
      throw new ContextException("InstantiationException", e);
    }
    catch (IllegalAccessException e) {
      throw new ContextException("IllegalAccessException", e);
    }
    catch (ClassNotFoundException e) {
      throw new ContextException("ClassNotFoundException", e);
    }
    catch (PropertyManagerException e) {
      // Wraps failures reading or parsing the configuration file, naming the file in the message.
      throw new ContextException("==读取配置文件(" + CONFIG_FILE_NAME + ")出错==", e);
    }
  }

  /**
   * 获取一个Context实例
   *
   * @return Context
   * @throws NamingException
   */
  public static Context getInitialContextInstance() throws NamingException {
    // One InitialContext, built with the default JNDI environment, is reused by every lookup.
    if (context == null) {
      context = new InitialContext();
    }
    return context;
  }

  public static String getConnectionFactory() throws ContextException {
    // A setting that is absent or empty in the file makes every call to its getter rerun init,
    // rereading the file and recreating the sender, router and log each time.
    if (CONNECTION_FACTORY == null || CONNECTION_FACTORY.equals("")) {
      init();
    }
    return CONNECTION_FACTORY;
  }

  public static String getQueuePlatformLocal() throws ContextException {
    if (QUEUE_PLATFORM_LOCAL == null || QUEUE_PLATFORM_LOCAL.equals("")) {
      init();
    }
    return QUEUE_PLATFORM_LOCAL;
  }

  /**
   * 返回singleplatform配置项的取值
   *
   * @return String
   * @throws ContextException
   */
  public static String getSinglePlatform() throws ContextException {
    if (SINGLE_PLATFORM == null || SINGLE_PLATFORM.equals("")) {
      init();
    }
    // Prints the value to standard output on every call.
    System.out.println("SINGLE_PLATFORM :=" + SINGLE_PLATFORM);
    return SINGLE_PLATFORM;
  }

  public static Hashtable getQueuePlatformRemote() throws ContextException {
    // An empty table is treated like a missing one, so a configuration with no entries reruns init
    // on each call.
    if (QUEUE_PLATFORM_REMOTE == null || QUEUE_PLATFORM_REMOTE.size() == 0) {
      init();
    }
    return QUEUE_PLATFORM_REMOTE;
  }

  public static Hashtable getQueueApplicationLocal() throws ContextException {
    if (QUEUE_APPLICATION_LOCAL == null || QUEUE_APPLICATION_LOCAL.size() == 0) {
      init();
    }
    return QUEUE_APPLICATION_LOCAL;
  }

  public static String getCurrentDomain() throws ContextException {
    if (CURRENT_DOMAIN == null || CURRENT_DOMAIN.equals("")) {
      init();
    }
    return CURRENT_DOMAIN;
  }

  public static String getCurrentNetstate() throws ContextException {
    if (CURRENT_NETSTATE == null || CURRENT_NETSTATE.equals("")) {
      init();
    }
    return CURRENT_NETSTATE;
  }

  public static String getCurrentApplication() throws ContextException {
    if (CURRENT_APPLICATION == null || CURRENT_APPLICATION.equals("")) {
      init();
    }
    return CURRENT_APPLICATION;
  }

  public static String getTransDirRoot() throws ContextException {
    if (TRANS_DIR_ROOT == null || TRANS_DIR_ROOT.equals("")) {
      init();
    }
    return TRANS_DIR_ROOT;
  }

  public static ISender getSenderInstance() throws ContextException {
    // Both branches return the same field; after init it holds the configured or default sender.
    if (sender == null) {
      init();
      return sender;
    }
    else {
      return sender;
    }
  }

  /**
   *
   * @return IRouter
   * @throws ContextException
   */
  public static IRouter getRouterInstance() throws ContextException {
    // Returns the configured router, or the default Router when no class name is set.
    if (router == null) {
      init();
    }
    return router;
  }

  /**
   *
   * @return IMessageLog
   * @throws ContextException
   */
  public static IMessageLog getMessageLogInstance() throws ContextException {
    if (messageLog == null) {
      init();
    }
    return messageLog;
  }

  /**
   * 获取一个ConnectionFactory实例
   *
   * @return QueueConnectionFactory
   * @throws NamingException
   */

  private static QueueConnectionFactory getQueueConnectionFactory() throws
      NamingException,
      ContextException {
    // The configured connection factory name is looked up once in JNDI and the result cached.
    if (factory == null) {
      Context ctx = getInitialContextInstance();
      factory = (QueueConnectionFactory) ctx.lookup(getConnectionFactory());
    }
    return factory;
  }

  /**
   * 获取一个QueueConnection实例
   *
   * @return QueueConnection
   * @throws NamingException
   * @throws JMSException
   */
  public static QueueConnection getQueueConnection() throws JMSException,
      NamingException, ContextException {
    // Locking on the class makes concurrent first callers share one QueueConnection instead of
    // each creating its own.
    synchronized (ServerContext.class) {
      if (connection == null) {
        connection = getQueueConnectionFactory().createQueueConnection();
      }
      return connection;
    }
  }

  /**
   * 获取一个QueueSession实例
   *
   * @return QueueSession
   * @throws ContextException
   * @throws JMSException
   * @throws NamingException
   */

  private static QueueSession getQueueSession() throws ContextException,
      JMSException, NamingException {
    // One static non-transacted, auto-acknowledge session on the shared connection, created on
    // first use and then reused.
    if (session == null) {
      session = getQueueConnection().createQueueSession(false,
          Session.AUTO_ACKNOWLEDGE);
    }
    return session;
  }
}
