/*
 * Shows one switch stored as the SettingItem keyed m_remind, where "1" means on and is also the
 * default. onCreateView only inflates the layout. The icon is found, wired and initialised in
 * onActivityCreated, which depends on rootView already being set. Each click flips the value,
 * shows a toast for the new state, swaps the icon and saves the row.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;

import app.weather.text.DatabaseHelper;

public class SettingRemindFragment extends Fragment {
    private View rootView;
    private ImageView remindIcon;
    private SettingItem remindSetting;

    /**
     * A missing row is created with defaultVal and saved before the icon is set, so the field is
     * non-null after onActivityCreated.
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

    private void onRemindClick(View view) {
        toggleSetting(remindSetting, remindIcon, "m_remind", "1");
    }

    /**
     * The toast and icon are chosen from the value before the flip, so a stored "1" produces the
     * off toast, the off icon and a saved "0".
     */
    private void toggleSetting(SettingItem settingItem, ImageView imageView, String key, String defaultVal) {
        if (settingItem == null) {
            settingItem = new SettingItem();
            settingItem.setKey(key);
            settingItem.setValue(defaultVal);
        }

        String value = settingItem.getValue(defaultVal);
        if ("1".equals(value)) {
            Toast.makeText(getActivity(), "个性化推送已关闭", Toast.LENGTH_SHORT).show();
            imageView.setImageResource(R.drawable.boolean_system_off);
            settingItem.setValue("0");
        } else {
            Toast.makeText(getActivity(), "个性化推送已开启", Toast.LENGTH_SHORT).show();
            imageView.setImageResource(R.drawable.boolean_system_on);
            settingItem.setValue("1");
        }
        DatabaseHelper helper = DatabaseHelper.getInstance();
        helper.save(settingItem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, so rootView is inflated.
        remindIcon = (ImageView) rootView.findViewById(R.id.iv_remind_icon);
        remindSetting = SettingItem.getByKey("m_remind");
        remindIcon.setOnClickListener(this::onRemindClick);
        // The stored item replaces the fetched one here, so later clicks toggle an item that
        // already exists in the database.
        remindSetting = initSwitch(remindSetting, remindIcon, "m_remind", "1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_remind_fragment, container, false);
        return rootView;
    }
}
