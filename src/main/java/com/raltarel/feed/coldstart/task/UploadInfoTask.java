/*
 * Posts appInfo, extInfo and, when present, the cold-start map as one signed request to the feed
 * URL. The current time is stored only when the reply's retCd is 0, so a failed upload leaves the
 * previous value.
 */
package com.raltarel.feed.coldstart.task;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a new user's device and cold-start info once; the time of a sent upload is kept as
 * "last_upload_info".
 */
public class UploadInfoTask implements Runnable {
    private static final String PID = "cds008001";

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("extInfo", FeedApp.getSingleton().getExtInfo());
            HashMap<String, String> coldStart = FeedApp.getSingleton().getColdStartInfo();
            // With no cold-start info the block is left out entirely rather than sent empty.
            if (coldStart != null) {
                // JSONObject(Map) turns each entry into a string field of the nested object.
                json.put("coldStart", new JSONObject(coldStart));
            }
            HashMap<String, String> params = FeedApp.getSingleton().signParamsWithJson(PID, json);
            String res = BLHttp.postMap(FeedApp.getSingleton().getFeedUrl(), params);
            // A null reply, a missing retCd (read as -1) or any nonzero code leaves the stored
            // time as it was.
            if (res != null && new JSONObject(res).optInt("retCd", -1) == 0) {
                BLSettings.setLongValuePrivate(MsgApplication.getAppContext(), "feedsdk", "last_upload_info", System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Errors from building the JSON, the post or parsing the reply are logged and
            // swallowed here.
            BLLog.e(e);
        }
    }
}
