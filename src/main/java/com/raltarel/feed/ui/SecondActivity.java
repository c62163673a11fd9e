/*
 * Hides the action top bar and shows a FeedListFragment, added by class name with null arguments.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;

import com.raltarel.core.ui.FragmentActivity;

public class SecondActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionTopBar();

        Bundle bundle = new Bundle();
        bundle.putString("scene", "icon");
        addFragment(FeedListFragment.class.getName(), null, false);
    }
}
