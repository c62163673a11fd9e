/*
 * Full-screen launch splash that shows one ad, or two in sequence in double mode, then opens
 * MainActivity if it is not already in the back stack and closes. onStart reads SplashAdConfig and
 * calls loadSplashAd, which picks the ad source by device, install-time eligibility, double mode
 * and provider. Each source's callbacks update its status field and call finishSplash, which shows
 * a waiting ad, keeps waiting, or leaves. A click sets adClicked or ttStatus 5, so the screen
 * closes when the user returns from the ad page rather than when the ad ends. Show callbacks raise
 * the config's show count while the activity is alive.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;
import util.Analytics;
import util.DensityUtils;
import app.util.LogUtils2;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.gyf.immersionbar.ImmersionBar;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.SplashAdConfig;

import config.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告
 */
public class KpAdActivity extends Activity implements ISplashAdListener {

    private static final String TAG = "KpAdActivity";
    private LinearLayout adContainer;

    private SplashAdConfig splashConfig;
    private CSJSplashAd csjSplashAd;
    /**
     * Per-source state: 0 not requested, 1 loading, 2 loaded and waiting, 3 showing, 4 finished or
     * failed. ttStatus alone also uses 5 after a click, and baiduStatus never takes 2.
     */
    private int ttStatus = 0, gdtStatus = 0, baiduStatus = 0;
    /**
     * Set by a GDT or Oppo click; onResume and onStart then call finishSplash once the user comes
     * back.
     */
    private boolean adClicked = false;

    private SplashAD gdtSplashAd;
    private com.heytap.msp.mobad.api.ad.SplashAd oppoSplashAd;
    private SplashAd baiduSplashAd;
    private long startTime;

    /**
     * The Baidu ad is shown as soon as it loads. Dismiss, failure, skip and landing-page close
     * each mark it finished (4) before calling finishSplash.
     */
    private SplashInteractionListener baiduListener = new SplashInteractionListener() {
        @Override
        public void onADLoaded() {
            Log.i(TAG, "bd onADLoaded");
            showBaiduAd();
        }

        @Override
        public void onAdCacheFailed() {
            Log.i(TAG, "bd onAdCacheFailed");
        }

        @Override
        public void onAdCacheSuccess() {
            Log.i(TAG, "bd onAdCacheSuccess");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "bd onAdClick");
        }

        @Override
        public void onAdDismissed() {
            baiduStatus = 4;
            Log.i(TAG, "bd onAdDismissed");
            finishSplash();
        }

        @Override
        public void onAdExposed() {
        }

        @Override
        public void onAdFailed(String message) {
            baiduStatus = 4;
            finishSplash();
            Log.i(TAG, "bd onAdFailed:" + message);
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
            // A show is counted only when a config is loaded and the activity has not been
            // destroyed.
            if (splashConfig != null && !isDestroyed()) {
                splashConfig.plusShowTimes();
            }
        }

        @Override
        public void onAdSkip() {
            baiduStatus = 4;
            Log.i(TAG, "bd onAdSkip");
            finishSplash();
        }

        @Override
        public void onLpClosed() {
            baiduStatus = 4;
            Log.i(TAG, "bd lp页面关闭");
            finishSplash();
        }
    };

    private void logSplashEvent(String event, SplashAdConfig splashConfig) {
        sendSplashEvent(event, splashConfig, null);
    }

    /**
     * A null params map is replaced by an empty one before the event is sent.
     */
    private void sendSplashEvent(String event, SplashAdConfig splashConfig, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        Analytics.onEvent(event, params);
    }

    /**
     * Decides what happens after any ad event, reading all status fields. It can show the other
     * ad, wait for a later callback, or open MainActivity and close.
     */
    private void finishSplash() {
        LogUtils.i(TAG, "finish: mGdtStatus = " + gdtStatus + "; mTtStatus = " + ttStatus);
        // In double mode, a loaded TT ad (2) is shown first, then a waiting GDT ad; while either
        // is loading (1) or showing (3), the call returns and a later callback retries. Example:
        // GDT shows (3) while TT renders to 2; GDT dismiss sets 4 and this call shows TT; TT close
        // sets 4 and the screen leaves.
        if (splashConfig != null && splashConfig.isDoubleSp()) {
            if (ttStatus == 2) {
                showTtAd();
                return;
            } else if (gdtStatus == 2) {
                showGdtAd();
                return;
            } else if (ttStatus == 3 || gdtStatus == 3
                    || ttStatus == 1 || gdtStatus == 1) {
                return;
            }
        }

        // After a TT click (5) the screen stays; onStart closes it when the user returns from the
        // ad's page.
        if (ttStatus == 5) {
            return;
        }

        // MainActivity is started only when it is not already in the back stack, so a splash shown
        // over a running app does not open a second copy.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            MainActivity.start(this);
        }

        finish();
    }

    private void initAdContainer() {
        adContainer = findViewById(R.id.ad_container);
    }

    /**
     * 启动开屏广告
     *
     * @param context context
     */
    public static void start(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        Intent intent = new Intent(context, KpAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows nothing itself; baiduListener.onADLoaded calls showBaiduAd once the ad arrives.
     */
    private void loadBaiduAd() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .addExtra("fetchAd", "true")
                .addExtra("shake_logo_size", "80")
                .build();
        baiduSplashAd = new com.baidu.mobads.sdk.api.SplashAd(getApplicationContext(), AdConfigManager.getBaiduConfig().getAdKpId(), requestParameters, baiduListener);
        baiduSplashAd.load();
        baiduStatus = 1;
    }

    private void loadGdtAd() {
        // Set before the request so that, in double mode, finishSplash treats GDT as pending from
        // the start.
        gdtStatus = 1;
        gdtSplashAd = new SplashAD(this, AdConfigManager.getGdtConfig().getAdKpId(), new SplashADListener() {
            @Override
            public void onADClicked() {
                LogUtils2.logDebug(TAG, "GDT-onADClicked");
                // A click marks GDT finished and sets adClicked, so the dismiss that follows does
                // not leave; onResume does that when the user returns from the ad.
                gdtStatus = 4;
                adClicked = true;
            }

            @Override
            public void onADDismissed() {
                LogUtils2.logDebug(TAG, "GDT-onADDismissed");
                gdtStatus = 4;
                if (!adClicked) {
                    finishSplash();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils2.logDebug(TAG, "GDT-onADExposure");
            }

            @Override
            public void onADLoaded(long time) {
                LogUtils2.logDebug(TAG, "GDT-onADLoaded: " + time);
                // GDT is shown when loaded, unless TT is already showing; it then waits at 2 for
                // finishSplash. TT render success skips its own show while GDT is at 3.
                if (ttStatus == 3) {
                    gdtStatus = 2;
                } else {
                    showGdtAd();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils2.logDebug(TAG, "GDT-onADPresent");
                if (splashConfig != null && !isDestroyed()) {
                    splashConfig.plusShowTimes();
                }
            }

            @Override
            public void onADTick(long l) {
                LogUtils2.logDebug(TAG, "GDT-onADTick: " + l);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils2.logDebug(TAG, "GDT-onNoAD");
                // No fill marks GDT done; in double mode, finishSplash then shows or waits for the
                // TT ad.
                gdtStatus = 4;
                finishSplash();
            }

        });
        // Only fetches; the ad is displayed by showGdtAd, either from onADLoaded or later from
        // finishSplash.
        gdtSplashAd.fetchFullScreenAdOnly();
    }

    /**
     * Builds the Oppo ad with a 4000 ms fetch timeout, no preload page and a custom bottom area,
     * with this activity as its listener. Any exception during setup leaves through finishSplash.
     */
    private void loadOppoAd() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.include_oppo_ad_bottom, null);

            SplashAdParams adParams = new SplashAdParams.Builder()
                    .setFetchTimeout(4 * 1000)
                    .setShowPreLoadPage(false)
                    .setBottomArea(rootView).build();

            oppoSplashAd = new com.heytap.msp.mobad.api.ad.SplashAd(this, "551058", this, adParams);
        } catch (Exception e) {
            Log.w(TAG, "", e);
            finishSplash();
        }
    }

    private void loadTtAd(String codeId) {
        LogUtils.i(TAG, "loadTtAd", splashConfig.getAdProvider(), codeId);
        ttStatus = 1;
        // Captured so that the listeners log against the config that was in effect at request
        // time, even though onStart reassigns splashConfig.
        final SplashAdConfig config = splashConfig;
        int maxLoadTime = config.getLoadAdSpan();
        // A non-positive load span falls back to 4000 ms.
        if (maxLoadTime <= 0) {
            maxLoadTime = 4000;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), SizeUtils.px2dp(ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(116)))
                .setExpressViewAcceptedSize(DensityUtils.px2dp(this, ScreenUtils.getAppScreenWidth()), ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(116))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        TTAdNative ttAdNative = null;
        // Exceptions from the ad manager are swallowed and treated like a null result: status 4,
        // then finishSplash.
        try {
            ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
        } catch (Exception e) {
        }
        if (ttAdNative == null) {
            ttStatus = 4;
            finishSplash();
            return;
        }
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LogUtils.i(TAG, "开屏广告请求成功");
                // The rendered ad is used only while the container exists and the activity is not
                // finishing; otherwise ttStatus stays 1.
                if (ad != null && adContainer != null && !isFinishing()) {
                    logSplashEvent("sktq_splash_ad_load_suc", config);
                    csjSplashAd = ad;
                    ttStatus = 2;
                    // If GDT is already showing, TT waits at 2 until finishSplash runs after GDT
                    // ends.
                    if (gdtStatus != 3) {
                        showTtAd();
                    }
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                LogUtils.i(TAG, error.getMsg());
                Map<String, String> params = new HashMap<>();
                params.put("errMsg", error.getMsg());
                sendSplashEvent("sktq_splash_ad_load_err", config, params);
                ttStatus = 4;
                finishSplash();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                LogUtils.i(TAG, error.getMsg());
                Map<String, String> params = new HashMap<>();
                params.put("errMsg", error.getMsg());
                sendSplashEvent("sktq_splash_ad_load_err", config, params);
                ttStatus = 4;
                finishSplash();
            }
        }, maxLoadTime);
        // Logged right after the request is issued, whatever its outcome.
        logSplashEvent("sktq_splash_ad_load", config);
    }

    /**
     * Clears the container before showing, and status 3 marks the Baidu ad as on screen.
     */
    private void showBaiduAd() {
        baiduStatus = 3;
        adContainer.removeAllViews();
        baiduSplashAd.show(adContainer);
    }

    private void showGdtAd() {
        LogUtils2.logDebug(TAG, "GDT-showGdtAd: " );
        gdtStatus = 3;
        adContainer.removeAllViews();
        gdtSplashAd.showAd(adContainer);
    }

    /**
     * Puts the rendered view into the container and attaches the interaction listener only now, so
     * show, click and close track the displayed ad. Any exception calls finish directly, without
     * starting MainActivity.
     */
    private void showTtAd() {
        try {
            final SplashAdConfig config = splashConfig;
            View adView = csjSplashAd.getSplashView();
            ttStatus = 3;
            adContainer.removeAllViews();
            adContainer.addView(adView);
            csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    LogUtils2.logDebug(TAG, "onAdShow");
                    if (splashConfig != null && !isDestroyed()) {
                        splashConfig.plusShowTimes();
                    }
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    LogUtils2.logDebug(TAG, "onAdClicked");
                    logSplashEvent("sktq_splash_ad_cli", config);
                    // A click sets 5, so finishSplash returns without leaving; onStart closes the
                    // screen when the user comes back.
                    ttStatus = 5;
                    finishSplash();
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    LogUtils2.logDebug(TAG, "onSplashAdClose");
                    logSplashEvent("sktq_splash_ad_clo", config);
                    ttStatus = 4;
                    finishSplash();
                }
            });
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.zoom_fade_exit);
    }

    @Override
    public void onAdClick() {
        LogUtils.i(TAG, "OPPO onAdClick");
        adClicked = true;
    }

    @Override
    public void onAdDismissed() {
        LogUtils.i(TAG, "OPPO onAdDismissed");
        finishSplash();
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShow(String pkg) {
        LogUtils.i(TAG, "OPPO onAdShow");
        if (splashConfig != null && !isDestroyed()) {
            splashConfig.plusShowTimes();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        // Cutout mode is set on the window attributes before the content is laid out; SHORT_EDGES
        // lets the ad draw into the display cutout area on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_kp_ad);
        // 沉头全屏
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Lays out behind the hidden status and navigation bars; IMMERSIVE_STICKY lets a swipe
        // reveal the bars briefly without leaving immersive mode.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ImmersionBar.with(this).statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white).init();

        // Removes the enter animation, so the splash appears at once.
        overridePendingTransition(0, 0);
        initAdContainer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Oppo ad is the only ad released explicitly on destroy.
        if (oppoSplashAd != null) {
            oppoSplashAd.destroyAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, ttStatus, "onResume");
        // 广告点击返回
        if (adClicked) {
            finishSplash();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            LogUtils.i(TAG, ttStatus, "onStart");
            // A TT click leaves via this branch, which skips finishSplash and so its ttStatus 5
            // early return.
            if (ttStatus == 5) { // 点击回来后直接保证有界面就关闭
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    MainActivity.start(this);
                }
                finish();
                return;
            }

            // The config is re-read on every start, and a null config skips ads entirely.
            splashConfig = SplashAdConfig.getConfig();
            if (splashConfig == null) {
                finishSplash();
                return;
            }
            if (adClicked) {
                finishSplash();
                return;
            }
            // An ad already requested on an earlier start is not requested again.
            if (ttStatus != 0 || gdtStatus != 0 || baiduStatus != 0 || oppoSplashAd != null) {
                return;
            }
            loadSplashAd();
            LogUtils.i("FWFW", "KP LOAD", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd() {
        // Needs splashConfig non-null, which onStart checks. The first matching rule wins: an Oppo
        // device with the Oppo switch on, then install-time eligibility (GDT only), then double
        // mode, then provider 2 for GDT, 3 for Baidu, and any other value, 5 included, for TT.
        LogUtils2.logDebug(TAG, "loadSplashAd->" + splashConfig.toString());
        if (RomUtils.isOppo() && splashConfig.isOppoSwitch()) {
            loadOppoAd();
        } else if (InstallTimeAdGate.isEligibleInstallTime()) {
            loadGdtAd();
        } else if (splashConfig.isDoubleSp()) {
            loadTtAd(AdConfigManager.getTtConfig().getAdKpId());
            // Both ads are requested together: whichever is ready first is shown, and finishSplash
            // shows the other when that one ends.
            loadGdtAd();
        } else {
            if (splashConfig.getAdProvider() == 2) {
                loadGdtAd();
            } else if (splashConfig.getAdProvider() == 3) {
                loadBaiduAd();
            } else if (splashConfig.getAdProvider() == 5) {
                loadTtAd(AdConfigManager.getTtConfig().getAdKpId());
            } else {
                loadTtAd(AdConfigManager.getTtConfig().getAdKpId());
            }
        }
    }

    @Override
    public void onAdFailed(int i, String msg) {
        LogUtils.i(TAG, "OPPO onAdFailed i=" + i + " s = " + msg);
        finishSplash();
    }

    @Override
    public void onAdShow() {
        LogUtils.i(TAG, "OPPO onAdShow");
    }
}
