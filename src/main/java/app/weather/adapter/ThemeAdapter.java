/*
 * Lists themes as cards with a cover, name, size and an action button. The button's state depends
 * on the current theme stored in preferences and on whether the theme's files exist. An item whose
 * theme is "more" shows a separate container instead. Using a theme writes it to preferences,
 * redraws, logs an event and shows a ThemedDialog for one second. Downloading shows a progress
 * bar, calls ThemeManager, and starts a timer loop that raises the bar by 1 every 20 ms up to 95
 * before notifying the listener. The Context must be an Activity, because the delayed callbacks
 * cast it to check isDestroyed.
 */
package app.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.mvp.ui.view.custom.ThemedDialog;

import app.mibetor.ThemeManager;
import util.Analytics;
import app.weather.text.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeAdapter extends BaseAdapter {

    /**
     * Called with the theme name whose download was just started.
     */
    public interface ThemeSelectListener {
        void onThemeSelected(String str);
    }

    private Context context;
    /**
     * Filled by setThemes and indexed directly by getItem and getView.
     */
    private List<ThemeConfig.ThemeItem> items = new ArrayList<>();
    private ThemeSelectListener listener;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Overrides BaseAdapter.getItem with a typed return, so callers get a ThemeItem without a
     * cast.
     */
    public ThemeConfig.ThemeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_theme, null);
            viewHolder = new ThemeViewHolder();
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.theme_cover);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.theme_name);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.theme_size);
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.theme_tag);
            viewHolder.actionText = (TextView) convertView.findViewById(R.id.action_txt);
            viewHolder.selectedBadge = (RelativeLayout) convertView.findViewById(R.id.selected_badge);
            viewHolder.noteText = (TextView) convertView.findViewById(R.id.theme_note);
            viewHolder.usedContainer = (LinearLayout)convertView.findViewById(R.id.used_container);
            viewHolder.moreContainer = (ConstraintLayout)convertView.findViewById(R.id.more_container);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ThemeViewHolder) convertView.getTag();
        }

        ThemeConfig.ThemeItem item = getItem(position);
        if(item != null){
            // The bar is hidden only when the item reports 100; otherwise it keeps its current
            // visibility.
            if(item.getProgress() == 100){
                viewHolder.progressBar.setVisibility(View.GONE);
            }
            final String theme = item.getTheme();
            // TextUtils.equals treats a null theme as not equal to "more", so such an item takes
            // the normal card branch.
            if(TextUtils.equals(theme, "more")){
                viewHolder.usedContainer.setVisibility(View.GONE);
                viewHolder.moreContainer.setVisibility(View.VISIBLE);
            }else{
                viewHolder.usedContainer.setVisibility(View.VISIBLE);
                viewHolder.moreContainer.setVisibility(View.GONE);
                Glide.with(context).load(item.getCoverPic()).into(viewHolder.coverImage);
                viewHolder.nameText.setText(item.getBgName());
                viewHolder.sizeText.setText(item.getSize());
                // Read from the weatherTheme key on every bind, with ThemeConfig's default as
                // fallback. After applyTheme's notifyDataSetChanged, every card re-evaluates which
                // theme is in use.
                String curTheme = PreferenceUtils.getString(context, "weatherTheme", ThemeConfig.getDefaultTheme());
                if (TextUtils.equals(curTheme, theme)) {
                    //使用当前主题
                    viewHolder.actionText.setText("已使用");
                    // The listener is cleared because a recycled row may still hold the use or
                    // download click from another theme.
                    viewHolder.actionText.setOnClickListener(null);
                    viewHolder.actionText.setTextColor(context.getResources().getColor(R.color.brownish_grey));
                    viewHolder.actionText.setBackgroundResource(R.drawable.bg_theme_used);
                }else{
                    // Whether the theme's files exist decides between applying now and downloading
                    // first.
                    if(item.isExists()){
                        //已经下载
                        viewHolder.actionText.setTextColor(context.getResources().getColor(R.color.dark));
                        viewHolder.actionText.setBackgroundResource(R.drawable.bg_theme_use);
                        viewHolder.actionText.setText("使用");
                        viewHolder.actionText.setOnClickListener(v -> {
                            applyTheme(theme, v);
                        });
                    }else{
                        //主题未下载
                        viewHolder.actionText.setText("立即下载");
                        // The lambda captures this bind's holder and theme, so the label and
                        // progress changes go to these views.
                        viewHolder.actionText.setOnClickListener(v -> {
                            downloadTheme(viewHolder, theme, v);
                        });
                    }
                }

                // The badge appears only on the first position, regardless of which theme is in
                // use.
                if(position == 0){
                    viewHolder.selectedBadge.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.selectedBadge.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

    private void applyTheme(String theme, View v) {
        // Preferences are written before notifyDataSetChanged, so the redraw marks this theme as
        // in use. The changed flag is also set to true.
        PreferenceUtils.putString(context, "weatherTheme", theme);
        PreferenceUtils.putBoolean(context, "weatherThemeChanged", true);
        notifyDataSetChanged();
        ThemedDialog themedDialog = new ThemedDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("theme", theme);
        Analytics.onEvent("changeSpineTheme", params);
        // A dim amount of 0 keeps the content behind the dialog undimmed.
        themedDialog.getWindow().setDimAmount(0.00f);
        themedDialog.show();

        // The Handler binds to the looper of the thread that handled the click, so the dismissal
        // runs there after 1000 ms.
        new Handler().postDelayed(() -> {
            dismissDialogSafely(themedDialog);
        }, 1000);
    }

    private void downloadTheme(ThemeViewHolder holder, String theme, View v) {
        // The label and bar are changed on the holder without notifyDataSetChanged, so they last
        // until the row is rebound.
        holder.actionText.setText("下载中");
        holder.progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("theme", theme);
        Analytics.onEvent("changeSpineTheme", params);

        // Files are requested before the progress loop starts and before the listener fires.
        ThemeManager.forTheme(theme).ensureThemeFiles();
        // Starting at 1, each step sets the value and schedules the next, so the bar shows 1
        // through 95. It stops when progress reaches 96, about 96 × 20 ms ≈ 1.9 s later.
        scheduleProgress(1, holder.progressBar);
        if(listener != null){
            listener.onThemeSelected(theme);
        }
    }

    private void scheduleProgress(int progress, ProgressBar progressBar){
        new Handler().postDelayed(() -> {
            updateProgress(progress, progressBar);
        }, 20);
    }

    private void updateProgress(int progress, ProgressBar progressBar){
        // Returning here ends the chain, since no further step is posted after the Activity is
        // destroyed.
        if(((Activity)context).isDestroyed()){
            return;
        }
        if(progress < 96) {
            progressBar.setProgress(progress);
            scheduleProgress(progress + 1, progressBar);
        }
    }

    private void dismissDialogSafely(ThemedDialog dialog){
        // Skips dismiss if the Activity is destroyed during the one-second delay.
        if(((Activity)context).isDestroyed()){
            return;
        }
        dialog.dismiss();
    }

    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    public class ThemeViewHolder{
        ImageView coverImage;
        TextView nameText;
        TextView sizeText;
        TextView noteText;
        TextView tagText;
        TextView actionText;
        RelativeLayout selectedBadge;
        LinearLayout usedContainer;
        ConstraintLayout moreContainer;
        ProgressBar progressBar;
    }

    /**
     * Copies into the internal list in place; the caller triggers the redraw.
     */
    public void setThemes(List<ThemeConfig.ThemeItem> themes) {
        items.clear();
        items.addAll(themes);
    }
}
