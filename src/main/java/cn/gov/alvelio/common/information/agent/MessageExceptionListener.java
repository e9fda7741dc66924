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
	 * Closes the lost connection and reconnects by running the receiver on a new thread, so the
	 * provider's thread is not held by its retries. Errors from closing are only printed.
	 */
	public void onException(JMSException e) {
		System.err.println("[ COMMON ] Exception in onMessage():" + e.getMessage());
		
		System.err.println("[ COMMON ] 重试连接！……");
		
		try{
			receiver.close();
		} catch (Exception exception) {
			System.err.println("[ COMMON ] Exception in onMessage():" + exception.getMessage());
		}
		new Thread(receiver).start();
	}

}
