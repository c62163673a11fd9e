// Stand-in for haibin calendarview's CalendarView (not served by Maven Central): a month grid
// (Monday first) whose days show their marks; a tap selects a day, scrollToPre/scrollToNext turn
// the month and scrollToCurrent goes back to today.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private final GridLayout grid;
    private final Calendar today = new Calendar();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private int itemHeight;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public interface OnCalendarSelectListener {
        /**
         * This stub sets no date range, so it never calls onCalendarOutOfRange. The library calls
         * it for days outside its range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DATE));
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        render();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setCalendarItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes == null ? new HashMap<String, Calendar>() : schemes;
        render();
    }

    public void scrollToCurrent() {
        showMonth(today.getYear(), today.getMonth());
        Calendar scheme = schemes.get(today.toString());
        selected = scheme != null ? scheme : today;
        render();
        // The listener hears of it on the next loop, after the caller has finished its setup.
        post(() -> {
            if (selectListener != null) {
                selectListener.onCalendarSelect(selected, false);
            }
        });
    }

    /**
     * Turning the month keeps the old selection and tells no select listener. The library, in its
     * default select mode, selects the 1st of the new month and reports it.
     */
    public void scrollToPre() {
        if (shownMonth == 1) {
            showMonth(shownYear - 1, 12);
        } else {
            showMonth(shownYear, shownMonth - 1);
        }
    }

    public void scrollToNext() {
        if (shownMonth == 12) {
            showMonth(shownYear + 1, 1);
        } else {
            showMonth(shownYear, shownMonth + 1);
        }
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        render();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        Calendar scheme = schemes.get(calendar.toString());
        selected = scheme != null ? scheme : calendar;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void render() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        // Weeks start on Monday here: Sunday (1) gives (1+5)%7 = 6 blank cells, and Monday none.
        // The library starts weeks on Sunday unless told otherwise.
        int offset = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Cells take a seventh of the screen width, not of this view's own width.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < offset; i++) {
            grid.addView(new TextView(getContext()), cell(cellWidth));
        }
        for (int d = 1; d <= days; d++) {
            final Calendar day = new Calendar();
            day.setYear(shownYear);
            day.setMonth(shownMonth);
            day.setDay(d);
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            StringBuilder label = new StringBuilder(String.valueOf(d));
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null && scheme.getSchemes() != null) {
                for (Calendar.Scheme s : scheme.getSchemes()) {
                    label.append('\n').append(s.getScheme());
                }
            }
            text.setText(label);
            text.setTextColor(day.equals(selected) ? Color.WHITE : Color.BLACK);
            text.setBackgroundColor(day.equals(selected) ? Color.parseColor("#FF4294EA") : Color.TRANSPARENT);
            text.setOnClickListener(v -> select(day, true));
            grid.addView(text, cell(cellWidth));
        }
    }

    private GridLayout.LayoutParams cell(int width) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        params.height = itemHeight;
        return params;
    }
}
