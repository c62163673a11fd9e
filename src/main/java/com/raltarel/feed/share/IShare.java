/*
 * Share destinations as int codes, plus the callback that shares a feed item to one of them.
 */
package com.raltarel.feed.share;

import com.raltarel.feed.model.FeedItem;

public interface IShare {
    public static final int TYPE_FRIEND = 0;//朋友
    public static final int TYPE_TIMELINE = 1;//朋友圈
    public static final int TYPE_FAVORITE = 2;//收藏

    void shareTo(int shareType, FeedItem item);
}
