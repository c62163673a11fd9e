/*
 * Shows a list of VIP rights, each with an icon loaded by Glide, a title and an info line. The
 * list comes through setRights. Until then, or if it is set to null, the adapter reports zero
 * items.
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

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.VipRight;

import java.util.List;

public class VipRightAdapter extends RecyclerView.Adapter<VipRightAdapter.ViewHolder>{

    private Context context;

    /**
     * Null until setRights is called.
     */
    private List<VipRight> rights;

    public VipRightAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_right, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipRight vipRight = rights.get(position);
        // The icon value goes straight to Glide, which loads it into the row asynchronously.
        Glide.with(context)
                .load(vipRight.getIcon())
                .into(holder.iconImage);

        holder.titleText.setText(vipRight.getTitle());
        holder.infoText.setText(vipRight.getInfo());
    }

    /**
     * Replaces the reference without notifying the adapter.
     */
    public void setRights(List<VipRight> rights) {
        this.rights = rights;
    }

    @Override
    public int getItemCount() {
        return rights == null ? 0 : rights.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;

        TextView titleText;

        TextView infoText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            infoText = itemView.findViewById(R.id.tv_info_text);
        }
    }
}
