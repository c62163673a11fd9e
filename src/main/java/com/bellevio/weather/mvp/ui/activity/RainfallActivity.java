/*
 * Shows minute-level rain for one city. initView first draws whatever the presenter already holds
 * from getCity and getWeatherInfo2, then asks for fresh weather. onWeatherLoaded redraws the
 * result through the same showRainfall. A back press is passed to the presenter before the
 * activity closes.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.view.custom.RainfallChartView;

import app.contract.RainfallPresenter;
import app.presenter.RainfallPresenterImpl;
import app.view.WeatherHomeView;

/**
 * The rainfall screen that the rainfall shortcut opens: the GPS city's minute-by-minute rain for
 * the next two hours, a summary line above the rain curve.
 */
public class RainfallActivity extends BaseActivity implements WeatherHomeView {
    private RainfallPresenter presenter;
    private TextView titleText;
    private TextView tipsText;
    private RainfallChartView chartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rainfall);
        presenter = new RainfallPresenterImpl(this, this);
        presenter.initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_title_back).setOnClickListener(v -> onBackPressed());
        titleText = findViewById(R.id.title_text);
        tipsText = findViewById(R.id.rainfall_info_card);
        chartView = findViewById(R.id.rainfall_chart_view);
        City city = presenter.getCity();
        showRainfall(city, presenter.getWeatherInfo2());
        // Without a city no request is sent, and the screen keeps only what was drawn from the
        // presenter's held data.
        if (city != null) {
            presenter.requestWeather(city.getName(), city.getLat(), city.getLon());
        }
    }

    @Override
    public void onWeatherLoaded(City city, WeatherInfo weatherInfo) {
        showRainfall(city, weatherInfo);
    }

    private void showRainfall(City city, WeatherInfo weatherInfo) {
        // With a null city the title keeps its layout text.
        if (city != null) {
            titleText.setText(city.getCityName());
        }
        // Without weather or without minute data, the summary and curve are hidden rather than
        // left showing older values; a later load makes them visible again.
        if (weatherInfo == null || weatherInfo.getMinute() == null) {
            tipsText.setVisibility(View.GONE);
            chartView.setVisibility(View.GONE);
            return;
        }
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(weatherInfo.getMinute().getSummary());
        chartView.setVisibility(View.VISIBLE);
        chartView.setRainfallList(weatherInfo.getMinute().getRainfallList());
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before super.onBackPressed, which finishes the activity.
        presenter.onBackPressed();
        super.onBackPressed();
    }
}
