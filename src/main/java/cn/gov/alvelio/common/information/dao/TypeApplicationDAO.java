/*
 * Declares persistence operations for TypeApplicationBean records, all throwing SQLException, with
 * list methods returning a raw Vector and loadByRecord paired with loadByRecordCount.
 */
package cn.gov.alvelio.common.information.dao;

import java.sql.SQLException;
import java.util.Vector;

public interface TypeApplicationDAO
{

    public abstract TypeApplicationBean insert(TypeApplicationBean typeapplicationbean)
        throws SQLException;

    public abstract TypeApplicationBean update(TypeApplicationBean typeapplicationbean)
        throws SQLException;

    public abstract int deleteWhere(String s)
        throws SQLException;

    public abstract int deleteByPrimaryKey(Long long1)
        throws SQLException;

    public abstract TypeApplicationBean loadByPrimaryKey(Long long1)
        throws SQLException;

    /**
     * Returns one bean for a String key, where the message DAOs' loadByForeignKey return a Vector.
     */
    public abstract TypeApplicationBean loadByForeignKey(String s)
        throws SQLException;

    public abstract Vector loadAll()
        throws SQLException;

    /**
     * Two Long arguments; loadByRecordCount takes none.
     */
    public abstract Vector loadByRecord(Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount()
        throws SQLException;

    public abstract Vector loadByWhere(String s)
        throws SQLException;

    public abstract Vector loadByObject(TypeApplicationBean typeapplicationbean)
        throws SQLException;
}
