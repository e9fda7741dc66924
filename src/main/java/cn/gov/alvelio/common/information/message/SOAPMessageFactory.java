/*
 * Supplies a javax.xml.soap MessageFactory whose messages are instances of this package's
 * SOAPMessage class. Because the constructor is private, instances come only from newInstance,
 * which returns a new factory on each call.
 */
package cn.gov.alvelio.common.information.message;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;

import org.apache.axis.message.SOAPEnvelope;

/**
 * 重载,生成<code>MessageFactory</code>的SOAPMessage实现子类.
 *
 */
public class SOAPMessageFactory extends MessageFactory
{
    private SOAPMessageFactory()
    {
        super();
    }

    public static MessageFactory newInstance()
    {
        return new SOAPMessageFactory();
    }

    public javax.xml.soap.SOAPMessage createMessage() throws SOAPException
    {
        // Starts the message from an empty Axis SOAPEnvelope.
        javax.xml.soap.SOAPMessage message = new SOAPMessage(new SOAPEnvelope());
        return message;
    }

    public javax.xml.soap.SOAPMessage createMessage(MimeHeaders headers,
                                                    InputStream inputStream)
            throws IOException, SOAPException
    {
        // Builds the message from the incoming stream together with its MIME headers; IOException
        // and SOAPException pass to the caller.
        javax.xml.soap.SOAPMessage message = new SOAPMessage(inputStream, false,
                headers);
        return message;
    }
}
