/*
 * Hosts the home screen's city pager, with one WeatherBigFragment per saved city, under a header
 * showing the selected city's name, GPS state, share button and a line indicator.
 * ShareHomePresenterImpl is created in onActivityCreated, and its initData leads back to initView,
 * which builds the header and pager and registers on RxBus. pageChangeListener tracks
 * currentFragment and currentPosition and writes the selected city to the presenter and UserCity.
 * onCitiesChanged and onActivityResult rebuild or reselect pages after the city list changes.
 * updateLocationStatus lets the visible child fragment drive the header's location line.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.adapter.WeatherListViewPagerAdapter;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;

import app.weather.text.PreferenceUtils;

import app.presenter.ShareHomePresenterImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.contract.HomePresenter;

import util.Analytics;
import util.DensityUtils;
import app.util.ListUtils;
import util.StringUtils;

import app.view.HomeView;

import com.hwangjr.rxbus.RxBus;

/**
 * description: 首页多个天气fragment的容器
 */

public class HomeBigFragment extends BaseFragment implements HomeView {
    private View rootView;
    private LinearLayout toolbarContainer;
    private ImageView gpsIcon;
    private ProgressBar loadingView;
    private CustomViewPager cityViewPager;
    private WeatherListViewPagerAdapter cityPagerAdapter;
    private WeatherBigFragment currentFragment;
    private CommonNavigatorAdapter navigatorAdapter;
    private RelativeLayout shareLayout;
    private ImageView shareButton;
    private ImageView redDotView;
    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;
    private ImageView weatherIcon;
    private TextView subtitleView;
    private HomePresenter presenter;
    private ImageView locateIcon;
    private Toolbar toolbar;
    private TextView cityNameView;
    private int themeType;
    private long attachTime;
    private Context context;
    private FragmentActivity activity;
    /**
     * currentPosition is the last selected page, lastPosition is taken when a drag starts for the
     * swipe analytics, and targetPosition is the page to open once the pager is laid out.
     */
    private int currentPosition = 0, lastPosition = 0, targetPosition = 0;

    /**
     * The toolbar is 48dp tall. The top margin from BarUtils.getStatusBarHeight() is applied as an offset before the
     * title is filled in.
     */
    private void initHeader(City city) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) rootView.findViewById(R.id.ll_toolbar_container);
        locateIcon = rootView.findViewById(R.id.iv_locate_icon);
        cityNameView = rootView.findViewById(R.id.tv_city_name);
        gpsIcon = rootView.findViewById(R.id.iv_gps);
        loadingView = rootView.findViewById(R.id.pb_loading);
        weatherIcon = rootView.findViewById(R.id.iv_weather_icon);
        subtitleView = rootView.findViewById(R.id.tv_subtitle);
        shareLayout = rootView.findViewById(R.id.rl_share_layout);
        shareButton = rootView.findViewById(R.id.iv_share_icon);
        redDotView = rootView.findViewById(R.id.iv_red_dot);

        ViewGroup.MarginLayoutParams headerLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48.0F));
        headerLayoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        toolbar.setLayoutParams(headerLayoutParams);
        updateTitle(city);
    }

    /**
     * The listener is attached before the adapter so the first selection reaches it. The scroll is
     * posted so it runs after the pager has been laid out.
     */
    private void initViewPager(City city, List<City> cities) {
        cityViewPager = rootView.findViewById(R.id.vp_weathers);
        cityPagerAdapter = new WeatherListViewPagerAdapter(getChildFragmentManager());
        cityViewPager.addOnPageChangeListener(pageChangeListener);
        cityPagerAdapter.setCities(presenter.getCityList());
        cityViewPager.setAdapter(cityPagerAdapter);

        initIndicator();
        if (city != null && ListUtils.isNotEmpty(cities)) {
            targetPosition = cities.lastIndexOf(city);
            cityViewPager.post(() -> scrollToTarget());
        }
        // Keeps every city page alive. A null list gives 1, and an empty list passes 0, which
        // ViewPager raises to its minimum of 1.
        cityViewPager.setOffscreenPageLimit(cities == null ? 1 : cities.size());
    }

    /**
     * Page 0 is already current, so setCurrentItem(0) would not call onPageSelected. The listener
     * is called directly so the title, the selected city and currentFragment are still set for the
     * first page.
     */
    private void scrollToTarget() {
        if (targetPosition == 0) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(0);
            }
        } else {
            cityViewPager.setCurrentItem(targetPosition);
        }
    }

    /**
     * The indicator moves only when page is inside the adapter's count. Selecting the page that is
     * already current calls the listener directly, because setCurrentItem would not; any other
     * page is jumped to without animation.
     */
    private void selectPage(int page) {
        if (magicIndicator != null && commonNavigator != null && cityPagerAdapter.getCount() > page) {
            magicIndicator.onPageSelected(page);
            commonNavigator.notifyDataSetChanged();
        }
        if (page == currentPosition) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(page);
            }
        } else {
            cityViewPager.setCurrentItem(page, false);
        }
    }

    private void reselectPage(int page) {
        if (magicIndicator != null && commonNavigator != null && cityPagerAdapter.getCount() > page) {
            magicIndicator.onPageSelected(page);
            commonNavigator.notifyDataSetChanged();
        }
        if (page == currentPosition) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(page);
            }
        } else {
            cityViewPager.setCurrentItem(page, false);
        }
    }

    @Override
    public void refreshViews(boolean loading) {

    }

    @Override
    public void updateView() {
        // Wires the header clicks: the city area opens city management through the presenter, and
        // the share area opens the share screen.
        toolbarContainer.setOnClickListener(this::onLocateClick);
        shareLayout.setOnClickListener(this::onShareClick);
    }

    private void onLocateClick(View v) {
        if (presenter != null) {
            presenter.openCityManagement();
        }
    }

    /**
     * Hides the red dot and stores the click time under "shared_red_dot_click" before opening the
     * share screen.
     */
    private void onShareClick(View v) {
        Analytics.onEvent("clickShareIcon");
        showRedDot(false);
        PreferenceUtils.putLong(context, "shared_red_dot_click", new Date().getTime());
        presenter.openShareHome();
    }

    /**
     * Each call creates a new navigator whose count mirrors the city adapter. The navigator is
     * attached and bound to the pager only for more than one city; with one or none the indicator
     * is hidden.
     */
    private void initIndicator() {
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cityPagerAdapter == null ? 0 : cityPagerAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_NORMAL);
                linePagerIndicator.setLineHeight(DensityUtils.dpToPx(context, 2.0F));
                linePagerIndicator.setRoundRadius(DensityUtils.dpToPx(context, 2.0F));
                // themeType 102 picks the dark indicator color; any other value uses white.
                if (themeType == 102) {
                    linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_dark_indicator));
                } else {
                    linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.white));
                }
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Titles are dummy views, so only the line indicator is drawn.
                return new DummyPagerTitleView(context);
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        if (cityPagerAdapter != null && cityPagerAdapter.getCount() > 1) {
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, cityViewPager);
            magicIndicator.setVisibility(View.VISIBLE);
        } else {
            magicIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early for a null city or a detached fragment. An empty city name leaves the previous
     * name shown. A non-GPS city hides the subtitle and GPS icon; a GPS city with a street shows
     * getCity() as the subtitle, with the white location icon.
     */
    private void updateTitle(City city) {
        if (city == null || !isAdded()) {
            return;
        }
        if (StringUtils.isNotEmpty(city.getCityName())) {
            cityNameView.setText(city.getCityName());
        }
        loadingView.setVisibility(View.GONE);
        weatherIcon.setVisibility(View.GONE);

        if (city.isGps()) {
            gpsIcon.setVisibility(View.VISIBLE);
            if (city.getStreet() == null || city.getStreet().isEmpty()) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(city.getCity());
                weatherIcon.setVisibility(View.VISIBLE);
                weatherIcon.setImageResource(R.drawable.ic_location_white);
                if (themeType == 102) {
                    subtitleView.setTextColor(getResources().getColor(R.color.color_dark_gps_subtitle));
                } else {
                    subtitleView.setTextColor(getResources().getColor(R.color.color_light_gps_subtitle));
                }
            }
        } else {
            subtitleView.setVisibility(View.GONE);
            gpsIcon.setVisibility(View.GONE);
        }
    }

    private void showRedDot(boolean toShow) {
        if (toShow) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a page has been selected, because currentFragment is set only by the page
     * listener.
     */
    public void refreshCurrentPage() {
        if (!isAdded()) {
            return;
        }
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    /**
     * Leaves everything unchanged when the list is empty, the fragment is detached, there is no
     * presenter or no city is selected. The selected city's index is found with lastIndexOf and
     * falls back to 0 when it is missing. The indicator is rebuilt so its count matches the new
     * adapter contents, and the reselect is posted so it runs after the adapter update.
     */
    public void onCitiesChanged(List<City> cities) {
        if (ListUtils.isEmpty(cities) || !isAdded() || presenter == null
                || UserCity.getSelectCity() == null) {
            return;
        }
        int index = cities.lastIndexOf(UserCity.getSelectCity());

        presenter.setCityList(cities);
        if (cityPagerAdapter == null) {
            cityPagerAdapter = new WeatherListViewPagerAdapter(getChildFragmentManager());
            cityPagerAdapter.setCities(presenter.getCityList());
            cityViewPager.setOnPageChangeListener(pageChangeListener);
            cityViewPager.setAdapter(cityPagerAdapter);
        } else {
            cityPagerAdapter.setCities(presenter.getCityList());
            cityPagerAdapter.notifyDataSetChanged();
        }
        initIndicator();
        if (index < 0) {
            index = 0;
        }
        int finalIndex = index;
        cityViewPager.post(() -> reselectPage(finalIndex));
    }

    /**
     * Acts only on the page the listener last recorded.
     */
    public void resetCurrentPage() {
        if (currentFragment != null) {
            currentFragment.requestWeatherUpdates();
        }
    }

    /**
     * Updates only from the currently shown child, so off-screen pages cannot change the header.
     * For a GPS city the stored GPS city replaces the argument and becomes the presenter's
     * selection. Status 256 clears the spinner and repeats updateTitle's GPS subtitle. Status 257
     * shows statusTip with the themed location icon. Status 258 shows the yellow icon with
     * gps_location_failed. Status 259 shows the yellow icon with statusTip or
     * gps_location_success. Status 260 shows the spinner with gps_locating. Other values leave the
     * header as it is.
     */
    public void updateLocationStatus(Fragment fragment, int status, City city, String statusTip) {
        if (!isAdded() || fragment != currentFragment) {
            return;
        }
        if (city != null && city.isGps()) {
            city = UserCity.getGpsCity();
            presenter.setSelectedCity(city);
        }
        if (city != null && StringUtils.isNotEmpty(city.getCityName())) {
            cityNameView.setText(city.getCityName());
        }
        switch (status) {
            case 256:
                loadingView.setVisibility(View.GONE);
                weatherIcon.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                // Same GPS subtitle rules as updateTitle: shown only when the street is non-empty.
                if (city != null && city.isGps()) {
                    if (city.getStreet() == null || city.getStreet().isEmpty()) {
                        subtitleView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(city.getCity());
                        weatherIcon.setVisibility(View.VISIBLE);
                        weatherIcon.setImageResource(R.drawable.ic_location_white);
                        if (themeType == 102) {
                            subtitleView.setTextColor(getResources().getColor(R.color.color_dark_gps_subtitle));
                        } else {
                            subtitleView.setTextColor(getResources().getColor(R.color.color_light_gps_subtitle));
                        }
                    }
                }
                break;
            case 257:
                loadingView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.VISIBLE);
                weatherIcon.setVisibility(View.VISIBLE);
                if (themeType == 102) {
                    weatherIcon.setImageResource(R.drawable.ic_location_dark);
                } else {
                    weatherIcon.setImageResource(R.drawable.ic_location_light);
                }
                subtitleView.setText(statusTip);
                if (themeType == 102) {
                    subtitleView.setTextColor(getResources().getColor(R.color.color_dark_gps_subtitle));
                } else {
                    subtitleView.setTextColor(getResources().getColor(R.color.color_light_gps_subtitle));
                }
                break;
            case 258:
                loadingView.setVisibility(View.GONE);
                weatherIcon.setVisibility(View.VISIBLE);
                weatherIcon.setImageResource(R.drawable.ic_location_yellow);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(R.string.gps_location_failed);
                subtitleView.setTextColor(getResources().getColor(R.color.color_light_error_subtitle));
                break;
            case 259:
                loadingView.setVisibility(View.GONE);
                weatherIcon.setVisibility(View.VISIBLE);
                weatherIcon.setImageResource(R.drawable.ic_location_yellow);
                subtitleView.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(statusTip)) {
                    subtitleView.setText(statusTip);
                } else {
                    subtitleView.setText(R.string.gps_location_success);
                }
                subtitleView.setTextColor(getResources().getColor(R.color.color_light_error_subtitle));
                break;
            case 260:
                loadingView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(R.string.gps_locating);
                weatherIcon.setVisibility(View.GONE);
                if (themeType == 102) {
                    subtitleView.setTextColor(getResources().getColor(R.color.color_dark_gps_subtitle));
                } else {
                    subtitleView.setTextColor(getResources().getColor(R.color.color_light_gps_subtitle));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the saved cities whenever a result comes back. If their count differs from the
     * pager's, or the "modify" extra is true, the pager is rebuilt through onCitiesChanged;
     * otherwise it only reselects the stored selected city. For example, 2 saved cities against 3
     * pages triggers a rebuild.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!isAdded()) {
            return;
        }
        List<City> cities = UserCity.getCities();
        if (ListUtils.isEmpty(cities)) {
            return;
        }
        int index = cities.lastIndexOf(UserCity.getSelectCity());
        boolean sizeChanged = false;
        if (data != null) {
            data.getLongExtra("cityId", 0);
            sizeChanged = data.getBooleanExtra("modify", false);
        }

        if (cities.size() != cityPagerAdapter.getCount() || sizeChanged) {
            onCitiesChanged(cities);
        } else {
            cityViewPager.post(() -> selectPage(index));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle confaimg) {
        super.onActivityCreated(confaimg);
        // The presenter is created here, and initData is expected to end in initView, which
        // builds the views. onStart dereferences presenter, so this order matters.
        presenter = new ShareHomePresenterImpl(context, this);
        presenter.initData();
    }

    @Override
    public void onAttach(Context context) {
        // Taken before super.onAttach so it marks the moment the attach began.
        attachTime = System.currentTimeMillis();
        super.onAttach(context);
        // Kept for the presenter, for dp conversion and for the indicator; activity is set only
        // when the host is a FragmentActivity.
        this.context = context;

        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home_big, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView.
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }


    /**
     * The header is built before the pager, so the views updateTitle uses exist when the listener
     * first fires. RxBus registration comes last, once the views it may update exist.
     */
    @Override
    public void initView() {
        City city = presenter.getSelectedCity();
        List<City> cities = presenter.getCityList();
        if (city != null && ListUtils.isNotEmpty(cities)) {
            targetPosition = cities.lastIndexOf(city);
        }
        initHeader(city);
        initViewPager(city, cities);
        RxBus.get().register(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener =  new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero pixel offset means a page has come to rest. instantiateItem is used to fetch
            // that page's fragment, so currentFragment follows the page even when onPageSelected
            // returns early.
            if (positionOffsetPixels == 0) {
                currentFragment = (WeatherBigFragment) cityPagerAdapter.instantiateItem(cityViewPager, position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            List<City> cities = UserCity.getCities();
            // When the stored city count and the adapter count disagree, the pages are stale and
            // the selection is not written; currentPosition is still recorded above.
            if (ListUtils.isNotEmpty(cities) && cities.size() != cityPagerAdapter.getCount()) {
                return;
            }

            currentFragment = (WeatherBigFragment) cityPagerAdapter.instantiateItem(cityViewPager, position);
            if (currentFragment != null && currentFragment.isAdded()) {
                if (ListUtils.isNotEmpty(cities) && cities.size() > position) {
                    City city = cities.get(position);
                    if (city == null) {
                        return;
                    }
                    // The selection is written to the presenter, the header and UserCity, so
                    // onCitiesChanged and onActivityResult can find its index later.
                    presenter.setSelectedCity(city);
                    updateTitle(city);
                    UserCity.setSelectCity(city);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // When a drag settles on a different page, logs swipeCity with "f" as the previous
                // city's code and "t" as the new one's. For example, dragging from page 0 to page
                // 1 gives lastPosition 0 and currentPosition 1, so f is cities[0]'s code and t is
                // cities[1]'s.
                case ViewPager.SCROLL_STATE_IDLE:
                    List<City> cities = presenter.getCityList();
                    if (!ListUtils.isNotEmpty(cities)
                            || cities.size() <= 1
                            || cities.size() <= currentPosition
                            || cities.size() <= lastPosition
                            || currentPosition == lastPosition) {
                        break;
                    }
                    City current = cities.get(currentPosition);
                    City last = cities.get(lastPosition);
                    Map<String, String> eventMap = new HashMap<>();
                    if (last != null) {
                        eventMap.put("f", last.getCode());
                    }
                    if (current != null) {
                        eventMap.put("t", current.getCode());
                    }
                    Analytics.onEvent("swipeCity", eventMap);
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Captured at the start of each drag, so the idle case compares against where
                    // the swipe began.
                    lastPosition = currentPosition;
                    break;
                default:
                    break;
            }
        }
    };

}
