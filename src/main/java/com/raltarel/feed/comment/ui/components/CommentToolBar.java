/*
 * Bottom comment bar built in code: a weighted input prompt followed by comment-bubble, favorite
 * and share slots. Each slot forwards its clicked view to one shared listener, which can branch on
 * the view id. The bar also keeps two pieces of state, the clamped comment count shown on a badge
 * and the favorite flag. Callers set these through updateCommentCount and setFavIcon, and clicks
 * change neither.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentToolBarListener;

public class CommentToolBar extends LinearLayout {
    protected TextView mInput;
    /**
     * Never negative, because updateCommentCount clamps values below zero to 0 before storing
     * them.
     */
    protected int mCommentCount;
    protected ICommentToolBarListener mListener;
    protected FrameLayout mCmtLayout;
    protected FrameLayout mFavLayout;
    protected FrameLayout mShareLayout;

    protected ImageView mFavView;
    protected TextView mCmtCount;
    /**
     * Only setFavIcon changes this; a favorite tap only notifies the listener, so the icon stays
     * as it is until setFavIcon runs.
     */
    protected boolean mFav;

    public CommentToolBar(Context context) {
        super(context);
        initView(context);
    }

    public CommentToolBar(Context context, AttributeSet attrset) {
        super(context, attrset);
        initView(context);
    }

    public CommentToolBar(Context context, AttributeSet attrset, int defStyle) {
        super(context, attrset, defStyle);
        initView(context);
    }
    
    /**
     * Reflects the last updateCommentCount value after clamping, and is 0 until then.
     */
    public int getCommentCount() {
        return mCommentCount;
    }

    /**
     * Called from every constructor, so a subclass override runs before the subclass's own field
     * initializers and must call super first to get these views. The order of addView calls sets
     * the left-to-right order: input, bubble, favorite, share.
     */
    protected void initView(Context context) {
        setBackgroundResource(R.drawable.araapp_feed_comment_toolbar_bg);
        setPadding(BLDensity.dp2px(15), 0, BLDensity.dp2px(15), 0);

        mInput = new TextView(context);
        mInput.setId(R.id.feed_cmt_toolbar_input);
        mInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, and then taps are ignored.
                if (mListener != null) {
                    mListener.onChildClickListener(v);
                }
            }
        });
        mInput.setPadding(BLDensity.dp2px(12), 0, 0, 0);
        mInput.setBackgroundResource(R.drawable.araapp_feed_comment_btn_bg);
        mInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mInput.setText(R.string.araapp_feed_news_comment);
        // Text colour and pen drawable come from resources; the drawable sits left of the text
        // with a 6 dp gap.
        mInput.setTextColor(getResources().getColor(R.color.araapp_feed_write_comment_text));
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Drawable drawable = getResources().getDrawable(R.drawable.araapp_feed_comment_pen_write);
        mInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mInput.setCompoundDrawablePadding(BLDensity.dp2px(6));
        // Zero width with weight 1 makes the input take all the width the other slots leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                BLDensity.dp2px(32));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1;
        addView(mInput, params);

        mCmtLayout = new FrameLayout(context);
        mCmtLayout.setId(R.id.feed_cmt_toolbar_bubble);
        mCmtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bubble taps reach the listener with this frame, identified by
                // feed_cmt_toolbar_bubble.
                if (mListener != null) {
                    mListener.onChildClickListener(v);
                }
            }
        });
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = BLDensity.dp2px(28);
        addView(mCmtLayout, params);

        mFavLayout = new FrameLayout(context);
        mFavLayout.setId(R.id.feed_cmt_toolbar_like);
        params = BLLayout.createLinearLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = BLDensity.dp2px(16);
        addView(mFavLayout, params);

        mFavView = new ImageView(context);
        mFavView.setImageResource(R.drawable.araapp_feed_comment_bar_fav);
        FrameLayout.LayoutParams lp_iv = BLLayout.createFrameLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_iv.leftMargin = BLDensity.dp2px(3);
        lp_iv.rightMargin = BLDensity.dp2px(3);
        lp_iv.gravity = Gravity.CENTER;
        mFavLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildClickListener(v);
                }
            }
        });
        mFavLayout.addView(mFavView, lp_iv);
        // Hidden rather than removed when favorites are disabled, so mFavView and setFavIcon still
        // work on a view that is not shown.
        if (!FeedConfig.isFavoriteEnable()) {
            mFavLayout.setVisibility(View.GONE);
        }

        mShareLayout = new FrameLayout(context);
        mShareLayout.setId(R.id.feed_cmt_toolbar_share);
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildClickListener(v);
                }
            }
        });
        mShareLayout.setPadding(BLDensity.dp2px(3), 0, BLDensity.dp2px(3), 0);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = BLDensity.dp2px(16);
        addView(mShareLayout, params);
        // Same visibility rule for share, driven by FeedConfig.isShareEnable.
        if (!FeedConfig.isShareEnable()) {
            mShareLayout.setVisibility(View.GONE);
        }

        ImageView ivBubble = new ImageView(context);
        ivBubble.setImageResource(R.drawable.araapp_feed_comment_icon_comment);
        ivBubble.setScaleType(ImageView.ScaleType.CENTER);
        // Bubble icon width and height come from two different dimension resources, while the
        // share icon uses the icon size for both.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                getResources()
                        .getDimensionPixelOffset(R.dimen.araapp_feed_comment_bar_icon),
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_comment_bar_bubble));
        frameParams.leftMargin = BLDensity.dp2px(3);
        frameParams.rightMargin = BLDensity.dp2px(3);
        frameParams.gravity = Gravity.CENTER;
        mCmtLayout.addView(ivBubble, frameParams);

        mCmtCount = new TextView(context);
        // Starts hidden; updateCommentCount shows it once the count is above zero.
        mCmtCount.setVisibility(View.GONE);
        mCmtCount.setBackgroundResource(R.drawable.araapp_feed_comment_badge_bg);
        mCmtCount.setPadding(BLDensity.dp2px(3), 0, BLDensity.dp2px(3), 0);
        mCmtCount.setTextColor(getResources().getColor(R.color.araapp_feed_action_comment_text));
        mCmtCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Offset from the frame's top-left so the badge overlaps the bubble icon; it is added
        // after that icon, so it is drawn on top.
        frameParams.leftMargin = BLDensity.dp2px(15);
        frameParams.topMargin = BLDensity.dp2px(8.5f);
        mCmtLayout.addView(mCmtCount, frameParams);

        ImageView ivMore = new ImageView(context);
        ivMore.setImageResource(R.drawable.araapp_feed_comment_icon_repost);
        ivMore.setScaleType(ImageView.ScaleType.CENTER);
        frameParams = new FrameLayout.LayoutParams(
                getResources()
                        .getDimensionPixelOffset(R.dimen.araapp_feed_comment_bar_icon),
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_comment_bar_icon));
        frameParams.gravity = Gravity.CENTER;
        mShareLayout.addView(ivMore, frameParams);

    }

    /**
     * Returns the last value passed to setFavIcon, or false before any call.
     */
    public boolean isFavortie() {
        return mFav;
    }

    /**
     * Stores the flag and swaps between the plain and the selected drawable; for example, true
     * shows the selected one.
     */
    public void setFavIcon(boolean fav) {
        mFav = fav;
        int id = R.drawable.araapp_feed_comment_bar_fav;
        if (fav) {
            id = R.drawable.araapp_feed_comment_bar_fav_selected;
        }
        mFavView.setImageResource(id);
    }

    public void setListener(ICommentToolBarListener listener) {
        mListener = listener;
    }

    /**
     * Clamps, stores and shows the count. -3 becomes 0, which hides the badge and switches the
     * input prompt to the empty-state text. 5 shows the badge with Utils.convertCommentCount(5)
     * and restores the normal prompt.
     */
    public void updateCommentCount(int nCommentCount) {
        if (nCommentCount < 0) {
            nCommentCount = 0;
        }
        mCommentCount = nCommentCount;
        if (mCommentCount > 0) {
            Utils.setViewVisibale(mCmtCount, View.VISIBLE);
            mCmtCount.setText(Utils.convertCommentCount(mCommentCount));
            // Resets the prompt here too, since an earlier zero count may have replaced it with
            // the empty-state text.
            mInput.setText(R.string.araapp_feed_news_comment);
        } else {
            Utils.setViewVisibale(mCmtCount, View.GONE);
            mInput.setText(R.string.araapp_feed_news_comment_sofa);
        }
    }
}
