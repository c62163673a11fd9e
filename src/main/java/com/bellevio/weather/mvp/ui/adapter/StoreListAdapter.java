/*
 * Shows store items in a RecyclerView, one row per item inflated from item_store_list with name,
 * info, tab label and icon. The owner supplies the list through setItems and a listener through
 * setItemClickListener. A tap on the row and a tap on its action button both send the bound
 * position to that one listener, so the listener cannot tell the two taps apart.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.ImageLoader;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {

    private Context context;

    private List<StoreItem> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Calls the listener directly, so a listener has to be set before a row can be tapped.
     */
    private void onItemClick(int position, View view) {
        itemClickListener.onItemClick(position);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onButtonClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.infoText.setText(item.getInfo());
        holder.tabButton.setText(item.getTab());

        // Items already obtained (isGot) get the bg_store_btn_got background. The else branch
        // resets it so a recycled holder does not keep the previous row's background.
        if (item.isGot()) {
            holder.tabButton.setBackgroundResource(R.drawable.bg_store_btn_got);
        } else {
            holder.tabButton.setBackgroundResource(R.drawable.bg_store_btn);
        }

        // ImageLoader loads the icon asynchronously and shows ic_store_item_default until the
        // image arrives.
        ImageLoader.with(context)
                .load(item.getIcon())
                .placeholder(R.drawable.ic_store_item_default)
                .into(holder.iconImage);

        // Both listeners are reassigned on every bind and capture the position passed to this bind
        // call.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        holder.tabButton.setOnClickListener(view -> onButtonClick(position, view));
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference without notifying the adapter, so the RecyclerView shows the new
     * items only after a notify call.
     */
    public void setItems(List<StoreItem> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;

        TextView infoText;

        TextView nameText;

        Button tabButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            iconImage = itemView.findViewById(R.id.iv_store_icon);
            infoText = itemView.findViewById(R.id.tv_info);
            tabButton = itemView.findViewById(R.id.btn_action);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
