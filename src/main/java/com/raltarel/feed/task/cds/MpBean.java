/*
 * Carries a nested record of id, uid, name, portrait, follows and isFollowed that FeedCdsItemBean
 * reads from and writes under its "mp" key. The String constructor and toJSON use the same six
 * keys. toString returns that JSON text, so it can be passed back to the String constructor.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MpBean {

    private long id;
    private String uid;
    private String name;
    private String portrait;
    private int follows;
    /**
     * Kept as an int exactly as optInt reads it, 0 when the key is missing.
     */
    private int isFollowed;

    public MpBean() {
    }

    /**
     * id uses optLong, so values beyond int range keep their full value. Any exception is logged
     * and leaves the fields not yet assigned at their defaults.
     */
    public MpBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optLong("id");
            uid = jsonObject.optString("uid");
            name = jsonObject.optString("name");
            portrait = jsonObject.optString("portrait");
            follows = jsonObject.optInt("follows");
            isFollowed = jsonObject.optInt("isFollowed");

        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public int getFollows() {
        return follows;
    }

    public long getId() {
        return id;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUid() {
        return uid;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Numbers are written as they are, including 0 defaults, and strings pass through
     * BLStringUtil.nonNull. On JSONException the partly filled object is returned.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("uid", BLStringUtil.nonNull(uid));
            jsonObject.put("name", BLStringUtil.nonNull(name));
            jsonObject.put("portrait", BLStringUtil.nonNull(portrait));
            jsonObject.put("follows", follows);
            jsonObject.put("isFollowed", isFollowed);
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
