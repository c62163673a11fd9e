/*
 * Shows every entry of a string-keyed map as one list row, with the key on the left and the
 * value's toString() on the right. The keys are copied and sorted once in the constructor.
 * getCount, getItem and getView all index that sorted list, so row positions follow natural string
 * order. Row views are built in code and reused through a ViewHolder stored as each row's tag.
 */
package com.raltarel.developer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DebugDialogAdapter extends BaseAdapter {

    /**
     * Sorted snapshot of the map's keys; entries added to the map after construction get no row.
     */
    private List<String> keys;
    private Map<String, ?> data;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Sorting here fixes the row order, so a caller that sorts the same key set the same way finds
     * the same key at each position.
     */
    public DebugDialogAdapter(Context ctx, Map<String, ?> data) {
        this.context = ctx;
        this.data = data;
        this.inflater = LayoutInflater.from(ctx);
        keys = new ArrayList<>(data.keySet());
        Collections.sort(keys);
    }

    /**
     * Holds the two text views of one row in the row's tag, so a recycled row skips the view
     * building.
     */
    public static class ViewHolder {
        public TextView key;
        public TextView value;
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public String getItem(int position) {
        if (position == getCount() || keys == null) {
            return null;
        }
        return keys.get(position);
    }

    /**
     * The key list never changes after construction, so the position serves as a stable id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The outer layout's background shows through its 1dp bottom padding below the inner
            // content's own background, which draws a thin separator under each row.
            RelativeLayout layout = new RelativeLayout(context);
            convertView = layout;
            layout.setBackgroundColor(Color.parseColor("#ffcacaca"));
            layout.setPadding(0,0,0, BLDensity.dp2px(1.0F));
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RelativeLayout content = new RelativeLayout(context);
            content.setBackgroundColor(Color.parseColor("#ffffffff"));
            content.setPadding(BLDensity.dp2px(8.0F),BLDensity.dp2px(8.0F),BLDensity.dp2px(8.0F),BLDensity.dp2px(8.0F));
            layout.addView(content,  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            TextView tv1 = new TextView(context);
            // The key view needs an id because the value view's RIGHT_OF rule refers to it; the
            // key column is fixed at 180dp wide, with a 10dp gap on its right.
            tv1.setId(R.id.araapp_debug_key_tv);
            tv1.setPadding(0,0,BLDensity.dp2px(10.0F),0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BLDensity.dp2px(180.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            content.addView(tv1, lp);

            TextView tv2 = new TextView(context);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp3.addRule(RelativeLayout.CENTER_VERTICAL);
            lp3.addRule(RelativeLayout.RIGHT_OF, tv1.getId());
            content.addView(tv2, lp3);

            holder.key = tv1;
            holder.value = tv2;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.key.setText(keys.get(position));
        // The value text comes from the entry's toString(), so numbers or booleans stored in
        // preferences show in their string form.
        holder.value.setText(data.get(keys.get(position)).toString());
        return convertView;
    }
}
