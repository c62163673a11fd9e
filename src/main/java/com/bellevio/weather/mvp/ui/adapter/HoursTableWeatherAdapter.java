/*
 * Shows hourly forecast entries as fixed-width columns: an hour label (or a "now" label for the
 * current hour), a condition icon and text, the temperature and an air-quality badge. setWeathers
 * copies the entries into the adapter's list. Each ViewHolder sizes its item to one sixth of the
 * screen width minus 40dp, so six columns fill the visible strip.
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
import com.bumptech.glide.Glide;
import com.bellevio.weather.db.model.WeatherInfo;

import app.util.DateUtils;
import util.DensityUtils;
import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import java.util.ArrayList;
import java.util.List;

public class HoursTableWeatherAdapter extends RecyclerView.Adapter<HoursTableWeatherAdapter.ViewHolder> {

    /**
     * Owned by the adapter and filled only through setWeathers.
     */
    private List<WeatherInfo.HourlyWeather> hourlyWeathers = new ArrayList<>();
    private Context context;

    public HoursTableWeatherAdapter(Context context){
        this.context = context;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeatherInfo.HourlyWeather weather = hourlyWeathers.get(position);
        // Compares the current hour and day of month with the entry's. At 14:20 on the 5th, an
        // entry with hour 14 and day 5 shows "now", while hour 9 shows "9:00". Checking the day
        // stops the same hour on the next day from matching.
        if (DateUtils.getNow().getHours() == weather.getHour() && DateUtils.getNow().getDate() == weather.getDay()){
            holder.hourText.setTextColor(context.getResources().getColor(R.color.text_22));
            holder.hourText.setText(context.getResources().getString(R.string.now));
        }else{
            holder.hourText.setTextColor(context.getResources().getColor(R.color.text_22));
            holder.hourText.setText(weather.getHour() + ":00");
        }

        // Any failure while resolving or loading the icon is swallowed, and the icon view keeps
        // what it showed before.
        try{
            int dayIconId = WeatherIcons.getDayIconId(context, weather.getCondCode());
            Glide.with(context).load(dayIconId).into(holder.iconView);
        }catch (Exception e){}

        holder.condText.setText(weather.getCondTxt());

        holder.tempText.setText(weather.getTemp() + "°");

        // 空气质量
        if (weather.getAir() != null){
            // The same level text goes to both AQI views, but only aqiLevelText is left visible
            // below.
            String level = WeatherTextHelper.aqiLevelText(weather.getAir().getAqi());
            holder.aqiText.setText(level);
            holder.aqiLevelText.setText(level);
            // color is a name fragment used to pick a drawable by name; it is not a color value.
            String color = WeatherTextHelper.aqiColor(weather.getAir().getAqi());
            holder.condText.setTextColor(context.getResources().getColor(R.color.text_22));
            holder.tempText.setTextColor(context.getResources().getColor(R.color.text_22));
            holder.aqiText.setTextColor(context.getResources().getColor(R.color.text_22));
            holder.aqiText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.aqiLevelText.setVisibility(View.VISIBLE);
            // Builds the drawable name "bg_<color>_round_8dp" and looks it up in the app package.
            // When no such drawable exists, getIdentifier returns 0, and setBackgroundResource(0)
            // removes the background.
            int id = context.getResources().getIdentifier("bg_" + color + "_round_8dp", "drawable", "com.bellevio.weather");
            holder.aqiLevelText.setBackgroundResource(id);

        }else{
            // Clears every AQI field, so a recycled column from an entry that had air data shows
            // nothing here.
            holder.aqiText.setText("");
            holder.aqiLevelText.setText("");
            holder.aqiLevelText.setBackgroundResource(0);
            holder.aqiLevelText.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hours_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the entries, and a null list throws. The caller must notify the adapter for the
     * columns to redraw.
     */
    public void setWeathers(List<WeatherInfo.HourlyWeather> weathers) {
        hourlyWeathers.clear();
        hourlyWeathers.addAll(weathers);
    }


    @Override
    public int getItemCount() {
        return hourlyWeathers == null ? 0: hourlyWeathers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hourText;
        ImageView iconView;
        TextView condText;
        TextView tempText;
        TextView aqiText;
        View divider;
        TextView aqiLevelText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Needs the inflated view to carry layout params, which inflating with a parent
            // supplies.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Width = (screen width − 40dp) / 6. On a 1080px screen at density 3, this is (1080 −
            // 120) / 6 = 160px per column.
            layoutParams.width = (DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(itemView.getContext(), 40.0F))/6;
            itemView.setLayoutParams(layoutParams);

            hourText = itemView.findViewById(R.id.tv_time);
            iconView = itemView.findViewById(R.id.iv_weather_status);
            condText = itemView.findViewById(R.id.tv_weather_status);
            tempText = itemView.findViewById(R.id.tv_temp);
            aqiText = itemView.findViewById(R.id.tv_aqi);
            divider = itemView.findViewById(R.id.v_level_aqi);
            aqiLevelText = itemView.findViewById(R.id.aqi_text_view);
        }
    }
}
