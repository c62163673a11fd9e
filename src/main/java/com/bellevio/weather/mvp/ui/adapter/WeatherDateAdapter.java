/*
 * Draws a row of forecast dates and highlights the one matching selectedDate. Each row shows a day
 * label and an "MM/dd" date. The selected row gets white, larger weekday text and a marker. When
 * that day is at least three days away, it also gets an "N天后" label. The owner sets the forecast
 * list, the selected date and a click listener, and a tap reports the row position to
 * OnDateClickListener.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.Date;
import java.util.List;

public class WeatherDateAdapter extends RecyclerView.Adapter<WeatherDateAdapter.ViewHolder> {

    private Context context;

    /**
     * Null until set. getItemCount reports zero items while it is null.
     */
    private List<WeatherInfo.ForecastWeather> forecastWeathers;

    /**
     * The row whose date DateUtils.isSameDay matches this value is drawn as selected.
     */
    private Date selectedDate;

    private OnDateClickListener clickListener;

    public WeatherDateAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_date_recycler_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final WeatherInfo.ForecastWeather forecastWeather = forecastWeathers.get(position);
        holder.weekText.setText(DateUtils.getDayLabel(forecastWeather.getDate()));
        holder.dateText.setText(DateUtils.formatDate(forecastWeather.getDate(), "MM/dd"));

        // Every property set in this branch is also set in the else branch, so recycled holders
        // never keep the selected styling.
        if (DateUtils.isSameDay(selectedDate, forecastWeather.getDate())) {
            holder.weekText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.colorWhite));

            // setTextSize(float) works in sp: 15 for the selected weekday and 13 everywhere else.
            holder.weekText.setTextSize(15);
            holder.dateText.setTextSize(13);

            holder.todayMarker.setVisibility(View.VISIBLE);

            // Computes the day difference from now to the forecast date, twice, each time with a
            // new Date. At 3 or more the label shows the number, e.g. a difference of 4 gives
            // "4天后". Below 3 the label is hidden.
            if(DateUtils.getDayDifference(new Date(), forecastWeather.getDate())>=3){
                holder.daysLaterText.setVisibility(View.VISIBLE);
                holder.daysLaterText.setText(String.valueOf(DateUtils.getDayDifference(new Date(), forecastWeather.getDate()))+"天后");
            }else {
                holder.daysLaterText.setVisibility(View.GONE);
            }
        } else {
            holder.weekText.setTextColor(context.getResources().getColor(R.color.white_trans60));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.white_trans60));

            holder.weekText.setTextSize(13);
            holder.dateText.setTextSize(13);

            holder.todayMarker.setVisibility(View.GONE);
            holder.daysLaterText.setVisibility(View.GONE);
        }

        // Empty listener: the container consumes its own clicks
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener is attached only if one was set before this bind, so rows bound earlier get
        // it only when they are rebound. It reports the position given to this bind.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDateClick(position);

                }
            });

        }

    }

    /**
     * Does not redraw. Rows restyle at their next bind.
     */
    public void setSelectedDate(Date selectedDate) {

        this.selectedDate = selectedDate;
    }

    public void setForecastWeathers(List<WeatherInfo.ForecastWeather> forecastWeathers) {
        this.forecastWeathers = forecastWeathers;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return forecastWeathers == null ? 0 : forecastWeathers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView weekText;
        TextView dateText;
        LinearLayout container;

        View todayMarker;
        TextView daysLaterText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            weekText = itemView.findViewById(R.id.tv_week_text);
            dateText = itemView.findViewById(R.id.tv_date_text);
            todayMarker = itemView.findViewById(R.id.view_today_marker);
            container = itemView.findViewById(R.id.ll_container);
            daysLaterText = itemView.findViewById(R.id.tv_days_later_text);
        }
    }

    /**
     * Receives the position of the tapped row as it was passed to onBindViewHolder.
     */
    public interface OnDateClickListener {
        void onDateClick(int position);
    }
}
