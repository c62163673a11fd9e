/*
 * Binds a list of Constellation records to rows that show an icon, a name and a date range,
 * recycling row views through a ConstellationViewHolder stored as the view tag. The icon is
 * resolved at bind time from a drawable name built from the item's icon name. setConstellations
 * must be called before rows are shown, and a null list gives zero rows.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Constellation;

import java.util.List;

public class ConstellationAdapter extends BaseAdapter {
    private Context context;

    private List<Constellation> constellations;

    public ConstellationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Constellation getItem(int position) {
        // Returns the typed item, which getView uses directly without a cast.
        return constellations.get(position);
    }

    public void setConstellations(List<Constellation> constellations) {
        this.constellations = constellations;
    }

    @Override
    public int getCount() {
        return constellations == null ? 0 : constellations.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ConstellationViewHolder holder;
        // A new row and holder are created only when there is no view to recycle; otherwise the
        // tagged holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_constellation, null);
            holder = new ConstellationViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (ConstellationViewHolder) convertView.getTag();
        }

        final Constellation item = getItem(position);

        // Looks up the drawable named "ic_star_" plus the icon name in the app package; an icon
        // name "x" resolves "ic_star_x", and getIdentifier returns 0 when no such drawable exists.
        int id = context.getResources().getIdentifier("ic_star_" + item.getIconName() , "drawable" , "com.bellevio.weather");
        holder.icon.setImageResource(id);
        holder.nameView.setText(item.getName());
        holder.dateView.setText(item.getDateRange());

        return convertView;
    }

    public class ConstellationViewHolder {
        ImageView icon;
        TextView nameView;
        TextView dateView;
    }
}
