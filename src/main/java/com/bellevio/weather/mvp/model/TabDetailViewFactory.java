package com.bellevio.weather.mvp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.TabDetail;

/**
 * Builds one small tab item from a TabDetail.
 */
public class TabDetailViewFactory {
    public static View createView(Context context, TabDetail item){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small_item, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvBadge = view.findViewById(R.id.tv_badge);

        // An icon starting with "http" is loaded remotely with Glide. Otherwise it is treated as a
        // drawable name in the com.bellevio.weather package. An unknown name gives resource id 0, and
        // a null icon throws here.
        if(item.getIcon().startsWith("http")) {
            Glide.with(context).load(item.getIcon()).into(ivIcon);
        } else {
            int resId = context.getResources().getIdentifier(item.getIcon(), "drawable", "com.bellevio.weather");
            ivIcon.setImageResource(resId);
        }

        tvName.setText(item.getName());
        // The badge is shown for any non-zero value, but its text is never set here.
        if(item.getBadge() == 0){
            tvBadge.setVisibility(View.GONE);
        } else {
            tvBadge.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
