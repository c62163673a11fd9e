/*
 * Holds one alarm: its timestamp, on/off state, fold state, vibration switch and seven weekday
 * repeat flags. It also stores a parent id and a parent-item flag that link it to other items. It
 * extends DBFlow's BaseModel and implements Serializable, and SerializedName sets its Gson JSON
 * keys. getSelectDayDesc and isRepeat derive display text and repeat status from the weekday
 * flags.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 闹钟Item
 */
public class AlarmClockItem extends BaseModel implements Serializable {

    /**
     * Default alarm time of 07:30, as hour and minute constants.
     */
    public static final int DEFAULT_HOUR = 7;
    public static final int DEFAULT_MINUTE = 30;

    /**
     * Fixed so that serialized instances stay readable as long as the class remains compatible.
     */
    private static final long serialVersionUID = -2391885958024604763L;

    private int id;

    @SerializedName("parent_id")
    private int parentId;

    /**
     * The JSON key is "show_item", not the field name. The field defaults to false, while open and
     * fold below default to true.
     */
    @SerializedName("show_item")
    private boolean isParentItem = false;

    @SerializedName("open")
    private boolean open = true;

    @SerializedName("fold")
    private boolean fold = true;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("vibration_switch")
    private boolean vibrationSwitch;

    @SerializedName("monday_select")
    private boolean mondaySelect;

    @SerializedName("tuesday_select")
    private boolean tuesdaySelect;

    @SerializedName("wednesday_select")
    private boolean wednesdaySelect;

    @SerializedName("thursday_select")
    private boolean thursdaySelect;

    @SerializedName("friday_select")
    private boolean fridaySelect;

    @SerializedName("saturday_select")
    private boolean saturdaySelect;

    @SerializedName("sunday_select")
    private boolean sundaySelect;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Appends the label of each selected day in Monday-to-Sunday order, each followed by a
     * full-width comma. It returns "每天" when all seven are set and "不重复" when none are. Otherwise
     * it drops the final comma: Monday and Friday give "周一，周五，", trimmed to "周一，周五".
     */
    public String getSelectDayDesc() {
        String dayDesc = "";
        int daySum = 0;
        if (mondaySelect) {
            dayDesc += "周一，";
            daySum += 1;
        }
        if (tuesdaySelect) {
            dayDesc += "周二，";
            daySum += 1;
        }
        if (wednesdaySelect) {
            dayDesc += "周三，";
            daySum += 1;
        }
        if (thursdaySelect) {
            dayDesc += "周四，";
            daySum += 1;
        }
        if (fridaySelect) {
            dayDesc += "周五，";
            daySum += 1;
        }
        if (saturdaySelect) {
            dayDesc += "周六，";
            daySum += 1;
        }
        if (sundaySelect) {
            dayDesc += "周日，";
            daySum += 1;
        }
        if (daySum == 7) {
            return "每天";
        } else if (dayDesc.length() > 0) {
            // The comma is one character, so removing the last character removes only the trailing
            // separator.
            return dayDesc.substring(0, dayDesc.length() - 1);
        } else {
            return "不重复";
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFold() {
        return fold;
    }

    public boolean isFridaySelect() {
        return fridaySelect;
    }

    public boolean isMondaySelect() {
        return mondaySelect;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isParentItem() {
        return isParentItem;
    }

    /**
     * True when at least one weekday flag is set, which is exactly when getSelectDayDesc does not
     * return "不重复".
     */
    public boolean isRepeat() {
        return mondaySelect || tuesdaySelect || wednesdaySelect
                || thursdaySelect || fridaySelect || saturdaySelect || sundaySelect;
    }

    public boolean isSaturdaySelect() {
        return saturdaySelect;
    }

    public boolean isSundaySelect() {
        return sundaySelect;
    }

    public boolean isThursdaySelect() {
        return thursdaySelect;
    }

    public boolean isTuesdaySelect() {
        return tuesdaySelect;
    }

    public boolean isVibrationSwitch() {
        return vibrationSwitch;
    }

    public boolean isWednesdaySelect() {
        return wednesdaySelect;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public void setFridaySelect(boolean fridaySelect) {
        this.fridaySelect = fridaySelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMondaySelect(boolean mondaySelect) {
        this.mondaySelect = mondaySelect;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentItem(boolean parentItem) {
        isParentItem = parentItem;
    }

    public void setSaturdaySelect(boolean saturdaySelect) {
        this.saturdaySelect = saturdaySelect;
    }

    public void setSundaySelect(boolean sundaySelect) {
        this.sundaySelect = sundaySelect;
    }

    public void setThursdaySelect(boolean thursdaySelect) {
        this.thursdaySelect = thursdaySelect;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTuesdaySelect(boolean tuesdaySelect) {
        this.tuesdaySelect = tuesdaySelect;
    }

    public void setVibrationSwitch(boolean vibrationSwitch) {
        this.vibrationSwitch = vibrationSwitch;
    }

    public void setWednesdaySelect(boolean wednesdaySelect) {
        this.wednesdaySelect = wednesdaySelect;
    }
}
