/*
 * Shows a list of blessing cards. Each card has a cover image loaded through Glide with rounded
 * corners and a placeholder, an optional group label, a formatted time, a title and body text.
 * setBlessings replaces the adapter's own copy of the list without notifying. A tap reports the
 * row position to the blessing click listener.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.BlessingItemData;

import app.util.DateUtils;
import util.DensityUtils;
import util.StringUtils;

import com.bellevio.weather.GlideOptions;
import com.bellevio.weather.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 祝福语列表
 */
public class BlessingItemAdapter extends RecyclerView.Adapter<BlessingItemAdapter.ViewHolder> {

    private Context context;
    private List<BlessingItemData> blessings = new ArrayList<>();
    private float offset = 0;
    private BlessingClickListener listener;

    public BlessingItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_blessing, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BlessingItemData item = blessings.get(position);
        // A null entry skips all binding for this row, including the click handler.
        if (item == null) {
            return;
        }
        // Corners are rounded at 6dp, converted to pixels for the current screen, and ic_default
        // shows while the image loads.
        GlideOptions options = GlideOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 6)));
        options.placeholder(R.drawable.ic_default);
        ImageLoader.with(context).setDefaultRequestOptions(options)
                .load(item.getListImg())
                .into(holder.coverImage);
        // An empty or missing group name hides the label so no blank space is left. Both branches
        // set visibility, so recycled rows stay correct.
        if (StringUtils.isNotEmpty(item.getGroupName())) {
            holder.groupText.setText(item.getGroupName());
            holder.groupText.setVisibility(View.VISIBLE);
        } else {
            holder.groupText.setVisibility(View.GONE);
        }
        holder.timeText.setText(DateUtils.formatDateTime(item.getExchangeTime()));
        holder.titleText.setText(item.getName());
        holder.contentText.setText(item.getTxt());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBlessingClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return blessings == null ? 0 : blessings.size();
    }

    public void setBlessings(List<BlessingItemData> blessings) {
        // The input must be non-null, since addAll throws on null. An empty list clears the cards,
        // unlike the AQI adapters' setters, which ignore empty input.
        this.blessings.clear();
        this.blessings.addAll(blessings);
    }

    public void setOnBlessingClickListener(BlessingClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView groupText;
        TextView timeText;
        ImageView coverImage;
        TextView titleText;
        TextView contentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            groupText = (TextView) itemView.findViewById(R.id.tv_desc);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            coverImage = (ImageView) itemView.findViewById(R.id.item_weather_oracle_image);
            titleText = (TextView) itemView.findViewById(R.id.tv_name);
            contentText = (TextView) itemView.findViewById(R.id.item_weather_oracle_content);
        }
    }

    /**
     * 点击回调
     */
    public interface BlessingClickListener {
        /**
         * Receives the index of the tapped row in the list last passed to setBlessings.
         */
        void onBlessingClick(int position);
    }
}
