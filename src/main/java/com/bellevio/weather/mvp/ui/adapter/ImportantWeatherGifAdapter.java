/*
 * Shows a strip of animated GIFs, one for each URL in the array given to setUrls, each loaded
 * through ImageLoader into the row's CornersGifView.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.CornersGifView;

import com.bellevio.weather.ImageLoader;

public class ImportantWeatherGifAdapter extends RecyclerView.Adapter<ImportantWeatherGifAdapter.ViewHolder> {

    /**
     * Held by reference; a null array yields no rows.
     */
    private String[] urls;
    private Context context;

    public ImportantWeatherGifAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = urls[position];
        // Each bind starts a new GIF load into the same view, replacing what the recycled row
        // showed.
        ImageLoader.with(context).asGif().load(url).into(holder.gifView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_important_weather_gif, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the caller's array without copying it and without notifying, so the caller must
     * notify for the rows to refresh.
     */
    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CornersGifView gifView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gifView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
