/*
 * The constructor lays a bottom-aligned title over a full-size picture on black. setItem fills
 * both from the title and first picture of any FeedItem.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.model.FeedItem;

/**
 * An ad's page in the small video pager: its picture and title.
 */
public class SmallVideoAdItemView extends FrameLayout {
    private ImageView coverView;
    private TextView titleView;

    public SmallVideoAdItemView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        int pad = BLDensity.dp2px(15);
        // The 60 dp bottom padding lifts the title text above the lowest strip of the page.
        titleView.setPadding(pad, pad, pad, BLDensity.dp2px(60));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setItem(FeedItem item) {
        titleView.setText(item.getTitle());
        // With no pictures the previous cover stays, so a reused view can still show the last
        // item's image.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), coverView);
        }
    }
}
