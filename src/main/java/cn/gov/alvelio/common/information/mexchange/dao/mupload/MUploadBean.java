/*
 * Carries one upload record (numeric id, number, title, raw document bytes and remark) as a
 * mutable bean that the DAO fills and writes, and copy overwrites every field of this instance
 * from another one.
 */
package cn.gov.alvelio.common.information.mexchange.dao.mupload;

public class MUploadBean {
    /**
     * 序号
     */
    private Long docId;
    private String docNo;
    private String docTitle;
    /**
     * 内容
     */
    private byte[] docDoc;
    /**
     * 备注
     */
    private String remark;

    public Long getDocId() {
        return this.docId;
    }

    public void setDocId(Long newVal) {
        this.docId = newVal;
    }

    /**
     * Boxes a primitive id and routes it through the Long setter, so both overloads store the same
     * field.
     */
    public void setDocId(long newVal) {
        this.setDocId((new Long(newVal)));
    }

    public String getDocNo() {
        return this.docNo;
    }

    public void setDocNo(String newVal) {
        this.docNo = newVal;
    }

    public String getDocTitle() {
        return this.docTitle;
    }

    public void setDocTitle(String newVal) {
        this.docTitle = newVal;
    }

    public byte[] getDocDoc() {
        return this.docDoc;
    }

    public void setDocDoc(byte[] newVal) {
        this.docDoc = newVal;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String newVal) {
        this.remark = newVal;
    }

    /**
     * Assigns references, so the byte array ends up shared by both beans rather than duplicated,
     * and a null argument throws NullPointerException.
     */
    public void copy(MUploadBean bean) {
        this.setDocId(bean.getDocId());
        this.setDocNo(bean.getDocNo());
        this.setDocTitle(bean.getDocTitle());
        this.setDocDoc(bean.getDocDoc());
        this.setRemark(bean.getRemark());
    }
}
