/*
 * Saves the body of each incoming message as an XML file relabelled for the GB2312 charset. Only
 * the project's own SOAPMessage subclass is handled; any other message only produces the two log
 * lines. The transaction number from the header and a fresh trace number name the file. The file
 * goes in a directory built from the agent's current domain, application and netstate, and any
 * failure on the way is printed, never rethrown.
 */
package cn.gov.alvelio.common.information.mexchange.test;

import cn.gov.alvelio.common.information.agent.AgentContext;
import cn.gov.alvelio.common.information.engine.IMessageProcessor;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.xml.soap.SOAPMessage;

public class TestProcessor implements IMessageProcessor
{
  /**
   * Writes the body of the received message to an XML file in a test directory.
   *
   * @param msg SOAPMessage
   */
  public void process(SOAPMessage msg) throws MessageProcessException
  {
    System.out.println("[ COMMON ] [ CLIENT ] -----------devuser Test  process start");
    if (msg instanceof cn.gov.alvelio.common.information.message.SOAPMessage)
    {
      cn.gov.alvelio.common.information.message.SOAPMessage soapmessage =
          (cn.gov.alvelio.common.information.message.SOAPMessage) msg;
      try
      {
        SOAPMessageHeader header = null;

        header = soapmessage.getHeader();

        String sendid = header.getTn();
        SOAPMessageBody soapmessagebody = soapmessage.getBody();

        // The path is relative, so the directory is created under the process's working directory,
        // and mkdir makes only this one level.
        File d = new File("InfoTest_"+AgentContext.getCurrentDomain()+"_"+
                          AgentContext.getCurrentApplication()+"_"+AgentContext.getCurrentNetstate());
        if (d.exists() == false)
        {
          d.mkdir();
        }
        System.out.println("Path is : " + d.getPath());
        File f = new File(d.getPath(), sendid + "_" + Util.generateTraceNumber() + ".xml");
        // Canonical paths resolve any '..' or separators carried in the transaction number, so a
        // name that would leave the directory throws here and the catch below prints it.
        if (!f.getCanonicalPath().startsWith(d.getCanonicalPath() + File.separator))
        {
          throw new IOException("File name outside of directory: " + f.getPath());
        }
        // The replace call swaps the five characters at indices 30 to 34, so the serialized body
        // must hold its encoding name at exactly that span; a string shorter than 30 characters
        // makes replace throw.
        StringBuffer buffer = new StringBuffer(soapmessagebody.getDomAsString());
        // overwrite the encoding name in the XML declaration
        buffer.replace(30,35,"GB2312");
        FileOutputStream fos = new FileOutputStream(f);
        // The GB2312 stream makes the written bytes match the relabelled declaration, and closing
        // ps also closes fos.
        PrintStream ps = new PrintStream(fos, false, "GB2312");
        ps.print(buffer.toString());
        ps.close();

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    System.out.println("[ COMMON ] [ CLIENT ] -----------Demo process end");
  }

}
