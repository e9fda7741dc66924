/*
 * Moves SOAP messages between the database send table and remote JMS queues. SendToDB stores one
 * row in state 1 for each recipient in the header's To list. send() loads the rows the DAO reports
 * as needing to be sent. For each one, send(Long) decodes the stored archive, writes the row's
 * send ID into the header's tn field, posts the message to the queue mapped to the receive area,
 * and marks the row state 2. The session field is shared by sendToDomain and its helpers, and it
 * is closed and cleared after each successful send.
 */
package cn.gov.alvelio.common.information.mexchange.control;

import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.engine.exception.SendException;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.mexchange.dao.MExchangeDaoFactory;
import cn.gov.alvelio.common.information.mexchange.dao.msend.MSendBean;
import cn.gov.alvelio.common.information.mexchange.dao.msend.MSendDAO;
import cn.gov.alvelio.common.information.server.ServerContext;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.NamingException;
import javax.xml.soap.SOAPException;

/**
 * <p>Title: 信息发送类</p>
 * <p>Description: 用于数据库发送到远程的JMS消息</p>
 */
public class MSend {
	private QueueConnectionFactory factory = null;
	private QueueConnection connection = null;
	/**
	 * Created lazily in sendToDomain and set back to null after each successful send.
	 * getQueueSender needs it to be non-null.
	 */
	private QueueSession session = null;

	/**
	 * Returns without writing anything when To is null or empty. Otherwise it inserts one row per
	 * To address, reusing a single bean whose fields are overwritten on each pass.
	 */
	public void SendToDB( SOAPMessage message ) throws Exception{
		try {

			SOAPMessageHeader header = message.getHeader();
			MSendDAO _dao = MExchangeDaoFactory.getMSendDAO();
			MSendBean _obj = new MSendBean();
			Vector vTo = header.getTo();
			if( vTo == null || vTo.size() == 0 )
				return;
			for( int i = 0; i < vTo.size(); i++ ){

				_obj.setMNo( "" );
				_obj.setMTitle( header.getTitle() );
				_obj.setMContype( header.getContype() );
				_obj.setMVersion( header.getVersion() );
				_obj.setMTrnum( header.getTrnum() );
				_obj.setMTn( header.getTn() );

				// The full message, including every To address, is serialized into each row's
				// archive.
				byte[] messageByte = MessageTransformer.SOAPMessageIntoByteArray( message );
				_obj.setMArchive( messageByte );
				_obj.setMSendtype( "" );
				_obj.setMState( new Long( 1 ) );
				EndPoint from = new EndPoint( header.getFrom(), "FROM" );
				_obj.setSendArea( from.getDomain() );
				_obj.setSendApp( from.getApplication() );
				_obj.setSendLan( from.getNetstate() );
				java.sql.Timestamp senddate = new java.sql.Timestamp( System.currentTimeMillis() );
				_obj.setSendDate( senddate );
				EndPoint point = new EndPoint( vTo.elementAt( i ).toString(), "TO" );
				String sendArea = from.getDomain();
				String sendApp = from.getApplication();
				String sendLan = from.getNetstate();
				String toArea = point.getDomain();
				String toApp = point.getApplication();
				String toLan = point.getNetstate();

				// The comparison uses endsWith, not equals. For example, with sender area JG01 and
				// receiver area JG02 the type is 3. With the same area and netstates 1 and 2 it is
				// 2. With both the same it is 1. A receiver area of G01 also counts as matching
				// JG01.
				long exchangeType = 1;
				if( !sendArea.endsWith( toArea ) ){
					exchangeType = 3;
				}else{
					if( !sendLan.endsWith( toLan ) ){
						exchangeType = 2;
					}else{
						exchangeType = 1;
					}
				}
				_obj.setExchangeType( exchangeType );

				_obj.setReceiveArea( point.getDomain() );
				_obj.setReceiveApp( point.getApplication() );
				_obj.setReceiveLan( point.getNetstate() );
				_obj.setRemark( "" );
				_obj.setExpanda( "" );
				_obj.setExpandb( "" );
				_obj.setExpandc( "" );

				_dao.insert( _obj );

			}

		} catch( SOAPException e ) {
			throw new MessageProcessException( "SOAPException", e );
		} catch (Exception e) {
			// Both catch branches wrap the failure in MessageProcessException.
			throw new MessageProcessException( "OtherException", e );
		}
	}
	/**
	 * Each row is sent by its ID. A failure on one row is caught inside send(Long), so later rows
	 * are still attempted. A failure while loading the list is only printed.
	 */
	public void send(){
		try {
			MSendDAO senddao = MExchangeDaoFactory.getMSendDAO();

			Vector v = senddao.loadNeedToSendJMS();
			for( int i = 0; i < v.size(); i++ ){
				MSendBean _bean = ( MSendBean ) v.get( i );
				send( _bean.getSendId() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * The row is set to state 2 only after sendToDomain returns. Any exception, including an
	 * unknown domain, is printed and leaves the row's state unchanged.
	 */
	public void send( Long sendID ){
		try {

			MSendDAO senddao = MExchangeDaoFactory.getMSendDAO();
			MSendBean _bean = senddao.loadByPrimaryKey( sendID );
			byte[] byteArchive = _bean.getMArchive();
			javax.xml.soap.SOAPMessage msg = MessageTransformer.SOAPMessageFromByteArray( byteArchive, null );
			// This cast assumes the decoded message is the project's SOAPMessage subtype. Any
			// other type throws ClassCastException, which the catch below prints.
			cn.gov.alvelio.common.information.message.SOAPMessage message = ( cn.gov.alvelio.common.information.message.SOAPMessage ) msg;
			SOAPMessageHeader header = null;
			header = message.getHeader();
			_bean.getSendId();
			// tn carries the send ID to the receiver, where ReceiveMessageProcessor parses it back
			// into the receive row's sendId.
			header.setTn( _bean.getSendId().toString() );
			message.setHeader( header );
			sendToDomain(message, _bean.getReceiveArea().toString());
			_bean.setMState( new Long( 2 ) );
			senddao.update( _bean );

			System.out.println(  "[common] INFO Send: SendID=" + _bean.getSendId() + "; ReceiveArea=" + _bean.getReceiveArea().toString() );

		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public void sendToDomain( javax.xml.soap.SOAPMessage soapmessage, String domainID )  throws SendException{
		String queuename = null;
		try {
			// Looks up the queue name for the domain in the remote queue platform map. A missing
			// or empty entry throws SendException before any JMS work starts.
			Object entry = ServerContext.getQueuePlatformRemote().get(domainID);
			queuename = entry == null ? null : entry.toString();
		} catch (ContextException e) {
			throw new SendException("ContextException",e);
		}
		if( queuename == null || queuename.equals( "" ) )
		throw new SendException( "找不到目标域节点，请检查相关配置文件及SOAP消息头的对应项：" + domainID );

		try {
			// If an earlier send failed after creating a session, that session is still set and is
			// reused here.
			if( session == null ){
				session = getQueueSession();
			}
			Message message = MessageTransformer.SOAPMessageIntoJMSMessage(soapmessage, session);
			// A new sender is created for each message. It is not closed on its own, but closing
			// the session closes it.
			getQueueSender( getQueue( queuename ) ).send( message );
			session.close();
			session = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SendException( "JAXMException", e );
		}

	}
	/**
	 * Creates a non-transacted, auto-acknowledge session on the shared server connection, but only
	 * when none exists yet.
	 */
	private QueueSession getQueueSession() throws JMSException, NamingException, ContextException {
		if( session == null ){
			session = ServerContext.getQueueConnection().createQueueSession( false, QueueSession.AUTO_ACKNOWLEDGE );
		}
		return session;
	}

	private Queue getQueue( String queuename ) throws NamingException {
		Queue queue = ( Queue )ServerContext.getInitialContextInstance().lookup( queuename );
		return queue;
	}

	/**
	 * Uses the session field directly, so it must only be called after sendToDomain has set that
	 * field.
	 */
	private QueueSender getQueueSender( Queue queue ) throws JMSException, NamingException, ContextException {
		QueueSender sender = ( QueueSender )session.createSender( queue );
		return sender;
	}
	public static void main( String args[] ){
		MSend send = new MSend();
	}
}
