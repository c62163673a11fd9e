/*
 * Shows the weather alarms for one city, lets the user share the first alarm to WeChat as a
 * mini-program card, and shows one feed ad below the list. onCreate registers on RxBus and starts
 * a WeatherAlarmPresenter, which supplies the city, city code and alarm list that initViews,
 * updateHeader and shareAlarm read. A WeatherEvent for the same city reloads the presenter and
 * refreshes the list and header. Each onResume calls loadFeedAd, which picks the GDT, TT feed, TT
 * express or OPPO loader; hasFeedAd keeps a later resume from loading a second ad. onDestroy
 * releases whichever ad objects were created and unregisters from RxBus.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.bellevio.weather.mvp.ui.adapter.AlarmAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.share.wx.WeChatShareHelper;
import util.Analytics;
import app.util.DateUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.WeatherTextHelper;
import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;
import app.presenter.WeatherAlarmPresenter;

import event.WeatherEvent;

import config.AdConfigManager;
import data.WeatherRepository;

import app.view.AlarmView;

import com.hwangjr.rxbus.RxBus;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmActivity extends BaseKpAdActivity implements AlarmView {
    private final static String TAG = "AlarmActivity";
    private Toolbar toolbar;
    private TextView cityNameText;
    private ImageView gpsIcon;
    private ImageView shareIcon;
    private RecyclerView alarmRecyclerView;
    private LinearLayoutManager layoutManager;
    private AlarmAdapter alarmAdapter;
    private LinearLayout alarmContainer;
    private LinearLayout emptyView;
    private TTAdNative ttAdNative;
    private NativeExpressAD gdtFeedAd;
    private NativeExpressADView gdtAdView;
    private TextView closeText;
    /**
     * Guards loadFeedAd against loading again on every onResume; the TT express path resets it to
     * false on error so the next resume retries.
     */
    private boolean hasFeedAd = false;
    private WeatherAlarmPresenter presenter;
    private FrameLayout adContainer;
    private TTNativeExpressAd ttExpressAd;
    private TTFeedAd ttFeedAd;

    private NativeTempletAd oppoFeedAd;
    private Button firstShareButton;
    private Button secondShareButton;
    private FrameLayout backgroundFrame;

    /**
     * Sets the toolbar title and GPS icon from the presenter's city, falling back to the bundled
     * city_china string array when no City object is available, then toggles the empty view
     * against the list.
     */
    private void updateHeader(List<WeatherInfo.Alarm> alarms) {
        City city = presenter.getCity();
        if (city != null) {
            cityNameText.setText(city.getCityName());
            // The GPS icon is looked up again on each call rather than cached in initViews.
            gpsIcon = toolbar.findViewById(R.id.gps_icon);
            if (city.isGps()) {
                gpsIcon.setVisibility(View.VISIBLE);
            } else {
                gpsIcon.setVisibility(View.GONE);
            }
        } else {
            String cityId = presenter.getCityCode();
            if (StringUtils.isNotEmpty(cityId)) {
                // Each array entry is a ';'-separated record whose first field is the city code
                // and which must have at least eight fields, or building the City throws; if
                // several entries match, the last one sets the title.
                String[] temp = getResources().getStringArray(R.array.city_china);
                for (int i = 0; i < temp.length; i++) {
                    String[] array = temp[i].split(";");
                    if (cityId.equals(array[0])) {
                        City tempCity = new City(array[0], array[1], array[2], array[3], array[4], array[5], array[6], array[7]);
                        cityNameText.setText(tempCity.getCityName());
                        gpsIcon = toolbar.findViewById(R.id.gps_icon);
                        gpsIcon.setVisibility(View.GONE);
                    }
                }

            }

        }

        // The list and empty view always have opposite visibility, so a null or empty list hides
        // the RecyclerView.
        if (ListUtils.isNotEmpty(alarms)) {
            emptyView.setVisibility(View.GONE);
            alarmRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            alarmRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        RxBus.get().register(this);
        // initViews and updateHeader read presenter, so it must be assigned before start() runs
        // anything that reaches them.
        presenter = new WeatherAlarmPresenter(this, this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // Each ad handle is non-null only if its loader ran, so only the provider actually used is
        // destroyed.
        super.onDestroy();
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (gdtAdView != null) {
            gdtAdView.destroy();
        }
        if (oppoFeedAd != null) {
            oppoFeedAd.destroyAd();
        }

        // 解除注册
        RxBus.get().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cityNameText = toolbar.findViewById(R.id.city_title);
        shareIcon = toolbar.findViewById(R.id.share_icon);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("ClickAlarmShare");
                shareAlarm();
            }
        });
        emptyView = findViewById(R.id.empty_rl);
        closeText = findViewById(R.id.textView_close);
        adContainer = findViewById(R.id.ad_container);

        firstShareButton = findViewById(R.id.share_first_button);
        secondShareButton = findViewById(R.id.share_second_button);
        backgroundFrame = findViewById(R.id.background_frame);
        firstShareButton.setOnClickListener(v -> onFirstShareClick(v));
        secondShareButton.setOnClickListener(v -> onSecondShareClick(v));
        closeText.setOnClickListener(v -> onCloseClick(v));

        alarmRecyclerView = findViewById(R.id.alarm_recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The adapter receives the presenter's alarm list once here; showAlarms later only
        // notifies it and does not pass a new list.
        alarmAdapter = new AlarmAdapter(this, alarmContainer, presenter);

        alarmAdapter.setAlarms(presenter.getAlarms());

        alarmRecyclerView.setLayoutManager(layoutManager);
        alarmRecyclerView.setAdapter(alarmAdapter);
        alarmRecyclerView.setFocusable(false);

        // 按第一条预警的等级设置背景
        if (ListUtils.isNotEmpty(presenter.getAlarms())) {
            WeatherInfo.Alarm firstAlarm = presenter.getAlarms().get(0);
            int backgroundResId = getResources().getIdentifier("bg_alarm_detail_" + WeatherTextHelper.toColorName(firstAlarm.getLevel()),
                    "drawable", "com.bellevio.weather");
            backgroundFrame.setBackgroundResource(backgroundResId);
        }

        updateHeader(presenter.getAlarms());
        shareIcon.setVisibility(View.VISIBLE);
    }

    public void showAlarms(List<WeatherInfo.Alarm> alarms) {
        // Unlike updateHeader, this branch only changes the empty view; updateHeader below then
        // sets both the empty view and the RecyclerView again for the same list.
        if (ListUtils.isEmpty(alarms)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        alarmAdapter.notifyDataSetChanged();

        updateHeader(alarms);
    }

    /**
     * 天气刷新完成的回调
     *
     * @param event 天气更新事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void weatherFinished(WeatherEvent event) {
        LogUtils.i("FWFW", "weatherFinished " + event.getCityId());
        // The bus may still deliver an event after the activity is destroyed, and the views must
        // not be touched then.
        if (isDestroyed()) {
            return;
        }
        // Only events for the city on screen are handled, and only a successful refresh with
        // stored weather data reloads the presenter and redraws the alarms.
        if (presenter.getCity() != null && event.getCityId() == presenter.getCity().getId()) {
            WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(event.getCityId());
            if (weatherInfo != null && event.isSuccess()) {
                presenter.loadWeather();
                showAlarms(weatherInfo.getAlarmList());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        HashMap<String, String> paramsMap = new HashMap<>();
        // The cid parameter is sent only when the presenter has a City object; otherwise the event
        // carries an empty map.
        if (presenter.getCity() != null) {
            paramsMap.put("cid", presenter.getCity().getCode());
        }
        Analytics.onEvent("alarm", paramsMap);
        // Called on every resume; the hasFeedAd flag inside loadFeedAd stops the reload once an ad
        // has been obtained.
        loadFeedAd();
    }

    /**
     * Starts this screen with the City under the "city" extra; any exception from startActivity is
     * swallowed, so a failed launch does nothing visible.
     */
    public static void launch(Context context, City city) {
        try {
            Intent intent = new Intent(context, AlarmActivity.class);
            intent.putExtra("city", city);
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    private void onFirstShareClick(View view) {
        // share alarm
        shareAlarm();
    }

    private void onSecondShareClick(View view) {
        // share alarm
        shareAlarm();
    }

    private void onCloseClick(View view) {
        finish();
    }


    /**
     * Picks one provider. The OPPO path is taken when RomUtils.isOppo() is true and the config's OPPO switch
     * is on. Otherwise the install-time gate forces GDT, provider 2 means GDT, 5 means the TT feed
     * ad, and any other value means the TT express ad. A null or closed config loads nothing.
     */
    private void loadFeedAd() {
        // Returns before any provider is chosen whenever InstallTimeAdGate.isAdAllowed() reports
        // true.
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if(hasFeedAd) {
            return;
        }
        AdBaseInfoConfig adBaseInfoConfig = AdBaseInfoConfig.getFeedAd();
        if (adBaseInfoConfig != null && adBaseInfoConfig.isOpen()) {
            // The OPPO branch needs both an OPPO ROM and the config switch; if either is off,
            // selection falls through to the provider chain.
            if (!RomUtils.isOppo() || !adBaseInfoConfig.isOppoSwitch()) {
                if(InstallTimeAdGate.isEligibleInstallTime()) {
                    loadGdtFeedAd();
                } else if (adBaseInfoConfig.getAdProvider() == 2) {
                    loadGdtFeedAd();
                } else if (adBaseInfoConfig.getAdProvider() == 5) {
                    loadTtFeedAd();
                }  else {
                    loadTtExpressFeedAd();
                }
            } else {
                loadOppoFeedAd();
            }
        }
    }

    // 加载expressfeed ad
    private void loadGdtFeedAd() {
        // 宽度为屏幕宽度减去30dp后换算成dp，高度自适应
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F)) / ScreenUtils.getScreenDensity());
        // The listener is the gdtFeedListener field, which is set when the activity is
        // constructed, so it is already non-null when this runs from onResume.
        gdtFeedAd = new NativeExpressAD(this, new ADSize(width, ADSize.AUTO_HEIGHT), AdConfigManager.getGdtConfig().getAdXxlId(), gdtFeedListener);
        gdtFeedAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI network auto play video
                .setAutoPlayMuted(true)
                .build());
        // Requests a single ad; gdtFeedListener.onADLoaded adds it to the container and sets
        // hasFeedAd.
        gdtFeedAd.loadAD(1);
    }

    /**
     * 拉feed
     */
    private void loadTtFeedAd() {

        String adxxlId = AdConfigManager.getTtConfig().getAdXxlId();
        // The TT native loader is created once and shared with loadTtExpressFeedAd; if creation
        // throws, the exception is ignored and the null check below skips the request.
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {
            }
        }

        // Without the loader or the container there is nowhere to request or show the ad, so the
        // method quietly does nothing.
        if (ttAdNative == null || adContainer == null) {
            return;
        }

        // 创建feed广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adxxlId) //广告位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                .setAdCount(1) //请求广告数量
                .build();

        Map<String, String> eventParams = new HashMap();
        eventParams.put("page", "home");
        Analytics.onEvent("loadFeedAd", eventParams);
        LogUtils.i(TAG, "loadTtFeedAd", adxxlId);
        // 请求信息流广告
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.i(TAG, "code:" + code + ", message:" + message + "::" + AdConfigManager.getTtConfig().getAdXxlId());
                Map<String, String> eventParams = new HashMap();
                eventParams.put("code", "" + code);
                eventParams.put("message", message);
                eventParams.put("page", "home");
                Analytics.onEvent("feedAdError", eventParams);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    LogUtils.i(TAG, "ads size: no ad");

                    return;
                }
                LogUtils.i(TAG, "ads size: " + ads.size());
                // Only the first ad is used, because the slot asks for a count of 1.
                ttFeedAd = ads.get(0);
                // 设置反馈监听
                if (ttFeedAd.getMediationManager().isExpress()) { //模版渲染样式
                    ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        // Handles the custom close button: releases the ad, empties and hides the
                        // container, then shows the close-ad dialog if the activity is still
                        // alive.
                        private void onCloseClicked(View v) {
                            if (ttFeedAd != null) {
                                ttFeedAd.destroy();
                                ttFeedAd = null;
                            }
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);

                            if (AlarmActivity.this != null && !AlarmActivity.this.isDestroyed()) {
                                showCloseAdDialog();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean isHtmlRender) {
                            // 模版渲染成功，发起展示
                            View adView = ttFeedAd.getAdView();
                            adContainer.setVisibility(View.VISIBLE);
                            // Clears the container first so a second render does not stack a
                            // second ad view on top of the first.
                            adContainer.removeAllViews();
                            if (adView != null) {
                                adContainer.addView(adView);

                                // The close view is inflated with no parent, so it has no layout
                                // params until addView gives it the FrameLayout defaults; the cast
                                // and resize must therefore follow the addView call.
                                View closeView = LayoutInflater.from(AlarmActivity.this).inflate(R.layout.tt_ad_close_layout, null);
                                adContainer.addView(closeView);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                                layoutParams.gravity = Gravity.END;
                                layoutParams.width = SizeUtils.dp2px(50.0F);
                                layoutParams.height = SizeUtils.dp2px(14.0F);
                                closeView.setLayoutParams(layoutParams);
                                closeView.setOnClickListener(v -> onCloseClicked(v));

                            }


                        }
                    });

                    ttFeedAd.setDislikeCallback(AlarmActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            ttFeedAd.destroy();
                            ttFeedAd = null;
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    ttFeedAd.render();
                }

                // Set after any non-empty load, whether or not the ad was an express one that got
                // rendered.
                hasFeedAd = true;


            }
        });
    }
    /**
     * 拉oppo feed
     */
    private void loadOppoFeedAd() {

        // The OPPO template ad uses a fixed 340 x 20 dp size rather than the screen-width
        // calculation used by the other providers.
        NativeAdSize size = new NativeAdSize.Builder()
                .setWidthInDp(340)
                .setHeightInDp(20)
                .build();
        oppoFeedAd = new NativeTempletAd(this, "OPPO_NATIVE_POS_ID", size, oppoFeedListener);
        oppoFeedAd.loadAd();
    }

    /**
     * 拉模板渲染feed
     */
    private void loadTtExpressFeedAd() {
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {
            }
        }

        if (ttAdNative == null || adContainer == null) {
            return;
        }

        // Set before the request so a resume while this load is still pending does not start a
        // second one; onError clears it again.
        hasFeedAd = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfigManager.getTtConfig().getAdXxlId())
                .supportRenderControl()
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                .setAdCount(1)
                .build();

        Map<String, String> eventParams = new HashMap();
        eventParams.put("page", "home");
        Analytics.onEvent("loadFeedAd", eventParams);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Map<String, String> eventParams = new HashMap();
                eventParams.put("code", "" + code);
                eventParams.put("message", message);
                eventParams.put("page", "home");
                Analytics.onEvent("feedAdError", eventParams);
                hasFeedAd = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                LogUtils2.logInfo(TAG, "ads size: " + ads.size());
                ttExpressAd = ads.get(0);
                // Listeners are attached before render() so the onRenderSuccess callback that adds
                // the view to the container is already in place.
                bindExpressAd(ttExpressAd, 0);
                ttExpressAd.render();
                hasFeedAd = true;
            }
        });
    }

    /**
     * Attaches the show, render and dislike listeners to a TT express ad and, for download-type
     * ads only, a download listener.
     */
    private void bindExpressAd(TTNativeExpressAd ad, int position) {
        // The same map is captured by onAdShow below, so the success event reports the "home" page
        // as well.
        Map<String, String> eventParams = new HashMap();
        eventParams.put("page", "home");
        Analytics.onEvent("loadFeedAd", eventParams);
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logInfo(TAG, "onAdShow");
                Analytics.onEvent("feedAdLoadSuc", eventParams);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logInfo(TAG, "code:" + code + ", message:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils2.logInfo(TAG, "success");
                // The rendered view replaces whatever the container held before.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });
        //dislike设置
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Only hides the container; the ad view stays inside it, and the dialog is skipped
                // once the activity is destroyed.
                adContainer.setVisibility(View.GONE);
                if (!isDestroyed()) {
                    showCloseAdDialog();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The download listener matters only for ads that install an app, so other interaction
        // types return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //设置下载监听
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

    private NativeExpressAD.NativeExpressADListener gdtFeedListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError e) {
            LogUtils.i(TAG, "GDT onNoAD");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // 加载的是模板广告 所以需要调用广告展示render的函数
            if (adList == null || adList.size() == 0) {
                return;
            }
            // The load may finish after the activity has gone, so nothing is added to its
            // container then.
            if (isDestroyed()) {
                return;
            }
            // A previously loaded GDT view is destroyed before being replaced, so at most one GDT
            // ad view is held at a time.
            if (gdtAdView != null) {
                gdtAdView.destroy();
            }
            adContainer.removeAllViews();

            gdtAdView = adList.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(gdtAdView);
            // GDT sets hasFeedAd only on a successful load, so after onNoAD the next resume
            // requests again.
            hasFeedAd = true;
            // Template ads must be rendered explicitly after being attached; render success or
            // failure is only logged.
            gdtAdView.render();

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

        // Closing the ad empties and hides the slot, then offers the close-ad dialog while the
        // activity is alive.
        @Override
        public void onADClosed(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onADClosed");
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            if (!isDestroyed()) {
                showCloseAdDialog();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            LogUtils.i(TAG, "GDT onADLeftApplication");
        }

    };

    private INativeTempletAdListener oppoFeedListener = new INativeTempletAdListener() {
        @Override
        public void onAdSuccess(java.util.List<com.heytap.msp.mobad.api.params.INativeTempletAdView> views) {
            LogUtils.i(TAG, "oppo feed onAdSuccess");

            // An empty or null result leaves the container and hasFeedAd unchanged, so the next
            // resume tries again.
            if (ListUtils.isEmpty(views)) {
                return;
            }
            adContainer.removeAllViews();
            // Only the first template view is shown; it is added to the container before render()
            // is called.
            INativeTempletAdView templetAdView = views.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(templetAdView.getAdView());
            hasFeedAd = true;
            templetAdView.render();
        }

        @Override
        public void onAdFailed(NativeAdError adError) {
            LogUtils.i(TAG, "oppo feed onAdFailed");
        }

        @Override
        public void onAdShow(INativeTempletAdView nativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onAdShow");
        }

        @Override
        public void onAdClick(INativeTempletAdView nativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onAdClick");
        }

        @Override
        public void onRenderFailed(NativeAdError adError, INativeTempletAdView templetAdView) {
            LogUtils.i(TAG, "oppo feed onRenderFailed + " + adError.msg + adError.code);
        }

        @Override
        public void onRenderSuccess(INativeTempletAdView templetAdView) {
            LogUtils.i(TAG, "oppo feed onRenderSuccess");
        }

        @Override
        public void onAdClose(INativeTempletAdView nativeTempletAdView) {
            LogUtils.i(TAG, "oppo feed onAdClose");
            // Shows the dialog only; the ad view is left in the container here.
            if (!isDestroyed()) {
                showCloseAdDialog();
            }
        }
    };

    /**
     * Builds a WeChat mini-program share for the first alarm and shows a toast instead whenever
     * WeChat is too old, there are no alarms, or no share image can be found or decoded.
     */
    private void shareAlarm() {
        IWXAPI iwxapi = WeChatShareHelper.getApi(this);
        // getWXAppSupportAPI reports the installed WeChat SDK level, which is compared with the
        // minimum needed for mini-program sharing.
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // 微信版本过低时不支持小程序分享
        if (wxSdkVersion < 553779201) {
            Toast.makeText(this, R.string.share_miniprogr_exception_lower_wx, Toast.LENGTH_SHORT).show();
            return;
        }

        List<WeatherInfo.Alarm> alarmList = presenter.getAlarms();

        if (alarmList == null || alarmList.size() == 0) {
            Toast.makeText(this, R.string.share_miniprogr_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        WeatherInfo.Alarm alarm = alarmList.get(0);

        City city = presenter.getCity();
        // With no City object, the name already shown in the toolbar is used, which may come from
        // the city_china fallback in updateHeader.
        String cityName = city != null ? city.getCityName() : cityNameText.getText().toString();
        // The date uses today's month and day, so the 5th of March gives "03月05日"; the alarm type
        // and level are then joined with no separator.
        String shareTitle = cityName + "气象台于" + DateUtils.formatDate(new Date(),
            "MM月dd日") + "，发布" + alarm.getType() + alarm.getLevel() + "预警，查看更多 >";
        String imageName = "alarm_" + WeatherTextHelper.toIconName(alarm.getType());
        // getIdentifier returns 0 when no drawable has that name, which the check below turns into
        // a toast.
        int drawableId = getResources().getIdentifier(imageName, "drawable", "com.bellevio.weather");

        if (drawableId <= 0) {
            Toast.makeText(this, R.string.share_miniprogr_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bm = null;
        try {
            // decodeResource returns null for resources it cannot decode as a bitmap, and the null
            // check below handles that as well as a thrown exception.
            bm = BitmapFactory.decodeResource(getResources(), drawableId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bm == null) {
            Toast.makeText(this, R.string.share_miniprogr_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        // The double-brace initializer reads city, which is why it is an effectively final local
        // here; cid falls back to the presenter's city code.
        Map<String, String> eventParams = new HashMap<String, String>() {{
            put("sharePage", "AlarmActivity");
            put("cid", city != null ? city.getCode() : presenter.getCityCode());
            put("targetPage", "alarm");
        }};

        // Passes the decoded bitmap as the card image and the analytics parameters along with the
        // share.
        WeChatShareHelper.shareMiniProgramWithParams(this, iwxapi, "", shareTitle,
                "", bm, true, eventParams);
    }

}
