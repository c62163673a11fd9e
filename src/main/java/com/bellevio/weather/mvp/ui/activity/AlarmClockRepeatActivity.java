/*
 * Lets the user pick the weekdays an alarm repeats on and hands the edited alarm back to the
 * screen that opened it. The caller launches it through start with request code 106. onCreate
 * copies the item's seven weekday flags into a map keyed 1 (Monday) to 7 (Sunday) and gives that
 * map to the day adapter. The overridden finish reads the adapter's map back into the item and
 * sets it as the RESULT_OK result, so closing through the back icon returns the edited item.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.mvp.ui.adapter.AlarmClockDayAdapter;

import java.util.HashMap;

public class AlarmClockRepeatActivity extends AppCompatActivity {

    private ImageView backButton;

    private RecyclerView recyclerView;
    private AlarmClockDayAdapter dayAdapter;
    /**
     * Day map keyed 1 = Monday through 7 = Sunday. onCreate and finish must use the same
     * numbering, and finish replaces this field with the adapter's map.
     */
    private HashMap<Integer, Boolean> selectedDays = new HashMap<>();
    private AlarmClockItem alarmClockItem;

    /**
     * Request code 106 is the value AlarmClockSettingActivity checks in onActivityResult. The
     * "forResult" flag goes with the item, and any exception while launching is swallowed, so a
     * failed launch does nothing.
     */
    public static void start(Activity context, AlarmClockItem alarmClockItem) {
        try {
            Intent intent = new Intent(context, AlarmClockRepeatActivity.class);
            intent.putExtra("forResult", true);
            intent.putExtra("trans_data", alarmClockItem);
            context.startActivityForResult(intent, 106);
        } catch (Exception e) {
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The user's toggles are held by the adapter, so its current map is read back here rather
        // than the one built in onCreate.
        selectedDays = dayAdapter.getSelectedDays();
        alarmClockItem.setMondaySelect(selectedDays.get(1));
        alarmClockItem.setTuesdaySelect(selectedDays.get(2));
        alarmClockItem.setWednesdaySelect(selectedDays.get(3));
        alarmClockItem.setThursdaySelect(selectedDays.get(4));
        alarmClockItem.setFridaySelect(selectedDays.get(5));
        alarmClockItem.setSaturdaySelect(selectedDays.get(6));
        alarmClockItem.setSundaySelect(selectedDays.get(7));
        // Uses the same "trans_data" key the caller reads, so the caller gets the updated item in
        // place of the one it sent.
        intent.putExtra("trans_data", alarmClockItem);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_clock_repeat);

        alarmClockItem = (AlarmClockItem) getIntent().getSerializableExtra("trans_data");
        if (alarmClockItem == null) {
            // With no item passed in there is nothing to hand back, so the base finish() is used
            // instead of the override that reads dayAdapter and alarmClockItem.
            super.finish();
            return;
        }
        // Seeds the map from the incoming item, so days already chosen show as selected when the
        // list first draws.
        selectedDays.put(1, alarmClockItem.isMondaySelect());
        selectedDays.put(2, alarmClockItem.isTuesdaySelect());
        selectedDays.put(3, alarmClockItem.isWednesdaySelect());
        selectedDays.put(4, alarmClockItem.isThursdaySelect());
        selectedDays.put(5, alarmClockItem.isFridaySelect());
        selectedDays.put(6, alarmClockItem.isSaturdaySelect());
        selectedDays.put(7, alarmClockItem.isSundaySelect());

        recyclerView = this.findViewById(R.id.rv_repeat);
        backButton = this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> this.onBackClick(view));

        // The adapter is built once, given the seeded map, and attached with a vertical list
        // layout.
        if (dayAdapter == null) {
            dayAdapter = new AlarmClockDayAdapter(this);
            dayAdapter.setSelectedDays(selectedDays);
            recyclerView.setAdapter(dayAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status and navigation bar styling is reapplied on every resume.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

}
