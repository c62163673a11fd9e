/*
 * Shows one row per weekday with a check mark on selected days, and flips a day's selection when
 * its row is tapped. Selection lives in a map keyed by day number, 1 for Monday through 7 for
 * Sunday. The caller sets the map and reads it back through the getter. The row count is the map's
 * size, and row position p shows key p + 1.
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

import java.util.HashMap;

public class AlarmClockDayAdapter extends RecyclerView.Adapter<AlarmClockDayAdapter.ViewHolder> {

    /**
     * Each key from 1 up to the map's size must hold a non-null Boolean, because binding unboxes
     * the value for every row.
     */
    private HashMap<Integer, Boolean> selectedDays = new HashMap<>();
    private Context context;

    public AlarmClockDayAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_clock_day, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int current = position;
        boolean selected = selectedDays.get(position + 1);
        String name = "";
        // Keys above 7 get an empty name, since no case matches them.
        switch (position + 1) {
            case 1:
                name = "周一";
                break;
            case 2:
                name = "周二";
                break;
            case 3:
                name = "周三";
                break;
            case 4:
                name = "周四";
                break;
            case 5:
                name = "周五";
                break;
            case 6:
                name = "周六";
                break;
            case 7:
                name = "周日";
                break;
        }
        holder.dayName.setText(name);
        if (selected) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(v -> {
            toggleDay(current, selected, v);
        });
    }

    private void toggleDay(int current, boolean selected, View v) {
        // Writes into the map itself, so a caller holding the map from getSelectedDays sees the
        // change. The whole list is then rebound so the tapped row picks up the new value.
        selectedDays.put(current + 1, !selected);
        AlarmClockDayAdapter.this.notifyDataSetChanged();
    }

    public HashMap<Integer, Boolean> getSelectedDays() {
        return selectedDays;
    }

    public void setSelectedDays(HashMap<Integer, Boolean> selectedDays) {
        this.selectedDays = selectedDays;
    }

    @Override
    public int getItemCount() {
        return selectedDays == null ? 0 : selectedDays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView dayName;
        ImageView checkIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            dayName = (TextView) itemView.findViewById(R.id.tv_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.item_alarm_clock_day_iv_check);
        }
    }
}
