/*
 * Shows lifestyle entries with an icon, a brief text and a name. The icon is chosen in three
 * steps: a URL loaded through Glide, then a bundled drawable named after the entry's type, then a
 * placeholder. setLifeStyles copies the given elements into the internal list. getLifeStyles
 * returns that same list. Text colors are set on every bind, so each row always uses the same two
 * colors, whatever the recycled view held.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo.LifeStyle;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeStyleAdapter extends BaseAdapter {

    private Context context;
    private List<LifeStyle> lifeStyles = new ArrayList<>();

    public LifeStyleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the next bind shows.
     */
    public List<LifeStyle> getLifeStyles() {
        return lifeStyles;
    }

    /**
     * Refills the same list instance; the argument must not be null.
     */
    public void setLifeStyles(List<LifeStyle> lifeStyles) {
        this.lifeStyles.clear();
        this.lifeStyles.addAll(lifeStyles);
    }

    @Override
    public int getCount() {
        return lifeStyles == null ? 0 : lifeStyles.size();
    }

    @Override
    public Object getItem(int position) {
        return lifeStyles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LifeStyleViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_lifestyle, null);
            viewHolder = new LifeStyleViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.lifestyle_icon);
            viewHolder.briefText = (TextView) convertView.findViewById(R.id.brief_txt);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_txt);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LifeStyleViewHolder) convertView.getTag();
        }
        LifeStyle lifeStyle = lifeStyles.get(position);
        // A non-empty icon string wins; Glide loads it asynchronously into the cached ImageView.
        if(StringUtils.isNotEmpty(lifeStyle.getIcon())){
            Glide.with(context).load(lifeStyle.getIcon()).into(viewHolder.iconView);
        }else{
            // A type of sport with no URL looks up ic_lifestyle_sport. If no drawable has that
            // name, getIdentifier returns 0 and the placeholder is used.
            String name = "ic_lifestyle_" + lifeStyle.getType();
            int iconRes = context.getResources().getIdentifier(name, "drawable", "com.bellevio.weather");
            if(iconRes == 0){
                iconRes = R.drawable.ic_placeholder;
            }
            viewHolder.iconView.setImageResource(iconRes);
        }
        viewHolder.briefText.setText(lifeStyle.getBrf());
        viewHolder.nameText.setText(lifeStyle.getName());
        // Colors come from resources on every bind, overriding whatever the layout or a recycled
        // row had.
        viewHolder.briefText.setTextColor(context.getResources().getColor(R.color.cocoa));
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.charcoal_grey));

        return convertView;
    }

    public class LifeStyleViewHolder{
        ImageView iconView;
        TextView nameText;
        TextView briefText;
    }
}
