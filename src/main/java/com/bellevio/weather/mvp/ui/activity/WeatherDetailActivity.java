/*
 * Shows the current weather for the presenter's city, a second copy of the same values in a share
 * layout, and a feedback section where the user picks the weather they actually see and submits
 * it. The presenter is given this activity as both context and view, and the overridden view
 * methods read city, weather and feedback data back from it to fill the screen. Views found in
 * initViews are stored in fields that later callbacks reuse, so those callbacks check for null
 * first. After a successful submit, a chain of Handler posts grows and resets an overlay bar for a
 * few sweeps, then replays the charts.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.feature.FeatureToggle;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.FeedBackItem;
import com.bellevio.weather.db.model.FeedbackWeather;
import com.bellevio.weather.db.model.Weather;
import app.weather.text.PreferenceUtils;
import com.bellevio.weather.helper.WeatherCodeHelper;
import app.weather.text.WeatherIcons;
import com.bellevio.weather.mvp.presenter.WeatherDetailPresenter;
import com.bellevio.weather.mvp.presenter.impl.WeatherDetailPresenterImpl;
import com.bellevio.weather.mvp.ui.adapter.FeedbackItemAdapter;
import com.bellevio.weather.mvp.ui.view.custom.CustomGridView;
import com.bellevio.weather.mvp.ui.view.custom.SubmitButton;
import com.bellevio.weather.mvp.ui.view.custom.percent.PercentSegment;
import com.bellevio.weather.mvp.ui.view.custom.percent.SlimChart;
import com.bellevio.weather.mvp.ui.view.WeatherDetailView;
import com.bellevio.weather.spinegdx.ThemeResources;
import app.util.BitmapUtils;
import app.util.ListUtils;
import util.Analytics;
import com.bellevio.weather.wxapi.WxApiHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WeatherDetailActivity extends BaseActivity implements WeatherDetailView {

    /**
     * Created in onCreate; every other method gets its city, weather, feedback lists and submit
     * handling from it.
     */
    private WeatherDetailPresenter presenter;
    private ConstraintLayout mainLayout;

    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView positionImageView;
    private TextView publicAtTextView;
    private TextView flTextView;
    private TextView humTextView;
    private TextView uvTextView;
    private TextView windDirTextView;
    private TextView windScTextView;
    private TextView presTextView;

    private FrameLayout feedbackCountLayout;
    private SlimChart slimChart1;
    private SlimChart slimChart2;
    private SlimChart slimChart3;
    private TextView slimText1;
    private TextView slimText2;
    private TextView slimText3;
    private ImageView condCodeImageView;
    private TextView tempTextView;
    private TextView condTxtTextView;

    private View percentLayerView;
    private TextView countTipTextView;
    /**
     * Layout params taken from percentLayerView when the tip starts; each countdown tick writes a
     * new height into this same object and sets it back on the view.
     */
    private ViewGroup.LayoutParams tipLayoutParams;
    /**
     * Pixel height of 155dp, set just before the countdown starts; the overlay height wraps to 0
     * once it passes this value.
     */
    private int tipThreshold;
    /**
     * Current overlay height in pixels; it grows by 15 per countdown tick and resets to 0 each
     * time it passes tipThreshold.
     */
    private int tipHeight = 0;
    /**
     * Number of completed sweeps; the countdown stops on the first tick after this exceeds 5,
     * which means after six full sweeps.
     */
    private int tipStep = 0;

    private ConstraintLayout feedbackContentLayout;
    private CustomGridView feedbackGridView;
    private FeedbackItemAdapter feedbackAdapter;
    /**
     * Chart data from the presenter; charts are drawn only when it holds exactly three entries.
     */
    private ArrayList<FeedbackWeather> feedbackWeathers;
    /**
     * Options shown in the grid; each item's state (0, 1 or 2) records the selection, and the same
     * list is handed back to the adapter after every tap.
     */
    private ArrayList<FeedBackItem> feedbackItems;
    private LinearLayout feedbackLoadingLayout;
    private AnimationDrawable loadingAnimation;
    private ImageView feedbackLoadingImageView;

    private Button selectTipButton;
    private SubmitButton submitButton;

    /**
     * Null means nothing is chosen; the submit button then shows a toast instead of submitting.
     */
    private FeedBackItem selectedFeedbackItem;
    private ConstraintLayout fifteenTipLayout;
    private ImageView shareImageView;
    private LinearLayout shareLayout;
    private ScrollView scrollView;

    private ConstraintLayout notGpsLocationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);

        // The presenter receives the activity as context and as its view, and init runs after
        // setContentView, so any view callback it triggers can find the layout's views.
        presenter = new WeatherDetailPresenterImpl(this, this);
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("WeatherDetail");
        HashMap<String, String> data = new HashMap<>();
        // The cid is added only when a city is known; otherwise the event is still sent with an
        // empty map.
        if (presenter.getCity() != null) {
            data.put("cid", presenter.getCity().getCid());
        }
        Analytics.onEvent("weatherDetail", data);
    }

    @Override
    protected void onPause() {
        Analytics.onPageEnd("WeatherDetail");
        super.onPause();
    }

    @Override
    public void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        City city = presenter.getCity();
        // The background comes from the saved theme when the city has weather and that theme has a
        // background for the mapped condition code. Otherwise the blurred default drawable is
        // used, looked up by name at runtime.
        if (city == null || city.getWeather() == null) {
            // 默认背景 直接使用模糊背景
            int themeIconId = getResources().getIdentifier("screen_default_blur",
                    "drawable", "com.bellevio.weather");
            BitmapUtils.setBackgroundResourceSafely(this, mainLayout, themeIconId);
        } else {
            String condCode = WeatherCodeHelper.toThemeCode(city.getWeather().getCondCode());
            // The theme id is read from preferences and falls back to the configured default
            // theme.
            String savedId = PreferenceUtils.getString(this, "weatherTheme", ThemeConfig.getDefaultTheme());
            if (ThemeResources.get(savedId).hasBackground(condCode)) {
                Drawable backgroundDrawable =
                        BitmapUtils.toDrawable(getResources(), ThemeResources.get(savedId).getBackground(condCode));
                mainLayout.setBackground(backgroundDrawable);
            } else {
                int themeIconId = getResources().getIdentifier(
                        "screen_default_blur", "drawable", "com.bellevio.weather");
                BitmapUtils.setBackgroundResourceSafely(this, mainLayout, themeIconId);
            }
        }

        toolbar = findViewById(R.id.weather_detail_toolbar);
        // The navigation icon simply closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTextView = toolbar.findViewById(R.id.title_text_view);
        // Title and location pin are set only when a city exists; the pin shows only for a located
        // city.
        if (city != null) {
            titleTextView.setText(city.getCityName());

            positionImageView = toolbar.findViewById(R.id.position_image_view);
            positionImageView.setVisibility(city.isLocated() ? View.VISIBLE : View.GONE);
        }

        Weather weather = presenter.getWeather();
        // Without weather the method stops here, so every field below stays null. That is why
        // updateSlimCharts, showFeedbackGrid and onFeedbackSubmitted check for null before doing
        // anything.
        if (weather == null) {
            return;
        }

        publicAtTextView = findViewById(R.id.public_at_text_view);
        // Publish time is shown as 24-hour hour:minute followed by the suffix.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        publicAtTextView.setText(timeFormat.format(weather.getPublicAt()) + "发布");

        // Any failure while resolving or loading the condition icon is swallowed, so the rest of
        // the screen still fills in. The isDestroyed check keeps Glide from loading into an
        // activity that has already been destroyed.
        try {
            condCodeImageView = findViewById(R.id.cond_code_image_view);
            int icon = WeatherIcons.getCurrentIconId(this, weather.getCondCode());
            if (!isDestroyed()) {
                Glide.with(this).load(icon).into(condCodeImageView);
            }
        } catch (Exception e) {
            //排除Glide加载图片问题
        }

        tempTextView = findViewById(R.id.temp_text_view);
        tempTextView.setText(String.valueOf(weather.getTemp()));

        condTxtTextView = findViewById(R.id.cond_txt_text_view);
        condTxtTextView.setText(weather.getCondTxt());

        flTextView = findViewById(R.id.fl_text_view);
        flTextView.setText(weather.getFl() + "℃");

        humTextView = findViewById(R.id.hum_text_view);
        humTextView.setText(weather.getHum() + "%");

        uvTextView = findViewById(R.id.uv_text_view);
        uvTextView.setText(weather.getUv());

        windDirTextView = findViewById(R.id.wind_dir_text_view);
        windDirTextView.setText(weather.getWindDir());

        windScTextView = findViewById(R.id.wind_sc_text_view);
        windScTextView.setText(weather.getWindSC() + "级");

        presTextView = findViewById(R.id.pres_text_view);
        presTextView.setText(weather.getPres() + " hPa");

        feedbackCountLayout = findViewById(R.id.feedback_count_layout);
        slimChart1 = findViewById(R.id.slim_chart_1);
        slimChart2 = findViewById(R.id.slim_chart_2);
        slimChart3 = findViewById(R.id.slim_chart_3);
        slimText1 = findViewById(R.id.slim_text_view1);
        slimText2 = findViewById(R.id.slim_text_view2);
        slimText3 = findViewById(R.id.slim_text_view3);

        percentLayerView = findViewById(R.id.percent_layer_view);
        countTipTextView = findViewById(R.id.count_tip_text_view);

        feedbackContentLayout = findViewById(R.id.feedback_content_layout);
        feedbackGridView = findViewById(R.id.feedback_weather_grid_view);
        feedbackLoadingLayout = findViewById(R.id.feedback_loading_layout);
        feedbackLoadingImageView = findViewById(R.id.feedback_loading_image_view);

        selectTipButton = findViewById(R.id.select_tip_button);
        submitButton = findViewById(R.id.submit_button);
        // Submitting is split into two steps. onClick validates the choice and starts the button's
        // loading animation; onAnimationEnd performs the actual submit.
        submitButton.setAnimationButtonListener(new SubmitButton.AnimationListener() {
            @Override
            public void onClick() {
                if (selectedFeedbackItem == null) {
                    Toast.makeText(WeatherDetailActivity.this, "请选择天气", Toast.LENGTH_SHORT).show();
                } else {
                    // 不让继续点击穿透
                    submitButton.setEnabled(false);
                    submitButton.startLoading();
                }
            }

            @Override
            public void onAnimationEnd() {
                // After the button animation, both buttons are hidden and the frame-by-frame
                // loading animation takes their place until the presenter reports back.
                submitButton.reset();

                selectTipButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);

                feedbackLoadingLayout.setVisibility(View.VISIBLE);
                feedbackLoadingImageView.setImageResource(R.drawable.feedback_loading);
                // This cast requires the feedback_loading drawable to be an AnimationDrawable.
                loadingAnimation = (AnimationDrawable) feedbackLoadingImageView.getDrawable();
                loadingAnimation.start();

                // The result arrives later through onFeedbackSubmitted.
                presenter.submitFeedback(selectedFeedbackItem);
            }
        });

        fifteenTipLayout = findViewById(R.id.fifteen_tip_layout);

        shareImageView = findViewById(R.id.share_image_view);
        // The share layout is filled before the share icon is wired, so it holds the same values
        // as the main screen.
        initShareLayout();
        Analytics.onEvent("weatherDetailShowShareIcon");

        shareImageView.setOnClickListener( v-> {
            IWXAPI api = WxApiHelper.createApi(WeatherDetailActivity.this);
            // Sharing goes ahead only when the API level reported by the installed app reaches the
            // fixed minimum; otherwise a not-installed toast is shown.
            if (api.getWXAppSupportAPI() >= 553779201) {
                WxApiHelper.share(WeatherDetailActivity.this,
                        api, WeatherCodeHelper.getSharePath(presenter.getCity()), "",
                        "WeatherDetailActivity");
            } else {
                Toast.makeText(WeatherDetailActivity.this, R.string.not_install_app, Toast.LENGTH_SHORT).show();
            }
        });
        // The click listener is attached either way; the feature toggle only decides whether the
        // icon can be seen.
        if (FeatureToggle.isShareEnabled()) {
            shareImageView.setVisibility(View.VISIBLE);
        } else {
            shareImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the top of initViews into the separate share_layout: same background choice, title,
     * pin and weather fields, each looked up by the share layout's own view ids. Setting
     * shareLayout here is what later lets updateSlimCharts run.
     */
    private void initShareLayout() {
        City city = presenter.getCity();
        Weather weather = presenter.getWeather();

        shareLayout = findViewById(R.id.share_layout);
        scrollView = findViewById(R.id.scroll_view);

        if (city == null || city.getWeather() == null) {
            // 默认背景 直接使用模糊背景
            int themeIconId = getResources().getIdentifier("screen_default_blur",
                    "drawable", "com.bellevio.weather");
            // The fallback drawable is applied only when the name resolves to a real id;
            // getIdentifier returns 0 when it does not.
            if (themeIconId > 0) {
                BitmapUtils.setBackgroundResourceSafely(this, shareLayout, themeIconId);
            }
        } else {
            String condCode = WeatherCodeHelper.toThemeCode(city.getWeather().getCondCode());
            String savedId = PreferenceUtils.getString(this, "weatherTheme", ThemeConfig.getDefaultTheme());
            if (ThemeResources.get(savedId).hasBackground(condCode)) {
                Drawable backgroundDrawable =
                        BitmapUtils.toDrawable(getResources(), ThemeResources.get(savedId).getBackground(condCode));
                shareLayout.setBackground(backgroundDrawable);
            } else {
                int themeIconId = getResources().getIdentifier(
                        "screen_default_blur", "drawable", "com.bellevio.weather");
                if (themeIconId > 0){
                    BitmapUtils.setBackgroundResourceSafely(this, shareLayout, themeIconId);
                }
            }
        }

        TextView shareTitleTextView = shareLayout.findViewById(R.id.share_title_text_view);
        if (city != null) {
            shareTitleTextView.setText(city.getCityName());

            ImageView sharePositionImageView = shareLayout.findViewById(R.id.share_position_image_view);
            sharePositionImageView.setVisibility(city.isLocated() ? View.VISIBLE : View.GONE);
        }

        // With no weather, only the background, title and pin are filled.
        if (weather == null) {
            return;
        }
        TextView sharePublicAtTextView = shareLayout.findViewById(R.id.share_public_at_text_view);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        sharePublicAtTextView.setText(timeFormat.format(weather.getPublicAt()) + "发布");

        try {
            ImageView shareCondCodeImageView = shareLayout.findViewById(R.id.share_cond_code_image_view);
            int icon = WeatherIcons.getCurrentIconId(this, weather.getCondCode());
            if (!isDestroyed()) {
                Glide.with(this).load(icon).into(shareCondCodeImageView);
            }
        } catch (Exception e) {
            //排除Glide加载图片问题
        }

        TextView shareTempTextView = shareLayout.findViewById(R.id.share_temp_text_view);
        shareTempTextView.setText(String.valueOf(weather.getTemp()));

        TextView shareCondTextTextView = shareLayout.findViewById(R.id.share_cond_txt_text_view);
        shareCondTextTextView.setText(weather.getCondTxt());

        TextView shareFlTextView = shareLayout.findViewById(R.id.share_fl_text_view);
        shareFlTextView.setText(weather.getFl() + "℃");

        TextView shareHumTextView = shareLayout.findViewById(R.id.share_hum_text_view);
        shareHumTextView.setText(weather.getHum() + "%");

        TextView shareUvTextView = shareLayout.findViewById(R.id.share_uv_text_view);
        shareUvTextView.setText(weather.getUv());

        TextView shareWindDirTextView = shareLayout.findViewById(R.id.share_wind_dir_text_view);
        shareWindDirTextView.setText(weather.getWindDir());

        TextView shareWindScTextView = shareLayout.findViewById(R.id.share_wind_sc_text_view);
        shareWindScTextView.setText(weather.getWindSC() + "级");

        TextView sharePresTextView = shareLayout.findViewById(R.id.share_pres_text_view);
        sharePresTextView.setText(weather.getPres() + " hPa");
    }

    /**
     * Fills the three share charts from feedbackWeathers. It hides the share chart section
     * whenever the data is not usable, so a stale chart is never left showing.
     */
    private void updateShareCharts() {
        if (shareLayout == null) {
            return;
        }
        FrameLayout shareFeedbackCountLayout = shareLayout.findViewById(R.id.share_feedback_count_layout);
        SlimChart shareSlimChart1 = shareLayout.findViewById(R.id.share_slim_chart_1);
        SlimChart shareSlimChart2 = shareLayout.findViewById(R.id.share_slim_chart_2);
        SlimChart shareSlimChart3 =  shareLayout.findViewById(R.id.share_slim_chart_3);
        TextView shareSlimText1 = shareLayout.findViewById(R.id.share_slim_text_view1);
        TextView shareSlimText2 = shareLayout.findViewById(R.id.share_slim_text_view2);
        TextView shareSlimText3 = shareLayout.findViewById(R.id.share_slim_text_view3);

        // Needs exactly three entries, one per chart. An empty, null or differently sized list
        // hides the section.
        if (!ListUtils.isNotEmpty(feedbackWeathers) || feedbackWeathers.size() != 3) {
            shareFeedbackCountLayout.setVisibility(View.GONE);
            return;
        }

        // Each chart stacks a full 100% ring at alpha 76 (about 30% opaque) under a segment of the
        // same colour sized to the entry's percent. For example, 40 draws a solid arc over 40% of
        // a faint full ring.
        shareSlimChart1.setStacked(true);
        ArrayList<PercentSegment> viewList = new ArrayList<>();
        viewList.add(new PercentSegment(100.0f, Color.argb(76, 222, 73, 66)));
        viewList.add(new PercentSegment(feedbackWeathers.get(0).getPercent(), Color.rgb(222, 73, 66)));
        shareSlimChart1.setStatList(viewList);
        shareSlimChart1.setStartAnimationDuration(2000);
        shareSlimChart1.setText(feedbackWeathers.get(0).getName());
        shareSlimChart1.setTextColor(Color.WHITE);
        // The label is the percent value as String.valueOf renders it, followed by "%".
        shareSlimText1.setText(String.valueOf(feedbackWeathers.get(0).getPercent()) + "%");
        int icon = WeatherIcons.getCurrentIconId(this, feedbackWeathers.get(0).getCondCode());
        shareSlimChart1.setImageResourceId(icon);

        shareSlimChart2.setStacked(true);
        ArrayList<PercentSegment> viewList2 = new ArrayList<>();
        viewList2.add(new PercentSegment(100.0f, Color.argb(76, 50, 182, 230)));
        viewList2.add(new PercentSegment(feedbackWeathers.get(1).getPercent(), Color.rgb(50, 182, 230)));
        shareSlimChart2.setStatList(viewList2);
        shareSlimChart2.setStartAnimationDuration(2000);
        shareSlimChart2.setText(feedbackWeathers.get(1).getName());
        shareSlimChart2.setTextColor(Color.WHITE);
        shareSlimText2.setText(String.valueOf(feedbackWeathers.get(1).getPercent()) + "%");
        int icon2 = WeatherIcons.getCurrentIconId(this, feedbackWeathers.get(1).getCondCode());
        shareSlimChart2.setImageResourceId(icon2);

        shareSlimChart3.setStacked(true);
        ArrayList<PercentSegment> viewList3 = new ArrayList<>();
        viewList3.add(new PercentSegment(100.0f, Color.argb(76, 253, 209, 0)));
        viewList3.add(new PercentSegment(feedbackWeathers.get(2).getPercent(), Color.rgb(253, 209, 0)));
        shareSlimChart3.setStatList(viewList3);
        shareSlimChart3.setStartAnimationDuration(2000);
        shareSlimChart3.setText(feedbackWeathers.get(2).getName());
        shareSlimChart3.setTextColor(Color.WHITE);
        shareSlimText3.setText(String.valueOf(feedbackWeathers.get(2).getPercent()) + "%");
        int icon3 = WeatherIcons.getCurrentIconId(this, feedbackWeathers.get(2).getCondCode());
        shareSlimChart3.setImageResourceId(icon3);

        // All three animations start only after every chart is configured, so they run together.
        shareSlimChart1.playAnimation();
        shareSlimChart2.playAnimation();
        shareSlimChart3.playAnimation();

        // The section becomes visible only after the charts are ready.
        shareFeedbackCountLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 更新图表
     */
    @Override
    public void updateSlimCharts() {
        // shareLayout is set only in initShareLayout, which runs after initViews has passed its
        // weather check. A non-null value therefore also means the main chart fields have been
        // found.
        if (shareLayout == null) {
            return;
        }

        // This refreshes the cached list that startTipCountdown later reads to replay the charts.
        feedbackWeathers = presenter.getFeedbackWeathers();
        // The share charts are updated first and hide themselves on bad data, even when the main
        // charts below are skipped.
        updateShareCharts();

        if (ListUtils.isEmpty(feedbackWeathers) || feedbackWeathers.size() != 3) {
            return;
        }

        // Unlike the share section, the main section is shown before its charts are configured. It
        // is never hidden again here on bad data.
        feedbackCountLayout.setVisibility(View.VISIBLE);

        // Same ring layout, colours and order as the share charts, so both copies match.
        slimChart1.setStacked(true);
        ArrayList<PercentSegment> viewList = new ArrayList<>();
        viewList.add(new PercentSegment(100.0f, Color.argb(76, 222, 73, 66)));
        viewList.add(new PercentSegment(feedbackWeathers.get(0).getPercent(), Color.rgb(222, 73, 66)));
        slimChart1.setStatList(viewList);
        slimChart1.setStartAnimationDuration(2000);
        slimChart1.setText(feedbackWeathers.get(0).getName());
        slimChart1.setTextColor(Color.WHITE);
        slimText1.setText(String.valueOf(feedbackWeathers.get(0).getPercent()) + "%");
        int icon = WeatherIcons.getCurrentIconId(this, feedbackWeathers.get(0).getCondCode());
        slimChart1.setImageResourceId(icon);

        slimChart2.setStacked(true);
        ArrayList<PercentSegment> viewList2 = new ArrayList<>();
        viewList2.add(new PercentSegment(100.0f, Color.argb(76, 50, 182, 230)));
        viewList2.add(new PercentSegment(feedbackWeathers.get(1).getPercent(), Color.rgb(50, 182, 230)));
        slimChart2.setStatList(viewList2);
        slimChart2.setStartAnimationDuration(2000);
        slimChart2.setText(feedbackWeathers.get(1).getName());
        slimChart2.setTextColor(Color.WHITE);
        slimText2.setText(String.valueOf(feedbackWeathers.get(1).getPercent()) + "%");
        int icon2 = WeatherIcons.getCurrentIconId(this, feedbackWeathers.get(1).getCondCode());
        slimChart2.setImageResourceId(icon2);

        slimChart3.setStacked(true);
        ArrayList<PercentSegment> viewList3 = new ArrayList<>();
        viewList3.add(new PercentSegment(100.0f, Color.argb(76, 253, 209, 0)));
        viewList3.add(new PercentSegment(feedbackWeathers.get(2).getPercent(), Color.rgb(253, 209, 0)));
        slimChart3.setStatList(viewList3);
        slimChart3.setStartAnimationDuration(2000);
        slimChart3.setText(feedbackWeathers.get(2).getName());
        slimChart3.setTextColor(Color.WHITE);
        slimText3.setText(String.valueOf(feedbackWeathers.get(2).getPercent()) + "%");
        int icon3 = WeatherIcons.getCurrentIconId(this, feedbackWeathers.get(2).getCondCode());
        slimChart3.setImageResourceId(icon3);

        slimChart1.playAnimation();
        slimChart2.playAnimation();
        slimChart3.playAnimation();
    }

    /**
     * 显示grid
     */
    @Override
    public void showFeedbackGrid() {
        // This is null when initViews returned early for missing weather, and then there is no
        // grid to fill.
        if (feedbackContentLayout == null) {
            return;
        }

        feedbackContentLayout.setVisibility(View.VISIBLE);

        feedbackItems = presenter.getFeedbackItems();
        // When the presenter supplies no items, a fixed list of eight name and condition-code
        // pairs is used instead.
        if (ListUtils.isEmpty(feedbackItems)) {
            feedbackItems = new ArrayList<>();
            feedbackItems.add(new FeedBackItem("晴", "100"));
            feedbackItems.add(new FeedBackItem("阴", "104"));
            feedbackItems.add(new FeedBackItem("雨", "399"));
            feedbackItems.add(new FeedBackItem("雪", "499"));
            feedbackItems.add(new FeedBackItem("多云", "101"));
            feedbackItems.add(new FeedBackItem("霾", "502"));
            feedbackItems.add(new FeedBackItem("雾", "501"));
            feedbackItems.add(new FeedBackItem("扬沙", "503"));
        }

        // A new adapter is built on each call and bound to the current feedbackItems list.
        feedbackAdapter = new FeedbackItemAdapter(this);
        feedbackAdapter.setItems(feedbackItems);

        feedbackGridView.setAdapter(feedbackAdapter);
        feedbackGridView.setFocusable(false);
        feedbackGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a submission is running, because the submit button is
                // disabled then.
                if (!submitButton.isEnabled()) {
                    return;
                }
                FeedBackItem item = feedbackAdapter.getFeedbackItem(position);
                // States are 0 for no selection, 1 for chosen and 2 for dimmed because another
                // item is chosen. Tapping an item in state 0 or 2 selects it and dims the rest,
                // and tapping the chosen item clears every item. Example: A, B and C all at 0; tap
                // B gives A=2, B=1, C=2 with B selected; tap A gives A=1, B=2, C=2; tap A again
                // gives all 0 and no selection.
                if (item.getState() == 0 || item.getState() == 2) {
                    for (FeedBackItem i : feedbackItems) {
                        // Items are matched by code, not by position. If two items share a code,
                        // both are set to 1 and the last one becomes selectedFeedbackItem.
                        if (i.getCode().equals(item.getCode())) {
                            i.setState(1);
                            selectedFeedbackItem = i;
                        } else {
                            i.setState(2);
                        }
                    }
                    selectTipButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    feedbackLoadingLayout.setVisibility(View.GONE);
                } else if (item.getState() == 1) {
                    selectedFeedbackItem = null;
                    for (FeedBackItem i : feedbackItems) {
                        i.setState(0);
                    }
                    selectTipButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                    feedbackLoadingLayout.setVisibility(View.GONE);
                }
                // The same list is set back on the adapter and the grid is redrawn so the new
                // states show.
                feedbackAdapter.setItems(feedbackItems);
                feedbackAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showNotGpsLayout() {
        // Looked up on demand because initViews does not fetch this layout.
        notGpsLocationLayout = findViewById(R.id.not_gps_location_layout);
        notGpsLocationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFeedbackSubmitted(boolean success) {
        // Both fields are null when initViews returned early, and then there is nothing to update.
        if (fifteenTipLayout == null || selectTipButton == null) {
            return;
        }

        if (success) {
            // Stores the submission time in epoch milliseconds under lastFeedbackAt.
            PreferenceUtils.putLong(this, "lastFeedbackAt", Calendar.getInstance().getTimeInMillis());

            // Waits 500 ms on this thread's looper before swapping the feedback content for the
            // tip layout and starting the overlay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fifteenTipLayout.setVisibility(View.VISIBLE);
                    feedbackContentLayout.setVisibility(View.GONE);

                    countTipTextView.setVisibility(View.VISIBLE);
                    percentLayerView.setVisibility(View.VISIBLE);
                    // The overlay starts at the current tipHeight, and the countdown grows it from
                    // there.
                    tipLayoutParams = percentLayerView.getLayoutParams();
                    tipLayoutParams.height = tipHeight;
                    percentLayerView.setLayoutParams(tipLayoutParams);

                    // 将155dp换算为像素高度
                    float scale = getResources().getDisplayMetrics().density;
                    // Converts 155dp to pixels, rounding to the nearest pixel. At density 2.0 this
                    // gives 155 * 2 + 0.5 = 310.5, truncated to 310.
                    tipThreshold = (int)(155.0f * scale + 0.5f);

                    startTipCountdown();
                }
            }, 500);
        } else {
            // On failure the submit button comes back enabled, so the user can retry with the same
            // selection. The loading layout is hidden.
            selectTipButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);

            // 重新开放点击
            submitButton.setEnabled(true);
            feedbackLoadingLayout.setVisibility(View.GONE);

            Toast.makeText(this, "当前无网络请求，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示fifteen_tip布局
     */
    @Override
    public void showFifteenTip() {
        // Looked up again when initViews stopped before finding this layout.
        if (fifteenTipLayout == null) {
            fifteenTipLayout = findViewById(R.id.fifteen_tip_layout);
        }
        fifteenTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始提示倒计时
     */
    private void startTipCountdown() {
        // Each tick reschedules itself 15 ms later, so the overlay grows by 15 px roughly every 15
        // ms. At threshold 310 a sweep wraps on its 21st tick (315 > 310). Six sweeps plus the
        // final stopping tick come to 127 ticks, at least about 1.9 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipHeight += 15;
                // The end check runs after the increment but before the wrap check. Once six
                // sweeps are done, the next tick hides the overlay and stops the chain by not
                // rescheduling.
                if (tipStep > 5) {
                    countTipTextView.setVisibility(View.GONE);
                    percentLayerView.setVisibility(View.GONE);

                    // The main charts are replayed only when there are exactly three entries, the
                    // same rule updateSlimCharts uses.
                    if (ListUtils.isEmpty(feedbackWeathers) || feedbackWeathers.size() != 3) {
                        return;
                    }

                    slimChart1.playAnimation();
                    slimChart2.playAnimation();
                    slimChart3.playAnimation();
                    return;
                }

                // Passing the threshold counts one sweep and restarts the bar from 0 in the same
                // tick.
                if (tipHeight > tipThreshold) {
                    tipStep++;
                    tipHeight = 0;
                }
                // The new height is applied through the shared params object, then the next tick
                // is scheduled.
                tipLayoutParams.height = tipHeight;
                percentLayerView.setLayoutParams(tipLayoutParams);
                startTipCountdown();
            }
        }, 15);
    }
}
