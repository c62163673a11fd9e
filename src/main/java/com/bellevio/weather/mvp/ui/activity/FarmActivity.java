/*
 * Full-screen host for FarmFragment, which is placed into farm_container. start adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because a non-activity context can
 * only start an activity in a new task. startForResult passes a "from" extra and a request code,
 * so the caller gets onActivityResult when the farm screen closes.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.fragment.FarmFragment;

/**
 * The farm screen: hosts FarmFragment on its own, for the farm tab and for screens that return to
 * the farm (the store).
 */
public class FarmActivity extends BaseActivity implements AndroidFragmentApplication.Callbacks {

    public static void start(Context context) {
        Intent intent = new Intent(context, FarmActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String from, int requestCode) {
        Intent intent = new Intent(activity, FarmActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm);
        // replace puts in a new FarmFragment each time onCreate runs, including when the activity
        // is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.farm_container, FarmFragment.newInstance())
                .commit();
    }
}
