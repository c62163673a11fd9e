package com.bellevio.weather.config;

import android.text.TextUtils;

import app.account.RemoteConfigLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Weather background themes from the remote config "sktq_dy_bg": a "themes" list of theme id,
 * name, cover picture, archive url and size. The download state of each item is kept by the
 * screens.
 */
public class ThemeConfig {
    /**
     * The getter returns this list itself, so changes callers make to progress or exists are seen
     * by everyone holding the config.
     */
    private final ArrayList<ThemeItem> themeInfoList = new ArrayList<>();

    /**
     * Returns null when the config was never fetched or does not parse.
     */
    public static ThemeConfig getConfig() {
        String json = RemoteConfigLoader.getConfig("sktq_dy_bg");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ThemeConfig config = new ThemeConfig();
            JSONArray themes = new JSONObject(json).optJSONArray("themes");
            // A config with no "themes" array gives an empty list, not null.
            for (int i = 0; themes != null && i < themes.length(); i++) {
                // An entry that is not an object throws, and the whole config then becomes null.
                JSONObject theme = themes.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                // optString gives an empty string for a missing field, so these fields are never
                // null when parsed.
                item.theme = theme.optString("theme");
                item.bgName = theme.optString("bgName");
                item.coverPic = theme.optString("coverPic");
                item.downUrl = theme.optString("downUrl");
                item.size = theme.optString("size");
                config.themeInfoList.add(item);
            }
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The theme used until the user picks one; the same name the theme manager falls back to.
     */
    public static String getDefaultTheme() {
        return "dynamic_bg_20211221";
    }

    public ArrayList<ThemeItem> getThemeInfoList() {
        return themeInfoList;
    }

    public static class ThemeItem {
        private String theme;
        private String bgName;
        private String coverPic;
        private String downUrl;
        private String size;
        /**
         * progress and exists are not read from the config. They start at 0 and false until the
         * screens set them.
         */
        private int progress;
        private boolean exists;

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getBgName() {
            return bgName;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getSize() {
            return size;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }
    }
}
