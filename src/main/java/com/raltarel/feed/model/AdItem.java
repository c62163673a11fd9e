/*
 * Holds an ad entry of the feed. The JSON constructor first lets ExtFeedItem parse the string,
 * then reads the image list, action type, attach block and app download fields. toJSON writes the
 * same keys back on top of the parent's output. Download progress is not stored here; it is read
 * through the attached BLDownloadManager.DownloadItem, with -1 or null when none is set. The
 * installed flag and the download item are runtime state and are not written to JSON.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.download.BLDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItem extends ExtFeedItem {
    public static final int ACTION_TYPE_REDIRECT = 201; // 点击广告跳转落地页
    public static final int ACTION_TYPE_DOWNLOAD = 202; // 点击广告下载

    public static final String CLICK_ADDITIONAL = "additional"; // 推广内容点击

    public static final String CLICK_FORMAL = "formal"; // 转化按钮点击
    public static final String CLICK_DOWNLOADBTN = "downloadbtn"; // 下载按钮点击
    public static final String CALL_NATIVE = "native"; // 下载调用

    public static final String CALL_JSAPI = "jsapi"; // JSAPI调用

    private int actionType;
    private AttachItem attachItem;
    private String downloadUrl;
    private String packageName;
    private String adSid;
    private String clickPos;
    private String appName;
    private String appIcon;
    private String appMd5;
    private String downloadText;
    private String downloadBtnText;
    private BLDownloadManager.DownloadItem downloadItem;
    private List<ImageItem> imgs;
    private boolean installed;// 是否本地安装
    /**
     * This value is the source both for the no-arg constructor and when the JSON lacks the
     * "source" key.
     */
    private String source = "ad_app_feed";

    public AdItem() {
    }

    /**
     * Missing string keys become "" because optString returns that default, while the no-arg
     * constructor leaves them null. A malformed string is logged and leaves these fields unset;
     * ExtFeedItem's constructor has already been handed the same string.
     */
    public AdItem(String result) {
        super(result);
        if (result != null && result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                JSONArray imgs = json.optJSONArray("imgs");
                if (imgs != null && imgs.length() > 0) {
                    int len = imgs.length();
                    this.imgs = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        // optString on an element that is a JSON object yields its JSON text. That
                        // is how the objects written by toJSON are read back into ImageItem.
                        String str = imgs.optString(i);
                        ImageItem image = new ImageItem(str);
                        this.imgs.add(image);
                    }
                }
                actionType = json.optInt("actionType");
                // This works the same way: toJSON stores attach as an object, and optString
                // returns its text. An absent key gives "", so no AttachItem is made.
                String atand = json.optString("attach");
                if (!TextUtils.isEmpty(atand)) {
                    attachItem = new AttachItem(atand);
                }
                downloadUrl = json.optString("downloadUrl");
                packageName = json.optString("pkg");
                appName = json.optString("name");
                appIcon = json.optString("icon");
                appMd5 = json.optString("md5");
                downloadText = json.optString("downloadText");
                downloadBtnText = json.optString("downloadBtnText");
                adSid = json.optString("adsid");
                clickPos = json.optString("clickPos");
                source = json.optString("source", "ad_app_feed");
            } catch (JSONException ex) {
                BLLog.e(ex);
            }
        }
    }

    public int getActionType() {
        return actionType;
    }

    public String getAdSid() {
        return adSid;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public String getAppName() {
        return appName;
    }

    public AttachItem getAttachItem() {
        return attachItem;
    }

    public String getClickPos() {
        return clickPos;
    }

    /**
     * -1 means no download item is attached, here and in the other download getters.
     */
    public long getCurrentSize() {
        return downloadItem != null ? downloadItem.mCurrentSize : -1;
    }

    public String getDownloadBtnTxt() {
        return downloadBtnText;
    }

    public long getDownloadId() {
        return downloadItem != null ? downloadItem.mDownloadId : -1;
    }

    public BLDownloadManager.DownloadItem getDownloadItem() {
        return downloadItem;
    }

    /**
     * Prefers the md5 sent with the ad and otherwise hashes the download URL, so a given URL
     * always maps to the same file name. For example, an md5 of "abc" gives "abc.apk".
     */
    public String getDownloadName() {
        String md5 = appMd5;
        if (TextUtils.isEmpty(md5)) {
            md5 = BLMessageDigest.md5(downloadUrl);
        }
        return md5 + ".apk";
    }

    public String getDownloadPath() {
        return downloadItem != null ? downloadItem.mLocalUri : null;
    }

    public int getDownloadStatus() {
        return downloadItem != null ? downloadItem.mStatus : -1;
    }

    public String getDownloadText() {
        return downloadText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<ImageItem> getImgs() {
        return imgs;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSource() {
        return this.source;
    }

    public long getTotalSize() {
        return downloadItem != null ? downloadItem.mTotalSize : -1;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAdSid(String adSid) {
        this.adSid = adSid;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAttachItem(AttachItem attachItem) {
        this.attachItem = attachItem;
    }

    public void setClickPos(String clickPos) {
        this.clickPos = clickPos;
    }

    public void setDownloadBtnTxt(String downloadBtnTxt) {
        this.downloadBtnText = downloadBtnTxt;
    }

    public void setDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public void setDownloadText(String downloadText) {
        this.downloadText = downloadText;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setImgs(List<ImageItem> imgs) {
        this.imgs = imgs;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Builds on the parent's JSON. imgs and attach are written only when present, and every string
     * field passes through BLStringUtil.nonNull before it is put.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            if (!BLUtils.isEmpty(imgs)) {
                JSONArray imgs = new JSONArray();
                for (ImageItem image : this.imgs) {
                    imgs.put(image.toJSON());
                }
                json.put("imgs", imgs);
            }
            json.put("actionType", actionType);
            if (attachItem != null) {
                json.put("attach", attachItem.toJSON());
            }
            json.put("downloadUrl", BLStringUtil.nonNull(downloadUrl));
            json.put("pkg", BLStringUtil.nonNull(packageName));
            json.put("name", BLStringUtil.nonNull(appName));
            json.put("icon", BLStringUtil.nonNull(appIcon));
            json.put("md5", BLStringUtil.nonNull(appMd5));
            json.put("downloadText", BLStringUtil.nonNull(downloadText));
            json.put("downloadBtnText", BLStringUtil.nonNull(downloadBtnText));
            json.put("adsid", BLStringUtil.nonNull(adSid));
            json.put("clickPos", BLStringUtil.nonNull(clickPos));
            json.put("source", BLStringUtil.nonNull(source));
        } catch (JSONException ex) {
            BLLog.e(ex);
        }
        return json;
    }
}
