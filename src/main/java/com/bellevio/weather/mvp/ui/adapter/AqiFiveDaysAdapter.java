/*
 * Shows a strip of daily air-quality forecasts. Each row has a day label, an MM/dd date and an AQI
 * level badge whose background drawable is picked by the AQI color name. Row widths are split
 * evenly across the screen when each holder is created. setSelectedPosition highlights a chosen
 * row, and taps report their position to the day click listener. setAirs copies the data into the
 * adapter's own list and doesn't notify.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.AqiInfo;

import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import app.weather.text.WeatherTextHelper;

public class AqiFiveDaysAdapter extends RecyclerView.Adapter<AqiFiveDaysAdapter.ViewHolder> {

    private Context context;
    private List<AqiInfo.Air> airs = new ArrayList<>();
    /**
     * -1 means nothing has been chosen yet, and rows keep their layout background. Any other value
     * gives every row either the selected or the unselected drawable.
     */
    private int selectedPosition = -1;
    private AqiDayClickListener listener;

    public AqiFiveDaysAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_aqi_five_days, parent, false);
        // The item count at creation time sets each row's width, so the data should be in place
        // before the first holders are made.
        ViewHolder holder = new ViewHolder(view, getItemCount());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The first row gets muted text colors; nothing here sets colors for the other rows.
        if (position == 0) {
            // 首项
            holder.dateText.setTextColor(context.getResources().getColor(R.color.text_22_trans30));
            holder.weekdayText.setTextColor(context.getResources().getColor(R.color.text_22_trans30));
            holder.aqiText.setTextColor(context.getResources().getColor(R.color.white_trans60));
        }
        AqiInfo.Air air = airs.get(position);
        holder.dateText.setText(DateUtils.getDayLabel(air.getDate()));
        holder.weekdayText.setText(DateUtils.formatDate(air.getDate(), "MM/dd"));
        String color = WeatherTextHelper.aqiColor(air.getAqi());
        // The drawable name is bg_ plus the color name plus _round_8dp. If no such drawable
        // exists, getIdentifier returns 0 and setting resource 0 clears the badge background.
        int bgRes = context.getResources().getIdentifier("bg_"+color+"_round_8dp", "drawable", "com.bellevio.weather");
        holder.aqiText.setBackgroundResource(bgRes);
        holder.aqiText.setText(WeatherTextHelper.aqiLevelText(air.getAqi()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDayClick(position);
                }
            }
        });
        if (selectedPosition != -1) {
            if (position == selectedPosition) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_aqi_days_select));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_aqi_days_unselect));
            }
        }
    }

    @Override
    public int getItemCount() {
        return airs == null ? 0 : airs.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        AqiFiveDaysAdapter.this.notifyDataSetChanged();
    }

    public void setAirs(List<AqiInfo.Air> airs) {
        // A null or empty list is ignored, and the previous days stay.
        if (ListUtils.isEmpty(airs)) {
            return;
        }
        this.airs.clear();
        this.airs.addAll(airs);
    }

    public void setOnDayClickListener(AqiDayClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView weekdayText;
        TextView aqiText;

        public ViewHolder(@NonNull View itemView, int size) {
            super(itemView);
            if (size > 0) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Takes the screen width minus 40dp and splits it evenly. For example, a 1080 px
                // screen at density 3 loses 120 px, which leaves 960 px, or 192 px per row over 5
                // days.
                layoutParams.width = (DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(WeatherApplication.getContext(), 40)) / size;
                itemView.setLayoutParams(layoutParams);
            }
            dateText = (TextView) itemView.findViewById(R.id.item_aqi_five_day_tv_day);
            weekdayText = (TextView) itemView.findViewById(R.id.item_aqi_five_day_tv_weekday);
            aqiText = (TextView) itemView.findViewById(R.id.item_aqi_tv_level);
        }
    }

    public interface AqiDayClickListener {
        void onDayClick(int position);
    }
}
