/*
 * Lists monitoring stations with their name, an optional distance, the AQI value and a colored
 * level badge, and highlights the station marked as chosen. Rows are display only: the arrow is
 * always hidden and the click handler does nothing. setStations copies non-empty input into the
 * adapter's own list and doesn't notify, so the caller refreshes the view.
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

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AqiInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
import app.weather.text.WeatherTextHelper;

public class AqiStationAdapter extends RecyclerView.Adapter<AqiStationAdapter.ViewHolder> {

    private Context context;
    private List<AqiInfo.Station> stations = new ArrayList<>();

    public AqiStationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_aqi_station, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AqiInfo.Station station = stations.get(position);
        String name = station.getStationName();
        // Distance is appended only when it is positive, after two spaces and with a km suffix.
        // For example, a distance of 3 adds "  3km" to the name, while 0 or less shows the bare
        // name.
        if (station.getDistance() > 0) {
            name += "  " + station.getDistance() + "km";
        }
        holder.nameText.setText(name);
        holder.aqiValueText.setText(station.getAqi()+"");
        String color = WeatherTextHelper.aqiColor(station.getAqi());
        // A missing drawable for the color name makes getIdentifier return 0, which clears the
        // badge background.
        int bgRes = context.getResources().getIdentifier("bg_"+color+"_round_8dp", "drawable", "com.bellevio.weather");
        holder.aqiLevelText.setBackgroundResource(bgRes);
        holder.aqiLevelText.setText(WeatherTextHelper.aqiLevelText(station.getAqi()));
        // Both branches set a color, so a recycled row never keeps the highlight of a chosen
        // station.
        if (station.isChoose()) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_f7f7f7));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        holder.arrowIcon.setVisibility(View.GONE);
        // The empty handler still makes the row clickable, so taps are taken by the row and do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击不做处理
            }
        });
    }

    @Override
    public int getItemCount() {
        return stations == null ? 0 : stations.size();
    }

    public void setStations(List<AqiInfo.Station> stations) {
        // Null or empty input leaves the current stations in place.
        if (ListUtils.isEmpty(stations)) {
            return;
        }
        this.stations.clear();
        this.stations.addAll(stations);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView arrowIcon;
        TextView aqiValueText;
        TextView aqiLevelText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            arrowIcon = (ImageView) itemView.findViewById(R.id.item_aqi_station_iv_arrow);
            aqiValueText = (TextView) itemView.findViewById(R.id.item_aqi_station_tv_value);
            aqiLevelText = (TextView) itemView.findViewById(R.id.item_aqi_tv_level);
        }
    }

    public interface AqiStationClickListener {

    }
}
