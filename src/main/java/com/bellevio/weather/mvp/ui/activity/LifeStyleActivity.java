/*
 * Shows the detail screen for one life index of a saved city's weather. onCreate sets the layout
 * and calls loadData, which reads a city id and an index type from the launching Intent, loads the
 * City from the database and its cached WeatherInfo from WeatherRepository, then picks the
 * matching LifeStyle entry. If the city, weather or entry is missing the activity finishes;
 * otherwise initViews fills every view from those three fields. The share button logs an analytics
 * event and shares through WeChat, and onResume logs a view event and restyles the system bars.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.WeatherInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.share.wx.WeChatShareHelper;
import util.Analytics;
import util.StringUtils;
import app.weather.text.DatabaseHelper;
import app.weather.text.WeatherTextHelper;

import java.util.HashMap;

import data.WeatherRepository;

public class LifeStyleActivity extends BaseKpAdActivity {
    /**
     * These three fields are set only by loadData; initViews dereferences all of them, so it must
     * run only after onCreate has checked each is non-null.
     */
    private WeatherInfo.Weather weather;
    private WeatherInfo.LifeStyle lifeStyle;
    private City city;

    private Toolbar toolbar;
    private ImageView shareButton;
    private TextView titleText;
    private TextView briefText;
    private TextView tempText;
    private ImageView faceImage;
    private TextView cityText;
    private TextView detailText;
    private TextView txtText;
    private TextView typeText;
    private LinearLayout colorLayout;
    private LinearLayout container;
    private ImageView icon;

    private void initViews() {
        icon = findViewById(R.id.type_image_view);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.title_text_view);
        shareButton = findViewById(R.id.share_image_view);
        briefText = findViewById(R.id.detail_title_text_view);
        tempText = findViewById(R.id.temp_text_view);
        faceImage = findViewById(R.id.face_image_view);
        cityText = findViewById(R.id.city_text_view);
        detailText = findViewById(R.id.weather_info_text_view);
        txtText = findViewById(R.id.detail_content_text_view);
        typeText = findViewById(R.id.baike_text_view);
        colorLayout = findViewById(R.id.detail_layout);
        // The drawable is looked up by name from the index type, so type "drsg" resolves
        // ic_ls_detail_drsg; getIdentifier returns 0 when no drawable has that name.
        int lifeIconId = getResources().getIdentifier("ic_ls_detail_" + lifeStyle.getType(), "drawable", "com.bellevio.weather");
        icon.setImageResource(lifeIconId);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        container = findViewById(R.id.layout);

        shareButton.setOnClickListener(this::onShareClick);
        shareButton.setVisibility(View.VISIBLE);

        titleText.setText(lifeStyle.getName());
        briefText.setText(lifeStyle.getBrf());
        // Only the "drsg" type shows today's temperature; every other type shows a face image
        // instead, and the unused view is hidden.
        if ("drsg".equals(lifeStyle.getType())) {
            tempText.setVisibility(View.VISIBLE);
            faceImage.setVisibility(View.GONE);
            tempText.setText(weather.getTemp() + "℃");
        } else {
            tempText.setVisibility(View.GONE);
            faceImage.setVisibility(View.VISIBLE);
            // The lookup key is the type concatenated with the brief text, e.g. type "uv" and
            // brief "强" give "uv强"; the returned level becomes the suffix of the face drawable
            // name.
            int resid = getResources().getIdentifier("ic_ls_detail_face" + WeatherTextHelper.lifeIndexLevel(lifeStyle.getType() + lifeStyle.getBrf()), "drawable", "com.bellevio.weather");
            faceImage.setImageResource(resid);
        }
        cityText.setText(city.getCityName());
        detailText.setText(buildDetailText());
        txtText.setText(lifeStyle.getTxt());
        typeText.setText(WeatherTextHelper.lifeIndexDescription(lifeStyle.getType()));
        // The background colour is chosen from the same type-plus-brief key used for the face
        // level.
        colorLayout.setBackgroundColor(getResources().getColor(WeatherTextHelper.lifeIndexIconRes(lifeStyle.getType() + lifeStyle.getBrf())));
    }

    private void onNavigationClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", lifeStyle.getType());
        Analytics.onEvent("lifeStyleDetailClickShare", param);
        IWXAPI wxApi = WeChatShareHelper.getApi(this);
        // Sharing needs an installed WeChat that supports this SDK level
        if (wxApi.getWXAppSupportAPI() >= 553779201) {
            WeChatShareHelper.shareMiniProgramHome(this, wxApi, WeatherTextHelper.buildCitySummary(city), "", "LifeStyleActivity");
        } else {
            Toast.makeText(this, R.string.wechat_version_low, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The temperature-range and condition lines are always written; e.g. min 3 and max 12 give a
     * range of "3~12℃". The wind line appears only when a direction exists, and its scale with the
     * level unit is added only when that is also non-empty.
     */
    private String buildDetailText() {
        StringBuilder builder = new StringBuilder();
        builder.append("温度范围：").append(weather.getTodayTempMin()).append("~").append(weather.getTodayTempMax()).append("℃").append("\n")
                .append("天气状况：").append(weather.getCondTxt()).append("\n");
        if (StringUtils.isNotEmpty(weather.getWindDir())) {
            builder.append("风向风力：").append(weather.getWindDir());
            if (StringUtils.isNotEmpty(weather.getWindSC())) {
                builder.append(" ").append(weather.getWindSC()).append(" 级");
            }
            builder.append("\n");
        }
        return builder.toString();
    }

    private void loadData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the query then looks for the city with id 0.
        long cityId = intent.getLongExtra("cityId", 0);
        city = DatabaseHelper.getInstance().queryOne(City.class, City_Table.id.is(cityId));
        if (city == null) {
            // Returning here leaves weather and lifeStyle null as well, so onCreate finishes the
            // activity.
            return;
        }
        String type = intent.getStringExtra("lifeStyleType");
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        // Without cached weather info or a type extra, weather stays null and the screen is
        // closed.
        if (weatherInfo != null && type != null) {
            weather = weatherInfo.getWeather();
            if (weatherInfo.getLifeStyleList() != null) {
                // The first entry whose type matches wins; later duplicates are ignored, and with
                // no match lifeStyle stays null.
                for (WeatherInfo.LifeStyle lifeStyle : weatherInfo.getLifeStyleList()) {
                    if (type.equals(lifeStyle.getType())) {
                        this.lifeStyle = lifeStyle;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_style);
        loadData();
        // Finishing before initViews keeps it from reading a null city, weather or lifeStyle.
        if (city == null || weather == null || lifeStyle == null) {
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> param = new HashMap<>();
        // The event is still sent without a type when lifeStyle is null, with an empty parameter
        // map.
        if (lifeStyle != null) {
            param.put("type", lifeStyle.getType());
        }
        Analytics.onEvent("lifeStyleActivity", param);

        // The status and navigation bars are set to white with dark status icons on every resume.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white).autoDarkModeEnable(true).init();
    }
}
