/*
 * Shows a city air-quality ranking. Each row has the rank, city, province and AQI value on a
 * color-coded badge, and rows alternate backgrounds. Tapped positions go to the ranking click
 * listener. setStations copies stations into the adapter's own list, skips null or empty input and
 * doesn't notify, so the caller refreshes the view.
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
import com.bellevio.weather.db.model.AqiInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
import app.weather.text.WeatherTextHelper;

public class AqiRankingAdapter extends RecyclerView.Adapter<AqiRankingAdapter.ViewHolder> {

    private Context context;
    private List<AqiInfo.Station> stations = new ArrayList<>();
    private AqiRankingClickListener listener;

    public AqiRankingAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_aqi_ranking, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AqiInfo.Station station = stations.get(position);
        // Appending an empty string turns the rank, and the AQI below, into text. A bare int
        // passed to setText would be read as a resource id.
        holder.rankText.setText(station.getRank() + "");
        holder.cityText.setText(station.getCityName());
        holder.provinceText.setText(station.getProvinceName());
        String color = WeatherTextHelper.aqiColor(station.getAqi());
        // The badge drawable is looked up by name from the AQI color. A missing name yields 0,
        // which clears the background.
        int bgRes = context.getResources().getIdentifier("bg_"+color+"_round_8dp", "drawable", "com.bellevio.weather");
        holder.aqiText.setBackgroundResource(bgRes);
        holder.aqiText.setText(station.getAqi()+"");
        // Even positions (0, 2, 4…) get the tinted color and odd ones are transparent, giving a
        // striped list. Both branches set a color, so a recycled row doesn't keep the wrong
        // stripe.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_fafbff));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the index into stations captured at this bind.
                    listener.onRankingClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stations == null ? 0 : stations.size();
    }

    public void setStations(List<AqiInfo.Station> stations) {
        if (ListUtils.isEmpty(stations)) {
            return;
        }
        this.stations.clear();
        this.stations.addAll(stations);
    }

    public void setOnRankingClickListener(AqiRankingClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView rankText;
        TextView cityText;
        TextView provinceText;
        TextView aqiText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.item_aqi_ranking_tv_rank);
            cityText = (TextView) itemView.findViewById(R.id.item_aqi_ranking_tv_city);
            provinceText = (TextView) itemView.findViewById(R.id.item_aqi_ranking_tv_province);
            aqiText = (TextView) itemView.findViewById(R.id.item_aqi_tv_level);
        }
    }

    public interface AqiRankingClickListener {
        void onRankingClick(int position);
    }
}
