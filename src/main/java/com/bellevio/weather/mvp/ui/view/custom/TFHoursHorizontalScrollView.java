/*
 * Forwards its scroll position and hourly data to an attached TFHourlyView. setToday24HourView
 * must run first, or setHourlyWeather and refresh do nothing. On every draw it works out the
 * current and maximum scroll offsets and passes both to the chart, which redraws its tip and
 * highlights.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.bellevio.weather.db.model.WeatherInfo;

import util.DensityUtils;

import java.util.List;

/**
 * 此组件为增强的自定义HorizontalScrollView
 */
public class TFHoursHorizontalScrollView extends HorizontalScrollView {

    public TFHoursHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TFHoursHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFHoursHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TFHourlyView hourlyView;

    private void init() {
    }

    /**
     * 手动刷新方法
     */
    public void refresh(){
        // requestLayout makes the chart measure again, so a width changed by new data takes
        // effect.
        if(hourlyView != null){
            hourlyView.requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 当前滑动距离
        int scrollOffset = computeHorizontalScrollOffset();
        // 最大可滑动距离
        int maxScrollOffset =
                computeHorizontalScrollRange() - DensityUtils.getScreenWidth(getContext()) + DensityUtils.dpToPx(getContext(), 36);

        if(hourlyView != null){
            hourlyView.setScrollOffset(scrollOffset,maxScrollOffset);
        }
    }
    public void setHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeather){
        if(hourlyView != null){
            hourlyView.setHourlyWeather(hourlyWeather);
        }
    }

    public void setToday24HourView(TFHourlyView hourlyView) {
        this.hourlyView = hourlyView;
    }
}
