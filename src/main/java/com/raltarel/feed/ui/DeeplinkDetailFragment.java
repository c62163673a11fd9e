/*
 * Opens a deeplink item in a DeeplinkDetailView, optionally full screen. In onCreateView the
 * "screen" argument sets screenMode, which decides both full-screen mode and whether an action bar
 * wraps the view. onDestroy undoes the full-screen state. onViewCreated passes the url, sid, scene
 * and parsed item to the view in one load call.
 */
package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.model.DeeplinkItem;
import com.raltarel.feed.ui.componets.DeeplinkDetailView;

public class DeeplinkDetailFragment extends Fragment {

    private DeeplinkDetailView deeplinkDetailView;
    /**
     * 0 means the normal layout. Any value above 0 drops the action bar and triggers the restore
     * in onDestroy, but applyFullscreen sets full screen only for exactly 1.
     */
    private int screenMode = 0;

    /**
     * A null activity is ignored. Mode 1 sets full screen and any other mode clears it, so 0 is
     * what restores the normal state.
     */
    private static void applyFullscreen(Activity activity, int screenMode) {
        if (activity == null)
            return;
        if (screenMode == 1) {
            BLActivity.setFullscreen(activity);
        } else {
            BLActivity.clearFullscreen(activity);
        }
    }

    private boolean isTopFragment() {
        IFragmentInterface fragment = getFragmentInterface();
        if (fragment != null && fragment.lastFragment() == this) {
            return true;
        }

        return false;
    }

    private IFragmentInterface getFragmentInterface() {
        if (getActivity() instanceof IFragmentInterface) {
            return (IFragmentInterface) getActivity();
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        deeplinkDetailView = new DeeplinkDetailView(inflater.getContext());

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("screen")) {
            screenMode = bundle.getInt("screen", 0);
            // Example: screen 2 passes this test, yet applyFullscreen clears full screen because
            // only 1 sets it. The view still gets no action bar.
            if (screenMode > 0) {
                applyFullscreen(getActivity(), screenMode);
            }
        }

        // The action bar wraps the view only when screenMode is exactly 0. A value of -1 therefore
        // gets neither an action bar nor a full-screen call.
        return attachSwipeBackLayout(
                screenMode == 0 ? attachActionBarView(deeplinkDetailView) : deeplinkDetailView);
    }

    @Override
    public void onDestroy() {
        // Full screen is cleared only when this fragment had applied a mode above 0.
        if (screenMode > 0) {
            applyFullscreen(getActivity(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Released with the fragment's view, since onCreateView creates a new one each time.
        deeplinkDetailView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);

        if (hidden) {
            deeplinkDetailView.onPause();
        } else {
            deeplinkDetailView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only item 88880001 is handled here, and it returns the view's own onBackPressed result.
        if (itemId == 88880001) {
            return deeplinkDetailView.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        // Fragments that are not on top are paused and resumed through onHiddenChanged instead.
        if (isTop) {
            deeplinkDetailView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            deeplinkDetailView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        // All four values are read unconditionally and passed to load together. A missing string
        // key yields null.
        String url = bundle.getString("url");
        String sid = bundle.getString("sid");
        String scene = bundle.getString("scene");
        DeeplinkItem deeplinkItem = new DeeplinkItem(bundle.getString("item"));

        deeplinkDetailView.load(url, sid, scene, deeplinkItem);

    }

}
