/*
 * Offers a fixed list of six relation labels with types 0 to 5, built in the constructor with no
 * way to replace it. Each row shows the label and an icon resolved from "ic_sms_relation_" plus
 * the type. Row views are recycled through an SmsRelationViewHolder tag. getItemId returns the
 * type, so a selection can be identified by its type.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SmsRelationItem;

import java.util.ArrayList;
import java.util.List;

public class SmsRelationAdapter extends BaseAdapter {
    private Context context;
    private List<SmsRelationItem> items = new ArrayList<>();

    public SmsRelationAdapter(Context context) {
        this.context = context;
        items.clear();
        items.add(new SmsRelationItem("老婆", 0));
        items.add(new SmsRelationItem("老公", 1));
        items.add(new SmsRelationItem("妈妈", 2));
        items.add(new SmsRelationItem("爸爸", 3));
        items.add(new SmsRelationItem("女儿", 4));
        items.add(new SmsRelationItem("儿子", 5));
    }

    @Override
    public SmsRelationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the relation type; since types 0 to 5 are added in order, it equals the
        // position here.
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SmsRelationViewHolder holder;
        // Inflates and caches child views only for a new row; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_sms_relation_item, null);
            holder = new SmsRelationViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_relation);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (SmsRelationViewHolder) convertView.getTag();
        }

        final SmsRelationItem item = getItem(position);

        // Example: type 3 resolves "ic_sms_relation_3"; getIdentifier yields 0 when no drawable
        // has that name.
        int id = context.getResources().getIdentifier("ic_sms_relation_" + item.getType() , "drawable" , "com.bellevio.weather");
        holder.icon.setImageResource(id);
        holder.label.setText(item.getName());

        return convertView;
    }

    public class SmsRelationViewHolder {
        ImageView icon;
        TextView label;
    }
}
