/*
 * Displays CommonEntry items as an icon and a name in recycled rows, with each row's views cached
 * in an EntryViewHolder stored in the view tag. setEntries copies the given elements into the
 * adapter's own list, which getCount, getItem and getView all index. Redrawing after a change is
 * left to the caller.
 */
package app.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.CommonEntry;

import java.util.ArrayList;
import java.util.List;

public class CommonEntryAdapter extends BaseAdapter {

    private Context context;
    private List<CommonEntry> entries = new ArrayList<>();

    public CommonEntryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the same list instance, so the argument must be non-null and later edits
     * to it are not seen here.
     */
    public void setEntries(List<CommonEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder viewHolder;
        // Inflation and findViewById happen only for new rows; reused rows take their holder from
        // the tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_common_entry, null);
            viewHolder = new EntryViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.entry_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (EntryViewHolder) convertView.getTag();
        }

        CommonEntry entry = entries.get(position);
        // The icon value goes straight to setImageResource, so it must be a drawable resource id.
        viewHolder.iconView.setImageResource(entry.getIcon());
        viewHolder.nameText.setText(entry.getName());
        return convertView;
    }

    public class EntryViewHolder{
        ImageView iconView;
        TextView nameText;
    }
}
