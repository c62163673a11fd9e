/*
 * Fallback cell that shows only a message naming the item's unsupported template, in a title of up
 * to six lines followed by a thin divider.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

public class DefaultCell extends BaseCell {
    public DefaultCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTitle.setMaxLines(6);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        addView(relativeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        // Subtracting the 0.5 dp divider height from the top margin keeps the total gap below the
        // title equal to the info-bottom margin.
        p.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom) - BLDensity.dp2px(0.5f);
        addView(mDivider, p);

        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p1.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        p1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_bottom);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.addView(mTitle, p1);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // The item's template value is formatted into the unsupported-template message.
        mTitle.setText(getResources().getString(R.string.appara_feed_unsupport, item.getTemplate()));
    }
}
