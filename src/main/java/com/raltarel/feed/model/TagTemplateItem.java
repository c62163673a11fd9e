/*
 * Describes how a tag is drawn: text, background and border colours kept as strings, plus border
 * size, font size and opacity. The colour getters parse the strings through Utils.parseColor on
 * each call, and getTextColor and getFontSize take their results from the parsed background and
 * border colours rather than from stored values alone.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.feed.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TagTemplateItem {
    public static final int COLOR_TEXT_DEFAULT = 0xFF999999;
    public static final int COLOR_BG_DEFAULT = 0x00000000;
    /**
     * Both this and COLOR_BG_DEFAULT are 0, so a text colour that resolves to COLOR_TEXT compares
     * equal to COLOR_BG_DEFAULT.
     */
    public static final int COLOR_TEXT = 0x0;

    private int id;
    private boolean isDefault;
    private String textColor;
    private int fontSize;
    private String bgColor;
    private int borderSize;

    private String borderColor;
    /**
     * Defaults to 1.0, and the string constructor uses the same fallback, so an absent "opacity"
     * keeps 1.0.
     */
    private double opacity = 1.0;

    public int getBgColor() {
        // Parses on every call, handing COLOR_BG_DEFAULT to Utils.parseColor as the fallback.
        return Utils.parseColor(bgColor, COLOR_BG_DEFAULT);
    }

    public int getBorderColor() {
        return Utils.parseColor(borderColor, COLOR_BG_DEFAULT);
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getFontSize() {
        // The fontSize field is ignored: the result is 12 when both background and border resolve
        // to COLOR_BG_DEFAULT, and 10 otherwise, e.g. a border resolving to any other value gives
        // 10; the stored value reaches only toJSON.
        return COLOR_BG_DEFAULT == getBgColor() && COLOR_BG_DEFAULT == getBorderColor() ? 12 : 10;
    }

    public int getId() {
        return id;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getTextColor() {
        // The fallback depends on the resolved background: one equal to COLOR_BG_DEFAULT gives
        // COLOR_TEXT_DEFAULT, any other gives COLOR_TEXT.
        int defaultColor = (COLOR_BG_DEFAULT == getBgColor()) ? COLOR_TEXT_DEFAULT : COLOR_TEXT;
        return Utils.parseColor(textColor, defaultColor);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
            // Written as 1 or 0 to match the constructor, which treats only 1 as true; 2 or a
            // missing key reads back as false.
            json.put("isDefault", this.isDefault ? 1 : 0);
            // Null colour strings are dropped by put, and the constructor then reads them back as
            // "".
            json.put("textColor", this.textColor);
            json.put("fontSize", this.fontSize);
            json.put("bgColor", this.bgColor);
            json.put("borderSize", this.borderSize);
            json.put("borderColor", this.borderColor);
            json.put("opacity", this.opacity);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public TagTemplateItem() {

    }

    public TagTemplateItem(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            this.id = json.optInt("id");
            // Absent keys give 0 for ints and "" for strings, so a partial object still builds.
            this.isDefault = json.optInt("isDefault") == 1;
            this.textColor = json.optString("textColor");
            this.fontSize = json.optInt("fontSize");
            this.bgColor = json.optString("bgColor");
            this.borderSize = json.optInt("borderSize");
            this.borderColor = json.optString("borderColor");
            this.opacity = json.optDouble("opacity", 1.0);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
