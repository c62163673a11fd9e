/*
 * A DBFlow model row for one tab. It holds a generated id, a configurationId, an int fragment and
 * badge, and name, icon, activeIcon and url strings. ConfigurationTabItem_Table binds each field
 * to a column of the same name. The ints start at 0 and the strings at null until they are set or
 * loaded from a cursor.
 */
package com.bellevio.weather.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One tab of the main_tab configuration, with what a TabDetail holds.
 */
public class ConfigurationTabItem extends BaseModel {

    private int id;
    private int configurationId;
    private int fragment;
    /**
     * The four String fields may be null. The table adapter binds them with bindStringOrNull and
     * reads a NULL column back as null.
     */
    private String name;
    private String icon;
    private String activeIcon;
    private int badge;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public int getFragment() {
        return fragment;
    }

    public void setFragment(int fragment) {
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
