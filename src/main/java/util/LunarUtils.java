/*
 * Converts a moment to its Chinese lunar month, leap flag and day, and names them from fixed
 * character tables.
 */
package util;

import android.icu.util.ChineseCalendar;

/**
 * Chinese lunar dates, through the platform's Chinese calendar.
 */
public class LunarUtils {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private static final String[] DAY_PREFIXES = {"初", "十", "廿", "三"};

    private static final String[] DAY_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static LunarDate toLunar(long timeInMillis) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(timeInMillis);
        // ChineseCalendar counts months from zero, hence the plus one, and sets IS_LEAP_MONTH to 1
        // in a leap month; the default time zone applies.
        return new LunarDate(calendar.get(ChineseCalendar.MONTH) + 1,
                calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1, calendar.get(ChineseCalendar.DAY_OF_MONTH));
    }

    public static class LunarDate {
        private final int month;
        private final boolean leapMonth;
        private final int day;

        LunarDate(int month, boolean leapMonth, int day) {
            this.month = month;
            this.leapMonth = leapMonth;
            this.day = day;
        }

        /**
         * The month's name, e.g. "正" or "闰四".
         */
        public String getMonth() {
            // month runs from 1 to 12; e.g. 4 in a leap month gives "闰四".
            return (leapMonth ? "闰" : "") + MONTHS[month - 1];
        }

        /**
         * The day's name, e.g. "初一", "十五", "廿三", "三十".
         */
        public String getDay() {
            // Round tens are named outright, since the table form would give "十十" for 10 and "廿十"
            // for 20.
            if (day == 10) {
                return "初十";
            }
            if (day == 20) {
                return "二十";
            }
            if (day == 30) {
                return "三十";
            }
            // The prefix comes from the tens and the digit from the ones; e.g. 1 gives "初一", 15
            // gives "十五" and 23 gives "廿三".
            return DAY_PREFIXES[day / 10] + DAY_DIGITS[day % 10];
        }
    }
}
