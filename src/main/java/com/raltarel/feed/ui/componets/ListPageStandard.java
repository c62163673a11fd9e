/*
 * Shows one channel's feed as a pull-to-refresh vertical list and drives its paging, ad download
 * state, impression reports and inline video playback. requestFeed hands each page request to a
 * FeedListTaskStandard on a SmartExecutor, together with the handler's name and id 58202002.
 * handleEvent passes messages with that id to onFeedLoaded, which merges the list into ItemAdapter
 * by page index and mode. Pull pages count down from 0 (-1, -2, ...) and load-more pages count up
 * from 1 (2, 3, ...), with 0 meaning first entry and 1 a full refresh. The host must call onCreate
 * with a bundle carrying the channel before selecting the page, and onDestroy to remove the
 * handler.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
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
import com.raltarel.feed.task.FeedListTaskStandard;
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

public class ListPageStandard extends FrameLayout implements IPage {

    /**
     * Ids given to the MsgHandler below; handleEvent routes them to the download and install
     * handlers. It also handles 58202002 and 58202011, which requestFeed and showTopToast address
     * to this handler.
     */
    private static final int[] messageIds = {
            88801001,
            88801000,
            58000001,
            58000002,
            58000006
    };
    /**
     * Index 0 is the load on first entering the channel and 1 is a full refresh. getPullPageNo and
     * getLoadMorePageNo step away from these, so pulls ask for -1, -2, ... and load-more for 2, 3,
     * ....
     */
    private static final int PULL_INIT_INDEX = 0;
    private static final int LOADMORE_INIT_INDEX = 1;
    /**
     * Runs each FeedListTaskStandard built by requestFeed.
     */
    private SmartExecutor executor = new SmartExecutor(1, 2);
    private ChannelItem channel;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private DetailErrorView errorView;
    private ItemAdapter adapter;
    /**
     * Lowest pull index whose result was non-empty; only onFeedLoaded lowers it.
     */
    private int pullPageNo = PULL_INIT_INDEX;
    /**
     * Set when a load-more request goes out and cleared only when a mode 2 result arrives, so
     * neither scrolling nor the loading cell can start a second one in between.
     */
    private boolean loadingMore;
    private TextView toastView;
    /**
     * Highest load-more index that returned items.
     */
    private int loadMorePageNo = LOADMORE_INIT_INDEX;
    /**
     * Page-level scene read from the bundle in onCreate, defaulting to "default"; every request
     * carries it alongside its own per-request scene string.
     */
    private String scene;
    /**
     * Player currently playing, set by the video listener on start events and cleared on event
     * 104; lifecycle calls pause, resume and stop only this one.
     */
    private VideoInterface activeVideo;
    /**
     * Previous active player, whose view is reset whenever any player starts.
     */
    private VideoInterface lastVideo;


    public ListPageStandard(Context context) {
        super(context);
        initViews(context);
    }

    public ListPageStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListPageStandard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Forwards every delivered message to handleEvent with its what, arg1, arg2 and obj.
     */
    private MsgHandler handler = new MsgHandler(messageIds) {

        @Override
        public void handleMessage(Message msg) {
            ListPageStandard.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Runs the cell's own onClicked first, then routes the item to onItemClicked; a view that is
     * both kinds gets both calls.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BLLog.d("onClick:" + v);
            if (v instanceof BaseCell) {
                ((BaseCell) v).onClicked();
            }
            if (v instanceof ICell) {
                onItemClicked(v, ((ICell) v).getItem());
            }
        }
    };

    /**
     * Dispatches clicks on a cell's child views by view id; the attach and download buttons act
     * only when the cell holds an AdItem.
     */
    private ICell.ICellChild cellChildListener = new ICell.ICellChild() {

        @Override
        public void onClick(View v, ICell cell) {
            if (v.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickAttachButton(v.getContext(), 1003, (AdItem) item);
                }
            } else if (v.getId() == R.id.feed_item_download) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickDownloadButton(v.getContext(), 1004, (AdItem) item);
                }
            } else if (v.getId() == R.id.feed_item_dislike) {
                FeedItem item = cell.getItem();
                showDislikeWindow(v, item);
            }
        }
    };

    /**
     * Builds a SwipeRefreshLayout holding a FeedContentContainerView, which stacks the
     * RecyclerView and the hidden error view. A one-line toast bar is added after the refresh
     * layout, so it draws over the top of the list.
     */
    private void initViews(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xFF33B5E5, 0xFF99CC00, 0xFFFF4444, 0xFFFFBB33);

        FeedContentContainerView contentView = new FeedContentContainerView(context);
        refreshLayout.addView(contentView);
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BLLog.d("onScrollStateChanged:" + newState);
                // 自动播放
                if (FeedConfig.isVideoAutoPlay()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only when scrolling stops: the first attached child whose top edge is
                        // unclipped and that is a video cell starts playing.
                        View view = findTopVideoCell(recyclerView);
                        if (view != null) {
                            ((IVideoCell) view).startPlay();
                        }
                    }
                }

                // reportItemShow is called for every attached cell on each state change and on
                // each scroll step.
                reportVisibleItems(recyclerView);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleCount = recyclerView.getChildCount();
                // Loads the next page when the last visible position is one of the final two: with
                // 20 items, totalCount - 3 is 17, so position 18 or 19 triggers it. visibleCount >
                // 0 skips an empty layout, and loadingMore blocks repeats until the mode 2 result
                // clears it.
                if (!loadingMore && (lastVisibleItem > totalCount - 3) && visibleCount > 0) {
                    BLLog.d("loadmore");
                    loadingMore = true;
                    // The loading item is appended first, so requestFeed's count - 2 anchor is the
                    // feed item just before it.
                    adapter.setLoadingState(0);
                    requestFeed(channel.getTabId(), channel.getID(), getLoadMorePageNo(), "loadmore");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
                reportVisibleItems(recyclerView);
            }

        });

        // Only logs each child's visible rectangle on attach and detach.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                BLLog.d("onChildViewAttachedToWindow:" + view + " " + rect);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                BLLog.d("onChildViewDetachedFromWindow:" + view + " " + rect);
            }
        });

        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        contentView.addView(recyclerView);

        errorView = new DetailErrorView(context);
        errorView.setVisibility(GONE);
        // Tapping the error view retries with a full refresh.
        errorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reload();
            }
        });
        contentView.addView(errorView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe asks for the next pull index, one below the last successful one; the
                // layout has already set its own spinner.
                requestFeed(channel.getTabId(), channel.getID(), getPullPageNo(), "pull");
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
        // The bar spans the width at a fixed height and, as a later FrameLayout child with default
        // gravity, sits over the top of the list.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        addView(toastView, params);
    }

    /**
     * Opens the popup only for an item with a non-empty dislike list. On submit the item is
     * removed from the adapter with a removal animation and a tip toast is shown.
     */
    private void showDislikeWindow(View v, FeedItem item) {
        if (item != null) {
            if (item.getDislike() != null && item.getDislike().size() != 0) {
                FeedDislikePopWindow disLikeWindow = new FeedDislikePopWindow(getContext());
                disLikeWindow.bindListView(recyclerView);
                disLikeWindow.setOnDisLikeSubmitClickListener(new FeedDislikePopWindow.OnDisLikeSubmitClickListener() {
                    @Override
                    public void onSubmit(FeedItem item) {
                        ListPageStandard.this.adapter.removeItem(item, true);
                        showTopToast(getResources().getString(R.string.appara_feed_dislike_tip));
                    }
                });
                disLikeWindow.show(v, item);
            }
        }
    }

    /**
     * For 58202002, arg1 is the page index and arg2 the mode passed to onFeedLoaded, and a null
     * obj becomes a null list, which onFeedLoaded treats as a failed load. The casts are
     * unchecked, so each id must carry the object type its branch expects.
     */
    public void handleEvent(int topicId, int arg1, int arg2, Object obj) {
        switch (topicId) {
            case 58202002:
                ArrayList<FeedItem> list = null;
                if (obj != null) {
                    list = (ArrayList<FeedItem>) obj;
                }
                onFeedLoaded(arg1, arg2, list);
                break;

            // 58202011 is the delayed message showTopToast schedules to fade the toast out.
            case 58202011:
                hideTopToast(true);
                break;

            case 88801001:
                onDownloadUpdated((BLDownloadManager.DownloadItem) obj);
                break;
            case 88801000:
                onDownloadUpdated((BLDownloadManager.DownloadItem) obj);
                break;
            case 58000001:
                onAppInstalled((String) obj);
                break;
            case 58000002:
                onAppRemoved((String) obj);
                break;
            case 58000006:
                onItemDownloadStatusChanged((FeedItem) obj);
                break;

            default:
                break;
        }
    }

    /**
     * Updates the matching AdItem models first, then pushes their new state into the attached
     * cells.
     */
    private void onDownloadUpdated(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        updateDownloadCells(item);
    }

    /**
     * Install and removal both set the AdItem flag for that package and then refresh attached
     * cells with the same package.
     */
    private void onAppInstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, true);
        updateInstallState(packageName, true);
    }

    private void onAppRemoved(String packageName) {
        adapter.updateItemInstallStatus(packageName, false);
        updateInstallState(packageName, false);
    }

    /**
     * obj must be an AdItem, or the cast fails. An installed ad gets the installed callback; any
     * other gets its current download item.
     */
    private void onItemDownloadStatusChanged(FeedItem item) {
        String title = item.getTitle();
        AdItem ad = (AdItem) item;
        BLLog.d("onDownloadStatusChanged " + title + " status:" + ad.getDownloadStatus());
        if (ad.isInstalled()) {
            notifyCellInstalled(item);
        } else {
            refreshDownloadCell(item);
        }
    }

    /**
     * Visits only attached children, matching ads by download id; every match is updated, not just
     * the first.
     */
    private void updateDownloadCells(BLDownloadManager.DownloadItem item) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof ICell && view instanceof IDownloadCell) {
                FeedItem feedItem = ((ICell) view).getItem();
                if (feedItem instanceof AdItem) {
                    AdItem ad = (AdItem) feedItem;
                    if (item.mDownloadId == ad.getDownloadId()) {
                        ((IDownloadCell) view).onDownloadStatusChanged(ad.getDownloadItem());
                    }
                }
            }
        }
    }

    /**
     * Matches by package name. A removal re-renders the cell from its current download item, since
     * there is no uninstalled callback.
     */
    private void updateInstallState(String packageName, boolean isInstall) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof ICell && view instanceof IDownloadCell) {
                FeedItem feedItem = ((ICell) view).getItem();
                if (feedItem instanceof AdItem) {
                    AdItem ad = (AdItem) feedItem;
                    if (packageName.equals(ad.getPackageName())) {
                        if (isInstall) {
                            ((IDownloadCell) view).onAppInstalled();
                        } else {
                            ((IDownloadCell) view).onDownloadStatusChanged(ad.getDownloadItem());
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by object identity with the given item and stops at the first hit.
     */
    private void refreshDownloadCell(FeedItem item) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof ICell && view instanceof IDownloadCell) {
                FeedItem feedItem = ((ICell) view).getItem();
                if (feedItem instanceof AdItem) {
                    if (feedItem == item) {
                        AdItem ad = (AdItem) feedItem;
                        ((IDownloadCell) view).onDownloadStatusChanged(ad.getDownloadItem());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same identity match as refreshDownloadCell, but tells the cell its app is installed.
     */
    private void notifyCellInstalled(FeedItem item) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof ICell && view instanceof IDownloadCell) {
                FeedItem feedItem = ((ICell) view).getItem();
                if (feedItem instanceof AdItem) {
                    if (feedItem == item) {
                        ((IDownloadCell) view).onAppInstalled();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hides the error view and requests index 1 with the spinner showing; onFeedLoaded treats
     * index 1 as a full refresh.
     */
    private void reload() {
        Utils.setViewVisibale(errorView, GONE);
        startRefresh();
        requestFeed(channel.getTabId(), channel.getID(), 1, "reload");
    }

    /**
     * index is the requested page and mode comes from the message's arg2; a null list means the
     * load failed and an empty one that nothing new came. Example: a pull for index -1 returning 8
     * items with mode 1 sets pullPageNo to -1 and puts the 8 items on top. It then inserts the
     * refresh marker at position 8, scrolls to top and shows the update tip for 8.
     */
    private void onFeedLoaded(int index, int mode, ArrayList<FeedItem> list) {
        // The first-entry load (index 0) never showed the spinner and is not reported as a
        // refresh.
        if (index != PULL_INIT_INDEX) {
            stopRefresh();
        }

        if (index != PULL_INIT_INDEX) {
            ReportManager.getSingleton().reportRefresh(index, list);
        }

        // 添加到列表
        int refreshSize = 0;
        if (list != null && list.size() > 0) {
            refreshSize = list.size();
            // For a full refresh in mode 0, six or more items replace the whole list, dropping the
            // refresh and loading markers with it; fewer are put on top of what is there.
            if (index == 1) {
                if (mode == 0) {
                    if (list.size() >= 6) {
                        adapter.setList(list, true);
                    } else {
                        adapter.addListTop(list, true);
                    }
                } else if (mode == 2) {
                    adapter.addListBottom(list, true);
                } else if (mode == 1) {
                    adapter.addListTop(list, true);
                }
            } else if (index == PULL_INIT_INDEX) {
                // 首次进入
                adapter.setList(list, true);
                // After the first-entry data is shown, a refresh follows if the cached feed file
                // is older than the expiry.
                refreshIfExpired("auto");
            } else if (index > 1) {
                // 加载更多
                this.loadMorePageNo = index;
                // A load-more page is recorded only when it brought items, so a failed or empty
                // page is asked for again next time.
                adapter.addListBottom(list, true);
            } else if (index < 1) {
                // 下拉刷新
                this.pullPageNo = index;
                // The pull counter likewise moves only on a non-empty result.
                adapter.addListTop(list, true);
            }

        } else {
            // An empty or failed first-entry load falls back to a full refresh with the spinner.
            // Later failures show the error view only when nothing is listed.
            if (index == PULL_INIT_INDEX) {
                startRefresh();
                requestFeed(channel.getTabId(), channel.getID(), 1, "auto");
            } else {
                if (adapter.items == null || adapter.items.size() == 0) {
                    Utils.setViewVisibale(errorView, VISIBLE);
                }
            }
        }

        // 刷新提示
        if (mode == 1) {
            // The marker goes right after the refreshSize new top items. With 0 items
            // addRefreshItem does nothing, but the list still scrolls to top.
            adapter.addRefreshItem(refreshSize);
            recyclerView.scrollToPosition(0);
        } else if (mode == 2) {
            // Mode 2 ends a load-more. The loading item is moved back to the end, since any new
            // items were appended after it, with state 1 for a failed load, 2 for an empty one,
            // else 3.
            int state = 3;
            loadingMore = false;
            if (list == null) {
                state = 1;
            } else if (list.size() == 0) {
                state = 2;
            }
            adapter.setLoadingState(state);
        }

        // The tip is shown for modes 0 and 1 except on first entry: the failed text for null,
        // no-news for empty, otherwise the item count.
        if (index != PULL_INIT_INDEX) {
            // 刷新提示
            if (mode == 0 || mode == 1) {
                String msg;
                if (refreshSize <= 0) {
                    if (list == null) {
                        msg = getResources().getString(R.string.araapp_feed_tip_failed);
                    } else {
                        msg = getResources().getString(R.string.araapp_feed_tip_nonews);
                    }
                } else {
                    msg = getResources().getString(R.string.araapp_feed_tip_update, refreshSize);
                }
                showTopToast(msg);
            }
        }
    }

    /**
     * Fades the toast in over 300 ms and schedules message 58202011 after 1700 ms, which
     * handleEvent turns into an animated hide.
     */
    private void showTopToast(String msg) {
        toastView.setText(msg);
        toastView.setVisibility(VISIBLE);
        handler.sendEmptyMessageDelayed(58202011, 1700L);
        ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * With anim the view stays visible until the 300 ms fade ends, then goes GONE.
     */
    private void hideTopToast(boolean anim) {
        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", 1f, 0f);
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
     * 立即刷新
     */
    private void pullRefresh(String scene) {
        // While the error view shows, a full refresh (index 1) is used instead of the next pull
        // index.
        if (errorView.getVisibility() != GONE) {
            reload();
        } else {
            startRefresh();
            requestFeed(channel.getTabId(), channel.getID(), getPullPageNo(), scene);
        }
    }

    // 缓存过期则刷新
    private void refreshIfExpired(String scene) {
        if (channel == null) {
            return;
        }
        if (errorView.getVisibility() != GONE) {
            reload();
        } else {
            // Cache age comes from the feed file named tabId_id.json. A missing file has
            // lastModified 0, so its age is the whole current time and it counts as expired.
            // Example: if getCacheExpired returned 600000, a file written 700000 ms ago would
            // trigger a refresh.
            File file = new File(FeedApp.getFeedDir(), channel.getTabId() + "_" + channel.getID() + ".json");
            long passTime = System.currentTimeMillis() - file.lastModified();
            BLLog.d("passtime:%s expired:%s", passTime, FeedConfig.getCacheExpired());
            // A refresh already running is not started twice.
            if (!isRefreshing() && passTime >= FeedConfig.getCacheExpired()) {
                startRefresh();
                requestFeed(channel.getTabId(), channel.getID(), 1, scene);
            }
        }
    }

    private boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Chooses an anchor item for the task. Pull pages (negative) and a full refresh (1) get the
     * first item, load-more pages above 1 the second-to-last, and first entry (0) or an empty list
     * none. With [A, B, C, loading] the load-more anchor is C, since the loading item is last.
     * channelId is not passed on; the task gets the channel field, the handler name, reply id
     * 58202002, the page-level scene and this request's scene.
     */
    private void requestFeed(int tabId, String channelId, int index, String scene) {
        FeedItem item = null;
        if (adapter.getCount() > 0) {
            if (index < PULL_INIT_INDEX || index == LOADMORE_INIT_INDEX) {
                item = (FeedItem) adapter.getItem(0);
            } else if (index > LOADMORE_INIT_INDEX) {
                item = (FeedItem) adapter.getItem(adapter.getCount() - 2);
            }
        }
        executor.execute(new FeedListTaskStandard(handler.getName(), 58202002, tabId, channel,
                index, this.scene, scene, item));
    }

    /**
     * Type 100 is the refresh marker and 101 the loading item, as set in ItemAdapter's
     * constructor. Tapping them starts a pull or a load-more, each skipped if one is already
     * running. Any other item is opened with 1000.
     */
    private void onItemClicked(View view, FeedItem item) {
        int tabId;
        String channelId;
        int pageNo;
        String scene;
        if (item.getType() == 100) {
            if (isRefreshing()) {
                return;
            }
            startRefresh();
            tabId = channel.getTabId();
            channelId = channel.getID();
            pageNo = getPullPageNo();
            scene = "last";
            requestFeed(tabId, channelId, pageNo, scene);
        } else if (item.getType() == 101) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            adapter.setLoadingState(0);
            tabId = channel.getTabId();
            channelId = channel.getID();
            pageNo = getLoadMorePageNo();
            scene = "loadmore";
            requestFeed(tabId, channelId, pageNo, scene);
        } else {
            OpenHelper.open(getContext(), 1000, item);
        }
    }

    /**
     * Next load-more index, one past the last that returned items: 2 on first use.
     */
    private int getLoadMorePageNo() {
        return loadMorePageNo + 1;
    }

    /**
     * Next pull index, one below the last that returned items: -1 on first use.
     */
    private int getPullPageNo() {
        return pullPageNo - 1;
    }

    /**
     * Plain holder; binding goes through the cell view's ICell methods in bindCell.
     */
    private static class CellViewHolder extends RecyclerView.ViewHolder {

        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the feed list plus two reusable marker items: the refresh marker (type 100, template
     * 299) and the loading item (type 101, template 298). Templates double as view types, so each
     * template maps to one cell kind made by the content manager. Each mutation below is followed
     * by its notify call when the flag is true.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<FeedItem> items;
        private LoadingItem loadingItem;
        private FeedItem refreshItem;

        public ItemAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<FeedItem>();

            this.refreshItem = new FeedItem();
            refreshItem.setType(100);
            refreshItem.setTemplate(299);

            this.loadingItem = new LoadingItem();
            loadingItem.setType(101);
            loadingItem.setTemplate(298);
        }

        public ItemAdapter(Context context, ArrayList<FeedItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Keeps the caller's list itself, which the adapter then mutates in place; a null list is
         * ignored.
         */
        public void setList(ArrayList<FeedItem> list, boolean isPushUpdateTime) {
            if (list != null) {
                this.items = list;
                if (isPushUpdateTime) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Inserts at the front and redraws everything, since every position shifts.
         */
        public void addListTop(ArrayList<FeedItem> list, boolean isPushUpdateTime) {
            if (list != null) {
                items.addAll(0, list);
                if (isPushUpdateTime) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Appends and notifies only the new range. When a loading item is last, the new items land
         * after it until setLoadingState moves it back.
         */
        public void addListBottom(ArrayList<FeedItem> list, boolean isPushUpdateTime) {
            if (list != null) {
                int oldsize = items.size();
                items.addAll(list);
                if (isPushUpdateTime) {
                    notifyItemRangeInserted(oldsize, list.size());
                }
            }
        }

        /**
         * Moves the single refresh marker to index count, just below the count newest items, and
         * sets its title to the current time in milliseconds. Nothing happens for count 0.
         */
        public void addRefreshItem(int count) {
            if (count > 0) {
                removeItem(refreshItem, true);
                refreshItem.setTitle(String.valueOf(System.currentTimeMillis()));
                addItem(count, refreshItem, true);
            }
        }

        /**
         * Adds at the end and notifies that one position.
         */
        public void addItem(FeedItem item, boolean isPushUpdateTime) {
            if (item != null) {
                items.add(item);
                if (isPushUpdateTime) {
                    notifyItemRangeInserted(items.size() - 1, 1);
                }
            }
        }

        /**
         * Also rebinds from index to the end, since shifted cells may need different dividers.
         */
        public void addItem(int index, FeedItem item, boolean isPushUpdateTime) {
            if (item != null) {
                items.add(index, item);
                if (isPushUpdateTime) {
                    notifyItemInserted(index);
                    notifyItemRangeChanged(index, items.size() - index);
                }
            }
        }

        /**
         * Looks the item up by equals; an item not in the list gives -1 and is ignored.
         */
        public void removeItem(FeedItem feedItem, boolean isNotify) {
            if (feedItem != null) {
                removeItem(items.indexOf(feedItem), isNotify);
            }
        }

        /**
         * Index -1 is a no-op; after a removal the later positions are rebound.
         */
        public void removeItem(int index, boolean isPushUpdateTime) {
            if (index != -1) {
                items.remove(index);
                if (isPushUpdateTime) {
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, items.size() - index);
                }
            }
        }

        /**
         * Takes the loading item out wherever it is and re-adds it last with the new state, so the
         * list never holds two copies. State 0 is used while loading; onFeedLoaded sets 1, 2 or 3.
         */
        public void setLoadingState(int state) {
            removeItem(loadingItem, true);
            loadingItem.setState(state);
            addItem(loadingItem, true);
        }

        public int getCount() {
            return items.size();
        }

        /**
         * The item's template is used as the RecyclerView view type.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getTemplate();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            // The cell for that template comes from the content manager. The click listener and,
            // for video cells, the page's video listener are attached once here, not on each bind.
            View view = FeedApp.getSingleton().getContentManager().createCell(parent.getContext(), viewType, 1);
            view.setOnClickListener(clickListener);

            if (view instanceof IVideoCell) {
                ((IVideoCell) view).setVideoViewEventListener(videoListener);
            }
            return new CellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        /**
         * Hides the divider under a cell whose next item has template 299 (the refresh marker) or
         * 129; the last item keeps its divider. News items are also handed to PreloadManager each
         * time they bind.
         */
        private void bindCell(View view, int position) {
            FeedItem mNews = items.get(position);
            boolean hideDivider = false;
            if (position + 1 < items.size()) {
                FeedItem item = items.get(position + 1);
                if (item != null
                        && (item.getTemplate() == 299 || item.getTemplate() == 129)) {
                    hideDivider = true;
                }
            }
            if (view instanceof BaseCell) {
                ((BaseCell) view).setChildListener(cellChildListener);
                ((BaseCell) view).setDividerVisibility(hideDivider ? View.INVISIBLE : View.VISIBLE);
            }

            // 预请求
            if (mNews instanceof NewsItem) {
                PreloadManager.getSingleton().request((NewsItem) mNews);
            }

            // 绑定数据
            if (view instanceof ICell) {
                ((ICell) view).updateItem(mNews);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Untyped access used by requestFeed for the anchor item.
         */
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Matches the download to ads in this list using fields from its JSON extra, in this
         * order. First "md5" is checked against getAppMd5 across all ads regardless of channel;
         * otherwise a "cid" for another channel stops here. Otherwise "newsId" is checked against
         * the ad id, and failing that the download id. A missing key reads as an empty string and
         * a parse failure leaves all three null, so both fall through to the next rule. Only
         * models change here.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
            String packageName = null;
            String channelId = null;
            String itemId = null;
            if (!TextUtils.isEmpty(downloadItem.mExtra)) {
                try {
                    JSONObject json = new JSONObject(downloadItem.mExtra);
                    packageName = json.optString("md5");
                    channelId = json.optString("cid");
                    itemId = json.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }

            if (!TextUtils.isEmpty(packageName)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem ad = (AdItem) item;
                        if (packageName.equals(ad.getAppMd5())) {
                            ad.setDownloadItem(downloadItem);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(channelId) && !channel.getID().equals(channelId)) {
                // 不是当前频道的不更新
                return;
            } else if (!TextUtils.isEmpty(itemId)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem ad = (AdItem) item;
                        if (itemId.equals(ad.getID())) {
                            ad.setDownloadItem(downloadItem);
                        }
                    }
                }
            } else {
                long downloadId = downloadItem.mDownloadId;
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem ad = (AdItem) item;
                        if (downloadId == ad.getDownloadId()) {
                            ad.setDownloadItem(downloadItem);
                        }
                    }
                }
            }
        }

        /**
         * Sets the flag on every ad whose package name equals the given one; packageName must not
         * be null.
         */
        public void updateItemInstallStatus(String packageName, boolean isInstalled) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    if (packageName.equals(adItem.getPackageName())) {
                        adItem.setInstalled(isInstalled);
                    }
                }
            }
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<FeedItem> getData() {
            return items;
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public static interface OnRefreshListener {

        void onRefresh(ChannelItem channel, int index);
    }

    /**
     * The back press is consumed only when an active player handles it.
     */
    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channel);

        if (activeVideo != null && activeVideo.onBackPressed()) {
            return true;
        }

        return false;
    }

    /**
     * Registers the handler and rebuilds the channel from the "channelitem" string. Without a
     * bundle the channel stays null, which onSelected, onReSelected and refreshIfExpired check
     * for.
     */
    @Override
    public void onCreate(Bundle bundle) {
        Messager.addListener(handler);

        if (bundle != null) {
            String str = bundle.getString("channelitem"); // 拿到ChannelItem的字符串
            this.channel = new ChannelItem(str);
            this.scene = bundle.getString("scene");
        }
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channel);
    }

    /**
     * Removes the handler from Messager, stops the active player and drops the last-player
     * reference.
     */
    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channel);
        Messager.removeListener(handler);

        stopVideo();
        lastVideo = null;
    }

    /**
     * Only hiding stops playback; showing again does not restart it.
     */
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

    /**
     * Re-tapping the selected tab pulls new items unless a refresh is running.
     */
    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channel);
        if (channel == null || isRefreshing()) {
            return;
        }
        pullRefresh("reselect");
    }

    /**
     * Resumes the player, then refreshes if the cache aged while paused.
     */
    @Override
    public void onResume() {
        resumeVideo();

        // 过期刷新
        refreshIfExpired("cacheexpired");
    }

    /**
     * First entry is detected by both counters at their initial values and an empty list. It
     * requests index 0 without the spinner, and that result then triggers the expiry check or, if
     * empty, a full refresh. Otherwise only an expired cache triggers a refresh.
     */
    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channel);
        if (channel == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        if (pullPageNo == PULL_INIT_INDEX && loadMorePageNo == LOADMORE_INIT_INDEX
                && (adapter.items == null || adapter.items.size() == 0)) {
            // 首次进入频道
            Utils.setViewVisibale(errorView, GONE);
            requestFeed(channel.getTabId(), channel.getID(), PULL_INIT_INDEX, "auto");
        } else {
            refreshIfExpired("auto");
        }
    }

    /**
     * Leaving the tab stops playback rather than pausing it.
     */
    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channel);
        stopVideo();
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void stopVideo() {
        if (activeVideo != null) {
            activeVideo.stop();
        }
    }

    private void pauseVideo() {
        if (activeVideo != null) {
            activeVideo.pause();
        }
    }

    private void resumeVideo() {
        if (activeVideo != null) {
            activeVideo.resume();
        }
    }

    /**
     * Walks attached children in order and returns the first that is a video cell and whose
     * visible rect starts at its own top, i.e. its top edge is not scrolled off; null if none.
     */
    private static View findTopVideoCell(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            if (rect.top == 0) {
                if (view instanceof IVideoCell) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Start events 1, 101 and 200 reset the previous player's view and report a click for 1 and
     * 101. When the player differs, they stop the old one before making this one active. Event 104
     * reports the exit and clears activeVideo. The player must be a View, and no report is made
     * unless its parent is an ICell.
     */
    private VideoEventListener videoListener = new VideoEventListener() {

        @Override
        public void onEvent(VideoInterface player, int msgId, int arg, String extra, Object obj) {
            BLLog.d("onEvent:" + player + " msgid:" + msgId + " obj:" + obj);
            switch (msgId) {
                case 1:
                case 101:
                case 200:
                    View parent = (View) player;
                    ViewParent pp = parent.getParent();
                    if (pp instanceof ICell) {
                        FeedItem item = ((ICell) pp).getItem();
                        if (msgId == 1) {
                            ReportManager.getSingleton().reportItemClick(item, 1001);
                        } else if (msgId == 101) {
                            ReportManager.getSingleton().reportItemClick(item, 1002);
                        }
                    }

                    // Runs on every start event, including when the same player starts again.
                    if (lastVideo instanceof VideoViewEx) {
                        ((VideoViewEx) lastVideo).resetView();
                    }

                    if (activeVideo != player) {
                        // 停止其他播放器
                        stopVideo();
                        activeVideo = player;
                        lastVideo = activeVideo;
                    }
                    break;
                case 104: {
                    if (activeVideo != null) {
                        parent = (View) player;
                        pp = parent.getParent();
                        if (pp instanceof ICell) {
                            FeedItem item = ((ICell) pp).getItem();
                            long duration = activeVideo.getDuration();
                            long progress = activeVideo.getCurrentPosition();
                            // Percent watched: 50000 ms of 200000 ms gives 0.25, then 25. A zero
                            // duration makes the float division NaN or infinite, so percent is
                            // forced to 0.
                            float pro = progress * 1.0f / duration;
                            pro = pro * 100;
                            int percent = duration > 0 ? (int) pro : 0;
                            ReportManager.getSingleton().reportItemExit(item,
                                    activeVideo.getPlayTime(), percent, 1000);
                        }
                    }
                    // Cleared even when no report was made.
                    activeVideo = null;
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Reports every attached child cell as shown with 1000, including cells only partly on screen.
     */
    private static void reportVisibleItems(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            BLLog.d("i:%s view:%s", i, view);
            if (view instanceof ICell) {
                ReportManager.getSingleton().reportItemShow(((ICell) view).getItem(), 1000);
            }
        }
    }
}
