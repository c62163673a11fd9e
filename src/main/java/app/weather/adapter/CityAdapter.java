/*
 * Binds City objects to rows that show a name, an optional GPS icon, and a selected or unselected
 * style. The constructor keeps the full list and the selected list by reference, so getView reads
 * their current contents on every bind. Rows are recycled through a CityViewHolder stored in the
 * view tag, so every bind resets the text, icon visibility, text color and background.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;

import util.StringUtils;

import java.util.List;

/**
 * 城市列表Adapter
 */
public class CityAdapter extends BaseAdapter {

    private Context context;

    private List<City> cities;

    public CityAdapter(Context context, List<City> cities, List<City> selectedCities){
        this.context = context;
        // Stored as given, not copied, so getCount and getItem follow whatever the caller's list
        // holds at the time.
        this.cities = cities;
        this.selectedCities = selectedCities;
    }

    /**
     * Only read, through contains in getView; this adapter never adds to it or removes from it.
     */
    private List<City> selectedCities;

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CityViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once and cached in the tag.
        if(view == null){
            view = View.inflate(context, R.layout.guide_item_city, null);
            viewHolder = new CityViewHolder();
            viewHolder.nameText = (TextView)view.findViewById(R.id.city_name);
            viewHolder.gpsIcon = (ImageView)view.findViewById(R.id.item_icon);
            viewHolder.itemView = view;

            view.setTag(viewHolder);
        }else{
            viewHolder = (CityViewHolder) view.getTag();
        }

        City city = cities.get(i);
        // The district takes priority: a City with district "A" and city "B" shows "A", and one
        // with an empty district shows "B".
        if(StringUtils.isEmpty(city.getDistrict())){
            viewHolder.nameText.setText(city.getCity());
        }else{
            viewHolder.nameText.setText(city.getDistrict());
        }
        // Both branches set visibility, because a recycled row may still carry the previous city's
        // icon state.
        if(city.isGps()){
            viewHolder.gpsIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.gpsIcon.setVisibility(View.GONE);
        }

        // Selection is tested with contains, so it depends on City.equals (the city's code).
        if(selectedCities.contains(city)){
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white_two));
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.guide_city_select_bg));
        }else{
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white_two_50));
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.guide_city_bg));
        }

        return view;
    }

    public class CityViewHolder{
        TextView nameText;
        ImageView gpsIcon;

        View itemView;

    }


}
