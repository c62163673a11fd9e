package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups DcItemBean lists under fixed event keys. A list is null when its key was missing or held
 * an empty array, so callers must check every getter for null.
 */
public class DcItem {
    private List<DcItemBean> attachClick;
    private List<DcItemBean> click;
    private List<DcItemBean> deep;
    private List<DcItemBean> dial;
    private List<DcItemBean> downloadP;
    private List<DcItemBean> downloadS;
    private List<DcItemBean> downloaded;
    private List<DcItemBean> downloading;
    private List<DcItemBean> installPS;
    private List<DcItemBean> installS;
    private List<DcItemBean> installed;
    private List<DcItemBean> inview;
    private List<DcItemBean> show;
    private List<DcItemBean> tmastDownload;
    private List<DcItemBean> videoB;
    private List<DcItemBean> videoE;
    private List<DcItemBean> videoS;

    public DcItem() {
    }

    /**
     * Only the JSONObject constructor can throw here. If it does, the error is logged and every
     * list stays null.
     */
    public DcItem(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            this.click = parseBeans(jSONObject.optJSONArray("click"));
            this.inview = parseBeans(jSONObject.optJSONArray("inview"));
            this.show = parseBeans(jSONObject.optJSONArray("show"));
            this.downloaded = parseBeans(jSONObject.optJSONArray("downloaded"));
            this.installed = parseBeans(jSONObject.optJSONArray("installed"));
            this.downloading = parseBeans(jSONObject.optJSONArray("downloading"));
            this.videoS = parseBeans(jSONObject.optJSONArray("videoS"));
            this.videoB = parseBeans(jSONObject.optJSONArray("videoB"));
            this.videoE = parseBeans(jSONObject.optJSONArray("videoE"));
            this.dial = parseBeans(jSONObject.optJSONArray("dial"));
            this.deep = parseBeans(jSONObject.optJSONArray("deep"));
            this.attachClick = parseBeans(jSONObject.optJSONArray("attachClick"));
            this.downloadS = parseBeans(jSONObject.optJSONArray("downloadS"));
            this.downloadP = parseBeans(jSONObject.optJSONArray("downloadP"));
            // The key is spelled "installlS", with three l's. toJSON writes the same spelling and
            // getInstalllS mirrors it, so all three must change together or installS stops
            // round-tripping.
            this.installS = parseBeans(jSONObject.optJSONArray("installlS"));
            this.installPS = parseBeans(jSONObject.optJSONArray("installPS"));
            this.tmastDownload = parseBeans(jSONObject.optJSONArray("tmastDownload"));
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    /**
     * Same key mapping as the string constructor, but with no catch and no null guard. A null
     * argument throws.
     */
    public DcItem(JSONObject jsonObject) {
        this.click = parseBeans(jsonObject.optJSONArray("click"));
        this.inview = parseBeans(jsonObject.optJSONArray("inview"));
        this.show = parseBeans(jsonObject.optJSONArray("show"));
        this.downloaded = parseBeans(jsonObject.optJSONArray("downloaded"));
        this.installed = parseBeans(jsonObject.optJSONArray("installed"));
        this.downloading = parseBeans(jsonObject.optJSONArray("downloading"));
        this.videoS = parseBeans(jsonObject.optJSONArray("videoS"));
        this.videoB = parseBeans(jsonObject.optJSONArray("videoB"));
        this.videoE = parseBeans(jsonObject.optJSONArray("videoE"));
        this.dial = parseBeans(jsonObject.optJSONArray("dial"));
        this.deep = parseBeans(jsonObject.optJSONArray("deep"));
        this.attachClick = parseBeans(jsonObject.optJSONArray("attachClick"));
        this.downloadS = parseBeans(jsonObject.optJSONArray("downloadS"));
        this.downloadP = parseBeans(jsonObject.optJSONArray("downloadP"));
        this.installS = parseBeans(jsonObject.optJSONArray("installlS"));
        this.installPS = parseBeans(jsonObject.optJSONArray("installPS"));
        this.tmastDownload = parseBeans(jsonObject.optJSONArray("tmastDownload"));
    }

    /**
     * Each element is read with optString and re-parsed by DcItemBean. Object elements work,
     * because their JSON text is parsed again. A non-object element becomes a bean with a null url
     * and pos false, and is kept in the list rather than dropped.
     */
    private List<DcItemBean> parseBeans(JSONArray jArr) {
        // Returning null instead of an empty list is what makes missing and empty keys look the
        // same to getters.
        if (jArr == null || jArr.length() <= 0) {
            return null;
        }
        int len = jArr.length();
        List<DcItemBean> list = new ArrayList();
        for (int i = 0; i < len; i++) {
            list.add(new DcItemBean(jArr.optString(i)));
        }
        return list;
    }

    public List<DcItemBean> getAttachClick() {
        return this.attachClick;
    }

    public List<DcItemBean> getClick() {
        return this.click;
    }

    public List<DcItemBean> getDeep() {
        return this.deep;
    }

    public List<DcItemBean> getDial() {
        return this.dial;
    }

    public List<DcItemBean> getDownloadP() {
        return this.downloadP;
    }

    public List<DcItemBean> getDownloadS() {
        return this.downloadS;
    }

    public List<DcItemBean> getDownloaded() {
        return this.downloaded;
    }

    public List<DcItemBean> getDownloading() {
        return this.downloading;
    }

    public List<DcItemBean> getInstallPS() {
        return this.installPS;
    }

    public List<DcItemBean> getInstalled() {
        return this.installed;
    }

    public List<DcItemBean> getInstalllS() {
        return this.installS;
    }

    public List<DcItemBean> getInview() {
        return this.inview;
    }

    public List<DcItemBean> getShow() {
        return this.show;
    }

    public List<DcItemBean> getTmastDownload() {
        return this.tmastDownload;
    }

    public List<DcItemBean> getVideoB() {
        return this.videoB;
    }

    public List<DcItemBean> getVideoE() {
        return this.videoE;
    }

    public List<DcItemBean> getVideoS() {
        return this.videoS;
    }

    /**
     * A list is written only when BLUtils.isEmpty reports it non-empty. An absent key therefore
     * reads back as null, which keeps the round trip stable. Keys must stay identical to the ones
     * the constructors read.
     */
    public JSONObject toJSON() {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray;
            if (!BLUtils.isEmpty(this.click)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.click) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("click", jSONArray);
            }
            if (!BLUtils.isEmpty(this.inview)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.inview) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("inview", jSONArray);
            }
            if (!BLUtils.isEmpty(this.show)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.show) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("show", jSONArray);
            }
            if (!BLUtils.isEmpty(this.downloaded)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.downloaded) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("downloaded", jSONArray);
            }
            if (!BLUtils.isEmpty(this.installed)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.installed) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("installed", jSONArray);
            }
            if (!BLUtils.isEmpty(this.downloading)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.downloading) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("downloading", jSONArray);
            }
            if (!BLUtils.isEmpty(this.videoS)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.videoS) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("videoS", jSONArray);
            }
            if (!BLUtils.isEmpty(this.videoB)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.videoB) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("videoB", jSONArray);
            }
            if (!BLUtils.isEmpty(this.videoE)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.videoE) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("videoE", jSONArray);
            }
            if (!BLUtils.isEmpty(this.dial)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.dial) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("dial", jSONArray);
            }
            if (!BLUtils.isEmpty(this.deep)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.deep) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("deep", jSONArray);
            }
            if (!BLUtils.isEmpty(this.attachClick)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.attachClick) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("attachClick", jSONArray);
            }
            if (!BLUtils.isEmpty(this.downloadS)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.downloadS) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("downloadS", jSONArray);
            }
            if (!BLUtils.isEmpty(this.downloadP)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.downloadP) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("downloadP", jSONArray);
            }
            if (!BLUtils.isEmpty(this.installS)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.installS) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("installlS", jSONArray);
            }
            if (!BLUtils.isEmpty(this.installPS)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.installPS) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("installPS", jSONArray);
            }
            if (!BLUtils.isEmpty(this.tmastDownload)) {
                jSONArray = new JSONArray();
                for (DcItemBean dc : this.tmastDownload) {
                    jSONArray.put(dc.toJSON());
                }
                jSONObject.put("tmastDownload", jSONArray);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
