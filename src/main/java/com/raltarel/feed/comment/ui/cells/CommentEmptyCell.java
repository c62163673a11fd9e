/*
 * Shows a hint centred in a fixed-height 175dp area when a comment list is empty; the hint text
 * depends on whether comments are enabled in FeedConfig.
 */
package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;

/**
 * 空白评论的提示语
 */
public class CommentEmptyCell extends CommentBaseCell {

    public CommentEmptyCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        FrameLayout empty = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(175));
        addView(empty, lp);

        TextView emptyHintText = new TextView(context);
        emptyHintText.setText(R.string.araapp_feed_empty_comment_hint);
        // The default invitation hint is replaced by a plain no-comments message when comments are
        // disabled.
        if(!FeedConfig.isCommentsEnable()) {
            emptyHintText.setText(R.string.araapp_feed_empty_comment);
        }
        emptyHintText.setTextColor(getResources().getColor(R.color.araapp_feed_comment_gray));
        emptyHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        FrameLayout.LayoutParams sp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sp.gravity = Gravity.CENTER;
        empty.addView(emptyHintText, sp);
    }

}
