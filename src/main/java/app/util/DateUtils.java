/*
 * Static date helpers built on Calendar and SimpleDateFormat: weekday lookups, day arithmetic
 * relative to the current clock, formatting to fixed patterns, clock-time window checks and coarse
 * Chinese "time ago" text. The day checks isToday, isTomorrow and isYesterday all go through
 * isSameDay, which compares yyyyMMdd strings from formatDate, so they follow the default time
 * zone. The clock-window checks format a time as HH:mm and compare strings, which orders correctly
 * because zero-padded 24-hour text sorts in time order. getDayLabel layers these day checks over
 * weekday names.
 */
package app.util;

import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期处理工具类
 */
public class DateUtils {
	/**
	 * Formatters are built once at class load with fixed patterns and shared by every caller.
	 */
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss");

	/**
	 * Used by both formatHourMinute and formatClockTime, so those two return identical text for
	 * the same instant.
	 */
	private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * Maps Calendar's Sunday=1..Saturday=7 to a Monday-first number: the index is DAY_OF_WEEK-1,
	 * so Sunday (index 0) yields 7 and Monday (index 1) yields 1.
	 */
	public static int getWeekNumber(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		return new int[]{7,1,2,3,4,5,6}[dayOfWeek];
	}
	
	/**
	 * Uses DAY_OF_WEEK-1 as an index into a Sunday-first array, so Wednesday (4) picks index 3.
	 */
	public static String getWeekdayWithPrefix(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		String[] weekdays = new String[]{"星期日",
				"星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		return weekdays[dayOfWeek - 1];
	}

	/**
	 * Counts from the current instant, so the time of day is kept and only the calendar day moves
	 * back, rolling over month and year ends.
	 */
	public static Date getYesterday() {
		Calendar calendar=Calendar.getInstance();//日历对象
		calendar.add(Calendar.DAY_OF_MONTH, -1);//日期减1
		return calendar.getTime();
	}
	
	/**
	 * Negative days move backwards; Calendar.add carries across month and year ends, so the 31st
	 * of January plus 1 gives the 1st of February.
	 */
	public static Date addDays(Date now, int days) {
		Calendar calendar=Calendar.getInstance();//日历对象
		calendar.setTime(now);
		calendar.add(Calendar.DAY_OF_MONTH, days);//日期加减指定天数
		return calendar.getTime();
	}
	  
	/**
	 * du is an epoch-millisecond instant, and the absolute gap describes future instants the same
	 * way as past ones. The first threshold that holds picks the bucket: 100 minutes gives m=100,
	 * h≈1.67, so the h<24 branch rounds to 2 hours. Month counts divide the rounded day count by
	 * 30 with integer division, so 100 days gives 3.
	 */
	public static String getTimeAgo(long du) {
		Date now = new Date();
		long t = Math.abs(now.getTime() - du)/1000;
		double m = t/60.0;
		double h = m/60.0;
		double d = h/24.0;
		double y = d/365;    
		String r;
		if(t < 90){
			r = "1分钟";
		}
		else if(m < 45){
			r = Math.round(m) + "分钟";
		}
		else if(m < 90){
			r = "1小时";
		}
		else if(h < 24){
			r = Math.round(h) + "小时";
		}
		else if(h < 42){
			r = "1天";
		}
		else if(d < 30){
			r = Math.round(d) + "天";
		}
		else if(d < 45){
			r = "1月";
		}
		else if(d < 365){
			r = (long)(Math.round(d)/30) + "月";
		}
		else if(y < 1.5){
			r = "1年";
		} 
		else {
			r = Math.round(y) + "年";
		} 
		return (r + "前").trim();
	}

  /**
   * Starts from the day-of-year difference, then adds the length (365 or 366) of each year that
   * day1's year is behind day2's. A December 31 in a 365-day year to the following January 1 gives
   * 1-365 = -364, plus 365, so 1. When day2's year is earlier, only the raw day-of-year difference
   * is returned.
   */
  public static int getDayDifference(Date day1, Date day2) {
  Calendar fDate = new GregorianCalendar();
  fDate.setTime(day1);
  Calendar oDate = new GregorianCalendar();
  oDate.setTime(day2);
  int days = oDate.get(Calendar.DAY_OF_YEAR) - fDate.get(Calendar.DAY_OF_YEAR);//间隔天数
  System.out.println("days=" + days);
  int y2 = oDate.get(Calendar.YEAR);
  if ( fDate.get(Calendar.YEAR) != y2 ) {
   if (y2 > fDate.get(Calendar.YEAR)){
	   do {
	 days += fDate.getActualMaximum(Calendar.DAY_OF_YEAR);//两个日期相差的天数
	 fDate.add(Calendar.YEAR, 1);
	  } while (fDate.get(Calendar.YEAR) != y2);
   }
  }
  return days;
  }
	
	public static String getCurrentDateString() {
		// Compact yyyyMMdd form of today, also used by LogUtils2 to name the daily log file.
		return formatDate(new Date(), "yyyyMMdd");
	}
	/**
	 * Builds a fresh formatter per call; any exception, such as from an invalid pattern, is
	 * swallowed and leaves the empty string as the result.
	 */
	public static String formatDate(Date date, String format) {
		String dateStr = "";
		try {
			SimpleDateFormat sFormat = new SimpleDateFormat(format);
			dateStr = sFormat.format(date);
		} catch (Exception e) {

		}
		return dateStr;
	}

	public static boolean isDaytime(long mills) {
		String timeStr = formatClockTime(mills);
		// Inclusive window from 06:00 through 19:00, so 19:00 counts and 19:01 does not. If
		// formatting fails, the empty string sorts below "06:00" and the result is false.
		return "06:00".compareTo(timeStr) <= 0  &&  "19:00".compareTo(timeStr) >= 0;
	}
	public static boolean isNightTime(long mills) {
		String timeStr = formatClockTime(mills);
		// The window wraps midnight, so the bounds are joined with OR: 23:00 onward or up to 06:00
		// inclusive. 06:00 therefore counts as both night and daytime.
		return "23:00".compareTo(timeStr) <= 0  ||  "06:00".compareTo(timeStr) >= 0;
	}
	public static boolean isSameDay(Date day1, Date day2) {
		// Compares at day granularity in the default time zone, ignoring the time of day.
		return  DateUtils.formatDate(day1, "yyyyMMdd").equals(DateUtils.formatDate(day2, "yyyyMMdd"));
	}
	/**
	 * 现在的时间是否在指定时间段内
	 * @param start 格式 10:00
	 * @param end 格式 19:00
	 */
	public static boolean isInTimeRange(String start, String end) {
		// Bounds must be zero-padded HH:mm for the string comparison to order correctly. A range
		// such as 22:00 to 02:00 that crosses midnight never matches, because no time is both at
		// or after 22:00 and at or before 02:00.
		if(StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
			return false;
		}
		String nowTimeStr = DateUtils.formatDate(new Date(), "HH:mm");
		return start.compareTo(nowTimeStr) <= 0  &&  end.compareTo(nowTimeStr) >= 0;
	}

	/**
	 * 判断是否今天
	 * @param inputJudgeDate
	 * @return boolean
	 */
	public static boolean isToday(long inputJudgeDate) {
		return isSameDay(getNow(), new Date(inputJudgeDate));
	}
	public static boolean isToday(Date time) {
		return isSameDay(getNow(), time);
	}
	public static boolean isTomorrow(Date date) {
		return isSameDay(getTomorrow(), date);
	}
	public static boolean isYesterday(Date date) {
		return isSameDay(getYesterday(), date);
	}

	/**
	 * 格式化
	 */
	public static String formatHourMinute(long time) {
		String re = "";
		try {
			Date d = new Date(time);
			re = hourMinuteFormat.format(d);
		} catch (Exception e) {
		}
		return re;
	}

	/**
	 * 格式化
	 */
	public static String formatDateTime(long time) {
		String re = "";
		try {
			Date d = new Date(time);
			re = dateTimeFormat.format(d);
		} catch (Exception e) {
		}
		return re;
	}

	public static String formatClockTime(long millis) {
		String re = "";
		try {
			Date d = new Date(millis);
			re = hourMinuteFormat.format(d);
		} catch (Exception e) {
		}
		return re;
	}

	/**
	 * Uses the same thresholds as getTimeAgo but takes a duration rather than an instant, with
	 * shorter unit words and no trailing suffix. For example, 5400000 ms is 90 minutes, which
	 * fails m<45 and m<90, so h=1.5 rounds to 2 in the hour branch.
	 */
	public static String getElapsedText(long millis) {
		long t = Math.abs(millis) / 1000;
		double m = t / 60.0;
		double h = m / 60.0;
		double d = h / 24.0;
		double y = d / 365;
		String r;
		if (t < 90) {
			r = "1分";
		} else if (m < 45) {
			r = Math.round(m) + "分";
		} else if (m < 90) {
			r = "1小时";
		} else if (h < 24) {
			r = Math.round(h) + "时";
		} else if (h < 42) {
			r = "1天";
		} else if (d < 30) {
			r = Math.round(d) + "天";
		} else if (d < 45) {
			r = "1月";
		} else if (d < 365) {
			r = (long) (Math.round(d) / 30) + "月";
		} else if (y < 1.5) {
			r = "1年";
		} else {
			r = Math.round(y) + "年";
		}
		return ("" + r).trim();
	}

	/** 下一个工作时间点 */
	public static long getNextWorkTimeMillis(int hoursAfter) {
		// Shifts now by hoursAfter, then snaps to the top of an hour between 9 and 18. Before 9
		// moves to 9:00 the same day, and after 18 moves to 9:00 the next day. At 17:30,
		// hoursAfter 3 gives hour 20 and so 09:00 tomorrow, while hoursAfter 1 gives 18:00 today.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, hoursAfter);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if(hour < 9) {
			hour = 9;
		} else if(hour > 18) {
			hour = 9;
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
		return c.getTimeInMillis();
	}

	public static int getSecondsSince(long startTime) {
		// Zero means never started and returns the largest int. A start in the future gives a
		// negative count.
		if (startTime == 0) {
			return Integer.MAX_VALUE;
		}
		return (int) ((new Date().getTime() - startTime) / 1000);
	}

	public static int getSecondsSince(Date startTime) {
		// A null start uses the same largest-int value as the zero case above.
		if (startTime == null) {
			return Integer.MAX_VALUE;
		}
		return (int) ((new Date().getTime() - startTime.getTime()) / 1000);
	}

	public static Date getNow() {
		return new Date();
	}

	public static String getTodayDateString() {
		return DateUtils.formatDate(getNow(), "yyyy-MM-dd");
	}
	
	public static Date getTomorrow() {
		Calendar calendar=Calendar.getInstance();//日历对象
		calendar.add(Calendar.DAY_OF_MONTH, 1);//日期加1
		return calendar.getTime();
	}
	
	public static String getDayLabel(Date time) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		// Tests yesterday, today and tomorrow in that order, then falls back to a short weekday
		// name. The Calendar is read only in that fallback.
		return 	isYesterday(time)? "昨天" 
				:  (isToday(time)? "今天" 
						: (isTomorrow(time)? "明天"
								: new String[]{"周日",
				"周一", "周二", "周三", "周四", "周五", "周六"}[cal.get(Calendar.DAY_OF_WEEK) - 1]));
	}
	
	public static String getWeekdayName(Date time) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return new String[]{"周日",
				"周一", "周二", "周三", "周四", "周五", "周六"
		}[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
