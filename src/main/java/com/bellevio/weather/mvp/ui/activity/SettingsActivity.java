/*
 * Builds the main settings screen: a scrolling list of rows, each opening a sub-page, a dialog, a
 * share or a tracked action. It implements AlarmView2 and creates an AlarmPresenterImpl with
 * itself as the view. initView wires every row, registers the activity with RxBus and starts
 * visibility tracking for the recommend-friend row. pendingAction records which row started a
 * login, so that LoginChanged, delivered on the main thread, can resume that flow. Sub-pages open
 * through SettingItemsActivity with a fragment name.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserInfo;
import com.bellevio.weather.mvp.ui.view.LoginDialog;
import com.bellevio.weather.mvp.ui.view.custom.TipDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import util.StringUtils;
import util.Analytics;

import app.share.wx.WeChatShareHelper;

import app.presenter.AlarmPresenterImpl;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;

import app.account.TokenManager;

import app.contract.AlarmPresenter;

import floatwindow.FloatWindowHelper;

import event.LoginEvent;

import config.AdConfigManager;

import app.view.AlarmView2;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity implements AlarmView2 {

    //布局
    private Toolbar toolbar;

    private RelativeLayout loginLayout, messageLayout, recommendFriendLayout;
    private RelativeLayout backgroundLayout, aboutLayout;
    private RelativeLayout autoUpdateLayout, clearCacheLayout;
    private RelativeLayout inviteLayout;
    private TextView inviteBadge;
    private ImageView refreshButton;
    private TextView cacheSizeText;
    private ScrollView scrollView;
    private RelativeLayout recommendSettingLayout;
    private RelativeLayout floatWindowLayout;
    //界面逻辑处理
    private AlarmPresenter presenter;

    /**
     * 页面有弹窗之后需要启动的页面
     */
    private int pendingAction = 0;
    /**
     * Shows the invite badge only when a user record exists and its invite code is non-empty. It
     * runs on every onResume and after a login that started from the invite row.
     */
    private void updateInviteVisibility() {
        if (TokenManager.getInstance().getUserInfo2() != null
                && StringUtils.isNotEmpty(TokenManager.getInstance().getUserInfo2().getInviteCode())) {
            inviteBadge.setVisibility(View.VISIBLE);
        } else {
            inviteBadge.setVisibility(View.GONE);
        }
    }
    /**
     * Every event sent through here carries from=setting, so analytics can tell this screen apart.
     */
    private void reportEvent(String eventName) {
        HashMap eventMap = new HashMap<>();
        eventMap.put("from", "setting");
        Analytics.onEvent(eventName, eventMap);
    }

    /**
     * Fires on each scroll change, so showRCMDFriend can be reported many times while the row
     * stays at least partly on screen. getLocalVisibleRect returns true when any part of the view
     * is visible.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            Rect scrollBounds = new Rect();
            if (recommendFriendLayout != null
                    && recommendFriendLayout.getLocalVisibleRect(scrollBounds)) {
                reportEvent("showRCMDFriend");
            }

        }
    };

    /**
     * 返回键点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 处理登录事件
     */
    private void onAccountClick(View view) {
        // Marks the account flow so that, if the login dialog succeeds, LoginChanged opens the
        // account page.
        pendingAction = 1;
        if (!TokenManager.getInstance().hasBoundAccount()) {
            LoginDialog loginDialog = new LoginDialog();
            Bundle args = new Bundle();
            args.putString("from", "settings");
            loginDialog.setArguments(args);
            loginDialog.showDialog(this);
        } else {
            openSettingItem("settingAccountFragment");
        }
    }

    /**
     * 推荐朋友
     */
    private void onRecommendFriendClick(View view) {
        // Resets pendingAction so a later login event does not open a page for this row.
        pendingAction = 0;
        reportEvent("clickRCMDFriend");
        IWXAPI api = WeChatShareHelper.getApi(this);
        // The installed WeChat's supported API level must reach this fixed minimum for the
        // mini-program share; older clients get a toast instead.
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            // The share text is built from every City row in the database.
            String content = WeatherTextHelper.buildCitySummary(DatabaseHelper.getInstance().query(City.class));
            WeChatShareHelper.shareMiniProgramHome(this, api, content, "", "SettingsActivity");
        } else {
            Toast.makeText(this, R.string.wechat_version_low, Toast.LENGTH_SHORT).show();
        }
    }

    private void onFloatWindowClick(View view) {
        pendingAction = 0;
        Analytics.onEvent("openFloatWindowClick");
        FloatWindowHelper.getInstance().open(this);
    }

    private void onRefreshClick(View view) {
        pendingAction = 0;
        presenter.openAlarmClock();
    }

    /**
     * 打开邀请码页面
     */
    private void onInviteClick(View view) {
        // Value 2 tells LoginChanged to refresh the invite badge instead of opening a page.
        pendingAction = 2;
        Analytics.onEvent("sktq_friend_invite_code");
        openInviteCode();
    }

    /**
     * 进入消息推送设置界面
     */
    private void onMessageClick(View view) {
        // This row and the other sub-page rows below, apart from About, leave pendingAction
        // unchanged, so an earlier value still applies to a later login event.
        openSettingItem("settingMessageFragment");
    }

    /**
     * 进入智能推荐设置界面
     */
    private void onRecommendSettingClick(View v) {
        openSettingItem("settingRecommendFragment");
    }

    /**
     * 进入背景设置界面
     */
    private void onBackgroundClick(View view) {
        openSettingItem("settingBgFragment");
    }

    /**
     * 进入自动更新页面
     */
    private void onAutoUpdateClick(View view) {
        openSettingItem("settingAutoUpdateFragment");
    }

    private void onPermissionClick(View view) {
        openPermissionCenter();
    }


    /**
     * 完成缓存清理
     * @param dialog 加载中弹窗
     */
    private void onCacheCleared(TipDialog dialog) {
        // Runs one second after the click. If the activity is already finishing, the dialog and
        // label are left alone.
        if (isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The label is set to a fixed text rather than a measured size.
        cacheSizeText.setText("已使用0KB");
    }

    //缓存清理
    private void onClearCacheClick(View view) {
        pendingAction = 0;
        //加载中弹窗
        final TipDialog tipDialog = new TipDialog(this, "清理中");
        tipDialog.setCancelable(false);
        tipDialog.show();

        // A Handler built without a Looper uses the current thread's, here the main thread, so
        // onCacheCleared runs on the UI thread after 1000 ms. The dialog cannot be cancelled until
        // then.
        new Handler().postDelayed(() -> onCacheCleared(tipDialog), 1000);
    }

    /**
     * 进入关于我们页面
     */
    private void onAboutClick(View view) {
        pendingAction = 0;
        openSettingItem("settingAboutFragment");
    }
    public void openInviteCode() {
        UserInfo info = TokenManager.getInstance().getUserInfo2();
        // An invite code that is already filled stops the flow with a toast. Otherwise the fill
        // page opens only when the account needs binding; in every other case a toast says the
        // code is unavailable.
        if (null != info && StringUtils.isNotEmpty(info.getInviteCode())) {
            Toast.makeText(this, getString(R.string.invite_code_filled), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TokenManager.getInstance().needsAccountBinding()) {
            FillInviteCodeActivity.start(this, "settings");
        } else {
            Toast.makeText(this, getString(R.string.invite_code_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    //权限管控
    public void openPermissionCenter() {
        startActivity(new Intent(this, PermissionCenterActivity.class));
        Analytics.onEvent("sktq_sperm_enter");
    }

    /**
     * 进入设置项目
     */
    public void openSettingItem(String fgName) {
        // SettingItemsActivity reads this extra to choose which fragment and title to show.
        Intent intent = new Intent(this, SettingItemsActivity.class);
        intent.putExtra("settingItemFragment", fgName);
        startActivity(intent);
    }

    /**
     * 登录状态发生变更
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void LoginChanged(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (1 == event.getType()) {
            if (event.getUserInfo() != null) {
                if (pendingAction == 2) {
                    updateInviteVisibility();
                } else if (pendingAction == 1) {
                    openSettingItem("settingAccountFragment");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        presenter = new AlarmPresenterImpl(this, this);
        presenter.initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the RxBus registration done at the end of initView.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onEvent("settingsEvent");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
        // Recomputes the badge each time the screen returns, since the user's invite code may have
        // been filled on another page.
        updateInviteVisibility();
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.settings_tool_bar);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loginLayout = (RelativeLayout) findViewById(R.id.layout_item_account);
        loginLayout.setOnClickListener(view -> onAccountClick(view));
        messageLayout = (RelativeLayout) findViewById(R.id.layout_item_message);
        messageLayout.setOnClickListener(view -> onMessageClick(view));
        recommendSettingLayout = (RelativeLayout) findViewById(R.id.layout_item_setting_recommend);
        recommendSettingLayout.setOnClickListener(view -> onRecommendSettingClick(view));
        backgroundLayout = (RelativeLayout) findViewById(R.id.layout_item_bg_set);
        backgroundLayout.setOnClickListener(view -> onBackgroundClick(view));
        autoUpdateLayout = (RelativeLayout) findViewById(R.id.layout_item_auto_update);
        autoUpdateLayout.setOnClickListener(view -> onAutoUpdateClick(view));
        findViewById(R.id.permission_layout).setOnClickListener(view -> onPermissionClick(view));
        //清理缓存
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_item_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.text_cache);
        clearCacheLayout.setOnClickListener(view -> onClearCacheClick(view));
        aboutLayout = (RelativeLayout) findViewById(R.id.layout_item_about);
        aboutLayout.setOnClickListener(view -> onAboutClick(view));
        refreshButton = (ImageView) findViewById(R.id.refresh_test_data);
        refreshButton.setOnClickListener(view -> onRefreshClick(view));
        recommendFriendLayout = (RelativeLayout) findViewById(R.id.layout_item_recommend);
        recommendFriendLayout.setOnClickListener(view -> onRecommendFriendClick(view));
        // The recommend-friend row is shown only when AdConfigManager enables it.
        if (AdConfigManager.isRecommendEnabled()) {
            recommendFriendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendFriendLayout.setVisibility(View.GONE);
        }
        floatWindowLayout = (RelativeLayout) findViewById(R.id.layout_item_float_window);
        // The float-window row appears only while the float window is closed, and its click
        // handler is attached only in that case.
        if(FloatWindowHelper.getInstance().isOpen(this)){
            floatWindowLayout.setVisibility(View.GONE);
        }else{
            floatWindowLayout.setVisibility(View.VISIBLE);
            floatWindowLayout.setOnClickListener(view -> onFloatWindowClick(view));
        }
        // Posted so the check runs after layout, when visibility can be measured. It also clears
        // pendingAction and reports showRCMDFriend once if the row is visible without scrolling.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                pendingAction = 0;
                Rect scrollBounds = new Rect();
                if (recommendFriendLayout.getLocalVisibleRect(scrollBounds)) {
                    reportEvent("showRCMDFriend");
                }
            }
        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        inviteLayout = (RelativeLayout) findViewById(R.id.layout_item_invite);
        inviteBadge = (TextView) findViewById(R.id.invite_badge);
        inviteLayout.setOnClickListener(view -> onInviteClick(view));
        // Records that the user has entered this screen; the flag is stored as true on every
        // visit.
        PreferenceUtils.putBoolean(this, "enter_user_setting", true);
        RxBus.get().register(this);
    }


}
