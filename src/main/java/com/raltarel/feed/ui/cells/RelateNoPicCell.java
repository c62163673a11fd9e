/*
 * Text-only related-item cell: initView stacks the inherited title, tag row and divider in that
 * order, and updateItem fills the title and hands the item's tag array to the tag row after
 * dropping the entry keyed 1.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;

import java.util.List;

public class RelateNoPicCell extends BaseCell {

    public RelateNoPicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_relate_title));
        mTitle.setMaxLines(2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = BLDensity.dp2px(11);
        addView(mTitle, lp);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        addView(mTags, lp);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.3f));
        lp.topMargin = BLDensity.dp2px(3);
        addView(mDivider, lp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        Utils.setText(mTitle, item.getTitle());

        SparseArray<List<TagItem>> array = item.getTagArray();
        // SparseArray.remove takes a key, not an index, so this drops the tags stored under key 1:
        // with keys 0, 1 and 2 the row gets 0 and 2, a one-entry array is left whole, and keys 0
        // and 2 pass unchanged.
        if (array != null && array.size() > 1)
            array.remove(1);
        mTags.setDataToView(item.getTagArray());
    }
}
