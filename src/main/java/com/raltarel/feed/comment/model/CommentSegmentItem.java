/*
 * CommentItem with an extra title string that has no JSON mapping.
 */
package com.raltarel.feed.comment.model;

public class CommentSegmentItem extends CommentItem {
    private String title;
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
}
