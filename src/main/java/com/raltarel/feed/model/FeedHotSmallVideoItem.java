/*
 * Adds a list of SmallVideoItem to ExtFeedItem; the list stays null until set through the setter
 * and is neither read by the string constructor nor written by toJSON.
 */
package com.raltarel.feed.model;

import java.util.ArrayList;

public class FeedHotSmallVideoItem extends ExtFeedItem {
    private ArrayList<SmallVideoItem> feedHotSmallVideos ;

    public FeedHotSmallVideoItem(){
    }

    public FeedHotSmallVideoItem(String json){
        super(json);
    }

    public ArrayList<SmallVideoItem> getFeedHotSmallVideos() {
        return feedHotSmallVideos;
    }

    public void setFeedHotSmallVideos(ArrayList<SmallVideoItem> feedHotSmallVideos) {
        this.feedHotSmallVideos = feedHotSmallVideos;
    }

}
