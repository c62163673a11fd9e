/*
 * A feed item holding a description, a play count kept as text, and a publish time as a long, with
 * no JSON handling of its own.
 */
package com.raltarel.feed.model;

public class RelateHeaderInfoItem extends FeedItem {
    private String desc;
    private String playCount;
    private long publishTime;

    public RelateHeaderInfoItem() {
        // Each instance gets template 295 and type 104 at construction, before any setter runs.
        setTemplate(295);
        setType(104);
    }

    public String getDesc() {
        return desc;
    }

    public String getPlayCount() {
        return playCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
