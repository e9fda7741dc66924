/*
 * Handles an incoming message by writing its body to a new XML file in GB2312 encoding, inside a
 * folder named after the current application. Only messages of the package's own SOAPMessage
 * subtype are written. Any other message only produces the start and end log lines. Each checked
 * failure is wrapped in MessageProcessException, using the caught exception's class name as the
 * message.
 */
package cn.gov.alvelio.common.information.example;

import cn.gov.alvelio.common.information.agent.AgentContext;
import cn.gov.alvelio.common.information.engine.IMessageProcessor;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.util.Util;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

public class MessageProcessorDemo
        implements IMessageProcessor {

    public void process(SOAPMessage body) throws MessageProcessException {
        System.out.println("[ COMMON ] [ CLIENT ] -----------Demo process start");
        if(body instanceof cn.gov.alvelio.common.information.message.SOAPMessage){
            cn.gov.alvelio.common.information.message.SOAPMessage sm=(cn.gov.alvelio.common.information.message.SOAPMessage) body;
            try {
                SOAPMessageBody messageBody=sm.getBody();
                // The path is relative to the working directory. mkdir creates only this one level
                // and its result is ignored, so a folder that cannot be made shows up as
                // FileNotFoundException when the file is opened.
                File d=new File("InfoDemo"+AgentContext.getCurrentApplication());
                if(!d.exists()){
                    d.mkdir();
                }
                System.out.println("Path is : "+d.getPath());
                File f=new File(d.getPath(),Util.generateTraceNumber()+".xml");
                // A serialized body shorter than 30 characters makes replace throw
                // StringIndexOutOfBoundsException. That exception is unchecked and passes out
                // unwrapped. Between 30 and 34 characters, the end offset is clamped to the
                // length.
                StringBuffer b=new StringBuffer(messageBody.getDomAsString());
                // put GB2312 in place of the characters at fixed offset 30..35 of the serialized document
                b.replace(30,35,"GB2312");
                FileOutputStream fos=new FileOutputStream(f);
                // PrintStream encodes characters as GB2312 and never throws IOException while
                // printing. Closing it also closes fos.
                PrintStream ps=new PrintStream(fos,false,"GB2312");
                ps.print(b.toString());
                ps.close();
            } catch (FileNotFoundException ex) {
                throw new MessageProcessException("FileNotFoundException",ex);
            } catch (ContextException ex) {
                throw new MessageProcessException("ContextException",ex);
            } catch (TransformerConfigurationException e) {
                // Transform, encoding and SOAP failures are passed on to the caller.
                throw new MessageProcessException("TransformerConfigurationException",e);
            } catch (UnsupportedEncodingException e) {
                throw new MessageProcessException("UnsupportedEncodingException",e);
            } catch (TransformerException e) {
                throw new MessageProcessException("TransformerException",e);
            } catch (SOAPException e) {
                throw new MessageProcessException("SOAPException",e);
            }
        }
        System.out.println("[ COMMON ] [ CLIENT ] -----------Demo process end");
    }
}
