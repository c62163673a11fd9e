/*
 * Related-item cell with one thumbnail. initView builds a fixed-height row holding an 89x58 dp
 * picture pinned right and, to its left, a padded block with the title at the top and the tag row
 * at the bottom, followed by a thin divider. updateItem fills the title, drops the tag entry keyed
 * 1 before binding tags, and loads the first picture.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;

import java.util.List;

public class RelateOnePicCell extends BaseCell {

    protected ImageView mPicView1;

    public RelateOnePicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // Init image layout
        RelativeLayout leftLayout = new RelativeLayout(mContext);
        leftLayout.setId(R.id.feed_item_content);
        // The row is a fixed 82 dp tall and the picture is centred vertically in it; the divider
        // is added afterwards, so it sits below the row.
        addView(leftLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(82)));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.3f));
        addView(mDivider, lp1);

        mPicView1 = new ImageView(mContext);
        // The id must be set before the LEFT_OF rule below reads mPicView1.getId(), or the text
        // block would have no anchor.
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(BLDensity.dp2px(89), BLDensity.dp2px(58));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.leftMargin = BLDensity.dp2px(14);
        leftLayout.addView(mPicView1, rlp);

        RelativeLayout rightLayout = new RelativeLayout(mContext);
        rightLayout.setPadding(0, BLDensity.dp2px(11), 0, BLDensity.dp2px(10));
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Confines the text block to the space left of the picture and its 14 dp margin.
        rllp.addRule(RelativeLayout.LEFT_OF, mPicView1.getId());
        leftLayout.addView(rightLayout, rllp);

        // append title
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_relate_title));
        mTitle.setMaxLines(2);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightLayout.addView(mTitle, rlp1);

        // append info
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_size_tag_icon));
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightLayout.addView(mTags, rlp2);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        Utils.setText(mTitle, item.getTitle());

        SparseArray<List<TagItem>> array = item.getTagArray();
        // Removes by key, not index: keys 0, 1 and 2 leave 0 and 2, and a one-entry array is
        // untouched.
        if (array != null && array.size() > 1)
            array.remove(1);
        mTags.setDataToView(item.getTagArray());

        // Without pictures nothing is loaded, and the previous image is not cleared here.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }
    }
}
