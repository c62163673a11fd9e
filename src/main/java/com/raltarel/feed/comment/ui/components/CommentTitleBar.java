/*
 * Comment panel title bar built in code. It has a thin divider pinned to the bottom edge and a
 * padded close tap area whose clicks go to the listener given through setListener.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentTitleBarListener;

public class CommentTitleBar extends RelativeLayout {

    /**
     * Null until setListener runs, and clicks before then are dropped.
     */
    protected ICommentTitleBarListener mListener;

    public CommentTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public CommentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected void initView(Context context) {

        View vLine = new View(context);
        vLine.setBackgroundResource(R.drawable.araapp_feed_comment_title_divider);
        // Half-dp height for a hairline divider across the full width.
        LayoutParams insets = new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        insets.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(vLine, insets);

        FrameLayout flClose = new FrameLayout(context);
        // The listener receives this frame and can tell the close action apart by its id.
        flClose.setId(R.id.feed_cmt_titlebar_close);
        // The frame takes the click, not the icon, so this padding widens the tap area around the
        // close image.
        flClose.setPadding(BLDensity.dp2px(20), 0, BLDensity.dp2px(17), 0);
        flClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onChildClickListener(v);
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        addView(flClose, lp);

        ImageView ivClose = new ImageView(context);
        ivClose.setImageResource(R.drawable.araapp_feed_comment_title_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred vertically within the frame, which spans the bar's full height.
        params.gravity = Gravity.CENTER_VERTICAL;
        flClose.addView(ivClose, params);
    }

    public void setListener(ICommentTitleBarListener listener) {
        mListener = listener;
    }
}
