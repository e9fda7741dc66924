package cn.gov.alvelio.common.information.mexchange.dao.mreceive;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Data access for the receive table. In loadPageByWhere, each entry of params pairs with one
 * parameter marker in strWhere, in order. The loaders return raw Vectors, so callers cast each
 * element. deleteWhere removes every row its condition matches, and there is no per-row check.
 * Implementations report database failures as SQLException.
 */
public interface MReceiveDAO {
    /**
     * Column for MReceiveBean.receiveId, the key taken by deleteByPrimaryKey and loadByPrimaryKey.
     */
    public static final String NAME_RECEIVE_ID = "RECEIVE_ID";

    public static final String NAME_SEND_ID = "SEND_ID";

    public static final String NAME_M_NO = "M_NO";

    public static final String NAME_M_TITLE = "M_TITLE";

    public static final String NAME_M_CONTYPE = "M_CONTYPE";

    public static final String NAME_M_VERSION = "M_VERSION";

    public static final String NAME_M_TRNUM = "M_TRNUM";

    public static final String NAME_M_TN = "M_TN";

    /**
     * Column for mArchive, which the bean holds as a byte array.
     */
    public static final String NAME_M_ARCHIVE = "M_ARCHIVE";

    public static final String NAME_M_SENDTYPE = "M_SENDTYPE";

    public static final String NAME_M_STATE = "M_STATE";

    public static final String NAME_EXCHANGE_TYPE = "EXCHANGE_TYPE";

    public static final String NAME_SEND_AREA = "SEND_AREA";

    public static final String NAME_SEND_APP = "SEND_APP";

    public static final String NAME_SEND_LAN = "SEND_LAN";

    public static final String NAME_SEND_DATE = "SEND_DATE";

    public static final String NAME_RECEIVE_AREA = "RECEIVE_AREA";

    public static final String NAME_RECEIVE_APP = "RECEIVE_APP";

    public static final String NAME_RECEIVE_LAN = "RECEIVE_LAN";

    public static final String NAME_RECEIVE_DATE = "RECEIVE_DATE";

    public static final String NAME_REMARK = "REMARK";

    public static final String NAME_EXPANDA = "EXPANDA";

    public static final String NAME_EXPANDB = "EXPANDB";

    public static final String NAME_EXPANDC = "EXPANDC";

    /**
     * 将对象bean插入数据库.
     * 
     * @param bean
     *            插入数据库的对象.
     * @return bean
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public MReceiveBean insert(MReceiveBean bean) throws SQLException;

    /**
     * 将对象bean更新到数据库.
     * 
     * @param bean
     *            更新到数据库的对象.
     * @return bean
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public MReceiveBean update(MReceiveBean bean) throws SQLException;

    /**
     * 根据条件删除数据，造成数据丢失！慎用！
     * 
     * @param strWhere
     *            删除条件.
     * @return 删除的数据条数
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public int deleteWhere(String strWhere) throws SQLException;

    /**
     * 根据主键删除数据.
     * 
     * @param receiveId
     *            删除对象唯一标识.
     * @return delete结果影响条数.
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public int deleteByPrimaryKey(Long receiveId) throws SQLException;

    /**
     * 根据唯一标识加载对象.
     * 
     * @param receiveId
     *            对象唯一标识.
     * @return MReceiveBean对象.
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public MReceiveBean loadByPrimaryKey(Long receiveId) throws SQLException;

    /**
     * 加载所有对象.
     * 
     * @return 对象集合.
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public Vector loadAll() throws SQLException;

    /**
     * 根据条件得到数据集合.
     * 
     * @param strWhere
     *            条件串.
     * @return Object集合.
     * @throws java.sql.SQLException
     *             数据库连接异常.
     */
    public Vector loadByWhere(String strWhere) throws SQLException;

    /**
     * 功能说明：根据指定条件得到MReceiveBean的分页集合
     * 
     * @param strWhere
     *            查询条件，包含参数编码
     * @param params
     *            对应strWhere中的参数值，要求一一对应
     * @param start
     *            记录集合第一条记录的上界
     * @param pageSize
     *            每页要显示的记录数
     * @return 分页集合
     * @throws java.sql.SQLException
     */
    public Vector loadPageByWhere(String strWhere, String[] params, long start, long pageSize) throws SQLException;

    /**
     * 根据机构、服务、标志和类型加载数据集合.
     */
    public Vector loadLocal(String area, String app, String lan, String type) throws SQLException;

    /**
     * 根据条件统计数据行数.
     * 
     * @param strWhere
     *            条件串.
     * @return 数据行数.
     * @throws java.sql.SQLException
     */
    public long getCountByWhere(String strWhere) throws SQLException;
}
