/*
 * Base activity that sets up PrefsHelper before super.onCreate and releases it in onDestroy, and
 * locks orientation to ignore the sensor. It also records the current date under "app_open_date"
 * on every start and applies a white status bar on resume. finish closes the activity only while
 * MainActivity is in the back stack, and otherwise opens MainActivity instead.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;

import app.util.DateUtils;
import app.weather.text.PrefsHelper;

import app.weather.text.PreferenceUtils;

public class BaseActivity extends AppCompatActivity {

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void finish() {
        // When MainActivity is absent from the stack, this activity is not finished here;
        // MainActivity.start is called with it instead.
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            super.finish();
        } else {
            MainActivity.start(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        PrefsHelper.init(getApplication());
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    @Override
    protected void onDestroy() {
        PrefsHelper.release(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarColor(R.color.white).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The open date is overwritten on every onStart, so it holds the date of the latest start.
        PreferenceUtils.put(this, "app_open_date", DateUtils.getCurrentDateString());
    }

}
