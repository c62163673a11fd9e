/*
 * A vertical pair of text views that setText refills completely on every call, with no state kept
 * between calls.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;

/**
 * The text under a gallery photo: "index/total", the gallery's tag and the photo's description.
 */
public class PhotoDescLayout extends LinearLayout {
    private TextView countView;
    private TextView descView;

    public PhotoDescLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = BLDensity.dp2px(15);
        // Top padding is half the side padding, rounded down: for pad 45 px the top is 22 px.
        setPadding(pad, pad / 2, pad, pad);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(16);
        addView(countView);
        descView = new TextView(context);
        descView.setTextColor(Color.LTGRAY);
        descView.setTextSize(14);
        addView(descView);
    }

    public void setText(int index, int total, String tag, String desc) {
        // Index 3, total 10 and tag "Travel" give "3/10  Travel". An empty or null tag leaves just
        // "3/10".
        countView.setText(index + "/" + total + (TextUtils.isEmpty(tag) ? "" : "  " + tag));
        descView.setText(desc);
    }
}
