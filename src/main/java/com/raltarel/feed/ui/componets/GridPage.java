/*
 * Shows a channel's feed as a two-column grid of small-video and ad cells, with pull-to-refresh,
 * load-more at the bottom, an error view and a top toast. Requests run as FeedListTask on a single
 * executor. Results come back as message 58202002 through msgHandler into handleEvent, which
 * routes them to handleFeedResult. handleFeedResult filters the items and then replaces, prepends
 * or appends them in ItemAdapter. pullPageNo, loadMorePageNo and loadingMore are the shared paging
 * state. onCreate must run before any selection or refresh, because it registers the handler and
 * builds channelItem from the arguments.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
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
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedListTask;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.ICell;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GridPage extends FrameLayout implements IPage {
  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private DetailErrorView errorView;

  private ItemAdapter adapter;
  /**
   * pullPageNo walks downward through negative numbers for pulls (see getPullPageNo).
   * loadMorePageNo holds the last page appended at the bottom, and the next load-more asks for it
   * plus one.
   */
  private int pullPageNo = 0;
  private int loadMorePageNo = 0;
  /**
   * Set when a load-more is sent and cleared only by a result with offset 2, so scrolling cannot
   * queue a second load-more meanwhile.
   */
  private boolean loadingMore;

  private boolean staggered;
  private String scene;
  private ChannelItem channelItem;

  /**
   * Every feed request from this page goes through this executor.
   */
  private SmartExecutor executor = new SmartExecutor(1, 2);

  public GridPage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public GridPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private String channelId;

  /**
   * Keeps only SmallVideoItem and AdItem entries and renumbers their mPos to their index in the
   * filtered list. For example, input [video, article, ad] yields mPos 0 and 1. A null input
   * returns null, which handleFeedResult reads as a failed request, while a non-null input always
   * yields a list, possibly empty.
   */
  private ArrayList<FeedItem> filterFeedItems(ArrayList<FeedItem> items) {
    ArrayList<FeedItem> resultList = null;
    if (items != null) {
      resultList = new ArrayList<>();
      if (items.size() > 0) {
        for (FeedItem item : items) {
          if (item instanceof SmallVideoItem || item instanceof AdItem) {
            if (item instanceof AdItem) {
              // Ads are forced onto template 123, and getItemViewType returns that template as the
              // view type.
              item.setTemplate(123);
            }
            ((ExtFeedItem) item).mPos = resultList.size();
            resultList.add(item);
          }
        }
      }
    }
    return resultList;
  }

  /**
   * Hides the error view, shows the spinner and requests page 1 again with the scene "reload".
   */
  private void reload() {
    Utils.setViewVisibale(errorView, View.GONE);
    startRefresh();
    requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "reload");
  }

  /**
   * pageNo decides the placement: 1 uses the offset, 0 replaces the list, above 1 appends and
   * below 0 prepends. Page 0 results skip stopping the spinner, the refresh report and the toast,
   * so the tip appears only for nonzero pages with offset 0 or 1.
   */
  private void handleFeedResult(int pageNo, int offset, ArrayList<FeedItem> items) {
    if (pageNo != 0) {
      stopRefresh();
    }
    int count = 0;
    ArrayList<FeedItem> filterItems = filterFeedItems(items);
    if (pageNo != 0) {
      ReportManager.getSingleton().reportRefresh(pageNo, filterItems);
    }
    if (filterItems != null && filterItems.size() > 0) {
      count = filterItems.size();
      // Page 1 resets both counters to 1, so later pulls and load-mores continue from it.
      if (pageNo == 1) {
        pullPageNo = pageNo;
        loadMorePageNo = pageNo;
        if (offset == 0) { // 列表第一页一般显示
          adapter.setList(filterItems, true);
        } else if (offset == 2) { // 列表底部加载
          adapter.addListBottom(filterItems, true);
        } else if (offset == 1) { // 列表顶部加载，即下拉刷新
          adapter.addListTop(filterItems, true);
        }
      } else if (pageNo == 0) {
        // A page 0 result replaces the list and then asks for page 1 if the cache file on disk is
        // stale.
        loadMorePageNo = pageNo;
        adapter.setList(filterItems, true);
        loadCacheIfExpired("auto");
      } else if (pageNo > 1) {
        loadMorePageNo = pageNo;
        adapter.addListBottom(filterItems, true);
      } else if (pageNo < 0) {
        // Negative pages come from pulls, and storing them lets the next getPullPageNo step one
        // further down.
        pullPageNo = pageNo;
        adapter.addListTop(filterItems, true);
      }
      Messager.send(58202015, loadMorePageNo, 0);
    } else if (pageNo == 0) {
      startRefresh();
      requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "auto");
    } else if (adapter.items == null || adapter.items.size() == 0) {
      Utils.setViewVisibale(errorView, View.VISIBLE);
    }
    // Offset 1 means items were put on top, so the list jumps back to show them.
    if (offset == 1) {
      recyclerView.scrollToPosition(0);
    }
    if (pageNo != 0) {
      if (offset == 0 || offset == 1) {
        String tip = "";
        // A null filtered list means the request gave no list and shows the failed tip. An empty
        // one shows the no-news tip, and otherwise the update tip carries the count, such as 8 new
        // items.
        if (count <= 0) {
          if (filterItems == null) {
            tip = getResources().getString(R.string.araapp_feed_tip_failed);
          } else {
            tip = getResources().getString(R.string.araapp_feed_tip_nonews);
          }
        } else {
          tip = getResources().getString(R.string.araapp_feed_tip_update, count);
        }
        showToast(tip);
      }
    }
  }

  /**
   * Sends two scene strings: the page's own scene from onCreate and the per-call reason, such as
   * "pull" or "loadmore". The handler's name and 58202002 go with it.
   */
  private void requestFeed(int tabId, String channelId, int pageNo, String scene) {
    executor.execute(
        new FeedListTask(msgHandler.getName(), 58202002, tabId, channelId, pageNo, this.scene, scene));
  }

  private static class GridViewHolder extends RecyclerView.ViewHolder {
    public GridViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * 列表项适配器
   */
  public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the items shown. setList swaps in the caller's list itself, so it and
     * handleFeedResult's filtered list are one object.
     */
    private Context context;
    private ArrayList<FeedItem> items;

    public ItemAdapter(Context context) {
      this.context = context;
      this.items = new ArrayList<>();
    }

    public ItemAdapter(Context context, ArrayList<FeedItem> items) {
      this.context = context;
      this.items = items;
    }

    /**
     * Cells that are not ICell are left without data.
     */
    private void bindItem(View view, int pos) {
      FeedItem item = items.get(pos);
      if (view instanceof ICell) {
        ((ICell) view).updateItem(item);
      }
    }

    /**
     * With changed false, the list grows without notifying, and the caller must notify before the
     * next layout pass.
     */
    public void addItem(FeedItem item, boolean changed) {
      if (item != null) {
        items.add(item);
        if (changed) {
          notifyDataSetChanged();
        }
      }
    }

    public void addListBottom(ArrayList<FeedItem> list, boolean changed) {
      if (list != null) {
        items.addAll(list); // 尾部追加
        if (changed) {
          notifyDataSetChanged();
        }
      }
    }

    /**
     * Inserts the whole batch at index 0 in its own order, so pulled items sit above all older
     * ones.
     */
    public void addListTop(ArrayList<FeedItem> list, boolean changed) {
      if (list != null) {
        items.addAll(0, list); // 头部追加
        if (changed) {
          notifyDataSetChanged();
        }
      }
    }

    public int findPosition(FeedItem item) {
      return items.indexOf(item);
    }

    public ArrayList<FeedItem> getData() {
      return items;
    }

    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * The item's template is the view type, which onCreateViewHolder passes to createCell.
     */
    @Override
    public int getItemViewType(int position) {
      return items.get(position).getTemplate();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BLLog.d("position:" + position + " " + holder.itemView);
      bindItem(holder.itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      BLLog.d("onCreateViewHolder viewType:" + viewType);
      // The content manager builds the cell view for the template. The trailing 4 is passed as it
      // stands.
      View v = FeedApp.getSingleton().getContentManager().createCell(parent.getContext(), viewType, 4);
      // One shared listener serves every cell and reads the item back from the cell on click.
      v.setOnClickListener(itemClickListener);
      return new GridViewHolder(v);
    }

    /**
     * A null list is ignored, leaving the current items in place.
     */
    public void setList(ArrayList<FeedItem> items, boolean changed) {
      if (items != null) {
        this.items = items;
        if (changed) {
          notifyDataSetChanged();
        }
      }
    }

    /**
     * Matches a download to ads by the first usable key in the extra JSON: md5 first, then newsId,
     * then the numeric download id. optString yields an empty string for a missing key, and a
     * parse failure leaves all keys null, so either case falls through to the next key.
     */
    public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
      String md5 = null, cid = null, newsId = null;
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
      // An md5 match updates the ad in any channel, since the cid check below runs only when md5
      // is absent.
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
        // A download tagged for another channel is dropped. An empty cid counts as a match.
        if (!TextUtils.isEmpty(cid) && !channelItem.getID().equals(cid)) {
          return;
        }
        if (!TextUtils.isEmpty(newsId)) {
          for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item instanceof AdItem) {
              AdItem adItem = (AdItem) item;
              if (newsId.equals(adItem.getID())) {
                adItem.setDownloadItem(downloadItem);
              }
            }
          }
        } else {
          // The last fallback compares mDownloadId with each ad's stored download id.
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
    }

    /**
     * Marks every ad whose package matches. No notify is sent here, so cells show the change only
     * when next bound.
     */
    public void updateItemInstallStatus(String packageName, boolean installed) {
      for (int i = 0; i < items.size(); i++) {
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

  public interface OnRefreshListener {
    void onRefresh(ChannelItem channel, int type);
  }

  /**
   * onCreate subscribes msgHandler to these ids through Messager. 58202011 is not listed and
   * reaches the handler only through its own delayed send in showToast.
   */
  private static final int[] messageIds = { 88801001, 88801000, 58000001, 58000002, 58202008, 58202009 };
  private MsgHandler msgHandler = new MsgHandler(messageIds) {
    @Override
    public void handleMessage(Message msg) {
      handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
    }
  };

  /**
   * Returns the largest entry, reading index 0 first, so the array must be non-empty. For {7, 9},
   * it returns 9.
   */
  private static int findMaxValue(int[] lastPositions) {
    int value = lastPositions[0];
    for (int tmp : lastPositions) {
      if (tmp > value) {
        value = tmp;
      }
    }
    return value;
  }

  /**
   * A staggered layout reports one last position per span, and the furthest one counts. Any other
   * manager type throws.
   */
  private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
    if (layoutManager instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof GridLayoutManager) {
      return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
      int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
      staggeredGridLayoutManager.findLastVisibleItemPositions(into);
      return findMaxValue(into);
    }
    throw new RuntimeException("Unsupported LayoutManager used");
  }

  /**
   * Puts the item at pos offset pixels from the top edge. Any other manager type throws.
   */
  private static void scrollManagerToPosition(RecyclerView.LayoutManager layoutManager, int pos, int offset) {
    if (layoutManager instanceof LinearLayoutManager) {
      ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(pos, offset);
    } else if (layoutManager instanceof GridLayoutManager) {
      ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(pos, offset);
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(pos, offset);
    } else {
      throw new RuntimeException("Unsupported LayoutManager used");
    }
  }

  /**
   * Passes the item's index, the current load-more page and the whole live list to OpenHelper with
   * 1000.
   */
  private void openItem(FeedItem item) {
    OpenHelper.open(getContext(), 1000, item, adapter.findPosition(item), loadMorePageNo, adapter.getData());
  }

  private TextView toastView;

  /**
   * Fades the toast in over 300 ms and posts 58202011 after 1700 ms, which handleEvent turns into
   * an animated hide.
   */
  private void showToast(String text) {
    toastView.setText(text);
    toastView.setVisibility(VISIBLE);
    msgHandler.sendEmptyMessageDelayed(58202011, 1700);

    ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", new float[] { 0f, 1.0f });
    animator.setDuration(300);
    animator.start();
  }

  /**
   * The animated path hides the view only when the fade-out ends. Otherwise the view goes at once.
   */
  private void hideToast(boolean anim) {
    if (anim) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", new float[] { 1.0f, 0f });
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
   * staggered must be set before initViews, because that is where the layout manager is chosen.
   * The attribute constructors leave it false and get the plain grid.
   */
  public GridPage(Context context, boolean staggered) {
    super(context);
    this.staggered = staggered;
    initViews(context);
  }

  /**
   * Nests the recycler and error view in a content container inside the refresh layout. The toast
   * is added last so it draws on top of the list.
   */
  private void initViews(Context context) {
    refreshLayout = new SwipeRefreshLayout(context);
    refreshLayout.setColorSchemeColors(0xff33b5e5, 0xff99cc00, 0xffff4444, 0xffffbb33);

    FeedContentContainerView contentContainerView = new FeedContentContainerView(context);
    refreshLayout.addView(contentContainerView);

    recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view,
        null);
    recyclerView.setVerticalScrollBarEnabled(true);
    recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    if (this.staggered) {
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
    }
    // Both columns are spaced one dp apart, and the span count of 2 must match the layout managers
    // above.
    recyclerView.addItemDecoration(new ItemSpacingDecoration(BLDensity.dp2px(1.0f), 2));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // On each scroll state change, load-more is checked rather than on every scrolled pixel.
        BLLog.d("onScrollStateChanged:" + newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItem = findLastVisiblePosition(layoutManager);
        int firstVisibleItem = recyclerView.getChildCount();
        if (!loadingMore) {
          // Fires when the last visible position is within the final two items and the child count
          // check passes. With 20 items, a last visible position of 18 is greater than 17 and
          // sends page loadMorePageNo + 1.
          if (lastVisibleItem > visibleItemCount - 3 && firstVisibleItem > 0) {// 最底部
            BLLog.d("loadmore");
            loadingMore = true;
            requestFeed(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore"); // 状态变化底部加载更多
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
      public void onChildViewAttachedToWindow(View view) {
        BLLog.d("onChildViewAttachedToWindow:" + view);
        if (view instanceof ICell) {
            // The show report is sent on every attach, so an item scrolled away and back is
            // reported again.
            ReportManager.getSingleton().reportItemShow(((ICell) view).getItem(), 1000);
        }
      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {
        BLLog.d("onChildViewDetachedFromWindow:" + view);
      }
    });
    adapter = new ItemAdapter(context);
    recyclerView.setAdapter(adapter);
    contentContainerView.addView(recyclerView);

    errorView = new DetailErrorView(context);
    errorView.setVisibility(View.GONE);
    // Tapping the error view retries page 1 through reload.
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reload();
      }
    });
    contentContainerView.addView(errorView);

    // A pull asks for the page from getPullPageNo, and the swipe gesture has already shown the
    // spinner.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "pull");
      }
    });

    addView(refreshLayout);
    this.toastView = new TextView(context);
    this.toastView.setVisibility(GONE);
    this.toastView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_top_toast_bg));
    this.toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
    this.toastView.setTextColor(getResources().getColor(R.color.araapp_feed_top_toast_text));
    this.toastView.setMaxLines(1);
    this.toastView.setGravity(Gravity.CENTER);

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
    addView(this.toastView, params);
  }

  @Override
  public boolean onBackPressed() {
    BLLog.d("onBackPressed:" + channelItem);
    return false;
  }

  @Override
  public void onCreate(Bundle args) {
    // Registers the handler first, so feed results and download events can reach this page.
    Messager.addListener(msgHandler);
    if (args != null) {
      String json = args.getString("channelitem");
      this.channelItem = new ChannelItem(json);
      this.channelId = channelItem.getID();
      this.scene = args.getString("scene");
    }
    // A missing or empty scene becomes "default".
    if (this.scene == null || this.scene.length() == 0) {
      this.scene = "default";
    }
    BLLog.d("onCreate:" + channelItem);
  }

  @Override
  public void onDestroy() {
    BLLog.d("onDestroy:" + channelItem);
    Messager.removeListener(msgHandler);
  }

  @Override
  public void onHiddenChanged(boolean hide) {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onReSelected() {
    BLLog.d("onReSelected:" + channelItem);
    // Pages created without arguments have no channelItem and ignore selection.
    if (channelItem == null) {
      return;
    }
    if (!refreshLayout.isRefreshing()) {
      refreshWithReason("reselect");
    }
  }

  @Override
  public void onResume() {
    // On resume, the page refreshes only if the cached file has expired.
    loadCacheIfExpired("cacheexpired");
  }

  @Override
  public void onSelected() {
    BLLog.d("onSelected:" + channelItem);
    if (channelItem == null) {
      return;
    }
    BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
    // An empty page that has never loaded asks for page 0 with the scene "auto". Any other state
    // only checks cache expiry.
    if (pullPageNo == 0 && loadMorePageNo == 0 && (adapter.items == null || adapter.items.size() == 0)) {
      Utils.setViewVisibale(errorView, View.GONE);
      requestFeed(channelItem.getTabId(), channelItem.getID(), 0, "auto");
    }else {
      loadCacheIfExpired("auto");
    }
  }

  @Override
  public void onUnSelected() {
    BLLog.d("onUnSelected:" + channelItem);
  }

  @Override
  public void scrollToTop() {
    recyclerView.scrollToPosition(0);
  }

  public void startRefresh() {
    refreshLayout.setRefreshing(true);
  }

  public void stopRefresh() {
    refreshLayout.setRefreshing(false);
  }

  /**
   * Lets BaseCell react to the tap before the item opens.
   */
  private View.OnClickListener itemClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v instanceof BaseCell) {
        ((BaseCell) v).onClicked();
      }
      if (v instanceof ICell) {
        openItem(((ICell) v).getItem());
      }
    }
  };

  /**
   * Gives each item a bottom gap and, unless its layout position is even, a left gap. Position 5
   * gives 5 % 2 = 1 and so a left gap of spacing.
   */
  private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public ItemSpacingDecoration(int spacing, int spanCount) {
      this.spacing = spacing;
      this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // The bottom gap applies to every item, including the last row.
      outRect.bottom = spacing;
      int posColumn = parent.getChildLayoutPosition(view) % spanCount;
      outRect.left = posColumn == 0 ? 0 : spacing;
    }
  }

  /**
   * Steps one page down from pullPageNo, skipping 0. For example, 1 gives -1, -1 gives -2, and 0
   * (nothing pulled yet) gives 1.
   */
  private int getPullPageNo() {
    int pageNo = pullPageNo - 1;
    if (pageNo == 0) {
      pageNo = -1;
    } else if (pageNo == -1) {
      pageNo = 1;
    }
    return pageNo;
  }

  /**
   * arg1 carries the page or position data, arg2 the offset, and obj the payload. The meaning of
   * each depends on what.
   */
  public void handleEvent(int what, int arg1, int arg2, Object obj) {
    BLLog.d("what:%s arg1:%s arg2:%s data:%s", what, arg1, arg2, obj);
    if (what == 58202002) {
      // Only a bottom-load result clears loadingMore, whatever page it carries.
      if (arg2 == 2) {
        loadingMore = false;
      }
      ArrayList<FeedItem> items = null;
      if (obj != null) {
        items = (ArrayList<FeedItem>) obj;
      }
      handleFeedResult(arg1, arg2, items);
    } else if (what == 58202008) {
      BLLog.d("count:" + adapter.getItemCount());
      loadMorePageNo = arg1;
      adapter.notifyDataSetChanged();
    } else if (what == 58202009) {
      // The scroll request is acted on only when it names this page's channel id.
      if (obj != null && obj.equals(channelId)) {
          scrollManagerToPosition(recyclerView.getLayoutManager(), arg2, 0);
      }
    } else if (what == 58202011) {
      hideToast(true);
    } else if (what == 88801001 || what == 88801000) {
      adapter.updateDownloadItem((BLDownloadManager.DownloadItem) obj);
    } else if (what == 58000001) {
      adapter.updateItemInstallStatus((String) obj, true);
    } else if (what == 58000002) {
      adapter.updateItemInstallStatus((String) obj, false);
    }
  }

  /**
   * While the error view shows, a reselect retries page 1. Otherwise it pulls the next page with
   * the spinner shown.
   */
  private void refreshWithReason(String reason) {
    if (errorView.getVisibility() != View.GONE) {
      reload();
    } else {
      startRefresh();
      requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), reason); // pullToRefresh
      // （下拉刷新）
    }
  }

  private boolean isRefreshing() {
    return refreshLayout.isRefreshing();
  }

  /**
   * Stays quiet while a refresh is already running. Otherwise it retries if the error view shows,
   * or requests page 1 when the cache file is stale.
   */
  private void loadCacheIfExpired(String scene) { // 切换回来的时候在处理
    if (channelItem == null) {
      return;
    }
    if (errorView.getVisibility() != View.GONE) {
      reload();
    } else {
      // The cache file name is built from the tab id and the channel id.
      File file = new File(FeedApp.getFeedDir(), channelItem.getTabId() + "_" + channelItem.getID() + ".json");
      if (!isRefreshing()) {
        // File.lastModified returns 0 for a missing file, so a page without cache always counts as
        // expired.
        if ((System.currentTimeMillis() - file.lastModified()) >= FeedConfig.getCacheExpired()) {
          startRefresh();
          requestFeed(channelItem.getTabId(), channelItem.getID(), 1, scene);
        }
      }
    }
  }
}
