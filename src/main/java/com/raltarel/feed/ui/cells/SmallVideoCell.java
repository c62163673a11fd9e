/*
 * Grid cell for short videos, stacking in one FrameLayout a portrait picture sized from half the
 * screen width, a shadow overlay, an ad badge at the top right and a white title at the bottom.
 * updateItem remembers the item and binds title, picture and badge. In stagger mode it also
 * resizes the picture and shadow by the item's position, so alternating cells differ in height.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;

public class SmallVideoCell extends FrameLayout implements ICell {

    /**
     * Height is width divided by the ratio, so a 540 px wide cell is 960 px tall; IMG_RATIO_2
     * gives 540 / 0.4625, about 1167 px after the int cast.
     */
    protected static final float IMG_RATIO = 0.5625f; // 16:9
    protected static final float IMG_RATIO_2 = 0.4625f;

    /**
     * Set once in the constructor; when true, updateItem varies the picture height by ExtFeedItem
     * position.
     */
    protected boolean mStagger;

    /**
     * Last item passed to updateItem and returned by getItem; null until the first bind.
     */
    protected FeedItem mItem;

    protected ImageView mVideoView;
    protected View mShadowView;
    protected TextView mTitle;
    private TextView mAdTag;

    public SmallVideoCell(Context context, boolean stagger) {
        super(context);
        mStagger = stagger;
        initView(context);
    }

    @Override
    public void setChildListener(ICellChild l) {
    }

    @Override
    public FeedItem getItem() {
        return mItem;
    }

    protected void initView(Context context) {
        setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);
        setPadding(0, 0, 0, 0);
        float originW = BLDensity.getScreenWidth() / 2;
        float originH = originW / IMG_RATIO;
        // The picture and shadow share this one LayoutParams object, so they start at the same
        // size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) originW, (int) originH);
        mVideoView = new ImageView(context);
        mVideoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mVideoView, lp);

        mShadowView = new View(context);
        mShadowView.setBackgroundResource(R.drawable.araapp_small_video_shadow);
        addView(mShadowView, lp);

        // Ad tag
        mAdTag = new TextView(context);
        mAdTag.setText(R.string.appara_feed_ad);
        mAdTag.setBackgroundResource(R.drawable.araapp_feed_ad_tag_bg);
        mAdTag.setTextColor(getResources().getColor(R.color.araapp_feed_video_ad_tag_text));
        mAdTag.setVisibility(GONE);
        // The single-argument setTextSize uses sp, unlike the pixel sizes taken from dimensions
        // elsewhere in these cells.
        mAdTag.setTextSize(10);
        mAdTag.setPadding(BLDensity.dp2px(4), BLDensity.dp2px(1), BLDensity.dp2px(4), BLDensity.dp2px(1));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.RIGHT | Gravity.TOP;
        flp.topMargin = BLDensity.dp2px(4);
        flp.rightMargin = BLDensity.dp2px(8);
        addView(mAdTag, flp);

        mTitle = new TextView(context);
        mTitle.setId(R.id.feed_item_title);
        mTitle.setIncludeFontPadding(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_title));
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
        mTitle.setMaxLines(2);
        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp1.gravity = Gravity.BOTTOM;
        flp1.bottomMargin = BLDensity.dp2px(2);
        flp1.leftMargin = BLDensity.dp2px(8);
        flp1.rightMargin = BLDensity.dp2px(8);
        addView(mTitle, flp1);
    }

    @Override
    public void updateItem(FeedItem item) {
        mItem = item;
        Utils.setText(mTitle, item.getTitle());

        if (mStagger && item instanceof ExtFeedItem) {
            FrameLayout.LayoutParams flp;
            ExtFeedItem extItem = (ExtFeedItem) item;
            // Even positions use IMG_RATIO and odd ones the taller IMG_RATIO_2; a negative odd
            // mPos gives -1 here and also takes the taller branch.
            if ((extItem.mPos % 2) == 0) {
                float originW = BLDensity.getScreenWidth() / 2;
                float originH = originW / IMG_RATIO;
                flp = new FrameLayout.LayoutParams((int) originW, (int) originH);
            } else {
                float originW = BLDensity.getScreenWidth() / 2;
                float originH = originW / IMG_RATIO_2;
                flp = new FrameLayout.LayoutParams((int) originW, (int) originH);
            }
            // Both views again share one params object; outside stagger mode, or for other item
            // types, the sizes from the previous call are kept.
            mVideoView.setLayoutParams(flp);
            mShadowView.setLayoutParams(flp);
        }

        if (item.getPicCount() > 0) {
            // No placeholder drawable is passed, and with no pictures nothing clears mVideoView.
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), mVideoView);
        }
        // Each call sets the badge either way, so a previous item's badge state never carries
        // over.
        if (item instanceof AdItem) {
            mAdTag.setVisibility(VISIBLE);
        } else {
            mAdTag.setVisibility(GONE);
        }
    }
}
