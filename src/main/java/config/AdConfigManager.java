package config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.RemoteConfigLoader;

/**
 * Ad ids and ad switches from the "sktq_ad_base_info" remote config: the app's own ad places under
 * "ad", each ad network's under "tt", "gdt" and "baidu", and a few plain values at the top. Before
 * the config was fetched (or when it does not parse) every id is "" and every switch is off.
 */
public class AdConfigManager {
    private static final String CONFIG_NAME = "sktq_ad_base_info";

    public static AdIds getAdConfig() {
        return new AdIds(part("ad"));
    }

    public static AdIds getTtConfig() {
        return new AdIds(part("tt"));
    }

    public static AdIds getGdtConfig() {
        return new AdIds(part("gdt"));
    }

    public static AdIds getBaiduConfig() {
        return new AdIds(part("baidu"));
    }

    /** Seconds an ad must play before its reward can be taken or the dialog closed. */
    public static int getAdMinPlayTime() {
        return config().optInt("minPlayTime", 0);
    }

    public static int getRetryCount() {
        return config().optInt("retryCount", 0);
    }

    public static boolean isRecommendEnabled() {
        return config().optInt("recommend", 0) == 1;
    }

    public static boolean isShareEnabled() {
        return config().optInt("share", 0) == 1;
    }

    private static JSONObject config() {
        String json = RemoteConfigLoader.getConfig(CONFIG_NAME);
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                // an unreadable config counts as none
            }
        }
        return new JSONObject();
    }

    private static JSONObject part(String name) {
        JSONObject part = config().optJSONObject(name);
        return part != null ? part : new JSONObject();
    }

    /** One set of ad place ids. */
    public static class AdIds {
        private final JSONObject json;

        AdIds(JSONObject json) {
            this.json = json;
        }

        public String getAppId() {
            return json.optString("appId");
        }

        public String getAdKpId() {
            return json.optString("adKpId");
        }

        public String getAdXxlId() {
            return json.optString("adXxlId");
        }

        public String getAdCpId() {
            return json.optString("adCpId");
        }

        public String getAdCpNormalId() {
            return json.optString("adCpNormalId");
        }

        public String getAdBannerId() {
            return json.optString("adBannerId");
        }

        public String getAdVideoJlId() {
            return json.optString("adVideoJlId");
        }
    }
}
