/*
 * Reuses the error panel's layout, swapping in the not-found image and the empty-content message.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;

import com.raltarel.feed.R;

public class DetailEmptyView extends DetailErrorView {
    public DetailEmptyView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // super.initView must run first, since it creates mImage and mTips.
        super.initView(context);
        mImage.setImageResource(R.drawable.araapp_feed_not_found_loading);
        mTips.setText(R.string.araapp_feed_content_empty);
    }

}
