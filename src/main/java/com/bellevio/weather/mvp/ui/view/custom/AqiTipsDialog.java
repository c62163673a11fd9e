/*
 * Shows a dialog for one air pollutant reading: a title, a scale with seven labels, a level badge
 * slid along the scale to the reading's position, and a tip text. The caller stores an
 * AirDetailTips with setAirDetailTips before the view is built. onViewReady then binds the views
 * and calls updateAqiView once, which picks a pollutant block by a case-insensitive match on the
 * type. Each block writes its own breakpoint labels and looks up a level string and drawable by a
 * name built from a WeatherTextHelper level key. It also posts a Runnable to the container so that
 * the badge margin is computed after layout, once the width is known.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AirDetailTips;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;

import app.weather.text.WeatherTextHelper;

/**
 * 空气质量详细窗口
 */
public class AqiTipsDialog extends AbsDialogFragment {
    /**
     * Clicking it only dismisses the dialog; it is wired in onViewReady.
     */
    private TextView closeButton;
    private TextView titleText;
    /**
     * Badge that shows the level text and background; it is moved sideways by its left margin, so
     * its parent must be a LinearLayout for the LayoutParams cast in updateAqiView to succeed.
     */
    private TextView indicatorView;
    /** 刻度上0的文本 */
    private TextView scaleMinLabel;
    /** 刻度上1的文本 */
    private TextView scaleLabel1;
    /** 刻度上2的文本 */
    private TextView scaleLabel2;
    /** 刻度上3的文本 */
    private TextView scaleLabel3;
    /** 刻度上4的文本 */
    private TextView scaleLabel4;
    /** 刻度上5的文本 */
    private TextView scaleLabel5;
    /** 刻度上最大值的文本 */
    private TextView scaleMaxLabel;
    /**
     * Only its measured width is read; the width is split into segmentCount equal parts that
     * position the badge.
     */
    private TextView indicatorContainer;
    /**
     * Receives the tip text after all pollutant blocks have run, whatever the type was.
     */
    private TextView tipsText;

    /**
     * Read only once, by updateAqiView during onViewReady, so it must be set before the dialog
     * view is created; a later set does not redraw anything.
     */
    private AirDetailTips airDetailTips;

    /**
     * Returned unchanged by getDialogTag.
     */
    private String tag = AqiTipsDialog.class.getSimpleName();

    /** 进度条分段 */
    private final int segmentCount = 7;

    /**
     * Nothing in this class changes it, so isCanceledOnTouchOutside always returns true.
     */
    private boolean cancelableOnTouchOutside = true;
    /**
     * Nothing in this class changes it, so onKeyBack always returns false.
     */
    private boolean fullScreen = false;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelableOnTouchOutside;
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_aqi_tips;
    }

    /**
     * Binds every view before updateAqiView runs, because updateAqiView writes straight into these
     * fields; calling it earlier would dereference null views.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        closeButton = (TextView) rootView.findViewById(R.id.close_dialog);
        titleText = (TextView) rootView.findViewById(R.id.title);
        indicatorView = (TextView) rootView.findViewById(R.id.aqi_indicator_1);
        scaleMinLabel = (TextView) rootView.findViewById(R.id.scale_min_1);
        scaleLabel1 = (TextView) rootView.findViewById(R.id.scale_1);
        scaleLabel2 = (TextView) rootView.findViewById(R.id.scale_2);
        scaleLabel3 = (TextView) rootView.findViewById(R.id.scale_3);
        scaleLabel4 = (TextView) rootView.findViewById(R.id.scale_4);
        scaleLabel5 = (TextView) rootView.findViewById(R.id.scale_5);
        scaleMaxLabel = (TextView) rootView.findViewById(R.id.scale_max_1);
        indicatorContainer = (TextView) rootView.findViewById(R.id.indicator_container_1);
        tipsText = (TextView) rootView.findViewById(R.id.aqi_tips);

        // The listener only calls dismiss(); the host activity is left as it is.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This is the only call site, so the dialog shows whatever airDetailTips held at
        // view-creation time.
        updateAqiView();
    }

    /**
     * Runs one independent if-block per pollutant; at most one can match because the type strings
     * differ. If none matches, the scale labels, title and badge keep their layout defaults and
     * only the tip text is written. Every block repeats the same steps with its own six
     * breakpoints, so changing a scale means editing both the label texts and the matching band
     * limits in its Runnable.
     */
    @SuppressLint("ResourceType")
    private void updateAqiView() {
        // With no data nothing is written at all, not even the tip text, and the layout defaults
        // stay visible.
        if (airDetailTips == null) return;
        // Declared final because the posted Runnables capture it; 0 is passed as the fallback
        // argument to parseInt.
        final int value = StringUtils.parseInt(airDetailTips.getValue(), 0);
        String aqiLevel;
        int statusValue;
        int iconValue;
        //pm2.5
        if ("PM25".equalsIgnoreCase(airDetailTips.getType())) {
            scaleMinLabel.setText("0");
            scaleLabel1.setText("35");
            scaleLabel2.setText("75");
            scaleLabel3.setText("115");
            scaleLabel4.setText("150");
            scaleLabel5.setText("250");
            scaleMaxLabel.setText("500");

            titleText.setText(getResources().getString(R.string.aqi_indicator_name) + "PM25");

            // The returned level key is appended to "aqi_status_" and "ic_aqi_tips_";
            // getIdentifier returns 0 when no resource has that name.
            aqiLevel = WeatherTextHelper.pm25Color(value);
            statusValue = getResources().getIdentifier("aqi_status_" + aqiLevel, "string", "com.bellevio.weather");
            iconValue = getResources().getIdentifier("ic_aqi_tips_" + aqiLevel, "drawable", "com.bellevio.weather");

            // Posting defers the work until after the container has been laid out; run directly
            // here, getWidth() would still be 0 and every margin would come out 0.
            indicatorContainer.post(new Runnable() {
                @Override
                public void run() {
                    int segmentWidth = indicatorContainer.getWidth();
                    // The float division keeps fractions, for example a width of 700 gives
                    // segmentW 100.0. Only the first six segments hold bands, so the top label 500
                    // maps to 6 * segmentW.
                    float segmentW = segmentWidth * 1.0f / segmentCount;

                    float offset;
                    float valueStart, valueEnd, valueX;
                    // Each band takes one segment, and a value on a boundary belongs to the lower
                    // band. For example, 35 gives (35 - 0) * segmentW / 35 + 0 = segmentW, the
                    // same x where band 1 starts, so the position is continuous across limits.
                    if (value <= 35) {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 35;
                    } else if (value > 35 && value <= 75) {
                        offset = 1;
                        valueStart = 35;
                        valueEnd = 75;
                    } else if (value > 75 && value <= 115) {
                        offset = 2;
                        valueStart = 75;
                        valueEnd = 115;
                    } else if (value > 115 && value <= 150) {
                        offset = 3;
                        valueStart = 115;
                        valueEnd = 150;
                    } else if (value > 150 && value <= 250) {
                        offset = 4;
                        valueStart = 150;
                        valueEnd = 250;
                    } else if (value > 250) {
                        offset = 5;
                        valueStart = 250;
                        valueEnd = 500;
                    } else {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 0;
                    }

                    // Linear interpolation inside the band plus whole segments for the bands
                    // below. Trace for 100 with segmentW 100: the band is (75, 115] and offset is
                    // 2, so 25 * 100 / 40 + 200 = 262.5, which the int cast turns into a 262 px
                    // margin. Values above 500 keep the last band's slope, for example 600 gives
                    // 350 * 100 / 250 + 500 = 640.
                    valueX = (value - valueStart) * segmentW / (valueEnd - valueStart) + offset * segmentW;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView .getLayoutParams();
                    // This changes the margin on the existing params object and sets them back on
                    // the view, so a layout pass runs and the new position shows.
                    params.setMargins((int)valueX, 0, 0, 0);
                    indicatorView.setLayoutParams(params);
                }
            });

            // These calls run immediately, before the posted Runnable. When the level string is
            // missing, statusValue is 0 and getString throws Resources.NotFoundException, which is
            // caught here. The background line is then skipped as well.
            try {
                indicatorView.setText(getResources().getString(statusValue));
                indicatorView.setBackgroundResource(iconValue);
            } catch (Exception e) {
                // 资源缺失时忽略
            }
        }

        //pm10
        if ("PM10".equalsIgnoreCase(airDetailTips.getType())) {
            // PM10 scale, 0 to 600; the band limits in this block's Runnable must use the same six
            // breakpoints.
            scaleMinLabel.setText("0");
            scaleLabel1.setText("50");
            scaleLabel2.setText("150");
            scaleLabel3.setText("250");
            scaleLabel4.setText("350");
            scaleLabel5.setText("420");
            scaleMaxLabel.setText("600");

            titleText.setText(getResources().getString(R.string.aqi_indicator_name) + "PM10");

            // The shared value is used for the level key, the same as the PM25 block.
            aqiLevel = WeatherTextHelper.pm10Color(value);
            statusValue = getResources().getIdentifier("aqi_status_" + aqiLevel, "string", "com.bellevio.weather");
            iconValue = getResources().getIdentifier("ic_aqi_tips_" + aqiLevel, "drawable", "com.bellevio.weather");

            // Same deferred positioning as PM25. For example, 300 with segmentW 100 falls in (250,
            // 350] with offset 3, giving 50 * 100 / 100 + 300 = 350 px.
            indicatorContainer.post(new Runnable() {
                @Override
                public void run() {
                    int segmentWidth = indicatorContainer.getWidth();
                    float segmentW = segmentWidth * 1.0f / segmentCount;

                    float offset;
                    float valueStart, valueEnd, valueX;
                    if (value <= 50) {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 50;
                    } else if (value > 50 && value <= 150) {
                        offset = 1;
                        valueStart = 50;
                        valueEnd = 150;
                    } else if (value > 150 && value <= 250) {
                        offset = 2;
                        valueStart = 150;
                        valueEnd = 250;
                    } else if (value > 250 && value <= 350) {
                        offset = 3;
                        valueStart = 250;
                        valueEnd = 350;
                    } else if (value > 350 && value <= 420) {
                        offset = 4;
                        valueStart = 350;
                        valueEnd = 420;
                    } else if (value > 420) {
                        offset = 5;
                        valueStart = 420;
                        valueEnd = 600;
                    } else {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 0;
                    }

                    valueX = (value - valueStart) * segmentW / (valueEnd - valueStart) + offset * segmentW;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView .getLayoutParams();
                    params.setMargins((int)valueX, 0, 0, 0);
                    indicatorView.setLayoutParams(params);
                }
            });

            // A missing level string skips both the text and the background, as in the PM25 block.
            try {
                indicatorView.setText(getResources().getString(statusValue));
                indicatorView.setBackgroundResource(iconValue);
            } catch (Exception e) {
                // 资源缺失时忽略
            }
        }

        //so2
        if ("SO2".equalsIgnoreCase(airDetailTips.getType())) {
            // SO2 scale, 0 to 2620; the Runnable's bands reuse these breakpoints.
            scaleMinLabel.setText("0");
            scaleLabel1.setText("150");
            scaleLabel2.setText("500");
            scaleLabel3.setText("650");
            scaleLabel4.setText("800");
            scaleLabel5.setText("1600");
            scaleMaxLabel.setText("2620");

            titleText.setText(getResources().getString(R.string.aqi_indicator_name) + "SO2");

            // The level key is computed from a fresh parseInt of the same value string with the
            // same fallback, not from the captured value.
            aqiLevel = WeatherTextHelper.so2Color(StringUtils.parseInt(airDetailTips.getValue(), 0));
            statusValue = getResources().getIdentifier("aqi_status_" + aqiLevel, "string", "com.bellevio.weather");
            iconValue = getResources().getIdentifier("ic_aqi_tips_" + aqiLevel, "drawable", "com.bellevio.weather");

            // For example, 1000 with segmentW 100 falls in (800, 1600] with offset 4, giving 200 *
            // 100 / 800 + 400 = 425 px.
            indicatorContainer.post(new Runnable() {
                @Override
                public void run() {
                    int segmentWidth = indicatorContainer.getWidth();
                    float segmentW = segmentWidth * 1.0f / segmentCount;

                    float offset;
                    float valueStart, valueEnd, valueX;
                    if (value <= 150) {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 150;
                    } else if (value > 150 && value <= 500) {
                        offset = 1;
                        valueStart = 150;
                        valueEnd = 500;
                    } else if (value > 500 && value <= 650) {
                        offset = 2;
                        valueStart = 500;
                        valueEnd = 650;
                    } else if (value > 650 && value <= 800) {
                        offset = 3;
                        valueStart = 650;
                        valueEnd = 800;
                    } else if (value > 800 && value <= 1600) {
                        offset = 4;
                        valueStart = 800;
                        valueEnd = 1600;
                    } else if (value > 1600) {
                        offset = 5;
                        valueStart = 1600;
                        valueEnd = 2620;
                    } else {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 0;
                    }

                    valueX = (value - valueStart) * segmentW / (valueEnd - valueStart) + offset * segmentW;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                    params.setMargins((int) valueX, 0, 0, 0);
                    indicatorView.setLayoutParams(params);
                }
            });

            try {
                indicatorView.setText(getResources().getString(statusValue));
                indicatorView.setBackgroundResource(iconValue);
            } catch (Exception e) {
                // 资源缺失时忽略
            }
        }

        //no2
        if ("NO2".equalsIgnoreCase(airDetailTips.getType())) {
            // NO2 scale, 0 to 3840; the Runnable's bands reuse these breakpoints.
            scaleMinLabel.setText("0");
            scaleLabel1.setText("100");
            scaleLabel2.setText("200");
            scaleLabel3.setText("700");
            scaleLabel4.setText("1200");
            scaleLabel5.setText("2340");
            scaleMaxLabel.setText("3840");

            titleText.setText(getResources().getString(R.string.aqi_indicator_name) + "NO2");

            aqiLevel = WeatherTextHelper.no2Color(StringUtils.parseInt(airDetailTips.getValue(), 0));
            statusValue = getResources().getIdentifier("aqi_status_" + aqiLevel, "string", "com.bellevio.weather");
            iconValue = getResources().getIdentifier("ic_aqi_tips_" + aqiLevel, "drawable", "com.bellevio.weather");

            // For example, 150 with segmentW 100 falls in (100, 200] with offset 1, giving 50 *
            // 100 / 100 + 100 = 150 px.
            indicatorContainer.post(new Runnable() {
                @Override
                public void run() {
                    int segmentWidth = indicatorContainer.getWidth();
                    float segmentW = segmentWidth * 1.0f / segmentCount;

                    float offset;
                    float valueStart, valueEnd, valueX;
                    if (value <= 100) {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 100;
                    } else if (value > 100 && value <= 200) {
                        offset = 1;
                        valueStart = 100;
                        valueEnd = 200;
                    } else if (value > 200 && value <= 700) {
                        offset = 2;
                        valueStart = 200;
                        valueEnd = 700;
                    } else if (value > 700 && value <= 1200) {
                        offset = 3;
                        valueStart = 700;
                        valueEnd = 1200;
                    } else if (value > 1200 && value <= 2340) {
                        offset = 4;
                        valueStart = 1200;
                        valueEnd = 2340;
                    } else if (value > 2340) {
                        offset = 5;
                        valueStart = 2340;
                        valueEnd = 3840;
                    } else {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 0;
                    }

                    valueX = (value - valueStart) * segmentW / (valueEnd - valueStart) + offset * segmentW;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                    params.setMargins((int) valueX, 0, 0, 0);
                    indicatorView.setLayoutParams(params);
                }
            });

            try {
                indicatorView.setText(getResources().getString(statusValue));
                indicatorView.setBackgroundResource(iconValue);
            } catch (Exception e) {
                // 资源缺失时忽略
            }
        }

        //o3
        if ("O3".equalsIgnoreCase(airDetailTips.getType())) {
            // O3 scale, 0 to 1200; the first band is wide (0 to 160) and the next is narrow (160
            // to 200), so badge speed per unit changes sharply at 160.
            scaleMinLabel.setText("0");
            scaleLabel1.setText("160");
            scaleLabel2.setText("200");
            scaleLabel3.setText("300");
            scaleLabel4.setText("400");
            scaleLabel5.setText("800");
            scaleMaxLabel.setText("1200");

            titleText.setText(getResources().getString(R.string.aqi_indicator_name) + "O3");

            aqiLevel = WeatherTextHelper.o3Color(StringUtils.parseInt(airDetailTips.getValue(), 0));
            statusValue = getResources().getIdentifier("aqi_status_" + aqiLevel, "string", "com.bellevio.weather");
            iconValue = getResources().getIdentifier("ic_aqi_tips_" + aqiLevel, "drawable", "com.bellevio.weather");

            // For example, 180 with segmentW 100 falls in (160, 200] with offset 1, giving 20 *
            // 100 / 40 + 100 = 150 px.
            indicatorContainer.post(new Runnable() {
                @Override
                public void run() {
                    int segmentWidth = indicatorContainer.getWidth();
                    float segmentW = segmentWidth * 1.0f / segmentCount;

                    float offset;
                    float valueStart, valueEnd, valueX;
                    if (value <= 160) {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 160;
                    } else if (value > 160 && value <= 200) {
                        offset = 1;
                        valueStart = 160;
                        valueEnd = 200;
                    } else if (value > 200 && value <= 300) {
                        offset = 2;
                        valueStart = 200;
                        valueEnd = 300;
                    } else if (value > 300 && value <= 400) {
                        offset = 3;
                        valueStart = 300;
                        valueEnd = 400;
                    } else if (value > 400 && value <= 800) {
                        offset = 4;
                        valueStart = 400;
                        valueEnd = 800;
                    } else if (value > 800) {
                        offset = 5;
                        valueStart = 800;
                        valueEnd = 1200;
                    } else {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 0;
                    }

                    valueX = (value - valueStart) * segmentW / (valueEnd - valueStart) + offset * segmentW;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                    params.setMargins((int) valueX, 0, 0, 0);
                    indicatorView.setLayoutParams(params);
                }
            });

            try {
                indicatorView.setText(getResources().getString(statusValue));
                indicatorView.setBackgroundResource(iconValue);
            } catch (Exception e) {
                // 资源缺失时忽略
            }
        }

        //co
        if ("CO".equalsIgnoreCase(airDetailTips.getType())) {
            // CO scale, 0 to 150; the value is parsed as an int, so fractional readings cannot
            // land between whole units on this short scale.
            scaleMinLabel.setText("0");
            scaleLabel1.setText("5");
            scaleLabel2.setText("10");
            scaleLabel3.setText("35");
            scaleLabel4.setText("60");
            scaleLabel5.setText("90");
            scaleMaxLabel.setText("150");

            titleText.setText(getResources().getString(R.string.aqi_indicator_name) + "CO");

            aqiLevel = WeatherTextHelper.coColor(StringUtils.parseInt(airDetailTips.getValue(), 0));
            statusValue = getResources().getIdentifier("aqi_status_" + aqiLevel, "string", "com.bellevio.weather");
            iconValue = getResources().getIdentifier("ic_aqi_tips_" + aqiLevel, "drawable", "com.bellevio.weather");

            // For example, 7 with segmentW 100 falls in (5, 10] with offset 1, giving 2 * 100 / 5
            // + 100 = 140 px.
            indicatorContainer.post(new Runnable() {
                @Override
                public void run() {
                    int segmentWidth = indicatorContainer.getWidth();
                    float segmentW = segmentWidth * 1.0f / segmentCount;

                    float offset;
                    float valueStart, valueEnd, valueX;
                    if (value <= 5) {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 5;
                    } else if (value > 5 && value <= 10) {
                        offset = 1;
                        valueStart = 5;
                        valueEnd = 10;
                    } else if (value > 10 && value <= 35) {
                        offset = 2;
                        valueStart = 10;
                        valueEnd = 35;
                    } else if (value > 35 && value <= 60) {
                        offset = 3;
                        valueStart = 35;
                        valueEnd = 60;
                    } else if (value > 60 && value <= 90) {
                        offset = 4;
                        valueStart = 60;
                        valueEnd = 90;
                    } else if (value > 90) {
                        offset = 5;
                        valueStart = 90;
                        valueEnd = 150;
                    } else {
                        offset = 0;
                        valueStart = 0;
                        valueEnd = 0;
                    }

                    valueX = (value - valueStart) * segmentW / (valueEnd - valueStart) + offset * segmentW;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                    params.setMargins((int) valueX, 0, 0, 0);
                    indicatorView.setLayoutParams(params);
                }
            });

            try {
                indicatorView.setText(getResources().getString(statusValue));
                indicatorView.setBackgroundResource(iconValue);
            } catch (Exception e) {
                // 资源缺失时忽略
            }
        }

        //Tips
        tipsText.setText(airDetailTips.getTip());
    }

    /**
     * Only stores the reference; call it before the dialog is shown, because updateAqiView reads
     * the field once during onViewReady.
     */
    public void setAirDetailTips(AirDetailTips detailTips) {
        airDetailTips = detailTips;
    }
}
