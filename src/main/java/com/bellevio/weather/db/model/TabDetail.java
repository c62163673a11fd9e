/*
 * Describes one bottom-navigation tab and builds the fixed tab sets. Each static builder fills its
 * own static list on first call and returns that same list object on every later call. All
 * builders begin with the weather, 15-day forecast and calendar tabs and end with the profile tab,
 * and the three extended sets insert one extra tab before profile. Callers share these cached
 * lists and the TabDetail objects inside them, so a change made through a setter or to a list
 * persists for every later caller of that builder. The lists are filled lazily with no locking.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabDetail implements Serializable {

    /**
     * 天气碎片
     */
    public final static int FRAGMENT_WEATHER = 1;
    /**
     * Fragment codes tell which page a tab opens; the builders use WEATHER, FORECAST, LUR and
     * PROFILE, plus one of BXM, FARM or NEWS.
     */
    public final static int FRAGMENT_WATER = 2;
    public final static int FRAGMENT_PROFILE = 3;
    public final static int FRAGMENT_WEB = 4;
    public static final int FRAGMENT_FARM = 5;
    public static final int FRAGMENT_FORECAST = 6;
    public static final int FRAGMENT_LUR = 7;
    public static final int FRAGMENT_BXM = 8;
    public static final int FRAGMENT_NEWS = 9;

    /**
     * Holds one of the FRAGMENT_ codes; the constructors store it without checking it.
     */
    private int fragment;
    private String name;

    /**
     * icon and activeIcon are plain name strings for the unselected and selected states; the
     * builders pair each name with the same name plus "_selected".
     */
    private String icon;
    private String activeIcon;
    /**
     * Every builder passes 0.
     */
    private int badge;
    /**
     * Set only by the six-argument constructor or setUrl; no builder sets it.
     */
    private String url;

    /**
     * Leaves url null.
     */
    public TabDetail(int fragment, String name, String icon, String activeIcon, int badge) {
        this.fragment = fragment;
        this.name = name;
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.badge = badge;
    }

    public TabDetail(int fragment, String name, String icon, String activeIcon, int badge, String url) {
        this.fragment = fragment;
        this.name = name;
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.badge = badge;
        this.url = url;
    }

    /**
     * Cache for defaultTabs().
     */
    private static List<TabDetail> defaultTabs;

    /**
     * Caches for tabsAddBxms(), tabsAddFarms() and tabsAddNews(), one each.
     */
    private static List<TabDetail> bxmTabs;
    private static List<TabDetail> farmTabs;
    private static List<TabDetail> newsTabs;

    /**
     * 默认的几个页面
     */
    public static List<TabDetail> defaultTabs() {
        // The first call builds four tabs: weather, forecast, calendar, profile. Every later call
        // returns that same list object.
        if (defaultTabs == null) {
            defaultTabs = new ArrayList<>();

            defaultTabs.add(new TabDetail(FRAGMENT_WEATHER, "天气", "ic_tab_weather", "ic_tab_weather_selected", 0));
            defaultTabs.add(new TabDetail(FRAGMENT_FORECAST, "15日天气", "ic_tab_forecast", "ic_tab_forecast_selected", 0));
            defaultTabs.add(new TabDetail(FRAGMENT_LUR, "日历", "ic_tab_lur", "ic_tab_lur_selected", 0));
            defaultTabs.add(new TabDetail(FRAGMENT_PROFILE, "我的", "ic_tab_profile", "ic_tab_profile_selected", 0));
        }
        return defaultTabs;
    }

    /**
     * 添加领福利
     * 1天气、2 15日天气、3日历、4领福利、5我的
     */
    public static List<TabDetail> tabsAddBxms() {
        // Uses its own cache, so the welfare tab is present whichever builder ran before.
        if (bxmTabs == null) {
            bxmTabs = new ArrayList<>();

            bxmTabs.add(new TabDetail(FRAGMENT_WEATHER, "天气", "ic_tab_weather", "ic_tab_weather_selected", 0));
            bxmTabs.add(new TabDetail(FRAGMENT_FORECAST, "15日天气", "ic_tab_forecast", "ic_tab_forecast_selected", 0));
            bxmTabs.add(new TabDetail(FRAGMENT_LUR, "日历", "ic_tab_lur", "ic_tab_lur_selected", 0));
            // The welfare tab is at index 3, so the profile tab moves to index 4.
            bxmTabs.add(new TabDetail(FRAGMENT_BXM, "领福利", "ic_tab_bxm", "ic_tab_bxm_selected", 0));
            bxmTabs.add(new TabDetail(FRAGMENT_PROFILE, "我的", "ic_tab_profile", "ic_tab_profile_selected", 0));
        }
        return bxmTabs;
    }

    /**
     * 添加免费水果
     * 1天气、2 15日天气、3日历、4免费水果、5我的
     */
    public static List<TabDetail> tabsAddFarms() {
        // Uses its own cache, so the fruit tab is present whichever builder ran before.
        if (farmTabs == null) {
            farmTabs = new ArrayList<>();

            farmTabs.add(new TabDetail(FRAGMENT_WEATHER, "天气", "ic_tab_weather", "ic_tab_weather_selected", 0));
            farmTabs.add(new TabDetail(FRAGMENT_FORECAST, "15日天气", "ic_tab_forecast", "ic_tab_forecast_selected", 0));
            farmTabs.add(new TabDetail(FRAGMENT_LUR, "日历", "ic_tab_lur", "ic_tab_lur_selected", 0));
            // The fruit tab uses the ic_tab_steal_water icon names.
            farmTabs.add(new TabDetail(FRAGMENT_FARM, "免费水果", "ic_tab_steal_water", "ic_tab_steal_water_selected", 0));
            farmTabs.add(new TabDetail(FRAGMENT_PROFILE, "我的", "ic_tab_profile", "ic_tab_profile_selected", 0));
        }
        return farmTabs;
    }

    /**
     * 添加资讯
     * 1天气、2 15日天气、3日历、4资讯、5我的
     */
    public static List<TabDetail> tabsAddNews() {
        // Uses its own cache, so the news tab is present whichever builder ran before.
        if (newsTabs == null) {
            newsTabs = new ArrayList<>();

            newsTabs.add(new TabDetail(FRAGMENT_WEATHER, "天气", "ic_tab_weather", "ic_tab_weather_selected", 0));
            newsTabs.add(new TabDetail(FRAGMENT_FORECAST, "15日天气", "ic_tab_forecast", "ic_tab_forecast_selected", 0));
            newsTabs.add(new TabDetail(FRAGMENT_LUR, "日历", "ic_tab_lur", "ic_tab_lur_selected", 0));
            // The news tab is at index 3, before profile, giving five tabs.
            newsTabs.add(new TabDetail(FRAGMENT_NEWS, "资讯", "ic_tab_news", "ic_tab_news_selected", 0));
            newsTabs.add(new TabDetail(FRAGMENT_PROFILE, "我的", "ic_tab_profile", "ic_tab_profile_selected", 0));
        }
        return newsTabs;
    }


    public String getActiveIcon() {
        return activeIcon;
    }

    public int getBadge() {
        return badge;
    }

    public int getFragment() {
        return fragment;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        // Null for tabs built by the five-argument constructor, which includes every builder-made
        // tab.
        return url;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    /**
     * On a tab taken from a builder this changes the cached instance, so the new badge shows for
     * every later caller of that builder.
     */
    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setFragment(int fragment) {
        this.fragment = fragment;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
