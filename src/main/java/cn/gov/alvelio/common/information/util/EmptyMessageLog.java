package cn.gov.alvelio.common.information.util;

import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.message.SOAPMessage;

import javax.jms.Message;

/**
 * <p>标题: EmptyMessageLog.java</p>
 *
 * <p>日志记录空操作类</p>
 */
public class EmptyMessageLog implements IMessageLog {
  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean archive(SOAPMessage soapmessage) throws MessageLogException {
    System.out.println("[ COMMON ] SOAPMessage logged: " + soapmessage);
    return true;
  }
  
  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean feedback(SOAPMessage soapmessage) throws MessageLogException {
    System.out.println("[ COMMON ] Feedback SOAPMessage logged: " + soapmessage);
    return true;
  }
  
  public boolean error(javax.xml.soap.SOAPMessage soapmessage) throws MessageLogException {
    System.out.println("[ COMMON ] Error SOAPMessage logged: " + soapmessage);
    return true;
  }

  /**
   *
   * @param message Message
   * @throws MessageLogException
   * @return boolean
   */
  public boolean error(Message message) throws MessageLogException {
    System.out.println("[ COMMON ] Error message logged: " + message);
    return true;
  }
  
  /**
   *
   * @param soapmessage SOAPMessage
   * @throws MessageLogException
   * @return boolean
   */
  public boolean checkArchive(SOAPMessage soapmessage) throws MessageLogException {
    System.out.println("[ COMMON ] check message logged: ");
    return true;
  }
}
