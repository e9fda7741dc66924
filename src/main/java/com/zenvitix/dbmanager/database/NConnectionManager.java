/*
 * Creates and starts one shared NDefaultConnectionProvider on the first request and hands out its
 * connections.
 */
package com.zenvitix.dbmanager.database;

import cn.gov.alvelio.common.util.exception.ContextException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Hands out connections from one started NDefaultConnectionProvider.
 */
public class NConnectionManager {

    private static NConnectionProvider provider = null;

    /**
     * Synchronization ensures that only one provider is created and started, even when the first
     * calls come at the same time.
     */
    public static synchronized Connection getConnection() throws SQLException, ContextException {
        if (provider == null) {
            provider = new NDefaultConnectionProvider();
            provider.start();
        }
        return provider.getConnection();
    }
}
