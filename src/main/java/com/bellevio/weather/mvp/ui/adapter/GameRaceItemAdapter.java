/*
 * Shows a list of records, each as a label and a creation time formatted as year-month-day
 * hour:minute. getItemCount treats a null list as empty, and onBindViewHolder reads each item by
 * position and skips null entries.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameRaceRecordData;

import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class GameRaceItemAdapter extends RecyclerView.Adapter<GameRaceItemAdapter.ViewHolder> {

    private List<GameRaceRecordData.GameRaceRecordItem> items;

    @NonNull
    @Override
    public GameRaceItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_of_game_race_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GameRaceItemAdapter.ViewHolder holder, final int position) {
        // A null entry returns early, leaving the reused holder showing whatever it displayed
        // before.
        GameRaceRecordData.GameRaceRecordItem currentItem = items.get(position);
        if (currentItem == null) {
            return;
        }

        holder.titleText.setText(currentItem.getLabel());
        // getTimeCreate is passed to the Date constructor, so it is treated as milliseconds since
        // the epoch and formatted with a 24-hour clock.
        holder.timeText.setText(DateUtils.formatDate(new Date(currentItem.getTimeCreate()), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (items == null) ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText;
        TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = itemView.findViewById(R.id.titleText);
            timeText = itemView.findViewById(R.id.timeText);
        }
    }
}
