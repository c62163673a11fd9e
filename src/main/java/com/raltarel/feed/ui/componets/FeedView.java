/*
 * Channel-tabbed feed screen: a vertical layout holding a top bar with a ChannelView tab strip and
 * a FeedViewPager whose pages the inner adapter builds, one per ChannelItem. Channel and
 * tag-template lists are fetched by tasks on the executor and come back as messages to mHandler,
 * which routes them through handleEvent into applyChannelList or applyTagTemplates. Selection from
 * swipes or tab taps is tracked in selectedPosition and turned into IPage select, unselect and
 * reselect calls. Host lifecycle calls reach only the page at the current item. onCreate stores
 * the arguments and tab id that later requests and every page bundle use.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLConfigFactory;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.TagTemplateItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedChannelTask;
import com.raltarel.feed.task.FeedTagTemplateTask;
import com.raltarel.feed.util.FeedTagTemplateHelper;

import java.util.ArrayList;

public class FeedView extends LinearLayout {

    /**
     * -1 means nothing selected yet, so the first onPageSelected(0) is neither a reselect nor has
     * a previous page to unselect.
     */
    private int selectedPosition = -1;
    /**
     * Sent with both fetch tasks; defaults to 1 and is overwritten by the tabId argument in
     * onCreate or by setBottomTabId.
     */
    private int bottomTabId = 1;

    private ActionTopBarView actionBar;
    private MyViewPageAdapter adapter;
    private FeedViewPager pager;
    protected ChannelView mHeader;

    private EventListener eventListener;
    private Bundle arguments;
    private String cid;
    private boolean staggerGrid;
    private boolean listViewEnabled;
    private boolean firstPageCreated;
    private boolean firstPageForceRefresh;

    /**
     * Runs the channel and tag-template fetch tasks off the UI thread.
     */
    private SmartExecutor executor = new SmartExecutor(1, 2);

    /**
     * Unpacks each delivered Message into handleEvent; its name is handed to every fetch task.
     */
    protected MsgHandler mHandler = new MsgHandler() {

        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Besides real pager callbacks, applyChannelList and selectChannel(ChannelItem) call
     * onPageSelected(0) on it directly.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            BLLog.d("onPageScrollStateChanged:" + arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            mHeader.onPageScrolled(arg0, arg1, arg2);
        }

        @Override
        public void onPageSelected(int position) {
            BLLog.d("onPageSelected:" + position);
            // Selecting the already-selected position counts as a reselect: the page gets
            // onReSelected and nothing else runs, so no report or event is sent.
            if (position == selectedPosition) {
                IPage currentPage = (IPage) pager.findViewWithTag(adapter.getItem(position));
                if (currentPage != null) {
                    currentPage.onReSelected();
                }
                return;
            }
            // The bounds check covers a stale index after the list was replaced by a shorter one;
            // for example, selectedPosition 3 with a one-item list skips the unselect.
            if (selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
                IPage lastPage = (IPage) pager.findViewWithTag(adapter.getItem(selectedPosition));
                if (lastPage != null) {
                    lastPage.onUnSelected();
                }
            }
            IPage curPage = (IPage) pager.findViewWithTag(adapter.getItem(position));
            if (curPage != null) {
                curPage.onSelected();
            }
            // Right after setList, page 0 may not have a view yet. instantiateItem either builds
            // it or returns the view already tagged with its item, so the first channel still gets
            // onSelected.
            if (curPage == null && position == 0) {
                IPage page = (IPage) pager.getAdapter().instantiateItem(pager, position);
                if (page != null) {
                    page.onSelected();
                }
            }

            selectedPosition = position;
            mHeader.setSelected(selectedPosition);

            // The report and event 58202200 (position, item) are sent only when the header has an
            // item at this position.
            ChannelItem item = mHeader.getChannelItem(selectedPosition);
            if (item != null) {
                ReportManager.getSingleton().reportChannel("click", item);
                onEvent(58202200, selectedPosition, 0, item);
            }
        }
    };

    public FeedView(Context context) {
        super(context);
        init(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts from the resource colors and replaces each one with the matching string from the
     * asset config when that string is non-empty, passing the resource color to Utils.parseColor
     * as its default. A missing config, key or value keeps the resource color. It needs mHeader
     * and actionBar to exist already, which initChannelView guarantees.
     */
    private void applyThemeColors() {

        int cbgColor = getResources().getColor(R.color.araapp_feed_tablabel_bg);
        int ctxtColor = getResources().getColor(R.color.araapp_feed_tab_text_normal);
        int ctxtsColor = getResources().getColor(R.color.araapp_feed_tab_text_change);
        int idcColor = getResources().getColor(R.color.araapp_feed_tab_indicator);
        BLConfig config = BLConfigFactory.getAssetConfig(getContext(), "feedsdk_config.dat");

        if (config != null) {
            String bgColor = config.getString("channel_bg_color", "");
            String txtColor = config.getString("channel_text_color", "");
            String txtsColor = config.getString("channel_text_color_s", "");
            String indicatorColor = config.getString("channel_indicator_color", "");
            if (!TextUtils.isEmpty(bgColor)) {
                cbgColor = Utils.parseColor(bgColor, cbgColor);
            }
            if (!TextUtils.isEmpty(txtColor)) {
                ctxtColor = Utils.parseColor(txtColor, ctxtColor);
            }
            if (!TextUtils.isEmpty(txtsColor)) {
                ctxtsColor = Utils.parseColor(txtsColor, ctxtsColor);
            }
            if (!TextUtils.isEmpty(indicatorColor)) {
                idcColor = Utils.parseColor(indicatorColor, idcColor);
            }
        }

        mHeader.toggleColorMode(cbgColor, ctxtColor, ctxtsColor, idcColor);
        actionBar.setBackgroundColor(cbgColor);
    }

    /**
     * Every load is reported, but the tabs and pages are replaced only for a non-null list when
     * this is an update or the adapter is still empty. A non-update list that arrives once
     * channels are shown is ignored. After an update applies, a follow-up request with refresh
     * false is queued.
     */
    private void applyChannelList(ArrayList<ChannelItem> channels, boolean update) {

        ReportManager.getSingleton().reportChannelLoad(channels, update);

        if (channels != null && (update || adapter.items == null || adapter.items.size() == 0)) {
            mHeader.setCategoryModel(channels);
            adapter.setList(channels);
            // Calling the listener by hand selects page 0 when the pager is already on
            // position 0, because ViewPager does not fire onPageSelected in that case.
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, false);
            } else {
                pageChangeListener.onPageSelected(0);
            }
            if (update) {
                requestChannels(false);
            }
        }
    }

    private void requestChannels(boolean refresh) {
        // Result id 58202001 is what handleEvent matches to route the list back into
        // applyChannelList.
        executor.execute(new FeedChannelTask(mHandler.getName(), 58202001, bottomTabId, refresh));
    }

    private void applyTagTemplates(ArrayList<TagTemplateItem> templates, boolean update) {

        if (templates != null) {
            FeedTagTemplateHelper.updateTagTemplates(templates);
            if (update) {
                requestTagTemplates(false);
            }
        }
    }

    private void requestTagTemplates(boolean refresh) {
        executor.execute(new FeedTagTemplateTask(mHandler.getName(), 58202010, bottomTabId, refresh));
    }

    public void changeSystemStatusbar(Activity activity) {
        actionBar.changeSystemStatusbar(activity);
    }

    public void enableFirstPageForceRefresh() {
        this.firstPageForceRefresh = true;
    }

    public void enableListView(boolean enable) {
        this.listViewEnabled = enable;
    }

    public ActionTopBarView getActionBar() {
        return this.actionBar;
    }

    public ChannelView getChannelView() {
        return mHeader;
    }

    public IPage getCurrentPage() {
        if (pager.getChildCount() > 0) {
            int currentItem = pager.getCurrentItem();
            IPage currentPage = (IPage) pager.findViewWithTag(adapter.getItem(currentItem));
            return currentPage;
        }
        return null;
    }

    public boolean getFirstPageCreated() {
        return this.firstPageCreated;
    }

    /**
     * Dispatches by message id: 58202001 carries a channel list, 58202010 tag templates, 58202016
     * a jump-to-channel request. For the two list ids, arg1 == 1 marks an update (success is still
     * false there, so it supplies the non-update value). A null list with arg1 == 1 re-queues the
     * request with refresh false.
     */
    public void handleEvent(int id, int arg1, int arg2, Object obj) {
        boolean success = false;
        if (id == 58202001) {
            if (obj != null) {
                applyChannelList((ArrayList<ChannelItem>) obj, arg1 == 1 ? true : success);
            } else {
                if (arg1 == 1) {
                    requestChannels(false);
                }
            }
        } else if (id == 58202010) {
            if (obj != null) {
                applyTagTemplates((ArrayList<TagTemplateItem>) obj, arg1 == 1 ? true : success);
            } else {
                if (arg1 == 1) {
                    requestTagTemplates(false);
                }
            }
        } else if (id == 58202016) {
            // A nonzero arg1 is matched against channel types; otherwise the string form of obj is
            // matched against channel IDs. If nothing matches, including arg1 0 with a null obj, a
            // failure toast is shown.
            if (arg1 != 0) {
                success = toChannel(arg1);
            } else if (obj != null && !TextUtils.isEmpty(String.valueOf(obj))) {
                success = toChannel(String.valueOf(obj));
            }
            if (!success) {
                BLUtils.show(getContext(), getResources().getString(R.string.araapp_feed_tochannel_fail));
            }
        }
    }

    /**
     * Builds the tree in order: top bar, ChannelView inside it, an optional 1px divider when
     * channel_divider is true in the asset config, then the pager. An offscreen limit of 1 keeps
     * one page on each side of the current one; farther pages go through destroyItem. Since
     * listViewEnabled is read from FeedConfig at the end of construction, enableListView only
     * takes effect if called afterwards and before type-0 pages are built.
     */
    protected void init(Context context) {

        setBackgroundResource(R.color.araapp_framework_white_color);
        setOrientation(LinearLayout.VERTICAL);

        actionBar = new ActionTopBarView(context);
        actionBar.setHomeButtonVisibility(View.GONE);
        actionBar.setDividerVisibility(View.GONE);
        addView(actionBar);
        initChannelView(context);

        BLConfig config = BLConfigFactory.getAssetConfig(getContext(), "feedsdk_config.dat");
        if (config != null && config.getBoolean("channel_divider", false)) {
            View device = new View(context);
            device.setBackgroundColor(getResources().getColor(R.color.araapp_framework_list_view_divider_color));
            addView(device, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }

        pager = new FeedViewPager(context);
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(pageChangeListener);

        adapter = new MyViewPageAdapter(context);
        pager.setAdapter(adapter);
        addView(pager);

        // A tap reports the item, sends 58202200 and switches pages without animation. Tapping the
        // current tab refreshes it through onReSelected.
        mHeader.setOnTabListener(new ChannelView.OnTabListener() {
            @Override
            public void onTabSelected(int position) {
                ChannelItem item = mHeader.getChannelItem(position);
                ReportManager.getSingleton().reportChannel("click", item);
                onEvent(58202200, position, 0, item);
                pager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReSelected() {
                refreshCurrentChannel();
            }
        });

        listViewEnabled = FeedConfig.isListViewEnable();
    }

    protected void initChannelView(Context context) {
        mHeader = new ChannelView(context);
        mHeader.setId(R.id.feed_head_view);
        actionBar.setCustomView(mHeader);
        applyThemeColors();
    }

    public boolean isFirstPageForceRefresh() {
        return firstPageForceRefresh;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader != null) {
            mHeader.requestLayout();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean onBackPressed() {
        IPage page = getCurrentPage();
        if (page != null) {
            return page.onBackPressed();
        }
        return false;
    }

    /**
     * Registers the handler for 58202016 jump requests and adds it to Messager. The stored
     * arguments are copied into every page bundle by instantiateItem. cid falls back to 10000 when
     * it is missing or empty.
     */
    public void onCreate(Bundle arguments) {
        BLLog.d("onCreate");
        mHandler.register(58202016);
        Messager.addListener(mHandler);

        this.arguments = arguments;
        if (arguments != null) {
            bottomTabId = arguments.getInt("tabId", 1);
            cid = arguments.getString("cid");
        }

        if (cid == null || cid.length() == 0) {
            cid = "10000";
        }
    }

    /**
     * Destroys each page still attached to the pager; pages dropped earlier were already destroyed
     * in destroyItem. The cast holds because instantiateItem adds only IPage views.
     */
    public void onDestroy() {
        BLLog.d("onDestroy");
        Messager.removeListener(mHandler);

        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            IPage page = (IPage) pager.getChildAt(i);
            page.onDestroy();
        }
    }

    /**
     * Without a listener the event is dropped.
     */
    public void onEvent(int id, int arg1, int arg2, Object msg) {
        if (eventListener != null) {
            eventListener.onEvent(this, id, arg1, arg2, msg);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        IPage page = getCurrentPage();
        if (page != null) {
            page.onHiddenChanged(hidden);
        }
    }

    /**
     * Like the other forwarders here, this reaches only the page at the current item; neighbors
     * kept alive offscreen get nothing.
     */
    public void onPause() {
        IPage page = getCurrentPage();
        if (page != null) {
            page.onPause();
        }
    }

    public void onResume() {
        IPage page = getCurrentPage();
        if (page != null) {
            page.onResume();
        }
    }

    public void refreshCurrentChannel() {
        IPage page = getCurrentPage();
        if (page != null) {
            page.onReSelected();
        }
    }

    public void scrollToTop() {
        IPage page = getCurrentPage();
        if (page != null) {
            page.scrollToTop();
        }
    }

    /**
     * Requests both lists with refresh true; the results arrive later through handleEvent.
     */
    public void selectChannel() {
        requestChannels(true);
        requestTagTemplates(true);
    }

    /**
     * Shows one fixed channel: it hides the top bar, swaps in a one-item list, selects page 0 by
     * hand and fetches only tag templates. If selectedPosition is already 0, the manual call is
     * handled as a reselect.
     */
    public void selectChannel(ChannelItem channel) {
        actionBar.setVisibility(View.GONE);
        ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
        list.add(channel);
        adapter.setList(list);
        pageChangeListener.onPageSelected(0);
        requestTagTemplates(true);
    }

    public void setActionTopBarEnable(boolean enable) {
        actionBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setBottomTabId(int bottomTabId) {
        this.bottomTabId = bottomTabId;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setFirstPageCreated(boolean created) {
        this.firstPageCreated = created;
    }

    public void setImmersiveMode(boolean enable) {
        actionBar.setImmersiveMode(enable);
    }

    public void setStaggerGrid(boolean grid) {
        this.staggerGrid = grid;
    }

    /**
     * Finds the first channel whose type equals the value and clicks its tab, so selection runs
     * through the tab listener. It returns true on a match even when the tab view is absent.
     */
    public boolean toChannel(int cid) {
        if (adapter != null) {
            ArrayList<ChannelItem> list = adapter.getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (cid == list.get(i).getType()) {
                        ChannelItemView channelItem = mHeader.getItem(i);
                        if (channelItem != null) {
                            channelItem.performClick();
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same as the type lookup but compares channel IDs; a null or empty id never matches.
     */
    public boolean toChannel(String id) {
        if (adapter != null) {
            ArrayList<ChannelItem> list = adapter.getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ChannelItem channel = list.get(i);
                    if (!TextUtils.isEmpty(id) && id.equals(channel.getID())) {
                        ChannelItemView channelItem = mHeader.getItem(i);
                        if (channelItem != null) {
                            channelItem.performClick();
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static interface EventListener {

        public void onEvent(FeedView view, int id, int arg1, int arg2, Object obj);
    }

    /**
     * Pages are keyed by their ChannelItem: every page view carries its item as tag, which
     * findViewWithTag and getItemPosition use to find it.
     */
    public class MyViewPageAdapter extends PagerAdapter {

        private Context context;
        /**
         * setList stores the caller's list itself, so later changes to that list show through.
         * applyChannelList reads this field directly to test for emptiness.
         */
        private ArrayList<ChannelItem> items;

        public MyViewPageAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<ChannelItem>();
        }

        public void clearList() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BLLog.d("destroyItem position:" + position);
            // The page is destroyed before it leaves the container.
            IPage page = (IPage) object;
            page.onDestroy();
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Looks the page's tag up in the current list (by equals). After setList, a page whose
         * item is gone returns POSITION_NONE and is destroyed, while a surviving page moves to its
         * new index.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = items.indexOf(((View) object).getTag());
            return index >= 0 ? index : POSITION_NONE;
        }

        public ChannelItem getItem(int position) {
            return items.get(position);
        }

        public ArrayList<ChannelItem> getList() {
            return this.items;
        }

        /**
         * Each page gets a copy of the host arguments plus its item in string form under
         * channelitem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BLLog.d("instantiateItem position:" + position);
            ChannelItem item = items.get(position);
            Bundle bundle = arguments != null ? new Bundle(arguments) : new Bundle();
            bundle.putString("channelitem", item.toString());

            // A view already tagged with this item is returned as it is; this covers the direct
            // call from onPageSelected for page 0.
            View oldView = pager.findViewWithTag(item);
            if (oldView != null) {
                BLLog.d("childview has added:" + oldView);
                return oldView;
            }

            // Page class by item type: 0 list (ListPageNew when listViewEnabled, else ListPage), 1
            // web, 2 grid using staggerGrid, 3 fragment, 4 standard list. Any other type falls
            // back to ListPage.
            if (item.getType() == 0) {
                if (listViewEnabled) {
                    ListPageNew listPage = new ListPageNew(context);
                    listPage.onCreate(bundle);
                    listPage.setTag(item);
                    container.addView(listPage);
                    return listPage;
                } else {
                    ListPage listPage = new ListPage(context);
                    listPage.onCreate(bundle);
                    listPage.setTag(item);
                    container.addView(listPage);
                    return listPage;
                }
            } else if (item.getType() == 1) {
                WebPage webPage = new WebPage(context);
                webPage.onCreate(bundle);
                webPage.setTag(item);
                container.addView(webPage);
                return webPage;
            } else if (item.getType() == 2) {
                GridPage gridPage = new GridPage(context, staggerGrid);
                gridPage.onCreate(bundle);
                gridPage.setTag(item);
                container.addView(gridPage);
                return gridPage;
            } else if (item.getType() == 3) {
                FragmentPage fragmentPage = new FragmentPage(context);
                fragmentPage.onCreate(bundle);
                fragmentPage.setTag(item);
                container.addView(fragmentPage);
                return fragmentPage;
            } else if (item.getType() == 4) {
                ListPageStandard listPage = new ListPageStandard(context);
                listPage.onCreate(bundle);
                listPage.setTag(item);
                container.addView(listPage);
                return listPage;
            }
            ListPage listPage = new ListPage(context);
            listPage.setTag(item);
            listPage.onCreate(bundle);
            container.addView(listPage);
            return listPage;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * A null list is ignored and the current one kept.
         */
        public void setList(ArrayList<ChannelItem> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }
    }
}
