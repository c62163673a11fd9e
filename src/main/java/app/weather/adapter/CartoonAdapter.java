/*
 * Shows a list of cartoon items, each row with an optional official badge, a type icon picked from
 * the item's name, a title, a user count and a choose action. setModels hands over the list, which
 * the adapter keeps by reference and reads on every bind. The click handler changes the flags on
 * those same model objects. Tapping choose on an unchosen row stores its name in CartoonNameStore,
 * posts a CartoonEvent on RxBus and redraws, leaving the tapped item as the only chosen one.
 */
package app.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.model.CartoonItemModel;

import event.CartoonEvent;

import java.util.List;

import app.account.CartoonNameStore;
import com.hwangjr.rxbus.RxBus;

public class CartoonAdapter extends BaseAdapter {

    private Context context;

    private List<CartoonItemModel> models;

    public CartoonAdapter(Context context) {
        this.context = context;
    }

    public void setModels(List<CartoonItemModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        // Without a list the adapter reports zero rows, so getView and getItem are not reached
        // before setModels has been called.
        if(models == null)
            return 0;
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CartoonViewHolder holder;
        // Row views are recycled: a new row is inflated and its child views cached in a
        // CartoonViewHolder tag only when convertView is null, otherwise the cached holder is
        // reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_cartoon, null);
            holder = new CartoonViewHolder();
            holder.officialBadge = (ImageView) convertView.findViewById(R.id.official_badge);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_use);
            convertView.setTag(holder);
        } else {
            holder = (CartoonViewHolder) convertView.getTag();
        }

        final CartoonItemModel item = models.get(position);

       if(item.isOfficial()){
           holder.officialBadge.setVisibility(View.VISIBLE);
       }else {
           holder.officialBadge.setVisibility(View.GONE);
       }

       // Only the names "secreatay" and "tree" set an icon; for any other name a recycled row
       // keeps the icon it showed before.
       if(TextUtils.equals(item.getName(), "secreatay")){
           holder.typeIcon.setImageResource(R.drawable.ic_type_secreatay);
       }else if(TextUtils.equals(item.getName(), "tree")){
           holder.typeIcon.setImageResource(R.drawable.ic_type_tree);
       }

       holder.titleView.setText(item.getShowName());
       // The user number is turned into a string by concatenation before it fills the format
       // resource.
       holder.countView.setText(context.getString(R.string.format_cartoon_count, ""+item.getUserNumber()));

       if(item.isChoose()){
           holder.actionView.setText(R.string.cartoon_choosen);
           holder.actionView.setTextColor(context.getResources().getColor(2131100133));
           // The chosen row gets no listener, which also clears one left on a recycled view by an
           // unchosen row.
           holder.actionView.setOnClickListener(null);
       }else {
           holder.actionView.setText(R.string.cartoon_choose);
           holder.actionView.setTextColor(context.getResources().getColor(2131100116));
           holder.actionView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   for(CartoonItemModel model : models){
                       // Identity comparison, so only the exact object bound to this row becomes
                       // chosen, even if another model holds equal values.
                       if(model == item){
                           CartoonNameStore.getInstance().setCartoonName(item.getName());
                           model.setChoose(true);
                           RxBus.get().post(new CartoonEvent(item.getName()));
                       }else {
                           model.setChoose(false);
                       }
                   }
                   // Redraw so every row's action text, colour and listener match the new choice.
                   notifyDataSetChanged();
               }
           });
       }

        return convertView;
    }

    public class CartoonViewHolder {
        ImageView officialBadge;
        ImageView typeIcon;
        TextView titleView;
        TextView countView;
        TextView actionView;
    }
}
