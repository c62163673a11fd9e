/*
 * Feed row that tells the user when they last read and offers a refresh. It is built as two
 * 2-pixel divider lines around a centered horizontal row holding the message text, a refresh label
 * and a refresh icon. updateItem treats the item's title as a millisecond timestamp. getDateInfo
 * turns the timestamp's age into a count plus a unit string, and the result is formatted into the
 * tip message. The child listener is only stored and is never called within this class.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

public class LastReadCell extends FrameLayout implements ICell {

    protected FeedItem mItem;
    protected TextView mTitle;
    protected ICellChild mChildListener;

    /**
     * Each constructor builds the view tree right away, so mTitle exists before any updateItem
     * call.
     */
    public LastReadCell(Context context) {
        super(context);
        initView(context);
    }

    public LastReadCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastReadCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected void initView(Context context) {

        setBackgroundColor(getResources().getColor(R.color.araapp_feed_tip_bg));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View div = new View(context);
        div.setBackgroundColor(getResources()
                .getColor(R.color.araapp_feed_list_divider));
        // The dividers are a fixed 2 pixels tall and are not scaled by density.
        layout.addView(div, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int h = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_height_last_read);
        // The row is 4 pixels shorter than the dimension so that, together with the two 2-pixel
        // dividers, the whole block has exactly that height; for a dimension of 80 px the row gets
        // 76.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h - 4);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(linearLayout, lp);
        div = new View(context);
        div.setBackgroundColor(getResources()
                .getColor(R.color.araapp_feed_list_divider));
        layout.addView(div, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));

        mTitle = new TextView(context);
        mTitle.setIncludeFontPadding(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_text_size_lastread));
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_tip_text));
        mTitle.setGravity(Gravity.CENTER);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(mTitle, lp);

        TextView refresh = new TextView(context);
        refresh.setIncludeFontPadding(false);
        refresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_text_size_lastread));
        refresh.setTextColor(getResources().getColor(R.color.araapp_feed_tip_text));
        refresh.setText(R.string.araapp_feed_tip_refresh);
        refresh.setGravity(Gravity.CENTER);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_margin_last_read_refresh_txt_left);
        linearLayout.addView(refresh, lp);

        ImageView refreshIcon = new ImageView(getContext());
        refreshIcon.setImageResource(R.drawable.araapp_feed_last_read_refresh);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_margin_last_read_refresh_img_left);
        linearLayout.addView(refreshIcon, lp);

    }

    /**
     * Turns a millisecond timestamp into a count plus a unit string. It picks the largest unit
     * that the elapsed time strictly exceeds and truncates the quotient toward zero. Example: 90
     * minutes ago is 5,400,000 ms, which is above one hour but not one day, so 5,400,000 /
     * 3,600,000 gives 1, followed by araapp_feed_time_3.
     */
    public String getDateInfo(final long dateTime) {
        // Zero or negative timestamps skip the arithmetic and return araapp_feed_time_1.
        if (dateTime <= 0) {
            return getResources().getString(R.string.araapp_feed_time_1);
        }

        String timeStr;
        long secondCount = System.currentTimeMillis() - dateTime;
        // A year counts as 364 days here, so 400 days ago divides to 1 and anything up to 364 days
        // falls through to the day branch. The long literal keeps the product from overflowing
        // int.
        if (secondCount > 364 * 24 * 60 * 60 * 1000L) {
            timeStr = (int) (secondCount / (364 * 24 * 60 * 60 * 1000L))
                    + getResources().getString(R.string.araapp_feed_time_5);
        } else if (secondCount > 24 * 60 * 60 * 1000L) {
            timeStr = (int) (secondCount / (24 * 60 * 60 * 1000L))
                    + getResources().getString(R.string.araapp_feed_time_4);
        } else if (secondCount > 60 * 60 * 1000L) {
            timeStr = (int) (secondCount / (60 * 60 * 1000L))
                    + getResources().getString(R.string.araapp_feed_time_3);
        } else if (secondCount > 60 * 1000L) {
            timeStr = (int) (secondCount / (60 * 1000L))
                    + getResources().getString(R.string.araapp_feed_time_2);
        } else if (secondCount < 0) {
            timeStr = getResources().getString(R.string.araapp_feed_time_1);
        } else {
            timeStr = getResources().getString(R.string.araapp_feed_time_1);
        }
        return timeStr;
    }

    @Override
    public void updateItem(FeedItem item) {
        mItem = item;
        // The title must hold a decimal long, or Long.valueOf throws NumberFormatException; a null
        // item throws before that. The resulting phrase fills the format string
        // araapp_feed_tip_last.
        mTitle.setText(String.format(getResources()
                        .getString(R.string.araapp_feed_tip_last),
                getDateInfo(Long.valueOf(item.getTitle()))));
    }

    @Override
    public FeedItem getItem() {
        return mItem;
    }

    @Override
    public void setChildListener(ICellChild listener) {
        mChildListener = listener;
    }

}
