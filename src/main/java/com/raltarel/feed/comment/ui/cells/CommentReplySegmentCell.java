/*
 * Segment cell of the reply overlay: a plain title row that shows a CommentSegmentItem's title.
 * initView removes the inherited background and adds a 15sp title inset 15dp from the left and
 * top; updateItem fills it after the base class binds the item.
 */
package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentSegmentItem;

// 回复评论浮层 segment cell
public class CommentReplySegmentCell extends CommentBaseCell {

    public CommentReplySegmentCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Resource id 0 clears any background set by the base class.
        setBackgroundResource(0);

        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = BLDensity.dp2px(15.f);
        lp.topMargin = BLDensity.dp2px(15.f);
        addView(titleView, lp);
    }

    private TextView titleView;

    @Override
    public void updateItem(CommentItem item) {
        super.updateItem(item);
        // Other item types leave the title unchanged, so a reused cell keeps the previous text.
        if (mItem instanceof CommentSegmentItem) {
            titleView.setText(((CommentSegmentItem) mItem).getTitle());
        }
    }

}
