/*
 * Shows one channel's feed as a pull-to-refresh RecyclerView list with an empty view, fetches
 * pages through FeedListTaskStandard on a small executor, and keeps ad rows in step with download,
 * install and uninstall events. Fetched pages come back as message 58202002 addressed to
 * msgHandler, whose handleEvent passes them to showFeedList; that method merges them into
 * ItemAdapter by page number and stated code, then updates the spinner, the empty view and the
 * loading row. pullPageNo and loadMorePageNo record how far the list reaches upward and downward,
 * and loadingMore stops a second load-more request while one is pending. onCreate must run before
 * the page is used, because it registers the handler and builds channelItem, which most methods
 * dereference without a null check; onDestroy unregisters the handler. A video event listener
 * tracks currentVideo, which pause, resume, stop and back handling act on.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.database.DatabaseHelper;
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
import com.raltarel.feed.ui.widget.VideoViewEx;
import com.raltarel.video.VideoEventListener;
import com.raltarel.video.VideoInterface;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageLocal extends FrameLayout implements IPage {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ItemAdapter adapter;
    private DetailEmptyView emptyView;

    /**
     * Lowest (negative) page reached by pull-to-refresh. It starts at 0, so the first pull asks
     * for page -1 through getPullPageNo.
     */
    private int pullPageNo = 0;
    /**
     * Highest page reached by load-more. It starts at 1, so the first load-more asks for page 2
     * through getLoadMorePageNo.
     */
    private int loadMorePageNo = 1;

    private ChannelItem channelItem;

    /**
     * Video that is playing now. It is set when a start event arrives for a different video and
     * cleared on event 104.
     */
    private VideoInterface currentVideo;
    /**
     * Video most recently made current. Its view is reset on the next start event, and onDestroy
     * drops the reference.
     */
    private VideoInterface lastVideo;

    private SmartExecutor executor = new SmartExecutor(1, 2);

    /**
     * True from the moment a load-more request is sent until a result with stated 2 reaches
     * showFeedList. While it is set, neither the scroll trigger nor a tap on the loading row sends
     * another request.
     */
    private boolean loadingMore;

    private String scene;

    /**
     * Message ids this page's handler subscribes to. handleEvent maps each one to a handler, and
     * it also accepts 58202002, the id requestFeed gives its task for the reply.
     */
    private static final int[] eventIds = new int[]{
            88801001,
            88801000,
            58000001,
            58000002,
            58000006,
    };

    /**
     * Forwards every received message, unchanged, to handleEvent.
     */
    private MsgHandler msgHandler = new MsgHandler(eventIds) {
        @Override
        public void handleMessage(final Message msg) {
            ListPageLocal.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Routes a message by id. For feed results, arg1 is the page number and arg2 the stated code.
     * A null obj passes through as a null list, which showFeedList treats as a failed load.
     */
    public void handleEvent(int msgId, int arg1, int arg2, Object obj) {
        if (msgId == 58202002) {
            ArrayList<FeedItem> list = obj == null ? null : (ArrayList<FeedItem>) obj;
            showFeedList(arg1, arg2, list);
        } else if (msgId == 88801001 || msgId == 88801000) {
            onDownloadUpdated((BLDownloadManager.DownloadItem) obj);
        } else if (msgId == 58000001) {
            String pkgName = (String) obj;
            onAppInstalled5(pkgName);
        } else if (msgId == 58000002) {
            String pkgName = (String) obj;
            onAppUninstalled(pkgName);
        } else if (msgId == 58000006) {
            onDownloadStatusChanged2((FeedItem) obj);
        }
    }

    /**
     * Merges a fetched page into the adapter according to its page number and stated code. It then
     * settles the spinner, the empty view, the scroll position and the loading row.
     */
    private void showFeedList(int pageNo, int stated, ArrayList<FeedItem> list) {
        // Page 0 leaves the spinner running, because an empty page 0 starts a network request for
        // page 1 below.
        if (pageNo != 0) {
            stopRefresh();
        }
        if (list != null && list.size() > 0) {
            if (pageNo == 1) {
                if (stated == 0) {
                    // On a stated-0 reply to page 1, six or more items replace the whole list; a
                    // smaller batch is put on top of the rows already shown.
                    if (list.size() >= 6) {
                        adapter.setList(list, true);
                    } else {
                        adapter.addListTop(list, true);
                    }
                } else if (stated == 2) {
                    adapter.addListBottom(list, true);
                } else if (stated == 1) {
                    adapter.addListTop(list, true);
                }
            } else if (pageNo == 0) {
                // Page 0 fills the list and then checks the file age, so a stale result starts a
                // refresh at once.
                adapter.setList(list, true);
                refreshIfExpired("auto");
            } else if (pageNo > 1) {
                // Only a non-empty reply moves the page counters. After an empty or failed reply,
                // the same page is asked for again the next time.
                loadMorePageNo = pageNo;
                adapter.addListBottom(list, true);
            } else if (pageNo < 0) {
                pullPageNo = pageNo;
                adapter.addListTop(list, true);
            }
        } else {
            // An empty or failed page 0 starts a page-1 request with the spinner on. Any other
            // page shows the empty view only when the list has no rows at all.
            if (pageNo == 0) {
                startRefresh();
                requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "auto");
            } else if (adapter.items == null || adapter.items.size() == 0) {
                Utils.setViewVisibale(emptyView, VISIBLE);
            }
        }
        // stated 1 puts the newest rows at the top, so the view jumps to position 0. stated 2 ends
        // a load-more and rewrites the loading row with its outcome.
        if (stated == 1) {
            recyclerView.scrollToPosition(0);
        } else if (stated == 2) {
            // load more finished: 3 = got items, 1 = failed, 2 = nothing more
            loadingMore = false;
            int s = 3;
            if (list == null) {
                s = 1;
            } else if (list.size() == 0) {
                s = 2;
            }
            adapter.setLoadingState(s);
        }
    }

    /**
     * Sends a fetch task with an anchor item. For stated below 0 or equal to 1 it is the first
     * row. For stated above 1 it is the second-to-last row, which skips the loading row that
     * load-more appends just before calling this. With fewer than two rows, stated above 1 gets a
     * null anchor.
     */
    private void requestFeed(int tabId, String channelId, int stated, String scene) {
        FeedItem end = null;
        if (adapter.getCount() > 0) {
            if (stated < 0 || stated == 1) {
                end = (FeedItem) adapter.getItem(0);
            } else if (stated > 1 && adapter.getCount() > 1) {
                end = (FeedItem) adapter.getItem(adapter.getCount() - 2);
            }
        }
        // Passes the page scene from onCreate and the per-request reason (such as "auto",
        // "reload", "pull" or "loadmore") as separate arguments. The reply is addressed to
        // msgHandler by name with id 58202002.
        executor.execute(new FeedListTaskStandard(msgHandler.getName(), 58202002,
                tabId, channelItem, stated, this.scene, scene, end));
    }

    /**
     * Hides the empty view and asks for page 1 with the spinner shown.
     */
    private void reload() {
        Utils.setViewVisibale(emptyView, GONE);
        startRefresh();
        requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "reload");
    }

    /**
     * Refreshes from the top. While the empty view shows, it does a full page-1 reload; otherwise
     * it asks for the next negative page.
     */
    private void pullRefresh(String report) {
        if (emptyView.getVisibility() != GONE) {
            reload();
        } else {
            startRefresh();
            requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), report);
        }
    }

    /**
     * Asks for page 1 only when the channel's cached file is old enough and no refresh is running.
     * If the empty view is showing, it reloads without checking the file.
     */
    private void refreshIfExpired(String report) {
        if (channelItem == null) {
            return;
        }
        if (emptyView.getVisibility() != GONE) {
            reload();
        } else {
            File f = new File(FeedApp.getFeedDir(), channelItem.getTabId() + "_" + channelItem.getID() + ".json");
            // File.lastModified returns 0 for a missing file, so the age equals the current epoch
            // time and counts as expired. A file written 10 minutes ago, with an expiry of 5
            // minutes, gives passTime 600000 ≥ 300000 and triggers a refresh.
            long passTime = System.currentTimeMillis() - f.lastModified();
            BLLog.d("passtime:%s expired:%s", passTime, FeedConfig.getCacheExpired());
            boolean expired = passTime >= FeedConfig.getCacheExpired();
            boolean ing = isRefreshing();
            if (!ing && expired) {
                startRefresh();
                requestFeed(channelItem.getTabId(), channelItem.getID(), 1, report);
            }
        }
    }

    public ListPageLocal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ListPageLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListPageLocal(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Builds the view tree: this FrameLayout holds a SwipeRefreshLayout, which holds a
     * FeedContentContainerView; that container holds the RecyclerView first and the empty view
     * after it. It also wires the scroll, attach, refresh and adapter hooks.
     */
    private void initViews(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xff33b5e5, 0xff99cc00, 0xffff4444, 0xffffbb33);

        final FeedContentContainerView contentView = new FeedContentContainerView(context);
        refreshLayout.addView(contentView);

        // The list is inflated with no parent, so it gets its layout only when contentView adds it
        // below.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Runs on every change of scroll state, not on each scrolled pixel. Both the autoplay
        // check and the load-more check therefore run only when the scroll state changes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BLLog.d("onScrollStateChanged:" + newState);
                // RecyclerView.SCROLL_STATE_IDLE = 0;
                // RecyclerView.SCROLL_STATE_DRAGGING = 1;
                // RecyclerView.SCROLL_STATE_SETTLING = 2;

                if (FeedConfig.isVideoAutoPlay() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止后，如果 top 标签是视频，播放
                    View videoCell = findTopVideoCell(recyclerView);
                    // When autoplay is on and scrolling stops, the first video cell whose top edge
                    // is not clipped starts playing.
                    if (videoCell != null) {
                        IVideoCell iVideoCell = (IVideoCell) videoCell;
                        iVideoCell.startPlay();
                    }
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Load-more fires once the last visible row is one of the last two. With 20 rows,
                // position 18 gives 18 > 17 and fires, while 17 does not. A list with no attached
                // children never fires.
                if (!loadingMore && lastVisibleItem > total - 3 && visibleItemCount > 0) {
                    BLLog.d("loadmore");
                    loadingMore = true;
                    // Appends the loading row in state 0 before the request. requestFeed then
                    // skips that row when it picks its anchor.
                    adapter.setLoadingState(0);
                    requestFeed(channelItem.getTabId(), channelItem.getID(), getLoadMorePageNo(), "loadmore");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
            }
        });

        // Only logs each row's visible rectangle as rows attach to or detach from the window.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Rect r = new Rect();
                view.getLocalVisibleRect(r);
                BLLog.d("onChildViewAttachedToWindow:" + view + " " + r);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Rect r = new Rect();
                view.getLocalVisibleRect(r);
                BLLog.d("onChildViewDetachedFromWindow:" + view + " " + r);
            }
        });

        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        contentView.addView(recyclerView);

        // The empty view sits above the list in the same container. It starts hidden, and
        // showFeedList, removeItem and deleteAllItems show it.
        emptyView = new DetailEmptyView(context);
        emptyView.setVisibility(GONE);
        contentView.addView(emptyView);

        // After a swipe, SwipeRefreshLayout shows its spinner itself, so only the request is sent.
        // The spinner is stopped when a non-zero page result arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "pull");
            }
        });
        addView(refreshLayout);
    }

    /**
     * Empties the list at once and shows the empty view. Only history and favorite channels also
     * clear their stored records; other channels are cleared on screen only.
     */
    public void deleteAllItems() {
        adapter.setList(new ArrayList<FeedItem>(), true);
        Utils.setViewVisibale(emptyView, VISIBLE);
        if (channelItem.isHistoryChannel()) {
            DatabaseHelper.asyncDeleteAllHistory();
        } else if (channelItem.isFavoriteChannel()) {
            DatabaseHelper.asyncDeleteAllFavorite();
        }
    }

    /**
     * Asks the user to confirm before the row's item is removed. Cancel only closes the dialog.
     */
    private void showDeleteDialog(View hv, final FeedItem item) {
        final Context context = getContext();
        AlertDialog.Builder cb = new AlertDialog.Builder(context);
        cb.setTitle(R.string.araapp_feed_download_dlg_title);
        cb.setMessage(R.string.araapp_feed_delete_item);

        cb.setPositiveButton(R.string.araapp_browser_download_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                // 删除
                deleteItem(item);
            }
        });

        cb.setNegativeButton(R.string.araapp_browser_download_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        cb.create();
        cb.show();
    }

    /**
     * removeItem shows the empty view when this was the last row. The item is also removed from
     * stored history or favorites when the channel is one of those.
     */
    private void deleteItem(final FeedItem item) {
        adapter.removeItem(item, true);
        if (channelItem.isHistoryChannel()) {
            DatabaseHelper.asyncDeleteHistory(item);
        } else if (channelItem.isFavoriteChannel()) {
            DatabaseHelper.asyncDeleteFavorite(item);
        }
    }

    /**
     * The model flag is updated first, so rows bound later show the new state. Visible cells are
     * updated directly, because no adapter notification is sent.
     */
    private void onAppInstalled5(String pkgName) {
        adapter.updateItemInstallStatus(pkgName, true);
        updateCellDownloadState(pkgName, true);
    }


    private void onAppUninstalled(String pkgName) {
        adapter.updateItemInstallStatus(pkgName, false);
        updateCellDownloadState(pkgName, false);
    }

    /**
     * Copies the download onto matching ad items, then refreshes on-screen cells whose ad has the
     * same download id.
     */
    private void onDownloadUpdated(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        updateDownloadCells(item);
    }

    /**
     * The message object must be an AdItem, since it is cast without a check. Installed apps get
     * the installed view; any other status goes to the download-progress view.
     */
    private void onDownloadStatusChanged2(FeedItem item) {
        String title = item.getTitle();
        int status = ((AdItem) item).getDownloadStatus();
        BLLog.d("onDownloadStatusChanged " + title + " status:" + status);
        if (((AdItem) item).isInstalled()) {
            notifyAppInstalled(item);
        } else {
            notifyCellDownloadStatus(item);
        }
    }

    /**
     * Walks only the rows the RecyclerView currently has attached. Every download cell whose ad
     * has this package name is updated, not just the first.
     */
    private void updateCellDownloadState(String pkgName, boolean isInstalled) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell) {
                if (child instanceof IDownloadCell) {
                    FeedItem item = ((ICell) child).getItem();
                    if (item instanceof AdItem) {
                        if (pkgName.equals(((AdItem) item).getPackageName())) {
                            // On uninstall, the cell gets the ad's stored download item, so it can
                            // show its download state again.
                            if (isInstalled) {
                                ((IDownloadCell) child).onAppInstalled();
                            } else {
                                ((IDownloadCell) child).onDownloadStatusChanged(((AdItem) item).getDownloadItem());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches cells by the download id carried in the event. Every matching visible cell is told
     * its ad's current download item.
     */
    private void updateDownloadCells(BLDownloadManager.DownloadItem item) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell) {
                if (child instanceof IDownloadCell) {
                    FeedItem feediem = ((ICell) child).getItem();
                    if (feediem instanceof AdItem) {
                        if (item.mDownloadId == ((AdItem)feediem).getDownloadId()) {
                            ((IDownloadCell) child).onDownloadStatusChanged(((AdItem) feediem).getDownloadItem());
                        }
                    }
                }

            }
        }
    }

    /**
     * Matches by object identity with the event's item and stops at the first hit. A row for an
     * equal but separate object is not updated.
     */
    private void notifyCellDownloadStatus(FeedItem item) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell) {
                if (child instanceof IDownloadCell) {
                    FeedItem childItem = ((ICell) child).getItem();
                    if (childItem instanceof AdItem) {
                        if (childItem == item) {
                            ((IDownloadCell) child).onDownloadStatusChanged(((AdItem) childItem).getDownloadItem());
                            return;
                        }
                    }
                }

            }
        }
    }

    /**
     * Same identity match as notifyCellDownloadStatus. It stops after the first cell, which it
     * switches to the installed view.
     */
    private void notifyAppInstalled(FeedItem item) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell) {
                if (child instanceof IDownloadCell) {
                    FeedItem childItem = ((ICell) child).getItem();
                    if (childItem instanceof AdItem) {
                        if (childItem == item) {
                            ((IDownloadCell) child).onAppInstalled();
                            return;
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns the first attached child, in child order, that is a video cell and whose visible
     * rectangle starts at its own top. A row partly scrolled off the top has a top above 0 and is
     * skipped.
     */
    private static View findTopVideoCell(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            Rect r = new Rect();
            child.getLocalVisibleRect(r);
            int top = r.top;
            if (top == 0 && child instanceof IVideoCell) {
                return child;
            }
        }
        return null;
    }

    /**
     * Handles taps on buttons inside a cell. Attach-info and download taps act only on ad items;
     * the dislike tap opens the delete dialog for any item.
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
                showDeleteDialog(view, item);
            }
        }
    };

    /**
     * Holds the feed rows in one list shared with the page. The view type of each row is its
     * item's template number, and cells are created by the content manager.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<FeedItem> items;
        /**
         * Placeholder with type 100 and template 299. bindCell checks template 299 when it decides
         * on the divider above such a row.
         */
        private FeedItem placeholderItem;
        /**
         * Single loading row, type 101 and template 298. setLoadingState keeps it as the last row,
         * and tapping it triggers load-more.
         */
        private LoadingItem loadingItem;

        /**
         * Adopts the given list as it is and leaves the placeholder and loading items unset, so
         * only the one-argument constructor prepares the loading row.
         */
        public ItemAdapter(Context context, ArrayList<FeedItem> list) {
            this.context = context;
            items = list;
        }

        public ItemAdapter(Context context) {
            this.context = context;
            items = new ArrayList<FeedItem>();
            placeholderItem = new FeedItem();
            placeholderItem.setType(100);
            placeholderItem.setTemplate(299);
            loadingItem = new LoadingItem();
            loadingItem.setType(101);
            loadingItem.setTemplate(298);
        }

        /**
         * Removes the loading row from wherever it sits and appends it again with the new state.
         * There is at most one such row, and it ends up last. If it was absent, indexOf gives -1,
         * remove returns false, and no removal is notified.
         */
        private void setLoadingState(int state) {
            int pos = items.indexOf(loadingItem);
            if (items.remove(loadingItem)) {
                notifyItemRemoved(pos);
            }
            loadingItem.setState(state);
            addItem(loadingItem, true);
        }

        /**
         * Binds an item to its cell view. It also starts a preload for news items.
         */
        private void bindCell(final View view, final int position) {
            FeedItem item = (FeedItem) items.get(position);
            boolean showDivider;
            // The divider is made invisible when the next row has template 299 or 129. It stays
            // visible otherwise, including on the last row.
            if (items.size() > position + 1) {
                FeedItem next = (FeedItem) items.get(position + 1);
                showDivider = next != null && (next.getTemplate() == 299 || next.getTemplate() == 129);
            } else {
                showDivider = false;
            }
            if (view instanceof BaseCell) {
                ((BaseCell) view).setChildListener(cellChildListener);
                ((BaseCell) view).setDividerVisibility(showDivider ? INVISIBLE : VISIBLE);
            }

            if (item instanceof NewsItem) {
                PreloadManager.getSingleton().request((NewsItem) item);
            }

            if (view instanceof ICell) {
                ((ICell) view).updateItem(item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The template number doubles as the RecyclerView view type, so onCreateViewHolder
            // receives it as viewType.
            return ((FeedItem) items.get(position)).getTemplate();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            // Every new cell gets the page's click listener; video cells also get the video event
            // listener, which reports and tracks playback.
            View view = FeedApp.getSingleton().getContentManager().createCell(parent.getContext(), viewType, 3);
            view.setOnClickListener(clickListener);
            if (view instanceof IVideoCell) {
                ((IVideoCell) view).setVideoViewEventListener(videoEventListener);
            }
            return new CellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        public void addItem(FeedItem item, boolean notify) {
            if (item == null) {
                return;
            }
            items.add(item);
            if (notify) {
                // The new row is always at the end, so the insert is reported at index size - 1. A
                // null item is ignored.
                notifyItemRangeInserted(items.size() - 1, 1);
            }
        }

        public void addItem(int pos, FeedItem item, boolean notify) {
            if (item == null) {
                return;
            }
            items.add(pos, item);
            if (notify) {
                notifyItemInserted(pos);
                // Every row from pos to the end shifted by one, so the whole tail is refreshed too.
                notifyItemRangeChanged(pos, items.size() - pos);
            }
        }

        /**
         * Appends the batch and reports it as inserted from the old size. For example, 10 rows
         * plus 5 gives a range starting at 10 with count 5.
         */
        public void addListBottom(ArrayList<FeedItem> list, boolean notify) {
            if (list == null) {
                return;
            }
            int oldsize = items.size();
            items.addAll(list);
            if (notify) {
                notifyItemRangeInserted(oldsize, list.size());
            }
        }

        public void addListTop(ArrayList<FeedItem> list, boolean notify) {
            if (list == null) {
                return;
            }
            items.addAll(0, list);
            if (notify) {
                // Inserting at the top shifts every position, so the whole data set is reported as
                // changed.
                notifyDataSetChanged();
            }
        }

        public int getCount() {
            return items.size();
        }

        public ArrayList<FeedItem> getData() {
            return items;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Finds the item by equals; an item that is not found is ignored by removeItem(int), which
         * returns on -1.
         */
        public void removeItem(FeedItem item, boolean notify) {
            if (item == null) {
                return;
            }
            int pos = items.indexOf(item);
            removeItem(pos, notify);
        }

        public void removeItem(int pos, boolean notify) {
            if (pos == -1) {
                return;
            }
            items.remove(pos);
            if (items.size() == 0) { // 如果移除之后没有了有用的cell，则显示空页面
                Utils.setViewVisibale(emptyView, VISIBLE);
            }
            if (notify) {
                notifyItemRemoved(pos);
                // Rows after pos moved up by one, so the tail from pos to the end is reported as
                // changed.
                notifyItemRangeChanged(pos, items.size() - pos);
            }
        }

        /**
         * Uses the caller's list object directly. Later adds and removes change that same list,
         * and a null list leaves the current one in place.
         */
        public void setList(ArrayList<FeedItem> list, boolean notify) {
            if (list != null) {
                items = list;
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Attaches a download to matching ad items without notifying the adapter; the caller
         * refreshes the visible cells. Matching tries the md5 from the JSON extra first, then the
         * newsId, then the raw download id.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem item) {
            String extra = item.mExtra;
            String md5 = null;
            String channelId = null;
            String newsId = null;
            // A missing or unparsable extra leaves md5, cid and newsId null. Matching then falls
            // through to the download id.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    md5 = jsonObject.optString("md5");
                    channelId = jsonObject.optString("cid");
                    newsId = jsonObject.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }

            // optString returns an empty string for a missing key, and isEmpty treats it like
            // null, so absent keys skip their stage.
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem feedItem = items.get(i);
                    if (feedItem instanceof AdItem) {
                        AdItem adItem = (AdItem) feedItem;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(item);
                        }
                    }
                }
                return;
            }
            // A download tagged with another channel's id is ignored, unless md5 matching has
            // already handled it above.
            if (!TextUtils.isEmpty(channelId)) {
                if (!channelItem.getID().equals(channelId)) {
                    return;
                }
            }
            if (!TextUtils.isEmpty(newsId)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem feedItem = items.get(i);
                    if (feedItem instanceof AdItem) {
                        AdItem adItem = (AdItem) feedItem;
                        if (newsId.equals(adItem.getID())) {
                            adItem.setDownloadItem(item);
                        }
                    }
                }
                return;
            }

            // Last resort: every ad item with the same download id gets the download.
            long downloadId = item.mDownloadId;
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    if (downloadId == adItem.getDownloadId()) {
                        adItem.setDownloadItem(item);
                    }
                }
            }
        }

        /**
         * Sets the installed flag on every ad with this package name. Visible cells are refreshed
         * separately by updateCellDownloadState.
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

    }

    /**
     * Lets the cell react to the click first, then routes its item through onItemClicked.
     */
    private OnClickListener clickListener = new OnClickListener() {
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
     * Tracks which video is current and reports playback. Events 1, 101 and 200 mark a video as
     * started; 104 reports the exit and clears currentVideo.
     */
    private VideoEventListener videoEventListener = new VideoEventListener() {
        @Override
        public void onEvent(VideoInterface videoView, int msgid, int param1, String param2, Object obj) {
            BLLog.d("onEvent:" + videoView + " msgid:" + msgid + " obj:" + obj);
            if (msgid == 1 || msgid == 101 || msgid == 200) {
                View view = (View) videoView;
                ViewParent parent = view.getParent();
                if (parent instanceof ICell) {
                    FeedItem item = ((ICell) parent).getItem();
                    if (msgid == 1) {
                        ReportManager.getSingleton().reportItemClick(item, 1001);
                    } else if (msgid == 101) {
                        ReportManager.getSingleton().reportItemClick(item, 1002);
                    }
                }
                // The view of the previously started video is reset on every start event, before
                // the check below.
                if (lastVideo instanceof VideoViewEx) {
                    ((VideoViewEx) lastVideo).resetView();
                }
                // Switching to another video stops the old one first, so only one video plays at a
                // time.
                if (currentVideo != videoView) {
                    stopVideo();
                    currentVideo = videoView;
                    lastVideo = currentVideo;
                }
            } else if (msgid == 104) {
                if (currentVideo != null) {
                    View view = (View) videoView;
                    ViewParent parent = view.getParent();
                    if (parent instanceof ICell) {
                        FeedItem item = ((ICell) parent).getItem();
                        long duration = currentVideo.getDuration();
                        long pos = currentVideo.getCurrentPosition();
                        // Progress is a whole percent. A duration of 200000 and a position of
                        // 50000 give 25, while a zero duration gives 0, so there is no division by
                        // zero.
                        int progress = duration > 0 ? (int) ((pos * 1f / duration) * 100) : 0;
                        ReportManager.getSingleton().reportItemExit(item, currentVideo.getPlayTime(), progress, 1000);
                    }
                }
                currentVideo = null;
            }
        }
    };

    /**
     * The loading row (type 101) starts load-more when none is pending, just as the scroll trigger
     * does. Any other item is opened.
     */
    private void onItemClicked(View view, FeedItem item) {
        if (item.getType() == 101) {
            if (!loadingMore) {
                loadingMore = true;
                adapter.setLoadingState(0);
                requestFeed(channelItem.getTabId(), channelItem.getID(), getLoadMorePageNo(), "loadmore");
            }
        } else {
            OpenHelper.open(getContext(), 1000, item);
        }
    }

    private static class CellViewHolder extends RecyclerView.ViewHolder {

        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Turns the swipe gesture on or off. startRefresh and stopRefresh can still show or hide the
     * spinner.
     */
    public void setPullRefreshEnabled(boolean b) {
        refreshLayout.setEnabled(b);
    }

    public static interface OnRefreshListener {

        public void onRefresh(ChannelItem info, int stated);
    }

    /**
     * Hiding the page stops the current video; showing it again does not restart playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopVideo();
        }
    }

    /**
     * On selection, an empty list triggers a page-1 fetch without the spinner. A list with rows is
     * left as it is.
     */
    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        if (adapter.items == null || adapter.items.size() == 0) {
            Utils.setViewVisibale(emptyView, View.GONE);
            requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "auto");
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
        stopVideo();
    }

    /**
     * Selecting the page again refreshes from the top, unless a refresh is already running.
     */
    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        if (channelItem != null) {
            if (!isRefreshing()) {
                pullRefresh("reselect");
            }
        }
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * The current video gets the back press first. This page consumes it only when the video
     * reports it handled it.
     */
    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channelItem);
        if (currentVideo != null) {
            if (currentVideo.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds channelItem from the JSON string in "channelitem" and falls back to the scene
     * "default". Without args, channelItem stays null.
     */
    @Override
    public void onCreate(Bundle args) {
        // Registering here means results and events arrive only between onCreate and onDestroy.
        Messager.addListener(msgHandler);
        if (args != null) {
            String json = args.getString("channelitem");
            channelItem = new ChannelItem(json);
            scene = args.getString("scene");
        }
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onResume() {
        resumeVideo();
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        Messager.removeListener(msgHandler);
        stopVideo();
        lastVideo = null;
    }

    /**
     * Only the current video is stopped, and currentVideo keeps its reference afterwards.
     */
    private void stopVideo() {
        if (currentVideo != null) {
            currentVideo.stop();
        }
    }

    private void resumeVideo() {
        if (currentVideo != null) {
            currentVideo.resume();
        }
    }

    private void pauseVideo() {
        if (currentVideo != null) {
            currentVideo.pause();
        }
    }

    /**
     * One page above the highest one loaded so far. With pullPageNo -2, it asks for -3.
     */
    private int getPullPageNo() {
        return pullPageNo - 1;
    }

    /**
     * One page below the lowest one loaded so far. With loadMorePageNo 3, it asks for 4.
     */
    private int getLoadMorePageNo() {
        return loadMorePageNo + 1;
    }

    private boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Shows the spinner without sending a request; the callers send the request themselves.
     */
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

}
