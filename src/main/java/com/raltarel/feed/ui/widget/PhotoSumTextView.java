/*
 * A small label for image counts: 10 sp white text centred vertically, a 10 dp picture icon on the
 * left, and padding, icon gap and background taken from feed resources.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class PhotoSumTextView extends TextView {

    public PhotoSumTextView(Context context) {
        this(context, null);
    }

    public PhotoSumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(getResources().getColor(R.color.araapp_feed_white));
        setGravity(Gravity.CENTER_VERTICAL);
        // setBounds is needed because setCompoundDrawables draws with the bounds already on the
        // drawable.
        Drawable drawable = context.getResources().getDrawable(R.drawable.araapp_feed_picture_icon);
        int size =  BLDensity.dp2px(10);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_video_time_mid));
        int padding = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_padding_video_time_left_right);
        setPadding(padding, 0, padding, 0);
        setBackgroundResource(R.drawable.araapp_feed_video_time_bg);
    }

    /**
     * A positive sum shows the formatted count; zero or a negative sum hides the view with GONE,
     * so it takes no layout space.
     */
    public void setPhotoSum( int sum) {
        if (sum > 0) {
            setText(getResources().getString(R.string.appara_feed_pic_count, sum));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
