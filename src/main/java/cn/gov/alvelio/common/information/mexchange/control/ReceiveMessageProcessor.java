/*
 * Stores each incoming SOAP message as a receive row with state 3 and exchange type 3. The receive
 * pollers later pick these rows up by local domain, netstate and application. The row's sendId is
 * taken from the header's tn, which MSend.send sets to the sender's send ID. A message that is not
 * the project's SOAPMessage subtype is rejected with MessageProcessException.
 */
package cn.gov.alvelio.common.information.mexchange.control;

import cn.gov.alvelio.common.information.engine.IMessageProcessor;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.mexchange.dao.MExchangeDaoFactory;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveDAO;
import cn.gov.alvelio.common.information.util.MessageTransformer;

import java.util.Vector;

import javax.jms.Session;
import javax.xml.soap.SOAPException;

public class ReceiveMessageProcessor  implements IMessageProcessor{

	/**
	 * 构造方法.
	 */
	public ReceiveMessageProcessor( Session session ) {
	}
	
	/**
	 * 处理消息，完成消息的接收防止等
	 * @param msg javax.xml.soap.SOAPMessage 接收的消息
	 */					
  public void process(javax.xml.soap.SOAPMessage msg) throws MessageProcessException{
    SOAPMessageHeader header = null;
    SOAPMessageHeader tmpheader = null; 

    if (msg instanceof cn.gov.alvelio.common.information.message.SOAPMessage)
    {
      cn.gov.alvelio.common.information.message.SOAPMessage message = (cn.gov.alvelio.common.information.message.SOAPMessage) msg;
      
		try {
			header = message.getHeader();					
			
			MReceiveDAO _dao = MExchangeDaoFactory.getMReceiveDAO();
			MReceiveBean _obj = new MReceiveBean();
			
			// Long.parseLong throws NumberFormatException when tn is null or not numeric. That
			// exception is caught below and reported as OtherException.
			_obj.setSendId(new Long(Long.parseLong(header.getTn())));
			_obj.setMNo( "" );
			_obj.setMTitle( header.getTitle() );
			_obj.setMContype( header.getContype() );
			_obj.setMVersion( header.getVersion() );
			_obj.setMTrnum( header.getTrnum() );
			_obj.setMTn( header.getTn() );

			byte[] messageByte = MessageTransformer.SOAPMessageIntoByteArray( (cn.gov.alvelio.common.information.message.SOAPMessage)message );
			_obj.setMArchive( messageByte );
			_obj.setMSendtype( "" );
			// State 3 is the value MReceive and ReceiveThread filter on, so this row becomes
			// visible to them.
			_obj.setMState( new Long( 3 ) );
			_obj.setExchangeType(new Long( 3 ));

			java.sql.Timestamp recedate = new java.sql.Timestamp( System.currentTimeMillis() );
			_obj.setReceiveDate( recedate );			
			
			EndPoint from = new EndPoint( header.getFrom(), "FROM" );
			_obj.setSendArea( from.getDomain() );
			_obj.setSendApp( from.getApplication() );
			_obj.setSendLan( from.getNetstate() );
				
			Vector vTo = header.getTo();
			if( vTo != null && vTo.size() !=0){				
				// Each pass overwrites the receive fields, so with several To addresses only the
				// last one is stored. With no To addresses, the receive fields are never set.
				// Either way, exactly one row is inserted.
				for( int i = 0; i < vTo.size(); i++ ){
					EndPoint point = new EndPoint( vTo.elementAt( i ).toString(), "TO" );					
					
					_obj.setReceiveArea( point.getDomain() );
					_obj.setReceiveApp( point.getApplication() );
					_obj.setReceiveLan( point.getNetstate() );
				}
			}			
			
			_obj.setRemark( "" );
			_obj.setExpanda( "" );
			_obj.setExpandb( "" );
			_obj.setExpandc( "" );
	
			_dao.insert( _obj );
			
		} catch (SOAPException e) {	
			e.printStackTrace();
			throw new MessageProcessException( "SOAPException", e );
		} catch (Exception e) {	
			e.printStackTrace();
			throw new MessageProcessException( "OtherException", e );
		}	    
    }
    else
    {
    	throw new MessageProcessException("错误的SOAP消息类型");
    }
  } 
}
