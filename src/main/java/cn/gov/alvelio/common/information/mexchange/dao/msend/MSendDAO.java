package cn.gov.alvelio.common.information.mexchange.dao.msend;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Data access for the send table. Unlike MReceiveDAO there is no deleteWhere, so rows can be
 * deleted only by primary key. loadNeedToSendJMS takes no argument; which rows it returns is
 * decided entirely by the implementation. The loaders return raw Vectors, so callers cast each
 * element.
 */
public interface MSendDAO {
	/**
	 * Column for MSendBean.sendId, the key taken by deleteByPrimaryKey and loadByPrimaryKey. The
	 * receive table has a column of the same name.
	 */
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
	public MSendBean insert(MSendBean bean) throws SQLException;

	/**
	 * 将对象bean更新到数据库.
	 * 
	 * @param bean
	 *            更新到数据库的对象.
	 * @return bean
	 * @throws java.sql.SQLException
	 *             数据库连接异常.
	 */
	public MSendBean update(MSendBean bean) throws SQLException;

	/**
	 * 根据主键删除数据.
	 * 
	 * @param sendId
	 *            删除对象唯一标识.
	 * @return delete结果影响条数.
	 * @throws java.sql.SQLException
	 *             数据库连接异常.
	 */
	public int deleteByPrimaryKey(Long sendId) throws SQLException;

	/**
	 * 根据唯一标识加载对象.
	 * 
	 * @param sendId
	 *            对象唯一标识.
	 * @return MSendBean对象.
	 * @throws java.sql.SQLException
	 *             数据库连接异常.
	 */
	public MSendBean loadByPrimaryKey(Long sendId) throws SQLException;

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
	 * 功能说明：根据指定条件得到MSendBean的分页集合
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
	public Vector loadPageByWhere(String strWhere, String[] params, long start, long pageSize)
			throws SQLException;

	/**
	 * 查询所有需要通过JMS发送的信息
	 * 
	 * @return 需要发送的数据集
	 * @throws java.sql.SQLException
	 */
	public Vector loadNeedToSendJMS() throws SQLException;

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
