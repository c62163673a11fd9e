/*
 * Holds the service record that FeedCdsItemBean parses from and writes under its "service" key:
 * serviceId, type, score and isAtten. It converts to and from JSON with identical keys, and
 * toString returns that JSON text.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBean {

    private String serviceId;
    private String type;
    private int score;
    private int isAtten;

    public ServiceBean() {
    }

    /**
     * Missing numeric keys give 0 and missing string keys give an empty string. Any exception is
     * logged and the constructor still returns normally.
     */
    public ServiceBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            serviceId = jsonObject.optString("serviceId");
            type = jsonObject.optString("type");
            score = jsonObject.optInt("score");
            isAtten = jsonObject.optInt("isAtten");

        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public int getIsAtten() {
        return isAtten;
    }

    public int getScore() {
        return score;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getType() {
        return type;
    }

    public void setIsAtten(int isAtten) {
        this.isAtten = isAtten;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Numbers are written as they are and strings through BLStringUtil.nonNull. On JSONException
     * the partly filled object is returned.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceId", BLStringUtil.nonNull(serviceId));
            jsonObject.put("type", BLStringUtil.nonNull(type));
            jsonObject.put("score", score);
            jsonObject.put("isAtten", isAtten);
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
