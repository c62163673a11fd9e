/*
 * Builds, in code, the header block of a video detail page and binds it to a RelateHeaderInfoItem.
 * The block holds a title with an expand arrow, a play-count line, a publish-time line, a
 * description and a row of three share buttons. The constructor runs initView, which calls inflate
 * to create every child view and store it in a field, then registers this cell as the click
 * listener for five of them. updateItem must run before any click on the header, arrow or buttons,
 * because expand, collapse and the button handlers all read the stored item. The expanded flag is
 * shared by onClick and updateItem, so binding a new item keeps the current open or closed state.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLCilpboard;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.RelateHeaderInfoItem;
import com.raltarel.feed.share.IShare;
import com.raltarel.feed.util.DateUtil;

public class VideoDetailHeaderInfoCell extends FrameLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView playCountView;
    private TextView publishTimeView;
    private TextView descView;
    private RelateHeaderInfoItem item;
    /**
     * Starts false, so the publish time and description begin hidden once an item that has either
     * is bound; header and arrow clicks flip it, and updateItem never resets it.
     */
    private boolean expanded;
    private ImageView arrowView;
    private RelativeLayout headerRow;
    private FrameLayout momentShareButton;
    private FrameLayout wechatShareButton;
    private FrameLayout copyButton;

    public VideoDetailHeaderInfoCell(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Applies the stored flag to the views; updateItem calls this only when the item has something
     * to expand, so a rebound cell matches the current state.
     */
    private void refreshExpandState() {
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }
    /**
     * Shows the publish time only for a non-zero timestamp and the description only when it is
     * non-empty, so a field with no data stays hidden even when expanded.
     */
    private void expand() {
        arrowView.setImageResource(R.drawable.araapp_feed_video_arrow_up);
        if (item.getPublishTime() != 0) {
            ensureShow(publishTimeView);
        }
        if (!TextUtils.isEmpty(item.getDesc())) {
            ensureShow(descView);
        }
    }

    /**
     * Mirrors expand and touches only the views expand could have shown; views with no data were
     * already hidden by updateItem.
     */
    private void collapse() {
        arrowView.setImageResource(R.drawable.araapp_feed_video_arrow_down);
        if (item.getPublishTime() != 0) {
            ensureGone(publishTimeView);
        }
        if (!TextUtils.isEmpty(item.getDesc())) {
            ensureGone(descView);
        }

    }



    /**
     * Creates the whole view tree and assigns each field, returning the vertical root without
     * attaching it; every other method relies on the fields set here.
     */
    public View inflate(Context context){
        LinearLayout headerInfoLayout = new LinearLayout(context);
        headerInfoLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 15dp on the left, top and right and 8dp at the bottom.
        headerInfoLayout.setPadding(BLDensity.dp2px(15), BLDensity.dp2px(15), BLDensity.dp2px(15), BLDensity.dp2px(8));
        ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerInfoLayout.setLayoutParams(headerParams);

        // Header
        headerRow = new RelativeLayout(context);
        LinearLayout.LayoutParams headerRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerRowParams.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(2));
        headerInfoLayout.addView(headerRow, headerRowParams);

        // arrow
        arrowView = new ImageView(context);
        // The id is needed so that the title's LEFT_OF rule below can refer to the arrow.
        arrowView.setId(R.id.video_info_arrow);
        arrowView.setPadding(BLDensity.dp2px(12), BLDensity.dp2px(8),BLDensity.dp2px(7),BLDensity.dp2px(0));
        arrowView.setImageResource(R.drawable.araapp_feed_video_arrow_down);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headerRow.addView(arrowView, arrowParams);

        // Title
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        titleView.setTextColor(Color.parseColor("#ff222222"));
        // sp2px already returns pixels, so the unit is PX to keep the size from being scaled
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(18));
        titleView.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT combined with LEFT_OF gives the title the width left of the arrow, so a
        // long title wraps within that space for up to two lines instead of running under the
        // arrow.
        titleViewParams.addRule(RelativeLayout.LEFT_OF, R.id.video_info_arrow);
        headerRow.addView(titleView, titleViewParams);

        playCountView = new TextView(context);
        playCountView.setTextColor(Color.parseColor("#ff999999"));
        playCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        LinearLayout.LayoutParams playCountViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        playCountViewParams.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(1), BLDensity.dp2px(0), BLDensity.dp2px(2));
        headerInfoLayout.addView(playCountView, playCountViewParams);

        publishTimeView = new TextView(context);
        publishTimeView.setTextColor(Color.parseColor("#ff999999"));
        publishTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        LinearLayout.LayoutParams publishTimeViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        publishTimeViewParams.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(2), BLDensity.dp2px(0), BLDensity.dp2px(0));
        headerInfoLayout.addView(publishTimeView, publishTimeViewParams);


        // desc
        descView = new TextView(context);
        descView.setMaxLines(3);
        descView.setTextColor(Color.parseColor("#ff999999"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        // The description starts GONE and only expand shows it, while the publish time starts
        // visible until updateItem or collapse hides it.
        descView.setVisibility(GONE);
        LinearLayout.LayoutParams descViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descViewParams.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(12), BLDensity.dp2px(0), BLDensity.dp2px(0));
        headerInfoLayout.addView(descView, descViewParams);


        LinearLayout shareButtonHead = new LinearLayout(context);
        shareButtonHead.setOrientation(LinearLayout.HORIZONTAL);
        // The row has a fixed height of 36dp, and each button fills that height through
        // MATCH_PARENT.
        LinearLayout.LayoutParams shareButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(36));
        shareButtonLayoutParams.setMargins(BLDensity.dp2px(0), BLDensity.dp2px(10), BLDensity.dp2px(0), BLDensity.dp2px(0));
        headerInfoLayout.addView(shareButtonHead, shareButtonLayoutParams);


        // share_btn
        copyButton = new FrameLayout(context);
        copyButton.setBackgroundResource(R.drawable.araapp_feed_video_info_share_bg);
        LinearLayout.LayoutParams copyButtonParams = new LinearLayout.LayoutParams(BLDensity.dp2px(106), ViewGroup.LayoutParams.MATCH_PARENT);
        // All three buttons share a 106dp base width and weight 1, so the spare row width is split
        // equally. For example, a 345dp row minus 318dp of base widths and two 6dp gaps leaves
        // 15dp, adding 5dp to each button for 111dp.
        copyButtonParams.weight =1;
        shareButtonHead.addView(copyButton, copyButtonParams);

        TextView copyButtonText = new TextView(context);
        copyButtonText.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(R.drawable.araapp_feed_share_icon_copy),null,null,null);
        copyButtonText.setCompoundDrawablePadding(BLDensity.dp2px(4));
        copyButtonText.setGravity(Gravity.CENTER);
        copyButtonText.setText(R.string.araapp_video_header_share_copy);
        copyButtonText.setTextColor(Color.parseColor("#ff222222"));
        copyButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        FrameLayout.LayoutParams copyButtonTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        copyButtonTextParams.gravity = Gravity.CENTER;
        // A negative 2dp left margin shifts the copy label slightly left of center.
        copyButtonTextParams.setMargins(BLDensity.dp2px(-2), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        copyButton.addView(copyButtonText, copyButtonTextParams);

        momentShareButton = new FrameLayout(context);
        momentShareButton.setBackgroundResource(R.drawable.araapp_feed_video_info_share_bg);
        LinearLayout.LayoutParams momentButtonParams = new LinearLayout.LayoutParams(BLDensity.dp2px(106), ViewGroup.LayoutParams.MATCH_PARENT);
        // The 6dp left margin is the gap between adjacent buttons.
        momentButtonParams.setMargins(BLDensity.dp2px(6), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        momentButtonParams.weight =1;
        shareButtonHead.addView(momentShareButton, momentButtonParams);

        TextView momentButtonText = new TextView(context);
        momentButtonText.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(R.drawable.araapp_feed_share_icon_moment),null,null,null);
        momentButtonText.setCompoundDrawablePadding(BLDensity.dp2px(4));
        momentButtonText.setGravity(Gravity.CENTER);
        momentButtonText.setText(R.string.araapp_video_header_share_moment);
        momentButtonText.setTextColor(Color.parseColor("#ff222222"));
        momentButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        FrameLayout.LayoutParams momentButtonTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        momentButtonTextParams.gravity = Gravity.CENTER;
        momentShareButton.addView(momentButtonText, momentButtonTextParams);

        wechatShareButton = new FrameLayout(context);
        wechatShareButton.setBackgroundResource(R.drawable.araapp_feed_video_info_share_bg);
        LinearLayout.LayoutParams wechatButtonParams = new LinearLayout.LayoutParams(BLDensity.dp2px(106), ViewGroup.LayoutParams.MATCH_PARENT);
        wechatButtonParams.setMargins(BLDensity.dp2px(6), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        wechatButtonParams.weight =1;
        shareButtonHead.addView(wechatShareButton, wechatButtonParams);

        TextView wechatButtonText = new TextView(context);
        wechatButtonText.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(R.drawable.araapp_feed_share_icon_wechat),null,null,null);
        wechatButtonText.setCompoundDrawablePadding(BLDensity.dp2px(4));
        wechatButtonText.setGravity(Gravity.CENTER);
        wechatButtonText.setMaxLines(3);
        wechatButtonText.setText(R.string.araapp_video_header_share_wx);
        wechatButtonText.setTextColor(Color.parseColor("#ff222222"));
        wechatButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
        FrameLayout.LayoutParams wechatButtonTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wechatButtonTextParams.gravity = Gravity.CENTER;
        wechatShareButton.addView(wechatButtonText, wechatButtonTextParams);

        return headerInfoLayout;

    }

    /**
     * Attaches the built tree and wires the click targets; the header row and the arrow both
     * toggle expansion.
     */
    protected void initView(final Context context) {
        addView(inflate(context));
        headerRow.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        momentShareButton.setOnClickListener(this);
        wechatShareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A header or arrow click flips the flag and applies it at once, rather than waiting for
        // the next updateItem.
        if (v == arrowView || v == headerRow) {
            expanded = !expanded;
            if (expanded) {
                expand();
            } else {
                collapse();
            }
        } else if(v == copyButton) {
          // Copies the item's URL to the clipboard through the application context, then shows the
          // copy-success string.
          BLCilpboard.addCopyText(MsgApplication.getAppContext(), item.getURL());
          BLUtils.show(MsgApplication.getAppContext(),getResources().getString(R.string.araapp_video_header_share_copy_success));
        } else if(v == momentShareButton) {
          // The share implementation is looked up on every click and may be null, in which case
          // the click does nothing; this button passes 1.
          IShare shareImpl = FeedApp.getSingleton().getShareManger().getShareImpl();
          if (shareImpl != null) {
            shareImpl.shareTo(1,item);
          }
        } else if(v == wechatShareButton) {
          // Same lookup as the other share button, but this one passes 0.
          IShare shareImpl = FeedApp.getSingleton().getShareManger().getShareImpl();
          if (shareImpl != null) {
            shareImpl.shareTo(0, item);
          }

        }

    }

    /**
     * A null argument is ignored, so the previous item and views stay as they were; otherwise the
     * item is stored and every view is refreshed from it.
     */
    public void updateItem(RelateHeaderInfoItem g) {
        if (g == null) return;
        this.item = g;

        //titleView
        String title = "";
        // The title falls back to the description when it is empty, and becomes empty text when
        // both are empty.
        if(!TextUtils.isEmpty(item.getTitle())){
            title = item.getTitle();
        } else if (!TextUtils.isEmpty(item.getDesc())) {
            title = item.getDesc();
        }
        titleView.setText(Utils.fromHtml(title), TextView.BufferType.SPANNABLE);

        // 播放次数展示逻辑

        String playCount = g.getPlayCount();
        // A numeric count is reformatted through Utils.convertCommentCount, while a non-numeric
        // string is kept as it is.
        if (BLStringUtil.isNumber(playCount)) {
          playCount = Utils.convertCommentCount(Integer.valueOf(playCount));
        }
        // The line is hidden for a null or empty value or exactly "0" after conversion; otherwise
        // it is shown with a fixed suffix appended.
        if (!TextUtils.isEmpty(playCount) && !"0".equals(playCount)) {
            ensureShow(playCountView);
            playCountView.setText(playCount + "\u6b21\u64ad\u653e");
        } else {
            ensureGone(playCountView);
        }

        // 能否展开逻辑
        boolean flag = item.getPublishTime() != 0 || !TextUtils.isEmpty(item.getDesc());
        // The arrow appears only when there is a timestamp or a description, and then the current
        // flag is applied; otherwise the arrow is hidden and the flag is left untouched.
        if (flag){
            ensureShow(arrowView);
            refreshExpandState();
        } else {
            ensureGone(arrowView);
        }

        //时间展示逻辑
        if (item.getPublishTime() != 0) {
            String time = "";
            try {
                // Formats the timestamp with a year, month and day pattern and appends the publish
                // string; on any exception the error is logged and the time stays empty.
                time = DateUtil.msToUtc(item.getPublishTime(), "yyyy年MM月dd日") + getResources().getString(R.string.araapp_feed_video_pub);
            } catch (Exception e) {
                BLLog.e(e);
            }
            publishTimeView.setText(time);
            // An empty result hides the view; non-empty text keeps whatever visibility
            // refreshExpandState set.
            if (TextUtils.isEmpty(time) && publishTimeView.getVisibility() != GONE){
                publishTimeView.setVisibility(GONE);
            }
        } else {
            ensureGone(publishTimeView);
        }

        //简介展示逻辑
        if (!TextUtils.isEmpty(item.getDesc())) {
            // Only the text is set here, and its visibility is left to expand and collapse.
            descView.setText(Utils.fromHtml(item.getDesc()), TextView.BufferType.SPANNABLE);
        }else {
            ensureGone(descView);
        }
    }

    /**
     * Calls setVisibility only when the visibility would actually change.
     */
    private void ensureGone(View v) {
        if (v.getVisibility() != GONE){
            v.setVisibility(GONE);
        }
    }

    /**
     * The counterpart of ensureGone: it changes visibility only when the view is not already
     * visible.
     */
    private void ensureShow(View v) {
        if (v.getVisibility() != VISIBLE){
            v.setVisibility(VISIBLE);
        }
    }


}
