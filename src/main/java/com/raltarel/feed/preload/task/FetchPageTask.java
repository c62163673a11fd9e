/*
 * Fetches one news item from the feed endpoint for a scene, renders it into the HTML template and
 * stores it in the preload cache, telling a named Messager handler about start and result. A
 * signed form body carrying newsId, pvId and a timestamp is POSTed; on success the rendered page
 * goes to the handler and to disk. On every path one network report is sent with the elapsed time
 * and a result code.
 */
package com.raltarel.feed.preload.task;

import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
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

public class FetchPageTask implements Runnable {
    private String url;
    private String newsId;
    private String pvId;
    protected String mHandlerName;
    private File cacheFile;
    private String scene;
    /**
     * PreloadManager.initSingleton must have run before construction; without a cache directory
     * cacheFile stays null.
     */
    public FetchPageTask(String handleName, String url, String newsId, String pvId, String scene) {
        mHandlerName = handleName;
        this.url = url;
        this.newsId = newsId;
        this.pvId = pvId;
        this.scene = scene;

        File cacheDir = PreloadManager.getSingleton().getCacheDir();
        if (cacheDir != null) {
            cacheFile = new File(cacheDir, newsId);
        }
    }
    /**
     * If a put throws, the error is logged and the remaining fields are left out, but the partial
     * object is still signed.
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
        byte[] body = null;

        String reportID = UUID.randomUUID().toString();
        // Sends newsId to the handler before any network work, so it goes out even when url is
        // empty.
        Messager.sendRawObject(mHandlerName, 58202107, 0,0, newsId);


        String apiName = "cds009004";
        // url only gates the request; the address posted to comes from getFeedUrl(scene).
        if (url != null && url.length() > 0) {
            feedUrl = FeedApp.getSingleton().getFeedUrl(scene);
            BLHttp http = new BLHttp(feedUrl);
            ts = System.currentTimeMillis();
            BLHttp.Response resp = http.newPost(buildBody(apiName, newsId, pvId));
            // ts becomes the request duration in milliseconds; it stays 0 when no request is made.
            ts = System.currentTimeMillis() - ts;
            if(resp!=null){
                body = resp.mBody;
                code = resp.mCode;
            }
            if(body!=null && body.length>0){
                try {
                    JSONObject respObj = new JSONObject(new String(body,"UTF-8"));
                    BLLog.d(respObj.toString());
                    // getJSONObject throws JSONException when "item" is absent, which leads to the
                    // failure path below.
                    JSONObject item = respObj.getJSONObject("item");
                    String resultPage = null;
                    if (item != null) {
                        code = 10000;
                        // content is read from the top-level object; title is required, while
                        // source and time become empty strings when missing.
                        String content = respObj.getString("content");
                        String title = item.getString("title");
                        String from = item.optString("from");
                        String time = item.optString("pubTime");
                        String tpl = PreloadManager.getSingleton().getTemplate();
                        if (tpl != null){
                            // Content is substituted last, so markers inside the article body are
                            // left as they are; a title such as "A <!--time--> B" would get the
                            // time inserted.
                            resultPage = tpl.replace("<!--title-->", title)
                                    .replace("<!--source-->", from)
                                    .replace("<!--time-->", time)
                                    .replace("<!--content-->", content);

                            PreloadManager.getSingleton().writeFile(cacheFile,
                                    resultPage.getBytes("utf-8"));

                            // Argument 1 with the page marks success; the failure message below
                            // sends 0 with null.
                            Messager.sendRawObject(mHandlerName, 58202108,
                                    1,0, resultPage);
                            String feedHost = Uri.parse(FeedApp.getSingleton().getFeedUrl(this.scene)).getHost();
                            ReportManager.getSingleton().reportNetwork(reportID, Utils.getNetworkTag(apiName),
                                    feedHost, code, ts);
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
        }
        // Reached on every failure; the code is 0 with no response, otherwise the HTTP status,
        // replaced by 10000 once item was found or 100 when item is null.
        Messager.sendRawObject(mHandlerName, 58202108,
                0, 0, null);
        String feedHost = Uri.parse(FeedApp.getSingleton().getFeedUrl(scene)).getHost();
        ReportManager.getSingleton().reportNetwork(reportID, Utils.getNetworkTag(apiName),
                feedHost, code, ts);
    }

}
