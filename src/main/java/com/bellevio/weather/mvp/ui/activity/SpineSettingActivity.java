/*
 * Shows a tabbed settings screen whose pager holds one WeatherBackgroundFragment, with a custom
 * tab label that is bolded and marked by a slider view when selected. initView builds the pager
 * and tabs, then posts a selection of the starting tab. needsTabUpdate makes sure that selecting
 * the already-selected first tab still applies the selected style. Back may first launch
 * MainActivity.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.model.LabelViewFactory;
import com.bellevio.weather.mvp.ui.adapter.BottomTabViewPagerAdapter;
import com.bellevio.weather.mvp.ui.fragment.WeatherBackgroundFragment;
import com.bellevio.weather.mvp.ui.view.custom.NoScrollViewPager;

import app.util.ActivityUtils;
import app.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class SpineSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = SpineSettingActivity.class.getSimpleName();

    /**
     * Pages for the pager, in tab order; only one is added.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ImageView backButton;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private boolean needsTabUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

    @Override
    public void onBackPressed() {
        // When ActivityUtils says the screen must lead back home, MainActivity is started first,
        // but only if the user has a city. The normal back handling runs in every case.
        if (ActivityUtils.needsBackHome(SpineSettingActivity.this)) {
            if (UserCity.hasCity()) {
                MainActivity.start(this);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_back) {
            finish();
        }
    }

    public void initView() {
        backButton = findViewById(R.id.btn_title_back);
        tabLayout = findViewById(R.id.spine_setting_tab);
        viewPager = findViewById(R.id.spine_setting_view_pager);
        backButton.setOnClickListener(this);

        WeatherBackgroundFragment bgFragment1 = new WeatherBackgroundFragment();
        fragments.add(bgFragment1);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        BottomTabViewPagerAdapter adapter = new BottomTabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(1);

        // 设置自定义样式
        tabLayout.getTabAt(0).setCustomView(LabelViewFactory.createView(this, 0));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils2.logDebug(TAG, "onTabSelected");
                updateTabStyles(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils2.logDebug(TAG, "onTabUnselected");

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Selecting an already-selected tab calls onTabReselected rather than
                // onTabSelected. The flag lets the first, programmatic reselect of tab 0 apply the
                // styles, and it is cleared afterward so later reselects do nothing.
                if (needsTabUpdate) {
                    updateTabStyles(tab);
                }
                needsTabUpdate = false;
                LogUtils2.logDebug(TAG, "onTabReselected");
            }
        });

        if (tabLayout.getTabCount() > 0) {
            needsTabUpdate = true;
            // Posted so the selection happens after the tab strip is laid out. Example: a type
            // extra of 2 asks for index 1; any other value, including the default 0, picks index
            // 0.
            tabLayout.post(() -> {
                int type = getIntent().getIntExtra("type", 0);
                tabLayout.getTabAt(type == 2 ? 1 : 0).select();
            });
        }
    }

    /**
     * Bolds the label and shows the slider for the tab at the given position, and clears both on
     * all others. It stops at the first tab that has no custom view.
     */
    private void updateTabStyles(TabLayout.Tab tab) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View v = tabLayout.getTabAt(i).getCustomView();
            if (v == null) {
                return;
            }
            TextView textView = v.findViewById(R.id.tv_tab_label);
            View sliderView = v.findViewById(R.id.tab_slider_label);
            if (i == tab.getPosition()) {
                textView.getPaint().setFakeBoldText(true);
                sliderView.setVisibility(View.VISIBLE);
            } else {
                textView.getPaint().setFakeBoldText(false);
                sliderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_spine_setting;
    }
}
