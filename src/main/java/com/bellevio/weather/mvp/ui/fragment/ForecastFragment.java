/*
 * Shows one day's forecast for a city, the city's stored forty-day summary, a lunar-calendar card
 * and one feed ad. newInstance packs the city and forecast into arguments, onCreate reads them and
 * looks up the summary, onCreateView binds the views through initViews, and onActivityCreated then
 * starts the ad request, so the ad container already exists when the loaders check it. loadAd3
 * picks one of four loaders (Oppo template, GDT express, TT self-rendered feed, TT express), and
 * the shared adShown flag stops a second request. All held ads are destroyed and the RxBus
 * subscription is dropped in onDestroy, while closeAdSuc hides the ad container when a
 * VipActiveEvent arrives.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.hwangjr.rxbus.thread.EventThread;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.BaseKpAdActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.adapter.ImportantWeatherGifAdapter;
import com.bellevio.weather.mvp.ui.view.CornersGifView;
import com.bellevio.weather.mvp.ui.view.custom.ObservableNestedScrollView;

import event.TabChangeEvent;
import event.VipActiveEvent;

import util.Analytics;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import com.bellevio.weather.ImageLoader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdConfigManager;
import data.WeatherRepository;

import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.RxBus;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;

/**
 * 详情页中的天气详情页面
 */
public class ForecastFragment extends BaseFragment {
    private static final String TAG = "ForecastFragment";

    /**
     * Inflated in onCreateView; every findViewById in this class goes through it.
     */
    private View rootView;
    private City city;
    /**
     * Read from the "trans_data" argument; when null, initViews stops after the view lookups and
     * binds no data.
     */
    private WeatherInfo.ForecastWeather forecastWeather;
    /**
     * Taken from the repository's stored WeatherInfo for the city's id in onCreate; when null, the
     * summary layout is hidden.
     */
    private WeatherInfo.FortySummary fortySummary;

    private TextView condText;
    private TextView tempRangeText;
    private TextView pressureText;
    private TextView humidityText;

    private TextView uvIndexText;

    private LinearLayout fortySummaryLayout;

    private LinearLayout lunarLayout;
    private TextView lunarDateText;
    private TextView solarDateText;
    //宜
    private TextView suitableText;
    //忌
    private TextView avoidText;

    private LinearLayout pressureLayout;
    private LinearLayout uvIndexLayout;
    private LinearLayout humidityLayout;
    private ImageView weatherIcon;

    private TextView averageTempText;
    private TextView rainDaysText;

    private CornersGifView importantGifView;
    private RecyclerView importantGifRecyclerView;
    private ImportantWeatherGifAdapter gifAdapter;

    private FrameLayout adContainer;
    /**
     * Set true once an ad is placed (TT express sets it as soon as the request is sent) and reset
     * only by the TT express error callback; loadAd3 does nothing while it is true.
     */
    private boolean adShown = false;
    /**
     * Created lazily by either TT loader and then reused by both.
     */
    private TTAdNative ttAdNative;
    /**
     * Held so onDestroy can destroy the TT ad that was loaded last.
     */
    private TTNativeExpressAd ttExpressAd;
    private TTFeedAd ttFeedAd;

    private NativeExpressAD gdtExpressAd;
    /**
     * The GDT view currently in the container; onADLoaded destroys it before replacing it.
     */
    private NativeExpressADView gdtExpressAdView;

    private NativeTempletAd oppoTempletAd;

    private ObservableNestedScrollView scrollView;
    /**
     * Every callback is empty; initViews installs this listener on the detail scroll view.
     */
    private ObservableNestedScrollView.OnScrollListener scrollListener = new ObservableNestedScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(ObservableNestedScrollView scrollView, boolean fromUser, int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onScrollPositionChanged(int l, int t) {

        }

        @Override
        public void onScrollProgress(double p) {

        }

        @Override
        public void onScrollStateChanged(ObservableNestedScrollView scrollView, int newState) {
        }
    };

    /**
     * Posts TabChangeEvent(7) on the bus; when the host is not MainActivity, the host is finished
     * so the activity below it comes back.
     */
    private void onLunarClicked(View view){
        RxBus.get().post(new TabChangeEvent(7));
        if (!(getActivity() instanceof MainActivity)) {
            getActivity().finish();
        }
    }

    /**
     * Same event and finish as onLunarClicked, but wired to the forty-day summary layout.
     */
    private void onFortyClicked(View view){
        RxBus.get().post(new TabChangeEvent(7));
        if (!(getActivity() instanceof MainActivity)) {
            getActivity().finish();
        }
    }

    public ForecastFragment() {
        // Required empty public constructor
    }

    /**
     * Runs after onCreateView, so initViews has already looked up adContainer before loadAd3 reads
     * it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadAd3();
    }

    /**
     * Checks the install-time gate, adShown and the feed-ad config in that order, and returns at
     * the first one that blocks; only then does it choose a loader.
     */
    private void loadAd3() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }

        if (adShown){
            return;
        }

        AdBaseInfoConfig feedAd = AdBaseInfoConfig.getFeedAd();
        if (feedAd == null || !feedAd.isOpen()){
            return;
        }
        // The Oppo branch is tried first, so on an Oppo ROM with the Oppo switch on, the provider
        // value is ignored.
        if (RomUtils.isOppo() && feedAd.isOppoSwitch()){
            loadOppoFeedAd();
        } else if (InstallTimeAdGate.isEligibleInstallTime()) {
            loadGdtExpressAd();
        } else if (feedAd.getAdProvider() == 2) { //广点通
            loadGdtExpressAd();

        } else if (feedAd.getAdProvider() == 5) { //信息流自渲染

            loadTtFeedAd();

        } else {
            // Every other provider value, e.g. 3, falls through to the TT express ad.
            loadTtExpressAd();
        }
    }

    private void loadGdtExpressAd() {
        // Screen width minus a 30dp margin, divided by density to get dp; e.g. 1080px at density
        // 3: 30dp is 90px, so (1080 − 90) / 3 = 330.
        int adWidth = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F)) / ScreenUtils.getScreenDensity());
        gdtExpressAd = new NativeExpressAD(getActivity(), new ADSize(adWidth,
                ADSize.AUTO_HEIGHT), AdConfigManager.getAdConfig().getAdXxlId(), gdtAdListener);
        // Video ads autoplay only on Wi-Fi and start muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build();
        gdtExpressAd.setVideoOption(videoOption);
        // Requests a single ad; the result arrives in gdtAdListener.
        gdtExpressAd.loadAD(1);
    }

    private void loadTtFeedAd() {
        final String adSlot = AdConfigManager.getAdConfig().getAdXxlId();

        // The SDK object is built once; an exception is swallowed and leaves it null, so the next
        // check returns.
        if (ttAdNative == null) {
            try {
                // 创建TTAdNative对象，用于调用广告请求接口
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(getActivity());
            } catch (Exception e) {
            }
        }
        // Stops when the SDK could not be created or when initViews returned before finding the
        // container.
        if (ttAdNative == null || adContainer == null) {
            return;
        }

        AdSlot feedAdSlot = new AdSlot.Builder()
                .setCodeId(adSlot)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                .setAdCount(1)
                .build();
        Map<String, String> properties = new HashMap<>();
        properties.put("page", "home");
        Analytics.onEvent("loadFeedAd", properties);
        LogUtils.i(TAG, "loadTtFeedAd", adSlot);
        //请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染
        ttAdNative.loadFeedAd(feedAdSlot, new TTAdNative.FeedAdListener() {
            // Only logs and reports feedAdError; adShown was never set on this path, so a later
            // loadAd3 may request again.
            @Override
            public void onError(int code, String message) {
                LogUtils.i(TAG, "code:" + code + ", message:" + message + "::" + AdConfigManager.getAdConfig().getAdXxlId());

                Map<String, String> eventProperty = new HashMap<>();
                eventProperty.put("code", "" + code);
                eventProperty.put("message", message);
                eventProperty.put("page", "home");
                Analytics.onEvent("feedAdError", eventProperty);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty or null list returns without setting adShown.
                if (ads == null || ads.size() == 0) {
                    LogUtils.i(TAG, "ads size: no ad");
                    return;
                }
                LogUtils.i(TAG, "ads size: " + ads.size());
                ttFeedAd = ads.get(0);

                //模版广告才渲染
                if (ttFeedAd.getMediationManager().isExpress()) {
                    ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                            try {
                                // Attaches the feed ad's own view, not the view passed to the
                                // callback.
                                View adView = ttFeedAd.getAdView();
                                adContainer.setVisibility(View.VISIBLE);
                                // Clears the container first so a repeated render does not stack
                                // ad views.
                                adContainer.removeAllViews();
                                if (adView != null) {
                                    adContainer.addView(adView);
                                    //添加关闭按钮
                                    View closeView = LayoutInflater.from(getContext()).inflate(R.layout.tt_ad_close_layout, null);
                                    adContainer.addView(closeView);
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                                    // Pins the close view to the end edge at 50dp by 14dp, over
                                    // the ad.
                                    layoutParams.gravity = Gravity.END;
                                    layoutParams.width = SizeUtils.dp2px(50.0F);
                                    layoutParams.height = SizeUtils.dp2px(14.0F);
                                    closeView.setLayoutParams(layoutParams);
                                    closeView.setOnClickListener(this :: onCloseClicked);
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Destroys the ad, hides the container, then asks the host to show its
                        // close-ad dialog; the cast requires the host to be a BaseKpAdActivity.
                        private void onCloseClicked(View view) {
                            if (ttFeedAd != null) {
                                ttFeedAd.destroy();
                                ttFeedAd = null;
                            }
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ((BaseKpAdActivity) getActivity()).showCloseAdDialog();
                            }
                        }
                    });
                    // Choosing a dislike reason destroys the ad and hides the container, as
                    // closing it does, but shows no dialog.
                    ttFeedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean enforce) {
                            ttFeedAd.destroy();
                            ttFeedAd = null;
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {}

                        @Override
                        public void onShow() {}
                    });
                    // Starts rendering; the result comes back through the express render listener
                    // set above.
                    ttFeedAd.render();
                }

                adShown = true;
            }
        });
    }

    /**
     * Asks for a 340 by 20 dp template ad; results arrive in oppoAdListener.
     */
    private void loadOppoFeedAd() {
        //信息流
        NativeAdSize adSize = new NativeAdSize.Builder()
                .setWidthInDp(340)
                .setHeightInDp(20).build();
        oppoTempletAd = new NativeTempletAd(getActivity(), "OPPO_FEED_POS_ID", adSize, oppoAdListener);
        oppoTempletAd.loadAd();
    }

    private void loadTtExpressAd() {
        if (ttAdNative == null) {
            try {
                // 创建TTAdNative对象，用于调用广告请求接口
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(getContext());
            } catch (Exception e) {
            }
        }
        if (ttAdNative == null || adContainer == null) {
            return;
        }
        // Set before the request so a second loadAd3 call cannot start another request while this
        // one is pending; onError clears it.
        adShown = true;
        // Uses the same slot id and width as the feed path, plus render control.
        AdSlot feedAdSlot = new AdSlot.Builder().setCodeId(AdConfigManager.getAdConfig().getAdXxlId())
                .supportRenderControl()
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                .setAdCount(1)
                .build();
        Map<String, String> properties = new HashMap<>();
        properties.put("page", "home");
        Analytics.onEvent("loadFeedAd", properties);
        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadNativeExpressAd(feedAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils2.logInfo(TAG, "code:"+code + ", message:" +message);

                Map<String, String> eventProperty = new HashMap<>();
                eventProperty.put("code", "" + code);
                eventProperty.put("message", message);
                eventProperty.put("page", "home");
                Analytics.onEvent("feedAdError", eventProperty);
                // Clears the flag so a later loadAd3 can try again after a failure.
                adShown = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                LogUtils2.logInfo(TAG, "ads size: "+ads.size());
                // Only the first ad is used; listeners are bound before render so its render
                // callbacks are caught.
                ttExpressAd = ads.get(0);
                bindTtExpressAd(ttExpressAd, 0);
                ttExpressAd.render();
                adShown = true;
            }
        });
    }

    /**
     * The keys "city" and "trans_data" must match the ones onCreate reads back.
     */
    public static ForecastFragment newInstance(City city, WeatherInfo.ForecastWeather forecastWeather) {
        ForecastFragment forecastFragment = new ForecastFragment();
        Bundle args = new Bundle();
        args.putSerializable("city", city);
        args.putSerializable("trans_data", forecastWeather);
        forecastFragment.setArguments(args);
        return forecastFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, city, forecast and summary all stay null.
        if (getArguments() != null) {
            this.city = (City) getArguments().getSerializable("city");
            this.forecastWeather = (WeatherInfo.ForecastWeather) getArguments().getSerializable("trans_data");
            // A missing forecast starts MainActivity but does not stop this fragment; initViews
            // then returns before binding data.
            if (forecastWeather == null) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
            if (city != null) {
                WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
                if (weatherInfo != null) {
                    this.fortySummary = weatherInfo.getFortySummary();
                }
            }

        }
        // Needed for closeAdSuc to receive events; onDestroy unregisters.
        RxBus.get().register(this);
    }

    /**
     * Wires show, render and dislike handling onto a TT express ad, plus a download listener for
     * download-type ads.
     */
    private void bindTtExpressAd(TTNativeExpressAd ad , int type) {
        Map<String, String> eventProperty = new HashMap<>();
        eventProperty.put("page", "home");

        Analytics.onEvent("loadFeedAd", eventProperty);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logInfo(TAG, "onAdShow");
                // Success is reported when the ad is shown, not when it loads.
                Analytics.onEvent("feedAdLoadSuc", eventProperty);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logInfo(TAG, "code:"+code + ", message:" +msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils2.logInfo(TAG, "success");
                // Replaces the container's content with the rendered view and makes the container
                // visible.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // Only hides the container; the ad stays in ttExpressAd until onDestroy destroys
                // it.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {}

            @Override
            public void onShow() {}
        });

        // Only interaction type 4 gets a download listener, and every callback in that listener is
        // empty.
        if (ad.getInteractionType() != 4) { //非下载类广告不设置下载监听
            return;
        }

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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Converts the forecast date to a Solar date and then to Lunar to fill the calendar card; it
     * needs forecastWeather to be non-null.
     */
    private void bindLunarCalendar() {
        lunarLayout = (LinearLayout)rootView.findViewById(R.id.lunar_layout);
        lunarDateText = rootView.findViewById(R.id.lunar_date);
        solarDateText = rootView.findViewById(R.id.solar_date);
        suitableText = rootView.findViewById(R.id.suitable_text);
        avoidText = rootView.findViewById(R.id.avoid_text);
        lunarLayout.setOnClickListener(this :: onLunarClicked);
        lunarLayout.setVisibility(View.VISIBLE);

        Calendar now = Calendar.getInstance();
        now.setTime(forecastWeather.getDate());

        // Calendar months start at 0, so 1 is added; e.g. January is 0 and becomes Solar month 1.
        Solar solarDate = new Solar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        Lunar lunarDate = solarDate.getLunar();
        // solarDateText gets the lunar month and day, and lunarDateText gets the year's stem and
        // branch.
        solarDateText.setText(lunarDate.getMonthInChinese() + "月" + lunarDate.getDayInChinese());
        lunarDateText.setText("农历" + lunarDate.getYearGan() + lunarDate.getYearZhi() + "年");

        String suitable = "";
        // Each line shows at most four items, each followed by a space; e.g. six items show the
        // first four, with a trailing space.
        int maxSize = 4;
        int count = 0;
        // The "suitable" line is filled from the day's suitable activities (宜), and the "avoid"
        // line below from its avoided ones (忌). An empty list leaves the text empty.
        for (String fes : lunarDate.getDayYi()) {
            if(count >= maxSize) {
                break;
            }
            suitable += fes + " ";
            count++;
        }
        suitableText.setText(suitable);

        String avoid = "";
        count = 0;
        for (String fes : lunarDate.getDayJi()) {
            if(count >= maxSize) {
                break;
            }
            avoid += fes + " ";
            count++;
        }
        avoidText.setText(avoid);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_forecast, null);
        // Views must be bound before returning, since onActivityCreated starts loading the ad
        // right after.
        initViews();
        return rootView;
    }

    /**
     * All view lookups come before the forecast null check, so those views exist even without
     * data.
     */
    private void initViews() {
        weatherIcon = rootView.findViewById(R.id.weather_icon);
        condText = rootView.findViewById(R.id.weather_cond);
        pressureText = rootView.findViewById(R.id.pressure_text);
        pressureLayout = rootView.findViewById(R.id.pressure_layout);
        humidityLayout = rootView.findViewById(R.id.humidity_layout);
        humidityText = rootView.findViewById(R.id.humidity_text);
        uvIndexLayout = rootView.findViewById(R.id.uv_index_layout);
        uvIndexText = rootView.findViewById(R.id.uv_index_text);
        tempRangeText = rootView.findViewById(R.id.temp_range);

        importantGifView = rootView.findViewById(R.id.important_gif);
        importantGifRecyclerView = rootView.findViewById(R.id.important_gif_list);

        // Shows several important-weather GIFs in one horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        importantGifRecyclerView.setLayoutManager(layoutManager);
        gifAdapter = new ImportantWeatherGifAdapter(getContext());
        importantGifRecyclerView.setAdapter(gifAdapter);

        fortySummaryLayout = rootView.findViewById(R.id.forty_summary_layout);
        averageTempText = rootView.findViewById(R.id.average_temp);
        rainDaysText = rootView.findViewById(R.id.rain_days);

        if (forecastWeather == null) {
            return;
        }
        String sunRise = forecastWeather.getSr();
        String sunSet = forecastWeather.getSs();
        String condTxt = "";

        // A failed icon lookup is swallowed and leaves the layout's default image.
        try {
            int iconId = WeatherIcons.getCurrentIconId(getActivity(), forecastWeather.getCondCodeDay());
            weatherIcon.setImageResource(iconId);
        } catch (Exception e) {
        }

        // Both texts must be present; equal texts show once, different ones are joined as in
        // "晴转多云".
        if (forecastWeather.getCondTxtDay() != null && forecastWeather.getCondTxtNight() != null) {
            String tmp;
            if (forecastWeather.getCondTxtDay().equals(forecastWeather.getCondTxtNight())) {
                tmp = forecastWeather.getCondTxtDay();
            } else {
                tmp = forecastWeather.getCondTxtDay() + "转" + forecastWeather.getCondTxtNight();
            }
            condTxt = tmp;
        }

        // Wind is appended only when the direction is not empty, followed by its scale and "级".
        if (StringUtils.isNotEmpty(forecastWeather.getWindDir())) {
            condTxt += " " + forecastWeather.getWindDir() + " " + forecastWeather.getWindSC() + "级";
        }

        //AQI
        if (forecastWeather.getAir() != null) {
            // String.valueOf never yields null here; "0" counts as no reading, so e.g. 75 appends
            // " 空气 75 " plus its level text.
            String aqi = String.valueOf(forecastWeather.getAir().getAqi());
            if(aqi != null && !aqi.equals("0")) {
                condTxt += " 空气 " + aqi + " " + WeatherTextHelper.aqiLevelText(Integer.parseInt(aqi));
            }
        }
        condText.setText(condTxt);

        // Shows max before min with one degree sign, e.g. "28/19°".
        tempRangeText.setText( forecastWeather.getMaxTemp() + "/" + forecastWeather.getMinTemp() + "°");

        fortySummaryLayout.setOnClickListener(this :: onFortyClicked);

        // Pressure, humidity and UV rows are each hidden when their value is empty.
        if (StringUtils.isEmpty(forecastWeather.getPres())) {
            pressureLayout.setVisibility(View.GONE);
        } else {
            pressureLayout.setVisibility(View.VISIBLE);
            pressureText.setText(forecastWeather.getPres());
        }

        if (StringUtils.isEmpty(forecastWeather.getHum())){
            humidityLayout.setVisibility(View.GONE);
        } else {
            humidityText.setText(forecastWeather.getHum() + "%");
            humidityLayout.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(forecastWeather.getUvIndex())){
            uvIndexLayout.setVisibility(View.GONE);
        } else {
            uvIndexText.setText(forecastWeather.getUvIndex());

            uvIndexLayout.setVisibility(View.VISIBLE);
        }

        if (fortySummary != null) {
            averageTempText.setText("平均" + fortySummary.getTempAverage() + "℃");
            rainDaysText.setText(fortySummary.getCountRainDay() + "天降水");
            fortySummaryLayout.setVisibility(View.VISIBLE);
        } else {
            fortySummaryLayout.setVisibility(View.GONE);
        }
        //重要天气动图
        if (forecastWeather.getImportWeatherIcon() != null) {
            if (forecastWeather.getImportWeatherIcon().length == 1) {
                importantGifView.setVisibility(View.VISIBLE);
                importantGifRecyclerView.setVisibility(View.GONE);
                ImageLoader.with(getContext()).asGif().load(forecastWeather.getImportWeatherIcon()[0]).into(importantGifView);
            } else if(forecastWeather.getImportWeatherIcon().length > 1) {
                importantGifView.setVisibility(View.GONE);
                importantGifRecyclerView.setVisibility(View.VISIBLE);
                gifAdapter.setUrls(forecastWeather.getImportWeatherIcon());
                gifAdapter.notifyDataSetChanged();
            } else {
                importantGifView.setVisibility(View.GONE);
                importantGifRecyclerView.setVisibility(View.GONE);
            }
        } else {
            importantGifView.setVisibility(View.GONE);
            importantGifRecyclerView.setVisibility(View.GONE);
        }
        // Safe to call here because the null-forecast case already returned above.
        bindLunarCalendar(); //显示日历信息
        scrollView = rootView.findViewById(R.id.detail_scroll_view);
        // Looked up only after the early return, so with no forecast adContainer stays null; only
        // the TT loaders check for that.
        adContainer = rootView.findViewById(R.id.ad_container);
        scrollView.setOnScrollListener(scrollListener);
        scrollView.setNeedScroll(true);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause.
        Analytics.onPageStart("ForecastFragment");
        Analytics.onEvent("forecastFragment", new HashMap<>());
    }

    @Override
    public void onPause() {
        Analytics.onPageEnd("ForecastFragment");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad type that was loaded gets destroyed; ttFeedAd is null here if the user closed or
        // disliked it.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (gdtExpressAdView != null) {
            gdtExpressAdView.destroy();
        }
        if (oppoTempletAd != null) {
            oppoTempletAd.destroyAd();
        }
        // Pairs with the register call in onCreate.
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void closeAdSuc(VipActiveEvent event) {
        // isAdded stops the call once the fragment is detached; the ad is hidden but not
        // destroyed.
        if (isAdded() && event != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Places the first GDT ad in the container and renders it; close removes it, and the other
     * callbacks only log.
     */
    private NativeExpressAD.NativeExpressADListener gdtAdListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            if (adList == null || adList.size() == 0) {
                return;
            }
            // The callback can arrive after the fragment is detached, when the container must not
            // be touched.
            if(!isAdded()){
                return;
            }
            LogUtils2.logInfo(TAG, "ads size: " + adList.size());
            // Destroys the previously shown view before it is replaced.
            if (gdtExpressAdView != null) {
                gdtExpressAdView.destroy();
            }
            adContainer.removeAllViews();
            gdtExpressAdView = adList.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(gdtExpressAdView);
            adShown = true;
            // Rendering starts only after the view is in the container and adShown is set.
            gdtExpressAdView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onADExposure");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onADClicked");
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onADClosed");
            // Closing clears and hides the container; the view stays held until onDestroy destroys
            // it.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onADLeftApplication");
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtils.i(TAG, "GDT onNoAD");
        }
    };

    /**
     * Places the first Oppo template ad and renders it; the other callbacks only log.
     */
    private INativeTempletAdListener oppoAdListener = new INativeTempletAdListener() {
        @Override
        public void onAdSuccess(List<INativeTempletAdView> ads) {
            LogUtils.i(TAG, "oppo feed onAdSuccess");
            // An empty result leaves adShown false, so a later loadAd3 may request again.
            if (ListUtils.isEmpty(ads)) {
                return;
            }
            adContainer.removeAllViews();
            INativeTempletAdView adView = ads.get(0);

            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView.getAdView());
            adShown = true;
            adView.render();
        }

        @Override
        public void onAdFailed(NativeAdError error) {
            LogUtils.i(TAG, "oppo feed onAdFailed");
        }

        @Override
        public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onRenderSuccess");
        }

        @Override
        public void onRenderFailed(NativeAdError error, INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onRenderFailed"  + " + " + error.msg + error.code);
        }

        @Override
        public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onAdShow");
        }

        @Override
        public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onAdClick");
        }

        @Override
        public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onAdClose");
        }
    };
}
