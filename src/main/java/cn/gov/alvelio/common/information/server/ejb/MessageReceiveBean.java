/*
 * Receives JMS messages as a message-driven bean, turns each BytesMessage into a SOAP message and
 * hands it to a ReceiveMessageProcessor. ejbCreate must run before onMessage: it opens one
 * non-transacted, auto-acknowledge queue session from the server's queue connection and builds the
 * processor over it. ejbRemove closes that session. Each onMessage call fetches a fresh message
 * log from ServerContext, falling back to EmptyMessageLog, and records through it any message that
 * is not bytes or that fails conversion or processing.
 */
package cn.gov.alvelio.common.information.server.ejb;

import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.mexchange.control.ReceiveMessageProcessor;
import cn.gov.alvelio.common.information.server.ServerContext;
import cn.gov.alvelio.common.information.util.EmptyMessageLog;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.util.exception.ContextException;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.naming.NamingException;
import javax.xml.messaging.JAXMException;
import javax.xml.soap.SOAPMessage;

/**
 * <p>标题: MessageReceiveBean.java</p>
 *
 * <p>消息接收Bean</p>
 */
public class MessageReceiveBean implements MessageDrivenBean, MessageListener {
  /**
   * Replaced on every onMessage call, so it holds the log used for the latest message only.
   */
  IMessageLog loger = null;
  ReceiveMessageProcessor processor = null;
  /**
   * Owned by this bean instance: opened in ejbCreate, shared with the processor, and closed and
   * cleared in ejbRemove.
   */
  Session session = null;
  private MessageDrivenContext messageContext = null;

  /**
   *
   * @param messageDrivenContext MessageDrivenContext
   * @throws EJBException
   */
  public void setMessageDrivenContext(MessageDrivenContext
    messageDrivenContext) throws EJBException {
    this.messageContext = messageDrivenContext;
  }

  public void ejbCreate() {
    try {
      session = ServerContext.getQueueConnection().
        createQueueSession(false,
                           Session.AUTO_ACKNOWLEDGE);

      processor = new ReceiveMessageProcessor(session);
    } catch (ContextException ex) {
      // Context, naming and JMS setup failures are each wrapped in EJBException and rethrown to
      // the container.
      throw new EJBException(ex);
    } catch (NamingException ex) {
      throw new EJBException(ex);
    } catch (JMSException ex) {
      throw new EJBException(ex);
    }
  }

  public void ejbRemove() {
    if (session != null) {
      try {
        session.close();
      } catch (JMSException ex) {
        // A close failure is only printed; the reference is still cleared below.
        ex.printStackTrace();
      }
      session = null;
    }
    messageContext = null;
  }

  /**
   *
   * @param message Message
   */
  public void onMessage(Message message) {
    try {
  	  loger = ServerContext.getMessageLogInstance();
    } catch (ContextException e) {
      System.out.println("[ COMMON ] [ERROR] ContextException: get IMessageLog instance error.");
      loger = new EmptyMessageLog();
    }

    SOAPMessage soapMsg = null;

    try {
      if (message instanceof BytesMessage) {
        try {
          BytesMessage msg = (BytesMessage) message;
          soapMsg = MessageTransformer.SOAPMessageFromJMSMessage(msg, null);
          processor.process(soapMsg);
        }catch (JAXMException e) {
          // Conversion failed, so soapMsg is still null and the raw JMS message goes to
          // error(Message) instead.
          loger.error(message);
          e.printStackTrace();
        }catch (MessageProcessException e) {
          // Conversion succeeded here, so the parsed SOAP message is logged through the SOAP
          // overload of error.
          loger.error(soapMsg);
          e.printStackTrace();
        }
      }
      else {
          //非法消息体直接记录错误消息
          loger.error(message);
      }
    } catch (MessageLogException e) {
      // A logging failure is printed and not rethrown, so onMessage returns normally.
      e.printStackTrace();
    }
  }
}
