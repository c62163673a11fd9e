/*
 * Shows a video item in a detail view with an action-bar overlay and a swipe-back layout, and can
 * take over a VideoViewEx passed through BLShareObject. setExtra detaches that video view from its
 * parent and remembers the parent; onCreateView hands it to VideoDetailView, and onDestroyView
 * puts it back. Back presses follow FeedConfig: single-page mode closes the activity or pops to
 * the first fragment's tag, and layered mode may finish DetailActivity once the layer limit is
 * hit. Under DetailActivity each created view adds a layer, and destroy sends an exit report.
 */
package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.VideoDetailView;
import com.raltarel.feed.ui.widget.VideoViewEx;

public class VideoDetailFragment extends Fragment {
    private VideoItem item;
    private VideoDetailView detailView;
    private VideoViewEx videoView;
    private ViewGroup videoParent;
    private String sid;

    public VideoDetailFragment() {
        // This default session id is replaced in onCreate when a "sid" argument is given.
        sid = hashCode() + "";
    }
    private void readExtra() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("extra")) {
            setExtra(BLShareObject.take(bundle.getString("extra")));
        }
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            sid = bundle.getString("sid", sid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the VideoDetailView is built, because the constructor receives
        // videoView, which setExtra fills.
        readExtra();
        detailView = new VideoDetailView(inflater.getContext(), videoView);

        View view = attachActionBarViewOverlay(detailView);
        return attachSwipeBackLayout(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        long duration = getDuration();
        int percent = detailView.getPercent();
        ReportManager.getSingleton().reportItemExit(item, getDuration(), detailView.getPercent(), 3000);
        FeedApp.callHostApp("reportItemExit", item,duration,percent,3000);
    }


    @Override
    public void onDestroyView() {
        // 将 videoview 放回原来的父容器
        if (videoView != null) {
            // The flag is off only while removeView runs and is set back to true afterwards, the
            // same pattern setExtra uses.
            if (videoView.getParent() != null) {
                videoView.setStopWhenDetached(false);
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                videoView.setStopWhenDetached(true);
                if (videoParent != null) {
                    // Index 0 makes the view the parent's first child again; with no remembered
                    // parent it stays detached.
                    videoParent.addView(videoView, 0);
                    videoView.onEvent(200, 0, null, null);
                }
            }
            if (videoView.getControlView() != null) {
                // The control view goes back to list mode even when the video view had no parent.
                videoView.getControlView().setListMode(true);
            }
        }
        detailView.onDestroy();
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
        // The MenuItem parameter shadows the item field, so the video item is reached as this.item
        // below.
        int id = item.getItemId();

        if (id == 88880001 || id == 88880002) {
            // 返回
            if (FeedConfig.isSingleVideoPage()) {
                // In both modes the view handles the back press first, and a true result ends
                // handling.
                if (detailView.onBackPressed()){
                    return true;
                }
                Fragment fragment = firstFragment();
                if (fragment != null) {
                    // When the first fragment is itself a video detail the whole activity closes;
                    // otherwise, with flag 0, popBackStackImmediate pops the entries above the one
                    // named by the tag and keeps that one.
                    if (fragment instanceof VideoDetailFragment) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            // 单页模式直接关闭容器
                            activity.finish();
                            return true;
                        }
                    } else {
                        String tag = fragment.getCustomTag();
                        if (tag != null) {
                            boolean ret = getFragmentManager()
                                    .popBackStackImmediate(tag, 0);
                            BLLog.d("popBackStackImmediate:"+ret);
                            if (ret) {
                                // If there is no first fragment or tag, or the pop fails, handling
                                // falls through to super.
                                return true;
                            }
                        }
                    }
                }
            } else {
                if (detailView.onBackPressed()){
                    return true;
                }
                Activity activity = getActivity();
                int maxLayer = FeedConfig.getVideoPageMaxLayer();
                // A maxLayer of 0 or less turns this check off, as does a null item or a host that
                // is not DetailActivity.
                if (maxLayer > 0 && this.item != null && activity instanceof DetailActivity) {
                    int layer = ((DetailActivity) activity).getMaxLayer();
                    BLLog.i("current layer:" + this.item.getLayer() + " max:" + layer);
                    // With maxLayer 3 and activity layer 4, an item at layer 2 gives 5 > 3 and 2 +
                    // 3 == 5, so the activity finishes; an item at layer 1 gives 4 != 5 and falls
                    // through to super.
                    if (layer + 1 > maxLayer && this.item.getLayer() + maxLayer == layer + 1) {
                        BLLog.d("need finish");
                        activity.finish();
                        return true;
                    }
                }
            }
        } else if (id == 1001) {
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
        // Only the activity's last fragment pauses its view here, and isTopFragment is false when
        // the activity is not an IFragmentInterface.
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
            item = new VideoItem(bundle.getString("item"));
            long pos = bundle.getLong("pos", 0);
            detailView.load(item, pos, sid);
        }

        if (FeedConfig.isShareEnable()){
            MenuBuilder menuBuilder = new MenuBuilder(mContext);
            menuBuilder.add(1001, R.drawable.araapp_feed_more_button_white);
            getActionTopBarView().setMenu(menuBuilder);
        }

        // Each created view calls addLayer on DetailActivity; the back handling reads getMaxLayer
        // from the same activity.
        if (getActivity() instanceof DetailActivity){
            ((DetailActivity)getActivity()).addLayer();
        }
    }

    public void setExtra(Object extra){
        if (extra instanceof VideoViewEx){
            videoView = (VideoViewEx) extra;
            // The parent is remembered before removal so onDestroyView can put the view back; an
            // extra that is not a VideoViewEx is ignored.
            videoParent = (ViewGroup) videoView.getParent();
            if (videoParent != null) {
                videoView.setStopWhenDetached(false);
                videoParent.removeView(videoView);
                videoView.setStopWhenDetached(true);
            }
        }
    }
}
