/*
 * Builds the detail screen for one city's current weather: current conditions, a 24-hour hourly
 * strip with today's high and low, sunrise and sunset, AQI, a life-style tip, and a single feed ad
 * slot. WeatherPresenter is created in onCreate and supplies the city and weather data;
 * initAndLoad then fills the toolbar, the current-weather views and the hourly views, in that
 * order, and finally looks up the ad container and starts one ad request. loadFeedAd picks one ad
 * network from config and the device ROM, and the chosen loader puts its rendered view into
 * adContainer. The adLoaded flag stops a second request while one is pending or after an ad is
 * shown, and onDestroy releases whichever ad objects were created.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;
import app.presenter.WeatherPresenter;
import app.share.wx.WeChatShareHelper;
import util.Analytics;
import app.util.ListUtils;
import app.util.LogUtils2;
import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.view.custom.ObservableNestedScrollView;
import com.bellevio.weather.mvp.ui.view.custom.TFHourlyView;
import com.bellevio.weather.mvp.ui.view.custom.TFHoursHorizontalScrollView;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import config.AdConfigManager;

import app.view.WeatherView;

import java.util.HashMap;
import java.util.List;

/**
 * 新24小时详情页
 */
public class WeatherDetailNewActivity extends BaseKpAdActivity implements WeatherView {
    /**
     * Created in onCreate and the only source of the city, current weather, hourly list, forecast
     * and life style read below; the GPS button also calls its relocate().
     */
    private WeatherPresenter presenter;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView shareIcon;
    private ImageView locationIcon;
    private ImageView weatherIcon;
    private LinearLayout gpsLayout;
    private TextView tempText;
    private TextView condText;
    private TextView feelsLikeText;
    private TextView windText;
    private TextView humidityText;
    private TextView visibilityText;
    private TextView uvText;
    private TextView pressureText;

    private TFHoursHorizontalScrollView hourlyScrollView;
    private TextView maxTempText;
    private TextView minTempText;
    private TextView sunriseText;
    private TextView sunsetText;

    private TextView aqiText;
    private TextView lifeStyleText;
    private LinearLayout lifeStyleLayout;

    /**
     * Looked up in initAndLoad just before loadFeedAd runs; every provider path clears it and adds
     * its own view, so at most one ad is shown at a time.
     */
    private FrameLayout adContainer;

    /**
     * Created lazily by whichever TT loader runs first and reused after that; it stays null if
     * createAdNative throws, and then both TT loaders skip the request.
     */
    private TTAdNative ttAdNative3;
    /**
     * The ad objects are kept in fields so onDestroy can release them; only the ones for the
     * chosen provider are ever set, so the rest stay null.
     */
    private TTFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private NativeExpressAD gdtExpressAd;
    private NativeExpressADView gdtAdView;
    private NativeTempletAd oppoNativeAd;
    /**
     * Guard read by loadFeedAd: once true, later calls return without a new request; only the TT
     * express error path sets it back to false.
     */
    private boolean adLoaded = false;

    private ObservableNestedScrollView scrollView;
    private ObservableNestedScrollView.OnScrollListener scrollListener = new ObservableNestedScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(ObservableNestedScrollView source, boolean firstScroll, int deltaX, int deltaY, int dxConsumed, int dyConsumed) {

        }

        @Override
        public void onScrollStateChanged(ObservableNestedScrollView source, int scrollState) {

        }

        @Override
        public void onScrollPositionChanged(int xPos, int yPos) {

        }

        @Override
        public void onScrollProgress(double percentage) {

        }
    };

    private void bindTtExpressAd(TTNativeExpressAd ttExpressAd, int slot) {
        // The same map is sent with the loadFeedAd event now and reused by the onAdShow event
        // below, so both events carry page=home.
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        Analytics.onEvent("loadFeedAd", params);
        //绑定广告事件
        ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logDebug("WeatherDetailNewActivity", "onAdShow");
                Analytics.onEvent("feedAdLoadSuc", params);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logDebug("WeatherDetailNewActivity", "code:" + code + ", message:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils2.logDebug("WeatherDetailNewActivity", "success");
                // Old children are removed first, so a repeated render replaces the ad instead of
                // stacking a second copy in the FrameLayout.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });
        //dislike设置
        ttExpressAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The slot is hidden right away; the close-ad dialog only opens if the activity
                // still exists, because the callback can arrive after the page is torn down.
                adContainer.setVisibility(View.GONE);
                if (!isDestroyed()) {
                    showCloseAdDialog();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        //下载监听设置，仅用于下载类广告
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init helpers run, because every findViewById in
        // initToolbar, initWeatherViews, initHourlyViews and initAndLoad looks in it.
        setContentView(R.layout.activity_weather_detail_new);
        presenter = new WeatherPresenter(this, this);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        // Each ad object is checked for null because only the provider picked in loadFeedAd
        // creates its object.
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
        if (oppoNativeAd != null) {
            oppoNativeAd.destroyAd();
        }
    }

    @Override
    protected void onPause() {
        // Page timing ends before super.onPause, the mirror of onResume, which starts it after
        // super.onResume.
        Analytics.onPageEnd("WeatherDetail");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("WeatherDetail");
        final HashMap<String, String> params = new HashMap<>();
        // The cid parameter is added only when the presenter has a city; the WeatherDetail event
        // is still sent, with an empty map, when it has none.
        if (this.presenter.getCity() != null) {
            params.put("cid", this.presenter.getCity().getCode());
        }
        Analytics.onEvent("WeatherDetail", params);
    }

    private void initToolbar() {
        // With a null city the title keeps its layout text and locationIcon stays null; the share
        // icon is set up either way.
        City city = this.presenter.getCity();
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setNavigationOnClickListener(view -> {
            WeatherDetailNewActivity.this.onBackClick(view);
        });
        this.titleText = this.toolbar.findViewById(R.id.toolbar_title);
        if (city != null) {
            this.titleText.setText(city.getCityName());
            this.locationIcon = this.toolbar.findViewById(R.id.ic_toolbar_location);
        }

        this.shareIcon = findViewById(R.id.ic_share);
        this.shareIcon.setOnClickListener(view -> {
            WeatherDetailNewActivity.this.onShareClick(view);
        });
        // Share visibility follows AdConfigManager.isShareEnabled(), and the exposure event fires
        // only when the icon is shown.
        if (AdConfigManager.isShareEnabled()) {
            this.shareIcon.setVisibility(View.VISIBLE);
            Analytics.onEvent("weatherDetailShowShareIcon");
        } else {
            this.shareIcon.setVisibility(View.GONE);
        }
    }

    private void initWeatherViews() {
        // Both city and weather must be non-null; otherwise this method looks up no views at all
        // and all of these fields stay null.
        City city = this.presenter.getCity();
        WeatherInfo.Weather weather = this.presenter.getWeather();
        if (weather != null && city != null) {
            this.weatherIcon = this.findViewById(R.id.iv_weather);
            this.gpsLayout = this.findViewById(R.id.layout_gps);
            this.tempText = this.findViewById(R.id.tv_temperature);
            this.condText = this.findViewById(R.id.tv_conditions);
            this.feelsLikeText = this.findViewById(R.id.tv_feels_like);
            this.windText = this.findViewById(R.id.tv_wind);
            this.humidityText = this.findViewById(R.id.tv_humidity);
            this.scrollView = this.findViewById(R.id.scroll_view);

            this.scrollView.setOnScrollListener(this.scrollListener);
            this.scrollView.setNeedScroll(true);
            // Uses this.toolbar, so initToolbar must run first or this line throws; tapping the
            // toolbar scrolls the page back to the top.
            this.toolbar.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollView.scrollTo(0, 0);
                }
            });
            // Any failure while resolving or loading the icon is swallowed, so the ImageView keeps
            // whatever the layout gave it; Glide is skipped on a destroyed activity because it
            // rejects loads there.
            try {
                int baseIcon = WeatherIcons.getCurrentIconId(this, weather.getCondCode());
                if (!this.isDestroyed()) {
                    Glide.with(this).load(baseIcon).into(this.weatherIcon);
                }
            } catch (Exception e) {
            }

            // The GPS row is shown only for a located city; for other cities it keeps its layout
            // visibility and gets no click handler.
            if (city.isGps()) {
                this.gpsLayout.setVisibility(View.VISIBLE);
                this.gpsLayout.setOnClickListener(view -> {
                    onGpsClick(view);
                });
            }

            // Temperatures are shown as whole numbers with a degree sign, for example temp 25 and
            // fl 23 give "25°" and "体感：23°".
            tempText.setText(String.valueOf(weather.getTemp()) + "°");
            condText.setText(weather.getCondTxt());
            feelsLikeText.setText("体感：" + String.valueOf(weather.getFl()) + "°");
            // Wind direction and scale are joined with a full-width colon, for example "东风" and
            // "3" give "东风：3级"; humidity 60 gives "湿度：60%".
            windText.setText(weather.getWindDir() + "：" + weather.getWindSC() + "级");
            humidityText.setText("湿度：" + weather.getHum() + "%");

            visibilityText = findViewById(R.id.tv_visibility);
            uvText = findViewById(R.id.tv_uv);
            pressureText = findViewById(R.id.tv_pressure);
            aqiText = findViewById(R.id.tv_aqi);
            lifeStyleText = findViewById(R.id.tv_life_style);
            lifeStyleLayout = findViewById(R.id.layout_life_style);

            visibilityText.setText(weather.getVis() + "公里");
            uvText.setText(weather.getUv());
            pressureText.setText(weather.getPres() + "hPa");
            // AQI is shown only when today's value is neither null nor empty; the string is parsed
            // as an int and passed to WeatherTextHelper.aqiLevelText for the label.
            if (weather.getTodayAqi() != null && !weather.getTodayAqi().equals("")) {
                aqiText.setVisibility(View.VISIBLE);
                aqiText.setText(WeatherTextHelper.aqiLevelText(Integer.parseInt(weather.getTodayAqi())));
            } else {
                aqiText.setVisibility(View.GONE);
            }
            WeatherInfo.LifeStyle lifeStyle = this.presenter.getLifeStyle();
            // With no life-style data the layout keeps its default visibility from the XML; it is
            // only made visible here.
            if (lifeStyle != null) {
                lifeStyleLayout.setVisibility(View.VISIBLE);
                lifeStyleText.setText(lifeStyle.getTxt());
            }
        }
    }

    private void onBackClick(View view) {
        WeatherDetailNewActivity.this.finish();
    }

    private void onShareClick(View view) {
        // The click event is logged before the WeChat version check, so it counts taps even when
        // sharing then fails.
        Analytics.onEvent("weatherDetailClickWxShare");
        IWXAPI msgApi = WeChatShareHelper.getApi(this);
        int wxSdkVersion = msgApi.getWXAppSupportAPI();
        // Sharing goes ahead only when the installed WeChat reports an API level at least
        // TIMELINE_SUPPORTED_SDK_INT; a lower level shows the wx_version_low toast instead.
        if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {
            // The share title is a summary built from the presenter's current city.
            String title = WeatherTextHelper.buildCitySummary(this.presenter.getCity());
            String url = "";
            WeChatShareHelper.shareMiniProgramHome(this, msgApi, title, url, "WeatherDetailNewActivity");
        } else {
            Toast.makeText(this, R.string.wx_version_low, Toast.LENGTH_SHORT).show();
        }
    }

    private void onGpsClick(View view) {
        presenter.relocate();
    }

    private void loadFeedAd() {
        // When InstallTimeAdGate.isAdAllowed() returns true, no ad is requested at all.
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        // Stops a second request once a load is pending or done; see the adLoaded field.
        if (adLoaded) {
            return;
        }
        // A null config or a closed switch ends the method with no request and leaves adLoaded
        // false.
        AdBaseInfoConfig feedAdInfo = AdBaseInfoConfig.getFeedAd();
        // Provider choice, in order: OPPO when RomUtils.isOppo() holds and the OPPO switch is on; GDT when
        // the install time is eligible; otherwise GDT for provider 2, a TT feed ad for provider 5,
        // and a TT express ad for any other value.
        if (feedAdInfo != null && feedAdInfo.isOpen()) {
            if (RomUtils.isOppo() && feedAdInfo.isOppoSwitch()) {
                loadOppoFeedAd();
            } else if (InstallTimeAdGate.isEligibleInstallTime()) {
                loadGdtFeedAd();
            } else {
                if (feedAdInfo.getAdProvider() == 2) {
                    loadGdtFeedAd();
                } else if (feedAdInfo.getAdProvider() == 5) {
                    loadTtFeedAd();
                } else {
                    loadTtExpressFeedAd();
                }
            }
        }
    }

    private void loadGdtFeedAd() {
        // Width in dp is the pixel width (ScreenUtils.getScreenWidth()) minus a 30-unit margin converted by SizeUtils.a,
        // divided by ScreenUtils.getScreenDensity(). For example, 1080 px minus 90 px, divided by 3.0, gives 330.
        int cardWidth = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / ScreenUtils.getScreenDensity());
        // WRAP_CONTENT is passed as the height so the ad decides its own height, and only the
        // width is fixed.
        int cardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // gdtFeedListener is a field initialised when the instance is built, so it is already set
        // here; the slot id comes from the GDT config.
        gdtExpressAd = new NativeExpressAD(this, new ADSize(cardWidth, cardHeight), AdConfigManager.getGdtConfig().getAdXxlId(), gdtFeedListener);
        // Video ads play automatically only on Wi-Fi and always start muted.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build();
        gdtExpressAd.setVideoOption(option);
        // Asks for one ad; the result arrives in gdtFeedListener.onADLoaded.
        gdtExpressAd.loadAD(1);
    }

    private void loadTtFeedAd() {
        // The code id is read once and logged; the error path reads it from config again for its
        // log line.
        final String adId = AdConfigManager.getTtConfig().getAdXxlId();
        if (this.ttAdNative3 == null) {
            try {
                this.ttAdNative3 = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {
            }
        }
        // No request is made if the TT native object could not be created or adContainer has not
        // been looked up yet.
        if (this.ttAdNative3 != null && this.adContainer != null) {
            // Unlike the GDT path, the accepted image size is in pixels, not dp: on a 1080 px
            // screen at density 3 the width is 1080 minus 90, so 990, and a height of 0 leaves it
            // open.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adId)
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), 0).setAdCount(1)
                    .build();
            final HashMap<String, String> params = new HashMap<>();
            params.put("page", "home");
            Analytics.onEvent("loadFeedAd", params);
            LogUtils.i("WeatherDetailNewActivity", "loadTtFeedAd", adId);
            ttAdNative3.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.i("WeatherDetailNewActivity", "code:" + i + ", message:" + s + "::" + AdConfigManager.getTtConfig().getAdXxlId());
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("code", "" + i);
                    params.put("message", s);
                    params.put("page", "home");
                    Analytics.onEvent("feedAdError", params);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // An empty or null result only logs, and adLoaded stays false, so a later
                    // loadFeedAd call can request again.
                    if (ads == null || ads.size() == 0) {
                        LogUtils.i("WeatherDetailNewActivity", "ads size: " + "no ad");
                        return;
                    }
                    LogUtils.i("WeatherDetailNewActivity", "ads size: " + ads.size());
                    // Only the first ad is kept, in the field, so onDestroy and the close handlers
                    // can destroy it.
                    ttFeedAd = ads.get(0);
                    // Only ads whose mediation manager reports express get render listeners and a
                    // render call; for any other ad nothing is added to the container, yet
                    // adLoaded still turns true below.
                    if (ttFeedAd.getMediationManager().isExpress()) {
                        // 渲染自定义模板广告
                        ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                            @Override
                            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                                // The view added is taken from ttFeedAd.getAdView(), not from the
                                // view passed to this callback.
                                View adView = ttFeedAd.getAdView();
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.removeAllViews();
                                if (adView != null) {
                                    adContainer.addView(adView);
                                    // The close button is added after the ad view, so in the
                                    // FrameLayout it draws on top. With END gravity it sits in the
                                    // top-end corner, sized 50 by 14 through SizeUtils.a.
                                    View dislikeView = LayoutInflater.from(WeatherDetailNewActivity.this).inflate(R.layout.dialog_close_ad, null);
                                    // The close view is inflated without a parent, so its
                                    // FrameLayout params exist only after addView; that is why
                                    // they are read and changed after this call.
                                    adContainer.addView(dislikeView);
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dislikeView.getLayoutParams();
                                    lp.gravity = Gravity.END;
                                    lp.width = SizeUtils.dp2px(50);
                                    lp.height = SizeUtils.dp2px(14);
                                    dislikeView.setLayoutParams(lp);
                                    // Tapping close destroys the ad and clears the field, so
                                    // onDestroy will not destroy it again, then empties and hides
                                    // the slot before the close-ad dialog is offered.
                                    dislikeView.setOnClickListener(view1 -> {
                                        if (ttFeedAd != null) {
                                            ttFeedAd.destroy();
                                            ttFeedAd = null;
                                        }
                                        adContainer.removeAllViews();
                                        adContainer.setVisibility(View.GONE);
                                        Activity activity = WeatherDetailNewActivity.this;
                                        if (activity != null && !activity.isDestroyed()) {
                                            showCloseAdDialog();
                                        }
                                    });

                                }
                            }
                        });
                        // Picking a dislike reason releases the ad and hides the slot, but unlike
                        // the close button it does not open the close-ad dialog.
                        ttFeedAd.setDislikeCallback(WeatherDetailNewActivity.this, new TTAdDislike.DislikeInteractionCallback() {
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

                            @Override
                            public void onShow() {
                            }
                        });
                        // Rendering starts only after both callbacks are attached, so the success
                        // callback can place the view.
                        ttFeedAd.render();
                    }
                    // Set on every non-empty result, express or not, so this page makes no further
                    // TT feed request.
                    adLoaded = true;
                }
            });
        }
    }

    private void loadOppoFeedAd() {
        // The OPPO template is requested at a fixed 340 by 20 dp, not at the screen-derived width
        // used by the other providers.
        final NativeAdSize size = new NativeAdSize.Builder()
                .setWidthInDp(340)
                .setHeightInDp(20)
                .build();
        oppoNativeAd = new NativeTempletAd(this, "YOUR_OPPO_FEED_POS_ID", size, oppoFeedListener);
        // The result comes back through oppoFeedListener, a field set when the instance is built.
        oppoNativeAd.loadAd();
    }

    private void loadTtExpressFeedAd() {
        if (this.ttAdNative3 == null) {
            try {
                this.ttAdNative3 = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {
            }
        }
        if (this.ttAdNative3 != null && this.adContainer != null) {
            // The flag is set before the request, so a second loadFeedAd during loading returns
            // early; onError below resets it so a later call can retry.
            this.adLoaded = true;
            AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfigManager.getTtConfig().getAdXxlId())
                    .supportRenderControl()
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), 0).setAdCount(1)
                    .build();

            final HashMap<String, String> params = new HashMap<>();
            params.put("page", "home");
            Analytics.onEvent("loadFeedAd", params);
            ttAdNative3.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils2.logDebug("WeatherDetailNewActivity", "code:" + code + ", message:" + message);
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("code", "" + code);
                    params.put("message", message);
                    params.put("page", "home");
                    Analytics.onEvent("feedAdError", params);
                    // Clearing the flag is the only retry path in this file; an empty success
                    // result leaves it true.
                    adLoaded = false;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    LogUtils2.logDebug("WeatherDetailNewActivity", "ads size: " + ads.size());
                    ttExpressAd = ads.get(0);
                    // The listeners are bound before render() so onRenderSuccess in
                    // bindTtExpressAd can put the rendered view into adContainer.
                    bindTtExpressAd(ttExpressAd, 0);
                    ttExpressAd.render();
                    adLoaded = true;
                }
            });
        }
    }

    /**
     * Results from the OPPO template request: on success the first view is placed in the slot;
     * closing the ad opens the close-ad dialog if the activity still exists.
     */
    private INativeTempletAdListener oppoFeedListener = new INativeTempletAdListener() {
        @Override
        public void onAdSuccess(List<INativeTempletAdView> list) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onAdSuccess");

            // An empty or null list returns before touching the container, leaving adLoaded false.
            if (ListUtils.isEmpty(list)) {
                return;
            }
            adContainer.removeAllViews();
            INativeTempletAdView adView = list.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView.getAdView());
            adLoaded = true;
            // The ad view is added to the container before render() is called on it.
            adView.render();
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onAdFailed");
        }

        @Override
        public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onAdClick");
        }

        @Override
        public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onAdShow");
        }

        @Override
        public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onAdClose");
            if (!isDestroyed()) {
                showCloseAdDialog();
            }
        }

        @Override
        public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onRenderSuccess");
        }

        @Override
        public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("WeatherDetailNewActivity", "oppo feed onRenderFailed + " + nativeAdError.msg+nativeAdError.code);
        }
    };

    /**
     * Results from the GDT express request; only onADLoaded changes the page, and the other
     * callbacks just log.
     */
    private NativeExpressAD.NativeExpressADListener gdtFeedListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            // A result that comes back after the activity is destroyed is ignored, so no view is
            // added to a dead window.
            if (isDestroyed()) {
                return;
            }
            LogUtils2.logDebug("WeatherDetailNewActivity", "ads size: " + ads.size());
            // A previous GDT view is destroyed before the new one replaces it, so only one view is
            // held at a time.
            if (gdtAdView != null) {
                gdtAdView.destroy();
            }
            adContainer.removeAllViews();
            gdtAdView = ads.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(gdtAdView);
            adLoaded = true;
            gdtAdView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onRenderSuccess");

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onADExposure");

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onADClicked");
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onADClosed");
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onADLeftApplication");
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.i("WeatherDetailNewActivity", "GDT onNoAD");
        }
    };

    /**
     * Scans today's hourly list for the highest and lowest temperature, starting from the first
     * entry; for temps 5, 8 and 3 it shows max "8°" and min "3°".
     */
    private void updateTodayTemperature(List<WeatherInfo.HourlyWeather> todayHourlyWeather) {
        // Nothing happens unless both text views were found; an empty list or a null first entry
        // also leaves the texts unchanged.
        if (this.maxTempText != null && this.minTempText != null) {
            if (ListUtils.isEmpty(todayHourlyWeather)) {
                return;
            }
            if (todayHourlyWeather.get(0) == null) {
                return;
            }
            int max = todayHourlyWeather.get(0).getTemp();
            int min = max;
            for (int index = 0; index < todayHourlyWeather.size(); ++index) {
                WeatherInfo.HourlyWeather hour = todayHourlyWeather.get(index);
                int temp = hour.getTemp();
                if (temp > max) {
                    max = temp;
                }
                if (temp < min) {
                    min = temp;
                }
            }
            this.maxTempText.setText(max + "°");
            this.minTempText.setText(min + "°");
        }
    }

    private void initHourlyViews() {
        // The hourly strip needs the 24-hour view attached before the data is set and refresh() is
        // called.
        hourlyScrollView = (TFHoursHorizontalScrollView) findViewById(R.id.hourly_scroll_view);
        TFHourlyView today24HourView = (TFHourlyView) findViewById(R.id.today_hourly);
        maxTempText = findViewById(R.id.tv_temp_max);
        minTempText = findViewById(R.id.tv_temp_min);
        // The same presenter list feeds both the high and low texts and the hourly strip.
        updateTodayTemperature(this.presenter.getHourlyWeathers());
        this.hourlyScrollView.setToday24HourView(today24HourView);
        this.hourlyScrollView.setHourlyWeather(this.presenter.getHourlyWeathers());
        this.hourlyScrollView.refresh();
        WeatherInfo.ForecastWeather f = this.presenter.getForecast();
        // Sunrise and sunset are looked up and filled only when a forecast exists; otherwise these
        // fields stay null.
        if (f != null) {
            this.sunriseText = (TextView) this.findViewById(R.id.tv_sunrise);
            this.sunsetText = (TextView) this.findViewById(R.id.tv_sunset);
            this.sunriseText.setText(f.getSr());
            this.sunsetText.setText(f.getSs());
        }
    }

    @Override
    public void initAndLoad() {
        this.initToolbar();
        this.initWeatherViews();
        this.initHourlyViews();
        this.adContainer = (FrameLayout) this.findViewById(R.id.ad_container);
        this.loadFeedAd();
    }
}
