/*
 * A horizontal scroll container that passes its visible scroll window to an attached
 * Today24HourView on every draw. It also forwards hourly weather data and relayout requests to
 * that view. setToday24HourView must be called first; until then the other calls do nothing.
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
 * Desc:24小时tab
 */
public class Today24HoursHorizontalScrollView extends HorizontalScrollView {

    private Today24HourView hourView;

    public interface ScrollListener {
    }

    public Today24HoursHorizontalScrollView(Context context) {
        this(context, null);
    }

    public Today24HoursHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HoursHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    public void relayout() {
        if (hourView != null) {
            hourView.requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 把当前可见区域传给24小时视图
        int left = computeHorizontalScrollOffset();
        // Right edge = total scroll range - screen width + the 36dp value from DensityUtils.dp2px.
        // For example, a range of 2000px, a screen of 1080px and dp2px returning 108 give 1028.
        int right = computeHorizontalScrollRange() - DensityUtils.getScreenWidth(getContext()) + DensityUtils.dp2px(getContext(), 36.0F);
        // onDraw can run before a view is attached, so a missing view is skipped rather than
        // dereferenced.
        if (hourView != null) {
            hourView.setScrollPosition(left, right);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
    }

    public void setHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeather){
        if (hourView!=null){
            hourView.setHourlyWeather(hourlyWeather);
        }
    }

    /**
     * Stores only a reference; the hour view is laid out and owned by whatever layout contains it.
     */
    public void setToday24HourView(Today24HourView hourView){
        this.hourView = hourView;
    }
}
