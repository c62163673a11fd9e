/*
 * Centred text button styled from the feed's attach-bar dimensions, colour and background.
 * setTitle only sets its label, and the download, call and larger-bar buttons build on it.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * The attach bar's button that opens the ad's page or form, labelled with the button text.
 */
public class WKFeedAttachApplyView extends TextView {

    public WKFeedAttachApplyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinWidth(getResources().getDimensionPixelSize(R.dimen.araapp_feed_width_attach_btn));
        // The dimension is already in pixels, so PX keeps it from being scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
        setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        setBackgroundResource(R.drawable.araapp_feed_attach_btn_bg);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
