package com.bellevio.weather.mvp.ui.activity;

/**
 * The feedback screen that the "bad feedback" shortcut and the profile page open. Minimal here:
 * the settings part owns it.
 */
public class FeedbackActivity extends BaseActivity {
}
