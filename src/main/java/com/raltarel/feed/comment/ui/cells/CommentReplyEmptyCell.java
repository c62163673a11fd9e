/*
 * Shows a small 12sp hint when a comment has no replies, placed by padding 60dp in from the left
 * and 10dp down from the top of the cell.
 */
package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class CommentReplyEmptyCell extends CommentBaseCell {

    public CommentReplyEmptyCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The 60dp left padding puts the hint past the left edge of the cell, and there is no
        // right or bottom padding.
        setPadding(BLDensity.dp2px(60), BLDensity.dp2px(10), 0, 0);
        TextView emptyHintText = new TextView(context);
        emptyHintText.setText(R.string.araapp_feed_empty_reply);
        emptyHintText.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        emptyHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        emptyHintText.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(emptyHintText, lp);
    }

}
