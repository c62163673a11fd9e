/*
 * Loads one page of feed items for a tab and channel and hands the parsed list to a message
 * handler found by name. Page 0 is read from a cache file on disk. Any other page is fetched with
 * a signed POST to the feed URL, and pages 1 or below 0 that return at least six items overwrite
 * that cache. run maps the action string to a load type, parses the body with parseFeedList, then
 * calls reportAndDeliver, which files error reports and sends the list. After a fetch, run also
 * files a network report with the request time and a result code.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListTask implements Runnable {

    /**
     * Scene id handed to signParamsWithJson when the request is signed; run uses the same literal
     * to build the network report tag.
     */
    private static final String signSceneId = String.format("%s", "cds001001");

    /**
     * Name the receiving handler is looked up by in reportAndDeliver; the first constructor leaves
     * it null.
     */
    private String msgHandlerName;
    private int msgWhat;

    private int tabId;
    private String channelId;
    /**
     * Page 0 reads the cache file and sends no request; pages 1 and below 0 may rewrite that
     * cache; other pages are only fetched.
     */
    private int pageNo;

    /**
     * When at least one of scene and action is non-null, both are copied onto every parsed item;
     * each is sent as a parameter only when non-empty, and action also picks the load type.
     */
    private String scene;
    private String action;

    /**
     * Leaves handler name, scene and action null, so no "scene" or "act" parameter is sent and the
     * load type falls to 100.
     */
    public FeedListTask(int msgWhat, int tabId, String channelId, int pageNo) {
        BLLog.i("channelId:%s pageNo:%s", channelId, pageNo);

        this.msgWhat = msgWhat;
        this.tabId = tabId;
        this.channelId = channelId;
        this.pageNo = pageNo;
    }

    public FeedListTask(String msgHandlerName, int msgWhat, int tabId, String channelId, int pageNo) {
        BLLog.i("channelId:%s pageNo:%s", channelId, pageNo);

        this.msgHandlerName = msgHandlerName;
        this.msgWhat = msgWhat;
        this.tabId = tabId;
        this.channelId = channelId;
        this.pageNo = pageNo;
    }

    /**
     * Chains to the five-argument constructor, then adds scene and action.
     */
    public FeedListTask(String msgHandlerName, int msgWhat, int tabId, String channelId, int pageNo, String scene, String action) {
        this(msgHandlerName, msgWhat, tabId, channelId, pageNo);

        this.scene = scene;
        this.action = action;
    }

    @Override
    public String toString() {
        return super.toString() + " channel:" + channelId;
    }

    @Override
    public void run() {
        // Identifier passed to the network report at the end of run.
        String serialId = UUID.randomUUID().toString();

        byte[] body = null;
        BLHttp.Response res = null;
        long cost = 0;
        // On the cache path res stays null and cost stays 0.
        if (pageNo == 0) {
            body = BLFile.readFile(getFeedPage(tabId, channelId).getAbsolutePath());
        } else {
            BLHttp http = new BLHttp(FeedApp.getSingleton().getFeedUrl());
            long start = System.currentTimeMillis();
            // cost covers only the POST round trip, in milliseconds.
            res = http.newPost(buildRequestBody());
            cost = System.currentTimeMillis() - start;
            // A null response and an empty body both make parseFeedList throw
            // NetworkErrorException, so a null list is delivered.
            body = res != null ? res.mBody : null;

            // 保存数据包到外部目录，需要开启debug模式
            if (body != null && body.length > 0 && FeedConfig.isDebugModeEnabled()) {
                // Debug copies use the fixed prefix 1000, so tab 3 and channel "10" give
                // "1000_3_10.json"; nothing is written when there is no external directory.
                File file = getExternalFeedPage(1000, tabId, channelId);
                if (file != null) {
                    BLFile.writeFile(file, body);
                }
            }
        }

        // auto, reload and cacheexpired give 0; pull, last, reselect, top, tab and back give 1;
        // loadmore gives 2; any other action, null included, gives 100. For example "pull" yields
        // 1.
        int loadType = 0;
        if ("auto".equals(action)
                || "reload".equals(action)
                || "cacheexpired".equals(action)) {
            loadType = 0;
        } else if ("pull".equals(action)
                || "last".equals(action)
                || "reselect".equals(action)
                || "top".equals(action)
                || "tab".equals(action)
                || "back".equals(action)) {
            loadType = 1;
        } else if ("loadmore".equals(action)) {
            loadType = 2;
        } else {
            loadType = 100;
        }

        ArrayList<FeedItem> list = null;
        try {
            list = parseFeedList(body, signSceneId);
            // Page 0 never matches this test, so reading the cache never rewrites it; a page with
            // fewer than six items leaves the existing cache as it is.
            if (list != null && (pageNo == 1 || pageNo < 0)) {
                if (list.size() >= 6) {
                    BLFile.writeFile(getFeedPage(tabId, channelId), body);
                }
            }

            reportAndDeliver(serialId, scene, action, msgHandlerName, msgWhat, pageNo, loadType, list, channelId);
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            reportAndDeliver(serialId, scene, action, msgHandlerName, msgWhat, pageNo, loadType, null, channelId);
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
            reportAndDeliver(serialId, scene, action, msgHandlerName, msgWhat, pageNo, loadType, new ArrayList<FeedItem>(), channelId);
        } catch (JSONException e) {
            BLLog.e(e);
            reportAndDeliver(serialId, scene, action, msgHandlerName, msgWhat, pageNo, loadType, new ArrayList<FeedItem>(), channelId);
        }

        // 上报
        if (pageNo == 0) {
            return;
        }
        String host = Uri.parse(FeedApp.getSingleton().getFeedUrl()).getHost();
        int code = 0;
        // list is the local value, which stays null whenever parseFeedList threw, even when an
        // empty list was delivered. A non-empty list gives 10000 and an empty one gives 100;
        // otherwise the HTTP code of res is used, or 0 without a response. A non-zero retCd
        // therefore reports the response's HTTP code.
        if (list != null) {
            code = list.size() > 0 ? 10000 : 100;
        } else {
            code = res != null ? res.mCode : 0;
        }
        String tag = Utils.getNetworkTag("cds001001");
        ReportManager.getSingleton().reportNetwork(serialId, tag, host, code, cost);
    }

    /**
     * Throws NetworkErrorException for a null or empty body. Returns null when retCd is non-zero,
     * an empty list when the result array is empty, and otherwise the items that could be built.
     */
    private ArrayList<FeedItem> parseFeedList(byte[] body, String signScene) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (body == null || body.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }

        ArrayList<FeedItem> list = null;
        String str = new String(body, "UTF-8");
        BLLog.d(str);
        JSONObject json = new JSONObject(str);
        // getInt throws JSONException when retCd is absent or not a number, and run then delivers
        // an empty list.
        int retCd = json.getInt("retCd");
        if (retCd != 0) {
            return null;
        }

        JSONArray array = json.getJSONArray("result");
        if (array == null) {
            return new ArrayList<FeedItem>();
        }
        int count = array.length();
        BLLog.i("result count:" + count);
        if (count == 0) {
            return new ArrayList<FeedItem>();
        }

        // optString yields "" when pvid is absent; every item of the page gets the same value.
        String pvid = json.optString("pvid"); // 代表一次会话的标识符

        list = new ArrayList<FeedItem>();
        for (int i = 0; i < count; i++) {

            // Entries that are not objects are skipped; createItem receives the entry's raw JSON
            // text, and entries it returns null for are dropped.
            JSONObject jo = array.optJSONObject(i);
            if (jo == null) {
                continue;
            }
            int type = jo.optInt("type");

            ExtFeedItem item = FeedApp.getSingleton().getContentManager().createItem(type, array.optString(i));
            if (item == null) {
                continue;
            }

            // 处理下载信息
            if (item instanceof AdItem) {
                FeedDownloadHelper.getSingleton().initDownloadItem(channelId, (AdItem) item);
            } else if (item instanceof FeedHotSmallVideoItem) {
                List<SmallVideoItem> smallVideos = ((FeedHotSmallVideoItem) item).getFeedHotSmallVideos();
                if (smallVideos != null) {
                    for (int j = 0; j < smallVideos.size(); j++) {
                        SmallVideoItem smallVideo = smallVideos.get(j);
                        smallVideo.mTabId = tabId;
                        smallVideo.mChannelId = "59999";
                        smallVideo.mPos = j;
                        smallVideo.mPageNo = 1;
                        if (scene != null || action != null) {
                            smallVideo.mScene = scene;
                            smallVideo.mAction = action;
                        }
                    }
                }
            }

            item.mTabId = tabId;
            item.mChannelId = channelId;
            item.mPageNo = pageNo;
            // Positions come from the list size, so dropped entries leave no gaps: if entry 1 of 3
            // is skipped, the kept entries get positions 0 and 1.
            item.mPos = list.size();
            if (scene != null || action != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            item.setPvId(pvid);
            list.add(item);
        }

        BLLog.i("reslist count:" + list.size());
        return list;
    }

    private byte[] buildRequestBody() {
        HashMap<String, String> params = buildRequestParams();
        // The signed map is turned into the body text by BLHttp.convertParam.
        String body = BLHttp.convertParam(params);
        BLLog.d(body);
        return body.getBytes();
    }

    private HashMap<String, String> buildRequestParams() {
        // Every value is put as a string, for example bTabId "3" for tab 3.
        JSONObject json = new JSONObject();
        try {
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("extInfo", FeedApp.getSingleton().getExtInfo());

            // 自定义参数
            json.put("customInfo", FeedApp.getSingleton().getCustomInfo());

            json.put("bTabId", "" + tabId);
            json.put("channelId", channelId);

            // A separate dashless UUID is made for each request, unrelated to the serialId in run.
            String serialId = UUID.randomUUID().toString().replace("-", "");
            json.put("serialId", serialId);
            json.put("pageNo", String.valueOf(pageNo));
            json.put("ts", String.valueOf(System.currentTimeMillis()));
            // The request always sends loadType "1", whatever load type run computes from the
            // action.
            json.put("loadType", "1");

            if (!TextUtils.isEmpty(scene)) {
                json.put("scene", scene);
            }
            if (!TextUtils.isEmpty(action)) {
                json.put("act", action);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return FeedApp.getSingleton().signParamsWithJson(signSceneId, json);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds;
     * returns 0 for null, empty or unparseable text. A new SimpleDateFormat is made on each call
     * because instances are not thread-safe.
     */
    public static long parseTime(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            BLLog.e(e);
        }

        return 0;
    }

    /**
     * For pages other than 0, a null list reports code 11 when the network is connected and 10
     * when it is not, and an empty list reports 20. If no handler with that name exists, a
     * non-empty list reports 30 and nothing is delivered.
     */
    private static void reportAndDeliver(String serialId, String scene, String action, String msgHandlerName, int msgWhat, int pageNo, int loadType, ArrayList<FeedItem> list, String channelId) {
        if (pageNo != 0) {
            if (list == null) {
                if (BLNetwork.isNetworkConnected(MsgApplication.getAppContext())) {
                    ReportManager.getSingleton().reportError("refresh", 11, channelId, String.valueOf(pageNo));
                } else {
                    ReportManager.getSingleton().reportError("refresh", 10, channelId, String.valueOf(pageNo));
                }
            } else if (list.size() == 0) {
                ReportManager.getSingleton().reportError("refresh", 20, channelId, String.valueOf(pageNo));
            }
        }
        MsgHandler obj = MsgApplication.getObsever().findMsgHandler(msgHandlerName);
        if (obj == null) {
            if (pageNo != 0 && list != null && list.size() > 0) {
                // 接收回调的对象为空,此处需要注意
                ReportManager.getSingleton().reportError("refresh", 30, channelId, String.valueOf(pageNo));
            }
            return;
        }

        Messager.sendRawObject(obj, msgWhat, pageNo, loadType, list, 0L);
    }

    /**
     * Cache file for a tab and channel: tab 3 and channel "10" give "3_10.json" in the feed
     * directory. The same file is read for page 0 and written after first pages.
     */
    public static File getFeedPage(int tabId, String channelId) {
        File dir = FeedApp.getFeedDir();
        return new File(dir, tabId + "_" + channelId + ".json");
    }

    /**
     * Returns null when the external feed directory is unavailable, so callers must check the
     * result.
     */
    public static File getExternalFeedPage(int errCode, int tabId, String channelId) {
        File dir = FeedApp.getExternalFeedDir();
        if (dir != null) {
            return new File(dir, errCode + "_" + tabId + "_" + channelId + ".json");
        }
        return null;
    }
}
