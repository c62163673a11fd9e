/*
 * Records feed analytics in two ways. Most methods build a string map and pass it to
 * BLData.onEvent on the caller's thread, for activity, channel, item, refresh, request, URL and
 * deeplink events. Several also queue HTTP reports on a three-thread pool: the item's or channel's
 * own DcItemBean URL lists, and RdReportTask reports. One shared instance is created by
 * initSingleton and is read back with getSingleton, so the static comment helpers fail until
 * initSingleton has run. Item methods fill the map only for ExtFeedItem values; any other FeedItem
 * still produces the event, but with an empty map.
 */
package com.raltarel.feed.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.raltarel.core.BLLog;
import com.raltarel.core.analytics.BLData;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.DcItemBean;
import com.raltarel.feed.model.DeeplinkItem;
import com.raltarel.feed.model.ExtChannelItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.task.RdReportTask;
import com.raltarel.feed.report.task.UrlReportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportManager {

    /**
     * Public status codes grouped by value: 10 and 11, 20 and 21, 30 to 32, plus 100 and 10000. No
     * method in this class reads them itself.
     */
    public static final int ERROR_UI_PAUSED = 31;

    public static final int ERROR_UI_EXIT = 30;

    public static final int NETWORK_SUCCESS = 10000;

    public static final int NETWORK_EMPTY = 100;

    public static final int ERROR_UI_UNSELECTED = 32;

    public static final int ERROR_NETWORK_CONNECTED = 11;

    public static final int ERROR_NETWORK = 10;

    public static final int ERROR_EMPTY_RESPONSE = 21;

    public static final int ERROR_EMPTY_DATA = 20;

    /**
     * Null until the first initSingleton call, and kept for the rest of the process after that.
     */
    private static ReportManager singleton;

    /**
     * Shared by every UrlReportTask and RdReportTask this class queues. The instance keeps it for
     * its whole life.
     */
    private ExecutorService executor;

    /**
     * Holds the application context passed in by initSingleton, so the long-lived singleton keeps
     * no reference to an Activity.
     */
    private Context context;

    private ReportManager(Context context) {
        // Three workers run report tasks at the same time. Tasks queued while all three are busy
        // wait their turn, so HTTP reports may finish in a different order from their calls.
        this.executor = Executors.newFixedThreadPool(3);
        this.context = context;
    }

    /**
     * Queues one URL report for each non-null click entry of the channel whose URL passes
     * BLStringUtil.isHttp. Duplicate entries are each sent. A null or empty list returns at once.
     */
    private void reportChannelClickDc(ExtChannelItem channel) {
        List<DcItemBean> list = channel.getClickDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();
        DcItemBean dc;
        while (i$.hasNext()) {
            dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Same filtering as the channel version, but entries flagged isPos also carry the item's
     * place. For example, with mPageNo 2 and mPos 5, appendParameter adds wkpNo with value "2" and
     * wkpIndex with value "5" before the URL is queued.
     */
    private void reportFeedClickDc(ExtFeedItem feed) {
        List<DcItemBean> list = feed.getClickDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    if (dc.isPos()) {
                        // Each appendParameter result replaces url, so the second call builds on
                        // the URL that already has wkpNo.
                        url = BLStringUtil.appendParameter(url, "wkpNo", "" + feed.mPageNo);
                        url = BLStringUtil.appendParameter(url, "wkpIndex", feed.mPos + "");
                    }
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Returns at once. The network work happens later on a pool thread, so callers never block and
     * never see whether the report succeeded.
     */
    private void sendUrlReport(String url) {
        this.executor.execute(new UrlReportTask(url));
    }

    /**
     * Queues one RdReportTask with the five strings in the order given. Callers pass a report name
     * first and an event code second, as in reportItemClick and reportRefresh.
     */
    private void sendRdReport(String url, String eventCode, String channelId, String scene, String act) {
        this.executor.execute(new RdReportTask(url, eventCode, channelId, scene, act));
    }

    /**
     * Sends the channel's in-view monitor URLs. reportChannel calls it for the "show" action.
     */
    private void reportChannelInviewDc(ExtChannelItem channel) {
        List<DcItemBean> list = channel.getInviewDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String ut = dc.getUrl();
                if (BLStringUtil.isHttp(ut)) {
                    this.sendUrlReport(ut);
                }
            }
        }
    }

    /**
     * In-view counterpart of reportFeedClickDc, with the same wkpNo/wkpIndex appending for isPos
     * entries. reportItemShow calls it after the f_show event.
     */
    private void reportFeedInviewDc(ExtFeedItem feed) {
        List<DcItemBean> list = feed.getInviewDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    if (dc.isPos()) {
                        url = BLStringUtil.appendParameter(url, "wkpNo", feed.mPageNo + "");
                        url = BLStringUtil.appendParameter(url, "wkpIndex", feed.mPos + "");
                    }
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Sends the channel's show-list URLs. reportChannel calls it for "load", not for "show".
     */
    private void reportChannelShowDc(ExtChannelItem channel) {
        List<DcItemBean> list = channel.getShowDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String ut = dc.getUrl();
                if (BLStringUtil.isHttp(ut)) {
                    this.sendUrlReport(ut);
                }
            }
        }
    }

    /**
     * Sends the item's show-list URLs, adding page and position for isPos entries. reportLoadUrl
     * and the list form of reportRefresh call it for every ExtFeedItem in a batch.
     */
    private void reportFeedShowDc(ExtFeedItem feed) {
        List<DcItemBean> list = feed.getShowDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    if (dc.isPos()) {
                        url = BLStringUtil.appendParameter(url, "wkpNo", feed.mPageNo + "");
                        url = BLStringUtil.appendParameter(url, "wkpIndex", feed.mPos + "");
                    }
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Sends the attachment-click URLs with no position parameters. Only reportItemAttachClick
     * calls it, and only when its inner flag is set.
     */
    private void reportAttachClickDc(ExtFeedItem item) {
        List<DcItemBean> list = item.getAttachClickDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Queues the item's downloading URLs. reportDownloadStart calls it.
     */
    private void reportDownloadingDc(ExtFeedItem item) {
        List<DcItemBean> list = item.getDownloadingDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Queues the item's downloaded URLs. reportDownloadSuccess calls it.
     */
    private void reportDownloadedDc(ExtFeedItem item) {
        List<DcItemBean> list = item.getDownloadedDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Queues the item's installed URLs. reportInstalled calls it.
     */
    private void reportInstalledDc(ExtFeedItem item) {
        List<DcItemBean> list = item.getInstalledDc();
        if (BLUtils.isEmpty(list)) {
            return;
        }
        Iterator i$ = list.iterator();

        while (i$.hasNext()) {
            DcItemBean dc = (DcItemBean) i$.next();
            if (dc != null) {
                String url = dc.getUrl();
                if (BLStringUtil.isHttp(url)) {
                    this.sendUrlReport(url);
                }
            }
        }
    }

    /**
     * Returns null before initSingleton has run, so callers that chain a method call onto it throw
     * NullPointerException in that state.
     */
    public static ReportManager getSingleton() {
        return singleton;
    }

    /**
     * Only the first call builds the instance; later calls ignore their context and return the
     * existing one. The call is not synchronized.
     */
    public static ReportManager initSingleton(Context context) {
        if (singleton == null) {
            singleton = new ReportManager(context.getApplicationContext());
        }

        return singleton;
    }

    /**
     * Each static helper passes a fixed action name to reportComment on the shared instance. All
     * of them need initSingleton to have run first.
     */
    public static void reportCommentBarShow(String utmSource, FeedItem item) {
        getSingleton().reportComment("cmtbarshow", utmSource, item);
    }

    public static void reportInputComment(String utmSource, FeedItem item) {
        getSingleton().reportComment("cmtboxinput", utmSource, item);
    }

    public static void reportSendComment(String utmSource, FeedItem item) {
        getSingleton().reportComment("sendcomment", utmSource, item);
    }

    public static void reportSubmitComment(String utmSource, FeedItem item) {
        getSingleton().reportComment("clickcomment", utmSource, item);
    }

    public static void reportWriteComment(String utmSource, FeedItem item) {
        getSingleton().reportComment("writecomment", utmSource, item);
    }

    /**
     * The sid is the Activity's identity hash code. The create, resume, pause and destroy events
     * from one Activity instance therefore share a sid and can be matched, while cts records the
     * wall-clock milliseconds of the call.
     */
    public void reportActivityCreate(Activity activity, String utmSource) {
        if (activity == null) {
            return;
        }

        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", activity.getClass().getName());
        eventValues.put("sid", activity.hashCode() + "");
        eventValues.put("utm_source", utmSource);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_create", eventValues);
    }

    /**
     * Same keys as the create event plus dura, which is the caller's du written as text in
     * whatever unit the caller measured. The event name is spelled f_destory.
     */
    public void reportActivityDestory(Activity activity, String utmSource, long du) {
        if (activity == null) {
            return;
        }

        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", activity.getClass().getName());
        eventValues.put("sid", activity.hashCode() + "");
        eventValues.put("utm_source", utmSource);
        eventValues.put("dura", du + "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_destory", eventValues);
    }

    /**
     * Pause counterpart of reportActivityDestory, also carrying the caller's duration under dura.
     */
    public void reportActivityPause(Activity activity, String utmSource, long du) {
        if (activity == null) {
            return;
        }

        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", activity.getClass().getName());
        eventValues.put("sid", activity.hashCode() + "");
        eventValues.put("utm_source", utmSource);
        eventValues.put("dura", du + "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_pause", eventValues);
    }

    /**
     * Same fields as the create event, sent as f_resume.
     */
    public void reportActivityResume(Activity activity, String utmSource) {
        if (activity == null) {
            return;
        }

        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", activity.getClass().getName());
        eventValues.put("sid", activity.hashCode() + "");
        eventValues.put("utm_source", utmSource);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_resume", eventValues);
    }

    /**
     * Always sends f_channel, so a null channel throws at getID. For an ExtChannelItem the action
     * then selects a URL list: "load" sends the show list, "show" the in-view list and "click" the
     * click list. Any other action sends no URLs.
     */
    public void reportChannel(String action, ChannelItem channel) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("action", action);
        eventValues.put("id", channel.getID());
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_channel", eventValues);
        if (channel instanceof ExtChannelItem) {
            if ("load".equals(action)) {
                this.reportChannelShowDc((ExtChannelItem) channel);
            } else if ("show".equals(action)) {
                this.reportChannelInviewDc((ExtChannelItem) channel);
            } else if ("click".equals(action)) {
                this.reportChannelClickDc((ExtChannelItem) channel);
            }
        }
    }

    /**
     * Does nothing for a null or empty list or when the flag is false. Otherwise it runs
     * reportChannel("load", ...) on each channel, which sends one f_channel event per channel plus
     * that channel's show-list URLs.
     */
    public void reportChannelLoad(ArrayList<ChannelItem> channels, boolean isloadMonitorUrl) {
        if (channels != null && channels.size() != 0) {
            if (!isloadMonitorUrl) {
                return;
            }

            Iterator i$ = channels.iterator();

            while (i$.hasNext()) {
                ChannelItem channel = (ChannelItem) i$.next();
                this.reportChannel("load", channel);
            }
        }

    }

    /**
     * A null errMsg becomes "" so the msg key is always present. The action is stored under name
     * and errCode under code.
     */
    public void reportColdStart(String action, int errCode, String errMsg) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", action);
        eventValues.put("code", errCode + "");
        eventValues.put("msg", errMsg == null ? "" : errMsg);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_coldstart", eventValues);
    }

    /**
     * Returns for a null item. A non-Ext FeedItem still sends f_comment with an empty map. Note
     * that utmSource is stored under sid here.
     */
    public void reportComment(String action, String utmSource, FeedItem feed) {
        if (feed == null) {
            return;
        }

        BLLog.d("Comment:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        if (feed instanceof ExtFeedItem) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("name", action);
            eventValues.put("sid", utmSource);
            eventValues.put("id", item.getID());
            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
        }

        BLData.onEvent("f_comment", eventValues);
    }

    /**
     * Logs and queues the downloading URLs only. No BLData event is sent.
     */
    public void reportDownloadStart(FeedItem feed) {
        BLLog.d("DownloadStart:" + feed);
        if (feed instanceof ExtFeedItem) {
            this.reportDownloadingDc((ExtFeedItem) feed);
        }
    }

    /**
     * Logs and queues the downloaded URLs only, with no BLData event.
     */
    public void reportDownloadSuccess(FeedItem feed) {
        BLLog.d("DownloadSuccess:" + feed);
        if (feed instanceof ExtFeedItem) {
            this.reportDownloadedDc((ExtFeedItem) feed);
        }
    }

    /**
     * Fields are keyed by slot: source goes to code, url to msg (null becomes ""), and errMsg's
     * toString to data (null becomes "").
     */
    public void reportError(String msg, int source, String url, Object errMsg) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", msg);
        eventValues.put("code", source + "");
        eventValues.put("msg", url == null ? "" : url);
        eventValues.put("data", errMsg != null ? errMsg.toString() : "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_error", eventValues);
    }

    /**
     * Forwards a plain string value directly, without the map or cts timestamp the other methods
     * add.
     */
    public void reportEvent(String eventId, String eventValue) {
        BLData.onEvent(eventId, eventValue);
    }

    /**
     * Logs and queues the installed URLs only.
     */
    public void reportInstalled(FeedItem feed) {
        BLLog.d("Installed:" + feed);
        if (feed instanceof ExtFeedItem) {
            this.reportInstalledDc((ExtFeedItem) feed);
        }
    }

    /**
     * Defaults inner to true, so the attachment-click URLs are sent as well.
     */
    public void reportItemAttachClick(FeedItem feed, int place) {
        this.reportItemAttachClick(feed, place, true);
    }

    /**
     * Sends f_click for every call. The inner flag decides only whether the attachment-click URL
     * list is also queued, which also needs an ExtFeedItem.
     */
    public void reportItemAttachClick(FeedItem feed, int place, boolean inner) {
        BLLog.d("AttachClick:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        boolean isFeed = feed instanceof ExtFeedItem;
        if (isFeed) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("id", item.getID());
            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
            eventValues.put("place", place + "");
            eventValues.put("pos", item.mPos + "");
            eventValues.put("pageno", item.mPageNo + "");
        }

        BLData.onEvent("f_click", eventValues);
        if (inner && isFeed) {
            this.reportAttachClickDc((ExtFeedItem) feed);
        }
    }

    /**
     * Uses an empty sid and bLocal true.
     */
    public void reportItemClick(FeedItem feed, int place) {
        this.reportItemClick("", feed, place, true);
    }

    /**
     * Keeps bLocal true, so the Rd report and click URLs follow the f_click event.
     */
    public void reportItemClick(String sid, FeedItem feed, int place) {
        this.reportItemClick(sid, feed, place, true);
    }

    /**
     * rid is added only for detail items. With bLocal set and place 1000, an Rd report is queued:
     * type 4 items use "feednative_adclick" with code "wkadsys", and other items use
     * "feednative_news" with "p" + pageNo + "_" + pos, for example "p3_7" for page 3, position 7.
     * utmSource is reassigned only after the map is filled, so the f_click sid keeps the caller's
     * value.
     */
    public void reportItemClick(String utmSource, FeedItem feed, int place, boolean bLocal) {
        BLLog.d("Click:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        boolean isFeed = feed instanceof ExtFeedItem;
        if (isFeed) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("sid", utmSource);
            eventValues.put("id", item.getID());
            if (item.isDetail()) {
                eventValues.put("rid", item.getRelativeId());
            }

            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
            eventValues.put("place", place + "");
            eventValues.put("pos", item.mPos + "");
            eventValues.put("pageno", item.mPageNo + "");
        }

        BLData.onEvent("f_click", eventValues);
        if (bLocal) {
            if (place == 1000 && feed instanceof ExtFeedItem) {
                ExtFeedItem item = (ExtFeedItem) feed;
                String url;
                if (item.getType() == 4) {
                    url = "feednative_adclick";
                    utmSource = "wkadsys";
                } else {
                    url = "feednative_news";
                    utmSource = "p" + item.mPageNo + "_" + item.mPos;
                }

                this.sendRdReport(url, utmSource, item.mChannelId, item.mScene, item.mAction);
            }

            // Click URLs are queued for every ExtFeedItem when bLocal is set, whatever the place.
            if (isFeed) {
                this.reportFeedClickDc((ExtFeedItem) feed);
            }
        }

    }

    /**
     * Uses an empty sid.
     */
    public void reportItemExit(FeedItem feed, long du, int hasAnchor, int place) {
        this.reportItemExit("", feed, du, hasAnchor, place);
    }

    /**
     * Returns for a null item. The hasAnchor argument is stored under the percent key and du under
     * dura.
     */
    public void reportItemExit(String utmSource, FeedItem feed, long du, int hasAnchor, int place) {
        if (feed == null) {
            return;
        }

        BLLog.d("Exit:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        if (feed instanceof ExtFeedItem) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("sid", utmSource);
            eventValues.put("id", item.getID());
            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
            eventValues.put("place", place + "");
            eventValues.put("dura", du + "");
            eventValues.put("percent", hasAnchor + "");
        }

        BLData.onEvent("f_exit", eventValues);
    }

    /**
     * Arguments are keyed by position, not name: errorCode goes under dura, place under preload
     * and duration under place. Readers of f_load must use these keys.
     */
    public void reportItemLoad(String utmSource, FeedItem feed, long errorCode, int place, int duration) {
        BLLog.d("Load:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        if (feed instanceof ExtFeedItem) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("sid", utmSource);
            eventValues.put("id", item.getID());
            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
            eventValues.put("pos", item.mPos + "");
            eventValues.put("pageno", item.mPageNo + "");
            eventValues.put("dura", errorCode + "");
            eventValues.put("preload", place + "");
            eventValues.put("place", duration + "");
        }

        BLData.onEvent("f_load", eventValues);
    }

    /**
     * Uses the same key mapping as reportItemLoad, minus dura: place goes under preload and
     * duration under place.
     */
    public void reportItemLoadStart(String utmSource, FeedItem feed, int place, int duration) {
        BLLog.d("Load start:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        if (feed instanceof ExtFeedItem) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("sid", utmSource);
            eventValues.put("id", item.getID());
            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
            eventValues.put("pos", item.mPos + "");
            eventValues.put("pageno", item.mPageNo + "");
            eventValues.put("preload", place + "");
            eventValues.put("place", duration + "");
        }

        BLData.onEvent("f_load_s", eventValues);
    }

    /**
     * Defaults bInner to true, so in-view URLs are sent after f_show.
     */
    public void reportItemShow(FeedItem feed, int place) {
        this.reportItemShow(feed, place, true);
    }

    /**
     * A null feed throws at getType. Types 100 to 104 send nothing at all. An ExtFeedItem is
     * flagged with setShowReported before the event is built, so a later call on an already
     * flagged item logs "has report" and returns without f_show or in-view URLs. Plain FeedItems
     * have no such flag and send an empty f_show on every call.
     */
    public void reportItemShow(FeedItem feed, int place, boolean bInner) {
        if (feed.getType() != 100 && feed.getType() != 101 && feed.getType() != 102 && feed.getType() != 103
                && feed.getType() != 104) {
            boolean isFeed = feed instanceof ExtFeedItem;
            if (isFeed) {
                ExtFeedItem item = (ExtFeedItem) feed;
                if (item.isReportShow()) {
                    BLLog.d("has report:" + feed.getID());
                    return;
                }

                item.setShowReported();
            }

            BLLog.d("Show:" + feed);
            HashMap<String, String> eventValues = new HashMap();
            if (isFeed) {
                ExtFeedItem item = (ExtFeedItem) feed;
                eventValues.put("id", item.getID());
                if (item.isDetail()) {
                    eventValues.put("rid", item.getRelativeId());
                }

                eventValues.put("type", item.getType() + "");
                eventValues.put("template", item.getTemplate() + "");
                eventValues.put("cid", item.mChannelId);
                eventValues.put("scene", item.mScene);
                eventValues.put("act", item.mAction);
                eventValues.put("pvid", item.getPvId());
                eventValues.put("dtype", item.getDType() + "");
                eventValues.put("cts", System.currentTimeMillis() + "");
                eventValues.put("place", place + "");
                eventValues.put("pos", item.mPos + "");
                eventValues.put("pageno", item.mPageNo + "");
            }

            BLData.onEvent("f_show", eventValues);
            if (bInner && isFeed) {
                this.reportFeedInviewDc((ExtFeedItem) feed);
            }
        }

    }

    /**
     * Unlike reportItemShow, there is no type filter and no once-only flag, so each call sends
     * f_show_e with the reason.
     */
    public void reportItemShowError(FeedItem feed, int place, int reason) {
        BLLog.d("Show error:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        if (feed instanceof ExtFeedItem) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("id", item.getID());
            eventValues.put("type", item.getType() + "");
            eventValues.put("template", item.getTemplate() + "");
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("dtype", item.getDType() + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
            eventValues.put("place", place + "");
            eventValues.put("reason", reason + "");
            eventValues.put("pos", item.mPos + "");
            eventValues.put("pageno", item.mPageNo + "");
        }

        BLData.onEvent("f_show_e", eventValues);
    }

    /**
     * Sends no BLData event. It only queues the show-list URLs of each ExtFeedItem, and skips
     * other items and null or empty lists.
     */
    public void reportLoadUrl(ArrayList<FeedItem> feeds) {
        if (feeds != null && feeds.size() != 0) {
            Iterator i$ = feeds.iterator();

            while (i$.hasNext()) {
                FeedItem feed = (FeedItem) i$.next();
                if (feed instanceof ExtFeedItem) {
                    this.reportFeedShowDc((ExtFeedItem) feed);
                }
            }
        }

    }

    /**
     * errMsg is stored as given, so null is not replaced with "" the way reportColdStart does.
     */
    public void reportLockScreen(int errCode, String errMsg) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("code", errCode + "");
        eventValues.put("msg", errMsg);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_lockscreen", eventValues);
    }

    /**
     * Keys follow argument order: url goes under sid, time under tag, method under host, and the
     * long errMsg under dura. The network type and subtype are read from indexes 0 and 1 of
     * BLNetwork's array, using MsgApplication's context rather than the stored field. Both stay -1
     * when the array is null or has fewer than two entries.
     */
    public void reportNetwork(String url, String time, String method, int errCode, long errMsg) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", url);
        eventValues.put("tag", time);
        eventValues.put("host", method);
        eventValues.put("code", errCode + "");
        eventValues.put("dura", errMsg + "");
        int[] networkInfo = BLNetwork.getCurrentNetworkInfo(MsgApplication.getAppContext());
        int ntype = -1;
        int nsubtype = -1;
        if (networkInfo != null && networkInfo.length > 1) {
            ntype = networkInfo[0];
            nsubtype = networkInfo[1];
        }

        eventValues.put("ntype", ntype + "");
        eventValues.put("nsubtype", nsubtype + "");
        eventValues.put("osver", Build.VERSION.SDK_INT + "");
        eventValues.put("brand", Build.BRAND);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_network", eventValues);
    }

    /**
     * Stores the page name and id, plus the timestamp.
     */
    public void reportPageCreate(String pageName, String pageId) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("name", pageName);
        eventValues.put("sid", pageId);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_page", eventValues);
    }

    /**
     * Returns for a null item. Otherwise it sends the deeplink's type, app, uri and landing page,
     * with from stored under scene.
     */
    public void reportPageEnd(String pageId, DeeplinkItem item, String from) {
        if (item == null) {
            return;
        }

        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", pageId);
        eventValues.put("dtype", item.getDType() + "");
        eventValues.put("app", item.getApp());
        eventValues.put("uri", item.getUri());
        eventValues.put("landing", item.getLandingPage());
        eventValues.put("scene", from);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("dp_page_e", eventValues);
    }

    /**
     * Same fields as reportPageEnd, sent as dp_page_l.
     */
    public void reportPageLoad(String pageId, DeeplinkItem item, String from) {
        if (item == null) {
            return;
        }

        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", pageId);
        eventValues.put("dtype", item.getDType() + "");
        eventValues.put("app", item.getApp());
        eventValues.put("uri", item.getUri());
        eventValues.put("landing", item.getLandingPage());
        eventValues.put("scene", from);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("dp_page_l", eventValues);
    }

    /**
     * The item supplies the channel fields, while pageNo and count come from the arguments. With
     * isSended and an ExtFeedItem: pageNo 1 queues "pv" with code "feednative"; a negative pageNo
     * queues "feednative_up" and a pageNo above 1 queues "feednative_down", both using the item's
     * own mPageNo as the code; pageNo 0 queues nothing.
     */
    public void reportRefresh(int pageNo, FeedItem feed, int count, boolean isSended) {
        if (feed == null) {
            return;
        }

        BLLog.d("Refresh:" + feed);
        HashMap<String, String> eventValues = new HashMap();
        boolean isFeed = feed instanceof ExtFeedItem;
        if (isFeed) {
            ExtFeedItem item = (ExtFeedItem) feed;
            eventValues.put("cid", item.mChannelId);
            eventValues.put("scene", item.mScene);
            eventValues.put("act", item.mAction);
            eventValues.put("pvid", item.getPvId());
            eventValues.put("pageno", pageNo + "");
            eventValues.put("count", count + "");
            eventValues.put("cts", System.currentTimeMillis() + "");
        }

        BLData.onEvent("f_refresh", eventValues);
        if (isSended && isFeed) {
            ExtFeedItem item = (ExtFeedItem) feed;
            if (pageNo == 1) {
                this.sendRdReport("pv", "feednative", item.mChannelId, item.mScene, item.mAction);
            } else if (pageNo < 0) {
                this.sendRdReport("feednative_up", item.mPageNo + "", item.mChannelId, item.mScene, item.mAction);
            } else if (pageNo > 1) {
                this.sendRdReport("feednative_down", item.mPageNo + "", item.mChannelId, item.mScene, item.mAction);
            }
        }
    }

    /**
     * Defaults isSended to true, so Rd and show-list reports follow f_refresh.
     */
    public void reportRefresh(int pageNo, ArrayList<FeedItem> feeds) {
        this.reportRefresh(pageNo, feeds, true);
    }

    /**
     * A null or empty list sends nothing. The first item alone supplies the event fields and Rd
     * arguments, and count is the list size. With isSended, every ExtFeedItem in the list also
     * gets its show-list URLs queued, even when the first item is not an ExtFeedItem.
     */
    public void reportRefresh(int pageNo, ArrayList<FeedItem> feeds, boolean isSended) {
        if (feeds != null && feeds.size() != 0) {
            FeedItem feed = (FeedItem) feeds.get(0);
            BLLog.d("Refresh:" + feed);
            HashMap<String, String> eventValues = new HashMap();
            boolean isFeed = feed instanceof ExtFeedItem;
            if (isFeed) {
                ExtFeedItem item = (ExtFeedItem) feed;
                eventValues.put("cid", item.mChannelId);
                eventValues.put("scene", item.mScene);
                eventValues.put("act", item.mAction);
                eventValues.put("pvid", item.getPvId());
                eventValues.put("pageno", pageNo + "");
                eventValues.put("count", feeds.size() + "");
                eventValues.put("cts", System.currentTimeMillis() + "");
            }

            BLData.onEvent("f_refresh", eventValues);
            if (isSended) {
                if (isFeed) {
                    ExtFeedItem item = (ExtFeedItem) feed;
                    if (pageNo == 1) {
                        this.sendRdReport("pv", "feednative", item.mChannelId, item.mScene, item.mAction);
                    } else if (pageNo < 0) {
                        this.sendRdReport("feednative_up", item.mPageNo + "", item.mChannelId, item.mScene, item.mAction);
                    } else if (pageNo > 1) {
                        this.sendRdReport("feednative_down", item.mPageNo + "", item.mChannelId, item.mScene, item.mAction);
                    }
                }

                Iterator i$ = feeds.iterator();

                while (i$.hasNext()) {
                    FeedItem feedItem = (FeedItem) i$.next();
                    if (feedItem instanceof ExtFeedItem) {
                        this.reportFeedShowDc((ExtFeedItem) feedItem);
                    }
                }
            }

        }
    }

    /**
     * Keys follow argument order: errorCode is stored under pageno and pageNo under count.
     */
    public void reportRequestEnd(String utmSource, String scene, String act, String channelId, int errorCode, int pageNo) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", utmSource);
        eventValues.put("scene", scene);
        eventValues.put("act", act);
        eventValues.put("cid", channelId);
        eventValues.put("pageno", errorCode + "");
        eventValues.put("count", pageNo + "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_request_e", eventValues);
    }

    /**
     * Stores the request's source, scene, act, channel and page number, with a timestamp.
     */
    public void reportRequestStart(String utmSource, String scene, String act, String channelId, int pageNo) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", utmSource);
        eventValues.put("scene", scene);
        eventValues.put("act", act);
        eventValues.put("cid", channelId);
        eventValues.put("pageno", pageNo + "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_request_s", eventValues);
    }

    /**
     * The evt key is always the constant "end". The evt argument goes under url, url under sid,
     * and a null errMsg becomes "".
     */
    public void reportUrlEnd(String url, String evt, String errMsg) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", url);
        eventValues.put("evt", "end");
        eventValues.put("url", evt);
        eventValues.put("msg", errMsg == null ? "" : errMsg);
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_url", eventValues);
    }

    /**
     * Same layout as reportUrlEnd, with evt set to "progress" and msg always empty.
     */
    public void reportUrlProgress(String url, String evt) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", url);
        eventValues.put("evt", "progress");
        eventValues.put("url", evt);
        eventValues.put("msg", "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_url", eventValues);
    }

    /**
     * Same layout, with evt set to "start" and msg always empty.
     */
    public void reportUrlStart(String url, String evt) {
        HashMap<String, String> eventValues = new HashMap();
        eventValues.put("sid", url);
        eventValues.put("evt", "start");
        eventValues.put("url", evt);
        eventValues.put("msg", "");
        eventValues.put("cts", System.currentTimeMillis() + "");
        BLData.onEvent("f_url", eventValues);
    }
}
