/*
 * Footer row for the feed list that shows either a one-line message or a loading label with a
 * spinner. Both are stacked in the same FrameLayout at the same height. updateItem picks one by
 * reading the state of a LoadingItem and toggling visibility through Utils.setViewVisibale. The
 * message view starts hidden, so a freshly built cell shows the loading row.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.LoadingItem;

public class LoadingCell extends FrameLayout implements ICell {

    private FeedItem item;
    private TextView failedText;
    private LinearLayout loadingLayout;

    public LoadingCell(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public FeedItem getItem() {
        return item;
    }

    protected void initView(Context context) {
        failedText = new TextView(context);
        failedText.setVisibility(View.GONE);
        failedText.setIncludeFontPadding(false);
        failedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_text_size_load_failed));
        failedText.setMaxLines(1);
        failedText.setEllipsize(TextUtils.TruncateAt.END);
        failedText.setTextColor(getResources().getColor(R.color.araapp_feed_load_failed_text));
        failedText.setText(R.string.araapp_feed_tip_load_more_failed);
        failedText.setGravity(Gravity.CENTER);
        failedText.setBackgroundResource(R.drawable.araapp_feed_load_failed_bg);
        int h = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_loading);
        // Full width at the fixed loading height, so the message box covers the whole row.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
        addView(failedText, lp);

        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        int width = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_height_loading);
        // The same dimension as the message height is used as this row's height, so switching
        // between the two views keeps the row height unchanged. The row is only as wide as its
        // text and spinner, and it is centered horizontally.
        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(loadingLayout, lp);

        TextView loading = new TextView(context);
        loading.setIncludeFontPadding(false);
        loading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_loading));
        loading.setMaxLines(1);
        loading.setEllipsize(TextUtils.TruncateAt.END);
        loading.setTextColor(getResources().getColor(R.color.araapp_feed_load_more_text));
        loading.setText(R.string.araapp_araapp_feed_list_load_more);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        loadingLayout.addView(loading, llp);

        LayoutInflater lif = LayoutInflater.from(context);
        // Inflating with a null root drops the XML root's layout attributes, so llp below sets the
        // spinner's size and spacing.
        ProgressBar pb = (ProgressBar) lif.inflate(R.layout.araapp_feed_progressbar_r, null);
        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = BLDensity.dp2px(6);
        loadingLayout.addView(pb, llp);

    }

    @Override
    public void updateItem(FeedItem item) {
        this.item = item;
        // Items that are not a LoadingItem are stored but leave both views as they were. State 1
        // and state 2 each show the message view with its own text, and every other state shows
        // the loading row.
        if (item instanceof LoadingItem) {
            switch (((LoadingItem) item).getState()) {
                case 1:
                    // The text is set on each bind because state 2 replaces it, and a reused cell
                    // could still carry that text.
                    failedText.setText(R.string.araapp_feed_tip_load_more_failed);
                    Utils.setViewVisibale(failedText, View.VISIBLE);
                    Utils.setViewVisibale(loadingLayout, View.GONE);
                    break;
                case 2:
                    failedText.setText(R.string.araapp_feed_tip_load_more_no);
                    Utils.setViewVisibale(failedText, View.VISIBLE);
                    Utils.setViewVisibale(loadingLayout, View.GONE);
                    break;
                default:
                    Utils.setViewVisibale(failedText, View.GONE);
                    Utils.setViewVisibale(loadingLayout, View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Child clicks are not supported here; the listener is discarded.
     */
    @Override
    public void setChildListener(ICellChild listener) {
    }

}
