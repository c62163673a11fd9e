/*
 * Extends the base feed entry with list context (scene, refresh action, channel, page, position,
 * tab), recommendation text, a related-item id, a layer and a list of DcItem records. The string
 * constructor lets FeedItem parse the shared keys first, then parses the same text again for these
 * extra keys. toJSON mirrors this by adding the same keys onto the object FeedItem builds, so
 * toString output can be fed back into the constructor. The get...Dc methods flatten one category
 * of DcItemBean across every DcItem into a fresh list.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtFeedItem extends FeedItem {

   /**
    * Location codes are grouped by thousands, each group starting at a multiple of 1000 with its
    * variants numbered upward from there; for example WHERE_RELATIVE is 2000 and
    * WHERE_RELATIVE_ATTACH is 2003, so code / 1000 gives the group.
    */
   public static final int WHERE_LIST = 1000;
    public static final int WHERE_LIST_VIDEO_CLICK = 1001;
    public static final int WHERE_LIST_VIDEO_AUTO = 1002;
    public static final int WHERE_LIST_ATTACH = 1003;
    public static final int WHERE_LIST_DOWNLOAD = 1004;


    public static final int WHERE_RELATIVE = 2000;
    public static final int WHERE_RELATIVE_VIDEO_CLICK = 2001;
    public static final int WHERE_RELATIVE_VIDEO_AUTO = 2002;
    public static final int WHERE_RELATIVE_ATTACH = 2003;


    public static final int WHERE_DETAIL = 3000;
    public static final int WHERE_DETAIL_VIDEO_CLICK = 3001;
    public static final int WHERE_DETAIL_VIDEO_AUTO = 3002;
    public static final int WHERE_DETAIL_SMALL_VIDEO= 3003;

    public static final int WHERE_COMMENT = 4000;

    public static final int WHERE_WEBVIEW_JSAPI = 5000;

    /**
     * Starts empty; the constructor appends parsed entries and addDcBean appends further ones,
     * skipping null.
     */
    protected List<DcItem> mDc = new ArrayList<DcItem>();

    /**
     * A non-empty value here is what makes isDetail return true.
     */
    private String relativeId;
    public String mRecInfo;
    public String mToken;

    public String mScene;
    public String mAction;
    public String mChannelId;
    public int mPageNo;
    public int mPos;
    public int mTabId;
    public static final String SCENE_MAIN = "main";
    public static final String SCENE_MIX = "mix";
    public static final String SCENE_LOCKSCREEN = "lockscreen";

    public static final String ACTION_RELOAD = "reload"; //冷刷(应用启动，打开频道)
    public static final String ACTION_LAST = "last"; //拉出上次数据
    public static final String ACTION_TOP = "top"; //点击返回顶部
    public static final String ACTION_BACKKEY = "back"; //按返回键刷新
    public static final String ACTION_TAB = "tab"; //点击banner中tab跳转刷新
    public static final String ACTION_PULL = "pull"; //拉刷
    public static final String ACTION_AUTO = "auto"; //自动触发的刷新
    public static final String ACTION_RESELECT = "reselect"; //选中tab刷新
    public static final String ACTION_CACHEEXPIRED = "cacheexpired"; //开关，在缓存过期时，自动刷新


    /**
     * Numeric action codes, separate from the string values stored in mAction; ACTION_UNKNOWN_INT
     * lies well outside the 0–2 range of the others.
     */
    public static final int ACTION_AUTO_INT = 0;
    public static final int ACTION_PULL_INT = 1;
    public static final int ACTION_LOADMORE_INT = 2;
    public static final int ACTION_UNKNOWN_INT = 100;
    public static final String ACTION_LOADMORE = "loadmore";

    private int layer;
    /**
     * Kept in memory only: toJSON never writes it, so an item rebuilt from its JSON starts with
     * the flag false again, while layer does survive the round trip.
     */
    private boolean showReported;

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public ExtFeedItem() {

    }

    public String getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(String id) {
        relativeId = id;
    }

    /**
     * A null or empty string leaves every field at its default, and a malformed one is logged by
     * both this and FeedItem's constructor. Missing string keys become "" through optString and
     * missing ints become 0, except tabId, which falls back to 1.
     */
    public ExtFeedItem(String string) {
        super(string);
        if (string != null && string.length() > 0) {
            try {
                JSONObject json = new JSONObject(string);
                mScene = json.optString("scene");
                mAction = json.optString("action");
                mTabId = json.optInt("tabId", 1);
                mChannelId = json.optString("chanId");
                mPageNo =  json.optInt("pageno");
                mPos = json.optInt("pos");
                mToken = json.optString("token");
                mRecInfo = json.optString("recinfo");
                relativeId = json.optString("relativeId");
                layer =  json.optInt("layer");

                // Each element is read back with optString, so whatever DcItem.toJSON put into the
                // array reaches DcItem's string constructor as text, in array order.
                JSONArray dcJsonArray = json.optJSONArray("dc");
                if(dcJsonArray != null && dcJsonArray.length() > 0) {
                    int len = dcJsonArray.length();
                    DcItem dcItem = null;
                    for(int i = 0; i < len; i++) {
                        dcItem = new DcItem(dcJsonArray.optString(i));
                        mDc.add(dcItem);
                    }
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public void addDcBean(DcItem dcItem) {
        if(dcItem != null) {
            mDc.add(dcItem);
        }
    }

    /**
     * Walks mDc in order and appends each DcItem's click list, skipping null or empty ones; the
     * result is always a new list, empty when there are no DcItems. With two DcItems holding 2 and
     * 0 click entries, the result has 2 entries.
     */
    public List<DcItemBean> getClickDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getClick();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    /**
     * Same flattening as getClickDc, over each DcItem's downloaded list.
     */
    public List<DcItemBean> getDownloadedDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getDownloaded();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    /**
     * Same flattening as getClickDc, over each installed list.
     */
    public List<DcItemBean> getInstalledDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getInstalled();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    /**
     * Same flattening as getClickDc, over each downloading list.
     */
    public List<DcItemBean> getDownloadingDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getDownloading();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    /**
     * Same flattening as getClickDc, over each show list.
     */
    public List<DcItemBean> getShowDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getShow();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    /**
     * Same flattening as getClickDc, over each attach-click list.
     */
    public List<DcItemBean> getAttachClickDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getAttachClick();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    /**
     * Same flattening as getClickDc, over each inview list.
     */
    public List<DcItemBean> getInviewDc() {
        List<DcItemBean> dcs = new ArrayList<DcItemBean>();
        if(mDc != null &&  mDc.size() > 0) {
            for(DcItem d : mDc) {
                List<DcItemBean> temp = d.getInview();
                if(temp != null && temp.size() > 0) {
                    dcs.addAll(temp);
                }
            }
        }
        return dcs;
    }

    public boolean isFavoriteItem() {
        // Exact string match on the channel id, so a null id or one with extra spaces gives false.
        if (mChannelId != null && mChannelId.equals("500501")) {//是否为收藏文章
            return true;
        }
        return false;
    }

    public boolean isHistoryItem() {
        if (mChannelId != null && mChannelId.equals("500500")) {//是否为历史文章
            return true;
        }
        return false;
    }

    public boolean isDetail() {
        // A parsed item without a "relativeId" key holds "" rather than null; both count as empty
        // here.
        return !TextUtils.isEmpty(relativeId);
    }

    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            // JSONObject.put with a null value removes the key, so a null scene, action or channel
            // id is left out and reads back as ""; token, recinfo and relativeId go through
            // BLStringUtil.nonNull first.
            json.put("scene", mScene);
            json.put("action", mAction);
            json.put("tabId", mTabId);
            json.put("chanId", mChannelId);
            json.put("pageno", mPageNo);
            json.put("pos", mPos);
            json.put("token", BLStringUtil.nonNull(mToken));
            json.put("recinfo", BLStringUtil.nonNull(mRecInfo));
            json.put("relativeId", BLStringUtil.nonNull(relativeId));
            json.put("layer", layer);

            // "dc" is written only for a non-empty list, which the constructor treats like an
            // absent key.
            if(!BLUtils.isEmpty(mDc)) {
                JSONArray jsonArray = new JSONArray();
                for(DcItem item : mDc) {
                    jsonArray.put(item.toJSON());
                }
                json.put("dc", jsonArray);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }

    public void setShowReported() {
        showReported = true;
    }

    public boolean isReportShow() {
        return showReported;
    }
}
