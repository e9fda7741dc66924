package cn.gov.alvelio.common.information.mexchange.control;

import cn.gov.alvelio.common.information.agent.AgentContext;
import cn.gov.alvelio.common.information.engine.IMessageProcessor;
import cn.gov.alvelio.common.information.example.MessageProcessorDemo;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.mexchange.dao.MExchangeDaoFactory;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveDAO;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.util.Vector;

/**
 * Every minute, loads the rows for this node in state 3 and passes each decoded message to the
 * configured processor. Each row is then marked state 4 with a receive time.
 */
public class ReceiveThread extends Thread{

	//信息处理器
	private IMessageProcessor processor = null;


	public ReceiveThread() {
	}

	public void run() {
		System.out.println( "[ COMMON ] Message Receiver Thread Start." );
		try {
			while( true ){
				byte[] bytes = null;
				// The node identity is read again on every pass, so changes in AgentContext apply
				// from the next poll.
				String localArea = AgentContext.getCurrentDomain();
				String localLan = AgentContext.getCurrentNetstate();
				String localApp = AgentContext.getCurrentApplication();
				MReceiveDAO dao = MExchangeDaoFactory.getMReceiveDAO();
				Vector v = dao.loadLocal( localArea, localLan, localApp,"3" );
				System.out.println( "localArea=" + localArea );
				System.out.println( "localLan=" + localLan );
				System.out.println( "localApp=" + localApp );
				System.out.println( "v.size()=" + v.size() );
				for( int i = 0; i < v.size(); i++ ){
					MReceiveBean _bean = ( MReceiveBean ) v.get( i );
					System.out.println( "[ COMMON ] Message Processor Start ,SENDID =" + _bean.getSendId() );
					bytes = _bean.getMArchive();
					SOAPMessage soapmessage = null ;
					try {
						soapmessage = ( SOAPMessage ) MessageTransformer.SOAPMessageFromByteArray( bytes, null );
						// process runs before the row is marked 4. If decoding or processing throws, the
						// row is skipped and stays in state 3, to be offered again on the next poll.
						getMessageProcessor().process(soapmessage);
					} catch ( Exception e ) {
						System.out.println( "[ COMMON ] Message Processor FAILED ,SENDID =" + _bean.getSendId() + " : " + e );
						continue;
					}
					_bean.setMState(new Long(4));

					java.sql.Timestamp recedate = new java.sql.Timestamp( System.currentTimeMillis() );
					_bean.setReceiveDate(recedate);
					dao.update( _bean );
					System.out.println( "[ COMMON ] Message Processor END ,SENDID =" + _bean.getSendId() );
				}
				System.out.println( "[ COMMON ] Message Receiver Thread Sleep." );
				this.sleep( 1000 * 60 );
			}
		} catch ( Exception e ) {
			// After any exception, waits one minute, starts a new ReceiveThread, and lets this one
			// finish.
			System.out.println( "[ COMMON ] Message Receiver Thread Will  ReStart." );
			try {
				this.sleep( 1000 * 60 );
			} catch ( InterruptedException e1 ) {
				System.out.println( "[ COMMON ] Message Receiver Thread Will  ReStart." );
			}
			ReceiveThread sendthread = new ReceiveThread();
			sendthread.start();
			this.interrupt();
		}
	}

  	/**
  	 * Builds the processor once per thread, on first use. A null or empty class name falls back to
  	 * MessageProcessorDemo. Otherwise the named class is loaded by reflection and needs a
  	 * no-argument constructor and must implement IMessageProcessor. A restarted thread builds its
  	 * own processor.
  	 */
  	private IMessageProcessor getMessageProcessor() throws ContextException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		if ( processor == null ) {
            String processorClassName = AgentContext.getProcessorClassName();
            System.out.println( "[ COMMON ] the client message processor class name is: " + processorClassName );
            if ( processorClassName == null || processorClassName.equals( "" ) )
            	processor = new MessageProcessorDemo();
            else processor = ( IMessageProcessor ) Class.forName( processorClassName ).newInstance();
    	}
		return processor;
    }

}
