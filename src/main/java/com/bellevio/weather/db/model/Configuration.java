/*
 * Stores configuration records from the server as DBFlow models, each keyed by a name from the
 * NAME_ constants, and reads them back by name. requestConfigurations decides when ConfigRequest
 * fetches fresh data, using two timestamps kept in preferences: one per calendar day and one every
 * ten minutes. Ad items, items and tab items are child rows linked through configurationId. Each
 * getter loads its list from the database when it finds the list null or empty.
 * showProtocolPrivacy checks whether a record's title covers a given province.
 */
package com.bellevio.weather.db.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.bellevio.weather.WeatherApplication;

import app.util.DateUtils;
import util.StringUtils;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import config.ConfigRequest;

public class Configuration extends BaseModel {

    public static final String NAME_SHOW_CALENDAR = "calendar";
    public static final String NAME_CARTOON_AD = "cartoon_ad";
    public static final String NAME_DYNAMIC_BG = "dynamic_bg";
    public static final String NAME_DYNAMIC_BG_NEW_YEAR = "dynamic_bg_new_years";
    public static final String NAME_DYNAMIC_BG_FOUR_BOOK = "dynamic_bg_four_book";
    public static final String NAME_DYNAMIC_BG_FISHING_BOAT = "dynamic_bg_fishing_boat";
    public static final String NAME_TYPHOON = "typhoon";
    public static final String NAME_RIGHT_BOTTOM_DEEP_LINK_AD = "right_bottom_deeplink_ad";
    public static final String NAME_RIGHT_TOP_NEWS_ENTRY = "right_top_news_entry";
    public static final String NAME_NEWS_RECOMMEND = "news_recommend";
    public static final String NAME_HOME_NEWS_RECOMMEND = "home_news_recommend";
    public static final String NAME_PROFILE_VIDEO_ENTRY = "profile_video_entry";
    public static final String NAME_MINE_VIDEO = "mine_video";
    public static final String NAME_PROFILE_NEWS_ENTRY = "profile_news_entry";
    public static final String NAME_MAIN_TAB = "main_tab";

    /**
     * The value is in seconds, 600, because requestConfigurations divides elapsed milliseconds by
     * 1000 before comparing.
     */
    public static final long REFRESH_CONFIG_TIME = 10 * 60L; //查询配置每次的间隔时间,10分钟

    @SerializedName("id")
    private int id;

    @SerializedName("config_name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("show_red_dot")
    private boolean showRedDot;

    @SerializedName("url")
    private String url;

    @SerializedName("deep_link_url")
    private String deepLinkUrl;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("cover_url")
    private String coverUrl;

    @SerializedName("show_interval_days")
    private int showIntervalDays;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("channel_Id")
    private String channelId;

    /**
     * updateAt and lastShowAt carry no SerializedName, so Gson maps them by their field names.
     */
    private Date updateAt;

    private Date lastShowAt;

    @SerializedName("version")
    private String version;

    /**
     * These lists arrive from JSON; when they are empty or absent, the getters below refill them
     * from the child tables by this record's id.
     */
    @SerializedName("ad_items")
    private List<ConfigurationAdItem> adItems;

    @SerializedName("items")
    private List<ConfigurationItem> items;

    @SerializedName("tab_items")
    private List<ConfigurationTabItem> tabItems;

    public static List<Configuration> getListByName(String name){
        // Returns every row whose name matches; getByName below returns a single row for the same
        // condition.
        return DatabaseHelper.getInstance().queryList(Configuration.class, Configuration_Table.name.eq(name));
    }

    public static Configuration getByName(String name){
        return DatabaseHelper.getInstance().querySingle(Configuration.class, Configuration_Table.name.eq(name));
    }

    /**
     * names must be non-null. An empty array leaves the list null and returns without touching the
     * database. One name uses a single-value IN. More names pass the first one separately and the
     * rest as an array, so {a, b, c} becomes IN(a, b, c).
     */
    public static void deleteByNames(String[] names){
        List<Configuration> configurationList = null;
        if(names.length == 1){
            configurationList = DatabaseHelper.getInstance().queryList(Configuration.class, Configuration_Table.name.in(names[0]));
        }else if(names.length > 1){
            configurationList = DatabaseHelper.getInstance().queryList(Configuration.class,
                    Configuration_Table.name.in(names[0], Arrays.copyOfRange(names, 1, names.length)));
        }
        if(configurationList == null){
            return;
        }
        DatabaseHelper.getInstance().deleteList(configurationList);
    }

    /**
     * Two independent checks run on every call, so both may start a request at once. Each stores
     * its timestamp only in onRequestSuccess, so a failed request is retried on the next call.
     */
    public static void requestConfigurations() {
        Context context = WeatherApplication.getContext();
        String currentDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
        String config = PreferenceUtils.getString(context, "everydayConfig", "");
        // The daily check fires whenever the stored yyyyMMdd string differs from today's, so at
        // most one successful daily fetch is recorded per date.
        if (!config.equals(currentDate)) {
            new ConfigRequest().request(new ConfigRequest.ConfigRequestCallback() {
                @Override
                public void onRequestSuccess() {
                    PreferenceUtils.putString(WeatherApplication.getContext(), "everydayConfig", DateUtils.formatDate(new Date(), "yyyyMMdd"));
                }

                @Override
                public void onRequestFailure() {
                }
            });
        }

        long last = PreferenceUtils.getLong(context, "everytimeConfig", 0L);
        long now = new Date().getTime();
        // Elapsed whole seconds must exceed 600: a last fetch 540000 ms ago gives 540 and sends
        // nothing, while 601000 ms gives 601 and starts a request. An unset timestamp of 0 makes
        // the elapsed time the whole span since the epoch, which passes.
        if ((now - last) / 1000L > REFRESH_CONFIG_TIME) {
            new ConfigRequest().request(new ConfigRequest.ConfigRequestCallback() {
                @Override
                public void onRequestSuccess() {
                    PreferenceUtils.putLong(WeatherApplication.getContext(), "everytimeConfig", new Date().getTime());
                }

                @Override
                public void onRequestFailure() {

                }
            });
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public int getShowIntervalDays() {
        return showIntervalDays;
    }

    public void setShowIntervalDays(int showIntervalDays) {
        this.showIntervalDays = showIntervalDays;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getLastShowAt() {
        return lastShowAt;
    }

    public void setLastShowAt(Date lastShowAt) {
        this.lastShowAt = lastShowAt;
    }

    public List<ConfigurationAdItem> getAdItems() {
        // An empty list also triggers the query, so a record with no ad items queries the database
        // on every call; the result replaces the field.
        if(adItems == null || adItems.isEmpty()){
            adItems = DatabaseHelper.getInstance().queryList(ConfigurationAdItem.class,
                    ConfigurationAdItem_Table.configurationId.eq(id));
        }
        return adItems;
    }

    public void setAdItems(List<ConfigurationAdItem> adItems) {
        this.adItems = adItems;
    }

    public List<ConfigurationItem> getItems() {
        if(items == null || items.isEmpty()){
            // Same lazy fill as getAdItems, keyed on this record's id.
            items = DatabaseHelper.getInstance().queryList(ConfigurationItem.class, ConfigurationItem_Table.configurationId.eq(id));
        }
        return items;
    }

    public void setItems(List<ConfigurationItem> items) {
        this.items = items;
    }

    public List<ConfigurationTabItem> getTabItems() {
        // Same lazy fill, for tab items.
        if (tabItems == null || tabItems.isEmpty()) {
            tabItems = DatabaseHelper.getInstance().queryList(ConfigurationTabItem.class, ConfigurationTabItem_Table.configurationId.eq(id));
        }
        return tabItems;
    }

    public void setTabItems(List<ConfigurationTabItem> tabItems) {
        this.tabItems = tabItems;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null province becomes the empty string, which every String contains, so any record with a
     * non-empty title returns true. Otherwise the title must be exactly 全国 or contain the
     * province: title "北京,上海" with province "上海" gives true.
     */
    public boolean showProtocolPrivacy(String currentProvince) {
        if (currentProvince == null) {
            currentProvince = "";
        }
        return StringUtils.isNotEmpty(getTitle()) && ("全国".equals(getTitle()) || getTitle().contains(currentProvince));
    }
}
