/*
 * Plain data holder pairing an id with a display text; both fields start null and are set only
 * through the setters.
 */
package com.raltarel.feed.model;

/**
 * Dislike Item Model Class
 *
 */
public class WkFeedDislikeItem {

    private String id;

    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
