package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.model.TagItem;

/**
 * One small tag label of a feed cell, showing a TagItem's text.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context) {
        super(context);
        setSingleLine(true);
        // The explicit SP unit makes the 11 follow the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(getResources().getColor(R.color.araapp_feed_video_ad_tag_text));
    }

    public void setModel(TagItem item) {
        // A null item clears the label.
        setText(item != null ? item.getText() : "");
    }
}
