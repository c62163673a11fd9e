/*
 * Lists past watering-challenge records. Each row shows the term label, result name and total
 * water, and for some results the reach count and water obtained. replaceRecords copies records
 * into an internal list, and onBindViewHolder fills each row from that list.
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
import com.bellevio.weather.http.response.WateringChallengeRecordDataResponse.ChallengeDetailDtoList;

import java.util.ArrayList;
import java.util.List;

public class WateringChallengeItemAdapter extends RecyclerView.Adapter<WateringChallengeItemAdapter.ViewHolder> {

    private Context context;

    /**
     * Never reassigned, so it is never null. replaceRecords refills it in place.
     */
    private List<ChallengeDetailDtoList> records = new ArrayList<>();

    private float waterTotal = 0;

    public WateringChallengeItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watering_challenge, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChallengeDetailDtoList record = records.get(position);
        // A null entry leaves the holder untouched, so a recycled view keeps the previous record's
        // text.
        if (record == null) {
            return;
        }

        // Term number followed by the watering_challenge_term string resource.
        holder.termText.setText(record.getTerm() + context.getResources().getString(R.string.watering_challenge_term));
        holder.resultNameText.setText(record.getResultName());
        // Adding "" turns the number into text. A bare int passed to setText would be read as a
        // resource id.
        holder.totalWaterText.setText(record.getTotalWater() + "");

        // Reach count and obtained water are filled only for results 0 and 3. For other results
        // these views are cleared.
        if (record.getResult() == 0 || record.getResult() == 3) {
            holder.reachCountText.setText(record.getReachCount() + "");
            holder.obtainWaterText.setText(record.getObtainWater() + "");
        } else {
            holder.reachCountText.setText("");
            holder.obtainWaterText.setText("");
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach this adapter. Nothing
     * is notified here. A null argument throws from addAll.
     */
    public void replaceRecords(List<ChallengeDetailDtoList> records) {
        this.records.clear();
        this.records.addAll(records);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView termText;

        TextView resultNameText;

        TextView totalWaterText;

        TextView reachCountText;

        TextView obtainWaterText;

        /**
         * Holds the same view as itemView.
         */
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            termText = itemView.findViewById(R.id.tv_name);
            resultNameText = itemView.findViewById(R.id.tv_result_name);
            totalWaterText = itemView.findViewById(R.id.tv_total_water);
            reachCountText = itemView.findViewById(R.id.tv_reach_count);
            obtainWaterText = itemView.findViewById(R.id.tv_obtain_water);
        }
    }
}
