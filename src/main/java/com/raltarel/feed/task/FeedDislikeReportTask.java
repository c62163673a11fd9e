/*
 * Sends a dislike report for one feed item to the feed server. The item id, an optional second
 * item id and the reason are put into signed parameters, form-encoded and posted, and the response
 * is ignored. The network call runs on whatever thread executes run().
 */
package com.raltarel.feed.task;

import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.FeedItem;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedDislikeReportTask implements Runnable {
    private FeedItem feedItem;
    private String dislikeReason;
    private static final String dislikeApiId = String.format("%s", "cds005001");

    public FeedDislikeReportTask(String reason, FeedItem fi) {
        BLLog.i("item:%s", fi);
        this.dislikeReason = reason;
        this.feedItem = fi;
    }

    private HashMap<String, String> buildParams() {
        BLLog.d("start buildFeedDislikeParams");
        JSONObject requestParams = new JSONObject();
        try {

            requestParams.put("appInfo", FeedApp.getSingleton().getAppInfo());
            requestParams.put("extInfo", FeedApp.getSingleton().getExtInfo());
            String newsId = feedItem.getID();
            requestParams.put("id",newsId);

            String uniqueId = feedItem.getDocId();
            // itemId is sent only when the doc id is non-empty and differs from the news id, so
            // equal ids produce a single id field.
            if (!TextUtils.isEmpty(uniqueId) && !uniqueId.equals(newsId)) {
                requestParams.put("itemId", uniqueId);
            }

            requestParams.put("dislike", dislikeReason);

        } catch (Exception e) {
            BLLog.e(e);
        }
        // Signing goes ahead even if filling the JSON failed, using whatever fields were already
        // put.
        BLLog.d( "buildFeedDislikeParams signparams");
        HashMap<String, String> signparams= FeedApp.getSingleton().signParamsWithJson(dislikeApiId, requestParams);
        BLLog.d("buildFeedDislikeParams done");
        return signparams;
    }

    private byte[] buildBody() {
        String req=BLHttp.convertParam(buildParams());
        BLLog.d(req);
        return req.getBytes();
    }

    @Override
    public void run() {
        String feedUrl = FeedApp.getSingleton().getFeedUrl();
        BLHttp http = new BLHttp(feedUrl);
        http.post(buildBody());
    }
}
