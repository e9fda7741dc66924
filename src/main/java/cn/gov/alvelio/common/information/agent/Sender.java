/*
 * Passes SOAP messages to MSend for recording in the database, and keeps helpers that resolve a
 * JMS queue connection through AgentContext's JNDI context. The connection factory and connection
 * are static and created lazily on first request, so all Sender instances reuse one of each, while
 * the session belongs to each instance. send turns any failure into a SendException and calls
 * close in its finally block, which releases only the session.
 */
package cn.gov.alvelio.common.information.agent;

import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.engine.exception.SendException;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.mexchange.control.MSend;
import cn.gov.alvelio.common.util.exception.ContextException;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.NamingException;

public class Sender
{

    /**
     * Set only on the first lookup and never cleared, so later calls skip JNDI.
     */
    private static QueueConnectionFactory factory = null;
    /**
     * Created once from the cached factory; close() leaves it open.
     */
    private static QueueConnection connection = null;
    private QueueSession session = null;

    IMessageLog loger = null;
    
    public Sender()
    {
    }

    public void send(SOAPMessage msg)
        throws SendException
    {
        try
        {
        	MSend send=new MSend();
        	send.SendToDB(msg);
        }
        catch(Exception e)
        {
        	 System.out.println("[ COMMON ] [ERROR] 记录数据库操作出错!");
            // Checked and unchecked failures alike become a SendException with the cause attached.
            throw new SendException("DbException", e);
        }
        finally{
        	close();
        }
    }

    private QueueConnectionFactory getQueueConnectionFactory()
        throws NamingException, ContextException
    {
        if(factory == null)
            factory = (QueueConnectionFactory)AgentContext.getInitialContextInstance().lookup(AgentContext.getConnectionFactory());
        return factory;
    }

    /**
     * Asking for the connection triggers the factory lookup first, so naming errors appear here.
     */
    private QueueConnection getQueueConnection()
        throws JMSException, NamingException, ContextException
    {
        if(connection == null)
            connection = getQueueConnectionFactory().createQueueConnection();
        return connection;
    }

    /**
     * Not cached: every call does a fresh JNDI lookup of the given name.
     */
    private Queue getQueue(String queuename)
        throws NamingException, ContextException
    {
        Queue queue = (Queue)AgentContext.getInitialContextInstance().lookup(queuename);
        return queue;
    }

    @SuppressWarnings("unused")
	private QueueSender getQueueSender(Queue queue)
        throws JMSException, NamingException, ContextException
    {
        QueueSender sender = session.createSender(queue);
        return sender;
    }

    public void close()
    {
        try
        {
            // Clearing the field after closing makes a second close call do nothing.
            if(session != null)
            {
                session.close();
                session = null;
            }
        }
        catch(JMSException e)
        {
            e.printStackTrace();
        }
    }

	private void archiveMessage(SOAPMessageHeader header, SOAPMessage msg)throws MessageLogException {
		// Messages whose header contype is "9999" are skipped; any other value is archived through
		// loger.
		if(!header.getContype().equals("9999")){
			loger.archive(msg);
		}
	}
    
}
