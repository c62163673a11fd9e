/*
 * Shows a news item's URL in a WebDetailView that is wrapped in an action bar and a swipe-back
 * layout. The item comes as a string under the "item" argument and is parsed in onViewCreated,
 * after onCreateView has created the web view that it loads into. The view is paused and resumed
 * in two ways: by hide and show events, and by lifecycle pause and resume. Lifecycle pause and
 * resume act only when this fragment is the activity's last fragment. On destroy, the time spent
 * is reported together with the item.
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
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.WebDetailView;

public class AdDetailFragment extends Fragment {

    private WebDetailView webView;

    private NewsItem newsItem;

    /**
     * Returns true only when the host activity implements IFragmentInterface and reports this
     * instance as its last fragment. Any other host gives false.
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
        webView = new WebDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarView(webView));
    }

    @Override
    public void onDestroy() {
        // If no "item" argument was given, newsItem is still null at this point and is passed to
        // the report as is.
        long dur = getDuration();
        ReportManager.getSingleton().reportItemExit(newsItem, dur, 0,
                3000);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The web view is released together with the fragment's view, because onCreateView builds
        // a new one whenever the view is recreated.
        webView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);

        if (hidden) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // For item 88880001 the result is whatever the web view's onBackPressed returns. Item 1001
        // is the share entry added in onViewCreated.
        if (itemId == 88880001) {
            return webView.onBackPressed();
        } else if (itemId == 1001) {
            ShareDialog.showShareDialog(getContext(), newsItem);
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        // A fragment that is not on top leaves its web view alone here; hidden fragments are
        // paused and resumed through onHiddenChanged.
        if (isTop) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without an "item" argument nothing is loaded and newsItem stays null for the share
        // dialog and the exit report.
        if (bundle != null && bundle.containsKey("item")) {
            newsItem = new NewsItem(bundle.getString("item"));
            webView.load(newsItem.getURL());
        }

        // The menu entry id 1001 is the one onOptionsItemSelected maps to the share dialog.
        if (FeedConfig.isShareEnable()) {
            MenuBuilder menu = new MenuBuilder(mContext);
            menu.add(1001, R.drawable.araapp_feed_more_button);
            getActionTopBarView().setMenu(menu);
        }
    }

}
