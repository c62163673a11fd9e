/*
 * Rebuilds a horizontal row of TagTextView labels from a SparseArray keyed by side. Left tags come
 * first. Only when right tags exist, a zero-width spacer with weight 1 is added; it absorbs the
 * spare width, so the right tags end up at the far end.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.model.TagItem;

import java.util.List;

/**
 * The row of tags under a feed cell's title: the TAG_LEFT tags from the left, the TAG_RIGHT tags
 * pushed to the right end.
 */
public class TagListView extends LinearLayout {

    public TagListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setDataToView(SparseArray<List<TagItem>> tags) {
        // Clearing first lets the same row be rebound without piling up old tags; a null map
        // leaves the row empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        addTags(tags.get(TagItem.TAG_LEFT));
        List<TagItem> right = tags.get(TagItem.TAG_RIGHT);
        if (right != null && right.size() > 0) {
            addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            addTags(right);
        }
    }

    private void addTags(List<TagItem> list) {
        if (list == null) {
            return;
        }
        for (TagItem item : list) {
            TagTextView tv = new TagTextView(getContext());
            tv.setModel(item);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = BLDensity.dp2px(8);
            addView(tv, lp);
        }
    }
}
