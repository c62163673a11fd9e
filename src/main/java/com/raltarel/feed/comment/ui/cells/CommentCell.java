/*
 * Builds one comment row in code and fills it from a CommentItem. initView lays out a round avatar
 * on the left and a vertical column on the right: a header row with the nickname and a tappable
 * like area, a body text capped at six lines, and a row holding the time, reply and delete
 * controls. Below that row sits a hot-reply block, and a "+1" label floats near the top right.
 * updateItem binds an item's avatar, like state, text, time, reply count and delete visibility.
 * updateLike uses the like icon's selected state as a record of the like already shown, so the
 * count moves by one only when the item's liked flag differs from it. Taps on the like area and on
 * delete are passed on to mChildListener together with this cell.
 */
package com.raltarel.feed.comment.ui.cells;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.BLDate;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.ui.widget.RoundImageView;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.components.CommentHotReplyLayout;
import com.raltarel.feed.comment.ui.widget.ExpandableTextView;

public class CommentCell extends CommentBaseCell {

    protected RoundImageView mAvatar; // 头像
    protected LinearLayout mContent; // 右边内容部分
    protected TextView mUserName; // 用户昵称
    protected TextView mLikeView; // 点赞数
    protected ImageView mLikeIcon; // 点赞图标
    protected ExpandableTextView mComment; // 评论正文
    protected View mDot; // 时间和回复之间的分割点
    protected TextView mDateView; // 时间
    protected TextView mReplyView; // 回复
    /**
     * Hidden when created; updateItem shows it only for the user's own comments, and only while
     * comments are enabled.
     */
    protected TextView mDeleteView;
    protected RelativeLayout mTimeAndReply;
    protected CommentHotReplyLayout mHotReply;
    /**
     * Floating "+1" label that starts fully transparent and is shown only through
     * likeTextAnimator.
     */
    protected TextView mLikeAnim;

    /** 文字显示动画 */
    private AnimatorSet likeTextAnimator;
    /** 图标缩放动画 */
    private AnimatorSet likeIconAnimator;

    public CommentCell(Context context) {
        super(context);
    }

    /**
     * 更新点赞数
     */
    private void updateLikeView() {
        // A positive count shows the formatted number, red if the item is liked and grey if not;
        // zero or less shows the placeholder string in grey whatever the liked state.
        if (mItem.getLikeCount() > 0) {
            mLikeView.setText(Utils.convertCommentCount(mItem.getLikeCount()));
            mLikeView.setTextColor(mItem.isLiked()?0xFFFA3D3D:0xFF979FAC);
        } else {
            mLikeView.setText(R.string.appara_feed_up);
            mLikeView.setTextColor(0xFF979FAC);
        }
    }

    /**
     * 结束点赞动画
     */
    private void cancelLikeAnimations(){
        // end() rather than cancel() jumps each running animator to its final values, so no
        // half-faded or half-scaled view is left behind.
        if (likeTextAnimator.isRunning()) {
            likeTextAnimator.end();
        }
        if (likeIconAnimator.isRunning()) {
            likeIconAnimator.end();
        }
    }

    /**
     * 播放点赞动画
     */
    private void playLikeTextAnimation(){
        // Ending first makes a fast second tap restart the fade sequence from the beginning
        // instead of being ignored while it is still running.
        if (likeTextAnimator.isRunning()) {
            //当前动画在执行中 立即结束动画
            likeTextAnimator.end();
        }
        likeTextAnimator.start();
    }

    /**
     * 播放点赞图标动画
     */
    private void playLikeIconAnimation(){
        if (likeIconAnimator.isRunning()) {
            //当前动画在执行中 立即结束动画
            likeIconAnimator.end();
        }
        // The pivot is set to the centre of the measured size so the icon grows from its middle;
        // for example a 24-pixel-wide icon gets pivotX 12.
        mLikeIcon.setPivotX(mLikeIcon.getMeasuredWidth() / 2);
        mLikeIcon.setPivotY(mLikeIcon.getMeasuredHeight() / 2);
        likeIconAnimator.start();
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mAvatar = new RoundImageView(context);
        mAvatar.setId(R.id.feed_cmt_avatar);
        int dimenVar = BLDensity.dp2px(36.0f);
        LayoutParams cmtParams = new LayoutParams(dimenVar, dimenVar);
        // Avatar is 36dp square, pinned left with 15dp left and 13dp top margins; the 9dp right
        // margin separates it from the content column.
        cmtParams.addRule(ALIGN_PARENT_LEFT);
        cmtParams.leftMargin = BLDensity.dp2px(15.0f);
        cmtParams.topMargin = BLDensity.dp2px(13.0f);
        cmtParams.rightMargin = BLDensity.dp2px(9.0f);
        addView(mAvatar, cmtParams);

        mContent = new LinearLayout(context);
        mContent.setId(R.id.feed_cmt_content);
        mContent.setPadding(0, 0, 0, BLDensity.dp2px(4.0f));
        mContent.setOrientation(LinearLayout.VERTICAL);
        cmtParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content column fills the width to the right of the avatar, found by the avatar's id.
        cmtParams.addRule(RIGHT_OF, mAvatar.getId());
        addView(mContent, cmtParams);

        RelativeLayout content = new RelativeLayout(context);
        LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContent.addView(content, clParams);

        mUserName = new TextView(context);
        mUserName.setId(R.id.feed_cmt_nickname);
        mUserName.setSingleLine(true);
        mUserName.setTextColor(0xFF858A94);
        mUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mUserName.setPadding(0, 0, 0, BLDensity.dp2px(5.0f));

        // The padding makes the clickable area bigger than the icon and count themselves, mostly
        // on the top (13dp) and right (15dp) sides.
        LinearLayout mLikeLayout = new LinearLayout(context);
        mLikeLayout.setId(R.id.feed_cmt_like);
        mLikeLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLikeLayout.setPadding(BLDensity.dp2px(10.0f), BLDensity.dp2px(13.0f),
                BLDensity.dp2px(15.0f), BLDensity.dp2px(5.0f));

        cmtParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // RelativeLayout resolves this rule by id at layout time, so it works even though the like
        // area is added to the layout after the name.
        cmtParams.addRule(LEFT_OF, mLikeLayout.getId());
        cmtParams.topMargin = BLDensity.dp2px(13.0f);
        content.addView(mUserName, cmtParams);

        cmtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cmtParams.addRule(ALIGN_BOTTOM, mUserName.getId());
        cmtParams.addRule(ALIGN_PARENT_RIGHT);
        content.addView(mLikeLayout, cmtParams);

        mLikeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The liked flag is flipped first; updateLike then compares it with the icon's
                // selected state to change the count and animate, and only after that is the
                // listener told, so it sees the new state and count.
                mItem.setLiked(!mItem.isLiked());
                updateLike();
                if (mChildListener != null) {
                    mChildListener.onCellChildClickListener(v, CommentCell.this);
                }
            }
        });

        mLikeIcon = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLikeIcon.setPadding(0, 0, BLDensity.dp2px(2.0f), 0);

        mLikeIcon.setImageResource(R.drawable.araapp_feed_comment_like_selector);
        mLikeLayout.addView(mLikeIcon, imgParams);

        mLikeView = new TextView(context);
        mLikeView.setSingleLine(true);
        mLikeView.setTextColor(0xFF979FAC);
        mLikeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams likeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLikeLayout.addView(mLikeView, likeParams);

        mComment = new ExpandableTextView(context);
        mComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mComment.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        mComment.setEllipsize(TextUtils.TruncateAt.END);
        // At most six lines are shown, with an ellipsis at the end of any longer text.
        mComment.setMaxLines(6);
        clParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clParams.topMargin = BLDensity.dp2px(4.0f);
        clParams.rightMargin = BLDensity.dp2px(15.0f);
        mContent.addView(mComment, clParams);

        mTimeAndReply = new RelativeLayout(context);
        clParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clParams.topMargin = BLDensity.dp2px(11.0f);
        clParams.rightMargin = BLDensity.dp2px(15.0f);
        clParams.bottomMargin = BLDensity.dp2px(11.f);
        mContent.addView(mTimeAndReply, clParams);

        mDateView = new TextView(context);
        mDateView.setId(R.id.feed_cmt_date);
        mDateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDateView.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        cmtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cmtParams.addRule(CENTER_VERTICAL);
        cmtParams.addRule(ALIGN_PARENT_LEFT);
        mTimeAndReply.addView(mDateView, cmtParams);

        mDot = new View(context);
        mDot.setId(R.id.feed_cmt_dot);
        mDot.setBackgroundResource(R.drawable.araapp_feed_comment_reply_dot);
        cmtParams = new LayoutParams(BLDensity.dp2px(2.0f), BLDensity.dp2px(2.0f));
        cmtParams.leftMargin = BLDensity.dp2px(5.0f);
        cmtParams.rightMargin = BLDensity.dp2px(5.0f);
        cmtParams.addRule(CENTER_VERTICAL);
        cmtParams.addRule(RIGHT_OF, mDateView.getId());
        mTimeAndReply.addView(mDot, cmtParams);

        mReplyView = new TextView(context);
        mReplyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mReplyView.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        mReplyView.setText(R.string.araapp_feed_news_comment_reply);
        cmtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cmtParams.addRule(CENTER_VERTICAL); // 视图垂直居中
        cmtParams.addRule(RIGHT_OF, mDot.getId()); // 位于mDot的后面
        mTimeAndReply.addView(mReplyView, cmtParams);
        // With comments disabled, the dot and reply label are hidden here and nothing later in
        // this class shows them again.
        if(!FeedConfig.isCommentsEnable()){
            mDot.setVisibility(GONE);
            mReplyView.setVisibility(GONE);
        }
        mDeleteView = new TextView(context);
        // Delete changes no state here; it only forwards the tap to mChildListener, which decides
        // what to do.
        mDeleteView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mChildListener != null) {
                    mChildListener.onCellChildClickListener(v, CommentCell.this);
                }
            }
        });
        mDeleteView.setId(R.id.feed_cmt_delete);
        mDeleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDeleteView.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
        mDeleteView.setText(R.string.araapp_feed_news_comment_delete);
        mDeleteView.setVisibility(GONE);
        cmtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cmtParams.addRule(CENTER_VERTICAL);
        cmtParams.addRule(ALIGN_PARENT_RIGHT);
        mTimeAndReply.addView(mDeleteView, cmtParams);

        mHotReply = new CommentHotReplyLayout(context);
        mHotReply.setVisibility(GONE);
        clParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clParams.rightMargin = BLDensity.dp2px(15f);
        clParams.bottomMargin = BLDensity.dp2px(9f);
        mContent.addView(mHotReply, clParams);

        mLikeAnim = new TextView(context);
        mLikeAnim.setAlpha(0);
        mLikeAnim.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLikeAnim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        mLikeAnim.setTextColor(getResources().getColor(R.color.araapp_feed_red_500));
        mLikeAnim.setText("+1");
        LayoutParams animParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        animParams.addRule(ALIGN_PARENT_RIGHT);
        animParams.addRule(ALIGN_PARENT_TOP);
        animParams.rightMargin = BLDensity.dp2px(20f);
        addView(mLikeAnim, animParams);

        likeTextAnimator = new AnimatorSet();
        likeIconAnimator = new AnimatorSet();

        // in and out start together: fade-in runs from 0 to 600 ms, the label stays fully visible
        // until 1000 ms, then fades out until 1300 ms.
        ObjectAnimator in = ObjectAnimator.ofFloat(mLikeAnim, "alpha", 0f, 1f);
        in.setDuration(600);
        ObjectAnimator out = ObjectAnimator.ofFloat(mLikeAnim, "alpha", 1f, 0f);
        out.setDuration(300);
        out.setStartDelay(1000);
        likeTextAnimator.play(in).with(out);

        // Both axes grow from 10% to full size in 300 ms, so the icon pops in evenly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLikeIcon, "scaleX", 0.1f, 1f);
        scaleX.setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLikeIcon, "scaleY", 0.1f, 1f);
        scaleY.setDuration(300);
        likeIconAnimator.play(scaleX).with(scaleY);

    }

    @Override
    public void updateItem(CommentItem item) {
        super.updateItem(item);

        BLLog.d("avatar:" + item.getUserAvatar());
        // Empty avatars get the default round head image; otherwise the URL is handed to the
        // shared image loader.
        if (item.isEmptyAvatar()) {
            mAvatar.setImageResource(R.drawable.araapp_feed_default_round_head);
        } else {
            BLImageLoader.getInstance().loadImage(item.getUserAvatar(), mAvatar);
        }

        // Only the selected state is synced here, with no change to the count and no animation,
        // because binding an item is not a user's like; any animation still running from an
        // earlier bind is ended.
        if (mItem.isLiked() && !mLikeIcon.isSelected()) {
            mLikeIcon.setSelected(true);
        } else if (!mItem.isLiked() && mLikeIcon.isSelected()) {
            mLikeIcon.setSelected(false);
        }
        updateLikeView();
        cancelLikeAnimations();

        mUserName.setText(item.getUserName());
        String strContent = mItem.getContent();
        // Only the first quoted reply is used. For content "nice" quoting user "Bob" with "hi",
        // the text is "nice//@Bob：hi": characters 0–6 ("nice//") are dark, 6–10 ("@Bob") are blue,
        // and 10 to the end ("：hi") are dark.
        if (mItem.getQuoteReplys() != null && mItem.getQuoteReplys() != null
                && mItem.getQuoteReplys().size() > 0) {
            CommentItem titem = (CommentItem) mItem.getQuoteReplys().get(0);
            String commentFrom = strContent + "//";
            String commentTo = commentFrom + "@" + titem.getUserName();
            String comments = commentTo + "：" + titem.getContent();
            SpannableStringBuilder spannable = new SpannableStringBuilder(comments);
            spannable.setSpan(new ForegroundColorSpan(0xFF222222), 0, commentFrom.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(0xFF456695), commentFrom.length(),
                    commentTo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(0xFF222222), commentTo.length(), comments.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mComment.setText(spannable);
        } else {
            mComment.setText(strContent);
        }

        mDateView.setText(Utils.convertCommentTime(mItem.getDate()));

        // With replies, the label shows the formatted count followed by the reply word, on a
        // padded background; without replies, it shows the plain word with padding and background
        // removed, because a reused view may still carry them.
        if (mItem.getReplyCount() > 0) {
            mReplyView.setBackgroundResource(R.drawable.araapp_feed_comment_reply_bg);
            mReplyView.setText(Utils.convertCommentCount(mItem.getReplyCount())
                    + getResources().getString(R.string.araapp_feed_news_comment_reply));
            mReplyView.setPadding(BLDensity.dp2px(12.0f), BLDensity.dp2px(5.0f), BLDensity.dp2px(12.0f),
                    BLDensity.dp2px(5.0f));
        } else {
            mReplyView.setText(R.string.araapp_feed_news_comment_reply);
            mReplyView.setPadding(0, 0, 0, 0);
            mReplyView.setBackgroundResource(0);
        }
        // When comments are disabled, the delete view keeps its current visibility, which stays
        // GONE from initView.
        if (FeedConfig.isCommentsEnable()) {
            if (mItem.isSelf()) {
                Utils.setViewVisibale(mDeleteView, View.VISIBLE);
            } else {
                Utils.setViewVisibale(mDeleteView, View.GONE);
            }
        }

        // If no params are set yet, new ones are built with the same top and right margins used in
        // initView.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTimeAndReply.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = BLDensity.dp2px(11.0f);
            lp.rightMargin = BLDensity.dp2px(15.0f);
        }
        // The bottom margin is 11dp, or 9dp when there are replies; new params are applied only
        // when the value changes, so an unchanged margin does not request a new layout.
        int bottomMargin = BLDensity.dp2px(11.0f);
        if (mItem.getReplyCount() > 0) {
            bottomMargin = BLDensity.dp2px(9.0f);
        }
        if (lp.bottomMargin != bottomMargin) {
            lp.bottomMargin = bottomMargin;
            mTimeAndReply.setLayoutParams(lp);
        }

        // This replaces the time text set above: getDate() divided by 1000 is formatted with the
        // pattern MM-dd HH:mm.
        mDateView.setText(BLDate.makeTimeString(item.getDate() / 1000, "MM-dd HH:mm"));

        if (mItem.hasHotReplys()) { // 有热门回复
            // The reply count is passed along with the hot replies, and the block is hidden
            // whenever the item has none.
            mHotReply.setCommentHotReply(mItem.getHotReplys(), mItem.getReplyCount());
            mHotReply.setVisibility(VISIBLE);
        } else {
            mHotReply.setVisibility(GONE);
        }
    }

    /**
     * Example: count 5, not liked; a tap sets liked, so the icon is selected, the count becomes 6,
     * and "+1" plays. A second tap clears liked, so the icon is deselected and the count returns
     * to 5 with no "+1". When flag and icon already agree, the method returns before the icon
     * animation, so nothing changes.
     */
    public void updateLike() {
        if (mItem.isLiked() && !mLikeIcon.isSelected()) {
            mLikeIcon.setSelected(true);
            mItem.setLikeCount(mItem.getLikeCount() + 1);
            updateLikeView();
            cancelLikeAnimations();
            playLikeTextAnimation();
        } else if (!mItem.isLiked() && mLikeIcon.isSelected()) {
            mLikeIcon.setSelected(false);
            mItem.setLikeCount(mItem.getLikeCount() - 1);
            updateLikeView();
            cancelLikeAnimations();
        } else {
            return;
        }
        playLikeIconAnimation();
    }

}
