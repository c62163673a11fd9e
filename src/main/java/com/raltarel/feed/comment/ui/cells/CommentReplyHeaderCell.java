/*
 * Header cell of the reply overlay: it shows the parent comment in full with a report link, and a
 * divider under its content. initView rearranges the inherited views once, and updateItem sets
 * which action views show for each bound item. A report tap is forwarded to mChildListener along
 * with this cell.
 */
package com.raltarel.feed.comment.ui.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;

// 回复评论浮层 header cell
public class CommentReplyHeaderCell extends CommentCell {

    public CommentReplyHeaderCell(Context context) {
        super(context);
    }

    private TextView reportView;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Lifts the line limit so the whole comment text shows.
        mComment.setMaxLines(Integer.MAX_VALUE);
        mReplyView.setVisibility(GONE);

        RelativeLayout.LayoutParams reportLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // This one params object is given to both mDeleteView and reportView, so both sit centered
        // just right of mDot.
        reportLp.addRule(RelativeLayout.RIGHT_OF, mDot.getId());

        mDeleteView.setLayoutParams(reportLp);

        reportView = new TextView(context);
        reportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped while no child listener is set.
                if (mChildListener != null) {

                    mChildListener.onCellChildClickListener(
                            view, CommentReplyHeaderCell.this);
                }
            }
        });
        reportView.setId(R.id.feed_cmt_report);
        reportView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        reportView.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        reportView.setText(R.string.araapp_feed_news_comment_report);
        // Hidden until updateItem finds the comment is not the user's own.
        reportView.setVisibility(GONE);
        mTimeAndReply.addView(reportView, reportLp);

        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.araapp_feed_divider));
        RelativeLayout.LayoutParams lineLp
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(.7f));
        lineLp.addRule(RelativeLayout.BELOW, mContent.getId());
        addView(line, lineLp);
    }

    @Override
    public void updateItem(CommentItem item) {
        super.updateItem(item);
        Utils.setViewVisibale(mHotReply, View.GONE);

        // When comments are disabled these three views keep their prior visibility, which on a
        // reused cell is that of the last bound item.
        if (FeedConfig.isCommentsEnable()) {
            // Own comments get no dot or report link; others get both. The delete view stays
            // hidden either way.
            if (mItem.isSelf()) {
                Utils.setViewVisibale(mDot, View.GONE);
                Utils.setViewVisibale(mDeleteView, View.GONE);
                Utils.setViewVisibale(reportView, View.GONE);
            } else {
                Utils.setViewVisibale(mDot, View.VISIBLE);
                Utils.setViewVisibale(mDeleteView, View.GONE);
                Utils.setViewVisibale(reportView, View.VISIBLE);
            }
        }
    }

}
