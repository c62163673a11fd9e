/*
 * Fetches the items related to one feed item from the feed server, parses them into feed items and
 * posts the list back through Messager. run picks a command id from the source item's type and the
 * mode. It builds a signed form body from the source item and the scene and action copied in the
 * constructor, then posts it. It hands the response to the one parser that matches the command id.
 * Every parser gives its results the source item's id as relative id, plus its scene, action, tab,
 * channel and pv id, and a layer one deeper. After the message is sent, run reports the host, a
 * status code and the time the request took.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.RelateHeaderInfoItem;
import com.raltarel.feed.model.RelateTitleItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.cds.AdApk;
import com.raltarel.feed.task.cds.FeedCdsBean;
import com.raltarel.feed.task.cds.FeedCdsItemBean;
import com.raltarel.feed.task.cds.FeedCdsRelateBean;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelativeFeedListTask implements Runnable {
    /**
     * msgType and msgTarget only address the single Messager.sendRawObject call that ends run,
     * whether parsing succeeds or fails.
     */
    private int msgType;
    private String msgTarget;
    private FeedItem feedItem;
    /**
     * Any nonzero value sends non-type-1 items down the mixed-list command; it stays 0 with the
     * short constructor.
     */
    private int mode;
    /**
     * When true, the request JSON gets "_wksspno" set to "1"; the short constructor leaves it
     * false.
     */
    private boolean wksSpNo;
    /**
     * Depth of the source item; every parsed item gets layer + 1. It stays 0 when the source is
     * not an ExtFeedItem.
     */
    private int layer;

    /**
     * Copied from an ExtFeedItem source and otherwise null. It selects the feed URL, goes into the
     * request when non-empty, and is stamped on results together with action whenever it is
     * non-null.
     */
    private String scene;
    private String action;

    /**
     * Leaves mode at 0 and wksSpNo false, so only the item's type chooses the command.
     */
    public RelativeFeedListTask(String target, int type, FeedItem item) {
        BLLog.i("item:%s", item);
        msgTarget = target;
        msgType = type;
        feedItem = item;
        if (item instanceof ExtFeedItem) {
            ExtFeedItem extItem = (ExtFeedItem) item;
            this.scene = extItem.mScene;
            this.action = extItem.mAction;
            this.layer = extItem.getLayer();
        }
    }

    public RelativeFeedListTask(String target, int type, FeedItem item, int mode, boolean isScan) {
        BLLog.i("item:%s", item);
        msgTarget = target;
        msgType = type;
        feedItem = item;
        if (item instanceof ExtFeedItem) {
            ExtFeedItem extItem = (ExtFeedItem) item;
            this.scene = extItem.mScene;
            this.action = extItem.mAction;
            this.layer = extItem.getLayer();
        }
        this.mode = mode;
        wksSpNo = isScan;
    }

    /**
     * Returns the integer before the first '~' in the id, passing 1 as the default to
     * BLStringUtil.toInt, and returns 1 when there is no prefix. For example "3~abc" gives 3.
     * Because indexOf must be greater than 0, "~abc" and "abc" both give 1. Any exception is
     * logged and also gives 1.
     */
    private static int parseDType(String newsId) {
        // 解析dtype，规则为dtype~xxxx
        try {
            if (!TextUtils.isEmpty(newsId) && newsId.indexOf('~') > 0) {
                String dtypeStr = newsId.substring(0, newsId.indexOf('~'));
                return BLStringUtil.toInt(dtypeStr, 1);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return 1;
    }

    /**
     * Parser for the plain related-feed response. It throws NetworkErrorException for an empty
     * body and returns null when retCd is nonzero. Otherwise it returns one title item followed by
     * a NewsItem for each result entry that has a URL.
     */
    private ArrayList<FeedItem> parseFeedList(byte[] content, String cmdId) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (content == null || content.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }

        String s = new String(content, "UTF-8");
        BLLog.d(s);
        JSONObject jsonObject = new JSONObject(s);
        // A null return reaches the message as a null payload, and run then reports the HTTP code
        // instead of an item count.
        int resetCode = jsonObject.getInt("retCd");
        if (resetCode != 0) {
            return null;
        }

        JSONArray array = jsonObject.getJSONArray("result");
        if (array == null) {
            return new ArrayList<FeedItem>();
        }
        int count = array.length();
        BLLog.e("result count:" + count);
        if (count == 0) {
            return new ArrayList<FeedItem>();
        }
        ArrayList<FeedItem> items = new ArrayList<FeedItem>();

        // The title goes in only once, just before the first entry with a non-empty URL. A result
        // whose URLs are all empty therefore gives an empty list, not a lone title.
        FeedItem header = new RelateTitleItem();
        for (int i = 0; i < count; i++) {
            FeedCdsRelateBean bean = new FeedCdsRelateBean(array.optString(i));
            String url = bean.getUrl();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (header != null) {
                // 只添加一次标题
                items.add(header);
                header = null;
            }

            ExtFeedItem item;
            // URLs with this prefix become type 5 and all others type 0; both are plain NewsItem
            // objects.
            if (url != null && url.startsWith("https://www.answers.example")) {
                item = new NewsItem();
                item.setType(5);
            } else {
                item = new NewsItem();
                item.setType(0);
            }
            item.setID(bean.getId());
            item.setTitle(bean.getTitle());
            item.setURL(url);
            if (bean.getImgSize() > 0) {
                List<ImageItem> picList = bean.getImgs();
                for (ImageItem mp : picList) {
                    item.addPic(mp.getUrl());
                }
            }
            // The bean's template is used only while the new item still has template 0.
            if (item.getTemplate() == 0) {
                item.setTemplate(bean.getTemplate());
            }
            item.setCommentsCount(bean.getComment());
            item.setTags(bean.getTags());

            // 添加dc数据
            item.addDcBean(bean.getDc());
            item.setRelativeId(feedItem.getID());
            item.setLayer(layer + 1);
            item.mPageNo = 1;
            // The position is the index the item is about to take, so with the title at 0 the
            // first news item gets position 1.
            item.mPos = items.size();
            if (scene != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            if (feedItem instanceof ExtFeedItem) {
                item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
            }
            item.setPvId(feedItem.getPvId());
            // The display type is read from the bean id's "n~" prefix through parseDType.
            item.setDType(parseDType(bean.getId()));
            items.add(item);
        }
        return items;
    }

    /**
     * Collects the request fields into one JSON object and has FeedApp sign it under cmdId into a
     * flat parameter map. pageNo is always "1". serialId is a random UUID with its dashes removed,
     * giving 32 hex characters, and ts is the current time in milliseconds. pvid, scene and act
     * appear only when non-empty. If a put throws, the error is logged and the partly filled
     * object is still signed.
     */
    private static HashMap<String, String> buildRequestParams(FeedItem feedItem, String cmdId, String scene, String action, boolean wksSpNo) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appInfo", FeedApp.getSingleton().getAppInfo());
            obj.put("extInfo", FeedApp.getSingleton().getExtInfo());
            obj.put("newsId", feedItem.getID());
            obj.put("docId", feedItem.getDocId());
            obj.put("pageNo", "1");
            if (feedItem instanceof ExtFeedItem) {
                obj.put("channelId", ((ExtFeedItem) feedItem).mChannelId);
            }
            obj.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            obj.put("ts", String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(feedItem.getPvId())) {
                obj.put("pvid", feedItem.getPvId());
            }
            if (!TextUtils.isEmpty(scene)) {
                obj.put("scene", scene);
            }
            if (!TextUtils.isEmpty(action)) {
                obj.put("act", action);
            }
            if (wksSpNo) {
                obj.put("_wksspno", "1");
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        HashMap<String, String> map = FeedApp.getSingleton().signParamsWithJson(cmdId, obj);
        return map;
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns a list that may be empty,
     * holding an AdItem only for each bean with a nonzero template and category 2. Layer, page
     * number and position are not set here; parseMixedList assigns them after merging.
     */
    private List<AdItem> parseAdItems(JSONArray array) {
        List<AdItem> items = null;
        if (array != null && array.length() > 0) {
            items = new ArrayList<AdItem>();
            for (int i = 0; i < array.length(); i++) {
                FeedCdsBean item = new FeedCdsBean(array.optString(i));
                // Beans with template 0 are dropped before their category is looked at.
                if (item.getTemplate() == 0) {
                    continue;
                }
                AdItem adItem = null;
                if (item.getCategory() == 2) {
                    adItem = new AdItem();
                    adItem.setType(4);
                    if (item.getAttachItem() != null) {
                        AttachItem attach = item.getAttachItem();
                        attach.setTel(item.getTel());
                        adItem.setAttachItem(attach);
                    }
                    adItem.setActionType(item.getAction());
                    adItem.setDownloadUrl(item.getDownloadUrl());
                    adItem.setDownloadText(item.getDownloadText());
                    adItem.setDownloadBtnTxt(item.getBtnText());
                    adItem.setAppMd5(item.getDownloadMd5());
                    adItem.setAdSid(item.getAdSid());
                    AdApk app = item.getAdApk();
                    if (app != null) {
                        adItem.setAppIcon(app.getIcon());
                        adItem.setAppName(app.getName());
                        adItem.setPackageName(app.getPkg());
                        // Installed state is checked against the package manager once, while
                        // parsing.
                        adItem.setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(), adItem.getPackageName()));
                    }
                    adItem.setID(item.getId());
                    adItem.setTitle(item.getTitle());
                    adItem.setURL(item.getUrl());
                    adItem.setDeeplinkUrl(item.getDeeplinkUrl());
                    if (item.getImgSize() > 0) {
                        List<ImageItem> picList = item.getImgs();
                        for (ImageItem mp : picList) {
                            adItem.addPic(mp.getUrl());
                        }
                    }
                    // 添加图片
                    adItem.setImgs(item.getImgs());
                    adItem.setTemplate(item.getTemplate());
                    adItem.setCommentsCount(item.getComment());
                    adItem.setDislike(item.getNewDislike());
                    adItem.setFeedDate(FeedListTask.parseTime(item.getFeedTime()));
                    adItem.setTags(item.getTags());
                    adItem.mRecInfo = item.getRecinfo();
                    adItem.mToken = item.getToken();
                    // 添加dc数据
                    adItem.addDcBean(item.getDc());
                    List<FeedCdsItemBean> feedCdsItemBeans = item.getItem();
                    if (!BLUtils.isEmpty(feedCdsItemBeans)) {
                        for (FeedCdsItemBean itemBean : feedCdsItemBeans) {
                            adItem.addDcBean(itemBean.getSubDc());
                        }
                    }
                    adItem.setRelativeId(feedItem.getID());
                    if (scene != null) {
                        adItem.mScene = scene;
                        adItem.mAction = action;
                    }
                    if (feedItem instanceof ExtFeedItem) {
                        adItem.mTabId = ((ExtFeedItem) feedItem).mTabId;
                        adItem.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
                    }
                    //广告下载相关
                    FeedDownloadHelper.getSingleton().initDownloadItem(adItem.mChannelId, adItem);
                    adItem.setPvId(feedItem.getPvId());
                    adItem.setDType(item.getType());
                }

                if (adItem != null) {
                    items.add(adItem);
                }
            }
        }
        return items;
    }

    /**
     * Ads with different templates never match. With equal templates, equal non-empty titles are
     * enough. Otherwise images are compared by md5 at each index up to the shorter list; a missing
     * or differing md5 means no match. Example: titles differ, images [a, b] against [a], and only
     * index 0 is checked, so they match. With no images on either side the result is false.
     */
    private boolean isSameAd(AdItem recomItem, AdItem otherItem) {
        if (recomItem.getTemplate() != otherItem.getTemplate()) {
            return false;
        }
        if (!TextUtils.isEmpty(recomItem.getTitle()) && !TextUtils.isEmpty(otherItem.getTitle())
                && recomItem.getTitle().equals(otherItem.getTitle())) {
            return true;
        }
        if (recomItem.getImgs() != null && otherItem.getImgs() != null) {
            int count = Math.min(recomItem.getImgs().size(), otherItem.getImgs().size());
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    ImageItem srcMP = recomItem.getImgs().get(i);
                    ImageItem dstMP = otherItem.getImgs().get(i);
                    if (TextUtils.isEmpty(srcMP.getMd5()) || TextUtils.isEmpty(dstMP.getMd5())) {
                        return false;
                    }
                    if (!srcMP.getMd5().equals(dstMP.getMd5())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Parser for the cds009001 response. It may start with a header built from detailInfo, then
     * adds each recomInfo entry the content manager can build, then an optional bottom ad. Empty
     * bodies throw and a nonzero retCd returns null, as in parseFeedList.
     */
    private ArrayList<FeedItem> parseRelateList(byte[] content, String cmdId) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (content == null || content.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }

        String s = new String(content, "UTF-8");
        BLLog.d(s);
        JSONObject jsonObject = new JSONObject(s);
        int resetCode = jsonObject.getInt("retCd");
        if (resetCode != 0) {
            return null;
        }

        // getJSONObject throws JSONException when "result" is missing. run catches it and sends a
        // null list.
        jsonObject = jsonObject.getJSONObject("result");
        ArrayList<FeedItem> items = new ArrayList<FeedItem>();

        JSONObject detailInfo = jsonObject.optJSONObject("detailInfo");
        if (detailInfo != null) {
            // The header takes its title, URL, first picture and, for a video source, the play
            // count from the source item. Only the publish time and description come from the
            // response.
            RelateHeaderInfoItem headerInfoItem = new RelateHeaderInfoItem();
            headerInfoItem.setPublishTime(detailInfo.optLong("pubTime"));
            headerInfoItem.setDesc(detailInfo.optString("desc"));
            headerInfoItem.setTitle(feedItem.getTitle());
            headerInfoItem.setURL(feedItem.getURL());
            headerInfoItem.addPic(feedItem.getPicUrl(0));
            if (feedItem instanceof VideoItem) {
                headerInfoItem.setPlayCount(((VideoItem) feedItem).getPlayCount());
            }
            items.add(headerInfoItem);
        }

        JSONArray array = jsonObject.optJSONArray("recomInfo");
        int count = 0;
        if (array != null) {
            count = array.length();
        }
        BLLog.e("result count:" + count);

        for (int i = 0; i < count; i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            int type = json.optInt("type");
            // Each entry's raw JSON text and its "type" go to the content manager; entries it
            // returns null for are skipped.
            ExtFeedItem item = FeedApp.getSingleton().getContentManager().createItem(type, array.optString(i));
            if (item == null) {
                continue;
            }

            // 图文模板102改为101
            if (item instanceof NewsItem && item.getTemplate() == 102) {
                item.setTemplate(101);
            }

            item.setRelativeId(feedItem.getID());
            item.setLayer(layer + 1);
            item.mPageNo = 1;
            // Positions count the header when it is present, so the first recommended item is then
            // at 1.
            item.mPos = items.size();
            if (scene != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            if (feedItem instanceof ExtFeedItem) {
                item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
            }
            if (item instanceof AdItem) {
                FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, (AdItem) item);
            }

            item.setPvId(feedItem.getPvId());
            items.add(item);
        }

        // 底部广告
        String bottomAd = jsonObject.optString("bottomAd");
        // The bottom ad is built only when it is category 2, with the same field mapping as
        // parseAdItems. It is appended last, so its position equals the number of items before it.
        if (!TextUtils.isEmpty(bottomAd)) {
            FeedCdsBean item = new FeedCdsBean(bottomAd);
            AdItem adItem = null;
            if (item.getCategory() == 2) {
                adItem = new AdItem();
                adItem.setType(4);
                if (item.getAttachItem() != null) {
                    AttachItem attach = item.getAttachItem();
                    attach.setTel(item.getTel());
                    adItem.setAttachItem(attach);
                }
                adItem.setActionType(item.getAction());
                adItem.setDownloadUrl(item.getDownloadUrl());
                adItem.setDownloadText(item.getDownloadText());
                adItem.setDownloadBtnTxt(item.getBtnText());
                adItem.setAppMd5(item.getDownloadMd5());
                adItem.setAdSid(item.getAdSid());
                AdApk app = item.getAdApk();
                if (app != null) {
                    adItem.setAppIcon(app.getIcon());
                    adItem.setAppName(app.getName());
                    adItem.setPackageName(app.getPkg());
                    adItem.setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(), adItem.getPackageName()));
                }
                adItem.setID(item.getId());
                adItem.setTitle(item.getTitle());
                adItem.setURL(item.getUrl());
                adItem.setDeeplinkUrl(item.getDeeplinkUrl());
                if (item.getImgSize() > 0) {
                    List<ImageItem> picList = item.getImgs();
                    for (ImageItem mp : picList) {
                        adItem.addPic(mp.getUrl());
                    }
                }
                adItem.setTemplate(item.getTemplate());
                adItem.setCommentsCount(item.getComment());
                adItem.setDislike(item.getNewDislike());
                adItem.setFeedDate(FeedListTask.parseTime(item.getFeedTime()));
                adItem.setTags(item.getTags());
                adItem.mRecInfo = item.getRecinfo();
                adItem.mToken = item.getToken();
                // 添加dc数据
                adItem.addDcBean(item.getDc());
                List<FeedCdsItemBean> feedCdsItemBeans = item.getItem();
                if (!BLUtils.isEmpty(feedCdsItemBeans)) {
                    for (FeedCdsItemBean itemBean : feedCdsItemBeans) {
                        adItem.addDcBean(itemBean.getSubDc());
                    }
                }
                adItem.setRelativeId(feedItem.getID());
                adItem.setLayer(layer + 1);
                adItem.mPageNo = 1;
                adItem.mPos = items.size();
                if (scene != null) {
                    adItem.mScene = scene;
                    adItem.mAction = action;
                }
                if (feedItem instanceof ExtFeedItem) {
                    adItem.mTabId = ((ExtFeedItem) feedItem).mTabId;
                    adItem.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
                }
                
                //广告下载相关
                FeedDownloadHelper.getSingleton().initDownloadItem(adItem.mChannelId, adItem);
                adItem.setPvId(feedItem.getPvId());
                adItem.setDType(item.getType());
                items.add(adItem);
            }
        }

        return items;
    }

    /**
     * Turns the signed map into a form-encoded string through BLHttp.convertParam and encodes it
     * with the platform default charset.
     */
    private static byte[] buildRequestBody(FeedItem feedItem, String cmdId, String scene, String action, boolean wksSpNo) {
        String str = BLHttp.convertParam(buildRequestParams(feedItem, cmdId, scene, action, wksSpNo));
        BLLog.d(str);
        return str.getBytes();
    }

    /**
     * Parser for the mixed-list response: recommended items first, then ads taken from the "201"
     * and "202" arrays of the "ads" object. The final order is an optional title, the recommended
     * items, up to maxCount "201" ads and at most one "202" ad. At the end, positions and layers
     * are set again in that order.
     */
    private ArrayList<FeedItem> parseMixedList(byte[] content, String cmdId) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (content == null || content.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String s = new String(content, "UTF-8");
        BLLog.d(s);
        JSONObject object = new JSONObject(s);
        int resetCode = object.getInt("retCd");
        if (resetCode != 0) {
            return null;
        }
        JSONObject jsonObject = object.getJSONObject("result");
        JSONArray array = jsonObject.optJSONArray("recomInfo");
        int count = 0;
        if (array != null) {
            count = array.length();
        }
        BLLog.e("result count:" + count);

        List<AdItem> top202 = null;
        List<AdItem> middle201 = null;
        ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        for (int i = 0; i < count; i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            int type = json.optInt("type");
            // As in parseRelateList, entries the content manager cannot build are skipped. Layer
            // and position are set only after the ads are merged.
            ExtFeedItem item = FeedApp.getSingleton().getContentManager().createItem(type, array.optString(i));
            if (item == null) {
                continue;
            }

            // 图文模板102改为101
            if (item instanceof NewsItem && item.getTemplate() == 102) {
                item.setTemplate(101);
            }

            item.setRelativeId(feedItem.getID());
            if (scene != null) {
                item.mScene = scene;
                item.mAction = action;
            }
            if (feedItem instanceof ExtFeedItem) {
                item.mTabId = ((ExtFeedItem) feedItem).mTabId;
                item.mChannelId = ((ExtFeedItem) feedItem).mChannelId;
            }

            if (item instanceof AdItem) {
                FeedDownloadHelper.getSingleton().initDownloadItem(item.mChannelId, (AdItem) item);
            }

            item.setPvId(feedItem.getPvId());
            items.add(item);
        }

        // 广告
        JSONObject ads = jsonObject.optJSONObject("ads");
        if (ads != null) {
            middle201 = parseAdItems(ads.optJSONArray("201"));
            top202 = parseAdItems(ads.optJSONArray("202"));
        }
        if ((middle201 == null || middle201.size() <= 0) && (top202 == null || top202.size() <= 0)) {
            top202 = null;
            middle201 = null;
        }
        // Only the first "202" ad is kept.
        if (top202 != null && top202.size() > 0) {
            BLLog.d("202 size:" + top202.size());
            List<AdItem> temp = new ArrayList<AdItem>();
            temp.add(top202.get(0));
            top202 = temp;
        }
        // Up to 3 "201" ads are kept, or 1 when the source item is type 9.
        int maxCount = 3;
        if (feedItem.getType() == 9) {
            maxCount = 1;
        }

        if (middle201 != null && middle201.size() > 0) {
            BLLog.d("202 size:" + middle201.size());
            List<AdItem> temp = new ArrayList<AdItem>();
            if (top202 != null && top202.size() > 0) {
                // A "201" ad that isSameAd matches against the kept "202" ad is dropped, and the
                // loop stops once maxCount ads are kept. Example: "201" is [A, B, C, D], "202" is
                // [X] and B matches X, which leaves [A, C, D]; for a type 9 source it leaves [A].
                for (AdItem srcItem : middle201) {
                    boolean isSame = false;
                    for (AdItem dstItem : top202) {
                        if (isSameAd(dstItem, srcItem)) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        temp.add(srcItem);
                    }
                    if (temp.size() >= maxCount) {
                        break;
                    }
                }
            } else {
                // With no "202" ad, the first maxCount "201" ads are taken as they are.
                temp.addAll(middle201.subList(0, Math.min(middle201.size(), maxCount)));
            }
            middle201 = temp;
        }

        // The title goes in only when recommended items exist, before any ads are added, and never
        // for a type 9 source. A list made only of ads has no title.
        if (items.size() > 0 && feedItem.getType() != 9) {
            items.add(0, new RelateTitleItem());
        }
        if (middle201 != null && middle201.size() > 0) {
            items.addAll(middle201);
        }
        if (top202 != null && top202.size() > 0) {
            items.addAll(top202);
        }

        // Items that are not ExtFeedItem take no position, so positions count only ExtFeedItem
        // entries in final list order.
        int pos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ExtFeedItem) {
                ExtFeedItem item = (ExtFeedItem) items.get(i);
                item.setLayer(layer + 1);
                item.mPageNo = 1;
                item.mPos = pos;
                pos++;
            }
        }

        return items;
    }

    @Override
    public void run() {
        ArrayList<FeedItem> items = null;
        int code = 0;
        boolean hasMore = false;

        // A random id for this call, used only in the network report.
        String calId = UUID.randomUUID().toString();
        String cmdId = "cds001005";
        // Type 1 sources use cds009001 (parseRelateList). Other sources use cds001007
        // (parseMixedList) when mode is nonzero or the type is 9, and cds001005 (parseFeedList)
        // otherwise.
        if (feedItem.getType() == 1) {
            cmdId = "cds009001";
        } else {
            if (mode != 0 || feedItem.getType() == 9) {
                cmdId = "cds001007";
            }
        }
        String url = FeedApp.getSingleton().getFeedUrl(scene);
        BLHttp request = new BLHttp(url);
        // timeCost covers only the POST, not parsing or messaging.
        long timeCost = System.currentTimeMillis();
        BLHttp.Response response = request.newPost(buildRequestBody(feedItem, cmdId, scene, action, wksSpNo));
        timeCost = System.currentTimeMillis() - timeCost;
        byte[] body = null;
        if (response != null) {
            body = response.mBody;
        }
        // In debug mode a non-empty raw body is written to a file from
        // FeedListTask.getExternalFeedPage for the source's tab and channel. This happens before
        // parsing, so the body is saved even when parsing fails.
        if (body != null && body.length > 0 && FeedConfig.isDebugModeEnabled() && feedItem instanceof ExtFeedItem) {
            File file = FeedListTask.getExternalFeedPage(2000,
                    ((ExtFeedItem) feedItem).mTabId, ((ExtFeedItem) feedItem).mChannelId);
            if (file != null) {
                BLFile.writeFile(file, body);
            }
        }
        try {
            if ("cds009001".equals(cmdId)) {
                items = parseRelateList(body, cmdId);
                // More pages are flagged only when the list has over 10 items, except for exactly
                // 11 ending in a type 4 item. So 11 items ending in type 4 give false, 11 ending
                // in another type give true, and 12 give true.
                if (items != null && items.size() > 10) {
                    if (items.get(items.size() - 1).getType() != 4 || items.size() != 11) {
                        hasMore = true;
                    }
                }
            } else if ("cds001005".equals(cmdId)) {
                items = parseFeedList(body, cmdId);
            } else if ("cds001007".equals(cmdId)) {
                items = parseMixedList(body, cmdId);
            }

            // The list may be null here when retCd was nonzero. Any parse exception instead sends
            // a null list with the flag 0.
            Messager.sendRawObject(msgTarget, msgType, 1, hasMore ? 1 : 0, items);
        } catch (Exception e) {
            BLLog.e(e);
            Messager.sendRawObject(msgTarget, msgType, 1, 0, null);
        }
        String host = Uri.parse(url).getHost();
        // The reported code is 10000 for a non-empty list and 100 for an empty one. It is the HTTP
        // code when the list is null and a response exists, and stays 0 when there was no
        // response.
        if (items != null) {
            code = items.size() > 0 ? 10000 : 100;
        } else if (response != null) {
            code = response.mCode;
        }
        ReportManager.getSingleton().reportNetwork(calId, Utils.getNetworkTag(cmdId), host, code, timeCost);
    }
}
