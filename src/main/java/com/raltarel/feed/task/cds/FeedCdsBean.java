/*
 * Models one feed entry parsed from a JSON string: scalar fields, optional nested dc, author and
 * ext objects, and the item, feedback and newDislike lists. Most content getters (title, url,
 * images, video, tags, download data) delegate to the first element of item. They return null, an
 * empty string or 0 when item is null or empty. toJSON writes the same keys the constructor reads,
 * so an entry survives a string round trip. The exception is that absent nested objects and empty
 * lists are left out and come back as null.
 */
package com.raltarel.feed.task.cds;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.BaseDataBean;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.NewDislikeItem;
import com.raltarel.feed.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedCdsBean {

    /**
     * Read from and written to the JSON key "id", not "contentId".
     */
    private String contentId;
    private int type;
    private int template;
    /**
     * True only when the JSON value is the integer 1; toJSON writes it back as 1 or 0.
     */
    private boolean isNative;
    private String bgTemp;//背景模版

    private DcItem dc;
    private String recinfo;
    private int category;
    private String fromId;
    private String token;
    private boolean repeat;
    private int forceLoad;

    private AuthorItem author;
    /**
     * Only element 0 backs the delegating getters; further elements are kept and serialized but
     * never read in this class.
     */
    private List<FeedCdsItemBean> item;
    private List<NewDislikeItem> newDislike;

    private int validPeriod;//内容生命周期

    private int preload;

    private int contentType;
    private int imgCnt;//图片个数

    private int mdaType;
    private int multiChoice;

    private List<BaseDataBean> feedback;

    private ExtBean ext;

    public FeedCdsBean() {

    }

    /**
     * A null or empty string leaves every field at its default of 0, false or null.
     */
    public FeedCdsBean(String s) {

        if (s == null || s.length() <= 0) {
            return;
        }

        try {

            // Malformed JSON throws here and is logged at the catch, so no field is set.
            JSONObject object = new JSONObject(s);

            this.type = object.optInt("type");
            this.template = object.optInt("template");
            this.bgTemp = object.optString("bgTemp");
            this.contentId = object.optString("id");
            // optBoolean gives true for a boolean true or the string "true" and false for anything
            // else, including a missing key.
            this.repeat = object.optBoolean("repeat");
            this.token = object.optString("token");
            this.recinfo = object.optString("recinfo");
            this.mdaType = object.optInt("mdaType");
            this.forceLoad = object.optInt("forceLoad");
            this.validPeriod = object.optInt("validPeriod");
            this.contentType = object.optInt("contentType");
            this.isNative = object.optInt("isNative") == 1;
            this.category = object.optInt("category");
            this.imgCnt = object.optInt("imgCnt");
            this.fromId = object.optString("fromId");
            this.preload = object.optInt("preload");
            this.multiChoice = object.optInt("multiChoice");

            // The has checks keep dc, author and ext null when their key is absent. For an object
            // value, optString returns its JSON text, which the nested constructor parses again.
            if (object.has("dc")) {
                this.dc = new DcItem(object.optString("dc"));
            }

            if (object.has("author")) {
                this.author = new AuthorItem(object.optString("author"));
            }

            if(object.has("ext")){
                this.ext = new ExtBean(object.optString("ext"));
            }

            // item stays null rather than empty when the array is missing or empty. The getters
            // treat both cases alike through BLUtils.isEmpty.
            JSONArray array = object.optJSONArray("item");
            if (array != null && array.length() > 0) {
                int size = array.length();
                this.item = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    FeedCdsItemBean codeItem = new FeedCdsItemBean(array.optString(i));
                    item.add(codeItem);
                }
            }

            JSONArray array2 = object.optJSONArray("feedback");
            if (array2 != null && array2.length() > 0) {
                int size = array2.length();
                this.feedback = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Feedback entries are parsed as plain BaseDataBean, not a subclass.
                    BaseDataBean dataItem = new BaseDataBean(array2.optString(i));
                    feedback.add(dataItem);
                }
            }

            JSONArray array3 = object.optJSONArray("newDislike");
            if (array3 != null && array3.length() > 0) {
                int size = array3.length();
                newDislike = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Unlike item and feedback, each dislike entry has its own try. An entry whose
                    // constructor throws is logged and skipped, while the other entries are still
                    // added.
                    try {
                        NewDislikeItem dataItem = new NewDislikeItem(array3.optString(i));
                        newDislike.add(dataItem);
                    } catch (Exception e) {
                        BLLog.e(e);
                    }
                }
            }

        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    /**
     * Returns 0 when there is no item.
     */
    public int getAction() {
        return BLUtils.isEmpty(item) ? 0 : item.get(0).getAction();
    }

    public AdApk getAdApk() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getApp();
    }

    /**
     * Prefers bssid and falls back to adxsid when bssid is null or empty. Because ExtBean turns
     * missing keys into empty strings, ext {"adxsid":"a"} yields "a". Returns null when ext is
     * absent.
     */
    public String getAdSid() {
        if(ext!=null){
            String txt = ext.getBssid();
            if(TextUtils.isEmpty(txt)){
                txt = ext.getAdxsid();
            }
            return txt;
        }
        return null;
    }

    /**
     * Returns the text of the first tag on the first item that is aligned "l", has id 0 and has
     * non-empty text. A tag that fails any of the three is skipped, and null means none matched.
     */
    public String getAdSource() {

        List<TagItem> tags = getTags();
        if (tags != null && tags.size() > 0) {
            for (TagItem item : tags) {
                if ("l".equals(item.getAlign()) && item.getId() == 0) {
                    if (!TextUtils.isEmpty(item.getText())) {
                        return item.getText();
                    }
                }
            }
        }

        return null;

    }

    public AttachItem getAttachItem() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getAttach();
    }

    public AuthorItem getAuthor() {
        return author;
    }

    /**
     * Returns an empty string when author is null; unlike getAuthorName it does not check item.
     */
    public String getAuthorAvatar() {
        return author != null ? author.getHead() : "";
    }

    /**
     * Returns an empty string when item is empty, even if author is set. Otherwise it returns the
     * trimmed author name, or an empty string when author is null.
     */
    public String getAuthorName() {
        if (BLUtils.isEmpty(item)) {
            return "";
        }
        return author != null ? BLStringUtil.nonNull(author.getName()).trim() : "";
    }

    public String getBgTemp() {
        return bgTemp;
    }

    public String getBtnText() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getBtnTxt();
    }

    public int getCategory() {
        return category;
    }

    /**
     * Comment, feed time and title fall back to an empty string rather than null when item is
     * empty, unlike getBtnText and the download getters.
     */
    public String getComment() {
        return BLUtils.isEmpty(item) ? "" : item.get(0).getComment();
    }

    public int getContentType() {
        return contentType;
    }

    public DcItem getDc() {
        return dc;
    }

    public String getDeeplinkUrl() {
        return BLUtils.isEmpty(item) ? "" : BLStringUtil.nonNull(item.get(0).getDeeplinkUrl());
    }

    public String getDownloadMd5() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getDownloadMd5();
    }

    public String getDownloadText() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getDlText();
    }

    public String getDownloadUrl() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getDlUrl();
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getFeedTime() {
        return BLUtils.isEmpty(item) ? "" : item.get(0).getFeedTime();
    }

    public List<BaseDataBean> getFeedback() {
        return feedback;
    }

    public int getForceLoad() {
        return forceLoad;
    }

    public String getFromId() {
        return fromId;
    }

    public String getId() {
        return contentId;
    }

    /**
     * Height of the first image of the first item, or 0 when there is no item or no image;
     * getImageWidth follows the same path.
     */
    public int getImageHeight() {
        return (!BLUtils.isEmpty(item) && !BLUtils.isEmpty(item.get(0).getImgs())) ? item
                .get(0).getImgs().get(0).getH() : 0;
    }

    public int getImageWidth() {
        return (!BLUtils.isEmpty(item) && !BLUtils.isEmpty(item.get(0).getImgs())) ? item
                .get(0).getImgs().get(0).getW() : 0;
    }

    public int getImgCnt() {
        return imgCnt;
    }

    /**
     * Counts the images actually present on the first item, which can differ from imgCnt read from
     * the JSON.
     */
    public int getImgSize() {
        if (BLUtils.isEmpty(item)) {
            return 0;
        }
        FeedCdsItemBean itemBean = item.get(0);
        return BLUtils.isEmpty(itemBean.getImgs()) ? 0 : itemBean.getImgs().size();
    }

    public List<ImageItem> getImgs() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getImgs();
    }

    public List<FeedCdsItemBean> getItem() {
        return item;
    }

    public int getLikeCount() {
        return BLUtils.isEmpty(item) ? 0 : item.get(0).getLikeCnt();
    }

    public int getMdaType() {
        return mdaType;
    }

    public int getMultiChoice() {
        return multiChoice;
    }

    public List<NewDislikeItem> getNewDislike() {
        return newDislike;
    }

    /**
     * Raw play-count text of the first item's video, or an empty string when there is no item or
     * no video.
     */
    public String getPlayCnt() {
        return (!BLUtils.isEmpty(item) && item.get(0).getVideo() != null) ? item.get(0)
                .getVideo().getPlayCnt() : "";
    }

    /**
     * Parses the same text as getPlayCnt: "12" gives 12. A null, empty or non-numeric value such
     * as "1.2k" makes parseInt throw, which is logged and yields 0.
     */
    public int getPlayCount() {
        if (BLUtils.isEmpty(item)) {
            return 0;
        }
        if (item.get(0).getVideo() == null) {
            return 0;
        }

        int c;
        try{
            c = Integer.parseInt(item.get(0)
                    .getVideo().getPlayCnt());
        }catch (Exception e){
            BLLog.e(e);
            c = 0;
        }


        return c;
    }

    public int getPreload() {
        return preload;
    }

    public String getRecinfo() {
        return recinfo;
    }

    /**
     * Source of the tags scanned by getAdSource; null when there is no item.
     */
    public List<TagItem> getTags() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getTags();
    }

    public String getTel() {
        return BLUtils.isEmpty(item) ? null : item.get(0).getTel();
    }

    public int getTemplate() {
        return template;
    }

    public String getTitle() {
        return BLUtils.isEmpty(item) ? "" : BLStringUtil.nonNull(item.get(0).getTitle());
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return BLUtils.isEmpty(item) ? "" : BLStringUtil.nonNull(item.get(0).getUrl());
    }

    public int getValidPeriod() {
        return validPeriod;
    }

    /**
     * 0 when there is no item or no video; getVideoSize does the same.
     */
    public long getVideoDura() {
        return (!BLUtils.isEmpty(item) && item.get(0).getVideo() != null) ? item.get(0)
                .getVideo().getDura() : 0;
    }

    /**
     * getVideoId and getVideoUrl return an empty string when there is no item or no video.
     */
    public String getVideoId() {
        if (BLUtils.isEmpty(item)) {
            return "";
        }
        return item.get(0).getVideo() != null ? item.get(0).getVideo().getVid() : "";
    }

    public double getVideoSize() {
        return (!BLUtils.isEmpty(item) && item.get(0).getVideo() != null) ? item.get(0)
                .getVideo().getSize() : 0;
    }

    public String getVideoUrl() {
        if (BLUtils.isEmpty(item)) {
            return "";
        }
        return item.get(0).getVideo() != null ? item.get(0).getVideo().getSrc() : "";
    }

    public boolean isNative() {
        return isNative;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setAuthor(AuthorItem author) {
        this.author = author;
    }

    public void setBgTemp(String bgTemp) {
        this.bgTemp = bgTemp;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDc(DcItem dc) {
        this.dc = dc;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setFeedback(List<BaseDataBean> feedback) {
        this.feedback = feedback;
    }

    public void setForceLoad(int forceLoad) {
        this.forceLoad = forceLoad;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setId(String contentId) {
        this.contentId = contentId;
    }

    public void setImgCnt(int imgCnt) {
        this.imgCnt = imgCnt;
    }

    public void setItem(List<FeedCdsItemBean> item) {
        this.item = item;
    }

    /**
     * Writes through to the first item so getLikeCount reflects the new value; does nothing when
     * there is no item.
     */
    public void setLikeCount(int likeCount) {
        if (BLUtils.isEmpty(item)) {
            return;
        }
        item.get(0).setLikeCnt(likeCount);
    }

    public void setMdaType(int mdaType) {
        this.mdaType = mdaType;
    }

    public void setMultiChoice(int multiChoice) {
        this.multiChoice = multiChoice;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public void setNewDislike(List<NewDislikeItem> newDislike) {
        this.newDislike = newDislike;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public void setRecinfo(String recinfo) {
        this.recinfo = recinfo;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    /**
     * Keys mirror the constructor, string fields pass through nonNull, and isNative is stored as 1
     * or 0 to match the int check on parse.
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();

        try {
            object.put("type", type);
            object.put("template", template);
            object.put("bgTemp", BLStringUtil.nonNull(bgTemp));
            object.put("id", BLStringUtil.nonNull(contentId));
            object.put("repeat", repeat);
            object.put("token", BLStringUtil.nonNull(token));
            object.put("recinfo", BLStringUtil.nonNull(recinfo));
            object.put("mdaType", mdaType);
            object.put("forceLoad", forceLoad);
            object.put("validPeriod", validPeriod);
            object.put("contentType", contentType);
            object.put("isNative", isNative ? 1 : 0);
            object.put("category", category);
            object.put("imgCnt", imgCnt);
            object.put("fromId", BLStringUtil.nonNull(fromId));
            object.put("preload", preload);
            object.put("multiChoice", multiChoice);

            // Nested objects are written only when non-null, so they stay null after parsing the
            // output.
            if (dc != null) {
                object.put("dc", dc.toJSON());
            }

            if (author != null) {
                object.put("author", author.toJSON());
            }
            if (ext != null) {
                object.put("ext", ext.toJSON());
            }
            // Lists are written only when non-empty, so an empty list comes back as null after a
            // round trip.
            if (!BLUtils.isEmpty(item)) {
                JSONArray array = new JSONArray();
                for (FeedCdsItemBean code : item) {
                    array.put(code.toJSON());
                }
                object.put("item", array);
            }
            if (!BLUtils.isEmpty(feedback)) {

                JSONArray array = new JSONArray();
                for (BaseDataBean code : feedback) {
                    array.put(code.toJSON());
                }
                object.put("feedback", array);

            }
            if (!BLUtils.isEmpty(newDislike)) {
                JSONArray array = new JSONArray();
                for (NewDislikeItem code : newDislike) {
                    array.put(code.toJSON());
                }
                object.put("newDislike", array);

            }
        } catch (Exception e) {
            // Any failure is logged and the object built so far is returned, so callers always
            // receive a JSONObject.
            BLLog.e(e);
        }
        return object;

    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
