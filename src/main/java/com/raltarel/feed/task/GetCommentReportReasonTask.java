/*
 * Fetches the list of comment report reasons from the comment server and caches it as a JSON
 * string in the feedsdk settings under cmt_report_reason, sending nothing back to any caller.
 */
package com.raltarel.feed.task;

import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentReportReasonTask implements Runnable {
    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries only the signing fields, because the parameter map is empty.
        HashMap<String, String> signParams = FeedApp.getSingleton().signParams("cmt001008", params);
        try {
            String host = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
            String json = BLHttp.postMap(host, signParams);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                // A failed, empty or list-less reply leaves the previously cached value in place.
                if (jsonArray != null && jsonArray.length() > 0) {
                    BLSettings.setStringValue(MsgApplication.getAppContext(), "feedsdk", "cmt_report_reason", jsonArray.toString());
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
