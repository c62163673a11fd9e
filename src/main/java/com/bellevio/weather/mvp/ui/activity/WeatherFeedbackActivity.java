/*
 * Shows a grid of weather conditions the user can pick to report, sends the chosen one through the
 * presenter, and then swaps to a result panel with the current weather. onCreate only builds a
 * WeatherFeedbackPresenter and calls initialize, never initViews, so every view field stays null
 * until the FeedbackView callbacks have run. The activity and presenter share the city, the
 * current weather and the feedback items. Selection lives in each FeedBackItem's status plus
 * selectedItem. The submit button's enabled flag doubles as a lock while a submission is pending.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.FeedBackItem;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.view.custom.CustomGridView;

import app.util.ListUtils;
import util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.weather.text.WeatherIcons;

import app.contract.FeedbackPresenter;

import app.weather.adapter.FeedBackAdapter;

import app.view.FeedbackView;

import app.presenter.WeatherFeedbackPresenter;

public class WeatherFeedbackActivity extends BaseActivity implements FeedbackView {

    private Toolbar toolbar;
    private CustomGridView gridView;
    private TextView cityNameView;
    private TextView condTextView;
    private TextView tempView;
    private ImageView condIconView;
    private ImageView weatherIconView;
    private TextView tempSubView;
    private TextView timeView;
    private Button submitButton;
    private LinearLayout taskLayout;
    private ConstraintLayout loadingLayout;
    private LinearLayout resultLayout;

    /**
     * Items backing the grid; they are handed to the adapter again after every selection change so
     * the redrawn cells reflect their new status.
     */
    private ArrayList<FeedBackItem> feedBackItems;

    private FeedbackPresenter presenter;
    /**
     * The item currently marked with status 1, or null when nothing is picked; onSubmitClick
     * refuses to submit while it is null.
     */
    private FeedBackItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_feedback);
        presenter = new WeatherFeedbackPresenter(this, this);
        presenter.initialize();
    }

    @Override
    protected void onPause() {
        Analytics.onPageEnd("WeatherFeedback");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("WeatherFeedback");
        HashMap<String, String> pMap = new HashMap<>();
        // With no city the page event is still logged, just with an empty parameter map.
        if (presenter.getCity() != null) {
            pMap.put("cid", presenter.getCity().getCode());
        }
        Analytics.onEvent("WeatherFeedback", pMap);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

    @Override
    public void initViews() {
        // May be null, in which case the toolbar keeps the city label's layout text.
        City city = presenter.getCity();
        // toolbar的初始化
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        cityNameView = toolbar.findViewById(R.id.tv_city_name);
        if (city != null) {
            cityNameView.setText(city.getCityName());
        }
        gridView = findViewById(R.id.gv_content);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(view -> onSubmitClick(view));
        loadingLayout = findViewById(R.id.loading_layout);
        resultLayout = findViewById(R.id.result_layout);
        weatherIconView = findViewById(R.id.weather_icon);
        tempView = findViewById(R.id.tv_temp);
        condTextView = findViewById(R.id.tv_cond_txt);
        condIconView = findViewById(R.id.iv_cond_icon);
        timeView = findViewById(R.id.tv_time);
        tempSubView = findViewById(R.id.tv_temp_sub);
        taskLayout = findViewById(R.id.layout_task);
        // Tapping the task panel closes the screen the same way the toolbar's back arrow does.
        taskLayout.setOnClickListener(view -> onCloseClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        if (selectedItem == null) {
            Toast.makeText(this, "请选择您想反馈的天气", Toast.LENGTH_SHORT).show();
        } else {
            // Disabling the button blocks a second submission and, through the check in
            // onGridItemClick, freezes the selection until onSubmitResult re-enables it.
            submitButton.setEnabled(false);
            presenter.submitFeedback(selectedItem);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void onSubmitResult(Boolean success) {
        // Re-enabled on both outcomes so a failed submission can be retried with the same
        // selection.
        submitButton.setEnabled(true);
        if (success) {
            showWeatherInfo();
        } else {
            Toast.makeText(this, "反馈提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFeedbackList() {
        // The selection screen is shown while the result and task panels stay hidden until a
        // successful submission calls showWeatherInfo.
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        taskLayout.setVisibility(View.GONE);
        feedBackItems = presenter.getFeedbackItems2();
        // When the presenter supplies no items, a fixed set of eight condition names and codes is
        // used so the grid always has something to pick.
        if (ListUtils.isEmpty(feedBackItems)) {
            feedBackItems = new ArrayList<>();
            feedBackItems.add(new FeedBackItem("晴", "100"));
            feedBackItems.add(new FeedBackItem("阴", "104"));
            feedBackItems.add(new FeedBackItem("雨", "399"));
            feedBackItems.add(new FeedBackItem("雪", "499"));
            feedBackItems.add(new FeedBackItem("多云", "101"));
            feedBackItems.add(new FeedBackItem("霾", "502"));
            feedBackItems.add(new FeedBackItem("雾", "501"));
            feedBackItems.add(new FeedBackItem("扬沙", "503"));
        }
        FeedBackAdapter adapter = new FeedBackAdapter(this);
        adapter.setFeedbacks(feedBackItems);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(adapter, parent, view, position, id));
    }

    private void onGridItemClick(FeedBackAdapter adapter, AdapterView<?> items, View view, int position, long id) {
        // Ignores taps while a submission is in flight, so the selection sent cannot change under
        // it.
        if (!submitButton.isEnabled()) {
            return;
        }
        FeedBackItem item = adapter.getItem(position);
        // Status 0 means unselected and 1 selected. Tapping an unselected cell marks every item
        // with the same condition code and resets all others, giving a single choice. For example,
        // with 399 selected, tapping 100 sets 399 to 0, 100 to 1 and points selectedItem at the
        // 100 item. Tapping the selected cell clears everything.
        if (item.getStatus() == 0) {
            for (FeedBackItem i : feedBackItems) {
                if (i.getCondCode().equals(item.getCondCode())) {
                    i.setStatus(1);
                    selectedItem = i;
                } else {
                    i.setStatus(0);
                }
            }
            submitButton.setBackgroundResource(R.drawable.btn_bg_check);
        } else if (item.getStatus() == 1) {
            selectedItem = null;
            for (FeedBackItem i : feedBackItems) {
                i.setStatus(0);
            }
            submitButton.setBackgroundResource(R.drawable.btn_bg_uncheck);
        }
        adapter.setFeedbacks(feedBackItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWeatherInfo() {
        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        if (presenter.getType().equals("task")) {
            taskLayout.setVisibility(View.VISIBLE);
        } else {
            taskLayout.setVisibility(View.GONE);
        }
        WeatherInfo.Weather weather = presenter.getWeather();
        if (weather != null) {
            // The large icon, temperature and condition text come from the current weather, while
            // the small icon and time label use the presenter's last condition code and text.
            weatherIconView.setImageResource(WeatherIcons.getCurrentIconId(this, weather.getCondCode()));
            tempView.setText(String.valueOf(weather.getTemp()));
            condTextView.setText(weather.getCondTxt());
            condIconView.setImageResource(WeatherIcons.getCurrentIconId(this, presenter.getLastCondCode()));
            tempSubView.setText(String.valueOf(weather.getTemp()));
            timeView.setText(presenter.getLastCondTxt());
        }
    }

}
