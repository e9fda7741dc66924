/*
 * Static helpers for messaging code: they build trace numbers, format the current local date and
 * time as zero-padded digit strings, copy messages, bytes and text into files, read a whole file
 * into memory under a heap-size guard, and assemble feedback SOAP messages. The writeFile
 * overloads feed one another: a SOAP message is turned into bytes by MessageTransformer and passed
 * to the byte overload, and a JMS text message is passed to the String overload.
 * constructFeedbackMessage builds on the trace number and timestamp helpers. No state is held
 * between calls.
 */
package cn.gov.alvelio.common.information.util;

import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.message.SOAPMessageBodyFeedbackData;
import cn.gov.alvelio.common.information.message.SOAPMessageFactory;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.message.TypeEndPointState;
import cn.gov.alvelio.common.information.message.TypeFeedbackState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.UID;
import java.util.Date;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.xml.messaging.JAXMException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPException;

public class Util {

  /**
   * 创建消息序列号。消息序列号的格式为：UID@IP（其中的':'替换为'-'）
   * @return 返回消息序列号。
   */
  public static String generateTraceNumber() {
    String traceNumber = null;
    try {
      // If the local host name cannot be resolved, the UnknownHostException is wrapped in a
      // RuntimeException below, so callers never get a null trace number.
      String hostIp = InetAddress.getLocalHost().getHostAddress();
      UID uid = new UID();
      StringBuffer sb = new StringBuffer();
      sb.append(uid.toString());
      sb.append("@");
      sb.append(hostIp);
      // Every colon in the joined string is replaced, whether it comes from the UID text or from
      // an IPv6 host address.
      traceNumber = sb.toString().replace(':', '-');
    }
    catch (UnknownHostException e) {
      throw new RuntimeException("不能创建消息序列号", e);
    }
    return traceNumber;
  }

  /**
   * 得到当前系统时间。时间格式：YYYYMMDD
   * @return 系统时间（字符串）。
   */
  public static String getNowDataAsString() {
    // The deprecated Date getters use the default time zone; getYear counts from 1900 and getMonth
    // starts at 0, hence the offsets, so March gives 2, then "3", then "03".
    Date d = new Date();
    String year = String.valueOf(d.getYear() + 1900);
    String month = String.valueOf(d.getMonth() + 1);
    // Only single-digit values get a leading zero, so each part of the result has a fixed width
    // and the whole string is always eight digits.
    if (month.length() < 2) { //长度小于2
      month = "0" + month; //补零
    }
    String date = String.valueOf(d.getDate());
    if (date.length() < 2) { //长度小于2
      date = "0" + date; //补零
    }
    return year + month + date;
  }

  /**
   * 得到当前系统时分秒。时间格式：HHMMSS
   * @return 系统时分秒（字符串）
   */
  public static String getNowTimeAsString() {
    // Hours run 0 to 23, so 9:05:07 becomes "09" + "05" + "07" = "090507".
    Date d = new Date();
    String hour = String.valueOf(d.getHours());
    if (hour.length() < 2) { //长度小于2
      hour = "0" + hour; //补零
    }
    String min = String.valueOf(d.getMinutes());
    if (min.length() < 2) { //长度小于2
      min = "0" + min; //补零
    }
    String second = String.valueOf(d.getSeconds());
    if (second.length() < 2) { //长度小于2
      second = "0" + second; //补零
    }
    return hour + min + second;
  }
  /**
   * 得到当前系统日期时间，时间格式：YYYYMMDDHHMMSS
   *
   * @return 系统日期时间（字符串）
   */
   public static String getNowDataTimeAsString() {
     // All six fields come from this one Date, so the date and time agree; separate calls to the
     // date and time helpers each read their own clock value.
     Date d = new Date();
     String year = String.valueOf(d.getYear() + 1900);
         String month = String.valueOf(d.getMonth() + 1);
         if (month.length() < 2) { //长度小于2
           month = "0" + month; //补零
         }
         String date = String.valueOf(d.getDate());
         if (date.length() < 2) { //长度小于2
           date = "0" + date; //补零
         }
     String hour = String.valueOf(d.getHours());
     if (hour.length() < 2) { //长度小于2
       hour = "0" + hour; //补零
     }
     String min = String.valueOf(d.getMinutes());
     if (min.length() < 2) { //长度小于2
       min = "0" + min; //补零
     }
     String second = String.valueOf(d.getSeconds());
     if (second.length() < 2) { //长度小于2
       second = "0" + second; //补零
     }
     return year + month + date + hour + min + second;
   }
  /**
   * 根据参数，将SOAP消息输出到文件中。
   *
   * @param fileName 文件名称
   * @param message SOAP消息
   */
  public static void writeFile(String fileName, cn.gov.alvelio.common.information.message.SOAPMessage message) {
    byte[] data;
    try {
      // A JAXMException is wrapped unchecked and rethrown, and no file is written.
      data = MessageTransformer.SOAPMessageIntoByteArray(message);
      // Errors from the byte overload are already unchecked and pass straight through; only the
      // conversion failure is wrapped here.
      writeFile(fileName, data);
    }
    catch (JAXMException ex) {
      throw new RuntimeException("SOAP消息转换失败，不能写入文件", ex);
    }
  }

  /**
   * 根据参数，将JMS消息输出到文件中。
   * @param fileName 文件名
   * @param message JMS消息
   * @todo 实现二进制消息和java消息的写入。
   * @throws JMSException
   */
  public static void writeFile(String fileName, Message message) throws
      JMSException {
    // A text message is written to the given name with ".text" appended, through the String
    // overload.
    if (message instanceof TextMessage) {
      TextMessage msg = (TextMessage) message;
      writeFile(fileName + ".text", msg.getText());
    }
    else if (message instanceof BytesMessage) {
      BytesMessage msg = (BytesMessage) message;
    }
    else if (message instanceof ObjectMessage) {
      ObjectMessage msg = (ObjectMessage) message;
    }
    else {
      // For any other message type, a notice is printed and nothing is written.
      System.out.println("[ COMMON ] 消息类型不可识别，抛弃此消息！!");
    }
  }

  /**
   * 将字节写入文件。
   * @param fileName 文件名称
   * @param data 需要写入的字节
   */
  public static void writeFile(String fileName, byte[] data) {
    File file = null;
    ByteArrayInputStream fin = null;
    BufferedInputStream in = null;
    FileOutputStream fos = null;
    BufferedOutputStream bos = null;
    try {
      int len = 0;
      byte buf[] = new byte[1024];
      file = new File(fileName);
      // A null data array fails here with a NullPointerException before any file is opened.
      fin = new ByteArrayInputStream(data);
      in = new BufferedInputStream(fin);
      // Opening the stream creates the file or truncates an existing one; a path that cannot be
      // opened raises FileNotFoundException.
      fos = new FileOutputStream(file);
      bos = new BufferedOutputStream(fos);
      // Bytes are copied in 1024-byte chunks until read returns -1 at the end of the array.
      while ( (len = in.read(buf)) >= 0) {
        bos.write(buf, 0, len);
      }
      // The flush pushes the buffered bytes into fos before the finally block closes fos directly.
      bos.flush();
    }
    catch (FileNotFoundException ex) {
      throw new RuntimeException("不能打开文件：" + fileName, ex);
    }
    catch (IOException ex1) {
      throw new RuntimeException("文件写入失败：" + fileName, ex1);
    }
    finally {
      // A failure while closing is only printed, so a write that already succeeded is still
      // reported as success.
      try {
        if (fos != null) fos.close();
        if (bos != null) bos.close();
        if (fin != null) fin.close();
        if (in != null) in.close();
      }
      catch (IOException ex2) {
        ex2.printStackTrace();
      }
    }
  }

  /**
   * 将字串写入文件。
   * @param fileName 文件名称
   * @param content 需要写入的内容
   */
  public static void writeFile(String fileName, String content) {
    File file = null;
    FileOutputStream fos = null;
    PrintStream ps = null;
    try {
      file = new File(fileName);
      // A null content raises a NullPointerException from the StringBuffer constructor, inside the
      // try but not caught.
      StringBuffer buf = new StringBuffer(content);
      fos = new FileOutputStream(file);
      ps = new PrintStream(fos);
      // PrintStream keeps write errors in an internal flag rather than throwing, so only a failure
      // to open the file becomes an exception here.
      ps.print(buf.toString());
    }
    catch (FileNotFoundException ex) {
      throw new RuntimeException("不能打开文件：" + fileName, ex);
    }
    finally {
      try {
        if (fos != null) fos.close();
        if (ps != null) ps.close();
      }
      catch (IOException ex2) {
        ex2.printStackTrace();
      }
    }
  }

  /**
   * 将指定文件中读入字节。
   * @param fileName 文件名称
   * @throws OutOfMemoryError
   * @return 读取的字节，读取失败时返回null
   */
  public static byte[] readFile(String fileName) throws OutOfMemoryError {
    File file = null;
    FileInputStream fin = null;
    BufferedInputStream in = null;
    ByteArrayOutputStream content = null;
    try {
      file = new File(fileName);
      fin = new FileInputStream(file);
      int len = 0;
      byte buf[] = new byte[1024];
      in = new BufferedInputStream(fin, 1024);
      // For a regular file, available() gives the remaining byte count, which is used both as the
      // buffer size hint and for the limit check below.
      content = new ByteArrayOutputStream(fin.available());
      System.out.println("[ COMMON ] java 虚拟机默认大小为："+Runtime.getRuntime().maxMemory()/1024+"KB");
      System.out.println("[ COMMON ] 当前文件大小为："+fin.available()/1024+"K");
      // 文件大小超过虚拟机最大内存的三分之一时拒绝读取
      if (fin.available()/1024>(Runtime.getRuntime().maxMemory()/1024)/3){
        System.out.println("[ COMMON ] 文件超过消息大小限制：");
        // OutOfMemoryError is not caught by the IOException handlers, so it reaches the caller
        // instead of producing a null result.
        throw new java.lang.OutOfMemoryError("文件超过消息大小限制异常！");
      }
      while ( (len = in.read(buf)) >= 0) {
        content.write(buf, 0, len);
      }
      // The finally block still runs after this return; closing a ByteArrayOutputStream has no
      // effect, so the returned array is intact.
      return content.toByteArray();
    }
    catch (FileNotFoundException ex) {
      // A missing file or a read failure is only printed, and the method falls through to return
      // null.
      System.out.println("[ COMMON ] [ERROR] 文件异常："+ex);
    }
    catch (IOException ex2) {
      System.out.println("[ COMMON ] [ERROR] 文件I/O异常："+ex2);
    }
    finally {
      try {
        if (content != null) content.close();
        if (in != null) in.close();
        if (fin != null) fin.close();
      }
      catch (IOException ex2) {
        ex2.printStackTrace();
      }
    }
    return null;
  }

  /**
   * 构造反馈消息（SOAP）。
   * @param from 发出地址
   * @param to 接收地址
   * @param feedbackstate 反馈状态
   * @param msgTn 反馈对象
   * @param msgState 反馈对象所处状态
   * @param msgNextpoint 反馈对象发送到的下一点
   * @param description 反馈描述
   * @throws SOAPException SOAP异常
   * @throws ParserConfigurationException 转换异常
   * @return 返回所构造反馈消息实例
   */
  public static cn.gov.alvelio.common.information.message.SOAPMessage
      constructFeedbackMessage(String from, String to, TypeFeedbackState
                               feedbackstate, String msgTn,
                               TypeEndPointState msgState, String msgNextpoint,
                               String description) throws
      SOAPException, ParserConfigurationException {
    // The factory's message is cast to this package's SOAPMessage type so that its header and body
    // setters can be used.
    cn.gov.alvelio.common.information.message.SOAPMessage message = ( (SOAPMessage)
        SOAPMessageFactory.newInstance().createMessage());
    SOAPMessageHeader header = message.getHeader();
    header.setTitle("The feedback message of " + msgTn);
    header.setVersion("1.0.000.20050918");
    header.setFrom(from);
    header.addTo(to);
    EndPoint frompoint = new EndPoint(from,"FROM");
    // The trace number has the form domain.application.YYYYMMDD.00HHMMSS; at 09:30:15 its tail
    // reads ".00093015".
    header.setTrnum(frompoint.getDomain() +"."+ frompoint.getApplication() +"."+
                    Util.getNowDataAsString() +".00"+ Util.getNowTimeAsString());
    // The date and time helpers each read the clock separately, so around midnight the two parts
    // can come from different days.
    header.setDate(Util.getNowDataAsString() + "." + Util.getNowTimeAsString());
      // A null feedbackstate throws NullPointerException here. The three failure states give
      // contype "fail", and every other state gives "9999".
      if (feedbackstate.equals(TypeFeedbackState.PROCESS_FAILD_STATE) ||
          feedbackstate.equals(TypeFeedbackState.RECEIVE_FAILD_STATE) ||
          feedbackstate.equals(TypeFeedbackState.SEND_FAILD_STATE))
      {
          header.setContype("fail");
      }else
      {
    header.setContype("9999");
      }

    // Each feedback message gets a fresh trace number, separate from the msgTn it reports on.
    header.setTn(Util.generateTraceNumber());
    message.setHeader(header);
    SOAPMessageBodyFeedbackData body = new SOAPMessageBodyFeedbackData();
    body.setFromPoint(from);
    // The body timestamp has the same format as the header date but is read again, so the two can
    // differ by a second.
    body.setDate(Util.getNowDataAsString() + "." + Util.getNowTimeAsString());
    body.setState(feedbackstate);
    body.setMsgTn(msgTn);
    body.setMsgState(msgState);
    body.setMsgNextPoint(msgNextpoint);
    body.setDescription(description);
    message.setBody(new SOAPMessageBody(body));
    return message;
  }

  public static void main(String[] args)  throws java.lang.Exception{
    if (args.length > 0) {
      String arg = args[0];
      // readFile returns null on an I/O failure, and the byte overload then throws
      // NullPointerException when it wraps that null.
      byte[] data = readFile(arg);
      // The bytes are written back to the same path they were read from, so the file is rewritten
      // with its own content.
      writeFile(arg, data);
    }
    else {
      System.out.println("[ COMMON ] 请输入参数！");
    }
  }
}
