/*
 * Lists constellations with an icon, a name and a date range, taking the list once in the
 * constructor. At bind time each row's icon is found by building a drawable name from the item's
 * icon name and resolving it through the app's resources.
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
import com.bellevio.weather.db.model.Constellation;

import java.util.List;

public class ConstellationListAdapter extends RecyclerView.Adapter<ConstellationListAdapter.ViewHolder> {

    /**
     * Kept as passed in, so edits to the caller's list appear at the next bind once the adapter is
     * notified.
     */
    private List<Constellation> constellations;
    private Context context;

    public ConstellationListAdapter(Context context, List<Constellation> constellations) {
        this.context = context;
        this.constellations = constellations;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_constellation_selector, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Constellation constellation = constellations.get(position);

        if (constellations == null) {
            return;
        }

        // icons are looked up by name from the drawable resources
        int drawableId = context.getResources().getIdentifier(
                "ic_star_" + constellation.getIconName(), "drawable", "com.bellevio.weather");

        // For an icon name "aries" the lookup asks for the drawable "ic_star_aries" in the package
        // "com.bellevio.weather". getIdentifier returns 0 when no such drawable exists.
        holder.icon.setImageResource(drawableId);
        holder.name.setText(constellation.getName());
        holder.dateRange.setText(constellation.getDateRange());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never asks to bind any position.
        return constellations == null ? 0 : constellations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView dateRange;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.txt_constellation_name);
            dateRange = itemView.findViewById(R.id.txt_date_range);
        }
    }
}
