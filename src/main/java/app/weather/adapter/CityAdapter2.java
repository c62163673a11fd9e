/*
 * Lists saved cities with name, GPS markers, current temperature and weather icon, and gives the
 * row whose id equals selectedId a grey background. For each row, weather is fetched from
 * WeatherRepository by city id. A missing reading hides the temperature, shows a fallback icon and
 * sends a "cityNoLiveWeather" analytics event with the city code. In edit mode, non-GPS rows show
 * an arrow that toggles expandedId, and the expanded row reveals a delete button that passes the
 * city to the OnCityActionListener. The setters only store values, so the caller must call
 * notifyDataSetChanged for the changes to show.
 */
package app.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

import data.WeatherRepository;

import util.Analytics;
import app.util.ListUtils;
import app.weather.text.WeatherIcons;

import java.util.HashMap;
import java.util.List;

public class CityAdapter2 extends BaseAdapter {

    /**
     * Receives the city whose delete button was tapped on an expanded row.
     */
    public interface OnCityActionListener {
        void onCityDelete(City city);
    }

    private Context context;

    private List<City> cities;

    private boolean editMode = false;

    /**
     * Id of the highlighted city, compared with each row's city id during binding; it starts at 0.
     */
    private long selectedId = 0;

    /**
     * Id of the one row whose delete button is visible in edit mode; 0 means none is expanded, and
     * only the arrow click changes it.
     */
    private long expandedId = 0;

    private OnCityActionListener listener;

    public CityAdapter2(Context context) {
        this.context = context;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public void setListener(OnCityActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no cities, the given convertView, which may be null, is returned as it is.
        if(ListUtils.isEmpty(cities)){
            return convertView;
        }

        // Every call inflates a fresh row and holder and ignores convertView, so no visibility,
        // listener or enabled state carries over from an earlier row.
        CityViewHolder holder = new CityViewHolder();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        convertView = inflater.inflate(R.layout.list_item_city2, null);
        holder.nameView = convertView.findViewById(R.id.city_name_text_view);
        holder.gpsIcon = convertView.findViewById(R.id.gps_icon);
        holder.provinceView = convertView.findViewById(R.id.province);
        holder.gpsLabel = convertView.findViewById(R.id.gps_label);
        holder.tempView = convertView.findViewById(R.id.temp);
        holder.icon = convertView.findViewById(R.id.weather_image_view);
        holder.container = convertView.findViewById(R.id.container);
        holder.expandPanel = convertView.findViewById(R.id.expand_panel);
        holder.deleteButton = convertView.findViewById(R.id.button_delete);
        holder.expandArrow = convertView.findViewById(R.id.expand_arrow);
        holder.weatherIcon = convertView.findViewById(R.id.weather_icon);
        convertView.setTag(holder);

        final City city = cities.get(position);
        // A null entry returns the newly inflated row with only the layout's defaults.
        if(city == null){
            return convertView;
        }

        if (city.isGps()) {
            holder.gpsIcon.setVisibility(View.VISIBLE);
            holder.nameView.setText(city.getCityName());
            holder.provinceView.setText(city.getProvince());
            holder.provinceView.setVisibility(View.VISIBLE);
            holder.gpsLabel.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setText(city.getCityName());
            holder.gpsIcon.setVisibility(View.GONE);
            holder.provinceView.setVisibility(View.GONE);
            holder.gpsLabel.setVisibility(View.GONE);
        }

        WeatherInfo info = WeatherRepository.getWeatherInfo(city.getId());
        if (info != null && info.getWeather() != null) {
            holder.tempView.setVisibility(View.VISIBLE);
            holder.tempView.setText(info.getWeather().getTemp() + "℃");
            int iconId = WeatherIcons.getCurrentIconId(context, info.getWeather().getCondCode());
            holder.weatherIcon.setImageResource(iconId);
        } else {
            holder.tempView.setVisibility(View.GONE);
            holder.weatherIcon.setImageResource(R.drawable.ic_setting_holiday_close_dark);
            // The event fires on every bind of a row without weather, so scrolling can report the
            // same city several times.
            HashMap<String,String> map = new HashMap<>();
            map.put("cid", city.getCode());
            Analytics.onEvent("cityNoLiveWeather", map);
        }

        // Example: with selectedId 5, the city with id 5 gets #fff4f4f4 and every other row gets
        // white.
        if (city.getId() == selectedId) {
            holder.container.setBackgroundColor(Color.parseColor("#fff4f4f4"));
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#ffffffff"));
        }

        // Only non-GPS cities in edit mode swap the expand panel for the arrow; GPS cities, and
        // every row outside edit mode, keep the panel and hide the arrow.
        if (editMode && !city.isGps()) {
            holder.expandPanel.setVisibility(View.GONE);
            holder.expandArrow.setVisibility(View.VISIBLE);

            if (city.getId() == expandedId) {
                // A 90 degree arrow marks the expanded row; the animation starts on a freshly
                // inflated view at each bind.
                holder.expandArrow.animate().rotation(90.0f);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.expandArrow.animate().rotation(0);
                holder.deleteButton.setVisibility(View.GONE);
            }

        } else {
            holder.expandPanel.setVisibility(View.VISIBLE);
            holder.expandArrow.setVisibility(View.GONE);
        }

        holder.expandArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row's arrow collapses it, and tapping another row's arrow
                // moves the expansion there, so at most one row is expanded. Example: expandedId
                // 3, tap city 7 gives 7, tap 7 again gives 0.
                if (expandedId == city.getId()) {
                    expandedId = 0;
                } else {
                    expandedId = city.getId();
                }
                notifyDataSetChanged();
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so repeated taps do not report the same city
                // twice; the next bind inflates a new, enabled button.
                v.setEnabled(false);
                if (listener != null) {
                    listener.onCityDelete(city);
                }
            }
        });

        return convertView;
    }

    public class CityViewHolder {
        ConstraintLayout container;
        ImageView gpsIcon;
        TextView provinceView;
        TextView nameView;
        TextView gpsLabel;
        TextView tempView;
        ImageView icon;
        ImageView weatherIcon;
        Button deleteButton;
        ImageView expandArrow;
        LinearLayout expandPanel;
    }
}
