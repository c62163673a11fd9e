/*
 * Process-wide singleton that owns the message observer, module manager and executor manager used
 * by the rest of the bus. init must be called once with a Context: it stores the application
 * context, sets up logging, reads the package version and install times, and creates the three
 * managers. Later init calls log an error and change no state. Static getters read from the same
 * instance, so until init has run they return null or zero, and the lifecycle methods and
 * setExecutor need the managers that init creates. The setters return this so configuration can be
 * chained after init.
 */
package com.raltarel.core.msg;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.raltarel.core.BLApiKey;
import com.raltarel.core.BLApp;
import com.raltarel.core.BLLog;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.account.IAccountManager;
import com.raltarel.core.analytics.BLData;
import com.raltarel.core.analytics.IData;
import com.raltarel.core.android.BLApplication;
import com.raltarel.core.android.BLConfigFactory;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.download.IDownload;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.image.IPictureLoader;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.core.remoteconfig.IRemoteConfig;
import com.raltarel.core.report.ReportManager;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class MsgApplication {

    /**
     * Holder idiom: the instance is created when InstanceHolder is first touched, which the JVM
     * does once and thread-safely.
     */
    private static class InstanceHolder {

        private static final MsgApplication instance = new MsgApplication();
    }

    private boolean debuggable;
    private boolean systemApp;
    private int versionCode;
    private String versionName;
    private long firstInstallTime;
    private long lastUpdateTime;
    /**
     * Both start stamps are taken when the singleton is constructed, not when init runs.
     */
    private long startMillisTime = System.currentTimeMillis();
    private long startElapsedTime = SystemClock.elapsedRealtime();
    private File externalDir;

    protected Application.ActivityLifecycleCallbacks mLifecycleCb;

    protected Context mContext;
    protected MsgObsever mMsgObserver;
    protected AppManager mAppManager;
    protected ExecutorManager mExecutorManager;

    private MsgApplication() {
    }

    /**
     * GET_CONFIGURATIONS asks the package manager for configuration data along with the basic
     * info. Any failure is logged and leaves versionName null and the numbers at 0.
     */
    private void loadPackageInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                versionName = info.versionName;
                versionCode = info.versionCode;
                // Install and update times are read only when this platform check passes; on older
                // devices they stay 0.
                if (BLPlatform.isIcecreamSandwich4_0OrLater()) {
                    try {
                        firstInstallTime = info.firstInstallTime;
                        lastUpdateTime = info.lastUpdateTime;
                    } catch (Throwable e) {
                        BLLog.e(e);
                    }
                }
            }
        } catch (Throwable e) {
            BLLog.e(e);
        }
    }

    private void dump() {
        BLLog.i("MANUFACTURER:%s MODEL:%s BRAND:%s", Build.MANUFACTURER, Build.MODEL, Build.BRAND);
        BLLog.i("package:%s versionCode:%s versionName:%s", mContext.getPackageName(), versionCode,
                versionName);
        BLLog.i("appara:%s %s", 200001, "20.0.1");
        BLLog.i("firstInstallTime:%s lastUpdateTime:%s startMillisTime:%s startElapsedTime:%s",
                firstInstallTime, lastUpdateTime, startMillisTime, startElapsedTime);
    }

    private void initLogging(String tag) {
        ApplicationInfo info = mContext.getApplicationInfo();
        if (info != null) {
            // FLAG_DEBUGGABLE is the android:debuggable bit from the manifest; level 1 is chosen
            // for debuggable builds and 2 otherwise.
            boolean isDebuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (isDebuggable) {
                BLLog.setLevel(1);
            } else {
                BLLog.setLevel(2);
            }
            // With no tag given, the tag comes from the Application class name after its last dot,
            // so "com.example.MainApp" gives "MainApp". A name without a dot is used whole, and a
            // null or one-character name leaves the tag as passed.
            if (tag == null || tag.length() == 0) {
                String appName = info.className;
                if (appName != null && appName.length() > 1) {
                    int offset = appName.lastIndexOf('.');
                    if (offset >= 0) {
                        tag = appName.substring(offset + 1);
                    } else {
                        tag = appName;
                    }
                }
            }
            this.debuggable = isDebuggable;
            this.systemApp = BLPackageManager.isSystemApp(info);
            BLLog.setTag(tag);
            BLLog.i("isDebug=%s, tag=%s, isSystemApp=%s", new Object[]{isDebuggable, tag,
                    systemApp});
        }

        //custom logging config
        int level = BLConfigFactory.getAssetConfig(mContext, "appara_config.dat")
                .getInt("log_level", -1);
        // A log_level from the asset config, read after the manifest-based default, overrides it;
        // -1 means the key is absent. This and the tag override below apply even when
        // getApplicationInfo returned null.
        if (level != -1) {
            BLLog.setLevel(level);
        }
        String ctag = BLConfigFactory.getAssetConfig(mContext, "appara_config.dat")
                .getString("log_tag", null);
        // A non-null log_tag likewise replaces the tag chosen above.
        if (ctag != null) {
            BLLog.setTag(ctag);
        }
    }

    public static Context getAppContext() {
        return MsgApplication.getSingleton().mContext;
    }

    public static Context getApplicationContext() {
        return MsgApplication.getSingleton().mContext;
    }

    public static long getFirstInstallTime() {
        return MsgApplication.getSingleton().firstInstallTime;
    }

    public static MsgApplication getInstance() {
        return InstanceHolder.instance;
    }

    public static long getLastUpdateTime() {
        return MsgApplication.getSingleton().lastUpdateTime;
    }

    public static Handler getMainThreadExecutor() {
        return MsgApplication.getSingleton().mExecutorManager.getMainThreadExecutor();
    }

    public static ExecutorService getMasterExecutor() {
        return MsgApplication.getSingleton().mExecutorManager.getMasterExecutor();
    }

    public static MsgObsever getObsever() {
        return MsgApplication.getSingleton().mMsgObserver;
    }

    /**
     * Returns the holder's instance, which exists from the first call on; its fields stay unset
     * until init.
     */
    public static MsgApplication getSingleton() {
        if (InstanceHolder.instance == null) {
            throw new RuntimeException("MsgApplication need init first");
        }
        return InstanceHolder.instance;
    }

    public static ExecutorService getSlaveExecutor() {
        return MsgApplication.getSingleton().mExecutorManager.getSlaveExecutor();
    }

    public static long getStartElapsedTime() {
        return MsgApplication.getSingleton().startElapsedTime;
    }

    public static long getStartMillisTime() {
        return MsgApplication.getSingleton().startMillisTime;
    }

    public static int getVersionCode() {
        return MsgApplication.getSingleton().versionCode;
    }

    public static String getVersionName() {
        return MsgApplication.getSingleton().versionName;
    }

    public static boolean isDebugable() {
        return MsgApplication.getSingleton().debuggable;
    }

    public static boolean isSystemApp() {
        return MsgApplication.getSingleton().systemApp;
    }

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return mLifecycleCb;
    }

    /**
     * Looks the directory up again when none is cached or the cached one no longer exists on disk,
     * so a deleted folder is replaced on the next call.
     */
    public File getExternalDir() {
        if (externalDir == null || !externalDir.exists()) {
            externalDir = BLApplication.getExternalDir(mContext.getPackageName());
        }
        return externalDir;
    }

    public BLApp getModule(String key) {
        return mAppManager.getModule(key);
    }

    public MsgApplication init(Context context) {
        return init(context, "appara");
    }

    /**
     * Guarded by mContext, so only the first call initialises. Logging is configured first so that
     * later steps log with the right level and tag. The observer must exist before any Messager
     * method is used. dump runs on every call, including repeated ones.
     */
    public MsgApplication init(Context context, String tag) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
            initLogging(tag);
            loadPackageInfo(mContext);
            BLDensity.initDensity(mContext);
            ReportManager.initSingleton(mContext);
            mMsgObserver = new MsgObsever();
            mAppManager = new AppManager();
            mExecutorManager = new ExecutorManager();
        } else {
            BLLog.e("MsgApplication init twice!!!");
        }
        dump();
        return this;
    }

    /**
     * Forwards to the module manager; like the other lifecycle hooks below, it needs init to have
     * run.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        BLLog.i("onConfigurationChanged");
        mAppManager.onConfigurationChanged(newConfig);
    }

    public void onCreate() {
        mAppManager.onCreate();
    }

    public void onLowMemory() {
        BLLog.i("onLowMemory");
        mAppManager.onLowMemory();
    }

    public void onTerminate() {
        BLLog.i("onTerminate");
        mAppManager.onTerminate();
    }

    public void onTrimMemory(int level) {
        BLLog.i("onTrimMemory:" + level);
        mAppManager.onTrimMemory(level);
    }

    public BLApp register(Context context, String cls) {
        return mAppManager.register(context, cls);
    }

    /**
     * Requires a prior init and non-null arguments, and throws otherwise. Each class is registered
     * and initialised with the key's app id, AES key and IV, sign key and page. An exception from
     * one module, including one caused by a null result from register, is logged and the loop
     * moves on to the next class.
     */
    public MsgApplication registerModules(String[] classes, BLApiKey key, String page) {
        if (mContext == null) {
            throw new RuntimeException("MsgApplication need init with context");
        }
        if (classes == null || key == null) {
            throw new RuntimeException("MsgApplication args null");
        }
        for (String cls : classes) {
            try {
                BLApp app = register(mContext, cls);
                app.init(key.getAppId(), key.getAesKey(), key.getAesIv(), key.getSignKey(), page);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return this;
    }

    /**
     * The service setters install an implementation into the matching global facade and do not
     * touch this instance's fields.
     */
    public MsgApplication setAccountManager(IAccountManager accountManager) {
        BLAccountManager.getInstance().setImpl(accountManager);
        return this;
    }

    public MsgApplication setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks cb) {
        mLifecycleCb = cb;
        return this;
    }

    public MsgApplication setDataAnalytics(IData dataAnalytics) {
        BLData.getInstance().setImpl(dataAnalytics);
        return this;
    }

    public MsgApplication setDownloadManager(IDownload downloadManager) {
        BLDownloadManager.getInstance().setImpl(downloadManager);
        return this;
    }

    /**
     * A null argument keeps the current executor; this must be called after init, which creates
     * the executor manager.
     */
    public MsgApplication setExecutor(ExecutorService master, ExecutorService slave) {
        if (master != null) {
            mExecutorManager.setMasterExecutor(master);
        }
        if (slave != null) {
            mExecutorManager.setSlaveExecutor(slave);
        }
        return this;
    }

    /**
     * A null dir is ignored; a missing directory is created before it is stored, and
     * getExternalDir returns it while it exists.
     */
    public MsgApplication setExternalDir(File dir) {
        if (dir == null) {
            return this;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        externalDir = dir;
        return this;
    }

    public MsgApplication setImageLoader(IPictureLoader pictureLoader) {
        BLImageLoader.getInstance().setImpl(pictureLoader);
        return this;
    }

    public MsgApplication setRemoteConfig(IRemoteConfig remoteConfig) {
        BLRemoteConfig.getInstance().setImpl(remoteConfig);
        return this;
    }
}
