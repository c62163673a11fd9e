/*
 * Fills a forecast table with one row per day, showing a day label, the month and day, condition
 * text, an icon and a temperature range. The adapter owns its list, and setForecasts copies the
 * given items into it. Today's row uses the night condition code for its icon once DateUtils
 * reports night time, and other rows use the day code. All text colors are set again on every
 * bind.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;

import app.util.DateUtils;
import app.weather.text.WeatherIcons;

import java.util.ArrayList;
import java.util.List;

public class ForecastTableWeatherAdapter extends RecyclerView.Adapter<ForecastTableWeatherAdapter.ViewHolder> {

    /**
     * Created empty and never reassigned, so setForecasts can clear and refill it in place.
     */
    private List<WeatherInfo.ForecastWeather> forecasts = new ArrayList<>();
    private Context context;

    public ForecastTableWeatherAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast_table_weather, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        WeatherInfo.ForecastWeather forecastWeather = forecasts.get(position);

        // A null entry is skipped, which leaves the recycled view showing whatever it held before.
        if (forecastWeather == null) {
            return;
        }

        holder.dateText.setText(DateUtils.getDayLabel(forecastWeather.getDate()));

        holder.monthDayText.setText(DateUtils.formatDate(forecastWeather.getDate(), "MM/dd"));

        // Condition codes decide the text. The same code gives the day text alone; different codes
        // give the day text, then the to_word string, then the night text.
        if (TextUtils.equals(forecastWeather.getCondCodeDay(), forecastWeather.getCondCodeNight())) {
            holder.conditionText.setText(forecastWeather.getCondTxtDay());

        } else {
            holder.conditionText.setText(forecastWeather.getCondTxtDay() + context.getResources().getString(R.string.to_word) + forecastWeather.getCondTxtNight());
        }

        try {

            // The icon defaults to the day code. For today's row at a time isNightTime accepts,
            // the night code is used instead, while other days' rows keep the day code.
            String iconCode = forecastWeather.getCondCodeDay();

            // today's entry shows the night icon once it is night
            if (DateUtils.isToday(forecastWeather.getDate()) && DateUtils.isNightTime(DateUtils.getNow().getTime())) {
                iconCode = forecastWeather.getCondCodeNight();
            }
            // Any exception from the icon lookup or Glide is caught, so the row keeps its previous
            // icon.
            int drawableId = WeatherIcons.getDayIconId(context, iconCode);
            Glide.with(context).load(drawableId)
                    .into(holder.icon);

        } catch (Exception e) {
            // keep the current icon if the lookup fails
        }

        // The day_forecast_temperature_format resource receives the minimum first and the maximum
        // second.
        holder.temperatureText.setText(context.getResources().getString(R.string.day_forecast_temperature_format,
                forecastWeather.getMinTemp(),
                forecastWeather.getMaxTemp()));

        // Colors are set on every bind so that recycled views always show the same gray shades.
        holder.dateText.setTextColor(context.getResources().getColor(R.color.appColorGray1));
        holder.monthDayText.setTextColor(context.getResources().getColor(R.color.appColorGray4));
        holder.conditionText.setTextColor(context.getResources().getColor(R.color.appColorGray1));
        holder.temperatureText.setTextColor(context.getResources().getColor(R.color.appColorGray1));
    }

    @Override
    public int getItemCount() {
        return forecasts == null ? 0 : forecasts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView monthDayText;
        ImageView icon;
        TextView conditionText;
        TextView temperatureText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txt_date);
            monthDayText = itemView.findViewById(R.id.txt_date2);
            icon = itemView.findViewById(R.id.img_weather_icon);
            conditionText = itemView.findViewById(R.id.txt_condition);
            temperatureText = itemView.findViewById(R.id.txt_forecast_temperature2);
        }
    }


    /**
     * The given items are copied, so later changes to the caller's list do not reach the adapter.
     * The argument must be non-null because addAll iterates it, and the caller must notify the
     * adapter afterwards.
     */
    public void setForecasts(List<WeatherInfo.ForecastWeather> forecasts) {
        this.forecasts.clear();
        this.forecasts.addAll(forecasts);
    }
}
