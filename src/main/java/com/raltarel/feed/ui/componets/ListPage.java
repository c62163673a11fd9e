/*
 * Shows one feed channel as a pull-to-refresh list: a SwipeRefreshLayout wraps a RecyclerView and
 * an error view, and a fading toast bar sits over the top. FeedListTask fetches pages on a
 * SmartExecutor. Each result comes back as message 58202002 through msgHandler to handleEvent,
 * which passes it to onFeedListLoaded. That method merges the rows into ItemAdapter and moves the
 * pullPageNo and loadMorePageNo counters. The same handler receives download and install messages
 * that update AdItem rows and the visible download cells. onCreate must run first to register the
 * handler and set channelItem; onSelected then starts the first load.
 */
package com.raltarel.feed.ui.componets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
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
import com.raltarel.core.download.BLDownloadManager.DownloadItem;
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

public class ListPage extends FrameLayout implements IPage {

    /**
     * Comes from the "channelitem" JSON in the onCreate bundle. Its tab id and ID form every
     * request and the cache file name, so the request paths assume onCreate has already set it.
     */
    private ChannelItem channelItem;

    private ItemAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DetailErrorView errorView;

    /**
     * Guards against starting a second load-more while one is in flight. It is set when a
     * load-more request is sent and cleared only when a result with loadingType 2 arrives.
     */
    private boolean loadingMore;
    private TextView topToast;
    /**
     * Video that is playing right now. videoEventListener sets it and clears it on event 104;
     * stopVideo, pauseVideo, resumeVideo and onBackPressed act on it.
     */
    private VideoInterface playingVideo;
    /**
     * Passed to every FeedListTask. onCreate falls back to "default" when the bundle has no scene
     * or an empty one.
     */
    private String scene;

    /**
     * Lowest page reached by pulling down. It is 0 before any load, 1 after page 1 arrives, and
     * then goes negative. getPullPageNo derives the next pull page from it.
     */
    private int pullPageNo = 0;
    /**
     * Highest page reached by loading more. The next load-more asks for this value plus 1, and a
     * page-1 result resets it to 1.
     */
    private int loadMorePageNo = 0;
    private SmartExecutor executor = new SmartExecutor(1, 2);
    /**
     * Unlike playingVideo, this is not cleared on event 104. It keeps the last video that started
     * so that its resetView can be called when another video event arrives; onDestroy clears it.
     */
    private VideoInterface currentVideo;
    /**
     * Enclosing FeedView, looked up lazily by findParentFeedView. onFeedListLoaded uses it for the
     * first-page force-refresh check, so it stays null until onSelected has run.
     */
    private FeedView feedView;

    public ListPage(Context context) {
        super(context);
        initViews(context);
    }

    public ListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Ids this page listens for through Messager. handleEvent sends 88801000 and 88801001 to the
     * download-change handler, and 58000001, 58000002 and 58000006 to install, uninstall and
     * ad-download-status changes.
     */
    private static final int[] messageIds = new int[] {
            88801001,
            88801000,
            58000001,
            58000002,
            58000006,
    };

    /**
     * Bridges Messager messages onto handleEvent. The page also posts 58202011 to itself through
     * this handler to hide the top toast.
     */
    private MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public void handleMessage(Message msg) {
            ListPage.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Dispatches by message id. For 58202002, arg1 carries the requested page and arg2 the loading
     * type, and the obj list may be null. onFeedListLoaded treats a null list as a failed load,
     * which differs from an empty one.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        if (what == 58202002) {
            ArrayList<FeedItem> list = null;
            if (obj != null) {
                list = (ArrayList<FeedItem>) obj;
            }
            onFeedListLoaded(arg1, arg2, list);
        } else if (what == 58202011) {
            hideTopToast(true);
        } else if (what == 88801001 || what == 88801000) {
            onDownloadItemChanged((DownloadItem) obj);
        } else if (what == 58000001) {
            onAppInstalled((String) obj);
        } else if (what == 58000002) {
            onAppUninstalled((String) obj);
        } else if (what == 58000006) {
            onAdDownloadStatusChanged((FeedItem) obj);
        }
    }

    /**
     * Builds the view tree. refreshLayout holds a FeedContentContainerView, which holds the
     * RecyclerView and the error view. topToast is added to this FrameLayout after refreshLayout
     * so that it draws above the list.
     */
    private void initViews(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xff33b5e5, 0xff99cc00, 0xffff4444, 0xffffbb33);
        FeedContentContainerView container = new FeedContentContainerView(context);
        refreshLayout.addView(container);
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Handles autoplay and load-more. Both run on every scroll-state change, not only when
        // scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BLLog.d("onScrollStateChanged:" + newState);
                // When the list comes to rest, starts the first video cell whose top edge is fully
                // on screen, if autoplay is on.
                if (FeedConfig.isVideoAutoPlay() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View videoCell = ListPage.findVisibleVideoCell(recyclerView);
                    if (videoCell != null) {
                        IVideoCell iVideoCell = (IVideoCell) videoCell;
                        iVideoCell.startPlay();
                    }
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                LinearLayoutManager linearlayoutmanager = (LinearLayoutManager) manager;
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = linearlayoutmanager.findLastVisibleItemPosition();
                int cnt = recyclerView.getChildCount();
                // Starts a load-more when the last visible position is within the final two rows.
                // For example, with 20 rows, position 18 gives 18 > 17 and triggers it. The
                // loading row itself counts in itemCount. The child-count check skips empty
                // layouts.
                if (!loadingMore) {
                    if (lastVisibleItemPosition > (itemCount - 3) && cnt > 0) {
                        BLLog.d("loadmore");
                        loadingMore = true;
                        // State 0 adds the loading row at the bottom before the request goes out.
                        adapter.setLoadingState(0);
                        requestFeedList(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                Rect rect = new Rect();
                child.getLocalVisibleRect(rect);
                BLLog.d("onChildViewAttachedToWindow:" + child + " " + rect);
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                Rect rect = new Rect();
                child.getLocalVisibleRect(rect);
                BLLog.d("onChildViewDetachedFromWindow:" + child + " " + rect);
            }
        });
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        // Tapping the error view retries page 1.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        container.addView(errorView);
        // A pull gesture asks for the next pull page, for example 1 on a fresh page and then -1,
        // -2 and so on.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFeedList(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "pull");
            }
        });
        addView(refreshLayout);
        topToast = new TextView(context);
        topToast.setVisibility(GONE);
        topToast.setBackgroundColor(getResources().getColor(R.color.araapp_feed_top_toast_bg));
        topToast.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        topToast.setTextColor(getResources().getColor(R.color.araapp_feed_top_toast_text));
        topToast.setMaxLines(1);
        topToast.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R
                .dimen.araapp_feed_height_top_toast));
        addView(topToast, layoutparams);
    }

    /**
     * Merges a fetched page into the adapter. The requested page decides how counters and rows
     * change. Page 0 replaces the list and may chain a page-1 fetch. Page 1 resets both counters
     * and applies loadingType. Pages above 1 append, and negative pages prepend. Counters move
     * only when the list is non-empty, so a failed pull asks for the same page again.
     */
    private void onFeedListLoaded(int wantPage, int loadingType, ArrayList<FeedItem> list) {
        // Page 0 is started without showing the spinner, so only real fetches stop it and get
        // reported.
        if (wantPage != 0) {
            stopRefresh();
        }
        if (wantPage != 0) {
            ReportManager.getSingleton().reportRefresh(wantPage, list);
        }
        int size = 0;
        // An empty or null page 0 falls through to a real page-1 fetch. For other pages, the error
        // view appears only if nothing is shown yet, so a failure does not hide rows already on
        // screen.
        if (list == null || list.size() <= 0) {
            if (wantPage == 0) {
                startRefresh();
                requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, "auto");
            } else {
                if (adapter.items == null || adapter.items.size() == 0) {
                    Utils.setViewVisibale(errorView, VISIBLE);
                }
            }
        } else {
            size = list.size();
            if (wantPage == 1) {
                pullPageNo = wantPage;
                loadMorePageNo = wantPage;
                // loadingType 0 replaces the rows, 2 appends them after existing ones, and 1
                // prepends them.
                if (loadingType == 0) {
                    adapter.setList(list, true);
                } else if (loadingType == 2) {
                    adapter.addListBottom(list, true);
                } else if (loadingType == 1) {
                    adapter.addListTop(list, true);
                }
            } else if (wantPage == 0) {
                loadMorePageNo = wantPage;
                adapter.setList(list, true);

                // When FeedView asks for a forced first-page refresh and none has happened yet,
                // page 1 is fetched right after showing page 0. The flag is set so that only the
                // first channel to load does this. Otherwise the cache age decides.
                if (feedView != null && feedView.isFirstPageForceRefresh() && !feedView.getFirstPageCreated()) {
                    startRefresh();
                    requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, "auto");
                    if (feedView != null) {
                        feedView.setFirstPageCreated(true);
                    }
                } else {
                    refreshIfCacheExpired("auto");
                }
            } else if (wantPage > 1) {
                loadMorePageNo = wantPage;
                adapter.addListBottom(list, true);
            } else if (wantPage < 0) {
                pullPageNo = wantPage;
                adapter.addListTop(list, true);
            }
        }
        // After a prepend, a tip row is placed just below the new rows and the list jumps to the
        // top so that they are seen.
        if (loadingType == 1) {
            adapter.showRefreshTip(size);
            recyclerView.scrollToPosition(0);
        } else if (loadingType == 2) {
            // Clears the load-more guard and re-adds the loading row. State 1 means a null
            // (failed) result, 2 an empty page and 3 rows received.
            loadingMore = false;
            int state = 3;
            if (list == null) {
                state = 1;
            } else if (list.size() == 0) {
                state = 2;
            } else {
                state = 3;
            }
            adapter.setLoadingState(state);
        }

        // The toast tells the user the result of a top refresh: the count of new rows, a failure
        // when the list is null, or no news when it is empty. Load-more and page-0 results show no
        // toast.
        if (wantPage != 0 && (loadingType == 0 || loadingType == 1)) {
            String tipText;
            if (size > 0) {
                tipText = getResources().getString(R.string.araapp_feed_tip_update, size);
            } else {
                if (list == null) {
                    tipText = getResources().getString(R.string.araapp_feed_tip_failed);
                } else {
                    tipText = getResources().getString(R.string.araapp_feed_tip_nonews);
                }
            }
            showTopToast(tipText);
        }
    }

    /**
     * Runs a FeedListTask on the executor. The task is given this handler's name and the reply id
     * 58202002, which handleEvent routes to onFeedListLoaded.
     */
    private void requestFeedList(int tabId, String channelId, int wantpage, String source) {
        FeedListTask feedListTask = new FeedListTask(msgHandler.getName(), 58202002,
                tabId, channelId, wantpage, scene, source);
        executor.execute(feedListTask);
    }

    /**
     * Type 100 is the refresh-tip row and type 101 the loading row, both built in ItemAdapter.
     * Tapping them triggers a pull or a load-more, each skipped if one is already running. If the
     * tapped cell holds the playing video, its current position is passed when opening the item.
     */
    private void onItemClicked(View view, FeedItem feedItem) {
        if (feedItem.getType() == 100) {
            if (isRefreshing()) {
                return;
            }
            startRefresh();
            requestFeedList(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "last");
        } else if (feedItem.getType() == 101) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            adapter.setLoadingState(0);
            requestFeedList(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore");
        } else if (playingVideo instanceof View && view == ((View) playingVideo).getParent()) {
            long time = playingVideo.getCurrentPosition();
            OpenHelper.open(getContext(), 1000, feedItem, time);
        } else {
            OpenHelper.open(getContext(), 1000, feedItem);
        }
    }

    /**
     * Shared by every cell that onCreateViewHolder creates. BaseCell gets its own onClicked
     * callback before the page opens the item.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BLLog.d("onClick:" + v);
            if (v instanceof BaseCell) {
                ((BaseCell) v).onClicked();
            }
            if (v instanceof ICell) {
                ICell feedCell = (ICell) v;
                onItemClicked(v, feedCell.getItem());
            }
        }
    };

    public interface OnRefreshListener {
        void onRefresh(ChannelItem channelItem, int pageNo);
    }

    private static class CellViewHolder extends RecyclerView.ViewHolder {
        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Backs the RecyclerView with one list of FeedItem rows, including the synthetic tip and
     * loading rows. Each row's template number doubles as its view type, so the content manager
     * builds the cell that matches the template.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<FeedItem> items;
        /**
         * Reused tip row, type 100 and template 299. showRefreshTip removes it before re-inserting
         * it, so at most one copy is in the list.
         */
        private FeedItem refreshTipItem;
        /**
         * Reused loading row, type 101 and template 298. setLoadingState always moves it to the
         * end of the list.
         */
        private LoadingItem loadingItem;

        public ItemAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            refreshTipItem = new FeedItem();
            refreshTipItem.setType(100);
            refreshTipItem.setTemplate(299);
            loadingItem = new LoadingItem();
            loadingItem.setType(101);
            loadingItem.setTemplate(298);
        }

        /**
         * Uses the passed list itself as the backing list, so later changes go into the caller's
         * list.
         */
        public ItemAdapter(Context context, ArrayList<FeedItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            // viewType is the template number returned by getItemViewType.
            View v = FeedApp.getSingleton().getContentManager().createCell(parent.getContext(), viewType, 1);

            v.setOnClickListener(itemClickListener);
            if (v instanceof IVideoCell) {
                IVideoCell iVideoCell = (IVideoCell) v;
                // Video cells report playback events to the page so that it can track playingVideo
                // and report plays.
                iVideoCell.setVideoViewEventListener(videoEventListener);
            }

            RecyclerView.ViewHolder viewHolder = new CellViewHolder(v);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            FeedItem item = items.get(position);
            return item.getTemplate();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * The id is only the position, so it changes whenever rows shift.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        /**
         * Binding reports an impression each time a row is bound, including rebinds after
         * notifyDataSetChanged, and asks PreloadManager to preload news items. The divider is
         * hidden when the next row uses template 299 (the refresh tip) or template 129, and shown
         * otherwise, including on the last row.
         */
        private void bindCell(View v, int position) {
            FeedItem item = items.get(position);
            ReportManager.getSingleton().reportItemShow(item, 1000);
            FeedItem next = null;
            boolean dividerVisible;
            if (items.size() > position + 1) {
                next = items.get(position + 1);
                if (next != null && (next.getTemplate() == 299 || next.getTemplate() == 129)) {
                    dividerVisible = true;
                } else {
                    dividerVisible = false;
                }
            } else {
                dividerVisible = false;
            }
            if (v instanceof BaseCell) {
                BaseCell baseCell = (BaseCell) v;
                baseCell.setChildListener(cellChildListener);
                baseCell.setDividerVisibility(dividerVisible ? View.INVISIBLE : View.VISIBLE);
            }
            if (item instanceof NewsItem) {
                NewsItem newsItem = (NewsItem) item;
                PreloadManager.getSingleton().request(newsItem);
            }
            if (v instanceof ICell) {
                ICell feeditem = (ICell) v;
                feeditem.updateItem(item);
            }
        }

        /**
         * A position of -1 (from indexOf on a missing item) is ignored. The range-changed call
         * rebinds later rows, because dividers depend on the row that follows.
         */
        public void removeItem(int position, boolean refresh) {
            if (position != -1) {
                items.remove(position);
                if (refresh) {
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, items.size() - position);
                }
            }
        }

        public void removeItem(FeedItem item, boolean refresh) {
            if (item != null) {
                int position = items.indexOf(item);
                removeItem(position, refresh);
            }
        }

        /**
         * Appends at the end and notifies only that single inserted slot.
         */
        public void addItem(FeedItem item, boolean refresh) {
            if (item != null) {
                items.add(item);
                if (refresh) {
                    notifyItemRangeInserted(items.size() - 1, 1);
                }
            }
        }

        public void addItem(int position, FeedItem item, boolean refresh) {
            if (item != null) {
                items.add(position, item);
                if (refresh) {
                    notifyItemInserted(position);
                    notifyItemRangeChanged(position, items.size() - position);
                }
            }
        }

        public void addListBottom(ArrayList<FeedItem> list, boolean refresh) {
            if (list != null) {
                int prevSize = items.size();
                items.addAll(list);
                if (refresh) {
                    notifyItemRangeInserted(prevSize, list.size());
                }
            }
        }

        /**
         * Prepends and rebinds everything, so scroll position and row animations are not kept.
         */
        public void addListTop(ArrayList<FeedItem> list, boolean refresh) {
            if (list != null) {
                items.addAll(0, list);
                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Removes the loading row and re-adds it with the new state, so it ends up last even after
         * rows were appended.
         */
        private void setLoadingState(int state) {
            removeItem(loadingItem, true);
            loadingItem.setState(state);
            addItem(loadingItem, true);
        }

        /**
         * Inserts the tip at index count, right below the count rows just prepended. For example,
         * with 5 new rows it goes to position 5. The title holds the current time in milliseconds.
         */
        private void showRefreshTip(int count) {
            if (count <= 0) { // 没有更新
                return;
            }
            removeItem(refreshTipItem, true);
            String txt = String.valueOf(System.currentTimeMillis());
            refreshTipItem.setTitle(txt);
            addItem(count, refreshTipItem, true);
        }

        /**
         * Swaps in the given list rather than copying it, so the tip and loading rows vanish
         * unless they are added again. A null list changes nothing.
         */
        public void setList(ArrayList<FeedItem> list, boolean refresh) {
            if (list != null) {
                this.items = list;
                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        public ArrayList<FeedItem> getData() {
            return items;
        }

        /**
         * Matches a download against ad rows using keys parsed from the download's mExtra JSON,
         * where optString yields an empty string for a missing key. md5 is tried first, against
         * each ad's app md5. Without it, a cid naming another channel ends the search. Otherwise
         * newsId is matched against the ad id, or, if absent, the numeric download id.
         */
        public void updateDownloadItem(DownloadItem downloadItem) {
            String md5 = null;
            String cid = null;
            String newsId = null;
            if (!TextUtils.isEmpty(downloadItem.mExtra)) {
                try {
                    JSONObject obj = new JSONObject(downloadItem.mExtra);
                    md5 = obj.optString("md5");
                    cid = obj.optString("cid");
                    newsId = obj.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); ++i) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
            } else {  // 没有md5的，用newsId或downloadid匹配
                if (!TextUtils.isEmpty(cid) && !channelItem.getID().equals(cid)) {
                    return;
                }
                if (!TextUtils.isEmpty(newsId)) {
                    for (int i = 0; i < items.size(); ++i) {
                        FeedItem item = items.get(i);
                        if (item instanceof AdItem) {
                            AdItem adItem = (AdItem) item;
                            if (newsId.equals(adItem.getID())) {
                                adItem.setDownloadItem(downloadItem);
                            }
                        }
                    }
                } else {
                    long downloadId = downloadItem.mDownloadId;
                    for (int i = 0; i < items.size(); ++i) {
                        FeedItem item = items.get(i);
                        if (item instanceof AdItem) {
                            AdItem adItem = (AdItem) item;
                            if (downloadId == adItem.getDownloadId()) {
                                adItem.setDownloadItem(downloadItem);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Marks every ad row whose package name matches, since several ads may point to the same
         * app.
         */
        public void updateItemInstallStatus(String packageName, boolean installed) {
            for (int i = 0; i < items.size(); ++i) {
                FeedItem item = items.get(i);
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    if (packageName.equals(adItem.getPackageName())) {
                        adItem.setInstalled(installed);
                    }
                }
            }
        }
    }

    /**
     * Routes taps on child views inside cells by view id: the attach-info area and the download
     * button of ad rows, and the dislike button of any row.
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
                showDislikeWindow(view, item);
            }
        }
    };

    /**
     * Rows without dislike reasons get no popup. On submit, the submitted item is removed from the
     * adapter and a confirmation toast is shown.
     */
    private void showDislikeWindow(View view, FeedItem item) {
        if (item == null || item.getDislike() == null || item.getDislike().size() == 0) {
            return;
        }
        FeedDislikePopWindow dislikePopWindow = new FeedDislikePopWindow(getContext());
        dislikePopWindow.bindListView(recyclerView);
        dislikePopWindow.setOnDisLikeSubmitClickListener(new FeedDislikePopWindow.OnDisLikeSubmitClickListener() {
            @Override
            public void onSubmit(FeedItem item) {
                adapter.removeItem(item, true);
                showTopToast(getResources().getString(R.string.appara_feed_dislike_tip));
            }
        });
        dislikePopWindow.show(view, item);
    }

    private void reload() {
        Utils.setViewVisibale(errorView, GONE);
        startRefresh();
        requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, "reload");
    }

    /**
     * Updates both the data rows and the cells now on screen, so visible cells change without a
     * rebind.
     */
    private void onAppInstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, true);
        updateDownloadCells(packageName, true);
    }

    private void onDownloadItemChanged(DownloadItem downloadItem) {
        adapter.updateDownloadItem(downloadItem);
        updateDownloadCellStatus(downloadItem);
    }

    /**
     * Assumes the posted item is an AdItem. An installed app takes priority over the download
     * status.
     */
    private void onAdDownloadStatusChanged(FeedItem item) {
        String title = item.getTitle();
        AdItem adItem = (AdItem) item;
        BLLog.d("onDownloadStatusChanged " + title + " status:" + adItem.getDownloadStatus());
        if (adItem.isInstalled()) {
            notifyCellInstalled(item);
        } else {
            notifyCellDownloadStatus(item);
        }
    }

    /**
     * Matches by object identity and stops at the first visible cell bound to that exact item.
     */
    private void notifyCellDownloadStatus(FeedItem item) {
        int cnt = recyclerView.getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View childview = recyclerView.getChildAt(i);
            if (childview instanceof ICell && childview instanceof IDownloadCell) {
                FeedItem feeditem = ((ICell) childview).getItem();
                if (feeditem instanceof AdItem && feeditem == item) {
                    AdItem adItem = (AdItem) feeditem;
                    DownloadItem downloadItem = adItem.getDownloadItem();
                    ((IDownloadCell) childview).onDownloadStatusChanged(downloadItem);
                    break;
                }
            }
        }
    }

    private void notifyCellInstalled(FeedItem item) {
        int cnt = recyclerView.getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View childview = recyclerView.getChildAt(i);
            if (childview instanceof ICell && childview instanceof IDownloadCell) {
                FeedItem feeditem = ((ICell) childview).getItem();
                if (feeditem instanceof AdItem && feeditem == item) {
                    ((IDownloadCell) childview).onAppInstalled();
                    break;
                }
            }
        }
    }

    /**
     * Matches every visible download cell by download id and passes it the ad's stored
     * DownloadItem. That item was updated just before by adapter.updateDownloadItem, but only if
     * the JSON keys matched.
     */
    private void updateDownloadCellStatus(DownloadItem downloadItem) {
        int cnt = recyclerView.getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View childview = recyclerView.getChildAt(i);
            if (childview instanceof ICell && childview instanceof IDownloadCell) {
                FeedItem feeditem = ((ICell) childview).getItem();
                if (feeditem instanceof AdItem) {
                    AdItem adItem = (AdItem) feeditem;
                    if (downloadItem.mDownloadId == adItem.getDownloadId()) {
                        ((IDownloadCell) childview).onDownloadStatusChanged(adItem.getDownloadItem());
                    }
                }
            }
        }
    }

    /**
     * Installed cells get onAppInstalled. On uninstall, cells fall back to showing their download
     * status.
     */
    private void updateDownloadCells(String packageName, boolean installed) {
        int cnt = recyclerView.getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View childview = recyclerView.getChildAt(i);
            if (childview instanceof ICell && childview instanceof IDownloadCell) {
                FeedItem feeditem = ((ICell) childview).getItem();
                if (feeditem instanceof AdItem) {
                    AdItem adItem = (AdItem) feeditem;
                    if (packageName.equals(adItem.getPackageName())) {
                        if (installed) {
                            ((IDownloadCell) childview).onAppInstalled();
                        } else {
                            ((IDownloadCell) childview).onDownloadStatusChanged(adItem.getDownloadItem());
                        }
                    }
                }
            }
        }
    }

    private void onAppUninstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, false);
        updateDownloadCells(packageName, false);
    }

    /**
     * With anim, fades out over 300 ms and hides the view when the fade ends. Otherwise it hides
     * at once.
     */
    private void hideTopToast(boolean anim) {
        if (anim) {
            ObjectAnimator alphaanim = ObjectAnimator.ofFloat(topToast, "alpha", 1, 0);
            alphaanim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topToast.setVisibility(GONE);
                }
            });
            alphaanim.setDuration(300);
            alphaanim.start();
        } else {
            topToast.setVisibility(GONE);
        }
    }

    /**
     * Fades in over 300 ms and queues message 58202011, which handleEvent turns into an animated
     * hide after 1700 ms. Each call queues its own hide.
     */
    private void showTopToast(String tipText) {
        topToast.setText(tipText);
        topToast.setVisibility(VISIBLE);
        msgHandler.sendEmptyMessageDelayed(58202011, 1700);
        ObjectAnimator alphaanim = ObjectAnimator.ofFloat(topToast, "alpha", 0, 1);
        alphaanim.setDuration(300);
        alphaanim.start();
    }

    private boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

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

    private void resumeVideo() {
        if (playingVideo != null) {
            playingVideo.resume();
        }
    }

    private void pauseVideo() {
        if (playingVideo != null) {
            playingVideo.pause();
        }
    }

    /**
     * If the error view is showing, this retries at once. Otherwise it fetches page 1 only when
     * not already refreshing and the cache file named tabId_id.json is at least
     * FeedConfig.getCacheExpired() old. A missing file has lastModified 0, so its age is the whole
     * current time and it counts as expired.
     */
    private void refreshIfCacheExpired(String from) {
        if (channelItem == null) {
            return;
        }
        boolean isCacheExpired;
        if (errorView.getVisibility() != View.GONE) {
            reload();
        } else {
            File channelFile = new File(FeedApp.getFeedDir(), channelItem
                    .getTabId() + "_" + channelItem.getID() + ".json");
            isCacheExpired = (System.currentTimeMillis() - channelFile.lastModified() >= FeedConfig.getCacheExpired());
            if (!isRefreshing() && isCacheExpired) {
                startRefresh();
                requestFeedList(channelItem.getTabId(), channelItem.getID(), 1, from);
            }
        }
    }

    /**
     * Unlike refreshIfCacheExpired, this ignores cache age and always pulls the next pull page.
     */
    private void refreshOnReselect(String from) {
        if (errorView.getVisibility() != View.GONE) {
            reload();
        } else {
            startRefresh();
            requestFeedList(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), from);
        }
    }


    // 下拉页码：未加载过时为1，1之后为-1，再往后依次递减
    private int getPullPageNo() {
        // For example, pullPageNo 1 gives 0, which maps to -1, and pullPageNo -2 gives -3. Only
        // pullPageNo 0 gives -1, which maps to 1.
        int pno = pullPageNo - 1;
        if (pno == 0) {
            pno = -1;
        } else if (pno == -1) {
            pno = 1;
        }
        return pno;
    }

    /**
     * getLocalVisibleRect gives top 0 when a child's top edge is not clipped. The search therefore
     * returns the first video cell in layout order whose top is on screen, or null.
     */
    private static View findVisibleVideoCell(RecyclerView recyclerView) {
        int cnt = recyclerView.getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View child = recyclerView.getChildAt(i);
            Rect rect = new Rect();
            child.getLocalVisibleRect(rect);
            if (rect.top == 0) {
                if (child instanceof IVideoCell) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Events 1, 101 and 200 make the sending view the playing video, and any different one that
     * was playing is stopped first. Event 1 is reported as click 1001 and event 101 as click 1002.
     * Event 104 reports how much was watched and clears playingVideo.
     */
    private VideoEventListener videoEventListener = new VideoEventListener() {
        @Override
        public void onEvent(VideoInterface view, int event, int err, String msg, Object obj) {
            BLLog.d("onEvent:" + view + " msgid:" + event + " obj:" + obj);
            if (event == 1 || event == 101 || event == 200) {
                // The video view's parent is expected to be the cell, which gives the FeedItem for
                // reporting.
                ViewParent parent = ((View) view).getParent();
                if (parent instanceof ICell) {
                    ICell cell = (ICell) parent;
                    FeedItem feeditem = cell.getItem();
                    if (event == 1) {
                        ReportManager.getSingleton().reportItemClick(feeditem, 1001);
                    } else if (event == 101) {
                        ReportManager.getSingleton().reportItemClick(feeditem, 1002);
                    }
                }
                if (currentVideo instanceof VideoViewEx) {
                    ((VideoViewEx) currentVideo).resetView();
                }
                if (playingVideo != view) {
                    stopVideo();
                    playingVideo = view;
                    currentVideo = playingVideo;
                }
            } else if (event == 104) {
                if (playingVideo != null) {
                    ViewParent parent = ((View) view).getParent();
                    if (parent instanceof ICell) {
                        ICell cell = (ICell) parent;
                        FeedItem feeditem = cell.getItem();
                        long duration = playingVideo.getDuration();
                        long currentPosition = playingVideo.getCurrentPosition();
                        // Percent watched, guarded against zero duration. For example, position
                        // 50000 of duration 200000 gives 25.
                        int percent = duration > 0 ? (int) (1f * currentPosition / duration * 100) : 0;
                        ReportManager.getSingleton().reportItemExit(feeditem, playingVideo.getPlayTime(), percent, 1000);
                    }
                }
                playingVideo = null;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds all rows when the page is attached again, so cells show current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registers the handler before any request can be sent, so that its replies are received.
        // onDestroy removes it.
        Messager.addListener(msgHandler);
        if (bundle != null) {
            String channelJson = bundle.getString("channelitem");
            channelItem = new ChannelItem(channelJson);
            scene = bundle.getString("scene");
        }
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        Messager.removeListener(msgHandler);
        stopVideo();
        currentVideo = null;
    }

    @Override
    public void onSelected() {
        // Looked up here, not in onCreate, because the parent chain exists only once the page sits
        // in the ViewPager.
        findParentFeedView();
        BLLog.d("onSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        // A page that has never loaded asks for page 0 without the spinner. onFeedListLoaded then
        // decides whether a real fetch follows. Loaded pages refresh only if the cache is stale.
        if (pullPageNo == 0 && loadMorePageNo == 0 && (adapter.items == null || adapter.items.size() == 0)) {
            Utils.setViewVisibale(errorView, GONE);
            requestFeedList(channelItem.getTabId(), channelItem.getID(), 0, "auto");
        } else {
            refreshIfCacheExpired("auto");
        }
    }

    /**
     * Expects the layout FeedView, then ViewPager, then this page. Once found, the lookup is not
     * repeated.
     */
    private void findParentFeedView() {
        if (feedView == null) {
            ViewParent p = getParent();
            if (p instanceof ViewPager) {
                p = p.getParent();
                if (p instanceof FeedView) {
                    feedView = (FeedView) p;
                }
            }
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
        stopVideo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopVideo();
        }
    }

    /**
     * Reselecting the current tab pulls fresh rows unless a refresh is already running.
     */
    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        if (channelItem != null && !isRefreshing()) {
            refreshOnReselect("reselect");
        }
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    @Override
    public void onResume() {
        // Resuming also checks the cache age, so a page left open past expiry refreshes itself.
        resumeVideo();
        refreshIfCacheExpired("cacheexpired");
    }

    /**
     * Lets a playing video consume back first. It returns false when no video handles it.
     */
    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channelItem);
        if (playingVideo != null && playingVideo.onBackPressed()) {
            return true;
        }
        return false;
    }
}
