/*
 * Adds video fields to an ad. The JSON constructor reads them after AdItem has parsed the string,
 * and toJSON appends them. getTagArray builds the tag row for the item from the cached parsed tags
 * plus author, play count, comment count and date.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.Utils;
import com.raltarel.feed.core.R;
import com.raltarel.feed.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoItem extends AdItem {
    protected String mVideoUrl;
    protected long mTotalTime;
    protected String mPlayCount;
    protected long mSize;

    public AdVideoItem() {
    };

    public AdVideoItem(String result) {
        super(result);
        if (result != null && result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                mVideoUrl = json.optString("src");
                // optLong yields 0 when "dura" is missing or not numeric.
                mTotalTime = json.optLong("dura");
                mPlayCount = json.optString("playCnt");
                mSize = json.optLong("size", 0);
            } catch (JSONException ex) {
                BLLog.e(ex);
            }
        }
    }

    public String getPlayCount() {
        return mPlayCount;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * Returns a new map on each call, whose key 0 holds a copy of the cached list, so added tags
     * never build up in mTagArray. For template 114 the cache starts empty and the author's
     * trimmed name goes first. Play and comment tags are appended only when the formatted count is
     * not "0"; numeric counts go through Utils.convertCommentCount, and other text is used as
     * given. The date tag is added only when mFeedDate is positive, and a formatting error just
     * drops that tag.
     */
    @Override
    public SparseArray<List<TagItem>> getTagArray() {
        SparseArray<List<TagItem>> map = new SparseArray<>();
        if (mTagArray == null) {
            if (mTemplate == 114) {
                mTagArray = new SparseArray<>();
            } else {
                mTagArray = parseTagsToArray(mTags);
            }
        }
        List<TagItem> list = mTagArray.get(0);
        if (list == null) {
            list = new ArrayList<>();
            map.put(0, list);
        }
        list = new ArrayList<>(list);
        map.put(0, list);
        if (mTemplate == 114 && mAuther != null) {
            TagItem tag = new TagItem();
            tag.setText(mAuther.getName().trim());
            list.add(0, tag);
        }

        if (!TextUtils.isEmpty(mPlayCount)) {
            String count = mPlayCount;
            if (BLStringUtil.isNumber(mPlayCount)) {
                count = Utils.convertCommentCount(Integer.valueOf(mPlayCount));
            }
            if (!"0".equals(count)) {
                TagItem tag = new TagItem();
                tag.setText(count
                        + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_play));
                list.add(tag);
            }
        }
        if (!TextUtils.isEmpty(mCommentsCount)) {
            String count = mCommentsCount;
            if (BLStringUtil.isNumber(mCommentsCount)) {
                count = Utils.convertCommentCount(Integer.valueOf(mCommentsCount));
            }
            if (!"0".equals(count)) {
                TagItem tag = new TagItem();
                tag.setText(count
                        + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_comment));
                list.add(tag);
            }
        }
        if (mFeedDate > 0) {
            try {
                TagItem tag = new TagItem();
                tag.setText(DateUtil.convertCommentTime(mFeedDate));
                list.add(tag);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

        return map;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setPlayCount(String playCount) {
        this.mPlayCount = playCount;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public void setTotalTime(long totalTime) {
        this.mTotalTime = totalTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            // A null mVideoUrl leaves no "src" key, because JSONObject.put with a null value
            // removes the key. playCnt is likewise left out when empty.
            json.put("src", mVideoUrl);
            json.put("dura", mTotalTime);
            if (mPlayCount != null && mPlayCount.length() > 0) {
                json.put("playCnt", mPlayCount);
            }
            json.put("size", mSize);
        } catch (JSONException ex) {
            BLLog.e(ex);
        }
        return json;
    }

}
