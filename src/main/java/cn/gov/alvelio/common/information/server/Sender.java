/*
 * Puts messages on JMS queues found through JNDI: the platform's local queue, a remote platform
 * queue chosen by destination domain, or a local application queue chosen by application name.
 * Every send path works through the one QueueSession field: it opens the session on demand through
 * ServerContext's shared connection and converts any SOAPMessage with MessageTransformer using
 * that session. It then creates a sender for the looked-up queue and closes the session after a
 * successful send. A session is therefore used for one delivery, and the next call opens a fresh
 * one.
 */
package cn.gov.alvelio.common.information.server;

import cn.gov.alvelio.common.information.engine.ISender;
import cn.gov.alvelio.common.information.engine.exception.SendException;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.util.exception.ContextException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.NamingException;
import javax.xml.messaging.JAXMException;

/**
 * <p>  描述: 该类实现数据的发送
 * <p/>
 */

public class Sender implements ISender {
  /**
   * A non-null session is cast to QueueSession, which throws ClassCastException for any other
   * Session type. Checked failures while opening a new session are swallowed, leaving session
   * null; each send method then tries again to open one.
   */
  public Sender(Session asession) {
    try {
      if (asession == null) {
        session = getQueueSession(); //新建一个会话
      }
      else {
        session = (QueueSession) asession;
      }
    }
    catch (ContextException ex) {
    }
    catch (NamingException ex) {
    }
    catch (JMSException ex) {
    }
  }

  /**
   * Opens a session at once; if that fails the failure is swallowed and the first send opens one
   * on demand.
   */
  public Sender() {
    try {
      session = getQueueSession(); //新建一个会话
    }
    catch (ContextException ex) {
    }
    catch (NamingException ex) {
    }
    catch (JMSException ex) {
    }
  }

  private QueueConnectionFactory factory = null;
  private QueueConnection connection = null;
  /**
   * The session in use for the next delivery; the send methods close it and set it to null after a
   * successful send.
   */
  private QueueSession session = null;

  public void send(SOAPMessage message) throws SendException {
    try {
      if (session == null) {
        session = getQueueSession();
      }
      // The JMS message is created from this session, so the conversion must come after the
      // session exists.
      Message amessage = MessageTransformer.SOAPMessageIntoJMSMessage(message, session);
      send(amessage);
      //send(Message)已关闭会话
      if (session != null) {
        session.close();
        session = null;
      }
    }
    catch (JAXMException e) {
      throw new SendException("JAXMException", e);
    }
    catch (JMSException ex) {
      throw new SendException("JASException", ex);
    }
    catch (ContextException ex) {
      throw new SendException("ContextException", ex);
    }
    catch (NamingException ex) {
      throw new SendException("NamingException", ex);
    }
  }

  /**
   * Always targets the local platform queue. A successful send closes the session, which also
   * closes the QueueSender made for it; the next call opens a new session. A session passed to the
   * constructor is therefore closed by the first successful send. After a failure the session is
   * closed as well, and the next call opens a new one.
   */
  public void send(Message message) throws SendException {
    try {
      if (session == null) {
        session = getQueueSession();
      }
      getQueueSender(getQueue(ServerContext.getQueuePlatformLocal())).send(message);
      session.close();
      session = null;
    }
    catch (NamingException e) {
      throw new SendException("NamingException", e);
    }
    catch (JMSException e) {
      throw new SendException("JMSException", e);
    }
    catch (ContextException e) {
      throw new SendException("ContextException", e);
    }
    finally {
      if (session != null) {
        try {
          session.close();
        }
        catch (JMSException ex) {
        }
        session = null;
      }
    }
  }

  /**
   *
   * @param message SOAPMessage
   * @param point EndPoint
   * @throws SendException
   */
  public void sendToDomain(SOAPMessage message, EndPoint point) throws SendException {
    String queuename = null;
    try {
      // The remote-platform table maps a destination domain to a queue name; a domain with no
      // entry gives null.
      Object queue = ServerContext.getQueuePlatformRemote().get(point.getDomain());
      queuename = queue == null ? null : queue.toString();
    }
    catch (ContextException e) {
      throw new SendException("ContextException", e);
    }
    // A missing or empty queue name fails before any session is opened, and the message names the
    // endpoint.
    if (queuename == null || queuename.equals("")) {
      throw new SendException("找不到目标域节点，请检查相关配置文件及SOAP消息头的对应项：" + point.toString());
    }
    try {
      if (session == null) {
        session = getQueueSession();
      }
      Message amessage = MessageTransformer.SOAPMessageIntoJMSMessage(message, session);
      // A new QueueSender is created on every send and is closed along with the session.
      getQueueSender(getQueue(queuename)).send(amessage);
      session.close();
      session = null;
    }
    catch (Exception e) {
      // On any failure the session is left open and assigned, so the next call reuses it instead
      // of opening another.
      throw new SendException("JAXMException", e);
    }
  }

  /**
   *
   * @param message SOAPMessage
   * @param point EndPoint
   * @throws SendException
   */
  public void sendToApplication(SOAPMessage message, EndPoint point) throws SendException {
    String queuename = null;
    try {
      // The application table is keyed by the endpoint's application name and yields a queue name.
      Object queue = ServerContext.getQueueApplicationLocal().get(
          point.getApplication());
      queuename = queue == null ? null : queue.toString();
    }
    catch (ContextException e) {
      throw new SendException("ContextException", e);
    }
    if (queuename == null || queuename.equals("")) {
      // Unlike sendToDomain, this message does not include the endpoint.
      throw new SendException("找不到目标应用节点，请检查相关配置文件及SOAP消息头的对应项");
    }
    try {
      if (session == null) {
        session = getQueueSession();
      }
      Message amessage = MessageTransformer.SOAPMessageIntoJMSMessage(message, session);
      getQueueSender(getQueue(queuename)).send(amessage);
      session.close();
      session = null;
    }
    catch (Exception e) {
      throw new SendException("JAXMException", e);
    }
  }

  /**
   * Opens a non-transacted, auto-acknowledge session on ServerContext's shared connection and
   * stores it in the field, so the callers' own null checks and this one agree.
   */
  private QueueSession getQueueSession() throws JMSException, NamingException, ContextException {
    if (session == null) {
      session = ServerContext.getQueueConnection().createQueueSession(false,
          Session.AUTO_ACKNOWLEDGE);
    }
    return session;
  }

  private Queue getQueue(String queuename) throws NamingException {
    // Looks up the name in ServerContext's shared InitialContext; a bound object that is not a
    // Queue throws ClassCastException.
    Queue queue = (Queue) ServerContext.getInitialContextInstance().lookup(queuename);
    return queue;
  }

  private QueueSender getQueueSender(Queue queue) throws JMSException, NamingException, ContextException {
    // Needs session to be non-null; every caller opens it first.
    QueueSender sender = session.createSender(queue);
    return sender;
  }
}
