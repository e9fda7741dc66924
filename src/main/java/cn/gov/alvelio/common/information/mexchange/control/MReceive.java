package cn.gov.alvelio.common.information.mexchange.control;

import cn.gov.alvelio.common.information.agent.AgentContext;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.mexchange.dao.MExchangeDaoFactory;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveBean;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveDAO;
import cn.gov.alvelio.common.information.util.MessageTransformer;

import java.util.Vector;

/**
 * 普通信息交换接收类，为其他系统获取信息提供方法接口
 */

public class MReceive {
	public MReceive() {
	}

	/**
	 * 此方法为获取信息的入口，返回值为SOAPMessage的向量对象
	 * @return Vector
	 * @throws MessageProcessException
	 */
	public Vector getMessages() throws MessageProcessException{
		// Returns only the rows for this node's domain, netstate and application in state 3. Each
		// row is set to state 4 once every archive is decoded, so later loads filtered on state 3
		// skip it.
		Vector reutrnV = new Vector();

		try {

			String localArea = AgentContext.getCurrentDomain();
			String localLan = AgentContext.getCurrentNetstate();
			String localApp = AgentContext.getCurrentApplication();
			MReceiveDAO dao = MExchangeDaoFactory.getMReceiveDAO();
			Vector v = dao.loadLocal( localArea, localLan, localApp,"3" );
			for( int i = 0; i < v.size(); i++ ){
				MReceiveBean _bean = ( MReceiveBean ) v.get( i );
				byte[] bytes = _bean.getMArchive();
				SOAPMessage soapmessage = null ;
				soapmessage = ( SOAPMessage ) MessageTransformer.SOAPMessageFromByteArray( bytes, null );
				
				reutrnV.add(soapmessage);
			}
			// The state is written only after every row has decoded, so a failed decode leaves
			// all rows in state 3.
			for( int i = 0; i < v.size(); i++ ){
				MReceiveBean _bean = ( MReceiveBean ) v.get( i );
				_bean.setMState(new Long(4));
				dao.update( _bean );
				System.out.println( "[ COMMON ] Message Processor END ,SENDID =" + _bean.getSendId() );
			}

			return reutrnV;

		} catch( Exception e ){
			e.printStackTrace();
			throw new MessageProcessException( "OtherException", e );

		}
	}
	/**
	 * 此方法为获取本节点所有信息接口，返回值为SOAPMessage的向量对象
	 * @return Vector
	 * @throws MessageProcessException
	 */
	public Vector getMyAllMessages() throws MessageProcessException{
		Vector reutrnV = new Vector();

		try {

			String localArea = AgentContext.getCurrentDomain();
			String localLan = AgentContext.getCurrentNetstate();
			String localApp = AgentContext.getCurrentApplication();
			MReceiveDAO dao = MExchangeDaoFactory.getMReceiveDAO();
			// Same as getMessages, but passes an empty state to loadLocal. Every row returned is
			// still set to state 4.
			Vector v = dao.loadLocal( localArea, localLan, localApp,"" );
			for( int i = 0; i < v.size(); i++ ){
				MReceiveBean _bean = ( MReceiveBean ) v.get( i );
				byte[] bytes = _bean.getMArchive();
				SOAPMessage soapmessage = null ;
				soapmessage = ( SOAPMessage ) MessageTransformer.SOAPMessageFromByteArray( bytes, null );

				reutrnV.add(soapmessage);
				_bean.setMState(new Long(4));
				dao.update( _bean );
				System.out.println( "[ COMMON ] Message Processor END ,SENDID =" + _bean.getSendId() );
			}

			return reutrnV;

		} catch( Exception e ){
			e.printStackTrace();
			throw new MessageProcessException( "OtherException", e );

		}
	}
}
