package com.zenvitix.dbmanager.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
* A ConnectionProvider provides connections to the database.
*
*/
public interface NConnectionProvider {
   
    /**
    * Returns true if this provider is providing a resource-pooled connection
    * or false directly from the database.
    *
    * @return true if the provider is pooled; false otherwise
    */
    public boolean isPooled();
   
    /**
    * Returns a connection to the database.
    *
    * @return A connection to the database.
    * @throws SQLException If a connection is not
    *    available to the caller.
    */
    public Connection getConnection() throws SQLException;
   
    /**
    * Starts up the Connection Provider.
    */
    public void start();
   
    /**
    * Restarts the Connection Provider.
    */
    public void restart();
   
    /**
    * Destroys this Connection Provider.
    */
    public void destroy();
}
