/*
 * Shows store items with an icon, a name and a badge, where the badge appears for each item whose
 * isGot is false. Icons are loaded from each item's icon value through ImageLoader. The caller
 * sets the items and an optional OnItemClickListener, and a click reports the position that was
 * bound to the row.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.StoreItem;

import com.bellevio.weather.ImageLoader;

import java.util.List;

public class DogAdapter extends RecyclerView.Adapter<DogAdapter.ViewHolder> {

    private List<StoreItem> items;
    private Context context;

    public DogAdapter(Context context) {
        this.context = context;
    }


    /**
     * Called only from the click handler installed in onBindViewHolder, which is installed only
     * while listener is non-null. The view argument is not used.
     */
    private void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final StoreItem item = items.get(position);

        ImageLoader.with(context)
                .load(item.getIcon())
                .into(holder.icon);

        holder.name.setText(item.getName());

        // The badge is hidden when isGot is true and shown when it is false. It is set in both
        // branches so recycled rows don't keep a stale badge.
        if (item.isGot()) {
            holder.gotMark.setVisibility(View.GONE);
        } else {
            holder.gotMark.setVisibility(View.VISIBLE);
        }


        // A row bound before a listener is set gets no click handler until it is bound again. A
        // recycled view can still carry the handler from an earlier bind.
        if (listener != null) {

            holder.itemView.setOnClickListener(view -> {
                onItemClicked(position, view);
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        ImageView gotMark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.img_dog_icon);
            name = itemView.findViewById(R.id.txt_name);
            gotMark = itemView.findViewById(R.id.img_got_badge);


        }
    }

    /**
     * Stores the reference only; the caller must notify the adapter for rows to redraw.
     */
    public void setItems(List<StoreItem> items) {
        this.items = items;
    }
}
