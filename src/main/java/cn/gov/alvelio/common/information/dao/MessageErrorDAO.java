/*
 * Declares persistence operations for MessageErrorBean records; every method throws SQLException
 * and list methods return a raw Vector. Three paging pairs exist, each count method taking the
 * list method's String argument or none: loadByRecord with loadByRecordCount, loadBySearch with
 * loadBySearchCount, and loadByState with loadByStateCount.
 */
package cn.gov.alvelio.common.information.dao;

import java.sql.SQLException;
import java.util.Vector;

public interface MessageErrorDAO
{

    public abstract MessageErrorBean insert(MessageErrorBean messageerrorbean)
        throws SQLException;

    public abstract MessageErrorBean update(MessageErrorBean messageerrorbean)
        throws SQLException;

    public abstract int deleteWhere(String s)
        throws SQLException;

    public abstract int deleteByPrimaryKey(Long long1)
        throws SQLException;

    public abstract MessageErrorBean loadByPrimaryKey(Long long1)
        throws SQLException;

    public abstract Vector loadAll()
        throws SQLException;

    public abstract Vector loadByWhere(String s)
        throws SQLException;

    public abstract Vector loadByObject(MessageErrorBean messageerrorbean)
        throws SQLException;

    public abstract Vector loadByRecord(Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount()
        throws SQLException;

    public abstract Vector loadBySearch(Long long1, Long long2, String s)
        throws SQLException;

    public abstract Long loadBySearchCount(String s)
        throws SQLException;

    /**
     * Two Long arguments plus a String; loadByStateCount takes that String alone.
     */
    public abstract Vector loadByState(Long long1, Long long2, String s)
        throws SQLException;

    public abstract Long loadByStateCount(String s)
        throws SQLException;

    /**
     * Same signature as loadIdByTn in MessageArchiveDAO.
     */
    public abstract Long loadIdByTn(String s)
        throws SQLException;
}
