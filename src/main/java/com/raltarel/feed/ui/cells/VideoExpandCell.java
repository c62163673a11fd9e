/*
 * Builds a fixed, horizontally centered "view more" row made of a text label followed by an arrow
 * image. All three constructors call buildLayout, so the layout is the same whether the view is
 * created in code or from XML attributes; no click handling or state lives here.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class VideoExpandCell extends FrameLayout {
    public VideoExpandCell(Context context) {
        super(context);
        buildLayout(context);
    }

    public VideoExpandCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context);
    }

    public VideoExpandCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout(context);
    }

    private void buildLayout(Context context){
        LinearLayout container = new LinearLayout(context);
        // The container wraps its content's width but has a fixed height of 40dp, and it is
        // centered horizontally in the frame.
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, BLDensity.dp2px(40));
        containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(container, containerParams);

        TextView hint = new TextView(context);
        hint.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));
        hint.setText(R.string.araapp_feed_hot_smallvideo_viewmore_text);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centers the label vertically within the 40dp row; the arrow below uses the same gravity.
        textParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(hint, textParams);

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.araapp_feed_video_loadmore_arrow);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        // A 6dp left margin separates the arrow from the label.
        imageParams.leftMargin = BLDensity.dp2px(6);
        container.addView(image, imageParams);

    }
}
