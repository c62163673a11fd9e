/*
 * The FeedView is created in onCreateView, then given the arguments and told to select its channel
 * in onViewCreated. After that it receives resume, pause, hidden and destroy from the fragment.
 * Subclasses can override selectChannel to change what runs once the view is set up.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.ui.componets.FeedView;

/**
 * The feed's list screen: a FeedView with its channel bar and pages, started with the fragment's
 * arguments ("tabId", "cid", "scene") and fed the fragment's lifecycle.
 */
public class FeedListFragment extends Fragment {
    protected FeedView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new FeedView(inflater.getContext());
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must receive the arguments before selectChannel is called on it below.
        mView.onCreate(getArguments());
        selectChannel();
    }

    /**
     * Runs from onViewCreated while the fragment is attached, so getActivity() refers to the
     * hosting activity.
     */
    protected void selectChannel() {
        mView.changeSystemStatusbar(getActivity());
        mView.selectChannel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mView.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        mView.onDestroy();
        super.onDestroy();
    }
}
