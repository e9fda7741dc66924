/*
 * JMS listener that turns each incoming BytesMessage into a SOAPMessage, reports receipt back to
 * the sender, hands the message to the configured processor and then reports the outcome. The
 * receiver given to the constructor owns the transacted session. The listener commits through it
 * after the final feedback. It asks it to roll back when the message is of another type, or when
 * conversion, feedback, loading the processor or the commit fails. Feedback goes out through the
 * listener's own Sender.
 */
package cn.gov.alvelio.common.information.agent;

import cn.gov.alvelio.common.information.engine.IMessageProcessor;
import cn.gov.alvelio.common.information.engine.IReceiver;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.engine.exception.ReceiveException;
import cn.gov.alvelio.common.information.engine.exception.SendException;
import cn.gov.alvelio.common.information.example.MessageProcessorDemo;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.message.TypeEndPointState;
import cn.gov.alvelio.common.information.message.TypeFeedbackState;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.information.util.Util;
import cn.gov.alvelio.common.util.exception.ContextException;

import javax.jms.BytesMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.xml.messaging.JAXMException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPException;

public class ByteMessageListener implements MessageListener {
	
	private IMessageProcessor processor = null;
	
	private IReceiver receiver = null;
	
	/**
	 * One Sender per listener, used for every feedback message.
	 */
	Sender sender=new Sender();

	public ByteMessageListener(IReceiver receiver) {
		this.receiver = receiver;
		System.out.println("[ COMMON ] Byte Message Listener has bean created.");
	}

	public void onMessage(Message msg) {
		System.out.println("[ COMMON ] Message Listener got the message:");
		BytesMessage message = null;
		if (msg instanceof BytesMessage) {
			System.out.println("[ COMMON ] Message of type: BytesMessage");
			message = (BytesMessage) msg;
			try {
				SOAPMessage soapmessage = (SOAPMessage) MessageTransformer.SOAPMessageFromJMSMessage(message, null);
				SOAPMessageHeader header = soapmessage.getHeader();
				 
				// Receipt is reported before processing starts. If this send fails, the message is
				// rolled back and never processed.
				feedback(header, TypeFeedbackState.PROCESS_SUCCESS_STATE, TypeEndPointState.APP_RCV_STATE,"Message has already received.");
			
				try{
					getMessageProcessor().process(soapmessage);
					feedback(header, TypeFeedbackState.PROCESS_SUCCESS_STATE, TypeEndPointState.FINISH_STATE, "Message has already processed.");
				}catch (MessageProcessException e) {
					e.printStackTrace();
					feedback(header, TypeFeedbackState.PROCESS_FAILD_STATE, TypeEndPointState.FINISH_STATE ,"Message not processed.");
				}
				
				// Committing acknowledges the message in the receiver's transacted session.
				receiver.commit();

			} catch (JAXMException e) {
				e.printStackTrace();
				rollback();
			} catch (ContextException e) {
				e.printStackTrace();
				rollback();
			} catch (InstantiationException e) {
				e.printStackTrace();
				rollback();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				rollback();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				rollback();
			} catch (ReceiveException e) {
				e.printStackTrace();
				rollback();
			} catch (SOAPException e) {
				e.printStackTrace();
				rollback();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				rollback();
			} catch (SendException e) {
				e.printStackTrace();
				rollback();
			}
		} else {
			System.out.println("[ COMMON ] Message of wrong type: " + msg.getClass().getName());
			rollback();
		}
	}
	
	/**
	 * Addresses the reply from this client back to the original sender. The sender address is
	 * domain.application.netstate from the configuration plus a fixed last segment; for example,
	 * domain D, application A and netstate N give D.A.N.00000000. The target keeps only the
	 * original sender's domain and netstate, with fixed segments in the other two places.
	 */
	private void feedback(SOAPMessageHeader header, TypeFeedbackState state, TypeEndPointState epstate, String description)
															   throws SOAPException, ParserConfigurationException, ContextException, SendException{
		//回馈消息
		EndPoint from=new EndPoint(header.getFrom(),"FROM");
		String sFrom = AgentContext.getCurrentDomain() + "." 
					 + AgentContext.getCurrentApplication() + "."
					 + AgentContext.getCurrentNetstate() + ".00000000";
		String sTo=from.getDomain()+".00000."+from.getNetstate()+".00000000";
		SOAPMessage feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo, state, header.getTn(), epstate, "empty", description);						
		// A null result is only logged and is still passed to the sender.
		if(feedbackMessage == null) {
			System.out.println("-----client feedback message is null.");
		} 	
		feedbackMessageClient(feedbackMessage);
		System.out.println("-----client sent the feedback message.");
	}

	/**
	 * Loaded once by class name from the configuration. The class needs a public no-argument
	 * constructor, and an empty or missing name falls back to MessageProcessorDemo.
	 */
	private IMessageProcessor getMessageProcessor() 
											throws ContextException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		if (processor == null){

			String processorClassName = AgentContext.getProcessorClassName();
			System.out.println("[ COMMON ] -------=-=-=-=-=-=" + processorClassName);
			if (processorClassName != null && !processorClassName.equals("")) {
				processor = (IMessageProcessor) Class.forName(processorClassName).newInstance();
			} else {
				processor =  new MessageProcessorDemo();
			}
		}
		
		return processor;
	}
	
	/**
	 * Rollback errors are printed rather than rethrown, since onMessage declares no checked
	 * exceptions.
	 */
	private void rollback() {
		try {
			receiver.rollback();
		} catch (ReceiveException e1) {
			e1.printStackTrace();
		}		
	}
	
	/**
	 *  将回馈SOAP消息发回服务器端
	 * 
	 * @param feedbackMessage 回馈SOAP消息
	 */
	public void feedbackMessageClient(SOAPMessage feedbackMessage)throws SOAPException, ParserConfigurationException, ContextException, SendException {	
		sender.send(feedbackMessage);		
	}  


}
