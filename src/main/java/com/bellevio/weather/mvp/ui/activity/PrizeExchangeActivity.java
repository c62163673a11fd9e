/*
 * Hosts a two-tab pager holding a prize exchange list and an exchange record list, with data
 * loading delegated to a PrizeExchangePresenter. Intent extras steer it: "type" goes to the
 * exchange fragment, "choose_tab" picks the first tab shown, and "from" is sent with analytics.
 * Selecting a tab reports an event, refreshes the record fragment and restyles the tab headers.
 * initView registers with RxBus so login events reach the presenter, and onDestroy unregisters.
 * onRestart reloads the data after a short delay.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.UserCity;
import event.LoginEvent;
import com.bellevio.weather.feature.presenter.PrizeExchangePresenter;
import com.bellevio.weather.feature.presenter.impl.PrizeExchangePresenterImpl;
import com.bellevio.weather.feature.ui.adapter.PrizeTabAdapter;
import com.bellevio.weather.feature.ui.fragment.ExchangeRecordFragment;
import com.bellevio.weather.feature.ui.fragment.PrizeExchangeFragment;
import com.bellevio.weather.mvp.model.TabViewCreator;
import com.bellevio.weather.mvp.ui.view.custom.NoScrollViewPager;
import com.bellevio.weather.mvp.ui.view.ExchangeView;
import app.account.TokenManager;
import app.util.ActivityUtils;
import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖品兑换页面
 */
public class PrizeExchangeActivity extends BaseTitleActivity implements ExchangeView, View.OnClickListener {

    private static final String TAG = PrizeExchangeActivity.class.getSimpleName();

    private ImageView backButton;
    private PrizeExchangePresenter presenter;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab key from the "choose_tab" extra; read once by the runnable posted in initView and then
     * cleared.
     */
    private String chooseTab;

    /**
     * Set before the initial tab is selected. Tab 0 may already be selected after
     * setupWithViewPager, so selecting it again fires onTabReselected instead of onTabSelected.
     * This flag makes that first reselect count as a real selection.
     */
    private boolean tabSelectPending = false;

    /**
     * Out-of-range positions leave exchange null, so the event is still sent, with an empty
     * parameter map.
     */
    private void reportTabSelected(int position) {
        Fragment exchange = null;
        if (fragments.size() > position) {
            exchange = fragments.get(position);
        }
        Map<String, String> params = new HashMap<>();
        if (exchange instanceof PrizeExchangeFragment) {
            params.put("Tab", "prizeExchange");
        }
        if (exchange instanceof ExchangeRecordFragment) {
            ((ExchangeRecordFragment) exchange).refreshData();
            params.put("Tab", "exchangeRecord");
        }
        Analytics.onEvent("sktq_exchange_tab_select", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_exchange_2;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        backButton.setOnClickListener(this);
        // Defaults to 0 when there is no intent or no "type" extra.
        int type = 0;
        if (null != getIntent()) {
            type = getIntent().getIntExtra("type", 0);
            chooseTab = getIntent().getStringExtra("choose_tab");
        }
        fragments.add(PrizeExchangeFragment.newInstance(type));
        fragments.add(ExchangeRecordFragment.newInstance());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new PrizeTabAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
        // Hard-coded to match the two fragments added above; getTabAt returns null past the real
        // count, so adding or removing a fragment means changing this too.
        int tabCount = 2;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(TabViewCreator.createTabView(this, i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils2.logDebug(TAG, "onTabSelected");
                reportTabSelected(tab.getPosition());
                updateTabStyles(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils2.logDebug(TAG, "onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only the reselect caused by the initial select() is treated as a selection. The
                // flag is cleared after any reselect, and later user reselects just log.
                if (tabSelectPending) {
                    reportTabSelected(tab.getPosition());
                    updateTabStyles(tab);
                }
                tabSelectPending = false;
                LogUtils2.logDebug(TAG, "onTabReselected");
            }
        });

        if (tabLayout.getTabCount() > 0) {
            tabSelectPending = true;
            // Posted so the selection runs after the tab layout has been laid out and the listener
            // above is in place.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotEmpty(chooseTab)) {
                        if (TextUtils.equals(chooseTab, "tab_record")) {
                            // Finds the position of the first ExchangeRecordFragment; with the
                            // list [exchange, record] this gives 1. If none exists, index ends at
                            // fragments.size() and the guard below skips selection.
                            int index = 0;
                            for (Fragment fragment : fragments) {
                                if (fragment instanceof ExchangeRecordFragment)
                                    break;
                                index++;
                            }
                            if (tabLayout.getTabCount() > index) {
                                tabLayout.getTabAt(index).select();
                            }
                        } else {
                            // Any other non-empty tab key falls back to the first tab.
                            tabLayout.getTabAt(0).select();
                        }
                        chooseTab = "";
                    } else {
                        tabLayout.getTabAt(0).select();
                    }
                }
            });
        }

        // Relies on presenter having been created in onCreate before initView runs.
        presenter.loadData();

        com.hwangjr.rxbus.RxBus.get().register(this);
    }

    @Override
    public void onBackPressed() {
        // When the helper asks for a return to home and a city is saved, the main screen is opened
        // before this activity finishes.
        if (ActivityUtils.needsBackHome(this) && UserCity.hasCity()) {
            MainActivity.launch((Context) this);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrizeExchangePresenterImpl(this);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        com.hwangjr.rxbus.RxBus.get().unregister(this);
        super.onDestroy();
    }

    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void LoginChanged(LoginEvent event) {
        LogUtils2.logDebug(TAG, "LoginChanged event " + event.getType());
        // Only type 0 login events are forwarded, and only while this activity is still alive.
        if (!isDestroyedOrFinishing() && event != null && event.getType() == 0) {
            presenter.onLoginChanged();
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * A non-Activity context, such as an application or service context, needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. Any exception from building or starting the
     * intent is caught and dropped, so callers get no failure signal.
     */
    public static void launch(Context context, String from) {
        try {
            Intent intent = new Intent(context, PrizeExchangeActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("from", from);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same as launch, but also passes "type", which initView hands to the exchange fragment.
     */
    public static void launchWithType(Context context, int type, String from) {
        try {
            Intent intent = new Intent(context, PrizeExchangeActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("type", type);
            intent.putExtra("from", from);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same as launch, but passes "choose_tab". Only "tab_record" selects the record tab; other
     * non-empty values open the first tab.
     */
    public static void launchWithTab(Context context, String tab, String from) {
        try {
            Intent intent = new Intent(context, PrizeExchangeActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("choose_tab", tab);
            intent.putExtra("from", from);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isDestroyedOrFinishing() {
        return isDestroyed() || isFinishing();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 页面重新显示的时候刷新一下页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyedOrFinishing() && presenter != null) {
                    presenter.loadData();
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onStop, so page timing spans resume to stop.
        Analytics.onPageStart("sktq_prize_exchange_shows");
        Map<String, String> params = new HashMap<>();
        if (getIntent() != null) {
            // Stores null when the extra is missing; HashMap accepts null values.
            params.put("from", getIntent().getStringExtra("from"));
        }
        // String concatenation sends the boolean as "true" or "false".
        params.put("isLogin", "" + TokenManager.getInstance().hasBoundAccount()); // 是否已登录
        Analytics.onEvent("sktq_prize_exchange_shows", params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onPageEnd("sktq_prize_exchange_shows");
    }

    /**
     * Bolds the title and shows the underline only for the given tab, and clears both on the
     * others. It returns as soon as a tab lacks a custom view, which leaves any later tabs
     * unstyled.
     */
    private void updateTabStyles(TabLayout.Tab tab) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View customView = tabAt.getCustomView();
            if (customView == null) {
                return;
            }
            TextView tabTextView = customView.findViewById(R.id.title);
            View lineView = customView.findViewById(R.id.line);

            if (i == tab.getPosition()) {
                tabTextView.getPaint().setFakeBoldText(true);
                lineView.setVisibility(View.VISIBLE);
            } else {
                tabTextView.getPaint().setFakeBoldText(false);
                lineView.setVisibility(View.GONE);
            }

        }
    }
}
