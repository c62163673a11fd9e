/*
 * An ExtFeedItem subtype whose JSON constructor leaves parsing to ExtFeedItem.
 */
package com.raltarel.feed.model;

public class NewsItem extends ExtFeedItem {

    public NewsItem() {
    }

    public NewsItem(String jsonString) {
        super(jsonString);
    }
}
