/*
 * Shows a white panel with an image above a tip text, grouped in a vertical LinearLayout centered
 * in this FrameLayout, and defaults to the load-failed image and message. Every constructor calls
 * the overridable initView, so a subclass can call super.initView and then replace the image and
 * text through the protected fields. An override runs from the superclass constructor, before the
 * subclass's own field initializers and constructor body.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class DetailErrorView extends FrameLayout {
        protected ImageView mImage;
        protected TextView mTips;
        protected LinearLayout mContainer;

        public DetailErrorView(Context context) {
            super(context);
        initView(context);
        }

        public DetailErrorView(Context context, AttributeSet attrs) {
            super(context, attrs);
        initView(context);
        }

        public DetailErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        initView(context);
        }
    protected void initView(Context context) {
            setBackgroundResource(R.color.araapp_feed_white);
            mContainer = new LinearLayout(context);
            mContainer.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Only the container is centered in the frame; its children are centered horizontally
            // inside it.
            fl.gravity = Gravity.CENTER;
            addView(mContainer, fl);
            mImage = new ImageView(context);
            mImage.setImageResource(R.drawable.araapp_feed_not_network_loading);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.gravity = Gravity.CENTER_HORIZONTAL;
            mContainer.addView(mImage, ll);

            mTips = new TextView(context);
            mTips.setText(R.string.appara_feed_load_failed);
            mTips.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui3));
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled again.
            mTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_load_failed));
            LinearLayout.LayoutParams retLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 14dp gap between the image and the text.
            retLl.topMargin = BLDensity.dp2px(14);
            retLl.gravity = Gravity.CENTER_HORIZONTAL;
            mContainer.addView(mTips, retLl);
        }
    }
