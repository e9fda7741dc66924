/*
 * Builds XML notices about user and organization changes as DOM documents and sends each one
 * inside a SOAP message. Each public send method takes the current time and calls one private
 * builder. The builder makes a new document with a fixed root element, two schema attributes and
 * child elements in a fixed order. The result goes to sendStringMessage, which fills a header from
 * the static fields below and hands the message to Sender. Those fields are read again at every
 * send, so assigning them changes all later messages. main runs the builders on sample values,
 * writes one document to a file and sends one real add-user message.
 */
package cn.gov.alvelio.common.util;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.information.agent.Sender;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.message.SOAPMessageFactory;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;

import java.sql.Timestamp;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * All members are static and the class keeps no per-instance state, so calls from anywhere share
 * the same header fields.
 */
public class SendMessage {
	
	/**
	 * Sample driver: any exception from building or sending is printed here and main then returns
	 * normally, so a failed send does not end the program with an error status.
	 */
	public static void main(String[] args) {
		try {
			Timestamp operateTime = new Timestamp(System.currentTimeMillis());
			String userId = "demo_user";
			String description = "操作说明";
			String orgId = "organizationId";
			String fromOrgId = "from Organization Id";
			String toOrgId = "to Organization Id";
			
			Document doc1 = getDeleteUserXml(operateTime, userId, description);
			
			// saveDocumentToFile catches its own errors, so a failed write is only printed and the
			// later steps still run.
			saveDocumentToFile(doc1, "c:\\test.xml");
			
			// These three builders only create documents; nothing here sends or stores them.
			getAddUserXml(operateTime, userId, orgId, description);
			
			getModifyUserXml(operateTime, userId, description);
			
			getMoveUserXml(operateTime, userId, fromOrgId, toOrgId, description);
			
			System.out.println(getFormattedCurrentTime());
			
			// Unlike the calls above, this goes through sendStringMessage and Sender, so running
			// main sends a real message rather than only building documents.
			sendAddUserMsg("demo_user", "001002", "新增用户");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// 消息版本
	public static String version = Constant.MSG_INFO_CHANGED_VERSION;
	
	// 消息标题
	public static String title   = Constant.MSG_INFO_CHANGED_TITLE;
	
	// 消息来源
	public static String from    = Constant.MSG_INFO_CHANGED_FROM;

	// 消息接收者列表
	public static Vector to      = Constant.MSG_INFO_CHANGED_TO;
	
	// 消息流水号
	public static String trnum   = Constant.MSG_INFO_CHANGED_TRNUM;
	
	// 消息发送时间（类加载时确定）
	public static String date    = getFormattedCurrentTime();
	
	// 消息类型
	public static String contType = Constant.MSG_INFO_CHANGED_CONTTYPE;
	
	/**
	 * Wraps a built document in a SOAP message that uses the shared static header values, then
	 * sends it. A failure here, including one from Sender, is printed and thrown on to the caller
	 * of the public send method.
	 */
	private static void sendStringMessage(Document xml) throws Exception {
		// The catch prints a trace and then rethrows the same exception, so a caller sees the
		// failure and the console shows it as well.
		try {
			// 创建消息接口
			SOAPMessage msg = (SOAPMessage) SOAPMessageFactory.newInstance().createMessage();
			
			// 设置消息头
			SOAPMessageHeader header = new SOAPMessageHeader();
			// Each header value is read from the public static fields at the moment of sending, so
			// code that assigns those fields before a send changes that message and every one
			// after it.
			header.setTitle(title);
			header.setVersion(version);
			header.setFrom(from);
			header.setTo(to);
			header.setTrnum(trnum);
			// The header date is taken at each send, as OPERATETIME in the body is taken at
			// each call.
			header.setDate(getFormattedCurrentTime());
			header.setContype(contType);
			msg.setHeader(header);
			
			// 设置消息体
			SOAPMessageBody smb = new SOAPMessageBody();
			smb.setDocument(xml);
			msg.setBody(smb);
			
			// 发送消息
			Sender sender = new Sender();
			// The success line below is printed only when send returns without throwing.
			sender.send(msg);
			
			System.out.println("OK:用户或组织机构变更信息发送成功");
		} catch (Exception e) {
			System.out.println("Error:用户或组织机构变更信息发送时发生异常:");
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f…", and the steps below turn it into the
	 * 15-character form "yyyymmdd.hhmmss".
	 */
	public static String getFormattedCurrentTime() {
		Timestamp currentTime  = new Timestamp(System.currentTimeMillis());
		// Cutting at 19 drops the fractional seconds; Timestamp.toString keeps at least one
		// fraction digit, so the string is always longer than 19 characters.
		String formattedTimeString = currentTime.toString().substring(0, 19);
		
		// replaceAll takes a regular expression, but colon, dash and space have no special meaning
		// there, so each is replaced literally.
		formattedTimeString = formattedTimeString.replaceAll(":", "");
		formattedTimeString = formattedTimeString.replaceAll("-", "");
		formattedTimeString = formattedTimeString.replaceAll(" ", ".");
		
		return formattedTimeString;
	}
	
	/**
	 * Builds the delete-user notice. Children are USERID, OPERATION, OPERATETIME and DESCRIPTION,
	 * in that order. The other user builders put their extra elements between OPERATETIME and
	 * DESCRIPTION, so new fields should keep to that pattern. Every call creates a new factory,
	 * builder and document, so nothing is shared between calls.
	 */
	private static Document getDeleteUserXml(Timestamp operateTime, String userID, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("USERINFOCHANGEDMESSAGE");
		
		// The xsi prefix is declared through a plain attribute with a literal name rather than
		// namespace-aware DOM calls, so the serializer writes it exactly as named here.
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("UserInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element userIdElement = doc.createElement("USERID");
		userIdElement.appendChild(doc.createTextNode(userID));
		ele.appendChild(userIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("DELETE"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		// OPERATETIME keeps the dashes, colons and space ("yyyy-mm-dd hh:mm:ss"), unlike the
		// compact "yyyymmdd.hhmmss" form that getFormattedCurrentTime gives for the header.
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		// Text goes in as a DOM text node, so characters such as & or < are escaped when the
		// document is serialized; the caller need not pre-escape them.
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Same layout as the delete-user builder; only the OPERATION text differs (MODIFY).
	 */
	private static Document getModifyUserXml(Timestamp operateTime, String userID, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("USERINFOCHANGEDMESSAGE");
		
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("UserInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element userIdElement = doc.createElement("USERID");
		userIdElement.appendChild(doc.createTextNode(userID));
		ele.appendChild(userIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("MODIFY"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Move-user notice: after OPERATETIME it adds a nested MOVE element holding FROMORGANIZATIONID
	 * and then TOORGANIZATIONID, and DESCRIPTION still comes last.
	 */
	private static Document getMoveUserXml(Timestamp operateTime, String userID, String moveFromOrgId, String moveToOrgId, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("USERINFOCHANGEDMESSAGE");
		
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("UserInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element userIdElement = doc.createElement("USERID");
		userIdElement.appendChild(doc.createTextNode(userID));
		ele.appendChild(userIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("MOVE"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		// The word MOVE appears twice: as the OPERATION text above and as the name of this
		// container element.
		Element moveElement = doc.createElement("MOVE");
		
		Element fromOrgIdElement = doc.createElement("FROMORGANIZATIONID");
		fromOrgIdElement.appendChild(doc.createTextNode(moveFromOrgId));
		moveElement.appendChild(fromOrgIdElement);
		
		Element toOrgIdElement = doc.createElement("TOORGANIZATIONID");
		toOrgIdElement.appendChild(doc.createTextNode(moveToOrgId));
		moveElement.appendChild(toOrgIdElement);
		
		ele.appendChild(moveElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Add-user notice: the one extra element, ADDTOORGANIZATIONID, sits between OPERATETIME and
	 * DESCRIPTION.
	 */
	private static Document getAddUserXml(Timestamp operateTime, String userID, String addToOrgId, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("USERINFOCHANGEDMESSAGE");
		
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("UserInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element userIdElement = doc.createElement("USERID");
		userIdElement.appendChild(doc.createTextNode(userID));
		ele.appendChild(userIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("ADD"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		Element addToOrganizationIdElement = doc.createElement("ADDTOORGANIZATIONID");
		addToOrganizationIdElement.appendChild(doc.createTextNode(addToOrgId));
		ele.appendChild(addToOrganizationIdElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Organization builders use the root ORGINFOCHANGEDMSG, the schema OrgInfoChangedMsg.xsd and
	 * ORGID in place of USERID. Otherwise they follow the same child order as the user builders.
	 */
	private static Document getAddOrgXml(Timestamp operateTime, String orgID, String addToOrgId, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("ORGINFOCHANGEDMSG");
		
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("OrgInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element orgIdElement = doc.createElement("ORGID");
		orgIdElement.appendChild(doc.createTextNode(orgID));
		ele.appendChild(orgIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("ADD"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		// Same element name as in the add-user notice, but here it holds the parent organization
		// of the new organization.
		Element addToOrganizationIdElement = doc.createElement("ADDTOORGANIZATIONID");
		addToOrganizationIdElement.appendChild(doc.createTextNode(addToOrgId));
		ele.appendChild(addToOrganizationIdElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Same layout as the add-organization builder, but without ADDTOORGANIZATIONID, and OPERATION
	 * is DELETE.
	 */
	private static Document getDeleteOrgXml(Timestamp operateTime, String orgID, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("ORGINFOCHANGEDMSG");
		
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("OrgInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element orgIdElement = doc.createElement("ORGID");
		orgIdElement.appendChild(doc.createTextNode(orgID));
		ele.appendChild(orgIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("DELETE"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Same layout as the delete-organization builder; only the OPERATION text differs (MODIFY).
	 */
	private static Document getModifyOrgXml(Timestamp operateTime, String orgID, String description) throws Exception
	{
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		
		Element ele = doc.createElement("ORGINFOCHANGEDMSG");
		
		Attr attr1 = doc.createAttribute("xmlns:xsi");
		attr1.appendChild(doc.createTextNode("http://www.w3.org/2001/XMLSchema-instance"));
		ele.setAttributeNode(attr1);
		
		Attr attr2 = doc.createAttribute("xsi:noNamespaceSchemaLocation");
		attr2.appendChild(doc.createTextNode("OrgInfoChangedMsg.xsd"));
		ele.setAttributeNode(attr2);
		
		Element orgIdElement = doc.createElement("ORGID");
		orgIdElement.appendChild(doc.createTextNode(orgID));
		ele.appendChild(orgIdElement);
		
		Element operateElement = doc.createElement("OPERATION");
		operateElement.appendChild(doc.createTextNode("MODIFY"));
		ele.appendChild(operateElement);
		
		Element operateTimeElement = doc.createElement("OPERATETIME");
		operateTimeElement.appendChild(doc.createTextNode(operateTime.toString().substring(0, 19)));
		ele.appendChild(operateTimeElement);
		
		Element descriptionElement = doc.createElement("DESCRIPTION");
		descriptionElement.appendChild(doc.createTextNode(description));
		ele.appendChild(descriptionElement);
		
		doc.appendChild(ele);
		
		return doc;
	}
	
	/**
	 * Each public send method stamps OPERATETIME with the time of the call. The declared Exception
	 * comes from building the document or from sending it.
	 */
	public static void sendAddUserMsg(String userID, String addToOrgId, String description) throws Exception {
		sendStringMessage(getAddUserXml(new Timestamp(System.currentTimeMillis()), userID, addToOrgId, description));
	}
	
	/**
	 * The two organization ids go to the builder in from-then-to order and become
	 * FROMORGANIZATIONID and TOORGANIZATIONID.
	 */
	public static void sendMoveUserMsg(String userID, String moveFromOrgId, String moveToOrgId, String description) throws Exception {
		sendStringMessage(getMoveUserXml(new Timestamp(System.currentTimeMillis()), userID, moveFromOrgId, moveToOrgId, description));
	}
	
	public static void sendDeleteUserMsg(String userID, String description) throws Exception {
		sendStringMessage(getDeleteUserXml(new Timestamp(System.currentTimeMillis()), userID, description));
	}
	
	public static void sendModifyUserMsg(String userID, String description) throws Exception {
		sendStringMessage(getModifyUserXml(new Timestamp(System.currentTimeMillis()), userID, description));
	}
	
	/**
	 * Organization sends use the same static header fields as user sends; only the body's root
	 * element and schema differ.
	 */
	public static void sendAddOrgMsg(String orgID, String addToOrgId, String description) throws Exception {
		sendStringMessage(getAddOrgXml(new Timestamp(System.currentTimeMillis()), orgID, addToOrgId, description));
	}
	
	public static void sendDeleteOrgMsg(String orgID, String description) throws Exception {
		sendStringMessage(getDeleteOrgXml(new Timestamp(System.currentTimeMillis()), orgID, description));
	}
	
	public static void sendModifyOrgMsg(String orgID, String description) throws Exception {
		sendStringMessage(getModifyOrgXml(new Timestamp(System.currentTimeMillis()), orgID, description));
	}
	
	/**
	 * Writes the document unchanged through an identity Transformer. The file name is passed to
	 * StreamResult as its system identifier. Every exception is caught and printed, so the caller
	 * cannot tell whether the file was written.
	 */
	private static void saveDocumentToFile(Document xmlDoc, String fileName) {
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			
			// The output encoding sets both the encoding named in the XML declaration and the
			// bytes written, so text the encoding cannot represent has to be written as character
			// references.
			transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
			
			DOMSource source = new DOMSource(xmlDoc);
			StreamResult result = new StreamResult(fileName);
			
			transformer.transform(source, result);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
