package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One channel of the content feed: the channel id the feed view loads, and its tab name.
 */
public class FeedChannel implements Serializable {

    /**
     * The content feed's channels shown as tabs, in tab order.
     */
    private static final List<FeedChannel> CHANNELS = Arrays.asList(
            new FeedChannel(1022, "推荐"),
            new FeedChannel(1081, "热点"),
            new FeedChannel(1001, "娱乐"),
            new FeedChannel(1002, "体育"));

    private int id;
    private String name;

    public FeedChannel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the shared fixed-size list from Arrays.asList. add or remove throws
     * UnsupportedOperationException, and set changes the list for every caller.
     */
    public static List<FeedChannel> getChannels() {
        return CHANNELS;
    }
}
