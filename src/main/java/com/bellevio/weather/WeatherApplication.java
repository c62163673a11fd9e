/*
 * Boots the application process: attachBaseContext records the launch time and the static context,
 * then onCreate runs initCore, which separates WebView data, configures the database, starts
 * foreground tracking, passes a native auth check and only then may start third-party SDKs. Those
 * SDKs start only when the "agreed_privacy_guide" preference is true and only in the main process,
 * in the fixed order of initThirdSdks. Push registration picks one vendor branch by ROM, and each
 * of the three branches stores its token under "push_token" before calling uploadPushToken, which
 * reads it back and posts it with the GPS city.
 */
package com.bellevio.weather;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.bellevio.weather.db.AppDatabase;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.http.request.RequestPushToken;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.map.geolocation.TencentLocationManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.tallano.location.MapsInitializer;

import app.util.ApiClient;
import app.util.LogUtils2;

import j9.b_2;

import config.AppConfig;
import config.AdConfigManager;
import device.DeviceInfo;
import data.WeatherRepository;

import common.AppLifecycleTracker;
import common.AppResumeState;
import common.LegacyAndroidPatch;
import app.weather.text.PreferenceUtils;

import app.account.AlarmClockScheduler;
import app.account.InstallTimeAdGate;
import app.account.RemoteConfigLoader;
import app.account.TokenManager;
import app.account.TtAdManagerHolder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * MultiDexApplication installs secondary dex files in its attachBaseContext, so code placed after
 * the super call there can use classes from them.
 */
public class WeatherApplication extends MultiDexApplication {
    private static final String TAG = WeatherApplication.class.getSimpleName();
    /**
     * Both statics are set only on the first attachBaseContext call; appContext holds the base
     * context passed in, not getApplicationContext().
     */
    private static WeatherApplication instance;
    private static Context appContext;
    private long startTime = System.currentTimeMillis();

    /**
     * Built in the constructor and handed only to HeytapPushManager.register in the oppo branch of
     * initPush.
     */
    private ICallBackResultService pushCallback;

    public WeatherApplication() {
        pushCallback = new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registerId) {
                LogUtils.i(TAG, code, registerId);
                // Only a zero code with a non-empty id counts as success; the id is stored first
                // because uploadPushToken reads the token from preferences instead of taking it as
                // an argument.
                if (code == 0 && !TextUtils.isEmpty(registerId)) {
                    PreferenceUtils.putString(WeatherApplication.getContext(), "push_token", registerId);
                    // If UserCity.getGpsCity() returns null, uploadPushToken returns without
                    // sending anything.
                    uploadPushToken(UserCity.getGpsCity(), RequestPushToken.PushChannel.opoo_android);
                }
            }

            // The remaining callbacks only log their codes and results.
            @Override
            public void onUnRegister(int code) {
                LogUtils.i(TAG, code);
            }

            @Override
            public void onGetPushStatus(int code, int status) {
                LogUtils.i(TAG, code, status);
            }

            @Override
            public void onSetPushTime(int code, String result) {
                LogUtils.i(TAG, code, result);
            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
                LogUtils.i(TAG, code, status);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.i(TAG, code, message);
            }
        };
    }

    /**
     * Setup that must run before the native auth check in initCore: WebView directory separation,
     * DBFlow with the database named "AppDatabase", and foreground tracking.
     */
    protected void initBeforeAuth() {

        // From Android P, WebView refuses to share one data directory across processes, so every
        // process other than the one AppUtils.getAppPackageName() names gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Utils.getApp();
            String processName = Application.getProcessName();
            if (!com.blankj.utilcode.util.AppUtils.getAppPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        FlowConfig config = FlowConfig.builder(this)
                .addDatabaseConfig(
                        DatabaseConfig.builder(AppDatabase.class)
                                .databaseName("AppDatabase")
                                .build())
                .build();
        // Runs inside onCreate before initAfterAuth, so the database is configured before
        // initThirdSdks calls UserCity.init and WeatherRepository.init.
        FlowManager.init(config);
        initLifecycle();
    }

    /**
     * Fixed order of pre-auth setup, checkAuth, then post-auth start; initAfterAuth is reached
     * only when checkAuth returns non-zero, since a zero result kills the process first.
     */
    protected void initCore() {
        initBeforeAuth();
        // Native auth check failed: terminate the process
        if (WeatherNativeManager.getInstance().checkAuth() == 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        initAfterAuth();
    }

    protected void initAfterAuth() {
        // Without consent stored under "agreed_privacy_guide", no third-party SDK starts at
        // launch; initThirdSdks is public and can be called outside this class.
        if (PreferenceUtils.getBoolean(getContext(), "agreed_privacy_guide", false)) {
            initThirdSdks();
        }

        // The install time under "user_install_at" is rewritten on every launch while "first_user"
        // reads true; this class reads that flag but never writes it.
        if (PreferenceUtils.getBoolean(this, "first_user", true)) {
            PreferenceUtils.putLong(this, "user_install_at", System.currentTimeMillis());
        }
    }

    /**
     * Sets the resume-pending flag at startup and again on every move to background; onFront sets
     * AppConfig.isForeground but leaves the pending flag untouched.
     */
    private void initLifecycle() {
        AppResumeState.getInstance().setPending(true);
        new AppLifecycleTracker().register(this, new AppLifecycleTracker.Callback() {

            @Override
            public void onFront() {
                AppConfig.isForeground = true;
            }

            @Override
            public void onBack() {
                AppResumeState.getInstance().setPending(true);
                AppConfig.isForeground = false;
            }
        });
    }

    /**
     * The app id comes from AdConfigManager; config.init runs first, then the device-id, location,
     * storage and app-list permissions are granted to the ad SDK.
     */
    private void initBaiduAds() {
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppName(com.blankj.utilcode.util.AppUtils.getAppName())
                .setAppsid(AdConfigManager.getBaiduConfig().getAppId())
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0).build())
                .build(this);
        config.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Returns the base context saved in attachBaseContext; it is null if called before that method
     * runs.
     */
    public static Context getContext() {
        return appContext;
    }

    private void initGdtChannel() {
        // GDTAdSdk.init and the channel switch share one try whose catch is empty, so any failure
        // is ignored and startup goes on.
        try {
            GDTAdSdk.init(this, AdConfigManager.getGdtConfig().getAppId());
            // Maps getChannel() to an integer: "xiaomi" gives 10, while an unlisted name, or the
            // empty string getChannel returns without resources, falls to default and gives 8, the
            // same as "huawei".
            switch (getChannel()) {
                case "baidu":
                    GlobalSetting.setChannel(1);
                    break;
                case "huawei":
                    GlobalSetting.setChannel(8);
                    break;
                case "sogou":
                    GlobalSetting.setChannel(4);
                    break;
                case "oppo":
                    GlobalSetting.setChannel(6);
                    break;
                case "vivo":
                    GlobalSetting.setChannel(7);
                    break;
                case "tecent":
                    GlobalSetting.setChannel(9);
                    break;
                case "xiaomi":
                    GlobalSetting.setChannel(10);
                    break;
                default:
                    GlobalSetting.setChannel(8);
                    break;

            }
        } catch (Exception e) {

        }
    }

    private void initDnsAndBeacon() {
        // All three values come from WeatherNativeManager by key; appKey feeds both UserAction and
        // the j9 config below.
        String appKey = WeatherNativeManager.getInstance().getEncryptByKey("HTTP_DNS_APP_KEY");
        String dnsId = WeatherNativeManager.getInstance().getEncryptByKey("HTTP_DNS_ID");
        String dnsKey = WeatherNativeManager.getInstance().getEncryptByKey("HTTP_DNS_KEY");

        // Each init has its own try, so a UserAction failure does not skip the second block, and
        // neither failure stops initThirdSdks.
        try {
            UserAction.setAppKey(appKey);
            UserAction.initUserAction(getContext());
        } catch (Exception e) {
            LogUtils2.logDebug(TAG, "Init beacon failed" + e);
        }
        try {
            // The chain passes appKey, TokenManager's getUid2() as a string, dnsId, dnsKey and
            // 1000, then b_2.g receives the context and the built config.
            j9.a_2 config = new j9.a_2.b_2()
                    .a(appKey)
                    .g(String.valueOf(TokenManager.getInstance().getUid2()))
                    .e()
                    .c(dnsId)
                    .d(dnsKey)
                    .f(1000).b();
            b_2.g(getContext(), config);
        } catch (Exception e) {
            LogUtils2.logDebug(TAG, "Init DnsService failed" + e);
        }
    }

    private void initMobAd() {
        // Runs only when RomUtils.isOppo() holds, the same check that picks the Heytap push branch.
        if (!RomUtils.isOppo()) {
            return;
        }
        InitParams params = new InitParams
                .Builder()
                .setDebug(com.blankj.utilcode.util.AppUtils.isAppDebug())
                .build();
        // The SDK's debug mode follows the app's debug build flag, and the listener only logs
        // success or failure.
        MobAdManager.getInstance().init(this, "YOUR_MOBAD_APP_ID", params, new IInitListener() {
            @Override
            public void onSuccess() {
                LogUtils.i("MobAd", "IInitListener onSuccess");
            }

            @Override
            public void onFailed(String s) {
                LogUtils.i("MobAd", "IInitListener onFailed " + s);
            }
        });
    }

    private void initPush() {

        // Only one vendor push branch runs, checked in order RomUtils.isHuawei(), RomUtils.isVivo(), RomUtils.isOppo(); Honor push
        // is checked separately and may start as well.
        if (RomUtils.isHuawei()) {
            // HmsInstanceId.getToken is a blocking call, so it runs on an IO thread through
            // ThreadUtils; the task returns null and onSuccess ignores it.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    try {
                        String appId = "YOUR_HMS_APP_ID";
                        String token = HmsInstanceId.getInstance(WeatherApplication.this).getToken(appId, "HCM");
                        LogUtils.i(TAG, "get token: " + token, PreferenceUtils.getString(getContext(), "push_token", ""));
                        if (!TextUtils.isEmpty(token)) {
                            PreferenceUtils.putString(getContext(), "push_token", token);
                            uploadPushToken(UserCity.getGpsCity(), RequestPushToken.PushChannel.hms_android);
                        }
                    } catch (ApiException e) {
                        LogUtils.e(TAG, "get token failed, " + e);
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }
            });
        } else if (RomUtils.isVivo()) {
            try {
                PushClient.getInstance(this).initialize();
                PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        LogUtils.i(TAG, state);
                        // Only state 0 leads to reading the reg id; other states are just logged.
                        if (state == 0) {
                            String regId = PushClient.getInstance(WeatherApplication.this).getRegId();
                            LogUtils.i(TAG, regId);
                            if (!TextUtils.isEmpty(regId)) {
                                PreferenceUtils.putString(getContext(), "push_token", regId);
                                uploadPushToken(UserCity.getGpsCity(), RequestPushToken.PushChannel.vivo_android);
                            }
                        }
                    }
                });
            } catch (VivoPushException e) {
                // A failure to initialise vivo push is only logged; startup continues without it.
                LogUtils.e(TAG, "vivo push init failed, " + e);
            }
        } else if (RomUtils.isOppo()) {
            // Heytap debug mode follows the app debug flag; the registration result arrives
            // through pushCallback.onRegister.
            HeytapPushManager.init(this, com.blankj.utilcode.util.AppUtils.isAppDebug());
            HeytapPushManager.register(this, "YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET", pushCallback);
        }

        // Checked after whichever vendor branch ran, so it can start alongside one; nothing in
        // this class stores or uploads an Honor token.
        if (HonorPushClient.getInstance().checkSupportHonorPush(getApplicationContext())) {
            HonorPushClient.getInstance().init(getApplicationContext(), true);
        }
    }

    private void initUmeng() {
        // Runs after the preInit call in initThirdSdks, using getChannel() as the channel; page
        // views are then collected automatically.
        UMConfigure.init(getContext(), "YOUR_UMENG_APP_KEY", getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initMapPrivacy() {
        MapsInitializer.updatePrivacyShow(this, true, false);
        MapsInitializer.updatePrivacyAgree(this, true);
    }

    /**
     * Finds the running process whose pid matches this one and compares its name with the package
     * name; if none matches, the name stays "" and the result is false, and any exception, such as
     * a null process list, also yields false.
     */
    public static boolean isMainProcess(Context context) {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
            return processName.equals(context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    public String getChannel() {
        // Returns "" when getResources() is null, which initGdtChannel sends to its default case.
        return getResources() != null ? getResources().getString(R.string.channel_name) : "";
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Taken before super, so the recorded launch time also covers the multidex install.
        AppConfig.launchStartTime = System.currentTimeMillis();
        super.attachBaseContext(base);
        // Only the first call sets instance and appContext; later calls leave them as they are.
        if (instance == null) {
            instance = this;
        }
        if (appContext == null) {
            appContext = base;
        }
        DeviceInfo.init(appContext);
        // LegacyAndroidPatch is applied only up to API 23 (Build.VERSION_CODES.M).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            LegacyAndroidPatch.apply();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCore();
    }

    public void initThirdSdks() {
        // Other processes of the app return here, so the SDKs below start only in the main
        // process.
        if (!isMainProcess(this)) {
            return;
        }
        // The native library is loaded before any SDK below is initialised.
        System.loadLibrary("msaoaidsec");
        LogUtils.getConfig().setLogSwitch(com.blankj.utilcode.util.AppUtils.isAppDebug());
        // Local start time for the elapsed-time log at the end, separate from the field of the
        // same name.
        long startTime = System.currentTimeMillis();
        TtAdManagerHolder.init(getContext());
        UserCity.init();


        WeatherRepository.init();
        enableCollection();
        initMobAd();
        //初期化友盟分析
        UMConfigure.preInit(getContext(), "YOUR_UMENG_APP_KEY", getChannel());
        InstallTimeAdGate.updateHideAdByInstallTime();
        // A failure in the map SDK setup is caught and only its message logged, so the SDKs after
        // it still start.
        try {
            SDKInitializer.setAgreePrivacy(this, true);
            SDKInitializer.setCoordType(CoordType.BD09LL);
            SDKInitializer.initialize(this);
        } catch (Exception e) {
            LogUtils.i( "FWFW", e.getMessage());
        }
        TencentLocationManager.setUserAgreePrivacy(true);

        initUmeng();
        initPush();
        RemoteConfigLoader.fetchAllConfigs();
        initBaiduAds();
        initCrashReport();
        initGdtChannel();
        initDnsAndBeacon();
        AlarmClockScheduler.rescheduleAlarms(appContext);
        initMapPrivacy();
        // Logs the whole sequence in milliseconds, e.g. 850 means the SDK start took 0.85 s.
        LogUtils.i("FWFW", "initThirdSdk: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Reads the token back from preferences, so callers store it under "push_token" first; a
     * missing token or a null city ends the call without a request.
     */
    private void uploadPushToken(City city, RequestPushToken.PushChannel pushChannel) {
        String pushToken = PreferenceUtils.getString(getContext(), "push_token", null);
        if (pushToken == null || city == null) return;
        RequestPushToken requestPushToken = new RequestPushToken();
        // The request carries the city code, latitude and longitude as strings, the token and the
        // channel.
        requestPushToken.setCid(city.getCode());
        requestPushToken.setLatitude(String.valueOf(city.getLat()));
        requestPushToken.setLongitude(String.valueOf(city.getLon()));
        requestPushToken.setRegistrationId(pushToken);
        requestPushToken.setPushChannel(pushChannel);
        // The call is asynchronous and both callbacks are empty, so neither success nor failure is
        // acted on and nothing retries.
        ApiClient.getInstance().getApiService().postRegPush(requestPushToken).enqueue(new CustomCallback<DataResult>() {
            @Override
            public void onResponse(Call<DataResult> call, Response<DataResult> response) {
            }

            @Override
            public void onFailure(Call<DataResult> call, Throwable t) {

            }
        });
    }

    private void enableCollection() {
        // Runs before initMobAd and the rest of the SDK start in initThirdSdks, passing true to
        // TokenManager.
        TokenManager.getInstance().refreshTokenIfNeeded(true);
    }
}
