/*
 * Shows one news article in an ArticleDetailView, loaded natively or by URL depending on the item,
 * and reports both page creation and exit. The session id sid ties together the create report in
 * onCreate, the view's load and the exit report in onDestroy. Back and home items either finish
 * the activity or pop the back stack to limit how many article pages pile up. That limit uses
 * layer counts from DetailActivity. Taps on item 88880004 toggle the developer option.
 */
package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.ArticleDetailView;

public class ArticleDetailFragment extends Fragment {

    protected ArticleDetailView mView;
    protected NewsItem mItem;

    /**
     * Defaults to this instance's hash code as decimal text. onCreate replaces it with the "sid"
     * argument when that key holds a non-null string.
     */
    private String sid = "" + hashCode();

    /**
     * Counts taps on item 88880004 for the life of this instance. It is only ever incremented.
     */
    private int clickCount;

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

        Bundle args = getArguments();
        if (args != null) {
            sid = args.getString("sid", sid);
        }
        // The same sid is later passed to the view's load and to the exit report.
        ReportManager.getSingleton().reportPageCreate(getClass().getName(), sid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = new ArticleDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarView(mView));
    }

    @Override
    public void onDestroy() {
        long dur = getDuration();
        // The percent is read before mView.onDestroy below, while the view is still intact.
        int percent = mView.getPercent();
        ReportManager.getSingleton().reportItemExit(sid, mItem, dur, percent,
                3000);
        // The host app gets the same exit data as ReportManager, but without the sid.
        FeedApp.callHostApp("reportItemExit", mItem, dur, percent,
                3000);
        // This fragment releases its view in onDestroy, after the exit report has read from it,
        // not in onDestroyView.
        mView.onDestroy();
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
            mView.onPause();
        } else {
            mView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        BLLog.i("onOptionsItemSelected id:" + itemId);

        // Items 88880001 and 88880002 take one path. The view's onBackPressed is tried first, and
        // a true result ends handling.
        if (itemId == 88880001 || itemId == 88880002) {
            if (FeedConfig.isSingleArticlePage()) {
                if (mView.onBackPressed()) {
                    return true;
                }

                // If the first fragment is itself an ArticleDetailFragment, the whole activity is
                // finished. Otherwise the back stack is popped down to that fragment's custom tag;
                // flag 0 keeps the tagged entry. If neither step succeeds, handling falls through
                // to super.
                Fragment firstFragment = firstFragment();
                if (firstFragment != null) {
                    if (firstFragment instanceof ArticleDetailFragment) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                            return true;
                        }
                    } else {
                        String tag = firstFragment.getCustomTag();
                        if (tag != null) {
                            boolean success = getFragmentManager().popBackStackImmediate(tag, 0);
                            BLLog.d("popBackStackImmediate:" + success);
                            if (success) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                if (mView.onBackPressed()) {
                    return true;
                }

                Activity activity = getActivity();
                int max = FeedConfig.getArticlePageMaxLayer();
                // A max of 0 or less turns this check off, as does a missing item or a host that
                // is not a DetailActivity.
                if (max > 0 && mItem != null && activity instanceof DetailActivity) {
                    int layer = ((DetailActivity) activity).getMaxLayer();
                    BLLog.i("current layer:" + mItem.getLayer() + " max:" + layer);
                    int layerCount = layer + 1; //有多少层
                    // Example: with max 3 and getMaxLayer 4, layerCount is 5, which exceeds 3. An
                    // item at layer 2 gives 2 + 3 = 5 and finishes the activity. An item at layer
                    // 1 gives 4, so it falls through to super.
                    if (layerCount > max) {
                        if (mItem.getLayer() + max == layerCount) {
                            BLLog.d("need finish");
                            activity.finish();
                            return true;
                        }
                    }
                }
            }
        } else if (itemId == 1001) {
            ShareDialog.showShareDialog(getContext(), mItem);
            return true;
        } else if (itemId == 88880004) {
            // Taps 5, 6 and 7 each flip the developer option and show a message with 8 -
            // clickCount, that is 3, 2 and 1. Taps 1 to 4 and tap 8 onward change nothing. Every
            // tap is consumed with true.
            clickCount++;
            if (clickCount > 4 && clickCount < 8) {
                if (FeedConfig.isDeveloperOptionEnabled()) {
                    BLUtils.show(mContext, getResources().getString(R.string.appara_dev_options_close, 8 - clickCount));
                    FeedConfig.enableDeveloperOption(false);
                } else {
                    BLUtils.show(mContext, getResources().getString(R.string.appara_dev_options_open, 8 - clickCount));
                    FeedConfig.enableDeveloperOption(true);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            mView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            mView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("item")) {
            mItem = new NewsItem(bundle.getString("item"));
            // Native items use load and others use loadURL. Both get the sid and the "place"
            // argument, which defaults to 1000.
            if (mItem.isNative()) {
                mView.load(sid, mItem, bundle.getInt("place", 1000));
            } else {
                mView.loadURL(sid, mItem, bundle.getInt("place", 1000));
            }
        }

        if (FeedConfig.isShareEnable()) {
            MenuBuilder menu = new MenuBuilder(mContext);
            menu.add(1001, R.drawable.araapp_feed_more_button);
            getActionTopBarView().setMenu(menu);
        }

        // Each view creation in a DetailActivity host calls addLayer once.
        if (getActivity() instanceof DetailActivity) {
            DetailActivity activity = (DetailActivity) getActivity();
            activity.addLayer();
        }
    }

    /**
     * Appends the item's own string form to the fragment's default text.
     */
    public String toString() {
        return super.toString() + " " + mItem;
    }
}
