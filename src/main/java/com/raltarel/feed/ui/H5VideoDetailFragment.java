/*
 * Shows an H5 video item in a detail view wrapped in an action-bar overlay and a swipe-back
 * layout. A session id defaults to this instance's hash code and can be replaced by the "sid"
 * argument; the item is then loaded from position 0 with that id. Pause and resume reach the view
 * on hidden changes and, while this is the activity's last fragment, on lifecycle calls. An exit
 * report is sent before the view is destroyed.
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
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.H5VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.H5VideoDetailView;

public class H5VideoDetailFragment extends Fragment {
    private H5VideoDetailView detailView;
    private H5VideoItem item;
    private String sid;

    public H5VideoDetailFragment() {
        sid = hashCode() + "";
    }

    private boolean isTopFragment() {
        IFragmentInterface fi = getFragmentInterface();
        if (fi != null) {
            // False when the activity does not implement IFragmentInterface, so the
            // lifecycle-driven pause and resume are then skipped.
            return fi.lastFragment() == this;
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

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The getString default keeps the hash-code sid when the key is absent.
            sid = bundle.getString("sid", sid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new H5VideoDetailView(inflater.getContext());

        View view = attachActionBarViewOverlay(detailView);
        return attachSwipeBackLayout(view);
    }

    @Override
    public void onDestroy() {
        long duration = getDuration();
        int percent = detailView.getPercent();
        // Reported before detailView.onDestroy, so getPercent is read before the view is torn
        // down.
        ReportManager.getSingleton().reportItemExit(item, duration, percent, 3000);
        FeedApp.callHostApp("reportItemExit", item, duration, percent, 3000);

        detailView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For 88880001 the view's onBackPressed result is returned directly, so super is not asked
        // for this id.
        if (id == 88880001) {
            // 返回
            return detailView.onBackPressed();
        } else if (id == 1001) {
            // this.item is the video field; the MenuItem parameter shadows it.
            ShareDialog.showShareDialog(getContext(), this.item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean topFragment = isTopFragment();
        BLLog.d("isTopFragment:" + topFragment);
        // Runs only when this is the activity's last fragment; otherwise this call leaves the view
        // alone.
        if (topFragment) {
            detailView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean topFragment = isTopFragment();
        BLLog.d("isTopFragment:" + topFragment);
        if (topFragment) {
            detailView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("item")) {
            item = new H5VideoItem(bundle.getString("item"));
            // 0L is the start position here, whereas VideoDetailFragment reads a "pos" argument.
            detailView.load(item, 0L, sid);
        }
    }


}
