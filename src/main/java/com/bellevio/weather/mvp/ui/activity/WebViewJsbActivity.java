/*
 * Shows a screen whose toolbar has back and close buttons, and both of them simply finish the
 * activity. onCreate inflates the layout, reads the "intent_uri" extra, then looks up the views
 * and binds the click listener, while onResume applies white, dark-font system bars with
 * ImmersionBar.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.R;

public class WebViewJsbActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout container;
    private ImageView closeButton;

    private String intentUri;
    private int mode = 6;
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation has to come before initViews, because the view lookups there return null until
        // the layout exists.
        setContentView(R.layout.activity_web_jsb);
        intentUri = getIntent().getStringExtra("intent_uri");
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once, so the bar colors are applied again each
        // time the screen returns.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        container = (RelativeLayout) findViewById(R.id.rl_share_tip_container);

        initState();
        bindClickListeners();
    }

    private void initState() {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and close behave the same here, and neither checks any page history.
            int i = v.getId();
            if (i == R.id.iv_back) {
                finish();
            } else if (i == R.id.iv_close) {
                finish();
            }
        }
    };

    void bindClickListeners() {
        // This relies on initViews having looked up both buttons first, otherwise these calls
        // throw.
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }
}
