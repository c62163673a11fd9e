/*
 * Renders DrinkWater items as status icons and highlights one position with a gradient background.
 * Each icon is a drawable looked up by a name built from the item's button value, falling back to
 * a placeholder. selectedPosition starts at -1, and while it is unset, getView adopts the first
 * bound position whose currentDrink is non-zero; setSelectedPosition can set it directly. An
 * optional color string tints every icon. The list is stored by reference.
 */
package app.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.DrinkWater;

import util.StringUtils;

import java.util.List;

public class DrinkWaterAdapter extends BaseAdapter {

    private Context context;
    private List<DrinkWater> drinks;
    /**
     * -1 means no selection; getView may replace it during binding.
     */
    private int selectedPosition = -1;
    /**
     * Must be a string Color.parseColor accepts, such as "#RRGGBB"; null or empty leaves icons
     * untinted.
     */
    private String selectedColor;

    public DrinkWaterAdapter(Context context) {
        this.context = context;
    }

    public void setDrinks(List<DrinkWater> drinks) {
        this.drinks = drinks;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public int getCount() {
        return drinks == null ? 0 : drinks.size();
    }

    @Override
    public Object getItem(int position) {
        return drinks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrinkViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_drink_water, null);
            viewHolder = new DrinkViewHolder();
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
            viewHolder.backgroundView = (View) convertView.findViewById(R.id.item_background);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (DrinkViewHolder)convertView.getTag();
        }

        DrinkWater drinkWater = drinks.get(position);
        // A button value of 3 gives the name ic_drink_water_status_3. getIdentifier resolves it at
        // run time and returns 0 when no such drawable exists.
        String name = "ic_drink_water_status_" + drinkWater.getButton();
        int iconRes = context.getResources().getIdentifier(name, "drawable", "com.bellevio.weather");
        if(iconRes == 0){
            iconRes = R.drawable.ic_placeholder;
        }
        viewHolder.iconView.setImageResource(iconRes);
        // Items with a zero currentDrink are drawn at 70% opacity.
        if(drinkWater.getCurrentDrink() == 0){
            viewHolder.iconView.setAlpha(0.7f);
        }else{
            //第一个 currentDrink 不为 0 的条目默认选中
            if(selectedPosition == -1){
                selectedPosition = position;
            }
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if(StringUtils.isNotEmpty(selectedColor)){
            viewHolder.iconView.setColorFilter(Color.parseColor(selectedColor));
        }

        // The check runs after the lazy assignment above, so the row that claims the selection is
        // highlighted in the same bind. With currentDrink values 0, 0, 1 bound in order, positions
        // 0 and 1 get white and position 2 gets the gradient.
        if(selectedPosition == position){
            viewHolder.backgroundView.setBackgroundResource(R.drawable.gradient_drink_water2);
        }else{
            viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.white));
        }

        return convertView;
    }

    public class DrinkViewHolder{
        ImageView iconView;
        View backgroundView;
    }
}
