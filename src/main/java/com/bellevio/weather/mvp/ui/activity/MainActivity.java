/*
 * Builds the bottom tab bar and shows one fragment per tab in fragment_container. onCreate creates
 * the presenter, hands it the launching intent, then calls initData. initView builds the tab list
 * from the stored main_tab configuration or the defaults, makes one view per tab, and selects the
 * tab the intent asks for. Taps, RxBus TabChangeEvents, new intents and activity results all
 * switch tabs through selectTab. Tab fragments are tagged "tab_" plus their fragment id and are
 * hidden and shown, never removed, so each keeps its state.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Configuration;
import com.bellevio.weather.db.model.ConfigurationTabItem;
import com.bellevio.weather.db.model.TabDetail;
import com.bellevio.weather.mvp.model.TabDetailViewFactory;
import com.bellevio.weather.mvp.ui.fragment.HomeBigFragment;
import com.bellevio.weather.mvp.ui.fragment.HomeFragment;
import com.bellevio.weather.mvp.ui.fragment.MainLazyFragment;
import com.bellevio.weather.mvp.ui.view.custom.BackDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

import app.account.WeatherTabPrefs;
import app.contract.MainPresenter;
import app.presenter.MainPresenterImpl;
import app.util.ListUtils;
import app.view.MainView2;
import event.TabChangeEvent;
import util.Analytics;
import util.StringUtils;

/**
 * The main screen: the bottom tabs of the stored main_tab configuration (else the default TabDetail
 * list), the extras of its launching intent and the exit dialog. The weather tab holds HomeFragment
 * (or HomeBigFragment when WeatherTabPrefs says), each other tab a MainLazyFragment that loads its
 * page when first shown.
 */
public class MainActivity extends BaseKpAdActivity implements MainView2 {

    private MainPresenter presenter;
    private LinearLayout tabLayout;
    /**
     * Tab definitions in bar order; index i here matches index i in tabViews.
     */
    private List<TabDetail> tabs;
    private final List<View> tabViews = new ArrayList<>();
    /**
     * Index of the selected tab. It is -1 until the first selection, so that first selectTab call
     * always passes the change check.
     */
    private int currentTab = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front, finishing the
     * activities above it. The intent is then delivered to onNewIntent instead of creating a
     * second instance.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        presenter = new MainPresenterImpl(this, this);
        presenter.onNewIntent(getIntent());
        presenter.initData();
        RxBus.get().register(this);
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.bottom_tab_layout);
        tabs = TabDetail.defaultTabs();
        Configuration mainTab = Configuration.getByName(Configuration.NAME_MAIN_TAB);
        // The configured tabs replace the defaults only when the configuration exists and has at
        // least one item.
        if (mainTab != null && ListUtils.isNotEmpty(mainTab.getTabItems())) {
            tabs = new ArrayList<>();
            for (ConfigurationTabItem item : mainTab.getTabItems()) {
                tabs.add(new TabDetail(item.getFragment(), item.getName(), item.getIcon(), item.getActiveIcon(), item.getBadge(), item.getUrl()));
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabDetail tab = tabs.get(i);
            View tabView = TabDetailViewFactory.createView(this, tab);
            final int index = i;
            tabView.setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 splits the bar evenly; four tabs get a quarter each.
            tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tabView);
        }
        selectTab(chosenTabIndex());
    }

    /**
     * The presenter's chosen tab is a fragment id written as text, not a position: "3" picks the
     * tab whose fragment id is 3. Empty text, non-numeric text or an id not in the bar all fall
     * back to index 0.
     */
    private int chosenTabIndex() {
        String chooseTab = presenter.getChooseTab();
        if (StringUtils.isNotEmpty(chooseTab)) {
            try {
                int index = indexOfTab(Integer.parseInt(chooseTab));
                if (index >= 0) {
                    return index;
                }
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    private int indexOfTab(int fragmentId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getFragment() == fragmentId) {
                return i;
            }
        }
        return -1;
    }

    private void selectTab(int index) {
        // Out-of-range indexes are ignored, including the -1 that indexOfTab returns for an
        // unknown id.
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        if (index != currentTab) {
            currentTab = index;
            for (int i = 0; i < tabViews.size(); i++) {
                TabDetail tab = tabs.get(i);
                ImageView icon = tabViews.get(i).findViewById(R.id.iv_icon);
                String name = i == index ? tab.getActiveIcon() : tab.getIcon();
                // Names starting with "http" leave the icon as it is; any other name is looked up
                // as a drawable resource of this package.
                if (!name.startsWith("http")) {
                    icon.setImageResource(getResources().getIdentifier(name, "drawable", getPackageName()));
                }
                tabViews.get(i).setSelected(i == index);
            }
            showTabFragment(tabs.get(index));
        }
    }

    private void showTabFragment(TabDetail tab) {
        String tag = "tab_" + tab.getFragment();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every tab fragment is hidden first, matched by the "tab_" tag prefix, so only the chosen
        // one is visible after the commit.
        for (Fragment added : getSupportFragmentManager().getFragments()) {
            if (added.getTag() != null && added.getTag().startsWith("tab_")) {
                transaction.hide(added);
            }
        }
        if (fragment == null) {
            if (tab.getFragment() == TabDetail.FRAGMENT_WEATHER) {
                // The weather tab's fragment type is decided by WeatherTabPrefs only when it is
                // first created; later selections reuse the tagged fragment.
                fragment = WeatherTabPrefs.isTabTypeOne() ? new HomeBigFragment() : HomeFragment.newInstance();
            } else {
                fragment = MainLazyFragment.newInstance(tab);
            }
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // The synchronous commit attaches the fragment before the posted load below. Allowing
        // state loss lets a switch go through even after the activity state has been saved.
        transaction.commitNowAllowingStateLoss();
        if (fragment instanceof MainLazyFragment) {
            // Posted: the lazy tab reads its tab in onActivityCreated, which has not run while
            // the first tab is chosen in onCreate.
            MainLazyFragment lazyFragment = (MainLazyFragment) fragment;
            tabLayout.post(() -> lazyFragment.loadTabFragment());
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onTabChange(TabChangeEvent event) {
        selectTab(indexOfTab(event.getTab()));
    }

    /**
     * Back on the main screen: the exit dialog.
     */
    public void handleExit() {
        new BackDialog().showDialog(this);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        presenter.onNewIntent(intent);
        // A launch from the app widget always returns to the first tab. Otherwise the tab changes
        // only when the new intent names one.
        if ("fromAppWidget".equals(intent.getAction())) {
            Analytics.onEvent("fromAppWidget");
            selectTab(0);
        } else if (StringUtils.isNotEmpty(presenter.getChooseTab())) {
            selectTab(chosenTabIndex());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the farm screen, which the farm tab opens: the weather tab is shown again.
        if (requestCode == 105) {
            selectTab(0);
        } else if (requestCode == 100) {
            // Back from city management, which the weather tab opens: its fragment shows the cities.
            Fragment home = getSupportFragmentManager().findFragmentByTag("tab_" + TabDetail.FRAGMENT_WEATHER);
            // Only a weather fragment that has already been created receives the forwarded result.
            if (home != null) {
                home.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the presenter is torn down, so no TabChangeEvent reaches selectTab
        // during destruction.
        RxBus.get().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }
}
