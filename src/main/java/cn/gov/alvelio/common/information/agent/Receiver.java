/*
 * Receives messages from the configured application queue over a transacted JMS session and serves
 * as the IReceiver that listeners commit or roll back through. run() registers a
 * MessageExceptionListener on the connection and a ByteMessageListener on the queue receiver, then
 * starts the connection and returns. On any failure it closes the connection, drops connection,
 * session and receiver, waits a minute and tries again. The JMS objects are created lazily in a
 * chain: factory and queue from JNDI, connection from factory, session from connection and
 * receiver from session, each cached in its field. next() and getSOAPMessage() offer a pull style
 * over the same receiver, sharing the message field that commit and rollback clear.
 */
package cn.gov.alvelio.common.information.agent;

import cn.gov.alvelio.common.information.engine.IReceiver;
import cn.gov.alvelio.common.information.engine.exception.ReceiveException;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.information.util.Util;
import cn.gov.alvelio.common.util.exception.ContextException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.NamingException;
import javax.xml.messaging.JAXMException;

public class Receiver extends Thread implements IReceiver {
	
	private QueueConnectionFactory factory = null;

	private QueueConnection connection = null;

	private QueueSession session = null;

	private QueueReceiver receiver = null;

	private Queue queue = null;

	/**
	 * The message last taken by next(); commit, rollback and close reset it to null.
	 */
	private Message message = null;

	/**
	 * 启动消息接收程序，注册监听器监听消息队列中的消息到来；失败时等待一分钟后重试
	 * 
	 */
	public void run() {
		System.out.println("[ COMMON ] Message Receiver Thread Start.");
		while (true) {
		try {
			getQueueConnection().setExceptionListener(new MessageExceptionListener(this));
			// The listeners are set before open() starts the connection, so no message is
			// delivered before they are in place.
			getQueueReceiver(getQueue()).setMessageListener(new ByteMessageListener(this));
			open();
			return;
			
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				try {
					connection.close();
				} catch (JMSException e2) {
					e2.printStackTrace();
				}
			}
			// Factory and queue stay cached; only the connection-bound objects are dropped, so the
			// next pass builds them anew.
			receiver = null;
			session = null;
			connection = null;
			try {
				 Thread.sleep(60000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		}
	}

	/**
	 * 开启消息接收队列端
	 */
	public void open() throws ReceiveException {
		try {
			getQueueConnection().start();
		} catch (JMSException e) {
			throw new ReceiveException("JMSException: QueueConnection打开失败", e);
		} catch (ContextException e) {
			throw new ReceiveException("ContextException", e);
		}
	}

	/**
	 * 判断是否能从队列中获取消息。
	 * 
	 * @return 能够获取消息，返回true；否则返回false
	 */
	public boolean next() throws ReceiveException {
		try {
			// receive() without a timeout blocks until a message arrives or the receiver is
			// closed, and null means closed. The one-second pause keeps a calling loop from
			// spinning.
			message = getQueueReceiver(getQueue()).receive();
			if (message == null) {
				Thread.sleep(1000);
			}
		} catch (JMSException e) {
			throw new ReceiveException("JMSException: 获取消息失败", e);
		} catch (InterruptedException e) {
			throw new ReceiveException("InterruptedException: 获取消息失败", e);
		} catch (ContextException e) {
			throw new ReceiveException("ContextException", e);
		}

		return !(message == null);
	}

	/**
	 * 获取消息，该消息为SOAP消息
	 * 
	 * @return SOAP消息
	 */
	public SOAPMessage getSOAPMessage() throws ReceiveException {
		try {
			SOAPMessage soapmessage = (SOAPMessage) MessageTransformer.SOAPMessageFromJMSMessage(message, null);
			return soapmessage;
		} catch (JAXMException e) {
			throw new ReceiveException("JAXMException", e);
		}
	}

	/**
	 * 提交消息收悉
	 */
	public void commit() throws ReceiveException {
		try {
			getQueueSession().commit();
		} catch (JMSException e) {
			throw new ReceiveException("JMSException: 提交失败", e);
		} catch (ContextException e) {
			throw new ReceiveException("ContextException: 提交失败", e);
		} finally {
			message = null;
		}
	}

	/**
	 * 回滚消息，取消本次消息接收，等待下次重新获取该消息
	 */
	public void rollback() throws ReceiveException {
		try {
			if (message != null)
				rollback(message.getJMSMessageID());
		} catch (JMSException e) {
			throw new ReceiveException("JMSException: 回滚失败", e);
		} finally {
			message = null;
		}
	}

	/**
	 * 关闭消息接收队列端
	 */
	public void close() throws ReceiveException {
		try {
			message = null;
			// The session is closed before its connection. A failure in either skips the rest, but
			// the fields are still cleared.
			getQueueSession().close();
			getQueueConnection().close();
		} catch (JMSException e) {
			throw new ReceiveException("JMSException: 关闭失败", e);
		} catch (ContextException e) {
			throw new ReceiveException("ContextException: 关闭失败", e);
		} finally {
			// The closed objects are dropped, so the next run() creates new ones.
			receiver = null;
			session = null;
			connection = null;
		}

	}

	/**
	 * 进行回滚判断，若消息已回滚3次，则将该消息写入本地文件
	 * 
	 * @param messageID
	 *            消息队列ID
	 */
	private void rollback(String messageID) throws JMSException {
		// Counts rollbacks per message ID in AgentContext.hashtable. The first three failures roll
		// back for redelivery, leaving counts 1, 2 and 3. The fourth finds 3, passes the message
		// with the current time string to Util.writeFile, and drops the count without rolling
		// back.
		if (AgentContext.hashtable.containsKey(messageID)) {// 若已存在
			Integer n = (Integer) AgentContext.hashtable.get(messageID);
			if (n.intValue() < 3) { // 回滚计数未超过3次
				AgentContext.hashtable.remove(messageID);
				AgentContext.hashtable.put(messageID, new Integer(n.intValue() + 1));
				session.rollback();
			} else {
				System.out.println("[ COMMON ] 回滚已超过三次，存为本地文件！!");
				Util.writeFile(Util.getNowDataTimeAsString(),message);
				AgentContext.hashtable.remove(messageID);
			}
		} else { // 若不存在，计数为1
			AgentContext.hashtable.put(messageID, new Integer(1));
			session.rollback();
		}
	}
	
	private QueueConnectionFactory getQueueConnectionFactory() 
										throws ReceiveException, ContextException {
		if (factory == null) {
			try {
				
				factory = (QueueConnectionFactory) AgentContext
						.getInitialContextInstance().lookup(AgentContext.getConnectionFactory());
			} catch (NamingException e) {
				throw new ReceiveException("NamingException: 不能创建QueueConnectionFactory", e);
			}
		}

		return factory;
	}

	private QueueConnection getQueueConnection() 
										throws ReceiveException, ContextException {
		if (connection == null) {
			try {
				connection = getQueueConnectionFactory().createQueueConnection();
			} catch (JMSException e) {
				throw new ReceiveException("JMSException: 不能创建QueueConnection", e);
			}
		}

		return connection;
	}

	private QueueSession getQueueSession() 
										throws ReceiveException, ContextException {
		if (session == null) {
			try {
				// Transacted session: commit() and rollback() decide acknowledgement, and JMS
				// ignores the acknowledge mode for such a session.
				session = getQueueConnection().createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
			} catch (JMSException e) {
				throw new ReceiveException("JMSException: 不能创建QueueSession", e);
			}
		}

		return session;
	}

	private Queue getQueue() 
									throws ReceiveException, ContextException {
		if (queue == null) {
			try {
				queue = (Queue) AgentContext.getInitialContextInstance().lookup(AgentContext.getQueueApplication());
			} catch (NamingException e) {
				throw new ReceiveException("NamingException: 不能创建Queue", e);
			}
		}

		return queue;
	}

	private QueueReceiver getQueueReceiver(Queue queue) 
									throws JMSException, ReceiveException, ContextException {
		// Cached after the first call, so the queue argument only matters when the receiver is
		// created.
		if (receiver == null) {
			receiver = getQueueSession().createReceiver(queue);
		}

		return receiver;
	}

}
