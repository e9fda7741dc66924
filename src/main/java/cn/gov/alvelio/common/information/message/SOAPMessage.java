/*
 * Wraps an Axis message so callers work with a fixed-format header object, a body document and
 * attachments instead of raw envelope nodes. setHeader validates a SOAPMessageHeader through
 * checkMessage, then writes its fields as child elements of a fresh envelope header; getHeader
 * reads them back by local name. setBody rebuilds the body document under the body's namespace
 * through constructBody and isTextNode, and getBody wraps the first body element as a document.
 * The header and body fields act as caches: the getters parse the envelope only while these fields
 * are null, and the setters replace them.
 */
package cn.gov.alvelio.common.information.message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.message.SOAPBody;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeader;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class SOAPMessage extends Message implements Serializable
{
    /**SOAP消息的SOAPEnvelope*/
    private SOAPEnvelope envelope = null;

    /**setBody中按消息体命名空间重建后的根元素*/
    private Element resultRoot = null;

    /**SOAP消息头对象*/
    private SOAPMessageHeader header = null;

    /**SOAP消息体对象*/
    private SOAPMessageBody body = null;

    /**
     * @param messageData Object
     * @param supressHeader boolean
     */
    protected SOAPMessage(Object messageData, boolean supressHeader)
    {
        // This constructor leaves header and body null, so both are parsed from the envelope on
        // the first getHeader or getBody call; the same holds for the other constructors except
        // the one taking javax MimeHeaders.
        super(messageData,supressHeader);
    }

    /**
     * @param messageData Object
     * @param supressHeader boolean
     * @param headers MimeHeaders
     * @throws SOAPException
     */
    protected SOAPMessage(Object messageData,boolean supressHeader,MimeHeaders headers)
        throws SOAPException
    {
        super(messageData,supressHeader,headers);
        // Unlike the other constructors, this one parses header and body right after super, so a
        // malformed envelope fails construction with a SOAPException instead of failing on first
        // access.
        header = this.getHeader();
        body = this.getBody();
    }

    /**
     * @param messageData Object
     * @param headers org.apache.axis.message.MimeHeaders
     */
    protected SOAPMessage(Object messageData,org.apache.axis.message.MimeHeaders headers)
    {
        super(messageData,headers);
    }


    /**
     * @param messageData Object
     * @param supressHeader boolean
     * @param type String
     * @param location String
     */
    protected SOAPMessage(Object messageData,boolean supressHeader,String type,String location)
    {
        super(messageData,supressHeader,type,location);
    }

    /**
     * @param messageData Object
     */
    protected SOAPMessage(Object messageData)
    {
        super(messageData);
    }

    /**
     * 创建一个空SOAPMessageHeader对象
     * @return SOAPMessageHeader
     */
    public SOAPMessageHeader createSOAPMessageHeader()
    {
        return new SOAPMessageHeader();
    }

    /**
     * 创建一个空SOAPMessageBody对象
     * @return SOAPMessageBody
     */
    public SOAPMessageBody createSOAPMessageBody()
    {
        return new SOAPMessageBody();
    }

    /**
     * 创建一个空SOAPMessageAttachment对象
     * @return SOAPMessageAttachment
     */
    public SOAPMessageAttachment createSOAPMessageAttachment()
    {
        return new SOAPMessageAttachment();
    }

    /**
     * 校验并设置SOAPMessageHeader对象，写入SOAP消息头
     * @param header SOAPMessageHeader
     * @throws SOAPException
     */
    public void setHeader(SOAPMessageHeader header) throws SOAPException
    {
        /**检查SOAP打包报文头文件*/
        String errorInfo = checkMessage(header);
        // checkMessage returns the first broken rule as text, or null when the header passes; that
        // text becomes the exception message and nothing in the envelope is changed.
        if (errorInfo != null)
        {
            throw new SOAPException(errorInfo);
        }
        // The cache is replaced before the envelope is touched, so getHeader returns this object
        // even if writing the envelope below throws.
        this.header = header;
        try
        {
            envelope = this.getSOAPEnvelope();
        }
        catch (org.apache.axis.AxisFault e)
        {
            throw new SOAPException(new StringBuffer().append("AxisFault").append(e).toString());
        }
        // The existing header is detached and its entries removed before a new one is added, so
        // the output carries only this header's fields.
        envelope.getHeader().detachNode();
        /**添加SOAP消息头*/
        envelope.removeHeaders();
        // Fields are written in a fixed order, each as an info-prefixed element in the header
        // namespace; getHeader matches them by local name only, not by order or namespace.
        SOAPHeader envelHeader = (SOAPHeader) envelope.addHeader();
        (envelHeader.addChildElement("TITLE", "info", "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getTitle());
        (envelHeader.addChildElement("VERSION", "info", "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getVersion());
        (envelHeader.addChildElement("FROM", "info", "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getFrom());

        // Recipient lists produce one TO, CC or BCC element per entry, using each entry's
        // toString; a null or empty list writes nothing, though checkMessage already demands at
        // least one To entry.
        Vector vtemp = header.getTo();
        if (vtemp != null && vtemp.size() != 0)
        {
            for (int i = 0; i < vtemp.size(); i++)
            {
                (envelHeader.addChildElement("TO", "info",
                                             "http://www.alvelio.gov.cn/Header")).
                    addTextNode(vtemp.
                                elementAt(i).toString());
            }
        }
        vtemp = header.getCc();
        if (vtemp != null && vtemp.size() != 0)
        {
            for (int i = 0; i < vtemp.size(); i++)
            {
                (envelHeader.addChildElement("CC", "info",
                                             "http://www.alvelio.gov.cn/Header")).
                    addTextNode(vtemp.
                                elementAt(i).toString());
            }
        }
        vtemp = header.getBcc();
        if (vtemp != null && vtemp.size() != 0)
        {
            for (int i = 0; i < vtemp.size(); i++)
            {
                (envelHeader.addChildElement("BCC", "info",
                                             "http://www.alvelio.gov.cn/Header")).
                    addTextNode(vtemp.
                                elementAt(i).toString());
            }
        }
        (envelHeader.addChildElement("TRNUM", "info",
                                     "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getTrnum());
        (envelHeader.addChildElement("DATE", "info",
                                     "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getDate());
        (envelHeader.addChildElement("CONTYPE", "info",
                                     "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getContype());
        (envelHeader.addChildElement("STATE", "info", "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getState().getState());
        (envelHeader.addChildElement("TN", "info", "http://www.alvelio.gov.cn/Header")).
            addTextNode(header.getTn());

        // saveChanges runs last so the message reflects the rewritten header.
        this.saveChanges();
    }

    /**
     * 获取解包后的SOAP消息头
     * @return SOAPMessageHeader
     * @throws SOAPException
     */
    public SOAPMessageHeader getHeader() throws SOAPException
    {
        // Parses only when nothing is cached; a header set by setHeader or parsed earlier is
        // returned as is, even if the envelope has changed since.
        if (this.header == null)
        {
            SOAPMessageHeader resultHeader = new SOAPMessageHeader();
            java.util.Iterator it = null;
            javax.xml.soap.SOAPHeader envelHeader = null;
            /**SOAP打包报文*/
            byte[] testmessage=null;
            try
            {
            	// The raw bytes are fetched before the envelope so they are available for printing
            	// if building the envelope fails.
            	testmessage=this.getSOAPPartAsBytes();
                envelope = this.getSOAPEnvelope();
            }
            catch (AxisFault e)
            {
            	// On a parse failure the raw SOAP part is printed to standard output between
            	// marker lines, then the fault is rethrown as SOAPException; testmessage is still
            	// null when reading the bytes itself failed, and an IOException while printing is
            	// ignored so the SOAPException is still thrown.
            	try
            	{
                System.out.println();
                System.out.println();
                System.out.println("[ COMMON ] *********Begin Bad Format Message**************");
                System.out.println();
                if (testmessage != null)
                {
    			    System.out.write(testmessage);
                }
            	}
            	catch(IOException ioe)
            	{}
                System.out.println();
                System.out.println(
                    "[ COMMON ] *********End Bad Format Message**************");		            
                throw new SOAPException(new StringBuffer().append("AxisFault").append(e).toString());
            }
            /**取SOAP消息头属性*/

            envelHeader = envelope.getHeader();
            // Each header child is matched by local name only; its namespace and prefix are not
            // checked.
            Iterator envelHeaderEz = envelHeader.getChildElements();
            // Recipient values collect here in document order and are set on the result even when
            // empty.
            Vector vTO = new Vector();
            Vector vCC = new Vector();
            Vector vBCC = new Vector();
            while (envelHeaderEz.hasNext())
            {
                SOAPElement element = (SOAPElement) envelHeaderEz.
                    next();

                // Only the first child of each element is read and its toString taken as the
                // value; an element without children leaves the field unset, and a repeated
                // single-valued element such as TITLE overwrites the earlier value.
                if (element.getElementName().getLocalName().equals("TITLE"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setTitle(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("VERSION"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setVersion(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("FROM"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setFrom(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("TO"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        vTO.add(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("CC"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        vCC.add(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("BCC"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        vBCC.add(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("TRNUM"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setTrnum(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("DATE"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setDate(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("CONTYPE"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setContype(it.next().toString());
                    }
                }

                if (element.getElementName().getLocalName().equals("STATE"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        // The STATE text is wrapped in a new TypeState; setHeader writes it back
                        // out through getState().
                        resultHeader.setState(new TypeState(it.next().toString()));
                    }
                }

                if (element.getElementName().getLocalName().equals("TN"))
                {
                    it = element.getChildElements();
                    if (it.hasNext())
                    {
                        resultHeader.setTn(it.next().toString());
                    }
                }

            }

            resultHeader.setTo(vTO);
            resultHeader.setCc(vCC);
            resultHeader.setBcc(vBCC);
            // Caching the parsed header means later calls skip parsing.
            this.header = resultHeader;
        }

        return this.header;
    }

    /**
     * 设置SOAP消息体
     * @param body SOAPMessageBody
     * @throws SOAPException
     */
    public void setBody(SOAPMessageBody body) throws SOAPException
    {
        // The body cache is replaced first, so getBody returns this object from now on.
        this.body = body;
        Document doc = body.getDocument();
        // The copy is built from the document element, and its nodes are created by the same
        // Document, so they belong to the body's document.
        Element root = doc.getDocumentElement();
        try
        {
            envelope = this.getSOAPEnvelope();
        }
        catch (AxisFault e)
        {
            throw new SOAPException(new StringBuffer().append("AxisFault").append(e).toString());
        }

        // The old body is removed and an empty one added before the rebuilt element is inserted,
        // so the envelope carries only this body.
        envelope.removeBody();
        SOAPBody soapBody =
            (SOAPBody) envelope.addBody();

        // With isroot true, constructBody stores the rebuilt root in resultRoot, so it must run
        // before the next line reads that field; the resultRoot passed as parent is ignored at
        // root level because it is replaced there.
        this.constructBody(doc, root, this.resultRoot, true, body.getUri());

        // The rebuilt root, now in the body's namespace URI, becomes the body element.
        envelope.addBodyElement(new SOAPBodyElement(this.resultRoot));
    }

    /**
     * 获取解包后的SOAP消息体
     * @return SOAPMessageBody
     * @throws SOAPException
     */
    public SOAPMessageBody getBody() throws SOAPException
    {
        // Like getHeader, this parses only while no body is cached.
        if (body == null)
        {
            SOAPBodyElement resultRoot = null;
            try
            {
                envelope = this.getSOAPEnvelope();
                try
                {
                    // Only the first body element becomes the SOAPMessageBody; any further body
                    // elements are ignored.
                    resultRoot = envelope.getFirstBody();
                }
                catch (AxisFault e)
                {
                    throw new SOAPException(new StringBuffer().append("AxisFault").append(e).toString());
                }

                try
                {
                    // Any exception from getAsDocument or the SOAPMessageBody constructor is
                    // reported as a SOAPException with the same AxisFault prefix.
                    this.body = new SOAPMessageBody(resultRoot.getAsDocument());
                }
                catch (Exception e)
                {
                    throw new SOAPException(new StringBuffer().append("AxisFault").append(e).toString());
                }
            }
            catch (AxisFault e)
            {
                throw new SOAPException(new StringBuffer().append("AxisFault").append(e).toString());
            }
        }
        return this.body;
    }

    /**
     * 给SOAP消息附加文件
     * @param attachment SOAPMessageAttachment
     * @throws SOAPException
     */
    public void addAttachment(SOAPMessageAttachment attachment) throws
        SOAPException
    {
        // The attachment is added as given, keeping its own content and MIME headers.
        super.addAttachmentPart(attachment);
    }

    /**
     * @param contentId String
     * @param attachment ByteArrayInputStream
     * @throws SOAPException
     */
    public void addAttachment(String contentId, ByteArrayInputStream attachment) throws
        SOAPException
    {
        AttachmentPart attachmentTemp = (AttachmentPart) this.createAttachmentPart();
        // The content type is passed as an empty string; the content ID set next is what
        // getAttachment matches on.
        attachmentTemp.setContent(attachment, "");
        attachmentTemp.setContentId(contentId);
        this.addAttachmentPart(attachmentTemp);
    }

    /**
     * @param contentId String
     * @param attachment byte[]
     * @throws SOAPException
     */
    public void addAttachment(String contentId, byte[] attachment) throws
        SOAPException
    {
        AttachmentPart attachmentTemp = (AttachmentPart) this.createAttachmentPart();
        // The array is wrapped in a stream so it takes the same path as the stream overload.
        ByteArrayInputStream bais = new ByteArrayInputStream(attachment);
        attachmentTemp.setContent(bais, "");
        attachmentTemp.setContentId(contentId);
        this.addAttachmentPart(attachmentTemp);
    }

    /**
     * @param contentId String
     * @param attachment URL
     * @throws SOAPException
     */
    public void addAttachment(String contentId, URL attachment) throws
        SOAPException
    {
        // The DataHandler is built from the URL, so the attachment's data and type come through
        // the URL's data source.
        DataHandler dh = new DataHandler(attachment);
        AttachmentPart attachmentTemp = (AttachmentPart) this.createAttachmentPart(dh);
        attachmentTemp.setContentId(contentId);
        this.addAttachmentPart(attachmentTemp);
    }

    /**
     * 根据附件contentId查找一个并获取
     * @param contentId String
     * @return SOAPMessageAttachment 找不到，返回null
     * @throws SOAPException
     */
    public SOAPMessageAttachment getAttachment(String contentId) throws
        SOAPException
    {
        // Scans attachments in order and returns the first whose content ID equals contentId;
        // contentId must not be null since equals is called on it, and null is returned when
        // nothing matches.
        Iterator it = this.getAttachments();
        AttachmentPart a = null;
        while (it.hasNext())
        {
            a = (AttachmentPart) it.next();
            if (contentId.equals(a.getContentId()))
            {
                // Parts already of this subclass are returned directly, so changes to them act on
                // the message's own part.
                if (a instanceof SOAPMessageAttachment)
                {
                    return (SOAPMessageAttachment) a;
                }
                // Other parts are copied into a new SOAPMessageAttachment sharing the same data
                // handler; its default MIME headers are cleared first so that only the source's
                // headers remain. The copy is not added to the message.
                SOAPMessageAttachment result = this.createSOAPMessageAttachment();
                result.setDataHandler(a.getDataHandler());
                result.removeAllMimeHeaders();
                Iterator headers = a.getAllMimeHeaders();
                while (headers.hasNext())
                {
                    MimeHeader h = (MimeHeader) headers.next();
                    result.addMimeHeader(h.getName(), h.getValue());
                }
                return result;
            }
        }
        return null;
    }

    /**
     * 把原节点按指定命名空间复制到新节点下，根节点写入resultRoot
     * @param doc Document
     * @param oldNode Node
     * @param newNode Node
     * @param isroot boolean
     * @param uri String
     * @throws SOAPException
     */
    private void constructBody(Document doc, Node oldNode, Node newNode,
                               boolean isroot, String uri) throws
        SOAPException
    {

        // Recurses over the source tree, copying element, text and CDATA nodes into doc under the
        // namespace uri; other node types, such as comments, fall through the switch and are
        // skipped.
        switch (oldNode.getNodeType())
        {
            case Node.ELEMENT_NODE:
                if (isroot)
                {
                    // The root keeps its node name but takes the namespace uri and becomes the
                    // parent for the copied children; its attributes are not copied, unlike those
                    // of nested elements.
                    resultRoot = doc.createElementNS(uri, oldNode.getNodeName());
                    newNode = resultRoot;
                }
                else{
                    // Nested elements keep their node name, including any prefix, but are placed
                    // in uri whatever namespace they had before.
                    Element e = doc.createElementNS(uri, oldNode.getNodeName());
                    //Get it's attributes if they exist
                    NamedNodeMap attr = oldNode.getAttributes();
                    for (int i = 0; i < attr.getLength(); i++)
                    {
                        // Attributes are copied by name and value with setAttribute, so they are
                        // set without a namespace.
                        e.setAttribute(attr.item(i).getNodeName(), attr.item(i).getNodeValue());
                    }
                    newNode.appendChild(e);
                    // The new element becomes the parent for this element's children in the loop
                    // below.
                    newNode=e;
                }
                NodeList list = oldNode.getChildNodes();
                for (int j = 0; j < list.getLength(); j++)
                {
                    Node child = list.item(j);
                    this.constructBody(doc, child, newNode, false,uri);
                }
                break;

            case Node.CDATA_SECTION_NODE:
                // Text and CDATA are kept only when they are their parent's only child. For <A>
                // <B>x</B> </A>, A has three children, so the whitespace around B is dropped while
                // B's single child x is copied; mixed content such as <A>a<B/>b</A> loses both
                // text pieces.
                if(!isroot&&this.isTextNode(oldNode)){
                    CDATASection cdataSection = doc.createCDATASection(oldNode.getNodeValue());
                    newNode.appendChild(cdataSection);
                }
                break;

            case Node.TEXT_NODE:
                if (!isroot && this.isTextNode(oldNode))
                {
                    Text text = doc.createTextNode(oldNode.getNodeValue());
                    newNode.appendChild(text);
                }

                break;
        }

    }

    /**
     * 检测某个Node是否为其父节点的唯一子节点
     * @param node Node
     * @return boolean 不是,则返回false
     */
    private boolean isTextNode(Node node)
    {
        // Checks only the parent's child count; the node's own type plays no part. constructBody
        // calls it only for non-root nodes reached through getChildNodes.
        Node parentNode = node.getParentNode();
        NodeList childNodes = parentNode.getChildNodes();
        if (childNodes.getLength() == 1)
        {
            return true;
        }
        return false;
    }

    /**
     * 检查SOAP消息头是否符合要求
     * @param header SOAPMessageHeader
     * @return String 不成功的原因，成功时返回null
     */
    private String checkMessage(SOAPMessageHeader header)
    {
        // Rules are checked in field order and the first failure is returned as text; null means
        // every rule passed.
        if (header == null)
        {
            return "设置的SOAP消息头为空";
        }
        String temp = null;
        String[] temps = null;
        Vector vtemp = null;
        temp = header.getTitle();
        // Title is required and may be at most 200 characters.
        if (temp == null || temp.length() == 0)
        {
            return "SOAP消息头中未设置Title";
        }
        if (temp.length() > 200)
        {
            return "SOAP消息头中Title字段过长";
        }

        temp = header.getVersion();
        if (temp == null || temp.length() == 0)
        {
            return "SOAP消息头中未设置Version";
        }
        // Version must be exactly 16 characters and split into exactly four parts on dots, e.g.
        // 1234.1234.123.12 (4+1+4+1+3+1+2 = 16). String.split drops trailing empty parts, so a
        // value ending in dots counts fewer parts.
        if (temp.length() != 16)
        {
            return "SOAP消息头中Version字段长度不正确（=16）";
        }
        temps = temp.split("[.]");
        if (temps.length != 4)
        {
            return "SOAP消息头中Version字段格式错误";
        }

        temp = header.getFrom();
        if (temp == null || temp.length() == 0)
        {
            return "SOAP消息头中未设置From";
        }
        // From, and each To, Cc and Bcc entry, must be 21 characters with four dot-separated
        // parts, e.g. AAAAA.BBBBB.CCCCC.DDD (5+1+5+1+5+1+3 = 21).
        if (temp.length() != 21)
        {
            return "SOAP消息头中From字段长度不正确（=21）";
        }
        temps = temp.split("[.]");
        if (temps.length != 4)
        {
            return "SOAP消息头中From字段格式错误";
        }

        vtemp = header.getTo();
        // At least one To entry is required; Cc and Bcc may be null or empty, but any entries they
        // have follow the same rules.
        if (vtemp == null || vtemp.size() == 0)
        {
            return "SOAP消息头中未设置To";
        }
        for (int i = 0; i < vtemp.size(); i++)
        {
            temp = vtemp.elementAt(i).toString();
            if (temp == null || temp.length() != 21)
            {
                return "SOAP消息头中To字段长度不正确（=21）";
            }
            temps = temp.split("[.]");
            if (temps.length != 4)
            {
                return "SOAP消息头中To字段格式错误";
            }
        }

        vtemp = header.getCc();
        if (vtemp != null && vtemp.size() != 0)
        {
            for (int i = 0; i < vtemp.size(); i++)
            {
                temp = vtemp.elementAt(i).toString();
                if (temp == null || temp.length() != 21)
                {
                    return "SOAP消息头中Cc字段长度不正确（=21）";
                }
                temps = temp.split("[.]");
                if (temps.length != 4)
                {
                    return "SOAP消息头中Cc字段格式错误";
                }
            }
        }

        vtemp = header.getBcc();
        if (vtemp != null && vtemp.size() != 0)
        {
            for (int i = 0; i < vtemp.size(); i++)
            {
                temp = vtemp.elementAt(i).toString();
                if (temp == null || temp.length() != 21)
                {
                    return "SOAP消息头中Bcc字段长度不正确（=21）";
                }
                temps = temp.split("[.]");
                if (temps.length != 4)
                {
                    return "SOAP消息头中Bcc字段格式错误";
                }
            }
        }

        temp = header.getTrnum();
        if (temp == null || temp.length() == 0)
        {
            return "SOAP消息头中未设置Trnum";
        }
        // Trnum must be exactly 28 characters in four dot-separated parts.
        if (temp.length() != 28)
        {
            return "SOAP消息头中Trnum字段长度不正确（=28）";
        }
        temps = temp.split("[.]");
        if (temps.length != 4)
        {
            return "SOAP消息头中Trnum字段格式错误";
        }

        temp = header.getDate();
        if (temp == null || temp.length() == 0)
        {
            return "SOAP消息头中未设置Date";
        }
        // Date must be 15 characters with exactly two parts, e.g. 12345678.123456 (8+1+6 = 15); a
        // second dot makes three parts and fails.
        if (temp.length() != 15)
        {
            return "SOAP消息头中Date字段长度不正确（=15）";
        }
        temps = temp.split("[.]");
        if (temps.length != 2)
        {
            return "SOAP消息头中Date字段格式错误";
        }

        temp = header.getContype();
        if (temp == null || temp.length() == 0)
        {
            return "SOAP消息头中未设置Contype";
        }
        // Contype must be 4 characters forming a single part, so a dot with text on both sides
        // fails; the CONTYPE_CODE value 9999 from SOAPMessageBodyFeedbackData passes.
        if (temp.length() != 4)
        {
            return "SOAP消息头中Contype字段长度不正确（=4）";
        }
        temps = temp.split("[.]");
        if (temps.length != 1)
        {
            return "SOAP消息头中Contype字段格式错误";
        }

        // getState() is called without a null check, so the header must carry a state object; its
        // string may be null, otherwise it must be exactly one character.
        temp = header.getState().getState();
        if (temp != null && temp.length() != 1)
        {
            return "SOAP消息头中Encrypt字段长度不正确（=1）";
        }

        temp = header.getTn();
        // Tn is optional; when present it may be at most 50 characters.
        if (temp != null && temp.length() > 50)
        {
            return "SOAP消息头中Tn字段长度不正确（<=50）";
        }

        return null;
    }

}
