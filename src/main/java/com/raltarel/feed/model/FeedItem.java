/*
 * Holds one feed entry: ids, title, links, time, comment count, template and type codes, images,
 * dislike options, tags and author. The string constructor reads these from a JSON object and
 * toJSON writes them back under the same keys, so toString output can rebuild the item.
 * getTagArray turns stored tags into display labels: parseTagsToArray keeps only left-aligned tags
 * that are not play or comment counts and the result is cached, then each call adds a
 * comment-count label and a time label to a copy of it.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.Utils;
import com.raltarel.feed.core.R;
import com.raltarel.feed.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedItem {

    public static final int TYPE_NEWS = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_GALLEY = 2;
    public static final int TYPE_SMALLVIDEO = 3;
    public static final int TYPE_AD = 4;
    public static final int TYPE_WENDA = 5;
    public static final int TYPE_WEIBO = 6;
    public static final int TYPE_BOOK = 7;
    public static final int TYPE_MUSIC = 8;
    public static final int TYPE_VIDEO_H5 = 9;
    public static final int TYPE_SMALLVIDEO_LIST = 10;
    public static final int TYPE_WEB = 49;
    public static final int TYPE_PLUGIN = 50;

    /**
     * Codes from 100 up are kept apart from the content types 0–50.
     */
    public static final int TYPE_LASTREAD = 100;

    public static final int TYPE_LOADING = 101;

    public static final int TYPE_RELATE_TITLE = 102;

    public static final int TYPE_RELATE_EXPAND = 103;

    public static final int TYPE_RELATE_INFO_HEADER = 104;


    public static final int TEMPLATE_NO_PIC = 100;
    public static final int TEMPLATE_ONE_PIC = 101;
    public static final int TEMPLATE_THREE_PIC = 102;
    public static final int TEMPLATE_VIDEO_BIG_PIC = 105;
    public static final int TEMPLATE_VIDEO_ONE_PIC = 104;
    public static final int TEMPLATE_BIG_PIC = 103;
    public static final int TEMPLATE_NO_TITLE = 106;
    public static final int TEMPLATE_DOWNLOAD = 107;
    public static final int TEMPLATE_VIDEO_PLAY = 108;
    public static final int TEMPLATE_LOCATION_AD = 109;
    public static final int TEMPLATE_LOCATION_AD_NEW = 110;
    public static final int TEMPLATE_DEEPLINK = 111;
    public static final int TEMPLATE_WECHATAD = 112;
    public static final int TEMPLATE_THREE_PIC_NEW = 113;
    public static final int TEMPLATE_VIDEO_PLAY_NEW = 114;
    public static final int TEMPLATE_SERVICE = 115;
    public static final int TEMPLATE_SERVICE_NEW = 116;
    public static final int TEMPLATE_VIDEO_PLAY_AD = 122;
    public static final int TEMPLATE_VIDEO_BIG_PIC_AD = 119;
    public static final int TEMPLATE_INTEREST_120 = 120;
    public static final int TEMPLATE_INTEREST_121 = 121;
    public static final int TEMPLATE_BIG_OUTIN_AD = 130;
    public static final int TEMPLATE_SMALL_VIDEO = 123;

    public static final int TEMPLATE_RELATE_NOPIC = 124;
    public static final int TEMPLATE_RELATE_ONEPIC = 125;
    public static final int TEMPLATE_RELATE_NEW_VIDEO = 127;  //视频列表条目样式
    public static final int TEMPLATE_RELATE_NEW_VIDEO_AD = 128;  //视频列表条目样式（广告）
    public static final int TEMPLATE_FEED_HOTSOON_VIDEO = 129;  //最热最快样式

    /**
     * The template ids 295–299 sit just below TEMPLATE_MAX_COUNT, apart from the 100–130 range of
     * the other templates.
     */
    public static final int TEMPLATE_MAX_COUNT = 300;
    public static final int TEMPLATE_LOADING = 298;
    public static final int TEMPLATE_RELATE_TITLE = 297;
    public static final int TEMPLATE_RELATE_EXPAND = 296;
    public static final int TEMPLATE_VIDEO_DETAIL_HEADER = 295;
    public static final int TEMPLATE_LASTREAD= 299;
    protected String mID;
    protected String mTitle;
    protected ArrayList<String> mPics = new ArrayList<String>();
    protected String mFromId;
    protected String mURL;
    protected long mFeedDate;
    protected String mCommentsCount;
    protected boolean mReaded;
    protected int mDType;
    /**
     * True both by default and when "isNative" is missing from parsed JSON, so only an explicit
     * false clears it.
     */
    protected boolean mNative = true;
    protected int mTemplate;
    protected int mType;

    protected List<TagItem> mTags = new ArrayList<TagItem>();
    /**
     * Built by getTagArray on first use from mTags; never serialized.
     */
    protected SparseArray<List<TagItem>> mTagArray;
    protected AuthorItem mAuther;
    protected List<NewDislikeItem> mDislike = new ArrayList<NewDislikeItem>();
    protected String mDeeplinkUrl;
    protected String mPvId;

    public FeedItem() {
    }

    /**
     * Missing keys fall back to the opt defaults: "" for strings and 0 for numbers. If the text is
     * not a JSON object the exception is logged and every field keeps its initial value, including
     * mNative true and the empty lists.
     */
    public FeedItem(String string) {
        if (string != null && string.length() > 0) {
            try {
                JSONObject json = new JSONObject(string);
                mType = json.optInt("type");
                mID = json.optString("id");
                mTitle = json.optString("title");
                mFromId = json.optString("fromId");
                mURL = json.optString("url");
                mDeeplinkUrl = json.optString("deeplinkUrl");
                mFeedDate = json.optLong("feedTime");
                mCommentsCount = json.optString("comment");
                mTemplate = json.optInt("template");
                // Only the exact value 1 marks the item read; toJSON writes 1 or 0 back.
                mReaded = (json.optInt("read") == 1);
                mPvId = json.optString("pvid");
                mDType = json.optInt("datatype");
                mNative = json.optBoolean("isNative", true);
                JSONArray imgsArray = json.optJSONArray("imgs");
                if (imgsArray != null && imgsArray.length() > 0) {
                    int len = imgsArray.length();
                    for (int i = 0; i < len; i++) {
                        mPics.add(imgsArray.optString(i));
                    }
                }
                JSONArray arrayDislike = json.optJSONArray("newDislike");
                if (arrayDislike != null && arrayDislike.length() > 0) {
                    int len = arrayDislike.length();
                    NewDislikeItem msItem = null;
                    for (int i = 0; i < len; i++) {
                        // Each dislike entry has its own try, so one entry that fails to parse is
                        // logged and skipped while the others are kept.
                        try {
                            msItem = new NewDislikeItem(arrayDislike.optString(i));
                            mDislike.add(msItem);
                        } catch (Exception e) {
                            BLLog.e(e);
                        }
                    }
                }
                JSONArray tagsArray = json.optJSONArray("tags");
                // Tags are kept whether or not the item has images.
                if (tagsArray != null && tagsArray.length() > 0) {
                    int len = tagsArray.length();
                    for (int i = 0; i < len; i++) {
                        TagItem item = new TagItem(tagsArray.optString(i));
                        mTags.add(item);
                    }
                }
                // has() is checked first so mAuther stays null without an author; optString hands
                // an object value to AuthorItem as its JSON text.
                if (json.has("author")) {
                    mAuther = new AuthorItem(json.optString("author"));
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public void setType(int type) {
        mType = type;
    }

    public void setID(String id) {
        mID = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void addPic(String url) {
        mPics.add(url);
    }

    public void setFromId(String fromId) {
        mFromId = fromId;
    }

    public void setURL(String url) {
        mURL = url;
    }

    public void setFeedDate(long feedDate) {
        mFeedDate = feedDate;
    }

    public void setCommentsCount(String count) {
        mCommentsCount = count;
    }

    public void setReaded(boolean r) {
        mReaded = r;
    }

    public void setNative(boolean n) {
        mNative = n;
    }

    public void setTemplate(int template) {
        mTemplate = template;
    }

    public int getTemplate() {
        return mTemplate;
    }

    public void setTags(List<TagItem> tags) {
        mTags = tags;
    }

    public void setAuther(AuthorItem auther) {
        mAuther = auther;
    }

    public void setDislike(List<NewDislikeItem> dislike) {
        mDislike = dislike;
    }

    public void setDeeplinkUrl(String deeplink) {
        mDeeplinkUrl = deeplink;
    }

    public List<NewDislikeItem> getDislike() {
        return mDislike;
    }

    public AuthorItem getAuther() {
        return mAuther;
    }

    public String getDeeplinkUrl() {
        return mDeeplinkUrl;
    }

    /**
     * The result always has a fresh list under key 0: the cached left-aligned tags, then a comment
     * label, then a time label. The cache is taken from mTags only at the first call, so a later
     * setTags does not change it. Copying into newTags keeps the cache unchanged, so repeated
     * calls do not pile up labels.
     */
    public SparseArray<List<TagItem>> getTagArray() {
        SparseArray<List<TagItem>> tagsArray = new SparseArray<List<TagItem>>();
        if (mTagArray == null) {
            mTagArray = parseTagsToArray(mTags);
        }
        List<TagItem> left = mTagArray.get(0);
        if (left == null) {
            left = new ArrayList<TagItem>();
            tagsArray.put(0, left);
        }
        List<TagItem> newTags = new ArrayList<TagItem>(left);
        tagsArray.put(0, newTags);
        // A numeric count is reformatted by Utils.convertCommentCount and a non-numeric one is
        // used as it stands. The label is skipped only when that text is exactly "0"; otherwise
        // the localized comment suffix is appended, so "abc" becomes "abc" plus the suffix.
        if (!TextUtils.isEmpty(mCommentsCount)) {
            String convertCount = mCommentsCount;
            if (BLStringUtil.isNumber(mCommentsCount)) {
                convertCount = Utils.convertCommentCount(Integer.valueOf(mCommentsCount));
            }
            if (!"0".equals(convertCount)) {
                TagItem item = new TagItem();
                item.setText(convertCount + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_comment));
                newTags.add(item);
            }
        }
        // A zero or negative time adds no label; a conversion failure is logged and only the time
        // label is lost.
        if (mFeedDate > 0) {
            try {
                TagItem item = new TagItem();
                item.setText(DateUtil.convertCommentTime((long)mFeedDate));
                newTags.add(item);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

        return tagsArray;
    }

    /**
     * Returns an array without key 0 when tags is empty or nothing passes the filter; getTagArray
     * then starts from an empty list.
     */
    protected SparseArray<List<TagItem>> parseTagsToArray(List<TagItem> tags) {
        if (BLUtils.isEmpty(tags)) {
            return new SparseArray<List<TagItem>>();
        }
        SparseArray<List<TagItem>> array = new SparseArray<List<TagItem>>();
        List<TagItem> left = new ArrayList<TagItem>();
        for (TagItem item : tags) {
            String play = MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_play);
            String comment = MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_comment);
            // Tags ending with the localized play or comment suffix are dropped, so a comment tag
            // from the server gives way to the one getTagArray builds from mCommentsCount; of the
            // rest only align "l" is kept.
            if (!item.getText().endsWith(play) && !item.getText().endsWith(comment)) {
                if ("l".equals(item.getAlign())) {
                    left.add(item);
                }
            }
        }
        if (left.size() > 0) {
            array.put(0, left);
        }
        return array;
    }

    public int getType() {
        return mType;
    }

    public String getID() {
        return mID;
    }

    public long getFeedDate() {
        return mFeedDate;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getFromId() {
        return mFromId;
    }

    public String getURL() {
        return mURL;
    }

    public String getCommentsCount() {
        return mCommentsCount;
    }

    public boolean isReaded() {
        return mReaded;
    }

    public int getPicCount() {
        return mPics.size();
    }

    /**
     * An out-of-range index yields null rather than throwing.
     */
    public String getPicUrl(int i) {
        if (i >= 0 && i < mPics.size()) {
            return mPics.get(i);
        }
        return null;
    }

    /**
     * Unlike toJSON, which leaves out "imgs" when there are none, this always returns an array,
     * possibly empty.
     */
    public JSONArray getPicsAsJSONArray() {
        JSONArray array = new JSONArray();
        for (String url : mPics) {
            array.put(url);
        }
        return array;
    }

    public boolean isNative() {
        return mNative;
    }

    /**
     * JSONObject.put removes a key whose value is null, so null string fields are left out and
     * read back as "". Lists are written only when non-empty and author only when set; mTagArray
     * is derived and not written.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", mType);
            json.put("id", mID);
            json.put("title", mTitle);
            json.put("fromId", mFromId);
            json.put("url", mURL);
            json.put("deeplinkUrl", mDeeplinkUrl);
            json.put("feedTime", mFeedDate);
            json.put("comment", mCommentsCount);
            json.put("template", mTemplate);
            json.put("read", (mReaded) ? 1 : 0);
            json.put("pvid", mPvId);
            json.put("datatype", mDType);
            json.put("isNative", mNative);

            if (!BLUtils.isEmpty(mPics)) {
                JSONArray array = new JSONArray();
                for (String pic : mPics) {
                    array.put(pic);
                }
                json.put("imgs", array);
            }
            if (!BLUtils.isEmpty(mDislike)) {
                JSONArray array = new JSONArray();
                for (NewDislikeItem dislike : mDislike) {
                    array.put(dislike.toJSON());
                }
                json.put("newDislike", array);
            }

            if (!BLUtils.isEmpty(mTags)) {
                JSONArray array = new JSONArray();
                for (TagItem tag : mTags) {
                    array.put(tag.toJSON());
                }
                json.put("tags", array);
            }

            if (mAuther != null) {
                json.put("author", mAuther.toJSON());
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }

    public int getDType() {
        return mDType;
    }

    public void setDType(int dError) {
        mDType = dError;
    }

    /**
     * Reads the "docId" parameter of mURL through BLStringUtil.getParamFromUrl.
     */
    public String getDocId() {
        return BLStringUtil.getParamFromUrl(mURL, "docId");
    }

    public void setPvId(String pvId) {
        mPvId = pvId;
    }

    public String getPvId() {
        return mPvId;
    }

    public List<TagItem> getTags() {
        return mTags;
    }

    /**
     * null when no author is set; getAutherName behaves the same way.
     */
    public String getAutherIcon() {
        if (mAuther != null) {
            return mAuther.getHead();
        }
        return null;
    }

    public String getAutherName() {
        if (mAuther != null) {
            return mAuther.getName();
        }
        return null;
    }
}
