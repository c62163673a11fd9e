/*
 * Shows a single on/off icon for the m_corner setting, where "1" means on. Each click flips the
 * value, swaps the icon, saves the row and sends a setTempCorner event with s set to open or off.
 * If no row is stored yet, the icon keeps its layout image, and no row is created until the first
 * click.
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
import com.bellevio.weather.db.model.UserCity;

import java.util.HashMap;

import util.Analytics;
import app.weather.text.DatabaseHelper;

public class SettingCornerFragment extends Fragment {
    private View rootView;
    private ImageView cornerIcon;
    private SettingItem cornerSetting;

    private void toggleCorner(View view) {
        // With no stored row this default of "1" means the first click turns the setting off and
        // creates the row with key m_corner and value "0".
        String value = "1";
        if (cornerSetting != null) {
            value = cornerSetting.getValue();
        } else {
            cornerSetting = new SettingItem();
            cornerSetting.setKey("m_corner");
        }

        if ("1".equals(value)) {
            cornerIcon.setImageResource(R.drawable.boolean_system_off);
            cornerSetting.setValue("0");
            trackEvent("off");
        } else {
            cornerIcon.setImageResource(R.drawable.boolean_system_on);
            cornerSetting.setValue("1");
            // Called only when switching on, before the event is sent.
            UserCity.getSelectCity();
            trackEvent("open");
        }
        // Both branches reach this save, so every click writes the row.
        DatabaseHelper helper = DatabaseHelper.getInstance();
        helper.save(cornerSetting);
    }

    private void trackEvent(String settingStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("s", settingStatus );
        Analytics.onEvent("setTempCorner", map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_corner_fragment, container, false);
        cornerIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        cornerSetting = SettingItem.getByKey("m_corner");
        // With no stored row the icon keeps its layout image.
        if (cornerSetting != null) {
            if ("1".equals(cornerSetting.getValue())) {
                cornerIcon.setImageResource(R.drawable.boolean_system_on);
            } else {
                cornerIcon.setImageResource(R.drawable.boolean_system_off);
            }
        }
        cornerIcon.setOnClickListener(this::toggleCorner);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("settingCornerFragment");
    }
}
