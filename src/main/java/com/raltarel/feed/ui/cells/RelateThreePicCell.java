/*
 * Three-picture cell for related items that only restyles the inherited title after ThreePicCell
 * builds its layout.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.TypedValue;

import com.raltarel.feed.R;

public class RelateThreePicCell extends ThreePicCell {

    public RelateThreePicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Runs after super.initView, so these values replace any title size and line limit set
        // there.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_relate_title));
        mTitle.setMaxLines(2);
    }
}
