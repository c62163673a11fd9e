/*
 * Holds one feed item parsed from a JSON string and turns it back into JSON. The String
 * constructor reads flat values with org.json opt getters. Nested objects are passed on as JSON
 * text to their own bean constructors. The image, tag, detail-link, up-tag and button lists are
 * filled only from non-empty arrays. toJSON writes the values back through each nested bean's
 * toJSON, and toString returns that JSON text. getTagArray builds display tags from the current
 * video, comment and feedTime values on every call, so setters and updateCommentCnt change what it
 * returns next time.
 */
package com.raltarel.feed.task.cds;

import android.text.TextUtils;
import android.util.SparseArray;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.Utils;
import com.raltarel.feed.core.R;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from tagArray, each field has a plain getter and setter with no checks, so whatever is set
 * later is exactly what toJSON writes and getTagArray formats.
 */
public class FeedCdsItemBean {

    /**
     * Integer fields come from optInt, so a missing or unparseable key leaves them 0. String
     * fields come from optString and read as an empty string when their key is absent, not null.
     */
    private int itemTemplate;
    private int itemCategory;
    private String itemId;
    private String title;
    private String keywords;
    private String read;
    /**
     * May hold a plain number such as "12" or other text. getTagArray reformats only numeric
     * values, and updateCommentCnt overwrites only empty or numeric values.
     */
    private String comment;
    private String pubTime;
    /**
     * getTagArray parses this with Long.valueOf, so only a whole-number string produces a time
     * tag.
     */
    private String feedTime;
    private String feedType;
    private String nt;
    private int action;
    private int subTemp;

    private String digest;
    private String desc;
    private String dist;
    // filled from the "tel" key when parsing
    private String tel;
    private String url;
    private String deeplinkUrl;

    private int likeCnt;
    private String btnTxt;
    private String dlUrl;
    private String dlText;
    private String closeUrl;
    private String headImg;
    private String headLandUrl;
    private String address;
    private String downloadMd5;
    private String tmastDownloadUrl;
    private String uiTrackUrl;
    /**
     * Read from "recinfo", or from "recomInfo" when that key is absent. toJSON writes it only
     * under "recomInfo".
     */
    private String recinfo;
    private String token;

    /**
     * Each nested bean stays null unless its key was present in the parsed JSON or a setter filled
     * it. toJSON leaves out the null ones.
     */
    private VideoBean video;
    private AdApk app;
    private DcItem subDc;
    private ServiceBean service;
    private MpBean mp;
    private AuthorItem author;
    private AttachItem attach;

    /**
     * These lists stay null, not empty, when the JSON array is missing or has no elements. Code
     * reading them, including toJSON, has to allow for null.
     */
    private List<ImageItem> imgs;
    private List<TagItem> tags;
    private List<TagItem> detailLink;
    private List<TagItem> upTags;

    private List<ButtonBean> buttons;

    /**
     * Cache keyed 0 and 1, created lazily by getTagArray and touched nowhere else. Because it is
     * transient, serializers that honor that modifier skip it.
     */
    private transient SparseArray<List<TagItem>> tagArray;

    public FeedCdsItemBean() {
    }

    /**
     * Parses the whole item inside one try block. If any step throws, for example on malformed
     * JSON or a failing nested constructor, the exception is logged and the constructor returns
     * normally. Fields assigned before the failure keep their values and the rest stay at their
     * defaults, so bad input gives a partly filled bean rather than an exception.
     */
    public FeedCdsItemBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            itemTemplate = jsonObject.optInt("itemTemplate");
            itemCategory = jsonObject.optInt("itemCategory");
            itemId = jsonObject.optString("itemId");
            title = jsonObject.optString("title");
            keywords = jsonObject.optString("keywords");
            read = jsonObject.optString("read");
            comment = jsonObject.optString("comment");
            pubTime = jsonObject.optString("pubTime");
            feedTime = jsonObject.optString("feedTime");
            feedType = jsonObject.optString("feedType");
            nt = jsonObject.optString("nt");
            action = jsonObject.optInt("action");
            subTemp = jsonObject.optInt("subTemp");
            digest = jsonObject.optString("digest");
            desc = jsonObject.optString("desc");
            dist = jsonObject.optString("dist");
            tel = jsonObject.optString("tel");
            url = jsonObject.optString("url");
            deeplinkUrl = jsonObject.optString("deeplinkUrl");
            likeCnt = jsonObject.optInt("likeCnt");
            btnTxt = jsonObject.optString("btnTxt");
            dlUrl = jsonObject.optString("dlUrl");
            dlText = jsonObject.optString("dlText");
            closeUrl = jsonObject.optString("closeUrl");
            headImg = jsonObject.optString("headImg");
            headLandUrl = jsonObject.optString("headLandUrl");
            address = jsonObject.optString("address");
            downloadMd5 = jsonObject.optString("downloadMd5");
            tmastDownloadUrl = jsonObject.optString("tmastDownloadUrl");
            uiTrackUrl = jsonObject.optString("uiTrackUrl");
            token = jsonObject.optString("token");
            // optString with a fallback: the "recinfo" value is used when that key exists,
            // otherwise "recomInfo". For example, {"recomInfo":"x"} gives recinfo "x", so JSON
            // from toJSON, which uses "recomInfo", reads back with the value intact.
            recinfo = jsonObject.optString("recinfo", jsonObject.optString("recomInfo"));
            // has() decides whether the bean is created at all. optString on an object value
            // returns its JSON text, which VideoBean parses again; the other nested beans below
            // work the same way.
            if (jsonObject.has("video")) {
                video = new VideoBean(jsonObject.optString("video"));
            }
            if (jsonObject.has("app")) {
                app = new AdApk(jsonObject.optString("app"));
            }
            if (jsonObject.has("subDc")) {
                subDc = new DcItem(jsonObject.optString("subDc"));
            }
            if (jsonObject.has("service")) {
                service = new ServiceBean(jsonObject.optString("service"));
            }
            if (jsonObject.has("attach")) {
                attach = new AttachItem(jsonObject.optString("attach"));
            }
            if (jsonObject.has("mp")) {
                mp = new MpBean(jsonObject.optString("mp"));
            }
            if (jsonObject.has("author")) {
                author = new AuthorItem(jsonObject.optString("author"));
            }
            // optJSONArray returns null when the key is missing or holds something other than an
            // array, so a scalar "imgs" value is ignored. Each element's text goes to ImageItem in
            // array order.
            JSONArray imgsArray = jsonObject.optJSONArray("imgs");

            if (imgsArray != null && imgsArray.length() > 0) {
                int imgsLen = imgsArray.length();
                imgs = new ArrayList<>();
                for (int i = 0; i < imgsLen; i++) {
                    ImageItem imgItem = new ImageItem(imgsArray.optString(i));
                    imgs.add(imgItem);
                }
            }
            // Tags, detail links and up-tags go through the same TagItem parsing but into separate
            // lists. toJSON writes each list under its own key.
            JSONArray tagsArray = jsonObject.optJSONArray("tags");
            if (tagsArray != null && tagsArray.length() > 0) {
                int tagsLen = tagsArray.length();
                tags = new ArrayList<>();
                for (int i = 0; i < tagsLen; i++) {
                    TagItem tagItem = new TagItem(tagsArray.optString(i));
                    tags.add(tagItem);
                }
            }
            JSONArray detailArray = jsonObject.optJSONArray("detailLink");
            if (detailArray != null && detailArray.length() > 0) {
                int tagsLen = detailArray.length();
                detailLink = new ArrayList<>();
                for (int i = 0; i < tagsLen; i++) {
                    TagItem tagItem = new TagItem(detailArray.optString(i));
                    detailLink.add(tagItem);
                }
            }
            JSONArray upTagsArray = jsonObject.optJSONArray("upTags");
            if (upTagsArray != null && upTagsArray.length() > 0) {
                int tagsLen = upTagsArray.length();
                upTags = new ArrayList<>();
                for (int i = 0; i < tagsLen; i++) {
                    TagItem tagItem = new TagItem(upTagsArray.optString(i));
                    upTags.add(tagItem);
                }
            }

            // Each element's text goes to ButtonBean. List order follows the JSON array.
            JSONArray buttonArray = jsonObject.optJSONArray("buttons");
            if (buttonArray != null && buttonArray.length() > 0) {
                int tagsLen = buttonArray.length();
                buttons = new ArrayList<>();
                for (int i = 0; i < tagsLen; i++) {
                    ButtonBean tagItem = new ButtonBean(buttonArray.optString(i));
                    buttons.add(tagItem);
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public int getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public AdApk getApp() {
        return app;
    }

    public AttachItem getAttach() {
        return attach;
    }

    public AuthorItem getAuthor() {
        return author;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public List<ButtonBean> getButtons() {
        return buttons;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public List<TagItem> getDetailLink() {
        return detailLink;
    }

    public String getDigest() {
        return digest;
    }

    public String getDist() {
        return dist;
    }

    public String getDlText() {
        return dlText;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public String getDownloadMd5() {
        return downloadMd5;
    }

    public String getFeedTime() {
        return feedTime;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadLandUrl() {
        return headLandUrl;
    }

    public List<ImageItem> getImgs() {
        return imgs;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemTemplate() {
        return itemTemplate;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public MpBean getMp() {
        return mp;
    }

    public String getNt() {
        return nt;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getRead() {
        return read;
    }

    public String getRecinfo() {
        return recinfo;
    }

    public ServiceBean getService() {
        return service;
    }

    public DcItem getSubDc() {
        return subDc;
    }

    public int getSubTemp() {
        return subTemp;
    }

    /**
     * Builds a new SparseArray on every call. Key 0 holds a fresh list copied from the cached
     * common tags, then extended with derived tags in this order: play count, comment count, feed
     * time. Key 1 holds the cached detail list by reference, and only when one exists. Copying key
     * 0 keeps the derived tags out of the cache, so repeated calls do not stack duplicate count or
     * time tags.
     */
    public SparseArray<List<TagItem>> getTagArray() {
        SparseArray<List<TagItem>> array = new SparseArray<>();
        if (tagArray == null) {
            // Created on the first call and reused by later calls on the same bean.
            tagArray = new SparseArray<>();
        }
        List<TagItem> commonTags = tagArray.get(0);
        List<TagItem> detailLinktTags = tagArray.get(1);
        if (commonTags == null) {
            // Stores an empty list under key 0, so from here on the cache always has a common list
            // to copy.
            commonTags = new ArrayList<>();
            tagArray.put(0, commonTags);
        }
        List<TagItem> tags = new ArrayList<>(commonTags);
        array.put(0, tags);
        if (detailLinktTags != null) {
            array.put(1, detailLinktTags);
        }
        // Play-count tag: skipped when there is no video or its play count is empty.
        if (video != null && !TextUtils.isEmpty(video.getPlayCnt())) {
            String playCnt = video.getPlayCnt();
            // Numeric counts are reformatted by Utils.convertCommentCount, and any other text is
            // used unchanged. The tag is dropped only when the resulting text is exactly "0".
            if (BLStringUtil.isNumber(video.getPlayCnt())) {
                playCnt = Utils.convertCommentCount(Integer.valueOf(playCnt));
            }
            if (!"0".equals(playCnt)) {
                TagItem item = new TagItem();
                // The label is the count text followed directly by the localized play suffix, with
                // no separator added. It reads resources through MsgApplication's application
                // context.
                item.setText(playCnt + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_play));
                tags.add(item);
            }
        }

        // Comment tag follows the same rule with the comment suffix. A non-numeric comment string
        // is shown as it is.
        if (comment != null && !TextUtils.isEmpty(comment)) {
            String commentCount = comment;
            if (BLStringUtil.isNumber(comment)) {
                commentCount = Utils.convertCommentCount(Integer.valueOf(comment));
            }
            if (!"0".equals(commentCount)) {
                TagItem item = new TagItem();
                item.setText(commentCount + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_comment));
                tags.add(item);
            }
        }

        // Time tag: Long.valueOf throws on text such as "1.5" or "abc". That exception is caught
        // and logged, and no time tag is added. A valid number is formatted by
        // DateUtil.convertCommentTime.
        if (!TextUtils.isEmpty(feedTime)) {
            try {
                TagItem item = new TagItem();
                item.setText(DateUtil.convertCommentTime(Long.valueOf(feedTime)));
                tags.add(item);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return array;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getTmastDownloadUrl() {
        return tmastDownloadUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUiTrackUrl() {
        return uiTrackUrl;
    }

    public List<TagItem> getUpTags() {
        return upTags;
    }

    public String getUrl() {
        return url;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApp(AdApk app) {
        this.app = app;
    }

    public void setAttach(AttachItem attach) {
        this.attach = attach;
    }

    public void setAuthor(AuthorItem author) {
        this.author = author;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setButtons(List<ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailLink(List<TagItem> detailLink) {
        this.detailLink = detailLink;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setDlText(String dlText) {
        this.dlText = dlText;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public void setDownloadMd5(String downloadMd5) {
        this.downloadMd5 = downloadMd5;
    }

    public void setFeedTime(String feedTime) {
        this.feedTime = feedTime;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeadLandUrl(String headLandUrl) {
        this.headLandUrl = headLandUrl;
    }

    public void setImgs(List<ImageItem> imgs) {
        this.imgs = imgs;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemTemplate(int itemTemplate) {
        this.itemTemplate = itemTemplate;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setMp(MpBean mp) {
        this.mp = mp;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRecinfo(String recinfo) {
        this.recinfo = recinfo;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    public void setSubDc(DcItem subDc) {
        this.subDc = subDc;
    }

    public void setSubTemp(int subTemp) {
        this.subTemp = subTemp;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmastDownloadUrl(String tmastDownloadUrl) {
        this.tmastDownloadUrl = tmastDownloadUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUiTrackUrl(String uiTrackUrl) {
        this.uiTrackUrl = uiTrackUrl;
    }

    public void setUpTags(List<TagItem> upTags) {
        this.upTags = upTags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Scalar values are always written, with strings passed through BLStringUtil.nonNull first.
     * Nested beans and lists are added only when non-null or non-empty, using their own toJSON. A
     * JSONException stops the remaining puts, and the object filled so far is returned.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemCategory", itemCategory);
            jsonObject.put("itemTemplate", itemTemplate);
            jsonObject.put("itemId", BLStringUtil.nonNull(itemId));
            jsonObject.put("title", BLStringUtil.nonNull(title));
            jsonObject.put("keywords", BLStringUtil.nonNull(keywords));
            jsonObject.put("read", BLStringUtil.nonNull(read));
            jsonObject.put("comment", BLStringUtil.nonNull(comment));
            jsonObject.put("pubTime", BLStringUtil.nonNull(pubTime));
            jsonObject.put("feedTime", BLStringUtil.nonNull(feedTime));
            jsonObject.put("feedType", BLStringUtil.nonNull(feedType));
            jsonObject.put("nt", BLStringUtil.nonNull(nt));
            jsonObject.put("action", action);
            jsonObject.put("subTemp", subTemp);
            jsonObject.put("digest", BLStringUtil.nonNull(digest));
            jsonObject.put("desc", BLStringUtil.nonNull(desc));
            jsonObject.put("dist", BLStringUtil.nonNull(dist));
            jsonObject.put("url", BLStringUtil.nonNull(url));
            jsonObject.put("deeplinkUrl", BLStringUtil.nonNull(deeplinkUrl));
            jsonObject.put("likeCnt", likeCnt);
            jsonObject.put("btnTxt", BLStringUtil.nonNull(btnTxt));
            jsonObject.put("dlUrl", BLStringUtil.nonNull(dlUrl));
            jsonObject.put("dlText", BLStringUtil.nonNull(dlText));
            jsonObject.put("closeUrl", BLStringUtil.nonNull(closeUrl));
            jsonObject.put("headImg", BLStringUtil.nonNull(headImg));
            jsonObject.put("headLandUrl", BLStringUtil.nonNull(headLandUrl));
            jsonObject.put("address", BLStringUtil.nonNull(address));
            jsonObject.put("downloadMd5", BLStringUtil.nonNull(downloadMd5));
            jsonObject.put("tmastDownloadUrl", BLStringUtil.nonNull(tmastDownloadUrl));
            jsonObject.put("uiTrackUrl", BLStringUtil.nonNull(uiTrackUrl));
            // Written under "recomInfo" rather than the field name. The constructor's fallback
            // reads it back from that key.
            jsonObject.put("recomInfo", BLStringUtil.nonNull(recinfo));
            jsonObject.put("token", BLStringUtil.nonNull(token));
            if (video != null) {
                jsonObject.put("video", video.toJSON());
            }
            if (app != null) {
                jsonObject.put("app", app.toJSON());
            }
            if (subDc != null) {
                jsonObject.put("subDc", subDc.toJSON());
            }
            if (service != null) {
                jsonObject.put("service", service.toJSON());
            }
            if (attach != null) {
                jsonObject.put("attach", attach.toJSON());
            }
            if (mp != null) {
                jsonObject.put("mp", mp.toJSON());
            }
            // Empty and null lists are both left out. This matches the constructor, which never
            // creates an empty list, so parsing the output gives null again.
            if (!BLUtils.isEmpty(imgs)) {
                JSONArray imgArray = new JSONArray();
                for (ImageItem item : imgs) {
                    imgArray.put(item.toJSON());
                }
                jsonObject.put("imgs", imgArray);
            }
            if (!BLUtils.isEmpty(tags)) {
                // This local array shadows the tagArray field, and the field is not read here, so
                // cached display tags never reach the JSON.
                JSONArray tagArray = new JSONArray();
                for (TagItem item : tags) {
                    tagArray.put(item.toJSON());
                }
                jsonObject.put("tags", tagArray);
            }
            if (!BLUtils.isEmpty(detailLink)) {
                JSONArray detailArray = new JSONArray();
                for (TagItem item : detailLink) {
                    detailArray.put(item.toJSON());
                }
                jsonObject.put("detailLink", detailArray);
            }
            if (!BLUtils.isEmpty(upTags)) {
                JSONArray upTagsArray = new JSONArray();
                for (TagItem item : upTags) {
                    upTagsArray.put(item.toJSON());
                }
                jsonObject.put("upTags", upTagsArray);
            }
            if (!BLUtils.isEmpty(buttons)) {
                JSONArray buttonsArray = new JSONArray();
                for (ButtonBean item : buttons) {
                    buttonsArray.put(item.toJSON());
                }
                jsonObject.put("buttons", buttonsArray);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Returns the JSON text from toJSON, the form the String constructor accepts. Any failure
        // inside toJSON only shortens the text.
        return toJSON().toString();
    }

    /**
     * Stores the new count only when comment is empty or numeric, so a non-numeric comment text
     * survives. For example, comment "8" with commentCount 9 becomes "9", and an empty comment
     * with 0 becomes "0". The next getTagArray call formats the new value.
     */
    public void updateCommentCnt(int commentCount) {
        if (TextUtils.isEmpty(comment) || BLStringUtil.isNumber(comment)) {
            comment = String.valueOf(commentCount);
        }
    }
}
