/*
 * Shows a day-by-day forecast for one city as a horizontal date strip and a ViewPager with one
 * page per forecast day; both adapters share the forecastWeathers list. The city id and date come
 * from the arguments, with the GPS city and today's date as fallbacks. onResume loads the
 * arguments and binds views when no city is set yet or the city's code differs from the GPS
 * city's. If no cached weather exists, loadWeatherData starts a request, and the RxBus
 * weatherFinished event later reloads the list and rebinds. Swiping the pager moves the selection
 * in the date strip, and tapping a date moves the pager.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherInfo.ForecastWeather;
import com.bellevio.weather.mvp.ui.adapter.WeatherDateAdapter;
import com.bellevio.weather.mvp.ui.adapter.WeatherDateViewPagerAdapter;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;
import com.bellevio.weather.service.WeatherIntentService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import event.WeatherEvent;

import app.weather.text.DatabaseHelper;
import app.weather.text.WeatherTextHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import config.AdConfigManager;
import data.WeatherRepository;

import util.Analytics;
import app.util.DateUtils;
import app.util.ListUtils;

import app.share.wx.WeChatShareHelper;

import com.hwangjr.rxbus.RxBus;

/**
 * 日期天气Tab页面 fragment
 */
public class ForecastTabFragment extends BaseFragment {

    private Toolbar toolbar;
    private LinearLayout containerLayout;
    private LinearLayout sideLayout;
    private ImageView locationIcon;
    private TextView titleView;
    private RecyclerView dateRecyclerView;
    private WeatherDateAdapter dateAdapter;
    private LinearLayoutManager layoutManager;
    private CustomViewPager weatherViewPager;
    private WeatherDateViewPagerAdapter pagerAdapter;
    private ImageView shareIcon;
    private City city;
    /**
     * Passed by reference to both adapters and only ever cleared and refilled, never reassigned,
     * so the adapters always see the current contents.
     */
    private List<ForecastWeather> forecastWeathers = new ArrayList<>();
    private Date date;
    private View rootView;

    private int selectedIndex;
    private ForecastWeather selectedWeather;

    /**
     * A missing cityId reads as 0. If no stored City matches, the GPS city is used; if that is
     * also null, nothing is loaded. The analytics event also fires when a request was just
     * started, because the list stays empty until the RxBus event arrives.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            long cityId = getArguments().getLong("cityId", 0);
            date = (Date) getArguments().getSerializable("weatherDate");
            city = DatabaseHelper.getInstance().query(City.class, City_Table.id.eq(cityId));
        }
        if (city == null) {
            city = UserCity.getGpsCity();
        }
        if (date == null) {
            date = new Date();
        }

        if (city != null) {
            loadWeatherData();
        }
        if (ListUtils.isEmpty(forecastWeathers)) {
            Analytics.onEvent("forecastNoForecastWeathersData");
        }
    }

    /**
     * With a null city the title keeps its layout text and locationIcon is not looked up, so it
     * stays null.
     */
    private void initToolbar(City city) {
        toolbar = rootView.findViewById(R.id.forecast_toolbar);

        titleView = toolbar.findViewById(R.id.tv_title);
        if (city == null) {
            return;
        }
        titleView.setText(city.getCityName());
        locationIcon = toolbar.findViewById(R.id.iv_location);
    }

    /**
     * Each call builds new adapters and sets them on the same views, so calls from onResume and
     * weatherFinished replace whatever was bound before.
     */
    private void bindViews() {
        containerLayout = rootView.findViewById(R.id.ll_forecast_container);
        sideLayout = rootView.findViewById(R.id.ll_side_layout);
        initToolbar(city);

        dateRecyclerView = rootView.findViewById(R.id.rv_forecast_date_list);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dateRecyclerView.setLayoutManager(layoutManager);
        dateAdapter = new WeatherDateAdapter(getContext());
        dateAdapter.setForecastWeathers(forecastWeathers);
        if (date != null) {
            dateAdapter.setSelectedDate(date);
        }
        dateRecyclerView.setAdapter(dateAdapter);
        dateRecyclerView.setFocusable(false);

        weatherViewPager = rootView.findViewById(R.id.vp_weather);
        pagerAdapter = new WeatherDateViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.setForecastWeathers(forecastWeathers);
        pagerAdapter.setCity(city);
        weatherViewPager.setAdapter(pagerAdapter);
        // Selects the first non-null entry on the same day as date. For example, a date matching
        // index 2 moves the pager to page 2 and scrolls the strip to 1, so the previous day stays
        // visible. With no match the pager stays at 0, and selectedIndex and selectedWeather keep
        // their earlier values.
        if (ListUtils.isNotEmpty(forecastWeathers)) {
            for (int i = 0; i < forecastWeathers.size(); i++) {
                if (forecastWeathers.get(i) == null) {
                    continue;
                }
                if (DateUtils.isSameDay(date, forecastWeathers.get(i).getDate())) {
                    weatherViewPager.setCurrentItem(i);
                    selectedWeather = forecastWeathers.get(i);
                    selectedIndex = i;
                    if (i > 1) {
                        dateRecyclerView.scrollToPosition(i - 1);
                    }
                    break;
                }
            }
        }

        weatherViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps a page position beyond the list from indexing past its end.
                if (forecastWeathers.size() > position) {
                    ForecastWeather weather = forecastWeathers.get(position);
                    dateAdapter.setSelectedDate(weather.getDate());
                    dateAdapter.notifyDataSetChanged();
                    dateRecyclerView.scrollToPosition(position);
                    selectedIndex = position;
                    selectedWeather = weather;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A date tap only moves the pager; the strip highlight is then updated by onPageSelected,
        // which ViewPager calls when the page actually changes.
        dateAdapter.setOnDateClickListener(index -> selectDay(index));

        shareIcon = rootView.findViewById(R.id.iv_share_icon);
        Analytics.onEvent("forecastShowShareIcon");
        shareIcon.setOnClickListener(v -> onShareClick(v));
        // The analytics event above is sent whether or not the icon ends up visible.
        if (AdConfigManager.isShareEnabled()) {
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Ignores indexes past the list and null entries, so the pager never moves to a page with no
     * forecast.
     */
    private void selectDay(int index) {
        if (forecastWeathers == null || forecastWeathers.size() <= index
                || forecastWeathers.get(index) == null) {
            return;
        }
        weatherViewPager.setCurrentItem(index);
    }

    /**
     * The share goes through the API handle from WeChatShareHelper and uses a city summary text.
     * When the supported API level is below the threshold, only a toast is shown.
     */
    private void onShareClick(View view) {
        IWXAPI api = WeChatShareHelper.getApi(getContext());
        int wxSdkVersion = api.getWXAppSupportAPI();
        // minimum WeChat SDK version able to share a mini program
        if (wxSdkVersion >= 553779201) {
            WeChatShareHelper.shareMiniProgramHome(getContext(), api,
                    WeatherTextHelper.buildCitySummary(city), "", "ForecastActivity");
        } else {
            Toast.makeText(getContext(), R.string.we_chat_is_unstall_tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No arguments are set, so loadArguments falls back to the GPS city and today.
     */
    public static ForecastTabFragment newInstance() {
        ForecastTabFragment fragment = new ForecastTabFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, and paired with the unregister in onDestroy,
        // so events are still received while the view is recreated.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weather_forecast, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds when no city is set yet, or when both codes are known and differ. A city from
        // the arguments whose code differs from the GPS city's is therefore reloaded and rebound
        // on every resume.
        if (city == null || (city != null && UserCity.getGpsCity() != null
                && city.getCode() != null && !city.getCode().equals(UserCity.getGpsCity().getCode()))) {
            loadArguments();
            //绑定布局
            bindViews();
        }
    }

    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void weatherFinished(WeatherEvent weatherEvent) {
        LogUtils.i("FWFW", "weatherFinished " + weatherEvent.getCityId());
        // Events arrive on the main thread. The handler ignores them while detached, for other
        // cities, when no cached info exists, and on failure.
        if (!isAdded()) {
            return;
        }
        if (city != null && weatherEvent.getCityId() == city.getId()
                && WeatherRepository.getWeatherInfo(weatherEvent.getCityId()) != null) {
            if (weatherEvent.isSuccess()) {
                loadWeatherData();
                // bindViews runs after the list is refilled, so the new adapters and the same-day
                // search see the fresh data.
                bindViews();
            }
        }
    }

    /**
     * If there is no cached info, or the forecast list is null, a fresh request is started and the
     * list is left as it was. A GPS city requests a location first. When data is present, the list
     * is replaced in place so both adapters, which hold the same list object, see the new
     * contents.
     */
    public void loadWeatherData() {
        // city must be non-null here; both callers check it first.
        WeatherInfo info = WeatherRepository.getWeatherInfo(city.getId());
        if (info == null || info.getForecastWeatherList() == null) {
            if (city.isGps()) {
                WeatherIntentService.startLocationRequest(getContext());
            } else {
                WeatherIntentService.startWeatherRequest(getContext(), city);
            }
        } else {
            forecastWeathers.clear();
            forecastWeathers.addAll(info.getForecastWeatherList());
        }
    }
}
