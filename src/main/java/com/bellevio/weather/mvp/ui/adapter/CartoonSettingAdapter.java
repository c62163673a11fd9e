/*
 * Shows a list of selectable cartoon characters, one row per CartoonItemModel, with a badge for
 * new items, a mark for the chosen one and a picture picked by name. The caller supplies the list
 * with setItems and a click listener with setOnItemClickListener, and onBindViewHolder reads both
 * each time a row is drawn. A click does not change the selection here; it only reports the row
 * position, so the caller must update the models and notify the adapter to redraw.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.model.CartoonItemModel;

import java.util.List;

public class CartoonSettingAdapter extends RecyclerView.Adapter<CartoonSettingAdapter.ViewHolder> {

    /**
     * Held by reference without copying. getItemCount treats null as an empty list, but it must be
     * set before any row is bound.
     */
    private List<CartoonItemModel> items;
    private Context context;

    public CartoonSettingAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cartoon_setting_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        CartoonItemModel model = items.get(position);

        if (model.isNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        // Chosen rows get the mark and white title text, and other rows get gray text. Both
        // branches set the color because a recycled view keeps the previous row's color.
        if (model.isChoose()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.white));
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(R.color.appColorGray3));
        }

        holder.title.setText(model.getShowName());
        // Only the names "secreatay" and "tree" pick a picture. Any other name leaves whatever
        // image the recycled view showed before.
        if (TextUtils.equals(model.getName(), "secreatay")) {
            holder.icon.setImageResource(R.drawable.img_cartoon_girl);
        } else if (TextUtils.equals(model.getName(), "tree")) {
            holder.icon.setImageResource(R.drawable.img_cartoon_tree);
        }

        // The listener is read at bind time, so one set after rows are bound takes effect only
        // when they are bound again. The click reports the position captured during this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Replaces the list reference only; nothing redraws until the caller notifies the adapter.
     */
    public void setItems(List<CartoonItemModel> items) {
        this.items = items;
    }

    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private ImageView newBadge;
        private ImageView selectedMark;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.img_cartoon_icon);
            this.newBadge = itemView.findViewById(R.id.img_badge);
            this.selectedMark = itemView.findViewById(R.id.img_selected_mark);
            this.title = itemView.findViewById(R.id.txt_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
