/*
 * Lists exchange records, each with an icon loaded from its display URL, the creation time, the
 * function name and the energy it needed. Records are given with setRecords and bound directly
 * from that list. The img_exchange_default_icon placeholder appears in place of each icon until it
 * loads.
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

import com.bumptech.glide.request.RequestOptions;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.ExchangeRecordData;

import app.util.DateUtils;

import com.bellevio.weather.ImageLoader;

import java.util.List;

/**
 * Shows exchange records.
 */
public class ExchangeRecordItemAdapter extends RecyclerView.Adapter<ExchangeRecordItemAdapter.ViewHolder> {

    /**
     * Held by reference as passed to setRecords. A null value gives zero rows.
     */
    private List<ExchangeRecordData> records;
    private Context context;

    public ExchangeRecordItemAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<ExchangeRecordData> records) {
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exchange_record, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final ExchangeRecordData recordData = records.get(position);

        // A new RequestOptions is built for each bind, with the default exchange icon as its
        // placeholder.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.img_exchange_default_icon);

        // The options are applied as the request manager's defaults before the URL is loaded into
        // the row's icon.
        ImageLoader.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(recordData.getDisplayUrl())
                .into(holder.icon);

        // DateUtils.formatDateTime turns the record's creation time into display text.
        holder.time.setText(DateUtils.formatDateTime(recordData.getTimeCreate()));
        holder.functionName.setText(recordData.getFunctionName());
        // getNeedEnergy fills the energy_format string resource, so that resource decides the
        // wording around the number.
        holder.energy.setText(context.getResources().getString(R.string.energy_format, recordData.getNeedEnergy()));

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no listener is ever bound, so a click does nothing
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView time;
        ImageView icon;
        TextView functionName;
        TextView energy;
        ImageView badge;

        /**
         * The root view is stored so onBindViewHolder can put the click handler on the whole row.
         */
        public ViewHolder(View root) {
            super(root);
            this.root = root;
            time = root.findViewById(R.id.txt_time);
            icon = root.findViewById(R.id.img_exchange_icon);
            functionName = root.findViewById(R.id.txt_name);
            energy = root.findViewById(R.id.txt_energy_used);
            badge = root.findViewById(R.id.img_exchange_badge);
        }
    }


    public interface RecordClickListener {
    }
}
