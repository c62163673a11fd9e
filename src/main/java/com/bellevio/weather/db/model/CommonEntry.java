/*
 * Builds fixed lists of menu entries from parallel static tables of type keys, string resource ids
 * and drawable ids. buildCommonEntry walks the tool tables and drops the share entry when sharing
 * is off. buildFingerEntry walks the two finger tables unchanged. Each entry holds a resource id
 * pair plus the type key that callers compare against the TYPE_ constants.
 */
package com.bellevio.weather.db.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import config.AdConfigManager;

public class CommonEntry implements Serializable {
    @SerializedName("name")
    private int name;

    @SerializedName("icon")
    private int icon;

    @SerializedName("type")
    private String type;

    /**
     * Type keys that callers compare with getType; TYPE_CARTOON_HELPER and TYPE_DESKTOP_WIDGET
     * appear in neither table below, so neither builder ever produces them.
     */
    public static final String TYPE_CARTOON_BACKGROUND = "cartoon_background";
    public static final String TYPE_CARTOON_HELPER = "cartoon_helper";
    public static final String TYPE_ALARM_CLOCK = "alarm_clock";
    public static final String TYPE_DESKTOP_WIDGET = "desktop_widget";
    public static final String TYPE_SHARE_FRIEND = "share_friend";
    public static final String TYPE_GOOD_COMMENT = "good_comment";
    public static final String TYPE_APP_SUGGEST = "app_suggest";
    public static final String TYPE_INVITE_CODE = "invite_code";
    public static final String TYPE_SECY = "secy";

    /**
     * mEntryType, mEntryTitle and mEntryRes are read by the same index, so they must keep the same
     * length and order; the loop is bounded by mEntryRes.length, so a shorter type or title table
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] mEntryType = {
            TYPE_CARTOON_BACKGROUND,
            TYPE_ALARM_CLOCK,
            TYPE_SHARE_FRIEND,
            TYPE_GOOD_COMMENT,
            TYPE_APP_SUGGEST,
            TYPE_INVITE_CODE,
            TYPE_SECY
    };

    public static final int[] mEntryTitle = {
            R.string.small_tool_cartoon_background,
            R.string.small_tool_alarm_clock,
            R.string.small_tool_share_friend,
            R.string.small_tool_good_comment,
            R.string.small_tool_app_suggest,
            R.string.small_tool_invite_code,
            R.string.small_tool_secy
    };

    public static final int[] mEntryRes = {
            R.drawable.small_tool_cartoon_background,
            R.drawable.small_tool_alarm_clock,
            R.drawable.small_tool_share_button,
            R.drawable.small_tool_good_comment,
            R.drawable.small_tool_app_suggest,
            R.drawable.small_tool_invite_code,
            R.drawable.small_tool_secy
    };

    public static final String TYPE_FINGER_DOWN = "finger_down";
    public static final String TYPE_FINGER_UP = "finger_up";

    /**
     * Parallel by index to mFingerEntryTitle and mFingerEntryRes, under the same length and order
     * rule as the tool tables, since buildFingerEntry is bounded by mFingerEntryRes.length.
     */
    public static final String[] mFingerEntryType = {
            TYPE_FINGER_DOWN,
            TYPE_FINGER_UP
    };

    public static final int[] mFingerEntryTitle = {
            R.string.small_tool_finger_down,
            R.string.small_tool_finger_up
    };

    public static final int[] mFingerEntryRes = {
            R.drawable.finger_down_entry,
            R.drawable.finger_up_entry
    };

    /**
     * Returns a new list on each call; with sharing disabled the share row is skipped, so the
     * seven tool rows yield six entries in the same relative order.
     */
    public static List<CommonEntry> buildCommonEntry(){
        List<CommonEntry> commonEntries = new ArrayList<>();
        for (int i = 0; i < mEntryRes.length; i++){
            // TextUtils.equals compares by content and tolerates nulls, so the match does not
            // depend on string identity.
            if(!AdConfigManager.isShareEnabled() &&
                    TextUtils.equals(mEntryType[i],TYPE_SHARE_FRIEND)){
                continue;
            }
            CommonEntry commonEntry = new CommonEntry();
            commonEntry.setName(mEntryTitle[i]);
            commonEntry.setIcon(mEntryRes[i]);
            commonEntry.setType(mEntryType[i]);
            commonEntries.add(commonEntry);
        }
        return commonEntries;
    }

    public static List<CommonEntry> buildFingerEntry(){
        List<CommonEntry> commonEntries = new ArrayList<>();
        for (int i = 0; i < mFingerEntryRes.length; i++){
            CommonEntry commonEntry = new CommonEntry();
            commonEntry.setName(mFingerEntryTitle[i]);
            commonEntry.setIcon(mFingerEntryRes[i]);
            commonEntry.setType(mFingerEntryType[i]);
            commonEntries.add(commonEntry);
        }
        return commonEntries;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
