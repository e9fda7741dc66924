package cn.gov.alvelio.common.information.util;

import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.message.SOAPMessage;

import javax.jms.Message;

/**
 * <p>标题: MessageLog.java</p>
 */
public class MessageLog implements IMessageLog {
  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean archive(SOAPMessage soapmessage) throws MessageLogException {
    return false;
  }
  
  
  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean feedback(SOAPMessage soapmessage) throws MessageLogException {
    return false;
  }
  
  public boolean error(javax.xml.soap.SOAPMessage soapmessage) throws MessageLogException {
    return false;
  }

  /**
   *
   * @param message Message
   * @throws MessageLogException
   * @return boolean
   */
  public boolean error(Message message) throws MessageLogException {
    return false;
  }
  
  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean checkArchive(SOAPMessage soapmessage) throws MessageLogException {
    return false;
  }
}
