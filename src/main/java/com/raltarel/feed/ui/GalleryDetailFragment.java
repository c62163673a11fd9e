/*
 * Shows a gallery item's photos inside a vertical drag-to-exit container and closes the fragment
 * when a drag reaches its exit point. onViewCreated parses the item from the "item" argument and
 * starts PhotoListTask on the master executor. The task's reply comes back through mHandler, which
 * is registered with Messager in onCreate and removed in onDestroy, and handleEvent either fills
 * the view or offers a retry. Dragging stays off until a load succeeds, and onDestroy reports
 * getDuration and the view's percent.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.componet.VerticalDragLayout;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.PhotoListTask;
import com.raltarel.feed.ui.componets.GalleryDetailView;

public class GalleryDetailFragment extends Fragment {
    private VerticalDragLayout dragLayout;
    private GalleryDetailView detailView;
    private GalleyItem item;
    /**
     * Registered by name with Messager, so messages posted to that name arrive here; each one is
     * unpacked into handleEvent.
     */
    protected MsgHandler mHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    private void loadPhotos(GalleyItem item) {
        detailView.showLoading();
        // The number 58202006 goes to the task with the handler's name, and handleEvent matches
        // the reply by that same number.
        MsgApplication.getMasterExecutor().execute(new PhotoListTask(mHandler.getName(), 58202006,item));
    }

    protected void handleEvent(int what, int arg1, int arg2, Object obj) {
        if (what == 58202006) {
            GalleyItem galleyItem = null;
            if (obj instanceof GalleyItem){
                galleyItem = (GalleyItem) obj;
            }
            // Success needs a GalleyItem with at least one photo; a null obj, another type or an
            // empty photo list all take the retry path.
            if (galleyItem != null && galleyItem.getPhotos() != null && galleyItem.getPhotos().size()>0){
                // onCreateView turns dragging off, and only this line turns it back on.
                dragLayout.setScrollAble(true);
                detailView.load(galleyItem);
            }else {
                detailView.showFailAndRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reuses the item field parsed from the arguments, not the reply
                        // object.
                        loadPhotos(item);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messager.addListener(mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 内容
        detailView = new GalleryDetailView(mContext);

        // 内容 + 下拉退出容器
        dragLayout = new VerticalDragLayout(mContext);
        ViewGroup.LayoutParams lpContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragLayout.addView(detailView, lpContent);
        dragLayout.setScrollAble(false);
        dragLayout.setContentView(detailView.getDragContentView());
        dragLayout.setPartialScrollListener(detailView.getPartialScrollListener());
        dragLayout.addScrollListener(new VerticalDragLayout.OnScrollListener() {
            @Override
            public void onScroll(float percent) {
                BLLog.d("onScroll:" + percent);
                // p scales the drag by screen height and is clamped to 0..1; with a 1920 screen,
                // percent 320 gives 3*320/1920 = 0.5, so the previous fragment's view is made
                // visible, while 640 or more gives 1 and skips that step.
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
        Messager.removeListener(mHandler);
        super.onDestroy();

        long duration =getDuration();
        int percent = detailView.getPercent();
        // The exit is reported twice, to ReportManager and to the host app, with the same item,
        // duration and percent.
        ReportManager.getSingleton().reportItemExit(item,duration,percent,3000);
        FeedApp.callHostApp("reportItemExit",item,duration,percent,3000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BLActivity.setStatusBarLightMode(getActivity(), false);
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and item stays null.
        if (bundle != null) {
            item = new GalleyItem(bundle.getString("item"));
            loadPhotos(item);
        }
    }
}
