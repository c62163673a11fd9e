/*
 * Draws an hourly forecast strip. Each row shows the hour followed by "点", the condition text, an
 * icon picked from the condition code, the temperature with "°" and an optional air-quality badge.
 * The owner passes the list through setHourlyWeathers. getItemCount treats a null list as empty,
 * so onBindViewHolder runs only after a list has been set.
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

import app.util.LogUtils2;
import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo.HourlyWeather;

import java.util.List;

public class TFWeatherAdapter extends RecyclerView.Adapter<TFWeatherAdapter.ViewHolder> {

    private static final String TAG = TFWeatherAdapter.class.getSimpleName();

    private Context context;

    public TFWeatherAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_24_recycler_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HourlyWeather hourlyWeather = hourlyWeathers.get(position);
        holder.hourText.setText(hourlyWeather.getHour() + "点");
        holder.condText.setText(hourlyWeather.getCondTxt());

        // WeatherIcons turns the condition code into a drawable resource id, which Glide then
        // loads into the icon view.
        int currentIconId = WeatherIcons.getCurrentIconId(context, hourlyWeather.getCondCode());
        Glide.with(context).load(currentIconId).into(holder.iconImage);

        holder.tempText.setText(hourlyWeather.getTemp() + "°");

        // 判断air是否为空，空就不显示空气质量
        if (hourlyWeather.getAir() == null) {
            // GONE also frees the badge's space. The else branch sets VISIBLE again so recycled
            // holders show the badge.
            holder.airText.setVisibility(View.GONE);
        } else {

            holder.airText.setVisibility(View.VISIBLE);
            holder.airText.setText(WeatherTextHelper.aqiLevelText(hourlyWeather.getAir().getAqi()));

            // Looks up the background drawable by name at runtime: a color string c becomes
            // bg_c_round in package com.bellevio.weather. getIdentifier returns 0 when no drawable
            // has that name.
            String color = WeatherTextHelper.aqiColor(hourlyWeather.getAir().getAqi());

            int drawable = context.getResources().getIdentifier("bg_" + color + "_round", "drawable", "com.bellevio.weather");
            holder.airText.setBackgroundResource(drawable);
        }

    }

    /**
     * Does not notify the adapter. The list stays null until this is called.
     */
    public void setHourlyWeathers(List<HourlyWeather> hourlyWeathers) {
        this.hourlyWeathers = hourlyWeathers;
    }

    private List<HourlyWeather> hourlyWeathers;

    @Override
    public int getItemCount() {
        // Logs the count on every call, and RecyclerView calls this often during layout.
        LogUtils2.logDebug(TAG, "size" + (hourlyWeathers == null ? 0 : hourlyWeathers.size()));
        return hourlyWeathers != null ? hourlyWeathers.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView hourText;

        ImageView iconImage;

        TextView condText;

        TextView tempText;

        TextView airText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hourText = itemView.findViewById(R.id.tv_hour_text);
            iconImage = itemView.findViewById(R.id.iv_icon_image);
            condText = itemView.findViewById(R.id.tv_cond_text);
            tempText = itemView.findViewById(R.id.tv_temp_text);
            airText = itemView.findViewById(R.id.tv_air_text);
        }
    }
}
