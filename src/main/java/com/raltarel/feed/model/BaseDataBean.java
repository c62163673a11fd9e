/*
 * Holds an id and a text string and converts them to and from JSON objects. The String constructor
 * reads the "id" and "text" keys, and toJSON writes the same two keys, so a bean rebuilt from
 * toString() text keeps both values.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDataBean {

    private String id;
    private String text;

    public BaseDataBean() {
    }

    /**
     * Any exception from parsing is logged and not rethrown, and both fields stay null.
     */
    public BaseDataBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.id = jsonObject.optString("id");
            this.text = jsonObject.optString("text");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", BLStringUtil.nonNull(this.id));
            jsonObject.put("text", BLStringUtil.nonNull(this.text));
            return jsonObject;
        } catch (JSONException e) {
            BLLog.e(e);
            return jsonObject;
        }
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
