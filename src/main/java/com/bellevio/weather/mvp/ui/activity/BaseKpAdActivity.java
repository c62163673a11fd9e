/*
 * Runs an ad sequence each time the activity starts. onStart calls startAdProcess unless AppConfig
 * flags block it, and that method tries a splash-ad activity, then a primary interstitial config,
 * then an older fallback config, stopping at the first that starts a request. Each path loads an
 * ad through the shared ttAdNative, a TT full-screen or express ad, an interstitial object or an
 * OPPO ad, and the SDK callbacks show it, mostly after a 500 ms delay on the UI thread. The flags
 * isAdShowing and isAdPending are shared by all callbacks and keep a second ad from starting while
 * one is up. Show counts are recorded on the config objects as ads are shown or requested.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.config.SplashAdConfig;
import com.bellevio.weather.mvp.ui.view.custom.CloseAdNewDialog;

import app.util.ActivityUtils;
import app.util.ListUtils;
import util.Analytics;

import java.util.List;

import config.AdConfigManager;
import config.AppConfig;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;

public class BaseKpAdActivity extends BaseActivity {

  /**
   * Set when an ad goes on screen and cleared by some close or no-ad callbacks; tryCpAd refuses to
   * start while it is true, and the full-screen show helpers check it before showing.
   */
  private boolean isAdShowing = false;
  /**
   * Guard for the older config path: tryCpAdOld refuses while it is set, the express show and
   * cpInterstitialListener's render callback check it, and dismiss, close or no-ad callbacks clear
   * it.
   */
  private boolean isAdPending = false;

  /**
   * Reloaded from AdBaseInfoConfig.getCpAd() on every tryCpAd call, so it holds whatever the last
   * attempt read, even a null.
   */
  private AdBaseInfoConfig cpAdConfig;
  /**
   * Reloaded from AdBaseInfoConfig.getCpAdOld() on every tryCpAdOld call; the express show and the
   * shared interstitial render callback bump its show count.
   */
  private AdBaseInfoConfig cpAdOldConfig;

  private TTFullScreenVideoAd fullScreenVideoAd;
  private TTNativeExpressAd expressAd;
  private InterstitialAd oppoInterstitialAd;
  private UnifiedInterstitialAD cpInterstitialAd;
  private UnifiedInterstitialAD normalInterstitialAd;

  /**
   * Created lazily by loadExpressAd or loadTtFullScreenAd and then reused; if creation throws or
   * yields null, that load returns without a request or analytics event.
   */
  private TTAdNative ttAdNative;

  /**
   * The OPPO ad shows itself as soon as it reports ready; its show count was already bumped when
   * loadOppoInterstitial began the load.
   */
  private IInterstitialAdListener oppoListener = new IInterstitialAdListener() {
    @Override public void onAdReady() {
      LogUtils.i("BaseKpAdActivity", "OPPO onAdReady");
      oppoInterstitialAd.showAd();
    }

    @Override public void onAdShow() {
      isAdShowing = true;
      LogUtils.i("BaseKpAdActivity", "OPPO onAdShow");
    }

    @Override public void onAdClose() {
      LogUtils.i("BaseKpAdActivity", "OPPO onAdClose");
    }

    @Override public void onAdFailed(String s) {

    }

    @Override public void onAdClick() {
      LogUtils.i("BaseKpAdActivity", "OPPO onAdClick");
    }

    @Override public void onAdFailed(int i, String s) {
      LogUtils.i("BaseKpAdActivity", "OPPO onAdFailed i=" + i + " s=" + s);
    }
  };

  /**
   * Listener for cpInterstitialAd, which both config paths reach through getOrCreateInterstitial,
   * so it serves requests from either path.
   */
  private UnifiedInterstitialADListener cpInterstitialListener = new UnifiedInterstitialADListener() {

    @Override public void onADReceive() {
      LogUtils.i("BaseKpAdActivity", "cp onADReceive");

    }

    @Override public void onVideoCached() {
      LogUtils.i("BaseKpAdActivity", "cp onVideoCached");
    }

    @Override public void onNoAD(AdError adError) {
      isAdPending = false;
      isAdShowing = false;
      LogUtils.i("BaseKpAdActivity", "cp onNoAD");
    }

    @Override public void onADOpened() {
      LogUtils.i("BaseKpAdActivity", "cp onADOpened");
    }

    @Override public void onADExposure() {
      LogUtils.i("BaseKpAdActivity", "cp onADExposure");
    }

    @Override public void onADClicked() {
      LogUtils.i("BaseKpAdActivity", "cp onADClicked");
    }

    @Override public void onADLeftApplication() {
      LogUtils.i("BaseKpAdActivity", "cp onADLeftApplication");
    }

    @Override public void onADClosed() {
      isAdPending = false;
      isAdShowing = false;
      LogUtils.i("BaseKpAdActivity", "cp onADClosed");
    }

    // Shows only when the ad is still valid, nothing is pending and the activity is alive; every
    // config that is set gets its show count bumped, because either path may have requested this
    // ad.
    @Override public void onRenderSuccess() {
      LogUtils.i("BaseKpAdActivity", "cp onRenderSuccess");
      if (cpInterstitialAd == null ||
          !cpInterstitialAd.isValid() ||
          isAdPending ||
          isDestroyed()) {
        return;
      }
      if (cpAdConfig != null) {
        cpAdConfig.plusShowTimes();
      }
      if (cpAdOldConfig != null) {
        cpAdOldConfig.plusShowTimes();
      }
      isAdShowing = true;
      isAdPending = true;
      cpInterstitialAd.show();
    }

    @Override public void onRenderFail() {
      LogUtils.i("BaseKpAdActivity", "cp onRenderFail");
    }
  };

  /**
   * Alternate listener that drives normalInterstitialAd as a full-screen ad; showInterstitial
   * checks isAdShowing rather than isAdPending.
   */
  private UnifiedInterstitialADListener cpInterstitialListenerOld = new UnifiedInterstitialADListener() {

    private void showInterstitial() {

      if (normalInterstitialAd == null ||
          !normalInterstitialAd.isValid() ||
          isAdShowing ||
          isDestroyed()) {
        return;
      }

      cpAdConfig.plusShowTimes();
      normalInterstitialAd.showFullScreenAD(BaseKpAdActivity.this);
      isAdShowing = true;
    }

    @Override public void onADReceive() {
      LogUtils.i("BaseKpAdActivity", "cp onADReceive");

    }

    @Override public void onVideoCached() {
      LogUtils.i("BaseKpAdActivity", "cp onVideoCached");
    }

    @Override public void onNoAD(AdError adError) {
      isAdShowing = false;
      LogUtils.i("BaseKpAdActivity", "cp onNoAD", adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override public void onADOpened() {
      LogUtils.i("BaseKpAdActivity", "cp onADOpened");
    }

    @Override public void onADExposure() {
      LogUtils.i("BaseKpAdActivity", "cp onADExposure");
    }

    @Override public void onADClicked() {
      LogUtils.i("BaseKpAdActivity", "cp onADClicked");
    }

    @Override public void onADLeftApplication() {
      LogUtils.i("BaseKpAdActivity", "cp onADLeftApplication");
    }

    @Override public void onADClosed() {
      isAdShowing = false;
      LogUtils.i("BaseKpAdActivity", "cp onADClosed");
    }

    @Override public void onRenderSuccess() {
      LogUtils.i("BaseKpAdActivity", "cp onRenderSuccess");
      // showInterstitial runs 500 ms later and rechecks validity, isAdShowing and destruction, so
      // a close or destroy in the meantime cancels the show.
      ThreadUtils.runOnUiThreadDelayed(() -> showInterstitial(), 500);
    }

    @Override public void onRenderFail() {
      LogUtils.i("BaseKpAdActivity", "cp onRenderFail");
    }
  };

  /**
   * Logs analytics on show and click and clears isAdShowing on close; a skip finishes whichever
   * activity is resumed at that moment, which may be a different activity from this one.
   */
  private void bindFullScreenVideoAd(TTFullScreenVideoAd tive) {
    tive.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
      @Override
      public void onAdShow() {
        //广告展示
        Analytics.onEvent("sktq_cp_ad_show");
      }

      @Override
      public void onAdVideoBarClick() {
        //点击广告
        Analytics.onEvent("sktq_cp_ad_cli");
      }

      @Override
      //视频播放完成
      public void onVideoComplete() {
        LogUtils.i("BaseKpAdActivity", "onVideoComplete");
      }

      @Override
      public void onAdClose() {
        //关闭
        LogUtils.i("BaseKpAdActivity", "onAdClose");
        isAdShowing = false;
      }

      @Override
      //跳过
      public void onSkippedVideo() {
        LogUtils.i("BaseKpAdActivity", "onSkippedVideo");
        // Looked up at skip time because the ad may be covering or replacing this activity; a
        // null, destroyed or finishing activity is left alone.
        Activity resumedActivity = ActivityUtils.getResumedActivity();
        if (resumedActivity != null &&
            !resumedActivity.isDestroyed() &&
            !resumedActivity.isFinishing()) {
          resumedActivity.finish();
        }
      }

    });
  }

  /**
   * The express ad is shown as an interaction popup only once render succeeds; dismissal clears
   * isAdPending so tryCpAdOld can request again.
   */
  private void bindExpressAd(TTNativeExpressAd ad) {
    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {

      }

      @Override
      public void onAdShow(View view, int type) {
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {

      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        ad.showInteractionExpressAd(BaseKpAdActivity.this);
      }

      @Override
      public void onAdDismiss() {
        isAdPending = false;
      }

    });

  }

  /**
   * A true result stops startAdProcess from trying either interstitial path.
   */
  private boolean tryKpSplashAd() {
    if (SplashAdConfig.checkKpAd()) {
      KpAdActivity.start(this);
      return true;
    }
    return false;
  }

  /**
   * Built once with the normal ad id and cpInterstitialListener and cached, so later loads reuse
   * the same object and listener.
   */
  private UnifiedInterstitialAD getOrCreateInterstitial() {
    if (cpInterstitialAd == null) {
      cpInterstitialAd =
          new UnifiedInterstitialAD(this, AdConfigManager.getAdConfig().getAdCpNormalId(),
              cpInterstitialListener);
      ServerSideVerificationOptions svo = new ServerSideVerificationOptions.Builder()
          .build();
      cpInterstitialAd.setServerSideVerificationOptions(svo);
    }
    return cpInterstitialAd;
  }


  private void loadExpressAd() {

    // Width is the screen width minus 30 units, divided by the value ScreenUtils.getScreenDensity() returns. The express
    // view is then requested at that width by 320.
    int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F)) / ScreenUtils.getScreenDensity());
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdConfigManager.getAdConfig().getAdCpNormalId())
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize(width, 320)
        .build();

    if (ttAdNative == null) {
      try {
        ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
      } catch (Exception e) {

      }
      if (ttAdNative == null) {
        return;
      }
    }

    Analytics.onEvent("sktq_cp_ad_req");

    ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {

      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends the load without any state change; otherwise only the first ad
        // is kept.
        if (ListUtils.isEmpty(ads)) {
          return;
        }
        expressAd = ads.get(0);
        bindExpressAd(expressAd);
        ThreadUtils.runOnUiThreadDelayed(() -> showExpressAd(), 500);
      }

      // Counts a show on cpAdOldConfig and starts rendering; the popup itself appears in
      // bindExpressAd's onRenderSuccess, and isAdPending blocks a second render meanwhile.
      private void showExpressAd() {
        if (expressAd != null &&
            !isAdPending &&
            !isDestroyed()) {
          cpAdOldConfig.plusShowTimes();
          expressAd.render();
          isAdPending = true;
        }
      }
    });
  }

  private void loadNormalInterstitial() {
    getOrCreateInterstitial();
    if (cpInterstitialAd != null) {
      cpInterstitialAd.loadAD();
    }
  }

  /**
   * The show count is bumped before loading, so it rises even if the load later fails.
   */
  private void loadOppoInterstitial() {
    if (cpAdConfig != null) {
      cpAdConfig.plusShowTimes();
    }
    oppoInterstitialAd = new InterstitialAd(this, "YOUR_OPPO_AD_POS_ID");
    oppoInterstitialAd.setAdListener(oppoListener);
    oppoInterstitialAd.loadAd();
  }

  /**
   * Either the load callback or the cached callback may store the ad and schedule a show 500 ms
   * later; the two shows differ only in the scene constant passed.
   */
  private void loadTtFullScreenAd(String codeId) {

    LogUtils.i("BaseKpAdActivity", codeId, "loadTtCp");

    int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F)) / ScreenUtils.getScreenDensity());
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setAdLoadType(TTAdLoadType.LOAD)
        .setExpressViewAcceptedSize(width, 320)
        .build();

    if (ttAdNative == null) {
      try {
        ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(this);
      } catch (Exception e) {

      }
      if (ttAdNative == null) {
        return;
      }
    }

    Analytics.onEvent("sktq_cp_ad_req");

    ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        LogUtils.i("BaseKpAdActivity", code, message);
      }

      @Override
      public void onFullScreenVideoCached() {
        LogUtils.i("BaseKpAdActivity", "onFullScreenVideoCached");
      }

      @Override
      public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtils.i("BaseKpAdActivity", "onFullScreenVideoCached");
        fullScreenVideoAd = ttFullScreenVideoAd;
        bindFullScreenVideoAd(fullScreenVideoAd);
        ThreadUtils.runOnUiThreadDelayed(() -> showAdOnCached(), 500);
      }

      @Override
      public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogUtils.i("BaseKpAdActivity", "onFullScreenVideoAdLoad");
        fullScreenVideoAd = ttFullScreenVideoAd;
        bindFullScreenVideoAd(fullScreenVideoAd);
        ThreadUtils.runOnUiThreadDelayed(() -> showAdOnLoad(), 500);
      }

      // Both helpers null out fullScreenVideoAd after showing, so whichever delayed call runs
      // first shows the ad and the other finds null or isAdShowing set and does nothing.
      private void showAdOnCached() {
        if (fullScreenVideoAd != null &&
            !isAdShowing &&
            !isDestroyed()) {
          cpAdConfig.plusShowTimes();
          fullScreenVideoAd.showFullScreenVideoAd(BaseKpAdActivity.this,
              TTAdConstant.RitScenes.HOME_OPEN_BONUS, null);
          fullScreenVideoAd = null;
          isAdShowing = true;
        }
      }

      private void showAdOnLoad() {
        if (fullScreenVideoAd != null &&
            !isAdShowing &&
            !isDestroyed()) {
          cpAdConfig.plusShowTimes();
          fullScreenVideoAd.showFullScreenVideoAd(BaseKpAdActivity.this,
              TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
          fullScreenVideoAd = null;
          isAdShowing = true;
        }
      }
    });
  }

  /**
   * Returns false, letting startAdProcess fall back to tryCpAdOld, when InstallTimeAdGate.hideAd
   * or isAdAllowed() is true, when the config is null or canShow() is false, or when an ad is
   * showing; otherwise exactly one load starts and it returns true.
   */
  private boolean tryCpAd() {

    if (InstallTimeAdGate.hideAd || InstallTimeAdGate.isAdAllowed()) {
      return false;
    }

    cpAdConfig = AdBaseInfoConfig.getCpAd();

    if (cpAdConfig == null ||
        !cpAdConfig.canShow() ||
        isAdShowing) {
      return false;
    }

    // The first matching branch wins: the RomUtils.isOppo() check with the config switch, then install-time
    // eligibility, then provider 2, then provider 5 with the secondary config's id. Anything else
    // uses the primary config's id.
    if (RomUtils.isOppo() && cpAdConfig.isOppoSwitch()) {
      loadOppoInterstitial();
    } else if (InstallTimeAdGate.isEligibleInstallTime()) {
      loadNormalInterstitial();
    } else if (cpAdConfig.getAdProvider() == 2) {
      //广点通
      loadNormalInterstitial();
    } else if (cpAdConfig.getAdProvider() == 5) {
      loadTtFullScreenAd(AdConfigManager.getAdConfig().getAdCpId());
    } else {
      loadTtFullScreenAd(AdConfigManager.getAdConfig().getAdCpId());
    }

    return true;
  }

  /**
   * Same gate as tryCpAd, but it blocks on isAdPending instead of isAdShowing; install-time
   * eligibility or provider 2 loads the shared interstitial, anything else a TT express ad.
   */
  private boolean tryCpAdOld() {
    if (InstallTimeAdGate.hideAd || InstallTimeAdGate.isAdAllowed()) {
      return false;
    }

    cpAdOldConfig = AdBaseInfoConfig.getCpAdOld();

    if (cpAdOldConfig == null ||
        !cpAdOldConfig.canShow() ||
        isAdPending) {
      return false;
    }

    if (InstallTimeAdGate.isEligibleInstallTime()) {
      loadNormalInterstitial();
    } else if (cpAdOldConfig.getAdProvider() == 2) {
      //广点通
      loadNormalInterstitial();
    } else {
      loadExpressAd();
    }

    return true;
  }

  @Override public Resources getResources() {
    return super.getResources();
  }

  /**
   * Each step runs only if the previous one started nothing, so at most one ad request begins per
   * call.
   */
  public void startAdProcess() {
    LogUtils.i("BaseKpAdActivity", "adProcess-----------------");
    if (!tryKpSplashAd()) {
      if (!tryCpAd()) {
        tryCpAdOld();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The full-screen reference is only dropped, while the OPPO ad also gets destroyAd() before
    // being cleared.
    if (fullScreenVideoAd != null) {
      fullScreenVideoAd = null;
    }
    if (oppoInterstitialAd != null) {
      oppoInterstitialAd.destroyAd();
      oppoInterstitialAd = null;
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Runs on every start, not only the first, so returning to this activity can trigger another ad;
   * any exception from the ad process is swallowed so the start continues.
   */
  @Override protected void onStart() {
    super.onStart();
    try {
      if (!AppConfig.skipKpAd && !AppConfig.kpAdDisabled) {
        startAdProcess();
      }
    } catch (Exception e) {

    }
  }

  /**
   * Resets AppConfig.skipKpAd so a later onStart runs the ad process again; close just dismisses
   * the dialog, while confirm logs a click and opens VipActivity.
   */
  public void showCloseAdDialog(){
    AppConfig.skipKpAd=false;
    CloseAdNewDialog closeAdNewDialog=new CloseAdNewDialog();
    Analytics.onEvent("sktq_close_ad_dialog_show");
    closeAdNewDialog.setListener(new CloseAdNewDialog.CloseListener() {
      @Override
      public void close() {
        closeAdNewDialog.dismiss();
      }
      @Override
      public void onConfirm() {
        Analytics.onEvent("sktq_close_ad_dialog_cli");
        VipActivity.start(BaseKpAdActivity.this);
      }
    });
    closeAdNewDialog.showDialog(this);
  }
}
