/*
 * Builds a JSON body from the app and extension info, signs it under the fixed pid and posts it to
 * the feed URL. A successful reply records the current time as the old user's cold start, but only
 * while none is stored yet.
 */
package com.raltarel.feed.coldstart.task;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends an old user's device info; the first sent upload marks the old user's cold start.
 */
public class UploadOldUserInfoTask implements Runnable {
    private static final String PID = "cds008002";

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("extInfo", FeedApp.getSingleton().getExtInfo());
            HashMap<String, String> params = FeedApp.getSingleton().signParamsWithJson(PID, json);
            String res = BLHttp.postMap(FeedApp.getSingleton().getFeedUrl(), params);
            // A missing retCd reads as -1, so only an explicit 0 counts. The zero check keeps the
            // first recorded time from being overwritten by later uploads.
            if (res != null && new JSONObject(res).optInt("retCd", -1) == 0
                    && FeedApp.getOldUserColdStartTime(MsgApplication.getAppContext()) == 0) {
                FeedApp.setOldUserColdStartTime(MsgApplication.getAppContext(), System.currentTimeMillis());
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
