/*
 * Shows a city's multi-day forecast as a horizontal date strip above a swipeable pager of day
 * pages, both fed from the presenter's forecast list. onCreate builds ForecastPresenter with this
 * activity as its view and starts it. initViews, the ForecastView callback, reads the city, target
 * date and forecasts from the presenter. It then opens the pager on the matching day and links the
 * strip and pager so a tap or swipe in one updates the other. selectedIndex and selectedForecast
 * follow the current page, a config-gated share button shares a city summary, and onResume logs a
 * forecast event with the city code.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.share.wx.WeChatShareHelper;
import util.Analytics;
import app.util.DateUtils;
import app.util.ListUtils;
import app.weather.text.WeatherTextHelper;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.adapter.WeatherDateAdapter;
import com.bellevio.weather.mvp.ui.adapter.WeatherDateViewPagerAdapter;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import config.AdConfigManager;

import app.presenter.ForecastPresenter;

import app.view.ForecastView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForecastActivity extends BaseKpAdActivity implements ForecastView {
    /**
     * Index of the page shown. initViews sets it when a forecast matches the presenter's date, and
     * every page change updates it; otherwise it stays 0.
     */
    private int selectedIndex = 0;
    private ForecastPresenter presenter;
    private LinearLayout headerLayout, footerLayout;
    private RecyclerView dateRecycler;
    private WeatherDateAdapter dateAdapter;
    private LinearLayoutManager dateLayoutManager;
    private CustomViewPager forecastPager;
    private WeatherDateViewPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView shareButton;
    private ImageView cityIcon;
    /**
     * Forecast entry at selectedIndex, updated together with it; null until a date matches or a
     * page is selected.
     */
    private WeatherInfo.ForecastWeather selectedForecast;

    /**
     * Wires back navigation always, but sets the title and looks up the city icon only for a
     * non-null city; with a null city the title keeps whatever the layout gives it.
     */
    private void setupToolbar(City city) {
        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        titleView = toolbar.findViewById(R.id.title_view);
        if (city != null) {
            titleView.setText(city.getCityName());
            cityIcon = toolbar.findViewById(R.id.city_icon);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Moves the pager only when the list has that position and its entry is non-null, e.g. with 7
     * forecasts an index of 7 is ignored. The pager's page listener then syncs the date strip.
     */
    private void selectPage(List<WeatherInfo.ForecastWeather> forecasts, int index) {
        if (forecasts != null && forecasts.size() > index) {
            WeatherInfo.ForecastWeather forecast = forecasts.get(index);
            if (forecast != null) {
                forecastPager.setCurrentItem(index);
            }
        }
    }

    private void onShareClick(View view) {
        IWXAPI wxApi = WeChatShareHelper.getApi(this);
        // Sharing is attempted only when the installed app reports an API level at or above this
        // constant; any lower value falls through to the toast.
        if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
            WeChatShareHelper.shareMiniProgramHome(this, wxApi, WeatherTextHelper.buildCitySummary(presenter.getCity()), "",
                    "ForecastActivity");
        } else {
            Toast.makeText(ForecastActivity.this, R.string.without_wechat_tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast);
        // The activity is passed both as context and as view, and presenter is assigned before
        // start() so that callbacks reading presenter.getCity() or getForecasts() find it set.
        presenter = new ForecastPresenter(this, this);
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cid is added only when a city is known; without one the event is still sent, with an
        // empty map.
        Map<String, String> params = new HashMap<>();
        if (presenter.getCity() != null) {
            params.put("cid", presenter.getCity().getCode());
        }
        Analytics.onEvent("forecast", params);
    }

    /**
     * {@link ForecastView} 相关方法
     */
    @Override
    public void initViews() {

        headerLayout = findViewById(R.id.header_layout);
        footerLayout = findViewById(R.id.footer_layout);

        City city = presenter.getCity();
        setupToolbar(city);

        // Picks the initially selected day. When it is null the strip gets no preset selection.
        Date weatherDate = presenter.getWeatherDate();
        List<WeatherInfo.ForecastWeather> weathers = presenter.getForecasts();

        dateRecycler = findViewById(R.id.date_recycler);
        dateLayoutManager = new LinearLayoutManager(ForecastActivity.this, LinearLayoutManager.HORIZONTAL, false);
        dateRecycler.setLayoutManager(dateLayoutManager);
        dateAdapter = new WeatherDateAdapter(ForecastActivity.this);
        // Strip and pager are given the same list, so the strip's position i and page i both stand
        // for day i as long as both adapters keep its order; selectPage and onPageSelected rely on
        // that.
        dateAdapter.setForecastWeathers(weathers);
        if (weatherDate != null) {
            dateAdapter.setSelectedDate(weatherDate);
        }
        dateRecycler.setAdapter(dateAdapter);
        dateRecycler.setFocusable(false);

        forecastPager = findViewById(R.id.forecast_pager);
        pagerAdapter = new WeatherDateViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setCity(city);
        pagerAdapter.setForecastWeathers(weathers);
        forecastPager.setAdapter(pagerAdapter);
        // Opens the pager on the first non-null forecast that falls on the same day as
        // weatherDate, skipping null entries. If nothing matches, the pager stays on its first
        // page and selectedIndex stays 0.
        if (ListUtils.isNotEmpty(weathers)) {
            for (int i = 0; i < weathers.size(); i++) {
                WeatherInfo.ForecastWeather forecastWeather = weathers.get(i);
                if (forecastWeather == null) {
                    continue;
                }
                if (DateUtils.isSameDay(weatherDate, forecastWeather.getDate())) {
                    // Called before the page listener is added below, so this initial selection
                    // does not go through onPageSelected and the fields are set by hand.
                    forecastPager.setCurrentItem(i);

                    selectedForecast = forecastWeather;
                    selectedIndex = i;
                    // 滚动到选中item
                    if (i > 1) {
                        dateRecycler.scrollToPosition(i - 1);
                    }

                    break;
                }
            }
        }

        forecastPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Re-reads the presenter's list on each page change rather than the captured one.
                // An out-of-range position or null entry leaves the strip and the fields
                // unchanged.
                List<WeatherInfo.ForecastWeather> forecastWeathers = presenter.getForecasts();
                if (forecastWeathers.size() > position && forecastWeathers.get(position) != null) {
                    WeatherInfo.ForecastWeather forecastWeather = forecastWeathers.get(position);

                    dateAdapter.setSelectedDate(forecastWeather.getDate());
                    // A full refresh redraws both the previously selected and the newly selected
                    // date cells.
                    dateAdapter.notifyDataSetChanged();
                    // Unlike the initial scroll in initViews, this targets the page's own
                    // position.
                    dateRecycler.scrollToPosition(position);

                    selectedIndex = position;
                    selectedForecast = forecastWeather;
                }

            }

            @Override
            public void onPageScrolled(int positionOffset, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // A date tap only moves the pager. The resulting onPageSelected updates the strip's
        // selection, so the click path doesn't set it itself.
        dateAdapter.setOnDateClickListener(index -> selectPage(weathers, index));
        shareButton = findViewById(R.id.share_button);
        // Logged on every initViews call, before the visibility decision below and whatever its
        // result.
        Analytics.onEvent("forecastShowShareIcon");
        shareButton.setOnClickListener(v -> onShareClick(v));
        if (AdConfigManager.isShareEnabled()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }
}
