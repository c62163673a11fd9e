/*
 * Shows news channels as swipeable pages under a tab strip, fed by a presenter that is created in
 * onCreate and started in every onStart. The presenter reports back through showChannels or
 * showNoData. showChannels fills channelTitles, which the tab-strip adapter reads, and passes the
 * same channel list to the pager adapter, so tab i and page i name the same channel. Each page
 * selection, whether from a swipe, a tab tap or the one manual call for the first page, tells the
 * chosen NewsChannelFragment it is visible and logs an analytics event with that channel's id and
 * name.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellevio.weather.R;
import com.bellevio.weather.http.response.FeedNewsChannelResponse;
import com.bellevio.weather.mvp.presenter.FeedNewsPresenter;
import com.bellevio.weather.mvp.presenter.impl.FeedNewsPresenterImpl;
import com.bellevio.weather.mvp.ui.adapter.FeedNewsPagerAdapter;
import com.bellevio.weather.mvp.ui.fragment.NewsChannelFragment;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;
import com.bellevio.weather.mvp.ui.view.FeedNewsView;
import com.bellevio.weather.mvp.ui.view.title.ColorFlipPagerTitleView;
import app.util.ListUtils;
import util.DensityUtils;
import util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FeedNewsActivity extends BaseTitleActivity implements FeedNewsView {
    private static final String TAG = "FeedNewsActivity";

    private LinearLayout noDataView;
    private ImageView backButton;

    /**
     * Set when the manual selection of page 0 runs, so later showChannels calls do not fire it
     * again.
     */
    private boolean initialPageSelected;
    private FeedNewsPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private MagicIndicator magicIndicator;

    private CommonNavigatorAdapter navigatorAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Cleared and refilled by showChannels; entry i must be the title of the pager's page i.
     */
    private List<String> channelTitles = new ArrayList<>();

    private FeedNewsPresenter presenter;

    /**
     * Attached to the pager in initView and also called directly from showChannels for the first
     * page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The count check skips positions the adapter no longer has, for example after a
            // shorter channel list arrives.
            if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() > position) {
                // The cast requires every page the adapter produces to be a NewsChannelFragment.
                NewsChannelFragment fragment = (NewsChannelFragment) pagerAdapter.instantiateItem(viewPager, position);
                if (fragment != null && fragment.getArguments() != null) {
                    fragment.onPageSelected();
                    HashMap<String, String> params = new HashMap<>();
                    // Bundle.getInt returns 0 when channelId is absent, so the event then records
                    // "0".
                    params.put("channelId", "" + fragment.getArguments().getInt("channelId"));//频道id
                    params.put("channelName", fragment.getArguments().getString("channelName"));//频道名称
                    Analytics.onEvent("FeedNewsPageSelected", params);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice, once as the context and once as the FeedNewsView that
        // receives results.
        presenter = new FeedNewsPresenterImpl(this, this);
        presenter.init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the presenter starts again each time the activity returns to
        // the foreground.
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing opens here and closes in onPause, so each visible period is measured once.
        Analytics.onPageStart("FeedNewsPage");
        Analytics.onEvent("FeedNewsEvent");
    }

    @Override
    protected void onPause() {
        Analytics.onPageEnd("FeedNewsPage");
        super.onPause();
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager_news);
        // Swipes and tab taps both reach this listener, because tab taps change the pager's
        // current item.
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The adapter starts with no pages; they appear once showChannels supplies channels.
        pagerAdapter = new FeedNewsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //初始化顶部导航
        initNavigator();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noDataView = findViewById(R.id.ll_news_no_data);
        // Hidden until a load returns no channels; tapping it asks the presenter to load again.
        noDataView.setVisibility(View.GONE);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reload();
            }
        });

    }

    /**
     * Builds the tab strip, whose count and titles come from channelTitles, and binds it to the
     * pager so the indicator follows scrolling.
     */
    private void initNavigator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.bg_title));
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list reports zero tabs instead of throwing.
                return channelTitles == null ? 0 : channelTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(channelTitles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.news_normal_title));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.news_title));
                // SimplePagerTitleView is a TextView, so 18 is read as scaled pixels.
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the tapped page; onPageSelected still
                        // fires when the index actually changes.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_NORMAL);
                // Indicator sizes are given in dp and converted to pixels for the screen density:
                // 1 dp high with a 3 dp corner radius.
                indicator.setLineHeight(DensityUtils.dp2px(context, 1));
                indicator.setLineWidth(DensityUtils.dp2px(context, 20));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 3));
                // The start edge accelerates and the end edge decelerates by a factor of 2, so the
                // line stretches ahead during a swipe and then catches up.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.news_title));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        // Binding lets the indicator follow the pager's scroll and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void showChannels(final List<FeedNewsChannelResponse.ChannelResult> channels) {
        if (ListUtils.isEmpty(channels)) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        } else {
            noDataView.setVisibility(View.GONE);
        }
        viewPager.setVisibility(View.VISIBLE);
        if (viewPager != null) {
            // Posting delays the call until after this method has given the pager adapter its
            // channels; otherwise the listener's count check would see zero pages and skip the
            // first selection.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first non-empty load triggers this; later loads rely on the pager's
                    // own selection callbacks.
                    if (!initialPageSelected && ListUtils.isNotEmpty(channels)) {
                        initialPageSelected = true;
                        pageChangeListener.onPageSelected(0);//初始化不会执行onPageSelect
                    }
                }
            });
        }
        channelTitles.clear();
        for (FeedNewsChannelResponse.ChannelResult channel : channels) {
            // Every channel gets position type 1 before it is handed to the pager adapter.
            channel.setPositionType(1);
            channelTitles.add(channel.getChannelTitle());
        }
        pagerAdapter.setChannels(channels);
        // Both adapters are notified only after channelTitles and the pager adapter hold the same
        // channels, which keeps tabs and pages aligned.
        if (navigatorAdapter != null) {
            navigatorAdapter.notifyDataSetChanged();
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

}
