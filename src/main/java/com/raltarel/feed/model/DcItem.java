/*
 * Groups lists of tracking entries (DcItemBean, each a URL plus a pos flag) under seventeen event
 * keys such as "click", "show" and "videoS". Both constructors pass each key's JSON array through
 * parseBeans, which turns every element into a DcItemBean and stores null for a missing or empty
 * array. toJSON walks the same keys in the same order and writes back only the lists that
 * BLUtils.isEmpty does not report as empty. The getters hand out the stored lists directly, with
 * no copying.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcItem {
    /**
     * Each list is null or non-empty after construction, because parseBeans returns null for empty
     * arrays; no method in this class assigns the lists afterwards.
     */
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
     * The text is parsed first, so a malformed string fails before any list is set and all lists
     * stay null. The exception is logged, not rethrown, and catching Exception also covers runtime
     * errors from the parser.
     */
    public DcItem(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Keys absent from the object give null arrays, which parseBeans maps to null lists.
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
            // The key read here is spelled "installlS". toJSON writes the same spelling and
            // getInstalllS returns this list, so all three must change together.
            this.installS = parseBeans(jsonObject.optJSONArray("installlS"));
            this.installPS = parseBeans(jsonObject.optJSONArray("installPS"));
            this.tmastDownload = parseBeans(jsonObject.optJSONArray("tmastDownload"));
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    /**
     * Uses the same key-to-field mapping as the String constructor, but on an already parsed
     * object and with no catch; the object must be non-null.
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
     * Returns null, not an empty list, when the array is missing or has no elements. Each element
     * is read with optString, so an object element arrives as its JSON text and DcItemBean parses
     * it again; for example, [{"url":"u","pos":true}] yields one bean with url "u" and pos true.
     * An element that is not a JSON object still adds a bean: its parse failure is logged, and the
     * bean keeps a null url and a false pos.
     */
    private List<DcItemBean> parseBeans(JSONArray jArr) {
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

    /**
     * Returns the live list, so changes made by a caller show up in later toJSON output; it may be
     * null.
     */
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

    /**
     * Named after the JSON key spelling rather than the installS field.
     */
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
     * Builds a new object on each call. Every list that passes the isEmpty check becomes a JSON
     * array of its beans' toJSON objects, under the key the constructors read, so the output can
     * be fed back to either constructor.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // One variable is reused across keys, but a new JSONArray is created for each key, so
            // no array is shared between keys.
            JSONArray jsonArray;
            // A list is written only when BLUtils.isEmpty does not report it as empty; otherwise
            // its key is left out of the output instead of being written as an empty array.
            if (!BLUtils.isEmpty(this.click)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.click) {
                    // Each bean serializes itself, so element order in the array follows list
                    // order.
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("click", jsonArray);
            }
            if (!BLUtils.isEmpty(this.inview)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.inview) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("inview", jsonArray);
            }
            if (!BLUtils.isEmpty(this.show)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.show) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("show", jsonArray);
            }
            if (!BLUtils.isEmpty(this.downloaded)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.downloaded) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("downloaded", jsonArray);
            }
            if (!BLUtils.isEmpty(this.installed)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.installed) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("installed", jsonArray);
            }
            if (!BLUtils.isEmpty(this.downloading)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.downloading) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("downloading", jsonArray);
            }
            if (!BLUtils.isEmpty(this.videoS)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.videoS) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("videoS", jsonArray);
            }
            if (!BLUtils.isEmpty(this.videoB)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.videoB) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("videoB", jsonArray);
            }
            if (!BLUtils.isEmpty(this.videoE)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.videoE) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("videoE", jsonArray);
            }
            if (!BLUtils.isEmpty(this.dial)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.dial) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("dial", jsonArray);
            }
            if (!BLUtils.isEmpty(this.deep)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.deep) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("deep", jsonArray);
            }
            if (!BLUtils.isEmpty(this.attachClick)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.attachClick) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("attachClick", jsonArray);
            }
            if (!BLUtils.isEmpty(this.downloadS)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.downloadS) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("downloadS", jsonArray);
            }
            if (!BLUtils.isEmpty(this.downloadP)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.downloadP) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("downloadP", jsonArray);
            }
            // Writes under "installlS" to match what the constructors read into installS.
            if (!BLUtils.isEmpty(this.installS)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.installS) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("installlS", jsonArray);
            }
            if (!BLUtils.isEmpty(this.installPS)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.installPS) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("installPS", jsonArray);
            }
            if (!BLUtils.isEmpty(this.tmastDownload)) {
                jsonArray = new JSONArray();
                for (DcItemBean dc : this.tmastDownload) {
                    jsonArray.put(dc.toJSON());
                }
                jsonObject.put("tmastDownload", jsonArray);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Produces compact JSON text from toJSON, which the String constructor accepts back.
     */
    @Override
    public String toString() {
        return toJSON().toString();
    }
}
