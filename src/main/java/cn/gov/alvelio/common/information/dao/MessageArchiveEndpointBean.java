/*
 * Holds one endpoint entry linked to an archived message, carrying its own id, a Long mMessageId,
 * a String mMsgTn, and point code, type and state. Accessors are plain field reads and writes, and
 * copy overwrites all six fields from another instance.
 */
package cn.gov.alvelio.common.information.dao;

public class MessageArchiveEndpointBean
{

    private Long mId;
    /**
     * Same Long type as mId in MessageArchiveBean.
     */
    private Long mMessageId;
    private String mPointCode;
    private String mType;
    private String mState;
    private String mMsgTn;

    public MessageArchiveEndpointBean()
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
     * Boxes the primitive and delegates; mMessageId has no such overload.
     */
    public void setMId(long newVal)
    {
        setMId(new Long(newVal));
    }

    public Long getMMessageId()
    {
        return mMessageId;
    }

    public void setMMessageId(Long newVal)
    {
        mMessageId = newVal;
    }

    public String getMPointCode()
    {
        return mPointCode;
    }

    public void setMPointCode(String newVal)
    {
        mPointCode = newVal;
    }

    public String getMType()
    {
        return mType;
    }

    public void setMType(String newVal)
    {
        mType = newVal;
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

    /**
     * A null source throws NullPointerException before any field is overwritten.
     */
    public void copy(MessageArchiveEndpointBean obj)
    {
        setMId(obj.getMId());
        setMMessageId(obj.getMMessageId());
        setMPointCode(obj.getMPointCode());
        setMType(obj.getMType());
        setMState(obj.getMState());
        setMMsgTn(obj.getMMsgTn());
    }
}
