/*
 * Extends ExtFeedItem with a video source, duration, play count and size, and adds them to the
 * parent's JSON under "src", "dura", "playCnt" and "size". getTagArray builds the left-side tag
 * line on each call: an author tag for template 114, the cached parsed tags, a comment-count tag
 * and a time tag, in that order.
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

public class VideoItem extends ExtFeedItem {
    protected String mVideoUrl;
    protected long mTotalTime;
    protected String mPlayCount;
    protected long mSize;

    public String getPlayCount() {
        return mPlayCount;
    }

    public long getSize() {
        return mSize;
    }

    @Override
    public SparseArray<List<TagItem>> getTagArray() {
        // A new array is returned on each call, holding only the TAG_LEFT list; right-side tags in
        // mTagArray are not copied into it.
        SparseArray<List<TagItem>> array = new SparseArray<List<TagItem>>();
        List<TagItem> tagArrayDetail;
        // mTagArray is filled once, on the first call, and reused afterwards.
        if (mTagArray == null) {
            // template 114 starts without parsed tags
            mTagArray = (mTemplate == 114)
                    ? new SparseArray<List<TagItem>>()
                    : parseTagsToArray(mTags);
        }
        tagArrayDetail = mTagArray.get(TagItem.TAG_LEFT);
        if (tagArrayDetail == null) {
            tagArrayDetail = new ArrayList<TagItem>();
            array.put(TagItem.TAG_LEFT, tagArrayDetail);
        }
        // Copies the cached list so the tags added below don't pile up in mTagArray over repeated
        // calls.
        tagArrayDetail = new ArrayList<TagItem>(tagArrayDetail);
        array.put(TagItem.TAG_LEFT, tagArrayDetail);

        if (mTemplate == 114) {
            // the author name goes first for this template
            if (mAuther != null) {
                TagItem authorItem = new TagItem();
                authorItem.setText(mAuther.getName().trim());
                // TAG_LEFT is 0 and is used here as a list index, so the author tag goes in front
                // of the parsed tags.
                tagArrayDetail.add(TagItem.TAG_LEFT, authorItem);
            }
        }

        if (!TextUtils.isEmpty(mCommentsCount)) {
            String commentString = mCommentsCount;
            // Numeric counts go through Utils.convertCommentCount, while non-numeric text is shown
            // as is.
            if (BLStringUtil.isNumber(mCommentsCount)) {
                commentString = Utils.convertCommentCount(Integer.valueOf(mCommentsCount));
            }
            // A count text equal to "0" adds no tag.
            if (!"0".equals(commentString)) {
                TagItem tagItem = new TagItem();
                tagItem.setText(commentString + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_comment));
                tagArrayDetail.add(tagItem);
            }
        }

        // Only a positive mFeedDate adds a time tag; if DateUtil throws, the error is logged and
        // the tag is skipped.
        if (mFeedDate > 0) {
            try {
                TagItem tagItem = new TagItem();
                tagItem.setText(DateUtil.convertCommentTime(mFeedDate));
                tagArrayDetail.add(tagItem);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return array;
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

    public void setVideoUrl(String url) {
        this.mVideoUrl = url;
    }

    @Override
    public JSONObject toJSON(){
        JSONObject json = super.toJSON();
        try {
            json.put("src", this.mVideoUrl);
            json.put("dura", this.mTotalTime);
            // playCnt is written only when non-empty; the constructor reads a missing key back as
            // "".
            if (null != this.mPlayCount && this.mPlayCount.length() > 0) {
                json.put("playCnt", this.mPlayCount);
            }
            json.put("size", this.mSize);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    public VideoItem(){

    }

    public VideoItem(String jsonString){
        super(jsonString);
        // The parent parses the same string first; a null or empty string skips this part and
        // leaves the video fields at their defaults.
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONObject json = new JSONObject(jsonString);
                this.mVideoUrl = json.optString("src");
                this.mTotalTime = json.optLong("dura");
                this.mPlayCount = json.optString("playCnt");
                this.mSize = json.optLong("size", 0);
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }
}
