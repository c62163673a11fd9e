/*
 * Shows a vertical panel with a fixed-height title bar above a comment detail view that fills the
 * remaining space. The panel hides itself with GONE and is never removed from its parent. load
 * passes the feed and comment items straight to the inner view. onBackPressed lets that inner view
 * handle the back key first, and hides the panel only when the inner view did not.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentTitleBarListener;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.model.FeedItem;

public class VideoCommentDetailView extends LinearLayout {
    /**
     * Created in setupViews, which every constructor calls, so load and onBackPressed can rely on
     * it being non-null.
     */
    private CommentDetailView commentDetailView;

    public VideoCommentDetailView(Context context) {
        super(context);
        setupViews(context);
    }

    public VideoCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public VideoCommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);
        setOrientation(VERTICAL);

        //TitleBar
        CommentTitleBar titleBar = new CommentTitleBar(context);
        titleBar.setListener(new ICommentTitleBarListener() {
            @Override
            public void onChildClickListener(View view) {
                // Only the close button hides the panel; clicks on other title bar children are
                // ignored here.
                if (view.getId() == R.id.feed_cmt_titlebar_close) {
                    //隐藏
                    VideoCommentDetailView.this.setVisibility(GONE);
                }
            }
        });

        // The title bar gets full width and a fixed height of dp2px(44).
        int titleBarHeight = BLDensity.dp2px(44);
        LinearLayout.LayoutParams titleBarParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
        addView(titleBar, titleBarParams);

        //CommentDetail
        commentDetailView = new CommentDetailView(context);
        // Added after the title bar with MATCH_PARENT height, so in the vertical layout it takes
        // whatever height the title bar leaves.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(commentDetailView, layoutParams);
    }

    public void load(FeedItem feedItem, CommentItem commentItem) {
        BLLog.d("load feedItem:%s, commentItem:%s", feedItem, commentItem);
        commentDetailView.load(feedItem, commentItem);
    }

    /**
     * 返回键监听接口
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        boolean ret = commentDetailView.onBackPressed();
        // Both branches return true, so the back key is always reported as handled; when the inner
        // view did not consume it, the panel is hidden as well.
        if (!ret) {
            setVisibility(GONE);

            return true;
        }

        return true;
    }
}
