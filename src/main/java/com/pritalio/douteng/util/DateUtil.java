/*
 * Produces eight date strings in yyyy-MM-dd form: the seven days before today, then today.
 */
package com.pritalio.douteng.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
*@意义         获取前七天及当天的日期并且将其转化为yyyy-MM-dd格式
*/
public class DateUtil {
	/**
	 * Static, so every instance fills and returns the same array. A later call overwrites dates an
	 * earlier caller still holds.
	 */
	private static String [] date=new String[8];
	/**
	 * Each instance has its own formatter and calendar, and getDate moves the calendar, so one
	 * instance is not for use from several threads at once.
	 */
	SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
	Calendar cale=Calendar.getInstance();
	public String[] getDate(){
		cale.setTimeInMillis(System.currentTimeMillis());
		int mDay=cale.get(Calendar.DAY_OF_MONTH);
		cale.set(Calendar.DAY_OF_MONTH,mDay);
		// Steps back one day per pass from now. Index 0 is yesterday and index 6 is seven days
		// ago. Calendar rolls across month and year starts.
		for(int i=0;i<=6;i++){
			cale.add(Calendar.DAY_OF_MONTH,-1);
			date[i]=df.format(cale.getTime());
		}
		// Today goes last, read fresh from the clock rather than from the moved calendar.
		date[7]=getCurrentDate();
		return date;
	}
	public String getCurrentDate(){
		Date currentDate=new Date(System.currentTimeMillis());
		return df.format(currentDate);
	}
}
