package com.bellevio.weather.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;

import app.account.WeatherTabPrefs;

/**
 * Screen for picking between two tab layouts. The choice is stored through WeatherTabPrefs and
 * shown by highlighting the selected button.
 */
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

    private void updateLayoutSelection() {
        // The highlight is read back from the stored preference rather than the click, so the
        // screen shows what was saved. Tab type 1 highlights the large option, and anything else
        // highlights the regular one.
        if (WeatherTabPrefs.isTabTypeOne()) {
            largeButton.setBackgroundResource(2131231269);
            regularButton.setBackground(null);
            largeText.setTextColor(Color.parseColor("#1487FF"));
            regularText.setTextColor(Color.parseColor("#222222"));
        } else {
            regularButton.setBackgroundResource(2131231269);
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
        if (clickedId != 2131296621) {
            if (clickedId != 2131296608) {
                if (clickedId == 2131296381) {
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
        setContentView(2131492899);

        toolbar = findViewById(2131296449);
        toolbar.setNavigationOnClickListener(this::onBackButtonClick);

        regularButton = findViewById(2131296621);
        largeButton = findViewById(2131296608);
        regularText = findViewById(2131298527);
        largeText = findViewById(2131298323);
        checkButton = findViewById(2131296381);

        // The highlight is set before listeners are attached, so it reflects the stored type as
        // soon as the screen opens.
        updateLayoutSelection();

        largeButton.setOnClickListener(this);
        regularButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // gridLayoutType is read once at creation and is not updated by later clicks.
        gridLayoutType = WeatherTabPrefs.getTabType();
    }
}
