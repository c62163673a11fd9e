/*
 * The constructor adds no children. onCreate builds the back button, the source label and the
 * hidden centre title, and it must run before any other method, which would otherwise touch null
 * views. The show and hide methods swap the centre title and the source label so that only one of
 * them is visible. onDestroy drops the back button's listener.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.GalleyItem;

/**
 * The gallery page's top bar: a back button, the gallery's source on the left and a centre title
 * shown on the ad and related pages.
 */
public class PhotoTitleBar extends RelativeLayout {
    private TextView backView;
    private TextView sourceView;
    private TextView centerView;

    public PhotoTitleBar(Context context) {
        super(context);
    }

    public void onCreate() {
        Context context = getContext();
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(20);
        backView.setGravity(Gravity.CENTER);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only when the bar's context is an Activity; in any other context the
                // tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        LayoutParams lpBack = new LayoutParams(BLDensity.dp2px(45), LayoutParams.MATCH_PARENT);
        addView(backView, lpBack);

        sourceView = new TextView(context);
        sourceView.setTextColor(Color.WHITE);
        sourceView.setTextSize(14);
        sourceView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lpSource = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The left margin equals the back button's width, which places the label just to its right
        // without a layout rule.
        lpSource.leftMargin = BLDensity.dp2px(45);
        addView(sourceView, lpSource);

        centerView = new TextView(context);
        centerView.setTextColor(Color.WHITE);
        centerView.setTextSize(17);
        centerView.setVisibility(GONE);
        LayoutParams lpCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(CENTER_IN_PARENT);
        addView(centerView, lpCenter);
    }

    public void setData(GalleyItem item) {
        // A gallery without an author clears the label instead of keeping the previous source.
        AuthorItem author = item.getAuther();
        sourceView.setText(author != null ? author.getName() : "");
    }

    public void setCenterTitle(String title) {
        // Setting the text does not show it; showCenterTtile must also be called.
        centerView.setText(title);
    }

    public void showCenterTtile() {
        centerView.setVisibility(VISIBLE);
        sourceView.setVisibility(GONE);
    }

    public void hideCenterTtile() {
        centerView.setVisibility(GONE);
        sourceView.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        // Clearing the listener drops the click handler's reference to this bar.
        backView.setOnClickListener(null);
    }
}
