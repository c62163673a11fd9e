/*
 * Error view for the comment screen that keeps the base detail error layout and, after that setup,
 * swaps the tip text for the comment load-failure message.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;

import com.raltarel.feed.R;
import com.raltarel.feed.ui.componets.DetailErrorView;

public class CommentErrorView extends DetailErrorView {
    public CommentErrorView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTips.setText(R.string.appara_feed_comment_load_failed);
    }
}
