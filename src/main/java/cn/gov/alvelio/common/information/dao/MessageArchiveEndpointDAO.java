/*
 * Declares persistence operations for MessageArchiveEndpointBean records, all throwing
 * SQLException. Single-record methods take or return the bean or a Long key, and list methods
 * return a raw Vector. Paging comes in pairs: loadByRecord with loadByRecordCount, and
 * loadBySearch with loadBySearchCount, the count taking only the String filter.
 */
package cn.gov.alvelio.common.information.dao;

import java.sql.SQLException;
import java.util.Vector;

public interface MessageArchiveEndpointDAO
{

    public abstract MessageArchiveEndpointBean insert(MessageArchiveEndpointBean messagearchiveendpointbean)
        throws SQLException;

    public abstract MessageArchiveEndpointBean update(MessageArchiveEndpointBean messagearchiveendpointbean)
        throws SQLException;

    public abstract MessageArchiveEndpointBean updateStateByTn(MessageArchiveEndpointBean messagearchiveendpointbean)
        throws SQLException;

    /**
     * Same name as the one-argument form, adding a String parameter; both return a bean.
     */
    public abstract MessageArchiveEndpointBean updateStateByTn(MessageArchiveEndpointBean messagearchiveendpointbean, String s)
        throws SQLException;

    public abstract int deleteWhere(String s)
        throws SQLException;

    public abstract int deleteByPrimaryKey(Long long1)
        throws SQLException;

    public abstract MessageArchiveEndpointBean loadByPrimaryKey(Long long1)
        throws SQLException;

    /**
     * Keyed by a String rather than a Long and returns a Vector, so the result is a list, not a
     * single bean.
     */
    public abstract Vector loadByForeignKey(String s)
        throws SQLException;

    public abstract Vector loadAll()
        throws SQLException;

    public abstract Vector loadByWhere(String s)
        throws SQLException;

    public abstract Vector loadByObject(MessageArchiveEndpointBean messagearchiveendpointbean)
        throws SQLException;

    public abstract Vector loadByRecord(Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount()
        throws SQLException;

    public abstract Vector loadBySearch(Long long1, Long long2, String s)
        throws SQLException;

    public abstract Long loadBySearchCount(String s)
        throws SQLException;
}
