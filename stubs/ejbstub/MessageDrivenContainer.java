package ejbstub;

import cn.gov.alvelio.common.information.server.ServerContext;
import cn.gov.alvelio.common.information.server.ejb.MessageReceiveBean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.MessageDrivenContext;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Stand-in for the EJB container that hosts the message-driven bean MessageReceiveBean: started
 * with the web app, it does the container's part for that one bean. It creates the bean, hands it
 * a MessageDrivenContext, calls ejbCreate and registers it as the MessageListener of the
 * platform's inbound queue (information.QueuePlatformLocal); on shutdown it calls ejbRemove.
 */
public class MessageDrivenContainer implements ServletContextListener {
    private MessageReceiveBean bean;
    private QueueConnection connection;

    public void contextInitialized(ServletContextEvent event) {
        try {
            bean = new MessageReceiveBean();
            bean.setMessageDrivenContext((MessageDrivenContext) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {MessageDrivenContext.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                }));
            bean.ejbCreate();
            QueueConnectionFactory factory = (QueueConnectionFactory)
                ServerContext.getInitialContextInstance().lookup(ServerContext.getConnectionFactory());
            connection = factory.createQueueConnection();
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue queue = (Queue) ServerContext.getInitialContextInstance().lookup(ServerContext.getQueuePlatformLocal());
            session.createReceiver(queue).setMessageListener(bean);
            connection.start();
        } catch (Exception e) {
            throw new IllegalStateException("MessageReceiveBean can not be deployed: " + e, e);
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        try {
            connection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.ejbRemove();
    }
}
