/*
 * Creates or edits one alarm and keeps its weekday child alarms in step. Three wheels choose a
 * period, an hour from 1 to 12 and a minute, and their listeners keep the fields hour (1..24,
 * where 24 is midnight) and minute current. onCreate loads a passed-in alarm and its child rows,
 * linked by parentId, or builds a fresh default alarm. Repeat days are edited in
 * AlarmClockRepeatActivity and come back through onActivityResult. Saving stores the parent,
 * schedules a one-shot alarm if it does not repeat, then updates or creates seven children and
 * schedules the open ones. Deleting cancels and removes the parent and its children.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.AlarmClockItem_Table;
import com.bellevio.weather.mvp.ui.view.custom.AlarmClockDeleteDialog;
import com.wx.wheelview.widget.WheelView;

import app.util.ListUtils;

import wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.account.AlarmClockScheduler;
import app.weather.text.DatabaseHelper;

public class AlarmClockSettingActivity extends BaseKpAdActivity {

    private ImageView backButton;
    private TextView titleView;
    private TextView saveText;
    private WheelView periodWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private RelativeLayout repeatLayout;
    private RelativeLayout vibrationLayout;
    private TextView deleteText;
    private TextView repeatDescText;
    private ImageView vibrationIcon;

    private AlarmClockItem alarmItem;
    /**
     * Child alarms, one per weekday, loaded only when an existing alarm was passed in. They stay
     * null for a new alarm.
     */
    private List<AlarmClockItem> childItems;

    /**
     * hour runs 1..24 so it maps directly onto the wheels: 1..12 sit in period 0 and 13..24 in
     * period 1, with 24 shown as 12 and meaning midnight. The defaults are replaced by refreshUi
     * once an alarm is loaded.
     */
    private int hour = 7;
    private int minute = 30;
    private int periodIndex = 0;

    /**
     * The labels "1".."12" sit at positions 0..11, so a wheel position plus one is the hour shown.
     */
    private List<String> buildHourList() {
        List<String> result = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            result.add(i + "");
        }
        return result;
    }

    private List<String> buildPeriodList() {
        return Arrays.asList("上午", "下午");
    }

    /**
     * Minutes are zero-padded to two digits at positions 0..59, so the selected position equals
     * the minute value. onMinuteSelected and refreshUi rely on this.
     */
    private ArrayList<String> buildMinuteList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                result.add("0" + i);
            else
                result.add(i + "");
        }
        return result;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);

        saveText = findViewById(R.id.tv_save);
        repeatLayout = findViewById(R.id.rl_repeat);
        vibrationLayout = findViewById(R.id.rl_vibration);
        deleteText = findViewById(R.id.tv_delete);
        repeatDescText = findViewById(R.id.tv_repeat_desc);
        vibrationIcon = findViewById(R.id.iv_vibration);
        // The title and the delete button depend on whether an alarm was passed in. This runs
        // before onCreate builds a default item, so a new alarm never shows delete.
        if (alarmItem == null) {
            titleView.setText("新建闹钟");
            deleteText.setVisibility(View.GONE);
        } else {
            titleView.setText("设置闹钟");
            deleteText.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(view -> this.onBackClick(view));

        // One style object is shared by all three wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.e = getResources().getColor(R.color.kpf2);
        style.d = getResources().getColor(R.color.kpf8);
        style.g = 17;
        style.a = getResources().getColor(R.color.kpx26);
        style.b = getResources().getColor(R.color.kpx14);

        periodWheel = findViewById(R.id.wv_period);
        periodWheel.setWheelAdapter(new WheelAdapter<>(this));
        periodWheel.setSkin(WheelView.Skin.Holo);
        periodWheel.setWheelData(buildPeriodList());
        periodWheel.setWheelSize(5);
        periodWheel.setStyle(style);
        periodWheel.setOnWheelItemSelectedListener((position, o) -> this.onPeriodSelected(position, o));

        hourWheel = findViewById(R.id.wv_hour);
        hourWheel.setWheelAdapter(new WheelAdapter<>(this));
        hourWheel.setSkin(WheelView.Skin.Holo);
        hourWheel.setWheelData(buildHourList());
        hourWheel.setWheelSize(5);
        // The hour and minute wheels wrap around. The period wheel does not, since it has only two
        // entries.
        hourWheel.setLoop(true);
        hourWheel.setStyle(style);
        periodWheel.setStyle(style);
        hourWheel.setOnWheelItemSelectedListener((position, o) -> this.onHourSelected(position, o));

        minuteWheel = findViewById(R.id.wv_minute);
        minuteWheel.setWheelAdapter(new WheelAdapter<>(this));
        minuteWheel.setSkin(WheelView.Skin.Holo);
        minuteWheel.setWheelData(buildMinuteList());
        minuteWheel.setWheelSize(5);
        minuteWheel.setStyle(style);
        minuteWheel.setLoop(true);
        minuteWheel.setOnWheelItemSelectedListener((position, o) -> this.onMinuteSelected(position, o));

        repeatLayout.setOnClickListener(view -> this.onRepeatClick(view));
        vibrationLayout.setOnClickListener(view -> this.onVibrationClick(view));
        deleteText.setOnClickListener(view -> this.onDeleteClick(view));
        saveText.setOnClickListener(view -> this.onSaveClick(view));
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onPeriodSelected(int position, Object o) {
        periodIndex = position;
        // (hour - 1) % 12 recovers the hour wheel's position, and the new period is then added.
        // For example, hour 19 switched to period 0 gives 18 % 12 = 6, plus 1, so 7. Hour 7
        // switched to period 1 gives 6 + 12 + 1 = 19.
        hour = (hour - 1) % 12 + 12 * periodIndex + 1;
    }

    private void onHourSelected(int position, Object o) {
        // Position 0..11 maps to 1..12, plus 12 for the second period. For example, position 6 in
        // period 1 gives 6 + 12 + 1 = 19. Changing only the period recomputes hour in
        // onPeriodSelected.
        hour = position + 12 * periodIndex + 1;
    }

    private void onMinuteSelected(int position, Object o) {
        minute = position;
    }

    private void onRepeatClick(View view) {
        // The result returns through onActivityResult with request code 106.
        AlarmClockRepeatActivity.start(this, alarmItem);
    }

    private void onVibrationClick(View view) {
        // The toggle changes only the in-memory item and its icon. It is persisted only when the
        // alarm is saved.
        alarmItem.setVibrationSwitch(!alarmItem.isVibrationSwitch());
        if (alarmItem.isVibrationSwitch()) {
            vibrationIcon.setImageResource(R.mipmap.clock_item_vibration_on);
        } else {
            vibrationIcon.setImageResource(R.mipmap.clock_item_vibration_off);
        }
    }

    /**
     * Pending alarms are cancelled before the rows are deleted: first the parent, then only those
     * children still open. childItems is set here because the delete button is visible only for an
     * alarm that was passed in, and onCreate queried its children.
     */
    private void onDeleteConfirm(View view) {
        AlarmClockScheduler.cancelAlarm(this, alarmItem.getId());
        for (AlarmClockItem item : childItems) {
            if (item.isOpen()) {
                AlarmClockScheduler.cancelAlarm(this, item.getId());
            }
        }
        DatabaseHelper.getInstance().delete(alarmItem);
        DatabaseHelper.getInstance().deleteAll(childItems);
        this.finish();
    }

    private void onDeleteClick(View view) {
        AlarmClockDeleteDialog dialog = new AlarmClockDeleteDialog();
        dialog.setConfirmListener(view1 -> this.onDeleteConfirm(view1));
        dialog.showDialog(this);
    }

    private void onSaveClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // Today's date with the wheel's hour and minute and seconds set to zero. An hour of 24
        // rolls over to midnight at the start of the next day in a lenient Calendar.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        alarmItem.setTimestamp(calendar.getTimeInMillis());

        // A positive id means the alarm was saved before, so its pending alarm is cancelled before
        // it is rescheduled below.
        if (alarmItem.getId() > 0)
            AlarmClockScheduler.cancelAlarm(this, alarmItem.getId());
        DatabaseHelper.getInstance().save(alarmItem);
        // A one-shot alarm fires today if the chosen time is still ahead, otherwise tomorrow. For
        // example, at 08:15 a choice of 08:20 fires today, while 08:10 or 08:15 moves to tomorrow.
        // The adjusted timestamp is saved again before scheduling, with type 0.
        if (!alarmItem.isRepeat() && alarmItem.isOpen()) {
            Calendar alarmTime = Calendar.getInstance();
            Calendar currentTime = Calendar.getInstance();
            alarmTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
            if (hour > currentTime.get(Calendar.HOUR_OF_DAY) || (hour == currentTime.get(Calendar.HOUR_OF_DAY) && minute > currentTime.get(Calendar.MINUTE))) {
            } else {
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            alarmItem.setTimestamp(alarmTime.getTimeInMillis());
            DatabaseHelper.getInstance().save(alarmItem);
            AlarmClockScheduler.setAlarm(this, 0, alarmTime.getTimeInMillis(), alarmItem.getId());
        }

        // For existing children, the counter i (1 = Monday to 7 = Sunday) decides which day each
        // child stands for, not the child's own flag, so the order of the queried list sets the
        // mapping. Each child is cancelled if open, given a fresh time from nextAlarmTime, and
        // reopened according to the parent's flag for that day.
        if (ListUtils.isNotEmpty(childItems)) {
            int i = 1;
            for (AlarmClockItem alarmClockItem : childItems) {
                if (alarmClockItem.isOpen()) {
                    AlarmClockScheduler.cancelAlarm(this, alarmClockItem.getId());
                }
                alarmClockItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(i, alarmItem.getTimestamp()));
                boolean dayOpen = false;
                switch (i) {
                    case 1:
                        dayOpen = alarmItem.isMondaySelect();
                        break;
                    case 2:
                        dayOpen = alarmItem.isTuesdaySelect();
                        break;
                    case 3:
                        dayOpen = alarmItem.isWednesdaySelect();
                        break;
                    case 4:
                        dayOpen = alarmItem.isThursdaySelect();
                        break;
                    case 5:
                        dayOpen = alarmItem.isFridaySelect();
                        break;
                    case 6:
                        dayOpen = alarmItem.isSaturdaySelect();
                        break;
                    case 7:
                        dayOpen = alarmItem.isSundaySelect();
                        break;
                }
                i += 1;
                alarmClockItem.setOpen(dayOpen);
                // A child is scheduled, with type 1, only when both the parent and that day are
                // open. It is saved either way, so a closed day keeps its row.
                if (alarmItem.isOpen() && alarmClockItem.isOpen()) {
                    AlarmClockScheduler.setAlarm(this, 1, alarmClockItem.getTimestamp(), alarmClockItem.getId());
                }
                DatabaseHelper.getInstance().save(alarmClockItem);
            }
        } else {
            // The first save of an alarm with no children creates seven children. Each gets its
            // own weekday flag, the parent's id and an open state copied from the parent's
            // selection for that day. They take alarmItem.getId() after the parent was saved
            // above.
            AlarmClockItem mondayAlarm = new AlarmClockItem();
            mondayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(1, alarmItem.getTimestamp()));
            mondayAlarm.setParentId(alarmItem.getId());
            mondayAlarm.setMondaySelect(true);
            mondayAlarm.setOpen(alarmItem.isMondaySelect());
            DatabaseHelper.getInstance().save(mondayAlarm);

            AlarmClockItem tuesdayAlarm = new AlarmClockItem();
            tuesdayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(2, alarmItem.getTimestamp()));
            tuesdayAlarm.setParentId(alarmItem.getId());
            tuesdayAlarm.setTuesdaySelect(true);
            tuesdayAlarm.setOpen(alarmItem.isTuesdaySelect());
            DatabaseHelper.getInstance().save(tuesdayAlarm);

            AlarmClockItem wednesdayAlarm = new AlarmClockItem();
            wednesdayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(3, alarmItem.getTimestamp()));
            wednesdayAlarm.setParentId(alarmItem.getId());
            wednesdayAlarm.setWednesdaySelect(true);
            wednesdayAlarm.setOpen(alarmItem.isWednesdaySelect());
            DatabaseHelper.getInstance().save(wednesdayAlarm);

            AlarmClockItem thursdayAlarm = new AlarmClockItem();
            thursdayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(4, alarmItem.getTimestamp()));
            thursdayAlarm.setParentId(alarmItem.getId());
            thursdayAlarm.setThursdaySelect(true);
            thursdayAlarm.setOpen(alarmItem.isThursdaySelect());
            DatabaseHelper.getInstance().save(thursdayAlarm);

            AlarmClockItem fridayAlarm = new AlarmClockItem();
            fridayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(5, alarmItem.getTimestamp()));
            fridayAlarm.setParentId(alarmItem.getId());
            fridayAlarm.setFridaySelect(true);
            fridayAlarm.setOpen(alarmItem.isFridaySelect());
            DatabaseHelper.getInstance().save(fridayAlarm);

            AlarmClockItem saturdayAlarm = new AlarmClockItem();
            saturdayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(6, alarmItem.getTimestamp()));
            saturdayAlarm.setParentId(alarmItem.getId());
            saturdayAlarm.setSaturdaySelect(true);
            saturdayAlarm.setOpen(alarmItem.isSaturdaySelect());
            DatabaseHelper.getInstance().save(saturdayAlarm);

            AlarmClockItem sundayAlarm = new AlarmClockItem();
            sundayAlarm.setTimestamp(AlarmClockScheduler.nextAlarmTime(7, alarmItem.getTimestamp()));
            sundayAlarm.setParentId(alarmItem.getId());
            sundayAlarm.setSundaySelect(true);
            sundayAlarm.setOpen(alarmItem.isSundaySelect());
            DatabaseHelper.getInstance().save(sundayAlarm);
            // Scheduling runs after all seven children are saved, and only for open days of an
            // open parent, as in the branch above.
            for (AlarmClockItem alarmClockItem : Arrays.asList(mondayAlarm, tuesdayAlarm, wednesdayAlarm, thursdayAlarm, fridayAlarm, saturdayAlarm, sundayAlarm)) {
                if (alarmItem.isOpen() && alarmClockItem.isOpen()) {
                    AlarmClockScheduler.setAlarm(this, 1, alarmClockItem.getTimestamp(), alarmClockItem.getId());
                }
            }
        }
        this.finish();
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. Any
     * exception while launching is swallowed.
     */
    public static void start(Context context, AlarmClockItem alarmClockItem) {
        try {
            Intent intent = new Intent(context, AlarmClockSettingActivity.class);
            intent.putExtra("trans_data", alarmClockItem);
            if (!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Turns the alarm's timestamp back into wheel positions. Hour 0 becomes 24, so midnight lands
     * in period 1 at position 11 ("12"), while noon stays in period 0 at position 11. For example,
     * 19:05 selects period 1, hour position 6 and minute 5. The repeat text and vibration icon are
     * refreshed here as well.
     */
    private void refreshUi() {
        if (alarmItem == null) return;
        repeatDescText.setText(alarmItem.getSelectDayDesc());
        if (alarmItem.isVibrationSwitch()) {
            vibrationIcon.setImageResource(R.mipmap.clock_item_vibration_on);
        } else {
            vibrationIcon.setImageResource(R.mipmap.clock_item_vibration_off);
        }
        Date time = TimeUtils.millis2Date(alarmItem.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        hour = hour == 0 ? 24 : hour;
        if (hour > 12) {
            periodWheel.setSelection(1);
            hourWheel.setSelection(hour - 13);
            minuteWheel.setSelection(minute);
        } else {
            periodWheel.setSelection(0);
            hourWheel.setSelection(hour - 1);
            minuteWheel.setSelection(minute);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the repeat screen's request code is handled, and only on RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 106) {
            if (data != null) {
                // The returned item replaces alarmItem. It carries the timestamp sent before the
                // wheels were last moved, so the current hour and minute are written into it. hour
                // % 24 turns 24 back into 0 because HOUR_OF_DAY only accepts 0..23. refreshUi then
                // resyncs the wheels and the repeat text.
                alarmItem = (AlarmClockItem) data.getSerializableExtra("trans_data");
                if (alarmItem != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(alarmItem.getTimestamp());
                    calendar.set(Calendar.HOUR_OF_DAY, hour % 24);
                    calendar.set(Calendar.MINUTE, minute);
                    alarmItem.setTimestamp(calendar.getTimeInMillis());
                }
                refreshUi();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_clock_setting);
        if (getIntent() != null) {
            alarmItem = (AlarmClockItem) getIntent().getSerializableExtra("trans_data");
        }
        // initViews must run before alarmItem is defaulted below, since it decides the title and
        // delete visibility from whether alarmItem is null.
        initViews();

        // A new alarm starts open, marked as a parent, with vibration on and set to the current
        // minute with seconds zeroed. No children are loaded, so saving creates them.
        if (alarmItem == null) {
            alarmItem = new AlarmClockItem();
            alarmItem.setOpen(true);
            alarmItem.setParentItem(true);
            alarmItem.setVibrationSwitch(true);
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
            alarmItem.setTimestamp(calendar.getTimeInMillis());
        } else {
            childItems = DatabaseHelper.getInstance().queryList(AlarmClockItem.class, AlarmClockItem_Table.parentId.eq(alarmItem.getId()));
        }
        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

}
