package com.bellevio.weather.db.model;

import java.io.Serializable;

/**
 * One channel of the content feed: the channel id the feed view loads, and its tab name.
 */
public class FeedChannel implements Serializable {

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
}
