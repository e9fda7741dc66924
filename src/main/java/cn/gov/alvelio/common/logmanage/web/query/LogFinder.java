/*
 * Provides a static facade over LogDAO for looking up, listing, counting and paging log records.
 * Most methods first check the app id against QueryHelper.findApp, then get a DAO for that app
 * from LogDAOFactory. They wrap SQLException in ULoggerException and report a null list from the
 * DAO as "No records!". Paged lists and page counts both use a fixed page size of 10. This lets a
 * page number derived from findAppLogsPageCount or findAppLogsQuantityPageCount be passed straight
 * back to findLogsByParams or the paged logQueryQuantity. The DAO receives the negation of the
 * app's base flag, so it is true for every app except the base entry "10".
 */
package cn.gov.alvelio.common.logmanage.web.query;

import cn.gov.alvelio.common.logmanage.ULoggerException;
import cn.gov.alvelio.common.logmanage.ctrl.LogDAOFactory;
import cn.gov.alvelio.common.logmanage.dao.impl.LogDAO;
import cn.gov.alvelio.common.logmanage.util.AppEntry;
import cn.gov.alvelio.common.logmanage.vo.ILog;

import java.sql.SQLException;
import java.util.List;

public class LogFinder 
{
    /*
     * 按主键查找
     */
    public static ILog findLogByID(String appID,String id,java.sql.Date date)
            throws ULoggerException
    {
        // findApp rebuilds the app list from the domain service on each call, so every validation
        // costs a domain lookup.
        AppEntry app=QueryHelper.findApp(appID);
        if(app==null)
            throw new ULoggerException(new StringBuffer().append("App ")
                    .append(appID).append("does not exist.").toString());
            
        // The factory result is cast to the concrete LogDAO, because the query methods used here
        // are called on that type.
        LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        ILog log=null;
        try 
        {
            // Unlike the list queries, a null result here is returned to the caller rather than
            // turned into an exception.
            log = logDAO.findLogByID(appID,id,date);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }       
        
        return log;
    }
    
    public static List findLogsByParams(
            String appID,String moduleID,String userID,java.sql.Date startDate,
            java.sql.Date endDate,String message,String oprType,
            String page,boolean hasModule)
            throws ULoggerException
    {
        // A null id is rejected before lookup, and the message then ends in "null".
        if(appID==null)
            throw new ULoggerException(new StringBuffer().append("Invalid parameter app id ").append(appID).toString());
        AppEntry app=QueryHelper.findApp(appID);
        if(app==null)
            throw new ULoggerException(new StringBuffer().append("App ")
                    .append(appID).append("does not exist.").toString());
        // User and message filters are trimmed so that input padded with spaces still matches.
        // Null filters are passed on unchanged.
        if(userID!=null)
        {
            userID=userID.trim();
        }
        if(message!=null)
            message=message.trim();
        
        // The page size of 10 must match the divisor in findAppLogsPageCount, or the page numbers
        // computed there would point at the wrong rows.
        String pageSize = "10";
        int size = Integer.parseInt(pageSize);
        // A non-numeric page string makes parseInt throw NumberFormatException, which is not
        // wrapped in ULoggerException.
        int currentPage=Integer.parseInt(page);
        
        LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        List logs=null;
        try 
        {
            logs = logDAO.logQuery(appID,moduleID,userID,startDate,endDate,message,oprType,currentPage,size,!app.isBaseApp(),hasModule);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }       
        
        // Only a null list is an error. An empty list is returned normally.
        if(logs==null)
            throw new ULoggerException("No records!");
        
        return logs;
    }
    
    public static List findYearMonthDateQuantity(
    		String appID,String moduleID,String userID,java.sql.Date startDate,
            java.sql.Date endDate)
            throws ULoggerException
    {
    	// This method does no app id validation, so the id goes to the factory and DAO as given.
    	LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        List logs=null;
        try 
        {
            logs = logDAO.findYearMonthDateQuantity(appID,moduleID,userID,startDate,endDate);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }       
        
        if(logs==null)
            throw new ULoggerException("No records!");
        
        return logs;
    }
    
    /**
     * Paged variant: page is parsed as an int and passed with the fixed size of 10, alongside the
     * organization and user filters.
     */
    public static List logQueryQuantity(
    		String appID,java.sql.Date startDate,java.sql.Date endDate,
    		String organization,String page,String userID) throws ULoggerException, Exception
    {
        if(appID==null)
            throw new ULoggerException(new StringBuffer().append("Invalid parameter app id ").append(appID).toString());
        AppEntry app=QueryHelper.findApp(appID);
        if(app==null)
            throw new ULoggerException(new StringBuffer().append("App ")
                    .append(appID).append("does not exist.").toString());
        
        String pageSize = "10";
        int size = Integer.parseInt(pageSize);
        int currentPage=Integer.parseInt(page);
        
        LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        List logs=null;
        try 
        {
        	logs = logDAO.logQueryQuantity(appID,startDate,endDate,organization,currentPage,size,!app.isBaseApp(),userID);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }       
        
        if(logs==null)
            throw new ULoggerException("No records!");
        
        return logs;
    }
    
    /**
     * Unpaged overload: it runs the same checks but asks the DAO for all matching rows, with no
     * page or size.
     */
    public static List logQueryQuantity(
    		String appID,java.sql.Date startDate,java.sql.Date endDate,
    		String organization,String userID) throws ULoggerException, Exception
    {
        if(appID==null)
            throw new ULoggerException(new StringBuffer().append("Invalid parameter app id ").append(appID).toString());
        AppEntry app=QueryHelper.findApp(appID);
        if(app==null)
            throw new ULoggerException(new StringBuffer().append("App ")
                    .append(appID).append("does not exist.").toString());
        
        LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        List logs=null;
        try 
        {
        	logs = logDAO.logQueryQuantity(appID,startDate,endDate,organization,userID);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }       
        
        if(logs==null)
            throw new ULoggerException("No records!");
        
        return logs;
    }    
    /**
     * Also skips app validation. flagOrg is passed through to the DAO unchanged.
     */
    public static List getQuantityOrganizationResult(
    		String appID,java.sql.Date startDate,java.sql.Date endDate,
    		String organization,String flagOrg)
            throws ULoggerException
    {
    	LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        List result=null;
        try 
        {
        	result = logDAO.logQueryQuantityOrganization(appID,startDate,endDate,organization,flagOrg);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }       
        
        if(result==null)
            throw new ULoggerException("No records!");
        
        return result;
    }    
    /*
     * 根据用户条件计算页数
     */
    public static int findAppLogsPageCount(
            String appID,String moduleID,String userID,java.sql.Date startDate,
            java.sql.Date endDate,String message,String oprType,boolean hasModule)
            throws ULoggerException
    {
        if(appID==null)
            throw new ULoggerException(new StringBuffer().append("Invalid parameter app id ").append(appID).toString());
        AppEntry app=QueryHelper.findApp(appID);
        if(app==null)
            throw new ULoggerException(new StringBuffer().append("App ")
                    .append(appID).append("does not exist.").toString());
        
        if(userID!=null)
        {
            userID=userID.trim();
        }
        if(message!=null)
            message=message.trim();
            
        LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        int logCount=0;
        try 
        {
            // This count uses the same filters, including the trimmed user and message, as
            // findLogsByParams. That way the page count agrees with the rows that method pages
            // through.
            logCount = logDAO.logQueryRowCount(appID,moduleID,userID,startDate,endDate,message,oprType,!app.isBaseApp(),hasModule);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        }
            
        int rowCount = logCount;
        int pageSize = Integer.parseInt("10");
        // Ceiling division: 25 rows gives (25+9)/10 = 3 pages, 20 rows gives 2, and 0 rows gives
        // 0.
        int pageCount = (rowCount + pageSize - 1) / pageSize;
        
        return pageCount;
    }    
    public static int findAppLogsQuantityPageCount(
    		String appID,String moduleID,String userID,java.sql.Date startDate,
            java.sql.Date endDate,String message,String oprType,String organization)
            throws ULoggerException
    {
        if(appID==null)
            throw new ULoggerException(new StringBuffer().append("Invalid parameter app id ").append(appID).toString());
        AppEntry app=QueryHelper.findApp(appID);
        if(app==null)
            throw new ULoggerException(new StringBuffer().append("App ")
                    .append(appID).append("does not exist.").toString());
        
            
        LogDAO logDAO=(LogDAO)LogDAOFactory._INSTANCE.createLogDAO(appID);
        int logCount=0;
        try 
        {
        	// The argument order differs from logQueryQuantity: the base flag comes before the
        	// organization here.
        	logCount = logDAO.logQueryQuantityRowCount(appID,startDate,endDate,!app.isBaseApp(),organization,userID);
        } catch (SQLException e) 
        {
            throw new ULoggerException("Database error",e);
        } catch (Exception e) 
        {
        	// Any non-SQL failure in the count is wrapped as "System error" instead of propagating
        	// raw.
        	throw new ULoggerException("System error",e);
		}
            
        int rowCount = logCount;
        int pageSize = Integer.parseInt("10");
        // Same ceiling division as above, with the page size of 10 matching the paged
        // logQueryQuantity.
        int pageCount = (rowCount + pageSize - 1) / pageSize;
        
        return pageCount;
    }    
}
