/*
 * Shows the page from the "url" argument in a web detail view with a swipe-back layout. The
 * "screen" argument picks a mode: 0 adds the action bar, while any positive value drops it, keeps
 * the screen on and sets full screen only for 1. onDestroy undoes both window changes. Pause and
 * resume reach the web view on hidden changes and, while this is the activity's last fragment, on
 * lifecycle calls; a share menu item sends the page title and URL to the share dialog.
 */
package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.WebDetailView;

public class WebDetailFragment extends Fragment {
    private WebDetailView webView;
    private String url;
    private int screenMode = 0;

    /**
     * Only 1 sets full screen; 0 and every other value clear it, which is how onDestroy restores
     * the window.
     */
    private static void applyScreenMode(Activity activity, int screenMode) {
        if (activity == null) return;
        if (screenMode == 1) {
            BLActivity.setFullscreen(activity);
        } else {
            BLActivity.clearFullscreen(activity);
        }
    }

    private static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        if (activity == null) return;
        BLActivity.setFlags(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn);
    }

    private boolean isTopFragment() {
        IFragmentInterface fi = getFragmentInterface();
        if (fi != null) {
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebDetailView(inflater.getContext());

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("screen")) {
            screenMode = bundle.getInt("screen", 0);
            // Example: screen 2 clears full screen but still keeps the screen on and leaves out
            // the action bar; screen 0 or an absent key changes nothing.
            if (screenMode > 0) {
                applyScreenMode(getActivity(), screenMode);
                setKeepScreenOn(getActivity(), true);
            }
        }
        View view = screenMode == 0 ? attachActionBarView(webView) : webView;
        return attachSwipeBackLayout(view);
    }

    @Override
    public void onDestroy() {
        // Only a positive mode changed the window, so only then are the changes reverted.
        if (screenMode > 0) {
            applyScreenMode(getActivity(), 0);
            setKeepScreenOn(getActivity(), false);
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // The web view is torn down with the fragment's view, while the window flags are reset
        // later in onDestroy.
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
        int id = item.getItemId();

        // The view's onBackPressed result is returned directly, so super is not asked for this id.
        if (id == 88880001) {
            // 返回
            return  webView.onBackPressed();
        } else if (id == 1001) {
            // The shared item is built from the current page title and the url argument, which is
            // null if none was given.
            FeedItem feedItem = new FeedItem();
            feedItem.setTitle(webView.getTitle());
            feedItem.setURL(url);
            ShareDialog.showShareDialog(getContext(), feedItem);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean topFragment = isTopFragment();
        BLLog.d("isTopFragment:" + topFragment);
        // Skipped when this is not the activity's last fragment or the activity is not an
        // IFragmentInterface.
        if (topFragment) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean topFragment = isTopFragment();
        BLLog.d("isTopFragment:" + topFragment);
        if (topFragment) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without a "url" argument nothing is loaded and url stays null.
        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
            webView.load(url);
        }
        if (FeedConfig.isShareEnable()){
            MenuBuilder menuBuilder = new MenuBuilder(mContext);
            menuBuilder.add(1001, R.drawable.araapp_feed_more_button);
            // The bar may be absent, since onCreateView attaches it only when screenMode is 0.
            if (getActionTopBarView()!=null) {
                getActionTopBarView().setMenu(menuBuilder);
            }
        }
    }
}
