/*
 * Shows one text line per City, taken from its information field, in rows reused through a holder
 * kept in the view tag. setCities copies the given elements into an internal list, so later
 * changes to the caller's list do not reach the adapter until setCities runs again. The caller
 * then needs notifyDataSetChanged to redraw.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityInfoAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities = new ArrayList<>();

    public CityInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The internal list object is emptied and refilled in place rather than replaced, and the
     * argument must not be null for addAll.
     */
    public void setCities(List<City> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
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
        CityInfoViewHolder viewHolder;
        // A new row inflates the layout and caches its one TextView, so recycled rows skip the
        // lookup.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_city_info, null);
            viewHolder = new CityInfoViewHolder();
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.city_info);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (CityInfoViewHolder) convertView.getTag();
        }

        City city = cities.get(position);
        viewHolder.infoText.setText(city.getInformation());

        return convertView;
    }

    public class CityInfoViewHolder{
        TextView infoText;
    }
}
