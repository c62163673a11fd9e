/*
 * Hosts a single settings page chosen by the string extra settingItemFragment. onCreate maps that
 * name to a fragment and a toolbar title, and adds the fragment to the setting_item_panel
 * container only on first creation. showLogoutFragment can later add the account-logoff page into
 * the same container. The toolbar's navigation button closes the activity.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;

import util.StringUtils;

import app.ui.ClockIntervalFragment;

import bririlia.SettingCornerFragment;
import bririlia.SettingMessageFragment;
import bririlia.SettingRemindFragment;
import bririlia.SettingAboutFragment;
import bririlia.AccountLogoffFragment;
import bririlia.SettingAccountFragment;
import bririlia.AccountSettingFragment;
import bririlia.AutoUpdateFragment;
import bririlia.BackgroundSettingFragment;

public class SettingItemsActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Key read from the intent; an empty or missing extra falls back to settingAccountFragment.
     */
    private String fragmentName;
    private TextView titleView;

    /**
     * 返回键点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Uses add, not replace, so the logoff fragment is placed over whatever is already in the
     * panel. No back-stack entry is recorded, so Back closes the activity rather than returning to
     * the earlier page. The toolbar title changes at once.
     */
    public void showLogoutFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        AccountLogoffFragment fg = new AccountLogoffFragment();
        titleView.setText("注销账号");
        ft.add(R.id.setting_item_panel, fg);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_items);
        fragmentName = getIntent().getStringExtra("settingItemFragment");
        // Example: launching with no extra gives fragmentName settingAccountFragment, which
        // selects AccountSettingFragment and its title.
        if (StringUtils.isEmpty(fragmentName)){
            fragmentName = "settingAccountFragment";
        }
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        titleView = findViewById(R.id.setting_title);
        //Fragment
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The switch runs on every creation, so the title is set again after recreation even
        // though the fragment is not re-added.
        Fragment fg;
        switch (fragmentName) {
            case "settingMessageFragment":
                fg = new SettingMessageFragment();
                titleView.setText("消息推送");
                break;
            case "settingBgFragment":
                fg = new BackgroundSettingFragment();
                titleView.setText("背景设置");
                break;
            case "settingAccountFragment":
                fg = new AccountSettingFragment();
                titleView.setText("账号管理");
                break;
            case "settingAboutFragment":
                fg = new SettingAboutFragment();
                titleView.setText("关于我们");
                break;
            case "settingAutoUpdateFragment":
                fg = new AutoUpdateFragment();
                titleView.setText("自动更新天气");
                break;
            case "settingAlarmClockInterval":
                fg = ClockIntervalFragment.newInstance();
                titleView.setText(getResources().getString(R.string.alarm_clock_interval));
                break;
            case "settingTempCornerMark":
                fg = new SettingCornerFragment();
                titleView.setText(getResources().getString(R.string.temp_corner_mark));
                break;
            case "settingRecommendFragment":
                fg = new SettingRemindFragment();
                titleView.setText("智能推荐设置");
                break;
            // Any unknown name lands here and shows SettingSettingAccountFragment's class
            // SettingAccountFragment, which differs from the AccountSettingFragment used for the
            // settingAccountFragment key.
            default:
                fg = new SettingAccountFragment();
                titleView.setText("账号管理");
        }
        // Added only on first creation; after recreation the framework restores the earlier
        // fragment into the panel.
        if (savedInstanceState == null) {
            ft.add(R.id.setting_item_panel, fg);
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

}
