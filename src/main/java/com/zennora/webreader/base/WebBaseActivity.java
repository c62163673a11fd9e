/*
 * Base activity that runs a fixed startup sequence for subclasses and tracks network and keyboard
 * state for them. onCreate registers a connectivity receiver, which onDestroy unregisters, and
 * attaches a layout listener that classifies the gap below the visible window frame as keyboard
 * shown or hidden. It then calls the subclass hooks in order: initData, layout inflation from
 * getLayoutId, orientation, initView, immersive mode, onPageReady. An exception in that sequence
 * is printed and the rest is skipped. Clicks reach widgetClick only after a one-second debounce,
 * and immersive mode is reapplied on focus and multi-window changes.
 */
package com.zennora.webreader.base;

import reader.sdk.core.NetworkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class WebBaseActivity extends AppCompatActivity implements View.OnClickListener {

    //************************************** 属性 ******************************************/
    // 是否竖屏
    public boolean isPortrait = true;
    // 是否全屏
    public boolean isFullScreen = false;

    // 主体内容
    public View contentLayout = null;

    // 上次点击时间
    long lastClickTime = 0;
    // 点击间隔
    long clickSpace = 1 * 1000L;

    // 本类名称
    public final String tag = this.getClass().getSimpleName();

    //************************************** 初始化 ******************************************/

    /**
     * 使用默认配置的资源
     */
    @Override
    public Resources getResources() {
        // Each call resets the resources' configuration to defaults, for example fontScale 1, so
        // user display settings such as font size do not change this screen's layout.
        Resources resource = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resource.updateConfiguration(config, resource.getDisplayMetrics());
        return resource;
    }

    /**
     * 变化时的UI处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //************************************* 网络处理 ******************************************/

    /**
     * 注册网络广播
     */
    public void registerNetworkReceiver() {
        // Only the CONNECTIVITY_ACTION branch of NetworkReceiver changes isDisconnected or calls
        // the reconnect hook.
        IntentFilter mFilter = new IntentFilter();
        // conn
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, mFilter);
    }

    /**
     * 注销网络广播
     */
    public void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * 网络广播监听
     */
    public NetworkReceiver networkReceiver = new NetworkReceiver();

    /**
     * 网络是否断开
     */
    public boolean isDisconnected = false;

    /**
     * Only the first loss changes state, so repeated disconnect broadcasts do nothing further.
     */
    public void onNetworkLost() {
        if (!isDisconnected) {
            isDisconnected = true;
        }
    }

    /**
     * onReconnect runs only after a loss has been recorded, so a connected broadcast while already
     * connected does not call it. The flag is cleared after the hook returns.
     */
    public void onNetworkRestored() {
        if (isDisconnected) {
            onReconnect();
            isDisconnected = false;
        }
    }

    // 网络恢复时，由子类处理
    public void onReconnect() {
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                }
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        NetworkInfo.State state = networkInfo.getState();
                        final boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    }
                }
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ConnectivityManager manager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                    // A null active network counts as a loss. A non-null network that is not
                    // connected changes nothing.
                    if (null != activeNetwork) {
                        if (activeNetwork.isConnected()) {
                            // Broadcasts that arrive while the activity is finishing do not
                            // trigger reconnect handling.
                            if (WebBaseActivity.this != null && !WebBaseActivity.this.isFinishing()) {
                                onNetworkRestored();
                            }
                            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                // WiFi
                            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                                // 手机网络
                            }
                        }
                    } else {
                        // 当前连接被切断，需要做相应的界面处理
                        onNetworkLost();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    //************************************ 全屏处理  ******************************************/

    /**
     * 应用全屏处理方案
     */
    public final void applyImmersiveMode() {

        // On API 19–20 only the translucent status flag is added. On API 21 and later that flag is
        // cleared again, and the content is laid out under a transparent status bar that the
        // window draws itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //bit 控制状态栏显示
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering or leaving multi-window can reset the window's system UI, so the status bar
        // setup is applied again.
        applyImmersiveMode();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        applyImmersiveMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //********************************* 点击相关 **********************************************/

    public abstract void onPageReady(Context context);

    // 布局id
    public abstract int getLayoutId();

    // 初始化view相关
    public abstract void initView(View view);

    //获得bean data
    public abstract void initData(Bundle bundle);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Uses a strict greater-than against 1000 ms, and lastClickTime moves only on accepted
        // clicks. With an accepted click at t=5000, a click at 5600 is dropped and one at 6001
        // passes.
        boolean isValid = currentTime - lastClickTime > clickSpace;
        if (isValid) {
            lastClickTime = currentTime;
            widgetClick(v);
        }

        // 无效无操作
    }

    /**
     * 点击处理
     *
     * @param v
     */
    public abstract void widgetClick(View v);


    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Registered before anything that can throw, so the unregister in onDestroy always has a
        // matching registration.
        registerNetworkReceiver();
        //处理软件盘
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                WebBaseActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom;
                int rootBottom = WebBaseActivity.this.getWindow().getDecorView().getRootView().getHeight();
                // The gap between the root view height and the visible frame bottom. 0 means
                // nothing covers the window. A gap equal to the navigation bar height is counted
                // as "keyboard hidden, not covered". Any other gap is "keyboard shown, covered".
                int mKeyHeight = rootBottom - visibleHeight;

                // 首次判断bottom区
                navigationBarHeight = NetworkUtil.getNavigationBarHeight(WebBaseActivity.this, NetworkUtil.getScreenHeight(WebBaseActivity.this));
                if (mKeyHeight != 0 && mKeyHeight == NetworkUtil.getNavigationBarHeight(WebBaseActivity.this, NetworkUtil.getScreenHeight(WebBaseActivity.this))) {
                    setKeyboardShown(WebBaseActivity.this, false);
                    setKeyboardCovered(WebBaseActivity.this, false);
                } else if (mKeyHeight == 0) {
                    setKeyboardShown(WebBaseActivity.this, false);
                    setKeyboardCovered(WebBaseActivity.this, false);
                } else {
                    setKeyboardShown(WebBaseActivity.this, true);
                    setKeyboardCovered(WebBaseActivity.this, true);
                }
                // Both fields store the same gap, and the hook fires only when the gap changes.
                // Because the field starts at 0, a first layout with gap 0 fires nothing, while a
                // first gap equal to the navigation bar height does fire.
                if (lastVisibleHeight != mKeyHeight) {
                    lastVisibleHeight = mKeyHeight;
                    lastKeyboardHeight = mKeyHeight;
                    // 可见区域变化，内部处理
                    onKeyboardChanged();
                }
            }
        });

        // logger
        String s = "%s-->onCreate()";
        String msg = String.format(s, tag);
        logLifecycle();

        //初始化
        try {
            // bean data
            initData(getIntent().getExtras());
            // full screen
            if (isFullScreen) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            //绑定资源layout
            contentLayout = LayoutInflater.from(this).inflate(getLayoutId(), null);
            // The inflated root is kept in contentLayout and handed to initView.
            setContentView(contentLayout);

            if (!isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏显示
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏显示
            }

            //绑定控件
            initView(contentLayout);

            // full screen
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean isInMultiWindowMode = isInMultiWindowMode();
                applyImmersiveMode();
            } else {
                applyImmersiveMode();
            }
            onPageReady(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These fields are written by the layout listener in onCreate. They are public so subclasses
     * can read them in onKeyboardChanged.
     */
    public boolean keyboardShown;
    public boolean keyboardCovered;
    public int lastVisibleHeight;
    public int lastKeyboardHeight;
    public int navigationBarHeight;

    /**
     * This is the android.R.id.content container whose global layout events drive the keyboard
     * detection.
     */
    public View contentView;

    public void onKeyboardChanged() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onResume() {
        super.onResume();

        // 防止跳转页面键盘没隐藏
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides a keyboard left open from another screen. It does so only when a focused view with
        // a window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, pairing with the registration made in onCreate.
        unregisterNetworkReceiver();

        super.onDestroy();

        // logger
        String s = "%s--->onDestroy()";
        String msg = String.format(s, tag);
        logLifecycle();

    }

    public void logLifecycle() {
    }

    /**
     * Static helpers that set the flag on the given activity and return the same value.
     */
    public static boolean setKeyboardShown(WebBaseActivity self, boolean visible) {
        self.keyboardShown = visible;
        return visible;
    }

    public static boolean setKeyboardCovered(WebBaseActivity self, boolean covered) {
        self.keyboardCovered = covered;
        return covered;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reapplies immersive mode, because the system can restore the status
        // bar while another window holds focus.
        if (hasFocus) {
            // full screen
            ViewGroup linearLayout = (ViewGroup) findViewById(android.R.id.content);
            int[] backbuttonLocation = new int[2];

            linearLayout.getLocationOnScreen(backbuttonLocation);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean isInMultiWindowMode = isInMultiWindowMode();
                applyImmersiveMode();
            } else {
                applyImmersiveMode();
            }
        }
    }
}
