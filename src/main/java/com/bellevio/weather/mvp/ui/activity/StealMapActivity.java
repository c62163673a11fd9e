/*
 * Shows a StealMapFragment full screen, hosted in map_container, and closes when the toolbar's
 * navigation button is tapped. start passes the caller's label under "from"; a caller that also
 * puts "forResult" true in the intent gets RESULT_OK back when the screen finishes. Implementing
 * AndroidFragmentApplication.Callbacks lets the libGDX fragment attach to this activity.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.mvp.ui.fragment.StealMapFragment;

public class StealMapActivity extends BaseActivity implements AndroidFragmentApplication.Callbacks {

    private Toolbar toolbar;
    private StealMapFragment mapFragment;

    /**
     * Copied from the "from" extra in onCreate; null if the launcher did not supply it.
     */
    private String source;
    /**
     * Read from the "forResult" extra, which start never sets; only launchers that add it
     * themselves get a result.
     */
    private boolean resultRequested = false;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added; any launch
     * exception is swallowed and nothing opens.
     */
    public static void start(Context context, String source) {
        try {
            Intent intent = new Intent(context, StealMapActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("from", source);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Result is set before super.finish so it is delivered to the caller; otherwise the caller
        // gets the default result.
        if (resultRequested) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_steal_map);
        mapFragment = StealMapFragment.newInstance();

        toolbar = findViewById(R.id.toolbar);

        Intent intent = getIntent();
        this.source = intent.getStringExtra("from");
        this.resultRequested = intent.getBooleanExtra("forResult", false);

        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace keeps a single map fragment in the container even if onCreate runs again after
        // recreation.
        transaction.replace(R.id.map_container, mapFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the white bars and dark status icons return after another
        // screen changes them.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }
}
