/*
 * Drives the alarm-clock screens under Robolectric and checks what ends up in the database and in
 * the shadow AlarmManager. Each test opens the setting screen either empty or on a stored alarm
 * passed as the "trans_data" extra. It then works the wheels, the repeat screen and the buttons,
 * and reads back the parent row, its seven children and the scheduled alarms. Helpers seed a
 * stored alarm, lay out lists so their rows exist, and carry the repeat screen's result back by
 * hand.
 */
package com.bellevio.weather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.AlarmClockItem_Table;
import com.bellevio.weather.mvp.ui.activity.AlarmClockAwakenActivity;
import com.bellevio.weather.mvp.ui.activity.AlarmClockListActivity;
import com.bellevio.weather.mvp.ui.activity.AlarmClockRepeatActivity;
import com.bellevio.weather.mvp.ui.activity.AlarmClockSettingActivity;
import com.bellevio.weather.service.VoicePlayService;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import app.account.AlarmClockScheduler;
import app.util.DateUtils;
import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

/**
 * Alarm clocks as the user handles them: add, edit (time and repeat days), switch off, delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class AlarmClockJobsTest {

    /**
     * Owns every activity a test starts, so close() can shut them all once the test ends.
     */
    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.closeAll();
    }

    /**
     * Shadow of the application's AlarmManager, used to read the alarms the app set and to fire
     * one as if its time had come.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Rows whose parentId is the parent's id. Tests read element i as the child for weekday
     * position i, so they count on rows coming back in the order they were saved.
     */
    private static List<AlarmClockItem> children(AlarmClockItem parent) {
        return DatabaseHelper.getInstance().queryList(AlarmClockItem.class, AlarmClockItem_Table.parentId.eq(parent.getId()));
    }

    /**
     * A one-shot parent alarm at tomorrow's 07:30 with its seven weekday children, as the setting
     * screen saves them. Its time is still to come at any hour (the list switches off a one-shot
     * alarm whose time has passed).
     */
    private static AlarmClockItem storedAlarm() {
        Calendar time = Calendar.getInstance();
        // The day is added before the hour is set, so the time is tomorrow even when the test runs
        // after 07:30. Seconds and milliseconds keep the current clock's values, which no test
        // compares.
        time.add(Calendar.DATE, 1);
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 30);
        AlarmClockItem parent = new AlarmClockItem();
        parent.setTimestamp(time.getTimeInMillis());
        parent.setOpen(true);
        parent.setParentItem(true);
        // Saved before the children are built, so parent.getId() already holds the id they store
        // as parentId.
        DatabaseHelper.getInstance().save(parent);
        for (int day = 1; day <= 7; day++) {
            AlarmClockItem child = new AlarmClockItem();
            child.setParentId(parent.getId());
            // Each child's time comes from the scheduler for day number 1 to 7 and the parent's
            // time. Children are not opened here.
            child.setTimestamp(AlarmClockScheduler.nextAlarmTime(day, parent.getTimestamp()));
            DatabaseHelper.getInstance().save(child);
        }
        return parent;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 480 by 800 measure and layout make the RecyclerView bind its visible rows.
        // Before that, findViewHolderForAdapterPosition returns null. The same list is returned
        // for chaining.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Positions as the tests assert them: period 1, hour position 7, minute 15 saves as 20:15, and
     * period 0, hour position 5, minute 45 as 06:45. Both fit the hour being position plus one,
     * with period 1 adding twelve.
     */
    private static void pickTime(Activity activity, int period, int hourPosition, int minute) {
        ((WheelView<?>) activity.findViewById(R.id.wv_period)).setSelection(period);
        ((WheelView<?>) activity.findViewById(R.id.wv_hour)).setSelection(hourPosition);
        ((WheelView<?>) activity.findViewById(R.id.wv_minute)).setSelection(minute);
    }

    /** Picks the weekdays (0 = Monday) on the repeat screen and hands them back to the setting screen. */
    private void chooseDays(AlarmClockSettingActivity activity, int... positions) {
        activity.findViewById(R.id.rl_repeat).performClick();
        // The setting screen starts the repeat screen for a result, and its recorded intent is
        // kept so that same request can be answered below.
        Intent repeatIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        AlarmClockRepeatActivity repeat = screens.start(AlarmClockRepeatActivity.class, repeatIntent);
        RecyclerView days = repeat.findViewById(R.id.rv_repeat);
        for (int position : positions) {
            // Laid out again before every click so the holder for that position exists even if the
            // previous click rebound the rows.
            laidOut(days).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // Leaving through the back button is what sets the repeat screen's result intent.
        repeat.findViewById(R.id.iv_back).performClick();
        // Robolectric does not pass results between separately started activities, so the repeat
        // screen's result is handed to the setting screen here, matched to the request by its
        // intent.
        shadowOf(activity).receiveResult(repeatIntent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
    }

    @Test
    public void addingAnAlarmSavesItWithItsWeekdaysAndSchedulesIt() {
        AlarmClockSettingActivity activity = screens.start(AlarmClockSettingActivity.class);
        // Period 1, hour position 7, minute 15 must save as 20:15.
        pickTime(activity, 1, 7, 15);
        activity.findViewById(R.id.tv_save).performClick();

        List<AlarmClockItem> parents = DatabaseHelper.getInstance().queryList(AlarmClockItem.class, AlarmClockItem_Table.isParentItem.eq(true));
        assertEquals(1, parents.size());
        AlarmClockItem saved = parents.get(0);
        assertEquals("20:15", DateUtils.formatClockTime(saved.getTimestamp()));
        // A one-shot alarm still gets all seven weekday children.
        assertEquals(7, children(saved).size());
        // With no repeat days, the only alarm set is at the parent's own time.
        assertEquals(saved.getTimestamp(), alarms().getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void addingARepeatingAlarmSchedulesEachChosenWeekdayAndFiringOneRings() {
        AlarmClockSettingActivity activity = screens.start(AlarmClockSettingActivity.class);
        // Days are chosen before the time here; the reverse order is covered by
        // choosingTheRepeatDaysAfterTheTimeKeepsTheTime.
        chooseDays(activity, 0, 2, 4);
        pickTime(activity, 0, 5, 20);
        activity.findViewById(R.id.tv_save).performClick();

        AlarmClockItem saved = DatabaseHelper.getInstance().querySingle(AlarmClockItem.class, AlarmClockItem_Table.isParentItem.eq(true));
        List<AlarmClockItem> children = children(saved);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // One alarm per chosen weekday (Monday, Wednesday, Friday), each at its child's timestamp.
        assertEquals(3, scheduled.size());
        for (int day : new int[]{0, 2, 4}) {
            assertTrue(scheduled.stream().anyMatch(alarm -> alarm.triggerAtTime == children.get(day).getTimestamp()));
        }

        Application app = RuntimeEnvironment.getApplication();
        alarms().fireAlarm(scheduled.get(0));
        // Idling lets the app handle the fired alarm on the main thread. The test then expects a
        // started service.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the service is built from the recorded
        // intent and given one start command. It must then open the awaken screen.
        Robolectric.buildService(VoicePlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(AlarmClockAwakenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingChangesTheTimeAndTheRepeatDays() {
        AlarmClockItem stored = storedAlarm();
        // The stored alarm goes in as the "trans_data" extra, which opens the setting screen on
        // that alarm.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AlarmClockSettingActivity.class).putExtra("trans_data", stored);
        AlarmClockSettingActivity activity = screens.start(AlarmClockSettingActivity.class, edit);

        chooseDays(activity, 0, 5);
        // Positions 0 and 5 are Monday and Saturday, and the description joins their names.
        assertEquals("周一，周六", ((TextView) activity.findViewById(R.id.tv_repeat_desc)).getText().toString());

        pickTime(activity, 0, 5, 45);
        activity.findViewById(R.id.tv_save).performClick();

        AlarmClockItem saved = DatabaseHelper.getInstance().querySingle(AlarmClockItem.class, AlarmClockItem_Table.id.eq(stored.getId()));
        assertEquals("06:45", DateUtils.formatClockTime(saved.getTimestamp()));
        List<AlarmClockItem> children = children(saved);
        for (int day = 0; day < 7; day++) {
            // Only the children for positions 0 and 5 end up open; the other five are closed.
            assertEquals(day == 0 || day == 5, children.get(day).isOpen());
        }
        // One system alarm per open weekday.
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void switchingAnAlarmOffInTheListClosesItAndCancelsItsAlarm() {
        AlarmClockItem stored = storedAlarm();
        // Registers an alarm one day (86400000 ms) after the stored time under the alarm's id, so
        // switching off has an alarm to cancel.
        AlarmClockScheduler.setAlarm(RuntimeEnvironment.getApplication(), 0, stored.getTimestamp() + 86400000L, stored.getId());
        AlarmClockListActivity list = screens.start(AlarmClockListActivity.class);
        RecyclerView rows = laidOut(list.findViewById(R.id.alarm_list));

        // The stored alarm is the only row, at position 0.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_alarm_clock_list_iv_switch).performClick();

        assertFalse(DatabaseHelper.getInstance().querySingle(AlarmClockItem.class, AlarmClockItem_Table.id.eq(stored.getId())).isOpen());
        // Switching off must cancel the alarm set above, leaving none.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void deletingAnAlarmRemovesItAndItsWeekdays() {
        AlarmClockItem stored = storedAlarm();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AlarmClockSettingActivity.class).putExtra("trans_data", stored);
        AlarmClockSettingActivity activity = screens.start(AlarmClockSettingActivity.class, edit);

        activity.findViewById(R.id.tv_delete).performClick();
        // Idling commits the dialog fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlarmClockDeleteDialog");
        dialog.getDialog().findViewById(R.id.confirm).performClick();

        // Deleting the parent must take its seven children with it, leaving no rows at all.
        assertTrue(DatabaseHelper.getInstance().findAll(AlarmClockItem.class).isEmpty());
    }

    @Test
    public void choosingTheRepeatDaysAfterTheTimeKeepsTheTime() {
        AlarmClockItem stored = storedAlarm();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AlarmClockSettingActivity.class).putExtra("trans_data", stored);
        AlarmClockSettingActivity activity = screens.start(AlarmClockSettingActivity.class, edit);

        // The time is picked before the days, so coming back from the repeat screen must not reset
        // the wheels.
        pickTime(activity, 0, 5, 45);
        chooseDays(activity, 0);
        activity.findViewById(R.id.tv_save).performClick();

        AlarmClockItem saved = DatabaseHelper.getInstance().querySingle(AlarmClockItem.class, AlarmClockItem_Table.id.eq(stored.getId()));
        assertEquals("06:45", DateUtils.formatClockTime(saved.getTimestamp()));
    }

    @Test
    public void changingOnlyThePeriodMovesTheHourByTwelve() {
        AlarmClockSettingActivity activity = screens.start(AlarmClockSettingActivity.class);
        pickTime(activity, 0, 7, 10);
        ((WheelView<?>) activity.findViewById(R.id.wv_period)).setSelection(1);
        activity.findViewById(R.id.tv_save).performClick();

        AlarmClockItem saved = DatabaseHelper.getInstance().querySingle(AlarmClockItem.class, AlarmClockItem_Table.isParentItem.eq(true));
        assertEquals("20:10", DateUtils.formatClockTime(saved.getTimestamp()));
    }
}
