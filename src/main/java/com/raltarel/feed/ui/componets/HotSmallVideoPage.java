/*
 * Shows a horizontal strip of small-video cards inside a pull layout. setData takes the hot
 * small-video feed item, hands its list to the inner adapter and refreshes it, and the adapter's
 * holders set margins, image and title per position. Tapping a card resolves its adapter position
 * and opens the whole list at that index through OpenHelper. Scrolling reports the visible cards,
 * and pulling the strip sends a message. While attached, the page listens for a message that
 * scrolls the strip to a given position.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.widget.HorizontalPullLayout;
import com.raltarel.feed.ui.widget.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class HotSmallVideoPage extends FrameLayout {

    /**
     * Null until setData; scroll reports are skipped while it is null or its page number is 0.
     */
    private ExtFeedItem extFeedItem;

    private RecyclerView recyclerView;
    private HotSmallVideoAdatpter adapter;

    public HotSmallVideoPage(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Reports each visible card; the positions can be -1 when nothing is laid out, and then
     * nothing is reported.
     */
    private void reportVisibleItems() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        List<SmallVideoItem> itemModels = adapter.getItemModels();
        // Walks the visible range inclusively: with positions 2 and 4, the cards at 2, 3 and 4 are
        // reported, each with the same 1000 that openItem passes to OpenHelper.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (i >= 0 && i < itemModels.size()) {
                SmallVideoItem model = itemModels.get(i);
                ReportManager.getSingleton().reportItemShow(model, 1000);
            }
        }
    }

    /**
     * Opens only when the network is connected, otherwise shows a toast. The position is checked
     * against the list size, and OpenHelper receives a new ArrayList copy of the cards along with
     * the tapped card's page number.
     */
    private void openItem(int position) {
        Context context = getContext();
        if (BLNetwork.isNetworkConnected(context)) {
            List<SmallVideoItem> itemModels = adapter.getItemModels();
            if (itemModels != null && position < itemModels.size()) {
                SmallVideoItem itemModel = itemModels.get(position);
                OpenHelper.open(getContext(), 1000, itemModel, position, itemModel.mPageNo, new ArrayList<SmallVideoItem>(itemModels));
            }
        } else {
            BLUtils.show(context, context.getResources().getString(R.string.araapp_feed_hot_smallvideo_no_net));
        }
    }

    /**
     * Nesting is page, then HorizontalPullLayout, then RecyclerView; the pull layout's refresh
     * callback fires when the strip is pulled.
     */
    private void initView(final Context context) {

        HorizontalPullLayout frameLayout = new HorizontalPullLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        frameLayout.setOnRefreshListener(new HorizontalPullLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                start2SmallVideoChannel();
            }
        });

        recyclerView = new RecyclerView(context);
        ViewGroup.LayoutParams recyclerViewLP = new LinearLayout.LayoutParams(0, 0);
        recyclerViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerViewLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        frameLayout.addView(recyclerView, recyclerViewLP);

        addView(frameLayout, layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        adapter = new HotSmallVideoAdatpter();

        // Horizontal orientation makes the strip scroll sideways; reportVisibleItems and
        // moveToPosition both cast the layout manager back to LinearLayoutManager.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, so the whole visible range is reported each time
                // the strip moves.
                if (extFeedItem == null || extFeedItem.mPageNo == 0) {
                    return;
                }
                reportVisibleItems();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // NO_POSITION comes back when the view no longer maps to an adapter item; such
                // clicks are dropped.
                final int position = recyclerView.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
                    openItem(position);
                }
            }
        });
    }

    /**
     * Only the registered message whose object equals the string "59999" moves the strip, to the
     * position carried in value, the message's arg2.
     */
    public void handleEvent(int msgId, int param, int value, Object object) {
        if (msgId == 58202009 && (object != null && object.equals("59999"))) {
            moveToPosition(value);
        }
    }

    /**
     * Negative positions are ignored, and so is a position already at either completely visible
     * edge. Larger positions are clamped to the last item: with 5 cards, position 8 scrolls to 4.
     * The 15 dp offset matches the first card's left margin. Exceptions are logged rather than
     * thrown.
     */
    public void moveToPosition(int position) {
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                if (position < 0) {
                    return;
                }
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (position == firstVisibleItemPosition || position == lastVisibleItemPosition) {
                    return;
                }
                if (position <= adapter.getItemCount() - 1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, BLDensity.dp2px(15));
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, BLDensity.dp2px(15));
                }
            }
        } catch (Exception e) {
            BLLog.e(e.toString());
        }
    }

    /**
     * Registered on attach and removed on detach, so a detached page gets no scroll messages.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        msgHandler.register(58202009);
        Messager.addListener(this.msgHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Messager.removeListener(this.msgHandler);
    }

    /**
     * Unpacks each Message into handleEvent as what, arg1, arg2 and obj.
     */
    private MsgHandler msgHandler = new MsgHandler() {
        public void handleMessage(Message message) {
            HotSmallVideoPage.this.handleEvent(message.what, message.arg1, message.arg2, message.obj);
        }
    };

    /**
     * The item must be a FeedHotSmallVideoItem because it is cast to one; other types throw
     * ClassCastException. A null or empty video list leaves the adapter's earlier cards in place,
     * though extFeedItem is still replaced.
     */
    public void setData(FeedItem feedNews) {

        if (feedNews != null) {

            this.extFeedItem = (ExtFeedItem) feedNews;

            FeedHotSmallVideoItem feedHotNews = (FeedHotSmallVideoItem) extFeedItem;
            ArrayList<SmallVideoItem> smallVideos = feedHotNews.getFeedHotSmallVideos();

            if (smallVideos != null && smallVideos.size() > 0) {
                adapter.setData(smallVideos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class HotSmallVideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null until the first bind.
         */
        private SmallVideoItem item;

        // 内容布局，一个是图片，一个是标题
        private TextView titleView;
        private ImageView imageView;
        private RelativeLayout contentLayout;
        /**
         * 自定义圆角布局，完成圆角样式的绘制
         */
        private RelativeLayout cardLayout;

        /**
         * cardLayout and contentLayout are the same view, the card root built by inflate, whose
         * layout params are RecyclerView.LayoutParams, which bind casts them to.
         */
        private HotSmallVideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.araapp_hot_sv_title);
            imageView = (ImageView) itemView.findViewById(R.id.araapp_hot_sv_img);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.araapp_hot_sv_content);
            cardLayout = contentLayout;
            applyStyle();
        }

        /**
         * Overrides the sizes from inflate: the card shrinks from 243 x 326 dp to 149 x 202 dp,
         * the title is reset to 16.67 sp, and its margins become 6 dp left and right and 6.5 dp
         * bottom instead of 12, 12 and 11.5.
         */
        private void applyStyle() {
            this.contentLayout.getLayoutParams().height = BLDensity.dp2px(202);
            this.contentLayout.getLayoutParams().width = BLDensity.dp2px(149);

            this.titleView.setTextSize(16.67f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
            params.setMargins(BLDensity.dp2px(6.0f), 0, BLDensity.dp2px(6.0f), BLDensity.dp2px(6.5f));
        }

        /**
         * The index used for margins comes from indexOf over the whole list, so it relies on the
         * item's equals. When an item with the same ID is already bound, margins, image and title
         * all stay as they were.
         */
        private void bind(SmallVideoItem itemModel, List<SmallVideoItem> models) {
            if (itemModel != null) {
                int indexOf = models.indexOf(itemModel);
                // 当前数据未更改的话，不需要重新绑定视图
                if (this.item != null && this.item.getID().equals(itemModel.getID())) {
                    return;
                }

                this.item = itemModel;

                // Gives the strip 15 dp at both outer ends and 6 dp between cards: with three
                // cards the margins are left 15 right 6, left 0 right 6, left 0 right 15. A single
                // card takes this first branch, so its right margin is 6 dp.
                if (indexOf == 0) {
                    // 第一条数据，自带15dp的间隙
                    ((RecyclerView.LayoutParams) this.cardLayout.getLayoutParams()).leftMargin = BLDensity.dp2px(15.0f);
                    ((RecyclerView.LayoutParams) this.cardLayout.getLayoutParams()).rightMargin = BLDensity.dp2px(6.0f);
                } else if (indexOf == models.size() - 1) {
                    // 最后一条数据，自带margin 15dp的分隔
                    ((RecyclerView.LayoutParams) this.cardLayout.getLayoutParams()).leftMargin = BLDensity.dp2px(0);
                    ((RecyclerView.LayoutParams) this.cardLayout.getLayoutParams()).rightMargin = BLDensity.dp2px(15.0f);
                } else {
                    ((RecyclerView.LayoutParams) this.cardLayout.getLayoutParams()).leftMargin = BLDensity.dp2px(0);
                    ((RecyclerView.LayoutParams) this.cardLayout.getLayoutParams()).rightMargin = BLDensity.dp2px(6.0f);
                }

                if (this.item != null) {
                    // The first picture URL goes to the image loader; an empty or null title hides
                    // the title view.
                    String imgUrl = this.item.getPicUrl(0);
                    BLImageLoader.getInstance().loadImage(imgUrl, this.imageView);
                    String title = this.item.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        this.titleView.setText(title);
                        this.titleView.setVisibility(View.VISIBLE);
                    } else {
                        this.titleView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Receives the clicked card's root view, which the page turns into an adapter position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view);
    }

    public class HotSmallVideoAdatpter extends RecyclerView.Adapter<HotSmallVideoViewHolder> {
        /**
         * Stores the caller's list itself, not a copy, and stays null until setData gets a
         * non-empty list.
         */
        private List<SmallVideoItem> itemModels;

        private OnItemClickListener itemClickListener;

        private HotSmallVideoAdatpter() {
        }

        /**
         * All rows share the default view type, so any holder can show any card.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Builds a card in code: a rounded container, a full-size center-cropped image, a bottom
         * mask, then a one-line bottom title, added in that order so the title draws on top. The
         * ids set here are the ones the holder looks up.
         */
        public View inflate(Context context) {
            RoundRelativeLayout content = new RoundRelativeLayout(context);
            content.setId(R.id.araapp_hot_sv_content);
            content.setBackgroundResource(R.drawable.araapp_feed_hotsoon_video_imgbg_new);

            ViewGroup.LayoutParams roundParams = new RecyclerView.LayoutParams(0, 0);
            roundParams.width = BLDensity.dp2px(243);
            roundParams.height = BLDensity.dp2px(326);

            // 添加卡片的布局
            content.setLayoutParams(roundParams);

            ImageView imageView = new ImageView(context);
            imageView.setId(R.id.araapp_hot_sv_img);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(0, 0);
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            content.addView(imageView, imageParams);

            ImageView maskView = new ImageView(context);
            maskView.setBackgroundResource(R.drawable.araapp_feed_hot_small_video_title_bg);
            RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(0, 0);
            maskParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            maskParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置在底部
            maskParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            content.addView(maskView, maskParams);

            TextView title = new TextView(context);
            title.setId(R.id.araapp_hot_sv_title);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setMaxLines(1);
            title.setTextColor(Color.parseColor("#FFFFFFFF"));
            // Size is set in pixels converted from 17.67 dp, until applyStyle replaces it.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.dp2px(17.67f));

            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(0, 0);
            titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleParams.leftMargin = BLDensity.dp2px(12);
            titleParams.rightMargin = BLDensity.dp2px(12);

            // 设置标题在底部
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            titleParams.bottomMargin = BLDensity.dp2px(11.5f);
            content.addView(title, titleParams);
            return content;
        }

        @Override
        public HotSmallVideoViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            View content = inflate(HotSmallVideoPage.this.getContext());
            // 添加点击事件
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (HotSmallVideoAdatpter.this.itemClickListener != null) {
                        HotSmallVideoAdatpter.this.itemClickListener.onItemClick(v);
                    }
                }
            });
            return new HotSmallVideoViewHolder(content);
        }

        @Override
        public void onBindViewHolder(HotSmallVideoViewHolder holder, int position) {
            // Positions past the end of the list are left unbound.
            if (this.itemModels != null && position < this.itemModels.size()) {
                holder.bind(this.itemModels.get(position), this.itemModels);
            }
        }

        @Override
        public int getItemCount() {
            return this.itemModels != null ? this.itemModels.size() : 0;
        }

        /**
         * Ignores null or empty lists and does not notify; the caller must call
         * notifyDataSetChanged, as setData on the page does.
         */
        public void setData(List<SmallVideoItem> itemModels) {
            if (itemModels != null && itemModels.size() > 0) {
                this.itemModels = itemModels;
            }
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Returns null until data has been set.
         */
        public List<SmallVideoItem> getItemModels() {
            return this.itemModels != null ? this.itemModels : null;
        }

        @Override
        public void onViewRecycled(HotSmallVideoViewHolder holder) {
            super.onViewRecycled(holder);
        }
    }

    public void start2SmallVideoChannel() {
        // Sends a raw message with arg1 set to 2 and a zero delay.
        Messager.sendRawObjectDelay(58202016, 2, 0, null, 0L);
    }
}
