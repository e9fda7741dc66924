/*
 * Declares the lookup of the system IDs a user may visit, by user ID.
 */
package com.zenvitix.ywxtmanager;

import java.sql.SQLException;
import java.util.List;

/**
 * 通过userid获取用户权限内的系统
 */
public interface YwSystemManager {

    public List getAppSys(String userid ) throws SQLException;

}
