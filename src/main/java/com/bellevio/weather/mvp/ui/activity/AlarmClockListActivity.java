/*
 * Lists the user's alarm clocks and holds the master "of-the-clock" switch and its repeat
 * interval. onCreate binds the views, and each onResume reloads the parent alarm items from the
 * database and calls loadSettings. loadSettings seeds one default weekday alarm the first time,
 * fills the adapter, and reads or creates the interval setting. The master switch is persisted as
 * SettingItem "m_clock" with "1" for on and "0" for off. Turning it on cancels and re-schedules
 * the of-the-clock alarm through AlarmClockScheduler using the interval stored under
 * "m_clock_interval".
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.AlarmClockItem_Table;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.mvp.ui.adapter.AlarmClockAdapter;
import com.bellevio.weather.mvp.ui.view.custom.TimeIntervalPickerDialog;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import app.account.AlarmClockScheduler;
import util.Analytics;
import app.util.DateUtils;
import app.util.ListUtils;
import util.StringUtils;
import app.view.AlarmClockListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlarmClockListActivity extends BaseTitleActivity implements View.OnClickListener, AlarmClockListView {

    private ImageView alarmSwitch;
    private RecyclerView alarmList;
    private AlarmClockListView listener = null;
    private AlarmClockAdapter alarmAdapter;
    private SettingItem alarmSetting;

    private ConstraintLayout emptyLayout;
    private ConstraintLayout weekdayLayout;
    private ConstraintLayout weekendLayout;
    private TextView intervalText;
    private ConstraintLayout intervalLayout;
    private LinearLayout bottomLayout;

    private SettingItem intervalSetting;
    private Button leftButton;
    private Button middleButton;
    private Button rightButton;
    private LinearLayout emptyHint;

    /**
     * true表示被关闭，false表示打开
     */
    private boolean firstSectionHidden;
    private boolean secondSectionHidden;

    private    List<AlarmClockItem> alarmItems = new ArrayList<>();


    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context
     * such as a service or receiver. Any failure to start is swallowed.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, AlarmClockListActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, once, because onResume and loadSettings run after this and already
        // need alarmList, intervalText and the section layouts.
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_clock_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onEvent("inClock");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white).autoDarkModeEnable(true).init();
        // Only parent items (isParentItem true) are listed; the per-day child items created with
        // them are stored but not shown here. The list is re-queried on every resume, so changes
        // made in AlarmClockSettingActivity show up on return.
        alarmItems = DatabaseHelper.getInstance().queryList(AlarmClockItem.class, AlarmClockItem_Table.isParentItem.eq(true));
        loadSettings();
    }

    @Override
    public void bindViews() {
        // List of alarm clocks 闹钟列表
        alarmList = (RecyclerView) findViewById(R.id.alarm_list);
        // Title bar 标题栏
        initTitleBar();
        // Master switch 总开关
        alarmSwitch = (ImageView) findViewById(R.id.alarm_switch);
        intervalText = findViewById(R.id.interval_text);
        intervalLayout = (ConstraintLayout) findViewById(R.id.interval_setting_layout);
        intervalLayout.setOnClickListener(this);

        // The switch setting is created with value "0" (off) on first use, so later code can read
        // alarmSetting without a null check.
        alarmSetting = SettingItem.getByKey("m_clock");
        if(alarmSetting==null){
            alarmSetting = new SettingItem();
            alarmSetting.setKey("m_clock");
            alarmSetting.setValue("0");
            DatabaseHelper.getInstance().save(alarmSetting);
        }
        if ("1".equals(alarmSetting.getValue())) {
            alarmSwitch.setImageResource(R.drawable.ic_alarm_clock_switch_on);
        } else {
            alarmSwitch.setImageResource(R.drawable.ic_alarm_clock_switch_off);
        }
        alarmSwitch.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // First section 第一区域
        weekdayLayout = (ConstraintLayout) findViewById(R.id.weekday_section);
        // Second section 第二区域
        weekendLayout = (ConstraintLayout) findViewById(R.id.weekend_section);
        // Third section 第三区域
        emptyLayout = (ConstraintLayout) findViewById(R.id.empty_section);

        leftButton = findViewById(R.id.btn_refresh);
        middleButton = findViewById(R.id.btn_apply);
        rightButton = findViewById(R.id.btn_exit);
        emptyHint = findViewById(R.id.empty_hint);

        leftButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_switch:
                // "1" means the switch is on, so a tap turns it off and cancels the alarm; any
                // other value turns it on and schedules.
                String value = alarmSetting != null ? alarmSetting.getValue() : "1";
                if (alarmSetting == null) {
                    alarmSetting = new SettingItem();
                    alarmSetting.setKey("m_clock");
                }
                if ("1".equals(value)) {
                    alarmSwitch.setImageResource(R.drawable.ic_alarm_clock_switch_off);
                    alarmSetting.setValue("0");
                    reportSwitchEvent("off");
                    cancelAlarmClock();
                } else {
                    alarmSwitch.setImageResource(R.drawable.ic_alarm_clock_switch_on);
                    alarmSetting.setValue("1");
                    reportSwitchEvent("open");
                    // Master switch on, schedule alarm 总闹钟开启，调度闹钟
                    int interval = 1;
                    if (intervalSetting != null) {
                        // The interval falls back to 1 when no setting is loaded, and 1 is also
                        // passed as the parse default. For example, a stored "3" schedules with a
                        // 3-hour interval.
                        interval = StringUtils.parseInt(intervalSetting.getValue(), 1);
                    }
                    scheduleAlarm(interval);
                    refreshAlarms();
                }
                // The new value is saved after either branch, so the persisted state always
                // matches the icon that was just set.
                DatabaseHelper.getInstance().save(alarmSetting);
                break;
            // All three bottom buttons run the same refreshAlarms call.
            case R.id.btn_refresh:
            case R.id.btn_apply:
            case R.id.btn_exit:
                refreshAlarms();
                break;
            case R.id.interval_setting_layout:
                openIntervalSetting();
                break;
        }
    }

    private void cancelAlarmClock() {
        AlarmClockScheduler.cancelOfTheClockAlarm(this);
    }

    private void refreshAlarms() {
    }

    private void editAlarmItem(int selectId, AlarmClockItem alarmClockItem) {
        AlarmClockSettingActivity.start(this, alarmClockItem);
    }



    private void onAlarmSwitchChanged(int isOpen, boolean isCheck) {
        if (isCheck) {
            refreshAlarms();
        }
    }

    private void openNewAlarm(View view) {
        AlarmClockSettingActivity.start(this, null);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.alarm_clock_set);
    }

    private void openIntervalSetting() {
        // The extra tells SettingItemsActivity which settings page to open. The interval chosen
        // there is read back from "m_clock_interval" by loadSettings on the next onResume.
        Intent intent = new Intent(this, SettingItemsActivity.class);
        intent.putExtra("settingItemFragment", "settingAlarmClockInterval");
        startActivity(intent);

    }

    private void setAlarmData(List<AlarmClockItem> items) {
        // The adapter and layout manager are created on the first call only; later calls swap in
        // the new list and notify a full data change.
        if (alarmAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            alarmAdapter = new AlarmClockAdapter(this);
            alarmAdapter.setItems(items);
            alarmList.setLayoutManager(layoutManager);
            alarmList.setAdapter(alarmAdapter);
            alarmAdapter.setItemClickListener(this::editAlarmItem);
            alarmAdapter.setSwitchListener(this::onAlarmSwitchChanged);
        } else {
            alarmAdapter.setItems(items);
            alarmAdapter.notifyDataSetChanged();
        }
        // The empty hint is shown exactly when the list has no items.
        if(ListUtils.isNotEmpty(items)){
            emptyHint.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
        }

    }

    private void reportSwitchEvent(String value) {
        HashMap<String, String> eventParam = new HashMap<>();
        eventParam.put("s", value);
        Analytics.onEvent("setOfTheClock", eventParam);
    }

    private TimeIntervalPickerDialog.IntervalSelectListener intervalListener = new TimeIntervalPickerDialog.IntervalSelectListener() {
        @Override
        public void onIntervalSelected(int hour) {
            // The stored setting is reloaded by key before it is updated, so a missing row is
            // created and an existing one overwritten with the chosen hour.
            intervalSetting = SettingItem.getByKey("m_clock_interval");
            if (intervalSetting == null) {
                intervalSetting = new SettingItem();
                intervalSetting.setKey("m_clock_interval");
                intervalSetting.setValue(hour + "");
                DatabaseHelper.getInstance().save(intervalSetting);
            } else {
                intervalSetting.setValue(hour + "");
                DatabaseHelper.getInstance().save(intervalSetting);
            }
        }
    };

    private void createDefaultAlarms() {
        // The preference is set first, so the defaults are created at most once even if the user
        // later deletes every alarm.
        PreferenceUtils.putBoolean(this, "confDefaultAlarmClock", true);
        // default alarm at 7:30 today
        Calendar now = Calendar.getInstance();
        // Sets today's date at 07:30:00. Calendar.set with these six fields leaves the
        // milliseconds from getInstance unchanged.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 7, 30, 0);
        AlarmClockItem item = new AlarmClockItem();
        item.setTimestamp(now.getTimeInMillis());
        item.setOpen(false);
        // The parent is closed and selects Monday to Friday; it is the only item added to
        // alarmItems, which matches the parent-only query in onResume.
        item.setParentItem(true);
        item.setMondaySelect(true);
        item.setTuesdaySelect(true);
        item.setWednesdaySelect(true);
        item.setThursdaySelect(true);
        item.setFridaySelect(true);
        item.setSaturdaySelect(false);
        item.setSundaySelect(false);
        DatabaseHelper.getInstance().save(item);
        alarmItems.add(item);

        // one child item per weekday
        AlarmClockItem dailyItem = null;
        long timestamp = now.getTimeInMillis();
        // The parent is saved before its id is read, and each child points to that id.
        int parentId = item.getId();
        dailyItem = new AlarmClockItem();
        // Children are created for day indexes 1 to 7, each from the same 07:30 base time and with
        // one weekday flag set. Monday to Friday are open and Saturday and Sunday closed,
        // mirroring the parent's selected days.
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(1, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setMondaySelect(true);
        dailyItem.setOpen(true);
        DatabaseHelper.getInstance().save(dailyItem);


        dailyItem = new AlarmClockItem();
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(2, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setTuesdaySelect(true);
        dailyItem.setOpen(true);
        DatabaseHelper.getInstance().save(dailyItem);

        dailyItem = new AlarmClockItem();
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(3, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setWednesdaySelect(true);
        dailyItem.setOpen(true);
        DatabaseHelper.getInstance().save(dailyItem);

        dailyItem = new AlarmClockItem();
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(4, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setThursdaySelect(true);
        dailyItem.setOpen(true);
        DatabaseHelper.getInstance().save(dailyItem);

        dailyItem = new AlarmClockItem();
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(5, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setFridaySelect(true);
        dailyItem.setOpen(true);
        DatabaseHelper.getInstance().save(dailyItem);

        dailyItem = new AlarmClockItem();
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(6, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setSaturdaySelect(true);
        dailyItem.setOpen(false);
        DatabaseHelper.getInstance().save(dailyItem);

        dailyItem = new AlarmClockItem();
        dailyItem.setTimestamp(AlarmClockScheduler.nextAlarmTime(7, timestamp));
        dailyItem.setParentId(parentId);
        dailyItem.setSundaySelect(true);
        dailyItem.setOpen(false);
        DatabaseHelper.getInstance().save(dailyItem);

        // This fills the adapter, and loadSettings calls setAlarmData again right after, which
        // takes the notify branch.
        setAlarmData(alarmItems);

        Analytics.onEvent("AddDefaultAlarmClock");
    }

    /**
     * Schedules the of-the-clock alarm
     * 创建闹钟
     *
     * @param hour interval setting
     */
    private void scheduleAlarm(int hour) {
        // cancel alarm first 闹钟调度之前先取消之前的闹钟
        AlarmClockScheduler.cancelOfTheClockAlarm(this);
        // set alarm  设置闹钟
        AlarmClockScheduler.setOfTheClockAlarm(this, 1, DateUtils.getNextWorkTimeMillis(hour), hour);
    }

    private void initTitleBar() {
        // Sets the title style and a right "new alarm" icon that opens AlarmClockSettingActivity
        // with no item, meaning a new alarm.
        setTitleStyle(102);
        setRightIcon(R.drawable.ic_alarm_clock_new);
        setRightViewClickListener(this::openNewAlarm);
    }

    /**
     * This method only hides sections and never shows them again; the bottom layout is hidden only
     * when both sections are hidden.
     */
    private void updateSectionVisibility() {
        // Update section visibility 更新区域可见性
        if (firstSectionHidden) {
            weekdayLayout.setVisibility(View.GONE);
        }
        if (secondSectionHidden) {
            weekendLayout.setVisibility(View.GONE);
        }
        if (firstSectionHidden && secondSectionHidden) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void loadSettings() {
        // Create default alarm clock 创建默认闹钟
        boolean hasDefaultAlarm = PreferenceUtils.getBoolean(this, "confDefaultAlarmClock", false);
        // Defaults are seeded only when the database holds no parent alarms and the seeding
        // preference is still false.
        if (ListUtils.isEmpty(alarmItems) && !hasDefaultAlarm) {
            createDefaultAlarms();
        }
        setAlarmData(alarmItems);


        // set interval
        intervalSetting = SettingItem.getByKey("m_clock_interval");
        // A missing interval is created and saved as "1", so the label and scheduling always have
        // a value.
        if (intervalSetting == null) {
            intervalSetting = new SettingItem();
            intervalSetting.setKey("m_clock_interval");
            intervalSetting.setValue("1");
            DatabaseHelper.getInstance().save(intervalSetting);
        }
        // The raw stored string is put into the alarm_try_again_num text; for example, "1" fills
        // the placeholder with 1.
        intervalText.setText(String.format(getResources().getString(R.string.alarm_try_again_num), intervalSetting.getValue()));


        updateSectionVisibility();

    }

}
