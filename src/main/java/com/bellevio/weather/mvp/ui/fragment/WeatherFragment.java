/*
 * Renders the weather page for one city. It binds live conditions, the minute-rain curve, alarms,
 * hourly and daily forecasts, the life-style grid, air quality and a VR entry from data that
 * WeatherPagePresenter hands over through the MainView callbacks, and it fills fixed containers
 * with feed and banner ads from several ad SDKs. The lifecycle sets the order of calls: onAttach
 * captures MainActivity, onCreateView inflates rootView, onViewCreated finds HomeFragment and
 * builds the presenter, and showLoading then looks up views, binds listeners and registers with
 * RxBus, which onDestroy undoes. The hourly, forecast and life-style sections are bound lazily,
 * the first time their data arrives. Scroll callbacks record position and direction, drive
 * per-section analytics, and start the one-shot feed-ad and VR requests when the hourly section
 * first scrolls into view while moving down. RxBus events on the main thread re-apply fresh or
 * cached weather, or hide the ad containers.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.hwangjr.rxbus.thread.EventThread;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.Rainfall;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.db.model.VrData;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.response.PageResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.model.ForecastWeatherChartModel;
import com.bellevio.weather.mvp.ui.activity.AlarmClockAwakenActivity;
import com.bellevio.weather.mvp.ui.activity.AlarmClockListActivity;
import com.bellevio.weather.mvp.ui.activity.BaseKpAdActivity;
import com.bellevio.weather.mvp.ui.activity.FeedNewsActivity;
import com.bellevio.weather.mvp.ui.activity.LifeStyleActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.activity.SecyMessageActivity;
import com.bellevio.weather.mvp.ui.activity.VipActivity;
import com.bellevio.weather.mvp.ui.activity.VrActivity;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.adapter.ForecastTableWeatherAdapter;
import com.bellevio.weather.mvp.ui.adapter.ForecastWeatherNewAdapter;
import com.bellevio.weather.mvp.ui.adapter.HoursTableWeatherAdapter;
import com.bellevio.weather.mvp.ui.adapter.MainSecyMsgAdapter;
import com.bellevio.weather.mvp.ui.view.CurveChatView;
import com.bellevio.weather.mvp.ui.view.WeatherRefreshView;
import com.bellevio.weather.mvp.ui.view.custom.CommonHorizontalScrollView;
import com.bellevio.weather.mvp.ui.view.custom.LifeStyleDialog;
import com.bellevio.weather.mvp.ui.view.custom.ObservableNestedScrollView;
import com.bellevio.weather.mvp.ui.view.custom.RadarCloudDialog;
import com.bellevio.weather.mvp.ui.view.custom.RoleDialog;
import com.bellevio.weather.mvp.ui.view.custom.Today24HourNewView;
import com.bellevio.weather.mvp.ui.view.custom.Today24HoursNewHorizontalScrollView;
import com.bellevio.weather.mvp.ui.view.custom.WeatherChartView;

import refresh.RefreshListener;

import util.Analytics;
import app.util.ApiClient;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

import com.bellevio.weather.ImageLoader;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;

import app.account.InstallTimeAdGate;
import app.account.TokenManager;
import app.account.TtAdManagerHolder;

import app.presenter.WeatherPagePresenter;

import app.weather.adapter.LifeStyleAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import config.AdConfigManager;
import config.AppConfig;
import common.LifeStyleTypes;
import data.WeatherRepository;

import event.VipActiveEvent;
import event.WeatherEvent;
import event.WeatherRefreshEvent;

import app.view.MainView;

/**
 * Acts as the presenter's MainView, so the presenter pushes data in through the show* methods. It
 * is also the single click listener for most views on the page, and onClick tells them apart by
 * view id.
 */
public class WeatherFragment extends BaseFragment
        implements MainView, View.OnClickListener {
    private static final String TAG = "WeatherFragment";

    /**
     * Milliseconds that animateScroll spends on a scroll distance equal to weatherInfoHeight. The
     * field is static and public, so it is shared by every page, and a change affects all of them.
     */
    public static long scrollAnimDuration = 400L;

    private ImageView awakenIcon; //早起闹钟图标
    private LinearLayout awakenLayout;
    private ImageView  bigFontView;//长辈关怀图标

    private MainActivity   mainActivity;
    private ObservableNestedScrollView   mainScrollView;
    private ConstraintLayout                    weatherInfoLayout; //实况天气layout
    private LinearLayout                      tempLayout; //实况-温度

    private LinearLayout                      windLayout; //实况-风力
    private LinearLayout                      tempRangeLayout; //实况-温度范围
    private LinearLayout                      uvLayout; //实况-紫外线
    private FrameLayout                        airLayout; //实况-空气质量
    private TextView                        currentTempText;//主页当前温度
    private TextView                        condText;//天气描述
    private TextView                    humText; //当前湿度
    private TextView                    windText; //当前风力描述
    private TextView feedbackView;
    private View    roleEntryView;
    private FrameLayout bannerFrame;

    private ConstraintLayout                    minuteLayout; //分钟级降水
    private CurveChatView                     rainCurveView;
    private ImageView                         minuteIconView; //分钟级降水图标
    private TextView                          minuteSummaryText; //主页分钟级描述
    private ImageView                         minuteNoRainIcon;// 分钟级无雨
    private FrameLayout adContainerTop;
    private FrameLayout adContainerBottom;
    private FrameLayout extraAdContainer;

    private LinearLayout alarmBgLayout;
    private ImageView     alarmIcon;
    private TextView                          alarmText; //闹铃概述
    private View    alarmTriangleView;
    private LinearLayout                      alarmListLayout; //闹铃列表
    private LinearLayout                      secyMsgLayout; //气象防御
    private LinearLayout                          tempOption;
    private LinearLayout                          humidityOption;

    private LinearLayout     vrEntryLayout;
    private TextView         vrNameText;
    private TextView         vrInfoText;
    private ImageView        vrThumbView;
    /**
     * Holds the last successful VR list response from loadVrInfo. Only its first item is ever put
     * on screen.
     */
    private PageResult<List<VrData>> vrPage;

    private TwinklingRefreshLayout refreshLayout;
    private WeatherPagePresenter   presenter;

    private LinearLayout bottomCardLayout;
    private LinearLayout hourlyLayout;
    private LinearLayout forecastLayout;
    private LinearLayout lifeStyleLayout;

    /**
     * Set when a section is seen while its list is empty. A later non-empty showHourlyWeather or
     * showForecastWeather then logs a single HasData event and clears the flag.
     */
    private boolean hoursNoData = false;
    private boolean forecastNoData = false;

    private View rootView; //当前视图
    /**
     * Visibility flags recalculated by updateSectionVisibility on every scroll. trackScrollEvents
     * reads them.
     */
    private Boolean   liveVisible = false;
    private Boolean hourlyVisible = false;
    private Boolean forecastVisible   = false;
    private Boolean lifeStyleVisible  = false;
    /**
     * The LoadTracked and HiddenTracked pairs let each section fire its scroll-down and scroll-up
     * events at most once per stay on screen. Both flags reset to false as soon as the section
     * leaves view.
     */
    private Boolean   hoursLoadTracked = false;
    private Boolean forecastLoadTracked = false;

    private int lastWeatherInfoHeight;
    private TextView maxTempText;
    private TextView minTempText;

    /**
     * Latch for the forecast card's horizontal scroll. The event fires once per swipe past 40 px,
     * and the latch re-arms when the scroll returns to 40 px or less.
     */
    private Boolean        forecastMoreClicked = false;

    private TextView               todayCondText; //今日天气描述
    private TextView               todayTempText; //今日温度范围
    private TextView           todayAqiText; //今日AQI
    private TextView               tomorrowCondText; //明日天气描述
    private TextView               tomorrowTempText; //明日温度范围
    private TextView           tomorrowAqiText; //明日AQI
    private LifeStyleAdapter           lifeStyleAdapter;

    private TTAdNative             ttAdNative;
    private TTNativeExpressAd      ttExpressAd;
    private TTNativeExpressAd      ttExpressAd2;
    private TTFeedAd               ttFeedAd, ttFeedAd2;
    private TTNativeExpressAd      ttBannerExpressAd;
    private TTNativeExpressAd      ttStripExpressAd;
    private NativeExpressAD        gdtFeedAd;
    private NativeExpressADView    gdtFeedAdView, gdtFeedAdView2;
    private LinearLayout               bannerAdContainer;
    private UnifiedBannerView qqBannerView;
    private BannerAd oppoBannerAd;

    private NativeTempletAd oppoFeedAd;

    /**
     * Position in the alarm list of the next alarm that showAlarmTip draws. It wraps to 0 after
     * the last alarm, and showAlarms resets it to 0 for each new list.
     */
    private int   alarmIndex = 0;
    /**
     * Pixel height given to the live-weather block. It comes from the saved preference in
     * initWeatherViews and is updated by adjustWeatherInfoHeight. While it is 0, animateScroll
     * does nothing because the duration formula divides by it.
     */
    private int     weatherInfoHeight  = 0;

    /**
     * One-shot layout listener. As soon as forecastRecycler has a positive width, it removes
     * itself and draws the daily chart at that width. It is added again each time curve-mode data
     * is rebound, so the chart is redrawn after the next layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener    globalLayoutListener;
    private CommonHorizontalScrollView   forecastCardScroll;

    private LinearLayout                      hourlyTableLayout;

    private View            aqiBarView;
    private View  aqiIndicatorView;//空气质量图标
    private TextView                  airText;//空气质量值

    private RelativeLayout                                    forecastRelativeLayout;

    private LinearLayout alarmLayout;
    private RecyclerView                                      secyMsgRecycler;
    private LinearLayout                              vipEntryLayout;

    private LinearLayout                         hoursCurveLayout;

    private TextView               hoursCurveTab;
    private TextView               hoursTableTab;
    private Today24HoursNewHorizontalScrollView hourlyScroll; //小时预报曲线
    private Today24HourNewView hourlyView;
    /**
     * True when the hourly section shows the table instead of the curve. It decides which view
     * receives new hourly data, and the choice persists as "choose_hours_table".
     */
    private boolean             hoursTableMode = false;
    private View         hourlyScrollHint;
    private TextView                        hoursObsTimeText;

    private GridView                              lifeStyleGrid;

    private LinearLayout                          radarOption;
    private LinearLayout                          windOption;
    private TextView                        beianText;

    private int            pendingIndex = 0;
    /**
     * True when the forecast table holds the whole list; false when it is trimmed to the first
     * five days with the "more" row shown. Switching modes reuses this value, so the expand state
     * survives a switch.
     */
    private boolean               forecastTableLoaded = false;
    /**
     * Forecast counterpart of hoursTableMode, persisted as "choose_forecast_table".
     */
    private boolean forecastTableMode = false;
    private TextView                 forecastCurveTab;
    private LinearLayout                              forecastTabLayout;
    private View                  forecastNewBadge;
    private TextView         forecastObsTimeText;
    private NestedScrollView                      forecastNestedScroll;

    /**
     * Set in onAttach. onResume logs the milliseconds elapsed since then.
     */
    private long                  createStartTime = 0;

    /**
     * Passes the city to the fragment as a Serializable argument under the "trans_data" key.
     */
    public static WeatherFragment newInstance(City city) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_data", city);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 0 when the presenter has not been built yet (before onViewCreated) or it has no
     * city, so callers must treat 0 as "unknown".
     */
    public long getCityId() {
        if (presenter != null && presenter.getCity() != null) {
            return presenter.getCity().getId();
        }
        return 0;
    }

    public int getScrollY() {
        return scrollY;
    }

    /**
     * Last vertical offset of the main scroll view, written by both scroll callbacks.
     * showCurrentWeather passes it on to HomeFragment.updateBgInfo.
     */
    private int            scrollY            = 0;
    private HomeFragment homeFragment;
    /**
     * Direction of the last scroll, where true means content moved down (offset grew).
     * trackScrollEvents uses it to choose between the load and hidden events.
     */
    private boolean               scrollingDown      = true;
    /**
     * Last state reported by ObservableNestedScrollView. This class stores it but never branches
     * on it.
     */
    private int            scrollState        = 1;

    /**
     * Set true by the success path of every feed-ad provider, which blocks further feed requests.
     * onStart clears it, so each return to the page can load ads once more.
     */
    private boolean               feedAdLoaded = false;

    private FrameLayout                              feedAdContainer;

    /**
     * Per-direction latches for the live block's scroll events, reset together when the block is
     * not visible.
     */
    private Boolean liveLastVisible  = false;
    private Boolean liveLastHidden   = false;
    /**
     * Scroll-up counterparts of the LoadTracked flags for the hourly, forecast and life-style
     * sections.
     */
    private Boolean hoursHiddenTracked   = false;
    private Boolean forecastHiddenTracked = false;
    private Boolean lifeStyleLoadTracked = false;
    private Boolean lifeStyleHiddenTracked = false;

    private TextView                          forecastTableTab;
    private CommonHorizontalScrollView      hoursTableScroll;
    private LinearLayoutManager                 hoursTableLayoutManager;
    private RecyclerView                    forecastTableRecycler;
    private LinearLayout                              forecastMoreLayout;
    private RecyclerView                    hoursTableRecycler;
    private HoursTableWeatherAdapter        hoursTableAdapter;
    private LinearLayoutManager                 forecastTableLayoutManager;
    private WeatherChartView   forecastChartView;

    /**
     * Skips drawing when the fragment is detached, because showAlarmTip resolves resources through
     * getResources().
     */
    private void applyAlarms(List<WeatherInfo.Alarm> weatherAlarms) {
        if (!isAdded()) {
            return;
        }
        showAlarmTip(weatherAlarms);
    }

    /**
     * Builds the whole page in a fixed order. State views and the scroll view must exist before
     * bindWeather toggles them, and initWeatherViews must run before bindClickListeners touches
     * its views. The RxBus registration made here is removed in onDestroy, and the VR views are
     * looked up last, after the refresh header.
     */
    @Override
    public void showLoading() {
        initStateViews();
        initMainScroll();
        initWeatherViews();
        initAdViews();
        bindWeather();
        bindClickListeners();
        // From here on, the @Subscribe methods below receive WeatherEvent, WeatherRefreshEvent and
        // VipActiveEvent posts.
        com.hwangjr.rxbus.RxBus.get().register(this);
        Analytics.onEvent("weatherFragmentLive");
        initRefreshLayout();

        initVrViews();
    }

    /**
     * Requests page 0 of the VR list. A failed call is ignored and a reply without items changes
     * nothing, so vrEntryLayout stays in whatever state the layout gave it. trackScrollEvents
     * starts this request together with loadFeedAd.
     */
    private void loadVrInfo() {
        ApiClient.getInstance().getApiService().vrList(0)
                .enqueue(new CustomCallback<DataResult<PageResult<List<VrData>>>>() {
                    @Override
                    public void onResponse(Call<DataResult<PageResult<List<VrData>>>> call, Response<DataResult<PageResult<List<VrData>>>> response) {
                        // Both the HTTP status and the body's own success flag must pass before
                        // vrPage is replaced.
                        if(response.isSuccessful() && response.body().isSuccess()) {
                            vrPage = response.body().getResult();
                            // Only the first VR item is shown. The UI update runs through ThreadUtils.m,
                            // and the thumbnail is applied only while the fragment and activity
                            // are still alive.
                            if(ListUtils.isNotEmpty(vrPage.getResult())) {
                                // The item is captured before switching threads, because the
                                // Runnable and the image callback both refer to it.
                                VrData vrData = vrPage.getResult().get(0);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vrEntryLayout.setVisibility(View.VISIBLE);
                                        vrNameText.setText(vrData.getName());
                                        vrInfoText.setText(vrData.getInfo());
                                        // The thumbnail is decoded as a bitmap and fitted to
                                        // centre, then wrapped in a RoundedBitmapDrawable with a
                                        // 16 px corner radius instead of using a Glide
                                        // transformation.
                                        ImageLoader.with(mainActivity)
                                                .asBitmap()
                                                .load(vrData.getThumbnailUrl())
                                                .fitCenter()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        // The image can arrive after the user has left, so
                                                        // the drawable is only set while the fragment is
                                                        // attached and the activity is alive.
                                                        if(isAdded() && !mainActivity.isDestroyed()) {
                                                            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(mainActivity.getResources(), resource);
                                                            dr.setCornerRadius(16);
                                                            vrThumbView.setImageDrawable(dr);
                                                        }
                                                    }
                                                });
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DataResult<PageResult<List<VrData>>>> call, Throwable t) {

                    }
                });
    }
    /**
     * Does nothing before initMainScroll has run. Posting to the scroll view defers the jump until
     * the current layout pass has finished, so the offsets read by the callers are final.
     */
    private void scrollToPosition(final int pos) {
        if (mainScrollView == null) {
            return;
        }
        // scrollToY jumps instantly; animateScroll is the animated path.
        mainScrollView.post(() -> scrollToY(pos));
    }

    /**
     * The target is the hourly section's top plus the bottom edge of the live block. For example,
     * a section top of 300 and a live bottom of 1950 scroll to 2250.
     */
    private void scrollToHourly() {
        scrollToPosition(hourlyLayout.getTop() + weatherInfoLayout.getBottom());
    }

    private void scrollToForecast() {
        scrollToPosition(forecastLayout.getTop() + weatherInfoLayout.getBottom());
    }

    private void scrollToLifeStyle() {
        scrollToPosition(lifeStyleLayout.getTop() + weatherInfoLayout.getBottom());
    }

    /**
     * Sizes the live-weather block so that it fills the screen below the home toolbar, and saves
     * the result. It runs once, posted from initWeatherViews after the first layout, because it
     * reads the toolbar height from HomeFragment.
     */
    private void adjustWeatherInfoHeight() {
        // Despite the local name, this is the full screen height reported by ScreenUtils.
        int halfWindowHeight = ScreenUtils.getScreenHeight();
        int height = PreferenceUtils.getInt(mainActivity, "weather_info_height", 0);

        // If ScreenUtils reports 0, a height saved on an earlier run is applied as is and nothing
        // is recomputed. Without a saved height, DensityUtils supplies the screen height instead.
        if (halfWindowHeight == 0) {
            if (height > 0) {
                weatherInfoHeight = height;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.height = height;
                weatherInfoLayout.setLayoutParams(lp);
                return ;
            }
            halfWindowHeight = DensityUtils.getScreenHeight(mainActivity);
        }

        // Without HomeFragment the toolbar height is unknown, so the block keeps whatever height
        // it already has.
        if (homeFragment == null) {
            return ;
        }
        // Example at density 3 with a 2340 px screen, a 168 px toolbar, a 72 px status bar and no
        // navigation bar: 2340 − 150 − 168 − 72 gives 1950 px.
        int panelHeight = homeFragment.getToolbarHeight();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int screenHeight = halfWindowHeight;

        // The available height is reduced by a 50 dp margin, the home toolbar, the status bar, and
        // the extra e_2 height when BarUtils.d reports it applies.
        screenHeight -= DensityUtils.dp2px(mainActivity, 50);
        screenHeight -= panelHeight;
        screenHeight -= statusBarHeight;
        if (BarUtils.isNavBarVisible(mainActivity)) {
            screenHeight -= BarUtils.getNavBarHeight();
        }
        // Floors the height at 524 dp. At density 3 a 1600 px screen would compute 1210 px and is
        // raised to 1572 px, so the block can be taller than the visible area on short screens.
        if (screenHeight < DensityUtils.dp2px(getContext(), 524)) {
            screenHeight = DensityUtils.dp2px(getContext(), 524);
        }

        // The layout is only touched when the new height differs from the stored preference.
        // weatherInfoHeight is updated here as well, which also changes the animateScroll timing.
        if (height != screenHeight && screenHeight != 0) {
            PreferenceUtils.putInt(mainActivity, "weather_info_height", screenHeight);
            PreferenceUtils.putInt(mainActivity, "weather_info_height", lastWeatherInfoHeight);
            weatherInfoHeight = screenHeight;
            ViewGroup.LayoutParams lp = weatherInfoLayout.getLayoutParams();
            lp.height = screenHeight;
            weatherInfoLayout.setLayoutParams(lp);
        }
    }

    /**
     * The message adapter reports the user's selection through a listener, and onSecyMsgSelected
     * forwards it to the presenter.
     */
    private void initSecyMsgViews() {
        secyMsgAdapter = new MainSecyMsgAdapter(getContext());
        secyMsgRecycler = rootView.findViewById(R.id.secy_msg_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        secyMsgRecycler.setLayoutManager(llm);
        secyMsgRecycler.setAdapter(secyMsgAdapter);
        // The lambda keeps the adapter free of any reference to the presenter.
        secyMsgAdapter.setListener(selectedMsgs -> onSecyMsgSelected(selectedMsgs));
    }

    /**
     * Only asks the presenter for more messages; none of the weather sections are touched here.
     */
    public void loadCityWeather() {
        presenter.loadMoreMessages();
    }

    /**
     * Loads the home feed ads at most once per visit. trackScrollEvents calls it when the hourly
     * section first appears while scrolling down. It returns at once when
     * InstallTimeAdGate.isAdAllowed() reports true, when a feed ad is already loaded, or when the
     * feed config is absent or closed.
     */
    private void loadFeedAd() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        // onStart clears this flag, so the guard lasts for one visit to the page.
        if (feedAdLoaded) {
            return;//只掉一次
        }
        // A null config or a closed switch means no request at all, from any provider.
        AdBaseInfoConfig config = AdBaseInfoConfig.getFeedAd();
        if (config == null || !config.isOpen()) {
            return;
        }
        LogUtils.i(TAG, config.getAdProvider());
        // Provider order: the Oppo feed when RomUtils.isOppo() holds and the switch is on; otherwise GDT
        // inside the install-time window; otherwise config.getAdProvider(), where 2 picks GDT, 5
        // picks the TT feed, and any other value picks the TT express ad.
        if (RomUtils.isOppo() && config.isOppoSwitch()) {
            loadOppoFeedAd();
        } else if (InstallTimeAdGate.isEligibleInstallTime()) {
            loadGdtFeedAd();
        } else {
            if (config.getAdProvider() == 2) {
                loadGdtFeedAd();
            } else if (config.getAdProvider() == 5) {
                loadTtFeedAd(AdConfigManager.getAdConfig().getAdXxlId());
            } else {
                loadTtNativeExpressAd(AdConfigManager.getAdConfig().getAdXxlId());
            }
        }
    }

    /**
     * Requests two GDT express feed ads. The results go to gdtFeedListener, which puts the first
     * in the top container and the second in the bottom one.
     */
    private void loadGdtFeedAd() {
        // The width is divided by the ScreenUtils.getScreenDensity() value before being passed as the ad width.
        int adWidth = (int) (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity());
        // The ad width is the screen width converted to dp, for example 1080 px at density 3.0
        // gives 360. The height is left to the SDK through AUTO_HEIGHT.
        gdtFeedAd = new NativeExpressAD(mainActivity, new ADSize(adWidth,
                ADSize.AUTO_HEIGHT),
                AdConfigManager.getGdtConfig().getAdXxlId(), gdtFeedListener);
        gdtFeedAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // The count of 2 matches the two feed containers.
        gdtFeedAd.loadAD(2);
    }

    /**
     * Requests an Oppo templet feed ad sized 340 by 20 dp. oppoFeedListener receives the views and
     * places them.
     */
    private void loadOppoFeedAd() {
        NativeAdSize nativeAdSize = new NativeAdSize.Builder().setWidthInDp(340).setHeightInDp(20).build();

        oppoFeedAd = new NativeTempletAd(mainActivity, "551077", nativeAdSize, oppoFeedListener);
        oppoFeedAd.loadAd();
    }

    /**
     * Requests two TT express feed ads. The first goes through bindTtExpressAd to the top
     * container (position 0) and the second to the bottom container (position 1).
     */
    private void loadTtNativeExpressAd(String adId) {
        // The ad client is created lazily if initAdViews failed to create it. Any exception is
        // swallowed and leaves the field null, and the method then returns without a request.
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(mainActivity);
            } catch (Exception e) {

            }
        }
        // adContainerTop is only non-null after initAdViews, so this also blocks calls made before
        // showLoading.
        if (ttAdNative == null || adContainerTop == null) {
            return;
        }
        // The requested image width is the ScreenUtils.getScreenWidth() value less 30 converted through SizeUtils.a.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        // 设置代码位ID、广告数量与希望接收的图片尺寸
        AdSlot feedSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(width, 0)
                .setAdCount(2)
                .build();
        // One "loadFeedAd" event is logged per request, and bindTtExpressAd logs one more per ad
        // returned.
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "home");
        Analytics.onEvent("loadFeedAd", param);
        LogUtils.i(TAG, "loadTtFeedAd", adId);
        //调用feed广告异步请求接口
        ttAdNative.loadNativeExpressAd(feedSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.i(TAG, "code:" + code + ", message:" + message + "::" + AdConfigManager.getAdConfig().getAdXxlId());
                HashMap<String, String> param = new HashMap<>();
                param.put("code", "" + code);
                param.put("message", message);
                param.put("page", "home");
                Analytics.onEvent("feedAdError", param);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty reply leaves feedAdLoaded false, so the next trigger while the hourly
                // section appears can try again.
                if (ads == null || ads.size() == 0) {
                    LogUtils.i(TAG, "ads size: no ad");
                    return;
                }
                LogUtils.i(TAG, "ads size: " + ads.size());

                // Each ad is bound before render is called, so the render callbacks already know
                // their target container.
                ttExpressAd = ads.get(0);
                bindTtExpressAd(ttExpressAd, 0);
                //调用render开始渲染广告
                ttExpressAd.render();
                // Only the first ad sets the loaded flag; the second is optional.
                feedAdLoaded = true;
                if (ads.size() > 1) {
                    ttExpressAd2 = ads.get(1);
                    bindTtExpressAd(ttExpressAd2, 1);
                    ttExpressAd2.render();
                }

            }
        });
    }

    /**
     * Requests two TT feed ads through the mediation API at full screen width. Each express ad
     * places itself and a small close button into the top or bottom container once it has
     * rendered.
     */
    private void loadTtFeedAd(String adId) {
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(mainActivity);
            } catch (Exception e) {
            }
        }
        if (ttAdNative == null || adContainerTop == null) {
            return;
        }
        // Unlike the express path, the full screen width is requested here, with no 30 dp margin
        // taken off.
        int width = ScreenUtils.getScreenWidth();
        // 设置代码位ID、广告数量与希望接收的图片尺寸
        AdSlot feedSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(width, 0)
                .setAdCount(2)
                .build();
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "home");
        Analytics.onEvent("loadFeedAd", param);
        LogUtils.i(TAG, "loadTtFeedAd", adId);
        //调用feed广告异步请求接口
        ttAdNative.loadFeedAd(feedSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.i(TAG, "code:" + code + ", message:" + message + "::" + AdConfigManager.getAdConfig().getAdXxlId());
                HashMap<String, String> param = new HashMap<>();
                param.put("code", "" + code);
                param.put("message", message);
                param.put("page", "home");
                Analytics.onEvent("feedAdError", param);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    LogUtils.i(TAG, "ads size: no ad");
                    return;
                }
                LogUtils.i(TAG, "ads size: " + ads.size());
                ttFeedAd = ads.get(0);
                // Listeners are attached and render is called only for express-rendered ads. Other
                // ads are stored but never shown, yet they still count as loaded below.
                if (ttFeedAd.getMediationManager().isExpress()) {
                    ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean l) {
                            // The ad view is read from ttFeedAd, not from the callback argument.
                            // The block is wrapped so that layout-parameter or inflation failures
                            // leave the container as it was.
                            try {
                                View feedAdView = ttFeedAd.getAdView();
                                adContainerTop.setVisibility(View.VISIBLE);
                                adContainerTop.removeAllViews();
                                if (feedAdView != null) {
                                    adContainerTop.addView(feedAdView);
                                    // A close button is layered on top of the ad at the end edge,
                                    // 50 by 14 in SizeUtils.a units.
                                    View adCloseBtn = LayoutInflater.from(getContext()).inflate(R.layout.ad_close_layout, null);
                                    adContainerTop.addView(adCloseBtn);
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adCloseBtn.getLayoutParams();
                                    lp.gravity = Gravity.END;
                                    lp.width = SizeUtils.dp2px(50);
                                    lp.height = SizeUtils.dp2px(14);
                                    adCloseBtn.setLayoutParams(lp);
                                    adCloseBtn.setOnClickListener(view1 -> dismissAd(view1));
                                }
                            } catch (Exception e) {

                            }
                        }

                        // Shared by the close button: destroys the ad, clears and hides the top
                        // container, then asks the host activity to show its close-ad dialog. The
                        // cast assumes the host is a BaseKpAdActivity.
                        private void dismissAd(View view) {
                            if (ttFeedAd != null) {
                                ttFeedAd.destroy();
                                ttFeedAd = null;
                            }
                            adContainerTop.removeAllViews();
                            adContainerTop.setVisibility(View.GONE);
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ((BaseKpAdActivity) getActivity()).showCloseAdDialog();
                            }
                        }
                    });
                    //设置广告点击dislike的回调
                    ttFeedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        // Choosing a dislike reason destroys the ad and hides the container, but
                        // unlike the close button it shows no dialog.
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            ttFeedAd.destroy();
                            ttFeedAd = null;
                            adContainerTop.removeAllViews();
                            adContainerTop.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    ttFeedAd.render();
                }
                // Set even when the first ad is not express, which stops further requests this
                // visit.
                feedAdLoaded = true;
                // The second ad follows the same render, close and dislike steps, but against
                // adContainerBottom and ttFeedAd2.
                if (ads.size() > 1) {
                    ttFeedAd2 = ads.get(1);
                    if (ttFeedAd2.getMediationManager().isExpress()) {
                        ttFeedAd2.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean l) {
                                try {
                                    View feedAdView = ttFeedAd2.getAdView();
                                    adContainerBottom.setVisibility(View.VISIBLE);
                                    adContainerBottom.removeAllViews();
                                    if (feedAdView != null) {
                                        adContainerBottom.addView(feedAdView);
                                        View adCloseBtn = LayoutInflater.from(getContext()).inflate(R.layout.ad_close_layout, null);
                                        adContainerBottom.addView(adCloseBtn);
                                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adCloseBtn.getLayoutParams();
                                        lp.gravity = Gravity.END;
                                        lp.width = SizeUtils.dp2px(50);
                                        lp.height = SizeUtils.dp2px(14);
                                        adCloseBtn.setLayoutParams(lp);
                                        adCloseBtn.setOnClickListener(view1 -> dismissAd(view1));
                                    }
                                } catch (Exception e) {
                                }
                            }

                            private void dismissAd(View view) {
                                if (ttFeedAd2 != null) {
                                    ttFeedAd2.destroy();
                                    ttFeedAd2 = null;
                                }
                                adContainerBottom.removeAllViews();
                                adContainerBottom.setVisibility(View.GONE);

                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    ((BaseKpAdActivity) getActivity()).showCloseAdDialog();
                                }
                            }
                        });
                        //设置广告点击dislike的回调
                        ttFeedAd2.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                ttFeedAd2.destroy();
                                ttFeedAd2 = null;
                                adContainerBottom.removeAllViews();
                                adContainerBottom.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        ttFeedAd2.render();
                    }
                }

            }
        });
    }

    /**
     * Wires the render, dislike and download callbacks of a TT express ad to one container chosen
     * by adPosition: 0 top, 1 bottom, 2 banner, 3 extra. Any other value logs events but places
     * nothing.
     */
    private void bindTtExpressAd(TTNativeExpressAd ad, int adPosition) {
        // Logs a "loadFeedAd" event for each ad bound. A request that returns two ads therefore
        // adds two events to the one logged by the loader.
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "home");
        Analytics.onEvent("loadFeedAd", param);
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.i(TAG, "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.i(TAG, "onRenderFail", msg, code);
            }

            // Runs once the SDK has rendered the ad. The container is cleared and shown before the
            // view is added, so a re-render replaces the old view instead of stacking a second
            // one.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.i(TAG, "success", view == null);
                //渲染成功后添加到容器里
                try {
                    // Exceptions in this block are swallowed, so a failed add leaves the container
                    // visible but empty.
                    if (adPosition == 0) {
                        adContainerTop.removeAllViews();
                        adContainerTop.setVisibility(View.VISIBLE);
                        if (view != null) {
                            adContainerTop.addView(view);
                        }
                    } else if (adPosition == 1) {
                        adContainerBottom.removeAllViews();
                        adContainerBottom.setVisibility(View.VISIBLE);
                        if (view != null) {
                            adContainerBottom.addView(view);
                        }
                    } else if (adPosition == 2) {
                        bannerAdContainer.removeAllViews();
                        bannerAdContainer.setVisibility(View.VISIBLE);
                        // For the banner slot a null view falls back to the stored
                        // ttBannerExpressAd's own view.
                        if (view == null) {
                            view = ttBannerExpressAd.getExpressAdView();
                        }
                        if (view != null) {
                            bannerAdContainer.addView(view);
                        }
                    } else if (adPosition == 3) {
                        extraAdContainer.removeAllViews();
                        extraAdContainer.setVisibility(View.VISIBLE);
                        if (view != null) {
                            extraAdContainer.addView(view);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        //设置广告点击dislike的回调
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            // A dislike only hides the matching container. The ad is neither destroyed nor removed
            // here; onDestroy releases it.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (adPosition == 0) {
                    adContainerTop.setVisibility(View.GONE);
                } else if (adPosition == 1) {
                    adContainerBottom.setVisibility(View.GONE);
                } else if (adPosition == 2) {
                    bannerAdContainer.setVisibility(View.GONE);
                } else if (adPosition == 3) {
                    extraAdContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        //下载类型广告才设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Registered only for download-type ads, because of the early return above. Every callback
        // is empty, so download progress has no effect on the page.
        ad.setDownloadListener(new TTAppDownloadListener() {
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
     * Binds the daily forecast in the current mode and updates the widget and the observation
     * time. The first call binds the forecast views even when the list is empty, so the section's
     * frame exists before any data does.
     */
    @Override
    public void showForecastWeather(List<WeatherInfo.ForecastWeather> forecastWeathers) {
        // initForecastViews seeds the adapter from presenter.getForecastWeathers(), not from this
        // argument.
        if (null == forecastRecycler) {
            initForecastViews();
        }
        // An empty list keeps whatever the section already shows.
        if(ListUtils.isEmpty(forecastWeathers)) {
            return;
        }
        // forecastNoData was set by trackScrollEvents when the section was seen empty. This first
        // non-empty list logs ForecastHasData once and clears it.
        if (isAdded() && forecastRecycler != null) {
            if(forecastNoData) {
                forecastNoData = false;
                Analytics.onEvent("ForecastHasData");
            }
            // In table mode the table is refilled from the presenter's list, keeping the current
            // expand state, and the argument itself is not used.
            if (forecastTableMode) {
                refreshForecastTable(forecastTableLoaded);
            } else {
                // Re-adding the one-shot listener makes the chart redraw at the recycler's width
                // after the adapter's new layout.
                forecastRecycler.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                forecastAdapter.setForecastWeathers(forecastWeathers);
                forecastAdapter.notifyDataSetChanged();
            }
            // The home widget for this city is refreshed whenever fresh daily data is shown.
            if (homeFragment != null) {
                homeFragment.updateWidget(presenter.getCityId());
            }
            WeatherInfo weatherInfo = presenter.getWeatherInfo();
            if (null != weatherInfo) {
                forecastObsTimeText.setText(weatherInfo.getDailyObsTime());
            }
        }
    }

    /**
     * Fills the forecast table. With showAll the whole presenter list is shown; otherwise only the
     * first five days are shown and the "more" row becomes visible. For example, 15 days with
     * showAll false gives 5 rows, and 3 days gives 3 rows.
     */
    private void refreshForecastTable(boolean showAll) {
        if(forecastTableAdapter == null) {
            return;
        }
        List<WeatherInfo.ForecastWeather> forecastWeatherList = presenter.getForecastWeathers();
        // The "more" row is only made visible on the trimmed path; the full path leaves its
        // visibility unchanged.
        if (showAll) {
            forecastTableAdapter.setForecasts(forecastWeatherList);
            forecastTableAdapter.notifyDataSetChanged();
        } else {
            List<WeatherInfo.ForecastWeather> forecastWeathers = new ArrayList<>();
            // The bound of 5 plus the size check keeps shorter lists in range without padding.
            for (int i=0; i<5; i++) {
                if (ListUtils.isNotEmpty(forecastWeatherList) && forecastWeatherList.size() > i) {
                    forecastWeathers.add(presenter.getForecastWeathers().get(i));
                }
            }
            forecastTableAdapter.setForecasts(forecastWeathers);
            forecastTableAdapter.notifyDataSetChanged();
            forecastMoreLayout.setVisibility(View.VISIBLE);
        }
        // Remembered so that switchForecastMode and showForecastWeather keep the same expand
        // state.
        forecastTableLoaded = showAll;
    }

    /**
     * Binds the life-style grid on first use. The grid is made non-focusable so it does not steal
     * focus from the outer scroll view and make it jump.
     */
    private void initLifeStyleViews() {
        rootView.findViewById(R.id.splitter7).setVisibility(View.VISIBLE);
        lifeStyleLayout = rootView.findViewById(R.id.life_style_layout);

        lifeStyleGrid = rootView.findViewById(R.id.life_style_grid);
        lifeStyleAdapter = new LifeStyleAdapter(getActivity());
        lifeStyleGrid.setAdapter(lifeStyleAdapter);
        lifeStyleGrid.setFocusable(false);
        // Item clicks are resolved against the adapter's current list in onLifeStyleItemClick.
        lifeStyleGrid.setOnItemClickListener((parent, view, position, id)
                -> onLifeStyleItemClick(parent, view, position, id));
    }

    /**
     * Routes a grid tap by item type, in this order: "estimate" opens the web view,
     * "perpetual_calendar" only logs, known LifeStyleTypes open LifeStyleActivity, an item with a
     * link opens that link, and anything else shows LifeStyleDialog. Every path that passes the
     * guards logs clickLifeStyle at the end.
     */
    private void onLifeStyleItemClick(AdapterView<?> parent,
                                      View view,
                                      int position,
                                      long id) {
        if (lifeStyleAdapter == null) {
            return;
        }
        List<WeatherInfo.LifeStyle> lifeStyles = lifeStyleAdapter.getLifeStyles();
        if (ListUtils.isEmpty(lifeStyles) || lifeStyles.size() <= position) {
            return;
        }
        WeatherInfo.LifeStyle itemData = lifeStyles.get(position);
        LogUtils.i("FWFW", itemData.getType(), itemData.getLinkTo());
        // The estimate page is opened without an "intent_uri" extra.
        if ("estimate".equals(itemData.getType())) {
            Analytics.onEvent("sktq_estimate_cli");
            Intent lifeIntent = new Intent(mainActivity, WebViewActivity.class);
            mainActivity.startActivity(lifeIntent);
        } else if ("perpetual_calendar".equals(itemData.getType())) {
            Analytics.onEvent("LaunchLifeStyleCalendar");
        } else if (Arrays.asList(LifeStyleTypes.types).contains(itemData.getType())) {
            // With no city id (0) a known type only shows the item's text as a toast. "reader"
            // does nothing, and "flu" and the other known types open LifeStyleActivity with the
            // same two extras.
            if (presenter.getCityId() == 0) {
                Toast.makeText(getActivity(), itemData.getTxt(), Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(itemData.getType(), "reader")){
                // reader 类型不跳转
            } else if (TextUtils.equals(itemData.getType(), "flu")) {
                Intent lifeIntent = new Intent(mainActivity, LifeStyleActivity.class);
                lifeIntent.putExtra("lifeStyleType", itemData.getType());
                lifeIntent.putExtra("cityId", presenter.getCityId());
                mainActivity.startActivity(lifeIntent);
            }else {
                Intent lifeIntent = new Intent(mainActivity, LifeStyleActivity.class);
                lifeIntent.putExtra("lifeStyleType", itemData.getType());
                lifeIntent.putExtra("cityId", presenter.getCityId());
                mainActivity.startActivity(lifeIntent);
            }
        } else if (StringUtils.isNotEmpty(itemData.getLinkTo())) {
            // The analytics tag is "LifeStyle_" plus the type, for example "LifeStyle_car" for
            // type "car", and the web type extra is 0.
            Intent lifeIntent = new Intent(mainActivity, WebViewActivity.class);
            lifeIntent.putExtra("intent_uri", itemData.getLinkTo());
            lifeIntent.putExtra("intent_bury", "LifeStyle_" + itemData.getType());
            lifeIntent.putExtra("intent_web_type", 0);
            mainActivity.startActivity(lifeIntent);

        } else {
            //自定义弹窗显示
            LifeStyleDialog dialog=new LifeStyleDialog();
            Bundle    bundle=new Bundle();
            bundle.putSerializable("trans_data",itemData);
            dialog.setArguments(bundle);
            dialog.showDialog(getContext());
        }
        // Reached after every branch, including the toast and the "reader" no-op.
        HashMap<String, String> param = new HashMap<>();
        param.put("type", itemData.getType());
        Analytics.onEvent("clickLifeStyle", param);
    }


    /**
     * Shows the minute-rainfall card only when there is water and the page has a city. Otherwise
     * the card is hidden and the no-rain icon shown. The message adapter's hide-limit flag follows
     * the card's visibility, and showAlarmTip also changes that flag.
     */
    @Override
    public void showMinute(WeatherInfo.Minute minute) {
        if (!isAdded()) {
            return;
        }
        if (minuteLayout == null) {
            return;
        }

        // A null minute, a minute without water and a missing city all take the same no-rain path.
        if (minute == null || !minute.isHasWater() || presenter.getCity() == null) {
            minuteNoRainIcon.setVisibility(View.VISIBLE);
            minuteLayout.setVisibility(View.GONE);
            if(secyMsgAdapter != null) {
                secyMsgAdapter.setHideLimitFlag(false);
            }
        } else {
            minuteNoRainIcon.setVisibility(View.GONE);
            minuteLayout.setVisibility(View.VISIBLE);
            minuteSummaryText.setText(minute.getSummary());
            showRainCurve(minute.getRainfallList());
            if(secyMsgAdapter != null) {
                secyMsgAdapter.setHideLimitFlag(true);
            }
        }
    }

    /**
     * The index is reset first, so a new alarm list always starts at its first alarm.
     */
    @Override
    public void showAlarms(List<WeatherInfo.Alarm> weatherAlarms) {
        alarmIndex = 0;
        applyAlarms(weatherAlarms);
    }

    /**
     * An empty message list leaves the current one on screen. After binding, the presenter is
     * asked to post message 261 after 10 000 ms.
     */
    @Override
    public void showSecyMessages(List<SecyMessage> messages, int offset) {
        if (ListUtils.isEmpty(messages) || !isAdded()) {
            return;
        }
        if (secyMsgAdapter != null) {
            secyMsgAdapter.setMessages(messages);
            secyMsgAdapter.setOffset(offset);
            secyMsgAdapter.notifyDataSetChanged();
            // Skipped when the adapter does not exist yet, so no delayed message is queued before
            // initSecyMsgViews has run.
            presenter.sendMessageDelayed(261, 10000L);
        }
    }

    private void onSecyMsgSelected(List<SecyMessage> selectedMsgs) {
        presenter.setSecyMessages(selectedMsgs);
    }

    /**
     * Turns rainfall samples into curve points with a banded height scale capped at 29. A null
     * list or a missing context or view draws nothing, and an empty list leaves the previous
     * curve.
     */
    private void showRainCurve(List<Rainfall> rainfallList) {
        if (getContext() == null) {
            return;
        }

        if (rainCurveView == null) {
            return;
        }
        if (rainfallList == null) {
            return;
        }

        // Only even-indexed samples are plotted, at x = i / 2. With 120 samples, indices 0, 2, …,
        // 118 become x 0 to 59 and setMaxX gets 60.
        List<Point> pointList = new ArrayList<>();
        if (rainfallList.size() > 0) {
            String log = "";
            for (int i=0; i<rainfallList.size(); i++) {
                log += rainfallList.get(i).getPcpn() + ";";
            }
            int maxValue = 0;
            log = "";
            // maxValue collects the largest height but is not passed to the view; the view only
            // receives maxX and the points.
            for (int i = 0; i < rainfallList.size(); i+=2) {
                Rainfall rainfall = rainfallList.get(i);
                int height = 0;
                // The bands are: below 0.01 gives 0; 0.01 to below 0.1 gives pcpn × 100 (0.05
                // gives 5); 0.1 to below 1 gives pcpn × 10 + 10 (0.5 gives 15); 1 to below 9 gives
                // pcpn + 20 (3.2 gives 23); 9 or more gives 29. The casts truncate.
                if (rainfall.getPcpn() < 0.01) {
                    height = 0;
                } else if(rainfall.getPcpn() >= 0.01 && rainfall.getPcpn() < 0.1) {
                    height = (int)(rainfall.getPcpn() * 100);
                } else if (rainfall.getPcpn() >= 0.1 && rainfall.getPcpn() < 1) {
                    height = (int)(rainfall.getPcpn() * 10) + 10;
                } else if (rainfall.getPcpn() >= 1 && rainfall.getPcpn() < 9) {
                    height = (int)rainfall.getPcpn() + 20;
                } else {
                    height = 29;
                }
                log += height + ";";
                if (maxValue <= height) {
                    maxValue = height;
                }
                // Points hold integer heights, so two samples in the same band step give equal y
                // values.
                pointList.add(new Point(i / 2, height));
            }
            // setMaxX is called before setPoints, so the view knows its x range when it receives
            // the points.
            rainCurveView.setMaxX(pointList.size());
            rainCurveView.setPoints(pointList);
            // This event is logged for every non-empty list, with the raw sample count.
            HashMap<String, String> param = new HashMap<>();
            param.put("size", "" + rainfallList.size());
            Analytics.onEvent("RainfallSizeError", param);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts page timing and logs a view event tagged with the city code when there is one. It
     * also logs how long it has been since onAttach.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("WeatherFragment");
        HashMap<String, String> param = new HashMap<>();
        // The presenter must exist here, so onResume depends on onViewCreated having run first.
        if (presenter.getCity() != null) {
            param.put("cid", presenter.getCity().getCode());
        }
        Analytics.onEvent("weatherFragment", param);
        refreshIfAdded();
        LogUtils.i("FWFW", "weather create: " + (System.currentTimeMillis() - createStartTime));
    }

    /**
     * Shows the AQI level text and slides the indicator along the colour bar. A null air value
     * hides the whole air block.
     */
    private void showAirQuality(WeatherInfo.Air air) {
        if (!isAdded()) {
            return;
        }
        if(airLayout == null) {
            return;
        }
        if(air == null) {
            airLayout.setVisibility(View.GONE);
            return;
        }
        // Called from bindWeather before any data has arrived, so a null value from the presenter
        // hides the block at startup.
        airLayout.setVisibility(View.VISIBLE);
        airText.setText("空气 " + WeatherTextHelper.aqiLevelText(air.getAqi()));
        // The left margin is the AQI progress times 50 dp. For example, a progress of 0.5 places
        // the indicator 25 dp from the bar's start.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) aqiIndicatorView.getLayoutParams();
        lp.setMargins(DensityUtils.dp2px(getContext(), WeatherTextHelper.aqiProgress(air.getAqi()) * 50.0F), 0, 0, 0);
        aqiIndicatorView.setLayoutParams(lp);
    }

    /**
     * Posted from initWeatherViews so that adjustWeatherInfoHeight runs after the first layout,
     * when the toolbar height can be read.
     */
    private void onLayoutReady() {
        adjustWeatherInfoHeight();
    }

    /**
     * Tears the presenter down, unregisters from RxBus, then destroys every ad object the fragment
     * holds, for all providers.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Must match the register call in showLoading. After this, no bus events reach a fragment
        // that is being destroyed.
        com.hwangjr.rxbus.RxBus.get().unregister(this);
        super.onDestroy();
        // Each ad is checked separately because only the provider that actually loaded has
        // non-null objects.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ttExpressAd2 != null) {
            ttExpressAd2.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (ttFeedAd2 != null) {
            ttFeedAd2.destroy();
        }
        if (ttBannerExpressAd != null) {
            ttBannerExpressAd.destroy();
        }
        if (ttStripExpressAd != null) {
            ttStripExpressAd.destroy();
        }
        if (gdtFeedAdView != null) {
            gdtFeedAdView.destroy();
        }
        if (gdtFeedAdView2 != null) {
            gdtFeedAdView2.destroy();
        }
        if (qqBannerView != null) {
            qqBannerView.destroy();
        }
        if (oppoFeedAd != null) {
            oppoFeedAd.destroyAd();
        }
        if (oppoBannerAd != null) {
            oppoBannerAd.destroyAd();
        }
    }

    /**
     * Called from outside when the page comes back. The presenter's onResume always runs, and a
     * weather refresh follows only while bottomCardLayout is visible.
     */
    public void onResumeRefresh() {
        if (presenter != null) {
            presenter.onResume();
        }
        // showHourlyWeather hides bottomCardLayout on its first call, so after that this condition
        // no longer starts a refresh.
        if (bottomCardLayout != null && bottomCardLayout.getVisibility() == View.VISIBLE) {
            presenter.refreshWeather();
        }
    }

    /**
     * Ends any running pull-to-refresh animation through the layout's own calls.
     */
    public void onPauseRefresh() {
        if (refreshLayout != null) {
            refreshLayout.C();
            refreshLayout.B();
        }
    }

    /**
     * Cancels presenter messages 259 and 260 and posts 258 with no delay. The codes are only
     * meaningful to the presenter's handler.
     */
    public void restartMessages() {
        presenter.cancelMessage(259);
        presenter.cancelMessage(260);
        presenter.sendMessageDelayed(258, 0L);
    }

    /**
     * Forwards onStart to the presenter and re-arms the feed-ad request. If the feed screen was
     * opened from a scroll, the page also scrolls back to the top.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
        // Clearing the flag lets the next appearance of the hourly section load a fresh set of
        // feed ads.
        feedAdLoaded = false;
        // Returning after the feed screen opened scrolls back to the top and re-arms that trigger.
        if (!scrollAtTop) {
            scrollAtTop = true;
            scrollToPosition(0);
        }
    }

    /**
     * Ends the page timing that onResume started.
     */
    @Override
    public void onPause() {
        Analytics.onPageEnd("WeatherFragment");
        super.onPause();
    }

    /**
     * The presenter is stopped before the base class handles onStop.
     */
    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * HomeFragment gets this page instance together with the event type, so it can tell which page
     * the status belongs to. Nothing is forwarded while the fragment is detached or HomeFragment
     * is unknown.
     */
    @Override
    public void updateRefreshTip(int eventType, City city, String desc) {
        if (isAdded() && homeFragment != null) {
            homeFragment.onWeatherStatusChanged(this, eventType, city, desc);
        }
    }

    /**
     * Shows the live block for fresh weather and ends the refresh animation. It updates the
     * toolbar city if this page is on screen, and five seconds later reports event 256 for the
     * city.
     */
    @Override
    public void showWeather(WeatherInfo weatherInfo) {
        // Both the live weather and the city must be present; otherwise nothing on the page
        // changes.
        if(weatherInfo.getWeather() == null || weatherInfo.getCity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (mainScrollView == null) {
            return;
        }
        // Replaces the loading or error state, which showWeatherState may have set, with the
        // content.
        mainScrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        showCurrentWeather(weatherInfo.getCity(), weatherInfo.getWeather());
        // Stops the pull-to-refresh animation once data has been applied.
        refreshLayout.C();
        refreshLayout.B();
        // The subtitle is the relative age of the data followed by "发布" ("published").
        String cityNameDesc = DateUtils.getTimeAgo(weatherInfo.getCreateTime()) + "发布";
        // Only the page on screen names its city in the toolbar; an offscreen page's late reply
        // would otherwise name the wrong city.
        if (getUserVisibleHint()) {
            homeFragment.showLocalCity(weatherInfo.getCity(), cityNameDesc);
        }
        // The delayed tip runs even if the user has moved away meanwhile; updateRefreshTip checks
        // isAdded when it fires.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                updateRefreshTip(256, weatherInfo.getCity(), null);
            }
        }, 5000L);
    }

    /**
     * Renders whatever the presenter already holds when the page is built. Passing network=true
     * means a missing weather shows the error layout instead of the no-data layout.
     */
    private void bindWeather() {
        // showWeatherState must run before showCurrentWeather so that the scroll view's visibility
        // matches the data.
        showWeatherState(presenter.getWeather(), true);
        showCurrentWeather(presenter.getCity(), presenter.getWeather());
        showAirQuality(presenter.getAir());

    }

    /**
     * Sends every live-block, alarm, entry and map-option view to onClick. The hourly and forecast
     * tabs, the forecast "more" row and the VR entry are registered in their own init methods.
     */
    private void bindClickListeners() {
        weatherInfoLayout.setOnClickListener(this);
        currentTempText.setOnClickListener(this);
        windLayout.setOnClickListener(this);
        tempRangeLayout.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        airLayout.setOnClickListener(this);
        roleEntryView.setOnClickListener(this);
        uvLayout.setOnClickListener(this);
        awakenLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        alarmListLayout.setOnClickListener(this);
        secyMsgLayout.setOnClickListener(this);
        vipEntryLayout.setOnClickListener(this);

        minuteNoRainIcon.setOnClickListener(this);
        minuteLayout.setOnClickListener(this);

        bigFontView.setOnClickListener(this);

        radarOption.setOnClickListener(this);
        windOption.setOnClickListener(this);
        tempOption.setOnClickListener(this);
        humidityOption.setOnClickListener(this);
        beianText.setOnClickListener(this);
    }

    /**
     * These three layouts are switched by showWeatherState and showWeather. They must be found
     * before bindWeather runs.
     */
    private void initStateViews() {
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
    }

    /**
     * Fills the live block: temperature, condition, wind, humidity, today and tomorrow summaries
     * with AQI badges. For the page on screen it also updates HomeFragment's background. Missing
     * weather or city, or a detached fragment, leaves the block unchanged.
     */
    public void showCurrentWeather(City city, WeatherInfo.Weather weather) {
        if (weather == null || !isAdded() || city == null) {
            return;
        }
        // These blocks start hidden in initWeatherViews and only appear once real weather is
        // shown.
        tempLayout.setVisibility(View.VISIBLE);
        windLayout.setVisibility(View.VISIBLE);
        tempRangeLayout.setVisibility(View.VISIBLE);
        uvLayout.setVisibility(View.VISIBLE);
        // The feedback entry is only offered for a GPS-located city.
        if (city.isGps()) {
            feedbackView.setVisibility(View.VISIBLE);
        } else {
            feedbackView.setVisibility(View.GONE);
        }

        // The number font is loaded from assets on every call; if loading fails, the text keeps
        // its default typeface.
        String temp = String.valueOf(weather.getTemp());
        currentTempText.setText(temp);
        try {
            Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sktq_number.ttf");
            currentTempText.setTypeface(fontFace);
        } catch (Exception e) {

        }
        condText.setText(weather.getCondTxt());

        // A numeric wind scale above 0 appends the level text, for example direction plus the
        // wind_level text for "3". A scale of "0" or an empty scale shows the direction only, and
        // a non-numeric scale is caught, leaving the old text.
        try {
            if (StringUtils.isNotEmpty(weather.getWindSC())
                    && Integer.valueOf(weather.getWindSC()) > 0) {
                windText.setText(weather.getWindDir() + mainActivity.getResources().getString(R.string.wind_level, weather.getWindSC()));
            } else {
                windText.setText(weather.getWindDir());
            }
        } catch (Exception e) {

        }
        // Humidity is formatted through the weather_hum string resource.
        humText.setText(mainActivity.getResources().getString(R.string.weather_hum, weather.getHum()));

        //设置今日、明日天气
        todayCondText.setText(weather.getTodayCondTxt());
        // Equal bounds collapse to one value, for example 20 and 20 give "20°"; otherwise the text
        // reads "18°/26°".
        if (weather.getTodayTempMin() == weather.getTodayTempMax()) {
            todayTempText.setText(weather.getTodayTempMin() + "°");
        } else {
            todayTempText.setText(weather.getTodayTempMin() + "°/" + weather.getTodayTempMax() + "°");
        }
        // The badge background is looked up by name as "bg_<colour>_round_8dp", where the colour
        // name comes from the AQI. An empty AQI string leaves the previous badge untouched.
        if (StringUtils.isNotEmpty(weather.getTodayAqi())) {
            String aqiColor = WeatherTextHelper.aqiColor(Integer.parseInt( weather.getTodayAqi()));
            // getIdentifier resolves against the package name written here, so the drawable must
            // exist under exactly that name.
            int bg_resId = getResources().getIdentifier("bg_" + aqiColor + "_round_8dp", "drawable", "com.bellevio.weather");
            todayAqiText.setBackgroundResource(bg_resId);
            todayAqiText.setText(WeatherTextHelper.aqiLevelText(Integer.parseInt(weather.getTodayAqi())));
        }
        tomorrowCondText.setText(weather.getTomorrowCondTxt());
        if (weather.getTomorrowTempMin() == weather.getTomorrowTempMax()) {
            tomorrowTempText.setText(weather.getTomorrowTempMin() + "°");
        } else {
            tomorrowTempText.setText(weather.getTomorrowTempMin() + "°/" + weather.getTomorrowTempMax() + "°");
        }
        if (StringUtils.isNotEmpty(weather.getTomorrowAqi())) {
            String aqiColor = WeatherTextHelper.aqiColor(Integer.parseInt( weather.getTomorrowAqi()));
            int bg_resId = getResources().getIdentifier("bg_" + aqiColor + "_round_8dp", "drawable", "com.bellevio.weather");
            tomorrowAqiText.setBackgroundResource(bg_resId);
            tomorrowAqiText.setText(WeatherTextHelper.aqiLevelText(Integer.parseInt(weather.getTomorrowAqi())));
        }

        // Only the visible page updates the shared background, so pages loading offscreen cannot
        // repaint it.
        if (getUserVisibleHint() && homeFragment != null) {
            homeFragment.updateBgInfo(city.getId(), homeFragment.getCityKey(city), scrollY, city.isGps(), 1);
            homeFragment.updateBgWeather(city.getId(), weather.getTemp(), weather.isRain());
        }
    }

    /**
     * With no weather, the content is hidden behind loadingLayout and either the error layout
     * (network true) or the no-data layout (network false) is shown. With weather, only the
     * content is shown.
     */
    private void showWeatherState(WeatherInfo.Weather weather, boolean network) {
        if (mainScrollView == null) {
            return ;
        }
        // bindWeather passes true and weatherFinished passes false, which decides whether an empty
        // page looks like a network error or like missing data.
        if (weather == null) {
            mainScrollView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // The two inner layouts are mutually exclusive; exactly one of them is visible.
            if (network) {
                noDataLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
        } else {
            mainScrollView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter entry point that shares showAirQuality's guards.
     */
    @Override
    public void showAir(WeatherInfo.Air air) {
        showAirQuality(air);
    }

    /**
     * Binds hourly data into the curve or the table, whichever is active, and shows the hourly
     * observation time. The first call hides bottomCardLayout and binds the hourly views, seeding
     * them from the presenter.
     */
    @Override
    public void showHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeatherList) {
        // hourlyScroll stays null until initHoursViews runs, so a null value here marks the first
        // call.
        if(hourlyScroll == null) {
            bottomCardLayout.setVisibility(View.GONE);
            initHoursViews();
        }
        // initHoursViews has its own isAdded check, so a detached first call hides the card
        // without binding anything.
        if (!isAdded()) {
            return;
        }

        if(ListUtils.isEmpty(hourlyWeatherList)) {
            return;
        }


        if (hourlyScroll == null || hoursTableAdapter == null) {
            return ;
        }

        // Logs HoursHasData once after trackScrollEvents has recorded the section as empty.
        if(hoursNoData) {
            hoursNoData = false;
            Analytics.onEvent("HoursHasData");
        }

        // In table mode the curve and the temperature range are not updated; switching back
        // refreshes them from the presenter.
        if (hoursTableMode) {
            hoursTableAdapter.setWeathers(hourlyWeatherList);
            hoursTableAdapter.notifyDataSetChanged();
        } else {
            showTempRange(hourlyWeatherList);
            hourlyScroll.setHourlyWeather(hourlyWeatherList);
            hourlyScroll.relayout();
        }
        // The observation time comes from the presenter's WeatherInfo, not from the list argument.
        WeatherInfo weatherInfo = presenter.getWeatherInfo();
        if (null != weatherInfo) {
            hoursObsTimeText.setText(weatherInfo.getHourlyObsTime());
        }
    }

    /**
     * Binds life-style items into the grid and logs a show event for each "estimate" item. The
     * grid is bound on the first call even when the list turns out to be empty.
     */
    @Override
    public void showLifeStyles(List<WeatherInfo.LifeStyle> lifeStyleList) {

        // initLifeStyleViews creates the adapter, so after this call the second null check only
        // matters if binding failed.
        if (lifeStyleAdapter == null) {
            initLifeStyleViews();
        }

        // An empty list leaves the current grid unchanged.
        if(ListUtils.isEmpty(lifeStyleList)) return;

        if (!isAdded()) {
            return ;
        }
        if (lifeStyleAdapter == null) {
            return ;
        }
        lifeStyleAdapter.setLifeStyles(lifeStyleList);
        lifeStyleAdapter.notifyDataSetChanged();
        // Null entries are skipped. Each estimate item logs its own event, so two estimate items
        // give two events.
        for (WeatherInfo.LifeStyle item : lifeStyleList) {
            if (item == null) {
                continue;
            }
            if ("estimate".equals(item.getType())) {
                Analytics.onEvent("sktq_estimate_show");
            }
        }

    }

    /**
     * Single dispatcher for this page's clicks, keyed by view id. Ids with no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // Opens the morning alarm screen in create mode (type 2, id −1) as a new task.
        if (vId == R.id.awakenLayout) { //早起闹钟
            Intent intent = new Intent(mainActivity, AlarmClockAwakenActivity.class);
            intent.putExtra("alarmClockType", 2);
            intent.putExtra("alarmClockId", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (vId == R.id.minuteLayout || vId == R.id.minuteNoRainIcon) { //分钟降水
            presenter.openWeatherMap("radar");
        } else if (vId == R.id.currentTempText || vId == R.id.windLayout) {
            presenter.openWeatherDetail();
        } else if (vId == R.id.tempRangeLayout) {
            // The range block opens today's forecast, while the UV block opens tomorrow's.
            presenter.openForecast(DateUtils.getNow());
        } else if (vId == R.id.uvLayout) {
            presenter.openForecast(DateUtils.getTomorrow());
        } else if (vId == R.id.airLayout) { //空气质量
            presenter.openAqi();
        } else if (vId == R.id.alarmLayout) {
            presenter.openAlarm();
        } else if(vId == R.id.hoursCurveTab) {
            switchHoursMode(false, false);
            HashMap<String, String> param = new HashMap<>();
            param.put("isTable", "false");
            Analytics.onEvent("sktq_hours_cli", param);
        } else if(vId == R.id.hoursTableTab) {
            switchHoursMode(true, false);
            HashMap<String, String> param = new HashMap<>();
            param.put("isTable", "true");
            Analytics.onEvent("sktq_hours_cli", param);
        } else if(vId == R.id.forecastCurveTab) {
            switchForecastMode(false, false);
            HashMap<String, String> param = new HashMap<>();
            param.put("isTable", "false");
            Analytics.onEvent("sktq_forecast_cli", param);
        } else if(vId == R.id.forecastTableTab) {
            switchForecastMode(true, false);
            HashMap<String, String> param = new HashMap<>();
            param.put("isTable", "true");
            Analytics.onEvent("sktq_forecast_cli", param);
        } else if(vId == R.id.forecastMoreLayout) {
            presenter.openForecast(DateUtils.getNow());
            Analytics.onEvent("sktq_forecast_more_cli");
        } else if(vId == R.id.feedbackView) {
            presenter.openFeedback();
        } else if (vId == R.id.radarCloudLayout) {
            new RadarCloudDialog().showDialog(mainActivity);
        } else if (vId == R.id.ll_rainfall_entry) {
            presenter.openWeatherMap("radar");
        } else if (vId == R.id.alarmListLayout) {
            AlarmClockListActivity.start(mainActivity);
        } else if (vId == R.id.secyMsgLayout) {
            SecyMessageActivity.start(mainActivity);
        } else if (vId == R.id.roleEntryView) {
            new RoleDialog().showDialog(getContext());
        } else if (vId == R.id.vipEntryLayout) {
            VipActivity.start(getContext());
        } else if(vId == R.id.vrEntryLayout) {
            VrActivity.start(getContext());
        } else if(vId == R.id.bigFontView) {
            presenter.openBigFontSettings();
        }else if(vId == R.id.radarButton) {
            presenter.openWeatherMap("radar");
        } else if(vId == R.id.windButton) {
            presenter.openWeatherMap("wind");
        } else if (vId == R.id.tempButton) {
            presenter.openWeatherMap("tmp");
        } else if(vId == R.id.humidityButton) {
            presenter.openWeatherMap("rh");
        } else if(vId == R.id.beianText) {
            // The filing-record footer opens its public web page in an external viewer through
            // ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/index"));
            startActivity(intent);
        }
    }

    /**
     * The hint flags are static in AppConfig and shared by all pages. When this page becomes
     * visible, it hides any hint that was already dismissed on another page.
     */
    @Override
    public void setVisibleState(boolean state) {
        super.setVisibleState(state);
        if(state) {
            if (AppConfig.hourHintDismissed && hourlyScrollHint != null) {
                hourlyScrollHint.setVisibility(View.GONE);
            }

            if(AppConfig.forecastHintDismissed && forecastNewBadge != null) {
                forecastNewBadge.setVisibility(View.GONE);
            }

        }
    }

    private ForecastTableWeatherAdapter forecastTableAdapter;
    private MainSecyMsgAdapter         secyMsgAdapter;

    private ConstraintLayout   loadingLayout; //加载中
    private LinearLayout   noDataLayout; //无天气数据
    private LinearLayout   errorLayout; //网络出错

    /**
     * Adds the pull-to-refresh header with a height of 40 and turns off load-more. A pull asks the
     * presenter for fresh weather, and weatherFinished ends the animation when the result arrives.
     */
    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        WeatherRefreshView weatherRefreshView = new WeatherRefreshView(mainActivity);
        weatherRefreshView.setTextColor(getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.colorPrimaryDark));
        refreshLayout.setHeaderView(weatherRefreshView);
        refreshLayout.setHeaderHeight(40);
        refreshLayout.setEnableLoadmore(false);
        // onLoadmore stays empty because load-more is disabled just above.
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                presenter.refreshWeather();
            }

            @Override
            public void onLoadmore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * setNeedScroll and setOnScrollListener are ObservableNestedScrollView hooks. The listener
     * feeds scrollY, direction, the feed-screen trigger and the section analytics.
     */
    private void initMainScroll() {
        mainScrollView = rootView.findViewById(R.id.mainScrollView);
        mainScrollView.setSmoothScrollingEnabled(true);
        mainScrollView.setNeedScroll(true);
        mainScrollView.setOnScrollListener(scrollListener);
    }

    /**
     * Jumps without animation. Callers reach it through scrollToPosition, which posts the call
     * first.
     */
    private void scrollToY(int slideY) {
        LogUtils2.logDebug(TAG, "scrollTo slideY :" + slideY);
        mainScrollView.scrollTo(0, slideY);
    }

    /**
     * Keeps the scroll position and direction up to date, opens the feed screen once when the feed
     * container is reached, and runs the section analytics on every change.
     */
    private ObservableNestedScrollView.OnScrollListener scrollListener = new ObservableNestedScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(ObservableNestedScrollView scrollView, boolean isUserScroll, int x, int y, int oldX, int oldY) {
            // Written before the checks below, so HomeFragment reads the newest offset.
            scrollY = y;
            scrollingDown = false;
            // Direction is recalculated each time: an increase means down, and an equal or smaller
            // offset counts as up.
            if(y - oldY > 0) {
                scrollingDown = true;
            }

            // Once the scroll passes 120 dp above the feed container's bottom, the feed screen opens
            // once. scrollAtTop blocks repeats until onStart scrolls back to the top.
            if(feedAdContainer != null && y >= feedAdContainer.getBottom() - DensityUtils.dp2px(getContext(), 120) && scrollAtTop) {
                scrollAtTop = false;
                startActivity(new Intent(getContext(), FeedNewsActivity.class));
            }
            // Runs on every scroll change, so the per-section flags keep repeated events from
            // firing.
            trackScrollEvents(scrollView, scrollingDown);
        }

        // The qualified name is needed because the parameter has the same name as the field.
        @Override
        public void onScrollStateChanged(ObservableNestedScrollView view, int scrollState) {
            WeatherFragment.this.scrollState = scrollState;
        }

        @Override
        public void onScrollProgress(double progress) {
        }

        // This callback can only set the direction to down; setting it back to up is left to
        // onScrollChanged.
        @Override
        public void onScrollPositionChanged(int scrollY, int oldScrollY) {
            // The local parameter hides the field, so the assignment below qualifies the field
            // with the class name.
            if(scrollY > oldScrollY) {
                scrollingDown = true;
            }

            WeatherFragment.this.scrollY = scrollY;
        }
    };

    /**
     * True while the feed screen may still be opened from a scroll. The scroll listener clears it
     * and onStart restores it.
     */
    private boolean scrollAtTop = true;

    /**
     * Finds and prepares every view of the live block, the alarms, the minute rain, the messages
     * and the map options. It applies the saved block height at once, and posts onLayoutReady to
     * recompute that height after the first layout.
     */
    private void initWeatherViews() {
        rootView.findViewById(R.id.splitter5).setVisibility(View.VISIBLE);
        weatherInfoLayout = rootView.findViewById(R.id.weather_info_layout);
        currentTempText = rootView.findViewById(R.id.currentTempText);
        condText = rootView.findViewById(R.id.condText);

        feedbackView = rootView.findViewById(R.id.feedbackView);
        roleEntryView = rootView.findViewById(R.id.roleEntryView);


        bannerFrame = rootView.findViewById(R.id.banner_frame);

        bigFontView = rootView.findViewById(R.id.bigFontView);

        windLayout = rootView.findViewById(R.id.windLayout);
        windText = rootView.findViewById(R.id.windText);
        humText = rootView.findViewById(R.id.humText);
        awakenLayout = rootView.findViewById(R.id.awakenLayout);
        awakenIcon = rootView.findViewById(R.id.awakenIcon);


        tempLayout = rootView.findViewById(R.id.tempLayout);
        tempRangeLayout = rootView.findViewById(R.id.tempRangeLayout);
        uvLayout = rootView.findViewById(R.id.uvLayout);
        todayCondText = rootView.findViewById(R.id.todayCondText);
        todayTempText = rootView.findViewById(R.id.todayTempText);
        todayAqiText = rootView.findViewById(R.id.todayAqiText);
        tomorrowCondText = rootView.findViewById(R.id.tomorrowCondText);
        tomorrowTempText = rootView.findViewById(R.id.tomorrowTempText);
        tomorrowAqiText = rootView.findViewById(R.id.tomorrowAqiText);
        alarmLayout = rootView.findViewById(R.id.alarmLayout);
        alarmBgLayout = rootView.findViewById(R.id.alarmBgLayout);
        alarmIcon = rootView.findViewById(R.id.alarmIcon);
        alarmText = rootView.findViewById(R.id.alarmText);
        alarmTriangleView = rootView.findViewById(R.id.alarmTriangleView);
        alarmListLayout = rootView.findViewById(R.id.alarmListLayout);
        secyMsgLayout = rootView.findViewById(R.id.secyMsgLayout);
        vipEntryLayout = rootView.findViewById(R.id.vipEntryLayout);
        // The VIP entry is offered only when no user token is stored.
        if (TokenManager.getInstance().getUserToken() == null) {
            vipEntryLayout.setVisibility(View.VISIBLE);
        } else {
            vipEntryLayout.setVisibility(View.GONE);
        }

        // Hidden until showCurrentWeather has real data, so an empty page shows no placeholder
        // values.
        tempLayout.setVisibility(View.GONE);
        tempRangeLayout.setVisibility(View.GONE);
        uvLayout.setVisibility(View.GONE);

        // bottomCardLayout is later hidden by the first showHourlyWeather, and onResumeRefresh
        // reads its visibility.
        bottomCardLayout = rootView.findViewById(R.id.bottomCardLayout);

        // Reusing the saved height avoids a visible resize on launch; adjustWeatherInfoHeight then
        // corrects it if the screen has changed.
        weatherInfoHeight = PreferenceUtils.getInt(mainActivity, "weather_info_height", 0);
        if (weatherInfoHeight > 0) {
            ViewGroup.LayoutParams lp = weatherInfoLayout.getLayoutParams();
            lp.height = weatherInfoHeight;
            weatherInfoLayout.setLayoutParams(lp);
        }

        // Posted so that the toolbar and screen measurements are ready when the height is
        // recomputed.
        rootView.post(() -> onLayoutReady());

        //分钟降水
        rainCurveView = (CurveChatView) rootView.findViewById(R.id.rainCurveView);
        minuteLayout = (ConstraintLayout) rootView.findViewById(R.id.minuteLayout);
        minuteIconView = (ImageView) rootView.findViewById(R.id.minuteIconView);
        minuteSummaryText = (TextView) rootView.findViewById(R.id.minuteSummaryText);
        minuteNoRainIcon = (ImageView) rootView.findViewById(R.id.minuteNoRainIcon);

        // The message list must exist before showMinute and showAlarmTip, which change the
        // adapter's hide-limit flag.
        initSecyMsgViews();

        //空气质量
        aqiBarView = rootView.findViewById(R.id.aqiBarView);
        aqiIndicatorView = rootView.findViewById(R.id.aqiIndicatorView);
        airText = rootView.findViewById(R.id.airText);
        airLayout = rootView.findViewById(R.id.airLayout);

        // The AQI scale bar is drawn in code as a rounded rectangle with a 1 dp stroke and a
        // six-colour left-to-right linear gradient.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(DensityUtils.dp2px(getContext(), 1), -1);
        gd.setCornerRadius(DensityUtils.dp2px(getContext(), 3));
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{-9830551, -2620, -212592, -694939, -3775276, -5424031});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        aqiBarView.setBackground(gd);

        // A long press opens the same role dialog as a tap and consumes the event by returning
        // true.
        roleEntryView.setOnLongClickListener(view -> onRoleLongClick(view));

        // The ids say "button" while the fields are options; onClick matches these ids to map
        // layers.
        radarOption = rootView.findViewById(R.id.radarButton);
        windOption =  rootView.findViewById(R.id.windButton);
        tempOption =  rootView.findViewById(R.id.tempButton);
        humidityOption =  rootView.findViewById(R.id.humidityButton);
        beianText =  rootView.findViewById(R.id.beianText);
    }

    /**
     * Returning true marks the long click as handled, so no normal click follows it.
     */
    private boolean onRoleLongClick(View view) {
        RoleDialog dialog = new RoleDialog();
        dialog.showDialog(getContext());
        return true;
    }

    /**
     * Finds the three ad containers and tries to create the TT ad client in advance. If creation
     * fails, the field stays null and each TT loader retries on demand.
     */
    private void initAdViews() {
        adContainerTop = rootView.findViewById(R.id.ad_container_top);
        adContainerBottom = rootView.findViewById(R.id.ad_container_bottom);
        bannerAdContainer = rootView.findViewById(R.id.banner_ad_container);
        // Any SDK failure is swallowed here, so a missing ad SDK cannot stop the page from
        // building.
        try {
            ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(mainActivity);
        } catch (Exception e) {

        }
    }

    /**
     * Binds the daily section on first data. It sets up the curve list and chart, the table list,
     * the horizontal-scroll hint, and the saved curve-or-table choice.
     */
    private void initForecastViews() {
        rootView.findViewById(R.id.splitter6).setVisibility(View.VISIBLE);
        forecastRelativeLayout = rootView.findViewById(R.id.forecastRelativeLayout);

        forecastCardScroll = rootView.findViewById(R.id.forecastCardScroll);
        forecastTabLayout = rootView.findViewById(R.id.forecastTabLayout);
        forecastCurveTab = rootView.findViewById(R.id.forecastCurveTab);
        forecastTableTab = rootView.findViewById(R.id.forecastTableTab);
        forecastNewBadge = rootView.findViewById(R.id.forecastNewBadge);
        forecastObsTimeText = rootView.findViewById(R.id.forecastObsTimeText);


        // Scrolling the cards right past 40 px logs "weatherFragmentForecastMore" once per swipe
        // and permanently dismisses the "new" badge across pages.
        forecastCardScroll.setScrollViewListener(new CommonHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(CommonHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The three checks mean only a rightward move beyond 40 px counts, for example
                // from 30 to 45, and only once until the latch resets.
                if (x > oldx && x > 40 && !forecastMoreClicked) {
                    forecastMoreClicked = true;
                    Analytics.onEvent("weatherFragmentForecastMore");
                    forecastNewBadge.setVisibility(View.GONE);
                    AppConfig.forecastHintDismissed = true;
                }
                // Moving back to 40 px or less re-arms the event for the next swipe.
                if (x <= 40) {
                    forecastMoreClicked = false;
                }
            }
        });
        forecastLayout = rootView.findViewById(R.id.forecastLayout);
        forecastRecycler = rootView.findViewById(R.id.forecastRecycler);
        forecastChartView = rootView.findViewById(R.id.forecastChartView);

        // The badge only appears while hints are enabled and nobody has dismissed it on any page.
        if (AppConfig.hintEnabled && !AppConfig.forecastHintDismissed) {
            forecastNewBadge.setVisibility(View.VISIBLE);
        }
        forecastNestedScroll = rootView.findViewById(R.id.forecastNestedScroll);
        forecastTableRecycler = rootView.findViewById(R.id.forecastTableRecycler);
        forecastMoreLayout = rootView.findViewById(R.id.forecastMoreLayout);

        // Created before the first add below, because showForecastWeather and switchForecastMode
        // add this same instance again.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (forecastRecycler == null || forecastRecycler.getWidth() <= 0) {
                    return;
                }
                // The listener removes itself first, so the chart is drawn once per layout pass
                // that has a width.
                forecastRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showForecastChart(forecastRecycler.getWidth());
            }
        };

        // The daily list scrolls horizontally and starts with the presenter's current forecasts.
        forecastLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        forecastAdapter = new ForecastWeatherNewAdapter(getActivity());
        forecastAdapter.setForecastWeathers(presenter.getForecastWeathers());
        forecastRecycler.setLayoutManager(forecastLayoutManager);
        forecastRecycler.setAdapter(forecastAdapter);
        forecastRecycler.setFocusable(false);
        // A tap opens the forecast for that day's date through openForecastDay.
        forecastAdapter.setOnItemClickListener(position -> openForecastDay(position));
        forecastRecycler.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // The table is a vertical list that sits inside forecastNestedScroll.
        forecastTableLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        forecastTableAdapter = new ForecastTableWeatherAdapter(getActivity());
        forecastTableRecycler.setLayoutManager(forecastTableLayoutManager);
        forecastTableRecycler.setAdapter(forecastTableAdapter);
        forecastTableRecycler.setFocusable(false);
        // The table starts fully expanded; a later table refresh keeps that state through
        // forecastTableLoaded.
        refreshForecastTable(true);

        // first=true restores the saved mode without saving it again or reloading data, since both
        // lists were just filled.
        switchForecastMode(PreferenceUtils.getBoolean(mainActivity, "choose_forecast_table", false), true);
        forecastMoreLayout.setOnClickListener(this);
        forecastCurveTab.setOnClickListener(this);
        forecastTableTab.setOnClickListener(this);
    }

    /**
     * Binds the hourly section: curve, table, temperature range, scroll hint and the saved mode.
     * It runs once, from the first showHourlyWeather.
     */
    private void initHoursViews() {
        // A detached fragment cannot look up its views, so the fields stay null and later hourly
        // calls return early.
        if (!isAdded()) {
            return;
        }
        rootView.findViewById(R.id.splitter4).setVisibility(View.VISIBLE);
        hourlyLayout = rootView.findViewById(R.id.hourly_layout);
        hourlyTableLayout = rootView.findViewById(R.id.hourTableLayout);
        hoursCurveTab = rootView.findViewById(R.id.hoursCurveTab);
        hoursTableTab = rootView.findViewById(R.id.hoursTableTab);
        hoursCurveLayout = rootView.findViewById(R.id.hourlyCurveLayout);
        hourlyScroll = rootView.findViewById(R.id.hourlyScroll);
        hourlyView = rootView.findViewById(R.id.hourlyView);
        maxTempText = rootView.findViewById(R.id.maxTempText);
        minTempText = rootView.findViewById(R.id.minTempText);
        hourlyScrollHint = rootView.findViewById(R.id.hourly_scroll_hint);
        hoursObsTimeText = rootView.findViewById(R.id.hoursObsTimeText);
        hoursCurveTab.setOnClickListener(this);
        hoursTableTab.setOnClickListener(this);
        // The hint appears only while hints are enabled and no page has dismissed it.
        if (AppConfig.hintEnabled && !AppConfig.hourHintDismissed) {
            hourlyScrollHint.setVisibility(View.VISIBLE);
        }
        // Scrolling either the curve or the table right past 40 px dismisses the hint for every
        // page through the static AppConfig flag.
        hourlyScroll.setScrollViewListener(new Today24HoursNewHorizontalScrollView.ScrollListener() {
            @Override
            public void onScrolled(Today24HoursNewHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (x > oldx && x > 40) {
                    hourlyScrollHint.setVisibility(View.GONE);
                    AppConfig.hourHintDismissed = true;
                }
            }
        });

        hoursTableScroll = rootView.findViewById(R.id.hoursTableScroll);
        hoursTableRecycler = rootView.findViewById(R.id.hoursTableRecycler);
        forecastMoreLayout = rootView.findViewById(R.id.forecastMoreLayout);
        // Same dismissal rule as the curve scroll, applied to the table.
        hoursTableScroll.setScrollViewListener(new CommonHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(CommonHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (x > oldx && x > 40) {
                    hourlyScrollHint.setVisibility(View.GONE);
                    AppConfig.hourHintDismissed = true;
                }
            }
        });


        // The curve is seeded from the presenter, and the view must be attached before
        // setHourlyWeather and relayout are called.
        showTempRange(presenter.getHourlyWeathers());
        hourlyScroll.setToday24HourView(hourlyView);
        hourlyScroll.setHourlyWeather(presenter.getHourlyWeathers());
        hourlyScroll.relayout();

        // The table adapter starts empty; switchHoursMode or a later showHourlyWeather fills it.
        hoursTableLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        hoursTableAdapter = new HoursTableWeatherAdapter(getActivity());
        hoursTableRecycler.setLayoutManager(hoursTableLayoutManager);
        hoursTableRecycler.setAdapter(hoursTableAdapter);
        hoursTableRecycler.setFocusable(false);

        // first=true restores the saved hourly mode without writing it back.
        switchHoursMode(PreferenceUtils.getBoolean(mainActivity, "choose_hours_table", false), true);
    }

    /**
     * Shows the highest and lowest hourly temperatures. For example, temperatures 18, 22 and 15
     * show "22°" and "15°". An empty list, or a null first entry, leaves the labels unchanged.
     */
    private void showTempRange(List<WeatherInfo.HourlyWeather> hourlyWeatherList) {
        if (maxTempText == null || minTempText == null) {
            return;
        }
        // Only the first entry is null-checked; the loop reads every entry's temperature.
        if (ListUtils.isEmpty(hourlyWeatherList) || hourlyWeatherList.get(0) == null) {
            return;
        }
        // Both extremes start from the first entry, so a single-hour list shows that temperature
        // twice.
        int maxTemp = hourlyWeatherList.get(0).getTemp(), minTemp = maxTemp;
        for (int i=0; i < hourlyWeatherList.size(); i++) {
            int temp = hourlyWeatherList.get(i).getTemp();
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
     * Switches the hourly section between curve and table: tab styling, visibility, and for a user
     * switch a data reload and saved preference. The mode event is logged on every call, including
     * the restore at bind time.
     */
    private void switchHoursMode(boolean tableMode, boolean first) {
        if (hoursCurveLayout == null) {
            return;
        }
        // The field is updated before any reload, so showHourlyWeather routes new data to the
        // newly chosen view.
        hoursTableMode = tableMode;
        if (tableMode) {
            hoursCurveTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_no_selected));
            hoursTableTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_selected_round_new));
            hoursCurveTab.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
            hoursTableTab.setTextColor(mainActivity.getResources().getColor(R.color.grey_333333));
            hoursCurveLayout.setVisibility(View.GONE);
            hoursTableScroll.setVisibility(View.VISIBLE);
        } else {
            hoursCurveTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_selected_round_new));
            hoursTableTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_no_selected));
            hoursCurveTab.setTextColor(mainActivity.getResources().getColor(R.color.grey_333333));
            hoursTableTab.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
            hoursCurveLayout.setVisibility(View.VISIBLE);
            hoursTableScroll.setVisibility(View.GONE);
        }
        // The initial restore skips the reload and the save, because initHoursViews has just
        // filled both views and the value came from the preference.
        if (!first) {
            if (tableMode) {
                hoursTableAdapter.setWeathers(presenter.getHourlyWeathers());
                hoursTableAdapter.notifyDataSetChanged();
            } else {
                showTempRange(presenter.getHourlyWeathers());
                hourlyScroll.setHourlyWeather(presenter.getHourlyWeathers());
                hourlyScroll.relayout();
            }
            // The choice persists, so the next page or launch opens in the same mode.
            PreferenceUtils.putBoolean(mainActivity, "choose_hours_table", tableMode);
        }
        // The event records the resulting mode, not the tab that was tapped.
        HashMap<String, String> params = new HashMap<>();
        params.put("isTable", "" + hoursTableMode);
        Analytics.onEvent("sktq_hours_mode", params);
    }

    /**
     * Forecast counterpart of switchHoursMode. The adapter check means it does nothing until
     * initForecastViews has run.
     */
    private void switchForecastMode(boolean tableMode, boolean first) {
        if(forecastAdapter == null) {
            return;
        }
        forecastTableMode = tableMode;
        if (tableMode) {
            forecastCurveTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_no_selected));
            forecastTableTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_selected_round_new));
            forecastCurveTab.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
            forecastTableTab.setTextColor(mainActivity.getResources().getColor(R.color.grey_333333));
            forecastRelativeLayout.setVisibility(View.GONE);
            forecastNestedScroll.setVisibility(View.VISIBLE);
        } else {
            forecastCurveTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_selected_round_new));
            forecastTableTab.setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_choose_no_selected));
            forecastCurveTab.setTextColor(mainActivity.getResources().getColor(R.color.grey_333333));
            forecastTableTab.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
            forecastRelativeLayout.setVisibility(View.VISIBLE);
            forecastNestedScroll.setVisibility(View.GONE);
        }
        // A user switch reloads the chosen view from the presenter and saves the choice; the
        // initial restore does neither.
        if (!first) {
            if (tableMode) {
                // The table keeps its previous expanded or trimmed state.
                refreshForecastTable(forecastTableLoaded);
            } else {
                // The curve path re-arms the chart listener before rebinding, so the chart follows
                // the new layout.
                forecastRecycler.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                forecastAdapter.setForecastWeathers(presenter.getForecastWeathers());
                forecastAdapter.notifyDataSetChanged();
            }
            PreferenceUtils.putBoolean(mainActivity, "choose_forecast_table", tableMode);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("isTable", "" + forecastTableMode);
        Analytics.onEvent("sktq_forecast_mode", params);
    }

    private LinearLayoutManager forecastLayoutManager;
    private RecyclerView                    forecastRecycler;
    private ForecastWeatherNewAdapter       forecastAdapter;
    /**
     * Opens the forecast for the tapped day's date. A position outside the presenter's current
     * list is ignored.
     */
    private void openForecastDay(int position) {
        List<WeatherInfo.ForecastWeather> list = presenter.getForecastWeathers();
        if(ListUtils.isEmpty(list) || list.size() <= position) {
            return;
        }
        presenter.openForecast(list.get(position).getDate());
    }

    /**
     * Callbacks for an Oppo banner. The ready view replaces anything in the banner container, a
     * failure with a code clears the container, and a close hides it.
     */
    private IBannerAdListener oppoBannerListener = new IBannerAdListener() {
        @Override
        public void onAdReady() {
            LogUtils.i("WeatherFragment", "oppo banner onAdReady");
            // The view is read from oppoBannerAd, so this callback depends on that field still
            // referring to the loading ad.
            View adView = oppoBannerAd.getAdView();
            if (adView != null) {
                //移除原本的所有View，防止广告View多次展示
                bannerAdContainer.removeAllViews();
                //成功后显示广告View控件
                bannerAdContainer.setVisibility(View.VISIBLE);
                //把广告view 加到你想展示到的父控件中
                bannerAdContainer.addView(adView);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.i("WeatherFragment", "oppo banner onAdClick");
        }

        @Override
        public void onAdFailed(String s) {

        }

        // This overload logs and empties the container; the string-only overload above does
        // nothing.
        @Override
        public void onAdFailed(int i, String s) {
            LogUtils.i("WeatherFragment", "oppo banner onAdFailed i=" + i + " s=" + s);
            bannerAdContainer.removeAllViews();
        }

        // Closing hides the container but leaves its views and the ad object for onDestroy.
        @Override
        public void onAdClose() {
            LogUtils.i("WeatherFragment", "oppo banner onAdClose");
            bannerAdContainer.setVisibility(View.GONE);
        }

        @Override
        public void onAdShow() {
            LogUtils.i("WeatherFragment", "oppo banner onAdShow");
        }
    };

    /**
     * Callbacks for the unified banner. Only a close has an effect: it clears and hides the
     * container and destroys the banner view.
     */
    private UnifiedBannerADListener qqBannerListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {
        }

        @Override
        public void onADExposure() {

        }

        // Guarded because the close can arrive after the container has been released.
        @Override
        public void onADClosed() {
            if (bannerAdContainer != null) {
                bannerAdContainer.removeAllViews();
                bannerAdContainer.setVisibility(View.GONE);
            }
            // The view is destroyed but the field keeps its reference, so onDestroy calls destroy
            // on it once more.
            if (qqBannerView != null) {
                qqBannerView.destroy();
            }
        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onNoAD(AdError adError) {

        }
    };

    /**
     * Places the Oppo templet feed views: the first into the top container, the second into the
     * bottom one. Each view is attached before render is called. The remaining callbacks only log.
     */
    private INativeTempletAdListener  oppoFeedListener = new INativeTempletAdListener() {
        /**
         * 广告加载成功，把广告view添加到容器
         */
        @Override
        public void onAdSuccess(List<INativeTempletAdView> nativeAdViews) {
            // An empty list returns before feedAdLoaded is set, so a later trigger may retry.
            LogUtils.i("WeatherFragment", "oppo feed onAdSuccess");
            // Only the first two views are used; any further views are ignored.
            if (ListUtils.isEmpty(nativeAdViews)) {
                return;
            }
            // The top container is emptied before the new view is added, so no earlier ad is left
            // behind.
            adContainerTop.removeAllViews();
            INativeTempletAdView oppoFeedAdView = nativeAdViews.get(0);
            adContainerTop.setVisibility(View.VISIBLE);
            //把广告view 加到你想展示到的父控件中
            adContainerTop.addView(oppoFeedAdView.getAdView());
            // The flag is set as soon as the first view is attached, before render completes.
            feedAdLoaded = true;
            oppoFeedAdView.render();
            // The bottom slot is filled only when a second view came back.
            if (nativeAdViews.size() > 1) {
                oppoFeedAdView = nativeAdViews.get(1);
                adContainerBottom.removeAllViews();
                //成功后显示广告View控件
                adContainerBottom.setVisibility(View.VISIBLE);
                //把广告view 加到你想展示到的父控件中
                adContainerBottom.addView(oppoFeedAdView.getAdView());
                oppoFeedAdView.render();
            }
        }

        /**
         * 当广告加载失败时回调
         */
        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            LogUtils.i("WeatherFragment", "oppo feed onAdFailed");
        }

        /**
         * 广告展示时回调
         */
        @Override
        public void onAdShow(INativeTempletAdView nativeAdView) {
            LogUtils.i("WeatherFragment", "oppo feed onAdShow");

        }

        /**
         * 广告被关闭时回调
         */
        @Override
        public void onAdClose(INativeTempletAdView nativeAdView) {
            LogUtils.i("WeatherFragment", "oppo feed onAdClose");
        }

        /**
         * 广告被点击时回调
         */
        @Override
        public void onAdClick(INativeTempletAdView nativeAdView) {
            LogUtils.i("WeatherFragment", "oppo feed onAdClick");
        }

        /**
         * 广告渲染成功时回调
         */
        @Override
        public void onRenderSuccess(INativeTempletAdView nativeAdView) {
            LogUtils.i("WeatherFragment", "oppo feed onRenderSuccess");

        }

        /**
         * 广告渲染失败时回调
         */
        @Override
        public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView nativeAdView) {
            LogUtils.i("WeatherFragment", "oppo feed onRenderFailed + " + nativeAdError.msg + nativeAdError.code);
        }
    };

    /**
     * Places GDT express feed views: the first in the top container and the second in the bottom
     * one. Earlier views are destroyed before being replaced, and a closed view's container is
     * hidden by matching it against gdtFeedAdView.
     */
    private NativeExpressAD.NativeExpressADListener gdtFeedListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            LogUtils.i("WeatherFragment", "GDT onNoAD");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> ads) {
            // A null or empty list returns without touching the containers or the loaded flag.
            if (ads == null || ads.size() == 0) {
                return;
            }
            // The reply can arrive after the user has left the page, so nothing is attached to a
            // detached fragment.
            if (!isAdded()) {
                return;
            }
            LogUtils2.logInfo("WeatherFragment", "ads size: " + ads.size());
            // 释放前一个展示的NativeExpressADView的资源
            if (gdtFeedAdView != null) {
                gdtFeedAdView.destroy();
            }
            adContainerTop.removeAllViews();
            gdtFeedAdView = ads.get(0);
            adContainerTop.setVisibility(View.VISIBLE);
            adContainerTop.addView(gdtFeedAdView);
            // Marked loaded right after attaching the first view, before render is called.
            feedAdLoaded = true;

            gdtFeedAdView.render();
            // Same replace-and-release steps for the bottom view, taken only when a second ad came
            // back.
            if (ads.size() > 1) {
                if (gdtFeedAdView2 != null) {
                    gdtFeedAdView2.destroy();
                }
                gdtFeedAdView2 = ads.get(1);
                adContainerBottom.removeAllViews();
                adContainerBottom.setVisibility(View.VISIBLE);
                adContainerBottom.addView(gdtFeedAdView2);
                gdtFeedAdView2.render();
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            LogUtils.i("WeatherFragment", "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            LogUtils.i("WeatherFragment", "GDT onRenderSuccess");

        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            LogUtils.i("WeatherFragment", "GDT onADExposure");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            LogUtils.i("WeatherFragment", "GDT onADClicked");
        }

        // Identity with gdtFeedAdView picks the top container; any other view, including the
        // second ad, hides the bottom one.
        @Override
        public void onADClosed(NativeExpressADView adView) {
            LogUtils.i("WeatherFragment", "GDT onADClosed");
            if (adView == gdtFeedAdView) {
                adContainerTop.removeAllViews();
                adContainerTop.setVisibility(View.GONE);
            } else {
                adContainerBottom.removeAllViews();
                adContainerBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView ad) {
            LogUtils.i("WeatherFragment", "GDT onADLeftApplication");

        }
    };

    /**
     * Recalculates which of the hourly, forecast and life-style sections are on screen. A section
     * that has not been bound yet (null) counts as not visible.
     */
    private void updateSectionVisibility(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        View hourly = hourlyLayout;
        if (hourly != null && isViewVisibleIn(scrollView, hourly)) {
            hourlyVisible = true;
        } else {
            hourlyVisible = false;
        }
        View forecast = forecastLayout;
        if (forecast != null && isViewVisibleIn(scrollView, forecast)) {
            forecastVisible = true;
        } else {
            forecastVisible = false;
        }
        View life = lifeStyleLayout;
        if (life != null && isViewVisibleIn(scrollView, life)) {
            lifeStyleVisible = true;
        } else {
            lifeStyleVisible = false;
        }
    }

    /**
     * Runs on every scroll change. It logs per-section show events once per stay on screen for
     * each direction, and logs NoData events for empty sections. The first time the hourly section
     * appears while scrolling down, it also starts the feed-ad and VR requests.
     */
    private void trackScrollEvents(NestedScrollView scrollView, Boolean isScrollingDown) {
        // Visibility must be current before the flags below are read.
        updateSectionVisibility(scrollView);
        HashMap<String, String> param = new HashMap<>();
        if (presenter.getCity() != null) {
            param.put("cid", presenter.getCity().getCode());
        }
        // liveVisible is only read here; no code in this class sets it to true.
        if (liveVisible) {
            if (isScrollingDown && !liveLastVisible) {
                liveLastVisible = true;
                Analytics.onEvent("weatherFragmentLive");
            } else if (!isScrollingDown && !liveLastHidden) {
                liveLastHidden = true;
                Analytics.onEvent("weatherFragmentLive");
            }
        } else {
            liveLastHidden = liveLastVisible = false;
        }
        // tableParam records the current mode for this section's events.
        if (hourlyVisible) {
            HashMap<String, String> tableParam = new HashMap<>();
            tableParam.put("isTable", "" + hoursTableMode);
            // The first downward appearance of the hourly section starts the feed ads and the VR
            // list, unless feed ads are already loaded for this visit.
            if (isScrollingDown && !hoursLoadTracked) {
                // loadVrInfo is tied to the same flag, so the VR request also runs at most once
                // per loaded-ads cycle.
                if (!feedAdLoaded) {
                    loadFeedAd();
                    loadVrInfo();
                }
                hoursLoadTracked = true;
                // An empty hourly list marks the section as no-data, and showHourlyWeather later
                // logs HoursHasData when data does arrive. A second event also records whether
                // live weather existed at that moment.
                if (ListUtils.isEmpty(presenter.getHourlyWeathers())) {
                    hoursNoData = true;
                    Analytics.onEvent("HoursNoData", param);
                    if (presenter.getWeather() != null) {
                        Analytics.onEvent("HoursNoDataLiveHasData", param);
                    }
                }
            } else if (!isScrollingDown && !hoursHiddenTracked) {
                // Entering the section while scrolling up runs the same no-data checks but never
                // loads ads.
                hoursHiddenTracked = true;
                if (ListUtils.isEmpty(presenter.getHourlyWeathers())) {
                    hoursNoData = true;
                    Analytics.onEvent("HoursNoData", param);
                    if (presenter.getWeather() != null) {
                        Analytics.onEvent("HoursNoDataLiveHasData", param);
                    }
                }
            }
        } else {
            // Leaving the section re-arms both directions for its next appearance.
            hoursHiddenTracked = hoursLoadTracked = false;
        }
        // The forecast flags follow the same once-per-stay pattern as the hourly ones, without the
        // ad loading.
        if (forecastVisible) {
            HashMap<String, String> tableParam = new HashMap<>();
            tableParam.put("isTable", "" + forecastTableMode);
            if (isScrollingDown && !forecastLoadTracked) {
                forecastLoadTracked = true;
                if (ListUtils.isEmpty(presenter.getForecastWeathers())) {
                    forecastNoData = true;
                    Analytics.onEvent("ForecastNoData", param);
                    if (presenter.getWeather() != null) {
                        Analytics.onEvent("ForecastNoDataLiveHasData", param);
                    }
                }
            } else if (!isScrollingDown && !forecastHiddenTracked) {
                forecastHiddenTracked = true;
                if (ListUtils.isEmpty(presenter.getForecastWeathers())) {
                    forecastNoData = true;
                    Analytics.onEvent("ForecastNoData");
                    if (presenter.getWeather() != null) {
                        Analytics.onEvent("ForecastNoDataLiveHasData", param);
                    }
                }
            }
        } else {
            forecastHiddenTracked = forecastLoadTracked = false;
        }
        // The life-style section only logs "weatherFragmentLife" once per direction per stay.
        if (lifeStyleVisible) {
            if (isScrollingDown && !lifeStyleLoadTracked) {
                lifeStyleLoadTracked = true;
                Analytics.onEvent("weatherFragmentLife");
            } else if (!isScrollingDown && !lifeStyleHiddenTracked) {
                lifeStyleHiddenTracked = true;
                Analytics.onEvent("weatherFragmentLife");
            }
        } else {
            lifeStyleHiddenTracked = lifeStyleLoadTracked = false;
        }
    }

    /**
     * Animates the main scroll view to (x, y), with a duration proportional to the distance. For
     * example, 975 px with weatherInfoHeight 1950 and the default 400 ms takes 200 ms.
     */
    public void animateScroll(int x, int y, int oldY) {
        ObservableNestedScrollView scrollView = mainScrollView;
        // A height of 0 would divide by zero in the duration, so no animation is run until the
        // block height is known.
        if (scrollView == null || weatherInfoHeight == 0) {
            return;
        }
        ObjectAnimator animator1 = ObjectAnimator.ofInt(scrollView, "scrollX", x);
        ObjectAnimator animator2 = ObjectAnimator.ofInt(mainScrollView, "scrollY", y);
        AnimatorSet animatorSet = new AnimatorSet();
        // The product is computed as long because scrollAnimDuration is long; the result is
        // truncated, so very short moves can round down to 0 ms.
        animatorSet.setDuration(Math.abs(y - oldY) * scrollAnimDuration / weatherInfoHeight);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Scrolls to a named section, one of "hourly", "forecast" or "lifestyle". Other names, an
     * empty name, a detached fragment, or a section that has not been bound yet are ignored.
     */
    public void scrollToSection(String blockName) {
        if (!isAdded() || StringUtils.isEmpty(blockName)) {
            return ;
        }
        // Each case posts to the section's own view, so its top is read after that view's pending
        // layout has finished.
        switch (blockName) {
            case "hourly":
                if (hourlyLayout != null) {
                    // The chain is: post on hourlyLayout, then scrollToHourly, then
                    // scrollToPosition posting again on mainScrollView, then scrollToY.
                    hourlyLayout.post(WeatherFragment.this::scrollToHourly);
                }
                break;
            case "forecast":
                if (forecastLayout != null) {
                    forecastLayout.post(WeatherFragment.this::scrollToForecast);
                }
                break;
            case "lifestyle":
                if (lifeStyleLayout != null) {
                    lifeStyleLayout.post(WeatherFragment.this::scrollToLifeStyle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scans the activity's fragments for a HomeFragment. If there are several, the last one in the
     * list wins; if there are none, homeFragment stays null and every HomeFragment call in this
     * class is skipped or guarded.
     */
    private void findHomeFragment() {
        List<Fragment> fragList = mainActivity.getSupportFragmentManager().getFragments();
        // getFragments on the activity's manager lists only that manager's fragments, so
        // HomeFragment must be managed by MainActivity directly.
        for (Fragment fragment : fragList) {
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment)fragment;
            }
        }
    }

    /**
     * HomeFragment is looked up before the presenter is built, so the callbacks started by
     * initialize can already reach it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mainActivity from onAttach; a host that is not MainActivity leaves it null.
        findHomeFragment();
        // The fragment is passed twice, presumably once as the MainView and once as itself; the
        // presenter keeps both references for its lifetime.
        presenter = new WeatherPagePresenter(this, mainActivity, this);
        presenter.initialize();
    }

    /**
     * rootView is the single root that every init method searches with findViewById.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_weather_home, null);
        return rootView;
    }

    /**
     * Records the start time before the base attach. mainActivity is set only when the host is a
     * MainActivity, and most of the class uses it without a null check.
     */
    @Override
    public void onAttach(Context context) {
        // createStartTime is measured from here up to onResume.
        createStartTime = System.currentTimeMillis();
        super.onAttach(context);
        // The cast is guarded so that attaching to another activity type does not throw here.
        if (context instanceof MainActivity) {
            mainActivity = ((MainActivity) context);
        }
    }

    /**
     * Handles a finished weather request for any city. The refresh animation always stops; the
     * rest runs only for this page's city. On failure, cached weather is restored from the
     * database when memory has none, then event 258 is reported. Fresh or cached data is applied
     * when present, and the no-data state is shown when nothing is available.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void weatherFinished(WeatherEvent event) {
        if (!isAdded()) {
            return ;
        }
        // The animation stops even for events about other cities, because the pull might belong to
        // this page.
        if (refreshLayout != null) {
            refreshLayout.C();
            refreshLayout.B();
        }
        // Events for other cities stop here, so each page only applies its own data.
        if (event.getCityId() != presenter.getCityId()) {
            return;
        }

        // On failure, the stored JSON is parsed back into WeatherRepository.weatherInfoMap, but
        // only when the map lacks that city and the store row matches this city.
        if(!event.isSuccess()) {
            List<WeatherStore> weatherStores = DatabaseHelper.getInstance().queryAll(WeatherStore.class);
            for (WeatherStore store : weatherStores) {
                // The lookup runs for every stored city, and the inner check selects this page's
                // row.
                if(WeatherRepository.getWeatherInfo(store.getCityId()) == null) {
                    if (event.getCityId() == store.getCityId()) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<WeatherInfo>(){}.getType();
                            // A parse failure is swallowed, leaving the map without an entry, so
                            // the checks below fall through to the no-data state.
                            WeatherRepository.weatherInfoMap.put(store.getCityId(), gson.fromJson(store.getWeatherInfo(), type));
                            applyWeatherInfo(WeatherRepository.getWeatherInfo(event.getCityId()));
                        } catch (Exception e){

                        }
                    }

                }
            }
            // Reported on every failure, whether or not a cached copy was found.
            updateRefreshTip(258, null, null);
        }

        // Read again after the recovery above, so a restored copy counts here.
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(event.getCityId());
        if (weatherInfo != null && event.isSuccess()) {
            applyWeatherInfo(weatherInfo);
        }
        // With nothing in memory, the page shows the no-data layout (network=false) rather than
        // the error layout.
        if (weatherInfo == null) {
            showWeatherState(null, false);
        }
    }

    /**
     * Pushes a full WeatherInfo through every show method, then asks the presenter for messages.
     * presenter.loadWeatherInfo runs first, because showForecastWeather, showHourlyWeather and
     * refreshForecastTable read from the presenter's getters instead of from the argument.
     */
    private void applyWeatherInfo(WeatherInfo weatherInfo) {
        // The live block below uses the argument directly, while the sections take the presenter's
        // copy, so the two must describe the same city.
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

    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void cartoonCreate(WeatherRefreshEvent event) {
        refreshIfAdded();
    }

    /**
     * A VIP activation hides the top, bottom and banner ad containers. The ads themselves stay
     * alive until onDestroy.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void closeAdSuc(VipActiveEvent event) {
        if (!isAdded() || event == null) {
            return;
        }
        // Only visibility changes, so a later successful ad load can make a container visible
        // again.
        adContainerTop.setVisibility(View.GONE);
        adContainerBottom.setVisibility(View.GONE);
        bannerAdContainer.setVisibility(View.GONE);
    }

    public void refreshIfAdded() {
        isAdded();
    }

    /**
     * 展示图表
     */
    private void showForecastChart(int recyclerWidth) {
        // Draws the daily temperature chart at the given width from the presenter's list. If the
        // chart view, the width or the data is missing, it logs "ForecastWeatherHide" with the
        // reasons instead.
        List<WeatherInfo.ForecastWeather> forecastWeatherList = presenter.getForecastWeathers();
        // The width comes from the global layout listener, which only calls here with a positive
        // width; 0 reaches this path only from other callers.
        if (null != forecastChartView && 0 != recyclerWidth && !ListUtils.isEmpty(forecastWeatherList)) {
            ViewGroup.LayoutParams layoutParams = forecastChartView.getLayoutParams();
            layoutParams.width = recyclerWidth;
            forecastChartView.setLayoutParams(layoutParams);

            // Each chart point carries only that day's maximum and minimum temperatures, in list
            // order.
            List<ForecastWeatherChartModel> chartModelList = new ArrayList<>();
            for (int i = 0; i < forecastWeatherList.size(); i++) {
                ForecastWeatherChartModel chartModel = new ForecastWeatherChartModel();
                chartModel.setMaxTemp(forecastWeatherList.get(i).getMaxTemp());
                chartModel.setMinTemp(forecastWeatherList.get(i).getMinTemp());
                chartModelList.add(chartModel);
            }
            forecastChartView.setData(chartModelList, recyclerWidth);
        } else {
            // The log always includes the width and adds a flag for each missing input, for
            // example a null chart with data present gives chartView=isNull and the width.
            HashMap<String, String> log = new HashMap<>();
            if(ListUtils.isEmpty(forecastWeatherList)) {
                log.put("forecastWeatherList", "isNull");
            }
            if(forecastChartView == null) {
                log.put("chartView", "isNull");
            }
            log.put("width", "" + recyclerWidth);
            Analytics.onEvent("ForecastWeatherHide", log);
        }
    }

    /**
     * Shows one alarm at a time and rotates through the list. Each call draws the alarm at
     * alarmIndex, moves the index on, and asks the presenter to post message 257 after 4000 ms. An
     * empty list hides the alarm bar and clears the message adapter's hide-limit flag.
     */
    @Override
    public void showAlarmTip(List<WeatherInfo.Alarm> alarms) {
        // Nothing is drawn before initWeatherViews has found the alarm views.
        if (alarmLayout == null) {
            return;
        }
        // A non-empty list sets the message adapter's hide-limit flag, mirroring showMinute when
        // it has rain.
        if (!ListUtils.isEmpty(alarms) && isAdded()) {
            if (secyMsgAdapter != null) {
                secyMsgAdapter.setHideLimitFlag(true);
            }
            alarmLayout.setVisibility(View.VISIBLE);
            // alarmIndex can be larger than a shorter new list. In that case nothing is drawn and
            // nothing is rescheduled, although the layout is still made visible. showAlarms
            // resets the index to 0 before a fresh list arrives.
            if (alarms.size() > alarmIndex) {
                // Example with three alarms: index 0 shows the first and moves to 1, index 1 moves
                // to 2, and index 2 shows the last and wraps to 0.
                WeatherInfo.Alarm alarm = alarms.get(alarmIndex);
                // The level's colour name picks both the rounded background and the pointer
                // drawable. If either lookup returns 0, the previous background is kept.
                String levelColor = WeatherTextHelper.toColorName(alarm.getLevel());
                // A level with no colour name keeps both previous backgrounds.
                if (levelColor != null) {
                    int roundResId = getResources()
                            .getIdentifier("bg_home_alarm_" + levelColor + "_round", "drawable", "com.bellevio.weather");
                    if (roundResId > 0) {
                        alarmBgLayout.setBackgroundResource(roundResId);
                    }
                    int triangleResId = getResources()
                            .getIdentifier("bg_home_alarm_" + levelColor + "_triangle", "drawable", "com.bellevio.weather");
                    if (triangleResId > 0) {
                        alarmTriangleView.setBackgroundResource(triangleResId);
                    }
                }
                // The type icon is "ic_alarm_<key>"; ic_alarm_default is used when there is no key
                // or no drawable for it.
                String typeKey = WeatherTextHelper.toIconName(alarm.getType());
                if (typeKey != null) {
                    int iconResId = getResources().getIdentifier("ic_alarm_" + typeKey, "drawable", "com.bellevio.weather");
                    if (iconResId > 0) {
                        alarmIcon.setImageResource(iconResId);
                    } else {
                        alarmIcon.setImageResource(R.drawable.ic_alarm_default);
                    }
                } else {
                    alarmIcon.setImageResource(R.drawable.ic_alarm_default);
                }
                // The text is the alarm_type_warning string filled with the raw alarm type.
                alarmText.setText(mainActivity.getResources().getString(R.string.alarm_type_warning, alarm.getType()));
                // 轮播下一条预警
                if (++alarmIndex >= alarms.size()) {
                    alarmIndex = 0;
                }
                // Scheduled only after something has been drawn, so the rotation stops when
                // alarmIndex falls outside the list.
                presenter.sendMessageDelayed(257, 4000L);
            }
            return;
        }
        // Reached for an empty list or a detached fragment.
        alarmLayout.setVisibility(View.GONE);
        if (secyMsgAdapter != null) {
            secyMsgAdapter.setHideLimitFlag(false);
        }
    }

    /**
     * Reports whether any part of the view is drawn on screen, based on view.getGlobalVisibleRect.
     * Both arguments must be non-null; otherwise the answer is false.
     */
    public final boolean isViewVisibleIn(NestedScrollView scrollView, View view) {
        if (view != null && scrollView != null) {
            Rect rect = new Rect();
            scrollView.getHitRect(rect);
            Point offset = new Point();
            // The rectangle and offset are filled by the call but only its boolean result decides
            // the answer.
            if (view.getGlobalVisibleRect(rect, offset)) {
                rect.offset(-offset.x, -offset.y);
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the VR entry views. The entry becomes visible only after loadVrInfo receives at least
     * one item.
     */
    private void initVrViews() {
        vrEntryLayout = rootView.findViewById(R.id.vrEntryLayout);
        vrNameText = rootView.findViewById(R.id.vrNameText);
        vrInfoText = rootView.findViewById(R.id.vrInfoText);
        vrThumbView = rootView.findViewById(R.id.vrThumbView);
        // The click listener is registered here and not in bindClickListeners; onClick routes it
        // to VrActivity.
        vrEntryLayout.setOnClickListener(this);
    }
}
