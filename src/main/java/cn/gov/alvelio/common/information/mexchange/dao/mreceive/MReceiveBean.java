/*
 * Holds one received-document record as plain mutable fields, each with a getter and a setter, and
 * its 24 fields line up with the 24 column-name constants in the receive DAO interface. Overloads
 * taking a primitive long either box it or wrap it in a Timestamp, then delegate to the object
 * setter, so each field has a single assignment point. copy pulls every field from another bean in
 * one pass, which is how one record's values are transferred into an existing instance.
 */
package cn.gov.alvelio.common.information.mexchange.dao.mreceive;

import java.sql.Timestamp;

/**
 * No constructor is declared, so a new bean starts with every field null until setters or copy
 * fill it.
 */
public class MReceiveBean {
	public Long getReceiveId() {
		return this.receiveId;
	}

	public void setReceiveId(Long newVal) {
		this.receiveId = newVal;
	}

	/**
	 * Boxes the primitive and routes it through the Long setter, so setReceiveId(5L) stores Long
	 * 5; passing a null Long binds to the object overload instead and stores null.
	 */
	public void setReceiveId(long newVal) {
		setReceiveId(new Long(newVal));
	}

	public Long getSendId() {
		return this.sendId;
	}

	public void setSendId(Long newVal) {
		this.sendId = newVal;
	}

	public void setSendId(long newVal) {
		setSendId(new Long(newVal));
	}

	public String getMNo() {
		return this.mNo;
	}

	public void setMNo(String newVal) {
		this.mNo = newVal;
	}

	public String getMTitle() {
		return this.mTitle;
	}

	public void setMTitle(String newVal) {
		this.mTitle = newVal;
	}

	public String getMContype() {
		return this.mContype;
	}

	public void setMContype(String newVal) {
		this.mContype = newVal;
	}

	public String getMVersion() {
		return this.mVersion;
	}

	public void setMVersion(String newVal) {
		this.mVersion = newVal;
	}

	public String getMTrnum() {
		return this.mTrnum;
	}

	public void setMTrnum(String newVal) {
		this.mTrnum = newVal;
	}

	public String getMTn() {
		return this.mTn;
	}

	public void setMTn(String newVal) {
		this.mTn = newVal;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this bean's content too.
	 */
	public byte[] getMArchive() {
		return this.mArchive;
	}

	/**
	 * Keeps the caller's array by reference, so later edits the caller makes to it show up here.
	 */
	public void setMArchive(byte[] newVal) {
		this.mArchive = newVal;
	}

	public String getMSendtype() {
		return this.mSendtype;
	}

	public void setMSendtype(String newVal) {
		this.mSendtype = newVal;
	}

	/**
	 * May return null, and unboxing that straight into a long throws NullPointerException.
	 */
	public Long getMState() {
		return this.mState;
	}

	public void setMState(Long newVal) {
		this.mState = newVal;
	}

	public void setMState(long newVal) {
		setMState(new Long(newVal));
	}

	public Long getExchangeType() {
		return this.exchangeType;
	}

	public void setExchangeType(Long newVal) {
		this.exchangeType = newVal;
	}

	public void setExchangeType(long newVal) {
		setExchangeType(new Long(newVal));
	}

	public String getSendArea() {
		return this.sendArea;
	}

	public void setSendArea(String newVal) {
		this.sendArea = newVal;
	}

	public String getSendApp() {
		return this.sendApp;
	}

	public void setSendApp(String newVal) {
		this.sendApp = newVal;
	}

	public String getSendLan() {
		return this.sendLan;
	}

	public void setSendLan(String newVal) {
		this.sendLan = newVal;
	}

	public Timestamp getSendDate() {
		return this.sendDate;
	}

	public void setSendDate(Timestamp newVal) {
		this.sendDate = newVal;
	}

	/**
	 * Takes milliseconds since the epoch; for example, 0 yields 1970-01-01 00:00:00 UTC.
	 */
	public void setSendDate(long newVal) {
		setSendDate(new Timestamp(newVal));
	}

	public String getReceiveArea() {
		return this.receiveArea;
	}

	public void setReceiveArea(String newVal) {
		this.receiveArea = newVal;
	}

	public String getReceiveApp() {
		return this.receiveApp;
	}

	public void setReceiveApp(String newVal) {
		this.receiveApp = newVal;
	}

	public String getReceiveLan() {
		return this.receiveLan;
	}

	public void setReceiveLan(String newVal) {
		this.receiveLan = newVal;
	}

	public Timestamp getReceiveDate() {
		return this.receiveDate;
	}

	public void setReceiveDate(Timestamp newVal) {
		this.receiveDate = newVal;
	}

	public void setReceiveDate(long newVal) {
		setReceiveDate(new Timestamp(newVal));
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String newVal) {
		this.remark = newVal;
	}

	public String getExpanda() {
		return this.expanda;
	}

	public void setExpanda(String newVal) {
		this.expanda = newVal;
	}

	public String getExpandb() {
		return this.expandb;
	}

	public void setExpandb(String newVal) {
		this.expandb = newVal;
	}

	public String getExpandc() {
		return this.expandc;
	}

	public void setExpandc(String newVal) {
		this.expandc = newVal;
	}

	/**
	 * 将另一个bean的所有字段复制到本bean
	 * 
	 * @param bean
	 *            来源对象
	 */
	public void copy(MReceiveBean bean) {
		// A null source throws NullPointerException here, before any field changes. Each getter
		// returns an object type, so the Long and Timestamp overloads are chosen and null values
		// copy across without unboxing.
		this.setReceiveId(bean.getReceiveId());
		this.setSendId(bean.getSendId());
		this.setMNo(bean.getMNo());
		this.setMTitle(bean.getMTitle());
		this.setMContype(bean.getMContype());
		this.setMVersion(bean.getMVersion());
		this.setMTrnum(bean.getMTrnum());
		this.setMTn(bean.getMTn());
		// The archive array is shared with the source, not duplicated, so editing its bytes
		// through either bean affects both.
		this.setMArchive(bean.getMArchive());
		this.setMSendtype(bean.getMSendtype());
		this.setMState(bean.getMState());
		this.setExchangeType(bean.getExchangeType());
		this.setSendArea(bean.getSendArea());
		this.setSendApp(bean.getSendApp());
		this.setSendLan(bean.getSendLan());
		// Timestamps are mutable and are shared the same way, so calling setTime on one bean's
		// date alters the other's.
		this.setSendDate(bean.getSendDate());
		this.setReceiveArea(bean.getReceiveArea());
		this.setReceiveApp(bean.getReceiveApp());
		this.setReceiveLan(bean.getReceiveLan());
		this.setReceiveDate(bean.getReceiveDate());
		this.setRemark(bean.getRemark());
		this.setExpanda(bean.getExpanda());
		this.setExpandb(bean.getExpandb());
		// All 24 fields are assigned, so nulls in the source overwrite values already set here.
		this.setExpandc(bean.getExpandc());
	}

	/**
	 * 公文接收表ID
	 */
	private Long receiveId;

	/**
	 * 公文发送ID
	 */
	private Long sendId;

	/**
	 * 流水号
	 */
	private String mNo;

	/**
	 * 公文标题
	 */
	private String mTitle;

	/**
	 * 公文内容类型
	 */
	private String mContype;

	/**
	 * 公文版本
	 */
	private String mVersion;

	/**
	 * 传输编号
	 */
	private String mTrnum;

	/**
	 * TN码
	 */
	private String mTn;

	/**
	 * 公文内容
	 */
	private byte[] mArchive;

	/**
	 * 公文附件类型
	 */
	private String mSendtype;

	/**
	 * 公文接收状态
	 */
	private Long mState;

	/**
	 * 交换类型
	 */
	private Long exchangeType;

	/**
	 * 发送机构
	 */
	private String sendArea;

	/**
	 * 发送服务
	 */
	private String sendApp;

	/**
	 * 发送方标志
	 */
	private String sendLan;

	/**
	 * 发送时间
	 */
	private Timestamp sendDate;

	/**
	 * 接收机构
	 */
	private String receiveArea;

	/**
	 * 接收服务
	 */
	private String receiveApp;

	/**
	 * 接收方标志
	 */
	private String receiveLan;

	/**
	 * 接收时间
	 */
	private Timestamp receiveDate;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 扩展字段A
	 */
	private String expanda;

	/**
	 * 扩展字段B
	 */
	private String expandb;

	/**
	 * 扩展字段C
	 */
	private String expandc;
}
