/*
 * Holds one related-item entry parsed from JSON: id, title, url, template number, comment text,
 * images, tags, a token, recommendation info and an optional nested DcItem. Parsing mirrors
 * FeedCdsItemBean, with null lists for missing arrays. There is no toJSON, and getImgSize gives
 * callers an image count.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedCdsRelateBean {

    private String id;
    private String title;
    private String url;
    private int template;
    private String comment;
    private String token;
    private String recinfo;

    private List<ImageItem> imgs;
    private List<TagItem> tags;

    private DcItem dc;

    public FeedCdsRelateBean() {
    }

    /**
     * Null or empty input skips parsing and leaves every field at its default. Only JSONException
     * is caught, so any other exception from a nested constructor reaches the caller. A JSON error
     * part way through keeps the values already assigned.
     */
    public FeedCdsRelateBean(String json) {
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                id = jsonObject.optString("id");
                title = jsonObject.optString("title");
                url = jsonObject.optString("url");
                template = jsonObject.optInt("template");
                comment = jsonObject.optString("comment");

                // The lists stay null when the array is missing, is not an array, or has no
                // elements.
                JSONArray imgsArray = jsonObject.optJSONArray("imgs");

                if (imgsArray != null && imgsArray.length() > 0) {
                    int imgsLen = imgsArray.length();
                    imgs = new ArrayList<>();
                    for (int i = 0; i < imgsLen; i++) {
                        ImageItem imgItem = new ImageItem(imgsArray.optString(i));
                        imgs.add(imgItem);
                    }
                }
                JSONArray tagsArray = jsonObject.optJSONArray("tags");
                if (tagsArray != null && tagsArray.length() > 0) {
                    int tagsLen = tagsArray.length();
                    tags = new ArrayList<>();
                    for (int i = 0; i < tagsLen; i++) {
                        TagItem tagItem = new TagItem(tagsArray.optString(i));
                        tags.add(tagItem);
                    }
                }
                token = jsonObject.optString("token");
                // Unlike FeedCdsItemBean, there is no "recomInfo" fallback here; a missing key
                // gives an empty string.
                recinfo = jsonObject.optString("recinfo");
                // dc is created only when the key exists, and its value is handed to DcItem as
                // JSON text.
                if (jsonObject.has("dc")) {
                    dc = new DcItem(jsonObject.optString("dc"));
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public String getComment() {
        return comment;
    }

    public DcItem getDc() {
        return dc;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 instead of calling size() when BLUtils.isEmpty reports the list empty. imgs may be
     * null after parsing.
     */
    public int getImgSize() {
        if (BLUtils.isEmpty(imgs)) {
            return 0;
        } else {
            return imgs.size();
        }
    }

    public List<ImageItem> getImgs() {
        return imgs;
    }

    public String getRecinfo() {
        return recinfo;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public int getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDc(DcItem dc) {
        this.dc = dc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(List<ImageItem> imgs) {
        this.imgs = imgs;
    }

    public void setRecinfo(String recinfo) {
        this.recinfo = recinfo;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
