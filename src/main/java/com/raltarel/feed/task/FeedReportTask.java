/*
 * Sends a user's report on a news item to the feed server, with an optional screenshot of a view.
 * run() takes a shot id first, and only on Wi-Fi captures the view into a bitmap and saves it to a
 * file under that id. It then posts the text report built from the held report info. If the file
 * exists, it uploads the file as a second form request carrying the same shot id, so the two
 * requests can be paired, and deletes the file afterwards. Both requests are signed with the same
 * api id through the app singleton.
 */
package com.raltarel.feed.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.jubao.WkFeedReportUtil;
import com.raltarel.feed.model.WkFeedReportInfo;
import com.raltarel.feed.util.DateUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedReportTask implements Runnable {
    private WkFeedReportInfo reportInfo;
    /**
     * View to screenshot; when null, captureView returns null and no image is saved or uploaded.
     */
    private View view;

    public FeedReportTask(WkFeedReportInfo reportInfo, View view) {
        this.reportInfo = reportInfo;
        this.view = view;
    }

    /**
     * Builds the signed parameters of the text report. An exception while filling the JSON is only
     * logged, so the fields put before it are still signed and returned.
     */
    private HashMap<String, String> buildReportParams(String shotId) {
        JSONObject content = new JSONObject();
        try {
            content.put("appInfo", FeedApp.getSingleton().getAppInfo());
            content.put("shotId", shotId);
            content.put("rptNewsId", reportInfo.rptNewsId);
            content.put("newsId", reportInfo.newsId);
            // Reasons are joined in list order with commas and no trailing separator: ids 3 and 7
            // give reasonId "3,7". A null or empty list leaves both keys out.
            if (reportInfo.reasons != null && reportInfo.reasons.size() > 0) {
                String reasonIdsStr = "";
                String reasonStr = "";
                for (int i = 0; i < reportInfo.reasons.size(); i++) {
                    reasonIdsStr += reportInfo.reasons.get(i).getId();
                    reasonStr += reportInfo.reasons.get(i).getText();
                    if (i != reportInfo.reasons.size() - 1) {
                        reasonIdsStr += ",";
                        reasonStr += ",";
                    }
                }
                content.put("reasonId", reasonIdsStr);
                content.put("reason", reasonStr);
            }
            if (!TextUtils.isEmpty(reportInfo.customReason)) {
                content.put("customReason", reportInfo.customReason);
            }
            content.put("dhid", FeedApp.getSingleton().getDHID());
            content.put("uhid", FeedApp.getSingleton().getUHID());
            // Only the last URL of the array goes into the text report; the file upload sends all
            // of them.
            if (reportInfo.url != null && reportInfo.url.length > 0) {
                content.put("url", reportInfo.url[reportInfo.url.length - 1]);
            }
            content.put("reportTime", DateUtil.msToUtc(reportInfo.reportTime, "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            BLLog.e(e);
        }
        return FeedApp.getSingleton().signParamsWithJson("cds007002", content);
    }

    /**
     * Turns the signed map into a form-style string with BLHttp.convertParam and returns its bytes
     * in the platform default charset.
     */
    private byte[] encodeParams(HashMap<String, String> params) {
        String encodeStr = BLHttp.convertParam(params);
        BLLog.d(encodeStr);
        return encodeStr.getBytes();
    }

    private HashMap<String, String> buildFileReportParams(String shotId) {
        JSONObject content = new JSONObject();
        try {
            content.put("appInfo", FeedApp.getSingleton().getAppInfo());
            content.put("serialId", WkFeedReportUtil.getUUID());
            content.put("shotId", shotId);
            JSONArray jsonArray = new JSONArray();
            // Every URL is added in order; a null or empty array still sends an empty JSON list.
            if (reportInfo.url != null && reportInfo.url.length > 0) {
                for (int i = 0; i < reportInfo.url.length; i++) {
                    jsonArray.put(reportInfo.url[i]);
                }
            }
            content.put("url", jsonArray);
            content.put("newsId", reportInfo.newsId);
            // The report time goes out here as raw epoch milliseconds, while the text report
            // formats it with DateUtil.
            content.put("ts", String.valueOf(reportInfo.reportTime));
            content.put("isReport", 1);
            content.put("isEncrypt", true);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return FeedApp.getSingleton().signParamsWithJson("cds007002", content);
    }

    /**
     * Renders a view into a new bitmap. Returns null for a null view or on any Throwable,
     * including an out-of-memory error while allocating.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        try {
            if (view instanceof WebView) {
                WebView webView = (WebView) view;
                float scale = webView.getScale();//WebView缩放的比例 
                // Content height is scaled to pixels, so the bitmap covers the whole page rather
                // than only the visible part: content height 1000 at scale 1.5 gives a bitmap 1500
                // pixels tall.
                int webHeight = (int) (webView.getContentHeight() * scale);// webview的高度 
                // RGB_565 stores two bytes per pixel and has no alpha channel, which keeps tall
                // page captures smaller than ARGB_8888 would.
                Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(),
                        webHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);
                return bitmap;
            } else {
                // The previous drawing cache setting is saved so it can be put back once the
                // bitmap has been made from the cache.
                boolean isDrawingCacheEnable = view.isDrawingCacheEnabled();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap drawingCache = view.getDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                view.setDrawingCacheEnabled(isDrawingCacheEnable);
                return bitmap;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void run() {
        File file = null;
        // The shot id is taken even when no image is captured, so the text report always carries
        // one.
        String shotId = WkFeedReportUtil.getShotId();
        if (BLNetwork.isWifiNetwork(MsgApplication.getAppContext())) {
            Bitmap bitmap = captureView(view);
            if (bitmap != null) {
                // The bitmap is recycled right after it is written, so it must not be used past
                // this point.
                file = WkFeedReportUtil.saveCaptureImage(bitmap, shotId);
                bitmap.recycle();
            }
        }
        String host = FeedConfig.getFeedHost() + "/report.sec";
        BLHttp http = new BLHttp(host);
        http.post(encodeParams(buildReportParams(shotId)));
        // The upload starts only after the text report post has returned, and the file is deleted
        // after the upload call.
        if (file != null && file.exists()) {
            String hostFile = FeedConfig.getFeedFileHost() + "/rpt.sec";
            BLHttp.postFileAsForm(hostFile, buildFileReportParams(shotId), file.getAbsolutePath(), "application/zip");
            WkFeedReportUtil.deleteFile(file);
        }
    }
}
