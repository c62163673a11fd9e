/*
 * Shows purchasable VipSku options with a tag, name, notice, price and struck-through original
 * price, and tracks one selected position. selectedPosition starts at -1. While it is unset,
 * binding lets the first default-selected item claim it. getSelectedSku returns the SKU at the
 * selection, or null when none is valid. getItem returns the position itself, not a SKU. The list
 * is stored by reference.
 */
package app.weather.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.VipSku;

import java.util.List;

public class VipSkuAdapter extends BaseAdapter {

    private Context context;
    private List<VipSku> skus;
    /**
     * -1 means nothing is selected; setSelectedPosition or a default-selected item during binding
     * can change it.
     */
    private int selectedPosition = -1;

    public VipSkuAdapter(Context context) {
        this.context = context;
    }

    public VipSku getSelectedSku(){
        // The check covers a null list, -1 and positions past the end; with 3 SKUs, a selection of
        // 3 returns null.
        if(skus != null && skus.size() > selectedPosition && selectedPosition >= 0){
            return skus.get(selectedPosition);
        }
        return null;
    }

    /**
     * The caller redraws so the highlighted background moves to the new row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSkus(List<VipSku> skus) {
        this.skus = skus;
    }

    @Override
    public int getCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkuViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_vip_sku, null);
            viewHolder = new SkuViewHolder();
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.sku_tag);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.time_duration);
            viewHolder.noticeText = (TextView)convertView.findViewById(R.id.effect_time);
            viewHolder.priceText = (TextView)convertView.findViewById(R.id.price_txt);
            viewHolder.underlinePriceText = (TextView) convertView.findViewById(R.id.price_underline_txt);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SkuViewHolder) convertView.getTag();
        }

        // Rows whose position is beyond the current list get a view with no fields bound.
        if(skus != null && skus.size() > position){
            VipSku item = skus.get(position);
            // An explicit selection wins. A default-selected item claims the highlight only while
            // nothing is selected, so later default-selected items get the plain background.
            if(selectedPosition == position){
                convertView.setBackgroundResource(R.drawable.drawable_bg_sku_selected);
            }else if(item.isDefaultSelected() && selectedPosition == -1){
                selectedPosition = position;
                convertView.setBackgroundResource(R.drawable.drawable_bg_sku_selected);
            }else{
                convertView.setBackgroundResource(R.drawable.drawable_bg_sku);
            }
            viewHolder.tagText.setText(item.getTag());
            viewHolder.nameText.setText(item.getName());
            viewHolder.noticeText.setText(item.getNotice());
            // The price is in hundredths: 1990 becomes 19.9 and is shown as "19.9", and 1000 is
            // shown as "10.0".
            viewHolder.priceText.setText(String.valueOf(item.getPrice()/100.0));
            viewHolder.underlinePriceText.setText(item.getUnderlinePrice());
            // setFlags replaces the paint's whole flag set with the strike-through flag alone.
            viewHolder.underlinePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return convertView;
    }

    public class SkuViewHolder{
        TextView tagText;
        TextView nameText;
        TextView noticeText;
        TextView priceText;
        TextView underlinePriceText;
    }
}
