/*
 * Posts the app list together with the host's app info as one signed request to the feed URL. The
 * upload time is stored only when the reply's retCd is 0, so any failure leaves the previous time
 * in place.
 */
package com.raltarel.feed.coldstart.task;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the host's app list; the time of a sent upload is kept as "last_upload_app", which
 * FeedApp.uploadAppList checks against the upload interval.
 */
public class UploadAppTask implements Runnable {
    private static final String PID = "cds008003";

    @Override
    public void run() {
        try {
            JSONArray apps = FeedApp.getAppList();
            // With no list there is nothing to send and no time is stored.
            if (apps == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("appList", apps);
            // signParamsWithJson builds the posted form fields from PID and the JSON.
            HashMap<String, String> params = FeedApp.getSingleton().signParamsWithJson(PID, json);
            String res = BLHttp.postMap(FeedApp.getSingleton().getFeedUrl(), params);
            // A null reply, a missing retCd (read as -1) or any nonzero code leaves the stored
            // time unchanged.
            if (res != null && new JSONObject(res).optInt("retCd", -1) == 0) {
                BLSettings.setLongValuePrivate(MsgApplication.getAppContext(), "feedsdk", "last_upload_app", System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any failure, including a malformed reply, is logged and swallowed, so run never
            // throws.
            BLLog.e(e);
        }
    }
}
