/*
 * A single report reason with an id, a text and a selection flag, read from a JSON object where
 * the caller picks which key supplies the text.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportReasonItem {
    public int id;
    public String content;
    /**
     * Not read by the constructor or written by toJSON, so it lives only in memory.
     */
    public boolean selected;

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            // The text is written under "content", not under the key it was read from, so feeding
            // this output back with an empty desc gives an empty content.
            json.put("content", BLStringUtil.nonNull(content));
        } catch (JSONException ignored) {
            BLLog.e(ignored);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public ReportReasonItem(String jsonString, String desc) {
        // A null or empty string skips parsing and leaves id 0 and content null.
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONObject json = new JSONObject(jsonString);
                this.id = json.optInt("id");
                // An empty or null desc reads the "text" key; otherwise desc names the key, e.g.
                // desc "title" reads json "title".
                this.content = TextUtils.isEmpty(desc) ? json.optString("text") : json.optString(desc);
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }
}
