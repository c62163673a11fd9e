/*
 * Extends BaseDataBean with a type, a description and an optional nested SubDislikeItem. toJSON
 * adds them to the parent's object, and the string constructor reads them back from the same text
 * the parent parses.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDislikeItem extends BaseDataBean {
    private int type;
    private String desc;

    private SubDislikeItem sub;
    /**
     * Transient, and neither toJSON nor the string constructor touches it, so its value comes only
     * from setIndex or direct writes.
     */
    public transient int index;

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }

    public SubDislikeItem getSub() {
        return sub;
    }

    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSub(SubDislikeItem sub) {
        this.sub = sub;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            json.put("type", type);
            json.put("desc", BLStringUtil.nonNull(desc));
            // The "sub" key is written only when sub is set, which pairs with the has("sub") check
            // in the constructor so a round trip keeps sub null.
            if (null != sub) {
                json.put("sub", sub.toJSON());
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public NewDislikeItem() {

    }

    public NewDislikeItem(String jsonString) {
        // The same string is parsed twice, once by the parent and once here; a failure here is
        // logged and leaves type 0 and desc null.
        super(jsonString);

        try {
            JSONObject json = new JSONObject(jsonString);
            this.type = json.optInt("type");
            this.desc = json.optString("desc");
            if (json.has("sub"))
                this.sub = new SubDislikeItem(json.optString("sub"));
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
