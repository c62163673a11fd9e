/*
 * Holds one video's fields, parsed from a JSON string, and writes them back out as a JSON object
 * with the same six keys. toString returns that JSON as text.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBean {
    private String vid;
    private int dura;
    private String src;
    private String type;
    private String playCnt;
    private double size;

    public VideoBean() {
    }

    /**
     * Fields are read with opt lookups, so a missing key gives an empty string, 0 for dura or 0.0
     * for size instead of throwing. Text that is not valid JSON goes to the catch, which logs it
     * and leaves every field at its Java default: null strings and zero numbers.
     */
    public VideoBean(String jstr) {
        try {
            JSONObject json = new JSONObject(jstr);
            vid = json.optString("vid");
            dura = json.optInt("dura");
            src = json.optString("src");
            type = json.optString("type");
            playCnt = json.optString("playCnt");
            size = json.optDouble("size", 0D);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public int getDura() {
        return dura;
    }

    public String getPlayCnt() {
        return playCnt;
    }

    public double getSize() {
        return size;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public void setDura(int dura) {
        this.dura = dura;
    }

    public void setPlayCnt(String playCnt) {
        this.playCnt = playCnt;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Builds a new object on each call. If put throws JSONException, as org.json does for a NaN or
     * infinite size, the error is logged. The object is then returned with only the keys put
     * before the failure.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("vid", BLStringUtil.nonNull(vid));
            json.put("dura", dura);
            json.put("src", BLStringUtil.nonNull(src));
            json.put("type", BLStringUtil.nonNull(type));
            json.put("playCnt", BLStringUtil.nonNull(playCnt));
            json.put("size", size);
        } catch (JSONException e) {
            BLLog.e(e);
        }

        return json;
    }

    /**
     * Delegates to toJSON, so the text has the same keys and values as the JSON form.
     */
    public String toString() {
        return toJSON().toString();
    }

}
