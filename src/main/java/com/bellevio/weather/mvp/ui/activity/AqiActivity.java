/*
 * Shows a city's air-quality detail screen and keeps its sections in step. onCreate creates an
 * AqiDetailPresenter and starts it. The presenter later calls showAqiInfo, which fills the current
 * reading, the six pollutant tiles, the hourly chart, the daily list, the rank row and the
 * stations. The daily list and the horizontal hourly chart share currentDay, selectedDay and
 * manualScroll, so a tapped day scrolls the chart and a dragged chart moves the day highlight.
 * initViews starts a single feed-ad load through a loader chosen from AdBaseInfoConfig, and
 * onDestroy releases the ad objects kept in fields.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.AirDetailTips;
import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.model.AqiTransModel;
import com.bellevio.weather.mvp.ui.adapter.AqiFiveDaysAdapter;
import com.bellevio.weather.mvp.ui.adapter.AqiStationAdapter;
import com.bellevio.weather.mvp.ui.view.custom.AqiFiveDaysHorizontalScrollView;
import com.bellevio.weather.mvp.ui.view.custom.AqiFiveDaysView;
import com.bellevio.weather.mvp.ui.view.custom.AqiTipsDialog;
import com.bellevio.weather.mvp.ui.view.custom.CommonHorizontalScrollView;
import com.bellevio.weather.mvp.ui.view.custom.NormalDecoration;
import com.bellevio.weather.mvp.ui.view.title.CommonTitleView;
import com.bellevio.weather.util.FileUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import util.Analytics;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import app.util.ResourceUtils;
import util.StringUtils;

import app.share.wx.WeChatShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.weather.text.DatabaseHelper;
import app.weather.text.WeatherTextHelper;

import app.account.InstallTimeAdGate;

import app.contract.AqiDetailPresenterContract;

import app.account.TtAdManagerHolder;

import com.bellevio.weather.ImageLoader;

import app.presenter.AqiDetailPresenter;

import config.AdConfigManager;

import app.view.AqiDetailView;

/**
 * 空气质量详情页
 */
public class AqiActivity extends BaseTitleActivity implements AqiDetailView, View.OnClickListener {

    private static final String TAG = "AqiActivity";

    /**
     * Page name used by both Analytics.onPageStart in onResume and Analytics.onPageEnd in onPause.
     */
    private static final String PAGE_TAG = "Aqi";

    private LinearLayout headerBg;
    private LinearLayout topLayout;
    private NestedScrollView scrollView;
    private RelativeLayout aqiBgLayout;
    private RelativeLayout headerCard;

    private TextView updateTimeText;

    private TextView stationName;
    private TextView aqiValue;
    private TextView aqiLevel;
    private LinearLayout gpsLayout;

    private TextView averageText;
    private TextView rankLabel;

    private RelativeLayout pm25Layout;
    private TextView pm25Value;
    private View pm25Bg;

    private RelativeLayout pm10Layout;
    private TextView pm10Value;
    private View pm10Bg;

    private RelativeLayout so2Layout;
    private TextView so2Value;
    private View so2Bg;

    private RelativeLayout no2Layout;
    private TextView no2Value;
    private View no2Bg;

    private RelativeLayout o3Layout;
    private TextView o3Value;
    private View o3Bg;

    private RelativeLayout coLayout;
    private TextView coValue;
    private View coBg;

    private RecyclerView dailyRecycler;
    private AqiFiveDaysAdapter dailyAdapter;

    private AqiFiveDaysHorizontalScrollView hourlyScroll;
    private AqiFiveDaysView fiveDaysView;

    private TextView maxAqiText;
    private TextView halfAqiText;
    private TextView thirdAqiText;

    private LinearLayout rankLayout;
    private TextView rankValue;
    private TextView rankTotalText;

    private RecyclerView stationRecycler;

    private AqiDetailPresenterContract presenter;

    /**
     * Photo file created by openCamera. It is kept in a field because the camera result arrives
     * later in onActivityResult, which reads its path.
     */
    private File cameraFile;
    /**
     * Holds the stations last passed to updateStations. This same list object is handed to the
     * station adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<AqiInfo.Station> stations = new ArrayList<>();
    private List<AqiInfo.Station> stationCache = new ArrayList<>();
    private Map<String, Drawable> iconCache = new HashMap<>();

    private AqiStationAdapter stationAdapter;

    private FrameLayout adContainer;
    /**
     * Guards against repeat ad requests: while true, loadAd returns at once. The GDT and feed
     * loaders set it when an ad arrives. The native express loader sets it as soon as the request
     * is sent and resets it to false only in its error callback.
     */
    private boolean adLoaded;
    private TTAdNative ttAdNative;
    private TTNativeExpressAd ttExpressAd;
    private TTFeedAd ttFeedAd;

    private NativeExpressAD gdtExpressAd;
    private NativeExpressADView gdtExpressAdView;

    /**
     * Day index that the hourly chart's scroll position last fell in, as computed by
     * scrollListener. The highlight logic only runs when this value changes.
     */
    private int currentDay = 0;
    /**
     * Day most recently requested through scrollToDay, either from a tap in the daily list or from
     * bindDailyAir picking today.
     */
    private int selectedDay = 0;
    /**
     * False while a programmatic scroll started by scrollToDay is in flight. It turns true once
     * the chart reaches selectedDay, and from then on every day change during scrolling moves the
     * highlight in the daily list.
     */
    private boolean manualScroll = false;

    private float textSize = 11F;

    /**
     * Retry hides the loading indicator and shows the error view. That view's tv_error button,
     * wired in initViews, asks the presenter to request the data again.
     */
    @Override
    public void onRetry() {
        super.hideLoading();
        super.showErrorView();
    }

    @Override
    public void onEmpty() {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqi;
    }

    /**
     * A tap on a day in the daily list scrolls the hourly chart to that day's block and marks the
     * day as selected.
     */
    private AqiFiveDaysAdapter.AqiDayClickListener dayClickListener = new AqiFiveDaysAdapter.AqiDayClickListener() {
        @Override
        public void onDayClick(int position) {
            scrollToDay(position);
        }
    };

    private CommonHorizontalScrollView.ScrollViewListener scrollListener =
            new CommonHorizontalScrollView.ScrollViewListener() {
                @Override
                public void onScrolled(CommonHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                    // Each day takes 24 hourly slots of 8dp, so dividing the offset by one day's
                    // width gives the day index. Example at density 3: 8dp is 24px and a day is
                    // 576px, so x = 600 with getScrollBarX() = 0 gives day 1.
                    int day = (x + hourlyScroll.getScrollBarX()) / (DensityUtils.dp2px(AqiActivity.this, 8) * 24);

                    // Nothing happens unless the adapter exists and the day actually changed.
                    // During a programmatic scroll (manualScroll false), days crossed on the way
                    // are skipped until the chart reaches selectedDay. After that, manualScroll
                    // stays true and each later day change updates the selection.
                    if (dailyAdapter != null && currentDay != day) {
                        if (selectedDay == day || manualScroll) {
                            manualScroll = true;
                            dailyAdapter.setSelectedPosition(day);
                        }
                    }
                    // Stored even when the highlight did not move, so the next callback reacts
                    // only to a new day.
                    currentDay = day;
                }
            };


    private NativeExpressAD.NativeExpressADListener gdtAdListener = new NativeExpressAD.NativeExpressADListener() {
        // 广告加载失败时的回调
        @Override
        public void onNoAD(AdError adError) {
            LogUtils.i(TAG, "GDT onNoAD");
        }

        // 广告点击时的回调
        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtils.i(TAG, "GDT onADClicked");
        }

        // 广告曝光后的回调
        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            LogUtils.i(TAG, "GDT onADExposure");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Only the first view in the list is used. A null or empty list leaves the container
            // untouched.
            if (list == null || list.size() == 0) {
                return;
            }
            // The load callback can arrive after the activity has been destroyed; in that case the
            // container is not touched.
            if (isDestroyed()) {
                return;
            }

            // The earlier ad view is destroyed before it is replaced. Only the newest view is kept
            // in gdtExpressAdView, which onDestroy frees.
            if (gdtExpressAdView != null) {
                gdtExpressAdView.destroy();
            }
            adContainer.removeAllViews();
            gdtExpressAdView = list.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(gdtExpressAdView);
            adLoaded = true;
            // Rendering starts after the view is attached to the container. The outcome is only
            // logged, by onRenderSuccess or onRenderFail.
            gdtExpressAdView.render();
        }

        // 广告关闭后的回调
        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            LogUtils.i(TAG, "GDT onADClosed");
            // Closing empties and hides the container. The hook onFeedAdClosed runs only while the
            // activity is alive, and it only logs.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            if (!isDestroyed()) {
                onFeedAdClosed();
            }
        }

        // 广告渲染失败时的回调
        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            LogUtils.i(TAG, "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            LogUtils.i(TAG, "GDT onRenderSuccess");
        }

        // 离开应用时的回调
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            LogUtils.i(TAG, "GDT onADLeftApplication");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as both its context and its view. onResume, onClick,
        // initStatusBar and the binding code use presenter without a null check, so it must be
        // assigned before any of them runs.
        presenter = new AqiDetailPresenter(AqiActivity.this, AqiActivity.this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // The rank row opens the ranking through the presenter and needs no loaded data. Every
        // other click comes from one of the six pollutant tiles.
        if (v.getId() == R.id.rank_layout) {
            presenter.openRanking();
            return;
        }
        AqiTipsDialog dialog = new AqiTipsDialog();
        final AirDetailTips tips = new AirDetailTips();
        // With no loaded data, or no current reading, the click does nothing and the dialog
        // created above is never shown.
        if (null == presenter.getAqiInfo()) return;
        AqiInfo.Air aqiAir = presenter.getAqiInfo().getAirNow();
        if (null == aqiAir) return;
        // Each branch fills the tips from the matching pollutant's tip text, a type label and its
        // value, then shows the dialog.
        if (v.getId() == R.id.pm25_layout) {
            tips.setTip(aqiAir.getPm2p5Tip());
            tips.setType("PM25");
            // The cast to int truncates, so a reading of 35.7 appears as "35" in the dialog.
            tips.setValue(String.valueOf((int) aqiAir.getPm25()));
            tips.setQlty(WeatherTextHelper.pm25Color((int) aqiAir.getPm25()));
            dialog.setAirDetailTips(tips);
            dialog.showDialog(this);
        } else if (v.getId() == R.id.pm10_layout) {
            tips.setTip(aqiAir.getPm10Tip());
            tips.setType("PM10");
            tips.setValue(String.valueOf((int) aqiAir.getPm10()));
            tips.setQlty(WeatherTextHelper.pm25Color((int) aqiAir.getPm10()));
            dialog.setAirDetailTips(tips);
            dialog.showDialog(this);
        } else if (v.getId() == R.id.so2_layout) {
            tips.setTip(aqiAir.getSo2Tip());
            tips.setType("SO2");
            tips.setValue(String.valueOf((int) aqiAir.getSo2()));
            tips.setQlty(WeatherTextHelper.pm25Color((int) aqiAir.getSo2()));
            dialog.setAirDetailTips(tips);
            dialog.showDialog(this);
        } else if (v.getId() == R.id.no2_layout) {
            tips.setTip(aqiAir.getNo2Tip());
            tips.setType("NO2");
            tips.setValue(String.valueOf((int) aqiAir.getNo2()));
            tips.setQlty(WeatherTextHelper.pm25Color((int) aqiAir.getNo2()));
            dialog.setAirDetailTips(tips);
            dialog.showDialog(this);
        } else if (v.getId() == R.id.o3_layout) {
            tips.setTip(aqiAir.getO3Tip());
            tips.setType("O3");
            tips.setValue(String.valueOf((int) aqiAir.getO3()));
            tips.setQlty(WeatherTextHelper.pm25Color((int) aqiAir.getO3()));
            dialog.setAirDetailTips(tips);
            dialog.showDialog(this);
        } else if (v.getId() == R.id.co_layout) {
            tips.setTip(aqiAir.getCoTip());
            tips.setType("CO");
            tips.setValue(String.valueOf((int) aqiAir.getCo()));
            tips.setQlty(WeatherTextHelper.pm25Color((int) aqiAir.getCo()));
            dialog.setAirDetailTips(tips);
            dialog.showDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad object that a loader kept is destroyed here. ttFeedAd is set to null when its
        // close or dislike action has already destroyed it, so it is skipped here.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (gdtExpressAdView != null) {
            gdtExpressAdView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(PAGE_TAG);
        // The "aqi" event always fires. The city code is attached only when the presenter has a
        // trans model; otherwise an empty map is sent.
        HashMap<String, String> mapValue = new HashMap<>();
        if (presenter.getTransModel() != null) {
            mapValue.put("cid", presenter.getTransModel().getCityCode());
        }
        Analytics.onEvent("aqi", mapValue);
    }

    @Override
    protected void onPause() {
        // Page end is reported before super.onPause, mirroring onResume, where the page start
        // comes after super.onResume.
        Analytics.onPageEnd(PAGE_TAG);
        super.onPause();
    }

    private void onFeedAdClosed() {
        LogUtils.i(TAG, "feed ad closed");
    }

    @Override
    public void initViews() {
        // Runs first. It sets the title, the title icon and the share button from the presenter's
        // trans model before any content views are looked up.
        initStatusBar();
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        updateTimeText = (TextView) findViewById(R.id.update_time_text);
        aqiBgLayout = (RelativeLayout) findViewById(R.id.aqi_bg_layout);
        headerCard = (RelativeLayout) findViewById(R.id.header_card);
        headerBg = (LinearLayout) findViewById(R.id.header_bg);
        stationName = (TextView) findViewById(R.id.station_name);
        aqiValue = (TextView) findViewById(R.id.aqi_value);
        aqiLevel = (TextView) findViewById(R.id.aqi_level_text);
        gpsLayout = (LinearLayout) findViewById(R.id.gps_layout);
        rankLabel = (TextView) findViewById(R.id.rank_label);
        averageText = (TextView) findViewById(R.id.short_level_andtext);
        pm25Layout = (RelativeLayout) findViewById(R.id.pm25_layout);
        pm25Value = (TextView) findViewById(R.id.pm25);
        pm25Bg = findViewById(R.id.pm25_bg);
        pm25Layout.setOnClickListener(this);
        pm10Layout = (RelativeLayout) findViewById(R.id.pm10_layout);
        pm10Value = (TextView) findViewById(R.id.pm10);
        pm10Bg = findViewById(R.id.pm10_bg);
        pm10Layout.setOnClickListener(this);
        so2Layout = (RelativeLayout) findViewById(R.id.so2_layout);
        so2Value = (TextView) findViewById(R.id.so2);
        so2Bg = findViewById(R.id.so2_bg);
        so2Layout.setOnClickListener(this);
        no2Layout = (RelativeLayout) findViewById(R.id.no2_layout);
        no2Value = (TextView) findViewById(R.id.no2);
        no2Bg = findViewById(R.id.no2_bg);
        no2Layout.setOnClickListener(this);
        o3Layout = (RelativeLayout) findViewById(R.id.o3_layout);
        o3Value = (TextView) findViewById(R.id.o3);
        o3Bg = findViewById(R.id.o3_bg);
        o3Layout.setOnClickListener(this);
        coLayout = (RelativeLayout) findViewById(R.id.co_layout);
        coValue = (TextView) findViewById(R.id.co);
        coBg = findViewById(R.id.co_bg);
        coLayout.setOnClickListener(this);
        dailyRecycler = (RecyclerView) findViewById(R.id.daily_recycler);
        hourlyScroll = (AqiFiveDaysHorizontalScrollView) findViewById(R.id.hourlyScroll);
        fiveDaysView = (AqiFiveDaysView) findViewById(R.id.fiveDaysView);
        // The chart view is handed to its horizontal scroll container. scrollListener then turns
        // that container's scroll offsets into day indices.
        hourlyScroll.setAqiFiveDaysView(fiveDaysView);
        hourlyScroll.setSmoothScrollingEnabled(true);
        // scrollListener must be attached before any data arrives, because scrollToDay relies on
        // its callbacks to move the highlight.
        hourlyScroll.setScrollViewListener(scrollListener);
        maxAqiText = (TextView) findViewById(R.id.aqi_max_text);
        halfAqiText = (TextView) findViewById(R.id.aqi_half_text);
        thirdAqiText = (TextView) findViewById(R.id.aqi_third_text);
        rankLayout = (LinearLayout) findViewById(R.id.rank_layout);
        rankValue = (TextView) findViewById(R.id.rank_value);
        rankTotalText = (TextView) findViewById(R.id.rank_total_text);
        rankLayout.setOnClickListener(this);

        adContainer = findViewById(R.id.ad_container);
        // The ad load starts once per view setup. The adLoaded flag stops repeat requests.
        loadAd();

        // If the font asset is missing or unreadable, the error is ignored and the AQI number
        // keeps its default typeface.
        try {
            Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/sktq_number.ttf");
            aqiValue.setTypeface(mTypeface);
        } catch (Exception e) {

        }
        // The error view's button asks the presenter for the data again. The result comes back
        // through showAqiInfo.
        findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestAqiInfo();
            }
        });
        // The station recycler has to be found here, because updateStations attaches its layout
        // manager and adapter to it.
        initStationRecycler();
    }

    @Override
    public void showAqiInfo(final AqiInfo aqiInfo) {
        // A null payload shows the error view. Any non-null payload shows the content view even if
        // parts are missing: each bind step skips or hides its own section when its input is null
        // or empty.
        if (null == aqiInfo) {
            showErrorView();
            return;
        }
        // The hourly chart is filled before the daily list because bindDailyAir may scroll that
        // chart to today's block.
        showContentView();
        // 显示当前空气质量
        bindCurrentAir(aqiInfo.getAirNow());
        // 显示逐小时空气质量
        bindHourly(aqiInfo.getHourlyList());
        // 显示最近5天空气质量
        bindDailyAir(aqiInfo.getAirList());
        // 显示排名
        bindRank(aqiInfo.getRankInfo());
        // 绑定监测站
        updateStations(aqiInfo.getStation());
        bindStations(aqiInfo.getStation());
    }

    private void updateStations(List<AqiInfo.Station> list) {
        // A null list keeps the stations already shown; an empty list clears them.
        if (list == null) return;
        stations.clear();
        stations.addAll(list);

        // Every station gets the GPS flag of the current trans model. Without a trans model the
        // flags stay as received.
        for (AqiInfo.Station station : stations) {
            if (null != presenter.getTransModel()) {
                station.setGps(presenter.getTransModel().isGps());
            }
        }
        // The first call creates the adapter, the vertical layout manager and the divider
        // decoration. Later calls reuse them, so the decoration is added only once.
        if (stationAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

            stationAdapter = new AqiStationAdapter(this);
            stationAdapter.setStations(stations);

            stationRecycler.setLayoutManager(layoutManager);
            stationRecycler.addItemDecoration(
                    new NormalDecoration(ContextCompat.getColor(this, R.color.line_color), (int) getResources().getDimension(R.dimen.line_stroke_width)
                    ));
            stationRecycler.setAdapter(stationAdapter);
        } else {
            stationAdapter.setStations(stations);
            stationAdapter.notifyDataSetChanged();
        }
    }

    private void initStatusBar() {
        setTitleStyle(101);
        setTitleBackgroundColor(getResources().getColor(R.color.ket3));
        // Starts with a white status bar with dark icons and the page colour on the navigation
        // bar. bindCurrentAir repeats this call with a navigation colour derived from the AQI.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(R.color.ket3)
                .init();

        // Reads the trans model from the presenter. The city name becomes the title; a located
        // city gets the GPS icon and any other city has the title icon hidden. Without a trans
        // model the title and icon are left unchanged.
        AqiTransModel aqiTransModel = presenter.getTransModel();
        // 标题
        if (aqiTransModel != null) {
            setTitle(aqiTransModel.getCityName());

            if (aqiTransModel.isGps()) {
                setTitleIcon(R.drawable.ic_gps);
            } else {
                setTitleIconVisibility(View.GONE);
            }
        }

        setupShareButton(aqiTransModel);
    }

    /**
     * Shares through the WeChat API returned by WeChatShareHelper, only when the installed WeChat
     * reports a support level at or above the required threshold.
     */
    private void shareAqi() {
        IWXAPI api = WeChatShareHelper.getApi(this);
        // 微信版本需支持小程序分享
        if (api.getWXAppSupportAPI() >= 553779201) {
            // The share summary is built from the first City row stored in the database.
            City city = DatabaseHelper.getInstance().findFirst(City.class);
            String summary = WeatherTextHelper.buildCitySummary(city);
            WeChatShareHelper.shareMiniProgramHome(
                    this,
                    api,
                    summary,
                    "",
                    TAG);
        } else {
            // Otherwise only a short toast is shown and nothing is shared.
            Toast.makeText(this, R.string.error_wechat_not_installed_or_support, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void setupShareButton(AqiTransModel aqiTransModel) {
        // Puts a 22dp share icon in the title bar's right slot. A click logs "ClickAqiShare" and
        // then runs shareAqi.
        ImageView shareImageView = new ImageView(AqiActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 22), DensityUtils.dp2px(this, 22));
        shareImageView.setLayoutParams(params);
        shareImageView.setImageResource(R.drawable.ic_share_wht);
        setRightTitleView(shareImageView);
        setRightViewClickListener(new CommonTitleView.ShareClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("ClickAqiShare");
                AqiActivity.this.shareAqi();
            }
        });
    }


    private void initStationRecycler() {
        stationRecycler = (RecyclerView) this.findViewById(R.id.station_recycler);
        // Nested scrolling is turned off so the station list moves with the outer NestedScrollView
        // instead of scrolling on its own.
        stationRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Fills the header card, the chrome colours, the header image and the six pollutant tiles from
     * the current reading.
     */
    private void bindCurrentAir(final AqiInfo.Air currentAir) {
        // Also stops late callbacks that arrive while the activity is finishing or destroyed.
        if (null == currentAir || isFinishingOrDestroyed()) return;

        // Shows the observation time alone, or the time and the data sources on two lines when
        // sources are present.
        if (TextUtils.isEmpty(currentAir.getSources())) {
            updateTimeText.setText(currentAir.getObsTime());
        } else {
            updateTimeText.setText(currentAir.getObsTime() + "\n" + currentAir.getSources());
        }


        String aqiColor = WeatherTextHelper.aqiColor(currentAir.getAqi());
        // The AQI colour name picks the drawable "bg_aqi_<colour>" by name at runtime. If no such
        // drawable exists, getIdentifier returns 0, and setBackgroundResource(0) clears the
        // background.
        int bgResId = getResources().getIdentifier("bg_aqi_" + aqiColor, "drawable", "com.bellevio.weather");
        aqiBgLayout.setBackgroundResource(bgResId);
        // The title bar and the navigation bar take the "aqi_<colour>_start" colour so the chrome
        // matches the AQI card.
        setTitleBackgroundColor(ResourceUtils.getColor2(this, "aqi_" + aqiColor + "_start"));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(ResourceUtils.getColorId(this, "aqi_" + aqiColor + "_start"))
                .init();

        // 加载头部背景图片
        String url = WeatherTextHelper.aqiProgressImageUrl(currentAir.getAqi());
        // The header image loads asynchronously. The callback checks the activity state again
        // because it may arrive after the screen has closed.
        ImageLoader.with(this)
                .load(url)
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable>
                            transition) {
                        if (isFinishingOrDestroyed()) return;
                        headerBg.setBackground(resource);
                    }
                });

        AqiTransModel aqiTransModel = presenter.getTransModel();

        // A located city shows the station name, the national rank label and the average-level
        // line. Any other city shows a generic hourly title and hides the GPS row.
        if (null != aqiTransModel && aqiTransModel.isGps()) {
            // The station label changes only when both the name and the distance are present;
            // otherwise it keeps its previous text.
            if (StringUtils.isNotEmpty(currentAir.getStationName()) && StringUtils.isNotEmpty(currentAir.getDistance())) {
                stationName.setText(currentAir.getStationName());
            }
            aqiValue.setText(String.valueOf(currentAir.getAqi()));
            aqiLevel.setText(WeatherTextHelper.aqiLevelText(currentAir.getAqi()));
            gpsLayout.setVisibility(View.VISIBLE);
            rankLabel.setText(getString(R.string.aqi_rank_national));

            // The average AQI appears twice in the format string: once as the number and once as
            // its level text.
            averageText.setText(
                    getString(
                            R.string.aqi_average_level,
                            currentAir.getAqiAverage(),
                            WeatherTextHelper.aqiLevelText(currentAir.getAqiAverage())
                    )
            );
        } else {
            stationName.setText(getString(R.string.aqi_hour_title));
            aqiValue.setText(String.valueOf(currentAir.getAqi()));
            aqiLevel.setText(WeatherTextHelper.aqiLevelText(currentAir.getAqi()));
            gpsLayout.setVisibility(View.GONE);
        }

        // PM25
        pm25Value.setText(String.valueOf(currentAir.getPm25()));
        // Every tile follows the same scheme. The raw value is shown as text, the value is
        // truncated to int for grading, and the colour name chooses the drawable
        // "bg_<colour>_round_2dp". A missing drawable clears the tile background.
        String pm25Color = WeatherTextHelper.pm25Color((int) currentAir.getPm25());
        int pm25ResId = getResources().getIdentifier("bg_" + pm25Color + "_round_2dp", "drawable", "com.bellevio.weather");
        pm25Bg.setBackgroundResource(pm25ResId);

        // PM10
        pm10Value.setText(String.valueOf(currentAir.getPm10()));
        String pm10Color = WeatherTextHelper.pm10Color((int) currentAir.getPm10());
        int pm10ResId = getResources().getIdentifier("bg_" + pm10Color + "_round_2dp", "drawable", "com.bellevio.weather");
        pm10Bg.setBackgroundResource(pm10ResId);

        // SO2
        so2Value.setText(String.valueOf(currentAir.getSo2()));
        String so2Color = WeatherTextHelper.so2Color((int) currentAir.getSo2());
        int so2ResId = getResources().getIdentifier("bg_" + so2Color + "_round_2dp", "drawable", "com.bellevio.weather");
        so2Bg.setBackgroundResource(so2ResId);

        // NO2
        no2Value.setText(String.valueOf(currentAir.getNo2()));
        String no2Color = WeatherTextHelper.no2Color((int) currentAir.getNo2());
        int no2ResId = getResources().getIdentifier("bg_" + no2Color + "_round_2dp", "drawable", "com.bellevio.weather");
        no2Bg.setBackgroundResource(no2ResId);

        // O3
        o3Value.setText(String.valueOf(currentAir.getO3()));
        String o3Color = WeatherTextHelper.o3Color((int) currentAir.getO3());
        int o3ResId = getResources().getIdentifier("bg_" + o3Color + "_round_2dp", "drawable", "com.bellevio.weather");
        o3Bg.setBackgroundResource(o3ResId);

        // CO
        coValue.setText(String.valueOf(currentAir.getCo()));
        String coColor = WeatherTextHelper.coColor((int) currentAir.getCo());
        int coResId = getResources().getIdentifier("bg_" + coColor + "_round_2dp", "drawable", "com.bellevio.weather");
        coBg.setBackgroundResource(coResId);
    }

    private void bindDailyAir(List<AqiInfo.Air> list) {
        // A null or empty list leaves the daily list and the selection as they were.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // The adapter and the horizontal layout manager are created on the first call. Later calls
        // only swap the data and notify the adapter.
        if (dailyAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

            dailyAdapter = new AqiFiveDaysAdapter(this);
            dailyAdapter.setAirs(list);
            dailyAdapter.setOnDayClickListener(dayClickListener);

            dailyRecycler.setLayoutManager(layoutManager);
            dailyRecycler.setAdapter(dailyAdapter);
        } else {
            dailyAdapter.setAirs(list);
            dailyAdapter.notifyDataSetChanged();
        }

        // The first entry dated today becomes the selected day, and the chart scrolls to it. If no
        // entry is today, nothing scrolls and the selection does not change.
        int index = 0;
        for (AqiInfo.Air air : list) {
            if (DateUtils.isToday(air.getDate())) {
                scrollToDay(index);
                break;
            }
            index++;
        }
    }

    private void scrollToDay(int position) {
        // Each guard returns silently. All four must pass before the scroll flags or the selection
        // change.
        if (hourlyScroll == null) return;
        if (presenter == null) return;
        if (presenter.getAqiInfo() == null) return;
        if (presenter.getAqiInfo().getAirList() == null) return;

        // Clearing manualScroll makes scrollListener ignore the days crossed during this smooth
        // scroll until the chart reaches selectedDay.
        manualScroll = false;
        selectedDay = position;
        // The range check uses the presenter's air list. An out-of-range position skips the
        // scroll, but the adapter below still marks it as selected.
        if (position < presenter.getAqiInfo().getAirList().size()) {
            // Uses the same geometry as scrollListener. Position 2 at density 3 gives 2 × 24 × 24
            // = 1152px.
            int targetX = position * 24 * DensityUtils.dp2px(this, 8);
            hourlyScroll.smoothScrollTo(targetX, 0);
        }

        if (dailyAdapter != null) {
            dailyAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Sets the vertical scale labels and hands the hourly data to the chart. An empty or null list
     * leaves the chart and labels unchanged.
     */
    private void bindHourly(List<AqiInfo.Hourly> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // The top of the scale comes from calcMaxAqi. The middle label is half of it using integer
        // division: 500 gives 250 and 300 gives 150.
        int maxValue = calcMaxAqi(list);
        maxAqiText.setText("" + maxValue);
        halfAqiText.setText("" + maxValue / 2);

        // Data and scale go to the chart first; refreshChart then redraws with them.
        hourlyScroll.setAqiData(list, maxValue);
        hourlyScroll.refreshChart();
    }

    private void bindStations(List<AqiInfo.Station> mAirStatusList) {
    }

    private void bindRank(AqiInfo.Rank rank) {
        // With no rank info the whole rank row is hidden, which also removes its click target.
        if (rank == null) {
            rankLayout.setVisibility(View.GONE);
            return;
        }

        rankValue.setText(String.valueOf(rank.getRank()));
        // The rank total is formatted into the rank_top_percent string.
        rankTotalText.setText(getString(R.string.rank_top_percent, rank.getRankTotal()));
        rankLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the top of the hourly chart's scale. The result is 300 unless the hourly peak is
     * above 300, in which case it is the smallest multiple of 250 that is at least the peak.
     */
    public int calcMaxAqi(List<AqiInfo.Hourly> hourlyList) {
        // max starts from the first item and grows to the largest hourly AQI. An empty list leaves
        // it at 0, which yields 300.
        int max = 0;
        for (int i = 0; i < hourlyList.size(); i++) {
            if (i == 0) {
                max = hourlyList.get(i).getAqi();
            }
            if (hourlyList.get(i).getAqi() > max) {
                max = hourlyList.get(i).getAqi();
            }
        }
        // Examples: a peak of 420 gives 420 / 250 = 1 with remainder 170, so the scale is 2 × 250
        // = 500. A peak of 500 divides evenly and stays 500. A peak of 280 is not above 300 and
        // gives 300.
        if (max > 300) {
            int mMaxValue = max / 250;
            if (mMaxValue > 0) {
                if (max % 250 == 0) {
                    return max;
                }
                return (mMaxValue + 1) * 250;
            }
        }
        return 300;
    }


    private void loadAd() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }

        // Once a load has started or succeeded, later calls do nothing.
        if (adLoaded) return;

        // With no feed config, or with the config closed, no ad is requested. Otherwise the
        // provider value picks the loader: 2 goes to GDT, 5 to the feed loader, and any other
        // value to the native express loader.
        AdBaseInfoConfig adInfo = AdBaseInfoConfig.getFeedAd();
        if (adInfo == null) {
            return;
        }

        if (!adInfo.isOpen()) {
            return;
        }

        if (adInfo.getAdProvider() == 2) {
            // GDT广告
            loadGdtAd();
        } else if (adInfo.getAdProvider() == 5) {
            loadTtFeedAd();
        } else {
            loadTtNativeExpressAd();
        }
    }

    private void loadGdtAd() {
        // The ad width is the screen width minus 30dp of margin, divided by the value from
        // ScreenUtils.getScreenDensity().
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) /
                ScreenUtils.getScreenDensity());
        // The width is in dp. Example: a 1080px screen at density 3 gives (1080 − 90) / 3 = 330.
        // The SDK decides the height. The result arrives in gdtAdListener.
        gdtExpressAd = new NativeExpressAD(
                this,
                new ADSize(width, ADSize.AUTO_HEIGHT),
                AdConfigManager.getGdtConfig().getAdXxlId(),
                gdtAdListener
        );

        // Video creatives are set to play muted.
        gdtExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // Requests one ad. It is placed by gdtAdListener.onADLoaded.
        gdtExpressAd.loadAD(1);
    }

    private void loadTtFeedAd() {
        String adId = AdConfigManager.getAdConfig().getAdXxlId();
        // The native ad client is created lazily and shared with loadTtNativeExpressAd. If
        // creation throws, the exception is swallowed and the client stays null, so no request is
        // sent.
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {

            }
        }

        if (ttAdNative != null && adContainer != null) {
            // Asks for one ad with an image width of the screen width minus 30dp. The height is
            // passed as 0.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), 0)
                    .setAdCount(1)
                    .build();

            final HashMap<String, String> params = new HashMap<>();
            params.put("page", "home");
            Analytics.onEvent("loadFeedAd", params);

            LogUtils.i(TAG, "loadTtFeedAd", adId);
            ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Errors are only logged and reported as a "feedAdError" event. adLoaded is
                    // not touched here.
                    LogUtils.i(TAG, "code:" + i + ", message:" + s + "::" + AdConfigManager.getTtConfig().getAdXxlId());
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("code", i + "");
                    params.put("message", s);
                    params.put("page", "home");
                    Analytics.onEvent("feedAdError", params);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (list == null || list.size() == 0) {
                        LogUtils.i(TAG, "ads size: no ad");
                        return;
                    }
                    LogUtils.i(TAG, "ads size: " + list.size());

                    // Only the first ad is kept. Listeners and rendering apply only when the
                    // mediation layer reports the ad as express. adLoaded becomes true for any
                    // non-empty result.
                    ttFeedAd = list.get(0);
                    if (ttFeedAd.getMediationManager().isExpress()) {
                        ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                            @Override
                            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                                // The container receives the view from ttFeedAd.getAdView(), not
                                // the view passed to this callback.
                                View contentView = ttFeedAd.getAdView();

                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.removeAllViews();
                                if (contentView != null) {
                                    adContainer.addView(contentView);

                                    // The close button is added after the ad so it draws on top in
                                    // the FrameLayout. It is pinned to the end edge at 50 by 15dp.
                                    View closeView = LayoutInflater.from(AqiActivity.this).inflate(R.layout.tt_ad_close_layout, null);
                                    adContainer.addView(closeView);

                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)closeView.getLayoutParams();
                                    params.gravity = Gravity.END;
                                    params.width = SizeUtils.dp2px(50);
                                    params.height = SizeUtils.dp2px(15);
                                    closeView.setLayoutParams(params);

                                    closeView.setOnClickListener(view1 -> closeAd(view1));
                                }
                            }

                            // Destroys the ad and sets it to null so onDestroy does not destroy it
                            // again. It then empties and hides the container and calls the close
                            // hook while the activity is alive.
                            private void closeAd(View view) {
                                if (ttFeedAd != null) {
                                    ttFeedAd.destroy();
                                    ttFeedAd = null;
                                }
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.GONE);
                                if (AqiActivity.this != null && !AqiActivity.this.isDestroyed()) {
                                    onFeedAdClosed();
                                }
                            }
                        });
                        ttFeedAd.setDislikeCallback(AqiActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                // A dislike choice tears down the ad and the container the same
                                // way as the close button, but does not call onFeedAdClosed.
                                ttFeedAd.destroy();
                                ttFeedAd = null;
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // Rendering starts only after both listeners are attached, so the render
                        // result can place the view.
                        ttFeedAd.render();
                    }
                    adLoaded = true;
                }
            });
        }
    }

    private void loadTtNativeExpressAd() {
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {

            }

        }

        if (ttAdNative != null && adContainer != null) {
            // Set before the request so a second loadAd call during the request does nothing. The
            // error callback resets it so a later call can try again.
            adLoaded = true;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfigManager.getTtConfig().getAdXxlId())
                    .supportRenderControl()
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), 0)
                    .setAdCount(1)
                    .build();

            final HashMap<String, String> params = new HashMap<>();
            params.put("page", "home");
            Analytics.onEvent("loadFeedAd", params);

            ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("code", String.valueOf(code));
                    params.put("message", message);
                    params.put("page", "home");
                    Analytics.onEvent("feedAdError", params);
                    // Clearing the flag lets a later loadAd call send a new request.
                    adLoaded = false;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    LogUtils2.logInfo(TAG, "ads size: " + ads.size());

                    // The first ad is kept in ttExpressAd so onDestroy can free it. Listeners are
                    // bound before render so onRenderSuccess can place the rendered view.
                    ttExpressAd = ads.get(0);
                    bindFeedAdListeners(ttExpressAd, 0);
                    ttExpressAd.render();
                    adLoaded = true;
                }
            });
        }
    }

    private void bindFeedAdListeners(TTNativeExpressAd ttExpressAd, int imageMode) {
        // The params map is shared with onAdShow, which sends it again with the "feedAdLoadSuc"
        // event.
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        Analytics.onEvent("loadFeedAd", params);

        ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                Analytics.onEvent("feedAdLoadSuc", params);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the container held, and the container
                // becomes visible.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }
        });

        ttExpressAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike only hides the container. The view and ttExpressAd stay until
                // onDestroy.
                adContainer.setVisibility(View.GONE);
                if (!AqiActivity.this.isDestroyed()) {
                    onFeedAdClosed();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

        // 仅下载类广告需要下载监听
        if (ttExpressAd.getInteractionType() != 4) {
            return;
        }

        ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Shows one of two dialogs after a camera denial. It does nothing while the activity is
     * finishing.
     */
    public void showPermissionDialog(Boolean showRationale) {
        if (isFinishing()) {
            return;
        }
        // With a rationale, a short message and a grant button ask for the permission again.
        // Without one, a titled dialog offers to open the app's settings.
        if (showRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.request_camera_permission);
            builder.setPositiveButton(R.string.grant, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    requestCameraPermission();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
            // Button colours are set after show(), because AlertDialog creates its buttons only
            // then. The null checks cover the case where a button is absent.
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.permission_camera_title);
            builder.setMessage(R.string.permission_camera_message);
            builder.setPositiveButton(R.string.permission_camera_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Opens this app's system details page, where the camera permission can be
                    // granted by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 200 matches requestCameraPermission, and the handling runs only on API 23 and
        // later. Every call still reaches super.
        if (requestCode == 200 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // shouldShowRequestPermissionRationale returns false after a permanent denial. In
                // that case the user is sent toward the settings dialog instead of being asked
                // again.
                if (permissions != null && permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionDialog(true);
                } else {
                    showPermissionDialog(false);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestCameraPermission() {
        // Request code 200 is the one matched in onRequestPermissionsResult. A grant there opens
        // the camera.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.CAMERA},
                200);
    }

    /**
     * Creates the photo file, launches the camera and waits for the result with request code 100.
     */
    private void openCamera() {
        try {
            // cameraFile is stored before launch because onActivityResult reads its path. Any
            // Throwable, such as having no camera app, is logged and nothing is launched.
            cameraFile = FileUtils.createCameraFile(this);
            Intent intent = FileUtils.getTakePhotoIntent(this, cameraFile);
            Uri imageUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            startActivityForResult(intent, 100);
        } catch (Throwable e) {
            app.util.LogUtils2.logError(TAG, "找不到系统相机");
            if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture with code 100, and an existing cameraFile, sends the photo
        // path to presenter.onSearchText.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (cameraFile != null) {
                    presenter.onSearchText(cameraFile.getPath());
                }
            }
        }
    }
}
