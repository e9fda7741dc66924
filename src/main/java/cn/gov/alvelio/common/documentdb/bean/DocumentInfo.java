/*
 * Holds the listing fields of one stored document: its numeric id and five text values that
 * findDocumentInfo fills from a query row.
 */
package cn.gov.alvelio.common.documentdb.bean;

public class DocumentInfo {
	public String getCreateDate() {
		return createDate;
	}
	public int getDocumentId() {
		return documentId;
	}
	public String getDocumentName() {
		return documentName;
	}
	public String getSendDate() {
		return sendDate;
	}
	public String getSendDepartment() {
		return sendDepartment;
	}
	public String getSignPerson() {
		return signPerson;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public void setSendDepartment(String sendDepartment) {
		this.sendDepartment = sendDepartment;
	}
	public void setSignPerson(String signPerson) {
		this.signPerson = signPerson;
	}
	/**
	 * Unset fields read as "" and 0 rather than null, but the setters store whatever they get;
	 * findDocumentInfo passes ResultSet.getString results, which are null for SQL NULL, so its
	 * objects can hold null here.
	 */
	private String documentName = "";
	private int documentId = 0;
	private String createDate = "";
	private String sendDate = "";
	private String sendDepartment = "";
	private String signPerson = "";
}
