/*
 * CommentItem carrying one of five load-state codes; a new instance holds 0, STATE_LOADING, until
 * setState changes it.
 */
package com.raltarel.feed.comment.model;

public class CommentLoadingItem extends CommentItem {
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOAD_FAILED = 1;
    public static final int STATE_LOAD_EMPTY = 2;
    public static final int STATE_LOAD_SUCCESS = 3;
    public static final int STATE_LOAD_ALL = 4;
    
    private int state;
    
    public int getState() {
        return state;
    }
    
    public void setState(int state) {
        this.state = state;
    }
}
