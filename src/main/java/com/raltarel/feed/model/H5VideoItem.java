/*
 * A VideoItem subtype whose JSON constructor leaves parsing to VideoItem.
 */
package com.raltarel.feed.model;

public class H5VideoItem extends VideoItem {

    public H5VideoItem() {
    }

    public H5VideoItem(String jsonString) {
        super(jsonString);
    }
}
