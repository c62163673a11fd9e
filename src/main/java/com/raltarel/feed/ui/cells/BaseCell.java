/*
 * Base for feed list rows. It builds a title, a tag list, a dislike button and a divider, which
 * subclasses place in their own layouts, and binds a FeedItem to them. updateItem decides dislike
 * visibility and title colour from the read state, and onClicked marks the item read. Image sizes
 * derive from the screen width minus the side margins. Ad items are rebound whenever the cell is
 * attached to a window, so subclass updateItem overrides refresh their state then.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.widget.TagListView;

public abstract class BaseCell extends LinearLayout implements ICell {

    protected Context mContext;
    protected FeedItem mItem;
    protected TagListView mTags;
    protected TextView mTitle;
    protected ImageView mDislike;
    protected View mDivider;
    protected ICellChild mChildListener;

    protected final static float BIG_IMG_RATIO = 1.78f;
    protected final static float BIG_IMG_RATIO_MAX = 5.5f;
    protected final static float SMALL_IMG_RATIO = 1.53f;
    /**
     * Read once when the class is initialised, so later changes to the config do not affect cells.
     */
    protected static boolean sEnableDislike = FeedConfig.isDislikeEnable();

    public BaseCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCell(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public FeedItem getItem() {
        return mItem;
    }

    /**
     * Example: a 1080 px wide screen with 30 px margins gives a width of 1020 and a height of 1020
     * / 1.78 = 573 after truncation.
     */
    protected int getBigImgHeight() {
        int marginRight = getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        int width = (mContext.getResources().getDisplayMetrics().widthPixels
                - marginRight * 2);
        int height = (int) (width / BIG_IMG_RATIO);
        return height;
    }

    protected int getSmallImgHeight() {
        return (int) ((float) getSmallImgWidth() / SMALL_IMG_RATIO);
    }

    /**
     * Three images share the row: the screen width minus both side margins and two gaps, divided
     * by 3. With 1080 px, 30 px margins and 6 px gaps: (1080 - 60 - 12) / 3 = 336;
     * getSmallImgHeight then gives 336 / 1.53 = 219.
     */
    protected int getSmallImgWidth() {
        int marginRight = getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        int width = (mContext.getResources().getDisplayMetrics().widthPixels
                - marginRight * 2 - getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_img_mid) * 2) / 3;
        return width;
    }

    /**
     * Runs from every constructor, so subclass overrides execute before the subclass's own field
     * initializers; fields assigned in an override must have no initializer, or they would be
     * reset afterwards. Views created here are not added to the layout; each subclass adds the
     * ones it shows.
     */
    protected void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);

        int padding = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_left_right);
        setPadding(padding, 0, padding, 0);

        mTitle = new TextView(mContext);
        mTitle.setId(R.id.feed_item_title);
        mTitle.setIncludeFontPadding(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(
                        R.dimen.araapp_feed_text_size_title));
        mTitle.setMaxLines(3);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));

        mTags = new TagListView(mContext);
        mTags.setId(R.id.feed_item_tags);

        mDislike = new ImageView(mContext);
        mDislike.setVisibility(View.GONE);
        mDislike.setId(R.id.feed_item_dislike);
        mDislike.setImageResource(R.drawable.araapp_feed_dislike);
        mDislike.setPadding(
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_left),
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_top_bottom),
                0,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_top_bottom)
        );

        // Reports the click together with this cell, so the listener receives the row whose item
        // was tapped.
        mDislike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildListener != null) {
                    mChildListener.onClick(v, BaseCell.this);
                }
            }
        });

        mDivider = new View(context);
        mDivider.setId(R.id.feed_item_divider);
        mDivider.setBackgroundColor(getResources().getColor(R.color.araapp_feed_list_divider));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebinding ads on attach lets subclasses refresh install and download state that may have
        // changed while the cell was detached.
        if (mItem instanceof AdItem) {
            updateItem(mItem);
        }
    }

    public void onClicked() {
        // Acts only on the first click: an item already read keeps its flag and colour.
        if (mItem != null && !mItem.isReaded()) {
            mItem.setReaded(true);
            mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text_read));
        }
    }

    @Override
    public void setChildListener(ICellChild listener) {
        mChildListener = listener;
    }

    public void setDislikeVisibility(int visibility) {
        Utils.setViewVisibale(mDislike, visibility);
    }

    public void setDividerVisibility(int visibility) {
        Utils.setViewVisibale(mDivider, visibility);
    }

    @Override
    public void updateItem(FeedItem item) {
        if (sEnableDislike && item != null && item.getDislike() != null && item.getDislike().size() > 0) {
            setDislikeVisibility(VISIBLE);
        } else {
            setDislikeVisibility(GONE);
        }
        // History and favorite items always show the button, even when dislike is disabled or the
        // item has no dislike entries.
        if (item instanceof ExtFeedItem) {
            ExtFeedItem extItem = (ExtFeedItem) item;
            if (extItem.isHistoryItem() || extItem.isFavoriteItem()) {
                setDislikeVisibility(VISIBLE);
            }
        }
        mItem = item;
        // A null item is stored, but the title colour is left as it was.
        if (mItem != null) {
            if (mItem.isReaded()) {
                mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text_read));
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));
            }
        }
    }
}
