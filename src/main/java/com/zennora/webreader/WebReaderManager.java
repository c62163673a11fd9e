/*
 * Holds one shared, eagerly created SDK configuration for the web reader, collected through
 * chained setters and checked by init. Setters write into mConfig_builder, and init checks it and
 * builds mConfig. Every getter reads only mConfig and returns a fallback while it is null. The
 * expected order of calls is setters, then init, then getters or startWebReaderPage. Setters
 * called after init have no effect on the getters until init runs again. setDebug and
 * setImageLoadMode are the exceptions: they write static fields in Logger and NetworkUtil that
 * apply at once.
 */
package com.zennora.webreader;

import reader.sdk.core.NetworkUtil;
import reader.sdk.core.ReaderConfig;
import reader.sdk.core.callback.WebReaderListener;
import reader.sdk.core.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public class WebReaderManager {

    /**
     * Download style codes for setDownloadFileStyle. DOWNLOAD_LOCAL is also what
     * getDownloadFileStyle returns before a successful init.
     */
    public static final int DOWNLOAD_BROWSER = 10003;
    public static final int DOWNLOAD_LOCAL = 10004;

    /**
     * Shared by every caller through getInstance, so every setter and init call changes one common
     * configuration.
     */
    public static WebReaderManager mManager = new WebReaderManager();

    /**
     * Stays null until init passes all checks. isCanReadBook and every getter test it for null.
     */
    public ReaderConfig mConfig;
    public WebReaderListener mWebReaderListener;
    /**
     * Collects values from the setters until init validates it. Each setter checks it for null, so
     * a null builder turns them all into no-ops.
     */
    public ReaderConfig.Builder mConfig_builder = new ReaderConfig.Builder();

    public interface ResultListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Keeps at most one ResultListener in a shared static instance. notifyResult does nothing
     * while no listener is set, and clearListener removes the current one.
     */
    public static class ListenerDispatcher {
        public static ListenerDispatcher instance = new ListenerDispatcher();
        public ResultListener listener;

        public void notifyResult(boolean success) {
            if (listener != null) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }

        public void clearListener() {
            listener = null;
        }
    }

    /**
     * 获得mManager对象实例
     *
     * @return
     */
    public static WebReaderManager getInstance() {
        return mManager;
    }

    /**
     * 获得app_id
     *
     * @return 返回app_id
     */
    public String getAppId() {
        return mConfig != null ? mConfig.appId : null;
    }

    /**
     * 获得文件下载在取样式
     *
     * @return 返回下载方式
     */
    public int getDownloadFileStyle() {
        return mConfig != null ? mConfig.downloadFileStyle : DOWNLOAD_LOCAL;
    }

    /**
     * 获得网页主题色
     *
     * @return 返回颜色字符串
     */
    public String getH5MainColor() {
        return mConfig != null ? mConfig.h5MainColor : null;
    }

    /**
     * 获得签名
     *
     * @return 返回签名
     */
    public String getLocalSign() {
        return mConfig != null ? mConfig.localSign() : null;
    }

    /**
     * 获得out_id
     *
     * @return 返回out_id
     */
    public String getOut_Id() {
        return mConfig != null ? mConfig.outId : null;
    }

    /**
     * 获得程序的版本号
     *
     * @return 返回正在使用的版本号
     */
    public String getVersion() {
        String version = "";
        version = "1.0.2";

        return version;
    }

    /**
     * 获得TimeStamp 的时间
     *
     * @return 时间戳
     */
    public long getTimeStamp() {
        return mConfig != null ? mConfig.timeStamp : -1;
    }

    /**
     * 获得标题栏的颜色
     *
     * @return 顶部栏的颜色值
     */
    public int getTitleBarColor() {
        // Reads the int from the built config, not the builder string, and stays 0 until init has
        // succeeded. The value is reported through callBack code 1028 as well as logged.
        int tmp_titleBarColor = 0;
        if (mConfig != null) {
            tmp_titleBarColor = mConfig.titleBarColor;
        }
        getInstance().callBack(1028, "get titlebar color:" + tmp_titleBarColor);
        Logger.log("get titlebar color:" + tmp_titleBarColor);
        return tmp_titleBarColor;
    }

    /**
     * 初始化
     */
    public void init() {
        Logger.log("init start");
        if (mConfig_builder == null) {
            return;
        }
        // The three checks run in the order appId, outId, appSecret. At the first value that is
        // null or empty, init reports 1025 and 1026 and returns without building. mConfig then
        // keeps its previous value, which is null on the first call, so isCanReadBook stays false.
        if (mConfig_builder.appId == null || "".equals(mConfig_builder.appId)) {
            callBack(1025, "app no has appid");
            callBack(1026, "web reader sdk init end");
            Logger.log("app no has appid");
            Logger.log("web reader sdk init end");
            return;
        }
        if (mConfig_builder.outId == null || "".equals(mConfig_builder.outId)) {
            callBack(1025, "app no has out_id");
            callBack(1026, "web reader sdk init end");
            Logger.log("app no has out_id");
            Logger.log("web reader sdk init end");
            return;
        }
        if (mConfig_builder.appSecret == null || "".equals(mConfig_builder.appSecret)) {
            callBack(1025, "app no has Appsecret");
            callBack(1026, "web reader sdk init end");
            Logger.log("app no has Appsecret");
            Logger.log("web reader sdk init end");
            return;
        }

        // 未设置颜色时解析失败，使用默认颜色
        if (mConfig_builder.titleBarColor != null && "".equals(mConfig_builder.titleBarColor)) {
            callBack(1025, "app no has TitleBarColor");
            Logger.log("app no has TitleBarColor");
        } else {
            int tmp_titleBarColor;
            try {
                tmp_titleBarColor = Color.parseColor(mConfig_builder.titleBarColor);
                Logger.log("web reader titleBarColor:" + tmp_titleBarColor);
            } catch (Exception e) {
                Logger.log("web reader titleBarColor  exception");
                tmp_titleBarColor = Color.parseColor("#ffc94636");
                Logger.log("web reader titleBarColor  exception user color :" + tmp_titleBarColor);
            }
            mConfig_builder.parsedTitleBarColor = tmp_titleBarColor;
        }

        // This is the only place mConfig is assigned, so builder changes made after this reach the
        // getters only through another init call.
        mConfig = mConfig_builder.build();
        callBack(1026, "web reader sdk init sucess");
        Logger.log("web reader sdk init sucess");
    }

    /**
     * 判断是否初始化完成
     *
     * @return 是否能够阅读
     */
    public boolean isCanReadBook() {
        return mConfig != null;
    }

    /**
     * 是否打开加载动画
     *
     * @return 是否打开
     */
    public boolean isOpenLoadAnimate() {
        // Reflects the builder flag only as captured by the last successful init, and false before
        // that.
        return mConfig != null ? mConfig.openLoadAnimate : false;
    }

    /**
     * 打开加载动画
     *
     * @param open
     * @return 返回  WebReaderManager
     */
    public WebReaderManager openLoadAnimate(boolean open) {
        // Returns this so calls can be chained, as init(String, String) does with the other
        // setters.
        if (mConfig_builder != null) {
            mConfig_builder.openLoadAnimate = open;
        }
        return this;
    }

    /**
     * set app id
     *
     * @param app_id
     * @return
     */
    public WebReaderManager setAppId(String app_id) {
        if (mConfig_builder != null) {
            mConfig_builder.appId = app_id;
        }
        return this;
    }

    /**
     * 设置app Secret
     *
     * @param appSecret
     * @return
     */
    public WebReaderManager setAppSecret(String appSecret) {
        if (mConfig_builder != null) {
            mConfig_builder.appSecret = appSecret;
        }
        return this;
    }

    /**
     * 设置Log是否输出
     *
     * @param isDebug Log 是否输出
     * @return 返回 WebReaderManager
     */
    public WebReaderManager setDebug(boolean isDebug) {
        // Writes a static flag on Logger, so it takes effect immediately and needs no init, unlike
        // the builder setters.
        Logger.enabled = isDebug;
        return this;
    }

    /**
     * 设置文件下载取样
     *
     * @param downloadFileStyle
     * @return
     */
    public WebReaderManager setDownloadFileStyle(int downloadFileStyle) {
        if (mConfig_builder != null) {
            mConfig_builder.downloadFileStyle = downloadFileStyle;
        }
        return this;
    }

    /**
     * 设置加载图片的方式
     *
     * @param l 加载图片对应的方法
     */
    public void setImageLoadMode(ImageLoadInterface l) {
        // Like setDebug, this writes a static field directly and does not depend on init.
        NetworkUtil.imageLoader = l;
    }

    /**
     * set out id
     *
     * @param out_id
     * @return
     */
    public WebReaderManager setOutId(String out_id) {
        if (mConfig_builder != null) {
            mConfig_builder.outId = out_id;
        }

        return this;
    }

    /**
     * 设置主题色
     *
     * @param h5MainColor
     * @return
     */
    public WebReaderManager setPageMainColor(String h5MainColor) {
        if (mConfig_builder != null) {
            mConfig_builder.h5MainColor = h5MainColor;
        }
        return this;
    }

    public WebReaderManager setTitleBarColor(String mTitleBarColor) {
        if (mConfig_builder != null) {
            mConfig_builder.titleBarColor = mTitleBarColor;
        }
        return this;
    }

    public void setWebReaderListener(WebReaderListener listener) {
    }

    /**
     * 状态回调
     *
     * @param code
     * @param message
     */
    public void callBack(int code, String message) {

    }

    /**
     * 启动页面
     *
     * @param context
     */
    public void startWebReaderPage(Context context) {
        // Without a successful init the call returns silently and no page opens.
        if (isCanReadBook()) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(context, WebReadActivity.class);
            // Android requires a new task when starting an activity from a non-Activity context,
            // such as the application context.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The page URL comes from the built config and travels to WebReadActivity as the
            // "action_open_page_url" extra.
            String url = mConfig.pageUrl();
            mainIntent.putExtra("action_open_page_url", url);
            context.startActivity(mainIntent);     //启动activity
        }
    }

    /**
     * init 两个参数 ：appid、outId
     *
     * @param app_id
     * @param out_id
     */
    public void init(String app_id, String out_id) {
        Logger.log("web reader sdk init two params");
        // No app secret is passed here, so setAppSecret must be called earlier, or init stops at
        // the secret check.
        setAppId(app_id).setOutId(out_id).init();
    }

    /**
     * init 三个参数 ：appid、outId 、titlebarcolor
     *
     * @param app_id
     * @param out_id
     * @param titleBarColor
     */
    public void init(String app_id, String out_id, String titleBarColor) {
        Logger.log("web reader sdk init three params");
        // The color string then goes through init's parse-or-fallback step.
        setAppId(app_id).setOutId(out_id).setTitleBarColor(titleBarColor).init();
    }
}
