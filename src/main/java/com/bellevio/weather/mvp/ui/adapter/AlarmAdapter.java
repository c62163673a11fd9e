/*
 * Binds a list of weather alarms into rows that show an icon for the alarm's type and level, a
 * title and the alarm text. It also reports an analytics event the first time each row position is
 * bound. The caller passes the list to setAlarms and must then refresh the view, because the
 * setter doesn't notify. The constructor's context is used to look up drawables by name.
 * shownPositions lives as long as the adapter, so each position is reported at most once per
 * adapter instance.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;

import util.Analytics;

import java.util.ArrayList;
import java.util.List;

import app.weather.text.WeatherTextHelper;

import app.contract.WeatherPresenterContract;

/**
 * 预警信息列表
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {

    private Context context;
    private View view;
    private List<WeatherInfo.Alarm> alarms;
    /**
     * Holds the positions already reported to analytics. It is keyed by row index, not by alarm,
     * so after setAlarms replaces the list, a position counted earlier is not reported again.
     */
    private List<Integer> shownPositions;
    private WeatherPresenterContract callback;
    private boolean initialized = false;

    public AlarmAdapter(Context context, View view, WeatherPresenterContract callback) {
        this.context = context;
        this.view = view;
        this.shownPositions = new ArrayList<>();
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_recycler_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final WeatherInfo.Alarm alarm = alarms.get(position);
        // 图标名由预警类型和等级拼接
        String iconName = "alarm_" + WeatherTextHelper.toIconName(alarm.getType()) + "_"
                + WeatherTextHelper.toColorName(alarm.getLevel());
        // getIdentifier returns 0 when no drawable has the built name, and the branch below treats
        // 0 as a miss and falls back to the generic alarm icon.
        int iconResId = context.getResources().getIdentifier(iconName, "drawable", "com.bellevio.weather");
        if (iconResId == 0) {
            holder.icon.setImageResource(R.drawable.alarm_default);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconResId);
        }
        // The title joins type, level and the fixed suffix with no separators between them.
        holder.title.setText(alarm.getType() + alarm.getLevel() + "预警");
        holder.description.setText(alarm.getTxt());
        if (!shownPositions.contains(position)) {
            shownPositions.add(position);
            Analytics.onEvent("sktq_alarm_share_btn_show");
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setAlarms is first called, shows as zero rows.
        return alarms == null ? 0 : alarms.size();
    }

    public void setAlarms(List<WeatherInfo.Alarm> alarms) {
        this.alarms = alarms;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView description;
        RelativeLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_weather_warning_img_level);
            title = (TextView) itemView.findViewById(R.id.item_weather_warning_tv_title);
            description = (TextView) itemView.findViewById(R.id.item_weather_warning_tv_detail);
            container = (RelativeLayout) itemView.findViewById(R.id.item_weather_warning_layout_container);
        }
    }
}
