/*
 * Runs the home weather screen: a pager of per-city weather pages, a background child fragment
 * behind it, a header with the city name and a load or location status, and a share entry with a
 * red dot that returns daily. The presenter is created in onActivityCreated, and initView must run
 * after that because it reads the presenter's selected city and list before building the header,
 * background and pager. The pager's page-change listener is the hub. Selecting a page sets
 * currentFragment, pushes the city to the presenter and UserCity, and repaints the header and
 * background. Status and background updates from outside are dropped when the fragment is not
 * added or they name a city or page other than the one shown.
 */
package com.bellevio.weather.mvp.ui.fragment;

import com.hwangjr.rxbus.annotation.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.adapter.WeatherListViewPagerAdapter;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;

import util.Analytics;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import util.StringUtils;

import app.weather.text.PreferenceUtils;

import app.account.AppWidgetUpdater;

import app.presenter.ShareHomePresenterImpl;

import data.WeatherRepository;

import event.ShareEntryShownEvent;
import event.WeatherRefreshEvent;

import app.contract.HomePresenter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.view.HomeView;

public class HomeFragment extends BaseFragment implements HomeView {
    private View rootView;
    private HomePresenter presenter;
    private WeatherBgPageFragment bgFragment;
    private Context context;
    private FragmentActivity activity;
    private Toolbar toolbar;
    private LinearLayout titleLayout;
    private ImageView leftIcon;
    private TextView cityNameView;
    private ImageView gpsIcon;
    private ProgressBar progressBar;
    private ImageView statusIcon;
    private TextView statusText;
    private RelativeLayout shareLayout;
    private ImageView menuIcon;
    private ImageView redDot;
    /**
     * Only the value 102 is tested; it picks the indicator colour, the status text colour and one
     * location icon.
     */
    private int themeMode;

    private CustomViewPager viewPager;
    private WeatherListViewPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private FrameLayout  weatherBgContainer;
    /**
     * Set at the start of onAttach and used in onResume to log how many milliseconds the screen
     * took to come up.
     */
    private long attachTime;
    /**
     * currentPosition follows every page selection. lastPosition copies it when a drag starts, so
     * the idle state can tell whether the swipe moved to another city.
     */
    private int currentPosition = 0, lastPosition = 0;
    /**
     * Index of the selected city in the list, used for the first page selection; it stays 0 unless
     * a selected city and a non-empty list exist.
     */
    private int initialPosition = 0;
    /**
     * Page now on screen. It is set when a scroll comes to rest on a page and on selection, and
     * most public methods forward work to it or compare cities against it.
     */
    private WeatherFragment currentFragment;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Zero pixel offset means the pager rests exactly on position, so the page fetched
            // there is the one fully shown.
            if (positionOffsetPixels == 0){
            currentFragment = (WeatherFragment) pagerAdapter.instantiateItem(viewPager,
                    position);}

        }

        @Override
        public void onPageSelected(int position) {

                // currentPosition is updated before the guard, so swipe reporting still sees the
                // new index even when the rest is skipped.
                currentPosition = position;
                List<City> cities = UserCity.getCities();
                // If the stored list and the adapter disagree in size (for example 3 saved cities
                // against 2 pages), an index could name the wrong city, so selection waits until
                // updateCities refreshes the adapter. An empty list passes this guard and is
                // stopped below.
                if (ListUtils.isNotEmpty(cities) && cities.size() != pagerAdapter.getCount()) {
                    return;
                }
                currentFragment = (WeatherFragment) pagerAdapter.instantiateItem(viewPager,
                        position);
                if (currentFragment != null && currentFragment.isAdded()) {
                    if (!ListUtils.isNotEmpty(cities) || cities.size() <= position) {
                        return;
                    }
                    City city = cities.get(position);
                    if (city == null)
                        return;
                    // The presenter, the header and the stored UserCity selection are all moved to
                    // the new city, so later callbacks such as updateWidget see it as selected.
                    presenter.setSelectedCity(city);
                    updateCityInfo(city);
                    UserCity.setSelectCity(city);

                    // The background key is the presenter's condition text; updateBgInfo ignores
                    // the call when that key is empty.
                    updateBgInfo(city.getId(), getCityKey(city), currentFragment.getScrollY(), city.isGps(), 0);
                    // Cached weather is read straight from the repository; temperature and rain
                    // reach the background only when a cached record with weather exists.
                    WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
                    WeatherInfo.Weather weather = null;
                    if (weatherInfo != null) {
                        weather = weatherInfo.getWeather();
                    }
                    if (weather != null) {
                        updateBgWeather(city.getId(), weather.getTemp(), weather.isRain());
                    }
                }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, one swipeCity event is sent when there are at least two cities, both
            // indices are in range and the page changed. For example, a drag starting on page 0
            // sets lastPosition 0, selection sets currentPosition 1, and idle sends f=code0,
            // t=code1.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    List<City> cities = presenter.getCityList();
                    if (ListUtils.isNotEmpty(cities) && cities.size() > 1 && cities.size() > currentPosition &&
                            cities.size() > lastPosition && currentPosition != lastPosition) {
                        City toCity = cities.get(currentPosition);
                        City fromCity = cities.get(lastPosition);
                        HashMap<String, String> params = new HashMap<>();
                        // A null city just leaves its key out of the event parameters.
                        if (fromCity != null) {
                            params.put("f", fromCity.getCode());
                        }
                        if (toCity != null) {
                            params.put("t", toCity.getCode());
                        }
                        Analytics.onEvent("swipeCity", params);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    lastPosition = currentPosition;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    };

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.home_fragment_layout, null);
        return rootView;
    }

    /**
     * Rebuilds the page indicator each time it is called, from initViewPager and from
     * updateCities. Titles are empty placeholders, and the count follows the adapter, so the only
     * visible part is a 2dp rounded line under the current page.
     */
    private void initIndicator() {
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                DummyPagerTitleView dummyPagerTitleView = new DummyPagerTitleView(context);
                return dummyPagerTitleView;
            }

            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_NORMAL);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                if(themeMode == 102)
                {
                    indicator.setColors(ContextCompat.getColor(context, R.color.blue_7a9eff));
                }
                else {
                    indicator.setColors(ContextCompat.getColor(context, R.color.white));
                }
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        // With zero or one page the indicator is hidden and never bound to the pager; with more it
        // is bound so it follows swipes.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
            magicIndicator.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The background page fragment goes into the weather_bg container. commitAllowingStateLoss
     * avoids an exception if the host's state was already saved, at the cost of the change not
     * being part of that saved state.
     */
    private void setupBackground() {
        bgFragment = new WeatherBgPageFragment();
        weatherBgContainer = (FrameLayout) rootView.findViewById(R.id.weather_bg);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.weather_bg, bgFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The order matters: the header is built first so the city name shows, and the background
     * fragment exists before the pager posts its first selection, because updateBgInfo drops calls
     * while bgFragment is null.
     */
    @Override
    public void initView() {
        City selectCity = presenter.getSelectedCity();
        List<City> cities = presenter.getCityList();
        if(selectCity != null && ListUtils.isNotEmpty(cities))
        {
            initialPosition = cities.lastIndexOf(selectCity);
        }
        initHeaderViews(selectCity);
        setupBackground();
        initViewPager(selectCity,cities);

        // Registers for RxBus events so cartoonCreate receives WeatherRefreshEvent; onDestroy
        // unregisters.
        com.hwangjr.rxbus.RxBus.get().register(this);
    }

    private void initHeaderViews(final City currentCity) {
        toolbar = (Toolbar) rootView.findViewById(R.id.custom_status_bar);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        leftIcon = (ImageView) rootView.findViewById(R.id.icon_language);
        cityNameView = (TextView) rootView.findViewById(R.id.city_name);
        gpsIcon = (ImageView) rootView.findViewById(R.id.icon_gps);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
        statusText = (TextView) rootView.findViewById(R.id.txt_view_status);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_layout);
        menuIcon = (ImageView) rootView.findViewById(R.id.icon_share);
        redDot = (ImageView) rootView.findViewById(R.id.share_red_dot);
        // The toolbar is fixed at 48dp and pushed down by the status bar height so it sits below
        // the status bar. The cast works because RelativeLayout.LayoutParams extends
        // MarginLayoutParams.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48));
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        toolbar.setLayoutParams(params);
        updateCityInfo(currentCity);
    }
    private void initViewPager(City selectCity, final List<City> cities) {
        viewPager = (CustomViewPager) rootView.findViewById(R.id.weather_list);
        pagerAdapter = new WeatherListViewPagerAdapter(getChildFragmentManager());
        // The listener is attached before the adapter is set, so selections made when pages are
        // first laid out are seen.
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter.setCities(presenter.getCityList());
        viewPager.setAdapter(pagerAdapter);
        initIndicator();
        if(selectCity != null && ListUtils.isNotEmpty(cities))
        {
            initialPosition = cities.lastIndexOf(selectCity);
            // The first selection is posted so it runs after the pager has been attached and laid
            // out with its pages.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    selectInitialPage();
                }
            });
        }
        // The limit equals the city count, which keeps every city page alive so the adapter hands
        // back live pages with real scroll positions. A null list gives 1, and ViewPager raises
        // values below 1 to 1.
        viewPager.setOffscreenPageLimit(cities == null ? 1 : cities.size());
    }

    /**
     * A pager already on item 0 fires no selection callback for setCurrentItem(0), so page 0 calls
     * the listener directly to load city info and background.
     */
    private void selectInitialPage()
    {
        if (initialPosition == 0){
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(0);
        }
        else
            viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Moves the indicator first when the index is in range, then selects the page without
     * animation. Asking for the current page calls the listener directly, because the pager would
     * not report it.
     */
    private void scrollToPage(int position) {
        if (magicIndicator != null && commonNavigator != null && pagerAdapter.getCount() > position) {
            magicIndicator.onPageSelected(position);
            commonNavigator.notifyDataSetChanged();
        }
        if(position == currentPosition){
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(position);
        }else {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Restores the pager position after the city list was refreshed.
     * @param position
     */
    private void restorePage(int position) {
        // The indicator moves only when position is below the page count; for example, with 3
        // pages a position of 3 skips the indicator but still reaches the pager.
        if (magicIndicator != null && commonNavigator != null && pagerAdapter.getCount() > position) {
            magicIndicator.onPageSelected(position);
            commonNavigator.notifyDataSetChanged();
        }
        if(position == currentPosition){
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(position);
        }else {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void updateView() {
        // Click handlers are set here rather than in initHeaderViews, so the title and share areas
        // react only after updateView has run.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick(v);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(v);
            }
        });
    }

    private void onTitleClick(View view) {
        if (presenter != null)
        {
            presenter.openCityManagement();
        }
    }

    /**
     * The dot is hidden at once and the click time is saved, so refreshViews keeps it hidden until
     * more than a day has passed.
     */
    private void onShareClick(View view) {
        Analytics.onEvent("clickShareIcon");
        setShareDotVisible(false);
        // The click time is stored so refreshViews can bring the dot back after a day.
        PreferenceUtils.putLong(context, "shared_red_dot_click",new Date().getTime());
        presenter.openShareHome();
    }

    /**
     * The avatar impression is counted only while the background reports its cartoon as visible.
     */
    private void reportAvatarShown() {
        if (isBgDisplayed()) {
            Analytics.onEvent("showAvatar");
        }
    }

    /**
     * Returns an empty string before the presenter exists, which makes updateBgInfo ignore the
     * call.
     */
    public String getCityKey(City city) {
        if (presenter == null)
            return "";
        return presenter.getConditionText(city);
    }

    /**
     * Returns 0 before the header views are found or before the toolbar has been measured.
     */
    public int getToolbarHeight() {
        return toolbar == null ? 0 : toolbar.getHeight();
    }

    public boolean isBgDisplayed() {
        if (isAdded() && bgFragment != null) {
            return bgFragment.isCartoonVisible();
        }
        return false;
    }

    /**
     * Does nothing while detached; otherwise asks the current page to refresh its weather and the
     * background to check that it is attached.
     */
    public void refreshWeather() {
        if (!isAdded())
            return;
        if (currentFragment != null) {
            currentFragment.onResumeRefresh();
        }
        if (bgFragment != null) {
            bgFragment.checkAttached();
        }
    }


    /**
     * Resets the progress bar and status icon, then shows the GPS marker only for a GPS city. A
     * GPS city with a non-empty street shows its getCity value next to a success icon; every other
     * case hides the status text.
     */
    private void updateCityInfo(City selectedCity) {
        if(selectedCity == null || !isAdded())
        {
            return;
        }
        // update city name
        if (StringUtils.isNotEmpty(selectedCity.getCityName())) {
            cityNameView.setText(selectedCity.getCityName());
        }
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        if (selectedCity.isGps()) {
            gpsIcon.setVisibility(View.VISIBLE);

            if ((selectedCity.getStreet() != null && !selectedCity.getStreet().isEmpty())) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(selectedCity.getCity());
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_success_normal);
                if (themeMode == 102) {
                    statusText.setTextColor(getResources().getColor(R.color.white_7f));
                } else {
                    statusText.setTextColor(getResources().getColor(R.color.gray_80));
                }
            } else {
                statusText.setVisibility(View.GONE);
            }

        } else {
            statusText.setVisibility(View.GONE);
            gpsIcon.setVisibility(View.GONE);
        }

    }

    /**
     * When detached, or when the current page is missing or already at the top, the press is
     * passed to MainActivity.handleExit; otherwise the page's animateScroll receives its current
     * scrollY.
     */
    public void scrollToTop() {
        if (!isAdded()) {
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).handleExit();
            }
            return;
        }

        if (currentFragment == null || currentFragment.getScrollY() <= 0) {
            if (activity != null && activity instanceof MainActivity) {
                ((MainActivity)activity).handleExit();
            }
        } else {
            currentFragment.animateScroll(0, 0, currentFragment.getScrollY());
        }
    }

    /**
     * Needs a non-empty list, an added fragment, a presenter and a stored selection. The selected
     * index is found before the list is handed to the presenter. An existing adapter is refilled
     * and notified; otherwise one is created and attached.
     */
    public void updateCities(List<City> cities) {
        if (ListUtils.isEmpty(cities) || !isAdded() || presenter == null
                || UserCity.getSelectCity() == null) {
            return;
        }

        int selectedCityIndex = cities.lastIndexOf(UserCity.getSelectCity());
        presenter.setCityList(cities);
        if (pagerAdapter == null) {
            pagerAdapter = new WeatherListViewPagerAdapter(getChildFragmentManager());
            pagerAdapter.setCities(presenter.getCityList());
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setCities(presenter.getCityList());
            pagerAdapter.notifyDataSetChanged();
        }
        initIndicator();
        // A selected city missing from the new list gives -1 from lastIndexOf and falls back to
        // page 0.
        if (selectedCityIndex < 0) {
            selectedCityIndex = 0;
        }
        final int finalSelectedCityIndex = selectedCityIndex;
        // Posted so the pager has rebuilt its pages from the new data before the page is restored
        // and the header and background are refreshed.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                restorePage(finalSelectedCityIndex);
            }
        });
    }


    /**
     * A GPS city is replaced by the stored GPS city and made the presenter's selection before the
     * name is shown. The message then appears with a location icon chosen by themeMode.
     */
    public void showLocalCity(City gpsCity,final String message) {
        if(gpsCity!=null && gpsCity.isGps())
        {
            gpsCity = UserCity.getGpsCity();
            presenter.setSelectedCity(gpsCity);
        }
        if (gpsCity != null && StringUtils.isNotEmpty(gpsCity.getCityName())) {
            cityNameView.setText(gpsCity.getCityName());
        }
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.VISIBLE);
        if(themeMode == 102){
            statusIcon.setImageResource(R.mipmap.icon_local_cartoon);
        }
        else {
            statusIcon.setImageResource(R.mipmap.icon_loc_error);
        }

        statusText.setText(message);
        if (themeMode == 102) {
            statusText.setTextColor(getResources().getColor(R.color.white_7f));
        } else {
            statusText.setTextColor(getResources().getColor(R.color.gray_80));
        }
    }

    /**
     * Dropped when the fragment is detached, the key is empty or there is no background. It is
     * also dropped when the current page shows another city, so a late update for a page swiped
     * away cannot repaint the background; with no current page it goes through.
     */
    public void updateBgInfo(long cityId, String cityKey, int scrollY, boolean isAutoLocation, int e) {
        if (!isAdded() || TextUtils.isEmpty(cityKey) || bgFragment == null) {
            return;
        }
        if(currentFragment != null && currentFragment.getCityId()!=cityId)
            return;
        bgFragment.updateBackground(cityKey, scrollY);
    }

    /**
     * Uses the same city check as updateBgInfo before passing temperature and rain to the
     * background.
     */
    public void updateBgWeather(long cityId, int temp, boolean isRain) {
        if (!isAdded() || bgFragment == null) {
            return;
        }
        if(currentFragment != null && currentFragment.getCityId()!=cityId)
            return;
        bgFragment.setOffset(temp, isRain);
    }

    /**
     * Asks the current page to scroll to the section named by status; ignored while detached or
     * when no page is current.
     */
    public void updateCurrentStatus(String status) {
        if(!isAdded())
            return;
        if (currentFragment != null) {
            currentFragment.scrollToSection(status);
        }
    }

    public void reloadCurrentWeather() {
        if (currentFragment != null) {
            currentFragment.restartMessages();
        }
    }

    public void updateWidget(long cityId) {
        if(!isAdded())
            return;
        // Only the shown city redraws the widget. The selected city tells it: currentFragment is
        // still unset while the first page shows its cached weather.
        if(presenter.getSelectedCity()!=null && presenter.getSelectedCity().getId() == cityId)
        {
            AppWidgetUpdater.update(context, cityId);
        }
    }

    /**
     * Only the page now shown may change the header; reports from other pages are ignored. A GPS
     * city is first swapped for the stored GPS city and made the presenter's selection.
     */
    public void onWeatherStatusChanged(final Fragment fragment, final int status, City city, String message) {
        if (!isAdded() || fragment != currentFragment)
            return;
        if(city!=null && city.isGps())
        {
            city = UserCity.getGpsCity();
            presenter.setSelectedCity(city);
        }
        // update city name
        if (city!=null && StringUtils.isNotEmpty(city.getCityName())) {
            cityNameView.setText(city.getCityName());
        }

        // Each code sets the progress bar, icon and text. 256 clears them and for a GPS city with
        // a street shows the city with a success icon; 257 goes through showLocalCity; 258 shows a
        // fixed error string in red; 259 shows the message, or a fixed string when it is empty, in
        // red; 260 shows the progress bar and a loading text. Other codes change only the city
        // name.
        switch (status) {
            case 256:
                progressBar.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                if (city != null && city.isGps()) {

                    if ((city.getStreet() != null && !city.getStreet().isEmpty())) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(city.getCity());
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.mipmap.icon_success_normal);
                        if (themeMode == 102) {
                            statusText.setTextColor(getResources().getColor(R.color.white_7f));
                        } else {
                            statusText.setTextColor(getResources().getColor(R.color.gray_80));
                        }
                    } else {
                        statusText.setVisibility(View.GONE);
                    }
                }
                break;
            case 257:
                showLocalCity(city,message);
                break;
            case 258:
                progressBar.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_local_info);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.weather_data_error);
                statusText.setTextColor(getResources().getColor(R.color.red_ff4c4c));
                break;
            case 259:
                progressBar.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_local_info);
                statusText.setVisibility(View.VISIBLE);
                if(StringUtils.isNotEmpty(message)) {
                    statusText.setText(message);
                }
                else{
                    statusText.setText(R.string.weather_data_empty);
                }
                statusText.setTextColor(getResources().getColor(R.color.red_ff4c4c));
                break;
            case 260:
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.weather_data_loading);
                statusIcon.setVisibility(View.GONE);
                if(themeMode == 102){
                    statusText.setTextColor(getResources().getColor(R.color.white_7f));
                }
                else {
                    statusText.setTextColor(getResources().getColor(R.color.gray_80));
                }
                break;
        }
    }

    /**
     * RxBus delivers this on the main thread; it only schedules the avatar report.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void cartoonCreate(final WeatherRefreshEvent event) {
        postAvatarReport();
    }

    private void postAvatarReport()
    {
        // Posted to the pager's queue so the cartoon visibility check runs after the current
        // message; skipped when detached or before the pager exists.
        if (isAdded() && viewPager != null) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    reportAvatarShown();
                }
            });
        }
    }

    /**
     * Shows the share entry and logs it. The dot shows when DateUtils reports more than 24*60*60 =
     * 86400 seconds since the saved click time, read with 0 as the default when none is saved.
     */
    @Override
    public void refreshViews(boolean showBusEvent) {
        if (!isAdded()) {
            return;
        }
        shareLayout.setVisibility(View.VISIBLE);
        // show the red dot again once a day has passed since the last share click
        boolean showRedDot = DateUtils.getSecondsSince(PreferenceUtils.getLong(context,"shared_red_dot_click",0L)) > 24*60*60;
        setShareDotVisible(showRedDot);
        Analytics.onEvent("showShareIcon");
       // The ShareEntryShownEvent broadcast is sent only when the caller asks for it.
       if(showBusEvent) {
           com.hwangjr.rxbus.RxBus.get().post(new ShareEntryShownEvent());
       }
    }

    private void setShareDotVisible(final boolean visible) {
        if(visible)
        {
            redDot.setVisibility(View.VISIBLE);
        }
        else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is created here, not in onCreate. Every later path that reads presenter,
     * including onStart, initView and onResume, depends on this having run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ShareHomePresenterImpl(context, this);
        presenter.initData();
    }

    /**
     * Rebuilds the pages through updateCities when the city count no longer matches the adapter or
     * the result's modify flag is true. Otherwise it posts a jump to the stored selection; for
     * example, 3 cities with 3 pages and modify false just scrolls to the chosen city.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isAdded())
            return;
        List<City> cities = UserCity.getCities();
        if (ListUtils.isEmpty(cities)) {
            return;
        }
        int selectCityIndex = cities.lastIndexOf(UserCity.getSelectCity());
        boolean deleted = false;
        if (data != null) {
            data.getLongExtra("cityId", 0);
            deleted = data.getBooleanExtra("modify", false);
        }
        if (cities.size() != pagerAdapter.getCount()||deleted) {
            updateCities(cities);
        } else {
            final int finalSelectCityIndex = selectCityIndex;
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    scrollToPage(finalSelectCityIndex);
                }
            });
        }

    }

    /**
     * The time is taken before super.onAttach so the logged start-up time covers the whole attach.
     * The host is kept as activity only when it is a FragmentActivity.
     */
    @Override
    public void onAttach(Context context) {
        attachTime = System.currentTimeMillis();
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * Before the presenter resumes, the background is refreshed for the selected city from the
     * live page's scroll position, if a page is current and attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        City city = presenter.getSelectedCity();
        if (currentFragment != null && currentFragment.isAdded() && city!=null) {

            updateBgInfo(city.getId(), getCityKey(city), currentFragment.getScrollY(), city.isGps(), 0);
        }
        presenter.onResume();
        LogUtils.i("FWFW", "home fragment create: " + (System.currentTimeMillis() - attachTime));
    }

    /**
     * Tells the current page to pause refreshing; refreshWeather calls onResumeRefresh on it
     * later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (currentFragment != null) {
            currentFragment.onPauseRefresh();
        }
    }

    /**
     * Unregisters the RxBus subscription made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        com.hwangjr.rxbus.RxBus.get().unregister(this);
    }
}
