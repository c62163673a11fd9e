/*
 * A VideoItem subtype whose JSON constructor leaves parsing to VideoItem.
 */
package com.raltarel.feed.model;

public class SmallVideoItem extends VideoItem {

    public SmallVideoItem() {
    }

    public SmallVideoItem(String jsonString) {
        super(jsonString);
    }
}
