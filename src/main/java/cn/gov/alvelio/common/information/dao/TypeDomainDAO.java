/*
 * Declares persistence operations for TypeDomainBean records, matching TypeApplicationDAO method
 * for method; all throw SQLException and list methods return a raw Vector.
 */
package cn.gov.alvelio.common.information.dao;

import java.sql.SQLException;
import java.util.Vector;

public interface TypeDomainDAO
{

    public abstract TypeDomainBean insert(TypeDomainBean typedomainbean)
        throws SQLException;

    public abstract TypeDomainBean update(TypeDomainBean typedomainbean)
        throws SQLException;

    public abstract int deleteWhere(String s)
        throws SQLException;

    public abstract int deleteByPrimaryKey(Long long1)
        throws SQLException;

    public abstract TypeDomainBean loadByPrimaryKey(Long long1)
        throws SQLException;

    /**
     * Returns a single bean for a String key rather than a list.
     */
    public abstract TypeDomainBean loadByForeignKey(String s)
        throws SQLException;

    public abstract Vector loadAll()
        throws SQLException;

    /**
     * Paired with loadByRecordCount, which takes no arguments.
     */
    public abstract Vector loadByRecord(Long long1, Long long2)
        throws SQLException;

    public abstract Long loadByRecordCount()
        throws SQLException;

    public abstract Vector loadByWhere(String s)
        throws SQLException;

    public abstract Vector loadByObject(TypeDomainBean typedomainbean)
        throws SQLException;
}
