/*
 * Holds one text tag with an id and an alignment string, converted to and from JSON with keys
 * "id", "text" and "align".
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TagItem {

    /**
     * These int keys index tag lists in a SparseArray, as VideoItem does, and are separate from
     * the align string, which is not mapped to them here.
     */
    public static final int TAG_LEFT = 0;
    public static final int TAG_RIGHT = 1;

    private int id;
    private String text;
    private String align; //l\r

    public String getAlign() {
        return align;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("text", BLStringUtil.nonNull(text));
            // nonNull keeps the key present, so the constructor's "l" fallback applies only to
            // input that lacks "align".
            json.put("align", BLStringUtil.nonNull(align));
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    /**
     * Leaves align null, unlike the string constructor, which defaults it to "l".
     */
    public TagItem() {

    }

    public TagItem(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            this.id = json.optInt("id");
            this.text = json.optString("text");
            // Falls back to "l" only when the key is absent.
            this.align = json.optString("align", "l");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
