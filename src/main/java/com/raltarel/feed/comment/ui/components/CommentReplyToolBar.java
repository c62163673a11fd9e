/*
 * Reply toolbar variant that keeps the base input but hides the comment, share and favorite slots.
 * It appends its own like button, whose selected state drives a selector drawable. A tap flips
 * that state locally before the click goes to the listener.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;

public class CommentReplyToolBar extends CommentToolBar {
    /**
     * Assigned inside initView, which runs from the base constructor; because it has no field
     * initializer, the value set there is not overwritten afterwards.
     */
    private ImageView likeView;
    public CommentReplyToolBar(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Utils.setViewVisibale(mCmtLayout, View.GONE);
        Utils.setViewVisibale(mShareLayout, View.GONE);
        Utils.setViewVisibale(mFavLayout, View.GONE);

        FrameLayout like = new FrameLayout(context);
        like.setId(R.id.feed_cmt_toolbar_like);
        like.setPadding(BLDensity.dp2px(9), 0, BLDensity.dp2px(9), 0);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state first, then forwards the tapped frame, which carries
                // the like id, to the listener.
                updateLike(!likeView.isSelected());
                if (mListener != null) {
                    mListener.onChildClickListener(v);
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = BLDensity.dp2px(22);
        addView(like, params);
        if (!FeedConfig.isShareEnable()) {
            like.setVisibility(View.GONE);
        }

        likeView = new ImageView(context);
        likeView.setScaleType(ImageView.ScaleType.FIT_XY);
        likeView.setImageResource(R.drawable.araapp_feed_comment_like_selector);
        FrameLayout.LayoutParams likeParams = new FrameLayout.LayoutParams(BLDensity.dp2px(23), BLDensity.dp2px(23));
        likeParams.gravity = Gravity.CENTER;
        like.addView(likeView, likeParams);
    }

    /**
     * Sets the like icon without notifying the listener, for syncing the state from outside.
     */
    public void updateLike(boolean like) {
        likeView.setSelected(like);
    }
}
