/*
 * Builds and drives the scrolling list shown under an article, with related feed items at the top,
 * comments after them, and a comment toolbar and edit view handed to the host. load and reload
 * check the article URL's "comment" and "related" query parameters and queue async tasks on the
 * shared executor. Each task replies to msgHandler by message id, and handleEvent routes the
 * result into ItemAdapter. The flags loading, commentsFinished, commentListState and commentPage
 * are shared by the scroll listener, the click listener and the reply handlers, and together they
 * decide when the next comment page is requested. load registers msgHandler with Messager and
 * onDestroy removes it. Download and install events update ad items in the model and any ad cells
 * currently on screen.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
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
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.RelateTitleItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.RelativeFeedListTask;
import com.raltarel.feed.task.SimpleAsyncTask;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.IDownloadCell;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleBottomView {
	/**
	 * Ids given to MsgHandler. handleEvent treats 88801000 and 88801001 as download updates
	 * carrying a DownloadItem, and 58000001 and 58000002 as install and uninstall events carrying
	 * a package name.
	 */
	private static final int[] eventIds = new int[] { 88801001, 88801000, 
		58000001, 58000002 };
	protected Context mContext;
	protected DetailRecyclerView mListView;
	protected NewsItem mItem;
	protected String mSid;
	/**
	 * Passed to loadRelatives as its page argument, and kept so reload can reuse it.
	 */
	protected int mNativeMode;
	/**
	 * Height of the enclosing container, set through setContainerHeight. It is used to work out
	 * which rows are visible while the list is pushed down inside the container.
	 */
	protected int mContainerHeight;
	private boolean loading;
	private boolean commentsFinished;		//评论是否全部加载完成
	private boolean commentsVisible;		//是否可见
	/**
	 * Last comment page that returned at least one item. The next request asks for commentPage +
	 * 1, and an empty page leaves this unchanged.
	 */
	private int commentPage = 0;
	/**
	 * A null list reply sets this to 0, which makes canLoadMore false until load or reload resets
	 * it to -1.
	 */
	private int commentListState = -1;
	// -1: 初始, 0: 未返回列表, 1: 已返回列表
	private int firstVisiblePos = -1;		//相关列表的第一个位置
	/**
	 * getItemCount sets this pair to 0 and feedItems.size() - 1 whenever related items exist.
	 * While either is -1, relate show reporting is skipped.
	 */
	private int lastVisiblePos = -1;		//相关列表的最后一个位置
	private ItemAdapter adapter;
	private SmartExecutor executor;
	private CommentToolBar commentToolBar;
	private CommentEditView commentEditView;

	/**
	 * Every reply and broadcast that reaches this handler is unpacked into handleEvent.
	 */
	private MsgHandler msgHandler = new MsgHandler(eventIds) {
		public void handleMessage(Message msg) {
			handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};
	/**
	 * Attached to every cell in onCreateViewHolder. A BaseCell is told about the click first, and
	 * then exactly one branch below runs for the cell's type.
	 */
	private View.OnClickListener cellClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof BaseCell) {
	    		((BaseCell) v).onClicked();
			}
			if (v instanceof ICell) {
				openFeedItem(((ICell) v).getItem());
			} else if (v instanceof CommentCell) {
				CommentItem item = ((CommentCell) v).getItem();
				openComment(item);
			} else if (v instanceof CommentEmptyCell) {
				if (FeedConfig.isCommentsEnable()) {
					commentEditView.show();
					ReportManager.reportWriteComment(mSid, mItem);
				}
			} else if (v instanceof CommentErrorCell) {
				// Retry from the error row. loading is set before the refresh, so the trailing row
				// rebinds with loading state. Page 1 and the comment count are both requested
				// again.
				loading = true;
				loadComments(mItem, 1);
				loadCommentCount(mItem);
				adapter.notifyDataSetChanged();
			} else if (v instanceof CommentLoadingCell) {
				CommentLoadingItem loadingItem = (CommentLoadingItem) ((CommentLoadingCell) v).getItem();
				// bindCell gives the trailing item state 1 only when comments are neither finished
				// nor loading, so taps during a load or after the last page do nothing.
				if (loading || loadingItem.getState() != 1) {
					return;
				}
				loading = true;
				loadComments(mItem, commentPage + 1);
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Handles only taps on the attach-info layout of ad rows. Every other child view is ignored.
	 */
	private ICell.ICellChild cellChildListener = new ICell.ICellChild() {
		@Override
		public void onClick(View v, ICell cell) {
			if (v.getId() == R.id.feed_item_attach_info_layout) {
				FeedItem item = cell.getItem();
				if (item instanceof AdItem) {
				    OpenHelper.clickAttachButton(v.getContext(), 2003, (AdItem) item);
				}
			}
		}
	};
	/**
	 * Like, report and delete taps on a comment row. Delete asks for confirmation before anything
	 * changes.
	 */
	private ICommentCellChild commentChildListener = new ICommentCellChild() {
		@Override
		public void onCellChildClickListener(View v, ICommentCell cell) {
			if (v.getId() == R.id.feed_cmt_like) {
				likeComment(mItem, cell.getItem());
			} else if (v.getId() == R.id.feed_cmt_report) {
				reportComment(cell.getItem());
			} else if (v.getId() == R.id.feed_cmt_delete) {
				confirmDeleteComment(cell.getItem());
			} 
		}
	};
	
	/**
	 * init runs here, so the list, adapter, toolbar and edit view exist before load is called. The
	 * executor runs every task this class queues.
	 */
	public ArticleBottomView(Context context, SmartExecutor executor) {
		super();
		this.mContext = context;
		this.executor = executor;
		init(context);
	}
	
	/**
	 * Updates the model first, so rows bound later show the new state, and then updates the cells
	 * already on screen.
	 */
	private void onAppInstalled(String pkg) {
        adapter.updateItemInstallStatus(pkg, true);
        updateDownloadCells(pkg, true);
	}

	private void onAppUninstalled(String pkg) {
        adapter.updateItemInstallStatus(pkg, false);
        updateDownloadCells(pkg, false);
	}

	/**
	 * Walks only the attached children, so rows off screen pick up the change from the model when
	 * they bind. Uninstall passes the ad's current download item so the cell redraws from its
	 * download state.
	 */
	private void updateDownloadCells(String pkg, boolean installed) {
        int count = mListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mListView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownloadCell) {
                FeedItem item = ((ICell) child).getItem();
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    if (pkg.equals(adItem.getPackageName())) {
                    	if (installed) {
                    		((IDownloadCell) child).onAppInstalled();
                    	} else {
                    		((IDownloadCell) child).onDownloadStatusChanged(adItem.getDownloadItem());
                    	}
                    }
                }
            }
        }
	}

	/**
	 * Adds up the heights DetailRecyclerView reports for rows 0 to len - 1. A len of 0 gives 0.
	 */
	private int sumItemHeight(int len) {
		int height = 0;
		for (int i = 0; i < len; i++) {
			height += mListView.getItemHeight(i);
		}
		return height;
	}

	private int getFirstVisiblePos() {
		return ((LinearLayoutManager) mListView.getLayoutManager())
				.findFirstVisibleItemPosition();
	}

	/**
	 * When the list sits at the container top, the layout manager answers directly. Otherwise the
	 * visible space is mContainerHeight - top, and the loop returns the first row whose running
	 * height fills that space. Example: container 1000 and top 600 leave 400, and heights 150,
	 * 150, 150 give totals 150, 300, 450, so the result is 2. If every row fits, the result is -1.
	 */
	private int getLastVisiblePos() {
		if (mListView.getTop() == 0) {
			return ((LinearLayoutManager) mListView.getLayoutManager())
					.findLastVisibleItemPosition();
		}
		int bottomHeight = mContainerHeight - mListView.getTop();
		int itemHeight = 0;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			itemHeight += mListView.getItemHeight(i);
			if (bottomHeight <= itemHeight)
				return i;
		}
		return -1;
	}

	/**
	 * Reports only when the on-screen range overlaps the related range [firstVisiblePos,
	 * lastVisiblePos]. It returns early when either range is unknown or the two do not meet.
	 */
	private void reportVisibleRelate() {
		if (firstVisiblePos == -1 || lastVisiblePos == -1)
			return;
		int first = getFirstVisiblePos();
		if (first == -1 || first > lastVisiblePos)
			return;
		int end = getLastVisiblePos();
		if (end == -1 || end < firstVisiblePos)
			return;

		reportRelateItems(first, end);
	}

	/**
	 * Clamps the visible range to feedItems indexes, with end exclusive. Example: related range 0
	 * to 4 and visible rows 2 to 7 give first 2 and end 5, so items 2, 3 and 4 go to both the host
	 * app and ReportManager.
	 */
	private void reportRelateItems(int first, int end) {
		BLLog.d("relate show report");
		if (adapter.feedItems == null || adapter.feedItems.size() <= 0)
			return;
		first = first < firstVisiblePos ? 0 : first - firstVisiblePos;
		end = end <= lastVisiblePos ? end - firstVisiblePos + 1 : adapter.feedItems
				.size();
		for (int i = first; i < end; i++) {
			FeedApp.callHostApp("reportItemShow",adapter.feedItems.get(i),2000);
			ReportManager.getSingleton().reportItemShow((FeedItem) adapter.feedItems.get(i),2000);
		}
	}

	/**
	 * Reports the loaded items, then replaces the related list and refreshes the rows.
	 */
	private void onRelateListLoaded(int p, ArrayList<FeedItem> items) {
		ReportManager.getSingleton().reportLoadUrl(items);
		adapter.setRelativeList(items, true);
	}
	
	private void onDownloadUpdate(BLDownloadManager.DownloadItem downloadItem) {
        adapter.updateDownloadItem(downloadItem);
        updateDownloadCellsById(downloadItem);
	}

	/**
	 * A non-empty page becomes commentPage: page 1 replaces the list and later pages append. An
	 * empty or null reply only refreshes, so the trailing row rebinds with the new flags. When
	 * comments are finished and none exist, row heights are measured again.
	 */
	private void onCommentListLoaded(int p, ArrayList<CommentItem> items) {
		loading = false;
		if (items != null && items.size() > 0) {
			commentPage = p;
			if (p == 1) {
				adapter.setCommentList(items, true);
			} else if (p > 1) {
				adapter.addCommentListBottom(items, true);
			}
		} else {
			adapter.notifyDataSetChanged();
			if (commentsFinished && adapter.commentItems.size() == 0) {
				mListView.statItemHeight();
			}
		}
		
		// A null list sets state 0 and stops further paging. An empty list still counts as
		// returned.
		if (items == null) {
			commentListState = 0;
		} else {
			commentListState = 1;
		}
	}

	/**
	 * State 1 hides the toolbar and sets commentsVisible to false, which drops the comment rows
	 * and the trailing row from getItemCount. Any other state shows the toolbar. A negative count
	 * leaves the shown count unchanged.
	 */
	private void onCommentBarState(int count, int state) {
		if (state == 1) {
            commentsVisible = false;
			Utils.setViewVisibale(commentToolBar, View.GONE);
		} else {
			commentsVisible = true;
			if (commentsVisible) {
				ReportManager.reportCommentBarShow(mSid, mItem);
				Utils.setViewVisibale(commentToolBar, View.VISIBLE);
				if (count >= 0) {
					commentToolBar.updateCommentCount(count);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Routes a message by its id. For the comment list reply, arg1 is the page and arg2 == 1 marks
	 * the last page. A null list leaves commentsFinished as it was.
	 */
	public void handleEvent(int what, int arg1, int arg2, Object obj) {
		if (what == 58202003) {
			if (obj != null) {
				onRelateListLoaded(arg1, (ArrayList<FeedItem>) obj);
			}
		} else if (what == 58202004) {
			if (obj == null) {
				onCommentListLoaded(arg1, null);
			} else {
				commentsFinished = arg2 == 1;
				onCommentListLoaded(arg1, (ArrayList<CommentItem>) obj);
			}
		} else if (what == 58202019) {
			onCommentBarState(arg1, arg2);
		} else if (what == 58202021) {
			// submit result is not handled
		} else if (what == 88801000 || what == 88801001) {
			onDownloadUpdate((BLDownloadManager.DownloadItem) obj);
		} else if (what == 58000001) {
			onAppInstalled((String) obj);
		} else if (what == 58000002) {
			onAppUninstalled((String) obj);
		} else if (what == 58202025) {
			commentToolBar.setFavIcon((Boolean) obj);
		}
	}

	/**
	 * Builds the list and adapter. The scroll listener pages comments whenever the last adapter
	 * row comes into view.
	 */
	protected void init(Context context) {
		mListView = new DetailRecyclerView(context);
		
		mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
				if (canLoadMore()) {
					LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
					int count = recyclerView.getAdapter().getItemCount();
					int lp = lm.findLastVisibleItemPosition();
					int size = recyclerView.getChildCount();
					// size > 0 keeps an empty layout, where the last visible position can equal
					// count - 1 with no rows, from starting a load.
					if (lp == count - 1 && size > 0) {
						// at bottom
						BLLog.d("loadmore");
						loading = true;
						loadComments(mItem, commentPage + 1);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				BLLog.d("onScrollStateChanged:" + newState);
			}
		});
		
		adapter = new ItemAdapter(context);
		mListView.setAdapter(adapter);

		commentToolBar = new CommentToolBar(context);
		commentEditView = new CommentEditView(context);
	}
	
	public DetailRecyclerView getListView() {
		return mListView;
	}

	public CommentToolBar getCommentToolBar() {
		return commentToolBar;
	}

	public CommentEditView getCommentEditView() {
		return commentEditView;
	}

	/**
	 * True only when the URL's "related" parameter is exactly "1". The two helpers below apply the
	 * same rule to "_wksspno" and "comment".
	 */
	private boolean hasRelatedParam(String url) {
		String val = BLStringUtil.getParamFromUrl(url, "related");
		return (!TextUtils.isEmpty(val) && val.equals("1"));
	}

	private boolean hasWksspnoParam(String url) {
		String val = BLStringUtil.getParamFromUrl(url, "_wksspno");
		return (!TextUtils.isEmpty(val) && val.equals("1"));
	}

	private boolean hasCommentParam(String url) {
		String val = BLStringUtil.getParamFromUrl(url, "comment");
		return (!TextUtils.isEmpty(val) && val.equals("1"));
	}

	/**
	 * Paging needs comments shown, no request in flight, more pages left, and no null list reply
	 * since the last load or reload.
	 */
	private boolean canLoadMore() {
		return commentsVisible && !loading && !commentsFinished && commentListState != 0;
	}
	
	/**
	 * Comments show only when the URL has comment=1, comments are enabled in the config and the
	 * scene is not "lockscreen". Related items load only with related=1, and _wksspno=1 is passed
	 * as force. When a part is off, its list is set to empty, so the adapter holds no rows from
	 * before.
	 */
	public void load(NewsItem item, int nativeMode, String sid) {
		mItem = item;
		mNativeMode = nativeMode;
		mSid = sid;
		Messager.addListener(msgHandler);

		commentsVisible = hasCommentParam(item.getURL())
						&& FeedConfig.isCommentsShowEnable()
						&& !"lockscreen".equals(item.mScene);
		if (commentsVisible) {
			loading = true;
			loadComments(item, 1);
			adapter.notifyDataSetChanged();
			loadCommentCount(item);
			queryFavorite(item);
		} else {
			Utils.setViewVisibale(commentToolBar, View.GONE);
			adapter.setCommentList(new ArrayList<CommentItem>(), true);
		}
		if (hasRelatedParam(item.getURL())) {
			loadRelatives(item, nativeMode, hasWksspnoParam(mItem.getURL()));
		} else {
			adapter.setRelativeList(new ArrayList<FeedItem>(), true);
		}
		firstVisiblePos = -1;
		lastVisiblePos = -1;
		commentListState = -1;
	}

	/**
	 * Skipped when favorites are disabled. The Boolean result comes back under the reply id that
	 * handleEvent sends to the toolbar's favorite icon.
	 */
	private void queryFavorite(final FeedItem item) {
		if (commentToolBar == null || !FeedConfig.isFavoriteEnable()) {
			return;
		}
		executor.execute(new SimpleAsyncTask(msgHandler.getName(), 58202025) {
			@Override
			protected Object doInBackground() {
				return queryFavoriteSync();
			}
			
			protected Boolean queryFavoriteSync() {
				return DatabaseHelper.syncQueryFavorite(item);
			}
		});
	}


	/**
	 * Clears comments and related items before the new loads so rows from the previous article are
	 * not shown meanwhile. The comment count and favorite state are not queried again here.
	 * Replies are sent to the handler by name, so naming it after the item, and dropping the
	 * replies already queued, keeps late comments and related items of a previous item out.
	 */
	public void reload(NewsItem item) {
		mItem = item;
		msgHandler.setName(msgHandler.hashCode() + item.getID());
		msgHandler.removeMessages(58202003);
		msgHandler.removeMessages(58202004);
		// Reset so paging can resume for the new item. commentPage is not reset here, and a page 1
		// reply with items sets it again.
		commentsFinished = false;
		adapter.setCommentList(new ArrayList<CommentItem>(), true);
		commentsVisible = hasCommentParam(mItem.getURL()) && FeedConfig.isCommentsShowEnable() && !"lockscreen".equals(mItem.mScene);
		if (commentsVisible) {
			loading = true;
			loadComments(mItem, 1);
		}
		adapter.setRelativeList(new ArrayList<FeedItem>(), true);
		if (hasRelatedParam(mItem.getURL())) {
			loadRelatives(mItem, mNativeMode, hasWksspnoParam(mItem.getURL()));
		}
		firstVisiblePos = -1;
		lastVisiblePos = -1;
		commentListState = -1;
	}

	/**
	 * After this call, Messager no longer delivers task replies or download and install events to
	 * this view.
	 */
	public void onDestroy() {
		Messager.removeListener(msgHandler);
	}

	/**
	 * commentTop is the height of all rows before the first comment. If it is under the container
	 * height, comments show when the space below the list top exceeds it, for example container
	 * 1200, top 500 and related height 600 give 700 > 600, which is true. Otherwise this is true
	 * only when the list is at the top and its last visible row reaches the first comment.
	 */
	public boolean isCommentInScreen() {
		if (mListView.getTop() >= mContainerHeight)
			return false;
		int commentPos = adapter.getFirstCommentPos();
		if (commentPos < 0)
			return false;
		int commentTop = sumItemHeight(commentPos);
		return commentTop < mContainerHeight ? mContainerHeight
				- mListView.getTop() > commentTop : mListView.getTop() <= 0
				&& ((LinearLayoutManager) mListView.getLayoutManager())
						.findLastVisibleItemPosition() >= adapter.getFirstCommentPos();
	}

	public void setContainerHeight(int height) {
		mContainerHeight = height;
	}

	/**
	 * Puts the first comment row at the top. With no comments, getFirstCommentPos gives 0, so this
	 * scrolls to the first row.
	 */
	public void showCommentList() {
		((LinearLayoutManager) mListView.getLayoutManager())
				.scrollToPositionWithOffset(adapter.getFirstCommentPos(), 0);
	}

	/**
	 * Scroll hook for the host, used only for relate show reporting.
	 */
	public void onScrolled() {
		reportVisibleRelate();
	}

	/**
	 * Positions 0 to feedItems.size() - 1 are related items and the comments follow them. When
	 * commentsVisible is true, one extra trailing row comes last.
	 */
	public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private Context ctx;
		private ArrayList<FeedItem> feedItems;
		private ArrayList<CommentItem> commentItems;

		public ItemAdapter(Context ctx) {
			this.ctx = ctx;
			feedItems = new ArrayList<FeedItem>();
			commentItems = new ArrayList<CommentItem>();
		}

		/**
		 * The index right after the related items, or 0 when there are no comments.
		 */
		public int getFirstCommentPos() {
			return (commentItems == null || commentItems.size() == 0) ? 0 : feedItems
					.size();
		}

		/**
		 * Keeps the given list itself rather than a copy, and ignores null. Heights are measured
		 * again after the notify, so height-based checks see the new rows.
		 */
		public void setCommentList(ArrayList<CommentItem>  items, boolean update) {
			if (items != null) {
				commentItems = items;
				if (update) {
					notifyDataSetChanged();
					mListView.statItemHeight();
				}
			}
		}

		public void addCommentListTop(ArrayList<CommentItem> items, boolean update) {
			if (items != null) {
				commentItems.addAll(0, items);
				if (update) {
					notifyDataSetChanged();
					mListView.statItemHeight();
				}
			}
		}

		public void addCommentListBottom(ArrayList<CommentItem> items, boolean update) {
			if (items != null) {
				commentItems.addAll(items);
				if (update) {
					notifyDataSetChanged();
					mListView.statItemHeight();
				}
			}
		}

		public void setRelativeList(ArrayList<FeedItem> items, boolean update) {
			if (items != null) {
				feedItems = items;
				if (update) {
					notifyDataSetChanged();
					mListView.statItemHeight();
				}
			}
		}

		public void addCommentTop(CommentItem item, boolean update) {
			if (item != null) {
				commentItems.add(0, item);
				if (update) {
					notifyDataSetChanged();
					mListView.statItemHeight();
				}
			}
		}

		/**
		 * Removes the first comment equal to item and refreshes. Row heights are not measured
		 * again here.
		 */
		public void deleteComment(CommentItem item) {
			if (item != null) {
				commentItems.remove(item);
				notifyDataSetChanged();
			}
		}

		/**
		 * Example: 3 related items, 5 comments and comments visible give 3 + 5 + 1 = 9. Each call
		 * also sets the related range, to 0 and 2 in that case.
		 */
		@Override
		public int getItemCount() {
			int count = feedItems.size();
			if (count > 0) {
				firstVisiblePos = 0;
				lastVisiblePos = count - 1;
			}
			return commentsVisible ? count + commentItems.size() + 1 : count;
		}

		/**
		 * Valid only for related positions. Comment positions are outside feedItems.
		 */
		public Object getItem(int i) {
			return feedItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Related rows use their item's template. Example with no related items and 2 comments:
		 * positions 0 and 1 get 1 and position 2 gets 4. With 3 related items and no comments,
		 * position 3 gets 4 while loading, 2 once finished and 3 otherwise. With both lists
		 * filled, positions from 3 get 1 and the last row gets 4.
		 */
		@Override
		public int getItemViewType(int position) {
			int vtype;
			if (feedItems.size() == 0 && commentItems.size() > 0) {
				vtype = position == commentItems.size() ? 4 : 1;
			} else if (feedItems.size() > 0 && commentItems.size() == 0) {
				if (position == feedItems.size()) {
					vtype = loading ? 4 : commentsFinished ? 2
							: 3;
				} else {
					vtype = feedItems.get(position).getTemplate();
				}
			} else if (feedItems.size() <= 0 || position >= feedItems.size()) {
				if (commentItems.size() > 0) {
					vtype = position == getItemCount() - 1 ? 4 : 1;
				} else if (loading) {
					vtype = 4;
				} else if (commentsFinished) {
					vtype = 2;
				} else {
					vtype = 3;
				}
			} else {
				vtype = feedItems.get(position).getTemplate();
			}
			return vtype;
		}

	    /**
	     * Related rows index feedItems directly, and comment rows subtract the related count: with
	     * 3 related items, position 5 binds comment 2. The loading row gets a fresh item with
	     * state 4 when finished, 0 while loading and 1 otherwise.
	     */
	    private void bindCell(View view, int position) {
	        if (view instanceof ICell) {
	            FeedItem item = (FeedItem) feedItems.get(position);
	            ((ICell) view).updateItem(item);
	            if (view instanceof BaseCell) {
	                BaseCell cell = (BaseCell) view;
	                cell.setChildListener(cellChildListener);
	                cell.setDividerVisibility(View.INVISIBLE);
	                cell.setDislikeVisibility(View.GONE);
	            }
				// Gives ad rows a top padding of 10dp. The same value is set each time the view
				// binds an ad.
				if (item instanceof AdItem) {
					view.setPadding(view.getPaddingLeft(), BLDensity.dp2px(10.0f), view.getPaddingRight(), view.getPaddingBottom());
				}
				if (item instanceof NewsItem) {
					PreloadManager.getSingleton().request((NewsItem) item);
				}
	            // Each bind of a news row asks PreloadManager for that item again.
	            return;
	        } else if (view instanceof CommentCell) {
	            ((CommentCell) view).updateItem((CommentItem) commentItems.get(position - feedItems.size()));
	            ((CommentCell) view).setChildListener(commentChildListener);
	            return;
	        } else if (view instanceof CommentLoadingCell) {
	            CommentLoadingItem item = new CommentLoadingItem();
				if (commentsFinished) {
		            item.setState(4);
				} else {
		            item.setState(loading ? 0 : 1);
				}
	            ((CommentLoadingCell) view).updateItem(item);
	        }
	    }

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			BLLog.d("position:" + position + " " + holder.itemView);
			bindCell(holder.itemView, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			BLLog.d("onCreateViewHolder viewType:" + viewType);
			View view = FeedApp.getSingleton().getContentManager()
					.createCell(parent.getContext(), viewType, 2);
            view.setOnClickListener(cellClickListener);
			return new CellViewHolder(view);
		}

		//u_adv和接口返回的信息合并处理
		public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
		    //从广告下载进度中获取 新闻反馈的 参数
		    String md5 = null;
		    String cid = null;// cid 作为频道id
		    String newsId = null;// newsId 作为广告id 或者新闻id，不一定是广告id
		    // org.json optString returns an empty string for a missing key. A parse error is only
		    // logged and leaves all three fields null, so matching falls through to the download
		    // id.
		    if (!TextUtils.isEmpty(downloadItem.mExtra)) {
		        try {
		            JSONObject extra = new JSONObject(downloadItem.mExtra);
		            md5 = extra.optString("md5");
		            cid = extra.optString("cid");
		            newsId = extra.optString("newsId");
		        } catch (JSONException e) {
		            BLLog.e(e);
		        }
		    }

		    // Match order: md5 first. A non-empty cid that differs from the article's channel
		    // drops the update. After that, newsId is matched against the ad's id, and the
		    // download id is used last. Every matching ad in the list is updated.
		    if (!TextUtils.isEmpty(md5)) {
				for (int i = 0; i < feedItems.size(); i++) {
		            FeedItem item = feedItems.get(i);
			        if (item instanceof AdItem) {
			            if (md5.equals(((AdItem) item).getAppMd5())) {
                            ((AdItem) item).setDownloadItem(downloadItem);
			            }
		            }
		        }
		    } else if (!TextUtils.isEmpty(cid) && !mItem.mChannelId.equals(cid)) {
		        return;
		    } else if (!TextUtils.isEmpty(newsId)) {
		        for (int i = 0; i < feedItems.size(); i++) {
		            FeedItem item = feedItems.get(i);
			        if (item instanceof AdItem) {
			            if (newsId.equals(((AdItem) item).getID())) {
                            ((AdItem) item).setDownloadItem(downloadItem);
			            }
		            }
		        }
		    } else {
		        long id = downloadItem.mDownloadId;
				for (int i = 0; i < feedItems.size(); i++) {
		            FeedItem item = feedItems.get(i);
			        if (item instanceof AdItem) {
			            if (id == ((AdItem) item).getDownloadId()) {
                            ((AdItem) item).setDownloadItem(downloadItem);
			            }
		            }
		        }
		    }
		}

        /**
         * Sets the flag on every related ad whose package name equals pkg.
         */
        public void updateItemInstallStatus(String pkg, boolean isInstalled) {
			for (int i = 0; i < feedItems.size(); i++) {
	            FeedItem item = feedItems.get(i);
		        if (item instanceof AdItem) {
		            if (pkg.equals(((AdItem) item).getPackageName())) {
		                ((AdItem) item).setInstalled(isInstalled);
		            }
	            }
	        }
        }
	}

	/**
	 * Each helper below queues one task addressed to msgHandler's current name, with the reply id
	 * it should post. After reload renames the handler, replies to earlier tasks go to the old
	 * name.
	 */
	private void sendComment(FeedItem item, CommentItem commentItem) {
		executor.execute(new CommentSubmitTask(msgHandler.getName(), 58202021, item, commentItem));
	}

	/**
	 * p carries mNativeMode and force carries the _wksspno check.
	 */
	private void loadRelatives(FeedItem item, int p, boolean force) {
		executor.execute(new RelativeFeedListTask(msgHandler.getName(), 58202003, item, p, force));
	}

	/**
	 * p is the comment page, starting at 1.
	 */
	private void loadComments(FeedItem item, int p) {
		executor.execute(new CommentListTask(msgHandler.getName(), 58202004, item, p));
	}

	private void loadCommentCount(FeedItem item) {
		executor.execute(new CommentCountTask(msgHandler.getName(), 58202019, item));
	}
	
	private void likeComment(FeedItem item, CommentItem commentItem) {
		executor.execute(new CommentLikeTask(msgHandler.getName(), 58202012, item, commentItem));
	}

	/**
	 * The count and the list change at once, before the delete task is queued.
	 */
	private void removeComment(CommentItem item) {
		CommentToolBar toolBar = commentToolBar;
		toolBar.updateCommentCount(toolBar.getCommentCount() - 1);
		adapter.deleteComment(item);

		executor.execute(new CommentDeleteTask(msgHandler.getName(), 58202023, mItem, item));
	}

	/**
	 * Title rows in the related list open nothing and are not reported.
	 */
	private void openFeedItem(FeedItem item) {
		if (item instanceof RelateTitleItem) {
			return;
		}
		OpenHelper.open(mContext, 2000, item);
		FeedApp.callHostApp("reportItemClick",item,2000);
	}

	/**
	 * Opens only when comments are enabled in the config.
	 */
	private void openComment(CommentItem item) {
		if (FeedConfig.isCommentsEnable()) {
			OpenHelper.openComment(mContext, 3000,
					mItem, item);
		}
	}
	
	/**
	 * Matches only by download id and hands each matching cell the ad's stored download item. For
	 * that reason onDownloadUpdate updates the model before calling this.
	 */
	private void updateDownloadCellsById(BLDownloadManager.DownloadItem downloadItem) {
	    int count = mListView.getChildCount();
	    for (int i = 0; i < count; i++) {
	        View child = mListView.getChildAt(i);
	        if (child instanceof ICell && child instanceof IDownloadCell) {
	            FeedItem item = ((ICell) child).getItem();
	            if (item instanceof AdItem) {
	                AdItem adItem = (AdItem) item;
                    if (downloadItem.mDownloadId == adItem.getDownloadId()) {
	                    ((IDownloadCell) child).onDownloadStatusChanged(adItem.getDownloadItem());
	                }
	            }
	        }
	    }
	}
	
    /**
     * Sends the article's id and doc id together with the comment id.
     */
    private void reportComment(CommentItem item) {
    	WkFeedReportHelper.getInstance().reportComment(mContext, mItem.getID(), mItem.getDocId(), item.getCmtId(), 1);
    }
    
    /**
     * The comment is removed only from the positive button. Cancel just closes the dialog.
     */
    private void confirmDeleteComment(final CommentItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        builder.setMessage(R.string.appara_feed_comment_del_msg);
        builder.setPositiveButton(R.string.araapp_browser_download_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeComment(item);
            }
        });
        builder.setNegativeButton(R.string.araapp_browser_download_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

	/**
	 * Holds only the cell view. bindCell does all the binding.
	 */
	private static class CellViewHolder extends RecyclerView.ViewHolder {
		public CellViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Empty content is ignored. The local comment gets a random UUID id, the self flag, the
	 * current account's details and the current time. It is sent, then shown at the top with the
	 * count raised by one without waiting for a reply.
	 */
	public void submitComment(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		CommentItem comment = new CommentItem();
		UUID uuid = UUID.randomUUID();
		comment.setCmtId(uuid.toString());
		comment.setContent(content);
		comment.setSelf(true);
		Account account = BLAccountManager.getInstance().getAccount();
		comment.setUserId(account.getUserId());
		comment.setUserAvatar(account.getAvatar());
		comment.setUserName(account.getNickName());
		comment.setDate(System.currentTimeMillis());

		sendComment(mItem, comment);
		CommentToolBar toolBar = commentToolBar;
		toolBar.updateCommentCount(toolBar.getCommentCount() + 1);
		adapter.addCommentTop(comment, true);
	}
}
