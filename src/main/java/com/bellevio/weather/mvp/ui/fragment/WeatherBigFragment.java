/*
 * Shows one city's weather on a large-type page, with a rotating alarm banner and an optional feed
 * ad. A WeatherPagePresenter, built once the activity exists, drives the page through the MainView
 * methods, including showLoading, which binds views and starts the ad request. Weather results
 * arrive as WeatherEvent posts on the RxBus main thread; weatherFinished filters them by city id,
 * and renderWeather sends the data to the show methods. Status text goes to a HomeBigFragment
 * through updateRefreshTip. View fields stay null until showLoading, so several methods first
 * check isAdded or a field.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.thread.EventThread;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.bellevio.weather.mvp.ui.activity.BaseKpAdActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.adapter.DailyAdapter;
import com.bellevio.weather.mvp.ui.adapter.DailySummaryAdapter;
import com.bellevio.weather.mvp.ui.view.WeatherRefreshView;

import event.WeatherEvent;

import refresh.RefreshListener;

import util.Analytics;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;

import com.bellevio.weather.ImageLoader;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;

import app.weather.text.DatabaseHelper;
import app.weather.text.WeatherTextHelper;

import app.presenter.WeatherPagePresenter;

import com.hwangjr.rxbus.annotation.Subscribe;

import config.AdConfigManager;
import data.WeatherRepository;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.view.MainView;

import com.hwangjr.rxbus.RxBus;

public class WeatherBigFragment extends BaseFragment implements MainView, View.OnClickListener {
    /**
     * Set in onAttach only when the host is a MainActivity; findHomeFragment and requestFeedAd use
     * it without a null check, so the page relies on that host.
     */
    private MainActivity mainActivity;
    private WeatherPagePresenter presenter;
    /**
     * Receives refresh status; it stays null when no HomeBigFragment is in the activity's fragment
     * manager, and updateRefreshTip then does nothing.
     */
    private HomeBigFragment homeFragment;

    private View rootView;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView dailySummaryList;
    private DailySummaryAdapter dailySummaryAdapter;
    private ImageView weatherIcon;
    private TextView tempText;
    private FrameLayout tempLayout;
    private TextView condText;
    private TextView minMaxText;
    private TextView windDirText;
    private TextView windScaleText;
    private TextView sunriseText;
    private TextView sunsetText;
    private TextView humidityText;
    private TextView uvText;
    private TextView pressureText;
    private TextView feelsLikeText;

    private FrameLayout airLayout;
    private View gradientBar;
    private View airIndicator;
    private TextView airText;
    private ImageView actionIcon;

    private RecyclerView dailyList;
    private DailyAdapter dailyAdapter;

    private LinearLayout alarmLayout;
    private ImageView alarmIcon;
    private TextView alarmText;
    private Timer alarmTimer;
    /**
     * Counts banner ticks since the fragment was created and is never reset; showAlarmIcon takes
     * it modulo the current alarm count, so it stays in range when the list changes.
     */
    private int alarmIndex = 0;

    private FrameLayout adContainer;
    private TTAdNative adNative;
    /**
     * Set once a non-empty ad list arrives, after which loadFeedAd sends no further request; an
     * error or an empty list leaves it false.
     */
    private boolean adLoaded = false;
    /**
     * The ad currently held; the close button and the dislike callback destroy and clear it, and
     * onDestroy destroys it.
     */
    private TTFeedAd feedAd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration from onActivityCreated so no WeatherEvent reaches a
        // destroyed fragment, then stops the banner timer thread and releases the ad.
        RxBus.get().unregister(this);

        if (alarmTimer != null) {
            alarmTimer.cancel();
        }

        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads mainActivity's fragment manager, so it relies on onAttach having found a
        // MainActivity host.
        findHomeFragment();
        presenter = new WeatherPagePresenter(this, getContext(), this);
        presenter.initialize();
        // Registration comes after the presenter exists, because weatherFinished calls
        // presenter.getCityId().
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes from XML are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_weather_big, null);
        return rootView;
    }

    @Override
    public void showLoading() {
        // Views are looked up here rather than in onCreateView, so fields stay null until this
        // runs; the ad request needs adContainer, so it follows initViews.
        initRefreshLayout();
        initViews();
        loadFeedAd();
    }

    private void findHomeFragment() {
        // If several HomeBigFragment instances are present, the last one in the list wins; if none
        // is, homeFragment stays null.
        for (Fragment fragment : mainActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeBigFragment) {
                homeFragment = (HomeBigFragment) fragment;
            }
        }
    }

    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The top margin is the value from BarUtils.getStatusBarHeight() plus 48dp, so the list starts below that offset
        // and the 48dp header band.
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(48.0f), 0, 0);
        refreshLayout.setLayoutParams(layoutParams);

        // Custom pull header 40 high; load-more is turned off, so only pull-to-refresh reaches the
        // presenter.
        WeatherRefreshView headerView = new WeatherRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setHeaderHeight(40.0f);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pulling down asks the presenter for fresh weather.
                presenter.refreshWeather();
            }

            @Override
            public void onLoadmore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    private void initViews() {
        weatherIcon = rootView.findViewById(R.id.weather_icon);
        tempText = rootView.findViewById(R.id.temp_text);
        tempLayout = rootView.findViewById(R.id.temp_layout);
        condText = rootView.findViewById(R.id.cond_text);
        minMaxText = rootView.findViewById(R.id.min_max_text);
        windDirText = rootView.findViewById(R.id.wind_dir_text);
        windScaleText = rootView.findViewById(R.id.wind_scale_text);
        sunriseText = rootView.findViewById(R.id.sunrise_text);
        sunsetText = rootView.findViewById(R.id.sunset_text);
        humidityText = rootView.findViewById(R.id.humidity_text);
        uvText = rootView.findViewById(R.id.uv_text);
        pressureText = rootView.findViewById(R.id.pressure_text);
        feelsLikeText = rootView.findViewById(R.id.feels_like_text);
        // Container for the feed ad; requestFeedAd returns early while this is null.
        adContainer = rootView.findViewById(R.id.ad_container);

        // A missing or unreadable font asset is swallowed, and the temperature keeps the default
        // typeface.
        try {
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sktq_number.ttf");
            tempText.setTypeface(typeFace);
        } catch (Exception e) {
        }

        gradientBar = rootView.findViewById(R.id.gradient_bar);
        airIndicator = rootView.findViewById(R.id.air_indicator);
        airText = rootView.findViewById(R.id.air_text);
        airLayout = rootView.findViewById(R.id.air_layout);

        // Builds the air-quality bar in code: a rounded rectangle with a 1dp white border and a
        // left-to-right linear gradient over six color stops; showAir moves airIndicator along it.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 3.0f));
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(new int[]{ 0xff69ff69, 0xfffff5c4, 0xfffcc190, 0xfff56565, 0xffc664d4, 0xffad3c61 });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientBar.setBackground(gradientDrawable);

        actionIcon = rootView.findViewById(R.id.action_icon);

        alarmLayout = rootView.findViewById(R.id.alarm_layout);
        alarmIcon = rootView.findViewById(R.id.alarm_icon);
        alarmText = rootView.findViewById(R.id.alarm_text);

        // Two vertical lists: showWeather fills the summary list and showForecastWeather fills the
        // daily forecast list.
        dailySummaryList = rootView.findViewById(R.id.daily_summary_list);
        dailySummaryAdapter = new DailySummaryAdapter(getContext());
        LinearLayoutManager summaryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dailySummaryList.setAdapter(dailySummaryAdapter);
        dailySummaryList.setLayoutManager(summaryLayoutManager);

        dailyList = rootView.findViewById(R.id.daily_list);
        dailyAdapter = new DailyAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dailyList.setAdapter(dailyAdapter);
        dailyList.setLayoutManager(layoutManager);
        // Tapping a forecast day asks the presenter to open that day by its date.
        dailyAdapter.setOnForecastClickListener(forecast -> onForecastClick(forecast));

        // These four views share onClick, which dispatches on view id.
        tempText.setOnClickListener(this);
        tempLayout.setOnClickListener(this);
        airLayout.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
    }

    private void onForecastClick(WeatherInfo.ForecastWeather forecast) {
        presenter.openForecast(forecast.getDate());
    }

    /**
     * Public entry for the host: resumes the presenter, then asks for new weather; before
     * onActivityCreated has built the presenter it does nothing.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.onResume();
            presenter.refreshWeather();
        }
    }

    /**
     * Handles every WeatherEvent on the main thread. The refresh header is reset before the city
     * check, so a pull on this page ends even when another city's result arrives. On failure it
     * looks for a stored WeatherStore row for this city whose info is not yet in
     * WeatherRepository, parses its JSON into the shared map, renders it, and then reports status
     * code 258. On success it renders the cached WeatherInfo if one is present.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void weatherFinished(final WeatherEvent weatherEvent) {
        if (!isAdded()) {
            return;
        }

        if (refreshLayout != null) {
            refreshLayout.C();
            refreshLayout.B();
        }

        if (weatherEvent.getCityId() != presenter.getCityId()) {
            return;
        }

        if (!weatherEvent.isSuccess()) {
            // Fall back to the weather stored in the database for this city
            List<WeatherStore> weatherStoreList = DatabaseHelper.getInstance().queryAll(WeatherStore.class);
            for (WeatherStore weatherStore : weatherStoreList) {
                // Restores from the database only when memory holds nothing for the city, so a
                // cached copy is never overwritten by the stored one.
                if (WeatherRepository.getWeatherInfo(weatherStore.getCityId()) == null && weatherEvent.getCityId() == weatherStore.getCityId()) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<WeatherInfo>() {
                        }.getType();
                        // Any exception from parsing or rendering is swallowed; when parsing fails
                        // the map is left without this city.
                        WeatherRepository.weatherInfoMap.put(weatherStore.getCityId(), gson.fromJson(weatherStore.getWeatherInfo(), type));
                        renderWeather(WeatherRepository.getWeatherInfo(weatherEvent.getCityId()));
                    } catch (Exception e) {}
                }
            }

            // Status is reported whether or not a stored copy was found.
            updateRefreshTip(258, null, null);
        }

        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(weatherEvent.getCityId());
        // The isSuccess check keeps the failure path from rendering a second time after it may
        // already have rendered restored data.
        if (weatherInfo != null && weatherEvent.isSuccess()) {
            renderWeather(weatherInfo);
        }
    }

    /**
     * Clears pending messages 259 and 260 in the presenter and queues 258 to run at once; the
     * codes belong to the presenter.
     */
    public void requestWeatherUpdates() {
        presenter.cancelMessage(259);
        presenter.cancelMessage(260);
        presenter.sendMessageDelayed(258, 0L);
    }

    /**
     * Sends one WeatherInfo to each show method, between two presenter calls; weatherInfo must be
     * non-null because its getters are called directly.
     */
    private void renderWeather(WeatherInfo weatherInfo) {
        presenter.loadWeatherInfo();
        showWeather(weatherInfo);
        showMinute(weatherInfo.getMinute());
        showHourlyWeather(weatherInfo.getHourlyWeatherList());
        showForecastWeather(weatherInfo.getForecastWeatherList());
        showLifeStyles(weatherInfo.getLifeStyleList());
        showAir(weatherInfo.getAir());
        showAlarms(weatherInfo.getAlarmList());
        presenter.fetchSecyMessages();
    }

    @Override
    public void showWeather(final WeatherInfo info) {
        // Leaves the screen unchanged when weather or city is missing or the fragment is detached.
        if (info.getWeather() == null || info.getCity() == null || !isAdded()) return;

        refreshLayout.C();
        refreshLayout.B();

        // The tip is a fixed prefix, the data's age from DateUtils.getTimeAgo, and a fixed suffix,
        // sent with code 257.
        String updateTime = getString(R.string.weather_update_time_ago0) + DateUtils.getTimeAgo(info.getCreateTime()) + "发布";
        updateRefreshTip(257, info.getCity(), updateTime);

        // Two seconds later the tip is replaced with code 256 and no time text; the posted
        // runnable holds info and the fragment until it runs.
        new Handler().postDelayed(() -> refreshCityInfo(info), 2000L);

        // Everything below sits in one try, so a failure at any step, such as a color string that
        // Color.parseColor rejects, leaves the later fields unchanged and is ignored.
        try {
            WeatherInfo.Weather weather = info.getWeather();
            rootView.setBackgroundColor(Color.parseColor(WeatherTextHelper.backgroundColor(weather.getCondCode())));

            // The icon is looked up by resource name at runtime; getIdentifier returns 0 when no
            // drawable has that name.
            int weatherIconResId = getResources().getIdentifier(WeatherTextHelper.screenBigImageName(weather.getCondCode()), "drawable", getContext().getPackageName());
            ImageLoader.with(this)
                    .load(weatherIconResId)
                    .into(weatherIcon);

            tempText.setText(String.valueOf(weather.getTemp()));
            condText.setText(weather.getCondTxt());
            // For example, a minimum of 3 and a maximum of 11 read 最低3° 最高11°.
            minMaxText.setText("最低" + weather.getTodayTempMin() + "° " + "最高" + weather.getTodayTempMax() + "°");
            windDirText.setText(weather.getWindDir());
            windScaleText.setText(weather.getWindSC() + "级");

            if (info.getForecastWeatherList() != null) {
                for (WeatherInfo.ForecastWeather forecastWeather : info.getForecastWeatherList()) {
                    // Sunrise and sunset come from the forecast entry dated today; without such an
                    // entry, these two fields keep their previous text.
                    if (DateUtils.isSameDay(forecastWeather.getDate(), new Date())) {
                        sunriseText.setText("日出 " + forecastWeather.getSr());
                        sunsetText.setText("日落 " + forecastWeather.getSs());
                        break;
                    }
                }
            }

            humidityText.setText(weather.getHum() + "%");
            uvText.setText(weather.getUv());
            pressureText.setText(weather.getPres() + "hPa");
            feelsLikeText.setText(weather.getFl() + "°");

            // notifyDataSetChanged redraws the whole summary list.
            dailySummaryAdapter.setSummaries(info.getDailySummary());
            dailySummaryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void refreshCityInfo(WeatherInfo info) {
        updateRefreshTip(256, info.getCity(),null);
    }

    @Override
    public void updateRefreshTip(int resultCode, City city, String displayTime) {
        // Dropped when the fragment is detached or no HomeBigFragment was found; the home page
        // receives this fragment as the source along with the code.
        if (!isAdded() || homeFragment == null) {
            return;
        }
        homeFragment.updateLocationStatus(this, resultCode, city, displayTime);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.temp_text:
            case R.id.temp_layout:
                presenter.openWeatherDetail();
                break;
            case R.id.action_icon:
                presenter.openBigFontSettings();
                break;
            case R.id.air_layout:
                presenter.openAqi();
                break;
        }
    }

    @Override
    public void showForecastWeather(List<WeatherInfo.ForecastWeather> forecastWeatherList) {
        // Replaces the daily list contents and redraws all rows.
        dailyAdapter.setForecasts(forecastWeatherList);
        dailyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeatherList) {

    }

    @Override
    public void showMinute(WeatherInfo.Minute minute) {

    }

    @Override
    public void showLifeStyles(List<WeatherInfo.LifeStyle> lifeStyleList) {

    }

    @Override
    public void showAir(WeatherInfo.Air air) {
        // airLayout is null until showLoading binds views, so an earlier call is ignored.
        if (!isAdded() || airLayout == null) {
            return;
        }

        // Without air data the whole block is hidden.
        if (air == null) {
            airLayout.setVisibility(View.GONE);
            return;
        }
        airLayout.setVisibility(View.VISIBLE);

        airText.setText("空气 " + WeatherTextHelper.aqiLevelText(air.getAqi()));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) airIndicator.getLayoutParams();
        // The indicator's left margin is aqiProgress times 61dp, converted to pixels; a result of
        // 0.5 gives 30.5dp.
        int offset = DensityUtils.dp2px(getContext(), WeatherTextHelper.aqiProgress(air.getAqi()) * 61.0f);
        layoutParams.setMargins(offset, 0,0,0);
        airIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void showAlarms(List<WeatherInfo.Alarm> alarms) {
        // alarmLayout is used without a null check, so this must run after showLoading.
        if (!isAdded()) {
            return;
        }

        // A null or empty list hides the banner and stops the rotation.
        if (ListUtils.isEmpty(alarms)) {
            alarmLayout.setVisibility(View.GONE);
            if (alarmTimer != null) {
                alarmTimer.cancel();
            }
        } else {
            // Any earlier timer is cancelled first so only one rotation runs; a cancelled Timer
            // cannot take new tasks, so a new one is made each time.
            if (alarmTimer != null) {
                alarmTimer.cancel();
            }

            // Rotate through the alarms every 3 seconds on the UI thread
            alarmTimer = new Timer();
            TimerTask alarmTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's own thread; view updates are handed to
                    // ThreadUtils.c.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlarmIcon();
                        }
                    });
                }
            };

            // The first tick runs at once, then one every 3000 ms, until the timer is cancelled
            // here or in onDestroy.
            alarmTimer.schedule(alarmTask, 0L, 3000L);
            alarmLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tick shows one alarm from presenter.getAlarms(), at index alarmIndex modulo its size;
     * with three alarms, ticks 0, 1, 2, 3 show alarms 0, 1, 2, 0. The drawable name is built from
     * the alarm's type and level through WeatherTextHelper, and the text joins type, level and a
     * fixed suffix.
     */
    private void showAlarmIcon() {
        // The timer thread can fire at any moment, so each tick checks isAdded before touching
        // views.
        if (!isAdded()) {
            return;
        }

        List<WeatherInfo.Alarm> alarmList = presenter.getAlarms();
        if (ListUtils.isNotEmpty(alarmList)) {
            WeatherInfo.Alarm alarm = alarmList.get(alarmIndex % alarmList.size());
            String alarmIconName = "alarm_" + WeatherTextHelper.toIconName(alarm.getType()) + "_" + WeatherTextHelper.toColorName(alarm.getLevel());
            int alarmIconResId = getContext().getResources().getIdentifier(alarmIconName, "drawable", getContext().getPackageName());
            ImageLoader.with(this)
                    .load(alarmIconResId)
                    .into(alarmIcon);

            alarmText.setText(alarm.getType() + alarm.getLevel() + "预警");
            alarmIndex++;
        }
    }

    @Override
    public void showAlarmTip(List<WeatherInfo.Alarm> alarms) {

    }

    @Override
    public void showSecyMessages(List<SecyMessage> secyMessages, int secyId) {

    }

    /**
     * Requests at most one feed ad per fragment. It stops when InstallTimeAdGate.isAdAllowed() is
     * true or an ad has already loaded; otherwise it asks only when the feed ad config exists and
     * is open, using the channel id from AdConfigManager.
     */
    private void loadFeedAd() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if (adLoaded) {
            return;
        }

        AdBaseInfoConfig adBaseInfoConfig = AdBaseInfoConfig.getFeedAd();
        if (adBaseInfoConfig != null && adBaseInfoConfig.isOpen()) {
            requestFeedAd(AdConfigManager.getAdConfig().getAdXxlId());
        }
    }

    private void requestFeedAd(String channelId) {
        // The native loader is created lazily from the activity; if creation throws, it stays null
        // and no request is sent.
        if (adNative == null) {
            try {
                adNative = TtAdManagerHolder.getAdManager().createAdNative(mainActivity);
            } catch (Exception e) {
            }
        }

        // adContainer is bound in initViews, so a call before showLoading returns here.
        if (adNative == null || adContainer == null) {
            return;
        }

        // Width is the value from ScreenUtils.getScreenWidth() minus 20dp; a height of 0 leaves the height open. Two
        // ads are asked for, but only the first is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(channelId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20.0f), 0)
                .setAdCount(2)
                .build();

        // Each request sends an analytics event tagged with the page name.
        HashMap hashMap = new HashMap<>();
        hashMap.put("page", "home");
        Analytics.onEvent("loadFeedAd", hashMap);
        LogUtils.i("WeatherFragment", "loadTtFeedAd", channelId);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.i("WeatherFragment", "code:" + i + ", message:" + s + "::" + AdConfigManager.getAdConfig().getAdXxlId());

                HashMap hashMap = new HashMap<>();
                hashMap.put("code", i + "");
                hashMap.put("message", s);
                hashMap.put("page", "home");
                Analytics.onEvent("feedAdError", hashMap);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty result is logged and leaves adLoaded false.
                if (list == null || list.size() == 0) {
                    LogUtils.i("WeatherFragment", "ads size: no ad");
                    return;
                }

                LogUtils.i("WeatherFragment", "ads size: " + list.size());
                feedAd = list.get(0);

                // Render and dislike handling are set up only for express ads; adLoaded is set
                // below for any non-empty result.
                if (feedAd.getMediationManager().isExpress()) {
                    feedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float v, float v1, boolean b) {
                            try {
                                View adView = feedAd.getAdView();

                                adContainer.setVisibility(View.VISIBLE);
                                // The container is cleared first so a repeated render does not
                                // stack ad views.
                                adContainer.removeAllViews();
                                if (adView != null) {
                                    adContainer.addView(adView);

                                    // A 50x14dp close view is laid over the ad at the end edge;
                                    // its params are read only after addView, because FrameLayout
                                    // assigns layout params to a child inflated without a parent
                                    // when it is added.
                                    View closeView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_delete_layout, null);
                                    adContainer.addView(closeView);

                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                                    layoutParams.gravity = Gravity.END;
                                    layoutParams.width = SizeUtils.dp2px(50.0f);
                                    layoutParams.height = SizeUtils.dp2px(14.0f);
                                    closeView.setLayoutParams(layoutParams);
                                    closeView.setOnClickListener(view1 -> removeAdView(view1));
                                }
                            } catch (Exception e) {
                            }
                        }

                        // The close button destroys and forgets the ad, hides the container, and
                        // asks a still-alive host for its close-ad dialog; the cast requires a
                        // BaseKpAdActivity host.
                        private void removeAdView(View view1) {
                            if (feedAd != null) {
                                feedAd.destroy();
                                feedAd = null;
                            }
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ((BaseKpAdActivity) getActivity()).showCloseAdDialog();
                            }
                        }
                    });

                    // Choosing a dislike reason drops the ad the same way as the close button, but
                    // shows no dialog.
                    feedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            feedAd.destroy();
                            feedAd = null;
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                    // The ad enters the container only through onRenderSuccess above.
                    feedAd.render();
                }
                adLoaded = true;
            }
        });
    }

    /**
     * Stores the city as a serializable argument under the key trans_data.
     */
    public static WeatherBigFragment newInstance(City city) {
        WeatherBigFragment f = new WeatherBigFragment();
        Bundle args = new Bundle();
        args.putSerializable("trans_data", city);
        f.setArguments(args);
        return f;
    }
}
