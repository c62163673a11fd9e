package com.raltarel.feed.model;

/**
 * One share target of the share dialog: its icon drawable and its label.
 */
public class ShareConfig {
    /**
     * icon holds a drawable resource id; it is 0 until set.
     */
    public int icon;
    public String text;
}
