package com.bellevio.weather.mvp.ui.activity;

/**
 * The rainfall screen that the rainfall shortcut opens. Minimal here: the detail screens part
 * owns it.
 */
public class RainfallActivity extends BaseActivity {
}
