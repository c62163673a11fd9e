/*
 * Launch activity that hides the top bar, shows a FeedListFragment with scene "icon", and reports
 * its create, pause, resume and destroy to ReportManager, tagged with the launch source.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;

import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.report.ReportManager;

public class MainActivity extends FragmentActivity {
    private String utmSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionTopBar();
        // Ending here leaves utmSource null, and that null is what makes the later pause, resume
        // and destroy reports skip.
        if (getIntent() == null) {
            BLUtils.show(this, "Intent Invalid");
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("scene", "icon");
        // The arguments carry scene "icon" to the list fragment.
        addFragment(FeedListFragment.class.getName(), bundle, false);

        // The source comes from the launching intent; "default" is reported when it carries none.
        Bundle extras = getIntent().getExtras();
        utmSource = extras != null ? extras.getString("utm_source", "default") : "default";
        ReportManager.getSingleton().reportActivityCreate(this, utmSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (utmSource != null) {
            // Destroy reports getDuration, while pause reports getSnapDuration.
            ReportManager.getSingleton().reportActivityDestory(this, utmSource, getDuration());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (utmSource != null) {
            ReportManager.getSingleton().reportActivityPause(this, utmSource, getSnapDuration());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (utmSource != null) {
            // Resume reports only the source, with no duration.
            ReportManager.getSingleton().reportActivityResume(this, utmSource);
        }
    }
}
