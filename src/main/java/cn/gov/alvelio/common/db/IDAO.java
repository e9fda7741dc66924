package cn.gov.alvelio.common.db;

import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * Description:
 * Data Access Object
 * </p>
 */
public interface IDAO {

  /**
   * Get Table
   *
   * Get the table that this DAO used.
   *
   * @return ITable: Table that this DAO used
   */
  public abstract ITable getTable();

  /**
   * Find ValueObject By PKeys
   *
   * Find the valueObject by its primary keys
   *
   * @param pKeyGrp IPKeyGroup: primary key group
   * @param pKeyValues Object[]: the value of primary keys
   * @return Object: value object
   * @throws java.sql.SQLException: if there exists some abnormal database status
   * @see cn.gov.alvelio.common.db.IPKeyGroup
   */
  public abstract Object findVOByPKeys(IPKeyGroup pKeyGrp, Object[] pKeyValues) throws SQLException;

  /**
   * Find ValueObject by UKeys
   *
   * Find the valueObject by its unique keys
   *
   * @param uKeyGrp IUKeyGroup: unique key group
   * @param uKeyValues Object[]: the value of unique keys
   * @return Object: value object
   * @throws java.sql.SQLException: if there exists some abnormal database status
   * @see cn.gov.alvelio.common.db.IUKeyGroup
   */
  public abstract Object findVOByUKeys(IUKeyGroup uKeyGrp, Object[] uKeyValues) throws SQLException;

  /**
   * Find ValueObjects By Params
   *
   * Find the valueObjects by its params.
   *
   * @param params ISQLParam[]: sql parameters
   * @return List: value object list
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   */
  public abstract List findVOsByParams(ISQLParam[] params) throws SQLException;

  /**
   * Find ValueObjects By Params
   *
   * Find the valueObjects by its params. Select given columns.
   *
   * @param params ISQLParam[]: sql parameters
   * @param columns IColumn[]: selected columns
   * @return List: value object list
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract List findVOsByParams(ISQLParam[] params, IColumn[] columns) throws SQLException;

  /**
   * Find ValueObjects By Params
   *
   * Find the valueObjects by its params. Select given columns.
   *
   * @param params ISQLParam[]: sql parameters
   * @param columns IColumn[]: selected columns
   * @param maxRows int: max returned rows
   * @return List: value object list
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract List findVOsByParams(ISQLParam[] params, IColumn[] columns, int maxRows) throws SQLException;

  /**
   * Find ValueObjects by General Condition
   *
   * Find the valueObjects by its general condition.
   *
   * @param cond String: general condition
   * @return List: value object list
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   */
  public abstract List findVOsByGeneralCond(String cond) throws SQLException;

  /**
   * Find ValueObjects by General Condition
   *
   * Find the valueObjects by its general condition. Select given columns.
   *
   * @param cond String: general condition
   * @param columns IColumn[]: selected columns
   * @return List: value object list
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract List findVOsByGeneralCond(String cond, IColumn[] columns) throws SQLException;

  /**
   * Find ValueObjects by General Condition
   *
   * Find the valueObjects by its general condition. Select given columns.
   *
   * @param cond String: general condition
   * @param columns IColumn[]: selected columns
   * @param maxRows int: max returned rows
   * @return List: value object list
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   * @see cn.gov.alvelio.common.db.IColumn
   */
  public abstract List findVOsByGeneralCond(String cond, IColumn[] columns, int maxRows) throws SQLException;

  /**
   * Insert ValueObject
   *
   * Insert a valueObject
   *
   * @param vo Object: value object
   * @return boolean: success or not
   * @throws java.sql.SQLException
   */
  public abstract boolean insertVO(Object vo) throws SQLException;

  /**
   * Update ValueObject By PKeys
   *
   * Update a valueObject by its primary keys
   *
   * @param pKeyGrp IPKeyGroup: primary key group
   * @param pKeyValues Object[]: the value of primary keys
   * @param vo Object: value object used to update
   * @return boolean: success or not
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.IPKeyGroup
   */
  public abstract boolean updateVOByPKeys(IPKeyGroup pKeyGrp, Object[] pKeyValues, Object vo) throws SQLException;

  /**
   * Update ValueObject by UKeys
   *
   * Update a valueObject by its unique keys.
   *
   * @param uKeyGrp IUKeyGroup: unique key group
   * @param uKeyValues Object[]: the value of unique keys
   * @param vo Object: value object used to update
   * @return boolean: success or not
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.IUKeyGroup;
   */
  public abstract boolean updateVOByUKeys(IUKeyGroup uKeyGrp, Object[] uKeyValues, Object vo) throws SQLException;

  /**
   * Update ValueObjects By Params
   *
   * Update a few valueObjects by its params.
   *
   * @param params ISQLParam[]: sql parameters
   * @param vo Object: value object used to update
   * @return boolean: success or not
   * @throws java.sql.SQLException
   * @see cn.gov.alvelio.common.db.ISQLParam
   */
  public abstract boolean updateVOsByParams(ISQLParam[] params, Object vo) throws SQLException;

  /**
   * Update ValueObjects By General Condition
   *
   * Update a few valueObjects by its general condition.
   *
   * @param cond String: general condition
   * @param vo Object: value object used to update
   * @return boolean: success or not
   * @throws java.sql.SQLException
   */
  public abstract boolean updateVOsByGeneralCond(String cond, Object vo) throws SQLException;

  /**
   * Delete ValueObject By PKeys
   *
   * Delete a valueObject by its primary keys
   *
   * @param pKeyGrp IPKeyGroup: primary key group
   * @param pKeyValues Object[]: the value of primary keys
   * @return boolean: success or not
   * @see cn.gov.alvelio.common.db.IPKeyGroup
   * @throws java.sql.SQLException
   */
  public abstract boolean deleteVOByPKeys(IPKeyGroup pKeyGrp, Object[] pKeyValues) throws SQLException;

  /**
   * Delete ValueObject By UKeys
   *
   * Delete a valueObject by its unique keys
   *
   * @param uKeyGrp IUKeyGroup: unique key group
   * @param uKeyValues Object[]: the value of unique keys
   * @return boolean: success or not
   * @see cn.gov.alvelio.common.db.IUKeyGroup
   * @throws java.sql.SQLException
   */
  public abstract boolean deleteVOByUKeys(IUKeyGroup uKeyGrp, Object[] uKeyValues) throws SQLException;

  /**
   * Delete ValueObjects By Params
   *
   * Delete a few valueObjects by its parameters.
   *
   * @param params ISQLParam[]: sql parameters
   * @return boolean: success or not
   * @see cn.gov.alvelio.common.db.ISQLParam
   * @throws java.sql.SQLException
   */
  public abstract boolean deleteVOsByParams(ISQLParam[] params) throws SQLException;

  /**
   * Delete ValueObjects By General Condition
   *
   * Delete a few valueObjects by general condition
   *
   * @param cond String: general condition
   * @return boolean: success or not
   * @throws java.sql.SQLException
   */
  public abstract boolean deleteVOsByGeneralCond(String cond) throws SQLException;
}
