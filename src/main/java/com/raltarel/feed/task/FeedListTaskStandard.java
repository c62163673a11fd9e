/*
 * Loads one page of feed items for a channel and sends the list to a message handler by name,
 * choosing its source from the channel. History and favorite channels without an http URL are
 * paged from the local database and delivered at once. Channels with an http URL are fetched with
 * pageNo, timestamp and channelid in the query string; other channels use the app's feed URL. Page
 * 0 is read from the cache file. Pages 1 and below 0 that return results replace the cache or are
 * merged into it. No error or network reports are sent.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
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

public class FeedListTaskStandard implements Runnable {

    /**
     * Scene id passed to signParamsWithJson when signing the request parameters.
     */
    private static final String signSceneId = String.format("%s", "cds001001");

    private String msgHandlerName;
    private int msgWhat;

    private int tabId;
    private String channelId;
    private int pageNo;

    private String scene;
    private String action;
    /**
     * The channel supplies the id, URL and history or favorite flags. The optional feedItem is an
     * anchor whose date sets the timestamp for database queries and for the http query string.
     */
    private ChannelItem channel;
    private FeedItem feedItem;

    /**
     * channel must be non-null, since getID is called at once; feedItem may be null.
     */
    public FeedListTaskStandard(String msgHandlerName, int msgWhat, int tabId, ChannelItem channel, int pageNo, String scene, String action, FeedItem feedItem) {
        this.msgHandlerName = msgHandlerName;
        this.msgWhat = msgWhat;
        this.tabId = tabId;
        this.channelId = channel.getID();
        this.pageNo = pageNo;
        this.scene = scene;
        this.action = action;
        this.channel = channel;
        this.feedItem = feedItem;
    }

    @Override
    public void run() {
        byte[] body = null;
        // Page 0 serves the cache file and skips every channel branch.
        if (pageNo == 0) {
            body = BLFile.readFile(getFeedPage(tabId, channelId).getAbsolutePath());
        } else {
            String url = null;
            // Channels with no URL, or one not starting with "http", either page the local
            // database (history, favorites) or fall back to the app's feed URL.
            if (channel.getUrl() == null || !channel.getUrl().startsWith("http")) {
                if (channel.isHistoryChannel()) {

                    // Without an anchor item the query gets Long.MAX_VALUE as its timestamp; 8 is
                    // passed as the page size.
                    long timestamp = Long.MAX_VALUE;
                    if (feedItem != null) {
                        timestamp = feedItem.getFeedDate();
                    }
                    ArrayList<FeedItem> list = DatabaseHelper.syncQueryHistoryList(pageNo, 8, timestamp);

                    // A null result is delivered as null. Only ExtFeedItem entries are stamped
                    // with tab, channel, page and, when one is non-null, scene and action;
                    // positions are not set here.
                    if (list != null) {
                        for (FeedItem feedItem : list) {
                            if (feedItem instanceof ExtFeedItem) {
                                ExtFeedItem extFeedItem = (ExtFeedItem) feedItem;
                                extFeedItem.mTabId = tabId;
                                extFeedItem.mChannelId = channelId;
                                extFeedItem.mPageNo = pageNo;
                                if (scene != null || action != null) {
                                    extFeedItem.mScene = scene;
                                    extFeedItem.mAction = action;
                                }
                            }
                        }
                    }

                    // Same action-to-load-type mapping as the fetched path, with 100 as the
                    // default.
                    int loadType = 100;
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
                    }
                    // Database results go straight to the handler, skipping parsing, the cache and
                    // the debug copy.
                    Messager.sendRawObject(msgHandlerName, msgWhat, pageNo, loadType, list);
                    return;
                } else if (channel.isFavoriteChannel()) {
                    // Same steps as the history branch, but it runs the favorite query.
                    long timestamp = Long.MAX_VALUE;
                    if (feedItem != null) {
                        timestamp = feedItem.getFeedDate();
                    }
                    ArrayList<FeedItem> list = DatabaseHelper.syncQueryFavoriteList(pageNo, 8, timestamp);

                    if (list != null) {
                        for (FeedItem feedItem : list) {
                            if (feedItem instanceof ExtFeedItem) {
                                ExtFeedItem extFeedItem = (ExtFeedItem) feedItem;
                                extFeedItem.mTabId = tabId;
                                extFeedItem.mChannelId = channelId;
                                extFeedItem.mPageNo = pageNo;
                                if (scene != null || action != null) {
                                    extFeedItem.mScene = scene;
                                    extFeedItem.mAction = action;
                                }
                            }
                        }
                    }

                    int loadType = 100;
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
                    }

                    Messager.sendRawObject(msgHandlerName, msgWhat, pageNo, loadType, list);
                    return;
                }

                // For the app's feed URL, every parameter travels in the signed body only.
                url = FeedApp.getSingleton().getFeedUrl();
            } else {
                url = channel.getUrl();
                // The default timestamp is in seconds: UTC+8 midnight of today minus 86400, which
                // is the start of the previous day. With an anchor item, its feed date divided by
                // 1000 is used instead.
                long timestamp = getTodayZeroPointTimestamps() / 1000 - 24 * 60 * 60;
                if (feedItem != null) {
                    BLLog.d("mFeedItem:" + feedItem);
                    timestamp = feedItem.getFeedDate() / 1000;
                }
                // The cast hands the array over as the varargs array, so its four strings fill the
                // four %s in order. For page 2 and channel "5" this gives
                // "<url>?pageNo=2&timestamp=<seconds>&channelid=5".
                url = String.format("%s?pageNo=%s&timestamp=%s&channelid=%s", (Object[]) new String[]{url, pageNo + "", timestamp + "", channelId});
            }

            BLHttp http = new BLHttp(url);
            // post returns the body bytes; null or empty bytes make parseFeedList throw, and a
            // null list is delivered.
            body = http.post(buildRequestBody());

            // 保存数据包到外部目录，需要开启debug模式
            if (body != null && body.length > 0 && FeedConfig.isDebugModeEnabled()) {
                File file = getExternalFeedPage(1000, tabId, channelId);
                if (file != null) {
                    BLFile.writeFile(file, body);
                }
            }
        }

        // Mapping used for cache reads and fetched pages; the history and favorite branches
        // returned earlier.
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

        ArrayList<FeedItem> list;
        try {
            list = parseFeedList(body, signSceneId);
            // Page 0 fails this test, so a cache read never rewrites the cache.
            if (list != null && (pageNo == 1 || pageNo < 0)) {
                File file = getFeedPage(tabId, channelId);
                if (list.size() >= 6) {//这里的业务逻辑是:如果本次数据返回的数量大于等于6,则新的数据覆盖之前的缓存
                    BLFile.writeFile(file, body);
                } else if (list.size() > 0) {//如果数据大于0小于6,则与之前的缓存合并,为0的时候,不做操作
                    // For example, 3 new items and a cached page of 10 give 13 entries, new ones
                    // first. A null merge result leaves the cache file as it was.
                    body = mergeFeedCache(file, body);
                    if (body != null) {
                        BLFile.writeFile(file, body);
                    }
                }
            }
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            list = null;
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
            list = new ArrayList<>();
        } catch (JSONException e) {
            BLLog.e(e);
            list = new ArrayList<>();
        }
        // The list is delivered by handler name through Messager with the page number and load
        // type.
        Messager.sendRawObject(msgHandlerName, msgWhat, pageNo, loadType, list);
    }

    /**
     * 两个缓存内容进行合并
     */
    private static byte[] mergeFeedCache(File feedPage, byte[] body) {
        // Returns null, so nothing is written, for an empty new body or for a cache file that
        // exists but reads as empty. With no cache file, the new body is returned unchanged.
        if (body == null || body.length == 0) {
            return null;
        }

        if (feedPage == null || !feedPage.exists()) {
            return body;
        }

        byte[] oldBody = BLFile.readFile(feedPage.getAbsolutePath());

        if (oldBody == null || oldBody.length == 0) {
            return null;
        }

        // A decoding failure, or a result array missing from either side, returns null and leaves
        // the cache unchanged.
        try {
            JSONObject oldjson = new JSONObject(new String(oldBody, "UTF-8"));
            JSONObject newjson = new JSONObject(new String(body, "UTF-8"));
            JSONArray oldResult = oldjson.getJSONArray("result");
            JSONArray newResult = newjson.getJSONArray("result");
            // New entries are appended first and old ones after; duplicates are not removed.
            JSONArray allResult = new JSONArray();
            int newCount = newResult.length();
            for (int i = 0; i < newCount; i++) {
                allResult.put(newResult.get(i));
            }

            int oldCount = oldResult.length();
            for (int i = 0; i < oldCount; i++) {
                allResult.put(oldResult.get(i));
            }

            BLLog.d("after merge count:" + allResult.length());
            BLLog.d("oldjson1:" + oldjson.toString());
            // The old object stays the base, so only its result array is replaced and its other
            // fields, such as pvid, carry over.
            oldjson.put("result", allResult);
            BLLog.d("oldjson2:" + oldjson.toString());
            return oldjson.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            BLLog.e(ex);
            return null;
        }

    }

    /**
     * Throws NetworkErrorException for a null or empty body; returns null for a non-zero retCd, an
     * empty list for an empty result, or the built items.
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
        // getInt throws JSONException when retCd is absent, and run then delivers an empty list.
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

        // "" when pvid is absent; all items of the page share it.
        String pvid = json.optString("pvid"); // 代表一次会话的标识符

        list = new ArrayList<FeedItem>();
        for (int i = 0; i < count; i++) {

            // Non-object entries are skipped, and so are entries for which createItem, given the
            // raw entry text, returns null.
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
            // Positions follow the list size, so skipped entries leave no gaps.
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

    /**
     * The signed map becomes the body text through BLHttp.convertParam.
     */
    private byte[] buildRequestBody() {
        HashMap<String, String> params = buildRequestParams();
        String body = BLHttp.convertParam(params);
        BLLog.d(body);
        return body.getBytes();
    }

    private HashMap<String, String> buildRequestParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("extInfo", FeedApp.getSingleton().getExtInfo());

            json.put("bTabId", "" + tabId);
            json.put("channelId", channelId);

            // A fresh dashless UUID is made for every request.
            String serialId = UUID.randomUUID().toString().replace("-", "");
            json.put("serialId", serialId);
            json.put("pageNo", String.valueOf(pageNo));
            json.put("ts", String.valueOf(System.currentTimeMillis()));
            // Always sends "1", whatever load type run computes from the action.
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
     * Epoch milliseconds for "yyyy-MM-dd HH:mm:ss" text in the default time zone; 0 for null,
     * empty or unparseable input. Each call makes its own formatter.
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
     * Tab 3 and channel "10" give "3_10.json" in the feed directory; the same file is read for
     * page 0 and written after first pages.
     */
    public static File getFeedPage(int tabId, String channelId) {
        File dir = FeedApp.getFeedDir();
        return new File(dir, tabId + "_" + channelId + ".json");
    }

    /**
     * null when no external directory is available; the debug copy is skipped then.
     */
    public static File getExternalFeedPage(int errCode, int tabId, String channelId) {
        File dir = FeedApp.getExternalFeedDir();
        if (dir != null) {
            return new File(dir, errCode + "_" + tabId + "_" + channelId + ".json");
        }
        return null;
    }

    /**
     * 返回当日零点的时间戳（东八区）
     */
    public static long getTodayZeroPointTimestamps() {
        long current = System.currentTimeMillis();
        // (8 h + now) mod 24 h is the time elapsed since UTC+8 midnight; subtracting it gives that
        // midnight. For example, 16:00 UTC gives (28,800,000 + 57,600,000) mod 86,400,000 = 0, so
        // the result is that same instant, which is midnight in UTC+8.
        long zero = current - (8 * 3600 * 1000L + current) % (24 * 3600 * 1000L);
        return zero;
    }
}
