/*
 * Lists VR entries as a thumbnail plus a name. Tapping a row opens WebViewActivity with the
 * entry's VR URL. Items are added only through appendItems, so the list grows with each call and
 * is never cleared here.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.VrData;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class VrItemAdapter extends RecyclerView.Adapter<VrItemAdapter.ViewHolder>{

    private static final String TAG = VipRightAdapter.class.getSimpleName();

    private Context context;

    /**
     * Starts empty and is never reassigned, so it is never null.
     */
    private List<VrData> vrDataList = new ArrayList<>();

    public VrItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes the URL under "intent_uri" and web type 4 under "intent_web_type", and starts the
     * activity from the stored context.
     */
    private void openVrUrl(VrData vrData, View v) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("intent_uri", vrData.getVrUrl());
        intent.putExtra("intent_web_type", 4);
        context.startActivity(intent);
    }

    /**
     * Appends to the end without notifying the adapter, so the RecyclerView sees the new rows only
     * after a notify call. A null argument throws from addAll.
     */
    public void appendItems(List<VrData> items) {
        vrDataList.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VrData vrData = vrDataList.get(position);
        Glide.with(context)
                .load(vrData.getThumbnailUrl())
                .into(holder.thumbnailImage);

        holder.nameText.setText(vrData.getName());

        // Captures the bound VrData, so a tap opens the entry that was shown at bind time.
        holder.itemView.setOnClickListener(v -> openVrUrl(vrData, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vr, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return vrDataList == null ? 0 : vrDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailImage;

        TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailImage = itemView.findViewById(R.id.iv_thumbnail_image);
            nameText = itemView.findViewById(R.id.tv_title);
        }
    }
}
