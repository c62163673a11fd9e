/*
 * Runs the launch screen: on first start it makes sure the user has agreed to the privacy guide
 * and then routes onward. onStart calls checkPrivacyGuide, which either shows
 * PrivacyGuideMiddleDialog or goes straight to jumpToNextPage when a stored preference says the
 * user already agreed. jumpToNextPage requests configurations, starts a location request if
 * permission is granted, and starts a MiitHelper device-id lookup with this activity as its
 * callback. After a 600 ms delay on an I/O thread it opens KpAdActivity or MainActivity when a
 * city exists, or the first-add city screen when none does, then finishes. The privacyCheckStarted
 * flag is shared between onStart and the dialog's dismiss callback so the check is not repeated
 * while the dialog is up.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.config.SplashAdConfig;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.db.model.Configuration;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.helper.MiitHelper;
import com.bellevio.weather.mvp.ui.view.custom.PrivacyGuideMiddleDialog;
import com.bellevio.weather.service.WeatherIntentService;

import app.mibetor.ThemeManager;

import util.Analytics;
import app.util.LogUtils2;

import event.PrivacyAgreedEvent;

import java.util.concurrent.TimeUnit;

import app.weather.text.PreferenceUtils;

import com.hwangjr.rxbus.RxBus;

public class SplashActivity extends AppCompatActivity implements MiitHelper.MiitCallback {

    /**
     * Set at the very start of onCreate; used only to log how many milliseconds passed before the
     * ad screen is launched.
     */
    private long startTime;
    /**
     * Kept as a field because the helper outlives jumpToNextPage; it reports back through
     * onLogMessage.
     */
    private MiitHelper miitHelper;
    /**
     * Guards onStart against re-running the privacy check; set before the check and cleared only
     * by the dismiss callback when agreement was not stored.
     */
    private boolean privacyCheckStarted;

    /**
     * Returns true once KpAdActivity has been started, so the caller must not also open
     * MainActivity; returns false without side effects when SplashAdConfig.checkKpAd says no ad.
     */
    private boolean showKpAdIfAvailable() {
        if (!SplashAdConfig.checkKpAd()) {
            return false;
        }
        LogUtils.i("FWFW", "START LOAD AD:", (System.currentTimeMillis() - startTime));
        KpAdActivity.start(this);
        return true;
    }

    private void jumpToNextPage() {
        Configuration.requestConfigurations();
        if (hasLocationPermission()) {
            WeatherIntentService.startLocationRequest(this);
        }
        miitHelper = new MiitHelper(this);
        miitHelper.getDeviceIds(this);

        // Destination choice runs 600 ms later on an I/O thread; the success, failure and cancel
        // callbacks do nothing, so the outcome is not reported anywhere.
        ThreadUtils.executeByIoWithDelay(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                if (UserCity.hasCity()) {
                    if (!showKpAdIfAvailable()) {
                        MainActivity.start(SplashActivity.this);
                    }
                } else {
                    AddCityActivity.startFirstAdd(SplashActivity.this, true);
                }
                // Reached in every branch, so the splash screen never stays under the next screen;
                // the overridden finish also removes the exit animation.
                finish();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Throwable t) {
            }

            @Override
            public void onCancel() {
            }
        }, 600, TimeUnit.MILLISECONDS);
    }

    private void checkPrivacyGuide() {
        Context context = WeatherApplication.getContext();
        // Defaults to false, so a fresh install with no stored key always shows the guide.
        boolean agreedGuide = PreferenceUtils.getBoolean(context, "agreed_privacy_guide", false);
        if (!agreedGuide) {
            final PrivacyGuideMiddleDialog dialog = new PrivacyGuideMiddleDialog();
            // A dismissal without agreement clears privacyCheckStarted, so the next onStart shows
            // the guide again; once agreement is stored the flag stays set.
            dialog.setDismissOptions(true, new PrivacyGuideMiddleDialog.DismissCallback() {
                @Override
                public void onDismiss() {
                    LogUtils2.logDebug("SplashActivity", "== onKeyBack == ");
                    if (!PreferenceUtils.getBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", false)) {
                        privacyCheckStarted = false;
                    }
                }
            });
            dialog.setAgreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement is stored before the dialog is dismissed, so a dismiss
                    // callback triggered by dismiss() finds the flag true and leaves
                    // privacyCheckStarted set.
                    PreferenceUtils.putBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", true);
                    Analytics.onEvent("sktq_ini_mid_ua_agree");
                    // Other components are told about the agreement on RxBus before third-party
                    // SDKs are initialised and before navigation begins.
                    RxBus.get().post(new PrivacyAgreedEvent());
                    ((WeatherApplication) getApplication()).initThirdSdks();
                    dialog.dismiss();
                    jumpToNextPage();
                }
            });
            dialog.showDialog(this);

        } else {
            // A user who agreed earlier skips the dialog, and the SDK setup in the agree handler
            // is not repeated here.
            jumpToNextPage();
        }
    }

    @Override
    public void onLogMessage(String msg) {
        LogUtils.i("SplashActivity", msg);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing screen has no exit transition.
        overridePendingTransition(0, 0);
    }

    public boolean hasLocationPermission() {
        // True only when both coarse and fine location are granted; with either one missing, no
        // location request is started.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION) ;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back sends the whole task to the background instead of closing the splash screen, so
            // routing still happens when the user returns; any exception is ignored.
            moveTaskToBack(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Locks the orientation so sensor rotation does not recreate the activity during the
        // delayed routing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // Theme files for the default theme are prepared off the main thread; nothing waits for
        // this before routing.
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                ThemeManager.forTheme(ThemeConfig.getDefaultTheme()).ensureThemeFiles();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Throwable t) {
            }

            @Override
            public void onCancel() {
            }
        });
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once per instance; it repeats only when the guide was dismissed without agreeing.
        if (!privacyCheckStarted) {
            privacyCheckStarted = true;
            checkPrivacyGuide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
