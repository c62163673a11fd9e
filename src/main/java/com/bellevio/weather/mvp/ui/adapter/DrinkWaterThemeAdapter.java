/*
 * Lists drink-water themes, each with a picture and a name, and puts a check mark on the theme
 * whose name equals the selected name. The selection is a plain name string set with
 * setSelectedTheme and compared with each theme's name at bind time, so the caller must notify the
 * adapter after changing it. Clicks report the row position to the listener.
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
import com.bellevio.weather.db.model.DrinkWaterTheme;

import com.bellevio.weather.ImageLoader;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.List;

public class DrinkWaterThemeAdapter extends RecyclerView.Adapter<DrinkWaterThemeAdapter.ViewHolder> {

    /**
     * Log tag built from the class name, used by the debug log of each bound theme name.
     */
    private static final String TAG = DrinkWaterThemeAdapter.class.getSimpleName();

    private List<DrinkWaterTheme> themes;
    private Context context;
    private String selectedTheme;

    public DrinkWaterThemeAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_water_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final DrinkWaterTheme theme = themes.get(position);

        LogUtils2.logDebug(TAG, theme.getThemeName());

        holder.name.setText(theme.getThemeName());

        // The mark shows only when both names are non-empty and equal, so a null or empty
        // selection hides every mark. The match is case-sensitive: a selection "Ocean" marks the
        // theme "Ocean" but not "ocean".
        if (StringUtils.isNotEmpty(selectedTheme) && StringUtils.isNotEmpty(theme.getThemeName())
                & selectedTheme.equals(theme.getThemeName())){
            holder.checkMark.setVisibility(View.VISIBLE);

        } else{
            holder.checkMark.setVisibility(View.GONE);
        }

        // An empty picture URL skips the load, so the recycled view keeps the picture it showed
        // for its previous row.
        if (StringUtils.isNotEmpty(theme.getPicUrl())) {
            ImageLoader.with(context)
                    .load(theme.getPicUrl())
                    .into(holder.icon);
        }



        // Rows bound while no listener is set get no click handler until they are bound again.
        if (listener != null) {

            holder.itemView.setOnClickListener(view -> {
                onItemClicked(position, view);
            });
        }
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        ImageView checkMark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_drink_theme_icon);
            name = itemView.findViewById(R.id.txt_name);
            checkMark = itemView.findViewById(R.id.img_check_mark);
        }
    }


    /**
     * Stores the reference only; getItemCount reports 0 while it is null.
     */
    public void setThemes(List<DrinkWaterTheme> themes) {
        this.themes = themes;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null or an empty string clears every mark at the next bind. Nothing redraws until
     * the caller notifies the adapter.
     */
    public void setSelectedTheme(String themeName){
        this.selectedTheme = themeName;
    }
}
