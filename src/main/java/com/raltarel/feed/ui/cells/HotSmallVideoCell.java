/*
 * Feed cell that hosts a HotSmallVideoPage between two grey 10-unit bands, with a title badge
 * drawn over the page and an entry bar below it. The entry bar holds centered link text, an arrow
 * and the dislike control. initView builds the whole tree in code and then calls init, which makes
 * a click on the entry bar open the small-video channel through the page. updateItem forwards each
 * non-null item to the page. Touch dispatch stops an enclosing ViewPager from taking gestures, and
 * attaching to a window removes the cell's own click listener.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.componets.HotSmallVideoPage;

public class HotSmallVideoCell extends BaseCell {
	private HotSmallVideoPage videoPage;
	private RelativeLayout entryLayout;

	public HotSmallVideoCell(Context context) {
		super(context);
		// Hides the divider controlled by the base class, since this layout draws its own grey
		// bands above and below.
		setDividerVisibility(View.INVISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Walks up from this view one parent at a time and stops at the root (a null parent) or at
		// the first ViewPager. This runs on every event, so gestures inside the cell are not taken
		// over by an outer pager.
		ViewParent parent = this;
		do {
			parent = parent.getParent();
			if (parent == null) {
				break;
			}
			if (parent instanceof ViewPager) {
				// keep the nearest enclosing ViewPager from intercepting this cell's touch events
				parent.requestDisallowInterceptTouchEvent(true);
				break;
			}
		} while (true);

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Must run after initView has created entryLayout and videoPage, otherwise entryLayout is
	 * null; initView calls it as its last step.
	 */
	public void init() {
		entryLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				videoPage.start2SmallVideoChannel();
			}
		});
	}

	@Override protected void initView(Context context) {
		super.initView(context);

		// Zeroes the padding so the white column and its grey bands run edge to edge.
		setPadding(0, 0, 0, 0);

		LinearLayout rLinearLayout = new LinearLayout(context);
		rLinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		rLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Params are created as 0 by 0 and then overwritten; only the width and height assigned
		// afterwards take effect.
		ViewGroup.LayoutParams rLayoutParam = new ViewGroup.LayoutParams(0, 0);
		rLayoutParam.width = LayoutParams.MATCH_PARENT;
		rLayoutParam.height = LayoutParams.WRAP_CONTENT;
		addView(rLinearLayout, rLayoutParam);

		// top divider
		View topdivider = new View(context);
		topdivider.setBackgroundColor(Color.parseColor("#F4F5F6"));
		LinearLayout.LayoutParams topdivierParams = new LinearLayout.LayoutParams(0, 0);
		topdivierParams.width = LayoutParams.MATCH_PARENT;
		topdivierParams.height = BLDensity.dp2px(10);
		rLinearLayout.addView(topdivider, topdivierParams);

		RelativeLayout contentLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(0, 0);
		contentLayoutParams.width = LayoutParams.MATCH_PARENT;
		contentLayoutParams.height = LayoutParams.WRAP_CONTENT;
		rLinearLayout.addView(contentLayout, contentLayoutParams);

		RelativeLayout middleContentView = new RelativeLayout(context);
		// Given an id so that entryLayout can be placed BELOW this view by that id.
		middleContentView.setId(R.id.araapp_mid_content_layout);
		RelativeLayout.LayoutParams middleContentViewParams = new RelativeLayout.LayoutParams(0, 0);
		middleContentViewParams.width = LayoutParams.MATCH_PARENT;
		middleContentViewParams.height = LayoutParams.WRAP_CONTENT;
		middleContentViewParams.setMargins(BLDensity.dp2px(0),
						BLDensity.dp2px(14), BLDensity.dp2px(0), BLDensity.dp2px(0));
		contentLayout.addView(middleContentView, middleContentViewParams);

		videoPage = new HotSmallVideoPage(context);
		LinearLayout.LayoutParams videoPageParams = new LinearLayout.LayoutParams(0, 0);
		videoPageParams.width = LayoutParams.MATCH_PARENT;
		videoPageParams.height = LayoutParams.WRAP_CONTENT;
		middleContentView.addView(videoPage, videoPageParams);

		// With no position rules, the title panel sits at the top-left of middleContentView,
		// offset by its margins. Because it is added after videoPage, it is drawn on top of the
		// page.
		LinearLayout titlePanel = new LinearLayout(context);
		RelativeLayout.LayoutParams titlePanelParams = new RelativeLayout.LayoutParams(0, 0);
		titlePanelParams.width = LayoutParams.WRAP_CONTENT;
		titlePanelParams.height = LayoutParams.WRAP_CONTENT;
		titlePanelParams.setMargins(BLDensity.dp2px(24.5f), BLDensity.dp2px(10), BLDensity.dp2px(0), BLDensity.dp2px(0));
		middleContentView.addView(titlePanel, titlePanelParams);

		ImageView titleIcon = new ImageView(context);
		titleIcon.setImageResource(R.drawable.araapp_icon_hotnews);
		LinearLayout.LayoutParams titleIconParams = new LinearLayout.LayoutParams(0, 0);
		titleIconParams.width = LayoutParams.WRAP_CONTENT;
		titleIconParams.height = LayoutParams.WRAP_CONTENT;
		titlePanel.addView(titleIcon, titleIconParams);

		TextView mTitle = new TextView(context);
		// The shadow keeps the white bold title readable over whatever the page shows beneath it.
		mTitle.setShadowLayer(5f, 2f, 2f, Color.parseColor("#66000000"));
		mTitle.setText(R.string.araapp_feed_hot_smallvideo_view_title);
		mTitle.setTypeface(null, Typeface.BOLD);
		mTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(14));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, 0);
		titleParams.width = LayoutParams.WRAP_CONTENT;
		titleParams.height = LayoutParams.WRAP_CONTENT;
		titlePanel.addView(mTitle, titleParams);

		// The entry bar is the only view given a click handler here (see init); its text and arrow
		// are grouped in titleTextBar, which is centered in the bar.
		entryLayout = new RelativeLayout(context);
		entryLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams bottomLinieLayoutParams = new RelativeLayout.LayoutParams(0, 0);
		bottomLinieLayoutParams.width = LayoutParams.MATCH_PARENT;
		bottomLinieLayoutParams.height = LayoutParams.WRAP_CONTENT;
		bottomLinieLayoutParams.addRule(RelativeLayout.BELOW, R.id.araapp_mid_content_layout);
		bottomLinieLayoutParams.setMargins(BLDensity.dp2px(0),
						BLDensity.dp2px(5), BLDensity.dp2px(0), BLDensity.dp2px(10));
		contentLayout.addView(entryLayout, bottomLinieLayoutParams);

		LinearLayout titleTextBar = new LinearLayout(context);
		titleTextBar.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(0, 0);
		barParams.width = LayoutParams.WRAP_CONTENT;
		barParams.height = LayoutParams.WRAP_CONTENT;
		barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		entryLayout.addView(titleTextBar, barParams);

		TextView entryTextView = new TextView(context);
		entryTextView.setText(R.string.araapp_feed_hotsoonvideo_view_title_new);
		entryTextView.setTextColor(Color.parseColor("#FF333333"));
		entryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(14));
		LinearLayout.LayoutParams entryTextViewParams = new LinearLayout.LayoutParams(0, 0);
		entryTextViewParams.width = LayoutParams.WRAP_CONTENT;
		entryTextViewParams.height = LayoutParams.WRAP_CONTENT;
		titleTextBar.addView(entryTextView, entryTextViewParams);

		ImageView entryImageView = new ImageView(context);
		entryImageView.setImageResource(R.drawable.araapp_feed_hotsoon_arrow_new);
		LinearLayout.LayoutParams entryImageViewParams = new LinearLayout.LayoutParams(0, 0);
		entryImageViewParams.width = BLDensity.dp2px(13);
		entryImageViewParams.height = BLDensity.dp2px(13);
		entryImageViewParams.setMargins(BLDensity.dp2px(5), BLDensity.dp2px(0),
						BLDensity.dp2px(0), BLDensity.dp2px(0));
		titleTextBar.addView(entryImageView, entryImageViewParams);

		// The dislike control is wrapped in its own layout, pinned to the right edge and centered
		// vertically, so it shares the entry bar without moving the centered text. Its 15-unit
		// right padding keeps it off the edge.
		LinearLayout dislikeLayout = new LinearLayout(context);
		dislikeLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams dislikeLayoutParams = new RelativeLayout.LayoutParams(0, 0);
		dislikeLayoutParams.width = LayoutParams.WRAP_CONTENT;
		dislikeLayoutParams.height = LayoutParams.WRAP_CONTENT;
		dislikeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dislikeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mDislike.setPadding(0, 0, BLDensity.dp2px(15), 0);
		dislikeLayout.addView(mDislike);
		entryLayout.addView(dislikeLayout, dislikeLayoutParams);

		// bottom divider
		View divider = new View(context);
		divider.setBackgroundColor(Color.parseColor("#F4F5F6"));
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, 0);
		dividerParams.width = LayoutParams.MATCH_PARENT;
		dividerParams.height = BLDensity.dp2px(10);
		rLinearLayout.addView(divider, dividerParams);

		init();
	}

	/**
	 * Runs on every attach, so any click listener set on the whole cell is removed again;
	 * entryLayout's listener is set on a child and stays in place.
	 */
	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.setClickable(false);
		this.setOnClickListener(null);
	}

	/**
	 * The base class receives the item first, even when it is null. The page is only given
	 * non-null items, so a null bind leaves the page showing its previous data.
	 */
	@Override public void updateItem(FeedItem item) {
		super.updateItem(item);
		if (null != item) {
			videoPage.setData(item);
		}
	}
}
