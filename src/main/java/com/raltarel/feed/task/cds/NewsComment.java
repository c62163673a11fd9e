/*
 * Holds a single comment entry of four strings (uhid, userImg, cmtId, comment). It converts to and
 * from JSON using the same keys in both directions, and toString returns the JSON text that the
 * String constructor accepts.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment {

    private String uhid;
    private String userImg;
    private String cmtId;
    private String comment;

    public NewsComment() {
    }

    /**
     * Missing keys read as empty strings through optString. Any exception, such as malformed JSON,
     * is logged, and the fields not yet assigned stay null.
     */
    public NewsComment(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            uhid = jsonObject.optString("uhid");
            userImg = jsonObject.optString("userImg");
            cmtId = jsonObject.optString("cmtId");
            comment = jsonObject.optString("comment");

        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getCmtId() {
        return cmtId;
    }

    public String getComment() {
        return comment;
    }

    public String getUhid() {
        return uhid;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUhid(String uhid) {
        this.uhid = uhid;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    /**
     * Each field passes through BLStringUtil.nonNull before put. The keys match those the
     * constructor reads, so the output parses back into an equal set of values.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uhid", BLStringUtil.nonNull(uhid));
            jsonObject.put("userImg", BLStringUtil.nonNull(userImg));
            jsonObject.put("cmtId", BLStringUtil.nonNull(cmtId));
            jsonObject.put("comment", BLStringUtil.nonNull(comment));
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
