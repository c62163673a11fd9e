/*
 * Fills one horizontal row of the share dialog: each ShareConfig becomes a text cell with its icon
 * above the label, sized to a quarter of the screen width less 32dp. A tap on a cell first runs
 * the click listener passed to the constructor, which the dialog uses to dismiss itself. It then
 * forwards the view, that cell's config and the feed item to the click callback held by the app's
 * share manager.
 */
package com.raltarel.feed.share;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.ShareConfig;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    /**
     * Holds the wrapping LinearLayout as mView; mTextView is assigned by onCreateViewHolder after
     * construction, so it is null until then.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mTextView;

        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
        }

    }

    private FeedItem feedItem;
    private ArrayList<ShareConfig> shareConfigs;
    private View.OnClickListener itemClickListener;
    boolean darkMode;

    public ShareAdapter(ArrayList<ShareConfig> datas, FeedItem item, boolean darkMode, View.OnClickListener itemClickListener) {
        shareConfigs = datas;
        feedItem = item;
        this.darkMode = darkMode;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return shareConfigs.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShareConfig config = shareConfigs.get(position);
        // Four cells span the screen minus 32dp; e.g. a 1080px screen at density 3 gives (1080 -
        // 96) / 4 = 246px per cell, so a fifth item has to be scrolled into view.
        int width = BLDensity.getScreenWidth() - BLDensity.dp2px(32.0F);
        width = width / 4;
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the first cell is inset 11dp from the left edge.
        if (position == 0) {
            itemParam.setMargins(BLDensity.dp2px(11.0F), 0, 0, 0);
        } else {
            itemParam.setMargins(0, 0, 0, 0);
        }
        holder.mTextView.setLayoutParams(itemParam);

        holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, config.icon, 0, 0);
        holder.mTextView.setText(config.text);
        holder.mTextView.setTag(config.text);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's listener runs first, then the share manager's callback, which
                // receives the config bound to this position.
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
                if(FeedApp.getSingleton().getShareManger() != null){
                    FeedApp.getSingleton().getShareManger().getOnShareClick().onItemClick(v, config, feedItem);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        // Drawable padding is 7 raw pixels, not dp.
        textView.setCompoundDrawablePadding(7);
        ColorStateList colorStateList = context.getResources().getColorStateList(R.color.araapp_feed_share_text);
        textView.setTextColor(colorStateList);
        textView.setGravity(Gravity.CENTER);
        // The text is 10sp; in dark mode the state-list color set above is replaced by one fixed
        // color.
        textView.setTextSize(10);

        layout.addView(textView);
        ViewHolder viewHolder = new ViewHolder(layout);
        viewHolder.mTextView = textView;
        if (darkMode) {
            viewHolder.mTextView.setTextColor(MsgApplication.getAppContext().getResources().getColor(R.color.araapp_feed_share_dark_text_color));
        }
        
        return viewHolder;
    }
}
