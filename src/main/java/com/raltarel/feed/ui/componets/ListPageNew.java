/*
 * Shows one channel's feed as a pull-to-refresh list inside a frame, with an error view, a fading
 * top toast, and inline video and download cells. Page requests run as FeedListTask jobs on the
 * executor and come back as messages to the handler, which routes them through handleEvent to
 * handleFeedResult. The same handler also receives download, install and uninstall events and the
 * delayed toast-hide message. pullPageNo and loadMorePageNo track how far the list has grown
 * upward and downward, and the adapter inserts a refresh marker row and a loading row by itself.
 * The host must call onCreate first, so that the handler is registered and channelItem is set, and
 * onDestroy last, to unregister the handler and stop video.
 */
package com.raltarel.feed.ui.componets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.LoadingItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedListTask;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.IDownloadCell;
import com.raltarel.feed.ui.cells.IVideoCell;
import com.raltarel.feed.ui.widget.FeedDislikePopWindow;
import com.raltarel.feed.ui.widget.VideoViewEx;
import com.raltarel.video.VideoEventListener;
import com.raltarel.video.VideoInterface;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageNew extends FrameLayout implements IPage {

    /**
     * Message ids given to the MsgHandler; they match the download-update, install, uninstall and
     * download-status branches of handleEvent. The feed-result and toast-hide ids are not listed:
     * they reach the handler through its name passed to FeedListTask and through showToast posting
     * to it directly.
     */
    private static final int[] messageIds = {
            88801001, 88801000,
            58000001, 58000002, 58000006
    };

    /**
     * Parsed from the "channelitem" JSON string in onCreate. It stays null without arguments, and
     * autoRefresh, onSelected and onReSelected return early in that case.
     */
    private ChannelItem channelItem;
    /**
     * Passed on to each FeedListTask; onCreate replaces a null or empty value with "default".
     */
    private String scene;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ItemAdapter adapter;
    private DetailErrorView errorView;
    private TextView toastView;

    /**
     * 0 until the first pull result arrives and 1 after any page 1 result, then -1, -2 and so on
     * as pulls reach further back.
     */
    private int pullPageNo = 0; /**当前下拉刷新获得页面号*/

    /**
     * 0 after the automatic page 0 load and 1 after page 1, then the page of each load-more
     * result; the next load-more asks for this value plus one.
     */
    private int loadMorePageNo = 0; /**当前加载更多获得页号*/
    /**
     * Guards against overlapping load-more requests. It is set when onScroll or the loading row
     * sends a request, and cleared in handleFeedResult when an action 2 result arrives.
     */
    private boolean loadingMore;

    /**
     * Set by the start events in videoEventListener and cleared by its exit event; stopVideo,
     * pauseVideo, resumeVideo and onBackPressed act on it and do nothing while it is null.
     */
    private VideoInterface playingVideo;
    private SmartExecutor executor = new SmartExecutor(1, 2);
    /**
     * Passes what, arg1, arg2 and obj of each message unchanged to handleEvent.
     */
    private MsgHandler handler = new MsgHandler(messageIds) {
        @Override
        public void handleMessage(Message msg) {
            ListPageNew.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Keeps the previous video after playingVideo is cleared, so its view can still be reset when
     * another video starts.
     */
    private VideoInterface lastVideo;
    /**
     * Shared by every cell made in onCreateViewHolder. A BaseCell is told of the click first, then
     * an ICell's bound item goes to onItemClicked.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BLLog.d("onClick:" + v);
            if (v instanceof BaseCell) {
                ((BaseCell) v).onClicked();
            }
            if (v instanceof ICell) {
                FeedItem item = ((ICell) v).getItem();
                onItemClicked(v, item);
            }
        }
    };
    /**
     * Chooses the action by the tapped child view's id. The attach-info and download buttons act
     * only when the cell holds an AdItem, while the dislike button works for any item.
     */
    private ICell.ICellChild cellChildListener = new ICell.ICellChild() {
        @Override
        public void onClick(View view, ICell cell) {
            if (view.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickAttachButton(view.getContext(), 1003, (AdItem) item);
                }
            } else if (view.getId() == R.id.feed_item_download) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickDownloadButton(view.getContext(), 1004, (AdItem) item);
                }
            } else if (view.getId() == R.id.feed_item_dislike) {
                FeedItem item = cell.getItem();
                showDislikeMenu(view, item);
            }
        }
    };

    /**
     * Set on every video cell. It tracks which video is current and reports clicks and exits for
     * the item bound to the cell that directly contains the video view.
     */
    private VideoEventListener videoEventListener = new VideoEventListener() {
        @Override
        public void onEvent(VideoInterface video, int msgId, int arg1, String arg2, Object extra) {
            BLLog.d("onEvent:" + video + " msgid:" + msgId + " obj:" + extra);
            switch (msgId) {
                // Events 1, 101 and 200 all make this video the current one; only 1 and 101 send a
                // click report, each with its own code.
                case 1:
                case 101:
                case 200:
                    ICell cell = null;
                    ViewParent cellView = ((View) video).getParent();
                    if (cellView instanceof ICell) {
                        cell = (ICell) cellView;
                    }
                    if (cell != null) {
                        FeedItem item = cell.getItem();
                        if (msgId == 1) {
                            ReportManager.getSingleton().reportItemClick(item, 1001);
                        } else if (msgId == 101) {
                            ReportManager.getSingleton().reportItemClick(item, 1002);
                        }
                    }
                    // The previous video's view is reset before any switch, even when the same
                    // video fires again.
                    if (lastVideo instanceof VideoViewEx) {
                        ((VideoViewEx) lastVideo).resetView();
                    }
                    // Stopping before reassigning ends the old video. A repeated event from the
                    // same video leaves it playing.
                    if (playingVideo != video) {
                        stopVideo();
                        playingVideo = video;
                        lastVideo = playingVideo;
                    }
                    break;
                // Reports only when a video is current. It uses that video's play time and
                // progress, but the item from the cell of the video that sent the event.
                case 104:
                    if (playingVideo != null) {
                        ICell cell1 = null;
                        ViewParent cellView1 = ((View) video).getParent();
                        if (cellView1 instanceof ICell){
                            cell1 = (ICell)cellView1;
                        }
                        if (cell1 != null) {
                            FeedItem item1 = cell1.getItem();
                            long duration = playingVideo.getDuration();
                            long currPos = playingVideo.getCurrentPosition();
                            int progress = 0;
                            // Progress is a whole percentage: 45000 ms into a 180000 ms video
                            // gives 45000 / 180000 * 100 = 25. A zero duration leaves it at 0
                            // rather than dividing by zero.
                            if (duration > 0) {
                                progress = (int) (currPos * 1.0F / duration * 100);
                            }
                            ReportManager.getSingleton().reportItemExit(item1, playingVideo.getPlayTime(), progress, 1000);
                        }
                    }
                    // Cleared on every such event, even when nothing was reported.
                    playingVideo = null;
                    break;
            }
        }
    };

    /**
     * Every constructor builds the same view tree; channel data arrives later through onCreate.
     */
    public ListPageNew(Context context) {
        super(context);
        initViews(context);
    }

    public ListPageNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListPageNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * An error view on screen means the list is empty, so it triggers a full reload. Otherwise
     * page 1 is requested only when no refresh is running and the channel's cache file is at least
     * FeedConfig.getCacheExpired() old.
     */
    private void autoRefresh(String from) {
        if (channelItem == null) {
            return;
        }
        if (errorView.getVisibility() != View.GONE) { // List is Empty
            reloadData();
        } else {
            // The cache file is named tabId_id.json in the feed directory. For a missing file,
            // lastModified returns 0, so the age equals the whole current epoch time and a refresh
            // always starts.
            File feedCache = new File(FeedApp.getFeedDir(), channelItem.getTabId() + "_" + channelItem.getID() + ".json");
            if (!isRefreshing() && (System.currentTimeMillis() - feedCache.lastModified() >= FeedConfig.getCacheExpired())) {
                startRefresh();
                requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, from);
            }// end if
        }
    }

    /**
     * Tapping the error view retries by reloading page 1.
     */
    private View.OnClickListener errorClick = v -> reloadData();

    /**
     * 点击重新加载数据
     */
    private void reloadData() {
        // Hides the error view and shows the spinner before requesting, so the result decides
        // again whether the list is empty.
        Utils.setViewVisibale(errorView, View.GONE);
        startRefresh();
        requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, "reload");
    }

    /**
     * With anim, fades the toast from opaque to clear over 300 ms and hides it only when the fade
     * ends; without anim, hides it at once.
     */
    private void hideToast(boolean anim) {
        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", 1F, 0F);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    toastView.setVisibility(GONE);
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            toastView.setVisibility(GONE);
        }
    }

    /**
     * 处理收到的文章列表
     *
     * @param pno    页码
     * @param action 更新文章列表的动作：0 刷新，1 下拉刷新，2 加载更多
     * @param list   文章列表
     */
    private void handleFeedResult(int pno, int action, ArrayList<FeedItem> list) {
        // Counts the rows in this result; it places the pull-to-refresh marker and fills the toast
        // text, and stays 0 for a null or empty list.
        int addcount = 0;

        // Page 0 is the automatic first load that onSelected sends without the spinner, so it
        // neither stops the spinner nor sends a refresh report; every other page ends the refresh
        // state.
        if (pno != 0) {
            stopRefresh();
        }

        if (pno != 0) {
            ReportManager.getSingleton().reportRefresh(pno, list);
        }

        if (list != null && list.size() > 0) {
            addcount = list.size();
            // Page 1 restarts paging: both counters return to 1, and the action picks replace,
            // append or prepend.
            if (pno == 1) {
                pullPageNo = pno;
                loadMorePageNo = pno;
                if (action == 0) {
                    adapter.setList(list, true);
                } else if (action == 2) {
                    adapter.addListBottom(list, true);
                } else if (action == 1) {
                    adapter.addListTop(list, true);
                }
            } else if (pno == 0) { // Auto Refresh
                loadMorePageNo = pno;
                adapter.setList(list, true);
                autoRefresh("auto");
            } else {
                // Pages above 1 come from load-more and go to the bottom; negative pages come from
                // pull-to-refresh and go to the top. Example: after page 1, load-more asks for 2
                // and then 3, while pulls ask for -1 and then -2.
                if (pno > 1) {
                    loadMorePageNo = pno;
                    adapter.addListBottom(list, true);
                } else if (pno < 0) {
                    pullPageNo = pno;
                    adapter.addListTop(list, true);
                }
            }
        } else {
            // An empty page 0 result leads straight to a spinner-backed request for page 1.
            if (pno == 0) { // Auto Refresh
                startRefresh();
                requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, "auto");

            } else {
                // For other pages, an empty result shows the error view only when nothing is
                // listed; a failed load-more keeps the existing rows.
                if (adapter.items == null || adapter.items.isEmpty()) {
                    // List is Empty
                    Utils.setViewVisibale(errorView, View.VISIBLE);
                }
            }
        }

        // A pull puts the refresh marker right after the new rows and scrolls back to the top.
        if (action == 1) {
            adapter.onPullToRefresh(addcount);
            listView.smoothScrollToPosition(0);
        } else if (action == 2) {
            loadingMore = false;
            // Sets the loading row state: 1 for a failed request (null list), 2 for an empty page,
            // 3 when rows were added; onScroll and onItemClicked set 0 while a request is pending.
            int state = 3;
            if (list == null) {
                state = 1;
            } else if (list.size() == 0) {
                state = 2;
            }
            adapter.onLoadMore(state);
        }

        // Toasts only after refresh actions 0 and 1 with a nonzero page: failure text for a null
        // list, no-news text for an empty one, otherwise the count of new rows.
        if (pno != 0 && (action == 0 || action == 1)) {
            String toastMsg;
            if (addcount <= 0) {
                if (list == null) {
                    toastMsg = getResources().getString(R.string.araapp_feed_tip_failed);
                } else {
                    toastMsg = getResources().getString(R.string.araapp_feed_tip_nonews);
                }
            } else {
                toastMsg = getResources().getString(R.string.araapp_feed_tip_update, addcount);
            }
            showToast(toastMsg);
        }
    }

    /**
     * The task is given the handler's name and the feed-result message id. Its answer comes back
     * through handleEvent with the page in arg1 and the action in arg2.
     */
    private void requestFeedList(int tabId, String id, int pno, String from) {
        executor.execute(new FeedListTask(handler.getName(), 58202002, tabId, id, pno, scene, from));
    }

    /**
     * The SwipeRefreshLayout holds a container with the list and the error view stacked. The toast
     * view is added to this frame last, so it draws over the top edge of the list.
     */
    private void initViews(Context context) {

        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(-13388315, -6697984, -48060, -17613);
        FeedContentContainerView containerView = new FeedContentContainerView(context);
        refreshLayout.addView(containerView);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(true);
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                BLLog.d("onScrollStateChanged:" + scrollState);
                // When scrolling stops and autoplay is on, starts the first video cell whose top
                // edge is not clipped.
                if (FeedConfig.isVideoAutoPlay() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    View videoView = findFirstVisibleVideoCell(view);
                    if (videoView != null){
                        ((IVideoCell)videoView).startPlay();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                BLLog.d("onScroll firstVisibleItem:%d visibleItemCount:%d totalItemCount:%d", firstVisibleItem, visibleItemCount, totalItemCount);
                // Fires once fewer than three rows remain below the visible window. With 20 rows
                // and 3 visible, first visible 15 gives 18 > 17 and starts a load, while first
                // visible 14 gives 17, which does not. The loading row counts toward the total,
                // and visibleItemCount > 0 skips calls made while no rows are shown.
                if (!loadingMore && firstVisibleItem + visibleItemCount > totalItemCount - 3 && visibleItemCount > 0) {
                    BLLog.d("loadmore");
                    loadingMore = true;
                    adapter.onLoadMore(0);
                    requestFeedList(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore");
                }
            }
        });
        // A recycled row may hold the playing video; stopping it keeps the video from running
        // under a row rebound to another item.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (playingVideo != null && ((View) playingVideo).getParent() == view) {
                    playingVideo.stop();
                }
            }
        });
        adapter = new ItemAdapter(context);
        listView.setAdapter(adapter);
        containerView.addView(listView);

        errorView = new DetailErrorView(context);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(errorClick);
        containerView.addView(errorView);

        // The layout shows its own spinner on a pull, so this only sends the request for the next
        // pull page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFeedList(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "pull");
            }
        });
        addView(refreshLayout);

        toastView = new TextView(context);
        toastView.setVisibility(GONE);
        toastView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_top_toast_bg));
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        toastView.setTextColor(getResources().getColor(R.color.araapp_feed_top_toast_text));
        toastView.setMaxLines(1);
        toastView.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        addView(toastView, layoutParams);
    }

    /**
     * Walks the attached children in order. It returns the first IVideoCell whose local visible
     * rect starts at 0, meaning its top edge is on screen, or null when none qualifies.
     */
    private static View findFirstVisibleVideoCell(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        View ret = null;
        boolean b = false;
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            b = rect.top == 0;
            if (b && view instanceof IVideoCell) {
                ret = view;
                break;
            }
        }
        return ret;
    }

    /**
     * Does nothing unless the item has at least one dislike reason. On submit, the item is removed
     * from the adapter by equality and a tip toast is shown.
     */
    private void showDislikeMenu(View v, FeedItem item) {
        if (item == null || item.getDislike() == null || item.getDislike().size() == 0) {
            return;
        }
        FeedDislikePopWindow feedDislikePopWindow = new FeedDislikePopWindow(getContext());
        feedDislikePopWindow.bindListView(listView);
        feedDislikePopWindow.setOnDisLikeSubmitClickListener(new FeedDislikePopWindow.OnDisLikeSubmitClickListener() {
            @Override
            public void onSubmit(FeedItem item) {
                adapter.removeItem(item, true);
                showToast(getResources().getString(R.string.appara_feed_dislike_tip));
            }
        });
        feedDislikePopWindow.show(v, item);
    }

    /**
     * Fades the text in over 300 ms and posts the hide message 1700 ms later, which handleEvent
     * turns into an animated hideToast.
     */
    private void showToast(String msg) {
        toastView.setText(msg);
        toastView.setVisibility(VISIBLE);
        handler.sendEmptyMessageDelayed(58202011, 1700);
        ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", 0F, 1F);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Type 100 is the adapter's refresh marker and type 101 its loading row, so tapping either
     * repeats a pull or a load-more unless one is already running. Any other item is opened.
     */
    private void onItemClicked(View view, FeedItem item) {
        if (item.getType() == 100) {
            if (!isRefreshing()) {
                startRefresh();
                requestFeedList(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "last");
            }
        } else if (item.getType() == 101) {
            if (!loadingMore) {
                loadingMore = true;
                adapter.onLoadMore(0);
                requestFeedList(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore");
            }

        } else {
            OpenHelper.open(getContext(), 1000, item);
        }
    }

    private boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    @Override
    public void onCreate(Bundle args) {
        // Registers the handler before reading the arguments, so broadcasts are received from this
        // point on.
        Messager.addListener(handler);
        if (args != null) {
            String channelItemJson = args.getString("channelitem");
            channelItem = new ChannelItem(channelItemJson);
            scene = args.getString("scene");
        }
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        Messager.removeListener(handler);
        stopVideo();
        lastVideo = null;
    }

    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        // On the first selection with no rows and no pages loaded, hides the error view and
        // requests page 0 without the spinner. Later selections go through autoRefresh, which acts
        // only on error or an expired cache.
        if (channelItem == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        if (pullPageNo == 0 && loadMorePageNo == 0) {
            if (adapter.items == null || adapter.items.size() == 0) {
                Utils.setViewVisibale(errorView, View.GONE);
                requestFeedList(channelItem.getTabId(), channelItem.getID(), 0, "auto");
                return;
            }
        }
        autoRefresh("auto");
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
        stopVideo();
    }

    /**
     * 重新刷新界面
     *
     * @param from 上报的刷新来源
     */
    private void refreshFromReselect(String from) {
        // Unlike autoRefresh, this ignores cache age: an empty list reloads page 1, otherwise the
        // next pull page is requested with the spinner on.
        if (errorView.getVisibility() != View.GONE) { // List is Empty
            reloadData();
        } else {
            startRefresh();
            requestFeedList(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), from);
        }
    }

    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        // Skipped while a refresh is running, so a second tap sends no duplicate request.
        if (channelItem != null && !isRefreshing()) {
            refreshFromReselect("reselect");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopVideo();
        }
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    @Override
    public void onResume() {
        // Resumes the video first, then lets an expired cache trigger a refresh.
        resumeVideo();
        autoRefresh("cacheexpired");
    }

    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channelItem);
        // The playing video decides whether the back press is handled; with no video, this returns
        // false and leaves it to the caller.
        if (playingVideo != null) {
            return playingVideo.onBackPressed();
        }
        return false;
    }

    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    private void onDownloadItemUpdated(BLDownloadManager.DownloadItem item) {
        // The adapter's copy is updated first because updateDownloadCell hands each cell the
        // download item stored on its AdItem.
        adapter.updateDownloadItem(item);
        updateDownloadCell(item);
    }

    /**
     * Walks only the rows attached to the ListView and matches them by download id; off-screen
     * items show the new state when they are next bound.
     */
    private void updateDownloadCell(BLDownloadManager.DownloadItem downloadItem) {
        int cnt = listView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View childView = listView.getChildAt(i);
            if (childView instanceof ICell && childView instanceof IDownloadCell) {
                FeedItem feedItem = ((ICell) childView).getItem();
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    long itemDownLoadID = adItem.getDownloadId();
                    if (downloadItem.mDownloadId == itemDownLoadID) {
                        ((IDownloadCell) childView).onDownloadStatusChanged(adItem.getDownloadItem());
                    }
                }
            }
        }
    }

    /**
     * Matches the on-screen cell bound to this exact item object, redraws its download state and
     * stops at the first match.
     */
    private void refreshDownloadCell(FeedItem feedItem) {
        int cnt = listView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View childView = listView.getChildAt(i);
            if (childView instanceof ICell && childView instanceof IDownloadCell) {
                FeedItem item = ((ICell) childView).getItem();
                if (item instanceof AdItem) {
                    if (item == feedItem) {
                        AdItem adItem = (AdItem) item;
                        ((IDownloadCell) childView).onDownloadStatusChanged(adItem.getDownloadItem());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the same reference match as refreshDownloadCell, but tells the cell that the app is
     * installed.
     */
    private void notifyCellInstalled(FeedItem feedItem) {
        int cnt = listView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View childView = listView.getChildAt(i);
            if (childView instanceof ICell && childView instanceof IDownloadCell) {
                FeedItem item = ((ICell) childView).getItem();
                if (item instanceof AdItem) {
                    if (item == feedItem) {
                        ((IDownloadCell) childView).onAppInstalled();
                        break;
                    }
                }
            }
        }
    }

    /**
     * The message object must be an AdItem, as the cast requires. Installed items get the
     * installed notice; others get a download-state redraw.
     */
    private void onDownloadStatusChanged(FeedItem adItem) {
        String title = adItem.getTitle();
        AdItem item = (AdItem) adItem;
        BLLog.d("onDownloadStatusChanged " + title + " status:" + item.getDownloadStatus());
        if (item.isInstalled()) {
            notifyCellInstalled(adItem);
        } else {
            refreshDownloadCell(adItem);
        }
    }

    private void onAppInstalled(String pkg) {
        // Updates every matching AdItem in the adapter, then the visible cells.
        adapter.updateItemInstallStatus(pkg, true);
        notifyDownloadCells(pkg, true);
    }

    private void onAppUninstalled(String pkg) {
        adapter.updateItemInstallStatus(pkg, false);
        notifyDownloadCells(pkg, false);
    }

    /**
     * Matches visible ad cells by package name. Install shows the installed state; uninstall
     * redraws the item's download state.
     */
    private void notifyDownloadCells(String pkg, boolean installed) {
        int cnt = listView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View childView = listView.getChildAt(i);
            if (childView instanceof ICell && childView instanceof IDownloadCell) {
                FeedItem feedItem = ((ICell) childView).getItem();
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    if (pkg.equals(adItem.getPackageName())) {
                        if (installed) {
                            ((IDownloadCell) childView).onAppInstalled();
                        } else {
                            ((IDownloadCell) childView).onDownloadStatusChanged(adItem.getDownloadItem());
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches by message id, and each cast follows what that sender puts in obj. For the feed
     * result, a null obj passes on as a null list, which handleFeedResult treats as a failed
     * request.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        if (what == 58202002) {
            ArrayList<FeedItem> list = null;
            if (obj != null) {
                list = (ArrayList<FeedItem>) obj;
            }
            handleFeedResult(arg1, arg2, list);
        } else if (what == 58202011) {
            hideToast(true);
        } else if (what == 88801001 || what == 88801000) {
            onDownloadItemUpdated((BLDownloadManager.DownloadItem) obj);
        } else if (what == 58000001) {
            onAppInstalled((String) obj);
        } else if (what == 58000002) {
            onAppUninstalled((String) obj);
        } else if (what == 58000006) {
            onDownloadStatusChanged(((FeedItem) obj));
        }
    }

    /**
     * Only shows the spinner; the request must be sent separately.
     */
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    private void stopVideo() {
        if (playingVideo != null) {
            playingVideo.stop();
        }
    }

    private void pauseVideo() {
        if (playingVideo != null) {
            playingVideo.pause();
        }
    }

    private void resumeVideo() {
        if (playingVideo != null) {
            playingVideo.resume();
        }
    }

    /**
     * 获取当前下拉刷新下一页页号。<br>
     * <ol>
     *   <li>如果还没有执行下拉刷新，那么返回1</li>
     *   <li>如果当前页是第一页，那么返回-1</li>
     *   <li>如果非以上情形，返回当前页号减1</li>
     * </ol>
     */
    private int getPullPageNo() {
        // Example: pullPageNo 0 gives -1, turned into 1; pullPageNo 1 gives 0, turned into -1;
        // pullPageNo -1 gives -2, and -2 gives -3. Each pull therefore asks for one page further
        // into the negatives.
        int pno = pullPageNo - 1;
        if (pno == 0) {
            pno = -1;
        } else if (pno == -1) {
            pno = 1;
        }
        return pno;
    }

    /**
     * Holds all rows in one list, including the refresh marker and loading row it inserts itself,
     * and maps each row's template to a view type for cell reuse.
     */
    public class ItemAdapter extends BaseAdapter {
        private ArrayList<FeedItem> items;
        private LoadingItem loadingItem;
        /**
         * One marker row reused for every pull; bindView also checks its template 299 to hide the
         * divider above it.
         */
        private FeedItem refreshItem;
        private Context context;

        public ItemAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            refreshItem = new FeedItem();
            refreshItem.setType(100);
            refreshItem.setTemplate(299);

            loadingItem = new LoadingItem();
            loadingItem.setType(101);
            loadingItem.setTemplate(298);
        }

        /**
         * Unlike the other constructor, this one creates no marker or loading row.
         */
        public ItemAdapter(Context context, ArrayList<FeedItem> list) {
            this.context = context;
            this.items = list;
        }

        /**
         * Appends in place; a null list is ignored and triggers no notification.
         */
        public void addListBottom(ArrayList<FeedItem> list, boolean notify) {
            if (list != null) {
                items.addAll(list);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Inserts the whole list at index 0, keeping its order.
         */
        public void addListTop(ArrayList<FeedItem> list, boolean notify) {
            if (list != null) {
                items.addAll(0, list);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Keeps the given list object itself as the backing list instead of copying it; a null
         * list leaves the current rows.
         */
        public void setList(ArrayList<FeedItem> list, boolean notify) {
            if (list != null) {
                this.items = list;
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        public ArrayList<FeedItem> getData() {
            return this.items;
        }

        public void addItem(int position, FeedItem item, boolean notify) {
            if (item != null) {
                items.add(position, item);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addItem(FeedItem item, boolean notify) {
            if (item != null) {
                items.add(item);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Attaches the download item to matching AdItems. It tries, in order: the app md5 from the
         * download's extra JSON, then the news id when the extra's cid is empty or equals this
         * channel's id, then the numeric download id.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {

            String json = downloadItem.mExtra;
            String md5 = null;
            String cid = null;
            String newsId = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jo = new JSONObject(json);
                    // optString gives an empty string for a missing key, so an absent field falls
                    // through to the next matching rule.
                    md5 = jo.optString("md5");
                    cid = jo.optString("cid");
                    newsId = jo.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }

            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
            } else {
                // A cid from another channel skips matching entirely.
                if (TextUtils.isEmpty(cid) || (channelItem.getID().equals(cid))) {
                    if (!TextUtils.isEmpty(newsId)) {
                        for (int i = 0; i < items.size(); i++) {
                            FeedItem feedItem = items.get(i);
                            if (feedItem instanceof AdItem) {
                                AdItem adItem = (AdItem) feedItem;
                                if (newsId.equals(adItem.getID())) {
                                    adItem.setDownloadItem(downloadItem);
                                }
                            }
                        }
                    } else {
                        long downlaodId = downloadItem.mDownloadId;
                        for (int i = 0; i < items.size(); i++) {
                            FeedItem feedItem = items.get(i);
                            if (feedItem instanceof AdItem) {
                                AdItem adItem = (AdItem) feedItem;
                                // 当前页面没有MD5
                                if (downlaodId == adItem.getDownloadId()) {
                                    adItem.setDownloadItem(downloadItem);
                                }
                            }
                        }
                    }
                }
            }
        }

        public void removeItem(int index, boolean notify) {
            if (index != -1) {
                items.remove(index);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * indexOf uses equals; an item not in the list gives -1, which removeItem(int, boolean)
         * ignores.
         */
        public void removeItem(FeedItem item, boolean notify) {
            if (item != null) {
                int index = items.indexOf(item);
                removeItem(index, notify);
            }
        }

        /**
         * Changes only the model; callers redraw the visible cells themselves.
         */
        public void updateItemInstallStatus(String pkg, boolean installed) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    if (pkg.equals(adItem.getPackageName())) {
                        adItem.setInstalled(installed);
                    }
                }
            }//end for
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * View types are template minus 100, so templates must lie between 100 and 299. The
         * marker's 299 maps to 199 and the loading row's 298 to 198.
         */
        @Override
        public int getViewTypeCount() {
            return 200;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getTemplate() - 100;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView hands back only a recycled view of the same type, so a reused view can
            // be rebound to this item directly.
            if (convertView == null) {
                convertView = onCreateViewHolder(parent, getItemViewType(position));
            }
            bindView(convertView, position);
            return convertView;
        }

        /**
         * Runs on every getView call, so the show report and the preload request repeat each time
         * a row is rebound while scrolling.
         */
        private void bindView(View contentView, int position) {
            FeedItem item = items.get(position);
            ReportManager.getSingleton().reportItemShow(item,  1000);
            int count = items.size();
            int dividerGone = 0;
            // Hides this row's divider when the next row has template 299 (the refresh marker) or
            // 129; the last row always keeps its divider.
            if (count > position + 1) {
                FeedItem neighbor = items.get(position + 1);
                if (neighbor != null && (neighbor.getTemplate() == 299 || neighbor.getTemplate() == 129)) {
                    dividerGone = 1;
                }
            }
            if (contentView instanceof BaseCell) {
                BaseCell contentCell = (BaseCell) contentView;
                contentCell.setChildListener(cellChildListener);
                if (dividerGone == 1) {
                    contentCell.setDividerVisibility(View.INVISIBLE);
                } else {
                    contentCell.setDividerVisibility(View.VISIBLE);
                }
            }
            // 控制预加载内容
            if (item instanceof NewsItem) {
                NewsItem newsItem = (NewsItem) item;
                PreloadManager.getSingleton().request(newsItem);
            }

            // Binds the item last, so the cell draws with its divider and child listener already
            // set.
            if (contentView instanceof ICell) {
                ((ICell) contentView).updateItem(item);
            }
        }

        /**
         * Adds 100 back to the view type to get the template the content manager builds. Every
         * cell gets the shared click listener, and video cells also get the video listener.
         */
        public View onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            View v = FeedApp.getSingleton().getContentManager().createCell(parent.getContext(), viewType + 100, 1);
            v.setOnClickListener(itemClickListener);

            if (v instanceof IVideoCell) {
                ((IVideoCell) v).setVideoViewEventListener(videoEventListener);
            }

            return v;
        }

        public void onLoadMore(int loadingState) {
            // Removing first keeps a single loading row, which moves to the end of the list with
            // the new state.
            items.remove(loadingItem);
            loadingItem.setState(loadingState);
            addItem(loadingItem, true);
        }

        public void onPullToRefresh(int addcount) {
            // Does nothing when no rows were added. After addListTop the old marker sits below the
            // new rows, so removing it shifts none of them. The marker then goes in at index
            // addcount, right after the new rows (index 8 for 8 new rows), with its title set to
            // the current time in milliseconds.
            if (addcount <= 0) {
                return;
            }

            items.remove(refreshItem);
            refreshItem.setTitle(String.valueOf(System.currentTimeMillis()));
            addItem(addcount, refreshItem, true);
        }

    }

    /**
     * Callback shape that carries a channel and the page number to refresh.
     */
    public interface OnRefreshListener {
        void onRefresh(ChannelItem item, int pno);
    }

}
