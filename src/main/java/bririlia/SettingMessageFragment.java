/*
 * Shows eight notification switches, each backed by a SettingItem row keyed m_rain, m_night and so
 * on, with "1" meaning on. onCreateView binds the icons first. loadSettings then reads each row,
 * creates and saves any missing row with its default ("0" for m_night, "1" for the other seven)
 * and sets the icon. Every click goes through onClick to toggleSetting, which flips the value,
 * swaps the icon and saves the row. Switching the alarm off first asks for confirmation in a
 * two-button dialog.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.mvp.ui.view.custom.CommonTwoButtonDialog;

import util.Analytics;
import app.weather.text.DatabaseHelper;

public class SettingMessageFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageView rainIcon;
    private ImageView nightIcon;
    private ImageView dayNightIcon;
    private ImageView alarmIcon;
    private ImageView weatherNewsIcon;
    private ImageView todayMostIcon;
    private ImageView newsIcon;
    private ImageView remindIcon;

    /**
     * Filled by loadSettings and held for the fragment's life; toggleSetting changes these objects
     * in place, so each field keeps matching its saved value.
     */
    private SettingItem rainSetting;
    private SettingItem nightSetting;
    private SettingItem dayNightSetting;
    private SettingItem alarmSetting;
    private SettingItem weatherNewsSetting;
    private SettingItem todayMostSetting;
    private SettingItem newsSetting;
    private SettingItem remindSetting;

    private void loadSettings() {
        rainSetting = SettingItem.getByKey("m_rain");
        nightSetting = SettingItem.getByKey("m_night");
        dayNightSetting = SettingItem.getByKey("m_day_and_night");
        alarmSetting = SettingItem.getByKey("m_alarm");
        weatherNewsSetting = SettingItem.getByKey("m_weather_news");
        todayMostSetting = SettingItem.getByKey("m_today_most");
        newsSetting = SettingItem.getByKey("m_news");
        remindSetting = SettingItem.getByKey("m_remind");

        rainSetting = initSwitch(rainSetting, rainIcon, "m_rain", "1");
        nightSetting = initSwitch(nightSetting, nightIcon, "m_night", "0");
        dayNightSetting = initSwitch(dayNightSetting, dayNightIcon, "m_day_and_night", "1");
        alarmSetting = initSwitch(alarmSetting, alarmIcon, "m_alarm", "1");
        weatherNewsSetting = initSwitch(weatherNewsSetting, weatherNewsIcon, "m_weather_news", "1");
        todayMostSetting = initSwitch(todayMostSetting, todayMostIcon, "m_today_most", "1");
        newsSetting = initSwitch(newsSetting, newsIcon, "m_news", "1");
        remindSetting = initSwitch(remindSetting, remindIcon, "m_remind", "1");
    }

    /**
     * Returns the stored item, or a new item with defaultVal that is saved before returning, then
     * sets the icon from getValue with the same default. Example: no m_night row yields a saved
     * row with "0", and the icon shows off.
     */
    private SettingItem initSwitch(SettingItem settingItem, ImageView imageView, String key, String defaultVal) {
        if (settingItem == null) {
            settingItem = new SettingItem();
            settingItem.setKey(key);
            settingItem.setValue(defaultVal);
            DatabaseHelper helper = DatabaseHelper.getInstance();
            helper.save(settingItem);
        }

        String value = settingItem.getValue(defaultVal);
        if ("1".equals(value)) {
            imageView.setImageResource(R.drawable.boolean_system_on);
        } else {
            imageView.setImageResource(R.drawable.boolean_system_off);
        }
        return settingItem;
    }

    /**
     * Registers this fragment as the one click listener for all eight icons; onClick tells them
     * apart by view id.
     */
    private void bindViews(View view) {
        rainIcon = (ImageView) view.findViewById(R.id.iv_rain_icon);
        nightIcon = (ImageView) view.findViewById(R.id.iv_night_icon);
        dayNightIcon = (ImageView) view.findViewById(R.id.iv_day_night_icon);
        alarmIcon = (ImageView) view.findViewById(R.id.iv_alarm_icon);
        weatherNewsIcon = (ImageView) view.findViewById(R.id.iv_weather_news_icon);
        todayMostIcon = (ImageView) view.findViewById(R.id.iv_today_most_icon);
        newsIcon = (ImageView) rootView.findViewById(R.id.news_lay);
        remindIcon = (ImageView) rootView.findViewById(R.id.remind_lay);

        rainIcon.setOnClickListener(this);
        nightIcon.setOnClickListener(this);
        dayNightIcon.setOnClickListener(this);
        alarmIcon.setOnClickListener(this);
        weatherNewsIcon.setOnClickListener(this);
        todayMostIcon.setOnClickListener(this);
        newsIcon.setOnClickListener(this);
        remindIcon.setOnClickListener(this);
    }

    /**
     * Only the on-to-off direction asks first. With value "1" the dialog's confirm button toggles
     * the setting and dismisses the dialog, and the second listener passed is null. Any other
     * value toggles straight away.
     */
    private void onAlarmClick() {
        if (alarmSetting == null) {
            alarmSetting = new SettingItem();
            alarmSetting.setKey("m_alarm");
            alarmSetting.setValue("1");
        }

        String value = alarmSetting.getValue("1");
        if ("1".equals(value)) {
            CommonTwoButtonDialog dialog = new CommonTwoButtonDialog();
            dialog.setParams("", this.getResources().getString(R.string.feng_rain_notify_content), "",
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSetting(alarmSetting, alarmIcon, "m_alarm", "1");
                            dialog.dismiss();
                        }
                    }, null, this.getClass().getSimpleName());
            dialog.showDialog(getActivity());
        } else {
            toggleSetting(alarmSetting, alarmIcon, "m_alarm", "1");
        }
    }

    /**
     * Flips between "1" and "0", and any value other than "1" counts as off and becomes "1". A
     * null item is replaced by a new local one that is saved but not stored back into the caller's
     * field.
     */
    private void toggleSetting(SettingItem settingItem, ImageView imageView, String key, String defaultVal) {
        if (settingItem == null) {
            settingItem = new SettingItem();
            settingItem.setKey(key);
            settingItem.setValue(defaultVal);
        }

        String value = settingItem.getValue(defaultVal);
        if ("1".equals(value)) {
            imageView.setImageResource(R.drawable.boolean_system_off);
            settingItem.setValue("0");
        } else {
            imageView.setImageResource(R.drawable.boolean_system_on);
            settingItem.setValue("1");
        }
        DatabaseHelper helper = DatabaseHelper.getInstance();
        helper.save(settingItem);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Ids are matched in a fixed chain; a view whose id matches none of them is ignored.
        if (id == R.id.iv_rain_icon) {
            toggleSetting(rainSetting, rainIcon, "m_rain", "1");
        } else if (id == R.id.iv_night_icon) {
            toggleSetting(nightSetting, nightIcon, "m_night", "0");
        } else if (id == R.id.iv_day_night_icon) {
            toggleSetting(dayNightSetting, dayNightIcon, "m_day_and_night", "1");
        } else if (id == R.id.iv_alarm_icon) {
            onAlarmClick();
        } else if (id == R.id.iv_weather_news_icon) {
            toggleSetting(weatherNewsSetting, weatherNewsIcon, "m_weather_news", "1");
        } else if (id == R.id.iv_today_most_icon) {
            toggleSetting(todayMostSetting, todayMostIcon, "m_today_most", "1");
        } else if (id == R.id.news_lay) {
            toggleSetting(newsSetting, newsIcon, "m_news", "1");
        } else if (id == R.id.remind_lay) {
            toggleSetting(remindSetting, remindIcon, "m_remind", "1");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_message_fragment, container, false);
        // bindViews must run before loadSettings, because initSwitch sets images on the icons that
        // bindViews looks up.
        bindViews(rootView);
        loadSettings();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("settingMessageFragment");
    }
}
