/*
 * Hands out connections from NConnectionManager and turns its checked failures into
 * IllegalStateException, so getConnection either returns a connection or throws. The close helpers
 * accept null and print a close failure instead of throwing, which lets callers use them in
 * finally blocks. The multi-argument overloads close resources in a fixed order, with the
 * connection last. main is a standalone loop that opens plain Oracle JDBC connections through
 * DriverManager.
 */
package com.zenvitix.dbmanager;

import cn.gov.alvelio.common.util.exception.ContextException;

import com.zenvitix.dbmanager.database.NConnectionManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBConnectionManager {

	
	/**
	 * Synchronized on the class, so concurrent callers obtain connections one at a time. Both
	 * failure types are printed and then rethrown unchecked with the cause attached.
	 */
	public synchronized static Connection getConnection() {
		try {
			Connection cc = NConnectionManager.getConnection();
			return cc;
		} catch (SQLException e) {
			
			e.printStackTrace();
			throw new IllegalStateException("Could not obtain a database connection", e);
		} catch (ContextException e) {
			
			e.printStackTrace();
			throw new IllegalStateException("Could not obtain a database connection", e);
		}
	}


		public DBConnectionManager()
		{

		}
		public static void close(Statement s)
		{
			try
			{
				if(s != null)
					s.close();
			}
			catch(SQLException x)
			{
			 System.out.println("Could not close statement!: " + x.toString());
			}
		}
		public static void close(Connection s)
		{
			try
			{
				if(s != null)
					s.close();
			}
			catch(SQLException x)
			{
			 System.out.println("Could not close statement!: " + x.toString());
			}
		}
		public static void close(ResultSet rs)
		{
			try
			{
				if(rs != null)
					rs.close();
			}
			catch(SQLException x)
			{
			  System.out.println("Could not close result set!: " + x.toString());
			}
		}
		/**
		 * Closes the result set before the statement that produced it.
		 */
		public static void close(Statement s, ResultSet rs)
		{
			close(rs);
			close(s);
		}
		public static void close(ResultSet rs, Connection cn)
		{
			close(rs);
			close(cn);
		}
		public static void close(Statement st, Connection cn)
		{
			close(st);
			close(cn);
		}
		/**
		 * Closes the statement first, then the result set, then the connection.
		 */
		public static void close(Statement st,ResultSet rs, Connection cn)
		{
			close(st);
			close(rs);
			close(cn);
		}
		
		/**
		 * Runs 500 iterations, each loading the driver, opening a fresh connection and querying
		 * BK_SYS_MENU. A failing iteration prints its stack trace and the loop goes on.
		 */
		public static void main(String[] args)
	    {
		    String url = "jdbc:oracle:thin:@192.168.1.106:1521:orcl";
		    String username = "sample_user";
		    String pwd = "YOUR_PASSWORD";

	    /* 下面这段是我装载orale的jdbc驱动类，装载不同的驱动改为相应的字符串即可 */
		  
		    String driver = "oracle.jdbc.driver.OracleDriver";
		    Statement stmt = null;
		    ResultSet rs = null;
		    for(int i=0;i<500;i++){
		    try{
		    	Class.forName(driver);
		        Connection con = DriverManager.getConnection(url, username, pwd);
		        stmt = con.createStatement();
		        String sql = "select * from BK_SYS_MENU";
		        rs = stmt.executeQuery(sql);
		        System.out.println("==============="+i+"===============");
		        
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		    }
	    }

}
