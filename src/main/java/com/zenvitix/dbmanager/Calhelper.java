/*
 * Converts between Date and String with SimpleDateFormat, building a new formatter on every call
 * so no formatter is shared between threads. The parse methods return null when the text cannot be
 * parsed. The get* helpers return an empty string for a null date and otherwise delegate to the
 * two-argument CovertDateToString with a fixed pattern.
 */
package com.zenvitix.dbmanager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Calhelper{
	 public static final String WEEK_TD = "GD";
	    public static final String WEEK_TIMESPAN = "TIMESPAN";
	    public static final String WEEK_DIV = "DAYDIV";
	    public static final String WEEK_SPLIT = "A";
	    public static final String WEEK_TIMETABLE = "TIMETABLE";
	

	public static Date CovertStringToDate(String date)
  	{
  	  SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");
  	  try
  	  {
  		// The parsed Date returned here is discarded; the method relies on parse leaving the
  		// result in the formatter's calendar. The formatter is lenient by default, so "2024-02-30"
  		// becomes 1 March 2024, and trailing text after a valid date such as "2024-01-05abc" is
  		// ignored.
  		df.parse(date);
  		
  	  } catch (ParseException ex)
  	  {
  	    return null;
  	  }
  	 
  	  return df.getCalendar().getTime();
  	}

  	public static String CovertDateToString(Date date)
  	{
  	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
  	  return df.format(date);
    }
    public static Date CovertStringToDate(String date,String Formatstr)
  	{
  	  SimpleDateFormat df =new SimpleDateFormat(Formatstr);
  	  try
  	  {
  		df.parse(date);
  		
  	  } catch (ParseException ex)
  	  {
  	    return null;
  	  }
  	 
  	  return df.getCalendar().getTime();
  	}
    public static Date CovertStringToDateA(String date,String Formatstr)
  	{
  	  // The US locale lets month and day names such as "Jan" or "Mon" parse whatever the default
  	  // locale is.
  	  SimpleDateFormat df =new SimpleDateFormat(Formatstr,Locale.US);
  	  try
  	  {
  		df.parse(date);
  		
  	  } catch (ParseException ex)
  	  {
  	    return null;
  	  }
  	 
  	  return df.getCalendar().getTime();
  	}

    public static String CovertDateToString(Date date,String Formatstr)
  	{
    	// A null date yields "00:00:00" instead of throwing, but the get* helpers below never
    	// reach this path because they check for null first.
    	if(date==null) return "00:00:00";
  	  SimpleDateFormat df = new SimpleDateFormat(Formatstr);
  	  return df.format(date);
    }
    
    public static String getYmdhms(Date date){
		String Formatstr = "yyyy-MM-dd HH:mm:ss";
		String fbsj = ""; 
		if(date != null){
			// The date is passed as a copy, and the pattern fixes the output, e.g. "2024-03-01
			// 14:05:09".
			fbsj = CovertDateToString(new Date(date.getTime()), Formatstr).toString();
			
		}
		return fbsj;
	}
    
    public static String getYmdhmsNo(Date date){
		String Formatstr = "yyyyMMddHHmmss";
		String fbsj = ""; 
		if(date != null){
			fbsj = CovertDateToString(new Date(date.getTime()), Formatstr).toString();
			
		}
		return fbsj;
	}
	
	public static String getYmd(Date date){
		String Formatstr = "yyyy-MM-dd";
		String fbsj = ""; 
		if(date != null){
			fbsj = CovertDateToString(new Date(date.getTime()), Formatstr).toString();
			
		}
		return fbsj;
	}
	
	public static String getHms(Date date){
		String Formatstr = "HH:mm:ss";
		String fbsj = ""; 
		if(date != null){
			fbsj = CovertDateToString(new Date(date.getTime()), Formatstr).toString();
		}
		return fbsj;
	}
    
	public static String getYear(Date date){
		String Formatstr = "yyyy";
		String year = ""; 
		if(date != null){
			year = CovertDateToString(new Date(date.getTime()), Formatstr).toString();
		}
		return year;
	}
	
	
    /**
     * Prints the current year as a quick check of getYear.
     */
    public static void main(String[] args) throws Exception{
    	System.out.println(getYear(new Date()));
    }
}
