/*
 * Renders a shareable air-quality screen from an AqiInfo and an AqiTransModel that arrive in the
 * fragment arguments. onCreateView inflates the layout and looks up every view in initViews. Only
 * after that does it read the arguments, because bindInfo does nothing until rootView is set.
 * bindInfo then fills the screen in a fixed order: the weather blur background, the current AQI
 * circle with six pollutant rows, the hourly chart and its scale labels, and finally the five-day
 * list, which also scrolls the hourly chart to today.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.mvp.model.AqiTransModel;
import com.bellevio.weather.mvp.ui.adapter.AqiFiveDaysAdapter;
import com.bellevio.weather.mvp.ui.view.custom.AqiFiveDaysHorizontalScrollView;
import com.bellevio.weather.mvp.ui.view.custom.AqiFiveDaysView;

import app.util.BitmapUtils;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import util.StringUtils;

import app.weather.text.WeatherTextHelper;

import java.util.List;

/**
 * 分享界面的空气质量页面
 */

public class ShareAqiFragment extends BaseFragment {
    private View rootView;
    private NestedScrollView scrollView;
    private LinearLayout blurContainer;
    private TextView titleView;
    private ImageView iconView;
    private TextView subtitleView;

    private RelativeLayout aqiCircle;
    private TextView stationNameView;
    private TextView aqiValueView;
    private TextView aqiLevelView;
    private LinearLayout gpsLayout;
    private TextView gpsLabelView;
    private TextView secondaryView;

    private RelativeLayout pm25Layout;
    private TextView pm25Text;
    private View pm25Indicator;

    private RelativeLayout pm10Layout;
    private TextView pm10Text;
    private View pm10Indicator;

    private RelativeLayout so2Layout;
    private TextView so2Text;
    private View so2Indicator;

    private RelativeLayout no2Layout;
    private TextView no2Text;
    private View no2Indicator;

    private RelativeLayout o3Layout;
    private TextView o3Text;
    private View o3Indicator;

    private RelativeLayout coLayout;
    private TextView coText;
    private View coIndicator;

    private RecyclerView fiveDaysRecycler;
    private AqiFiveDaysHorizontalScrollView hourlyScrollView;
    private AqiFiveDaysView aqiFiveDaysView;

    private TextView maxLabelView;
    private TextView midLabelView;
    private TextView minLabelView;
    private AqiFiveDaysAdapter fiveDaysAdapter;
    /**
     * Host context captured in onAttach. The layout manager, adapter, dp conversion and background
     * helper all use it, so binding has to happen after attach.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_share_aqi, null);
        initViews(rootView);
        loadArguments();
        return rootView;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            // Either key may be absent. A missing detail makes bindInfo return early, while a null
            // model just selects the default background and the non-GPS layout.
            AqiInfo detail = (AqiInfo) getArguments().getSerializable("trans_data");
            AqiTransModel model = (AqiTransModel) getArguments().getSerializable("trans_model");
            bindInfo(detail, model);
        }
    }

    private void showBlurBackground(AqiTransModel model) {
        if (model != null) {
            // The drawable name is the condition's small screen image name plus "_blur".
            // getIdentifier returns 0 when no drawable has that name.
            String fileName = WeatherTextHelper.screenSmallImageName(model.getCondCode()) + "_blur";
            int resId = getResources().getIdentifier(fileName, "drawable", "com.bellevio.weather");
            BitmapUtils.setBackgroundResourceSafely(context, blurContainer, resId);
        } else {
            // Without a model, the fixed default blur drawable is used.
            int resId = getResources().getIdentifier("screen_default_blur", "drawable", "com.bellevio.weather");
            BitmapUtils.setBackgroundResourceSafely(context, blurContainer, resId);
        }
    }

    private void bindAirData(AqiInfo.Air airNow, AqiTransModel model) {
        if (airNow == null) return;
        // The AQI is turned into a color name, and "circle_" plus that name selects the circle's
        // drawable.
        String aqiText = WeatherTextHelper.aqiColor(airNow.getAqi());
        int aqiBg = getResources()
                .getIdentifier("circle_" + aqiText, "drawable", "com.bellevio.weather");
        aqiCircle.setBackgroundResource(aqiBg);
        if (model != null && model.isGps()) {
            // In GPS mode the station name is shown only when both the station name and the
            // distance are non-empty. Otherwise the station text view keeps whatever it already
            // shows.
            if (StringUtils.isNotEmpty(airNow.getStationName()) &&
                    StringUtils.isNotEmpty(airNow
                            .getDistance())) {
                String stationName = airNow.getStationName();
                stationNameView.setText(stationName);
            }

            aqiValueView.setText(String.valueOf(airNow.getAqi()));
            aqiLevelView.setText(WeatherTextHelper.aqiLevelText(airNow.getAqi()));

            gpsLayout.setVisibility(View.VISIBLE);
            gpsLabelView.setText(getString(R.string.share_gps));
        } else {
            // Non-GPS mode shows a fixed label instead of a station and hides the GPS row.
            stationNameView.setText(getString(R.string.share_level_air));
            aqiValueView.setText(String.valueOf(airNow.getAqi()));
            aqiLevelView.setText(WeatherTextHelper.aqiLevelText(airNow.getAqi()));
            gpsLayout.setVisibility(View.GONE);
        }

        // Each pollutant row below follows one pattern. The full reading is shown as text, and the
        // reading truncated to int picks a color name whose "bg_<color>_round_2dp" drawable
        // becomes the indicator background. For example, 35.7 is displayed as "35.7" but colored
        // as 35.
        pm25Text.setText(String.valueOf(airNow.getPm25()));
        String pm25Text = WeatherTextHelper.pm25Color((int) airNow.getPm25());
        int pm25Bg = getResources().getIdentifier("bg_" + pm25Text + "_round_2dp",
                "drawable", "com.bellevio.weather");
        pm25Indicator.setBackgroundResource(pm25Bg);

        pm10Text.setText(String.valueOf(airNow.getPm10()));
        String pm10Str = WeatherTextHelper.pm10Color((int) airNow.getPm10());
        int pm10Bg = getResources().getIdentifier("bg_" + pm10Str + "_round_2dp",
                "drawable", "com.bellevio.weather");
        pm10Indicator.setBackgroundResource(pm10Bg);

        so2Text.setText(String.valueOf(airNow.getSo2()));
        String so2Str = WeatherTextHelper.so2Color((int) airNow.getSo2());
        int so2Bg = getResources().getIdentifier("bg_" + so2Str + "_round_2dp",
                "drawable", "com.bellevio.weather");
        so2Indicator.setBackgroundResource(so2Bg);

        no2Text.setText(String.valueOf(airNow.getNo2()));
        String no2Str = WeatherTextHelper.no2Color((int) airNow.getNo2());
        int no2Bg = getResources().getIdentifier("bg_" + no2Str + "_round_2dp",
                "drawable", "com.bellevio.weather");
        no2Indicator.setBackgroundResource(no2Bg);

        o3Text.setText(String.valueOf(airNow.getO3()));
        String o3Str = WeatherTextHelper.o3Color((int) airNow.getO3());
        int o3Bg = getResources().getIdentifier("bg_" + o3Str + "_round_2dp",
                "drawable", "com.bellevio.weather");
        o3Indicator.setBackgroundResource(o3Bg);

        coText.setText(String.valueOf(airNow.getCo()));
        String coStr = WeatherTextHelper.coColor((int) airNow.getCo());
        int coBg = getResources().getIdentifier("bg_" + coStr + "_round_2dp",
                "drawable", "com.bellevio.weather");
        coIndicator.setBackgroundResource(coBg);
    }

    private void bindFiveDays(List<AqiInfo.Air> airList) {
        // A null or empty list leaves the recycler and the scroll position untouched.
        if (ListUtils.isEmpty(airList)) return;
        // The first call creates a horizontal layout manager and the adapter. Later calls reuse
        // the adapter, replacing its data and notifying it.
        if (fiveDaysAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false);

            fiveDaysAdapter = new AqiFiveDaysAdapter(context);
            fiveDaysAdapter.setAirs(airList);
            fiveDaysRecycler.setLayoutManager(layoutManager);
            fiveDaysRecycler.setAdapter(fiveDaysAdapter);

        } else {
            fiveDaysAdapter.setAirs(airList);
            fiveDaysAdapter.notifyDataSetChanged();
        }

        // posIndex counts the entries before the first one dated today. For that entry the hourly
        // chart scrolls by 24 × 8dp per earlier entry (index 2 gives 384dp, converted to pixels),
        // and the adapter marks it selected. If no entry is today, neither happens.
        int posIndex = 0;
        for (AqiInfo.Air item : airList) {
            if (!DateUtils.isToday(item.getDate())) {
                posIndex++;
                continue;
            }
            if (posIndex < airList.size()) {
                int scrollX = (24 * posIndex
                        * DensityUtils.dp2px(context, 8f));
                hourlyScrollView.smoothScrollTo(scrollX, 0);
            }
            if (fiveDaysAdapter != null) {
                fiveDaysAdapter.setSelectedPosition(posIndex);
            }
            break;
        }
    }

    private void bindHourly(List<AqiInfo.Hourly> hourlyList) {
        if (ListUtils.isEmpty(hourlyList)) return;
        // One rounded ceiling drives both the labels and the chart, so they share the same scale.
        int aqiMax = computeMaxAqi(hourlyList);
        maxLabelView.setText("" + aqiMax);
        // The middle label is half the ceiling using integer division, e.g. 300 gives 150 and 750
        // gives 375.
        midLabelView.setText("" + (aqiMax / 2));
        hourlyScrollView.setAqiData(hourlyList, aqiMax);
        hourlyScrollView.refreshChart();
    }

    /**
     * Returns the chart's upper bound: the highest hourly AQI rounded up to a multiple of 250 when
     * it exceeds 300, otherwise 300. For example, a max of 420 has one full 250 step with
     * remainder 170, so it returns 500; a max of 500 is an exact multiple and stays 500; a max of
     * 280 returns 300. The first element seeds the maximum, and an empty list yields 300.
     */
    public int computeMaxAqi(List<AqiInfo.Hourly> hourlyList) {
        int maxAqi = 0;
        for (int i = 0; i < hourlyList.size(); i++) {
            int aqi = hourlyList.get(i).getAqi();
            if (i == 0) maxAqi = aqi;
            if (aqi > maxAqi) maxAqi = aqi;
        }
        if (maxAqi > 300) {
            int yCount = (maxAqi / 250);
            if (yCount > 0) {
                if (maxAqi % 250 == 0) {
                    return maxAqi;
                } else {
                    return (yCount + 1) * 250;
                }
            }
        }
        return 300;
    }

    public void initViews(View view) {

        scrollView = (NestedScrollView) view.findViewById(R.id.layout_scroll_view);
        blurContainer = (LinearLayout) view.findViewById(R.id.layout_aqi_container);
        titleView = (TextView) view.findViewById(R.id.text_share_aqi);
        iconView = (ImageView) view.findViewById(R.id.img_weather_icon);
        subtitleView = (TextView) view.findViewById(R.id.text_main_text);

        aqiCircle = (RelativeLayout) view.findViewById(R.id.layout_aqi_text);
        stationNameView = (TextView) view.findViewById(R.id.text_air_station_name);
        aqiValueView = (TextView) view.findViewById(R.id.text_aqi_value);
        aqiLevelView = (TextView) view.findViewById(R.id.text_aqi_level);
        gpsLayout = (LinearLayout) view.findViewById(R.id.layout_share_gps);
        gpsLabelView = (TextView) view.findViewById(R.id.text_gps_name);
        secondaryView = (TextView) view.findViewById(R.id.text_air_secondary);

        pm25Layout = (RelativeLayout) view.findViewById(R.id.layout_pm25);
        pm25Text = (TextView) view.findViewById(R.id.text_pm25);
        pm25Indicator = view.findViewById(R.id.view_pm25_indicator);
        pm10Layout = (RelativeLayout) view.findViewById(R.id.layout_pm10);
        pm10Text = (TextView) view.findViewById(R.id.text_pm10);
        pm10Indicator = view.findViewById(R.id.view_pm10_indicator);
        so2Layout = (RelativeLayout) view.findViewById(R.id.layout_so2);
        so2Text = (TextView) view.findViewById(R.id.text_so2);
        so2Indicator = view.findViewById(R.id.view_so2_indicator);
        no2Layout = (RelativeLayout) view.findViewById(R.id.layout_no2);
        no2Text = (TextView) view.findViewById(R.id.text_no2);
        no2Indicator = view.findViewById(R.id.view_no2_indicator);
        o3Layout = (RelativeLayout) view.findViewById(R.id.layout_o3);
        o3Text = (TextView) view.findViewById(R.id.text_o3);
        o3Indicator = view.findViewById(R.id.view_o3_indicator);
        coLayout = (RelativeLayout) view.findViewById(R.id.layout_co);
        coText = (TextView) view.findViewById(R.id.text_co);
        coIndicator = view.findViewById(R.id.view_co_indicator);

        fiveDaysRecycler = (RecyclerView) view.findViewById(R.id.recycler_share_aqi_5days);
        hourlyScrollView = (AqiFiveDaysHorizontalScrollView) view.findViewById(R.id.views_aqi_hourly);
        aqiFiveDaysView = (AqiFiveDaysView) view.findViewById(R.id.views_aqi_5days);
        // Hands the five-day view to the hourly scroll view. This wiring is done here, before any
        // data binding uses the scroll view.
        hourlyScrollView.setAqiFiveDaysView(aqiFiveDaysView);

        maxLabelView = (TextView) view.findViewById(R.id.text_max_aqi);
        midLabelView = (TextView) view.findViewById(R.id.text_mid_aqi);
        minLabelView = (TextView) view.findViewById(R.id.text_min_aqi);

    }

    public void bindInfo(AqiInfo detail, AqiTransModel model) {
        // Needs onCreateView to have run; earlier calls, or calls with a null detail, are ignored.
        // Each section below checks its own data, so a missing part still leaves the others bound.
        if (detail == null || rootView == null) return;
        showBlurBackground(model);
        AqiInfo.Air airNow = detail.getAirNow();
        bindAirData(airNow, model);

        List<AqiInfo.Hourly> hourlyList = detail.getHourlyList();
        bindHourly(hourlyList);
        List<AqiInfo.Air> airList = detail.getAirList();
        bindFiveDays(airList);
    }
}
