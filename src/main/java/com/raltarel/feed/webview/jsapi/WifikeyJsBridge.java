package com.raltarel.feed.webview.jsapi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.BLSecretKey;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.android.BLWifiManager;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.Utils;
import com.raltarel.feed.manager.JsApiManager;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.JsAdItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.util.FeedDownloadHelper;
import com.raltarel.feed.webview.SystemWebView;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifikeyJsBridge {

    private static final String[] jsApiNames = new String[] {
            "init",
            "getJsApiVersion",
            "checkJsApi",
            "isAppInstalled",
            "fetchInfo",
            "readAppStatus",
            "downloadApp",
            "pauseDownload",
            "resumeDownload",
            "removeDownload",
            "installApp",
            "openApp",
            "addEventListener",
            "removeEventListener",
            "getUserInfo",
            "getDeviceInfo",
            "getPhoneInfo"
    };

    public static final String API_VERSION = "5.1.2";
    public static final String EMPTY_STR = "";

    private List<JsApiManager.IJsBridge> extBridges;

    private SystemWebView webView;
    private AtomicLong listenerIdCounter;
    private Collection<ListenerEntry> listeners;
    private MsgHandler messageHandler;
    private static final int[] messageFilter = new int[] {};

    public WifikeyJsBridge(SystemWebView web) {
        messageHandler = new MsgHandler(messageFilter) {
            @Override
            public void handleMessage(Message msg) {
                handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        };

        this.webView = web;
        listenerIdCounter = new AtomicLong(0);
        listeners = new CopyOnWriteArrayList<>();

        extBridges = FeedApp.getSingleton().getJsApiManager().getExtJsBridges();
        if (extBridges != null && extBridges.size() > 0) {
            for (JsApiManager.IJsBridge bridge : extBridges) {
                bridge.onCreate(web);
            }
        }
        Messager.addListener(messageHandler);
    }

    private JsAdItem parseAdItem(JSONObject json) {
        JsAdItem adItem = null;
        try {
            String adSid = json.optString("");
            if (adSid == null || adSid.length() == 0) {
                adSid = json.optString("");
            }

            String packageName = json.optString("packageName");
            String apkURL = json.optString("apkURL");
            String appIcon = json.optString("icon");
            String appName = json.optString("title");
            String completedURL = json.optString("completedURL");
            String installedURL = json.optString("installedURL");
            int autoInstall = json.optInt("autoInstall");
            String fromSource = json.optString("fromSource");
            String jsonExtra = json.optString("extra");
            String sourceJsonExtra = EMPTY_STR;
            String clickPosJsonExtra = EMPTY_STR;
            if (!TextUtils.isEmpty(jsonExtra)) {
                JSONObject jsonExtraObject = new JSONObject(jsonExtra);
                sourceJsonExtra = jsonExtraObject.optString("");
                clickPosJsonExtra = jsonExtraObject.optString("pos");
            }

            adItem = new JsAdItem();
            adItem.setID(adSid);
            adItem.setType(4);

            adItem.setPackageName(packageName);
            adItem.setDownloadUrl(apkURL);
            adItem.setAppIcon(appIcon);
            adItem.setAppName(appName);
            adItem.setExtra(jsonExtra);
            adItem.setSource(fromSource);
            adItem.setAutoInstall(1 == autoInstall);
            adItem.setAdSid(sourceJsonExtra);
            adItem.setClickPos(clickPosJsonExtra);

            // DcBean
            JSONObject dcJson = new JSONObject();
            if (!TextUtils.isEmpty(completedURL)) {
                JSONArray downloadedArray = new JSONArray();
                for (String url : completedURL.split("%URL_SPLITER%")) {
                    JSONObject jo = new JSONObject();
                    jo.put("url", url);
                    downloadedArray.put(jo);
                }
                dcJson.put("downloaded", downloadedArray);
            }
            if (!TextUtils.isEmpty(installedURL)) {
                JSONArray installArray = new JSONArray();
                for (String url : installedURL.split("%URL_SPLITER%")) {
                    JSONObject jo = new JSONObject();
                    jo.put("url", url);
                    installArray.put(jo);
                }
                dcJson.put("installed", installArray);
            }
            adItem.addDcBean(new DcItem(dcJson));

            adItem.setInstalled(BLPackageManager.isAppInstalled(webView.getContext(), packageName));
            if (!TextUtils.isEmpty(adSid)) {
                JSONObject extra = new JSONObject();
                extra.put("", adSid);
                long dlId = FeedApp.getSingleton().getDownloadManager().queryDownloadId(extra.toString());
                if (dlId != -1) {
                    adItem.setDownloadItem(FeedApp.getSingleton().getDownloadManager().queryDownloadItem(dlId));
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return adItem;
    }

    private String getDownloadStatusText(int status) {
        String statusStr = "NOT_DOWNLOAD";
        switch (status) {
            case 1:
            case 2:
            case 100:
                statusStr = "DOWNLOADING";
                break;
            case 4:
                statusStr = "PAUSED";
                break;
            case 8:
                statusStr = "DOWNLOADED";
                break;
        }
        return statusStr;
    }

    /**
     * 返回方法参数
     *
     * @param args
     * @return
     */
    private static String formatArgs(final Object args) {
        if (args instanceof Object[]) {
            StringBuffer buffer = new StringBuffer();
            Object[] array = (Object[]) args;
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(toJsLiteral(array[i]));
            }
            return buffer.toString();
        } else {
            return toJsLiteral(args);
        }
    }

    /**
     * 返回方法参数
     */
    private static String toJsLiteral(final Object value) {
        if (value == null) {
            return "null";
        } else if (value.getClass().isPrimitive() || Integer.class.isInstance(value)
                || Long.class.isInstance(value) || Character.class.isInstance(value)) {
            return value + "";
        } else if (Boolean.class.isInstance(value)) {
            return value + "";
        } else {
            String strValue = value instanceof String ? (String) value : value.toString();
            return "'" + base64Encode(strValue) + "'";
        }
    }

    private void onDownloadItemChanged(BLDownloadManager.DownloadItem dlItem) {
        AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(dlItem.mDownloadId);
        if (adItem instanceof JsAdItem) {
            JsAdItem jsItem = (JsAdItem) adItem;
            jsItem.setDownloadItem(dlItem);
            notifyAppChange(jsItem);
        }
    }

    private void notifyAppChange(JsAdItem item) {
        if (listeners.isEmpty()) {
            return;
        }
        String statusTxt = item.isInstalled() ? "INSTALLED" : getDownloadStatusText(item.getDownloadStatus());
        int progress = 0;
        if (item.getDownloadItem() != null) {
            progress = item.getDownloadItem().mProgress;
        }
        if (item.getCurrentSize() >= 0 && item.getTotalSize() > 0 && item.getCurrentSize() <= item.getTotalSize()) {
            progress = (int) ((float) item.getCurrentSize() / item.getTotalSize() * 100);
        }
        try {
            final JSONObject msgObject = new JSONObject();
            final JSONObject dataObject = new JSONObject();
            dataObject.put("type", "appChange");
            dataObject.put("status", statusTxt);
            dataObject.put("packageName", item.getPackageName());
            dataObject.put("", item.getID());
            dataObject.put("progress", progress);
            msgObject.put("type", 200);
            msgObject.put("data", dataObject);
            for (final ListenerEntry listener : listeners) {
                if (listener.getEventType().equals("appChange")) {
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.evaluateJavascript(buildCallbackScript(listener.callbackName, msgObject.toString()), null);
                            }
                        }

                    });
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    private boolean isJsApiSupported(String api) {
        if (api == null) {
            return false;
        }
        boolean supported = false;
        for (String name : jsApiNames) {
            if (name.equals(api)) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            if (extBridges != null && extBridges.size() > 0) {
                for (JsApiManager.IJsBridge bridge : extBridges) {
                    if (bridge.isSupport(api)) {
                        supported = true;
                        break;
                    }
                }
            }
        }
        return supported;
    }

    private boolean checkAuthSign(String appId, String ts, String sign) {
        while ("".equals(appId)) {
            String myMd5 = BLMessageDigest.md5(appId + ts + EMPTY_STR);
            return myMd5.equals(sign);
        }
        return false;
    }

    /**
     * find invoke target by methodName
     * 
     * @param method
     * @return
     */
    private Object findJsTarget(String method) {
        if (method == null) {
            return null;
        }
        for (String name : jsApiNames) {
            if (name.equals(method)) {
                return this;
            }
        }
        if (extBridges != null && extBridges.size() > 0) {
            for (JsApiManager.IJsBridge bridge : extBridges) {
                if (bridge.isSupport(method)) {
                    return bridge;
                }
            }
        }
        return null;
    }

    private static String buildResponse(int status, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("data", data);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return json.toString();
    }

    private static String buildCallbackScript(String callbackName, Object args) {
        return "javascript:" + callbackName + "(" + formatArgs(args) + ");";
    }

    /**
     * AES加密
     *
     * @param value
     * @return
     */
    private String encryptParam(String value) {
        if (value == null) {
            return EMPTY_STR;
        }
        return "AES:0:" + BLSecretKey.encryptAES(Uri.encode(value.trim(), "UTF-8"), "", EMPTY_STR);
    }

    private void onAppInstalled(String packageName) {
        AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(packageName);
        if (adItem instanceof JsAdItem) {
            JsAdItem jsItem = (JsAdItem) adItem;
            jsItem.setInstalled(true);
            notifyAppChange(jsItem);
        }
    }

    private void onAppUninstalled(String packageName) {
        AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(packageName);
        if (adItem instanceof JsAdItem) {
            JsAdItem jsItem = (JsAdItem) adItem;
            jsItem.setInstalled(false);
            notifyAppChange(jsItem);
        }
    }

    private int getVersionCode(String packageName) {
        int versionCode = -1;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = webView.getContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            if (packInfo == null) {
                return -1;
            }
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // Base64编码
    private static String base64Encode(String src) {
        String dst = null;
        try {
            byte[] encodeByte = null;
            byte[] data = src.getBytes("utf-8");
            encodeByte = Base64.encode(data, Base64.DEFAULT);
            dst = new String(encodeByte, "utf-8");
            dst = dst.replaceAll("\n", EMPTY_STR);
        } catch (Exception e) {
            throw new RuntimeException("encode param error", e);
        }

        return dst;
    }

    /**
     * 添加事件监听回调接口
     *
     * @param params
     */
    public String addEventListener(JSONObject params, String callback) {
        BLLog.i("addEventListener");
        final String funEventType = "type";
        String eventType = params.optString(funEventType);
        String callbackName = params.optString("listener");
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(callbackName)) {
            String listenerId = listenerIdCounter.getAndIncrement() + EMPTY_STR;
            ListenerEntry listener = new ListenerEntry(listenerId, eventType, callbackName);
            listeners.add(listener);
            return listenerId;
        } else {
            return String.valueOf(-1);
        }
    }

    /**
     * 从主框架调用，取返回值
     *
     * @param args
     * @return
     */
    @JavascriptInterface
    public String call(String args) {
        BLLog.d("call:" + args);
        if (webView == null) {
            BLLog.e("WebView is null");
            return EMPTY_STR;
        }
        if (args == null || !args.startsWith("")) {
            BLLog.e("args is invalid");
            return EMPTY_STR;
        }
        try {
            JSONObject json = new JSONObject(args.substring(6));
            String method = json.optString("method");
            Object target = findJsTarget(method);
            if (target == null) {
                BLLog.e("method is invalid");
                return EMPTY_STR;
            }

            String param = json.optString("param");
            JSONObject paramJson = null;
            if (param != null && param.length() != 0) {
                paramJson = new JSONObject(param);
            } else {
                paramJson = new JSONObject();
            }
            String onResult = EMPTY_STR;
            if (paramJson.has("onResult")) {
                onResult = paramJson.optString("onResult", EMPTY_STR);
                if ("null".equals(onResult)) {
                    onResult = EMPTY_STR;
                }
            }
            Object ret = BLUtils.invokeMethod(target, method, paramJson, onResult);
            if (ret != null) {
                return ret.toString();
            } else {
                return EMPTY_STR;
            }
        } catch (JSONException e) {
            BLLog.e(e);
            return EMPTY_STR;
        }
    }

    public void checkJsApi(final JSONObject params, final String callback) {
        try {
            JSONObject data = params.getJSONObject("data");
            if (data == null) {
                return;
            }

            JSONArray jsApiList = data.getJSONArray("jsApiList");
            if (jsApiList == null || jsApiList.length() == 0) {
                return;
            }
            if (callback == null || callback.length() <= 0) {
                return;
            }

            JSONObject checkResult = new JSONObject();
            for (int i = 0; i < jsApiList.length(); i++) {
                String api = jsApiList.getString(i);
                boolean supported = isJsApiSupported(api);
                checkResult.put(jsApiList.getString(i), supported);
            }

            final JSONObject result = new JSONObject();
            result.put("checkResult", checkResult.toString());

            webView.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, result)), null);
                    }
                }

            });

        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    public void downloadApp(JSONObject params, final String callback) {
        BLLog.i("downloadApp");
        final JsAdItem adItem = parseAdItem(params);
        long dlId;
        if (adItem != null && adItem.getDownloadId() != -1
                && FeedDownloadHelper.getSingleton().getDownloadAdItem(adItem.getDownloadId()) == null) {
            FeedDownloadHelper.getSingleton().putDownloadAdItem(adItem.getDownloadId(), adItem);
        }
        if (adItem != null && !TextUtils.isEmpty(adItem.getID()) && adItem.getDownloadId() == -1 && !adItem.isInstalled()) {

            try {
                dlId = FeedApp.getSingleton().getDownloadManager().start(adItem.getDownloadUrl(),
                        FeedDownloadHelper.getDownloadExtra("", adItem), adItem.getDownloadName(), null);
                if (dlId > 0) {
                    FeedDownloadHelper.getSingleton().putDownloadAdItem(dlId, adItem);
                    if (callback != null && callback.length() > 0) {
                        final long downloadId = dlId;
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.evaluateJavascript(
                                            buildCallbackScript(callback, buildResponse(0, downloadId)), null);
                                }
                            }

                        });
                    }
                } else {
                    if (callback != null && callback.length() > 0) {
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)),
                                            null);
                                }
                            }

                        });
                    }
                }

                ReportManager.getSingleton().reportItemClick(adItem, 5000);
            } catch (Exception e) {
                BLLog.e(e);
            }
        } else {
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)), null);
                        }
                    }

                });
            }
        }
    }

    /**
     * 查询数据
     *
     * @param params
     * @param callback
     */
    public void fetchInfo(JSONObject params, String callback) {
        try {
            String d = params.optString("data");
            JSONArray list = new JSONArray(d);
            int count = list.length();
            final JSONObject results = new JSONObject();
            for (int i = 0; i < count; i++) {
                JSONObject obj = list.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String key = obj.optString("key");
                String method = obj.optString("method");
                if (!"getcltInfo".equals(method) && !"getWifiScanResult".equals(method)) {
                    continue;
                }
                JSONArray jsonParams = obj.optJSONArray("params");
                int paramCount = 0;
                Object[] methodParams = null;
                if (jsonParams != null && (paramCount = jsonParams.length()) > 0) {
                    methodParams = new Object[paramCount];
                    for (int j = 0; j < paramCount; j++) {
                        methodParams[j] = jsonParams.opt(j);
                    }
                }
                Object result;
                if (methodParams == null) {
                    result = BLUtils.invokeMethod(this, method);
                } else {
                    result = BLUtils.invokeMethod(this, method, methodParams);
                }
                if (result == null) {
                    continue;
                }
                results.put(key, result);
            }
            webView.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, encryptParam(results.toString()))), null);
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getDeviceInfo(JSONObject params, final String callback) {
        BLLog.d("getDeviceInfo");
        final JSONObject result = new JSONObject();
        try {
            result.put("", BLPlatform.getAppVersionCode(webView.getContext()) + EMPTY_STR);
            result.put("", BLPlatform.getAppVersionName(webView.getContext()));
            result.put("lang", BLPlatform.getDefaultLanguage());
            result.put("chanId", FeedApp.getSingleton().getChannel());
            result.put("appId", FeedApp.getSingleton().getAppID());
            result.put("imei", BLStringUtil.nonNull(FeedApp.getImei()));
            result.put("ii", BLStringUtil.nonNull(FeedApp.getImei()));
            result.put("mac", BLStringUtil.nonNull(FeedApp.getMac()));
            result.put("", System.currentTimeMillis() + EMPTY_STR);
            result.put("osver", Build.VERSION.SDK_INT + EMPTY_STR);
            result.put("osvername", Build.VERSION.RELEASE);
            result.put("manufacturer", Build.MANUFACTURER);
            result.put("model", Build.MODEL);
            result.put("device", Build.DEVICE);
            result.put("brand", Build.BRAND);
            result.put("product", Build.PRODUCT);
            result.put("androidid", BLStringUtil.nonNull(FeedApp.getAndroidId()));
            result.put("oaid", BLStringUtil.nonNull(FeedApp.getOAID()));
        } catch (Exception e) {
            BLLog.e(e);
        }
        webView.post(new Runnable() {

            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, result)), null);
                }
            }

        });
    }

    public String getJsApiVersion(JSONObject params, String callback) {
        return API_VERSION;
    }

    public void getPhoneInfo(JSONObject params, final String callback) {
        BLLog.d("getPhoneInfo");
        final JSONObject result = new JSONObject();
        try {
            result.put("appId", FeedApp.getSingleton().getAppID());
            result.put("imei", BLStringUtil.nonNull(FeedApp.getImei()));
            result.put("dhid", BLStringUtil.nonNull(FeedApp.getDHID()));
            result.put("", BLStringUtil.nonNull(FeedApp.getAndroidId()));
            result.put("oaid", BLStringUtil.nonNull(FeedApp.getOAID()));
            result.put("chanId", FeedApp.getSingleton().getChannel());
            result.put("", BLPlatform.getAppVersionCode(webView.getContext()) + EMPTY_STR);
            result.put("", BLPlatform.getAppVersionName(webView.getContext()));
            result.put("netModel", Utils.getNetworkType(webView.getContext()));
            result.put("manuf", Build.MANUFACTURER);
            result.put("", Build.VERSION.SDK_INT + EMPTY_STR);
        } catch (Exception e) {
            BLLog.e(e);
        }
        webView.post(new Runnable() {

            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, result)), null);
                }
            }

        });
    }

    public void getUserInfo(JSONObject params, final String callback) {
        final JSONObject result = new JSONObject();
        try {
            result.put("uhid", FeedApp.getSingleton().getUHID());
            result.put("dhid", FeedApp.getSingleton().getDHID());
        } catch (Exception e) {
            BLLog.e(e);
        }
        webView.post(new Runnable() {

            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, result)), null);
                }
            }

        });
    }

    public String getWifiScanResult() {
        String barr = "";
        try {
            JSONArray array = new JSONArray();
            List<ScanResult> scanResults = BLWifiManager.getScanResults(webView.getContext());
            if (scanResults != null && scanResults.size() > 0) {
                for (ScanResult scanResult : scanResults) {
                    JSONObject result = new JSONObject();
                    if (TextUtils.isEmpty(scanResult.SSID) || TextUtils.isEmpty(scanResult.BSSID)) {
                        continue;
                    }
                    result.put("ssid", Utils.checkSSID(scanResult.SSID));
                    result.put("bssid", Utils.checkBSSID(scanResult.BSSID));
                    array.put(result);
                }
                if (array.length() > 0) {
                    barr = array.toString();
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return barr;
    }

    public String getcltInfo(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return EMPTY_STR;
        }
        if (msg.equals("vcode")) {
            int vcode = BLPlatform.getAppVersionCode(webView.getContext());
            return String.valueOf(vcode);
        }
        if (msg.equals("vname")) {
            return BLPlatform.getAppVersionName(webView.getContext());
        }
        if (msg.equals("chanid")) {
            return FeedApp.getSingleton().getChannel();
        }
        if (msg.equals("appid")) {
            return FeedApp.getSingleton().getAppID();
        }
        if (msg.equals("uhid")) {
            Account account = BLAccountManager.getInstance().getAccount();
            String uhid = account != null ? BLStringUtil.nonNull(account.getUhid()) : EMPTY_STR;
            return uhid;
        }
        if (msg.equals("dhid")) {
            return BLStringUtil.nonNull(FeedApp.getDHID());
        }
        if (msg.equals("userToken")) {
            return EMPTY_STR;
        }
        if (msg.equals("ii")) {
            return BLStringUtil.nonNull(FeedApp.getImei());
        }
        if (msg.equals("mac")) {
            return BLStringUtil.nonNull(FeedApp.getMac());
        }
        if (msg.equals("ssid")) {
            WifiInfo info = BLWifiManager.getConnectionInfo(webView.getContext());
            return info != null ? Utils.checkSSID(info.getSSID()) : EMPTY_STR;
        }
        if (msg.equals("bssid")) {
            WifiInfo info = BLWifiManager.getConnectionInfo(webView.getContext());
            return info != null ? Utils.checkBSSID(info.getBSSID()) : EMPTY_STR;
        }
        if (msg.equals("")) {
            return EMPTY_STR;
        }
        if (msg.equals("nick")) {
            Account account = BLAccountManager.getInstance().getAccount();
            String nickname = account != null ? BLStringUtil.nonNull(account.getNickName()) : EMPTY_STR;
            return nickname;
        }
        if ("osver".equals(msg)) { // 系统版本号
            return String.valueOf(Build.VERSION.SDK_INT);
        }
        if ("netmode".equals(msg)) { // 当前网络情况
            return Utils.getNetworkType(webView.getContext());
        }
        if ("simop".equals(msg)) { // sim运营商
            return BLTelephony.getNetOperator(webView.getContext());
        }
        if ("manufacturer".equals(msg)) {
            return Build.MANUFACTURER;
        }
        if ("osvername".equals(msg)) {
            return Build.VERSION.RELEASE;
        }
        if ("model".equals(msg)) {
            return Build.MODEL;
        }
        if ("device".equals(msg)) {
            return Build.DEVICE;
        }
        if ("brand".equals(msg)) {
            return Build.BRAND;
        }
        if ("product".equals(msg)) {
            return Build.PRODUCT;
        }
        if ("androidid".equals(msg)) {
            return BLStringUtil.nonNull(FeedApp.getAndroidId());
        }
        if ("oaid".equals(msg)) {
            return BLStringUtil.nonNull(FeedApp.getOAID());
        }
        return EMPTY_STR;
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 88801000:
            case 88801001:
                BLDownloadManager.DownloadItem dlItem = (BLDownloadManager.DownloadItem) obj;
                onDownloadItemChanged(dlItem);
                break;
            case 58000001:
                String pname = (String) obj;
                onAppInstalled(pname);
                break;
            case 58000002:
                pname = (String) obj;
                onAppUninstalled(pname);
                break;
        }
    }

    public void init(JSONObject params, String callback) {
        String callbackSuccess = params.optString("success");
        String callbackAuth = params.optString("auth");
        if (callbackSuccess != null && callbackSuccess.length() > 0 && !"null".equals(callbackSuccess)) {
            final String success = callbackSuccess;
            webView.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(buildCallbackScript(success, null), null);
                    }
                }

            });
        }

        if (callbackAuth != null && callbackAuth.length() > 0 && !"null".equals(callbackAuth)) {
            final String auth = callbackAuth;
            String appId = params.optString("appId");
            String timestamp = params.optString("timestamp");
            String sign = params.optString("sign");
            final boolean isAuthed = checkAuthSign(appId, timestamp, sign);

            webView.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(buildCallbackScript(auth, isAuthed), null);
                    }
                }

            });
        }
    }

    public void installApp(JSONObject params, final String callback) {
        BLLog.i("installApp");
        JsAdItem jsAdItem = parseAdItem(params);
        if (jsAdItem != null && jsAdItem.getDownloadStatus() == 8) {
            BLPackageManager.install(webView.getContext(), jsAdItem.getDownloadPath());
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, null)), null);
                        }
                    }

                });
            }
        } else {
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)), null);
                        }
                    }

                });
            }
        }
    }

    public void isAppInstalled(JSONObject params, final String callback) {
        String packageName = params.optString("packageName");
        final boolean installed = BLPackageManager.isAppInstalled(webView.getContext(), packageName);

        if (callback != null && callback.length() > 0) {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, installed)), null);
                    }
                }

            });
        }

    }

    public void onDestory() {
        if (extBridges != null && extBridges.size() > 0) {
            for (JsApiManager.IJsBridge bridge : extBridges) {
                bridge.onDestroy();
            }
        }
        Messager.removeListener(messageHandler);
        listenerIdCounter = null;
        listeners.clear();
        webView = null;
    }

    public void openApp(JSONObject params, final String callback) {
        BLLog.i("openApp");
        JsAdItem jsAdItem = parseAdItem(params);
        if (jsAdItem != null && jsAdItem.isInstalled()) {
            Utils.startActivity(webView.getContext(), jsAdItem.getPackageName());
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, null)), null);
                        }
                    }

                });
            }
        } else {
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)), null);
                        }
                    }

                });
            }
        }
    }

    @JavascriptInterface
    public void openPictures(String params) {
        try {
            Object target = findJsTarget("getImagesInfo");
            if (target == null) {
                return;
            }

            JSONObject paramJson = null;
            if (params != null && params.length() != 0) {
                paramJson = new JSONObject(params);
            } else {
                paramJson = new JSONObject();
            }
            String onResult = EMPTY_STR;
            if (paramJson.has("onResult")) {
                onResult = paramJson.optString("onResult", EMPTY_STR);
                if ("null".equals(onResult)) {
                    onResult = EMPTY_STR;
                }
            }
            BLUtils.invokeMethod(target, "getImagesInfo", paramJson, onResult);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public void pauseDownload(JSONObject params, final String callback) {
        BLLog.i("pauseDownload");
        JsAdItem jsAdItem = parseAdItem(params);
        if (jsAdItem != null && jsAdItem.getDownloadId() != -1 &&
                jsAdItem.getDownloadStatus() != 4 &&
                jsAdItem.getDownloadStatus() != 8) {
            FeedApp.getSingleton().getDownloadManager().pause(jsAdItem.getDownloadId());
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, null)), null);
                        }
                    }

                });
            }
        } else {
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)), null);
                        }
                    }

                });
            }
        }
    }

    public void readAppStatus(JSONObject params, final String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        try {
            final JSONArray statuses = new JSONArray();
            if (params.has("apps")) {
                JSONArray appParams = params.optJSONArray("apps");
                JSONObject statusInfo;
                if (appParams != null && appParams.length() > 0) {
                    for (int i = 0; i < appParams.length(); i++) {
                        statusInfo = new JSONObject();
                        JsAdItem jsAdItem = parseAdItem(appParams.optJSONObject(i));
                        if (jsAdItem == null || TextUtils.isEmpty(jsAdItem.getID())) {
                            continue;
                        }
                        if (jsAdItem.getDownloadId() != -1 &&
                                FeedDownloadHelper.getSingleton().getDownloadAdItem(jsAdItem.getDownloadId()) == null) {
                            FeedDownloadHelper.getSingleton().putDownloadAdItem(jsAdItem.getDownloadId(), jsAdItem);
                        }
                        statusInfo.put("", jsAdItem.getID());
                        statusInfo.put("packageName", jsAdItem.getPackageName());
                        String statusTxt;
                        if (jsAdItem.isInstalled()) {
                            int code = getVersionCode(jsAdItem.getPackageName());
                            if (code > 0) {
                                statusInfo.put("versionCode", code);
                            }
                            statusTxt = "INSTALLED";
                        } else {
                            statusTxt = getDownloadStatusText(jsAdItem.getDownloadStatus());
                        }
                        statusInfo.put("status", statusTxt);
                        statuses.put(statusInfo);
                    }
                }
            }
            BLLog.i("readAppStatus " + statuses.toString());
            webView.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, statuses)), null);
                    }
                }

            });
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public void removeDownload(JSONObject params, final String callback) {
        BLLog.i("removeDownload");
        JsAdItem jsAdItem = parseAdItem(params);
        if (jsAdItem != null && jsAdItem.getDownloadId() != -1) {
            FeedApp.getSingleton().getDownloadManager().stop(jsAdItem.getDownloadId());
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, null)), null);
                        }
                    }

                });
            }
        } else {
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)), null);
                        }
                    }

                });
            }
        }
    }

    /**
     * 删除事件监听回调接口
     *
     * @param params
     */
    public void removeEventListener(JSONObject params, String callback) {
        BLLog.i("removeEventListener");
        String listenerId = params.optString("");
        if (TextUtils.isEmpty(listenerId)) {
            return;
        }
        for (ListenerEntry listener : listeners) {
            if (listener.getListenerId().equals(listenerId)) {
                listeners.remove(listener);
                break;
            }
        }
    }

    public void resumeDownload(JSONObject params, final String callback) {
        BLLog.i("resumeDownload");
        JsAdItem jsAdItem = parseAdItem(params);
        if (jsAdItem != null && jsAdItem.getDownloadStatus() == 4) {
            FeedApp.getSingleton().getDownloadManager().resume(jsAdItem.getDownloadId());
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(0, null)), null);
                        }
                    }

                });
            }
        } else {
            if (callback != null && callback.length() > 0) {
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(buildCallbackScript(callback, buildResponse(2, null)), null);
                        }
                    }

                });
            }
        }
    }

    private static class ListenerEntry {
        private Object listenerId;
        private String eventType;
        private String callbackName;

        public ListenerEntry(Object listenerId, String eventType, String callbackName) {
            this.listenerId = listenerId;
            this.eventType = eventType;
            this.callbackName = callbackName;
        }

        public Object getListenerId() {
            return this.listenerId;
        }

        public String getEventType() {
            return this.eventType;
        }
    }

}
