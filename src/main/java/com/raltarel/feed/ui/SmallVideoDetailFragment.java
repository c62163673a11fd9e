/*
 * Shows a pageable list of small videos and ads inside a vertical drag-to-exit container. The list
 * comes either as strings in the "items" argument, converted by toFeedItems, or as a ready
 * FeedItem list taken from BLShareObject by the "extra" key in onCreateView. onViewCreated loads
 * the list, sets the page number and selects the starting position. Pause and resume are forwarded
 * to the view on every lifecycle call and hidden change.
 */
package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.componet.VerticalDragLayout;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.ui.componets.SmallVideoDetailView;

import java.util.ArrayList;

public class SmallVideoDetailFragment extends Fragment {
    private ArrayList<FeedItem> items;
    private SmallVideoDetailView detailView;

    /**
     * Each string is first parsed as a plain FeedItem only to read its type, then parsed again as
     * the concrete item; null input returns null and an empty list returns an empty list.
     */
    private static ArrayList<FeedItem> toFeedItems(ArrayList<String> items) {
        if (items == null) {
            return null;
        }
        ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
        for (String item : items) {
            FeedItem feed = new FeedItem(item);
            // 类型 4 为广告视频
            if (feed.getType() == 4){
                feedItems.add(new AdVideoItem(item));
            }else {
                feedItems.add(new SmallVideoItem(item));
            }
        }
        return feedItems;
    }

    private void readExtra() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("extra")) {
            // readExtra runs in onCreateView, before onViewCreated reads the items field.
            Object extra  =BLShareObject.take(bundle.getString("extra"));
            setExtra(extra);
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readExtra();
        detailView = new SmallVideoDetailView(mContext);
        VerticalDragLayout dragLayout = new VerticalDragLayout(mContext);
        ViewGroup.LayoutParams lpContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dragLayout.addView(detailView, lpContent);
        dragLayout.setContentView(detailView.getDragContentView());
        dragLayout.addScrollListener(new VerticalDragLayout.OnScrollListener() {
            @Override
            public void onScroll(float percent) {
                BLLog.d("onScroll:"+percent);
                // With a 1920 screen, percent -320 gives abs(-0.5) = 0.5, so the previous
                // fragment's view is made visible; percent 700 clamps to 1 and that step is
                // skipped.
                float p = 3f * percent / BLDensity.getScreenHeight();
                p = Math.abs(p);
                p = p > 1 ? 1 : p;
                if (p < 1) {
                    Fragment pre = preFragment();
                    if (pre != null) {
                        pre.getView().setVisibility(View.VISIBLE);
                    }
                }
                detailView.onDragScroll(percent);
            }

            @Override
            public void onScrollToExit() {
                finish();
            }
        });


        return dragLayout;
    }

    @Override
    public void onDestroy() {
        detailView.onDestroy();
        super.onDestroy();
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
    public void onPause() {
        super.onPause();
        // Unlike the video detail fragments, the view is paused on every pause, not only when this
        // is the top fragment.
        detailView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        detailView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        BLActivity.setStatusBarLightMode(activity, false);
        Bundle bundle = getArguments();
        int index = 0;
        int pageNo = 1;
        if (bundle != null && bundle.containsKey("items")) {
            ArrayList<String> items = bundle.getStringArrayList("items");
            // A present key holding a null list returns before any load, page number or selection.
            if (items == null) return;
            detailView.load(toFeedItems(items));

            // pos defaults to 0 and pageno to 1 when the keys are absent.
            index = bundle.getInt("pos");
            pageNo = bundle.getInt("pageno", 1);
            detailView.setPageNo(pageNo);
        } else {
            // This path uses the list set through setExtra; with no bundle, index stays 0 and the
            // page stays 1.
            if(items == null) return;
            detailView.load(items);
            if (bundle != null) {
                index = bundle.getInt("pos");
                pageNo = bundle.getInt("pageno", 1);
            }
            detailView.setPageNo(pageNo);
        }
        // select runs last, after the list and page number are set.
        detailView.select(index);
    }

    public void setExtra(Object extra){
        // Any extra that is not an ArrayList, null included, leaves items unchanged; element types
        // are not checked.
        if (extra instanceof ArrayList){
            items = (ArrayList<FeedItem>) extra;
        }
    }
}
