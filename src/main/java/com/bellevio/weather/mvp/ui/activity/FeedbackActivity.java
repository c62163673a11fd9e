package com.bellevio.weather.mvp.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.bellevio.weather.R;

import app.ui.FeedbackBadFragment;
import app.ui.FeedbackGoodFragment;

/**
 * The feedback screen that the "bad feedback" shortcut and the profile page open: it shows the
 * page its extra "feedbackFragment" names. The store variant has no page of its own and shows the
 * good-feedback page.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // This runs only on first create. After re-creation the framework restores the added page,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            // Any other or missing extra value gives the good-feedback page.
            Fragment fragment = "feedbackBadFragment".equals(getIntent().getStringExtra("feedbackFragment"))
                    ? new FeedbackBadFragment() : new FeedbackGoodFragment();
            getFragmentManager().beginTransaction().add(R.id.feedback_fragment, fragment).commit();
        }
    }
}
