/*
 * A horizontal scroll container that, on every draw, passes a visible window inset by 20dp to an
 * attached Today24HourNewView. It reports each scroll change to an optional ScrollListener and
 * forwards hourly data and relayout requests to the view. Until setToday24HourView is called, the
 * forwarding calls do nothing.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.bellevio.weather.db.model.WeatherInfo;

import util.DensityUtils;

import java.util.List;

public class Today24HoursNewHorizontalScrollView extends HorizontalScrollView {

    private Today24HourNewView hourView;

    public interface ScrollListener {
        /**
         * Receives the same new and old offsets that onScrollChanged got, plus this scroll view as
         * the source.
         */
        void onScrolled(Today24HoursNewHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollListener scrollListener = null;

    public Today24HoursNewHorizontalScrollView(Context context) {
        this(context, null);
    }

    public Today24HoursNewHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HoursNewHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr){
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
        int left = computeHorizontalScrollOffset() - DensityUtils.dp2px(getContext(), 20.0F);
        // Right edge = range - (screen width - 20dp) + 36dp. With range 2000, screen 1080, 20dp as
        // 60 and 36dp as 108, this gives 2000 - 1020 + 108 = 1088.
        int right = computeHorizontalScrollRange() - (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 20.0F)) + DensityUtils.dp2px(getContext(), 36.0F);
        if (hourView != null) {
            hourView.setScrollPosition(left, right);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener registered, scroll changes only reach the superclass.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeather){
        if (hourView != null) {
            hourView.setHourlyWeather(hourlyWeather);
        }
    }

    public void setToday24HourView(Today24HourNewView hourView){
        this.hourView = hourView;
    }
}
