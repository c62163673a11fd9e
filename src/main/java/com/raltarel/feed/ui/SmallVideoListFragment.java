/*
 * Feed list fixed to bottom tab 6 whose selectChannel builds and selects one channel with ID
 * "50000" and type 2.
 */
package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.raltarel.feed.model.ChannelItem;

public class SmallVideoListFragment extends FeedListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so the tab id is already in place when the parent runs.
        mView.setBottomTabId(6);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void selectChannel() {
        Activity activity = getActivity();
        mView.changeSystemStatusbar(activity);
        ChannelItem channelItem = new ChannelItem();
        channelItem.setTabId(6);
        channelItem.setID("50000");
        channelItem.setType(2);
        mView.selectChannel(channelItem);
    }
}
