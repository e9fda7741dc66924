package cn.gov.alvelio.common.information.agent;

import cn.gov.alvelio.common.information.engine.IReceiver;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

public class MessageExceptionListener implements ExceptionListener {
	
	IReceiver receiver = null;
	
	public MessageExceptionListener(IReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Reconnects by calling receiver.run() directly on this thread. Errors from that call are only
	 * printed.
	 */
	public void onException(JMSException e) {
		System.err.println("[ COMMON ] Exception in onMessage():" + e.getMessage());
		
		System.err.println("[ COMMON ] 重试连接！……");
		
		try{
			receiver.run();
		} catch (Exception exception) {
			System.err.println("[ COMMON ] Exception in onMessage():" + exception.getMessage());
		}
	}

}
