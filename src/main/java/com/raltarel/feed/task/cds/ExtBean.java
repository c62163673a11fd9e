/*
 * Holds two source ids, bssid and adxsid, read from a JSON string and written back by toJSON.
 * FeedCdsBean reads it to pick an ad sid, preferring bssid.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtBean {

    private String bssid;
    private String adxsid;

    public ExtBean() {
    }

    /**
     * Missing keys become empty strings through optString. Invalid JSON is logged and leaves both
     * fields null.
     */
    public ExtBean(String s) {
        try {
            JSONObject obj = new JSONObject(s);

            this.bssid = obj.optString("bssid");
            this.adxsid = obj.optString("adxsid");

        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getAdxsid() {
        return adxsid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setAdxsid(String adxsid) {
        this.adxsid = adxsid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public JSONObject toJSON(){
        JSONObject object = new JSONObject();
        try{

                // Both keys are always written, so a round trip keeps them even when they are
                // empty.
                object.put("bssid", BLStringUtil.nonNull(bssid));
                object.put("adxsid", BLStringUtil.nonNull(adxsid));

        }catch (JSONException e){
            BLLog.e(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSON().toString();
}
}
