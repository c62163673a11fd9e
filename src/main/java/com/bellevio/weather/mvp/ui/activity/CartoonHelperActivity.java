/*
 * Title-bar activity whose content layout holds a container, and that container receives a new
 * WeatherCartoonFragment in onCreate.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.fragment.WeatherCartoonFragment;

/**
 * The profile's cartoon helper entry: the cartoon style picker.
 */
public class CartoonHelperActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_lazy;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_cartoon_helper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every onCreate, including restores, so a fragment restored in the container
        // is replaced by a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new WeatherCartoonFragment()).commit();
    }
}
