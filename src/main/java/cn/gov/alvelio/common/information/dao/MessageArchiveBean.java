/*
 * Carries one archived message record between callers and MessageArchiveDAO: an id, text header
 * fields, an archive timestamp and the raw message bytes. Fields start null and are set through
 * plain setters, with long overloads that box or wrap the primitive and delegate. copy overwrites
 * every field from another bean, leaving both sharing the same Date and byte array.
 */
package cn.gov.alvelio.common.information.dao;

import java.util.Date;

public class MessageArchiveBean
{

    private Long mId;
    private String mTitle;
    private String mVersion;
    private String mFrom;
    private String mTrnum;
    /**
     * Kept as a String in whatever form the caller gives, unlike mArchiveDate.
     */
    private String mDate;
    private String mContype;
    private String mState;
    private String mTn;
    private Date mArchiveDate;
    /**
     * Held by reference: edits to the array after setMMessage or getMMessage show through this
     * bean.
     */
    private byte mMessage[];

    public MessageArchiveBean()
    {
    }

    public Long getMId()
    {
        return mId;
    }

    public void setMId(Long newVal)
    {
        mId = newVal;
    }

    /**
     * Boxes the primitive, e.g. 42L becomes Long 42, then uses the Long setter.
     */
    public void setMId(long newVal)
    {
        setMId(new Long(newVal));
    }

    public String getMTitle()
    {
        return mTitle;
    }

    public void setMTitle(String newVal)
    {
        mTitle = newVal;
    }

    public String getMVersion()
    {
        return mVersion;
    }

    public void setMVersion(String newVal)
    {
        mVersion = newVal;
    }

    public String getMFrom()
    {
        return mFrom;
    }

    public void setMFrom(String newVal)
    {
        mFrom = newVal;
    }

    public String getMTrnum()
    {
        return mTrnum;
    }

    public void setMTrnum(String newVal)
    {
        mTrnum = newVal;
    }

    public String getMDate()
    {
        return mDate;
    }

    public void setMDate(String newVal)
    {
        mDate = newVal;
    }

    public String getMContype()
    {
        return mContype;
    }

    public void setMContype(String newVal)
    {
        mContype = newVal;
    }

    public String getMState()
    {
        return mState;
    }

    public void setMState(String newVal)
    {
        mState = newVal;
    }

    public String getMTn()
    {
        return mTn;
    }

    public void setMTn(String newVal)
    {
        mTn = newVal;
    }

    public Date getMArchiveDate()
    {
        return mArchiveDate;
    }

    public void setMArchiveDate(Date newVal)
    {
        mArchiveDate = newVal;
    }

    /**
     * Read as milliseconds since the epoch, so 0L stores the epoch instant itself.
     */
    public void setMArchiveDate(long newVal)
    {
        setMArchiveDate(new Date(newVal));
    }

    public byte[] getMMessage()
    {
        return mMessage;
    }

    public void setMMessage(byte newVal[])
    {
        mMessage = newVal;
    }

    /**
     * A null source throws NullPointerException at the first getter, before any field here
     * changes.
     */
    public void copy(MessageArchiveBean obj)
    {
        setMId(obj.getMId());
        setMTitle(obj.getMTitle());
        setMVersion(obj.getMVersion());
        setMFrom(obj.getMFrom());
        setMTrnum(obj.getMTrnum());
        setMDate(obj.getMDate());
        setMContype(obj.getMContype());
        setMState(obj.getMState());
        setMTn(obj.getMTn());
        setMArchiveDate(obj.getMArchiveDate());
        setMMessage(obj.getMMessage());
    }
}
