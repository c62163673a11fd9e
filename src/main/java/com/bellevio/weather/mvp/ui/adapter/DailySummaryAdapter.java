/*
 * Shows one row per daily summary with a time, a temperature and a text. The maximum is hidden
 * when it equals the minimum, so each row shows either a single value or a low/high pair. The
 * caller provides the list through setSummaries.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.List;

public class DailySummaryAdapter extends RecyclerView.Adapter<DailySummaryAdapter.ViewHolder> {

    private List<WeatherInfo.DailySummary> summaries;
    private Context context;

    public DailySummaryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_summary, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        WeatherInfo.DailySummary summary = summaries.get(position);

        holder.time.setText(summary.getTime());
        holder.minTemp.setText(summary.getMinTemp() + "°");

        // For min 12 and max 12 the row shows only "12°". For min 12 and max 18 it shows "12°"
        // then "/18°". Visibility is set in both branches because a recycled view keeps its last
        // state.
        if (summary.getMinTemp() == summary.getMaxTemp()) {
            holder.maxTemp.setVisibility(View.GONE);
        } else {
            holder.maxTemp.setVisibility(View.VISIBLE);
            holder.maxTemp.setText("/" + summary.getMaxTemp() + "°");
        }

        holder.text.setText(summary.getText());

    }

    @Override
    public int getItemCount() {
        return summaries == null ? 0 : summaries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView minTemp;
        TextView maxTemp;
        TextView text;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.txt_time);
            minTemp = itemView.findViewById(R.id.txt_min_temp);
            maxTemp = itemView.findViewById(R.id.txt_max_temp);
            text = itemView.findViewById(R.id.txt_display_text);
        }
    }

    /**
     * Swaps the list reference only. getItemCount returns 0 while it is null, and rows redraw only
     * after the caller notifies the adapter.
     */
    public void setSummaries(List<WeatherInfo.DailySummary> summaries) {
        this.summaries = summaries;
    }
}
