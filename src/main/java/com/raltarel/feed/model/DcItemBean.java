/*
 * Holds one tracking entry, a URL and a boolean pos flag, read from and written to a JSON object
 * with the keys "url" and "pos".
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DcItemBean {
    private boolean pos;
    private String url;

    public DcItemBean() {
    }

    /**
     * Any exception from parsing, including for text that is not a JSON object, is logged and
     * leaves url null and pos false; a missing "pos" key also reads as false.
     */
    public DcItemBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.url = jsonObject.optString("url");
            this.pos = jsonObject.optBoolean("pos");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isPos() {
        return this.pos;
    }

    public void setPos(boolean pos) {
        this.pos = pos;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", BLStringUtil.nonNull(this.url));
            jsonObject.put("pos", this.pos);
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
