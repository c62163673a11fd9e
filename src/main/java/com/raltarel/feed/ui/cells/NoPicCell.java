/*
 * Text-only feed cell: a title, then a row with tag views on the left and the dislike control on
 * the right, followed by a thin divider. initView arranges the base class's title, tag and dislike
 * views in a RelativeLayout. updateItem fills the title and the tags from the item.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;

public class NoPicCell extends BaseCell {
    public NoPicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        RelativeLayout contentLayout = new RelativeLayout(mContext);
        addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The divider is BLDensity.dp2px(0.5f) tall, and its top margin subtracts that same
        // height, so its bottom edge lands at the araapp_feed_margin_info_bottom offset. For a 10
        // px margin and a 1 px line, the margin becomes 9.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        dividerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom)
                - BLDensity.dp2px(0.5f);
        addView(mDivider, dividerParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_title_top);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(mTitle, titleParams);

        RelativeLayout.LayoutParams dislikeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dislikeParams.addRule(RelativeLayout.BELOW, mTitle.getId());
        dislikeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(mDislike, dislikeParams);

        RelativeLayout.LayoutParams tagsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        tagsParams.addRule(RelativeLayout.BELOW, mTitle.getId());
        // Tags stop at the dislike control's left edge, which relies on mDislike having an id.
        tagsParams.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        contentLayout.addView(mTags, tagsParams);

    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // The item must be non-null, because it is read directly after the base bind.
        Utils.setText(mTitle, item.getTitle());
        mTags.setDataToView(item.getTagArray());
    }
}
