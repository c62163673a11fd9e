/*
 * Plain Serializable holder whose fields are each set and read through their own getter and
 * setter, with no checks. Until a caller fills a field, a string reads as null and a number or
 * flag reads as zero or false.
 */
package com.bellevio.weather.mvp.model;

import java.io.Serializable;

/**
 * A push message kept for the reminder pop-up: its ids, text, icon, target page and url, when it
 * came, how long the pop-up stays (seconds, as text) and its system notification id.
 */
public class PushTransferModel implements Serializable {

    /**
     * This numeric id is kept apart from the string msgId, and this class checks neither of them
     * for uniqueness.
     */
    private long id;
    private String title;
    private String msgId;
    private String content;
    /**
     * The type, cid, targetPage and other string fields hold raw text, and this class neither
     * parses nor validates it.
     */
    private String type;
    private String cid;
    private String url;
    private String iconUrl;
    private String targetPage;
    private String frontShow;
    private String autoDis;
    /**
     * Because the field is a primitive long, an unset receive time reads as 0 rather than null.
     */
    private long receiveTime;
    /**
     * The flag defaults to false and, like notifyId, is never derived from the other fields.
     */
    private boolean showNotify;
    /**
     * Because the field is a primitive int, a model reads 0 when no notification id was assigned.
     */
    private int notifyId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public String getFrontShow() {
        return frontShow;
    }

    public void setFrontShow(String frontShow) {
        this.frontShow = frontShow;
    }

    public String getAutoDis() {
        return autoDis;
    }

    public void setAutoDis(String autoDis) {
        this.autoDis = autoDis;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
