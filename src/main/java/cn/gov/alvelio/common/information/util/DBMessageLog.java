/*
 * Persists the message trail to database tables through DAOs from DaoFactory: archived SOAP
 * messages with one endpoint row per recipient, feedback records that advance endpoint states, and
 * error records for messages that could not be handled. checkArchive archives a message only when
 * no archive row has its TN yet. feedback parses status fields from the body XML, stores them,
 * then moves matching endpoint rows of the same TN to the reported state. Failures inside each
 * method's try block are printed and become a false return. WHERE fragments are built as SQL text
 * with quotes doubled by escapeSql.
 */
package cn.gov.alvelio.common.information.util;

import cn.gov.alvelio.common.information.dao.MessageArchiveBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveDAO;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointDAO;
import cn.gov.alvelio.common.information.dao.MessageErrorBean;
import cn.gov.alvelio.common.information.dao.MessageErrorDAO;
import cn.gov.alvelio.common.information.dao.MessageFeedbackBean;
import cn.gov.alvelio.common.information.dao.MessageFeedbackDAO;
import cn.gov.alvelio.common.information.dao.oracleimpl.DaoFactory;
import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.message.TypeEndPointState;
import cn.gov.alvelio.common.information.server.ServerContext;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <p>标题: DbMessageLog</p>
 *
 * <p>记录case,包含 SOAPMessage,SOAPMessage反馈,SOAPMessage错误</p>
 */
public class DBMessageLog implements IMessageLog {
  /**
   * 转义SQL字符串常量中的单引号
   * @param value String
   * @return String
   */
  private static String escapeSql(String value) {
    // Doubles every single quote, so a'b becomes a''b inside a quoted literal; null stays null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean checkArchive(SOAPMessage soapmessage) throws
  MessageLogException {
		MessageArchiveDAO archive = DaoFactory.getMessageArchiveDAO();
		try {
			SOAPMessageHeader header = soapmessage.getHeader();
			// The TN is the lookup key; a header TN of x'y gives the clause M_TN = 'x''y'.
			String _sql=" M_TN = '"+escapeSql(header.getTn())+"'";
			Vector v = archive.loadByWhere(_sql);
			if (v.size()==0) {
				return archive(soapmessage);
			}
		    // Already archived: returns true without writing, so a second call with the same TN
		    // adds no archive row.
		    return true;
		} catch (Exception e) {
			System.out.println("[ COMMON ] [ERROR] : DBMessageLog checkArchive Error: ");
			e.printStackTrace();
			// Failures in the lookup and failures inside archive both end here as false.
			return false;
		}
  }
  /**
   * 归档
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean archive(SOAPMessage soapmessage) throws MessageLogException {
		MessageArchiveDAO archive = DaoFactory.getMessageArchiveDAO();
		MessageArchiveBean archiveBean = new MessageArchiveBean();

		MessageArchiveEndpointDAO endpoint = DaoFactory.
											 getMessageArchiveEndpointDAO();
		MessageArchiveEndpointBean endpointBean = new
												  MessageArchiveEndpointBean();
		try {
			//获取message信息
			SOAPMessageHeader header = soapmessage.getHeader();
			//message的头信息
			archiveBean.setMTitle(header.getTitle());
			archiveBean.setMVersion(header.getVersion());
			archiveBean.setMFrom(header.getFrom());
			archiveBean.setMTrnum(header.getTrnum());
			archiveBean.setMDate(header.getDate());
			archiveBean.setMContype(header.getContype());
			archiveBean.setMState(header.getState().getState());
			archiveBean.setMTn(header.getTn());
			// Archive time is the current time in epoch milliseconds.
			archiveBean.setMArchiveDate(new Date().getTime());
			//message 的消息体
			archiveBean.setMMessage(MessageTransformer.SOAPMessageIntoByteArray(soapmessage));

			//归档
			archive.insert(archiveBean);

			// Missing recipient lists become empty vectors, so the matching loop below runs zero
			// times.
			Vector to = new Vector();
			Vector cc = new Vector();
			Vector bcc = new Vector();
			if (header.getTo() != null) {
				to = header.getTo();
			}
			if (header.getCc() != null) {
				cc = header.getCc();
			}
			if (header.getBcc() != null) {
				bcc = header.getBcc();
			}
			// One endpoint bean is reused for every row; all its fields are set again before each
			// insert, so no value carries over between rows.
			for (int i = 0; i < to.size(); i++) {
				//归档目标地址
				endpointBean.setMMessageId(archiveBean.getMId());
				// Vector entries are cast to String; a non-String entry throws ClassCastException
				// and the method returns false.
				endpointBean.setMPointCode( (String) to.get(i));
				endpointBean.setMType("TO");
				//终点消息状态为接收(初始状态)"0"
				endpointBean.setMState("0");
				endpointBean.setMMsgTn(header.getTn());
				endpoint.insert(endpointBean);
			}

			//抄送地址
			for (int i = 0; i < cc.size(); i++) {
				endpointBean.setMMessageId(archiveBean.getMId());
				endpointBean.setMPointCode( (String) cc.get(i));
				endpointBean.setMType("CC");
				endpointBean.setMState("0"); //接收
				endpointBean.setMMsgTn(header.getTn());
				endpoint.insert(endpointBean);
			}

			//暗送地址
			for (int i = 0; i < bcc.size(); i++) {
				endpointBean.setMMessageId(archiveBean.getMId());
				endpointBean.setMPointCode( (String) bcc.get(i));
				endpointBean.setMType("BCC");
				endpointBean.setMState(TypeEndPointState.INIT_STATE.getState());
				endpointBean.setMMsgTn(header.getTn());
				endpoint.insert(endpointBean);
			}

			return true;
		} catch (Exception e) {
			System.out.println("[ COMMON ] [ERROR] : DBMessageLog Archive Error: ");
			e.printStackTrace();
			return false;
		}
  }

  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean feedback(SOAPMessage soapmessage) throws MessageLogException {
    MessageArchiveDAO archive = DaoFactory.getMessageArchiveDAO();
    MessageArchiveBean archiveBean = new MessageArchiveBean();

    MessageArchiveEndpointDAO archiveEndpoint = DaoFactory.
        getMessageArchiveEndpointDAO();

    MessageArchiveEndpointBean archiveEndpointBean =
        new MessageArchiveEndpointBean();

    MessageFeedbackDAO feedback = DaoFactory.getMessageFeedbackDAO();
    MessageFeedbackBean feedbackBean = new MessageFeedbackBean();

    //feedback信息
    String strFromPoint = null;
    // Each of these stays null when its element is absent from the body.
    String strDate = null;
    String strState = null;
    String strMsgTn = null;
    String strMsgState = null;
    String strMsgNextPoint = null;
    String strDescription = null;
    try {
      //获取messageHeader信息
      SOAPMessageHeader soapmessageheader = soapmessage.getHeader();
      SOAPMessageBody soapmessagebody = soapmessage.getBody();

      Document doc = soapmessagebody.getDocument();
      Element root = doc.getDocumentElement();
      // Tags are matched by their literal qualified name with the ns1 prefix, and when a tag
      // repeats the loop keeps the text of the last one. An element whose first child is not a
      // Text node throws ClassCastException, and an empty one throws NullPointerException; both
      // end in a false return.
      NodeList nodelist = root.getElementsByTagName("ns1:FROM_POINT");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t = (Text) el.getFirstChild();
        strFromPoint = t.getNodeValue();
      }

      nodelist = root.getElementsByTagName("ns1:DATE");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t =
            (Text) el.getFirstChild();
        strDate = t.getNodeValue();
      }

      nodelist = root.getElementsByTagName("ns1:STATE");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t = (Text) el.getFirstChild();
        strState = t.getNodeValue();
      }

      nodelist = root.getElementsByTagName("ns1:MSG_TN");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t = (Text) el.getFirstChild();
        strMsgTn = t.getNodeValue();
      }

      nodelist = root.getElementsByTagName("ns1:MSG_STATE");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t = (Text) el.getFirstChild();
        strMsgState = t.getNodeValue();
      }

      nodelist = root.getElementsByTagName("ns1:MSG_NEXT_POINT");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t = (Text) el.getFirstChild();
        strMsgNextPoint = t.getNodeValue();
      }
      
      nodelist = root.getElementsByTagName("ns1:DESCRIPTION");
      for (int i = 0; i < nodelist.getLength(); i++) {
        Element el = (Element) nodelist.item(i);
        Text t = (Text) el.getFirstChild();
        strDescription = t.getNodeValue();
      }
      
      

      soapmessage.getHeader();
      //message的反馈消息
      feedbackBean.setMFromPoint(strFromPoint);
      feedbackBean.setMDate(strDate);
      feedbackBean.setMState(strState);
      feedbackBean.setMMsgTn(strMsgTn);
      feedbackBean.setMMsgState(strMsgState);
      feedbackBean.setMNextPoint(strMsgNextPoint);
      feedbackBean.setMDescription(strDescription);

      //反馈时间
      feedbackBean.setMArchiveDate(new Date().getTime());
      // The feedback row is written before any endpoint update, so it stays stored even when the
      // state is unrecognised or the update is skipped.
      feedback.insert(feedbackBean);
      
      String from=soapmessageheader.getFrom();

      //更新子消息的状态
      //首先更新State
      archiveEndpointBean.setMMsgTn(strMsgTn);
      archiveEndpointBean.setMState(strMsgState);

      //决定更改哪一个区域
      String where="";
      // Send-to-app states match on the first 12 characters of the next point: a next point
      // ABCDEFGHIJKLMN gives M_POINT_CODE like 'ABCDEFGHIJKL%'. A null next point, or one shorter
      // than 12 characters, throws and the method returns false.
      if (TypeEndPointState.SEND_APP_STATE.getState().equalsIgnoreCase(strMsgState)
          || TypeEndPointState.SAME_PLAT_SEND_APP_STATE.getState().equalsIgnoreCase(strMsgState)
          || TypeEndPointState.DIFF_PLAT_SEND_APP_STATE.getState().equalsIgnoreCase(strMsgState)
          || TypeEndPointState.DIFF_PLAT_PLAT_SEND_APP_STATE.getState().equalsIgnoreCase(strMsgState)) {
        where = " M_POINT_CODE like '"+escapeSql(strMsgNextPoint.substring(0,12))+"%' ";
      }
      else if(TypeEndPointState.SEND_SAME_PLAT_STATE.getState().equalsIgnoreCase(strMsgState)){
          where = " M_POINT_CODE like '"+escapeSql(strMsgNextPoint.substring(0,4))+"%."+ServerContext.getCurrentNetstate()+".%' ";
      }
      else if(TypeEndPointState.SEND_DIFF_PLAT_STATE.getState().equalsIgnoreCase(strMsgState)){
          where = " M_POINT_CODE like '%.%."+(ServerContext.getCurrentNetstate().equals("0") ? "1":"0")+".%' ";
      }
      else if(TypeEndPointState.SAME_PLAT_RCV_STATE.getState().equalsIgnoreCase(strMsgState)){
          where = " M_POINT_CODE like '"+escapeSql(from.substring(0,4))+"%."+ServerContext.getCurrentNetstate()+".%' ";
      }
      else if(TypeEndPointState.DIFF_PLAT_SEND_PLAT_STATE.getState().equalsIgnoreCase(strMsgState)){
          where = " M_POINT_CODE like '"+escapeSql(strMsgNextPoint.substring(0,4))+"%."+(ServerContext.getCurrentNetstate().equals("0") ? "1":"0")+".%' ";
      }
      else if(TypeEndPointState.DIFF_PLAT_PLAT_RCV_STATE.getState().equalsIgnoreCase(strMsgState)){
          where = " M_POINT_CODE like '"+escapeSql(from.substring(0,4))+"%."+(ServerContext.getCurrentNetstate().equals("0") ? "1":"0")+".%' ";
      }
      else if(TypeEndPointState.APP_RCV_STATE.getState().equalsIgnoreCase(strMsgState)
    		  || TypeEndPointState.FINISH_STATE.getState().equalsIgnoreCase(strMsgState)){
          where = " M_POINT_CODE like '"+escapeSql(from.substring(0,12))+"%' ";
      }
      else{
          // An unrecognised state leaves the endpoints untouched but still returns true, because
          // the feedback row is already stored.
          return true;
      }
      //首先是否有回执没有
      String _sql=" M_STATE='C'"+" AND M_MSG_TN='"+escapeSql(strMsgTn)+"'";
      Vector v= archiveEndpoint.loadByWhere(_sql);
      if(v.size()==0) {
          //没回执了,更新正常更新status
    	  archiveEndpoint.updateStateByTn(archiveEndpointBean, where);
      }
    }
    catch (Exception e) {
      System.out.println("[ COMMON ] [ERROR] : DBMessageLog Feedback  Error: ");
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean error(javax.xml.soap.SOAPMessage soapmessage) throws
      MessageLogException {
    MessageErrorDAO error = DaoFactory.getMessageErrorDAO();
    MessageErrorBean errorBean = new MessageErrorBean();
    // The cast sits before the try, so a SOAPMessage of another class throws ClassCastException to
    // the caller instead of returning false.
    SOAPMessage message = (SOAPMessage) soapmessage;
    try {
      //判断是否存在标识
      Long mid = error.loadIdByTn(message.getHeader().getTn());
      if(mid==null) {
        errorBean.setMArchiveDate(new Date().getTime());
        // Type 1 marks a SOAP message; error(Message) uses 2, 3, 4 and 9 for raw JMS messages.
        errorBean.setMType("1");
        errorBean.setMMsgTn(message.getHeader().getTn());
        errorBean.setMState("0");
        errorBean.setMMessage(MessageTransformer.SOAPMessageIntoByteArray(soapmessage));

        error.insert(errorBean);
      }else{
          errorBean = error.loadByPrimaryKey(mid);
    	  errorBean.setMState("0");
          error.update(errorBean);
      }
    } catch (Exception e) {
      System.out.println("[ COMMON ] [ERROR] : DBMessageLog Error Error: ");
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   *
   * @param message Message
   * @throws MessageLogException
   * @return boolean
   */
  public boolean error(Message message) throws MessageLogException {
    MessageErrorDAO error = DaoFactory.getMessageErrorDAO();
    MessageErrorBean errorBean = new MessageErrorBean();
    try {
      if (message instanceof BytesMessage) {
        //get contents as a byte stream
        BytesMessage msg = (BytesMessage) message;
        //prepare to read bytes
        int len;
        // Reads the body in 1024-byte chunks until readBytes returns -1 at the end; for example,
        // 2500 bytes arrive as 1024, 1024 and 452.
        byte[] buf = new byte[1024];
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        //read all bytes
        while ( (len = msg.readBytes(buf)) > 0) {
          content.write(buf, 0, len);
        }
        //get the buffer
        errorBean.setMMessage(content.toByteArray());
        errorBean.setMType("2");
      }
      if (message instanceof TextMessage) {
        TextMessage txtmsg = (TextMessage) message;
        String txtstr = txtmsg.getText();
        System.out.println("[ COMMON ] [ERROR] : error type text message");
        // getBytes uses the platform default charset.
        errorBean.setMMessage(txtstr.getBytes());
        errorBean.setMType("3");
      }
      if (message instanceof ObjectMessage) {
        ObjectMessage msg = (ObjectMessage) message;
        String objstr = msg.getObject().toString();

        System.out.println("[ COMMON ] [ERROR] : error type object message");
        errorBean.setMMessage(objstr.getBytes());
        errorBean.setMType("4");
      }
      // A null message matches none of the instanceof checks, so it is stored with type 9 and no
      // body. Any other JMS message type is stored with neither a body nor a type set.
      if (message == null) {
        System.out.println("[ COMMON ] [ERROR] : error type null message");
        errorBean.setMType("9");
      }
      // A raw JMS message carries no known TN, so an empty string is stored.
      errorBean.setMMsgTn("");
      errorBean.setMState("0");
      errorBean.setMArchiveDate(new Date().getTime());
      error.insert(errorBean);
    } catch (Exception e) {
      System.out.println("[ COMMON ] [ERROR] : DBMessageLog ErrorDAO Error:= ");
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
