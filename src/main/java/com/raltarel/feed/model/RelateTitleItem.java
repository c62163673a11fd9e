/*
 * A FeedItem preset with the relate-title template and type constants.
 */
package com.raltarel.feed.model;

public class RelateTitleItem extends FeedItem {

    public RelateTitleItem() {
        setTemplate(TEMPLATE_RELATE_TITLE);
        setType(TYPE_RELATE_TITLE);
    }
}
