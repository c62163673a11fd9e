package com.bellevio.weather.mvp.ui.activity;

/**
 * The hidden screen that ten quick taps on the add-city screen open. Minimal: nothing in the
 * tree tells what it shows.
 */
public class SecretActivity extends BaseActivity {
}
