/*
 * Plain holder for a dislike reason's id and its text, with no JSON handling.
 */
package com.raltarel.feed.model;

public class DislikeItem {
    private String id;
    private String text;

    public String getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
