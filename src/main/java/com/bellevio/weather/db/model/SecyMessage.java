/*
 * Holds one message entry with its text, a schema string, creation time, type, title, display
 * content, a start icon and a show-more flag, all reached through plain getters and setters. The
 * class is Serializable and has no logic beyond field access.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class SecyMessage implements Serializable {

    private String message; // 消息内容
    private String schema; // 跳转的调用schema

    private long timeCreate; // 消息创建时间

    private int type;
    private String title;
    private String showContent;
    private boolean showMore;

    /**
     * The getter sits before the field it returns, which is declared just below.
     */
    public int getId() {
        return id;
    }

    private int id;


    private String startIcon;

    public String getMessage() {
        return message;
    }

    public String getSchema() {
        return schema;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getStartIcon() {
        return startIcon;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setStartIcon(String startIcon) {
        this.startIcon = startIcon;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
