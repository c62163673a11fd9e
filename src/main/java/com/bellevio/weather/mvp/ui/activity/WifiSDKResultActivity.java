/*
 * Finishes itself as soon as it is created, showing nothing and acting on no intent data.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class WifiSDKResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        finish();
    }
}
