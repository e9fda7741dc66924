/*
 * Declares the data-access operations for upload records: inserting and updating a bean, deleting
 * by key or by a WHERE condition, loading one record, all records, matching records or an
 * inclusive row window, and counting matches, with every database failure surfacing as
 * SQLException.
 */
package cn.gov.alvelio.common.information.mexchange.dao.mupload;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Collection results are raw Vectors, and the implementation fills them with MUploadBean
 * instances.
 */
public interface MUploadDAO {
    /**
     * Unqualified column names, which the implementation uses to build the SET list of its UPDATE
     * statement.
     */
    public final static String NAME_DOC_ID = "DOC_ID";
    public final static String NAME_DOC_NO = "DOC_NO";
    public final static String NAME_DOC_TITLE = "DOC_TITLE";
    public final static String NAME_DOC_DOC = "DOC_DOC";
    public final static String NAME_REMARK = "REMARK";

    /**
     * insert一个MUploadBean对象
     */
    public MUploadBean insert(MUploadBean pObject) throws SQLException;

    /**
     * update一个MUploadBean对象
     */
    public MUploadBean update(MUploadBean pObject) throws SQLException;

    /**
     * 根据条件where删除对象
     */
    public int deleteWhere(String where) throws SQLException;

    /**
     * 根据主键删除对象
     *
     * @param docId
     */
    public int deleteByPrimaryKey(Long docId) throws SQLException;

    /**
     * 根据主键加载一个MUploadBean对象
     *
     * @param docId
     */
    public MUploadBean loadByPrimaryKey(Long docId) throws SQLException;

    /**
     * 加载所有MUploadBean对象
     */
    public Vector loadAll() throws SQLException;

    /**
     * 根据where条件加载MUploadBean对象
     */
    public Vector loadByWhere(String where) throws SQLException;

    /**
     * 根据where条件order orderBy数组 从第beginIndex(包括)到第endIndex(包括)条记录。
     */
    public Vector loadPageByWhere(String where, String[] orderBy, long beginIndex, long endIndex)
            throws SQLException;

    /**
     * 根据where条件获取表记录数
     */
    public long getCountByWhere(String where) throws SQLException;

}
