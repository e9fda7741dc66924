/*
 * Converts a SOAPMessage to and from a byte array made of MIME header lines, a blank line and the
 * message body, and carries that array in a JMS BytesMessage. The JMS methods only copy bytes into
 * or out of a message body, so both directions pass through SOAPMessageIntoByteArray and
 * SOAPMessageFromByteArray.
 */
package cn.gov.alvelio.common.information.util;

import cn.gov.alvelio.common.information.message.SOAPMessageFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.xml.messaging.JAXMException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

/**
 * SOAP消息与字节数组、JMS消息之间的转换。字节数组的格式处处相同: 先是MIME头(每行
 * "名称: 值", 以空行结束, 带附件时Content-Type中有multipart的boundary), 然后是消息内容。
 * 文件、BLOB和JMS BytesMessage中存的都是这种字节数组。
 */
public class MessageTransformer {

  private static final String CRLF = "\r\n";

  public static byte[] SOAPMessageIntoByteArray(SOAPMessage message) throws JAXMException {
    try {
      // saveChanges brings the MIME headers, such as Content-Type, up to date, so it has to run
      // before they are read below.
      if (message.saveRequired()) {
        message.saveChanges();
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      StringBuffer headers = new StringBuffer();
      Iterator it = message.getMimeHeaders().getAllHeaders();
      while (it.hasNext()) {
        MimeHeader header = (MimeHeader) it.next();
        // Each header becomes one line, for example "Content-Type: text/xml" followed by CRLF.
        headers.append(header.getName()).append(": ").append(header.getValue()).append(CRLF);
      }
      // The blank line ends the header block, and SOAPMessageFromByteArray stops reading headers
      // there.
      headers.append(CRLF);
      out.write(headers.toString().getBytes("UTF-8"));
      message.writeTo(out);
      return out.toByteArray();
    }
    catch (Exception e) {
      throw new JAXMException("SOAP message can not be written", e);
    }
  }

  /**
   * @param factory 生成消息的工厂, 为null时用SOAPMessageFactory
   */
  public static SOAPMessage SOAPMessageFromByteArray(byte[] data, MessageFactory factory) throws JAXMException {
    try {
      InputStream in = new ByteArrayInputStream(data);
      MimeHeaders headers = new MimeHeaders();
      String line;
      // readLine also returns an empty string at the end of the data, so a stream with no blank
      // line simply ends the header loop.
      while ((line = readLine(in)).length() > 0) {
        int colon = line.indexOf(':');
        // A line without a colon makes substring(0, -1) throw, and that surfaces as the
        // JAXMException below.
        headers.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
      }
      if (factory == null) {
        factory = SOAPMessageFactory.newInstance();
      }
      // The stream now sits just after the blank line, so the factory reads only the body.
      return factory.createMessage(headers, in);
    }
    catch (Exception e) {
      throw new JAXMException("SOAP message can not be read", e);
    }
  }

  public static Message SOAPMessageIntoJMSMessage(SOAPMessage message, Session session) throws JAXMException, JMSException {
    return ByteArrayIntoJMSMessage(SOAPMessageIntoByteArray(message), session);
  }

  public static SOAPMessage SOAPMessageFromJMSMessage(Message message, MessageFactory factory) throws JAXMException {
    byte[] data;
    try {
      BytesMessage bytesMessage = (BytesMessage) message;
      // reset puts the body into read mode from its start, so a message that was just written or
      // already read is read in full.
      bytesMessage.reset();
      data = new byte[(int) bytesMessage.getBodyLength()];
      bytesMessage.readBytes(data);
    }
    catch (JMSException e) {
      throw new JAXMException("JMS message can not be read", e);
    }
    return SOAPMessageFromByteArray(data, factory);
  }

  public static Message ByteArrayIntoJMSMessage(byte[] data, Session session) throws JMSException {
    BytesMessage message = session.createBytesMessage();
    message.writeBytes(data);
    return message;
  }

  /**
   * Reads bytes up to LF and drops every CR, so both CRLF and a bare LF end a line; the bytes are
   * decoded as UTF-8 all at once, which keeps multi-byte characters intact.
   */
  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int c;
    while ((c = in.read()) != -1 && c != '\n') {
      if (c != '\r') {
        line.write(c);
      }
    }
    return new String(line.toByteArray(), "UTF-8");
  }
}
