/*
 * Builds a horizontal overlay bar with a back icon, a title that takes the spare width, and a
 * right-hand group holding a battery icon and a time label. setBatteryLevel swaps the battery
 * drawable by percentage band. setListMode and setPortrait decide which of the back icon, title
 * and battery are visible. setPortrait reads the listMode field that setListMode writes, so the
 * mode should be set before orientation is applied; setListMode alone leaves the back icon hidden
 * in both modes.
 */
package com.raltarel.video.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.player.R;

/**
 * 1. 电量 2. 标题
 */
public class VideoControlTopView extends LinearLayout {

    private ImageView backBtn;
    private ImageView batteryView;
    private TextView  titleView;
    private TextView  timeView;

    /**
     * Starts true, so setPortrait acts as in list mode until setListMode(false) is called.
     */
    private boolean   listMode = true;

    public VideoControlTopView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context contxt) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, BLDensity.dp2px(12), 0, 0);

        backBtn = new ImageView(contxt);
        int p = BLDensity.dp2px(3);
        backBtn.setPadding(p, p, p, p);
        backBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backBtn.setImageResource(R.drawable.araapp_video_click_back_selector);
        p = BLDensity.dp2px(26);
        LinearLayout.LayoutParams backBtnLP = BLLayout.createLinearLayoutParams(p, p);
        addView(backBtn, backBtnLP);

        titleView = new TextView(contxt);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setMaxLines(2);
        titleView.setTextColor(0xffffffff);
        p = BLDensity.dp2px(12);
        LinearLayout.LayoutParams titleLP = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        BLLayout.setLayoutMargin(titleLP, p, 0, p, 0);
        // Weight 1 gives the title all width left after the back icon and phone-state group,
        // pushing that group to the right edge. Long titles wrap to two lines, then end in an
        // ellipsis.
        titleLP.weight = 1.0f;
        addView(titleView, titleLP);

        LinearLayout.LayoutParams phoneStateLP = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p = BLDensity.dp2px(14);
        LinearLayout phoneStateLayout = new LinearLayout(contxt);
        phoneStateLayout.setOrientation(HORIZONTAL);
        phoneStateLayout.setGravity(Gravity.CENTER_VERTICAL);
        BLLayout.setLayoutMargin(phoneStateLP, p, 0, p, 0);
        addView(phoneStateLayout, phoneStateLP);

        batteryView = new ImageView(contxt);
        p = BLDensity.dp2px(21);
        int h = BLDensity.dp2px(10);
        // Shows the lowest-band drawable until setBatteryLevel is first called.
        batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_10);
        LinearLayout.LayoutParams batteryLayoutParams = BLLayout.createLinearLayoutParams(p, h);
        phoneStateLayout.addView(batteryView, batteryLayoutParams);

        timeView = new TextView(contxt);
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setMaxLines(1);
        timeView.setTextColor(0xffffffff);
        LinearLayout.LayoutParams timeLP = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneStateLayout.addView(timeView, timeLP);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Maps a percentage to one of six drawables by bands: below 15, 15–39, 40–59, 60–79, 80–94 and
     * 95–100. For example, 45 falls in 40–59 and gets level_50. Negative values take the lowest
     * band, while values above 100 match no branch and leave the current drawable.
     */
    public void setBatteryLevel(int level) {
        if (level < 15) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_10);
        } else if (level >= 15 && level < 40) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_30);
        } else if (level >= 40 && level < 60) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_50);
        } else if (level >= 60 && level < 80) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_70);
        } else if (level >= 80 && level < 95) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_90);
        } else if (level >= 95 && level <= 100) {
            batteryView.setBackgroundResource(R.drawable.araapp_video_battery_level_100);
        }
    }

    public void setListMode(boolean mode) {
        this.listMode = mode;
        // GONE in list mode frees the back icon's space for the title; INVISIBLE otherwise keeps
        // that space reserved.
        this.backBtn.setVisibility(listMode ? View.GONE : View.INVISIBLE);
        this.titleView.setVisibility(listMode ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPortrait(boolean portrait) {

        // In list mode the title always shows and the back icon appears only in landscape.
        // Otherwise both are INVISIBLE in portrait, so the bar keeps its layout, and both show in
        // landscape.
        if (listMode) {
            this.backBtn.setVisibility(portrait ? View.GONE : View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.backBtn.setVisibility(portrait ? View.INVISIBLE : View.VISIBLE);
            this.titleView.setVisibility(portrait ? View.INVISIBLE : View.VISIBLE);
        }

        // The battery icon is removed in portrait in either mode.
        this.batteryView.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    public void setText(CharSequence title) {
        this.titleView.setText(title);
    }
}
