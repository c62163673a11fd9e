package common;

import com.bellevio.weather.db.model.SettingItem;

/**
 * The temperature corner setting ("m_corner"): on when the row holds "1" or when there is no row
 * yet, the same rule the setting page uses.
 */
public class TempCornerConfig {

    public static boolean isEnabled() {
        SettingItem item = SettingItem.getByKey(SettingItem.SETTING_KEY_CORNER);
        return item == null || "1".equals(item.getValue());
    }
}
