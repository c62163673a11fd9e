/*
 * Bean for a share report: the action, the page path and pattern shared, the share page and type,
 * who shared it, the device, and the source and target app ids. ShareReport in this document fills
 * eight of the ten fields with REPORT_ACTION as the action. It leaves toAppId null, which Gson
 * omits by default, while uid goes out as 0.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestShareReport {

    /**
     * REPORT_ACTION is 0, which is also the default of action, so a request whose action is never
     * set reads as REPORT_ACTION as well.
     */
    public static final int REPORT_ACTION = 0;

    public static final int REPORT_OPEN = 1;

    @SerializedName("action")
    private int action;

    @SerializedName("dhid")
    private String dhid;

    @SerializedName("formAppId")
    private String formAppId;

    @SerializedName("pagePath")
    private String pagePath;

    @SerializedName("patternType")
    private String patternType;

    @SerializedName("sharePage")
    private String sharePage;

    @SerializedName("shareType")
    private String shareType;

    /**
     * shareUid and uid are primitive longs, so an unset one is sent as 0 rather than being
     * omitted.
     */
    @SerializedName("shareUid")
    private long shareUid;

    @SerializedName("toAppId")
    private String toAppId;

    @SerializedName("uid")
    private long uid;


    public int getAction() {
        return action;
    }

    public String getDhid() {
        return dhid;
    }

    public String getFormAppId() {
        return formAppId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPatternType() {
        return patternType;
    }

    public String getSharePage() {
        return sharePage;
    }

    public String getShareType() {
        return shareType;
    }

    public long getShareUid() {
        return shareUid;
    }

    public String getToAppId() {
        return toAppId;
    }

    public long getUid() {
        return uid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDhid(String dhid) {
        this.dhid = dhid;
    }

    public void setFormAppId(String formAppId) {
        this.formAppId = formAppId;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUid(long shareUid) {
        this.shareUid = shareUid;
    }

    public void setToAppId(String toAppId) {
        this.toAppId = toAppId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
