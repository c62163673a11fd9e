/*
 * Wraps an author's name and head fields with a JSON round trip: the string constructor reads them
 * with optString, and toJSON and toString write them back.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作者信息包装类
 */

public class AuthorItem {
    private String name;
    private String head;

    public AuthorItem() {
    }

    /**
     * A null or malformed string is logged and leaves both fields null. A missing key in valid
     * JSON gives "".
     */
    public AuthorItem(String result) {
        try {
            JSONObject json = new JSONObject(result);
            name = json.optString("name");
            head = json.optString("head");
        }catch (Exception ex) {
            BLLog.e(ex);
        }
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            data.put("name", BLStringUtil.nonNull(name));
            data.put("head", BLStringUtil.nonNull(head));
        } catch (JSONException ex) {
            BLLog.e(ex);
        }

        return data;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
