/*
 * Pins down the helpers for calendar days, day and night, elapsed-time labels and weekdays. The
 * test dates are built in the default time zone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    /**
     * Takes a 1-based month and subtracts one, because GregorianCalendar counts months from 0.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
    }

    @Test
    public void dayDifferenceCountsAcrossTheYearEnd() {
        // Two times only two hours apart but on either side of midnight count as one day, so the
        // difference is taken in calendar days. A span over a leap year gives 366.
        assertEquals(1, DateUtils.getDayDifference(at(2023, 12, 31, 23, 0), at(2024, 1, 1, 1, 0)));
        assertEquals(366, DateUtils.getDayDifference(at(2024, 1, 1, 0, 0), at(2025, 1, 1, 0, 0)));
        assertTrue(DateUtils.isSameDay(at(2024, 3, 5, 0, 1), at(2024, 3, 5, 23, 59)));
        assertFalse(DateUtils.isSameDay(at(2024, 3, 5, 23, 59), at(2024, 3, 6, 0, 0)));
    }

    @Test
    public void daytimeAndNightBoundsAreInclusive() {
        // Both ends, 6:00 and 19:00, count as daytime; one minute past 19:00 does not.
        assertTrue(DateUtils.isDaytime(at(2024, 3, 5, 6, 0).getTime()));
        assertTrue(DateUtils.isDaytime(at(2024, 3, 5, 19, 0).getTime()));
        assertFalse(DateUtils.isDaytime(at(2024, 3, 5, 19, 1).getTime()));
        assertTrue(DateUtils.isNightTime(at(2024, 3, 5, 23, 0).getTime()));
        // 6:00 counts as night as well as daytime, so the two ranges share that boundary minute.
        assertTrue(DateUtils.isNightTime(at(2024, 3, 5, 6, 0).getTime()));
        assertFalse(DateUtils.isNightTime(at(2024, 3, 5, 12, 0).getTime()));
    }

    @Test
    public void timeAgoRoundsToTheLargestUnit() {
        long now = System.currentTimeMillis();
        // Labels are measured from the now read above. 30 s shows as one minute, 100 s as two
        // minutes, and 200 days as six months.
        assertEquals("1分钟前", DateUtils.getTimeAgo(now - 30_000L));
        assertEquals("2分钟前", DateUtils.getTimeAgo(now - 100_000L));
        assertEquals("3小时前", DateUtils.getTimeAgo(now - 3 * 3600_000L));
        assertEquals("6月前", DateUtils.getTimeAgo(now - 200L * 24 * 3600_000L));
        // A Wednesday gives 3 and the following Sunday gives 7, so weekdays are numbered from
        // Monday as 1.
        assertEquals(3, DateUtils.getWeekNumber(at(2024, 3, 6, 12, 0)));
        assertEquals(7, DateUtils.getWeekNumber(at(2024, 3, 10, 12, 0)));
    }
}
