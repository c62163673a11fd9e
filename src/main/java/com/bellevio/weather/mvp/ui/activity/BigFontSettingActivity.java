/*
 * Lets the user pick a regular or large tab layout. onCreate binds the views and highlights the
 * saved choice, each option click writes the choice to WeatherTabPrefs and repaints the highlight,
 * and the check button relaunches the app.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bellevio.weather.R;
import com.blankj.utilcode.util.AppUtils;

import app.account.WeatherTabPrefs;

public class BigFontSettingActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout regularButton;
    private FrameLayout largeButton;
    private TextView regularText;
    private TextView largeText;
    private TextView checkButton;
    private int gridLayoutType;

    private void onBackButtonClick(View backButton) {
        finish();
    }

    private Toolbar toolbar;

    /**
     * Reads the stored type instead of local state, so the highlight always matches
     * WeatherTabPrefs; when tab type one is set the large option gets the selection background and
     * blue text, otherwise the regular option does, and the other option gets no background and
     * dark text.
     */
    private void updateLayoutSelection() {
        if (WeatherTabPrefs.isTabTypeOne()) {
            largeButton.setBackgroundResource(R.drawable.bg_theme_select);
            regularButton.setBackground(null);
            largeText.setTextColor(Color.parseColor("#1487FF"));
            regularText.setTextColor(Color.parseColor("#222222"));
        } else {
            regularButton.setBackgroundResource(R.drawable.bg_theme_select);
            largeButton.setBackground(null);
            regularText.setTextColor(Color.parseColor("#1487FF"));
            largeText.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View clickedView) {
        int clickedId = clickedView.getId();
        // The regular option stores 0, the large option stores 1, and the check button only calls
        // AppUtils.relaunchApp().
        if (clickedId != R.id.fl_small) {
            if (clickedId != R.id.fl_big) {
                if (clickedId == R.id.btn) {
                    AppUtils.relaunchApp();
                }
            } else {
                WeatherTabPrefs.setTabType(1);
                updateLayoutSelection();
            }
        } else {
            WeatherTabPrefs.setTabType(0);
            updateLayoutSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_font_setting);

        toolbar = findViewById(R.id.city_management_tool_bar);
        toolbar.setNavigationOnClickListener(this::onBackButtonClick);

        regularButton = findViewById(R.id.fl_small);
        largeButton = findViewById(R.id.fl_big);
        regularText = findViewById(R.id.tv_small);
        largeText = findViewById(R.id.tv_big);
        checkButton = findViewById(R.id.btn);

        // Runs before the listeners are attached, so the screen opens showing the saved choice.
        updateLayoutSelection();

        largeButton.setOnClickListener(this);
        regularButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        gridLayoutType = WeatherTabPrefs.getTabType();
    }
}
