/*
 * Static accessors that combine several configuration sources into single flags, hosts and limits.
 * Most values prefer the remote config when it contains the key and otherwise fall back to the
 * app's own config. Several feature flags instead need both sources, with the remote defaulting to
 * true so it can only switch a feature off. Host URLs come from a JVM system property, then the
 * bundled asset file feedsdk_config.dat, then a built-in default. Every call queries its sources
 * again, so a remote reload shows up on the next read.
 */
package com.raltarel.feed;

import com.raltarel.core.android.BLConfigFactory;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.remoteconfig.BLRemoteConfig;

import org.json.JSONArray;

public class FeedConfig {

    /**
     * Stored through BLSettings under the "feedsdk" group, apart from the app config that holds
     * the debug flag.
     */
    public static boolean isDeveloperOptionEnabled() {
        return BLSettings.getBooleanValue(MsgApplication.getAppContext(), "feedsdk", "dev_option", false);
    }

    public static void enableDeveloperOption(boolean b) {
        BLSettings.setBooleanValue(MsgApplication.getAppContext(), "feedsdk", "dev_option", b);
    }

    /**
     * Sets only the app config; isDebugModeEnabled reads the same key and never consults the
     * remote config.
     */
    public static void enableDebugMode(boolean b) {
        FeedApp.getSingleton().getConfig().setBoolean("debug", b);
    }

    public static boolean isDebugModeEnabled() {
        return FeedApp.getSingleton().getConfig().getBoolean("debug", false);
    }

    /**
     * The remote wins whenever it has the key, even with false. For example, remote
     * url_report=false and local true give false.
     */
    public static boolean isUrlReportEnable() {
        if (BLRemoteConfig.getInstance().contains("url_report")) {
            return BLRemoteConfig.getInstance().getBoolean("url_report", false);
        }
        return FeedApp.getSingleton().getConfig().getBoolean("url_report", false);
    }

    /**
     * True only when the local config enables uploads and the remote does not turn them off. A
     * missing remote key with local true gives true; remote false gives false whatever the local
     * value.
     */
    public static boolean needUploadInfo() {
        return BLRemoteConfig.getInstance().getBoolean("upload_info", true)
                && FeedApp.getSingleton().getConfig().getBoolean("upload_info", false);
    }

    /**
     * Default 604800000 is seven days in milliseconds; a remote key present overrides the local
     * value.
     */
    public static long getUploadAppListInterval() {
        if (BLRemoteConfig.getInstance().contains("upload_app_interval")) {
            return BLRemoteConfig.getInstance().getLong("upload_app_interval", 604800000L);
        }
        return FeedApp.getSingleton().getConfig().getLong("upload_app_interval", 604800000L);
    }

    /**
     * Uses the same both-sources rule as needUploadInfo: off unless the local config sets it, and
     * the remote can veto it.
     */
    public static boolean isCommentsEnable() {
        return BLRemoteConfig.getInstance().getBoolean("enable_comments", true) && FeedApp.getSingleton().getConfig().getBoolean("enable_comments", false);
    }

    /**
     * Separate from isCommentsEnable, so showing comments and enabling them are switched on their
     * own.
     */
    public static boolean isCommentsShowEnable() {
        return BLRemoteConfig.getInstance().getBoolean("comments_show", true) && FeedApp.getSingleton().getConfig().getBoolean("comments_show", false);
    }

    /**
     * Both-sources rule again: local true is needed and remote false overrides it.
     */
    public static boolean isShareEnable() {
        return BLRemoteConfig.getInstance().getBoolean("enable_share", true) && FeedApp.getSingleton().getConfig().getBoolean("enable_share", false);
    }

    public static boolean isDislikeEnable() {
        return BLRemoteConfig.getInstance().getBoolean("enable_dislike", true) && FeedApp.getSingleton().getConfig().getBoolean("enable_dislike", false);
    }

    /**
     * Unlike the both-sources flags, favorites and history let the remote value replace the local
     * one outright, including turning a feature on.
     */
    public static boolean isFavoriteEnable() {
        if (BLRemoteConfig.getInstance().contains("enable_fav")) {
            return BLRemoteConfig.getInstance().getBoolean("enable_fav", false);
        }
        return FeedApp.getSingleton().getConfig().getBoolean("enable_fav", false);
    }

    public static boolean isHistoryEnable() {
        if (BLRemoteConfig.getInstance().contains("enable_history")) {
            return BLRemoteConfig.getInstance().getBoolean("enable_history", false);
        }
        return FeedApp.getSingleton().getConfig().getBoolean("enable_history", false);
    }

    /**
     * The picture, single-page, autoplay and list-view flags below all use the both-sources rule
     * with a local default of false.
     */
    public static boolean isBrowserPicsEnable() {
        return BLRemoteConfig.getInstance().getBoolean("browser_pics", true) && FeedApp.getSingleton().getConfig().getBoolean("browser_pics", false);
    }

    public static boolean isSingleArticlePage() {
        return BLRemoteConfig.getInstance().getBoolean("single_article_page", true) && FeedApp.getSingleton().getConfig().getBoolean("single_article_page", false);
    }

    public static boolean isSingleVideoPage() {
        return BLRemoteConfig.getInstance().getBoolean("single_video_page", true) && FeedApp.getSingleton().getConfig().getBoolean("single_video_page", false);
    }

    public static boolean isVideoAutoPlay() {
        return BLRemoteConfig.getInstance().getBoolean("video_autoplay", true) && FeedApp.getSingleton().getConfig().getBoolean("video_autoplay", false);
    }

    public static boolean isListViewEnable() {
        return BLRemoteConfig.getInstance().getBoolean("listview_enable", true) && FeedApp.getSingleton().getConfig().getBoolean("listview_enable", false);
    }

    /**
     * Read only from the bundled asset file, so neither the remote nor the app config can change
     * it.
     */
    public static boolean isPauseEnable() {
        return BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getBoolean("enable_pause", false);
    }

    /**
     * Also asset-only, defaulting to false when the asset lacks the key.
     */
    public static boolean isDebugChannelsEnable() {
        return BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getBoolean("debug_channels", false);
    }

    /**
     * A feedsdk.* system property overrides the asset value, which overrides the built-in default.
     * The other hosts below follow the same order except the channel URL and the data query host.
     */
    public static String getFeedFileHost() {
        return System.getProperty("feedsdk.feedfilehost", BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("feedfilehost", "https://files.newsfeed.example"));
    }

    public static String getFeedHost() {
        return System.getProperty("feedsdk.feedhost", BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("feedhost", "https://cdn.newsfeed.example"));
    }

    public static String getFeedCommentHost() {
        return System.getProperty("feedsdk.feedcmthost", BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("feedcmthost", "https://cmt.newsfeed.example"));
    }

    public static String getFeedAppHost() {
        return System.getProperty("feedsdk.feedapphost", BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("feedapphost", "https://app.newsfeed.example"));
    }

    /**
     * Base URL that BLConfigResourceImpl puts in front of config file names and resource paths.
     * Because the names are appended directly, it needs to end with "/" as the default does.
     */
    public static String getConfigHost() {
        return System.getProperty("feedsdk.confighost", BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("confighost", "https://config.newsfeed.example/htdoc/config/"));
    }

    /**
     * No system property override and an empty default, so callers get "" when the asset lacks the
     * key.
     */
    public static String getFeedChannelUrl() {
        return BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("feedchannelurl", "");
    }

    public static String getFeedDataHost() {
        return System.getProperty("feedsdk.datahost", BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("datahost", "https://log.newsfeed.example"));
    }

    /**
     * Remote first, then the asset file; the app config is not consulted for this host.
     */
    public static String getFeedDataQueryHost() {
        if (BLRemoteConfig.getInstance().contains("dataqueryhost")) {
            return BLRemoteConfig.getInstance().getString("dataqueryhost", "https://gateway.newsfeed.example/api/judge");
        }
        return BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat").getString("dataqueryhost", "https://gateway.newsfeed.example/api/judge");
    }

    /**
     * Defaults to true when neither config has the key.
     */
    public static boolean isAutoInstall() {
        if (BLRemoteConfig.getInstance().contains("auto_install")) {
            return BLRemoteConfig.getInstance().getBoolean("auto_install", true);
        }
        return FeedApp.getSingleton().getConfig().getBoolean("auto_install", true);
    }

    /**
     * Remote value when present, else the local one, else 0.
     */
    public static int getPreloadMode() {
        if (BLRemoteConfig.getInstance().contains("preload")) {
            return BLRemoteConfig.getInstance().getInt("preload", 0);
        }
        return FeedApp.getSingleton().getConfig().getInt("preload", 0);
    }


    /**
     * Remote value when present, else the local one, else 1.
     */
    public static int videoMobileNetowrkTipMode() {
        if (BLRemoteConfig.getInstance().contains("video_network_tip_mode")) {
            return BLRemoteConfig.getInstance().getInt("video_network_tip_mode", 1);
        }
        return FeedApp.getSingleton().getConfig().getInt("video_network_tip_mode", 1);
    }


    //配置多预加载大小
    public static long getListVideoPreloadSize() {
        // Default 512 * 1024 = 524288; getSmallVideoPreloadSize uses the same default.
        if (BLRemoteConfig.getInstance().contains("preload_listv")) {
            return BLRemoteConfig.getInstance().getLong("preload_listv", 512 * 1024L);
        }
        return FeedApp.getSingleton().getConfig().getLong("preload_listv", 512 * 1024L);
    }


    //配置多预加载大小
    public static long getSmallVideoPreloadSize() {
        if (BLRemoteConfig.getInstance().contains("preload_smallv")) {
            return BLRemoteConfig.getInstance().getLong("preload_smallv", 512 * 1024L);
        }
        return FeedApp.getSingleton().getConfig().getLong("preload_smallv", 512 * 1024L);
    }


    public static long getCacheExpired() {
        if (BLRemoteConfig.getInstance().contains("cache_expired")) {
            // Default 60 * 60 * 1000 = 3,600,000, one hour when counted in milliseconds.
            return BLRemoteConfig.getInstance().getLong("cache_expired", 60 * 60 * 1000L);
        }
        return FeedApp.getSingleton().getConfig().getLong("cache_expired", 60 * 60 * 1000L);
    }

    /**
     * If the remote has the key, the local array is not used even when getJSONArray returns null
     * for the remote value. A null array returns null. Non-numeric entries become 0 through
     * optInt, so [1, "x", 3] gives {1, 0, 3}.
     */
    public static int[] getH5ContentSouceType() {
        JSONArray jsonArray = null;
        if (BLRemoteConfig.getInstance().contains("dtype_h5")) {
            jsonArray = BLRemoteConfig.getInstance().getJSONArray("dtype_h5");
        } else {
            jsonArray = FeedApp.getSingleton().getConfig().getJSONArray("dtype_h5");
        }
        if (jsonArray != null) {
            int[] data = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                data[i] = jsonArray.optInt(i);
            }
            return data;
        }
        return null;
    }

    /**
     * Returns "" when neither source has the key; a remote "" still hides a local value.
     */
    public static String getArticleDetailFragment() {
        if (BLRemoteConfig.getInstance().contains("article_fragment")) {
            return BLRemoteConfig.getInstance().getString("article_fragment", "");
        }
        return FeedApp.getSingleton().getConfig().getString("article_fragment", "");
    }

    public static String getVideoDetailFragment() {
        if (BLRemoteConfig.getInstance().contains("video_fragment")) {
            return BLRemoteConfig.getInstance().getString("video_fragment", "");
        }
        return FeedApp.getSingleton().getConfig().getString("video_fragment", "");
    }

    /**
     * Remote first, then local, with "" when neither has the key.
     */
    public static String getDetailActivity() {
        if (BLRemoteConfig.getInstance().contains("detail_activity")) {
            return BLRemoteConfig.getInstance().getString("detail_activity", "");
        }
        return FeedApp.getSingleton().getConfig().getString("detail_activity", "");
    }

    /**
     * Remote value when present, else the local one, else 0; the video page limit below works the
     * same way.
     */
    public static int getArticlePageMaxLayer() {
        if (BLRemoteConfig.getInstance().contains("article_page_layer")) {
            return BLRemoteConfig.getInstance().getInt("article_page_layer", 0);
        }
        return FeedApp.getSingleton().getConfig().getInt("article_page_layer", 0);
    }

    public static int getVideoPageMaxLayer() {
        if (BLRemoteConfig.getInstance().contains("video_page_layer")) {
            return BLRemoteConfig.getInstance().getInt("video_page_layer", 0);
        }
        return FeedApp.getSingleton().getConfig().getInt("video_page_layer", 0);
    }
}
