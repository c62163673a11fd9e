package com.raltarel.feed.model;

/**
 * A feed entry that carries a loading state as an int code.
 */
public class LoadingItem extends FeedItem {
    public static final int STATE_LOADING = 0x0000;
    public static final int STATE_LOAD_FAILED = 0x0001;
    public static final int STATE_LOAD_EMPTY = 0x0002;
    public static final int STATE_LOAD_SUCCESS = 0x0003;

    /**
     * Starts at 0, which equals STATE_LOADING; setState stores any int without checking it against
     * the four codes.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
