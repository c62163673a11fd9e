/*
 * Builds a share screen for one stored city. It reads the city and its weather from the database,
 * fills two poster cards and a detailed weather scroll layout, captures each of the three as a
 * bitmap, and shows them in a three-page pager so the user can pick one to send through WeChat.
 * onCreate loads data, binds the poster cards at once, defers the detail layout with a posted
 * message, and starts a Retrofit request for remote backgrounds and poetry. The poster captures
 * arrive from Glide callbacks, and the detail capture follows the forecast chart's layout. Because
 * these steps finish in any order, refreshPagerImages publishes the pager only once all three
 * bitmaps exist, and the share buttons capture again whichever page currentPageIndex names.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.R;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.Rainfall;
import com.bellevio.weather.db.model.SharedImage;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherInfo.Air;
import com.bellevio.weather.db.model.WeatherInfo.ForecastWeather;
import com.bellevio.weather.db.model.WeatherInfo.HourlyWeather;
import com.bellevio.weather.db.model.WeatherInfo.Weather;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.mvp.model.ForecastWeatherChartModel;
import com.bellevio.weather.mvp.ui.adapter.ForecastWeatherAdapter;
import com.bellevio.weather.mvp.ui.adapter.SharedPageAdapter;
import com.bellevio.weather.mvp.ui.adapter.TFWeatherAdapter;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;
import com.bellevio.weather.mvp.ui.view.custom.ObservableNestedScrollView;
import com.bellevio.weather.mvp.ui.view.custom.RainfallChartView;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.ScaleCircleNavigator;
import com.bellevio.weather.mvp.ui.view.custom.Today24HourView;
import com.bellevio.weather.mvp.ui.view.custom.Today24HoursHorizontalScrollView;
import com.bellevio.weather.mvp.ui.view.custom.WeatherChartView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.mibetor.ThemeManager;

import app.util.ApiClient;
import util.Analytics;
import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.ListUtils;
import util.StringUtils;

import app.share.wx.WeChatShareHelper;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import data.WeatherRepository;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShareHomeActivity extends BaseActivity {
    private CustomViewPager mainPager;
    private MagicIndicator pagerIndicator;
    private LinearLayout pagerContainer;
    private SharedPageAdapter sharedPageAdapter;
    private FrameLayout loadingFrame;
    private LinearLayout loadingLayout;
    private ObservableNestedScrollView scrollContainer;
    private LinearLayout wxShareButton;
    private LinearLayout wxTimelineButton;
    private Toolbar navToolbar;
    private Toolbar cityToolbar;
    private LinearLayout posterLayoutFirst;
    private LinearLayout posterLayoutSecond;
    private LinearLayout captureLayout;
    private LinearLayout wxUnsupportedLayout;
    private ConstraintLayout topCaptureCard;
    private LinearLayout bottomCaptureLayout;
    private ConstraintLayout todayCard;
    private LinearLayout topCaptureLayout;
    private TextView cityNameText;
    private ImageView locationIcon;
    private TextView locationProvinceText;
    private TextView posterLine1;
    private TextView posterLine2;
    private TextView posterLine3;
    private TextView posterLine4;
    private LinearLayout airCard;
    private TextView airLevelText;
    private TextView airValueText;
    private View airCircleView;
    private ImageView bgImage;
    private ImageView secondBgImage;
    private TextView tempText;
    private ImageView weatherIcon;
    private TextView condText;
    private TextView cityDistrictText;
    private TextView dateText;
    private TextView aqiBadgeText;
    private TextView todayDescText;
    private TextView todayTempText;
    private ImageView todayIconImage;
    private TextView todayAqiText;
    private TextView tomorrowDescText;
    private TextView tomorrowMinText;
    private TextView tomorrowMaxText;
    private ImageView tomorrowIconImage;
    private TextView tomorrowAqiText;

    private City currentCity;
    private Weather currentWeather;
    private List<Rainfall> rainfallList;
    private Air airInfo;
    private List<HourlyWeather> hourlyList;
    private List<ForecastWeather> forecastList;
    private boolean shareReady = false;
    private List<SharedImage> sharedImages;
    /**
     * Holds the list the pager adapter shows, always in the order top poster, second card, detail
     * layout, so a list index equals a pager page and currentPageIndex. onDestroy recycles its
     * bitmaps.
     */
    private List<Bitmap> sharedBitmaps = new ArrayList<>();
    /**
     * The first poster card's capture. It stays null until a background has been applied to that
     * card, and refreshPagerImages waits on it.
     */
    private Bitmap topCaptureBitmap;
    /**
     * The second card's capture, taken after its background is set, or right away when only one
     * remote image is returned.
     */
    private Bitmap bottomCaptureBitmap;
    /**
     * The full detail scroll layout's capture, taken in onContentLaidOut once the forecast chart
     * has been handled.
     */
    private Bitmap chartCaptureBitmap;
    private IWXAPI wxApi;
    /**
     * Updated by the pager's page listener. shareToWeChat uses it to choose the view to capture
     * and to report the analytics position.
     */
    private int currentPageIndex = 0;
    /**
     * Set when the first poster image or the default background has been delivered. It gates the
     * image share button in onWxShareClick.
     */
    private boolean imageReady = false;
    private ConstraintLayout todayDetailCard;
    private TextView todayBigTempText;
    private TextView todayTempRangeText;
    private TextView todayWeatherDescText;
    private ImageView windIcon;
    private TextView windSpeedText;
    private TextView humidityText;
    private TextView pressureText;
    private ImageView rainfallIconImage;
    private TextView uvIndexText;
    private LinearLayout todayAqiContainer;
    private LinearLayout todayAqiRow;
    private TextView todayWindText;
    private TextView todayDescDetailText;
    private TextView todayAqiValueText;
    private LinearLayout todayAqiBadgeLayout;
    private TextView maxTempText;
    private TextView minTempText;
    private ImageView todayIconSmall;
    private LinearLayout tomorrowDetailRow;
    private TextView tomorrowWindText;
    private TextView tomorrowAqiValueText;
    private LinearLayout tomorrowAqiBadgeLayout;
    private TextView tomorrowDescShortText;
    private TextView tomorrowTempRangeText;
    private ImageView tomorrowIconSmall;
    private TextView rainfallTitleText;
    private RainfallChartView rainfallChartView;
    private Today24HoursHorizontalScrollView today24HoursScrollView;
    private RecyclerView forecastRecycler;
    private LinearLayoutManager forecastLayoutManager;
    private ForecastWeatherAdapter forecastAdapter;
    private WeatherChartView weatherChartView;
    private RecyclerView tfWeatherRecycler;
    private LinearLayoutManager tfLayoutManager;
    private TFWeatherAdapter tfWeatherAdapter;

    /**
     * One-shot listener that waits until the forecast list has a real width, removes itself so the
     * chart is built only once, and then sizes the chart to that width.
     */
    private ViewTreeObserver.OnGlobalLayoutListener forecastLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (forecastRecycler != null && forecastRecycler.getWidth() > 0) {
                forecastRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateForecastChart(forecastRecycler.getWidth());
            }
        }
    };

    /**
     * Binds and fills the first poster card: temperature, condition icon and text, place name,
     * today's month-day date and an air-quality badge. currentCity is dereferenced without a
     * check, so this relies on onCreate having found a city.
     */
    private void bindHeaderViews() {
        topCaptureCard = findViewById(R.id.align_left);
        posterLayoutFirst = findViewById(R.id.ll_poster_first);
        bgImage = findViewById(R.id.second_bg_iv);
        posterLine1 = findViewById(R.id.tv_line_01);
        posterLine2 = findViewById(R.id.tv_line_02);
        posterLine3 = findViewById(R.id.tv_line_03);
        posterLine4 = findViewById(R.id.tv_line_04);
        tempText = findViewById(R.id.main_temperature);
        // If the number font asset fails to load, the exception is dropped and the temperature
        // keeps the default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/sktq_number.ttf");
            tempText.setTypeface(typeface);
        } catch (Exception e) {
        }
        weatherIcon = findViewById(R.id.current_weather_icon);
        condText = findViewById(R.id.current_weather_text);
        cityDistrictText = findViewById(R.id.poster_location_name);
        dateText = findViewById(R.id.poster_time);
        aqiBadgeText = findViewById(R.id.poster_env_air);
        // Without weather data, every poster view keeps whatever its layout defines.
        if (currentWeather != null) {
            tempText.setText(String.valueOf(currentWeather.getTemp()));
            int resId = WeatherIcons.getDayIconId(this, currentWeather.getCondCode());
            weatherIcon.setImageResource(resId);
            condText.setText(currentWeather.getCondTxt());
            // Picks the most specific place name available: district first, then city, then
            // province. For example, an empty district with a non-empty city shows the city.
            if (StringUtils.isNotEmpty(currentCity.getDistrict())) {
                cityDistrictText.setText(currentCity.getDistrict());
            } else if (StringUtils.isNotEmpty(currentCity.getCity())) {
                cityDistrictText.setText(currentCity.getCity());
            } else {
                cityDistrictText.setText(currentCity.getProvince());
            }
            dateText.setText(DateUtils.formatDate(new Date(), "MM月dd日"));
            // An empty AQI string hides the badge. Any other value goes through Integer.parseInt,
            // so it must be numeric text.
            if (StringUtils.isEmpty(currentWeather.getTodayAqi())) {
                aqiBadgeText.setVisibility(View.GONE);
            } else {
                aqiBadgeText.setVisibility(View.VISIBLE);
                aqiBadgeText.setText("空气质量:" + WeatherTextHelper.aqiLevelText(Integer.parseInt(currentWeather.getTodayAqi())));
                String progressLevel = WeatherTextHelper.aqiColor(Integer.parseInt(currentWeather.getTodayAqi()));
                // Builds the badge drawable's name from the level key returned by aqiColor: a key
                // L gives bg_L_round_2dp in the app package. getIdentifier returns 0 when no such
                // drawable exists.
                int aqiBgId = getResources().getIdentifier("bg_" + progressLevel + "_round_2dp", "drawable", "com.bellevio.weather");
                aqiBadgeText.setBackgroundResource(aqiBgId);
            }
        }
    }

    /**
     * Binds and fills the second poster card with a row for today and a row for tomorrow, each
     * showing a date label, condition, temperatures, icon and an optional air-quality badge.
     */
    private void bindTodayTomorrowViews() {
        posterLayoutSecond = findViewById(R.id.air_info_card);
        todayCard = findViewById(R.id.air_info_second_card);
        secondBgImage = findViewById(R.id.second_bg_iv_1);
        todayDescText = findViewById(R.id.today_weather_text);
        todayTempText = findViewById(R.id.main_temperature_1);
        todayIconImage = findViewById(R.id.today_weather_icon);
        todayAqiText = findViewById(R.id.today_env_air_1);
        tomorrowDescText = findViewById(R.id.tomorrow_weather_text);
        tomorrowMinText = findViewById(R.id.tomorrow_min_temperature);
        tomorrowMaxText = findViewById(R.id.tomorrow_max_temperature);
        tomorrowIconImage = findViewById(R.id.tomorrow_weather_icon);
        tomorrowAqiText = findViewById(R.id.tomorrow_env_air);
        if (currentWeather != null) {
            // The today line joins, with single spaces, the today prefix with the month-day date,
            // the weekday text and the current condition.
            String todayLabel = "今天 " + DateUtils.formatDate(new Date(), "MM月dd日");
            String todayDateWithWeek = todayLabel + " " + DateUtils.getWeekdayWithPrefix(new Date());
            String todayWeatherDesc = todayDateWithWeek + " " + currentWeather.getCondTxt();
            todayDescText.setText(todayWeatherDesc);
            todayTempText.setText(String.valueOf(currentWeather.getTemp()));
            int todayIconId = WeatherIcons.getDayIconId(this, currentWeather.getCondCode());
            todayIconImage.setImageResource(todayIconId);
            // Today's badge follows the same rule as the header badge: hidden when the AQI text is
            // empty, otherwise parsed to choose its level text and its rounded-corner drawable.
            if (StringUtils.isEmpty(currentWeather.getTodayAqi())) {
                todayAqiText.setVisibility(View.GONE);
            } else {
                todayAqiText.setVisibility(View.VISIBLE);
                todayAqiText.setText("空气质量:" + WeatherTextHelper.aqiLevelText(Integer.parseInt(currentWeather.getTodayAqi())));
                String todayAqiLevel = WeatherTextHelper.aqiColor(Integer.parseInt(currentWeather.getTodayAqi()));
                int todayAqiBgId = getResources().getIdentifier("bg_" + todayAqiLevel + "_round_2dp", "drawable", "com.bellevio.weather");
                todayAqiText.setBackgroundResource(todayAqiBgId);
            }
            // The tomorrow line is built the same way from DateUtils.getTomorrow, using tomorrow's
            // condition, min/max temperatures, icon and AQI.
            String tomorrowLabel = "明天 " + DateUtils.formatDate(DateUtils.getTomorrow(), "MM月dd日");
            String tomorrowDateWithWeek = tomorrowLabel + " " + DateUtils.getWeekdayWithPrefix(DateUtils.getTomorrow());
            String tomorrowWeatherDesc = tomorrowDateWithWeek + " " + currentWeather.getTomorrowCondTxt();
            tomorrowDescText.setText(tomorrowWeatherDesc);
            tomorrowMinText.setText(String.valueOf(currentWeather.getTomorrowTempMin()));
            tomorrowMaxText.setText(String.valueOf(currentWeather.getTomorrowTempMax()));
            int tomorrowIconId = WeatherIcons.getDayIconId(this, currentWeather.getTomorrowCondCode());
            tomorrowIconImage.setImageResource(tomorrowIconId);
            if (StringUtils.isEmpty(currentWeather.getTomorrowAqi())) {
                tomorrowAqiText.setVisibility(View.GONE);
            } else {
                tomorrowAqiText.setVisibility(View.VISIBLE);
                tomorrowAqiText.setText("空气质量:" + WeatherTextHelper.aqiLevelText(Integer.parseInt(currentWeather.getTomorrowAqi())));
                String tomorrowAqiLevel = WeatherTextHelper.aqiColor(Integer.parseInt(currentWeather.getTomorrowAqi()));
                int tomorrowAqiBgId = getResources().getIdentifier("bg_" + tomorrowAqiLevel + "_round_2dp", "drawable", "com.bellevio.weather");
                tomorrowAqiText.setBackgroundResource(tomorrowAqiBgId);
            }
        }
    }

    /**
     * Runs from a posted message after onCreate. It binds the detail scroll content (toolbar,
     * detail cards, hourly views, forecast list) and then picks background images for the top and
     * bottom sections of the captured layout.
     */
    private void initBackgrounds() {
        scrollContainer = findViewById(R.id.scrollView);
        initToolbar();
        bindDetailViews();
        initHourlyViews();
        initForecastViews();
        topCaptureLayout = findViewById(R.id.ll_poster);
        bottomCaptureLayout = findViewById(R.id.ll_bottom);
        String imageKey = getCityImageKey(currentCity);
        // Reads the selected theme name from preferences and falls back to the configured default
        // theme when none is stored.
        String selectedTheme = PreferenceUtils.getString(this, "weatherTheme",
                ThemeConfig.getDefaultTheme());
        // A themed preview image is loaded from its path only when the theme has one for this key
        // and storage read permission is granted. Otherwise the bundled fallback drawable is
        // looked up by name.
        if (ThemeManager.forTheme(selectedTheme).hasPreview(imageKey) && DeviceUtils.hasPermission
                (this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Drawable drawable = BitmapUtils.loadDrawable(getResources(),
                    ThemeManager.forTheme(selectedTheme).getPreviewPath(imageKey));
            topCaptureLayout.setBackground(drawable);
        } else {
            int resId = getResources().getIdentifier("screen_default_blur", "drawable", "com.bellevio.weather");
            // Applied only when the lookup found a resource (id > 0). A missing drawable leaves
            // the layout's own background in place.
            if (resId > 0) {
                topCaptureLayout.setBackgroundResource(resId);
            }
        }
        // Same choice for the bottom section, using the theme's blurred preview and the same
        // fallback drawable.
        if (ThemeManager.forTheme(selectedTheme).hasBlurPreview(imageKey) && DeviceUtils.hasPermission
                (this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Drawable drawable = BitmapUtils.loadDrawable(getResources(),
                    ThemeManager.forTheme(selectedTheme).getBlurPreviewPath(imageKey));
            bottomCaptureLayout.setBackground(drawable);
        } else {
            int resId = getResources().getIdentifier("screen_default_blur", "drawable", "com.bellevio.weather");
            if (resId > 0) {
                bottomCaptureLayout.setBackgroundResource(resId);
            }
        }
        // The container shareToWeChat hides and re-shows to force a fresh layout pass before
        // capturing page three.
        captureLayout = findViewById(R.id.ll_content);
    }

    /**
     * Binds the detail cards, hides all of them, and then lets the fill methods show the ones that
     * have data. Today and tomorrow rows appear only with weather, and the air card appears only
     * with both weather and air data.
     */
    private void bindDetailViews() {
        todayDetailCard = findViewById(R.id.weather_card);
        todayBigTempText = findViewById(R.id.temperature_tv);
        todayWeatherDescText = findViewById(R.id.today_weather_text_tv);
        windIcon = findViewById(R.id.wind_direction_icon);
        windSpeedText = findViewById(R.id.wind_level_tv);
        humidityText = findViewById(R.id.tv_humidity);
        pressureText = findViewById(R.id.tv_pre);
        rainfallIconImage = findViewById(R.id.tv_rain);
        uvIndexText = findViewById(R.id.uv_index_tv);
        todayAqiContainer = findViewById(R.id.env_air_cl);
        todayAqiRow = findViewById(R.id.today_weather_card);
        todayWindText = findViewById(R.id.today_wind_level_tv);
        todayAqiValueText = findViewById(R.id.today_env_air_value_tv);
        todayAqiBadgeLayout = findViewById(R.id.today_env_air_desc_ll);
        todayDescDetailText = findViewById(R.id.today_weather_desc_tv);
        todayTempRangeText = findViewById(R.id.today_temperature_range_tv);
        todayIconSmall = findViewById(R.id.today_weather_icon_iv);
        tomorrowDetailRow = findViewById(R.id.tomorrow_weather_card);
        tomorrowWindText = findViewById(R.id.tomorrow_wind_level_tv);
        tomorrowAqiValueText = findViewById(R.id.tomorrow_env_air_value_tv);
        tomorrowAqiBadgeLayout = findViewById(R.id.tomorrow_env_air_desc_ll);
        tomorrowDescShortText = findViewById(R.id.tomorrow_weather_desc_tv);
        tomorrowTempRangeText = findViewById(R.id.tomorrow_temperature_range_tv);
        tomorrowIconSmall = findViewById(R.id.tomorrow_weather_icon_iv);
        rainfallTitleText = findViewById(R.id.rainfall_info_card);
        rainfallChartView = findViewById(R.id.rainfall_chart_view);
        airCard = findViewById(R.id.air_information_card);
        airCircleView = findViewById(R.id.air_circle_view_ll);
        airLevelText = findViewById(R.id.air_level_tv);
        airValueText = findViewById(R.id.air_value_tv);
        // Everything starts hidden so that a city with no weather produces a layout with no empty
        // cards. The fill calls below must come after these hides or they would be overridden.
        todayDetailCard.setVisibility(View.GONE);
        airCard.setVisibility(View.GONE);
        tomorrowDetailRow.setVisibility(View.GONE);
        todayAqiRow.setVisibility(View.GONE);
        tomorrowDetailRow.setVisibility(View.GONE);
        rainfallTitleText.setVisibility(View.GONE);
        rainfallChartView.setVisibility(View.GONE);
        fillWeatherDetails(currentCity, currentWeather);
        hideRainfallViews();
        updateAirView(currentWeather, airInfo);
    }

    /**
     * Shows the city name in the detail toolbar. Cities located by GPS also get the location icon
     * and their province.
     */
    private void initToolbar() {
        cityToolbar = findViewById(R.id.toolbar_citylistactivity);
        cityNameText = cityToolbar.findViewById(R.id.toolbar_title_textview);
        locationIcon = cityToolbar.findViewById(R.id.toolbar_location_iv);
        locationProvinceText = cityToolbar.findViewById(R.id.toolbar_location_text_view);
        cityNameText.setText(currentCity.getCityName());
        if (currentCity.isGps()) {
            locationIcon.setVisibility(View.VISIBLE);
            locationProvinceText.setVisibility(View.VISIBLE);
            locationProvinceText.setText(currentCity.getProvince());
        } else {
            locationIcon.setVisibility(View.GONE);
            locationProvinceText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same key for every city, so the theme lookups in initBackgrounds do not vary by
     * city.
     */
    public String getCityImageKey(City city) {
        return "";
    }

    /**
     * Binds the two poster cards synchronously, defers the heavier detail layout to a later
     * message, and sets up the pager straight away so the loading frame and buttons are live.
     */
    private void initViews() {
        loadingFrame = findViewById(R.id.flexible_cl);
        loadingLayout = findViewById(R.id.loading_container);
        bindHeaderViews();
        bindTodayTomorrowViews();
        // A Handler built here uses the main looper, so initBackgrounds runs on the UI thread
        // after onCreate returns instead of inside it.
        new Handler().post(() -> {
            postInitBackgrounds();
        });
        initPager();
    }

    /**
     * Wires the three-page preview pager, its circle indicator, the back arrow and the two share
     * buttons. The adapter is given sharedBitmaps, which refreshPagerImages later fills.
     */
    private void initPager() {
        navToolbar = findViewById(R.id.toolbar);
        mainPager = findViewById(R.id.toolbar_citylistactivity_1);
        pagerIndicator = findViewById(R.id.magic_indicator);
        pagerContainer = findViewById(R.id.bottom_action_container);
        sharedPageAdapter = new SharedPageAdapter(this);
        sharedPageAdapter.setBitmaps(sharedBitmaps);
        mainPager.setAdapter(sharedPageAdapter);
        navToolbar.setNavigationOnClickListener(this::onBackClick);
        // After the loading frame's first layout this calls refreshPagerImages once and removes
        // the listener. The call has no effect unless all three bitmaps already exist.
        loadingFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshPagerImages();
                loadingFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Only page selection matters here. It records which capture the share buttons should
        // send.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }
        });
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
        // Three circles, one for each bitmap in sharedBitmaps.
        navigator.setCircleCount(3);
        navigator.setNormalCircleColor(Color.LTGRAY);
        navigator.setSelectedCircleColor(Color.DKGRAY);
        // Tapping a circle moves the pager to that page, and ViewPagerHelper keeps the indicator
        // in step with swipes.
        navigator.setCircleClickListener(this::selectPage);
        pagerIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(pagerIndicator, mainPager);
        wxShareButton = findViewById(R.id.share_wx_ll);
        wxTimelineButton = findViewById(R.id.share_timeline_ll);
        wxUnsupportedLayout = findViewById(R.id.share_not_allow_ll);
        // The first button shares the selected page as an image. The second goes through
        // onSaveClick, which sends a mini-program card instead.
        wxShareButton.setOnClickListener(this::onWxShareClick);
        wxTimelineButton.setOnClickListener(this::onSaveClick);
    }

    private void postInitBackgrounds() {
        initBackgrounds();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void selectPage(int index) {
        mainPager.setCurrentItem(index);
    }

    /**
     * Image sharing needs imageReady, because before any background arrives the posters would be
     * captured without one. Without it the user gets a long toast instead.
     */
    private void onWxShareClick(View view) {
        if (imageReady) {
            shareToWeChat(1);
        } else {
            Toast.makeText(this, getResources().getString(R.string.share_cannot), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends target 0, which shareToWeChat turns into a mini-program card built from the city
     * summary. No captured image is needed, so imageReady is not checked.
     */
    private void onSaveClick(View view) {
        shareToWeChat(0);
    }

    /**
     * Called through post after the forecast chart has been sized or skipped. It captures the
     * whole scroll content into the third bitmap and then tries to publish all three.
     */
    private void onContentLaidOut() {
        shareReady = true;
        chartCaptureBitmap = BitmapUtils.captureScrollView(scrollContainer);
        refreshPagerImages();
    }

    /**
     * Must run before onResume reads the supported API level and before any share, which is why
     * onCreate calls it first.
     */
    private void initWxApi() {
        wxApi = WeChatShareHelper.getApi(this);
    }

    /**
     * Fetches the remote poster backgrounds asynchronously. Retrofit delivers the callbacks on the
     * main thread, so they can touch the poster views directly.
     */
    private void requestSharedImages() {
        ApiClient.getInstance().getApiService().getSharedImages().enqueue(new Callback<DataResult<List<SharedImage>>>() {
            @Override
            public void onResponse(Call<DataResult<List<SharedImage>>> call, Response<DataResult<List<SharedImage>>> response) {
                // A transport success whose body reports failure is handled like a failed request:
                // both cards get the default background and a failure event is logged.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ShareHomeActivity.this.sharedImages = response.body().getResult();
                    if (ListUtils.isNotEmpty(sharedImages)) {
                        // With exactly one image, the second card keeps its current background and
                        // is captured at once. The single image, with its poetry, goes to the
                        // first poster.
                        if (sharedImages.size() == 1) {
                            bottomCaptureBitmap = captureViewBitmap(todayCard);
                            loadSharedImage(sharedImages.get(0), true);
                        } else if (sharedImages.size() > 1) {
                            loadSharedImage(sharedImages.get(0), true);
                            loadSharedImage(sharedImages.get(1), false);
                        }
                    } else {
                        // An empty or null list falls back to the bundled background on both
                        // cards.
                        showDefaultBackground();
                    }
                } else {
                    showDefaultBackground();
                    Analytics.onEvent("requestSharedImagesFailure");
                }
            }

            @Override
            public void onFailure(Call<DataResult<List<SharedImage>>> call, Throwable t) {
                // Network or parsing failures record the throwable's message with the event before
                // falling back to the default background.
                HashMap<String, String> params = new HashMap<>();
                params.put("message", t.getLocalizedMessage());
                showDefaultBackground();
                Analytics.onEvent("requestSharedImagesFailure", params);
            }
        });
    }

    /**
     * Shows the air card only when both weather and air data exist. The AQI number selects a
     * circle drawable named bg_L_round, where L is the level key, plus a level label and the raw
     * value.
     */
    private void updateAirView(Weather weather, Air air) {
        if (weather == null || air == null) {
            airCard.setVisibility(View.GONE);
            return;
        }
        airCard.setVisibility(View.VISIBLE);
        String aqiLevel = WeatherTextHelper.aqiColor(air.getAqi());
        int circleId = getResources().getIdentifier("bg_" + aqiLevel + "_round", "drawable", "com.bellevio.weather");
        airCircleView.setBackgroundResource(circleId);
        airLevelText.setText(WeatherTextHelper.aqiLevelText(air.getAqi()));
        airValueText.setText(String.valueOf(air.getAqi()));
    }

    /**
     * Loads the bundled night drawable into both poster backgrounds. The destroyed check runs both
     * before the request and when Glide delivers, because delivery is asynchronous.
     */
    private void showDefaultBackground() {
        if (isDestroyed()) {
            return;
        }
        Glide.with(this).load(R.drawable.night).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (isDestroyed()) {
                    return;
                }
                // Marks the posters shareable, applies the drawable to both cards, captures both
                // right away, tries to publish the pager and hides the loading overlay.
                imageReady = true;
                bgImage.setImageDrawable(resource);
                secondBgImage.setImageDrawable(resource);
                topCaptureBitmap = captureViewBitmap(topCaptureCard);
                bottomCaptureBitmap = captureViewBitmap(todayCard);
                refreshPagerImages();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Finds the highest and lowest hourly temperature for the detail header. For example, hourly
     * temps 18, 22 and 15 show 22° as max and 15° as min.
     */
    private void updateTemperatureRange(List<HourlyWeather> list) {
        // Returns without changes if the header views are not bound yet, the list is empty or its
        // first entry is null. The loop starts from that first entry's value.
        if (maxTempText == null || minTempText == null || ListUtils.isEmpty(list) || list.get(0) == null) {
            return;
        }
        int maxTemp = list.get(0).getTemp();
        int minTemp = maxTemp;
        for (int i = 0; i < list.size(); i++) {
            int temp = list.get(i).getTemp();
            if (temp > maxTemp) {
                maxTemp = temp;
            }
            if (temp < minTemp) {
                minTemp = temp;
            }
        }
        maxTempText.setText(maxTemp + "°");
        minTempText.setText(minTemp + "°");
    }

    /**
     * Fills the today/tomorrow detail cards and makes them visible. It returns early with no
     * weather, so the cards stay hidden.
     */
    private void fillWeatherDetails(City city, Weather weather) {
        if (weather == null) return;
        todayDetailCard.setVisibility(View.VISIBLE);
        todayAqiRow.setVisibility(View.VISIBLE);
        tomorrowDetailRow.setVisibility(View.VISIBLE);
        int temp = weather.getTemp();
        todayBigTempText.setText(String.valueOf(temp));
        // Same silent font fallback as the poster temperature.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/sktq_number.ttf");
            todayBigTempText.setTypeface(typeface);
        } catch (Exception e) {
        }
        // The rainfall icon is shown and the UV text hidden, whatever the weather values are.
        rainfallIconImage.setVisibility(View.VISIBLE);
        uvIndexText.setVisibility(View.GONE);
        // Maps the raw wind direction to a code and shows the drawable named ic_wind_ plus that
        // code. An exception here is reported with the raw direction instead of crashing.
        String windDir = WeatherTextHelper.windDirectionCode(weather.getWindDir());
        try {
            int resId = getResources().getIdentifier("ic_wind_" + windDir, "drawable", "com.bellevio.weather");
            windIcon.setImageResource(resId);
        } catch (Exception e) {
            HashMap<String, String> params = new HashMap<>();
            params.put("windDir", weather.getWindDir());
            Analytics.onEvent("WindIconException", params);
        }
        todayWeatherDescText.setText(weather.getCondTxt());
        // Wind scale takes the level suffix and humidity a percent sign. Pressure is shown as a
        // bare number.
        windSpeedText.setText(weather.getWindSC() + "级");
        humidityText.setText(weather.getHum() + "%");
        pressureText.setText(String.valueOf(weather.getPres()));
        // A null or empty AQI hides today's value text. A present value must parse as an integer
        // and sets both the level label and the badge background.
        if (weather.getTodayAqi() == null || weather.getTodayAqi().equals("")) {
            todayAqiValueText.setVisibility(View.GONE);
        } else {
            todayAqiValueText.setVisibility(View.VISIBLE);
            todayAqiValueText.setText(WeatherTextHelper.aqiLevelText(Integer.parseInt(weather.getTodayAqi())));
            String aqiLevel = WeatherTextHelper.aqiColor(Integer.parseInt(weather.getTodayAqi()));
            int aqiBgId = getResources().getIdentifier("bg_" + aqiLevel + "_round", "drawable", "com.bellevio.weather");
            todayAqiBadgeLayout.setBackgroundResource(aqiBgId);
        }
        todayDescDetailText.setText(weather.getTodayCondTxt());
        try {
            // Today's small icon comes from getCurrentIconId, while tomorrow's uses the day icon
            // set. Icon lookup failures are ignored and leave the layout's image.
            int todayIconId = WeatherIcons.getCurrentIconId(this, weather.getTodayCondCode());
            todayIconSmall.setImageResource(todayIconId);
        } catch (Exception e) {
        }
        // Ranges are written max first. For example, max 25 and min 17 give 25/17℃.
        todayTempRangeText.setText(weather.getTodayTempMax() + "/" + weather.getTodayTempMin() + "℃");
        if (weather.getTomorrowAqi() == null || weather.getTomorrowAqi().equals("")) {
            tomorrowAqiValueText.setVisibility(View.GONE);
        } else {
            tomorrowAqiValueText.setVisibility(View.VISIBLE);
            tomorrowAqiValueText.setText(WeatherTextHelper.aqiLevelText(Integer.parseInt(weather.getTomorrowAqi())));
            String tomorrowAqiLevel = WeatherTextHelper.aqiColor(Integer.parseInt(weather.getTomorrowAqi()));
            int tomorrowAqiBgId = getResources().getIdentifier("bg_" + tomorrowAqiLevel + "_round", "drawable", "com.bellevio.weather");
            tomorrowAqiBadgeLayout.setBackgroundResource(tomorrowAqiBgId);
        }
        tomorrowDescShortText.setText(weather.getTomorrowCondTxt());
        tomorrowTempRangeText.setText(weather.getTomorrowTempMax() + "/" + weather.getTomorrowTempMin() + "℃");
        try {
            int tomorrowIconId = WeatherIcons.getDayIconId(this, weather.getTomorrowCondCode());
            tomorrowIconSmall.setImageResource(tomorrowIconId);
        } catch (Exception e) {
        }
    }

    /**
     * Leaves the rainfall chart and its title hidden whether or not rainfall data exists.
     */
    private void hideRainfallViews() {
        if (currentWeather == null || ListUtils.isEmpty(rainfallList)) {
            rainfallChartView.setVisibility(View.GONE);
            rainfallTitleText.setVisibility(View.GONE);
        } else {
            rainfallChartView.setVisibility(View.GONE);
            rainfallTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * target 0 sends a mini-program card. Any other value is passed to shareImage as the WeChat
     * scene, and the current page picks what is captured: the first poster, the second card or the
     * full detail scroll.
     */
    private void shareToWeChat(int target) {
        if (target == 0) {
            WeChatShareHelper.shareMiniProgramHome(this, wxApi, WeatherTextHelper.buildCitySummary(currentCity), "", "ShareHomeActivity");
        } else if (currentPageIndex == 0) {
            // Captures the live view again instead of reusing the pager's bitmap, so the share
            // reflects the card as it is now.
            WeChatShareHelper.shareImage(wxApi, captureViewBitmap(posterLayoutFirst), target);
        } else if (currentPageIndex == 1) {
            WeChatShareHelper.shareImage(wxApi, captureViewBitmap(posterLayoutSecond), target);
        } else if (currentPageIndex == 2) {
            // Toggling GONE then VISIBLE requests a new layout pass. The listener added next fires
            // on that pass, captures the scroll content, shares it and removes itself, so each
            // click shares only once.
            captureLayout.setVisibility(View.GONE);
            captureLayout.setVisibility(View.VISIBLE);
            captureLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Bitmap bitmap = BitmapUtils.captureScrollView(scrollContainer);
                    WeChatShareHelper.shareImage(wxApi, bitmap, target);
                    captureLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", target);
        params.put("position", currentPageIndex);
        // Poster pages also report the remote image's URL and poetry at the same index. If
        // sharedImages is null or shorter, the exception is swallowed and those keys are left out:
        // with one image and page 1, for example, no URL is sent.
        if (currentPageIndex != 2) {
            try {
                params.put("url", sharedImages.get(currentPageIndex).getUrl());
                params.put("poetry", sharedImages.get(currentPageIndex).getPoetry());
            } catch (Exception e) {
            }
        }
        Analytics.onEvent("clickWxShare", params);
    }

    /**
     * Publishes the three captures in fixed page order, but only once none is null. It is called
     * from every completion point, so whichever async step finishes last fills the pager, and
     * later calls replace the list's contents.
     */
    private void refreshPagerImages() {
        if (topCaptureBitmap == null || bottomCaptureBitmap == null || chartCaptureBitmap == null) return;
        sharedBitmaps.clear();
        sharedBitmaps.add(topCaptureBitmap);
        sharedBitmaps.add(bottomCaptureBitmap);
        sharedBitmaps.add(chartCaptureBitmap);
        sharedPageAdapter.setBitmaps(sharedBitmaps);
        sharedPageAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the forecast chart to the recycler's width and feeds it the daily min/max values, then
     * schedules the capture of the detail layout.
     */
    private void updateForecastChart(int targetWidth) {
        // When the chart cannot be drawn, the reason and width are logged, but onContentLaidOut is
        // still posted so the third bitmap is captured and the pager can fill.
        if (weatherChartView == null || targetWidth == 0 || ListUtils.isEmpty(forecastList)) {
            HashMap<String, String> params = new HashMap<>();
            if (ListUtils.isEmpty(forecastList)) {
                params.put("forecastWeatherList", "isNull");
            }
            if (weatherChartView == null) {
                params.put("chartView", "isNull");
            }
            params.put("width", "" + targetWidth);
            Analytics.onEvent("ForecastWeatherHide", params);
            scrollContainer.post(this::onContentLaidOut);
            return;
        }
        // Setting the chart's width to the recycler's width lines its points up with the forecast
        // columns above it.
        ViewGroup.LayoutParams params = weatherChartView.getLayoutParams();
        params.width = targetWidth;
        weatherChartView.setLayoutParams(params);
        // One chart model per forecast day, carrying only that day's max and min temperature.
        List<ForecastWeatherChartModel> chartData = new ArrayList<>();
        for (int i = 0; i < forecastList.size(); i++) {
            ForecastWeatherChartModel model = new ForecastWeatherChartModel();
            model.setMaxTemp(forecastList.get(i).getMaxTemp());
            model.setMinTemp(forecastList.get(i).getMinTemp());
            chartData.add(model);
        }
        weatherChartView.setData(chartData, targetWidth);
        // Posting to the chart view delays the capture until after the chart's new size and data
        // have been laid out.
        weatherChartView.post(this::onContentLaidOut);
    }

    /**
     * Applies a remote image either to the first poster, with its poetry lines (isFirst), or to
     * the second card's background. Afterwards it re-captures the card it changed.
     */
    private void loadSharedImage(SharedImage image, boolean isFirst) {
        if (isDestroyed()) {
            return;
        }
        // The first poster's four lines are cleared before filling, so lines missing from the new
        // poetry do not keep old text.
        if (isFirst) {
            posterLine1.setText(null);
            posterLine2.setText(null);
            posterLine3.setText(null);
            posterLine4.setText(null);
        }
        // 顺序显示四句诗句
        if (isFirst && StringUtils.isNotEmpty(image.getPoetry())) {
            // Poetry is split on semicolons into at most four lines. For example, "a;b;c" fills
            // three lines and leaves the fourth empty, and anything past the fourth piece is
            // dropped.
            String[] lines = image.getPoetry().split(";");
            for (int i = 0; i < lines.length; i++) {
                if (i == 0) {
                    posterLine1.setText(lines[i]);
                } else if (i == 1) {
                    posterLine2.setText(lines[i]);
                } else if (i == 2) {
                    posterLine3.setText(lines[i]);
                } else if (i == 3) {
                    posterLine4.setText(lines[i]);
                }
            }
        }
        // The URL is kept in a final local so the failure callback can report it.
        final String url = image.getUrl();
        if (StringUtils.isNotEmpty(url)) {
            Glide.with(this).load(image.getUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (isDestroyed()) {
                        return;
                    }
                    // Only the first poster's image marks the screen shareable.
                    if (isFirst) {
                        imageReady = true;
                        bgImage.setImageDrawable(resource);
                        // The 50 ms delay gives the view time to draw the new drawable before its
                        // drawing cache is captured. Capturing straight after setImageDrawable
                        // could miss the new image.
                        new Handler().postDelayed(this::updateTopBitmap, 50);
                    } else {
                        secondBgImage.setImageDrawable(resource);
                        new Handler().postDelayed(this::updateBottomBitmap, 50);
                    }
                    // Either image hides the loading overlay, so it disappears as soon as the
                    // first one arrives.
                    loadingLayout.setVisibility(View.GONE);
                }

                private void updateTopBitmap() {
                    topCaptureBitmap = captureViewBitmap(topCaptureCard);
                    refreshPagerImages();
                }

                private void updateBottomBitmap() {
                    bottomCaptureBitmap = captureViewBitmap(todayCard);
                    refreshPagerImages();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    showDefaultBackground();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", url);
                    Analytics.onEvent("shareImageLoadFailed", params);
                }
            });
        } else {
            // An empty URL skips Glide and falls back the same way, logging the empty URL.
            showDefaultBackground();
            HashMap<String, String> params = new HashMap<>();
            params.put("url", url);
            Analytics.onEvent("shareImageUrlFail", params);
        }
    }

    /**
     * Shows the two share buttons or the unsupported notice depending on the installed WeChat's
     * supported API level.
     */
    private void updateShareButtons() {
        int supportLevel = 0;
        try {
            // An exception leaves the level at 0, which counts as unsupported.
            supportLevel = wxApi.getWXAppSupportAPI();
        } catch (Exception e) {
        }
        // At or above the fixed minimum level both buttons show. Below it they are hidden and the
        // unsupported notice appears.
        if (supportLevel >= 553779201) {
            wxShareButton.setVisibility(View.VISIBLE);
            wxTimelineButton.setVisibility(View.VISIBLE);
            wxUnsupportedLayout.setVisibility(View.GONE);
        } else {
            wxShareButton.setVisibility(View.GONE);
            wxTimelineButton.setVisibility(View.GONE);
            wxUnsupportedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the view's drawing-cache bitmap after enabling and building the cache. A null view
     * or an exception gives null, and callers treat null as not yet captured.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) return null;
        Bitmap result = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            result = view.getDrawingCache();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads the city id from the intent, with 0 when the extra is missing, and loads the city and
     * its stored weather. A missing city leaves currentCity null so onCreate finishes.
     */
    private void loadCityAndWeather() {
        long cityId = getIntent().getLongExtra("cityId", 0L);
        currentCity = DatabaseHelper.getInstance().queryFirst(City.class, City_Table.id.eq(cityId));
        if (currentCity == null) {
            return;
        }
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(currentCity.getId());
        // With no stored weather the weather fields stay null. The views then keep their defaults
        // and the detail cards stay hidden.
        if (weatherInfo == null) {
            return;
        }
        currentWeather = weatherInfo.getWeather();
        // Rainfall data is read only when minute-level data exists, otherwise rainfallList stays
        // null.
        if (weatherInfo.getMinute() != null) {
            rainfallList = weatherInfo.getMinute().getRainfallList();
        }
        airInfo = weatherInfo.getAir();
        hourlyList = weatherInfo.getHourlyWeatherList();
        forecastList = weatherInfo.getForecastWeatherList();
    }

    /**
     * Sets up the horizontal daily forecast list. The layout listener added last builds the chart
     * once the list has a width.
     */
    private void initForecastViews() {
        forecastRecycler = findViewById(R.id.detail_forecast_rv);
        weatherChartView = findViewById(R.id.detail_temp_chart);
        forecastLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        forecastAdapter = new ForecastWeatherAdapter(this);
        forecastAdapter.setForecastWeathers(forecastList);
        forecastRecycler.setLayoutManager(forecastLayoutManager);
        forecastRecycler.setAdapter(forecastAdapter);
        forecastRecycler.setFocusable(false);
        forecastRecycler.getViewTreeObserver().addOnGlobalLayoutListener(forecastLayoutListener);
    }

    /**
     * Shows the hourly min/max header, attaches the 24-hour view to its horizontal scroller and
     * fills the horizontal hourly list. hourlyList may be null when no weather was stored.
     */
    private void initHourlyViews() {
        today24HoursScrollView = findViewById(R.id.today_hours_hv);
        Today24HourView today24HourView = findViewById(R.id.today_24_hours_view);
        maxTempText = findViewById(R.id.max_temperature_tv);
        minTempText = findViewById(R.id.min_temperature_tv);
        updateTemperatureRange(hourlyList);
        today24HoursScrollView.setToday24HourView(today24HourView);
        today24HoursScrollView.setHourlyWeather(hourlyList);
        today24HoursScrollView.relayout();
        tfWeatherRecycler = findViewById(R.id.today_weather_rv);
        tfLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tfWeatherAdapter = new TFWeatherAdapter(this);
        tfWeatherAdapter.setHourlyWeathers(hourlyList);
        tfWeatherRecycler.setLayoutManager(tfLayoutManager);
        tfWeatherRecycler.setAdapter(tfWeatherAdapter);
        tfWeatherRecycler.setFocusable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_home);
        initWxApi();
        loadCityAndWeather();
        if (currentCity != null) {
            initViews();
            requestSharedImages();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (ListUtils.isNotEmpty(sharedBitmaps)) {
            for (int i = 0; i < sharedBitmaps.size(); i++) {
                Bitmap bitmap = sharedBitmaps.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            sharedBitmaps.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onEvent("sharedActivity");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white).autoDarkModeEnable(true).init();
        updateShareButtons();
    }
}
