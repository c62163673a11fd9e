/*
 * Shows the screen that appears when an alarm rings, over the lock screen, and lets the user
 * silence the voice or leave. onCreate sets window flags and wakes the screen, then hands control
 * to AlarmVoicePresenter, which later calls back into this activity through AlarmVoiceUi
 * (stopAwaken, setIndicatorOffset). bindViews wires the buttons and starts one feed ad request,
 * picking the GDT or TT SDK from the server feed config. isPlaying mirrors whether the presenter
 * is playing and decides which call the sound button makes next. adLoaded keeps a second request
 * from starting while an ad is pending or shown, and onDestroy releases whichever ad view was
 * kept.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.mvp.ui.view.custom.AlarmClockAwakenDialog;

import config.AdConfigManager;
import contract.AlarmVoiceContract;
import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;
import app.presenter.AlarmVoicePresenter;
import util.Analytics;
import util.DensityUtils;
import app.util.LogUtils2;
import ui.AlarmVoiceUi;

import java.util.HashMap;
import java.util.List;

/**
 * The ringing screen of alarm clock
 **/
public class AlarmClockAwakenActivity extends BaseKpAdActivity implements AlarmVoiceUi {

    private Button closeButton;
    private View indicator;
    private ImageView backButton;
    private ImageView soundButton;
    private AlarmVoiceContract presenter;

    private AlarmClockAwakenDialog dialog;
    private FrameLayout adContainer;

    // The state of the button: true means play and false stop 按钮状态：true为播放，false为暂停
    private boolean isPlaying = true;

    /**
     * Created lazily on the first TT load and reused on later loads; stays null if creation
     * throws, which makes the TT path do nothing.
     */
    private TTAdNative ttAdNative2;
    /**
     * Holds the last TT ad and gdtAdView the last GDT view; onDestroy destroys whichever is
     * non-null.
     */
    private TTNativeExpressAd ttAd;
    private NativeExpressAD gdtAd;
    private NativeExpressADView gdtAdView;
    /**
     * Set true when a request starts (TT) or an ad is attached (GDT), and set back to false only
     * on a TT load error; while true, loadFeedAd returns at once.
     */
    private boolean adLoaded = false;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window show above the keyguard, turn the screen on and keep it on
        // while the alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // wakeUpScreen runs only while the keyguard is up; an unlocked device is already awake.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            wakeUpScreen(AlarmClockAwakenActivity.this);
        }
        setContentView(R.layout.activity_alarm_clock_awaken);
        // The presenter gets this activity both as its context and as its AlarmVoiceUi, so it must
        // exist before any callback or click reaches stopAwaken, toggleSound or onPause.
        presenter = new AlarmVoicePresenter(this, this);
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the ad views are released, and super.onDestroy runs
        // last, after this cleanup.
        presenter.onDestroy();
        if (ttAd != null) {
            ttAd.destroy();
        }
        if (gdtAdView != null) {
            gdtAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Type 1 is recorded under the "OfTheClockAwaken" page and every other type under
        // "AlarmClockAwaken"; onResume uses the same split so each page start has a matching end.
        if (presenter.getType() == 1) {
            Analytics.onPageEnd("OfTheClockAwaken");
        } else {
            Analytics.onPageEnd("AlarmClockAwaken");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter.getType() == 1) {
            Analytics.onPageStart("OfTheClockAwaken");
            Analytics.onEvent("OfTheClockAwaken");
        } else {
            Analytics.onPageStart("AlarmClockAwaken");
            Analytics.onEvent("AlarmClockAwaken");
        }
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.icon_back);
        closeButton = findViewById(R.id.btn_close);
        soundButton = findViewById(R.id.sound_off);
        indicator = findViewById(R.id.indicator_big);
        backButton.setOnClickListener(this::onBackClick);
        closeButton.setOnClickListener(this::onCloseClick);
        soundButton.setOnClickListener(this::toggleSound);

        // The ad container is bound before loadFeedAd runs, because both ad paths add their views
        // to it.
        adContainer = findViewById(R.id.ad_container_layout);
        loadFeedAd();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Tap the close button
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * isPlaying starts true, so the first tap calls presenter.stop() and shows sound_off, and the
     * next tap calls play() again; stopAwaken also sets it to false, so a tap after that resumes
     * playback.
     */
    private void toggleSound(View view) {
        if (isPlaying) {
            isPlaying = false;
            presenter.stop();
            soundButton.setImageResource(R.drawable.sound_off);
        } else {
            isPlaying = true;
            presenter.play();
            soundButton.setImageResource(R.drawable.sound_on);
        }
    }


    private void loadFeedAd() {
        // Loading is skipped whenever InstallTimeAdGate.isAdAllowed() returns true, before any
        // config is read.
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if (adLoaded) {
            return;
        }

        // 根据服务端下发配置选择广点通还是头条
        AdBaseInfoConfig feedConfig = AdBaseInfoConfig.getFeedAd();
        // A missing config, or one marked closed, shows no ad; provider 2 selects GDT and any
        // other value selects TT.
        if (feedConfig == null || !feedConfig.isOpen()) {
            return;
        }

        if (feedConfig.getAdProvider() == 2) {
            loadGdtFeedAd();
        } else {
            loadTtFeedAd();
        }
    }

    private void loadGdtFeedAd() {
        // The GDT ad size is in dp: screen width minus 30 dp of margin, divided by density. For
        // example, 1080 px at density 3.0 gives (1080 − 90) / 3 = 330 dp, with the height left to
        // AUTO_HEIGHT.
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F)) / ScreenUtils.getScreenDensity());
        gdtAd = new NativeExpressAD(this, new ADSize(width, ADSize.AUTO_HEIGHT),
                AdConfigManager.getGdtConfig().getAdXxlId(), gdtListener);
        gdtAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Only one ad is requested, and onADLoaded uses just the first entry of the list.
        gdtAd.loadAD(1);
    }

    /**
     * Only onADLoaded and onADClosed change the screen; the other callbacks only log.
     */
    private NativeExpressAD.NativeExpressADListener gdtListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (list != null && list.size() != 0) {
                // The response can arrive after the activity is destroyed, so it is dropped then
                // rather than added to a dead container.
                if (isDestroyed()) {
                    return;
                }
                // A GDT view from an earlier load is destroyed and the container cleared before
                // the new view is added, so at most one ad view is held.
                if (gdtAdView != null) {
                    gdtAdView.destroy();
                }
                adContainer.removeAllViews();
                gdtAdView = list.get(0);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(gdtAdView);
                adLoaded = true;
                gdtAdView.render();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onNoAD");
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onADClicked");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onADExposure");
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onADClosed");
            // Closing removes the ad and collapses the container; the close-ad dialog opens only
            // while the activity is still alive.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            if (!isDestroyed()) {
                showCloseAdDialog();
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onRenderSuccess");
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            LogUtils.i("AlarmClockAwakenActivity", "GDT onADLeftApplication");
        }
    };

    private void loadTtFeedAd() {
        if (ttAdNative2 == null) {
            try {
                ttAdNative2 = TtAdManagerHolder.getAdManager().createAdNative(this);
            } catch (Exception e) {
            }
        }

        // adLoaded is set before the async request, so a repeated loadFeedAd call cannot start a
        // second one; onError resets it so a later call can retry.
        if (ttAdNative2 != null && adContainer != null) {
            adLoaded = true;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfigManager.getTtConfig().getAdXxlId())
                    .supportRenderControl()
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                    .setAdCount(1)
                    .build();
            HashMap<String, String> map = new HashMap<>();
            map.put("page", "home");
            Analytics.onEvent("loadFeedAd", map);
            ttAdNative2.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", code + "");
                    map.put("message", message);
                    map.put("page", "home");
                    Analytics.onEvent("feedAdError", map);
                    // Clearing the flag after an error is the only way this screen can request a
                    // TT ad again.
                    adLoaded = false;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    LogUtils2.logDebug("AlarmClockAwakenActivity", "ads size: " + ads.size());
                    ttAd = ads.get(0);
                    // Listeners are attached before render() so that onRenderSuccess can place the
                    // rendered view into adContainer.
                    bindExpressAd(ttAd, 0);
                    ttAd.render();
                    adLoaded = true;
                }
            });
        }
    }

    private void bindExpressAd(TTNativeExpressAd ad, int position) {
        // The same "page=home" map is sent with the "loadFeedAd" event here and with
        // "feedAdLoadSuc" each time the ad is shown.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "home");
        Analytics.onEvent("loadFeedAd", map);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logDebug("AlarmClockAwakenActivity", "onAdShow");
                Analytics.onEvent("feedAdLoadSuc", map);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logDebug("AlarmClockAwakenActivity", "code:" + code + ", message:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils2.logDebug("AlarmClockAwakenActivity", "success");
                // The rendered view replaces anything in the container and makes it visible; this
                // is the only place a TT ad view is added.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // When the user dislikes the ad, the container is hidden and the close-ad dialog
                // shown, unless the activity has been destroyed.
                adContainer.setVisibility(View.GONE);
                if (!isDestroyed()) {
                    showCloseAdDialog();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // A download listener is attached only for download-type ads; every other interaction type
        // returns here with just the show and dislike listeners set.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName,
                                           String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Make the screen lit
     * 点亮屏幕
     */
    public static void wakeUpScreen(Context mContext) {
        try {
            //锁屏状态下，该方法可以唤醒屏幕
            KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard lock disables the lock screen, and a dim wake lock with
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The lock is released right
            // after the analytics event is sent. Any exception is swallowed, so a failure here
            // never stops the ringing screen from opening.
            KeyguardManager.KeyguardLock mKeyguardLock = keyguardManager.newKeyguardLock("unLock");
            //解锁
            mKeyguardLock.disableKeyguard();
            //获取电源管理器对象
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            //获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是LogCat里用的Tag
            PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            //点亮屏幕
            mWakelock.acquire();
            Analytics.onEvent("AlarmClockAwakenScreen");
            mWakelock.release();
        } catch (Exception e) {
        }
    }



    @Override
    public void stopAwaken() {
        // Any open dialog is dismissed first. The sound icon and isPlaying are then set to the
        // stopped state, so the button matches the stopped service.
        if (dialog != null) {
            dialog.dismiss();
        }
        isPlaying = false;
        presenter.stopService();
        soundButton.setImageResource(R.drawable.sound_off);
    }

    @Override
    public void setIndicatorOffset(final int offset) {
        // Hopping to the UI thread lets the presenter call this from any thread; the destroyed
        // check stops layout changes on a finished activity.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // The left margin grows linearly with offset. For example, if dp2px(1.8f) returns
                // 5 px, an offset of 10 moves the indicator 50 px from the left edge.
                int margin = offset * DensityUtils.dp2px(AlarmClockAwakenActivity.this, 1.8f);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.setMargins(margin, 0, 0, 0);
                indicator.setLayoutParams(layoutParams);
            }
        });
    }

}
