/*
 * Shows an ad video item in an AdVideoWebDetailView, using the overlay form of the action bar
 * wrapper inside a swipe-back layout. The item string under the "item" argument is parsed in
 * onViewCreated and given whole to the view's load, not just its URL. Pause and resume reach the
 * view through hide and show events, and through lifecycle calls when this is the last fragment.
 * The exit report runs in onDestroy.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.AdVideoWebDetailView;

public class AdVideoDetailFragment extends Fragment {

    private AdVideoWebDetailView adVideoWebView;

    private AdVideoItem adVideoItem;

    /**
     * Returns true only when the host implements IFragmentInterface and reports this instance as
     * its last fragment.
     */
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
        adVideoWebView = new AdVideoWebDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarViewOverlay(adVideoWebView));
    }

    @Override
    public void onDestroy() {
        // If no item argument was given, adVideoItem is null here and is reported as is.
        long dur = getDuration();
        ReportManager.getSingleton().reportItemExit(adVideoItem, dur, 0,
                3000);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Released with the fragment's view, since onCreateView makes a new one each time.
        adVideoWebView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);

        if (hidden) {
            adVideoWebView.onPause();
        } else {
            adVideoWebView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only item 88880001 is handled here, and it returns the view's own onBackPressed result.
        // This fragment adds no share entry.
        if (itemId == 88880001) {
            return adVideoWebView.onBackPressed();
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
            adVideoWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            adVideoWebView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // With no "item" argument the view loads nothing.
        if (bundle != null && bundle.containsKey("item")) {
            adVideoItem = new AdVideoItem(bundle.getString("item"));
            adVideoWebView.load(adVideoItem);
        }
    }

}
