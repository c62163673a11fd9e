/*
 * Static helpers that move between epoch milliseconds, Date and strings with SimpleDateFormat
 * patterns, and that make relative time labels and calendar checks against the device clock and
 * default time zone. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * calls. The parsing helpers differ in what they return on failure: 0, an empty string, a caller
 * default, the current date, or null. Relative labels read string resources through
 * MsgApplication's app context.
 */
package com.raltarel.feed.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Title 时间相关的工具类
 */
public class DateUtil {
    public static final String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd = "yyyy-MM-dd";
    public static final String hh_mm = "hh:mm";
    public static final String HH_mm = "HH:mm";
    public static final String HH_MM_SS_SSS = "HH:mm:ss:SSS";
    public static final String HH_mm_ss = "HH:mm:ss";
    public static final String yyyyMMdd = "yyyyMMdd";
    public static final String yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * 86,400,000 ms; the product fits in int before it is widened to long.
     */
    public static final long ONE_DAY_MILL = 1000 * 60 * 60 * 24;

    /**
     * Picks a label by elapsed time: under a minute a fixed string, under an hour minutes plus a
     * suffix, under a day hours plus a suffix, under 364 days "MM-dd HH:mm", then the full date.
     * Division truncates toward zero, so a time 5 minutes in the future gives minuteDown = -5 and
     * the under-a-minute string; 90 minutes ago gives "1" plus the hours suffix.
     */
    public static String convertCommentTime(long time) {
        long interval = System.currentTimeMillis() - time;
        long minuteDown = interval / (60 * 1000);
        long hoursDown = interval / (60 * 60 * 1000);
        // 按364天计算的年数
        long yearsDown = interval / (ONE_DAY_MILL * 364);
        if (hoursDown < 1) {
            if (minuteDown < 1) {
                return MsgApplication.getAppContext().getResources().getString(R.string.appara_feed_time1);
            } else {
                return new StringBuilder().append(minuteDown)
                        .append(MsgApplication.getAppContext().getResources().getString(R.string.appara_feed_time2)).toString();
            }
        } else if (hoursDown < 24) {
            return new StringBuilder().append(hoursDown)
                    .append(MsgApplication.getAppContext().getResources().getString(R.string.appara_feed_time3)).toString();
        } else if (yearsDown < 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(new Date(time));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(yyyy_MM_dd_HH_mm);
            return sdf.format(new Date(time));
        }
    }

    public static String convertMessageTime(long time) {
        SimpleDateFormat sdf;
        // Today shows only HH:mm, other days of this calendar year show MM-dd, and older or future
        // years show the full date.
        if (isToday(time)) {
            sdf = new SimpleDateFormat(HH_mm);
            return sdf.format(new Date(time));
        } else if (isThisYear(time)) {
            sdf = new SimpleDateFormat("MM-dd");
            return sdf.format(new Date(time));
        } else {
            sdf = new SimpleDateFormat(yyyy_MM_dd);
            return sdf.format(new Date(time));
        }
    }

    /**
     * Any exception from formatting gives an empty string.
     */
    public static String dateToString(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    yyyy_MM_dd_HH_mm_ss);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parse failure returns 0, which cannot be told apart from a real epoch-zero time.
     */
    public static long dateToTime(String strDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
            Date date = sdf.parse(strDate);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatDate(Date date, String fm) {
        return new SimpleDateFormat(fm).format(date);
    }

    public static String formatLongTime(long time, String fm) {
        return formatDate(new Date(time), fm);
    }

    /**
     * Calendar is lenient by default, so day 0 or below rolls back into earlier months;
     * subtracting 1 from the first of a month gives the last day of the one before, and a negative
     * day moves forward.
     */
    public static Date getDateBefore(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now.getTime();
    }

    public static String getNowFormatDate(String fm) {
        return new SimpleDateFormat(fm).format(new Date());
    }

    /**
     * @param dateString 输入的时间参数，格式应为：yyyy-MM-dd HH:mm:ss
     * @Title 取得当前时间与输入时间相差的天数(按24小时为一天计算)
     */
    public static long getTodayIntervalDays(String dateString) {
        return getTodayIntervalDays(dateString, yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * Whole 24-hour spans, truncated toward zero: 36 hours ago gives 1, and a future time gives a
     * negative count; an empty input or parse failure gives 0.
     */
    public static long getTodayIntervalDays(String dateString, String format) {
        try {
            if (!TextUtils.isEmpty(dateString)) {
                //当前时间
                Date nowDateTime = new Date();

                //按format的格式解析输入的时间
                Date dstDateTime = new SimpleDateFormat(format).parse(dateString);
                return (nowDateTime.getTime() - dstDateTime.getTime()) / (ONE_DAY_MILL);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 取得今天日期与输入日期(yyyyMMdd)相差的天数，
     * 输入为空、无法解析或晚于今天时返回默认值
     */
    public static int getTodayIntevalDaysEx(String dateString, int defaultVal) {
        // Formatting now with yyyyMMdd and parsing it back trims it to midnight, so both values
        // are midnights; an input two days before today gives 2.
        try {
            if (!TextUtils.isEmpty(dateString)) {
                //当前时间
                Date nowDateTime = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(yyyyMMdd);
                //按yyyyMMdd的格式解析输入的日期
                Date dstDateTime = simpleDateFormat.parse(dateString);

                String nowdata = simpleDateFormat.format(nowDateTime);
                nowDateTime = simpleDateFormat.parse(nowdata);
                if (nowDateTime.getTime() < dstDateTime.getTime()) {
                    return defaultVal;
                }
                return (int) ((nowDateTime.getTime() - dstDateTime.getTime()) / (ONE_DAY_MILL));
            }
            return defaultVal;
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 两个时间，前一个时间之后是否已过了指定的天数
     *
     * @param daySpan 相隔几天
     */
    public static boolean isDaysPassed(long previousTimeMill, long nowMill, int daySpan) {
        // Within the same year the day-of-year gap is compared with daySpan. Any earlier year
        // counts as passed whatever daySpan is, so the last day of one year against the first day
        // of the next returns true even for daySpan 7.
        Calendar previous = Calendar.getInstance();
        previous.setTimeInMillis(previousTimeMill);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMill);
        if (previous.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) - previous.get(Calendar.DAY_OF_YEAR) >= daySpan) {
            return true;
        }
        if (previous.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * 判断现在是不是晚上
     */
    public static boolean isNight() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Night runs from 18:00 up to 05:59 in local time.
        if (hour >= 18 || hour < 6) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isThisYear(long time) {
        // The current year is read before the same calendar is moved to the given time.
        Calendar systemCalendar = Calendar.getInstance();
        int year = systemCalendar.get(Calendar.YEAR);
        systemCalendar.setTimeInMillis(time);
        return systemCalendar.get(Calendar.YEAR) == year;
    }

    public static boolean isToday(long time) {
        Calendar systemCalendar = Calendar.getInstance();
        int year = systemCalendar.get(Calendar.YEAR);
        int day = systemCalendar.get(Calendar.DAY_OF_YEAR);
        systemCalendar.setTimeInMillis(time);
        return systemCalendar.get(Calendar.YEAR) == year
                && systemCalendar.get(Calendar.DAY_OF_YEAR) == day;
    }

    public static boolean isTodayHour(long time) {
        // True only when the given time falls on the same year, day and hour of day as now.
        Calendar nowCalendar = Calendar.getInstance();
        int year = nowCalendar.get(Calendar.YEAR);
        int day = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);
        int timeDay = timeCalendar.get(Calendar.DAY_OF_YEAR);
        int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        return timeCalendar.get(Calendar.YEAR) == year && timeDay == day && nowHour == hour;
    }

    public static boolean isValidDate(String str, String fm) {
        boolean convertSuccess = true;
        try {
            SimpleDateFormat format = new SimpleDateFormat(fm);
            // Only success or failure of parsing matters; the Date produced is discarded.
            format.parse(str);
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }

    public static boolean isWeekEnd() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param day        间隔天数
     * @Title 输入的时间距当前时间是否大于或等于指定的天数
     */
    public static boolean moreNDays(String dateString, int day) {
        // Abs makes past and future dates count alike; an empty or unparsable string gives 0,
        // which passes only when day <= 0.
        if (Math.abs(getTodayIntervalDays(dateString)) >= day) {
            return true;
        }
        return false;
    }


    /**
     * @param millis time in ms
     * @param format the date format pattern
     * @return the formatted time, or an empty string on failure
     */
    public static String msToUtc(long millis, String format) {
        String time = "";
        try {
            // Formats in the default time zone and locale; any exception is logged and the empty
            // string is returned.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            Date date = new Date(millis);
            time = sdf.format(date);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return time;
    }

    public static Date stringToDate(String strDate, String fm) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fm);
            return sdf.parse(strDate);
        } catch (Exception e) {
            // Failure falls back to the current moment, not null.
            return new Date();
        }
    }

    /**
     * @param strTime 时间字符串
     * @param format  时间字符串的格式
     * @return Date 时间
     * @Title 按指定的格式将时间字符串转换成时间
     */
    public static Date timeCodeToDate(String strTime, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(strTime);
        } catch (Exception e) {
            // Failure returns null, so callers must check it.
            return null;
        }
    }
}
