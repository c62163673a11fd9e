/*
 * Shows one comment with its replies in a paged list, plus a reply tool bar, an overlay editor, a
 * loading cover and an error cover. Each network action runs as a task on an executor, and the
 * task is given this view's message-handler name and a message id. Results come back through
 * msgHandler into handleEvent, which updates paging state, the adapter and the reply count. The
 * adapter reads the outer fields commentItem, isEnd and isLoading to choose each row and the
 * footer's state. load must run before any user action, because feedItem and commentItem are null
 * until then.
 */
package com.raltarel.feed.comment.ui.components;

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
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentListener;
import com.raltarel.feed.comment.ICommentToolBarListener;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.comment.model.CommentReplyListItem;
import com.raltarel.feed.comment.model.CommentSegmentItem;
import com.raltarel.feed.comment.task.CommentLikeTask;
import com.raltarel.feed.comment.task.CommentReplyCountTask;
import com.raltarel.feed.comment.task.CommentReplyDeleteTask;
import com.raltarel.feed.comment.task.CommentReplyListTask;
import com.raltarel.feed.comment.task.CommentReplySubmitTask;
import com.raltarel.feed.comment.ui.cells.CommentBaseCell;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.cells.CommentLoadingCell;
import com.raltarel.feed.comment.ui.cells.CommentReplyEmptyCell;
import com.raltarel.feed.comment.ui.cells.CommentReplyHeaderCell;
import com.raltarel.feed.comment.ui.cells.CommentReplySegmentCell;
import com.raltarel.feed.comment.ui.cells.ICommentCell;
import com.raltarel.feed.comment.ui.cells.ICommentCellChild;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.componets.DetailErrorView;
import com.raltarel.feed.ui.componets.DetailLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Frame whose bottom layer is a vertical list above a 45dp tool bar; the editor, loading and error
 * views are stacked over it at full size, in that order.
 */
public class CommentDetailView extends FrameLayout {

    private RecyclerView recyclerView;
    private ActionTopBarView titleBar;
    private CommentReplyToolBar toolBar;
    private CommentReplyEditView editView;
    private DetailLoadingView loadingView;
    private DetailErrorView errorView;
    private ItemAdapter adapter;

    private FeedItem feedItem;
    private CommentItem commentItem;

    /**
     * Last page whose response held at least one reply; stays 0 until the first such page, and the
     * next request always asks for currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * -1 after reload, 0 when the last list response carried no data object, 1 when it carried
     * one; 0 stops scroll-triggered paging until the footer is tapped.
     */
    private int loadState = -1;
    /**
     * Set before each list request and cleared in onReplyListLoaded, so one page is requested at a
     * time.
     */
    private boolean isLoading;
    /**
     * Taken from arg2 of a non-null list response; once true, scrolling no longer requests pages
     * and the footer shows its end state.
     */
    private boolean isEnd;

    public CommentDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so its layout params come from the addView call further down.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BLLog.d("onScrollStateChanged:" + newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                BLLog.d("onScrolled:" + dx + " " + dy + " state:" + view.getScrollState());
                // No request while one is in flight or after the last page.
                if(isLoading || isEnd) {
                    return;
                }
                // After a response with no data object, paging resumes only through a tap on the
                // footer cell.
                if(loadState == 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int itemCount = view.getAdapter().getItemCount();
                // The adapter's last position is always the footer row, so reaching it means the
                // list bottom is on screen.
                int lastCompleteId = layoutManager.findLastVisibleItemPosition();
                int childCount = view.getChildCount();
                if(lastCompleteId == itemCount - 1 && childCount > 0) {
                    BLLog.d("loadmore");
                    // Must be set before notifyDataSetChanged so the rebound footer shows its
                    // in-progress state (0) rather than the idle state (1).
                    isLoading = true;
                    loadReplies(feedItem, commentItem, currentPage + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap height lets the list take all space left above the fixed-height tool
        // bar.
        p.weight = 1;
        content.addView(recyclerView, p);

        toolBar = new CommentReplyToolBar(context);
        toolBar.setListener(toolBarListener);
        LinearLayout.LayoutParams b = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BLDensity.dp2px(45));
        content.addView(toolBar, b);

        editView = new CommentReplyEditView(context);
        // The editor covers the whole view; a click that reaches its own background closes it.
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListener.hideCommentEditView();
            }
        });
        editView.setListener(commentListener);
        editView.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(editView, lp);

        // Left visible from the start; the first reply-list response hides it in handleEvent.
        loadingView = new DetailLoadingView(context);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(loadingView, lp2);

        errorView = new DetailErrorView(context);
        errorView.setVisibility(GONE);
        // Tapping the error cover reruns the whole first-page load.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(errorView, lp3);

        // Message 58202017 reaches handleEvent, which calls submitComment when arg1 is 1.
        msgHandler.register(58202017);
        Messager.addListener(msgHandler);
    }

    /**
     * Reports the main comment with kind 1; needs feedItem, so it only works after load.
     */
    private void reportComment2(CommentItem comment) {
        WkFeedReportHelper.getInstance().reportComment(getContext(), feedItem.getID(), feedItem.getDocId(), comment.getCmtId(), 1);
    }

    /**
     * Same report call as reportComment2 but with kind 2 and the reply's id.
     */
    private void reportReply(CommentReplyItem reply) {
        WkFeedReportHelper.getInstance().reportComment(getContext(), feedItem.getID(), feedItem.getDocId(), reply.getCmtId(), 2);
    }

    /**
     * Nothing is deleted until the positive button is pressed; the negative button only closes the
     * dialog.
     */
    private void confirmDeleteReply(final CommentReplyItem reply) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        builder.setMessage(R.string.appara_feed_comment_del_msg);
        builder.setPositiveButton(R.string.araapp_browser_download_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteReply(reply);
                    }
                });
        builder.setNegativeButton(R.string.araapp_browser_download_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * The like result is sent back with id 58202012, which handleEvent does not act on, so the UI
     * is updated beforehand by toggleLike or by the cell.
     */
    private void likeComment(FeedItem feedItem, CommentItem commentItem) {
        CommentLikeTask task = new CommentLikeTask(msgHandler.getName(), 58202012, feedItem, commentItem);
        MsgApplication.getSlaveExecutor().execute(task);
    }

    /**
     * Unlike the other tasks this one runs on the master executor; its result arrives as message
     * 58202018 with the page in arg1.
     */
    private void loadReplies(FeedItem feedItem, CommentItem commentItem, int page) {
        CommentReplyListTask task = new CommentReplyListTask(msgHandler.getName(), 58202018,
                feedItem, commentItem, page);
        MsgApplication.getMasterExecutor().execute(task);
    }

    private void likeReply(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem) {
        CommentLikeTask task = new CommentLikeTask(msgHandler.getName(), 58202012, feedItem, commentItem, replyItem);
        MsgApplication.getSlaveExecutor().execute(task);
    }

    /**
     * quoteId is the id of the quoted comment, or an empty string when the reply quotes nothing.
     */
    private void submitReply(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem,
                             String quoteId, boolean isRepost) {
        CommentReplySubmitTask task = new CommentReplySubmitTask(msgHandler.getName(), 58202022,
                feedItem, commentItem, replyItem, quoteId, isRepost);
        MsgApplication.getSlaveExecutor().execute(task);
    }

    /**
     * Its result arrives as 58202020 with the total in arg1, which handleEvent passes to
     * updateCommentCount.
     */
    private void loadReplyCount(FeedItem feedItem, CommentItem commentItem) {
        CommentReplyCountTask task = new CommentReplyCountTask(msgHandler.getName(), 58202020,
                feedItem, commentItem);
        MsgApplication.getSlaveExecutor().execute(task);
    }

    /**
     * Updates the UI first: the count drops by one and the row is removed before the delete task
     * is even queued, and its result is not handled here.
     */
    public void deleteReply(final CommentReplyItem reply) {
        int count = toolBar.getCommentCount();
        updateCommentCount(count - 1);
        adapter.deleteReply(reply);
        CommentReplyDeleteTask task = new CommentReplyDeleteTask(msgHandler.getName(),
                58202023, feedItem, reply);
        MsgApplication.getSlaveExecutor().execute(task);
    }

    /**
     * Routes task results by message id; other ids are ignored.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        if (what == 58202018) {
            // The loading cover only appears during reload, so this hides it on the first list
            // response whatever page it is for.
            if (loadingView.getVisibility() == View.VISIBLE) {
                Utils.setViewVisibale(loadingView, View.GONE);
                loadingView.stopAnimation();
            }
            // A missing data object still reaches onReplyListLoaded so isLoading is cleared and
            // loadState becomes 0; isEnd keeps its previous value.
            if (obj == null) {
                onReplyListLoaded(arg1, null);
                return;
            }

            isEnd = arg2 == 1;
            onReplyListLoaded(arg1, (CommentReplyListItem) obj);
        } else if(what == 58202020) {
            updateCommentCount(arg1);
        } else if(what == 58202022 || (what == 58202017 && arg1 == 1)) {
            commentListener.submitComment();
        }
    }

    /**
     * A negative count leaves the tool bar unchanged but still sets the title, which shows the
     * no-replies text for any count of 0 or less.
     */
    private void updateCommentCount(int count) {
        if(count >= 0) {
            toolBar.updateCommentCount(count);
        }
        updateTitle(count);
    }

    /**
     * Pages are only recorded when they hold replies: an empty but non-null page leaves
     * currentPage, and so the next page number, unchanged.
     */
    private void onReplyListLoaded(int page, CommentReplyListItem replyListItem) {
        isLoading = false;
        if (replyListItem != null && replyListItem.getReplys() != null
                && replyListItem.getReplys().size() > 0) {
            currentPage = page;
            // Page 1 replaces both lists; later pages append to the reply list and leave the hot
            // list as it was.
            if(page == 1) {
                adapter.setHotList(replyListItem.getHotReplys(), true);
                adapter.setReplyList(replyListItem.getReplys(), true);
            } else if(page > 1) {
                adapter.addReplyListBottom(replyListItem.getReplys(), true);
            }
        } else {
            // Nothing added, but the footer still has to be rebound to leave its in-progress
            // state.
            adapter.notifyDataSetChanged();
        }

        if(replyListItem == null) {
            loadState = 0;
        } else {
            loadState = 1;
        }
        // Only a failed first page shows the error cover; a failed later page just leaves the
        // footer tappable.
        if(page == 1 && replyListItem == null) {
            Utils.setViewVisibale(errorView, View.VISIBLE);
        }
    }

    private void reload() {
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(loadingView, View.VISIBLE);
        loadingView.startAnimation();

        // isLoading is true before the request is queued, so neither scrolling nor a footer tap
        // starts a second first-page load.
        isLoading = true;
        isEnd = false;
        loadState = -1;

        // Clearing with fresh lists drops the old rows, leaving only header and footer until page
        // 1 arrives.
        adapter.setHotList(new ArrayList<CommentReplyItem>(), true);
        adapter.setReplyList(new ArrayList<CommentReplyItem>(), true);

        loadReplies(feedItem, commentItem, 1);
        // The count is loaded in parallel with the list, and the tool bar's like state is synced
        // from the comment item.
        loadReplyCount(feedItem, commentItem);

        toolBar.updateLike(commentItem.isLiked());
    }

    /**
     * The listener is also added in initView; onDestroy removes it.
     */
    public void load(FeedItem feedItem, CommentItem commentItem) {
        BLLog.d("load feedItem:%s, commentItem:%s", feedItem, commentItem);
        this.feedItem = feedItem;
        this.commentItem = commentItem;

        Messager.addListener(msgHandler);
        reload();
    }

    /**
     * Returns true when the back press was used to close the editor, false to let the caller
     * handle it.
     */
    public boolean onBackPressed() {
        if(editView.getVisibility() == View.VISIBLE) {
            commentListener.hideCommentEditView();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        Messager.removeListener(msgHandler);
    }

    /**
     * Example: a count of 0 or -1 shows the fixed no-replies text; any positive count is formatted
     * by Utils.convertCommentCount and followed by the replies suffix.
     */
    private void updateTitle(int count) {
        if(titleBar != null) {
            titleBar.setTitle(count <= 0 ? "暂无回复" : Utils.convertCommentCount(count) + "条回复");
        }
    }

    /**
     * The title is filled at once from the tool bar's current count, so it is right even if the
     * count arrived before the bar was set.
     */
    public void setTitleBar(ActionTopBarView titleBar) {
        this.titleBar = titleBar;
        updateTitle(toolBar.getCommentCount());
    }

    /**
     * Offset 0 puts the newest reply at the very top of the list.
     */
    private void scrollToFirstReply() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(adapter.getFirstReplyPos(), 0);
    }

    /**
     * The flag is flipped locally before the task runs; the header is redrawn only when it is the
     * first laid-out child, that is when the list is scrolled to the top.
     */
    private void toggleLike() {
        commentItem.setLiked(!commentItem.isLiked());
        View child = recyclerView.getChildAt(0);
        if(child instanceof CommentReplyHeaderCell) {
            ((CommentReplyHeaderCell) child).updateLike();
        }
    }

    /**
     * Callbacks shared by the editor, the tool bar, the cell click listener and handleEvent.
     */
    private ICommentListener commentListener = new ICommentListener() {
        public void inputComment() {
        }

        // Without a login it starts the login flow and sends nothing; empty text is also dropped.
        public void submitComment() {
            if(!BLAccountManager.getInstance().isLogin()) {
                BLAccountManager.getInstance().login(getContext());
                return;
            }

            String text = editView.getContent();
            if(TextUtils.isEmpty(text)) {
                return;
            }

            Context context = editView.getContext();
            CommentReplyItem reply = new CommentReplyItem();
            // The reply gets a random local id, used as both comment id and reply id, so it can be
            // shown and deleted before the server answers.
            reply.setCmtId(UUID.randomUUID().toString());
            reply.setReplyId(reply.getCmtId());
            reply.setContent(text);
            reply.setSelf(true);
            Account account = BLAccountManager.getInstance().getAccount();
            reply.setUserId(account.getUserId());
            reply.setUserAvatar(account.getAvatar());
            reply.setUserName(account.getNickName());
            reply.setDate(System.currentTimeMillis());
            CommentItem comment = editView.getQuoteItem();
            if (comment != null) {
                List<CommentItem> quotes = new ArrayList<>();
                quotes.add(comment);
                reply.setQuoteReplys(quotes);
            }

            // The reply is shown at once: the editor closes, the count rises by one, the row goes
            // on top of the reply list and the success toast appears without waiting for the
            // task's result.
            submitReply(feedItem, commentItem, reply, comment == null ? "" : comment.getCmtId(),
                editView.isRepost());

            editView.hide(true);
            updateCommentCount(toolBar.getCommentCount() + 1);
            adapter.addReplyTop(reply, true);

            // 滚动到第一个回复位置
            scrollToFirstReply();
            BLUtils.show(context, R.string.araapp_feed_news_comment_success);
        }

        public void hideCommentEditView() {
            editView.hide();
        }

        public void showCommentEditView() {
            editView.show();
        }
    };

    /**
     * Handles the two tool bar buttons: the input field opens the editor, the like button toggles
     * and sends the like.
     */
    private ICommentToolBarListener toolBarListener = new ICommentToolBarListener() {
        @Override
        public void onChildClickListener(View view) {
            if(view.getId() == R.id.feed_cmt_toolbar_input) {
                commentListener.showCommentEditView();
            } else if(view.getId() == R.id.feed_cmt_toolbar_like) {
                toggleLike();
                likeComment(feedItem, commentItem);
            }
        }
    };

    /**
     * Moves every message onto handleEvent.
     */
    private MsgHandler msgHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Click on a reply cell opens the editor quoting that reply; click on the footer may retry
     * paging.
     */
    private OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof CommentCell) {
                commentListener.showCommentEditView();
                CommentItem item = ((CommentCell) v).getItem();
                editView.setQuoteItem(item);
            } else if (v instanceof CommentLoadingCell) {
                CommentLoadingItem item = (CommentLoadingItem) ((CommentLoadingCell) v).getItem();
                // Retry only from the idle footer state 1; it requests the page after currentPage,
                // the page that last loaded successfully.
                if (isLoading || item.getState() != 1) {
                    return;
                }
                isLoading = true;
                loadReplies(feedItem, commentItem, currentPage + 1);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Like, report and delete clicks from inside a cell; the header cell stands for the main
     * comment, any other cell for a reply.
     */
    private ICommentCellChild cellChildListener = new ICommentCellChild() {
        @Override
        public void onCellChildClickListener(View view, ICommentCell cell) {
            if (view.getId() == R.id.feed_cmt_like) {
                if (cell instanceof CommentReplyHeaderCell) {
                    likeComment(feedItem, commentItem);
                } else {
                    likeReply(feedItem, commentItem, (CommentReplyItem) cell.getItem());
                }
            } else if (view.getId() == R.id.feed_cmt_report) {
                // Report kind comes from the item's type, not the cell's type.
                Object obj = cell.getItem();
                if(obj instanceof CommentReplyItem) {
                    reportReply((CommentReplyItem) cell.getItem());
                } else {
                    reportComment2((CommentItem) cell.getItem());
                }
            } else if (view.getId() == R.id.feed_cmt_delete) {
                confirmDeleteReply((CommentReplyItem) cell.getItem());
            }
        }
    };

    /**
     * Plain holder; all binding is done on the itemView in bindCell.
     */
    private static class CellHolder extends RecyclerView.ViewHolder {
        public CellHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows, in order: the comment header at 0, then, if any hot replies, a hot segment title and
     * the hot replies, then, if any replies, an all-replies segment title and the replies, then
     * one last row that is the footer.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<CommentReplyItem> hotReplies;
        private List<CommentReplyItem> replies;

        public ItemAdapter(Context context) {
            this.context = context;
            hotReplies = new ArrayList<>();
            replies = new ArrayList<>();
        }

        /**
         * Example: with 2 hot replies the rows are header 0, segment 1, hot 2 and 3, segment 4, so
         * the first reply is at 2 + (2 + 1) = 5; with no hot replies it is 2.
         */
        public int getFirstReplyPos() {
            if (hotReplies.size() > 0) {
                return 2 + (hotReplies.size() + 1);
            }
            return 2;
        }

        /**
         * Header and reply cells get the like/report/delete listener; the footer gets a fresh item
         * each bind whose state is 4 when isEnd, otherwise 0 while loading and 1 when idle.
         */
        private void bindCell(View view, int position) {
            Object item = adapter.getItem(position);
            if (view instanceof CommentReplyHeaderCell || view instanceof CommentCell) {
                CommentCell cell = (CommentCell) view;
                cell.updateItem((CommentItem) item);
                cell.setChildListener(cellChildListener);
            } else if (view instanceof CommentReplySegmentCell) {
                CommentReplySegmentCell cell = (CommentReplySegmentCell) view;
                cell.updateItem((CommentItem) item);
            } else if (view instanceof CommentLoadingCell) {
                CommentLoadingItem item2 = new CommentLoadingItem();
                item2.setState(isEnd ? 4 : (isLoading ? 0 : 1));
                ((CommentLoadingCell) view).updateItem(item2);
            }
            // Every row gets the same click listener, which ignores cells other than reply and
            // footer cells.
            view.setOnClickListener(cellClickListener);
        }

        /**
         * Inserts at index 0, so the reply shows just under the all-replies title.
         */
        public void addReplyTop(CommentReplyItem replyItem, boolean refresh) {
            if (replyItem != null) {
                replies.add(0, replyItem);
                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addReplyListTop(List<CommentReplyItem> replies, boolean refresh) {
            if (replies != null) {
                this.replies.addAll(0, replies);

                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addReplyListBottom(List<CommentReplyItem> replies, boolean refresh) {
            if (replies != null) {
                this.replies.addAll(replies);

                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Removal uses the list's own equality, and the view refreshes even if no row matched.
         */
        public void deleteReply(CommentReplyItem replyItem) {
            if (replyItem != null) {
                replies.remove(replyItem);
                notifyDataSetChanged();
            }
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to it by the caller
         * show in the rows.
         */
        public void setHotList(List<CommentReplyItem> replies, boolean refresh) {
            if (replies != null) {
                hotReplies = replies;

                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * As with setHotList, the list is kept by reference and a null list is ignored.
         */
        public void setReplyList(List<CommentReplyItem> replies, boolean refresh) {
            if (replies != null) {
                this.replies = replies;

                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Example: 2 hot and 3 replies give 1 header + 1 + 2 + 1 + 3 + 1 footer = 9; with no
         * replies at all it is 2, header and footer.
         */
        @Override
        public int getItemCount() {
            int count = 1;
            if (hotReplies.size() > 0) {
                count += 1;
            }
            count += hotReplies.size();

            if (replies.size() > 0) {
                count += 1;
            }
            count += replies.size();

            count += 1;

            return count;
        }

        /**
         * Segment titles are built new on each call; rows without data, such as the footer, return
         * null.
         */
        public Object getItem(int position) {
            if(position == 0) {
                return commentItem;
            } else if(hotReplies.size() > 0) {
                if(position < 2 + hotReplies.size()) {
                    if(position == 1) {
                        CommentSegmentItem segmentItem = new CommentSegmentItem();
                        String text = getResources().getString(R.string.appara_feed_hot_comment);
                        segmentItem.setTitle(text);
                        return segmentItem;
                    } else {
                        return hotReplies.get(position - 2);
                    }
                } else if(replies.size() > 0) {
                    if (position == 2 + hotReplies.size()) {
                        CommentSegmentItem segmentItem = new CommentSegmentItem();
                        String text = getResources().getString(R.string.appara_feed_all_comment);
                        segmentItem.setTitle(text);
                        return segmentItem;
                    } else if (position < getItemCount() - 1) {
                        // Example: with 2 hot and 3 replies, position 6 maps to replies.get(6 - 2
                        // - 2 - 1), that is the second reply.
                        return replies.get(position - 2 - hotReplies.size() - 1);
                    }
                }
            } else if(replies.size() > 0) {
                if (position == 1) {
                    CommentSegmentItem segmentItem = new CommentSegmentItem();
                    String text = getResources().getString(R.string.appara_feed_all_comment);
                    segmentItem.setTitle(text);
                    return segmentItem;
                } else if (position < getItemCount() - 1) {
                    return replies.get(position - 2);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * View types: 1 header, 2 reply, 3 segment title, 4 empty cell, 5 footer;
         * onCreateViewHolder builds the matching cell.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == 0) {
                return 1;
            } else if(hotReplies.size() > 0) {
                if(position < 2 + hotReplies.size()) {
                    if(position == 1) {
                        return 3;
                    } else {
                        return 2;
                    }
                } else if(replies.size() > 0) {
                    if (position == 2 + hotReplies.size()) {
                        return 3;
                    } else if (position == getItemCount() - 1) {
                        return 5;
                    } else {
                        return 2;
                    }
                } else {
                    return 4;
                }
            } else if(replies.size() > 0) {
                if (position == 1) {
                    return 3;
                } else if (position == getItemCount() - 1) {
                    return 5;
                } else {
                    return 2;
                }
            } else {
                if (isEnd) {
                    return 4;
                } else {
                    return 5;
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            View cell = holder.itemView;
            bindCell(cell, position);
        }

        /**
         * Any unknown type falls back to a base cell; every cell gets match-parent width and wrap
         * height unless it already has layout params.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            View cell = null;
            if (viewType == 1) {
                cell = new CommentReplyHeaderCell(context);
            } else if (viewType == 2) {
                cell = new CommentCell(context);
            } else if (viewType == 3) {
                cell = new CommentReplySegmentCell(context);
            } else if (viewType == 4) {
                cell = new CommentReplyEmptyCell(context);
            } else if (viewType == 5) {
                cell = new CommentLoadingCell(context);
            } else {
                cell = new CommentBaseCell(context);
            }

            if (cell.getLayoutParams() == null) {
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            CellHolder holder = new CellHolder(cell);
            return holder;
        }
    }
}
