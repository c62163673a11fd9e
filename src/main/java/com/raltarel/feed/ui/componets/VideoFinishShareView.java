/*
 * Builds, in code, an end-of-video overlay that fills its parent: a translucent backdrop, a replay
 * button at the bottom left, and a centered row of two share buttons under a title flanked by two
 * thin lines. Every click goes to the single onClick method. The replay button forwards to the
 * listener set through setOnReplayClick. The share buttons fetch the current share implementation
 * from the FeedApp singleton and pass it the item stored by bindItem. feedItem starts as null and
 * is passed on unchecked, so bindItem should run before a share button can be tapped.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.share.IShare;

/**
 * The view is its own click listener, and onClick tells its three clickable children apart by
 * reference equality.
 */
public class VideoFinishShareView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private LinearLayout replayLayout;
    private TextView timelineView;
    private TextView wechatView;

    private FeedItem feedItem;
    private OnReplayClickListener replayListener;

    public VideoFinishShareView(Context context) {
        super(context);
        initView(context);
    }

    public VideoFinishShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoFinishShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so the hierarchy is the same whether the view is built in
     * code or from XML, and no layout resource is inflated.
     */
    private void initView(Context context) {
        this.context = context;
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(Color.parseColor("#99000000"));
        // Each LayoutParams here is created with zero size and then given its real width and
        // height on the following lines.
        ViewGroup.LayoutParams rootLp = new ViewGroup.LayoutParams(0, 0);
        rootLp.width = LayoutParams.MATCH_PARENT;
        rootLp.height = LayoutParams.MATCH_PARENT;
        addView(root, rootLp);

        replayLayout = new LinearLayout(context);
        // The listener sits on the whole row, so tapping either the icon or the label counts as a
        // replay click.
        replayLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams replayLp = new RelativeLayout.LayoutParams(0, 0);
        replayLp.width = LayoutParams.WRAP_CONTENT;
        // The row has a fixed 40dp height, and its icon and label use CENTER_VERTICAL gravity to
        // stay centered inside that band.
        replayLp.height = BLDensity.dp2px(40);
        replayLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        replayLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(replayLayout, replayLp);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.araapp_feed_video_replay);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(0, 0);
        imgLp.width = LayoutParams.WRAP_CONTENT;
        imgLp.height = LayoutParams.WRAP_CONTENT;
        imgLp.gravity = Gravity.CENTER_VERTICAL;
        imgLp.setMargins(BLDensity.dp2px(16), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        replayLayout.addView(imageView, imgLp);

        TextView textView = new TextView(context);
        textView.setText(R.string.appara_replay_text);
        textView.setTextColor(Color.parseColor("#b3ffffff"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, 0);
        textLp.width = LayoutParams.WRAP_CONTENT;
        textLp.height = LayoutParams.WRAP_CONTENT;
        textLp.gravity = Gravity.CENTER_VERTICAL;
        textLp.setMargins(BLDensity.dp2px(4), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        replayLayout.addView(textView, textLp);

        View leftLineView = new View(context);
        leftLineView.setBackgroundColor(Color.parseColor("#4Dffffff"));
        RelativeLayout.LayoutParams leftLineLp = new RelativeLayout.LayoutParams(0, 0);
        leftLineLp.width = BLDensity.dp2px(32);
        leftLineLp.height = BLDensity.dp2px(0.7f);
        leftLineLp.addRule(RelativeLayout.ALIGN_TOP, R.id.araapp_center_title);
        leftLineLp.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(8), BLDensity.dp2px(0), BLDensity.dp2px(0));
        leftLineLp.addRule(RelativeLayout.LEFT_OF, R.id.araapp_center_title);
        root.addView(leftLineView, leftLineLp);

        View rightLineView = new View(context);
        rightLineView.setBackgroundColor(Color.parseColor("#4Dffffff"));
        RelativeLayout.LayoutParams rightLineLp = new RelativeLayout.LayoutParams(0, 0);
        rightLineLp.width = BLDensity.dp2px(32);
        rightLineLp.height = BLDensity.dp2px(0.7f);
        rightLineLp.addRule(RelativeLayout.ALIGN_TOP, R.id.araapp_center_title);
        rightLineLp.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(8), BLDensity.dp2px(0), BLDensity.dp2px(0));
        rightLineLp.addRule(RelativeLayout.RIGHT_OF, R.id.araapp_center_title);
        root.addView(rightLineView, rightLineLp);

        TextView titleView = new TextView(context);
        // The two divider lines depend on this id, and removing it would leave them without an
        // anchor.
        titleView.setId(R.id.araapp_center_title);
        titleView.setText(R.string.appara_finish_share_title);
        titleView.setTextColor(Color.parseColor("#b3ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(0, 0);
        titleLp.width = LayoutParams.WRAP_CONTENT;
        titleLp.height = LayoutParams.WRAP_CONTENT;
        // The share row is centered in the root, and the title stacks 13dp above it. The 12dp side
        // margins keep a gap between the title and the divider lines.
        titleLp.addRule(RelativeLayout.ABOVE, R.id.araapp_center_share_lay);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLp.setMargins(BLDensity.dp2px(12), BLDensity.dp2px(0), BLDensity.dp2px(12), BLDensity.dp2px(13));
        root.addView(titleView, titleLp);

        LinearLayout shareLayout = new LinearLayout(context);
        // The title's ABOVE rule refers to this id.
        shareLayout.setId(R.id.araapp_center_share_lay);
        shareLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams shareLp = new RelativeLayout.LayoutParams(0, 0);
        shareLp.width = LayoutParams.WRAP_CONTENT;
        shareLp.height = LayoutParams.WRAP_CONTENT;
        shareLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(shareLayout, shareLp);

        timelineView = new TextView(context);
        // The icon is drawn above the text at its intrinsic size, with 3.5dp between them. As a
        // selector drawable, it can change with the view's state, such as when pressed.
        timelineView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.araapp_feed_icon_moment_selector), null, null);
        timelineView.setCompoundDrawablePadding(BLDensity.dp2px(3.5f));
        timelineView.setGravity(Gravity.CENTER_HORIZONTAL);
        timelineView.setText(R.string.appara_share_timeline);
        timelineView.setTextColor(Color.parseColor("#b3ffffff"));
        timelineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        timelineView.setOnClickListener(this);
        LinearLayout.LayoutParams timelineLp = new LinearLayout.LayoutParams(0, 0);
        timelineLp.width = LayoutParams.WRAP_CONTENT;
        timelineLp.height = LayoutParams.WRAP_CONTENT;
        shareLayout.addView(timelineView, timelineLp);

        wechatView = new TextView(context);
        wechatView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.araapp_feed_icon_wechat_selector), null, null);
        wechatView.setCompoundDrawablePadding(BLDensity.dp2px(3.5f));
        wechatView.setGravity(Gravity.CENTER_HORIZONTAL);
        wechatView.setText(R.string.appara_share_wxchat);
        wechatView.setTextColor(Color.parseColor("#b3ffffff"));
        wechatView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        wechatView.setOnClickListener(this);
        LinearLayout.LayoutParams wechatLp = new LinearLayout.LayoutParams(0, 0);
        wechatLp.width = LayoutParams.WRAP_CONTENT;
        wechatLp.height = LayoutParams.WRAP_CONTENT;
        wechatLp.gravity = Gravity.CENTER_HORIZONTAL;
        // The 18dp left margin is the only space between the two share buttons.
        wechatLp.setMargins(BLDensity.dp2px(18), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        shareLayout.addView(wechatView, wechatLp);
    }

    /**
     * Only stores the reference, without changing the display. Share clicks read it later, so it
     * must be rebound whenever the overlay is reused for another item.
     */
    public void bindItem(FeedItem item) {
        this.feedItem = item;
    }

    @Override
    public void onClick(View v) {
        // With no replay listener set, the click is ignored. The early return keeps a replay click
        // away from the share branches below.
        if (v == replayLayout) {
            if (replayListener != null) {
                replayListener.onReplayClick();
            }
            return;
        }

        if (v == timelineView) {
            // The share implementation is looked up on each click rather than cached. When none is
            // available, the tap does nothing.
            IShare share = FeedApp.getSingleton().getShareManger().getShareImpl();
            if (share == null) {
                return;
            }
            // 1: timeline
            share.shareTo(1, feedItem);
        } else if (v == wechatView) {
            // This branch matches the timeline branch above, except that it passes channel 0
            // instead of 1.
            IShare share = FeedApp.getSingleton().getShareManger().getShareImpl();
            if (share == null) {
                return;
            }
            // 0: chat
            share.shareTo(0, feedItem);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns replay clicks into no-ops.
     */
    public void setOnReplayClick(OnReplayClickListener listener) {
        this.replayListener = listener;
    }

    /**
     * A callback for the host, which decides what replaying means. Only a tap on the replay row
     * fires it.
     */
    public interface OnReplayClickListener {
        void onReplayClick();
    }
}
