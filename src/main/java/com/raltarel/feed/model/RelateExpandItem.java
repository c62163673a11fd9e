/*
 * A FeedItem preset with the relate-expand template and type constants.
 */
package com.raltarel.feed.model;

public class RelateExpandItem extends FeedItem {

    public RelateExpandItem() {
        setTemplate(TEMPLATE_RELATE_EXPAND);
        setType(TYPE_RELATE_EXPAND);
    }
}
