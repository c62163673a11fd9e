package com.raltarel.feed.ui;

import android.content.Intent;
import android.os.Bundle;

import com.raltarel.core.ui.FragmentActivity;

/**
 * Hosts the detail fragment named by the intent's "fragment" extra, with the extras as its
 * arguments. Each detail page created in it adds a layer; the pages limit how deep they go by it.
 */
public class DetailActivity extends FragmentActivity {
    private int maxLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionTopBar();
        addDetailFragment(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent stacks another animated detail page in this same activity.
        addDetailFragment(intent, true);
    }

    private void addDetailFragment(Intent intent, boolean anim) {
        Bundle args = intent != null ? intent.getExtras() : null;
        String name = args != null ? args.getString("fragment") : null;
        if (name == null) {
            // With no fragment name there is nothing to show, so the activity closes.
            finish();
            return;
        }
        addFragment(name, args, anim);
    }

    public void addLayer() {
        // Only ever counts up; nothing here lowers it when a page goes away.
        maxLayer++;
    }

    public int getMaxLayer() {
        return maxLayer;
    }
}
