/*
 * Shows a single news entry in a web view inside an action-bar and swipe-back frame, loading the
 * URL of the NewsItem built from the "item" string argument. The web view is paused and resumed
 * from two paths: onPause and onResume act only when the host activity reports this fragment as
 * its last one, while onHiddenChanged follows hide and show. When sharing is enabled, a menu entry
 * with id 1001 opens the share dialog for the loaded item.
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
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.WebDetailView;

public class WenDaDetailFragment extends Fragment {


    /**
     * Stays null when the arguments carry no "item" key, and in that case no URL is loaded.
     */
    NewsItem newsItem;
    private WebDetailView webDetailView;


    /**
     * Returns false when the host activity does not implement IFragmentInterface, so the lifecycle
     * callbacks then never pause or resume the web view.
     */
    private boolean isTopFragment() {
        IFragmentInterface fi = getFragmentInterface();
        if (fi != null) {
            return fi.lastFragment() == this;
        }
        return false;
    }


    private com.raltarel.core.ui.IFragmentInterface getFragmentInterface() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webDetailView = new WebDetailView(inflater.getContext());
        // The web view is wrapped first in the action bar view and then in the swipe-back layout;
        // onViewCreated later sets the menu on that action bar.
        return attachSwipeBackLayout(attachActionBarView(webDetailView));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Tears down the web view before the base class releases the view hierarchy.
        webDetailView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);
        if (hidden) {
            webDetailView.onPause();
        } else {
            webDetailView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For this id, the result is whatever the web view's own back handling returns.
        if (id == 88880001) {
            return webDetailView.onBackPressed();
        } else if (id == 1001) {
            ShareDialog.showShareDialog(getContext(), newsItem);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When another fragment is on top, this call leaves the web view untouched; hide and show
        // events reach it through onHiddenChanged instead.
        boolean isTopFragment = isTopFragment();
        BLLog.d("isTopFragment:" + isTopFragment);
        if (isTopFragment)
            webDetailView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTopFragment = isTopFragment();
        BLLog.d("isTopFragment:" + isTopFragment);
        if (isTopFragment)
            webDetailView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("item")) {
                newsItem = new NewsItem(bundle.getString("item"));
                webDetailView.load(newsItem.getURL());
            }
        }

        // The id 1001 added here matches the branch in onOptionsItemSelected that opens the share
        // dialog.
        if (FeedConfig.isShareEnable()) {
            MenuBuilder builder = new MenuBuilder(mContext);
            builder.add(1001, R.drawable.araapp_feed_more_button);
            getActionTopBarView().setMenu(builder);
        }
    }
}
