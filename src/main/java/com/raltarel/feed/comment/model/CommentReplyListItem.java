/*
 * Plain holder for a hot-reply list and a regular reply list of CommentReplyItem. Each list stays
 * null until its setter is called, and both are stored by reference.
 */
package com.raltarel.feed.comment.model;

import java.util.List;

public class CommentReplyListItem {
    private List<CommentReplyItem> hotReplys;
    private List<CommentReplyItem> replys;
    
    public List<CommentReplyItem> getHotReplys() {
        return hotReplys;
    }
    
    public List<CommentReplyItem> getReplys() {
        return replys;
    }

    public void setHotReplys(List<CommentReplyItem> hotReplys) {
        this.hotReplys = hotReplys;
    }
    
    public void setReplys(List<CommentReplyItem> replys) {
        this.replys = replys;
    }
    
}
