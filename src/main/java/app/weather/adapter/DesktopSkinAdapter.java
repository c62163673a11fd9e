/*
 * Lists desktop widget skins, each with a preview, a title and an apply or used button. The
 * current theme is read from the preference "desktopSkinTheme", defaulting to "default", on every
 * bind, and the matching row shows the used state with no listener. Applying a skin needs the
 * preference "weatherAppWidgetExists" to be true. Then the choice is logged, saved, confirmed with
 * a toast and redrawn, and the widget is refreshed for the GPS city. Otherwise a tip dialog offers
 * a help page in WebViewActivity.
 */
package app.weather.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.DesktopSkin;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.view.custom.SettingTipDialogFragment;

import app.account.AppWidgetUpdater;
import util.Analytics;
import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

public class DesktopSkinAdapter extends BaseAdapter {
    private Context context;

    private List<DesktopSkin> skins;

    public DesktopSkinAdapter(Context context) {
        this.context = context;
    }

    public void setSkins(List<DesktopSkin> skins) {
        this.skins = skins;
    }

    @Override
    public int getCount() {
        return skins == null ? 0 : skins.size();
    }

    @Override
    public Object getItem(int position) {
        return skins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SkinViewHolder holder;
        // Inflates a row and caches its views in a SkinViewHolder only when no recycled view is
        // passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_desktop_skin, null);
            holder = new SkinViewHolder();
            holder.preview = (ImageView) convertView.findViewById(R.id.preview);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_text_view);
            holder.actionView = (TextView) convertView.findViewById(R.id.used_text_view);
            convertView.setTag(holder);
        } else {
            holder = (SkinViewHolder) convertView.getTag();
        }

        final DesktopSkin skin = skins.get(position);

        // The theme "default" uses the bundled drawable; every other theme loads its preview URL
        // with Glide.
        if(skin.getTheme().equals( "default") ){
            holder.preview.setImageResource(R.drawable.ic_desktop_skin_default);
        }else {
            Glide.with(context)
                   .load(skin.getPreviewUrl())
                   .into(holder.preview);
        }

        holder.titleView.setText(skin.getTitle());

        String myTheme = PreferenceUtils.getString(context, "desktopSkinTheme", "default");
        // Reading the preference on each bind lets a redraw move the used label without any
        // adapter state.
        if(myTheme.equals(skin.getTheme())){
            holder.actionView.setText("已使用");
            holder.actionView.setBackgroundResource(R.drawable.shape_home_rect_black_solid);
            holder.actionView.setOnClickListener(null);
        } else {
            holder.actionView.setText("应用");
            holder.actionView.setBackgroundResource(R.drawable.shape_home_rect_orange_solid);
            // The lambda captures this row's skin, so a recycled view gets a new listener on each
            // bind.
            holder.actionView.setOnClickListener(view -> {
                if(PreferenceUtils.getBoolean(context, "weatherAppWidgetExists", false)){
                   HashMap<String,String> map = new HashMap<>();
                    map.put("theme", skin.getTheme());
                    Analytics.onEvent("changeDesktopSkin", map);

                    // Saving before notifyDataSetChanged makes the redraw read the new theme, so
                    // this row switches to the used state.
                    PreferenceUtils.putString(context, "desktopSkinTheme", skin.getTheme());
                    Toast.makeText(context, "切换成功，去桌面看看吧", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();

                    // The widget is refreshed for the city flagged as GPS in the database; if
                    // there is none, the theme is still saved but no update is requested here.
                    City city = DatabaseHelper.getInstance().querySingle(City.class, City_Table.isGps.eq(true));
                    if (city != null) {
                        AppWidgetUpdater.update(context, city.getId());
                    }
                }else {
                    final SettingTipDialogFragment tipDialog = new SettingTipDialogFragment();
                    tipDialog.setMessage("您还未添加实况天气桌面小插件，添加之后才能看到效果哦！");
                    tipDialog.setTitle("提示");
                    tipDialog.setConfirmText("获取帮助");
                    tipDialog.setMode("tip");
                    // Confirming dismisses the dialog, then opens the guide page in
                    // WebViewActivity with extras for the URL, a source tag and web type 0.
                    tipDialog.setOnInputConfirmListener(input -> {
                        tipDialog.dismiss();

                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("intent_uri", "https://static.weatherguide.example/web/guide/app_widget_guide.html");
                        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
                        intent.putExtra("intent_web_type", 0);
                        context.startActivity(intent);
                    });
                    tipDialog.showDialog(context);
                }


            });
        }

        return convertView;
    }

    public class SkinViewHolder {
        ImageView preview;
        TextView titleView;
        TextView actionView;
    }
}
