/*
 * Holds the name, type, URL and description of a file carried in a message body and renders them
 * as a standalone DOM document. Callers fill the four fields through the constructor or the
 * setters, then call getDomAsDocument, which reads the fields as they are at that moment. Later
 * setter calls do not change a document already built.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 传输机制的文件对象
 * 
 */
public class SOAPMessageBodyFileData implements Serializable
{
	/**
	 * contype的类型Code
	 */
	public static final transient String CONTYPE_CODE = "0002";

	/**
	 * xml Body schema 的的prefix名称
	 */
	public static final transient String PREFIX = "filedata";

	/**
	 * xml Body schema 的的uri名称
	 */
	public static final transient String URI = "http://www.alvelio.gov.cn/BodyFileData";

	/**
	 * xml Body 的root element 名称
	 */
	public static final transient String ELEMENT_ROOT = "FILE_DATA";

	/**
	 * xml Body 的文件名 element 名称
	 */
	public static final transient String ELEMENT_FILE_NAME = "FILE_NAME";

	/**
	 * xml Body 的文件类型 element 名称
	 */
	public static final transient String ELEMENT_FILE_TYPE = "FILE_TYPE";

	/**
	 * xml Body 的文件URL element 名称
	 */
	public static final transient String ELEMENT_FILE_URL = "FILE_URL";

	/**
	 * xml Body 的文件描述 element 名称
	 */
	public static final transient String ELEMENT_FILE_DESCRIPTION = "FILE_DESCRIPTION";

	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 文件类型
	 */
	private String fileType;

	/**
	 * 文件URL
	 */
	private String fileURL;

	/**
	 * 文件描述
	 */
	private String fileDescription;

	public SOAPMessageBodyFileData()
	{
		super();
	}

	/**
	 * Stores the four values as given, with no checks; any of them may be null and is only read
	 * when getDomAsDocument runs.
	 */
	public SOAPMessageBodyFileData(String fileName, String fileType,
			String fileURL, String fileDescription)
	{
		super();
		this.fileName = fileName;
		this.fileType = fileType;
		this.fileURL = fileURL;
		this.fileDescription = fileDescription;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getFileURL()
	{
		return fileURL;
	}

	public void setFileURL(String fileURL)
	{
		this.fileURL = fileURL;
	}

	public String getFileDescription()
	{
		return fileDescription;
	}

	public void setFileDescription(String fileDescription)
	{
		this.fileDescription = fileDescription;
	}

	/**
	 * Builds a fresh document on every call, so each returned tree belongs to its caller alone.
	 * The root FILE_DATA gets four children in a fixed order, FILE_NAME, FILE_TYPE, FILE_URL,
	 * FILE_DESCRIPTION, each holding one text node. For example, name report.pdf and type pdf give
	 * FILE_DATA with FILE_NAME report.pdf followed by FILE_TYPE pdf. Elements are created without
	 * a namespace, so PREFIX and URI do not appear in the output.
	 */
	public Document getDomAsDocument() throws ParserConfigurationException
	{
		Document doc = null;

		// A new factory and builder are obtained per call, and a ParserConfigurationException from
		// newDocumentBuilder passes straight to the caller.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		doc = factory.newDocumentBuilder().newDocument();
		// 根元素 FILE_DATA
		Element ele = doc.createElement(ELEMENT_ROOT);
		// FILE_NAME
		Element elefilename = doc.createElement(ELEMENT_FILE_NAME);
		elefilename.appendChild(doc.createTextNode(fileName));
		ele.appendChild(elefilename);
		// FILE_TYPE
		Element elefiletype = doc.createElement(ELEMENT_FILE_TYPE);
		elefiletype.appendChild(doc.createTextNode(fileType));
		ele.appendChild(elefiletype);
		// FILE_URL
		Element elefileurl = doc.createElement(ELEMENT_FILE_URL);
		elefileurl.appendChild(doc.createTextNode(fileURL));
		ele.appendChild(elefileurl);
		// FILE_DESCRIPTION
		Element elefiledescription = doc.createElement(ELEMENT_FILE_DESCRIPTION);
		elefiledescription.appendChild(doc.createTextNode(fileDescription));
		ele.appendChild(elefiledescription);

		// Attaching the root makes it the document element. A DOM document accepts only one, so
		// appending a second root to the same document would fail.
		doc.appendChild(ele);
		return doc;
	}
}
