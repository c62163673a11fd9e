/*
 * Shows the area below a playing video: a vertical list of related feed items followed by that
 * video's comments, with an optional comment toolbar at the bottom and full-size loading, error
 * and comment-detail overlays stacked on top. onCreate registers a message handler and starts
 * background tasks for the related list, the first comment page, the comment count and the
 * favorite state. Each task is given the handler's name and a message id, and handleEvent routes
 * each result by that id into the adapter or toolbar. Two state fields record whether the related
 * and comment loads finished or failed, which decides when the loading overlay is replaced by the
 * list or the error view. Download and install events update ad items in the list and any visible
 * download cells, and onDestroy removes the handler registration made in onCreate.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;
import com.raltarel.feed.comment.task.CommentCountTask;
import com.raltarel.feed.comment.task.CommentDeleteTask;
import com.raltarel.feed.comment.task.CommentLikeTask;
import com.raltarel.feed.comment.task.CommentListTask;
import com.raltarel.feed.comment.task.CommentSubmitTask;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.cells.CommentEmptyCell;
import com.raltarel.feed.comment.ui.cells.CommentErrorCell;
import com.raltarel.feed.comment.ui.cells.CommentLoadingCell;
import com.raltarel.feed.comment.ui.cells.ICommentCell;
import com.raltarel.feed.comment.ui.cells.ICommentCellChild;
import com.raltarel.feed.comment.ui.components.CommentEditView;
import com.raltarel.feed.comment.ui.components.CommentToolBar;
import com.raltarel.feed.comment.ui.components.VideoCommentDetailView;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.RelateExpandItem;
import com.raltarel.feed.model.RelateHeaderInfoItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.RelativeFeedListTask;
import com.raltarel.feed.task.SimpleAsyncTask;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.IDownloadCell;
import com.raltarel.feed.ui.cells.VideoDetailHeaderInfoCell;
import com.raltarel.feed.ui.cells.VideoExpandCell;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FrameLayout whose first child is a vertical LinearLayout holding the list and toolbar; the
 * loading, error and detail overlays are added later, so each later one draws above the earlier
 * ones.
 */
public class VideoBottomView extends FrameLayout {

    private VideoItem videoItem;
    private CommentToolBar toolBar;
    private CommentEditView editView;
    /**
     * Last page number that returned at least one comment; 0 until one does, and the next page
     * requested is always this plus one.
     */
    private int commentPage = 0;
    private DetailLoadingView loadingView;
    private DetailErrorView errorView;
    /**
     * -1 while the related list is pending, 0 when it failed with a null list, 1 when a list
     * arrived; commentState below uses the same values for comments.
     */
    private int relativeState = -1;
    private int commentState = -1;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * When true the adapter appends one footer row after the comments, so the count and the footer
     * both depend on this flag.
     */
    private boolean commentsShown;
    private String scene;
    /**
     * Set from the server's end flag on each successful page; makes the footer show the
     * no-more-comments state and stops further paging.
     */
    private boolean commentsEnd;
    /**
     * True while a comment page request is outstanding; it blocks duplicate paging and makes the
     * footer bind in its loading state.
     */
    private boolean requesting;
    private VideoCommentDetailView commentDetailView;

    // download progress, download complete, app installed, app uninstalled
    private static final int[] messageIds = new int[]{88801001, 88801000,
            58000001, 58000002};
    /**
     * Listens for the four download and install ids above; results of the comment and list tasks
     * also arrive here, and every message is unpacked into handleEvent.
     */
    private MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Resets both load states to pending so updateLoadingState starts fresh, and hides any
     * previous error before showing the spinner.
     */
    private void showLoading() {
        relativeState = -1;
        commentState = -1;
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(loadingView, View.VISIBLE);
        loadingView.startAnimation();
    }

    /**
     * Status 1 hides the toolbar and the comment rows; any other status shows them, reports the
     * bar impression and, if count is not negative, shows that count. Example: count -1 with
     * status 0 shows the bar but leaves its old number.
     */
    private void updateCommentBar(int count, int status) {
        // status 1: comments disabled for this item
        if (status == 1) {
            commentsShown = false;
            Utils.setViewVisibale(toolBar, View.GONE);
        } else {
            commentsShown = true;
            Utils.setViewVisibale(toolBar, View.VISIBLE);
            ReportManager.reportCommentBarShow(scene, videoItem);
            if (count >= 0) {
                toolBar.updateCommentCount(count);
            }
        }
        // Needed because commentsShown changes getItemCount, adding or removing the footer row.
        adapter.notifyDataSetChanged();
    }

    private void onCommentListLoaded(int page, ArrayList<CommentItem> items) {
        requesting = false;
        // An empty or null page leaves commentPage unchanged, so a later request asks for the same
        // page number again.
        if (items != null && items.size() > 0) {
            commentPage = page;
            // Page 1 replaces the whole comment list, as after reload or an error retry; later
            // pages are appended below the existing comments.
            if (page == 1) {
                adapter.setCommentList(items, true);
            } else if (page > 1) {
                adapter.addCommentListBottom(items, true);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // Only a null list counts as failure; an empty list counts as loaded, so it never leads to
        // the error overlay.
        if (items == null) {
            commentState = 0;
        } else {
            commentState = 1;
        }

        updateLoadingState();
    }

    private void onRelativeListLoaded(int status, ArrayList<FeedItem> items, boolean isAd) {
        ReportManager.getSingleton().reportLoadUrl(items);

        // A null list is ignored by setRelativeList, so the previously shown related items stay in
        // place.
        adapter.setRelativeList(items, true, isAd);

        if (items == null) {
            relativeState = 0;
        } else {
            relativeState = 1;
        }
        updateLoadingState();
    }

    public VideoBottomView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Inflated without a parent; the layout params are supplied when it is added to the
        // vertical layout below.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
                // A zero-delta callback while idle comes from layout rather than from a user
                // scroll, so the first screen of items is reported without the user having to
                // scroll.
                if (dx == 0 && dy == 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    BLLog.i("First access RecyclerView");
                    reportVisibleItems(recyclerView);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BLLog.d("onScrollStateChanged:" + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 0
                    reportVisibleItems(recyclerView);
                }
                // Paging is attempted on every scroll-state change, but only when the last adapter
                // position, the footer row, is on screen; childCount above zero skips the check
                // when nothing is laid out yet.
                if (canLoadMore()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //判断是否滑动到了最后一个item
                    final int totalItemCount = recyclerView.getAdapter().getItemCount();
                    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    final int childCount = recyclerView.getChildCount();
                    if (lastVisibleItemPosition == totalItemCount - 1 && childCount > 0) {
                        BLLog.d("loadmore");
                        // Set before starting the task so canLoadMore rejects further triggers and
                        // the footer binds as loading (state 0) on the following refresh.
                        requesting = true;
                        loadCommentList(videoItem, commentPage + 1);
                        adapter.notifyDataSetChanged(); // show loading item
                    }
                }
            }
        });
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all space left over by the 45dp toolbar.
        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        recyclerParams.weight = 1;
        layout.addView(recyclerView, recyclerParams);

        toolBar = new CommentToolBar(context);
        // The toolbar object always exists, because other methods call it, but it is attached to
        // the layout only when comments are enabled.
        if (FeedConfig.isCommentsEnable()) {
            LinearLayout.LayoutParams toolBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(45));
            layout.addView(toolBar, toolBarParams);
        }

        // Not added to this view's hierarchy; callers reach it through getCommentEditView.
        editView = new CommentEditView(context);

        loadingView = new DetailLoadingView(context);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingView, loadingParams);

        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries both loads for the current video; reload resets state and shows the
                // loading overlay again.
                reload(videoItem);
            }
        });
        FrameLayout.LayoutParams errorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(errorView, errorParams);

        // Added last so it covers the list, loading and error views when visible; onBackPressed
        // gives it the first chance to handle back.
        commentDetailView = new VideoCommentDetailView(context);
        commentDetailView.setVisibility(View.GONE);
        FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(commentDetailView, detailParams);
    }

    public CommentEditView getCommentEditView() {
        return editView;
    }

    public CommentToolBar getCommentToolBar() {
        return toolBar;
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            // Download complete and download progress are handled the same way: update the
            // matching ad models, then refresh visible download cells.
            case 88801000: {
                BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) obj;
                onDownloadUpdated(item);
                break;
            }
            case 88801001: {
                BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) obj;
                onDownloadUpdated(item);
                break;
            }
            case 58000001: {
                String packageName = (String) obj;
                onAppInstalled(packageName);
                break;
            }
            case 58000002: {
                String packageName = (String) obj;
                onAppUninstalled(packageName);
                break;
            }
            // Comment page result: arg1 is the page number, arg2 equal to 1 marks the last page,
            // and a null obj means failure. commentsEnd is updated only on success, so a failed
            // request keeps the previous end flag.
            case 58202004: {
                if (obj == null) {
                    onCommentListLoaded(arg1, null);
                } else {
                    commentsEnd = arg2 == 1;
                    onCommentListLoaded(arg1, (ArrayList<CommentItem>) obj);
                }
                break;
            }
            // Comment count result: arg1 is the count and arg2 the status passed to
            // updateCommentBar.
            case 58202019: {
                updateCommentBar(arg1, arg2);
                break;
            }
            // Related list result; arg2 equal to 1 marks the list as ad-bearing, which lets
            // setRelativeList collapse a long list behind an expand row.
            case 58202005: {
                if (obj == null) {
                    onRelativeListLoaded(arg1, null, false);
                } else {
                    onRelativeListLoaded(arg1, (ArrayList<FeedItem>) obj, arg2 == 1);
                }
                break;
            }

            // The submit result needs no handling here because submitComment has already added the
            // comment and raised the count locally.
            case 58202021: {
                break;
            }
            case 58202025:
                // The Boolean produced by checkFavorite's background database query.
                toolBar.setFavIcon((Boolean) obj);
                break;
        }
    }

    /**
     * The error overlay appears only when both loads failed; in every other state, even with one
     * load still pending, the spinner is hidden. Example: relative 1 and comment 0 shows the
     * related list with an error footer rather than the error overlay.
     */
    private void updateLoadingState() {
        if (relativeState == 0 && commentState == 0) {
            Utils.setViewVisibale(loadingView, View.GONE);
            loadingView.stopAnimation();
            Utils.setViewVisibale(errorView, View.VISIBLE);
        } else {
            Utils.setViewVisibale(loadingView, View.GONE);
            loadingView.stopAnimation();
        }
    }

    /**
     * Returns true only when the comment detail overlay is visible and consumed the back press;
     * false lets the caller handle it.
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        if (commentDetailView.getVisibility() == VISIBLE) {
            return commentDetailView.onBackPressed();
        }
        return false;
    }

    public void onCreate(VideoItem videoItem, String scene) {
        // Registered before any task starts, so no result message can arrive before the handler is
        // listening.
        Messager.addListener(msgHandler);

        this.videoItem = videoItem;
        this.scene = scene;
        BLLog.d("onCreate:" + videoItem);

        loadRelativeList(videoItem);

        // Comments are off when disabled by config or when the video was opened from the
        // lockscreen scene.
        commentsShown = FeedConfig.isCommentsShowEnable() && !"lockscreen".equals(videoItem.mScene);
        if (commentsShown) {
            // Set before the request so the footer row first binds in its loading state.
            requesting = true;
            loadCommentList(videoItem, 1);
            loadCommentCount(videoItem);
            checkFavorite(videoItem);
        } else {
            Utils.setViewVisibale(toolBar, View.GONE);
        }

        // Called after the tasks are started; it resets both states to pending, which the results
        // then overwrite.
        showLoading();

        // Makes the list show the footer row now that commentsShown may have changed.
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        BLLog.d("onDestroy:" + videoItem);
        Messager.removeListener(msgHandler);
    }

    /**
     * Empties both lists before starting new loads so rows from the previous video are not shown
     * beside the new ones. The scene passed to onCreate is kept.
     */
    public void reload(VideoItem videoItem) {
        this.videoItem = videoItem;
        commentsEnd = false;
        BLLog.d("reload:" + videoItem);

        adapter.setRelativeList(new ArrayList<FeedItem>(), true);
        loadRelativeList(this.videoItem);

        ArrayList<CommentItem> items = new ArrayList<CommentItem>();
        adapter.setCommentList(items, true);
        commentsShown = FeedConfig.isCommentsShowEnable() && !"lockscreen".equals(videoItem.mScene);
        if (commentsShown) {
            requesting = true;
            loadCommentList(this.videoItem, 1);
            loadCommentCount(videoItem);
        } else {
            Utils.setViewVisibale(toolBar, View.GONE);
        }

        showLoading();
    }

    /**
     * Scrolls so the first comment sits at the top; with no comments the target is position 0, the
     * top of the list.
     */
    public void showCommentList() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(adapter.getFirstCommentPos(), 0);
    }

    /**
     * Shows the comment at once: a local item with a random id and the current account's user data
     * is placed at the top of the list and the toolbar count goes up by one, while the submit task
     * runs in the background. Empty or null content is ignored.
     */
    public void submitComment(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommentItem item = new CommentItem();
        item.setCmtId(UUID.randomUUID().toString());
        item.setContent(content);
        item.setSelf(true);
        Account account = BLAccountManager.getInstance().getAccount();
        item.setUserId(account.getUserId());
        item.setUserAvatar(account.getAvatar());
        item.setUserName(account.getNickName());
        item.setDate(System.currentTimeMillis());
        sendComment(videoItem, item);

        toolBar.updateCommentCount(toolBar.getCommentCount() + 1);

        adapter.addCommentTop(item, true);
    }

    /**
     * Acts as a toggle: if the list is scrolled past its first row it jumps back to the top,
     * otherwise it jumps to the comments.
     */
    public void toggleCommentList() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            showCommentList();
        }
    }

    /**
     * Shared by every cell the adapter creates; BaseCell's own click hook runs first, then the
     * action is chosen by the cell's type.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof BaseCell) {
                ((BaseCell) v).onClicked();
            }

            if (v instanceof ICell) {
                openFeedItem(((ICell) v).getItem());
            } else if (v instanceof CommentCell) {
                showCommentDetail(((CommentCell) v).getItem());
            } else if (v instanceof CommentEmptyCell) {
                if (FeedConfig.isCommentsEnable()) {
                    editView.show();
                    ReportManager.reportWriteComment(scene, videoItem);
                }
            } else if (v instanceof CommentErrorCell) {      //点击错误评论时
                requesting = true;
                loadCommentList(videoItem, 1);
                loadCommentCount(videoItem);
                adapter.notifyDataSetChanged();
            } else if (v instanceof CommentLoadingCell) {  //点击评论加载时
                CommentLoadingItem item = (CommentLoadingItem) ((CommentLoadingCell) v).getItem();
                // State 1 is the tap-to-load-more footer; while a request is running, or at the
                // end of the list, the tap does nothing.
                if (!requesting && item.getState() == 1) {
                    requesting = true;
                    loadCommentList(videoItem, commentPage + 1);

                    adapter.notifyDataSetChanged();
                }
            } else if (v instanceof VideoExpandCell) {
                adapter.expandRelativeList();
            }
        }
    };

    /**
     * Opens the full-screen detail overlay for one comment when comments are enabled and the item
     * is not null.
     */
    private void showCommentDetail(CommentItem item) {
        if (!FeedConfig.isCommentsEnable()) {
            return;
        }

        if (item == null) {
            BLLog.e("invalid item");
            return;
        }
        commentDetailView.load(videoItem, item);
        commentDetailView.setVisibility(VISIBLE);
    }

    /**
     * Handles clicks on child views of feed cells; only the attach-info area of an ad item acts,
     * passing the ad to OpenHelper.
     */
    private ICell.ICellChild cellChildListener = new ICell.ICellChild() {
        @Override
        public void onClick(View view, ICell iCell) {
            if (view.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = iCell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickAttachButton(view.getContext(), 2003, (AdItem) item);
                }
            }
        }
    };

    /**
     * Dispatches the like, report and delete buttons inside a comment cell by view id; delete
     * first asks for confirmation.
     */
    private ICommentCellChild commentChildListener = new ICommentCellChild() {

        @Override
        public void onCellChildClickListener(View view, ICommentCell iCommentCell) {
            if (view.getId() == R.id.feed_cmt_like) {
                likeComment(videoItem, iCommentCell.getItem());
            } else if (view.getId() == R.id.feed_cmt_report) {
                reportComment(iCommentCell.getItem());
            } else if (view.getId() == R.id.feed_cmt_delete) {
                confirmDeleteComment(iCommentCell.getItem());
            }
        }
    };

    /**
     * Opens the item and notifies the host app of the click with the same code, 2000.
     */
    private void openFeedItem(FeedItem item) {
        OpenHelper.open(getContext(), 2000, item);
        FeedApp.callHostApp("reportItemClick", item, 2000);
    }

    /**
     * Comment submit, like, delete, count and favorite tasks run on the slave executor; the
     * related list and comment pages use the master executor.
     */
    private void sendComment(FeedItem item, CommentItem cmt) {
        MsgApplication.getSlaveExecutor().execute(
                new CommentSubmitTask(msgHandler.getName(), 58202021, item, cmt));
    }

    private void loadCommentList(FeedItem item, int pageNumber) {
        MsgApplication.getMasterExecutor().execute(
                new CommentListTask(msgHandler.getName(), 58202004, item, pageNumber));

    }

    private void likeComment(FeedItem item, CommentItem comment) {
        MsgApplication.getSlaveExecutor().execute(
                new CommentLikeTask(msgHandler.getName(), 58202012, item, comment));
    }

    /**
     * Updates the count and the list before the delete task runs, so the row disappears at once
     * whatever the task later reports.
     */
    private void removeComment(CommentItem comment) {
        toolBar.updateCommentCount(toolBar.getCommentCount() - 1);

        adapter.deleteComment(comment);

        MsgApplication.getSlaveExecutor().execute(
                new CommentDeleteTask(msgHandler.getName(), 58202023, videoItem, comment));
    }

    private void reportComment(CommentItem comment) {
        WkFeedReportHelper.getInstance().reportComment(getContext(), videoItem.getID(), videoItem.getDocId(), comment.getCmtId(), 1);
    }

    /**
     * Deletion only happens from the positive button; the negative button just closes the dialog.
     */
    private void confirmDeleteComment(final CommentItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        builder.setMessage(R.string.appara_feed_comment_del_msg);
        builder.setPositiveButton(R.string.araapp_browser_download_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        removeComment(item);
                    }
                });
        builder.setNegativeButton(R.string.araapp_browser_download_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    private void loadCommentCount(FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(
                new CommentCountTask(msgHandler.getName(), 58202019, item));
    }

    private void loadRelativeList(FeedItem item) {
        MsgApplication.getMasterExecutor().execute(
                new RelativeFeedListTask(msgHandler.getName(), 58202005, item));
    }

    /**
     * Skipped when favorites are disabled; otherwise the favorite state is read from the database
     * off the main thread and comes back as message 58202025.
     */
    private void checkFavorite(final FeedItem item) {
        if (toolBar == null || !FeedConfig.isFavoriteEnable()) {
            return;
        }

        MsgApplication.getSlaveExecutor().execute(new SimpleAsyncTask(msgHandler.getName(),
                58202025) {
            @Override
            protected Object doInBackground() {
                return queryFavorite();
            }

            protected Boolean queryFavorite() {
                return DatabaseHelper.syncQueryFavorite(item);
            }

        });
    }

    /**
     * Automatic paging needs comments shown, no request in flight, more pages available and a last
     * comment load that did not fail; after a failure the user retries by tapping the footer.
     */
    private boolean canLoadMore() {
        return commentsShown && !requesting && !commentsEnd && commentState != 0;
    }

    /**
     * Walks only the attached child views, so just the cells currently on screen are reported,
     * once to the host app and once to ReportManager; each idle scroll reports them again.
     */
    private static void reportVisibleItems(RecyclerView recyclerView) {
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = recyclerView.getChildAt(i);
            BLLog.d("i:%s view:%s", i, child);
            if (child instanceof ICell) {
                FeedApp.callHostApp("reportItemShow", ((ICell) child).getItem(), 2000);
                ReportManager.getSingleton().reportItemShow(((ICell) child).getItem(), 2000);
            }
        }
    }

    /**
     * Holder with no extra fields; binding always works through holder.itemView.
     */
    private static class CellViewHolder extends RecyclerView.ViewHolder {

        public CellViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Row layout: the related feed items come first, then the comments, then, when commentsShown,
     * one footer row whose type reflects loading, empty, error or more-to-load.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The related items currently shown, which may be a collapsed slice of relativeItems.
         */
        private List<FeedItem> items;
        private ArrayList<CommentItem> commentItems;
        private Context context;
        /**
         * Full related list kept when the shown list is collapsed; expandRelativeList switches to
         * it.
         */
        private ArrayList<FeedItem> relativeItems;

        public ItemAdapter(Context context) {
            this.context = context;
            items = new ArrayList<FeedItem>();
            relativeItems = new ArrayList<FeedItem>();
            commentItems = new ArrayList<CommentItem>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            // viewType is either a feed item's template or one of the comment row types, and the
            // content manager builds the matching cell.
            View view = FeedApp.getSingleton().getContentManager().createCell(parent.getContext(), viewType, 2);
            view.setOnClickListener(clickListener);

            return new CellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        /**
         * Finds the data for a position by the cell's class rather than by view type; comment rows
         * index commentItems after the related items.
         */
        private void bindCell(View view, int position) {
            if (view instanceof ICell) {
                FeedItem item = items.get(position);
                ((ICell) view).updateItem(item);
                if (view instanceof BaseCell) {
                    BaseCell cell = (BaseCell) view;
                    cell.setChildListener(cellChildListener);
                    cell.setDividerVisibility(INVISIBLE);
                    cell.setDislikeVisibility(GONE);
                }
            } else if (view instanceof CommentCell) {
                // Example: with 3 related items, position 5 is the third comment, index 2.
                CommentItem item = commentItems.get(position - items.size());
                CommentCell cell = (CommentCell) view;
                cell.updateItem(item);
                cell.setChildListener(commentChildListener);
            } else if (view instanceof CommentLoadingCell) {
                // A fresh footer item is built on each bind from commentsEnd and requesting, so a
                // data-set refresh is enough to change its state.
                CommentLoadingItem item = new CommentLoadingItem();
                // 4: no more comments, 0: loading, 1: tap to load more
                if (commentsEnd) {
                    item.setState(4);
                } else {
                    item.setState(requesting ? 0 : 1);
                }
                ((CommentLoadingCell) view).updateItem(item);
            } else if (view instanceof VideoDetailHeaderInfoCell) {
                FeedItem item = items.get(position);
                ((VideoDetailHeaderInfoCell) view).updateItem((RelateHeaderInfoItem) item);
            }
        }

        /**
         * Valid only for related-item positions; comment and footer positions are outside items.
         */
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // comment view types: 1 comment, 2 empty, 3 error, 4 loading
        @Override
        public int getItemViewType(int position) {
            if (items.size() == 0 && commentItems.size() > 0) {
                if (position == commentItems.size()) {
                    return 4;
                } else {
                    return 1;
                }
            } else if (items.size() > 0 && commentItems.size() == 0) {
                if (position == items.size()) {
                    if (requesting) {
                        return 4;
                    }
                    if (commentsEnd) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            } else if (position >= items.size()) {
                if (commentItems.size() > 0) {
                    if (position == getItemCount() - 1) {
                        return 4;
                    } else {
                        return 1;
                    }
                } else {
                    if (requesting) {
                        return 4;
                    }
                    if (commentsEnd) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }

            // Every related position falls through to here, using the item's template as the view
            // type.
            return items.get(position).getTemplate();
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer when comments are shown; otherwise only related items
            // are counted.
            int commentSize = commentItems.size();
            int size = items.size();
            if (commentsShown) {
                return size + commentSize + 1;
            } else {
                return size;
            }
        }

        public void setRelativeList(ArrayList<FeedItem> items, boolean notifyChange) {
            setRelativeList(items, notifyChange, false);
        }

        /**
         * items then refers to the same list object as relativeItems, so the collapsed slice and
         * its expand row are dropped.
         */
        public void expandRelativeList() {
            items = relativeItems;
            notifyDataSetChanged();
        }

        public void setRelativeList(ArrayList<FeedItem> items, boolean notifyChange, boolean isAd) {
            if (items != null) {
                // Example: 11 items starting with template 295 would fit in an 11-item slice, so
                // they are shown unchanged; 11 items otherwise are cut to 10 plus the expand row,
                // and the 11th comes back after it if its type is 4.
                if (isAd && items.size() > 10 && (items.size() > 11 || items.get(0).getTemplate() != 295)) {
                    relativeItems = items;

                    // When the list is flagged as containing ads and is longer than the slice, only
                    // a leading slice is shown, followed by an expand row. The slice is 10 items,
                    // or 11 when the first item uses template 295. If the last item of the full
                    // list has type 4, it is added after the expand row so it stays visible while
                    // collapsed. The full list is kept in relativeItems for expandRelativeList.
                    int pos = 10;
                    if (relativeItems.get(0).getTemplate() == 295) {
                        pos = 11;
                    }
                    // Copied into a new list so adding the expand row does not change
                    // relativeItems.
                    this.items = new ArrayList<>(relativeItems.subList(0, pos));
                    this.items.add(new RelateExpandItem());
                    FeedItem last = relativeItems.get(relativeItems.size() - 1);
                    if (last.getType() == 4) {
                        this.items.add(last);
                    }
                } else {
                    this.items = items;
                }
                if (notifyChange) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Updates only the ad models; visible cells are refreshed separately by
         * updateCellsByPackage.
         */
        public void updateItemInstallStatus(String pkg, boolean installed) {
            for (int i = 0; i < items.size(); ++i) {
                FeedItem item = items.get(i);
                if (item instanceof AdItem) {
                    AdItem ad = (AdItem) item;
                    String p = ad.getPackageName();
                    if (pkg.equals(p)) {
                        ad.setInstalled(installed);
                    }
                }
            }
        }

        /**
         * Finds the ad items that belong to a download by trying, in order, the app md5, then the
         * news id, then the download id, all read from the download's JSON extra.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
            String md5 = null;
            String newsId = null;
            String cid = null;
            // optString yields an empty string for a missing key, which the isEmpty checks below
            // treat like no value; unparsable JSON is logged and all three stay null, so matching
            // falls to the download id.
            if (!TextUtils.isEmpty(downloadItem.mExtra)) {
                try {
                    JSONObject jsonObject = new JSONObject(downloadItem.mExtra);
                    md5 = jsonObject.optString("md5");
                    cid = jsonObject.optString("cid");
                    newsId = jsonObject.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }

            // An md5 decides the match alone; once one is present the other keys are not
            // consulted, even if nothing matched.
            if (!TextUtils.isEmpty(md5)) { //用md5进行匹配
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
                return;
            }

            // A channel id that differs from the current video's channel means the download is not
            // for this list, so nothing is updated.
            if (!TextUtils.isEmpty(cid)) { //用频道id进行匹配
                String videoCid = videoItem.mChannelId;
                if (!videoCid.equals(cid)) {
                    return;
                }
            }

            if (!TextUtils.isEmpty(newsId)) { //用AD的newsId进行匹配
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (newsId.equals(adItem.getID())) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
            } else {//用downloadId进行匹配
                // Fallback when the extra gives neither md5 nor news id: matches the numeric
                // download id stored on each ad.
                long downloadId = downloadItem.mDownloadId;
                for (int i = 0; i < items.size(); i++) {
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

        /**
         * Adopts the given list object itself, so later adds and removals change that list; a null
         * list is ignored.
         */
        public void setCommentList(ArrayList<CommentItem> comments, boolean notifyChange) {
            if (comments != null) {
                commentItems = comments;
                if (notifyChange) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addCommentListTop(ArrayList<CommentItem> comments, boolean notifyChange) {
            if (comments != null) {
                commentItems.addAll(0, comments);
                if (notifyChange) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addCommentListBottom(ArrayList<CommentItem> comments, boolean notifyChange) {
            if (comments != null) {
                commentItems.addAll(comments);
                if (notifyChange) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Inserts at index 0, the first comment row, which follows the related items.
         */
        public void addCommentTop(CommentItem item, boolean notifyChange) {
            if (item != null) {
                commentItems.add(0, item);
                if (notifyChange) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Removes by equals on the comment item and always refreshes, even when no item matched.
         */
        public void deleteComment(CommentItem item) {
            if (item != null) {
                commentItems.remove(item);
                notifyDataSetChanged();
            }
        }

        /**
         * Adapter position of the first comment, equal to the number of related items; 0 when
         * there are no comments.
         */
        public int getFirstCommentPos() {
            if (commentItems == null || commentItems.size() == 0) {
                return 0;
            } else {
                return items.size();
            }
        }
    }

    /**
     * Models are updated before cells so that a matching cell gets the ad's updated download item.
     */
    private void onDownloadUpdated(BLDownloadManager.DownloadItem downloadItem) {
        adapter.updateDownloadItem(downloadItem);
        updateDownloadCells(downloadItem);
    }

    private void onAppInstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, true);
        updateCellsByPackage(packageName, true);
    }

    private void onAppUninstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, false);
        updateCellsByPackage(packageName, false);
    }

    /**
     * Walks only on-screen download cells showing an ad with the given package; install calls the
     * cell's installed hook, uninstall makes it show its stored download state again.
     */
    private void updateCellsByPackage(String packageName, boolean installed) {
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell) {
                if (child instanceof IDownloadCell) {
                    ICell iCell = (ICell) child;
                    FeedItem item = iCell.getItem();
                    if (item instanceof AdItem) {
                        AdItem ad = (AdItem) item;
                        String p = ad.getPackageName();
                        if (packageName.equals(p)) {
                            if (installed) {
                                ((IDownloadCell) child).onAppInstalled();
                            } else {
                                ((IDownloadCell) child).onDownloadStatusChanged(ad.getDownloadItem());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches on the download id alone, unlike the model update, and passes the cell the download
     * item now stored on the ad.
     */
    private void updateDownloadCells(BLDownloadManager.DownloadItem downloadItem) {
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell) {
                if (child instanceof IDownloadCell) {
                    ICell iCell = (ICell) child;
                    FeedItem item = iCell.getItem();
                    if (item instanceof AdItem) {
                        AdItem ad = (AdItem) item;
                        long downloadId = ad.getDownloadId();
                        if (downloadItem.mDownloadId == downloadId) {
                            ((IDownloadCell) child).onDownloadStatusChanged(ad.getDownloadItem());
                        }
                    }
                }
            }
        }
    }

}
