/*
 * Models one channel entry with an id, title, URL, type code and tab id. It can be built from a
 * JSON string or object and written back with toJSON under the keys "id", "title", "type", "url"
 * and "tabId". Empty, null or unparsable string input gives the same defaults as the no-argument
 * constructor: type 0 (TYPE_FEED), empty strings and tab 1.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelItem {
    /**
     * These are the values stored in mType; a missing "type" key reads as 0, which is TYPE_FEED.
     */
    public static final int TYPE_DATABASE = 5;
    public static final int TYPE_FEED = 0;
    public static final int TYPE_FRAGMENT = 3;
    public static final int TYPE_HTTPAPI = 4;
    public static final int TYPE_SMALL_VIDEO = 2;
    public static final int TYPE_WEB = 1;
    protected String mID;
    protected int mTabId;
    protected String mTitle;
    protected int mType;
    protected String mURL;

    public ChannelItem() {
        this.mType = 0;
        this.mID = "";
        this.mTitle = "";
        this.mURL = "";
        this.mTabId = 1;
    }

    public ChannelItem(String json) {
        if (json == null || json.length() <= 0) {
            this.mType = 0;
            this.mID = "";
            this.mTitle = "";
            this.mURL = "";
            this.mTabId = 1;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.mType = jsonObject.optInt("type");
            this.mID = jsonObject.optString("id");
            this.mTitle = jsonObject.optString("title");
            this.mURL = jsonObject.optString("url");
            // optString gives an empty string for a missing key, so after a successful parse the
            // string fields are never null.
            this.mTabId = jsonObject.optInt("tabId", 1);
        } catch (JSONException e) {
            BLLog.e(e);
            this.mType = 0;
            this.mID = "";
            this.mTitle = "";
            this.mURL = "";
            this.mTabId = 1;
        }
    }

    /**
     * Unlike the String constructor, this one has no fallback path: the caller must pass a
     * non-null object, and missing keys get the same optInt/optString defaults.
     */
    public ChannelItem(JSONObject jsonObject) {
        this.mType = jsonObject.optInt("type");
        this.mID = jsonObject.optString("id");
        this.mTitle = jsonObject.optString("title");
        this.mURL = jsonObject.optString("url");
        this.mTabId = jsonObject.optInt("tabId", 1);
    }

    /**
     * Two items are equal when id, type, title and URL all match. tabId is not compared, so the
     * same channel on different tabs compares equal. Anything else, including objects of other
     * types, falls back to identity through Object.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChannelItem) {
            ChannelItem item = (ChannelItem) o;
            if (this.mID.equals(item.mID) && this.mType == item.mType && this.mTitle.equals(item.mTitle) && this.mURL.equals(item.mURL)) {
                return true;
            }
        }
        return super.equals(o);
    }

    public String getID() {
        return this.mID;
    }

    public int getTabId() {
        return this.mTabId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public int getType() {
        return this.mType;
    }

    public String getUrl() {
        return this.mURL;
    }

    public boolean isFavoriteChannel() {
        return this.mID != null && this.mID.equals("500501");
    }

    public boolean isHistoryChannel() {
        return this.mID != null && this.mID.equals("500500");
    }

    public void setID(String id) {
        this.mID = id;
    }

    public void setTabId(int tabId) {
        this.mTabId = tabId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUrl(String url) {
        this.mURL = url;
    }

    /**
     * Writes all five fields, including tabId, so passing the result back to the JSONObject
     * constructor rebuilds an equal item.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.mID);
            jsonObject.put("title", this.mTitle);
            jsonObject.put("type", this.mType);
            jsonObject.put("url", this.mURL);
            jsonObject.put("tabId", this.mTabId);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
