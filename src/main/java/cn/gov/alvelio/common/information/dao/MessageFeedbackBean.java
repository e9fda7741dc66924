/*
 * Holds one feedback record about a message: the point it came from, the next point, a
 * description, a record state, a message state and two dates. mDate is a caller-formatted String
 * and mArchiveDate a java.util.Date. Accessors are plain, and copy overwrites all nine fields from
 * another instance, sharing its Date.
 */
package cn.gov.alvelio.common.information.dao;

import java.util.Date;

public class MessageFeedbackBean
{

    private Long mId;
    private String mFromPoint;
    private String mDate;
    private String mState;
    private String mDescription;
    /**
     * A String tn, the same type as mMsgTn in MessageArchiveEndpointBean and MessageErrorBean.
     */
    private String mMsgTn;
    private String mNextPoint;
    /**
     * Kept apart from mState; copy transfers both.
     */
    private String mMsgState;
    private Date mArchiveDate;

    public MessageFeedbackBean()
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
     * Boxes the primitive, e.g. 7L to Long 7, then delegates.
     */
    public void setMId(long newVal)
    {
        setMId(new Long(newVal));
    }

    public String getMFromPoint()
    {
        return mFromPoint;
    }

    public void setMFromPoint(String newVal)
    {
        mFromPoint = newVal;
    }

    public String getMDate()
    {
        return mDate;
    }

    public void setMDate(String newVal)
    {
        mDate = newVal;
    }

    public String getMState()
    {
        return mState;
    }

    public void setMState(String newVal)
    {
        mState = newVal;
    }

    public String getMDescription()
    {
        return mDescription;
    }

    public void setMDescription(String newVal)
    {
        mDescription = newVal;
    }

    public String getMMsgTn()
    {
        return mMsgTn;
    }

    public void setMMsgTn(String newVal)
    {
        mMsgTn = newVal;
    }

    public String getMNextPoint()
    {
        return mNextPoint;
    }

    public void setMNextPoint(String newVal)
    {
        mNextPoint = newVal;
    }

    public String getMMsgState()
    {
        return mMsgState;
    }

    public void setMMsgState(String msgState)
    {
        mMsgState = msgState;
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
     * Epoch milliseconds; 0L gives the epoch instant.
     */
    public void setMArchiveDate(long newVal)
    {
        setMArchiveDate(new Date(newVal));
    }

    /**
     * Copies in field order; a null source throws NullPointerException before any change.
     */
    public void copy(MessageFeedbackBean obj)
    {
        setMId(obj.getMId());
        setMFromPoint(obj.getMFromPoint());
        setMDate(obj.getMDate());
        setMState(obj.getMState());
        setMDescription(obj.getMDescription());
        setMMsgTn(obj.getMMsgTn());
        setMNextPoint(obj.getMNextPoint());
        setMMsgState(obj.getMMsgState());
        setMArchiveDate(obj.getMArchiveDate());
    }
}
