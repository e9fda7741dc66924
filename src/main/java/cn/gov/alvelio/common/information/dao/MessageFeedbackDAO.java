/*
 * Declares persistence operations for MessageFeedbackBean records; every method throws
 * SQLException. List methods return a raw Vector, and paging pairs loadByRecord with
 * loadByRecordCount and loadBySearch with loadBySearchCount, whose count takes only the String
 * filter.
 */
package cn.gov.alvelio.common.information.dao;

import java.sql.SQLException;
import java.util.Vector;

public interface MessageFeedbackDAO
{

    public abstract MessageFeedbackBean insert(MessageFeedbackBean messagefeedbackbean)
        throws SQLException;

    public abstract MessageFeedbackBean update(MessageFeedbackBean messagefeedbackbean)
        throws SQLException;

    public abstract int deleteWhere(String s)
        throws SQLException;

    public abstract int deleteByPrimaryKey(Long long1)
        throws SQLException;

    public abstract MessageFeedbackBean loadByPrimaryKey(Long long1)
        throws SQLException;

    /**
     * Takes a String key and returns a Vector, so one key can yield several feedback beans.
     */
    public abstract Vector loadByForeignKey(String s)
        throws SQLException;

    public abstract Vector loadAll()
        throws SQLException;

    public abstract Vector loadByWhere(String s)
        throws SQLException;

    public abstract Vector loadByObject(MessageFeedbackBean messagefeedbackbean)
        throws SQLException;

    public abstract Vector loadByRecord(Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount()
        throws SQLException;

    /**
     * Long pair first, then the String also passed to loadBySearchCount.
     */
    public abstract Vector loadBySearch(Long long1, Long long2, String s)
        throws SQLException;

    public abstract Long loadBySearchCount(String s)
        throws SQLException;
}
