/*
 * Declares the persistence operations for MessageArchiveBean records; every method throws
 * SQLException. Single-record calls take or return the bean or a Long key, and list queries return
 * a raw Vector whose elements callers must cast. Each loadByRecord variant has a loadByRecordCount
 * taking the same non-Long arguments, so a page and its count can be asked for with one filter.
 */
package cn.gov.alvelio.common.information.dao;

import java.sql.SQLException;
import java.util.Vector;

public interface MessageArchiveDAO
{

    public abstract MessageArchiveBean insert(MessageArchiveBean messagearchivebean)
        throws SQLException;

    public abstract MessageArchiveBean update(MessageArchiveBean messagearchivebean)
        throws SQLException;

    public abstract MessageArchiveBean updateMsgStateByTn(MessageArchiveBean messagearchivebean)
        throws SQLException;

    public abstract int deleteWhere(String s)
        throws SQLException;

    public abstract int deleteByPrimaryKey(Long long1)
        throws SQLException;

    public abstract MessageArchiveBean loadByPrimaryKey(Long long1)
        throws SQLException;

    public abstract Vector loadAll()
        throws SQLException;

    public abstract Vector loadByWhere(String s)
        throws SQLException;

    public abstract Vector loadByObject(MessageArchiveBean messagearchivebean)
        throws SQLException;

    public abstract Vector loadByRecord(Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount()
        throws SQLException;

    public abstract Vector loadByRecord(String s, String s1, String s2, Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount(String s, String s1, String s2)
        throws SQLException;

    /**
     * Returns a Long object, which, unlike long, admits null.
     */
    public abstract Long loadIdByTn(String s)
        throws SQLException;
}
