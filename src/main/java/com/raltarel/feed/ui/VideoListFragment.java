/*
 * Feed list that sets bottom tab id 2 on its view before the parent's onViewCreated runs.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.View;

public class VideoListFragment extends FeedListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mView.setBottomTabId(2);
        super.onViewCreated(view, savedInstanceState);
    }
}
