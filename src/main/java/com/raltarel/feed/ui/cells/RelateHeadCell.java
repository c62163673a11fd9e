/*
 * Draws a fixed header for a related-content section: a bold, centered title string above a short
 * decorative bar, on a white background. All three constructors call initView, so creating the
 * header in code or inflating it from XML builds the same child tree. There is no binding step,
 * since the text comes from a string resource.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class RelateHeadCell extends FrameLayout {

    public RelateHeadCell(Context context) {
        super(context);
        initView(context);
    }

    public RelateHeadCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RelateHeadCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from the constructors, and Java does this before any subclass field initializers, so an
     * override must not depend on its own fields. The stacked height is 11 + 21 + 3 + 4 + 13 = 52
     * dp.
     */
    protected void initView(Context context) {
        setBackgroundResource(R.color.araapp_feed_white);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams cLp = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cLp.gravity = Gravity.CENTER_HORIZONTAL;
        // The vertical container spans the width, and the title and the bar each center themselves
        // horizontally inside it.
        addView(container, cLp);

        TextView titleView = new TextView(context);
        // Dropping font padding lets the text fit the fixed 21 dp height more tightly.
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_relate_title));
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));
        titleView.setText(R.string.araapp_feed_detail_new_relate_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams checksLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BLDensity.dp2px(21));
        checksLp.topMargin = BLDensity.dp2px(11);
        checksLp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(titleView, checksLp);

        View view = new View(context);
        view.setBackgroundResource(R.drawable.araapp_feed_relate_header_line_bg);
        // A 14 by 4 dp bar centered 3 dp below the title. Its 13 dp bottom margin is the space
        // under the whole header.
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(BLDensity.dp2px(14), BLDensity.dp2px(4));
        viewLp.gravity = Gravity.CENTER_HORIZONTAL;
        viewLp.topMargin = BLDensity.dp2px(3);
        viewLp.bottomMargin = BLDensity.dp2px(13);
        container.addView(view, viewLp);
    }
}
