/*
 * Renders daily forecasts as rows with a day label plus date, a weather icon, condition text and
 * the low/high temperature. The caller supplies forecasts with setForecasts and may register an
 * OnForecastClickListener. Each row click goes through onItemClicked, which forwards the row's
 * ForecastWeather object rather than its position. Icons are loaded with Glide from a resource id
 * that WeatherIcons derives from the day's condition code.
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

import java.util.List;

public class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.ViewHolder> {

    private List<WeatherInfo.ForecastWeather> forecasts;
    private Context context;


    public DailyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows get a click handler even without a listener, and this null check makes such clicks do
     * nothing. The view argument is not used.
     */
    private void onItemClicked(WeatherInfo.ForecastWeather forecastWeather, View view) {
        if (listener != null) {
            listener.onForecastClick(forecastWeather);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_forecast_2, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final WeatherInfo.ForecastWeather forecastWeather = forecasts.get(position);

        // The day label from DateUtils.getDayLabel is followed by a space and the date as
        // two-digit month, slash, two-digit day.
        holder.date.setText(DateUtils.getDayLabel(forecastWeather.getDate())
                + " " + DateUtils.formatDate(forecastWeather.getDate(), "MM/dd"));


        // Any exception from the icon lookup or Glide is swallowed, so one unknown condition code
        // cannot stop the rest of the row from binding.
        try {
            int resourceId = WeatherIcons.getBackgroundIconId(context, forecastWeather.getCondCodeDay());
            Glide.with(context)
                    .load(resourceId)
                    .into(holder.icon);
        } catch (Exception e) {
            // keep the current icon if the lookup fails
        }

        // This compares the condition texts, not the codes. When day and night differ they are
        // joined with "转", so day "A" and night "B" give "A转B".
        if(TextUtils.equals(forecastWeather.getCondTxtDay(), forecastWeather.getCondTxtNight())) {
            holder.condition.setText(forecastWeather.getCondTxtDay());
        }else {
            holder.condition.setText(forecastWeather.getCondTxtDay() + "转" + forecastWeather.getCondTxtNight());
        }
        holder.temperature.setText("最低" + forecastWeather.getMinTemp() +
                "° 最高" + forecastWeather.getMaxTemp() + "°");

        // The lambda captures this row's ForecastWeather, so the listener receives the item bound
        // here, not a position to look up.
        holder.itemView.setOnClickListener(view -> onItemClicked(forecastWeather, view));
    }

    @Override
    public int getItemCount() {
        return forecasts == null ? 0 : forecasts.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        ImageView icon;
        TextView condition;
        TextView temperature;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.txt_date2);
            temperature = itemView.findViewById(R.id.txt_forecast_temperature2);
            condition = itemView.findViewById(R.id.txt_display_text);
            icon = itemView.findViewById(R.id.img_forecast_icon2);
        }
    }

    /**
     * Keeps the caller's list without copying; the caller must notify the adapter for rows to
     * redraw.
     */
    public void setForecasts(List<WeatherInfo.ForecastWeather> forecasts) {
        this.forecasts = forecasts;
    }

    public interface OnForecastClickListener {
        void onForecastClick(WeatherInfo.ForecastWeather forecastWeather);
    }


    private OnForecastClickListener listener;

    public void setOnForecastClickListener(OnForecastClickListener listener) {
        this.listener = listener;
    }
}
