/*
 * Serves as the feed module's singleton entry point inside the message application. init stores
 * the app id, AES key and IV, sign key and channel, and onCreate then wires remote config, the
 * report and preload singletons, the package and download managers, the content, share and JS API
 * managers, the message listener and the broadcast receivers. Many static getters look up the host
 * module by name and forward to its call method, falling back to "" or null when it is absent.
 * Request helpers merge cached base and device maps with per-call values into JSON, and
 * signParamsWithJson encrypts and signs a payload under a pid. Upload methods throttle through
 * timestamps kept in the private "feedsdk" settings and run their tasks on the slave executor.
 */
package com.raltarel.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMemoryConfig;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.BLSecretKey;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLWifiManager;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.feed.coldstart.BLDeviceManager;
import com.raltarel.feed.coldstart.BLSexManager;
import com.raltarel.feed.coldstart.task.UploadAppTask;
import com.raltarel.feed.coldstart.task.UploadInfoTask;
import com.raltarel.feed.coldstart.task.UploadOldUserInfoTask;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.manager.DefaultContentHandler;
import com.raltarel.feed.manager.JsApiManager;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareManager;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedApp implements BLApp {

    public static final String SERVER_INTEREST_PID = "cds005002";   // 感兴趣新闻接口
    public static final String SERVER_DISLIKE_PID = "cds005001";   // 不感兴趣新闻接口
    public static final String SERVER_SEARCH_PID = "cds011002";
    public static final String HONGBAO_SIGN_INFO_PID = "st001004";   // 首页红包信息
    public static final String HONGBAO_MINESHAREINFO_PID = "st001001";
    public static final String HONGBAO_USERINFO_PID = "st001002";
    public static final String RELATE_NEWS_PID = "cds001005";  //资讯详情相关推荐

    public static final String HONGBAO_INVITE_PID = "st001009"; // 邀请
    public static final String HONGBAO_SIGN_PID = "st001010"; // 签到
    public static final String MINE_TASHLIST_PID = "st001006"; // 任务
    public static final String HONGBAO_TASK_PID = "st001013";
    public static final String TASK_DAILY_PID = "news001016";
    public static final String TASK_INFO_PID = "st001019";
    public static final String TAB_BUBBLE_INFO_PID = "st001020";
    public static final String TASK_LIST_PID = "st002006";  //激励其他任务列表
    public static final String TASK_BANNER_LIST_PID = "st001021";

    public static final String CMT_COUNT_PID = "cmt001001"; // 评论数量
    public static final String CMT_LIST_PID = "cmt001002"; // 评论列表
    public static final String CMT_SUBMIT_PID = "cmt001003"; // 评论提交
    public static final String CMT_DELETE_PID = "cmt001004"; // 评论删除
    public static final String CMT_LIKE_PID = "cmt001005"; // 评论赞
    public static final String CMT_REPORT_PID = "cmt001006";// 评论举报提交
    public static final String CMT_REPORT_REASON_PID = "cmt001008";// 评论举报原因

    public static final String REPLY_COUNT_PID = "cmt002001"; // 回复数量
    public static final String REPLY_LIST_PID = "cmt002002"; // 回复列表
    public static final String REPLY_SUBMIT_PID = "cmt002003"; // 回复提交
    public static final String REPLY_DELETE_PID = "cmt002004"; // 删除回复
    public static final String REPLY_LIKE_PID = "cmt002005"; // 回复赞
    public static final String REPLY_MSG_PID = "cmt002007"; // 消息

    public static final String MSG_SUM_PID = "msg001001";       // 消息总数
    public static final String MSG_LIST_PID = "msg001002";      // 消息列表
    public static final String MSG_STATE_PID = "msg001003";     // 更新消息状态

    /**
     * Assigned only in onCreate, so getSingleton throws until the module has been created.
     */
    private static FeedApp instance;
    private Context context;
    private ShareManager shareManager;
    private ContentManager contentManager;
    private JsApiManager jsApiManager;
    private BLConfig config;
    /**
     * Built once, on the first getAppInfo call, and then reused; values that change per call are
     * added to the JSON copy, never to this map.
     */
    private HashMap<String, String> baseParams;
    /**
     * Device map filled lazily by getExtInfo on its first call; screen size and orientation
     * therefore reflect the moment of that first call.
     */
    private HashMap<String, String> extParams;
    /**
     * Cold-start payload; reads and writes go through synchronized(this) in setColdStartInfo and
     * getColdStartInfo, and once non-null it is returned as-is until replaced.
     */
    private HashMap<String, String> coldStartParams;
    /**
     * Stamped once, from 0, by the first non-forced new-user uploadDeviceInfo call; together with
     * coldStartInfoTime it drives the single coldstart_ts report.
     */
    private long uploadInfoTime;
    /**
     * Stamped once, from 0, by the first getColdStartInfo call, even when uploads are disabled in
     * FeedConfig.
     */
    private long coldStartInfoTime;
    private BLDownloadManager downloadManager;
    private BLPackageManager packageManager;

    private String appId;
    private String channelId;
    private String signKey;
    /**
     * Set by init from args[1] and args[2] and used as the AES key and IV in signParamsWithJson.
     */
    public String mAESKey;
    public String mAESIV;

    /**
     * Percentage kept current only by batteryReceiver, which is registered below Lollipop; on
     * newer releases getBatteryCapacity reads BatteryManager instead and this stays 0.
     */
    private int batteryLevel;
    /**
     * Cached free space in megabytes; 0 means not yet measured, so a device that really reports 0
     * MB is measured again on every call.
     */
    private long sdAvailableSize;

    /**
     * Cached Wi-Fi scan list, fetched again only while it is null or empty, so later scans are not
     * picked up once one non-empty list is stored.
     */
    private List<ScanResult> scanResults;

    // download progress and remote config update messages
    private static final int[] messageIds = new int[]{88801001, 58000100};
    /**
     * Turns each package event into a raw message carrying the package name, one message id per
     * event kind; added packages are also matched against tracked ad downloads.
     */
    private BLPackageManager.Callback packageCallback = new BLPackageManager.Callback() {
        @Override
        public void onPackageAdded(String pkgName) {
            // Ad items are found by package name here, while the download handler below looks them
            // up by download id.
            AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(pkgName);
            if (adItem != null) {
                ReportManager.getSingleton().reportInstalled(adItem);
            }
            Messager.sendRawObject(58000001, 0, 0, pkgName);
        }

        @Override
        public void onPackageRemoved(String pkgName) {
            Messager.sendRawObject(58000002, 0, 0, pkgName);
        }

        @Override
        public void onPackageReplaced(String pkgName) {
            Messager.sendRawObject(58000003, 0, 0, pkgName);
        }

        @Override
        public void onPackageChanged(String pkgName) {
            Messager.sendRawObject(58000004, 0, 0, pkgName);
        }
    };

    /**
     * Listens only for the ids in messageIds; it is added in onCreate and removed in onTerminate.
     */
    private MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 88801001:
                    // Expects msg.obj to be a DownloadItem for this id; a null item is ignored.
                    BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) msg.obj;
                    if (item != null) {
                        // Status 8 may trigger auto-install and reports success, status 100
                        // reports the start, and every other status is dropped without a report.
                        if (item.mStatus == 8) {
                            if (FeedConfig.isAutoInstall()) {
                                BLPackageManager.install(context, item.mLocalUri);
                            }
                            AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(item.mDownloadId);
                            if (adItem != null) {
                                ReportManager.getSingleton().reportDownloadSuccess(adItem);
                            }
                        } else if (item.mStatus == 100) {
                            AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(item.mDownloadId);
                            if (adItem != null) {
                                ReportManager.getSingleton().reportDownloadStart(adItem);
                            }
                        }
                    }
                    break;
                case 58000100:
                    // Only a String payload equal to "tpl" refreshes preload templates; other
                    // events under this id are ignored.
                    if (msg.obj instanceof String) {
                        String event = (String) msg.obj;
                        if ("tpl".equals(event)) {
                            PreloadManager.getSingleton().refreshTemplate();
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Throws IllegalArgumentException rather than creating an instance, so callers must run after
     * onCreate.
     */
    public static FeedApp getSingleton() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalArgumentException("FeedClient need init first");
    }

    /**
     * Returns 0 when no cold-start time has been stored in the private "feedsdk" settings.
     */
    public static long getColdStartTime(Context context) {
        return BLSettings.getLongValuePrivate(context, "feedsdk", "coldstart_time", 0);
    }

    public static void setColdStartTime(Context context, long time) {
        BLSettings.setLongValuePrivate(context, "feedsdk", "coldstart_time", time);
    }

    /**
     * Stored separately from the cold-start time under its own key, also defaulting to 0.
     */
    public static long getOldUserColdStartTime(Context context) {
        return BLSettings.getLongValuePrivate(context, "feedsdk", "oldusercoldstart_time", 0);
    }

    public static void setOldUserColdStartTime(Context context, long time) {
        BLSettings.setLongValuePrivate(context, "feedsdk", "oldusercoldstart_time", time);
    }

    /**
     * Looks up the host module on every call; yields "" when the module is missing or returns a
     * non-String.
     */
    public static String getImei() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object imei = hbApp.call("getImei");
            if (imei instanceof String) {
                return (String) imei;
            }
        }
        return "";
    }

    public static String getMac() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object mac = hbApp.call("getMac");
            if (mac instanceof String) {
                return (String) mac;
            }
        }
        return "";
    }

    /**
     * Unlike its neighbours, falls back to null, which is why getAppInfo and getExtInfo wrap it in
     * nonNull.
     */
    public static String getAndroidId() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object androidId = hbApp.call("getAndroidId");
            if (androidId instanceof String) {
                return (String) androidId;
            }
        }
        return null;
    }

    public static String getOAID() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object androidId = hbApp.call("getOAID");
            if (androidId instanceof String) {
                return (String) androidId;
            }
        }
        return "";
    }

    /**
     * False when the host module is missing or answers with anything other than a Boolean.
     */
    public static boolean isCustomRecommand() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object isCustomRecommand = hbApp.call("isCustomRecommand");
            if (isCustomRecommand instanceof Boolean) {
                return (Boolean) isCustomRecommand;
            }
        }
        return false;
    }

    public static String getDHID() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object dhid = hbApp.call("getDHID");
            if (dhid instanceof String) {
                return (String) dhid;
            }
        }
        return "";
    }

    /**
     * Returns null, not an empty array, when the host gives no JSONArray; this value is passed
     * straight to BLSexManager.prediction in getColdStartInfo.
     */
    public static JSONArray getAppList() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object list = hbApp.call("getAppList");
            if (list instanceof JSONArray) {
                return (JSONArray) list;
            }
        }
        return null;
    }

    public static String[] getAppStringList() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object list = hbApp.call("getAppStringList");
            if (list instanceof String[]) {
                return (String[]) list;
            }
        }
        return null;

    }

    /**
     * Returns null when external storage is not mounted or when getExternalFilesDir yields null;
     * otherwise creates the "feed" directory if it is absent.
     */
    public static File getExternalFeedDir() {
        String externalState = Environment.getExternalStorageState();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(externalState)) {
            dir = getSingleton().context.getExternalFilesDir("feed");
            if (dir != null && !dir.exists()) {
                dir.mkdir();
            }
        }
        return dir;
    }

    /**
     * Uses internal storage, so unlike getExternalFeedDir it never returns null; it still needs
     * onCreate to have set the context.
     */
    public static File getFeedDir() {
        File dir = new File(getSingleton().context.getFilesDir(), "feed");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    @Override
    public void onCreate() {
        // Set first so that code reached during the remaining steps can already call getSingleton.
        instance = this;
        context = MsgApplication.getAppContext();
        try {
            // Reads appId and channelId, so init must have run first; an exception is only logged
            // so that the rest of startup still runs.
            BLRemoteConfig.getInstance().setImpl(new BLConfigResourceImpl(context, appId, channelId));
        } catch (Exception e) {
            BLLog.e(e);
        }
        ReportManager.initSingleton(context);
        PreloadManager.initSingleton(context);
        packageManager = new BLPackageManager(context, packageCallback);
        downloadManager = BLDownloadManager.getInstance();
        contentManager = new ContentManager();
        contentManager.register(new DefaultContentHandler());
        shareManager = new ShareManager();
        jsApiManager = new JsApiManager();
        Messager.addListener(msgHandler);
        BLLog.i("FeedApp onCreate");
        // The receiver is registered only where getBatteryCapacity relies on batteryLevel;
        // onTerminate applies the same version check when unregistering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            registerBatteryReceiver();
        }
        registerNetworkReceiver();
        // Persists the first-run timestamp only on the very first creation; later launches keep
        // the stored value.
        recordFirstInitTime();
    }

    /**
     * Mirrors onCreate; unregisterReceiver throws for a receiver that was never registered, so
     * this must only follow a completed onCreate.
     */
    @Override
    public void onTerminate() {
        Messager.removeListener(msgHandler);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            unregisterBatteryReceiver();
        }
        unregisterNetworkReceiver();
        if (packageManager != null) {
            packageManager.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Requires at least five arguments, in the order app id, AES key, AES IV, sign key, channel;
     * each is cast to String, so a non-String argument throws ClassCastException.
     */
    @Override
    public BLApp init(Object... args) {
        if (args == null) {
            throw new IllegalArgumentException("args is null");
        }
        if (args.length < 5) {
            throw new IllegalArgumentException("args less than 5");
        }
        appId = (String) args[0];
        mAESKey = (String) args[1];
        mAESIV = (String) args[2];
        signKey = (String) args[3];
        channelId = (String) args[4];
        // Starts with an empty in-memory config, so getInt and getString return their defaults
        // until values are stored in it.
        config = new BLMemoryConfig("");
        return this;
    }

    /**
     * Handles only "openDeeplinkUrl" with at least five params; every other method, and every path
     * through this one, returns null.
     */
    @Override
    public Object call(String method, Object... params) {
        if ("openDeeplinkUrl".equals(method)) {
            if (params != null && params.length > 4) {
                Context context = (Context) params[0];
                String deeplink = (String) params[1];
                String sid = (String) params[2];
                String scene = (String) params[3];
                String itemStr = (String) params[4];
                if (context != null && !TextUtils.isEmpty(deeplink)) {
                    openDeeplink(context, deeplink, sid, scene, itemStr);
                }
            }
        }
        return null;
    }

    /**
     * Opens only URLs beginning with "http", which also admits "https"; any other scheme is
     * ignored without an error.
     */
    private static void openDeeplink(Context context, String urlStr, String sid, String scene, String itemStr) {
        if (urlStr != null && urlStr.length() != 0 && urlStr.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", urlStr);
            if (urlStr.contains("screen=1")) {
                bundle.putInt("screen", 1);
            }
            bundle.putString("sid", sid);
            bundle.putString("scene", scene);
            bundle.putString("item", itemStr);
            bundle.putString("fragment", "com.raltarel.feed.ui.DeeplinkDetailFragment");
            Intent intent = new Intent();
            intent.setClassName(context, "com.raltarel.feed.ui.DeeplinkDetailActivity");
            intent.putExtras(bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Scales the raw level to a percentage: level 45 with scale 50 gives 4500 / 50 =
                // 90; a missing scale defaults to 100, so the level is taken as the percentage.
                batteryLevel = (level * 100 / scale);
            }
        }
    };

    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
    }

    private void unregisterBatteryReceiver() {
        context.unregisterReceiver(batteryReceiver);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Sends message 58000005 with the network type as arg1 only when the network is
                // connected; disconnect broadcasts send nothing.
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                BLLog.d("extra_network_info:%s", info);
                if (info != null && info.isConnected()) {
                    Messager.sendRawObject(58000005, info.getType(), 0, null);
                }
            }
        }
    };

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        context.unregisterReceiver(networkReceiver);
    }

    public String getAppID() {
        return appId;
    }

    /**
     * Returns "" when no account is signed in, and nonNull keeps a null uhid from reaching
     * callers.
     */
    public String getUHID() {
        Account account = BLAccountManager.getInstance().getAccount();
        if (account != null) {
            return BLStringUtil.nonNull(account.getUhid());
        }
        return "";
    }

    public String getOpenId() {
        Account account = BLAccountManager.getInstance().getAccount();
        if (account != null) {
            return BLStringUtil.nonNull(account.getOpenId());
        }
        return "";
    }

    /**
     * Generic host forwarder; returns null both when the host is absent and when the host itself
     * answers null.
     */
    public static Object callHostApp(String method, Object... params) {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            return hbApp.call(method, params);
        }
        return null;
    }

    /**
     * A null group becomes "", so it matches only if the host returns ""; when the host is missing
     * the result is null and the check is false.
     */
    public static boolean isTaiChiGroup(String key, String tcGroup) {
        if (tcGroup == null) {
            tcGroup = "";
        }
        Object group = callHostApp("getTaiChi", key);
        return tcGroup.equals(group);
    }

    /**
     * origChanId is filled with the same channel as chanId, and feedVer is a fixed string.
     */
    private HashMap<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", Utils.getLang());
        params.put("appId", appId);
        params.put("chanId", channelId);
        params.put("origChanId", channelId);
        params.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(context)));
        params.put("verName", BLPlatform.getAppVersionName(context));
        params.put("feedVer", "1030");
        return params;
    }

    /**
     * Orientation is stored as Configuration's int constant converted to a string, read once when
     * extParams is first built.
     */
    private HashMap<String, String> getDeviceParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("osApiLevel", String.valueOf(BLPlatform.getAndroidVersionCode()));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceType", "1");
        params.put("screenWidth", BLDensity.getScreenWidth() + "");
        params.put("screenHeight", BLDensity.getScreenHeight() + "");
        params.put("deviceVendor", BLPlatform.getDeviceManufacturer());
        params.put("deviceVersion", BLPlatform.getDeviceModel());
        params.put("screenDensity", BLDensity.getAppDensity() + "");
        params.put("appPkgName", context.getPackageName());
        params.put("isOpenScreen", "0");
        params.put("isp", BLTelephony.getNetOperator(context));
        Configuration configuration = context.getResources().getConfiguration();
        int screenOrientation = configuration.orientation;
        params.put("screenOrientation", String.valueOf(screenOrientation));
        return params;
    }

    /**
     * Examines at most the first five scan results; since entries are skipped rather than
     * replaced, 8 results with an empty second entry give an array of 4.
     */
    private JSONArray getWifiScanJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            if (scanResults == null || scanResults.size() == 0) {
                scanResults = BLWifiManager.getScanResults(MsgApplication.getAppContext());
            }
            // Re-checked because BLWifiManager may still return null or an empty list; in that
            // case an empty array is returned.
            if (scanResults != null && scanResults.size() > 0) {
                int scanSize = scanResults.size();
                if (scanSize > 5) {
                    scanSize = 5;
                }
                for (int i = 0; i < scanSize; i++) {
                    JSONObject json = new JSONObject();
                    if (TextUtils.isEmpty(scanResults.get(i).SSID) || TextUtils.isEmpty(scanResults.get(i).BSSID)) {// 过滤掉空信息和仅mac的wifi信息
                        continue;
                    }
                    json.put("ssid", scanResults.get(i).SSID);
                    json.put("bssid", scanResults.get(i).BSSID);
                    jsonArray.put(json);
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonArray;
    }

    @Override
    public BLConfig getConfig() {
        return config;
    }

    public String getChannel() {
        return channelId;
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    public ShareManager getShareManger() {
        return shareManager;
    }

    public JsApiManager getJsApiManager() {
        return jsApiManager;
    }

    public BLDownloadManager getDownloadManager() {
        return downloadManager;
    }

    public String getLongitude() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object longi = hbApp.call("getLongitude");
            if (longi instanceof String) {
                return (String) longi;
            }
        }
        return "";
    }

    public String getLatitude() {
        BLApp hbApp = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (hbApp != null) {
            Object lati = hbApp.call("getLatitude");
            if (lati instanceof String) {
                return (String) lati;
            }
        }
        return "";
    }

    /**
     * Combines the cached base map with identifiers, location and network data fetched on each
     * call; any exception is logged and null is returned.
     */
    public JSONObject getAppInfo() {
        try {
            if (baseParams == null) {
                baseParams = getBaseParams();
            }
            JSONObject json = new JSONObject(baseParams);
            json.put("imei", BLStringUtil.nonNull(getImei()));
            json.put("mac", BLStringUtil.nonNull(getMac()));
            json.put("androidId", BLStringUtil.nonNull(getAndroidId()));
            json.put("oaid", BLStringUtil.nonNull(getOAID()));
            json.put("uhid", getUHID());
            json.put("dhid", getDHID());
            json.put("openId", getOpenId());
            json.put("cts", System.currentTimeMillis());
            String longi = getLongitude();
            String lati = getLatitude();
            // The getters never return null while the host is present, but these checks keep a
            // null from being written into the JSON.
            if (longi == null) {
                longi = "";
            }
            if (lati == null) {
                lati = "";
            }
            json.put("longi", longi);
            json.put("lati", lati);
            String netModel = Utils.getNetworkType(context);
            json.put("netModel", netModel);
            String checkSSID = "";
            String checkBSSID = "";
            // Only for network type "w" is the connected Wi-Fi read; otherwise capBssid is "" and
            // capSsid keeps its initial "".
            if ("w".equals(netModel)) {
                WifiInfo wifiInfo = BLWifiManager.getConnectionInfo(context);
                if (wifiInfo != null) {
                    checkSSID = Utils.checkSSID(wifiInfo.getSSID());
                    checkBSSID = Utils.checkBSSID(wifiInfo.getBSSID());
                }
                if (checkSSID == null) {
                    checkSSID = "";
                }
                if (checkBSSID == null) {
                    checkBSSID = "";
                }
                json.put("capBssid", checkBSSID);
            } else {
                json.put("capBssid", "");
            }
            json.put("capSsid", checkSSID);
            return json;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Each flag defaults to 1 when the config has no value, which holds for the empty config
     * created in init.
     */
    public JSONObject getCustomInfo() {
        try {
            JSONObject json = new JSONObject();
            int custom = getConfig().getInt("custom_news", 1);
            json.put("custom", custom);
            int customPush = getConfig().getInt("custom_push", 1);
            json.put("custom_push", customPush);
            int customAd = getConfig().getInt("custom_ad", 1);
            json.put("custom_ad", customAd);
            return json;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Adds androidId, androidAdId and SD space to the cached device map each call; returns null if
     * anything throws.
     */
    public JSONObject getExtInfo() {
        try {
            if (extParams == null) {
                extParams = getDeviceParams();
            }
            JSONObject json = new JSONObject(extParams);
            json.put("androidId", BLStringUtil.nonNull(getAndroidId()));
            json.put("androidAdId", getConfig().getString("androidAdId", ""));
            json.put("sdAvailable", getSDAvailableSize() + "");
            String netModel = Utils.getNetworkType(MsgApplication.getAppContext());
            // The scan list is attached only on network type "w" when at least one coordinate is
            // empty.
            if ("w".equals(netModel) && (TextUtils.isEmpty(getLongitude()) || TextUtils.isEmpty(getLatitude()))) {
                JSONArray jsonArray = getWifiScanJson();
                json.put("scanList", jsonArray);
            }
            return json;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Computes bytes as block size times available blocks, then shifts to MB: 4096 × 262144 =
     * 1073741824 bytes gives 1024; the first result is cached, and -1 is returned on failure.
     */
    public long getSDAvailableSize() {
        try {
            if (sdAvailableSize == 0) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                sdAvailableSize = (blockSize * availableBlocks) / 1024 / 1024;
            }
            return sdAvailableSize;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return -1;
    }

    /**
     * Below Lollipop returns the receiver-tracked value, which is 0 until the first battery
     * broadcast arrives.
     */
    public int getBatteryCapacity(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return batteryLevel;
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return (int) batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * The webView is read only below JELLY_BEAN_MR1; from that level on the default user agent
     * comes from the context.
     */
    public String getFeedUserAgent(WebView webView) {
        StringBuilder ua;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = new StringBuilder(WebSettings.getDefaultUserAgent(context));
        } else {
            ua = new StringBuilder(webView.getSettings().getUserAgentString());
        }
        String userAgent = String.format(" %s/%s ",
                "Appara", "5.0");
        ua.append(userAgent);
        // Produces a suffix such as "(pkg; appId; feed/1.0.200219; wkbrowser 5.1 51)", where the
        // last two values are the app's version name and code.
        String extra = String.format("(%s; %s; feed/%s; %s %s %s)",
                context.getPackageName(),
                FeedApp.getSingleton().getAppID(),
                "1.0.200219",
                "wkbrowser",
                BLPlatform.getAppVersionName(context),
                BLPlatform.getAppVersionCode(context));
        ua.append(extra);
        return ua.toString();
    }

    public String getFeedUrl() {
        return FeedConfig.getFeedHost() + "/feeds.sec";
    }

    /**
     * The host may supply the full URL for a path; when it does not, the path is ignored and the
     * fixed feeds endpoint is returned.
     */
    public String getFeedUrl(String path) {
        Object result = callHostApp("getFeedUrl", path);
        if (result instanceof String) {
            return (String) result;
        }
        return FeedConfig.getFeedHost() + "/feeds.sec";
    }

    /**
     * Joins host and path with nothing in between, so the path must bring its own leading slash,
     * as "/tt.sec" does below.
     */
    public String getFeedCommentUrl(String path) {
        return String.format("%s%s", FeedConfig.getFeedCommentHost(), path);
    }

    public String getNewsAppRequestUrl() {
        return getNewsAppHost("/tt.sec");
    }

    public String getNewsAppHost(String path) {
        return String.format("%s%s", FeedConfig.getFeedAppHost(), path);
    }

    /**
     * Replacing the map here means getColdStartInfo returns it as-is instead of building a default
     * one.
     */
    public void setColdStartInfo(HashMap<String, String> params) {
        synchronized (this) {
            coldStartParams = params;
        }
    }

    /**
     * The first call stamps coldStartInfoTime before the upload-flag check, so the timing report
     * happens even when the method then returns null.
     */
    public HashMap<String, String> getColdStartInfo() {
        if (coldStartInfoTime == 0) {
            coldStartInfoTime = System.currentTimeMillis();
            if (uploadInfoTime > 0) {
                // If uploadDeviceInfo stamped 1000 and this call stamps 1500, "500" is reported;
                // the report is made only by whichever stamp is set second.
                ReportManager.getSingleton().reportColdStart("coldstart_ts", 0, "" + (coldStartInfoTime - uploadInfoTime));
            }
        }
        if (!FeedConfig.needUploadInfo()) {
            return null;
        }
        // Builds a map only when none exists: "1" for a new user, "2" for a cold-start old user;
        // any other user gets the current value, which may be null.
        synchronized (this) {
            if (BLDeviceManager.isNewUser(context)) {
                if (coldStartParams == null) {
                    coldStartParams = new HashMap<>();
                    coldStartParams.put("newuser", "1");
                    coldStartParams.put("dhidts", getColdStartTime(context) + "");
                    JSONArray jsonArray = getAppList();
                    coldStartParams.put("gender", BLSexManager.prediction(context, jsonArray) + "");
                }
            } else if (BLDeviceManager.isColdStartOldUser(context)) {
                if (coldStartParams == null) {
                    coldStartParams = new HashMap<>();
                    coldStartParams.put("newuser", "2");
                    coldStartParams.put("dhidts", getColdStartTime(context) + "");
                    JSONArray jsonArray = getAppList();
                    coldStartParams.put("gender", BLSexManager.prediction(context, jsonArray) + "");
                }
            }
            return coldStartParams;
        }
    }

    /**
     * force always queues UploadInfoTask; without it, new users upload only while last_upload_info
     * is still 0, and other users queue UploadOldUserInfoTask on every call.
     */
    public void uploadDeviceInfo(boolean force) {
        if (!FeedConfig.needUploadInfo()) {
            return;
        }
        if (force) {
            MsgApplication.getSlaveExecutor().execute(new UploadInfoTask());
        } else if (BLDeviceManager.isNewUser(context)) {
            long lastUpload = BLSettings.getLongValuePrivate(context, "feedsdk", "last_upload_info", 0);
            if (lastUpload > 0) {
                return;
            }
            // Stamped only on the first such call, so the coldstart_ts report below fires at most
            // once per process.
            if (uploadInfoTime == 0) {
                uploadInfoTime = System.currentTimeMillis();
                if (coldStartInfoTime > 0) {
                    ReportManager.getSingleton().reportColdStart("coldstart_ts", 0, "" + (coldStartInfoTime - uploadInfoTime));
                }
            }
            MsgApplication.getSlaveExecutor().execute(new UploadInfoTask());
        } else {
            MsgApplication.getSlaveExecutor().execute(new UploadOldUserInfoTask());
        }
    }

    /**
     * Without force, uploads are skipped inside the interval: with an interval of 86400000 and a
     * last upload 1000 ms ago, the call only logs and returns.
     */
    public void uploadAppList(boolean force) {
        if (!FeedConfig.needUploadInfo()) {
            return;
        }
        if (force) {
            MsgApplication.getSlaveExecutor().execute(new UploadAppTask());
        } else {
            long lastAppListUpload = BLSettings.getLongValuePrivate(context, "feedsdk", "last_upload_app", 0);
            long interval = FeedConfig.getUploadAppListInterval();
            if (System.currentTimeMillis() - lastAppListUpload < interval) {
                BLLog.i("interval:%s limit", interval);
                return;
            }
            MsgApplication.getSlaveExecutor().execute(new UploadAppTask());
        }
    }

    /**
     * The first call persists the current time; every later call returns the stored value
     * unchanged.
     */
    public long recordFirstInitTime() {
        long firstInitTime = BLSettings.getLongValuePrivate(context, "feedsdk", "first_init_time", 0);
        if (firstInitTime == 0) {
            firstInitTime = System.currentTimeMillis();
            BLSettings.setLongValuePrivate(context, "feedsdk", "first_init_time", firstInitTime);
        }
        return firstInitTime;
    }

    public String getPublicParams() {
        return BLHttp.convertParam(getPublicParamsMap());
    }

    /**
     * Returns a fresh empty map on every call, so getPublicParams converts no entries.
     */
    public HashMap<String, String> getPublicParamsMap() {
        return new HashMap<>();
    }

    /**
     * Wraps the map in a JSONObject and signs it the same way as a JSON payload.
     */
    public HashMap<String, String> signParams(String pid, HashMap<String, String> params) {
        JSONObject json = new JSONObject(params);
        return signParamsWithJson(pid, json);
    }

    /**
     * The JSON text is trimmed, URI-encoded and AES-encrypted into "ed"; the sign is computed over
     * appId, pid, ed, et and st before "sign" is added, so it never covers itself.
     */
    public HashMap<String, String> signParamsWithJson(String pi, JSONObject json) {
        String ed = json.toString();

        HashMap<String, String> result = new HashMap<>();
        try {
            result.put("appId", appId);
            result.put("pid", pi);
            result.put("ed", BLSecretKey.encryptAES(Uri.encode(ed.trim(), "UTF-8"), mAESKey, mAESIV));
            result.put("et", "a");
            result.put("st", "m");
            String sign = BLMessageDigest.sign(result, signKey);
            result.put("sign", sign);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return result;
    }

}
