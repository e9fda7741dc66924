/*
 * Takes one snapshot of JVM heap figures in megabytes and tags it with the local host address, the
 * configured appID and the current time. It inserts this as a row into pt_memoryinfo with a random
 * UUID key.
 */
package com.zenvitix.memory;

import com.zenvitix.dbmanager.DBConnectionManager;
import java.util.UUID;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class MemoryDAO {
    public MemoryDAO(){
        
    }
    
    public void addData(){
    	// Stays empty if the local host cannot be resolved; the row is still written.
    	String ip="";
		try {
			InetAddress addr = InetAddress.getLocalHost();
			ip=addr.getHostAddress().toString(); // 获得本机IP
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
    	
        double  totalmemory, maxmemory, freememory, myusememory, nowmemory ; 
        totalmemory=Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0 ; 
        maxmemory=Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0 ; 
        freememory=Runtime.getRuntime().freeMemory() / 1024.0 / 1024.0 ; 
        // Heap the JVM could still hand out: with max 1024, total 256 and free 100 this gives 868,
        // while nowmemory below gives 156 in use.
        myusememory=maxmemory-totalmemory+freememory;
        nowmemory=totalmemory-freememory;
        Connection con = null;
        PreparedStatement st = null;
         
        try {
            con = DBConnectionManager.getConnection();
            String sql1 = "insert into pt_memoryinfo (memoryid, appid, totalmemory, freememory, maxmemory, nowmemory, myusememory, monitortime,appip) values (?, ?, ?, ?, ?, ?, ?, ?,?)";
            st = con.prepareStatement(sql1);
            st.setString(1, UUID.randomUUID().toString());
            st.setString(2, TimerManager.appID);
            st.setDouble(3, totalmemory);
            st.setDouble(4, freememory);
            st.setDouble(5, maxmemory);
            st.setDouble(6, nowmemory);
            
            Date date=new Date();
            
            st.setDouble(7, myusememory);
            st.setTimestamp(8, new Timestamp(date.getTime()));
            st.setString(9,ip);
            st.executeUpdate();
        }
        catch (SQLException e) { e.printStackTrace(); }
        finally {
        	// Runs whether or not the insert failed; SQL errors are only printed and not rethrown,
        	// so callers do not see them.
        	DBConnectionManager.close(st, con);
        }
    }
    
    
}
