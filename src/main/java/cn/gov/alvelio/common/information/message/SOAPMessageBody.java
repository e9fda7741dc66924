/*
 * Holds a SOAP message body as a DOM document plus its namespace URI, and can render the document
 * as UTF-8 XML text. The feedback and file data constructors take the document from their data
 * object and a fixed URI constant from its class. The other constructors leave the URI unset, and
 * getUri then falls back to the document's root element.
 */
package cn.gov.alvelio.common.information.message;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * SOAP消息体: 一个DOM文档及其命名空间
 */
public class SOAPMessageBody implements Serializable
{
    /**消息体文档*/
    private Document document = null;

    /**消息体命名空间URI, 为null时取文档根元素的命名空间*/
    private String uri = null;

    public SOAPMessageBody()
    {
    }

    public SOAPMessageBody(Document document)
    {
        this.document = document;
    }

    public SOAPMessageBody(SOAPMessageBodyFeedbackData data) throws ParserConfigurationException
    {
        this.document = data.getDomAsDocument();
        this.uri = SOAPMessageBodyFeedbackData.URI;
    }

    public SOAPMessageBody(SOAPMessageBodyFileData data) throws ParserConfigurationException
    {
        this.document = data.getDomAsDocument();
        this.uri = SOAPMessageBodyFileData.URI;
    }

    public Document getDocument()
    {
        return document;
    }

    public void setDocument(Document document)
    {
        this.document = document;
    }

    public String getUri()
    {
        // Example: with no URI set and a root element in namespace N, N is returned; with no
        // document or no root element the result is null.
        if (uri == null && document != null && document.getDocumentElement() != null)
        {
            return document.getDocumentElement().getNamespaceURI();
        }
        return uri;
    }

    /**
     * 消息体文档的XML文本, 以 &lt;?xml version="1.0" encoding="UTF-8" 开头
     */
    public String getDomAsString() throws TransformerConfigurationException,
        TransformerException, UnsupportedEncodingException
    {
        // A transformer made without a stylesheet copies the DOM tree unchanged to the output.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        // The bytes are decoded with the same charset the transformer wrote them in.
        return out.toString("UTF-8");
    }
}
