/*
 * Returns parts of the current date as strings, read from a new GregorianCalendar in the default
 * time zone, and gives the number of days in a month. Each getter reads the clock on its own.
 * Calling getYear, getMonth and getDay one after another near midnight can therefore mix two
 * different days.
 */
package cn.gov.alvelio.common.logmanage.util;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

//获取日期
public class TodayDate {

	//获取系统时间
    public static String getSystemTime() {
     Calendar c = new GregorianCalendar();
     String year = String.valueOf(c.get(c.YEAR));
     // Calendar months start at 0, hence the +1. The year, month and day strings are not
     // zero-padded here.
     String month = String.valueOf(c.get(c.MONTH) + 1);
     String day = String.valueOf(c.get(c.DAY_OF_MONTH));
     // Passing the string through java.sql.Date pads it, so month 3 and day 5 come out as 03 and
     // 05 in yyyy-mm-dd form.
     String time = Date.valueOf(year + "-" + month + "-" + day).toString();
     return time;
    }

    //获取系统年份
    public static String getYear() {
     Calendar c = new GregorianCalendar();
     String year = String.valueOf(c.get(c.YEAR));
     return year;
    }

    //获取系统月份
    public static String getMonth() {
     Calendar c = new GregorianCalendar();
     // Not padded, so March gives "3".
     String month = String.valueOf(c.get(c.MONTH) + 1);
     return month;
    }

    //获取系统日期
    public static String getDay() {
     Calendar c = new GregorianCalendar();
     String day = String.valueOf(c.get(c.DAY_OF_MONTH));
     return day;
    }

    //获取月份的最大日期
    public static String getMaxDay(String year, String month) {
     String maxDay = "";
     // Month and year are parsed again at each test, and a non-numeric string throws
     // NumberFormatException. Month 12 is handled by the final else, which gives 31.
     if(Integer.parseInt(month) == 1)
    	 maxDay = "31";
     else
	     if(Integer.parseInt(month) == 2)
	     {
		     // Leap years are those divisible by 4 but not by 100, or divisible by 400. For
		     // example, 1900 gives 28, while 2000 and 2004 give 29.
		     if((Integer.parseInt(year) % 100 != 0 && Integer.parseInt(year) % 4 == 0) || Integer.parseInt(year) % 400 == 0)
		    	 maxDay = "29";
		     else
		    	 maxDay = "28";
	     }
	     else
		     if(Integer.parseInt(month) == 3)
		    	 maxDay = "31";
		     else
			     if(Integer.parseInt(month) == 4)
			    	 maxDay = "30";
			     else
				     if(Integer.parseInt(month) == 5)
				    	 maxDay = "31";
				     else
					     if(Integer.parseInt(month) == 6)
					    	 maxDay = "30";
					     else
						     if(Integer.parseInt(month) == 7)
						    	 maxDay = "31";
						     else
							     if(Integer.parseInt(month) == 8)
							    	 maxDay = "31";
							     else
								     if(Integer.parseInt(month) == 9)
								    	 maxDay = "30";
								     else
									     if(Integer.parseInt(month) == 10)
									    	 maxDay = "31";
									     else
										     if(Integer.parseInt(month) == 11)
										    	 maxDay = "30";
										     else
										    	 maxDay = "31";

     return maxDay;
    }

    public static void main(String args[]) {
    	// Prints 29, since 2004 is divisible by 4 but not by 100.
    	String s = TodayDate.getMaxDay("2004","2");
    	System.out.println(s);
    }

}
