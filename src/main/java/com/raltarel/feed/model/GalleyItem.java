/*
 * Gallery entry on top of ExtFeedItem: the string constructor and toJSON add only the image count
 * under "imgCnt" and handle fromId again. The photo list, original flag, related galleries and ad
 * info are set through methods and not serialized, so they are lost when the item is rebuilt from
 * its JSON.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.core.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleyItem extends ExtFeedItem {

    /**
     * Holder for one photo's URL and description, filled by addPhoto.
     */
    public static class PhotoItem {
        public String mUrl;
        public String mDes;
    }

    private ArrayList<PhotoItem> photos = new ArrayList<GalleyItem.PhotoItem>();
    private int original;
    private int galleryCount;
    private ArrayList<GalleyItem> photoRelate;
    private AdItem photoAdInfo;


    public GalleyItem() {
    }

    public GalleyItem(String string) {
        super(string);
        if (string != null && string.length() > 0) {
            try {
                JSONObject json = new JSONObject(string);
                galleryCount = json.optInt("imgCnt");
                // FeedItem already read fromId from the same key, so this sets the same value
                // again.
                mFromId = json.optString("fromId");
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public void addPhoto(String src, String text) {
        PhotoItem n = new PhotoItem();
        n.mUrl = src;
        n.mDes = text;
        photos.add(n);
    }

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public int getGalleryCount() {
        return galleryCount;
    }

    public void setGalleryCount(int cnt) {
        galleryCount = cnt;
    }

    public ArrayList<GalleyItem> getPhotoRelate() {
        return photoRelate;
    }

    public AdItem getPhotoAdInfo() {
        return photoAdInfo;
    }

    public void setPhotoRelate(ArrayList<GalleyItem> photoRelate) {
        this.photoRelate = photoRelate;
    }

    public void setPhotoAdInfo(AdItem photoAdInfo) {
        this.photoAdInfo = photoAdInfo;
    }

    public ArrayList<PhotoItem> getPhotos() {
        return photos;
    }

    /**
     * Returns null, not an empty list, when there are no photos, so callers must check for null;
     * otherwise URLs come in addPhoto order.
     */
    public ArrayList<String> getUrls() {
        if (photos != null && photos.size() > 0) {
            ArrayList<String> urls = new ArrayList<String>();
            for (PhotoItem item : photos) {
                urls.add(item.mUrl);
            }
            return urls;
        }
        return null;
    }

    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            json.put("imgCnt", galleryCount);
            // Overwrites the fromId key FeedItem's toJSON already wrote, with the same field
            // value.
            json.put("fromId", mFromId);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }


    public String getTag() {
        // Only the value 1 yields the localized origin label; any other value gives "".
        if (original == 1) {
            return MsgApplication.getAppContext().getResources().getString(R.string.appara_feed_origin);
        }
        return "";
    }
}
