/*
 * Holds one error record: id, type, message tn, state, archive date and raw message bytes. The
 * long setters box or wrap the primitive and delegate. copy reads the six values from another bean
 * in the order id, type, date, bytes, state, tn, and shares its Date and byte array.
 */
package cn.gov.alvelio.common.information.dao;

import java.util.Date;

public class MessageErrorBean
{

    private Long mId;
    private String mType;
    private String mMsgTn;
    private String mState;
    private Date mArchiveDate;
    /**
     * Stored and returned by reference, not copied.
     */
    private byte mMessage[];

    public MessageErrorBean()
    {
    }

    public String getMState()
    {
        return mState;
    }

    public void setMState(String newState)
    {
        mState = newState;
    }

    public String getMMsgTn()
    {
        return mMsgTn;
    }

    public void setMMsgTn(String msgTn)
    {
        mMsgTn = msgTn;
    }

    public Long getMId()
    {
        return mId;
    }

    public void setMId(Long newVal)
    {
        mId = newVal;
    }

    public void setMId(long newVal)
    {
        setMId(new Long(newVal));
    }

    public String getMType()
    {
        return mType;
    }

    public void setMType(String newVal)
    {
        mType = newVal;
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
     * Epoch milliseconds, as java.util.Date takes them; 1000L is one second past the epoch.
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
     * A null source fails at obj.getMId() before anything is assigned.
     */
    public void copy(MessageErrorBean obj)
    {
        setMId(obj.getMId());
        setMType(obj.getMType());
        setMArchiveDate(obj.getMArchiveDate());
        setMMessage(obj.getMMessage());
        setMState(obj.getMState());
        setMMsgTn(obj.getMMsgTn());
    }
}
