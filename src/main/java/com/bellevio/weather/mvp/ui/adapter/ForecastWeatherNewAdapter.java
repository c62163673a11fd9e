/*
 * Binds daily forecasts to fixed-width columns in the same way as the plain forecast adapter, but
 * uses a different item layout, different first-item colors, narrower columns and optional click
 * callbacks. The caller provides data through setForecastWeathers and a listener through
 * setOnItemClickListener, then refreshes the adapter, because neither setter notifies it. Each
 * ViewHolder records its views' default colors, alphas and divider visibility at creation.
 * onBindViewHolder applies special styling to position 0 and restores the recorded defaults for
 * every other position. Icons are resolved from condition codes and loaded with Glide, and the AQI
 * badge background is resolved by name and applied only when the lookup finds a drawable.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;

import app.util.DateUtils;
import util.DensityUtils;

import java.util.List;

import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

public class ForecastWeatherNewAdapter extends RecyclerView.Adapter<ForecastWeatherNewAdapter.ViewHolder> {

    /**
     * Used for colors, icon ids, Glide and the drawable lookup by name, so it must outlive the
     * rows this adapter binds.
     */
    private Context context;

    /**
     * Kept as the caller's reference, not a copy; null means zero items.
     */
    private List<WeatherInfo.ForecastWeather> forecastWeathers;
    /**
     * Read at bind time, so a listener only affects rows bound after it is set.
     */
    private OnItemClickListener itemClickListener;

    public ForecastWeatherNewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the item layout params, and the
        // ViewHolder constructor rewrites their width.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_of_forecast_weather_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The first item is drawn dimmed
        if (position == 0) {
            holder.weekText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            holder.dayCondText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            holder.dayIcon.setAlpha(0.6f);
            holder.nightIcon.setAlpha(0.6f);
            holder.nightCondText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            holder.windDirText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            // In the first item, the wind scale uses a different color resource from the other
            // texts.
            holder.windScaleText.setTextColor(context.getResources().getColor(R.color.color_0099ff));
            // INVISIBLE keeps the divider's space, so the column widths stay equal.
            holder.dividerView.setVisibility(View.INVISIBLE);
            holder.aqiLayout.setAlpha(0.6f);
        } else {
            holder.weekText.setTextColor(holder.weekColors);
            holder.dateText.setTextColor(holder.dateColors);
            holder.dayCondText.setTextColor(holder.dayCondColors);
            holder.dayIcon.setAlpha(holder.dayIconAlpha);
            holder.nightIcon.setAlpha(holder.nightIconAlpha);
            holder.nightCondText.setTextColor(holder.nightCondColors);
            holder.windDirText.setTextColor(holder.windDirColors);
            holder.windScaleText.setTextColor(holder.windScaleColors);
            holder.dividerView.setVisibility(holder.dividerVisibility);
            holder.aqiLayout.setAlpha(holder.aqiLayoutAlpha);
        }

        // Assumes the list has not changed size since the adapter was last notified; otherwise get
        // can go out of range.
        WeatherInfo.ForecastWeather forecastWeather = forecastWeathers.get(position);
        holder.weekText.setText(DateUtils.getDayLabel(forecastWeather.getDate()));
        // The date is shown as a two-digit month and day, for example 11/05.
        holder.dateText.setText(DateUtils.formatDate(forecastWeather.getDate(), "MM/dd"));
        holder.dayCondText.setText(forecastWeather.getCondTxtDay());

        // A failure while resolving or loading either icon abandons the rest of this block, so the
        // night condition text can be left unset; the wind and AQI binding still runs.
        try {
            int iconId = WeatherIcons.getDayIconId(context,
                    forecastWeather.getCondCodeDay());
            Glide.with(context).load(iconId).into(holder.dayIcon);
            holder.nightCondText.setText(forecastWeather.getCondTxtNight());
            iconId = WeatherIcons.getNightIconId(context,
                    forecastWeather.getCondCodeNight());
            Glide.with(context).load(iconId).into(holder.nightIcon);
        } catch (Exception e) {
        }
        holder.windDirText.setText(forecastWeather.getWindDir());
        // Appends a fixed suffix to the scale, so "4" is shown as "4级".
        holder.windScaleText.setText(forecastWeather.getWindSC() + "级");
        // A missing air object and an AQI of 0 both hide the badge.
        if (forecastWeather.getAir() != null && forecastWeather.getAir().getAqi() != 0) {
            holder.aqiText.setVisibility(View.VISIBLE);
            holder.aqiText.setText(WeatherTextHelper.aqiLevelText(forecastWeather.getAir().getAqi()));
            String aqiLevel = WeatherTextHelper.aqiColor(forecastWeather.getAir().getAqi());
            // Background drawable is looked up by the AQI level name
            int resId = context.getResources().getIdentifier("bg_" + aqiLevel + "_round_8dp"
                    , "drawable"
                    , "com.bellevio.weather");
            // getIdentifier returns 0 when no drawable has that name; in that case the holder
            // keeps the background it already had.
            if (resId > 0) {
                holder.aqiText.setBackgroundResource(resId);
            }
        } else {
            holder.aqiText.setVisibility(View.GONE);
        }

        // The click listener is attached only when one is registered, and the callback receives
        // the position as it was at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public void setForecastWeathers(List<WeatherInfo.ForecastWeather> forecastWeathers) {
        this.forecastWeathers = forecastWeathers;
    }

    /**
     * Does not rebind visible rows, so rows already on screen get the listener only after they are
     * bound again.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports zero items while no list has been set.
        return (forecastWeathers == null) ? 0 : forecastWeathers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView weekText;
        TextView dateText;
        ImageView dayIcon;
        TextView dayCondText;
        ImageView nightIcon;
        TextView nightCondText;
        TextView windDirText;
        TextView windScaleText;
        View dividerView;
        LinearLayout aqiLayout;
        TextView aqiText;
        ColorStateList weekColors;
        ColorStateList dateColors;
        ColorStateList dayCondColors;
        ColorStateList nightCondColors;
        ColorStateList windDirColors;
        ColorStateList windScaleColors;
        float dayIconAlpha;
        float nightIconAlpha;
        float aqiLayoutAlpha;
        int dividerVisibility;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Subtracts 26 dp from the screen width before dividing by six. At density 3 on a 1080
            // px screen, 26 dp is 78 px, so each column is (1080 - 78) / 6 = 167 px after integer
            // division.
            lp.width = (DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(itemView.getContext(), 26f)) / 6;
            itemView.setLayoutParams(lp);

            weekText = itemView.findViewById(R.id.weekText);
            dateText = itemView.findViewById(R.id.dateText);
            dayIcon = itemView.findViewById(R.id.dayIcon);
            dayCondText = itemView.findViewById(R.id.dayCondText);
            nightIcon = itemView.findViewById(R.id.nightIcon);
            nightCondText = itemView.findViewById(R.id.nightCondText);
            windDirText = itemView.findViewById(R.id.windDirText);
            windScaleText = itemView.findViewById(R.id.windScaleText);
            aqiLayout = itemView.findViewById(R.id.aqiLayout);
            aqiText = itemView.findViewById(R.id.aqiText);
            dividerView = itemView.findViewById(R.id.dividerView);

            // These are read from the freshly inflated views, before any bind, and are the values
            // restored for every position except 0.
            weekColors = weekText.getTextColors();
            dateColors = dateText.getTextColors();
            dayCondColors = dayCondText.getTextColors();
            nightCondColors = nightCondText.getTextColors();
            windDirColors = windDirText.getTextColors();
            windScaleColors = windScaleText.getTextColors();
            dayIconAlpha = dayIcon.getAlpha();
            nightIconAlpha = nightIcon.getAlpha();
            aqiLayoutAlpha = aqiLayout.getAlpha();
            dividerVisibility = dividerView.getVisibility();
        }
    }

    /**
     * Callback for taps on a forecast column; it receives the adapter position captured when the
     * row was bound.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
}
