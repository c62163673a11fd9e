/*
 * Preloads one news item into a given cache file in the background, queued by
 * PreloadManager.request. It POSTs a signed body with newsId, pvId and a timestamp to the feed
 * endpoint for the scene, renders the reply into the HTML template and writes it through
 * PreloadManager.writeFile. Each return path sends one network report, and unlike FetchPageTask it
 * posts no handler messages.
 */
package com.raltarel.feed.preload.task;

import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.Utils;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchUrlTask implements Runnable {
    private String url;
    private String newsId;
    private String pvId;
    private File cacheFile;
    private String scene;
    /**
     * Defaults to disabled; the constructor overwrites it with the mode captured when the task was
     * queued.
     */
    private int mode = PreloadManager.MODE_DISABLE;
    public FetchUrlTask(String url, String newsId, String pvId, String scene,
                        File cacheFile, int mode) {
        this.url = url;
        this.newsId = newsId;
        this.pvId = pvId;
        this.scene = scene;
        this.cacheFile = cacheFile;
        this.mode = mode;
    }
    /**
     * A failing put is logged and leaves the remaining fields out; the partial object is still
     * signed through FeedApp.
     */
    private static HashMap<String, String> buildParams(String apiName,
                                                       String newsId, String pvid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appInfo",
                    FeedApp.getSingleton().getAppInfo());
            jsonObj.put("extInfo",
                    FeedApp.getSingleton().getExtInfo());
            jsonObj.put("newsId", newsId);
            jsonObj.put("ts", String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(pvid)) {
                jsonObj.put("pvid", pvid);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return FeedApp.getSingleton().signParamsWithJson(apiName, jsonObj);
    }
    private byte[] buildBody(String apiName, String newsId, String pvid) {
        HashMap<String, String> params = buildParams(apiName, newsId, pvid);
        String bodystr = BLHttp.convertParam(params);
        BLLog.d(bodystr);
        return bodystr.getBytes();
    }
    @Override
    public void run() {
        String feedUrl = null;
        long ts = 0L;
        int code = 0;
        String reportID = UUID.randomUUID().toString();
        String apiName = "cds009004";
        // Without a URL or outside MODE_NATIVE nothing is fetched, but a report with code 0 and
        // duration 0 is still sent.
        if (url == null || url.length() <= 0 || mode != PreloadManager.MODE_NATIVE) {
            String feedHost = Uri.parse(FeedApp.getSingleton().getFeedUrl(this.scene)).getHost();
            ReportManager.getSingleton().reportNetwork(reportID, Utils.getNetworkTag(apiName),
                    feedHost, code, ts);
            return;
        }
        // url only gates the request; the address posted to comes from getFeedUrl(scene).
        feedUrl = FeedApp.getSingleton().getFeedUrl(scene);
        BLHttp http = new BLHttp(feedUrl);
        ts = System.currentTimeMillis();
        BLHttp.Response resp = http.newPost(buildBody(apiName, newsId, pvId));
        // ts now holds the round-trip time in milliseconds.
        ts = System.currentTimeMillis() - ts;
        byte[] body = null;
        if(resp!=null){
            body = resp.mBody;
            code = resp.mCode;
        }
        if(body!=null && body.length>0){
            try {
                JSONObject respObj = new JSONObject(new String(body,"UTF-8"));
                BLLog.d(respObj.toString());
                // A missing "item" throws JSONException and falls through to the final report,
                // with the HTTP status as its code.
                JSONObject item = respObj.getJSONObject("item");
                String resultPage = null;
                if (item != null) {
                    code = 10000;
                    String content = respObj.getString("content");
                    String title = item.getString("title");
                    String from = item.optString("from");
                    // Source and time default to empty strings when absent; content and title are
                    // required and throw otherwise.
                    String time = item.optString("pubTime");

                    String tpl = PreloadManager.getSingleton().getTemplate();
                    if (tpl != null){
                        // Content is replaced last, so markers inside the article body are not
                        // filled in.
                        resultPage = tpl.replace("<!--title-->", title)
                                .replace("<!--source-->", from)
                                .replace("<!--time-->", time)
                                .replace("<!--content-->", content);

                        // writeFile drops pages of 10 bytes or fewer, so such a page leaves no
                        // cache entry and request will queue the item again.
                        PreloadManager.getSingleton().writeFile(cacheFile,
                                resultPage.getBytes("utf-8"));
                        String feedHost = Uri.parse(FeedApp.getSingleton().getFeedUrl(this.scene)).getHost();
                        ReportManager.getSingleton().reportNetwork(reportID, Utils.getNetworkTag(apiName),
                                feedHost, 10000, ts);
                        return;
                    }
                }else{
                    code = 100;
                }
            } catch (JSONException e) {
                BLLog.e(e);
            } catch (UnsupportedEncodingException e) {
                BLLog.e(e);
            }
        }
        // The code here is 0 with no response, otherwise the HTTP status, replaced by 10000 once
        // item was found (missing template or a later exception) or 100 when item is null.
        String feedHost = Uri.parse(FeedApp.getSingleton().getFeedUrl(this.scene)).getHost();
        ReportManager.getSingleton().reportNetwork(reportID, Utils.getNetworkTag(apiName),
                feedHost, code, ts);
    }


}
